package com.quavafen.charge.module.main.view;

/**
 * Where the cold start leads: the audit-mode pages or the main page.
 */
public interface MainView {
    void enterAuditMode();

    void enterMainPage();
}
