package com.valtatia.consult.adapter;

import android.view.View;

/**
 * Note: Listener for item click.
 */
class ItemCallbackClickListener implements View.OnClickListener {

    final ConsultRecordAdapter adapter;

    final DoctorInfoHolder holder;

    ItemCallbackClickListener(ConsultRecordAdapter consultRecordAdapter, DoctorInfoHolder doctorInfoHolder) {
        adapter = consultRecordAdapter;
        holder = doctorInfoHolder;
    }

    @Override
    public void onClick(View view) {
        // Forwards the holder's adapter position to the adapter's listener. That listener must be set before
        // any row is clicked.
        adapter.listener.onItemSelected(holder.getAdapterPosition());
    }
}
