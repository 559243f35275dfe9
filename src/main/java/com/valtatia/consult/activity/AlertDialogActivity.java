/*
 * Shows a message dialog configured by Intent extras and reports the user's answer. onCreate sets
 * the layout itself rather than in initLayout, so the empty hooks run inside super.onCreate before
 * any view exists. ok() logs a "chat_answer" event and returns RESULT_OK with the caller's
 * position. cancel() logs the opposite answer and finishes without setting a result. A touch that
 * no view consumes also closes the dialog without a result.
 */
package com.valtatia.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valtatia.consult.R;

import java.util.HashMap;

public class AlertDialogActivity extends BaseActivity {

    /**
     * Copied from the "position" extra; ok() hands it back unchanged.
     */
    private int position;
    private TextView titleView;
    private Button confirmButton;

    @Override
    public void readArguments(Bundle arguments) {
    }

    /**
     * Logs the "no" answer under the consult_info key and closes without calling setResult, so the
     * caller receives the activity's default result.
     */
    public void cancel(View view) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(getString(R.string.umeng_stats_event_id_consult_info), getString(R.string.umeng_stats_event_consult_confirm_no));
        com.b.a.f.a(this, "chat_answer", map);
        finish();
    }

    @Override
    public void initLayout() {

    }

    @Override
    public void findViews() {

    }

    @Override
    public void bindData() {

    }

    public void ok(View view) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(getString(R.string.umeng_stats_event_id_consult_info), getString(R.string.umeng_stats_event_consult_confirm_yes));
        com.b.a.f.a(this, "chat_answer", map);
        // The caller gets back the same position it sent, or -1 when it sent none.
        setResult(RESULT_OK, new Intent().putExtra("position", position));
        finish();
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);

        titleView = findViewById(R.id.title);
        confirmButton = findViewById(R.id.ok_btn);

        String msg = getIntent().getStringExtra("msg");
        String title = getIntent().getStringExtra("title");
        // -1 when the extra is absent.
        position = getIntent().getIntExtra("position", -1);
        boolean hideTitle = getIntent().getBooleanExtra("titleIsCancel", false);
        // The "cancel" extra controls the confirm button: when true the button becomes VISIBLE,
        // otherwise it keeps the visibility set by the layout.
        boolean showConfirm = getIntent().getBooleanExtra("cancel", false);

        if (msg != null) {
            ((TextView) findViewById(R.id.alert_message)).setText(msg);
        }
        if (title != null) {
            titleView.setText(title);
        }

        // Applied after the title text, so hiding wins even when a title was supplied.
        if (hideTitle) {
            titleView.setVisibility(View.GONE);
        }

        if (showConfirm) {
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks the event as handled; the dialog closes with no result set.
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.f.b(getString(R.string.umeng_stats_consult));
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(R.string.umeng_stats_consult));
    }
}
