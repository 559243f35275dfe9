package com.valtatia.consult.fragment;

import android.os.AsyncTask;

/**
 * Runs QuestionFragment's reload after the current work on the UI thread; reloadQuestions redraws
 * through the adapter, so it is called from onPostExecute.
 */
class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {
    final QuestionFragment fragment;

    LoadQuestionsTask(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        fragment.reloadQuestions();
    }
}
