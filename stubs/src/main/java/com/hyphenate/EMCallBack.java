// Stand-in for the chat SDK's result callback (the SDK is not served by any registry): tells the caller how a
// login, a logout or the sending of a message ended.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
