/*
 * Unlock screen that compares a drawn gesture with the pattern saved under gesture_pwd.
 * readArguments reads the saved string, bindData has the pattern view convert it to cells, and
 * each finished drawing arrives in onPatternDetected. A match closes the screen, first opening
 * MainActivity if the launch intent carried a splashto extra. A mismatch marks the drawing as
 * wrong, uses up one of five attempts and sends the user to login when none remain. Back exits the
 * whole application.
 */
package com.valtatia.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.helper.ImageLoaderHelper;
import com.valtatia.consult.widget.Cell;
import com.valtatia.consult.widget.CircleImageView;
import com.valtatia.consult.widget.DisplayMode;
import com.valtatia.consult.widget.LockPatternView;
import com.valtatia.consult.widget.OnPatternListener;

import java.util.List;

/**
 * 手势密码主页面
 */
public class LockActivity extends BaseActivity implements OnPatternListener {
    LockPatternView patternView;
    private CircleImageView logoView;
    private TextView errorText;

    private List<Cell> correctPattern;
    /**
     * Decremented once for each wrong drawing, and reaching 0 calls gotoLogin. Example: after the
     * second miss the error text is formatted with 3.
     */
    private int remainingAttempts = 5;//剩余解锁次数

    private ImageLoaderHelper imageLoader;
    /**
     * Receives message 0 half a second after each wrong drawing.
     */
    private Handler handler = new LockActivityHandler(this);

    private String savedPattern;

    @Override
    public void readArguments(Bundle bundle) {
        imageLoader = ImageLoaderHelper.getInstance(this);
        savedPattern = preferences.getString("gesture_pwd");
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_lock);
    }

    @Override
    public void findViews() {
        patternView = findViewById(R.id.lock_pattern);
        logoView = findViewById(R.id.lock_logo);
        errorText = findViewById(R.id.lock_error);
    }

    @Override
    public void bindData() {
        // Both branches pass R.drawable.logo; only the image URL differs, and it is null when no
        // avatar has been saved.
        if (preferences.getString("consultlogo") != null) {
            imageLoader.displayImage(preferences.getString("consultlogo"), logoView, R.drawable.logo);
        } else {
            imageLoader.displayImage(null, logoView, R.drawable.logo);
        }

        patternView.setOnPatternListener(this);
        // Needs savedPattern, which readArguments loads first. The resulting list is compared with
        // every drawing.
        correctPattern = patternView.stringToPattern(savedPattern);
        errorText.setText(getString(R.string.lock_error_draw));
    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.f.b(getString(R.string.title_lock));
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(R.string.title_lock));
    }

    @Override
    public void onPatternStart(List<Cell> pattern) {
    }

    @Override
    public void onPatternCellAdded() {
    }

    @Override
    public void onPatternDetected(List<Cell> pattern) {
        //绘制完毕
        if (pattern.equals(correctPattern)) {
            //解锁成功
            Bundle bundle = this.getIntent().getExtras();
            // Only a launch carrying splashto opens the main screen. Otherwise finishing simply
            // reveals the screen underneath.
            if (bundle != null && bundle.containsKey("splashto")) {
                startActivity(new Intent(LockActivity.this, MainActivity.class));
            }
            this.finish();
        } else {
            //解锁失败
            patternView.setDisplayMode(DisplayMode.Wrong);
            // The wrong state stays visible for 500 ms before the handler receives message 0.
            handler.sendEmptyMessageDelayed(0, 500);

            remainingAttempts--;
            // After the last attempt this activity is not finished here; it only starts login.
            if (remainingAttempts == 0) {
                gotoLogin();
            } else {
                errorText.setTextColor(0xffe84e40);
                errorText.setText(String.format(getString(R.string.lock_error_times),
                        remainingAttempts));
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
                errorText.startAnimation(animation);
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.locksetting_tologin:
                gotoLogin();
                break;
        }
    }

    private void gotoLogin() {
        Intent intent = new Intent(LockActivity.this, LoginActivity.class);
        intent.putExtra("logout", "");
        // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already on the back stack, removing the
        // activities above it, instead of creating another. The logout extra is sent with an empty
        // value.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the screen underneath: all activities are finished and the
        // process ends.
        super.onBackPressed();
        ((ConsultApplication) getApplication()).finishAll();
        System.exit(0);
    }

}
