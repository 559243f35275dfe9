/*
 * Presents four fixed work types as a checklist built from a ScheduleEntity, whose comma-separated
 * work type codes seed the initial selection. Each row maps its position to a code, shows a check
 * icon if that code is selected, and gets a WorkTypeClickListener that edits the shared
 * selectedTypes list directly. getSelectedWorkTypes turns the list back into a string, and
 * clearSelection empties it and rebinds.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.consult.entity.ScheduleEntity;

import java.util.ArrayList;
import java.util.List;

public class WorkTypeAdapter extends RecyclerView.Adapter {

    private Context context;
    private String[] workTypeNames;
    private ScheduleEntity schedule;
    /**
     * Shared with WorkTypeClickListener, which adds and removes codes; the order follows the
     * initial string and then the order of taps.
     */
    List<Integer> selectedTypes;

    public WorkTypeAdapter(Context context, ScheduleEntity schedule) {
        this.context = context;
        this.schedule = schedule;
        this.workTypeNames = context.getResources().getStringArray(2131492865);
        selectedTypes = new ArrayList<Integer>();
        // Example: "3,1" gives [3, 1]. Each piece must parse as an integer, or Integer.valueOf
        // throws NumberFormatException. A null work type leaves the list empty.
        if (this.schedule.getWorkType() != null) {
            String[] codes = this.schedule.getWorkType().split(",");
            for (String code : codes) {
                selectedTypes.add(Integer.valueOf(code));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A fixed count, so the string array resource must hold at least four names for
        // bindHolder's lookup.
        return 4;
    }

    public IconTextHolder createHolder(ViewGroup parent, int viewType) {
        return new IconTextHolder(this, LayoutInflater.from(context).inflate(2130903145, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((IconTextHolder) holder, position);
    }

    public void bindHolder(final IconTextHolder holder, int position) {
        holder.title.setText(workTypeNames[position]);
        // row position -> work type code
        Integer type = -1;
        // Same order as BookPagerAdapter's tabs: 0 gives 3, 1 gives 1, 2 gives 2 and 3 gives 4.
        switch (position) {
            case 0:
                type = 3;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 4;
                break;
        }
        // contains compares with equals, so boxed codes parsed from the string match this code.
        if (selectedTypes.contains(type)) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        // A new listener per bind, carrying this row's code.
        holder.layout.setOnClickListener(new WorkTypeClickListener(this, type));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public void clearSelection() {
        selectedTypes.clear();
        // Rebinds every row, so all check icons are hidden.
        notifyDataSetChanged();
    }

    /**
     * Joins the codes in list order with commas and drops the trailing comma: [3, 1] gives "3,1".
     * An empty list gives null rather than an empty string.
     */
    public String getSelectedWorkTypes() {
        String type = null;
        if (selectedTypes.isEmpty()) {
            type = null;
        } else {
            StringBuffer sb = new StringBuffer();
            for (Integer code : selectedTypes) {
                sb.append(code).append(",");
            }
            type = sb.substring(0, sb.length() - 1);
        }
        return type;
    }
}
