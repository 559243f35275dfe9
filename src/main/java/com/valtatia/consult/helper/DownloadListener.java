/*
 * Callbacks that FileDownloadTask uses to report start, progress with speed, failure and success.
 */
package com.valtatia.consult.helper;

public interface DownloadListener {

    void onStart();

    void onProgress(int progress, long speed);

    void onError();

    void onSuccess();
}
