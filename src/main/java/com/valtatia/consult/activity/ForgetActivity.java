/*
 * Resets a password by phone: the user enters a phone number, asks for a verification code, then
 * submits the code with a new password, and only the password's MD5 hash is sent. bindData
 * registers this activity as the focus listener and text watcher for all three fields. Focus
 * changes record which field is being edited, and afterTextChanged uses that record to update
 * three emptiness flags that enable or disable the submit and send-code buttons. Clicks go through
 * onClickEvent to sendVerifyCode, resetPassword, the password visibility toggle or finish.
 */
package com.valtatia.consult.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.valtatia.consult.R;
import com.valtatia.consult.helper.Md5Util;
import com.valtatia.consult.helper.ToastUtils;
import com.valtatia.consult.helper.ValidateUtils;
import com.valtatia.consult.widget.AllHeadView;

/**
 * 忘记密码页面
 */
public class ForgetActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {
    private AllHeadView headView;
    private EditText phoneEdit, codeEdit, passwordEdit;
    private Button submitButton;
    private ImageButton passwordToggle;
    /**
     * Each flag is true while its field is empty, and afterTextChanged enables submit only when
     * all three are false.
     */
    private boolean phoneEmpty, codeEmpty, passwordEmpty;
    private boolean passwordVisible;
    /**
     * Last field that gained focus. The shared TextWatcher callbacks do not say which field
     * changed, so afterTextChanged compares against this field instead.
     */
    private EditText focusedEdit;
    Button sendCodeButton;
    /**
     * While non-null, sendVerifyCode starts no new countdown, and typing in the phone field keeps
     * the send-code button disabled.
     */
    ForgetCountDownTimer countDownTimer;

    @Override
    public void readArguments(Bundle bundle) {
        // All fields start as empty, so submit cannot be enabled until each field has received
        // text.
        phoneEmpty = true;
        codeEmpty = true;
        passwordEmpty = true;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_forget);
    }

    @Override
    public void findViews() {
        headView = findViewById(R.id.head);
        phoneEdit = findViewById(R.id.createPage_phone_edit);
        passwordEdit = findViewById(R.id.createPage_et_password);
        codeEdit = findViewById(R.id.createPage_code_edit);
        sendCodeButton = findViewById(R.id.createPage_getcode_btn);
        passwordToggle = findViewById(R.id.createPage_password_toggle);
        submitButton = findViewById(R.id.createPage_btn);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.title_forget_password));
        initListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.f.b(getString(R.string.title_forget_password));
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(R.string.title_forget_password));
    }

    private void initListeners() {
        // The focus listeners must be in place because afterTextChanged relies on focusedEdit to
        // know which field's text changed.
        phoneEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        codeEdit.setOnFocusChangeListener(this);

        phoneEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.createPage_getcode_btn:
                sendVerifyCode();
                break;
            case R.id.createPage_btn:
                com.b.a.f.a(this, "forgetpwd_commit");
                hideKeyboard();
                resetPassword();
                break;
            case R.id.createPage_password_toggle:
                // Switches between masked and plain text, and the icon follows passwordVisible so
                // the next tap reverses the state.
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordToggle.setImageResource(R.drawable.toggle_down);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordVisible = true;
                    passwordToggle.setImageResource(R.drawable.toggle_up);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.back_btn:
                finish();
                break;
        }

    }

    private void sendVerifyCode() {
        // Trimmed, so surrounding spaces do not make phone validation fail.
        String phone = phoneEdit.getText().toString().trim();
        if (!ValidateUtils.isValidPhone(phone)) {
            ToastUtils.showToast(getString(R.string.toast_phone_invalid));
            return;
        }

        // Only the first valid request creates a countdown of 60 * 1000 ms ticking every 1000 ms
        // and disables the button. Later requests made while the timer exists still send a code
        // but start no new countdown.
        if (countDownTimer == null) {
            countDownTimer = new ForgetCountDownTimer(this, 60 * 1000, 1000);
            countDownTimer.start();
            sendCodeButton.setEnabled(false);
        }

        // The code request is sent whether or not the timer was just created, and
        // ForgetCodeCallback receives the reply.
        requestManager.request(apiRequests.getForgetPasswordCode(phone), new ForgetCodeCallback(this));
    }

    private void resetPassword() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();

        if (!ValidateUtils.isValidPhone(phone)) {
            ToastUtils.showToast(getString(R.string.toast_phone_invalid));
            return;
        }

        if (!ValidateUtils.isValidPassword(password)) {
            ToastUtils.showToast(getString(R.string.toast_password_invalid));
            return;
        }

        showLoading(getString(R.string.progress_forget_submitting));
        // The phone and code are sent as trimmed text, the password only as its MD5 hash, and
        // ForgetResetCallback receives the outcome.
        requestManager.request(apiRequests.commitForgetPassword(phone, code, Md5Util.md5(password)),
                new ForgetResetCallback(this));

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus is ignored, so focusedEdit keeps the last focused field until another field
        // gains focus.
        if (hasFocus) {
            focusedEdit = (EditText) v;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: clearing the phone field while it has focus sets phoneEmpty and disables both
        // send-code and submit. A change made while focusedEdit is still null falls to the final
        // else and is counted as the code field.
        if (TextUtils.isEmpty(s.toString())) {
            if (focusedEdit == phoneEdit) {
                phoneEmpty = true;
                sendCodeButton.setEnabled(false);
            } else if (focusedEdit == passwordEdit) {
                passwordEmpty = true;
            } else {
                codeEmpty = true;
            }
            // One empty field is enough to disable submit.
            if (phoneEmpty || codeEmpty || passwordEmpty) {
                submitButton.setEnabled(false);
            }
        } else {
            if (focusedEdit == phoneEdit) {
                phoneEmpty = false;
                // Text in the phone field re-enables send-code only when no countdown timer
                // exists.
                sendCodeButton.setEnabled(countDownTimer == null);
            } else if (focusedEdit == passwordEdit) {
                passwordEmpty = false;
            } else {
                codeEmpty = false;
            }
            if (!phoneEmpty && !codeEmpty && !passwordEmpty) {
                submitButton.setEnabled(true);
            }
        }
    }
}
