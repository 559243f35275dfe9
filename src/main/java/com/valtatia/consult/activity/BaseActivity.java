/*
 * Base for the app's screens. onCreate registers the activity with the application, takes the
 * shared singletons, then runs the four abstract hooks; onDestroy unregisters it. onStart sends a
 * user whose stored consultid is -1 to LoginActivity, except on the login, splash and forget
 * screens. Otherwise it shows LockActivity once when gesture_on is set and startfrom_bg was raised
 * by onStop. The class also owns a lazily created LoadingDialog and forwards clicks to
 * onClickEvent.
 */
package com.valtatia.consult.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.hyphenate.util.EasyUtils;
import com.valtatia.consult.api.ApiClient;
import com.valtatia.consult.api.ConsultApi;
import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.hx.util.MessageNotifier;
import com.valtatia.consult.prefs.AppPreferences;
import com.valtatia.consult.widget.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity implements DialogInterface.OnCancelListener, View.OnClickListener {

    /**
     * These fields are null until onCreate runs, so subclasses may use them only from the hooks
     * onward.
     */
    protected InputMethodManager inputManager;
    protected ConsultApplication app;
    protected ApiClient requestManager;
    protected ConsultApi apiRequests;
    protected LoadingDialog loadingDialog;
    protected AppPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (ConsultApplication) getApplication();
        app.addActivity(this);
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        requestManager = ApiClient.getInstance();
        apiRequests = ConsultApi.getInstance();
        preferences = AppPreferences.getInstance();
        // The hooks run in this order in every onCreate, recreation from saved state included;
        // readArguments is passed the saved state, null on a fresh start.
        initLayout();
        readArguments(savedInstanceState);
        findViews();
        bindData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Notifications are cleared only when the main or chat screen comes to the front.
        if (this instanceof MainActivity || this instanceof ChatActivity) {
            MessageNotifier.getInstance().cancelNotifications();
        }

        com.b.a.f.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        com.b.a.f.a(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The CLEAR_TOP and SINGLE_TOP flags make an existing LoginActivity in the task come to
        // the front and receive onNewIntent, after the activities above it are finished. This
        // screen is not finished here.
        if(preferences.getLong("consultid") == -1 && !(this instanceof LoginActivity) && !(this instanceof SplashActivity) && !(this instanceof ForgetActivity)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else {
            if(preferences.getBoolean("startfrom_bg") && preferences.getBoolean("gesture_on") && !(this instanceof SplashActivity)){
                // The flag is cleared before the lock screen is launched, so only the first screen
                // to start afterward shows it; a lock screen only clears it.
                preferences.putValue("startfrom_bg", false);
                Intent intent = new Intent(this,LockActivity.class);
                if (!(this instanceof LockActivity)) startActivity(intent);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the app moves to another of its own screens it is still in the foreground with the
        // screen on, so the flag stays unset and in-app navigation never triggers the lock.
        if ((!EasyUtils.isAppRunningForeground(this) || isScreenLocked())&& preferences.getBoolean("gesture_on")) {
            preferences.putValue("startfrom_bg", true);
        }
    }
    /**
     * Returns true whenever the screen is off; the keyguard state itself is not checked.
     */
    private boolean isScreenLocked() {
        android.os.PowerManager pm = (android.os.PowerManager) this.getSystemService(POWER_SERVICE);
        return !pm.isScreenOn();
    }

    /**
     * The dialog is cancellable, and this activity is its cancel listener; onCancel does nothing
     * unless a subclass overrides it.
     */
    public void showLoading(final String loadText) {
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelListener(this);
            }
            loadingDialog.setCancelEnabled(true);
            loadingDialog.showMessage(loadText);
        }
    }

    /**
     * The same dialog is reused, so a listener set earlier by showLoading stays attached, but
     * back-cancel is turned off here.
     */
    public void showProgress(final String loadText) {
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.setCancelEnabled(false);
            loadingDialog.showMessage(loadText);
        }
    }

    public void hideLoading() {
        // Does nothing while the activity is finishing.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.close();
        }
    }

    public void hideKeyboard() {
        // Skipped when the window's soft input mode is STATE_HIDDEN or nothing has focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Called first in onCreate; findViews comes after it, so views must be inflated here.
     */
    public abstract void initLayout();

    public abstract void readArguments(Bundle arguments);

    public abstract void findViews();

    public abstract void bindData();


    public abstract void onClickEvent(View v);

    @Override
    public void onClick(View v) {
        // Lets subclasses pass this activity as a view's click listener and handle every click in
        // onClickEvent.
        onClickEvent(v);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
