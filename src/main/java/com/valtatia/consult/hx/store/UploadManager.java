/*
 * Queues chat messages for upload and runs at most one upload batch at a time. addUpload turns a
 * question and message into a row in UploadDao and calls startUpload, which starts an UploadThread
 * to read a batch and send it. UploadCallback then clears uploading and may call startUpload again
 * for the next batch or a retry. uploading and failCount are shared with those two classes in this
 * package.
 */
package com.valtatia.consult.hx.store;

import com.valtatia.consult.api.ApiClient;
import com.valtatia.consult.api.ConsultApi;
import com.valtatia.consult.dbdao.MessageDBEntity;
import com.valtatia.consult.dbdao.QuestionDBEntity;
import com.valtatia.consult.hx.entity.HXConstant;
import com.valtatia.consult.hx.entity.UpLoadMsgEntity;
import com.valtatia.consult.prefs.AppPreferences;

public class UploadManager {
    /**
     * Failed batches counted by UploadCallback; the only reset is in startUpload, when it refuses
     * to run.
     */
    int failCount;

    /**
     * Volatile because UploadThread and the HTTP callback set it from other threads.
     */
    volatile boolean uploading;

    /**
     * Read once when the singleton is built, so a later change to the stored value is not seen.
     */
    long consultId = AppPreferences.getInstance().getLong("consultid");

    private static UploadManager instance;

    UploadDao dao = new UploadDao();
    ApiClient apiClient = ApiClient.getInstance();
    ConsultApi consultApi = ConsultApi.getInstance();

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    //1、生成uploadmsg并插入到数据库 2、开启上传
    public void addUpload(QuestionDBEntity question, MessageDBEntity message) {
        if (message != null) {
            UpLoadMsgEntity entity = new UpLoadMsgEntity();
            entity.setUserId(Long.valueOf(question.getUserId()));
            // The question id is a String and must parse as a long, or Long.valueOf throws.
            entity.setBookId(Long.valueOf(question.getQuestionId()));
            entity.setMsgType(message.getContentType());
            entity.setSource("2");
            entity.setMsgId(message.getMessageId());

            // Content types other than these three leave the content unset.
            switch (message.getContentType()) { //按内容类型取上传内容
                case HXConstant.CHAT_MESSAGE_TXT:
                    entity.setContent(message.getContent());//读文本
                    break;
                case HXConstant.CHAT_MESSAGE_IMG:
                    entity.setContent(message.getRemoteUrl());//读图片url
                    break;
                case HXConstant.CHAT_MESSAGE_VOICE:
                    entity.setContent(message.getVoiceUrl());//读语音url
                    break;
            }
            entity.setSize(message.getImageSize());
            entity.setVoiceLen(message.getVoiceLen());
            entity.setMsgTime(message.getTime());
            dao.insert(entity);
        }
        // Also runs for a null message, which only retries the rows already queued.
        startUpload();
    }

    //开启线程上传待上传的消息
    public synchronized void startUpload() {
        if (uploading) {
            return;
        }
        // A first failure makes failCount 1, and the retry runs. A second makes it 2, so this call
        // resets it to 0 and stops, leaving the rows for the next addUpload or init.
        if (failCount > 1) {
            failCount = 0;
            return;
        }
        // Set before the thread runs, so a second call in the meantime starts no other batch.
        uploading = true;
        UploadThread thread = new UploadThread(this);
        thread.start();
    }
}
