package com.valtatia.consult.activity;

import android.view.View;

/**
 * 确认对话框的按钮点击后提交产品修改
 */
class ServerEditSetBatchClickListener implements View.OnClickListener {

    final ServerEditSetActivity activity;

    final int groupIndex;

    final int itemIndex;

    final int quantity;

    ServerEditSetBatchClickListener(ServerEditSetActivity act, int grp, int itm, int qty) {
        activity = act;
        groupIndex = grp;
        itemIndex = itm;
        quantity = qty;
    }

    /**
     * Holds the group, item and quantity chosen before the dialog, so the update uses them when
     * this button is pressed.
     */
    @Override
    public void onClick(View view) {
        activity.confirmDialog.dismiss();
        activity.updateProduct(groupIndex, itemIndex, quantity);
    }
}
