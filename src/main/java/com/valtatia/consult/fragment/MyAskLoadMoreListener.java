/*
 * Requests the next page of questions when the list nears its end. The time of the last question
 * held is used as the cursor, and the fragment is marked as loading until the page event arrives.
 */
package com.valtatia.consult.fragment;

import com.valtatia.consult.dbdao.QuestionDBEntity;
import com.valtatia.consult.widget.LoadMoreListener;

class MyAskLoadMoreListener extends LoadMoreListener {
    final MyAskFragment fragment;

    MyAskLoadMoreListener(MyAskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (!fragment.loading) {
            fragment.loading = true;
            fragment.adapter.showLoadMore();
            // load the questions older than the last one shown
            QuestionDBEntity question = fragment.questions.get(fragment.questions.size() - 1);
            fragment.session.getChatHelper().loadQuestion(question.getTime());
        }
    }
}
