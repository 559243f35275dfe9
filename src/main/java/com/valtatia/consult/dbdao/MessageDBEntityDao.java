/*
 * Maps MessageDBEntity objects to rows of the MESSAGE_DBENTITY SQLite table through greenDAO's
 * AbstractDao, keyed by the String messageId. createTable and dropTable manage the schema. The two
 * bindValues overloads copy an entity's fields into statement parameters for writes. readKey and
 * the two readEntity overloads copy cursor columns back, starting at an offset the caller gives.
 * The Properties ordinals, the column order in createTable, the bind indices and the cursor
 * offsets all describe one layout: the column at ordinal n uses bind index n+1 and cursor position
 * offset+n. Changing one of these without the others silently moves values into the wrong fields.
 */
package com.valtatia.consult.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table MESSAGE_DBENTITY.
*/
public class MessageDBEntityDao extends org.greenrobot.greendao.AbstractDao<MessageDBEntity, String> {

    /**
     * Must match the quoted table name written into the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "MESSAGE_DBENTITY";

    /**
     * Properties of entity MessageDBEntity, for referencing column names.
    */
    public static class Properties {
        /**
         * greenDAO Property arguments are ordinal, Java type, field name, primary-key flag and
         * column name; only this property sets the primary-key flag.
         */
        public final static org.greenrobot.greendao.Property messageIdProperty = new org.greenrobot.greendao.Property(0, String.class, "messageId", true, "MESSAGE_ID");
        public final static org.greenrobot.greendao.Property questionIdProperty = new org.greenrobot.greendao.Property(1, String.class, "questionId", false, "QUESTION_ID");
        public final static org.greenrobot.greendao.Property contentTypeProperty = new org.greenrobot.greendao.Property(2, Integer.class, "contentType", false, "CONTENT_TYPE");
        public final static org.greenrobot.greendao.Property contentProperty = new org.greenrobot.greendao.Property(3, String.class, "content", false, "CONTENT");
        public final static org.greenrobot.greendao.Property timeProperty = new org.greenrobot.greendao.Property(4, Long.class, "time", false, "TIME");
        public final static org.greenrobot.greendao.Property voiceFilePathProperty = new org.greenrobot.greendao.Property(5, String.class, "voiceFilePath", false, "VOICE_FILE_PATH");
        public final static org.greenrobot.greendao.Property voiceUrlProperty = new org.greenrobot.greendao.Property(6, String.class, "voiceUrl", false, "VOICE_URL");
        public final static org.greenrobot.greendao.Property voiceLenProperty = new org.greenrobot.greendao.Property(7, Integer.class, "voiceLen", false, "VOICE_LEN");
        /**
         * Boolean properties are stored in INTEGER columns as 0 or 1, as bindValues and readEntity
         * show.
         */
        public final static org.greenrobot.greendao.Property isVoiceReadProperty = new org.greenrobot.greendao.Property(8, Boolean.class, "isVoiceRead", false, "IS_VOICE_READ");
        public final static org.greenrobot.greendao.Property imageSizeProperty = new org.greenrobot.greendao.Property(9, String.class, "imageSize", false, "IMAGE_SIZE");
        public final static org.greenrobot.greendao.Property localUrlProperty = new org.greenrobot.greendao.Property(10, String.class, "localUrl", false, "LOCAL_URL");
        public final static org.greenrobot.greendao.Property thumbnailUrlProperty = new org.greenrobot.greendao.Property(11, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static org.greenrobot.greendao.Property remoteUrlProperty = new org.greenrobot.greendao.Property(12, String.class, "remoteUrl", false, "REMOTE_URL");
        public final static org.greenrobot.greendao.Property isReceiveMsgProperty = new org.greenrobot.greendao.Property(13, Boolean.class, "isReceiveMsg", false, "IS_RECEIVE_MSG");
        public final static org.greenrobot.greendao.Property statusProperty = new org.greenrobot.greendao.Property(14, Integer.class, "status", false, "STATUS");
    }


    /**
     * The config and session are passed straight to AbstractDao, which uses them for table
     * metadata and entity caching.
     */
    public MessageDBEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "MESSAGE_DBENTITY", so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only MESSAGE_ID is declared NOT NULL; every other column accepts NULL, which matches the
        // null checks in bindValues and the isNull checks in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_DBENTITY\" (" +
                "\"MESSAGE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: messageId
                "\"QUESTION_ID\" TEXT," + // 1: questionId
                "\"CONTENT_TYPE\" INTEGER," + // 2: contentType
                "\"CONTENT\" TEXT," + // 3: content
                "\"TIME\" INTEGER," + // 4: time
                "\"VOICE_FILE_PATH\" TEXT," + // 5: voiceFilePath
                "\"VOICE_URL\" TEXT," + // 6: voiceUrl
                "\"VOICE_LEN\" INTEGER," + // 7: voiceLen
                "\"IS_VOICE_READ\" INTEGER," + // 8: isVoiceRead
                "\"IMAGE_SIZE\" TEXT," + // 9: imageSize
                "\"LOCAL_URL\" TEXT," + // 10: localUrl
                "\"THUMBNAIL_URL\" TEXT," + // 11: thumbnailUrl
                "\"REMOTE_URL\" TEXT," + // 12: remoteUrl
                "\"IS_RECEIVE_MSG\" INTEGER," + // 13: isReceiveMsg
                "\"STATUS\" INTEGER);"); // 14: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false this yields DROP TABLE "MESSAGE_DBENTITY", which fails if the table
        // is absent; with true it becomes DROP TABLE IF EXISTS.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_DBENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageDBEntity entity) {
        // The statement may be reused across entities, and null fields are skipped below. Clearing
        // first makes every skipped parameter NULL instead of leaving the previous entity's value
        // in place.
        stmt.clearBindings();
 
        // This is bound without a null check; Android's SQLiteStatement.bindString rejects null
        // with IllegalArgumentException, so messageId must be set before a write.
        stmt.bindString(1, entity.getMessageId());
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
 
        Integer contentType = entity.getContentType();
        if (contentType != null) {
            // The Integer is unboxed and widened to long, since SQLite stores all integer columns
            // as 64-bit values.
            stmt.bindLong(3, contentType);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }
 
        String voiceFilePath = entity.getVoiceFilePath();
        if (voiceFilePath != null) {
            stmt.bindString(6, voiceFilePath);
        }
 
        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(7, voiceUrl);
        }
 
        Integer voiceLen = entity.getVoiceLen();
        if (voiceLen != null) {
            stmt.bindLong(8, voiceLen);
        }
 
        Boolean isVoiceRead = entity.getIsVoiceRead();
        if (isVoiceRead != null) {
            // true is stored as 1 and false as 0; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(9, isVoiceRead ? 1L: 0L);
        }
 
        String imageSize = entity.getImageSize();
        if (imageSize != null) {
            stmt.bindString(10, imageSize);
        }
 
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(11, localUrl);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(12, thumbnailUrl);
        }
 
        String remoteUrl = entity.getRemoteUrl();
        if (remoteUrl != null) {
            stmt.bindString(13, remoteUrl);
        }
 
        Boolean isReceiveMsg = entity.getIsReceiveMsg();
        if (isReceiveMsg != null) {
            stmt.bindLong(14, isReceiveMsg ? 1L: 0L);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // Index 15 is the last parameter, matching STATUS as the fifteenth column (ordinal
            // 14).
            stmt.bindLong(15, status);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload but through greenDAO's DatabaseStatement
     * interface; both overloads must keep identical indices and null handling.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, MessageDBEntity entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getMessageId());
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
 
        Integer contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindLong(3, contentType);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }
 
        String voiceFilePath = entity.getVoiceFilePath();
        if (voiceFilePath != null) {
            stmt.bindString(6, voiceFilePath);
        }
 
        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(7, voiceUrl);
        }
 
        Integer voiceLen = entity.getVoiceLen();
        if (voiceLen != null) {
            stmt.bindLong(8, voiceLen);
        }
 
        Boolean isVoiceRead = entity.getIsVoiceRead();
        if (isVoiceRead != null) {
            stmt.bindLong(9, isVoiceRead ? 1L: 0L);
        }
 
        String imageSize = entity.getImageSize();
        if (imageSize != null) {
            stmt.bindString(10, imageSize);
        }
 
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(11, localUrl);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(12, thumbnailUrl);
        }
 
        String remoteUrl = entity.getRemoteUrl();
        if (remoteUrl != null) {
            stmt.bindString(13, remoteUrl);
        }
 
        Boolean isReceiveMsg = entity.getIsReceiveMsg();
        if (isReceiveMsg != null) {
            stmt.bindLong(14, isReceiveMsg ? 1L: 0L);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(15, status);
        }
    }

    /**
     * The key comes from the entity itself rather than from SQLite, so the rowId of the new row is
     * ignored and the existing messageId is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(MessageDBEntity entity, long rowId) {
        return entity.getMessageId();
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start part-way into a wider cursor. For example,
        // with offset 3, messageId is read from column 3.
        return cursor.getString(offset + 0);
    }

    @Override
    public MessageDBEntity readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, because the primitive cursor getters
        // cannot return null and would otherwise turn a missing value into a number.
        MessageDBEntity entity = new MessageDBEntity(
            cursor.getString(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // questionId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // contentType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // voiceFilePath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // voiceUrl
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // voiceLen
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isVoiceRead
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imageSize
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // localUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // thumbnailUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remoteUrl
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isReceiveMsg
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // status
        );
        // The cursor is left where it was; moving between rows is up to the caller.
        return entity;
    }

    /** Reads the columns into an existing entity, in the same order as readEntity above. */
    @Override
    public void readEntity(Cursor cursor, MessageDBEntity entity, int offset) {
        // Every field is overwritten, including messageId; a NULL column sets its field to null
        // rather than keeping the entity's earlier value.
        entity.setMessageId(cursor.getString(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContentType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setVoiceFilePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVoiceUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVoiceLen(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsVoiceRead(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setImageSize(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLocalUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setThumbnailUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemoteUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsReceiveMsg(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
    }

    @Override
    public String getKey(MessageDBEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageDBEntity entity) {
        // Reports true only when messageId is set; unlike getKey, this dereferences the entity, so
        // the entity must be non-null.
        return entity.getMessageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that entities of this type are not read-only and may have
        // their fields written back.
        return true;
    }
}
