/*
 * Maps a booking-detail reply to a BookResponse, filling the single book from data only when
 * parseStatus reports success.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.entity.BookEntity;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.BookResponse;

/**
 * 预约详情
 */
public class BookDetailParser extends BaseParser {

    public BookResponse parseBookDetail(JSONObject json) {
        BookResponse response = new BookResponse();
        parseStatus(json, response);

        if (response.success) {
            // Data must be one JSON object here, not an array; its text is bound to a BookEntity.
            response.book = JSON.parseObject(json.getString("data"), BookEntity.class);
        }

        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseBookDetail(json);
    }
}
