/*
 * Loads one conversation's messages from the DatabaseManager on a background thread, keyed by
 * conversation id and timestamp. onPostExecute then hands the list to onMessagesLoaded on the main
 * thread.
 */
package com.valtatia.consult.hx.util;

import android.os.AsyncTask;

import com.valtatia.consult.dbdao.DatabaseManager;
import com.valtatia.consult.dbdao.MessageDBEntity;

import java.util.List;

public class MessageLoadTask extends AsyncTask<Void, Void, List<MessageDBEntity>> {
    private DatabaseManager dao;
    private MessageLoadCallback callback;
    private long timestamp;
    private String conversationId;

    public MessageLoadTask(DatabaseManager dao, MessageLoadCallback callback, String conversationId, long timestamp) {
        this.callback = callback;
        this.dao = dao;
        this.conversationId = conversationId;
        this.timestamp = timestamp;
    }

    @Override
    protected List<MessageDBEntity> doInBackground(Void... params) {

        // Runs off the main thread; the timestamp is passed unchanged to queryMessages.
        return dao.queryMessages(conversationId, timestamp);
    }


    @Override
    protected void onPostExecute(List<MessageDBEntity> messageEntities) {
        super.onPostExecute(messageEntities);

        // Whatever the query returned is passed on without a null check.
        callback.onMessagesLoaded(messageEntities);
    }
}
