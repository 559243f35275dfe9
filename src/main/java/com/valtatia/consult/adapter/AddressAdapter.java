/*
 * Binds address rows for a list whose shared context, items and inflater come from
 * BaseListAdapter. View type 0 gets an address row, and other view types and holders go to the
 * superclass. Each full bind attaches fresh listeners for editing and deleting the bound entity.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valtatia.consult.R;
import com.valtatia.consult.entity.AddressEntity;

import java.util.List;

/**
 * Note: Address list adapter.
 */
public class AddressAdapter extends BaseListAdapter {

    public AddressAdapter(Context context, List<AddressEntity> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddressHolder) {
            AddressHolder addressHolder = (AddressHolder) holder;
            AddressEntity entity = (AddressEntity) items.get(position);

            addressHolder.addressText.setText(entity.getAddress());
            // The listeners read the holder's adapter position at click time, not this position,
            // so they stay correct after rows above are removed.
            addressHolder.addressText.setOnClickListener(new AddressItemClickListener(this, entity, addressHolder));
            addressHolder.deleteButton.setOnClickListener(new AddressDeleteClickListener(this, addressHolder, entity));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A non-empty payload only refreshes the address text, and the listeners from the last
        // full bind stay attached. An empty payload runs the full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            AddressHolder addressHolder = (AddressHolder) holder;
            AddressEntity entity = (AddressEntity) items.get(position);

            addressHolder.addressText.setText(entity.getAddress());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new AddressHolder(this, inflater.inflate(R.layout.list_address_item, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
