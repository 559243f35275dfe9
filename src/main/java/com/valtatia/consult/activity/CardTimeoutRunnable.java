/*
 * Posted from CardRequestCallback.onFailure to report a failed card request on the UI thread. It
 * hides the loading indicator and shows the failure toast, unless the call was cleared or
 * cancelled first.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.R;
import com.valtatia.consult.helper.ToastUtils;

class CardTimeoutRunnable implements Runnable {

    final CardRequestCallback parent;

    CardTimeoutRunnable(CardRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Acts only while activity.requestCall is non-null and not cancelled.
        if (parent.activity.requestCall != null && !parent.activity.requestCall.isCanceled()) {
            parent.activity.hideLoading();
            ToastUtils.showToast(parent.activity.getString(R.string.tip_failed));
        }
    }

}
