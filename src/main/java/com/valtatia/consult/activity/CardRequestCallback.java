package com.valtatia.consult.activity;

import java.io.IOException;

class CardRequestCallback implements b.i {

    final MyCardActivity activity;

    CardRequestCallback(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.h call, b.bb response) {
        // Cleared before anything is posted to the UI thread, on both the response and failure
        // paths.
        activity.requestCall = null;
        // Only status 200 reads the body. Any other status takes the fail path.
        if (response.b() == 200) {
            try {
                // Reading the body can throw IOException. That case takes the error path.
                String html = response.e().f();
                activity.runOnUiThread(new CardHtmlRunnable(this, html));
            } catch (IOException e) {
                activity.runOnUiThread(new CardErrorRunnable(this));
            }
        } else {
            activity.runOnUiThread(new CardFailRunnable(this));
        }
    }

    @Override
    public void a(b.h call, IOException e) {
        activity.requestCall = null;
        activity.runOnUiThread(new CardTimeoutRunnable(this));
    }

}
