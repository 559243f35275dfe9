/*
 * One row of the income and expense detail: trade type, product type, amount, mobile and creation
 * time, each with plain accessors and no checks.
 */
package com.valtatia.consult.entity;

/**
 * 收支明细（getAccountList 的 data.list[]）：tradeType 1、5 为商品收入
 */
public class ListIncomeInfo extends BaseEntity {

    /**
     * Stored unchecked; the meaning of 1 and 5 noted above is applied by whoever reads it, not
     * here.
     */
    private int tradeType;
    private int productType;
    /**
     * A String like IncomeInfo's amounts, so any sign or formatting from the server is kept as
     * received.
     */
    private String amount;
    private String mobile;
    private long createTime;

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
