/*
 * Long-press handler that casts the adapter's context to MyMessageActivity and shows its delete
 * dialog for the row's current position.
 */
package com.valtatia.consult.adapter;

import android.view.View;

import com.valtatia.consult.activity.MyMessageActivity;

class MessageLongClickListener implements View.OnLongClickListener {
    final MessageListAdapter adapter;
    final MessageViewHolder holder;

    MessageLongClickListener(MessageListAdapter adapter, MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        ((MyMessageActivity) adapter.context).showDeleteDialog(holder.getAdapterPosition());
        // Returning true consumes the long press, so no ordinary click follows.
        return true;
    }
}
