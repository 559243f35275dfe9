package com.valtatia.consult.hx.util;

import android.os.AsyncTask;

import com.valtatia.consult.dbdao.DatabaseManager;

/**
 * The callback runs inside doInBackground, on the worker thread. Receivers must switch to the main
 * thread before touching views.
 */
public class QuestionLoadTask extends AsyncTask<Void, Void, Void> {
    private DatabaseManager dao;
    private MessageLoadCallback callback;
    private long questionId;

    public QuestionLoadTask(DatabaseManager dao, MessageLoadCallback callback, long questionId) {
        this.dao = dao;
        this.questionId = questionId;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        callback.onQuestionsLoaded(dao.queryQuestions(questionId));

        return null;
    }
}
