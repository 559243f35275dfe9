/*
 * Applies a work status change on the center screen once the server confirms it. The status given
 * at construction is cached in preferences and stored on the fragment, and the icon is refreshed.
 * On failure the message is toasted and nothing changes locally.
 */
package com.valtatia.consult.fragment;

import com.valtatia.consult.activity.MainActivity;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.helper.ToastUtils;

class WorkStatusCallback implements ResultCallback<EmptyResponse> {
    final CenterFragment fragment;
    /**
     * Captured when the request is made, and applied only after a successful reply.
     */
    private final int status;

    WorkStatusCallback(CenterFragment fragment, int status) {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public void onResult(EmptyResponse result) {
        ((MainActivity) fragment.getActivity()).hideLoading();
        if (result != null) {
            if (result.success) {
                fragment.prefs.put("workstatus", status);
                fragment.workStatus = status;
                fragment.refreshStatusIcon();
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
