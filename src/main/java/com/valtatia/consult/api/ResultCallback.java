/*
 * Gets the parsed result on the main thread, or null after any failure.
 */
package com.valtatia.consult.api;

/**
 * 请求回调接口
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
