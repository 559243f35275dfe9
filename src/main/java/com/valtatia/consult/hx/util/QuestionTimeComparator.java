/*
 * Orders QuestionDBEntity objects newest first: a time of 200 sorts before 100, and equal times
 * compare as 0. Other object types throw ClassCastException in compare.
 */
package com.valtatia.consult.hx.util;

import com.valtatia.consult.dbdao.QuestionDBEntity;

import java.util.Comparator;

public class QuestionTimeComparator implements Comparator {

    public int compareByTime(QuestionDBEntity first, QuestionDBEntity second) {
        return first.getTime() > second.getTime() ? -1 :
                (first.getTime() < second.getTime() ? 1 : 0);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((QuestionDBEntity)lhs, (QuestionDBEntity)rhs);
    }
}
