/*
 * Shows the consultant's card page in a WebView and lets it be shared to WeChat friends, WeChat
 * Moments or Weibo. readArguments builds a card URL and a share URL from the server base, the card
 * endpoint path and the stored consultant id. bindData fetches the card URL with OkHttp through
 * CardRequestCallback while a loading dialog is up, and cancelling that dialog cancels the call.
 * New intents are passed to the share helper's Weibo API, and the a callback toasts the outcome,
 * closing the screen on success.
 */
package com.valtatia.consult.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valtatia.consult.R;
import com.valtatia.consult.api.ApiEndpoint;
import com.valtatia.consult.helper.ShareChannel;
import com.valtatia.consult.helper.ShareHelper;
import com.valtatia.consult.helper.ToastUtils;
import com.valtatia.consult.widget.ActionPopupWindow;

import okhttp3.Call;
import okhttp3.Request;

public class MyCardActivity extends BaseActivity implements com.sina.weibo.sdk.api.a.f {
    LinearLayout headView;
    WebView webView;
    ImageButton closeButton;
    private ActionPopupWindow shareDialog;
    String cardUrl;

    private String shareUrl;
    private String shareTitle;
    private ShareHelper shareHelper;

    Call requestCall;

    @Override
    public void readArguments(Bundle args) {
        shareTitle = String.format(getString(R.string.my_card_title),
                preferences.getString("consultname"));
        // The server base can be overridden through the consult.server system property.
        StringBuffer buffer = new StringBuffer(System.getProperty("consult.server", "http://www.consult.example:80"));
        buffer.append(ApiEndpoint.CONSULT_CARD.getPath());
        buffer.append("?id=").append(preferences.getLong("consultid"));
        // cardUrl is taken before "&share=1" is appended, and toString produces a separate string.
        // With id 42, cardUrl ends in "?id=42" and shareUrl ends in "?id=42&share=1".
        cardUrl = buffer.toString();
        shareUrl = buffer.append("&share=1").toString();

        // The share popup is created here because findViews fills it with the inflated share
        // layout.
        shareDialog = new ActionPopupWindow(this);
        shareHelper = new ShareHelper(this);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_mycard);
    }

    @Override
    public void findViews() {
        headView = findViewById(R.id.share_container);
        closeButton = findViewById(R.id.ibtn_close);
        webView = findViewById(R.id.web_view);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        shareDialog.setContentView(dialogView);
    }

    @Override
    public void bindData() {
        showLoading(getString(R.string.get_suyuan_url));

        // The call is kept in requestCall so that onCancel can abort it.
        requestCall = requestManager.getClient().newCall(new Request.Builder().url(cardUrl).build());
        requestCall.enqueue(new CardRequestCallback(this));

        // JavaScript is enabled for the card page, and page events go to CardWebViewClient.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CardWebViewClient(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareHelper.getWeiboApi().a(intent, this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ibtn_share:
                shareDialog.show();
                break;

            case R.id.ibtn_close:
                finish();
                break;

            case R.id.ibtn_cancel:
                shareDialog.dismiss();
                break;

            case R.id.btn_wechat:
                // Each share option passes the title and share URL to the helper and then closes
                // the popup.
                shareHelper.share(ShareChannel.wxhy, shareTitle, shareUrl);
                shareDialog.dismiss();
                break;

            case R.id.btn_momemt:
                shareHelper.share(ShareChannel.wxpyq, shareTitle, shareUrl);
                shareDialog.dismiss();
                break;

            case R.id.btn_weibo:
                shareHelper.share(ShareChannel.weibo, shareTitle, shareUrl);
                shareDialog.dismiss();
                break;
        }
    }

    @Override
    public void a(com.sina.weibo.sdk.api.a.c_2 baseResponse) {
        // A b value of 0 counts as success, and the card screen is also closed. Any other value
        // only shows the failure toast.
        if (baseResponse.b == 0) {
            ToastUtils.showToast(getString(R.string.weibo_success));
            finish();
        } else {
            ToastUtils.showToast(getString(R.string.weibo_failed));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Nulled after cancelling, so a later cancel does nothing.
        if (requestCall != null) {
            requestCall.cancel();
            requestCall = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(2131099915));
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.f.b(getString(2131099915));
    }
}
