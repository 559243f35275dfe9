/*
 * Holds the single text view of a schedule header row, which ScheduleAdapter fills with the
 * entry's period string. Header rows get no click listener.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtatia.consult.R;

/**
 * Note: Schedule header view holder.
 */
public class ScheduleHeaderHolder extends RecyclerView.ViewHolder {

    final ScheduleAdapter adapter;

    TextView periodText;

    public ScheduleHeaderHolder(ScheduleAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.periodText = itemView.findViewById(R.id.schedule_title_text);
    }
}
