/*
 * Toggles one work type on tap by flipping the row's check icon and adding or removing the code in
 * the adapter's shared selectedTypes list.
 */
package com.valtatia.consult.adapter;

import android.view.View;
import android.widget.ImageView;

class WorkTypeClickListener implements View.OnClickListener {
    final WorkTypeAdapter adapter;
    final Integer type;

    WorkTypeClickListener(WorkTypeAdapter adapter, Integer type) {
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        ImageView iv = view.findViewById(2131558852);
        // The icon's current visibility is the selection state. Because type is an Integer,
        // remove(Object) deletes that value, not the element at that index.
        if (iv.isShown()) {
            iv.setVisibility(View.GONE);
            adapter.selectedTypes.remove(type);
        } else {
            iv.setVisibility(View.VISIBLE);
            adapter.selectedTypes.add(type);
        }
    }
}
