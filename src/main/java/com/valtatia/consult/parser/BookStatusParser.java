/*
 * Reads a booking's state into a StatusResponse once parseStatus succeeds: a refund flag, the
 * server and end timestamps, and a paid flag.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.StatusResponse;

/**
 * 预约状态
 */
public class BookStatusParser extends BaseParser {

    public StatusResponse parseBookStatus(JSONObject json) {
        StatusResponse response = new StatusResponse();
        parseStatus(json, response);

        if (response.success) {
            JSONObject object = json.getJSONObject("data");
            int status = object.getIntValue("bookStatus");
            // Only bookStatus 2 to 5 sets refunded; for example 3 sets it, while 1 or 6 leave the
            // field as the response already held it.
            if (status == 2
                    || status == 3
                    || status == 4
                    || status == 5) {
                response.refunded = true;
            }

            //当前系统时间戳
            response.startTime = object.getLongValue("sysTime");
            //结束服务时间
            response.endTime = object.getLongValue("endTime");
            // paid needs isAnswer to be exactly 1; a missing key gives false.
            response.paid = object.getIntValue("isAnswer") == 1;
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseBookStatus(json);
    }
}
