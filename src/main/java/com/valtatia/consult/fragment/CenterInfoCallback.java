/*
 * Applies fetched profile info to CenterFragment. The fellow count is cached every time and shown
 * when attached, while logo and name are reloaded and cached only when they differ from the values
 * the fragment holds. Failed or null results change nothing.
 */
package com.valtatia.consult.fragment;

import android.text.TextUtils;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.TimedInfoResponse;

class CenterInfoCallback implements ResultCallback<TimedInfoResponse> {
    final CenterFragment fragment;

    CenterInfoCallback(CenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(TimedInfoResponse result) {
        if (result != null && result.success) {
            // The text is set only while the fragment is attached, since getString needs a
            // context; the preference is written either way.
            if (fragment.isAdded()) {
                fragment.fansCount.setText(String.format(fragment.getString(2131099727),
                        result.fellows));
            }
            fragment.prefs.put("consultfans", result.fellows);
            if (!TextUtils.equals(fragment.logoUrl, result.consultLogo)) {
                fragment.avatarLoader.displayImage(result.consultLogo, fragment.avatarImage,
                        2130837702);
                fragment.prefs.put("consultlogo", result.consultLogo);
            }
            if (!TextUtils.equals(fragment.consultNameValue, result.consultName)) {
                fragment.consultName.setText(result.consultName);
                fragment.prefs.put("consultname", result.consultName);
            }
        }
    }
}
