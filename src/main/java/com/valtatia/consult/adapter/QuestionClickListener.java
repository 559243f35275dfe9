/*
 * Click handler for a question row; it tells the adapter's MyAskFragment to open the chat at the
 * row's position.
 */
package com.valtatia.consult.adapter;

import android.view.View;

class QuestionClickListener implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final QuestionViewHolder holder;

    QuestionClickListener(QuestionListAdapter adapter, QuestionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, so it matches the row's current place.
        adapter.fragment.openChat(holder.getAdapterPosition());
    }
}
