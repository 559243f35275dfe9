package com.valtatia.consult.activity;

import android.view.View;

/**
 * 确认对话框的按钮点击后提交产品修改
 */
class ServerEditSetBatchClickListener implements View.OnClickListener {

    final ServerEditSetActivity activity;

    final int position;

    final int productId;

    final int status;

    ServerEditSetBatchClickListener(ServerEditSetActivity act, int pos, int prodId, int st) {
        activity = act;
        position = pos;
        productId = prodId;
        status = st;
    }

    /**
     * Holds the position, product id and status chosen before the dialog, so the update uses them when
     * this button is pressed.
     */
    @Override
    public void onClick(View view) {
        activity.confirmDialog.dismiss();
        activity.updateProduct(position, productId, status);
    }
}
