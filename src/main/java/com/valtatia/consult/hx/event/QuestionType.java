/*
 * Values of QuestionEvent.type, separating single-question updates from list updates.
 */
package com.valtatia.consult.hx.event;

public enum QuestionType {
    QUESTION_SINGLE_OLD,
    QUESTION_SINGLE_NEW,
    QUESTION_LIST,
    QUESTION_LIST_ALL;
}
