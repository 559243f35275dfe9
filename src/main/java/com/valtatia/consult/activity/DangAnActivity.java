/*
 * Shows a user's scales grouped under expandable headers, loaded by the userid from the intent.
 * DangAnLoadCallback receives the base info. toggleGroup then inserts or removes a group's items
 * in the shared scales list, records the group in expandedGroups and notifies the adapter.
 * openResultPage builds the web address for one result and opens it in WebActivity under the
 * report header.
 */
package com.valtatia.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.R;
import com.valtatia.consult.adapter.ScaleListAdapter;
import com.valtatia.consult.api.ApiEndpoint;
import com.valtatia.consult.entity.ScaleEntity;
import com.valtatia.consult.widget.AllHeadView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DangAnActivity extends BaseActivity {

    private AllHeadView headView;

    RecyclerView recyclerView;

    List<ScaleEntity> scales;
    /**
     * Items per group, keyed by the group id written as a string.
     */
    Map<String, List<ScaleEntity>> scaleGroups;
    ScaleListAdapter scaleAdapter;
    /**
     * Ids, as strings, of the groups whose items are currently inside scales.
     */
    private List<String> expandedGroups;

    private int userId;

    private void loadScales() {
        showLoading(getString(R.string.progress_loading_dangan));
        requestManager.request(apiRequests.getBaseInfo(userId), new DangAnLoadCallback(this));
    }

    /**
     * The URL is the base, the DANGAN_RESULT path and "?json=" followed by a JSON object. Result
     * id 42 gives the suffix ?json={"resultId":42}, its value URL-encoded (UTF-8) as the API calls do.
     */
    public void openResultPage(int resultId) {

        StringBuffer url = new StringBuffer();
        // The server base comes from the consult.server system property, with a fixed default when
        // it is unset.
        url.append(System.getProperty("consult.server", "http://www.service.example:80"));
        url.append(ApiEndpoint.DANGAN_RESULT.getPath());

        JSONObject params = new JSONObject();
        params.put("resultId", resultId);
        try {
            url.append("?json=").append(URLEncoder.encode(params.toJSONString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("head", getString(R.string.header_report));
        intent.putExtra("url", url.toString());
        startActivity(intent);

    }

    @Override
    public void readArguments(Bundle bundle) {

        // Intent extras must be present. "userid" comes as an int (booking) or a String (question).
        userId = Integer.parseInt(String.valueOf(getIntent().getExtras().get("userid")));
        expandedGroups = new ArrayList<>();
    }

    /**
     * expandedGroups and scaleGroups are keyed by groupId; groupIndex is the group's current
     * position. groupId must have an entry in scaleGroups. Returns true after a collapse and
     * false after an expand.
     */
    public boolean toggleGroup(int groupIndex, int groupId) {

        List<ScaleEntity> currItems = scaleGroups.get(String.valueOf(groupId));
        boolean collapsed;

        if (expandedGroups.contains(String.valueOf(groupId))) {
            // removeAll drops every element equal to any item of the group, wherever it sits in
            // the list.
            scales.removeAll(currItems);
            expandedGroups.remove(String.valueOf(groupId));
            scaleAdapter.notifyItemRangeRemoved(groupIndex + 1, currItems.size());
            collapsed = true;
        } else {
            scales.addAll(groupIndex, currItems);
            expandedGroups.add(String.valueOf(groupId));
            scaleAdapter.notifyItemRangeInserted(groupIndex + 1, currItems.size());
            collapsed = false;
        }

        return collapsed;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_dangan);
    }

    @Override
    public void findViews() {
        headView = findViewById(R.id.dangan_header);
        recyclerView = findViewById(R.id.dangan_recycler);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.header_scale));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadScales();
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
        com.b.a.f.b(getString(R.string.header_scale));
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(R.string.header_scale));
    }
}
