package com.quavafen.charge.module.dialog.sign;

/**
 * What SignInPresenter calls back on the sign-in dialogs.
 */
public interface SignInView {

    void showSignIn(SignInBean signInBean);

    void onDoubleSuccess();

    void onDoubleFailed();

    void onSignFailed();

    void setCloseVisible(boolean visible);

    void showLoadingDialog();

    void hideLoadingDialog();

    void showNoDataView();

    void showErrorView();
}
