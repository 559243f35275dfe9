/*
 * Runs on the main thread when the response body cannot be read or parsed as JSON. It shows the
 * failure toast if showToast is set and gives the callback null.
 */
package com.valtatia.consult.api;

import com.valtatia.consult.R;
import com.valtatia.consult.helper.ToastUtils;

class ParseErrorRunnable implements Runnable {
    final ResponseCallback responseCallback;

    ParseErrorRunnable(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void run() {
        if (responseCallback.showToast) {
            ToastUtils.showToast(responseCallback.apiClient.context.getString(R.string.request_fail));
        }
        // Gives the same null as a transport failure, so callers cannot tell the two cases apart.
        if (responseCallback.callback != null) {
            responseCallback.callback.onResult(null);
        }
    }
}
