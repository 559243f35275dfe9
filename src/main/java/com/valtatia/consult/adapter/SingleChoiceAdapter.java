/*
 * Shows the schedule tab titles from a string array resource as a single-choice list, where the
 * row at selectedIndex is marked selected. SingleChoiceClickListener changes selectedIndex and
 * rebinds all rows.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valtatia.consult.R;

/**
 * Note: Schedule single choice adapter.
 */
public class SingleChoiceAdapter extends RecyclerView.Adapter {

    Context context;

    private String[] names;
    private String selectedName;

    /**
     * Starts at 0, so the first title is selected before any click.
     */
    int selectedIndex = 0;

    public SingleChoiceAdapter(Context context) {
        this.context = context;
        names = this.context.getResources().getStringArray(R.array.schedule_tab_titles);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public SingleChoiceHolder createItemHolder(ViewGroup parent, int viewType) {
        return new SingleChoiceHolder(this, LayoutInflater.from(context).inflate(R.layout.list_schedule_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((SingleChoiceHolder) holder, position);
    }

    public void bindItemHolder(SingleChoiceHolder holder, int position) {
        holder.label.setText(names[position]);

        if (position == selectedIndex) {
            holder.container.setSelected(true);
            // selectedName is set only here, as a side effect of binding the selected row, so
            // getSelectedName returns null until that row has been bound at least once.
            selectedName = names[position];
        } else {
            // Both branches set the state because a recycled holder may still be marked selected.
            holder.container.setSelected(false);
        }

        holder.container.setOnClickListener(new SingleChoiceClickListener(this, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public String getSelectedName() {
        return selectedName;
    }
}
