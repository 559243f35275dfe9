/*
 * Lists the relative server paths the app calls, with one enum constant per endpoint, grouped by
 * feature: account, health file, chat, consultation records, advice, income, product settings,
 * addresses, messages, schedule and update check. Each constant holds only its path string, and
 * getPath returns it unchanged. The host is not part of the path, so the caller must add it when
 * building the okhttp Request.
 */
package com.valtatia.consult.api;

/**
 * API 端点接口
 */
public enum ApiEndpoint {
    /* *** 用户相关接口 */
    // 登录
    CONSULT_LOGIN("/consult/v3/login"),
    // 登出
    CONSULT_LOGOUT("/consult/v3/logout"),
    // 个人中心
    CONSULT_CENTER_INFO("/consult/v3/getMyInfo"),
	//评价
    CONSULT_COMMENT("/consult/v3/getEvaluates"),
    //意见反馈
    CONSULT_SUGGEST("/consult/v3/feedback"),
    //修改密码
    CONSULT_MODIFY("/consult/v3/alterPwd"),
    //忘记密码获取验证码
    CONSULT_FORGET_GETCODE("/consult/v3/returnBackCode"),
    //忘记密码提交
    CONSULT_FORGET_COMMIT("/consult/v3/alterPwdByCode"),
    //医生个人资料修改
    CONSULT_INFO("/consult/v3/getCityAndTypes"),
    //个人名片
    CONSULT_CARD("/myCard"),
    //修改线上线下类型
    CONSULT_MODIFYINFO("/consult/v3/setConsultTypes"),
    /**
     * Sets the work status; it sits with the other doctor-profile endpoints.
     */
    CONSULT_ONOFFLINEMODIFY("/consult/v3/setWorkStatus"),

    /* *** 档案相关 */
    //基础信息
    DANGAN_BASEINFO("/consult/v3/getHealthFile"),
    //检验结果
    DANGAN_RESULT("/consult/v3/getTestReport"),


    /* *** 图文相关 */
  //修改开始结束答题状态
    QUESTION_MODIFYSTATUS("/consult/v3/beginAnswer"),
    //获取图文咨询提问状态
    QUESTION_GETSTATUS("/consult/v3/getBookStatus"),
    //上传聊天内容
    MESSAGE_UPLOAD("/consult/v3/saveChatMessage"),
    //获取聊天信息
    MESSAGE_LIST("/consult/v3/getBookMessage"),


    /*** 问诊记录相关*/

    //问诊记录
    BOOK_LIST("/consult/v3/getConsultOrders"),

    /***问诊信息相关*/
    BOOK_INFO("/consult/v3/getOrderDetail"),

    /***完成预约*/
    BOOK_COMPLETE("/consult/v3/completeBook"),

    /***诊后建议*/
    BOOK_ADVICE("/consult/v3/getBookAdvise"),
    /**
     * Saves post-consultation advice; BOOK_ADVICE reads it back.
     */
    BOOK_ADVICE_POST("/consult/v3/saveBookAdvise"),
    /**
     * Fetches the full symptom list used with the advice endpoints.
     */
    BOOK_ADVICE_SYMPTOM("/consult/v3/getAllSymptoms"),


    /***收入相关*/
    INCOME_INFO("/consult/v3/getMyAccount"),
    /**
     * Fetches the account entry list, while INCOME_INFO returns the account summary.
     */
    INCOME_LIST_INFO("/consult/v3/getAccountList"),


    /*** 设置 */
    PRODUCT_LIST("/consult/v3/getAllProducts"),
    //保存设置选择的咨询方式
    PRODUCT_EDIT("/consult/v3/setProducts"),
    //获取该医生所有咨询方式的开关状态
    PRODUCT_SWITCH_GET("/consult/v3/getProductStatus"),
    //修改该医生某种咨询方式的开关状态
    PRODUCT_SWITCH_POST("/consult/v3/editProductStatus"),
    //获取该医生所有咨询方式的价格
    PRODUCT_PRICE_GET("/consult/v3/getProductAmount"),
    /**
     * Writes the prices that PRODUCT_PRICE_GET reads.
     */
    PRODUCT_PRICE_POST("/consult/v3/editProductAmount"),
    /**
     * Address endpoints: ADDRESS_LIST reads the list, ADDRESS_MODIFY sets an existing address and
     * ADDRESS_COMMIT adds a new one.
     */
    ADDRESS_LIST("/consult/v3/getConsultAddress"),
    ADDRESS_MODIFY("/consult/v3/setAddress"),
    ADDRESS_COMMIT("/consult/v3/addAddress"),

    /*** 消息 */
    MESSAGE_GET("/consult/v3/getMessageList"),
    //删除一条消息
    MESSAGE_CLEAN_ITEM("/consult/v3/deleteMessage"),
    //清空
    MESSAGE_CLEAN_ALL("/consult/v3/clearMessage"),

    /*** 排班 */
    //获取排班
    DATE_SCHEDULE_GET("/consult/v3/returnConsultDate"),
    //修改排班请求
    DATE_SCHEDULE_COMMIT("/consult/v3/setConsultDate"),


    /* *** 下载相关接口 */
    // 检查更新
    APP_UPDATE("/consult/v3/checkForUpdate")
    ;




    /**
     * Starts with a slash; every path begins with /consult/v3 except CONSULT_CARD's "/myCard".
     */
    private String path;
    private int version = 1;


    ApiEndpoint(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }
}
