/*
 * Holds the icon, title, mobile, amount and time views of one income row. They are looked up once
 * at construction, so IncomeListAdapter's binds reuse them instead of searching the view tree each
 * time.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class IncomeViewHolder extends RecyclerView.ViewHolder {

    final IncomeListAdapter adapter;

    public IncomeViewHolder(IncomeListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        icon = view.findViewById(2131558820);
        titleView = view.findViewById(2131558821);
        mobileView = view.findViewById(2131558822);
        amountView = view.findViewById(2131558823);
        timeView = view.findViewById(2131558824);
    }

    ImageView icon;
    TextView titleView;
    TextView mobileView;
    TextView amountView;
    TextView timeView;
}
