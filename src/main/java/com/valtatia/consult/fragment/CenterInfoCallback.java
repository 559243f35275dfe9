package com.valtatia.consult.fragment;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.TimedInfoResponse;

/**
 * Updates the center header with fan count, logo and name from the server.
 */
class CenterInfoCallback implements ResultCallback<TimedInfoResponse> {
    final CenterFragment fragment;

    CenterInfoCallback(CenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(TimedInfoResponse result) {
        if (result != null && result.success) {
            // getString needs an attached fragment; the count is still saved when detached.
            if (fragment.isAdded()) {
                fragment.fansCount.setText(String.format(fragment.getString(2131099727),
                        result.timestamp));
            }
            fragment.prefs.put("consultfans", result.timestamp);
            if (fragment.logoUrl.equals(result.description)) {
                fragment.avatarLoader.displayImage(fragment.logoUrl, fragment.avatarImage,
                        2130837702);
                fragment.prefs.put("consultlogo", result.description);
            }
            if (fragment.consultNameValue.equals(result.date)) {
                fragment.consultName.setText(fragment.consultNameValue);
                fragment.prefs.put("consultname", result.date);
            }
        }
    }
}
