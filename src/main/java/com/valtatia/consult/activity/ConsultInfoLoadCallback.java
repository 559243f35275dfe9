/*
 * Fills the consultation info page from the field list reply. It sets the header text, the name
 * shown in cityView, and a new FieldAdapter over the returned fields.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.R;
import com.valtatia.consult.adapter.FieldAdapter;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.FieldListResponse;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 获取咨询信息回调
 */
class ConsultInfoLoadCallback implements ResultCallback<FieldListResponse> {

    final ConsultInfoActivity activity;

    ConsultInfoLoadCallback(ConsultInfoActivity act) {
        activity = act;
    }

    @Override
    public void onResult(FieldListResponse result) {
        activity.hideLoading();
        if (result != null) {
            if (result.success) {
                activity.headView.setContent(activity.getString(R.string.optional_rosters));
                activity.cityView.setText(result.name);
                // A new adapter is built on every success and replaces any earlier one.
                activity.selectAdapter = new FieldAdapter(activity, result.fields);
                activity.recyclerView.setAdapter(activity.selectAdapter);
            } else {
                // On failure a fixed local string is shown, not the server's message.
                ToastUtils.showToast(activity.getString(R.string.getname_fail));
            }
        }
    }
}
