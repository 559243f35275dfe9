/*
 * Shows and toggles whether gesture unlock is on, storing the choice under the preference key
 * gesture_on, and opens LockSettingActivity to draw a new pattern. readArguments reads the stored
 * value, bindData mirrors it in the switch icon, and toggleGesture flips it. onNewIntent reads the
 * preference again, so the icon is refreshed when LockSettingActivity, which saves gesture_on as
 * true, brings this activity back.
 */
package com.valtatia.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtatia.consult.R;
import com.valtatia.consult.widget.AllHeadView;
import com.valtatia.consult.widget.CenterItem;

public class GestureSettingActivity extends BaseActivity {
    private AllHeadView headView;
    private CenterItem gestureSwitch;
    /**
     * In-memory copy of gesture_on. The switch icon and the stored preference are updated together
     * whenever it changes.
     */
    private boolean gestureEnabled;

    @Override
    public void readArguments(Bundle bundle) {
        gestureEnabled = preferences.getBoolean("gesture_on");
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_gesturesetting);
    }

    @Override
    public void findViews() {
        gestureSwitch = findViewById(R.id.gesturesetting_switch);
        headView = findViewById(R.id.gesturesetting_head);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.title_gesturepwd));
        if (gestureEnabled) {
            gestureSwitch.setRightBtnImg(R.drawable.lock_on);
        } else {
            gestureSwitch.setRightBtnImg(R.drawable.lock_off);
        }
        // The right button's click arrives in onClickEvent as btn_centeritem_right, which calls
        // toggleGesture.
        gestureSwitch.setRightClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.gesturesetting_pwd:
                startActivity(new Intent(this, LockSettingActivity.class));
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_centeritem_right:
                toggleGesture();
                break;
        }
    }

    private void toggleGesture() {
        if (!gestureEnabled) {//开启
            gestureSwitch.setRightBtnImg(R.drawable.lock_on);
            gestureEnabled = true;
        } else {
            gestureSwitch.setRightBtnImg(R.drawable.lock_off);
            gestureEnabled = false;
        }
        // Saved on every tap. Only the on/off flag changes here; the pattern stored under
        // gesture_pwd is not touched.
        preferences.put("gesture_on", gestureEnabled);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // LockSettingActivity starts this screen with CLEAR_TOP and SINGLE_TOP, so an existing
        // instance receives the intent here instead of being recreated, and its state must be
        // refreshed from preferences.
        gestureEnabled = preferences.getBoolean("gesture_on");
        if (gestureEnabled) {
            gestureSwitch.setRightBtnImg(R.drawable.lock_on);
        } else {
            gestureSwitch.setRightBtnImg(R.drawable.lock_off);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.f.b(getString(R.string.title_gesturepwd));
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(R.string.title_gesturepwd));
    }
}
