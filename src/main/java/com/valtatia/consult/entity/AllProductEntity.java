/*
 * Mutable product record. AllProductAdapter uses productType to choose the icon and status to
 * choose the on or off image. AllProductStatusClickListener flips status between 0 and 1 in place.
 */
package com.valtatia.consult.entity;

/**
 * 全部商品（getAllProducts 的 data[]）：status 0 关闭、1 开启
 */
public class AllProductEntity {

    private int productId;
    /**
     * An unset status stays 0, which the adapter shows as off.
     */
    private int status;
    private String productName;
    private String brief;
    private int productType;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
