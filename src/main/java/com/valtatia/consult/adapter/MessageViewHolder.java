/*
 * Caches the time and content text views of one message row, for MessageListAdapter's binds and
 * its long-press listener.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    final MessageListAdapter adapter;

    public MessageViewHolder(MessageListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        timeView = view.findViewById(2131558833);
        contentView = view.findViewById(2131558834);
    }

    TextView timeView;
    TextView contentView;
}
