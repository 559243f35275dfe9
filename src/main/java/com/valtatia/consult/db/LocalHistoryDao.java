/*
 * SQLite helper for database local_history.db, version 1, with one table keyed by userId. Each row
 * holds the read-id string that LoadHistoryTask splits on commas. find returns null when the user
 * has no row. save replaces on conflict, so saving again for the same userId overwrites the row
 * instead of adding one.
 */
package com.valtatia.consult.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valtatia.consult.entity.LocalHistotyEntity;

/**
 * 本地查看记录：每个用户一行 (userId, readIds)
 */
public class LocalHistoryDao extends SQLiteOpenHelper {

    private static final String TABLE = "LocalHistotyEntity";

    public LocalHistoryDao(Context context) {
        // Holding the application context keeps the helper from referencing the activity that
        // created it.
        super(context.getApplicationContext(), "local_history.db", null, 1);
    }

    /**
     * Runs only when the database file is first created, not on each open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (userId TEXT PRIMARY KEY, readIds TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts the user's row or replaces it.
     */
    public void save(LocalHistotyEntity entity) {
        ContentValues values = new ContentValues();
        values.put("userId", entity.getUserId());
        values.put("readIds", entity.getReadIds());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The user's row, or null when none was saved.
     */
    public LocalHistotyEntity find(String userId) {
        // The userId is bound as a "?" argument rather than concatenated into the SQL.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"readIds"}, "userId = ?",
                new String[]{userId}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            LocalHistotyEntity entity = new LocalHistotyEntity();
            entity.setUserId(userId);
            entity.setReadIds(cursor.getString(0));
            return entity;
        } finally {
            cursor.close();
        }
    }
}
