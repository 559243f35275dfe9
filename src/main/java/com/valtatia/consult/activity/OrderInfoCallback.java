/*
 * Loads an order's details into OrderInfoActivity. On success it keeps the book entity and adds a
 * new OrderInfoFragment built from it to R.id.order_fragment; a failure toasts the server message.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.R;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.BookResponse;
import com.valtatia.consult.fragment.OrderInfoFragment;
import com.valtatia.consult.helper.ToastUtils;

class OrderInfoCallback implements ResultCallback<BookResponse> {

    final OrderInfoActivity activity;

    OrderInfoCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BookResponse response) {
        activity.hideLoading();
        if (response != null) {
            if (response.success) {
                activity.bookEntity = response.book;
                activity.infoFragment = OrderInfoFragment.newInstance(activity.bookEntity);
                // Uses add, not replace: each successful reply adds another fragment to the
                // container, and infoFragment then points to the newest one.
                activity.getSupportFragmentManager().beginTransaction().add(R.id.order_fragment, activity.infoFragment).commit();
            } else {
                ToastUtils.showToast(response.message);
            }
        }
    }

}
