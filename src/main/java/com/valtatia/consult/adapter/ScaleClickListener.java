/*
 * Toggles a scale row's selection through DangAnActivity.toggleGroup and sets the row's check icon
 * from the returned state.
 */
package com.valtatia.consult.adapter;

import android.view.View;

import com.valtatia.consult.entity.ScaleEntity;

class ScaleClickListener implements View.OnClickListener {
    final ScaleListAdapter adapter;
    final ScaleViewHolder holder;
    final ScaleEntity entity;

    ScaleClickListener(ScaleListAdapter adapter, ScaleViewHolder holder, ScaleEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, while the scale id comes from the entity captured at
        // bind; true and false each pick their own check drawable.
        if (adapter.activity.toggleGroup(holder.getAdapterPosition(), entity.getScaleId())) {
            holder.checkIcon.setImageResource(2130837676);
        } else {
            holder.checkIcon.setImageResource(2130837677);
        }
    }
}
