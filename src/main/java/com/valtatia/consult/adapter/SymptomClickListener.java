/*
 * Selects the clicked symptom row and rebinds all rows so the check icon moves.
 */
package com.valtatia.consult.adapter;

import android.view.View;

/**
 * Note: Symptom item click listener.
 */
class SymptomClickListener implements View.OnClickListener {

    final SymptomAdapter adapter;

    final SymptomHolder holder;

    SymptomClickListener(SymptomAdapter symptomAdapter, SymptomHolder symptomHolder) {
        adapter = symptomAdapter;
        holder = symptomHolder;
    }

    @Override
    public void onClick(View view) {
        // Clicking the row that is already selected does nothing, so a selection can move but is
        // never cleared this way.
        if (adapter.selectedPosition != holder.getAdapterPosition()) {
            adapter.selectedPosition = holder.getAdapterPosition();
            adapter.notifyDataSetChanged();
        }
    }
}
