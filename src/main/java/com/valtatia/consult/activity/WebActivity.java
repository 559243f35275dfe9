/*
 * Displays a web page whose URL and title come from the 'url' and 'head' intent extras, with
 * JavaScript enabled. Page and progress events go to WebPageClient and WebChromeProgressClient,
 * each given this activity. progressBar is package-visible, so classes in this package can reach
 * it.
 */
package com.valtatia.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.valtatia.consult.R;
import com.valtatia.consult.widget.AllHeadView;

/**
 * 链接页
 */

public class WebActivity extends BaseActivity {

    ProgressBar progressBar;
    private AllHeadView headView;
    private WebView webView;

    @Override
    public void readArguments(Bundle arguments) {

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_web);
    }

    @Override
    public void findViews() {
        headView = findViewById(R.id.web_head);
        webView = findViewById(R.id.web_content);
        progressBar = findViewById(R.id.web_progress);
    }

    @Override
    public void bindData() {
        headView.setContent(getIntent().getStringExtra("head"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebChromeProgressClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClickEvent(View v) {
        // Any click closes the page; the view id is not checked.
        finish();
    }
    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.f.b(getIntent().getStringExtra("head"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getIntent().getStringExtra("head"));
    }
}
