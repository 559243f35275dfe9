/*
 * Lists cities with an alphabetical index letter shown above the first city of each letter. The
 * caller supplies letterPositions, which maps each uppercase initial of a city's pinyin to the
 * adapter position of that letter's first city, so the cities must be ordered to match it. Every
 * row uses the same holder type, and tapping a name returns it through CityIndexClickListener.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.consult.R;
import com.valtatia.consult.entity.CityEntity;

import java.util.List;
import java.util.Map;

public class CityIndexAdapter extends RecyclerView.Adapter {

    Context context;
    private List<CityEntity> cities;
    private Map<String, Integer> letterPositions;

    public CityIndexAdapter(Context context, List<CityEntity> cities, Map<String, Integer> letterPositions) {
        this.context = context;
        this.cities = cities;
        this.letterPositions = letterPositions;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public CityIndexViewHolder createItemHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_city_index,
                parent, false);
        return new CityIndexViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCity((CityIndexViewHolder)holder, position);
    }

    // The index letter is only shown on the first city of each letter group
    public void bindCity(CityIndexViewHolder holder, int position) {
        CityEntity city = cities.get(position);
        holder.nameView.setText(city.getName());
        // Uppercasing keeps the key matching the map whatever the pinyin's case, so "beijing"
        // looks up "B".
        String letter = String.valueOf(city.getPinyin().charAt(0)).toUpperCase();
        // Every initial must be a key in the map; a missing one yields null, and unboxing it
        // throws NullPointerException.
        int letterPos = letterPositions.get(letter);
        // Example: at positions 0, 1 and 2 are cities with pinyin anqing, anshan and beijing, and
        // the map holds A to 0 and B to 2. Positions 0 and 2 show a letter and position 1 hides
        // it.
        if (letterPos == position) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(letter);
        } else {
            holder.letterView.setVisibility(View.GONE);
        }
        holder.nameView.setOnClickListener(new CityIndexClickListener(this, city));
    }
}
