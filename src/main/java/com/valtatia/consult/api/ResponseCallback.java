/*
 * Links okhttp's worker-thread callback to the main thread. It parses the body into a fastjson
 * JSONObject and posts one of three runnables on ApiClient's handler: success, parse error or
 * transport failure. Those runnables read its fields directly, so one instance holds the shared
 * state for one call.
 */
package com.valtatia.consult.api;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

class ResponseCallback implements Callback {
    final ApiClient apiClient;
    final boolean showToast;
    final Call call;
    final ResultCallback callback;
    final ApiRequest request;

    ResponseCallback(ApiClient apiClient, boolean showToast, Call call, ResultCallback callback, ApiRequest request) {
        this.apiClient = apiClient;
        this.showToast = showToast;
        this.call = call;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // Every HTTP status is parsed the same way, so an error status reaches the failure
            // path only if its body is not valid JSON. A read or parse exception, including a null
            // body, goes to ParseErrorRunnable.
            JSONObject object = JSON.parseObject(response.body().string());
            apiClient.handler.post(new SuccessRunnable(this, object));
        } catch (Exception e) {
            apiClient.handler.post(new ParseErrorRunnable(this));
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        apiClient.handler.post(new FailureRunnable(this));
    }
}
