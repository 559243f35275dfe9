/*
 * Lists comments for the consultant whose id is stored under consultid, one page at a time.
 * Pull-to-refresh resets page to 1 and reloads. A scroll listener asks for more pages.
 * loadComments sets the loading flag before every request. The first load runs from a runnable
 * posted 150 ms after bindData. CommentLoadCallback receives each page for the shared comments
 * list and adapter.
 */
package com.valtatia.consult.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtatia.consult.R;
import com.valtatia.consult.adapter.CommentAdapter;
import com.valtatia.consult.entity.CommentEntity;
import com.valtatia.consult.widget.AllHeadView;
import com.valtatia.consult.widget.DividerDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity implements PtrHandler {

    private AllHeadView headView;

    PtrClassicFrameLayout refreshLayout;

    RecyclerView recyclerView;

    /**
     * Set true by loadComments whenever a request starts. It is package-visible, like page,
     * comments and the adapter, so the helper classes built with this activity can reach it.
     */
    boolean loading; // 加载更多
    CommentAdapter commentAdapter;
    List<CommentEntity> comments;
    /**
     * Pages count from 1, and onRefreshBegin resets the value to 1.
     */
    int page;

    private long consultId;

    /**
     * Requests whatever page is current, so callers set page before calling.
     */
    final void loadComments() {
        loading = true;
        requestManager.request(apiRequests.getConsultComments(consultId, page), new CommentLoadCallback(this));
    }

    @Override
    public void readArguments(Bundle bundle) {
        comments = new ArrayList<>();
        page = 1;

        consultId = preferences.getLong("consultid");
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        page = 1;
        loadComments();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_comment);
    }

    @Override
    public void findViews() {
        headView = findViewById(R.id.comment_header);
        refreshLayout = findViewById(R.id.comment_swipe_layout);
        recyclerView = findViewById(R.id.comment_recycler);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.header_comment));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerDecoration decoration = new DividerDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_divider));
        // No divider is drawn after the last row.
        decoration.setShowLastDivider(false);
        recyclerView.addItemDecoration(decoration);

        recyclerView.addOnScrollListener(new CommentLoadMoreListener(this));

        refreshLayout.setPtrHandler(this);
        refreshLayout.setInterceptEventWhileWorking(true);
        // The first load starts 150 ms after bindData through CommentRefreshRunnable rather than
        // inline.
        refreshLayout.postDelayed(new CommentRefreshRunnable(this), 150);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.f.b(getString(R.string.header_comment));
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(R.string.header_comment));
    }
}
