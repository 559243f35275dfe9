/*
 * Maps questions to the QUESTION_DBENTITY table, keyed by the text question id. createTable fixes
 * fourteen columns. The first readEntity turns a cursor row into a new entity, and the second
 * refills an existing one. The two bindValues variants copy an entity into a prepared statement
 * for writes. Offsets, Property ordinals and bind indexes are tied together, and each bind index
 * is the ordinal plus one. A null field is written as SQL NULL and read back as null, never as 0
 * or false.
 */
package com.valtatia.consult.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The String type argument is the key type used by keyed loads, deletes and the identity scope.
 */
public class QuestionDBEntityDao extends AbstractDao<QuestionDBEntity, String> {

    /**
     * createTable and dropTable spell out the same name in their SQL and do not use this constant,
     * so a rename must touch all three.
     */
    public static final String TABLENAME = "QUESTION_DBENTITY";

    /**
     * Properties of entity QuestionDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must equal the column offsets used in createTable and readEntity. Only questionId is flagged
         * as the primary key, which is the fourth argument.
         */
        public final static Property questionId = new Property(0, String.class, "questionId", true, "QUESTION_ID");
        public final static Property questionType = new Property(1, Integer.class, "questionType", false, "QUESTION_TYPE");
        public final static Property symptomType = new Property(2, String.class, "symptomType", false, "SYMPTOM_TYPE");
        public final static Property brief = new Property(3, String.class, "brief", false, "BRIEF");
        /**
         * DatabaseManager.getUnreadCount filters on this column with gt(0) and sums it.
         */
        public final static Property unReadConut = new Property(4, Integer.class, "unReadConut", false, "UN_READ_CONUT");
        /**
         * Declared as Boolean, but the column is INTEGER and holds 1 or 0.
         */
        public final static Property isClose = new Property(5, Boolean.class, "isClose", false, "IS_CLOSE");
        public final static Property bookTime = new Property(6, Long.class, "bookTime", false, "BOOK_TIME");
        public final static Property hxId = new Property(7, String.class, "hxId", false, "HX_ID");
        public final static Property userId = new Property(8, String.class, "userId", false, "USER_ID");
        public final static Property username = new Property(9, String.class, "username", false, "USERNAME");
        public final static Property userlogo = new Property(10, String.class, "userlogo", false, "USERLOGO");
        public final static Property content = new Property(11, String.class, "content", false, "CONTENT");
        public final static Property contentType = new Property(12, Integer.class, "contentType", false, "CONTENT_TYPE");
        /**
         * DatabaseManager orders on this column descending and compares with lt to page through
         * questions.
         */
        public final static Property time = new Property(13, Long.class, "time", false, "TIME");
    }

    /**
     * DaoSession passes its own cloned config, so this DAO uses that session's identity scope.
     */
    public QuestionDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // SchemaOpenHelper.onCreate passes false, since it runs on a new file or right after
        // dropAllTables has removed the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the cursor offsets in readEntity and the bind indexes in bindValues.
        // A new column must go in the same position in all of these and in Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_DBENTITY\" (" + //
                "\"QUESTION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: questionId
                "\"QUESTION_TYPE\" INTEGER," + // 1: questionType
                "\"SYMPTOM_TYPE\" TEXT," + // 2: symptomType
                "\"BRIEF\" TEXT," + // 3: brief
                "\"UN_READ_CONUT\" INTEGER," + // 4: unReadConut
                "\"IS_CLOSE\" INTEGER," + // 5: isClose
                "\"BOOK_TIME\" INTEGER," + // 6: bookTime
                "\"HX_ID\" TEXT," + // 7: hxId
                "\"USER_ID\" TEXT," + // 8: userId
                "\"USERNAME\" TEXT," + // 9: username
                "\"USERLOGO\" TEXT," + // 10: userlogo
                "\"CONTENT\" TEXT," + // 11: content
                "\"CONTENT_TYPE\" INTEGER," + // 12: contentType
                "\"TIME\" INTEGER);"); // 13: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The upgrade path passes true, so a table that is already missing does not raise an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_DBENTITY\"";
        db.execSQL(sql);
    }

    /** Reads the primary key (question id) at the given column offset. */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Adding the offset lets the same code read the key when the entity's columns do not start
        // at cursor column 0.
        return cursor.getString(offset + 0);
    }

    /** Reads a whole entity starting at the given column offset. */
    @Override
    public QuestionDBEntity readEntity(Cursor cursor, int offset) {
        // Column 0 skips the isNull check because the key column is NOT NULL. The other columns
        // map SQL NULL to Java null. For IS_CLOSE, a stored 1 becomes true, 0 becomes false and
        // NULL becomes null.
        QuestionDBEntity entity = new QuestionDBEntity( //
                cursor.getString(offset + 0), // questionId
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // questionType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // symptomType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // brief
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // unReadConut
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isClose
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // bookTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // hxId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // username
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userlogo
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // content
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // contentType
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // time
        );
        return entity;
    }

    /** Reads the columns into an existing entity, in the same order as readEntity above. */
    @Override
    public void readEntity(Cursor cursor, QuestionDBEntity entity, int offset) {
        // Same offsets and null handling as above, but the values go into an existing object
        // instead of a new one.
        entity.setQuestionId(cursor.getString(offset + 0));
        entity.setQuestionType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSymptomType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrief(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnReadConut(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIsClose(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setBookTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setHxId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUsername(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserlogo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContentType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionDBEntity entity) {
        // The statement is reused across entities. Clearing makes a field that is null now come
        // out as NULL, not as the value bound for the previous entity, because an unbound
        // parameter is NULL.
        stmt.clearBindings();
 
        // The id is bound without a null check, since the column is NOT NULL. Index 1 is ordinal 0
        // plus one, like every index below.
        stmt.bindString(1, entity.getQuestionId());
 
        // Integer fields are widened to long for bindLong. A null field is skipped, so the column
        // gets NULL.
        Integer questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindLong(2, questionType);
        }
 
        String symptomType = entity.getSymptomType();
        if (symptomType != null) {
            stmt.bindString(3, symptomType);
        }
 
        String brief = entity.getBrief();
        if (brief != null) {
            stmt.bindString(4, brief);
        }
 
        Integer unReadConut = entity.getUnReadConut();
        if (unReadConut != null) {
            stmt.bindLong(5, unReadConut);
        }
 
        Boolean isClose = entity.getIsClose();
        if (isClose != null) {
            // The Boolean is stored as 1 or 0, which the nonzero check in readEntity reads back.
            stmt.bindLong(6, isClose ? 1l: 0l);
        }
 
        Long bookTime = entity.getBookTime();
        if (bookTime != null) {
            stmt.bindLong(7, bookTime);
        }
 
        String hxId = entity.getHxId();
        if (hxId != null) {
            stmt.bindString(8, hxId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(10, username);
        }
 
        String userlogo = entity.getUserlogo();
        if (userlogo != null) {
            stmt.bindString(11, userlogo);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(12, content);
        }
 
        Integer contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindLong(13, contentType);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            // Index 14 is the last of the fourteen placeholders and matches ordinal 13, the TIME
            // column.
            stmt.bindLong(14, time);
        }
    }

    /**
     * Binds exactly as the SQLiteStatement variant above, but through greenDAO's statement
     * interface. A new column must be bound the same way in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionDBEntity entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getQuestionId());
 
        Integer questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindLong(2, questionType);
        }
 
        String symptomType = entity.getSymptomType();
        if (symptomType != null) {
            stmt.bindString(3, symptomType);
        }
 
        String brief = entity.getBrief();
        if (brief != null) {
            stmt.bindString(4, brief);
        }
 
        Integer unReadConut = entity.getUnReadConut();
        if (unReadConut != null) {
            stmt.bindLong(5, unReadConut);
        }
 
        Boolean isClose = entity.getIsClose();
        if (isClose != null) {
            stmt.bindLong(6, isClose ? 1l: 0l);
        }
 
        Long bookTime = entity.getBookTime();
        if (bookTime != null) {
            stmt.bindLong(7, bookTime);
        }
 
        String hxId = entity.getHxId();
        if (hxId != null) {
            stmt.bindString(8, hxId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(10, username);
        }
 
        String userlogo = entity.getUserlogo();
        if (userlogo != null) {
            stmt.bindString(11, userlogo);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(12, content);
        }
 
        Integer contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindLong(13, contentType);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(14, time);
        }
    }

    /** The key is the question id, not the row id. */
    @Override
    protected final String updateKeyAfterInsert(QuestionDBEntity entity, long rowId) {
        // rowId is unused, so after an insert the key is whatever question id the entity already
        // had.
        return entity.getQuestionId();
    }

    @Override
    public String getKey(QuestionDBEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getQuestionId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionDBEntity entity) {
        // Unlike getKey, this reads the entity directly, so the argument must not be null.
        return entity.getQuestionId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
