package com.valtatia.consult.adapter;

import android.view.View;

import com.valtatia.consult.activity.ScheduleSetActivity;
import com.valtatia.consult.entity.ScheduleEntity;

/**
 * Note: Schedule item click listener.
 */
class ScheduleItemClickListener implements View.OnClickListener {

    final ScheduleAdapter adapter;

    final ScheduleItemHolder holder;

    final ScheduleEntity entity;

    ScheduleItemClickListener(ScheduleAdapter adapter, ScheduleItemHolder holder, ScheduleEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    /**
     * Passes the holder's adapter position and the bound entity to the host. The cast throws unless the context
     * is a ScheduleSetActivity.
     */
    @Override
    public void onClick(View view) {
        ((ScheduleSetActivity) adapter.context).onScheduleSelected(holder.getAdapterPosition(), entity);
    }
}
