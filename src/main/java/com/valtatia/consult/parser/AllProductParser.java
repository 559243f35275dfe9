/*
 * Maps a reply holding every product to an AllProductListResponse, binding the data array to
 * AllProductEntity objects only when parseStatus reports success.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.entity.AllProductEntity;
import com.valtatia.consult.response.AllProductListResponse;
import com.valtatia.consult.response.BaseResponse;

/**
 * 获取全部商品
 */
public class AllProductParser extends BaseParser {

    public AllProductListResponse parseAllProducts(JSONObject json) {
        AllProductListResponse response = new AllProductListResponse();
        parseStatus(json, response);
        if (response.success) {
            // Data must be a JSON array here; its string form is parsed again into typed entities.
            response.products = JSON.parseArray(json.getString("data"), AllProductEntity.class);
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseAllProducts(json);
    }
}
