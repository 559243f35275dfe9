/*
 * Holds only a QuestionListResult, which is null until setType is called.
 */
package com.valtatia.consult.hx.event;

public class QuestionListEvent {
    private QuestionListResult type;

    public QuestionListResult getType() {
        return type;
    }

    public void setType(QuestionListResult type) {
        this.type = type;
    }
}
