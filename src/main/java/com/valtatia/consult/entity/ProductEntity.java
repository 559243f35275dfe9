/*
 * Holds one product's id, name, status, amount and price choices with plain accessors and no
 * validation.
 */
package com.valtatia.consult.entity;

/**
 * 商品开关与价格（getProductStatus/getProductAmount 的 data[]）：selectPrices 为逗号分隔的可选价格
 */
public class ProductEntity {

    private int productId;
    private String productName;
    private int status;
    /**
     * An int, while the choices are kept as one string; the setter does not check that the amount
     * is among them.
     */
    private int amount;
    /**
     * Stored raw and null until set; splitting on commas is left to the reader.
     */
    private String selectPrices;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getSelectPrices() {
        return selectPrices;
    }

    public void setSelectPrices(String selectPrices) {
        this.selectPrices = selectPrices;
    }
}
