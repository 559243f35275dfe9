/*
 * Runs on the main thread when the HTTP call fails at the transport level. It shows the failure
 * toast if allowed and then reports a null result.
 */
package com.valtatia.consult.api;

import com.valtatia.consult.R;
import com.valtatia.consult.helper.ToastUtils;

class FailureRunnable implements Runnable {
    final ResponseCallback responseCallback;

    FailureRunnable(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void run() {
        // 请求被取消时不提示
        if (responseCallback.showToast && !responseCallback.call.isCanceled()) {
            ToastUtils.showToast(responseCallback.apiClient.context.getString(R.string.request_fail));
        }
        if (responseCallback.callback != null) {
            responseCallback.callback.onResult(null);
        }
    }
}
