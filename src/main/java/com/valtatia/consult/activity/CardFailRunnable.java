/*
 * Posted by CardRequestCallback when the card request returns a status other than 200. On the UI
 * thread it hides the loading indicator and shows the generic failure toast.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.R;
import com.valtatia.consult.helper.ToastUtils;

class CardFailRunnable implements Runnable {

    final CardRequestCallback parent;

    CardFailRunnable(CardRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.hideLoading();
        ToastUtils.showToast(parent.activity.getString(R.string.tip_failed));
    }

}
