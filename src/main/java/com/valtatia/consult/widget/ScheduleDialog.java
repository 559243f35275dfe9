package com.valtatia.consult.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.adapter.WorkTypeAdapter;
import com.valtatia.consult.entity.ScheduleEntity;

/**
 * Edits one schedule slot: the user ticks the work types offered in it, or clears them all to take
 * the slot off. The view set with setView (dialog_plan_desc) carries the save button
 * R.id.save_btn2, which calls the activity's onClick; the activity then dismisses the dialog, and
 * dismissing writes the ticked types into the slot (status 1 with the types, or status 0 with
 * none). Cancelling with the back key leaves the slot as it was.
 */
public class ScheduleDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private TextView titleText;
    private RecyclerView typeList;

    private ScheduleEntity schedule;
    private WorkTypeAdapter typeAdapter;

    public ScheduleDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setView(View view) {
        setContentView(view);
        titleText = view.findViewById(R.id.plan_desc_title);
        typeList = view.findViewById(R.id.plan_desc_types);
        typeList.setLayoutManager(new GridLayoutManager(activity, 2));
        view.findViewById(R.id.plan_desc_clear).setOnClickListener(this);
    }

    /**
     * @param dayName the day the slot belongs to, shown with the slot's begin time
     * @param schedule the slot to edit
     */
    public void show(String dayName, ScheduleEntity schedule) {
        this.schedule = schedule;
        titleText.setText(dayName + " " + schedule.getBeginTime());
        typeAdapter = new WorkTypeAdapter(activity, schedule);
        typeList.setAdapter(typeAdapter);
        show();
    }

    @Override
    public void onClick(View v) {
        // 清空：本时段不接诊
        typeAdapter.clearSelection();
    }

    @Override
    public void cancel() {
        // closed without saving
        schedule = null;
        super.cancel();
    }

    @Override
    public void dismiss() {
        if (schedule != null) {
            String workType = typeAdapter.getSelectedWorkTypes();
            schedule.setWorkType(workType);
            schedule.setStatus(workType == null ? 0 : 1);
            schedule = null;
        }
        super.dismiss();
    }
}
