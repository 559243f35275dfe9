/*
 * Maps an address-list reply to an AddressListResponse: parseStatus decides success, and only then
 * is the data array bound to AddressEntity objects.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.entity.AddressEntity;
import com.valtatia.consult.response.AddressListResponse;
import com.valtatia.consult.response.BaseResponse;

public class AddressListParser extends BaseParser{

    public AddressListResponse parseAddressList(JSONObject json) {
        AddressListResponse response = new AddressListResponse();
        parseStatus(json, response);

        if (response.success) {
            // The data value is taken as text and parsed again, so data must hold a JSON array of
            // address objects.
            response.addresses = JSON.parseArray(json.getString("data"), AddressEntity.class);
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseAddressList(json);
    }
}
