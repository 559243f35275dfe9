/*
 * Deferred task that sets the anchor view's layout weight back to 1 after fixContentHeight set it
 * to 0.
 */
package com.valtatia.consult.hx.widget;

import android.widget.LinearLayout;

class RestoreWeightTask implements Runnable {
    final EaseBottomView bottomView;

    RestoreWeightTask(EaseBottomView bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.bottomView.anchorView.getLayoutParams();
        params.weight = 1.0F;
    }
}
