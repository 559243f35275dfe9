/*
 * Delivers a successful reply on the main thread: the parsed JSON object goes to the request's
 * parser, and the parser's output goes to the callback.
 */
package com.valtatia.consult.api;

import com.alibaba.fastjson.JSONObject;

class SuccessRunnable implements Runnable {
    final ResponseCallback responseCallback;
    final JSONObject object;

    SuccessRunnable(ResponseCallback responseCallback, JSONObject object) {
        this.responseCallback = responseCallback;
        this.object = object;
    }

    @Override
    public void run() {
        if (responseCallback.callback != null) {
            // The parser runs only when a callback is set, so a request with no callback never
            // parses its body.
            responseCallback.callback.onResult(responseCallback.request.getParser().parse(object));
        }
    }
}
