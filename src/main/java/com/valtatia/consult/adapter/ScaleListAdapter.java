/*
 * Shows a header followed by scale entries for DangAnActivity: position 0 is the header with the
 * given title and subtitle, and position n maps to scales.get(n - 1). Each entry is drawn as a
 * selectable scale row or as a dated result row depending on isScale. Both kinds route taps back
 * to the activity through small listener classes.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.consult.activity.DangAnActivity;
import com.valtatia.consult.entity.ScaleEntity;
import com.valtatia.consult.helper.DateFormatter;

import java.util.List;

public class ScaleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Package-visible so that the click listeners can call back. The constructor casts the
     * context, so any other Context throws ClassCastException.
     */
    DangAnActivity activity;
    private String headerTitle;
    private String headerSubtitle;
    private List<ScaleEntity> scales;

    public ScaleListAdapter(Context context, String title, String subtitle, List<ScaleEntity> scales) {
        activity = (DangAnActivity) context;
        inflater = LayoutInflater.from(context);
        headerTitle = title;
        headerSubtitle = subtitle;
        this.scales = scales;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty scales list still shows the header.
        return scales.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.titleView.setText(headerTitle);
            headerHolder.subtitleView.setText(headerSubtitle);
        } else if (holder instanceof ScaleViewHolder) {
            final ScaleViewHolder scaleHolder = (ScaleViewHolder) holder;
            // Offset by one for the header: with scales [A, B], position 1 binds A and position 2
            // binds B.
            final ScaleEntity scale = scales.get(position - 1);
            // Only a scale row at position 1 shows the section label; other positions hide it
            // explicitly, because holders are recycled.
            if (position == 1) {
                scaleHolder.headerLabel.setVisibility(View.VISIBLE);
            } else {
                scaleHolder.headerLabel.setVisibility(View.GONE);
            }
            scaleHolder.nameView.setText(scale.getScaleName());
            scaleHolder.layout.setOnClickListener(new ScaleClickListener(this, scaleHolder, scale));
        } else {
            // Any holder that is neither a header nor a scale row is taken as a result row.
            final ResultViewHolder resultHolder = (ResultViewHolder) holder;
            final ScaleEntity result = scales.get(position - 1);
            resultHolder.dateView.setText(DateFormatter.formatDate(result.getCreateTime()));
            resultHolder.layout.setOnClickListener(new ScaleResultClickListener(this, result));
        }
    }

    /**
     * Example: scales [scale, result] give types 0, 1 and 2 for positions 0, 1 and 2.
     */
    @Override
    public int getItemViewType(int position) {
        // 0 : HEADER,  1: scale, 2: result
        return position == 0 ?
                0 : scales.get(position - 1).isScale() ?
                1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each type inflates its own layout; any type other than 0 or 1 is built as a result row.
        return viewType == 0 ? new HeaderViewHolder(this, inflater.inflate(2130903126, viewGroup, false)) :
                viewType == 1 ? new ScaleViewHolder(this, inflater.inflate(2130903127, viewGroup, false)) :
                        new ResultViewHolder(this, inflater.inflate(2130903128, viewGroup, false));
    }
}
