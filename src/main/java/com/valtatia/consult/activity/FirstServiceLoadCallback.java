/*
 * Loads the products offered on the first-time setup page. On success the list is kept on the
 * activity and shown through a new AllProductAdapter; on failure the server's message is shown.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.adapter.AllProductAdapter;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.AllProductListResponse;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 获取可服务产品列表
 */
class FirstServiceLoadCallback implements ResultCallback<AllProductListResponse> {

    final FirstServiceSetActivity activity;

    FirstServiceLoadCallback(FirstServiceSetActivity act) {
        activity = act;
    }

    @Override
    public void onResult(AllProductListResponse result) {
        activity.hideLoading();
        if (result != null) {
            if (result.success) {
                // The activity field and the adapter hold the same list object, so a change made
                // through one is seen by the other.
                activity.products = result.products;
                activity.productAdapter = new AllProductAdapter(activity, activity.products);
                activity.recyclerView.setAdapter(activity.productAdapter);
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
