/*
 * Hosts the three bottom tabs (questions, bookings, personal center) as fragments in one
 * container, switching them with hide/show so each keeps its state once added. readArguments
 * either creates fresh fragments or recovers them by tag after a restore. bindData adds the
 * question tab and runs the startup checks, and onCheckedChanged swaps tabs using currentTag to
 * know which one to hide. While started, the activity is registered on the default EventBus, and
 * its badges follow the "newmessage" preference and posted events. Two back presses within two
 * seconds call the application's exit.
 */
package com.valtatia.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.valtatia.consult.R;
import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.fragment.CenterFragment;
import com.valtatia.consult.fragment.MyAskFragment;
import com.valtatia.consult.fragment.MyBookFragment;
import com.valtatia.consult.helper.AppUpdater;
import com.valtatia.consult.hx.event.CodeEvent;
import com.valtatia.consult.hx.event.EmptyEvent;
import com.valtatia.consult.widget.BadgeRadioButton;
import com.valtatia.consult.widget.TipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private BadgeRadioButton askBadgeButton;
    private BadgeRadioButton centerBadgeButton;
    private RadioGroup radioGroup;
    private String currentTag;
    private long lastBackPressTime;
    private MyAskFragment myAskFragment;
    private MyBookFragment myBookFragment;
    private CenterFragment centerFragment;

    private TipDialog tipDialog;

    @Override
    public void readArguments(Bundle args) {
        if (args == null) {
            myAskFragment = new MyAskFragment();
            centerFragment = new CenterFragment();
            myBookFragment = new MyBookFragment();

        }  else {
            // After a restore the fragment manager already holds the tabs, so they are looked up
            // by the same tags used when adding them; new instances here would duplicate them in
            // the container.
            myAskFragment = (MyAskFragment) getSupportFragmentManager().findFragmentByTag("myask");
            centerFragment = (CenterFragment) getSupportFragmentManager().findFragmentByTag("center");
            myBookFragment = (MyBookFragment) getSupportFragmentManager().findFragmentByTag("mybook");
            // A tab not opened before the state was saved has no fragment to restore.
            if (centerFragment == null) centerFragment = new CenterFragment();
            if (myBookFragment == null) myBookFragment = new MyBookFragment();
        }
    }

    /**
     * Changes the badge only when the requested state differs from what is shown, so repeated
     * calls with the same value do nothing.
     */
    public void updateCenterBadge(boolean required) {
        if (!centerBadgeButton.isBadgeShown() && required) {
            centerBadgeButton.showBadge();

        } else if (centerBadgeButton.isBadgeShown() && !required) {
            centerBadgeButton.hideBadge();
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void findViews() {
        radioGroup = findViewById(R.id.rg);
        askBadgeButton = findViewById(R.id.badgerb_my_ask);
        centerBadgeButton = findViewById(R.id.badgerb_center);
    }

    @Override
    public void bindData() {
        radioGroup.check(R.id.badgerb_my_ask);
        radioGroup.setOnCheckedChangeListener(this);
        // currentTag must name the visible tab, because onCheckedChanged hides whatever fragment
        // is found under it.
        currentTag = "myask";
        // A restored question tab is already in the container.
        if (!myAskFragment.isAdded()) getSupportFragmentManager().beginTransaction().add(R.id.fl, myAskFragment, "myask").commit();

        new AppUpdater(this).checkUpdate(false);

        // The flag is cleared before the dialog opens, so the first-login tip appears at most
        // once.
        if (preferences.getBoolean("consultfirstlogin")) {
            preferences.put("consultfirstlogin", false);
            tipDialog = new TipDialog(this);
            tipDialog.show();
        }
    }

    public void exitApp() {
        ((ConsultApplication)getApplication()).exit();
    }

    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always shows the hint. A press 1500 ms
        // later exits, while one 2500 ms later shows the hint again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            exitApp();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The outgoing tab is hidden, not removed, so its view and data survive the switch.
        transaction.hide(getSupportFragmentManager().findFragmentByTag(currentTag));

        switch (checkedId) {
            case R.id.badgerb_my_ask:
                currentTag = "myask";
                // Each tab is added on its first selection and only shown afterwards, so it is
                // attached once under its tag.
                if (myAskFragment.isAdded()) {
                    transaction.show(myAskFragment).commit();
                } else {
                    transaction.add(R.id.fl, myAskFragment, "myask").commit();
                }
                break;

            case R.id.rb_my_book:
                currentTag = "mybook";
                if (myBookFragment.isAdded()) {
                    transaction.show(myBookFragment).commit();
                } else {
                    transaction.add(R.id.fl, myBookFragment, "mybook").commit();
                }
                break;

            case R.id.badgerb_center:
                currentTag = "center";
                if (centerFragment.isAdded()) {
                    transaction.show(centerFragment).commit();
                } else {
                    transaction.add(R.id.fl, centerFragment, "center").commit();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A null question fragment means it could not be recovered by tag, so the activity
        // relaunches itself fresh and finishes this instance.
        if (myAskFragment == null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // Guarded because onStart runs again after each onStop, which unregisters; EventBus
            // rejects registering the same subscriber twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The "newmessage" preference keeps unseen-message state across restarts, and the
            // message screen sets it to false when opened.
            if (preferences.getBoolean("newmessage")) {
                updateCenterBadge(true);
            } else {
                updateCenterBadge(false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sticky, so the last count posted while this activity was stopped is delivered as soon as it
     * registers. A code of 3 shows "3" on the question tab, and 0 hides the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showMsgTip(CodeEvent event) {
        if (event.getCode() != 0) {
            askBadgeButton.showBadgeCount(String.valueOf(event.getCode()));
        } else {
            if (askBadgeButton.isBadgeShown()) {
                askBadgeButton.hideBadge();
            }
        }
    }

    /**
     * The center fragment also gets its own dot, but only if it has been added; a center tab that
     * was never opened is left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyEvent event) {
        updateCenterBadge(true);
        if (centerFragment != null && centerFragment.isAdded()) {
            centerFragment.showNewMessageDot();
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // buttons of the first-login tip dialog
            case 2131558918:
            case 2131558920:
                tipDialog.dismiss();
                break;
        }
    }
}
