/*
 * Click handler that finishes its MyAccountActivity, whatever view it is attached to.
 */
package com.valtatia.consult.activity;

import android.view.View;

class MyAccountBackListener implements View.OnClickListener {
    final MyAccountActivity activity;

    MyAccountBackListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
