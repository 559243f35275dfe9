/*
 * Stores messages waiting for upload in the UploadMsg SQLite table and hands them out in batches.
 * UploadManager.addUpload inserts one row per message and UploadThread reads the oldest ten
 * through getPending. UploadCallback deletes exactly that batch once the server accepts it, so a
 * row stays until its upload is confirmed.
 */
package com.valtatia.consult.hx.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.hx.entity.UpLoadMsgEntity;

import java.util.ArrayList;
import java.util.List;

public class UploadDao {
    private SQLiteDatabase database;
    private UploadDbHelper helper;

    public UploadDao() {
        helper = new UploadDbHelper(this, ConsultApplication.getInstance());
        database = helper.getReadableDatabase();
    }


    public List<UpLoadMsgEntity> getPending() {
        // Oldest first by msgTime, at most 10 rows. With no column list the cursor has all columns
        // in table order, so indexes 0 to 8 follow the CREATE TABLE order in UploadDbHelper;
        // adding or moving a column shifts them.
        Cursor cursor = database.query("UploadMsg", null, null, null, null,
                null, "msgTime ASC", "10");
        List<UpLoadMsgEntity> pending = new ArrayList<UpLoadMsgEntity>();
        while (cursor.moveToNext()) {
            UpLoadMsgEntity entity = new UpLoadMsgEntity();
            entity.setMsgId(cursor.getString(0));
            entity.setUserId(cursor.getLong(1));
            entity.setBookId(cursor.getLong(2));
            entity.setMsgType(cursor.getInt(3));
            entity.setSource(cursor.getString(4));
            entity.setContent(cursor.getString(5));
            entity.setMsgTime(cursor.getLong(6));
            entity.setVoiceLen(cursor.getInt(7));
            entity.setSize(cursor.getString(8));
            pending.add(entity);
        }
        cursor.close();
        return pending;
    }

    /**
     * msgId is the primary key, so inserting a message that is already queued adds nothing.
     * SQLiteDatabase.insert returns -1 on the conflict instead of throwing, and that result is
     * ignored here.
     */
    public void insert(UpLoadMsgEntity entity) {
        ContentValues values = new ContentValues();
        values.put("userId", entity.getUserId());
        values.put("bookId", entity.getBookId());
        values.put("msgType", entity.getMsgType());
        values.put("source", entity.getSource());
        values.put("msgId", entity.getMsgId());
        values.put("content", entity.getContent());
        values.put("msgTime", entity.getMsgTime());
        values.put("voiceLen", entity.getVoiceLen());
        values.put("size", entity.getSize());
        database.insert("UploadMsg", null, values);
    }

    /**
     * Removes only the uploaded batch by id, so rows added while the upload was running stay for
     * the next run.
     */
    public void delete(List<UpLoadMsgEntity> pending) {
        String[] msgIds = new String[pending.size()];
        String[] marks = new String[pending.size()];
        for (int i = 0; i < pending.size(); i++) {
            msgIds[i] = pending.get(i).getMsgId();
            marks[i] = "?";
        }
        // ids are bound as parameters, one placeholder per message
        String placeholders = TextUtils.join(", ", marks);
        // One placeholder per id: three ids give IN (?, ?, ?), bound in the same order as msgIds.
        String sql = String.format("DELETE FROM UploadMsg WHERE msgId IN (%s);", placeholders);
        database.execSQL(sql, msgIds);
    }

}
