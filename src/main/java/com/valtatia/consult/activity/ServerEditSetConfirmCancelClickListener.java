package com.valtatia.consult.activity;

import android.view.View;

/**
 * 确认对话框的按钮点击监听
 */
class ServerEditSetConfirmCancelClickListener implements View.OnClickListener {

    final ServerEditSetActivity activity;

    ServerEditSetConfirmCancelClickListener(ServerEditSetActivity act) {
        activity = act;
    }

    /**
     * Only closes the confirmation dialog. Nothing is submitted from this button.
     */
    @Override
    public void onClick(View view) {
        activity.confirmDialog.dismiss();
    }
}
