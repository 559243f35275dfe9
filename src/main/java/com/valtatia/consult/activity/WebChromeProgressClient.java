/*
 * Drives the page's progress bar from the WebView's load progress.
 */
package com.valtatia.consult.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebChromeProgressClient extends WebChromeClient {

    final WebActivity activity;

    public WebChromeProgressClient(WebActivity act) {
        activity = act;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden, and WebPageClient shows it again when a link starts a new
        // load.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setProgress(newProgress);
        }
    }
}
