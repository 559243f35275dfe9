/*
 * Records a new gesture pattern by asking for it twice. A first drawing of at least three cells is
 * copied into firstPattern and shown in the indicator. The next drawing must equal it; then the
 * pattern string is saved under gesture_pwd, gesture_on is set to true and GestureSettingActivity
 * is brought back. Drawings that are too short or do not match are shown as wrong, and the reset
 * button discards the first drawing so the user starts over.
 */
package com.valtatia.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.helper.ToastUtils;
import com.valtatia.consult.widget.Cell;
import com.valtatia.consult.widget.DisplayMode;
import com.valtatia.consult.widget.LockIndicator;
import com.valtatia.consult.widget.LockPatternView;
import com.valtatia.consult.widget.OnPatternListener;

import java.util.ArrayList;
import java.util.List;

public class LockSettingActivity extends BaseActivity implements OnPatternListener {
    private TextView titleText;
    private TextView tipText;
    private LockIndicator indicator;
    LockPatternView patternView;

    /**
     * Null until a first drawing is accepted. Whether it is null decides if onPatternDetected
     * treats a drawing as the first one or as the confirmation.
     */
    private List<Cell> firstPattern;
    private Handler handler = new LockSettingActivityHandler(this);

    @Override
    public void readArguments(Bundle bundle) {
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_lockset);

    }

    @Override
    public void findViews() {
        titleText = findViewById(R.id.locksetting_title);
        tipText = findViewById(R.id.locksetting_tip);
        indicator = findViewById(R.id.locksetting_indicator);
        patternView = findViewById(R.id.locksetting_pattern);
    }

    @Override
    public void bindData() {
        titleText.setText(getString(R.string.title_lockset));
        tipText.setText(getString(R.string.locksetting_tip_draw));

        patternView.setOnPatternListener(this);
        // Clears the view and turns on input before any drawing arrives.
        patternView.reset();
        patternView.enableInput();
    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.f.b(getString(R.string.title_lockset));
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(R.string.title_lockset));
    }

    @Override
    public void onPatternStart(List<Cell> pattern) {
    }

    @Override
    public void onPatternCellAdded() {
    }

    @Override
    public void onPatternDetected(List<Cell> pattern) {

        if (firstPattern == null) {
            //第一次绘制
            if (pattern.size() < 3) {
                ToastUtils.showToast(getString(R.string.lockset_drawbypoint));
                patternView.setDisplayMode(DisplayMode.Wrong);
                handler.sendEmptyMessageDelayed(0, 500);
            } else {
                // A copy is kept, so later changes to the list passed in cannot alter the stored
                // first drawing.
                firstPattern = new ArrayList<Cell>(pattern);
                tipText.setText(getString(R.string.lockset_redrawagain));
                indicator.setPath(patternView.patternToPath(pattern));
                // Message 0 is sent 500 ms later in every branch; here it follows an accepted
                // first drawing.
                handler.sendEmptyMessageDelayed(0, 500);
            }
        } else {
            // equals compares cells in order, so the same cells drawn in a different order do not
            // match. A mismatch keeps firstPattern, so only the confirmation has to be drawn
            // again.
            if (firstPattern.equals(pattern)) {
                //两次绘制一致
                preferences.put("gesture_pwd", patternView.patternToString(pattern));
                preferences.put("gesture_on",true);
                Intent intent = new Intent(this, GestureSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                //两次绘制不一致
                ToastUtils.showToast(getString(R.string.lockset_differpwd));
                patternView.setDisplayMode(DisplayMode.Wrong);
                handler.sendEmptyMessageDelayed(0, 500);
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.locksetting_back:
                finish();
                break;
            case R.id.locksetting_reset:
                // Clearing firstPattern makes the next drawing a first drawing again.
                firstPattern = null;
                indicator.setPath(null);
                tipText.setText(getString(R.string.locksetting_tip_draw));
                break;
        }
    }

}
