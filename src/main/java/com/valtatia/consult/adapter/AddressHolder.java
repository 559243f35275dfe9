/*
 * Holds the views of one address row, looked up once when the row is inflated so binding does not
 * search the view tree again: the swipe menu that wraps the row, the address text and the delete
 * button, plus the owning adapter.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.valtatia.consult.R;

/**
 * Note: Address view holder.
 */
public class AddressHolder extends RecyclerView.ViewHolder {

    final AddressAdapter adapter;

    SwipeHorizontalMenuLayout swipeMenu;

    TextView addressText;

    Button deleteButton;

    public AddressHolder(AddressAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        swipeMenu = itemView.findViewById(R.id.address_swipe_menu_layout);
        addressText = itemView.findViewById(R.id.address_text);
        deleteButton = itemView.findViewById(R.id.address_delete_button);
    }
}
