/*
 * Deletes cached pictures off the UI thread. A progress view first shows on the hosting
 * OtherSetActivity, then the worker waits one second and removes the files in the external
 * valtatia/pic directory. Finally loading is hidden and the CenterItem shows "0k".
 */
package com.valtatia.consult.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.valtatia.consult.R;
import com.valtatia.consult.activity.OtherSetActivity;
import com.valtatia.consult.widget.CenterItem;

import java.io.File;

public class ClearPicCacheTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private CenterItem centerItem;

    public ClearPicCacheTask(Context context,CenterItem centerItem) {
        this.context = context;
        this.centerItem = centerItem;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ((OtherSetActivity)context).showProgress(context.getString(R.string.clear_progress));
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        final String path = Environment.getExternalStorageDirectory() + "/valtatia/pic/";
        File dir = new File(path);
        if (dir.exists()) {
            String[] tempList = dir.list();
            File temp = null;
            if(tempList!=null){
                for (int i = 0; i < tempList.length; i++) {
                    // path ends in '/', which is Android's File.separator, so the first branch is
                    // the one taken.
                    if (path.endsWith(File.separator)) {
                        temp = new File(path + tempList[i]);
                    } else {
                        temp = new File(path + File.separator + tempList[i]);
                    }
                    // Only files directly inside the directory are deleted; subdirectories and
                    // their contents remain.
                    if (temp.isFile()) {
                        temp.delete();
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        ((OtherSetActivity)context).hideLoading();
        centerItem.setRightText("0k",0xFF8799AB);
    }
}
