/*
 * Holds the letter and name text views of one index row, looked up once when the holder is created
 * so every bind can reuse them, along with the creating adapter.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtatia.consult.R;

public class CityIndexViewHolder extends RecyclerView.ViewHolder {

    // 索引字母
    TextView letterView;
    // 城市名称
    TextView nameView;

    final CityIndexAdapter adapter;

    public CityIndexViewHolder(CityIndexAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        letterView = itemView.findViewById(R.id.city_index_letter);
        nameView = itemView.findViewById(2131558826);
    }
}
