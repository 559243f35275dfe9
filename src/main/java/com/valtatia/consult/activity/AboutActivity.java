/*
 * Shows the about screen through BaseActivity's hooks: the layout is inflated, then the header and
 * version label are looked up and filled. Any click routed through onClickEvent closes the screen.
 * onResume passes the about label string to com.b.a.f.a, and onPause passes the same string to
 * com.b.a.f.b.
 */
package com.valtatia.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.widget.AllHeadView;

public class AboutActivity extends BaseActivity {

    private AllHeadView headView;
    private TextView versionText;

    @Override
    public void readArguments(Bundle arguments) {
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void findViews() {
        // Runs after initLayout in BaseActivity.onCreate, so both views exist by now.
        headView = findViewById(R.id.headView);
        versionText = findViewById(R.id.version_text);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.umeng_stats_about_brief));
        // The version string from app, which BaseActivity.onCreate sets before bindData, fills the
        // format slot in about_version.
        versionText.setText(String.format(getString(R.string.about_version), app.getAppVersion()));
    }

    @Override
    public void onClickEvent(View v) {
        // Every view that routes its clicks here closes the screen.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.f.b(getString(R.string.umeng_stats_about_brief));
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(R.string.umeng_stats_about_brief));
    }
}
