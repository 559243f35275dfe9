/*
 * Reads the unread count from the DatabaseManager off the main thread and passes it to the
 * callback, which is therefore invoked on the background worker thread.
 */
package com.valtatia.consult.hx.util;

import android.os.AsyncTask;

import com.valtatia.consult.dbdao.DatabaseManager;

public class DbQueryTask extends AsyncTask<Void, Void, Void> {
    private DatabaseManager dao;
    private MessageLoadCallback callback;

    public DbQueryTask(DatabaseManager dao, MessageLoadCallback callback) {
        this.callback = callback;
        this.dao = dao;
    }

    @Override
    protected Void doInBackground(Void ...params) {
        int count = dao.getUnreadCount();
        this.callback.onCountLoaded(count);
        return null;
    }
}
