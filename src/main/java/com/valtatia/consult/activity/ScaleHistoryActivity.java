/*
 * Shows the saved results of one scale in a pull-to-refresh list and opens a tapped result in
 * WebActivity. readArguments fills page, userId and scaleEntity from the intent, and bindData
 * wires the views found by findViews, shows a loading message and starts LoadHistoryTask. Further
 * pages come from loadData, which sends a request built from the scale id, user id and page and
 * keeps its handle. Ids of tapped results collect in readIds; leaving by back_btn or the back key
 * joins them into localHistory, saves it and finishes.
 */
package com.valtatia.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.b.a.f;
import com.lidroid.xutils.c.c_2;
import com.valtatia.consult.adapter.ScaleHistoryAdapter;
import com.valtatia.consult.db.LocalHistoryDao;
import com.valtatia.consult.entity.LocalHistotyEntity;
import com.valtatia.consult.entity.ScaleEntity;
import com.valtatia.consult.entity.ScaleHistoryEntity;
import com.valtatia.consult.widget.AllHeadView;
import com.valtatia.consult.widget.ScrollBottomListener;
import com.valtatia.consult.widget.CustomListView;
import com.valtatia.consult.widget.CustomScrollView;
import com.valtatia.consult.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Lists past results for one scale. Needs the "scale" extra; scaleEntity is read in bindData,
 * onResume and onPause, so it must be present before the first of these runs.
 */
public class ScaleHistoryActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ScrollBottomListener,
		PtrHandler {
	CustomListView listView;
	CustomScrollView scrollView;
	ScaleHistoryAdapter adapter;
	private AllHeadView headView;
	PtrClassicFrameLayout refreshLayout;
	/**
	 * When true, loadMore does nothing and showFooter hides the progress bar.
	 */
	boolean isEnd;
	/**
	 * Page number sent by loadData; it starts at 1 and a pull-to-refresh sets it back to 1.
	 */
	int page;
	String userId;
	
	/**
	 * Gates the pull gesture in checkCanDoRefresh; loadData sets it to false as each request
	 * starts.
	 */
	boolean canRefresh;
	List<ScaleHistoryEntity> historyList;
	/**
	 * Handle of the request started by loadData; while it is non-null, loadMore starts no further
	 * request.
	 */
	c_2 requestHandle;
	
	private ScaleEntity scaleEntity;

	@Override
	public void readArguments(Bundle arguments) {
		page =1;
		
		userId = getIntent().getStringExtra("userid");
		scaleEntity = (ScaleEntity) getIntent().getSerializableExtra("scale");
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_history);
	}

	@Override
	public void findViews() {
		headView = findViewById(R.id.headview);
		refreshLayout = findViewById(R.id.pulllayout);
		scrollView = findViewById(R.id.scrollview);
		listView = findViewById(R.id.listview);
	}

	@Override
	public void bindData() {
		headView.setContent(scaleEntity.getScaleName());
		refreshLayout.setPtrHandler(this);
		refreshLayout.setInterceptEventWhileWorking(true);
		listView.setOnItemClickListener(this);
		scrollView.setScrollBottomListener(this);

		showLoading(getString(R.string.title_history));
		new LoadHistoryTask(this).execute();
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		page = 1;
		loadData();
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame,
			View content, View header) {
		if (canRefresh) {
			// Even when allowed, the pull only begins if the content is scrolled to its top, as
			// the library's default check decides.
			return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
		}
		return false;
	}

	@Override
	public void loadMore() {
		// Both checks keep a scroll to the bottom from sending a request while one is pending or
		// after the last page.
		if (!isEnd && requestHandle == null) {
			loadData();
		}
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.test_btn: {
			openWebPage(scaleEntity.getInstrUrl(), getString(R.string.title_test));
			break;
		}
		case R.id.readme_btn: {
			openWebPage(scaleEntity.getIntroUrl(), getString(R.string.title_readme));
			break;
		}
		case R.id.back_btn: {
			// Saving also finishes the activity, so this button closes the screen.
			saveReadIds();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		saveReadIds();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
		// Positions at or past the list size belong to the footer view added by showFooter, so
		// they are ignored.
		if (position < historyList.size()) {
			String id = Integer.toString(historyList.get(position).getId());
			// An id tapped twice is stored only once.
			if (!readIds.contains(id)) {
				readIds.add(id);
			}
			adapter.notifyDataSetChanged();
			openWebPage(historyList.get(position).getUrl(), getString(R.string.title_read));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		f.b(scaleEntity.getScaleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		f.a(scaleEntity.getScaleName());
	}
	
	private View footerView;
	private ProgressBar progressBar;
	private TextView footerText;

	private void openWebPage(String url, String head) {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("head", head);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	void showFooter(boolean isShow, String text) {
		// The footer is inflated once and reused for every later show and hide.
		if (footerView == null) {
			footerView = LayoutInflater.from(this).inflate(R.layout.listfooter_progressbar, null);
			footerText = footerView.findViewById(R.id.footer_text);
			progressBar = footerView.findViewById(R.id.footer_progressbar);
		}
		if (isShow) {
			footerText.setText(text);
			listView.addFooterView(footerView);
			// After the last page the footer keeps its text but hides the spinner.
			if (isEnd) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}
		} else {
			listView.removeFooterView(footerView);
		}
	}
	
	/** Requests the history of the current scale for the current page. */
	final void loadData() {
		// Turns off pull-to-refresh as the request starts.
		canRefresh = false;
		requestHandle = RequestSender.send(
				RequestParamsBuilder.buildScaleHistory(scaleEntity.getScaleId(), userId, page),
				new HistoryResponseCallback(this));
	}
	
	/**
	 * Ids of results the user has opened, held as strings.
	 */
	List<String> readIds;
	LocalHistoryDao localHistoryDao;
	LocalHistotyEntity localHistory;
	private void saveReadIds() {
		// Joins the ids with commas and drops the final one: ids 3 and 7 give "3,7," and then
		// "3,7"; no ids give an empty string.
		StringBuffer buffer = new StringBuffer();
		for (String id : readIds) {
			buffer.append(id).append(",");
		}
		String result;
		if (buffer.length() > 0) {
			result = buffer.substring(0, buffer.length() - 1);
		} else {
			result = "";
		}
		localHistory.setReadIds(result);
		localHistoryDao.save(localHistory);
		finish();
	}
}
