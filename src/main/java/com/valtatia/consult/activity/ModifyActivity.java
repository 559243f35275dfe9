/*
 * Lets the user change the login password through three fields: old, new and confirmation. Focus
 * and text listeners track which field is being edited and whether each is empty, and the submit
 * button is enabled only when all three have content. Eye buttons toggle each field between masked
 * and plain text. On submit the new and confirmation values must match, then the old and new
 * passwords are MD5-hashed and sent with the stored phone number, and ModifyResultCallback
 * receives the response.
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
import com.valtatia.consult.widget.AllHeadView;

public class ModifyActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {
    private AllHeadView headView;
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private Button submitButton;

    /**
     * Whether each field currently shows plain text; each flag is flipped after every press of its
     * eye button.
     */
    private boolean oldPwdVisible;
    private boolean newPwdVisible;
    private boolean confirmPwdVisible;

    /**
     * The last field to gain focus. One watcher serves all three fields, so afterTextChanged uses
     * this to decide whose text changed.
     */
    private EditText focusedEdit;
    private boolean oldPwdEmpty;
    private boolean newPwdEmpty;
    private boolean confirmPwdEmpty;

    @Override
    public void readArguments(Bundle args) {
        // All three fields start empty, so every flag begins true.
        confirmPwdEmpty = true;
        newPwdEmpty = true;
        oldPwdEmpty = true;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_modify);
    }

    @Override
    public void findViews() {
        headView = findViewById(R.id.head_view);
        oldPwdEdit = findViewById(R.id.edit_old_pwd);
        newPwdEdit = findViewById(R.id.edit_new_pwd);
        confirmPwdEdit = findViewById(R.id.edit_confirm_pwd);
        submitButton = findViewById(R.id.btn_submit);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.setting_password));
        initListeners();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.btn_submit:
                com.b.a.f.a(this, "modifypwd_commit");
                hideKeyboard();
                submitModify();
                break;

            case R.id.ibtn_old_pwd:
                // The helper receives the state from before the flip: true means the field was
                // visible and is now being masked.
                togglePasswordVisible(oldPwdVisible, (ImageButton) v, oldPwdEdit);
                if (oldPwdVisible) {
                    oldPwdVisible = false;
                } else {
                    oldPwdVisible = true;
                }
                break;

            case R.id.ibtn_new_pwd:
                togglePasswordVisible(newPwdVisible, (ImageButton) v, newPwdEdit);
                if (newPwdVisible) {
                    newPwdVisible = false;
                } else {
                    newPwdVisible = true;
                }
                break;

            case R.id.ibtn_confirm_pwd:
                togglePasswordVisible(confirmPwdVisible, (ImageButton) v, confirmPwdEdit);
                if (confirmPwdVisible) {
                    confirmPwdVisible = false;
                } else {
                    confirmPwdVisible = true;
                }
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as non-empty here, even though submitModify trims it.
        if (TextUtils.isEmpty(s.toString())) {
            if (focusedEdit == oldPwdEdit) {
                oldPwdEmpty = true;
            } else if (focusedEdit == newPwdEdit) {
                newPwdEmpty = true;
            } else {
                // Any other case, including an edit made before any field took focus, updates the
                // confirmation flag.
                confirmPwdEmpty = true;
            }

            // Disabling when any flag is set and enabling only when none is keeps the button in
            // step with the three flags.
            if (oldPwdEmpty || newPwdEmpty || confirmPwdEmpty) {
                submitButton.setEnabled(false);
            }
        } else {
            if (focusedEdit == oldPwdEdit) {
                oldPwdEmpty = false;
            } else if (focusedEdit == newPwdEdit) {
                newPwdEmpty = false;
            } else {
                confirmPwdEmpty = false;
            }

            if (!oldPwdEmpty && !newPwdEmpty && !confirmPwdEmpty) {
                submitButton.setEnabled(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Losing focus is ignored, so focusedEdit keeps the last field that gained it.
            focusedEdit = (EditText) v;
        }
    }

    private void togglePasswordVisible(boolean visible, ImageButton button, EditText editText) {
        // A visible field goes back to masked input with the normal eye icon. A masked one
        // switches to HideReturnsTransformationMethod, which shows the characters, and gets the
        // focused icon.
        if (visible) {
            button.setImageResource(R.drawable.pwd_view_normal);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            button.setImageResource(R.drawable.pwd_view_focused);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    private void initListeners() {
        oldPwdEdit.setOnFocusChangeListener(this);
        newPwdEdit.setOnFocusChangeListener(this);
        confirmPwdEdit.setOnFocusChangeListener(this);

        oldPwdEdit.addTextChangedListener(this);
        newPwdEdit.addTextChangedListener(this);
        confirmPwdEdit.addTextChangedListener(this);
    }

    private void submitModify() {
        String oldPwd = oldPwdEdit.getText().toString().trim();
        String newPwd = newPwdEdit.getText().toString().trim();
        String confirmPwd = confirmPwdEdit.getText().toString().trim();

        // Fields are compared after trimming, so " abc" and "abc" match. On a mismatch a toast is
        // shown and no request is sent.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showToast(getString(R.string.error_input_confirmpwd));
            return;
        }

        showLoading(getString(R.string.get_data));
        // Only MD5 hashes of the trimmed passwords are sent, together with the phone number saved
        // under "consultphone".
        requestManager.request(apiRequests.modifyPassword(preferences.getString("consultphone"),
                Md5Util.md5(oldPwd), Md5Util.md5(newPwd)), new ModifyResultCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(R.string.setting_password));
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.f.b(getString(R.string.setting_password));
    }
}
