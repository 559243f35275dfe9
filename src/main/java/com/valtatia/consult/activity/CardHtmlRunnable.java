/*
 * Shows the card page fetched by CardRequestCallback. On the UI thread it hides the header view,
 * shows the web view and loads the HTML string into it.
 */
package com.valtatia.consult.activity;

import android.view.View;

class CardHtmlRunnable implements Runnable {

    final CardRequestCallback parent;
    final String html;

    CardHtmlRunnable(CardRequestCallback parent, String html) {
        this.parent = parent;
        this.html = html;
    }

    @Override
    public void run() {
        parent.activity.headView.setVisibility(View.GONE);
        parent.activity.webView.setVisibility(View.VISIBLE);
        // cardUrl is the base URL, so relative links and resources in the HTML resolve against the
        // card's own address; no history URL is given.
        parent.activity.webView.loadDataWithBaseURL(parent.activity.cardUrl, html, "text/html", "utf-8", null);
    }

}
