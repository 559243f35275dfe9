/*
 * Looks up the user's stored read ids in the local database off the main thread, then, back on the
 * main thread, builds the activity's read-id list, history list and adapter and starts the first
 * page load. The constructor puts the DAO on the activity before execute, so doInBackground can
 * use it. historyList and adapter are set here and later filled and refreshed by
 * HistoryResponseCallback.
 */
package com.valtatia.consult.activity;

import android.os.AsyncTask;

import com.valtatia.consult.adapter.ScaleHistoryAdapter;
import com.valtatia.consult.db.LocalHistoryDao;
import com.valtatia.consult.entity.LocalHistotyEntity;

import java.util.ArrayList;

/**
 * Reads the user's read ids from the local database, then sets up the list and requests page 1.
 */
class LoadHistoryTask extends AsyncTask<Void, Void, LocalHistotyEntity> {

    final ScaleHistoryActivity activity;

    LoadHistoryTask(ScaleHistoryActivity act) {
        activity = act;
        activity.localHistoryDao = new LocalHistoryDao(act);
    }

    @Override
    protected LocalHistotyEntity doInBackground(Void... params) {
        return activity.localHistoryDao.find(activity.userId);
    }

    @Override
    protected void onPostExecute(LocalHistotyEntity localHistory) {
        // A user with no stored row starts with none read.
        if (localHistory == null) {
            localHistory = new LocalHistotyEntity();
            localHistory.setUserId(activity.userId);
            localHistory.setReadIds("");
        }
        activity.localHistory = localHistory;
        activity.readIds = new ArrayList<String>();
        // An empty stored string splits into one empty piece, which the length check drops; "12,7"
        // gives "12" and "7".
        for (String id : localHistory.getReadIds().split(",")) {
            if (id.length() > 0) {
                activity.readIds.add(id);
            }
        }
        activity.historyList = new ArrayList<>();
        activity.adapter = new ScaleHistoryAdapter(activity, activity.historyList, activity.readIds);
        activity.listView.setAdapter(activity.adapter);
        // Runs only after historyList and adapter exist, because the reply handler appends to that
        // list and notifies that adapter.
        activity.loadData();
    }
}
