/*
 * Maps a paged booking-list reply to a BookListResponse: after parseStatus succeeds, the page's
 * entries and the overall total come from the data object.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.entity.BookEntity;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.BookListResponse;

/**
 * 预约列表
 */
public class BookListParser extends BaseParser {

    public BookListResponse parseBookList(JSONObject json) {
        BookListResponse response = new BookListResponse();
        parseStatus(json, response);

        if (response.success) {
            // Data is an object wrapping list and total, so it must be present whenever status is
            // not -1.
            JSONObject object = json.getJSONObject("data");
            response.books = JSON.parseArray(object.getString("list"), BookEntity.class);
            response.count = object.getIntValue("total");
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseBookList(json);
    }
}
