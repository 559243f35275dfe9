/*
 * Holds the views of one schedule item row: the clickable container, the begin time text and the
 * four squares that ScheduleAdapter colors by status and work type.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.widget.SquareTextView;

/**
 * Note: Schedule item view holder.
 */
public class ScheduleItemHolder extends RecyclerView.ViewHolder {

    final ScheduleAdapter adapter;

    LinearLayout container;

    TextView squareOne, squareTwo, squareThree, squareFour, beginTimeText;

    public ScheduleItemHolder(ScheduleAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        container = itemView.findViewById(R.id.schedule_info_container);
        // The casts throw ClassCastException if the layout holds anything but a SquareTextView
        // under these ids. The fields need only a TextView, which SquareTextView extends.
        squareOne = (SquareTextView) itemView.findViewById(R.id.schedule_square_one);
        squareTwo = (SquareTextView) itemView.findViewById(R.id.schedule_square_two);
        squareThree = (SquareTextView) itemView.findViewById(R.id.schedule_square_three);
        squareFour = (SquareTextView) itemView.findViewById(R.id.schedule_square_four);
        beginTimeText = itemView.findViewById(R.id.schedule_begin_text);
    }
}
