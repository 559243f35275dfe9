/*
 * Shows the schedule list for the selected tab once the reply arrives. The loading indicator is
 * hidden for every outcome, and a failure toasts the server message.
 */
package com.valtatia.consult.activity;

import android.view.View;

import com.valtatia.consult.adapter.ScheduleAdapter;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.ScheduleListResponse;
import com.valtatia.consult.helper.ToastUtils;

class ScheduleListCallback implements ResultCallback<ScheduleListResponse> {

    final ScheduleSetActivity activity;

    ScheduleListCallback(ScheduleSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ScheduleListResponse response) {
        activity.hideLoading();
        if (response != null) {
            if (response.success) {
                // The list becomes visible only after a successful reply.
                activity.timeList.setVisibility(View.VISIBLE);
                activity.dayEntries = response.schedules;
                // Cached under selectedTab as it stands when the reply arrives, not as it was when
                // the request was sent.
                activity.schedulesByTab.put(activity.selectedTab, activity.dayEntries);
                // A new adapter is built for each reply; ScheduleSpanSizeLookup reads
                // activity.timeAdapter, so it always sees the latest one.
                activity.timeAdapter = new ScheduleAdapter(activity, activity.dayEntries);
                activity.timeList.setAdapter(activity.timeAdapter);
            } else {
                ToastUtils.showToast(response.message);
            }
        }
    }

}
