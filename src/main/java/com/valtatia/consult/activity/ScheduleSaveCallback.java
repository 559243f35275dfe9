/*
 * Handles the reply to saving the schedule. It hides the loading indicator, then toasts either a
 * success message or the server's message.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.R;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.helper.ToastUtils;

class ScheduleSaveCallback implements ResultCallback<EmptyResponse> {

    final ScheduleSetActivity activity;

    ScheduleSaveCallback(ScheduleSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(EmptyResponse response) {
        activity.hideLoading();
        if (response != null) {
            if (response.success) {
                // Only the first successful save writes the 'consultdate' preference. After that
                // hasConsultDate is already true, so later saves skip the write.
                if (!activity.hasConsultDate) {
                    activity.hasConsultDate = true;
                    activity.preferences.put("consultdate", true);
                }
                ToastUtils.showToast(activity.getString(R.string.tip_success_sub));
            } else {
                ToastUtils.showToast(response.message);
            }
        }
    }

}
