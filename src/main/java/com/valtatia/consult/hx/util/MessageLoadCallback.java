/*
 * Callbacks for loaded questions, messages and a count; QuestionLoadTask and MessageLoadTask call
 * the first two.
 */
package com.valtatia.consult.hx.util;

import com.valtatia.consult.dbdao.MessageDBEntity;
import com.valtatia.consult.dbdao.QuestionDBEntity;

import java.util.List;

public interface MessageLoadCallback {
    void onQuestionsLoaded(List<QuestionDBEntity> questions);

    void onMessagesLoaded(List<MessageDBEntity> messages);

    void onCountLoaded(int count);
}
