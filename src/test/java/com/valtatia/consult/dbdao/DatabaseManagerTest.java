/*
 * Exercises DatabaseManager opened afresh for each test with consultid 7 in preferences: replacing
 * questions by id, paged question and message queries with a time cursor, the unread total,
 * behaviour when no consultant id is set, and entity equality by id. The instance field is reset
 * before and after every test, so no test sees a manager another test left open.
 */
package com.valtatia.consult.dbdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.prefs.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The per-consultant greenDAO store of questions and messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ConsultApplication.class)
public class DatabaseManagerTest {

    private DatabaseManager db;

    @Before
    public void open() {
        // Clearing preferences first leaves consultid 7 as the only stored value that chooses the
        // store.
        AppPreferences.getInstance().clear();
        AppPreferences.getInstance().put("consultid", 7L);
        DatabaseManager.instance = null;
        db = DatabaseManager.getInstance();
    }

    @After
    public void close() {
        db.close();
        DatabaseManager.instance = null;
    }

    /**
     * Only id, time and unread count vary; the time fills two constructor positions and every
     * other field is fixed.
     */
    private static QuestionDBEntity question(String id, long time, Integer unread) {
        return new QuestionDBEntity(id, 1, "焦虑", "brief", unread, false, time, "hx" + id, "3", "user", null,
                "hi", 1, time);
    }

    private static MessageDBEntity message(String id, String questionId, long time) {
        MessageDBEntity m = new MessageDBEntity();
        m.setMessageId(id);
        m.setQuestionId(questionId);
        m.setContentType(1);
        m.setContent("text " + id);
        m.setTime(time);
        return m;
    }

    @Test
    public void savedQuestionIsReplacedByIdAndReadBack() {
        // Saving the same id twice replaces the row: the read gives the second time, unread count
        // and closed flag, and the first page holds one row.
        db.saveQuestion(question("q1", 100, 1));
        QuestionDBEntity changed = question("q1", 200, 4);
        changed.setIsClose(true);
        db.saveQuestion(changed);

        QuestionDBEntity read = db.queryQuestion("q1");
        assertEquals(Long.valueOf(200), read.getTime());
        assertEquals(Integer.valueOf(4), read.getUnReadConut());
        assertTrue(read.getIsClose());
        assertEquals(1, db.queryQuestions(-1).size());
    }

    @Test
    public void questionPagesAreNewestFirstFifteenOlderThanTheCursor() {
        // Twenty questions at times 10 to 200: cursor -1 gives the newest fifteen, q20 down to q6,
        // and cursor 60 gives only older rows, times 10 to 50, five rows starting at q5.
        for (int i = 1; i <= 20; i++) {
            db.saveQuestion(question("q" + i, i * 10L, 0));
        }
        List<QuestionDBEntity> first = db.queryQuestions(-1);
        assertEquals(15, first.size());
        assertEquals("q20", first.get(0).getQuestionId());
        assertEquals("q6", first.get(14).getQuestionId());

        List<QuestionDBEntity> next = db.queryQuestions(60);
        assertEquals(5, next.size());
        assertEquals("q5", next.get(0).getQuestionId());
    }

    @Test
    public void messagePagesAreTheLatestTwentyOfOneQuestionOldestFirst() {
        // Twenty-five messages for q1 at times 10 to 250 plus one for q2: the latest page is m6 to
        // m25, oldest first, with q2's message excluded, and cursor 60 gives m1 to m5.
        for (int i = 1; i <= 25; i++) {
            db.saveMessage(message("m" + i, "q1", i * 10L));
        }
        db.saveMessage(message("other", "q2", 500));

        List<MessageDBEntity> latest = db.queryMessages("q1", -1);
        assertEquals(20, latest.size());
        assertEquals("m6", latest.get(0).getMessageId());
        assertEquals("m25", latest.get(19).getMessageId());

        List<MessageDBEntity> older = db.queryMessages("q1", 60);
        assertEquals(5, older.size());
        assertEquals("m1", older.get(0).getMessageId());
    }

    @Test
    public void unreadCountSumsPositiveCounts() {
        db.saveQuestion(question("q1", 10, 2));
        db.saveQuestion(question("q2", 20, 3));
        db.saveQuestion(question("q3", 30, 0));
        db.saveQuestion(question("q4", 40, null));
        // 2 + 3 = 5; the zero and null counts add nothing.
        assertEquals(5, db.getUnreadCount());
    }

    @Test
    public void withoutConsultIdNothingIsStoredOrRead() {
        // q1 is saved under consultid 7; after reopening with consultid -1, saves and reads see
        // nothing.
        db.saveQuestion(question("q1", 10, 2));
        db.close();
        DatabaseManager.instance = null;
        db = DatabaseManager.getInstance();
        AppPreferences.getInstance().put("consultid", -1L);

        db.saveQuestion(question("q2", 20, 2));
        assertNull(db.queryQuestion("q1"));
        assertEquals(0, db.queryQuestions(-1).size());
        assertEquals(0, db.getUnreadCount());
        // reopen for the shared @After close
        AppPreferences.getInstance().put("consultid", 7L);
        // Back under 7 only q1 is found, so q2 was not stored while consultid was -1.
        assertEquals(1, db.queryQuestions(-1).size());
    }

    @Test
    public void entitiesAreOneByTheirIdInHashSetsAndEqualToNothingElse() {
        // Equality and hashing go by id: entities built from an id alone are found among loaded
        // ones, while null, the other entity type with the same id and an entity with no id are
        // all unequal.
        db.saveQuestion(question("q1", 100, 1));
        db.saveMessage(message("m1", "q1", 100));
        Set<Object> stored = new HashSet<Object>(db.queryQuestions(-1));
        stored.addAll(db.queryMessages("q1", -1));
        assertTrue(stored.contains(new QuestionDBEntity("q1")));
        assertTrue(stored.contains(new MessageDBEntity("m1")));
        assertFalse(new QuestionDBEntity("q1").equals(null));
        assertFalse(new QuestionDBEntity("m1").equals(new MessageDBEntity("m1")));
        assertFalse(new MessageDBEntity("m1").equals(new QuestionDBEntity("m1")));
        assertFalse(new QuestionDBEntity().equals(new QuestionDBEntity("q1")));
        assertFalse(new MessageDBEntity().equals(new MessageDBEntity("m1")));
    }
}
