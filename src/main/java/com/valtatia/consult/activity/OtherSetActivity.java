/*
 * Settings screen that shows the cache size and clears the cache on tap, opens the gesture-lock
 * and modify screens, and sends the phone and logout rows through a ConfirmDialogHelper whose
 * listener is this activity. The SessionEvent callbacks do the work: onEventStarted places the
 * call or sends the logout request, and onEventEnded acts only for CALL. The logout outcome is
 * handled in onLogoutEvent when a ClientEventType arrives on EventBus. The HX service is bound in
 * readArguments and the bus is registered in bindData; onDestroy undoes both.
 */
package com.valtatia.consult.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.valtatia.consult.R;
import com.valtatia.consult.helper.CacheSizeTask;
import com.valtatia.consult.helper.ClearPicCacheTask;
import com.valtatia.consult.helper.ConfirmDialogHelper;
import com.valtatia.consult.helper.SessionEvent;
import com.valtatia.consult.helper.SessionEventListener;
import com.valtatia.consult.helper.ToastUtils;
import com.valtatia.consult.hx.HXBinder;
import com.valtatia.consult.hx.HXServiceConnector;
import com.valtatia.consult.hx.ServiceBinderListener;
import com.valtatia.consult.hx.event.ClientEventType;
import com.valtatia.consult.widget.AllHeadView;
import com.valtatia.consult.widget.CenterItem;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherSetActivity extends BaseActivity implements SessionEventListener, ServiceBinderListener {
    /**
     * Null until onBinderReady stores the binder that imManager's bind delivers.
     */
    HXBinder imConnection;
    private HXServiceConnector imManager;

    private AllHeadView headView;
    private CenterItem cacheItem;
    private CenterItem phoneItem;

    private ConfirmDialogHelper confirmDialogHelper;
    private CacheSizeTask cacheSizeLoader;
    private ClearPicCacheTask cacheClearTask;

    @Override public void readArguments(Bundle savedInstanceState) {
        confirmDialogHelper = new ConfirmDialogHelper(this, this);
        imManager = new HXServiceConnector(this, this);
        // Binding starts here and is matched by unbind in onDestroy; the binder arrives later
        // through onBinderReady.
        imManager.bind();
    }

    @Override public void initLayout() {
        setContentView(R.layout.activity_other_set);
    }

    @Override public void findViews() {
        headView = findViewById(R.id.other_set_head);
        cacheItem = findViewById(R.id.cache_item);
        phoneItem = findViewById(R.id.center_phone);
    }

    @Override public void bindData() {
        headView.setContent(getString(R.string.set_title));
        phoneItem.setRightText(getString(R.string.center_phone_num), -7890517);
        cacheSizeLoader = new CacheSizeTask(cacheItem);
        // The same cacheItem view is later handed to ClearPicCacheTask, so both tasks write to one
        // row.
        cacheSizeLoader.execute();

        // The isRegistered check keeps a repeated bindData call from registering twice, which
        // EventBus rejects with an exception.
        if (EventBus.getDefault().isRegistered(this) == false) EventBus.getDefault().register(this);
    }

    @Override public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.gesture_item:
                // A null gesture_pwd means no gesture password is saved, so the lock setup screen
                // opens instead of the gesture settings screen.
                if (preferences.getString("gesture_pwd") == null) startActivity(new Intent(this, LockSettingActivity.class));
                else startActivity(new Intent(this, GestureSettingActivity.class));
                break;
            case R.id.modify_item:
                startActivity(new Intent(this, ModifyActivity.class));
                break;
            case R.id.cache_item:
                // A new task is made on each tap and kept in cacheClearTask so that onCancel can
                // stop it.
                cacheClearTask = new ClearPicCacheTask(this, cacheItem);
                cacheClearTask.execute();
                break;
            case R.id.center_phone:
                confirmDialogHelper.showDialog(SessionEvent.CALL);
                break;
            case R.id.logout_btn:
                confirmDialogHelper.showDialog(SessionEvent.EXIT);
                break;
        }
    }

    @Override public void onCancel(DialogInterface dialogInterface) {
        // Cancels with interruption and clears the field; the null check covers a cancel before
        // any clear was started or after one was already dropped.
        if (cacheClearTask != null) {
            cacheClearTask.cancel(true);
            cacheClearTask = null;
        }
    }

    /**
     * The dialog's cancel button: only CALL records a stat. EXIT has no cancel action.
     */
    @Override public void onEventEnded(SessionEvent eventType) {
        if (eventType == SessionEvent.CALL) {
            HashMap<String, String> properties = new HashMap<>();
            properties.put(getString(R.string.stat_key), getString(R.string.int_chat));
            // Uses the same "center_phone" key as onEventStarted. The two differ only in the value
            // string: int_chat here, int_call there.
            com.b.a.f.a(this, "center_phone", properties);
        }
    }

    @Override public void onBinderReady(HXBinder connection) {
        imConnection = connection;
    }

    @Override public void onEventStarted(SessionEvent eventType) {
        switch (eventType) {
            case CALL:
                HashMap<String, String> properties = new HashMap<>();
                properties.put(getString(R.string.stat_key), getString(R.string.int_call));
                com.b.a.f.a(this, "center_phone", properties);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // Dashes are stripped before the tel: URI is built, so a configured number such as
                // 12-34 dials as tel:1234. ACTION_CALL dials directly and needs the call
                // permission.
                intent.setData(Uri.parse("tel:" + getString(R.string.center_phone_num).replaceAll("-", "")));
                startActivity(intent);
                break;

            case EXIT:
                showProgress(getString(R.string.loginout_status));
                // The request is keyed by the stored consultphone; the progress shown here is
                // hidden in onLogoutEvent on either outcome.
                requestManager.request(apiRequests.logout(preferences.getString("consultphone")), new OtherSetLogoutCallback(this));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(ClientEventType event) {
        // Runs on the main thread as declared in the subscription; event types other than the two
        // logout results are ignored.
        if (event == ClientEventType.LOGOUT_SUCCESS) {
            hideLoading();
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task and removes the
            // screens above it, then this screen finishes as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else if (event == ClientEventType.LOGOUT_FAILE) {
            hideLoading();
            ToastUtils.showToast(getString(R.string.logout_fail));
        }
    }

    @Override protected void onDestroy() {
        // Unbinding and unregistering happen before super.onDestroy so that no binder callback or
        // bus event reaches a destroyed activity.
        imManager.unbind();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
