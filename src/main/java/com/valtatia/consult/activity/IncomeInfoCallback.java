/*
 * Handles the income summary reply for MyAccountActivity. On success it shows the amount and calls
 * loadMore, and the loading indicator stays up for IncomeListCallback to hide when page 1 arrives.
 * On failure it hides the indicator and toasts the server message. A null reply only hides it.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.IncomeResponse;
import com.valtatia.consult.helper.ToastUtils;

class IncomeInfoCallback implements ResultCallback<IncomeResponse> {

    final MyAccountActivity activity;

    IncomeInfoCallback(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(IncomeResponse response) {
        if (response != null) {
            if (response.success) {
                activity.showIncome(response.income);
                activity.loadMore();
            } else {
                activity.hideLoading();
                ToastUtils.showToast(response.message);
            }
        } else {
            activity.hideLoading();
        }
    }

}
