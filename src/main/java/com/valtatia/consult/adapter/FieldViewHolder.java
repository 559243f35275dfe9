/*
 * Holds the one button of a field row, looked up once at creation; FieldAdapter sets its text,
 * state and click listener on each bind.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.valtatia.consult.R;

public class FieldViewHolder extends RecyclerView.ViewHolder {

    // 领域名称
    Button button;

    final FieldAdapter adapter;

    public FieldViewHolder(FieldAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        button = itemView.findViewById(R.id.field_button);
    }
}
