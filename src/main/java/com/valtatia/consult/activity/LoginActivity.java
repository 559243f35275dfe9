/*
 * Signs a consultant in with phone and password, then starts chat. readArguments binds HXService
 * through HXServiceConnector, and onBinderReady stores the binder. login checks the fields and
 * sends the MD5-hashed password. The result reaches onLoginEvent as a ClientEventType posted on
 * EventBus; on success it saves userInfo, starts chat through the binder and opens MainActivity,
 * or LocationSelActivity on a first login. Back on this screen stops the service and ends the
 * process, and onDestroy releases the binding and the EventBus registration.
 */
package com.valtatia.consult.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.valtatia.consult.R;
import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.helper.Md5Util;
import com.valtatia.consult.helper.TimeUtils;
import com.valtatia.consult.helper.ToastUtils;
import com.valtatia.consult.helper.ValidateUtils;
import com.valtatia.consult.hx.HXBinder;
import com.valtatia.consult.hx.HXService;
import com.valtatia.consult.hx.HXServiceConnector;
import com.valtatia.consult.hx.ServiceBinderListener;
import com.valtatia.consult.hx.event.ClientEventType;
import com.valtatia.consult.response.ConsultInfoResponse;
import com.valtatia.consult.widget.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements ServiceBinderListener {
    private EditText phoneEdit, passwordEdit;
    private ImageButton passwordToggle;
    private boolean passwordVisible;
    private HXServiceConnector hxManager;
    private ConfirmDialog loginDialog;
    /**
     * Set only by onBinderReady. onLoginEvent calls startChat on it, so a success event must not
     * arrive before the binding is ready.
     */
    HXBinder hxBinder;
    /**
     * Read by saveUserInfo and onLoginEvent on LOGIN_SUCCESS, so it must be filled before that
     * event is posted.
     */
    ConsultInfoResponse userInfo;

    @Override
    public void readArguments(Bundle bundle) {
        hxManager = new HXServiceConnector(this, this);
        // Binding starts here and is released in onDestroy.
        hxManager.bind();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void findViews() {
        phoneEdit = findViewById(R.id.login_phone);
        passwordEdit = findViewById(R.id.login_password);
        passwordToggle = findViewById(R.id.login_password_toggle);
    }

    @Override
    public void bindData() {
        // Fills in the phone number last saved by saveUserInfo.
        if (preferences.getString("consultphone") != null) {
            phoneEdit.setText(preferences.getString("consultphone"));
        }
        ((ConsultApplication) getApplication()).finishAllExcept(this);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onBinderReady(HXBinder binder) {
        hxBinder = binder;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.login_password_toggle:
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
            case R.id.login_go:
                hideKeyboard();
                login();
                break;
            case R.id.login_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        hxManager.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 校验输入后提交登录请求
     */
    private void login() {
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // Checks run in order and stop at the first failure, so only one toast appears: empty
        // phone, empty password, phone format, then password format.
        if (TimeUtils.isBlank(phone)) {
            ToastUtils.showToast(getString(R.string.toast_username_empty));
            return;
        }
        if (TimeUtils.isBlank(password)) {
            ToastUtils.showToast(getString(R.string.toast_password_empty));
            return;
        }
        if (!ValidateUtils.isValidPhone(phone)) {
            ToastUtils.showToast(getString(R.string.toast_phone_invalid));
            return;
        }

        if (!ValidateUtils.isValidPassword(password)) {
            ToastUtils.showToast(getString(R.string.toast_password_invalid));
            return;
        }

        showProgress(getString(R.string.progress_login_process));
        // 登录逻辑
        requestManager.request(apiRequests.login(phone, Md5Util.md5(password)), new LoginResultCallback(this));
    }

    /**
     * Builds the dialog once and reuses it. It has no buttons and closes on back or on a tap
     * outside it.
     */
    final void showLoginDialog() {

        if (loginDialog == null) {
            loginDialog = new ConfirmDialog(this);
            loginDialog.setTitleText(getString(R.string.login_process_title));
            loginDialog.setMessage(getString(R.string.login_process_tip));
            loginDialog.hideButtons();
            loginDialog.setBackCancelable(true);
            loginDialog.setOutsideCancelable(true);
        }
        loginDialog.show();

    }

    /**
     * Requires userInfo to be set. The nickname masks characters 4 to 7 of the phone: 12345678901
     * becomes 123****8901, which needs at least 7 characters.
     */
    private void saveUserInfo() {
        String phone = userInfo.phone;
        SharedPreferences.Editor editor = preferences.getPreferences().edit();
        editor.putString("consultphone", userInfo.phone);
        editor.putString("HX_userid", userInfo.hxUserId);
        editor.putLong("consultid", userInfo.consultId);
        editor.putInt("workstatus",userInfo.workStatus);
        editor.putString("HX_nickname", phone.substring(0, 3) + "****" + phone.substring(7));
        editor.putString("consultname", userInfo.consultName);
        editor.putString("consultlogo", userInfo.avatar);
        editor.putLong("consultfans", userInfo.fellows);
        editor.putBoolean("consultdate", userInfo.hasDate);
        editor.putBoolean("consultaddress", userInfo.hasAddress);
        editor.putBoolean("consultfirstlogin", userInfo.firstLogin);
        // commit writes synchronously, so the values are stored before onLoginEvent starts the
        // next screen.
        editor.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the login screen stops HXService, finishes every activity and ends the process
        // rather than returning to an earlier screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            stopService(new Intent(LoginActivity.this, HXService.class));
            ((ConsultApplication) getApplication()).finishAll();
            System.exit(0);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.f.b(getString(R.string.title_login));
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(R.string.title_login));
    }

    /**
     * Delivered on the main thread because the handler hides the progress UI and starts
     * activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(ClientEventType result) {
        // Hidden for every event type, including those the switch ignores.
        hideLoading();
        switch (result) {
            case LOGIN_SUCCESS:
                saveUserInfo();
                hxBinder.startChat();
                // A first login goes to city selection with isfirstlogin set, which makes
                // LocationSelActivity continue to FirstServiceSetActivity.
                if (!userInfo.firstLogin) {
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    Intent intent = new Intent(this, LocationSelActivity.class);
                    intent.putExtra("isfirstlogin", true);
                    startActivity(new Intent(intent));
                }
                finish();
                break;
            case LOGIN_FAILE:
                ToastUtils.showToast(getString(R.string.login_fail));
                break;
            default:
                break;
        }
    }


}
