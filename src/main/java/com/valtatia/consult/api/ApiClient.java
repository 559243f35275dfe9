/*
 * Wraps one shared OkHttp client (10 s connect timeout, 30 s read timeout) that sends ApiRequest
 * objects asynchronously. request and requestSilently give each call a ResponseCallback, which
 * reads the body on OkHttp's worker thread and posts the outcome through the main-looper handler,
 * so ResultCallback runs on the UI thread. enqueue skips that path and hands the raw OkHttp
 * callback the response. The constructor reads ConsultApplication.getInstance(), so the
 * application must have finished onCreate before the first getInstance call here.
 */
package com.valtatia.consult.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import com.valtatia.consult.application.ConsultApplication;

import java.util.concurrent.TimeUnit;

/**
 * api请求客户端
 */
public class ApiClient {

    private static ApiClient instance;

    private OkHttpClient client;
    /**
     * Read by FailureRunnable and ParseErrorRunnable to load the failure message string.
     */
    Context context;
    /**
     * Bound to the main looper; ResponseCallback posts every result, parse error and failure here.
     */
    Handler handler;

    private ApiClient() {
        // 连接超时10秒，读取超时30秒
        client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
        context = ConsultApplication.getInstance();
        handler = new Handler(Looper.getMainLooper());
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * 异步请求网络
     */
    public Call request(ApiRequest request, ResultCallback callback) {
        return request(request, true, callback);
    }

    /**
     * 异步请求网络，当请求失败时，是否需要弹出提示
     *
     * @param showToast true为需要弹出提示
     */
    public Call request(ApiRequest request, boolean showToast, ResultCallback callback) {
        // The Call is created before enqueue so the same object can go into ResponseCallback for
        // its cancel check and be returned for cancelling.
        final Call call = this.client.newCall(request.getHttpRequest());

        call.enqueue(new ResponseCallback(this, showToast, call, callback, request));
        return call;
    }

    /**
     * 异步请求网络，但是返回的数据不作解析
     */
    public void enqueue(ApiRequest request, Callback callback) {
        this.client.newCall(request.getHttpRequest()).enqueue(callback);
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Call requestSilently(ApiRequest request, ResultCallback callback) {
        return request(request, false, callback);
    }

}
