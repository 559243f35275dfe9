/*
 * Toggles one field's selection when its button is tapped. It updates the adapter's selectedIds
 * list, then either flips this button alone or rebinds the whole list so enabled states follow the
 * limit.
 */
package com.valtatia.consult.adapter;

import android.view.View;
import android.widget.Button;

import com.valtatia.consult.entity.FieldEntity;

class FieldClickListener implements View.OnClickListener {

    final FieldAdapter adapter;
    final FieldEntity entity;

    FieldClickListener(FieldAdapter adapter, FieldEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Button button = (Button) v;
        if (button.isSelected()) {
            // The Object cast makes remove take the id as a value. With a plain int it would
            // remove by index, so id 7 would mean the eighth entry.
            adapter.selectedIds.remove((Object)entity.getId());
            // Crossing the limit in either direction (3 to 2, or 2 to 3) goes through notifyDataSetChanged().
            // Otherwise only this button's selected state is flipped.
            if (adapter.selectedIds.size() == 2) {
                adapter.notifyDataSetChanged();
            } else {
                button.setSelected(false);
            }
        } else {
            adapter.selectedIds.add(entity.getId());
            if (adapter.selectedIds.size() == 3) {
                adapter.notifyDataSetChanged();
            } else {
                button.setSelected(true);
            }
        }
    }
}
