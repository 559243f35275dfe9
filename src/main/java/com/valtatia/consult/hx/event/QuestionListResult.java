/*
 * Outcomes that QuestionListEvent reports for a question list load.
 */
package com.valtatia.consult.hx.event;

public enum  QuestionListResult {
    QUESTION_LIST_SUCCESS,
    QUESTION_LIST_SUCCESS_ALL;
}
