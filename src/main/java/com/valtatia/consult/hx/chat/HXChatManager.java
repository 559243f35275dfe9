/*
 * Connects the chat service, the local database and the UI for consult questions. Each change is
 * written through DatabaseManager and announced on the default EventBus, and received messages are
 * queued with UploadManager. init starts the upload queue and two background tasks, whose results
 * come back through the MessageLoadCallback methods onQuestionsLoaded and onCountLoaded. The first
 * onQuestionsLoaded registers the service's message listener, so that listener is only registered
 * once the map holds a page of questions. loadMessages makes a question current and clears its
 * unread count, and clearCurrentQuestion ends that.
 */
package com.valtatia.consult.hx.chat;

import com.valtatia.consult.dbdao.DatabaseManager;
import com.valtatia.consult.dbdao.MessageDBEntity;
import com.valtatia.consult.dbdao.QuestionDBEntity;
import com.valtatia.consult.hx.HXService;
import com.valtatia.consult.hx.event.CodeEvent;
import com.valtatia.consult.hx.event.MessageActionEvent;
import com.valtatia.consult.hx.event.MessageEvent;
import com.valtatia.consult.hx.event.QuestionEvent;
import com.valtatia.consult.hx.event.QuestionListEvent;
import com.valtatia.consult.hx.event.QuestionListResult;
import com.valtatia.consult.hx.event.QuestionType;
import com.valtatia.consult.hx.event.VoiceAction;
import com.valtatia.consult.hx.store.UploadManager;
import com.valtatia.consult.hx.util.DbQueryTask;
import com.valtatia.consult.hx.util.MessageLoadCallback;
import com.valtatia.consult.hx.util.MessageLoadTask;
import com.valtatia.consult.hx.util.QuestionLoadTask;
import com.valtatia.consult.hx.util.QuestionTimeComparator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps questions in memory, keyed by question id, and tracks the open question and the total
 * unread count. init must run first. questionMap is empty until the first onQuestionsLoaded.
 */
public class HXChatManager implements MessageLoadCallback {
    private DatabaseManager databaseManager;
    private HXService service;
    /**
     * Sum of unread messages over all questions; every change goes through addUnreadCount, which
     * posts the new total.
     */
    private int unreadCount;
    private UploadManager uploadManager;
    private Map<String, QuestionDBEntity> questionMap = new HashMap<String, QuestionDBEntity>();
    /**
     * Id of the open conversation, or null. saveMessage uses it to choose between handleMessage
     * and the unread path.
     */
    private String currentQuestionId;
    /**
     * False until the first onQuestionsLoaded, and cleared again by reset. It picks which event
     * that callback posts and whether it registers the listener.
     */
    private boolean loaded;

    /**
     * count may be negative. The new total is posted as a sticky CodeEvent, so a subscriber that
     * registers later still gets the last value. Example: a total of 5 and loadMessages on a
     * question with 3 unread call this with -3, which posts 2.
     */
    private void addUnreadCount(int count) {
        unreadCount = unreadCount + count;
        CodeEvent event = new CodeEvent(unreadCount);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Clearing loaded makes the next onQuestionsLoaded count as a first load again, so it
     * registers the message listener again and posts a sticky list event.
     */
    public void reset() {
        databaseManager.close();
        currentQuestionId = null;
        questionMap.clear();
        unreadCount = 0;
        loaded = false;
    }

    @Override
    public void onCountLoaded(int count) {
        addUnreadCount(count);
    }

    /**
     * Results arrive in onQuestionsLoaded. Once loaded is true, that callback posts them as a page
     * in a QuestionEvent; init starts the same task with -1.
     */
    public void loadQuestion(long timeStamp) {
        QuestionLoadTask task = new QuestionLoadTask(databaseManager, this, timeStamp);
        task.execute();
    }

    public void handleMessage(MessageDBEntity message) {//对新的message进行处理 构建成Question 并通知UI更新 更新数据库
        // Requires currentQuestionId to be a key in questionMap. The message becomes that
        // question's preview (content, type, time) before both are saved.
        QuestionDBEntity question = questionMap.get(currentQuestionId);
        question.setContent(message.getContent());
        question.setContentType(message.getContentType());
        question.setTime(message.getTime());
        databaseManager.saveQuestion(question);
        databaseManager.saveMessage(message);
        // Only a received message is queued for upload and posted as a MessageEvent here; a
        // message sent by the user is only saved.
        if (message.getIsReceiveMsg()) {//收到到信息（非刚刚发出的）
            uploadManager.addUpload(question, message);
            MessageEvent event = new MessageEvent(message);
            EventBus.getDefault().post(event);
        }
        // Posted for sent and received messages alike, so the question list redraws the new
        // preview.
        QuestionEvent event = new QuestionEvent();
        event.setType(QuestionType.QUESTION_SINGLE_OLD);
        event.setQuestion(question);
        EventBus.getDefault().post(event);
    }

    public void handleQuestion(QuestionDBEntity question) {//问题状态发生变化（hxId变化等 用户发出问题等）
        QuestionEvent event = new QuestionEvent();
        // The copy to update is the one in the map if present, otherwise the stored row if any,
        // otherwise the argument itself.
        QuestionDBEntity oldQuestion = questionMap.get(question.getQuestionId());
        if (oldQuestion == null) {//新的question
            QuestionDBEntity dbQuestion = databaseManager.queryQuestion(question.getQuestionId());
            if (dbQuestion != null) {
                dbQuestion.setHxId(question.getHxId());
                dbQuestion.setUnReadConut(dbQuestion.getUnReadConut() + 1);
                dbQuestion.setContent(question.getContent());
                dbQuestion.setContentType(question.getContentType());
                dbQuestion.setTime(question.getTime());
                // The stored row replaces the argument, so its saved fields carry over and its
                // unread count grows from the stored value, e.g. 2 becomes 3.
                question = dbQuestion;
            }
            // From now on the id is in the map, so the next call for it takes the else branch.
            questionMap.put(question.getQuestionId(), question);
            event.setType(QuestionType.QUESTION_SINGLE_NEW);
        } else {//已有
            oldQuestion.setHxId(question.getHxId());
            oldQuestion.setUnReadConut(oldQuestion.getUnReadConut() + 1);
            oldQuestion.setContent(question.getContent());
            oldQuestion.setContentType(question.getContentType());
            oldQuestion.setTime(question.getTime());
            question = oldQuestion;
            event.setType(QuestionType.QUESTION_SINGLE_OLD);
        }
        // Both branches save the merged copy, and the total unread grows by exactly the one
        // message added to this question.
        databaseManager.saveQuestion(question);
        addUnreadCount(1);
        event.setQuestion(question);
        EventBus.getDefault().post(event);
    }

    /**
     * Checks only the in-memory map, not the database, so before the first load it returns false
     * for every id.
     */
    public boolean isQuestionExists(String questionId) {
        return questionMap.containsKey(questionId);
    }

    /**
     * A new question (or one only in the database) goes through handleQuestion, which counts its
     * first unread message.
     */
    public void saveQuestion(QuestionDBEntity question) {
        handleQuestion(question);
    }

    /**
     * Stores and queues the message without changing the question's preview, unread count or
     * posting any event.
     */
    public void saveQuestionAndMessage(QuestionDBEntity question, MessageDBEntity message) {
        saveAndUpload(question, message);
    }

    /**
     * A received message of a question already in the map. The open question takes it through
     * handleMessage; any other question gets the message as its preview and one more unread.
     */
    public void saveMessage(MessageDBEntity message) {
        if (isCurrentQuestion(message.getQuestionId())) {
            handleMessage(message);
        } else {
            // Requires the question to be in questionMap. handleQuestion receives this same map
            // object, so it copies the preview onto itself, adds one unread and posts
            // QUESTION_SINGLE_OLD.
            QuestionDBEntity question = questionMap.get(message.getQuestionId());
            question.setContent(message.getContent());
            question.setContentType(message.getContentType());
            question.setTime(message.getTime());
            handleQuestion(question);
            // Unlike handleMessage, no MessageEvent is posted, because this conversation is not
            // the open one.
            saveAndUpload(question, message);
        }
    }

    /**
     * The message row is written first; addUpload then inserts its own row in the upload table and
     * starts an upload run unless one is already active.
     */
    public void saveAndUpload(QuestionDBEntity question, MessageDBEntity message) {
        //保存消息并加入上传队列
        databaseManager.saveMessage(message);
        uploadManager.addUpload(question, message);
    }

    public void init(HXService service) {//初始化
        this.service = service;
        databaseManager = DatabaseManager.getInstance();
        currentQuestionId = null;
        uploadManager = UploadManager.getInstance();
        // Starting here also sends any messages still left in the upload table from an earlier
        // run.
        uploadManager.startUpload();//初始化上传类 并开始流程

        //上来先拿到所有problem
        QuestionLoadTask questionLoadTask = new QuestionLoadTask(databaseManager, this, -1);
        questionLoadTask.execute();

        //在拿到所有的unreadCount
        DbQueryTask task = new DbQueryTask(databaseManager, this);
        // Both tasks report back through this object's callbacks in whatever order they finish.
        // The count is added to the total, so that order does not change the result.
        task.execute();
    }

    public void loadMessages(String questionId, long timestamp) {//加载某个会话的consult信息
        // Requires questionId in questionMap. Example: a total of 7 and a question with 4 unread
        // leave a total of 3 and the question at 0, saved before its messages load.
        currentQuestionId = questionId;
        QuestionDBEntity question = questionMap.get(currentQuestionId);
        addUnreadCount(-question.getUnReadConut());
        question.setUnReadConut(0);
        databaseManager.saveQuestion(question);//置0

        // The loaded messages come back through onMessagesLoaded as a single MessageEvent.
        MessageLoadTask task = new MessageLoadTask(databaseManager, this, questionId, timestamp);
        task.execute();
    }

    @Override
    public void onQuestionsLoaded(List<QuestionDBEntity> list) {
        if (questionMap == null) {
            questionMap = new HashMap<String, QuestionDBEntity>();
        }
        for (QuestionDBEntity question : list) {
            // A question already in the map is replaced by the newly loaded object.
            questionMap.put(question.getQuestionId(), question);
        }
        if (loaded) {//已经加载好 只是请求下一页 告诉UI更新
            QuestionEvent event = new QuestionEvent();
            // Fewer than 15 questions picks the _ALL variant of the type and 15 or more the plain
            // one; a page of 9 gives QUESTION_LIST_ALL.
            if (list.size() < 15) {
                event.setType(QuestionType.QUESTION_LIST_ALL);
            } else {
                event.setType(QuestionType.QUESTION_LIST);
            }
            // Only the new page is posted, while getQuestions returns the whole map.
            event.setQuestions(list);
            EventBus.getDefault().post(event);
        } else {//第一次加载
            loaded = true;
            service.registerMessageListener();//注册并告诉UI
            QuestionListEvent event = new QuestionListEvent();
            if (list.size() < 15) {
                event.setType(QuestionListResult.QUESTION_LIST_SUCCESS_ALL);
            } else {
                event.setType(QuestionListResult.QUESTION_LIST_SUCCESS);
            }
            // Sticky, so a screen that subscribes after the first load still receives the result.
            EventBus.getDefault().postSticky(event);
        }
    }

    public void setClosed(boolean isClose) {
        // Applies to the current question only; requires a question to be open.
        QuestionDBEntity question = questionMap.get(currentQuestionId);
        question.setIsClose(isClose);
        databaseManager.saveQuestion(question);
    }

    public boolean isCurrentQuestion(String questionId){
        // False whenever no question is open, so a null id never matches.
        return currentQuestionId != null && currentQuestionId.equals(questionId);
    }

    public List<QuestionDBEntity> getQuestions() {
        //问题按时间排序
        ArrayList<QuestionDBEntity> list = new ArrayList<>(questionMap.values());
        Collections.sort(list, new QuestionTimeComparator());
        return list;
    }

    public void markVoiceRead(MessageDBEntity msg) {
        // Changes the passed message in place and saves it; no event is posted.
        msg.setIsVoiceRead(true);//读过的voice标记一下
        databaseManager.saveMessage(msg);
    }

    @Override
    public void onMessagesLoaded(List<MessageDBEntity> list) {
        //把数据库查出的信息通知出去
        EventBus.getDefault().post(new MessageEvent(list));
    }

    public void clearCurrentQuestion() {
        // Only the open id is forgotten; from then on saveMessage sends this question's messages
        // through the unread path.
        currentQuestionId = null;
    }

    //信息发送成功、失败并更新数据后 修改message并通知事件类
    public void updateMessageStatus(MessageDBEntity message) {
        // Called from MessageSendCallback once the chat SDK reports the send; the STATUS action
        // marks the event as a status change of this one message.
        databaseManager.saveMessage(message);
        MessageActionEvent event = new MessageActionEvent(message);
        event.setAction(VoiceAction.STATUS);
        EventBus.getDefault().post(event);
    }
}
