package com.valtatia.consult.adapter;

import android.view.View;

import com.valtatia.consult.activity.ServerLocationSetActivity;
import com.valtatia.consult.entity.AddressEntity;

/**
 * Note: Address delete click listener.
 */
class AddressDeleteClickListener implements View.OnClickListener {

    final AddressAdapter adapter;

    final AddressHolder holder;

    final AddressEntity address;

    AddressDeleteClickListener(AddressAdapter adapter, AddressHolder holder, AddressEntity address) {
        this.adapter = adapter;
        this.holder = holder;
        this.address = address;
    }

    @Override
    public void onClick(View view) {
        // Calls b(250) on the swipe menu first, then asks the activity to delete the address by
        // its id and the holder's adapter position.
        holder.swipeMenu.smoothCloseMenu(250);
        ((ServerLocationSetActivity) adapter.context).deleteAddress(holder.getAdapterPosition(), address.getAddressId());
    }
}
