/*
 * Holds the city name view of a CityAdapter row, found once at creation so each bind only sets the
 * text and a click listener.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtatia.consult.R;

public class CityViewHolder extends RecyclerView.ViewHolder {

    // 城市名称
    TextView nameView;

    final CityAdapter adapter;

    public CityViewHolder(CityAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = itemView.findViewById(R.id.city_name);
    }
}
