/*
 * Maps a paged comment-list reply to a CommentListResponse, taking the comment entries and total
 * from the data object once parseStatus succeeds.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.entity.CommentEntity;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.CommentListResponse;

/**
 * 评价列表
 */
public class CommentListParser extends BaseParser{

    public CommentListResponse parseCommentList(JSONObject jsonObject) {
        CommentListResponse response = new CommentListResponse();

        parseStatus(jsonObject, response);

        if (response.success) {
            // Data is read as text and parsed back into an object, so it must hold a JSON object
            // with list and total.
            JSONObject json = JSON.parseObject(jsonObject.getString("data"));
            response.comments = JSON.parseArray(json.getString("list"), CommentEntity.class);
            response.total = json.getIntValue("total");
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseCommentList(json);
    }
}
