/*
 * Lists cities by name on top of BaseListAdapter, which supplies the footer and empty rows. Item
 * positions map straight onto the items with no offset, and tapping a name passes it back through
 * CityClickListener.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.consult.R;
import com.valtatia.consult.entity.BaseEntity;
import com.valtatia.consult.entity.CityEntity;

import java.util.List;

public class CityAdapter extends BaseListAdapter {

    public CityAdapter(Context context, List<? extends BaseEntity> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CityViewHolder) {
            // Items must be CityEntity instances, since the list is only typed as BaseEntity and
            // the cast throws otherwise.
            CityEntity city = (CityEntity) items.get(position);
            CityViewHolder cityHolder = (CityViewHolder)holder;
            cityHolder.nameView.setText(city.getName());
            cityHolder.nameView.setOnClickListener(new CityClickListener(this, city));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 is built here; footer and empty types come from the base.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.list_item_city, parent, false);
            return new CityViewHolder(this, view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
