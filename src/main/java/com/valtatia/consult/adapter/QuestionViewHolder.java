/*
 * Caches the container, avatar, symptom type, status, time, content and unread-count views of one
 * question row; all are found once, at construction. QuestionListAdapter fills them on each bind.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatia.consult.widget.CircleImageView;

public class QuestionViewHolder extends RecyclerView.ViewHolder {

    final QuestionListAdapter adapter;

    public QuestionViewHolder(QuestionListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        layout = view.findViewById(2131558841);
        avatar = view.findViewById(2131558842);
        symptomTypeView = view.findViewById(2131558844);
        statusView = view.findViewById(2131558845);
        timeView = view.findViewById(2131558843);
        contentView = view.findViewById(2131558846);
        unreadView = view.findViewById(2131558847);
    }

    /**
     * Clickable container to which QuestionListAdapter attaches QuestionClickListener.
     */
    LinearLayout layout;
    CircleImageView avatar;
    TextView symptomTypeView;
    TextView statusView;
    TextView timeView;
    TextView contentView;
    TextView unreadView;
}
