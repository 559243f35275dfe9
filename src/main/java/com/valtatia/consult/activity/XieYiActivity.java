/*
 * Shows a bundled HTML page in a WebView under the user-rule title, and closes on any click event.
 */
package com.valtatia.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.b.a.f;
import com.valtatia.consult.widget.AllHeadView;
import com.valtatia.consult.R;

public class XieYiActivity extends BaseActivity {
	private AllHeadView headView;
	private WebView webView;
	@Override
	public void readArguments(Bundle arguments) {

	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_xieyi);
	}

	@Override
	public void findViews() {
		headView = findViewById(R.id.headview);
		webView = findViewById(R.id.xieyi_content);
	}

	@Override
	public void bindData() {
		// The page comes from the app's assets folder, so it needs no network.
		webView.loadUrl("file:///android_asset/xieyi.html");
		headView.setContent(getString(R.string.title_user_rule));
	}
	@Override
	public void onClickEvent(View view) {
		// Every click event closes the screen, whichever view sent it.
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		f.b(getString(R.string.title_user_rule));
	}

	@Override
	protected void onResume() {
		super.onResume();
		f.a(getString(R.string.title_user_rule));
	}
}
