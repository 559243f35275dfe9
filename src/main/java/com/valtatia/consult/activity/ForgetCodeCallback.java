/*
 * Handles the reply to a verification code request, and only a failure acts. It stops the running
 * countdown, re-enables the send button with its original label and shows the server's message.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.R;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 发送验证码回调
 */
class ForgetCodeCallback implements ResultCallback<EmptyResponse> {

    final ForgetActivity activity;

    ForgetCodeCallback(ForgetActivity act) {
        activity = act;
    }

    @Override
    public void onResult(EmptyResponse result) {
        if (result != null) {
            if (!result.success) {
                // The timer is null once it has finished, and by then
                // ForgetCountDownTimer.onFinish has already reset the button.
                if (activity.countDownTimer != null) {
                    activity.countDownTimer.cancel();
                    activity.countDownTimer = null;
                    activity.sendCodeButton.setEnabled(true);
                    activity.sendCodeButton.setText(activity.getString(R.string.get_code));
                }
                ToastUtils.showToast(result.message);
            }
        }
    }
}
