/*
 * Schedule editor with a list of types (SingleChoiceAdapter) and a three-column grid of time slots
 * for the chosen day tab. Slots for a tab are requested with getDateSchedule(consultId,
 * selectedTab). onTabSelected reuses the entry already in schedulesByTab for a tab and otherwise
 * hides the grid and requests it. Tapping a slot records it in selectedSchedules and opens
 * ScheduleDialog with the selected type name, and the dialog's save button refreshes that row. The
 * header save button sends every recorded slot in one commitDateSchedule request.
 */
package com.valtatia.consult.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.R;
import com.valtatia.consult.adapter.ScheduleAdapter;
import com.valtatia.consult.adapter.SingleChoiceAdapter;
import com.valtatia.consult.entity.ScheduleEntity;
import com.valtatia.consult.helper.ToastUtils;
import com.valtatia.consult.widget.AllHeadView;
import com.valtatia.consult.widget.DividerDecoration;
import com.valtatia.consult.widget.ScheduleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleSetActivity extends BaseActivity {
    private AllHeadView headView;
    private RecyclerView typeList;
    RecyclerView timeList;

    private SingleChoiceAdapter typeAdapter;
    ScheduleAdapter timeAdapter;
    private ScheduleDialog scheduleDialog;

    /**
     * Day number sent to the server and used as the schedulesByTab key; starts at 2, the value
     * onTabSelected gives for index 0.
     */
    int selectedTab;
    private int selectedPosition;
    /**
     * Slots per day number; onTabSelected uses an existing entry instead of requesting again.
     */
    Map<Integer, List<ScheduleEntity>> schedulesByTab;
    List<ScheduleEntity> dayEntries;
    /**
     * Slots touched in this session across all tabs, kept without duplicates; saveSchedules sends
     * only these.
     */
    private List<ScheduleEntity> selectedSchedules;

    private long consultId;
    boolean hasConsultDate;

    private void loadSchedules() {
        showLoading(getString(R.string.data_status));
        // Requests the slots for the current selectedTab, so callers set selectedTab first.
        requestManager.request(apiRequests.getDateSchedule(consultId, selectedTab), new ScheduleListCallback(this));
    }

    @Override public void readArguments(Bundle savedInstanceState) {
        consultId = preferences.getLong("consultid");
        hasConsultDate = preferences.getBoolean("consultdate");
        selectedTab = 2;

        schedulesByTab = new HashMap<>();
        selectedSchedules = new ArrayList<>();

        scheduleDialog = new ScheduleDialog(this);
    }

    @Override public void initLayout() {
        setContentView(R.layout.activity_schedule_set);
    }

    @Override public void findViews() {
        headView = findViewById(R.id.schedule_set_head);
        typeList = findViewById(R.id.type_view);
        timeList = findViewById(R.id.time_view);

        scheduleDialog.setView(LayoutInflater.from(this).inflate(R.layout.dialog_plan_desc, null));
    }

    @Override public void bindData() {
        headView.setContent(getString(R.string.plan_title));
        headView.setRightText(getString(R.string.plan_save));

        typeList.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration divider = new DividerDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line));
        typeList.addItemDecoration(divider);

        typeAdapter = new SingleChoiceAdapter(this);
        typeList.setAdapter(typeAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        timeList.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new ScheduleSpanSizeLookup(this, layoutManager));

        loadSchedules();
    }

    @Override public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.save_btn:
                saveSchedules();
                break;
            case R.id.save_btn2:
                scheduleDialog.dismiss();
                // selectedPosition was stored by onScheduleSelected; only that row is notified,
                // with the "time update" payload.
                timeAdapter.notifyItemChanged(selectedPosition, "time update");
                break;
        }
    }

    public void onTabSelected(int index) {
        // 列表位置换算为日期编号
        selectedTab = index == 6 ? 1 : index + 2;
        if (schedulesByTab.containsKey(selectedTab)) {
            timeList.setVisibility(View.VISIBLE);

            dayEntries = schedulesByTab.get(selectedTab);
            // A new adapter is built on every switch to a held tab; dayEntries is the same list
            // object held in the map, not a copy.
            timeAdapter = new ScheduleAdapter(ScheduleSetActivity.this, dayEntries);
            timeList.setAdapter(timeAdapter);
        } else {
            timeList.setVisibility(View.GONE);

            // selectedTab was already updated above, so loadSchedules asks for the newly chosen
            // day.
            loadSchedules();
        }
    }

    public void onScheduleSelected(int position, ScheduleEntity entity) {
        selectedPosition = position;
        // contains relies on ScheduleEntity.equals, so tapping the same slot twice keeps one
        // entry.
        if (selectedSchedules.contains(entity) == false) selectedSchedules.add(entity);

        scheduleDialog.show(typeAdapter.getSelectedName(), entity);
    }

    private void saveSchedules() {
        // With nothing selected only a toast is shown and no request is sent.
        if (selectedSchedules.isEmpty()) ToastUtils.showToast(getString(R.string.plan_setting_empty));
        else {
            JSONArray array = new JSONArray();
            for (ScheduleEntity entity : selectedSchedules) {
                JSONObject item = new JSONObject();
                item.put("id", entity.getId());
                item.put("status", entity.getStatus());
                // workType is added only for a non-zero status; for status 0 the item carries just
                // id and status.
                if (entity.getStatus() != 0) item.put("workType", entity.getWorkType());
                array.add(item);
            }

            showProgress(getString(R.string.init));
            requestManager.request(apiRequests.commitDateSchedule(consultId, array), new ScheduleSaveCallback(this));
        }
    }
}
