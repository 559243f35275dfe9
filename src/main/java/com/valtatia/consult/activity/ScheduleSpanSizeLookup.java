package com.valtatia.consult.activity;

import android.support.v7.widget.GridLayoutManager;

class ScheduleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final ScheduleSetActivity activity;
    final GridLayoutManager layoutManager;

    ScheduleSpanSizeLookup(ScheduleSetActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Positions where hasPeriod is true take layoutManager.getSpanCount() spans. All other
        // positions take one span.
        return activity.timeAdapter.hasPeriod(position) ? layoutManager.getSpanCount() : 1;
    }

}
