/*
 * Edits the consultant's profile: a city and a set of fields picked in a three-column grid.
 * bindData requests the current info, which ConsultInfoLoadCallback receives. A tap on the
 * location row opens LocationSelActivity with request code 1005, and its result fills the city.
 * The finish button hides the keyboard, then submits the selected field ids as a comma-separated
 * string together with the city. ConsultInfoCloseCallback receives that reply.
 */
package com.valtatia.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.adapter.FieldAdapter;
import com.valtatia.consult.helper.ToastUtils;
import com.valtatia.consult.widget.AllHeadView;

import java.util.List;

public class ConsultInfoActivity extends BaseActivity {

    AllHeadView headView;

    TextView cityView;

    RecyclerView recyclerView;

    /**
     * Not assigned in this class. submitInfo reads the selected ids from it.
     */
    FieldAdapter selectAdapter;

    private void loadConsultInfo() {
        showLoading(getString(R.string.progress_loading_info));
        requestManager.request(apiRequests.getConsultInfo(preferences.getLong("consultid")), new ConsultInfoLoadCallback(this));
    }

    private void submitInfo() {

        // At least one field must be selected. An empty selection shows a toast and sends nothing.
        List<Integer> ids = selectAdapter.getSelectedIds();
        if (ids.size() == 0) {
            ToastUtils.showToast(getString(R.string.toast_no_field));
            return;
        }

        StringBuffer stringBuffer = new StringBuffer();
        for (Integer id : ids) {
            stringBuffer.append(id).append(",");
        }
        // Drops the trailing comma: ids 3 and 7 build "3,7," and become "3,7".
        String fieldIds = stringBuffer.substring(0, stringBuffer.length() - 1).toString();
        // The city is sent as the label shows it, trimmed, and may be empty.
        String city = cityView.getText().toString().trim();

        showProgress(getString(R.string.progress_saving));
        requestManager.request(apiRequests.modifyConsultInfo(preferences.getLong("consultid"), fieldIds, city), new ConsultInfoCloseCallback(this));
    }

    @Override
    public void readArguments(Bundle bundle) {

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_consult_info);
    }

    @Override
    public void findViews() {
        headView = findViewById(R.id.consult_info_header);
        cityView = findViewById(R.id.location);
        recyclerView = findViewById(R.id.consult_info_recycler);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.header_user_info));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        loadConsultInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 1005 matches the request code used for LocationSelActivity in onClickEvent. The
            // result must carry a "city" extra.
            if (requestCode == 1005) {
                String city = data.getStringExtra("city");
                cityView.setText(city);
            }
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.location_container:
                Intent intent = new Intent(ConsultInfoActivity.this, LocationSelActivity.class);
                startActivityForResult(intent, 1005);
                break;
            case R.id.finish:
                com.b.a.f.a(this, "modifyinfo");
                hideKeyboard();
                submitInfo();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.f.b(getString(R.string.header_user_info));
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(R.string.header_user_info));
    }
}
