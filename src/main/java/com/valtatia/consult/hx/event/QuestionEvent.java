/*
 * Mutable holder for a question update, where type tells whether one question or a list is
 * carried. With no constructor, all three fields start null and are filled only through the
 * setters.
 */
package com.valtatia.consult.hx.event;

import com.valtatia.consult.dbdao.QuestionDBEntity;

import java.util.List;

public class QuestionEvent {
    private QuestionType type;
    private QuestionDBEntity question;
    private List<QuestionDBEntity> questions;

    public List<QuestionDBEntity> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionDBEntity> questions) {
        this.questions = questions;
    }

    public void setQuestion(QuestionDBEntity question) {
        this.question = question;
    }

    public void setType(QuestionType type) {
        this.type = type;
    }

    public QuestionDBEntity getQuestion() {
        return question;
    }

    public QuestionType getType() {
        return type;
    }
}
