package com.valtatia.consult.activity;

import com.lidroid.xutils.c.c_2;
import com.valtatia.consult.api.ApiClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

/**
 * 发送请求，返回进行中请求的句柄
 */
final class RequestSender {

    private RequestSender() {
    }

    /**
     * The callback hears the reply or the failure on OkHttp's thread.
     */
    static c_2 send(Request request, Callback callback) {
        Call call = ApiClient.getInstance().getClient().newCall(request);
        call.enqueue(callback);
        return new c_2(call);
    }
}
