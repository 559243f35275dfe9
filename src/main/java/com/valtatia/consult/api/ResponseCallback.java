package com.valtatia.consult.api;

import b.bb;
import b.h;
import b.i;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * Every response or failure posts exactly one runnable to the main handler.
 */
class ResponseCallback implements i {
    final ApiClient apiClient;
    final boolean showToast;
    final h call;
    final ResultCallback callback;
    final ApiRequest request;

    ResponseCallback(ApiClient apiClient, boolean showToast, h call, ResultCallback callback, ApiRequest request) {
        this.apiClient = apiClient;
        this.showToast = showToast;
        this.call = call;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void a(h call, bb response) {
        try {
            // Any exception while reading or parsing the body, including a non-JSON body, takes
            // the parse-error path.
            JSONObject object = JSON.parseObject(response.e().f());
            apiClient.handler.post(new SuccessRunnable(this, object));
        } catch (Exception e) {
            apiClient.handler.post(new ParseErrorRunnable(this));
        }
    }

    @Override
    public void a(h call, IOException e) {
        apiClient.handler.post(new FailureRunnable(this));
    }
}
