/*
 * Feeds hand-written JSON replies, parsed with fastjson, to the response parsers and checks what
 * each one extracts. The tests pin down four things: the status rule for success, reading a nested
 * list and total under data, remapping data keys onto ConsultInfoResponse fields, and turning book
 * status values into flags. No Android runtime is involved, so these run as plain JUnit tests.
 */
package com.valtatia.consult.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.valtatia.consult.entity.BookEntity;
import com.valtatia.consult.response.BookListResponse;
import com.valtatia.consult.response.ConsultInfoResponse;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.response.StatusResponse;

import org.junit.Test;

/**
 * The reply convention {status, msg, data} and the parsers that read nested data or remap keys.
 */
public class ParserRulesTest {

    @Test
    public void onlyStatusMinusOneFailsAndMsgIsTheMessage() {
        // A status of -1 is the failing case, and its msg becomes the message.
        EmptyResponse failed = new MessageParser().parseMessage(JSON.parseObject("{\"status\":-1,\"msg\":\"密码错误\"}"));
        assertFalse(failed.success);
        assertEquals("密码错误", failed.message);

        // Any other status, here 2, counts as success, and msg is still copied, so a success can
        // carry text.
        EmptyResponse other = new MessageParser().parseMessage(JSON.parseObject("{\"status\":2,\"msg\":\"已保存\"}"));
        assertTrue(other.success);
        assertEquals("已保存", other.message);

        // A reply with neither status nor msg still succeeds and leaves the message null, so
        // callers must allow for a null message.
        EmptyResponse missing = new MessageParser().parseMessage(JSON.parseObject("{}"));
        assertTrue(missing.success);
        assertNull(missing.message);
    }

    @Test
    public void bookListReadsNestedListAndServerTotal() {
        // The list and total both sit under data. A total of 23 against two entries shows that
        // count comes from the server's total, not from the list size.
        BookListResponse response = new BookListParser().parseBookList(JSON.parseObject(
                "{\"status\":0,\"data\":{\"total\":23,\"list\":["
                        + "{\"bookId\":5,\"userId\":9,\"mobile\":\"13800001111\",\"consultDate\":1500000000000,"
                        + "\"bookType\":4,\"address\":\"中山路1号\",\"status\":1,\"isAdvise\":1},"
                        + "{\"bookId\":6,\"status\":2}]}}"));
        assertTrue(response.success);
        assertEquals(23, response.count);
        assertEquals(2, response.books.size());
        BookEntity book = response.books.get(0);
        assertEquals(5, book.getBookId());
        assertEquals(9, book.getUserId());
        // consultDate is a millisecond value beyond the int range, so it must be read as a long.
        assertEquals(1500000000000L, book.getConsultDate());
        assertEquals("中山路1号", book.getAddress());
        assertEquals(1, book.getIsAdvise());
        // The second entry sets only bookId and status, and its status is read apart from the
        // reply's top-level status.
        assertEquals(2, response.books.get(1).getStatus());
    }

    @Test
    public void failedListLeavesPayloadUnread() {
        // On failure the data is not read at all, so books stays null rather than becoming an
        // empty list; check success before iterating.
        BookListResponse response = new BookListParser().parseBookList(JSON.parseObject("{\"status\":-1,\"msg\":\"x\"}"));
        assertFalse(response.success);
        assertNull(response.books);
    }

    @Test
    public void loginReplyIsRemappedOntoConsultInfoFields() {
        // The data keys differ from the field names: huanxin becomes hxUserId, mobile becomes
        // phone, logo becomes avatar and name becomes consultName. The 0/1 values of hasAddr and
        // hasDate become booleans.
        ConsultInfoResponse r = new ConsultDetailParser().parseConsultDetail(JSON.parseObject(
                "{\"status\":0,\"data\":{\"consultId\":42,\"huanxin\":\"hx42\",\"workStatus\":2,\"status\":1,"
                        + "\"mobile\":\"13900002222\",\"logo\":\"http://l/1.png\",\"name\":\"王医生\",\"fellows\":17,"
                        + "\"hasAddr\":1,\"hasDate\":0,\"isLogin\":1}}"));
        assertEquals(42, r.consultId);
        assertEquals("hx42", r.hxUserId);
        assertEquals(2, r.workStatus);
        assertEquals(1, r.status);
        assertEquals("13900002222", r.phone);
        assertEquals("http://l/1.png", r.avatar);
        assertEquals("王医生", r.consultName);
        assertEquals(17, r.fellows);
        assertTrue(r.hasAddress);
        assertFalse(r.hasDate);
        // isLogin 1 yields firstLogin false, so this flag is inverted when it is mapped.
        assertFalse(r.firstLogin);
    }

    @Test
    public void bookStatusMapsRefundPaidAndTimes() {
        // This reply yields both refunded and paid, and sysTime and endTime become startTime and
        // endTime, 60000 ms apart.
        StatusResponse refunded = new BookStatusParser().parseBookStatus(JSON.parseObject(
                "{\"status\":0,\"data\":{\"bookStatus\":3,\"sysTime\":1000,\"endTime\":61000,\"isAnswer\":1}}"));
        assertTrue(refunded.refunded);
        assertTrue(refunded.paid);
        assertEquals(1000L, refunded.startTime);
        assertEquals(61000L, refunded.endTime);

        // bookStatus 1 with isAnswer 0 yields neither flag; this reply has no times, so none are
        // checked.
        StatusResponse open = new BookStatusParser().parseBookStatus(JSON.parseObject(
                "{\"status\":0,\"data\":{\"bookStatus\":1,\"isAnswer\":0}}"));
        assertFalse(open.refunded);
        assertFalse(open.paid);
    }
}
