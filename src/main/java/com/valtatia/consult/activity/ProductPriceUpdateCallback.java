/*
 * Applies a price change once the server accepts it. The list position and amount are captured
 * when the request is made. Only a successful reply writes the amount into that product and
 * refreshes its row.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 设置咨询价格
 */
class ProductPriceUpdateCallback implements ResultCallback<EmptyResponse> {

    final ServerEditSetActivity activity;

    final int position;

    final int amount;

    ProductPriceUpdateCallback(ServerEditSetActivity act, int pos, int amt) {
        activity = act;
        position = pos;
        amount = amt;
    }

    @Override
    public void onResult(EmptyResponse result) {
        activity.hideLoading();
        if (result != null) {
            if (result.success) {
                activity.products.get(position).setAmount(amount);
                // The payload lets the adapter do a partial rebind of the row instead of a full
                // one.
                activity.priceAdapter.notifyItemChanged(position, "price update");
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
