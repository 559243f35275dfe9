/*
 * Shows the product price list. On success the products are kept on the activity and shown through
 * a new ProductAdapter that also takes the activity's isSwitch value; on failure the server's
 * message is shown.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.adapter.ProductAdapter;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.ProductListResponse;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 获取产品价格列表回调
 */
class ServerEditSetLoadCallback implements ResultCallback<ProductListResponse> {

    final ServerEditSetActivity activity;

    ServerEditSetLoadCallback(ServerEditSetActivity act) {
        activity = act;
    }

    @Override
    public void onResult(ProductListResponse result) {
        activity.hideLoading();
        if (result != null) {
            if (result.success) {
                // The activity and the adapter share this one list. ProductPriceUpdateCallback and
                // ServerEditSetStatusCallback later change it by position.
                activity.products = result.products;
                activity.priceAdapter = new ProductAdapter(activity, activity.products, activity.isSwitch);
                activity.priceList.setAdapter(activity.priceAdapter);
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
