package com.valtatia.consult.activity;

import android.view.View;

/**
 * 关闭选项对话框
 */
class ServerEditSetCloseClickListener implements View.OnClickListener {

    final ServerEditSetActivity activity;

    ServerEditSetCloseClickListener(ServerEditSetActivity act) {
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
