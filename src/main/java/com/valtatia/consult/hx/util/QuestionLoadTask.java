/*
 * Queries questions for a timestamp on a background thread and reports them through
 * onQuestionsLoaded.
 */
package com.valtatia.consult.hx.util;

import android.os.AsyncTask;

import com.valtatia.consult.dbdao.DatabaseManager;

public class QuestionLoadTask extends AsyncTask<Void, Void, Void> {
    private DatabaseManager dao;
    private MessageLoadCallback callback;
    private long timestamp;

    public QuestionLoadTask(DatabaseManager dao, MessageLoadCallback callback, long timestamp) {
        this.dao = dao;
        this.timestamp = timestamp;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // The callback runs inside doInBackground, on the worker thread, so it must not touch
        // views directly.
        callback.onQuestionsLoaded(dao.queryQuestions(timestamp));

        return null;
    }
}
