/*
 * Holds the views of one symptom row, found once at inflation: the container that takes the click,
 * the name text and the check icon that SymptomAdapter shows only on the selected row.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatia.consult.R;

/**
 * Note: symptom selector view holder.
 */
public class SymptomHolder extends RecyclerView.ViewHolder {

    final SymptomAdapter adapter;

    LinearLayout container;

    TextView nameText;

    ImageView checkIcon;

    public SymptomHolder(SymptomAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        container = itemView.findViewById(R.id.symptom_item_container);
        nameText = itemView.findViewById(R.id.symptom_name_text);
        checkIcon = itemView.findViewById(R.id.symptom_check_image);
    }
}
