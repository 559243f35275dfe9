/*
 * Opens the UploadMsg database file at schema version 1 for UploadDao and creates its single table
 * on first open.
 */
package com.valtatia.consult.hx.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UploadDbHelper extends SQLiteOpenHelper {
    final UploadDao dao;

    public UploadDbHelper(UploadDao dao, Context context) {
        super(context, "UploadMsg", null, 1);
        this.dao = dao;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // msgId as primary key keeps one row per message. The column order here is the order in
        // which UploadDao.getPending reads columns by index.
        String sql = "CREATE TABLE IF NOT EXISTS \"UploadMsg\" ("
                + "\"msgId\" TEXT PRIMARY KEY NOT NULL ,"
                + "\"userId\" INTEGER,"
                + "\"bookId\" INTEGER,"
                + "\"msgType\" INTEGER,"
                + "\"source\" TEXT,"
                + "\"content\" TEXT,"
                + "\"msgTime\" INTEGER,"
                + "\"voiceLen\" INTEGER,"
                + "\"size\" TEXT"
                + ");";
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
