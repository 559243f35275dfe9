/*
 * Shows selectable fields as buttons and tracks the ids of the selected ones in selectedIds. That
 * list is shared with FieldClickListener, which changes it on taps. The constructor seeds the list
 * from fields whose status is 1, and bindField derives each button's selected and enabled state
 * from it. getSelectedIds returns that same list, not a copy, so it reflects later taps.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.consult.R;
import com.valtatia.consult.entity.FieldEntity;

import java.util.ArrayList;
import java.util.List;

public class FieldAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FieldEntity> fields;
    /**
     * Holds ids, not positions, in the order they were selected.
     */
    List<Integer> selectedIds;

    public FieldAdapter(Context context, List<FieldEntity> fields) {
        this.context = context;
        this.fields = fields;
        selectedIds = new ArrayList<>();
        for (FieldEntity entity : fields) {
            if (entity.getStatus() == 1) {
                selectedIds.add(entity.getId());
            }
        }
    }

    @Override
    public int getItemCount() {
        return fields.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public FieldViewHolder createItemHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_field,
                parent, false);
        return new FieldViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindField((FieldViewHolder)holder, position);
    }

    // At most three fields can be selected; the other buttons are disabled once the limit is reached
    public void bindField(FieldViewHolder holder, int position) {
        FieldEntity entity = fields.get(position);
        // A selected button is always enabled, so it can still be tapped to deselect.
        if (selectedIds.contains(entity.getId())) {
            holder.button.setSelected(true);
            holder.button.setEnabled(true);
        } else {
            holder.button.setSelected(false);
            // Example: with ids 4, 7 and 9 selected, every other field's button is disabled; with
            // only 4 and 7 selected, all buttons stay enabled.
            if (selectedIds.size() == 3) {
                holder.button.setEnabled(false);
            } else {
                holder.button.setEnabled(true);
            }
        }
        holder.button.setText(entity.getName());
        holder.button.setOnClickListener(new FieldClickListener(this, entity));
    }

    public List<Integer> getSelectedIds() {
        return selectedIds;
    }
}
