package com.valtatia.consult.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {

    final WebActivity activity;

    WebPageClient(WebActivity act) {
        activity = act;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    /**
     * Keeps link navigation inside the WebView and shows the progress bar for each new load.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        activity.progressBar.setVisibility(View.VISIBLE);
        // Returning true after loading the URL here tells the WebView not to handle it a second
        // time.
        return true;
    }
}
