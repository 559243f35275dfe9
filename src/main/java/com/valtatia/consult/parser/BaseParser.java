/*
 * Base for reply parsers: a subclass builds its response and calls parseStatus first to fill
 * success and message.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.response.BaseResponse;

/**
 * 基础解析器
 */
public abstract class BaseParser<T extends BaseResponse> {
    /**
     * 解析响应
     */
    public abstract T parse(JSONObject json);

    /**
     * 解析通用状态，失败时读取错误信息
     */
    public void parseStatus(JSONObject json, T response) {
        // Only status -1 means failure; any other value, or a missing status read as 0, counts as
        // success.
        response.success = json.getIntValue("status") != -1;
        if (!response.success) {
            response.message = json.getString("msg");
        }
    }
}
