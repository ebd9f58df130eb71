/*
 * Asks for a Wi-Fi password for one SSID. Once the password has at least 8 characters, it builds a
 * WPA configuration, saves and connects through WifiScanManager, and then replaces itself with
 * WiFiLinkingDialog. launch is the entry point, and it sets the SSID before showing the dialog. A
 * text watcher keeps passwordValid and password in step with the field, and the link button's
 * selected state mirrors passwordValid.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.charge.R;

import unnamed.ToastHelper;
import unnamed.WifiScanManager;

/**
 * 连接对话框
 */
public class WiFiLinkDialog extends Dialog {

    @BindView(R.id.tv_target_ssid)
    TextView tvTargetSsid;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.iv_password_eye)
    ImageView ivPasswordEye;
    @BindView(R.id.tv_link_btn)
    TextView tvLinkBtn;

    private boolean passwordVisible;
    private String password;
    private boolean passwordValid;
    private String ssid;

    public WiFiLinkDialog(@NonNull Context context) {
        super(context, R.style.FullScreenDialog);
        //布置 内容View
        setContentView(R.layout.dialog_wifi_link);
        // Must run after setContentView, because ButterKnife looks up the annotated views in that
        // layout. The listeners set below need those fields to be non-null.
        ButterKnife.bind(this);

        edtPassword.addTextChangedListener(new TextWatcher() {
            // 密码不少于8位时才可点击连接
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts characters. "abcdefg" (7) leaves the button unselected, while "abcdefgh"
                // (8) selects it.
                passwordValid = s.length() >= 8;
                tvLinkBtn.setSelected(passwordValid);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // password stays null until the first edit. Until then passwordValid is also
                // false, so connect cannot be reached.
                password = editable.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        ivPasswordEye.setOnClickListener(this::togglePasswordVisibility);
    }

    @SensorsDataInstrumented
    private void togglePasswordVisibility(View v) {
        // If the text is visible, it is masked again; if it is hidden,
        // HideReturnsTransformationMethod shows it as plain text. The flag flips afterwards, and
        // the eye icon's selected state follows the flag.
        if (passwordVisible) {
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;
        ivPasswordEye.setSelected(passwordVisible);
        // Reports the click to the analytics helper, because this listener is set by hand rather
        // than through ButterKnife.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setTargetSsid(String ssid) {
        this.ssid = ssid;
        tvTargetSsid.setText(this.ssid);
    }

    @OnClick({R.id.tv_cancel_btn, R.id.tv_link_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_btn:
                dismiss();
                break;
            case R.id.tv_link_btn:
                // The button stays clickable even when it is not selected. This check is what
                // turns down short passwords, with a toast.
                if (!passwordValid) {
                    ToastHelper.show(getContext(), "密码不能小于8位!请重新输入");
                    return;
                }
                connect(ssid, password);
                break;
        }
    }

    /**
     * 静态方法 显示连接对话框
     */
    public static void launch(Context context, String ssid) {
        WiFiLinkDialog wiFiLinkDialog = new WiFiLinkDialog(context);
        wiFiLinkDialog.setTargetSsid(ssid);
        wiFiLinkDialog.show();
    }

    private void connect(String ssid, String password) {
        WifiConfiguration configuration = WifiScanManager.createConfiguration(ssid, password, WifiScanManager.TYPE_WPA);

        WifiScanManager.saveAndConnect(getContext(), configuration, true);
        // The dialog is dismissed before the progress dialog opens, so only one of the two is on
        // screen.
        dismiss();
        // A WifiConfiguration SSID is normally wrapped in double quotes. Removing every quote
        // gives the plain name for display, so "\"Home\"" becomes Home.
        WiFiLinkingDialog.launch(getContext(), configuration.SSID.replace("\"", ""));
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyWindowStyle();
    }

    private void applyWindowStyle() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Replaces all window flags with FLAG_LAYOUT_IN_SCREEN alone instead of adding to them,
        // and centres the dialog. It runs in onStart, so it is applied on each show.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
