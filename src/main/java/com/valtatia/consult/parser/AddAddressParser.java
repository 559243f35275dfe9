/*
 * Turns an add-address reply into a CountResponse, reading data.addressId only after parseStatus
 * reports success.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.CountResponse;

public class AddAddressParser extends BaseParser {

    public CountResponse parseAddAddress(JSONObject json) {
        CountResponse response = new CountResponse();
        parseStatus(json, response);
        if (response.success) {
            json = json.getJSONObject("data");
            // The response's count field carries the new address id; an absent addressId reads as
            // 0.
            response.count = json.getIntValue("addressId");
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseAddAddress(json);
    }
}
