/*
 * Sorts QuestionDBEntity objects with QuestionTimeComparator and checks descending time. The span
 * from 0 to a millisecond timestamp is wider than int, and equal times must compare as 0.
 */
package com.valtatia.consult.hx.util;

import static org.junit.Assert.assertEquals;

import com.valtatia.consult.dbdao.QuestionDBEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The question list is ordered newest first, also for times too far apart for an int.
 */
public class QuestionTimeComparatorTest {

    private static QuestionDBEntity question(String id, long time) {
        QuestionDBEntity q = new QuestionDBEntity(id);
        q.setTime(time);
        return q;
    }

    @Test
    public void newestFirst() {
        List<QuestionDBEntity> list = new ArrayList<>(Arrays.asList(
                question("old", 1000L), question("new", 1747704720000L), question("zero", 0L)));
        Collections.sort(list, new QuestionTimeComparator());
        assertEquals("new", list.get(0).getQuestionId());
        assertEquals("old", list.get(1).getQuestionId());
        assertEquals("zero", list.get(2).getQuestionId());
        assertEquals(0, new QuestionTimeComparator().compare(question("a", 5L), question("b", 5L)));
    }
}
