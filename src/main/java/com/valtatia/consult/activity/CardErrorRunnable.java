/*
 * Runs on the UI thread when CardRequestCallback gets a 200 reply but cannot read its body. It
 * hides the loading indicator and shows the generic failure toast.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.R;
import com.valtatia.consult.helper.ToastUtils;

class CardErrorRunnable implements Runnable {

    final CardRequestCallback parent;

    CardErrorRunnable(CardRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.hideLoading();
        ToastUtils.showToast(parent.activity.getString(R.string.tip_failed));
    }

}
