package com.valtatia.consult.activity;

import android.view.View;

/**
 * 用于编辑页面
 */
class ServerEditSetOptionCancelClickListener implements View.OnClickListener {

    final ServerEditSetActivity activity;

    ServerEditSetOptionCancelClickListener(ServerEditSetActivity act) {
        activity = act;
    }

    /**
     * Closes the option dialog, which must already exist on the activity.
     */
    @Override
    public void onClick(View view) {
        activity.optionDialog.dismiss();
    }
}
