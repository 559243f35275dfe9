/*
 * Tap handler for a result row that passes the bound entity's result id to
 * DangAnActivity.openResultPage.
 */
package com.valtatia.consult.adapter;

import android.view.View;

import com.valtatia.consult.entity.ScaleEntity;

class ScaleResultClickListener implements View.OnClickListener {
    final ScaleListAdapter adapter;
    final ScaleEntity entity;

    ScaleResultClickListener(ScaleListAdapter adapter, ScaleEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openResultPage(entity.getResultId());
    }
}
