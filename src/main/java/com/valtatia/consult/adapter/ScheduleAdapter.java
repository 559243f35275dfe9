/*
 * Draws a schedule as a flat list. Entries with a non-empty period string become header rows
 * showing that period, and all others become item rows showing a begin time and four colored
 * squares. getItemViewType uses hasPeriod to pick the row type, and onCreateViewHolder inflates
 * the matching layout. Item rows are clickable and report their entry to a ScheduleSetActivity
 * host, and payload binds repaint only the squares.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valtatia.consult.R;
import com.valtatia.consult.entity.ScheduleEntity;

import java.util.List;

/**
 * Note: 生成排班列表
 */
public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    private List<ScheduleEntity> items;
    private LayoutInflater inflater;
    /**
     * Index 0 is the color of an unmarked square, and indexes 1 to 4 are the colors of squares one
     * to four when marked.
     */
    private int[] colors;

    public ScheduleAdapter(Context context, List<ScheduleEntity> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
        colors = new int[] {
                0xffdbe2ef,
                0xff20bbee,
                0xff528ffd,
                0xff7f85f8,
                0xff009fff
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScheduleEntity entity = items.get(position);

        if (holder instanceof ScheduleHeaderHolder) {
            ScheduleHeaderHolder headerHolder = (ScheduleHeaderHolder) holder;
            headerHolder.periodText.setText(entity.getPeriodStr());
        } else {
            ScheduleItemHolder itemHolder = (ScheduleItemHolder) holder;

            itemHolder.beginTimeText.setText(entity.getBeginTime());

            // Status 0 leaves all four squares in colors[0] whatever the work type.
            if (entity.getStatus() == 0) {
                itemHolder.squareOne.setBackgroundColor(colors[0]);
                itemHolder.squareTwo.setBackgroundColor(colors[0]);
                itemHolder.squareThree.setBackgroundColor(colors[0]);
                itemHolder.squareFour.setBackgroundColor(colors[0]);
            } else {
                // Each square tests for one digit in the work type string by substring match:
                // square one for 3, two for 1, three for 2 and four for 4. For example, status 1
                // with work type "3,4" paints square one colors[1], squares two and three
                // colors[0] and square four colors[4]. Every branch sets a color because recycled
                // holders keep the previous row's colors.
                if (entity.getWorkType().contains(String.valueOf(3))) {
                    itemHolder.squareOne.setBackgroundColor(colors[1]);
                } else {
                    itemHolder.squareOne.setBackgroundColor(colors[0]);
                }
                if (entity.getWorkType().contains(String.valueOf(1))) {
                    itemHolder.squareTwo.setBackgroundColor(colors[2]);
                } else {
                    itemHolder.squareTwo.setBackgroundColor(colors[0]);
                }
                if (entity.getWorkType().contains(String.valueOf(2))) {
                    itemHolder.squareThree.setBackgroundColor(colors[3]);
                } else {
                    itemHolder.squareThree.setBackgroundColor(colors[0]);
                }
                if (entity.getWorkType().contains(String.valueOf(4))) {
                    itemHolder.squareFour.setBackgroundColor(colors[4]);
                } else {
                    itemHolder.squareFour.setBackgroundColor(colors[0]);
                }
            }

            // Only item rows get a listener, so header rows are not clickable.
            itemHolder.container.setOnClickListener(new ScheduleItemClickListener(this, itemHolder, entity));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        // A non-empty payload repaints only the four squares, with the same rules as a full bind,
        // and keeps the begin time and listener. An empty payload runs the full bind.
        if (!payloads.isEmpty()) {
            ScheduleEntity entity = items.get(position);
            ScheduleItemHolder holder = (ScheduleItemHolder) viewHolder;

            if (entity.getStatus() == 0) {
                holder.squareOne.setBackgroundColor(colors[0]);
                holder.squareTwo.setBackgroundColor(colors[0]);
                holder.squareThree.setBackgroundColor(colors[0]);
                holder.squareFour.setBackgroundColor(colors[0]);
            } else {
                if (entity.getWorkType().contains(String.valueOf(3))) {
                    holder.squareOne.setBackgroundColor(colors[1]);
                } else {
                    holder.squareOne.setBackgroundColor(colors[0]);
                }
                if (entity.getWorkType().contains(String.valueOf(1))) {
                    holder.squareTwo.setBackgroundColor(colors[2]);
                } else {
                    holder.squareTwo.setBackgroundColor(colors[0]);
                }
                if (entity.getWorkType().contains(String.valueOf(2))) {
                    holder.squareThree.setBackgroundColor(colors[3]);
                } else {
                    holder.squareThree.setBackgroundColor(colors[0]);
                }
                if (entity.getWorkType().contains(String.valueOf(4))) {
                    holder.squareFour.setBackgroundColor(colors[4]);
                } else {
                    holder.squareFour.setBackgroundColor(colors[0]);
                }
            }
        } else onBindViewHolder(viewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a header row and type 0 an item row, and onCreateViewHolder relies on these
        // two values.
        if (hasPeriod(position)) return 1;

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ScheduleHeaderHolder(this, inflater.inflate(R.layout.list_schedule_row_header, parent, false));
        }
        return new ScheduleItemHolder(this, inflater.inflate(R.layout.list_schedule_row_item, parent, false));
    }

    public boolean hasPeriod(int position) {
        // TextUtils.isEmpty is true for both null and "", so either one makes the entry an item
        // row.
        if (TextUtils.isEmpty(items.get(position).getPeriodStr())) {
            return false;
        }

        return true;
    }
}
