/*
 * Share composer whose text box is prefilled with share_message formatted with the stored
 * consultname. The send button passes the channel from the "type" extra, the edited text and the
 * "url" extra to ShareHelper. New intents go to the helper's Weibo API object with this activity
 * as handler, and the response method a shows a success or failure toast.
 */
package com.valtatia.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valtatia.consult.R;
import com.valtatia.consult.helper.ShareChannel;
import com.valtatia.consult.helper.ShareHelper;
import com.valtatia.consult.helper.ToastUtils;
import com.valtatia.consult.widget.AllHeadView;

public class ShareInfoActivity extends BaseActivity implements com.sina.weibo.sdk.api.a.f {
    private AllHeadView headView;
    private EditText contentInput;

    private ShareHelper shareHelper;

    @Override public void readArguments(Bundle data) {
        shareHelper = new ShareHelper(this);
    }

    @Override public void initLayout() {
        setContentView(R.layout.activity_share_info);
    }

    @Override public void findViews() {
        headView = findViewById(R.id.share_head);
        contentInput = findViewById(R.id.share_content);
    }

    @Override public void bindData() {
        headView.setContent(getString(R.string.share_title));

        contentInput.setText(String.format(getString(R.string.share_message), preferences.getString("consultname")));
    }

    @Override public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.send_share:
                // The "type" extra is cast to ShareChannel, so a non-null value of another type
                // makes the cast throw.
                shareHelper.share((ShareChannel) getIntent().getSerializableExtra("type"),
                        contentInput.getText().toString(), getIntent().getStringExtra("url"));
                break;
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This activity is passed in as the response handler, so results come back through a
        // below.
        shareHelper.getWeiboApi().a(intent, this);
    }

    @Override public void a(com.sina.weibo.sdk.api.a.c_2 baseResponse) {
        // A b value of 0 shows success and closes the screen; any other value shows failure and
        // leaves the text for another try.
        switch (baseResponse.b) {
            case 0:
                ToastUtils.showToast(getString(R.string.weibo_notify_success));
                finish();
                break;

            default:
                ToastUtils.showToast(getString(R.string.weibo_notify_fail));
                break;
        }
    }
}
