/*
 * Shows the scale list from the reply. It picks a title and a formatted birth date as header
 * texts, keeps the flat scale list and the per-category groups on the activity, and sets a new
 * ScaleListAdapter built from them.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.R;
import com.valtatia.consult.adapter.ScaleListAdapter;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.ScaleResponse;
import com.valtatia.consult.helper.DateFormatter;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 获取量表列表回调
 */
class DangAnLoadCallback implements ResultCallback<ScaleResponse> {

    final DangAnActivity activity;

    DangAnLoadCallback(DangAnActivity act) {
        activity = act;
    }

    @Override
    public void onResult(ScaleResponse result) {
        activity.hideLoading();
        if (result != null) {
            if (result.success) {
                // A sex of 0 picks the no-test title. Any other value picks the history title.
                String titleText = result.sex == 0 ? activity.getString(R.string.no_pingtest) : activity.getString(R.string.check_history);
                // The birth value is formatted by DateFormatter before it reaches the adapter.
                String timeText = DateFormatter.formatDate(result.birth);
                activity.scales = result.scales;
                // The grouped scales are kept on the activity but not passed to the adapter, which
                // only gets the flat list.
                activity.scaleGroups = result.scalesByCategory;
                activity.scaleAdapter = new ScaleListAdapter(activity, titleText, timeText, activity.scales);
                activity.recyclerView.setAdapter(activity.scaleAdapter);
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
