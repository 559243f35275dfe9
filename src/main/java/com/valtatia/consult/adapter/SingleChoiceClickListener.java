/*
 * Moves the single choice to the clicked row and tells the ScheduleSetActivity host the new index.
 */
package com.valtatia.consult.adapter;

import android.view.View;

import com.valtatia.consult.activity.ScheduleSetActivity;

/**
 * Note: Single choice onclick listener.
 */
class SingleChoiceClickListener implements View.OnClickListener {

    final SingleChoiceAdapter adapter;

    final SingleChoiceHolder holder;

    SingleChoiceClickListener(SingleChoiceAdapter adapter, SingleChoiceHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Clicking the row that is already selected does nothing, so the host hears only of real
        // changes. notifyDataSetChanged rebinds every row to move the selected state.
        if (adapter.selectedIndex != holder.getAdapterPosition()) {
            adapter.selectedIndex = holder.getAdapterPosition();
            adapter.notifyDataSetChanged();

            ((ScheduleSetActivity) adapter.context).onTabSelected(adapter.selectedIndex);
        }
    }
}
