package com.quavafen.charge.module.main.dialog;

/**
 * The gold pig dialog's two answers.
 */
public interface GoldPigDialogListener {
    void onConfirm();

    void onCancel();
}
