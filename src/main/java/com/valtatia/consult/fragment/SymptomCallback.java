/*
 * Handles the symptom list reply for SymptomFragment. It first hides the host's loading indicator,
 * which requires the host to be an OrderInfoActivity. On success it builds a new adapter from the
 * symptoms and sets it on the list; on failure it toasts the message.
 */
package com.valtatia.consult.fragment;

import com.valtatia.consult.activity.OrderInfoActivity;
import com.valtatia.consult.adapter.SymptomAdapter;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.SymptomListResponse;
import com.valtatia.consult.helper.ToastUtils;

class SymptomCallback implements ResultCallback<SymptomListResponse> {
    final SymptomFragment fragment;

    SymptomCallback(SymptomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(SymptomListResponse response) {
        ((OrderInfoActivity) fragment.getActivity()).hideLoading();
        if (response != null) {
            if (response.success) {
                fragment.adapter = new SymptomAdapter(fragment.getActivity(),
                        response.symptoms);
                fragment.recyclerView.setAdapter(fragment.adapter);
            } else {
                ToastUtils.showToast(response.message);
            }
        }
    }
}
