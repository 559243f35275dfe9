/*
 * Screen for sending a text suggestion. The activity watches its edit box to keep a character
 * count current. The header's submit button hides the keyboard, checks the trimmed text and posts
 * it with the stored consult id, and SuggestSubmitCallback handles the reply.
 */
package com.valtatia.consult.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.helper.StringUtils;
import com.valtatia.consult.helper.ToastUtils;
import com.valtatia.consult.widget.AllHeadView;

/**
 * 建议页
 */

public class SuggestActivity extends BaseActivity implements TextWatcher {

    private AllHeadView headView;
    private EditText contentEdit;
    private TextView countText;

    private void submit() {
        // Trimmed before the check, so input of only spaces counts as empty and shows the
        // suggest_empty toast without sending anything.
        String content = contentEdit.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast(getString(R.string.suggest_empty));
            return;
        }
        showLoading(getString(R.string.tip_submit));
        // The consult id comes from preferences under 'consultid', and the trimmed text is what
        // gets sent.
        requestManager.request(apiRequests.postConsultSuggest(preferences.getLong("consultid"), content), new SuggestSubmitCallback(this));
    }

    @Override
    public void readArguments(Bundle arguments) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the untrimmed text: '  ab ' shows 5 here, although submit would send 'ab'.
        countText.setText(String.format(getString(R.string.item_count), s.length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_suggest);
    }

    @Override
    public void findViews() {
        headView = findViewById(R.id.suggest_head);
        contentEdit = findViewById(R.id.suggest_content);
        countText = findViewById(R.id.suggest_count);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.suggest_title));
        headView.setRightText(getString(R.string.com_submit));
        contentEdit.addTextChangedListener(this);
        // Starts at 0 because the watcher fires only on later edits.
        countText.setText(String.format(getString(R.string.item_count), 0));
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.save_btn:
                // The keyboard is hidden before submit runs, even when submit then rejects empty
                // text.
                hideKeyboard();
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.f.b(getString(R.string.suggest_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(R.string.suggest_title));
    }
}
