/*
 * Appends each page of income records to MyAccountActivity's list. It builds the adapter on page 1
 * and refreshes it on later pages, and it advances page until the list holds response.total items.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.adapter.IncomeListAdapter;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.IncomeListResponse;
import com.valtatia.consult.helper.ToastUtils;

class IncomeListCallback implements ResultCallback<IncomeListResponse> {

    final MyAccountActivity activity;

    IncomeListCallback(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(IncomeListResponse response) {
        // Cleared first, whatever the outcome, so the next load is not blocked.
        activity.loading = false;
        if (response != null) {
            if (response.success) {
                activity.incomeList.addAll(response.incomes);
                if (activity.page == 1) {
                    activity.hideLoading();
                    activity.incomeAdapter = new IncomeListAdapter(activity, activity.incomeList);
                    activity.recyclerView.setAdapter(activity.incomeAdapter);
                } else {
                    activity.incomeAdapter.hideFooter();
                    activity.incomeAdapter.notifyDataSetChanged();
                }
                // End of data. With total 25 and replies of 10 items, the list size goes 10, 20,
                // 25; only the third equals 25, so the scroll listeners are removed and no further
                // page is asked for. With total 0 the listeners are removed without showing the
                // 'no more' footer.
                if (activity.incomeList.size() == response.total) {
                    if (response.total != 0) {
                        activity.incomeAdapter.showNoMore();
                    }
                    activity.recyclerView.clearOnScrollListeners();
                } else
                    activity.page++;
            } else {
                // Failures and null replies on later pages stay silent and leave page unchanged,
                // so a later request asks for the same page again.
                if (activity.page == 1) {
                    activity.hideLoading();
                    ToastUtils.showToast(response.message);
                }
            }
        } else {
            if (activity.page == 1) {
                activity.hideLoading();
            }
        }
    }

}
