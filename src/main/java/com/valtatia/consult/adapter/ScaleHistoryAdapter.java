/*
 * Draws the list it is given against the read-id list it is given. LoadHistoryTask passes the
 * activity's own lists, so entries the activity adds, clears or marks read show after
 * notifyDataSetChanged.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.entity.ScaleHistoryEntity;
import com.valtatia.consult.helper.DateFormatter;

import java.util.List;

/**
 * One row per past result: date, conclusion, and whether its id is among the read ids.
 */
public class ScaleHistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ScaleHistoryEntity> items;
    private List<String> readIds;

    public ScaleHistoryAdapter(Context context, List<ScaleHistoryEntity> items, List<String> readIds) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.readIds = readIds;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The record's own id is used rather than the position, so an id stays with its result
        // when the list is refilled.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Date, conclusion and state are all rewritten below, so a reused row shows no old values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_scale_history, parent, false);
        }
        ScaleHistoryEntity item = items.get(position);
        // readIds holds strings, so the int id is compared as decimal text; id 42 matches "42".
        boolean read = readIds.contains(Integer.toString(item.getId()));
        ((TextView) convertView.findViewById(R.id.history_date)).setText(DateFormatter.formatDate(item.getCreateTime()));
        ((TextView) convertView.findViewById(R.id.history_conclusion)).setText(item.getConclusion());
        TextView stateView = convertView.findViewById(R.id.history_state);
        stateView.setText(read ? R.string.history_read : R.string.history_unread);
        stateView.setEnabled(!read);
        return convertView;
    }
}
