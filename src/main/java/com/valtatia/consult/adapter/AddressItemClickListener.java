package com.valtatia.consult.adapter;

import android.view.View;

import com.valtatia.consult.activity.ServerLocationSetActivity;
import com.valtatia.consult.entity.AddressEntity;

/**
 * Note: Address item click listener.
 */
class AddressItemClickListener implements View.OnClickListener {

    final AddressAdapter adapter;

    final AddressEntity address;

    final AddressHolder holder;

    AddressItemClickListener(AddressAdapter adapter, AddressEntity address, AddressHolder holder) {
        this.adapter = adapter;
        this.address = address;
        this.holder = holder;
    }

    /**
     * Opens the editor for this address with the holder's adapter position. The context must be a
     * ServerLocationSetActivity.
     */
    @Override
    public void onClick(View view) {
        ((ServerLocationSetActivity) adapter.context).openAddressEditor(address, holder.getAdapterPosition());
    }
}
