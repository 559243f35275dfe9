package com.valtatia.consult.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the card page inside the card's WebView and closes the loading dialog once
 * the page has finished.
 */
class CardWebViewClient extends WebViewClient {

    final MyCardActivity activity;

    CardWebViewClient(MyCardActivity act) {
        activity = act;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideLoading();
    }
}
