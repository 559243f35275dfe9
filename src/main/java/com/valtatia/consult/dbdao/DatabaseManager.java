/*
 * Keeps one lazily opened database per consult id stored in preferences, and runs the question and
 * message queries and saves against it. The file name embeds the id, so id 42 gives DB_42.db. Each
 * public method first calls ensureDatabase. When the stored id is -1, the methods return null, an
 * empty list or zero, or do nothing. The helper, database, session and both DAOs are shared
 * fields, and openDatabase sets all of them together.
 */
package com.valtatia.consult.dbdao;

import android.database.sqlite.SQLiteDatabase;

import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DatabaseManager {

    public static DatabaseManager instance;

    private SchemaUpgradeHelper helper;
    private SQLiteDatabase database;
    private DaoSession session;
    private QuestionDBEntityDao questionDao;
    private MessageDBEntityDao messageDao;

    private DatabaseManager() {

    }

    public static DatabaseManager getInstance() {
        if(instance == null) {
            instance = new DatabaseManager();
        }

        return instance;
    }

    /**
     * Reads the consult id again at call time; ensureDatabase calls this only after it has checked
     * that the id is not -1.
     */
    private void openDatabase() {
        long consultId = AppPreferences.getInstance().getLong("consultid");
        String dbName = String.format("DB_%s.db", consultId);

        // Through SchemaOpenHelper the helper creates the tables on a new file. Through
        // SchemaUpgradeHelper it drops and recreates them when the file has an older schema
        // version.
        helper = new SchemaUpgradeHelper(ConsultApplication.getInstance(), dbName, null);
        database = helper.getWritableDatabase();
        session = new DaoMaster(database).newSession();
        questionDao = session.getQuestionDBEntityDao();
        messageDao = session.getMessageDBEntityDao();
    }

    /**
     * The stored id is read only when no open database exists, so an open file stays in use until
     * close(). close() makes isOpen false, and the next call then reopens the database.
     */
    private boolean ensureDatabase() {
        if(database == null || !database.isOpen()) {
            long consultId = AppPreferences.getInstance().getLong("consultid");
            if (consultId != -1L) {
                openDatabase();
            } else {
                return false;
            }
        }

        return true;
    }

    public QuestionDBEntity queryQuestion(String questionId) {
        if(!ensureDatabase()) {
            return null;
        }

        QueryBuilder<QuestionDBEntity> query = questionDao.queryBuilder();

        // unique() returns null when no row matches. The id is the primary key, so at most one row
        // can match.
        return query.where(QuestionDBEntityDao.Properties.questionId.eq(questionId)).unique();
    }

    public List<QuestionDBEntity> queryQuestions(long timestamp) {
        if(!ensureDatabase()) {
            return new ArrayList<>();
        }

        QueryBuilder<QuestionDBEntity> query = questionDao.queryBuilder();
        // A timestamp of -1 loads the newest 15 questions. Any other value keeps only questions
        // strictly older than it, so passing the time of the last question shown loads the next
        // page.
        if (timestamp != -1) {
            query.where(QuestionDBEntityDao.Properties.time.lt(timestamp));
        }

        return query.orderDesc(QuestionDBEntityDao.Properties.time).limit(15).list();
    }

    public List<MessageDBEntity> queryMessages(String questionId, long timestamp) {
        if(!ensureDatabase()) {
            return new ArrayList<>();
        }

        QueryBuilder<MessageDBEntity> query = messageDao.queryBuilder();
        // Same paging rule as queryQuestions: -1 means no time bound, and the page size here is
        // 20.
        if (timestamp != -1) {
            query.where(MessageDBEntityDao.Properties.timeProperty.lt(timestamp));
        }

        List<MessageDBEntity> messages = query.where(MessageDBEntityDao.Properties.questionIdProperty.eq(questionId)).orderDesc(MessageDBEntityDao.Properties.timeProperty).limit(20).list();

        // The query returns the newest messages first, and the reverse puts them oldest first. For
        // example, times 50, 40, 30 come back as 30, 40, 50.
        Collections.reverse(messages);

        return messages;
    }

    public void saveMessage(MessageDBEntity message) {
        if(!ensureDatabase()) {
            return;
        }

        // insertOrReplace overwrites any row with the same primary key, so saving a message that
        // is already stored updates it.
        messageDao.insertOrReplace(message);
    }

    public void saveQuestion(QuestionDBEntity question) {
        if(!ensureDatabase()) {
            return;
        }

        questionDao.insertOrReplace(question);
    }

    /**
     * Clears cached entities before closing the database and helper. Afterwards isOpen is false,
     * so the next call through ensureDatabase reopens the database.
     */
    public void close() {
        session.clearCaches();
        database.close();
        helper.close();
    }

    public int getUnreadCount() {
        if(!ensureDatabase()) {
            return 0;
        }

        // SQL drops rows with a NULL count from the gt(0) filter, so the loop only adds positive
        // counts. For example, counts 2, 0 and 3 give 5.
        List<QuestionDBEntity> qs = questionDao.queryBuilder().where(QuestionDBEntityDao.Properties.unReadConut.gt(0)).list();
        int count = 0;
        for(QuestionDBEntity q : qs) {
            count += q.getUnReadConut();
        }

        return count;
    }
}
