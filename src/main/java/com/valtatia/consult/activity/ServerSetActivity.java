/*
 * Hub for service settings. Four rows open ServerEditSetActivity in two modes, ScheduleSetActivity
 * and ServerLocationSetActivity, each with an "isswitch" extra that among these screens only
 * ServerEditSetActivity reads. onStart shows whether schedule and address settings are on from the
 * consultdate and consultaddress preference flags. onResume and onPause call com.b.a.f.a and
 * com.b.a.f.b with the screen title.
 */
package com.valtatia.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.widget.AllHeadView;

public class ServerSetActivity extends BaseActivity {
    private AllHeadView headView;
    private TextView dateStatusView, addressStatusView;

    @Override public void readArguments(Bundle savedInstanceState) {
    }

    @Override public void initLayout() {
        setContentView(R.layout.activity_server_set);
    }

    @Override public void findViews() {
        headView = findViewById(R.id.server_set_head);
        dateStatusView = findViewById(R.id.date_status);
        addressStatusView = findViewById(R.id.address_status);
    }

    @Override public void bindData() {
        headView.setContent(getString(R.string.server_title));
    }

    @Override public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.server_price_btn:
                // The price button opens the switch mode; the product row below opens the same
                // screen with false.
                openSetting(ServerEditSetActivity.class, true);
                break;
            case R.id.server_product_item:
                openSetting(ServerEditSetActivity.class, false);
                break;
            case R.id.server_date_item:
                openSetting(ScheduleSetActivity.class, false);
                break;
            case R.id.server_location_item:
                openSetting(ServerLocationSetActivity.class, false);
                break;
        }
    }

    private void openSetting(Class<?> clazz, boolean isSwitch) {
        Intent intent = new Intent(this, clazz);
        // Sent for every target; the value is false except for the price button.
        intent.putExtra("isswitch", isSwitch);
        startActivity(intent);
    }

    @Override protected void onPause() {
        super.onPause();
        // Called with the same title string as in onResume, so the two calls pair up.
        com.b.a.f.b(getString(R.string.server_title));
    }

    @Override protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(R.string.server_title));
    }

    /**
     * Refreshed in onStart, not bindData, so flags changed in the sub-screens show on return.
     */
    @Override protected void onStart() {
        super.onStart();
        if (preferences.getBoolean("consultdate")) dateStatusView.setText(getString(R.string.server_setting_open_status));
        else dateStatusView.setText(getString(R.string.server_setting_empty_status));
        if (preferences.getBoolean("consultaddress")) addressStatusView.setText(getString(R.string.server_setting_open_status));
        else addressStatusView.setText(getString(R.string.server_setting_empty_status));
    }
}
