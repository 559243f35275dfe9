package com.valtatia.consult.activity;

import java.io.IOException;
import java.net.HttpURLConnection;

class CardRequestCallback implements okhttp3.Callback {

    final MyCardActivity activity;

    CardRequestCallback(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        // Cleared before anything is posted to the UI thread on the response path. The failure
        // path keeps it, so CardTimeoutRunnable can tell a failed call from a cancelled one.
        activity.requestCall = null;
        // Only status 200 reads the body. Any other status takes the fail path.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            try {
                // Reading the body can throw IOException. That case takes the error path.
                String html = response.body().string();
                activity.runOnUiThread(new CardHtmlRunnable(this, html));
            } catch (IOException e) {
                activity.runOnUiThread(new CardErrorRunnable(this));
            }
        } else {
            response.close();
            activity.runOnUiThread(new CardFailRunnable(this));
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        activity.runOnUiThread(new CardTimeoutRunnable(this));
    }

}
