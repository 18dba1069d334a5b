/*
 * Describes one product as a serializable bean with plain getters and setters: identity and text,
 * country and currency, a display price string alongside Long microPrice and originalMicroPrice
 * values, status, and subscription group and period details. The two micro prices are boxed Longs,
 * so they can be null, and their getters differ in how they expose that. toString prints all 15
 * fields.
 */
package com.hihonor.iap.sdk.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;

@Keep
public class ProductInfo implements Serializable {
    /**
     * A fixed ID lets Java serialization read back objects written before later field changes, as
     * long as those changes stay compatible.
     */
    private static final long serialVersionUID = 2734631588624686469L;

    private String country;

    private String currency;

    /**
     * Boxed Long, so it is null until setMicrosPrice is called, and it can be set back to null by
     * passing null.
     */
    private Long microPrice;

    /**
     * 原始价格
     */
    private String originalLocalPrice;

    private Long originalMicroPrice;

    private String price;

    private String productDesc;

    private String productId;

    private String productName;

    /**
     * 产品类型
     */
    private int productType;

    private int status;

    private String subGroupId;

    private String subGroupName;

    private int subPeriod;

    private String subPeriodUnit;

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Unboxes microPrice to a long, so it throws NullPointerException while the field is null. By
     * contrast, getOriginalMicroPrice returns its Long as is and passes null through.
     */
    public long getMicrosPrice() {
        return microPrice;
    }

    public String getOriginalLocalPrice() {
        return originalLocalPrice;
    }

    public Long getOriginalMicroPrice() {
        return originalMicroPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductType() {
        return productType;
    }

    public int getStatus() {
        return status;
    }

    public String getSubGroupId() {
        return subGroupId;
    }

    public String getSubGroupName() {
        return subGroupName;
    }

    public int getSubPeriod() {
        return subPeriod;
    }

    public String getSubPeriodUnit() {
        return subPeriodUnit;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMicrosPrice(Long microPrice) {
        this.microPrice = microPrice;
    }

    public void setOriginalLocalPrice(String originalLocalPrice) {
        this.originalLocalPrice = originalLocalPrice;
    }

    public void setOriginalMicroPrice(Long originalMicroPrice) {
        this.originalMicroPrice = originalMicroPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubGroupId(String subGroupId) {
        this.subGroupId = subGroupId;
    }

    public void setSubGroupName(String subGroupName) {
        this.subGroupName = subGroupName;
    }

    public void setSubPeriod(int subPeriod) {
        this.subPeriod = subPeriod;
    }

    public void setSubPeriodUnit(String subPeriodUnit) {
        this.subPeriodUnit = subPeriodUnit;
    }

    @NonNull
    @Override
    public String toString() {
        // Concatenates the Long fields directly, so a null microPrice prints as null here instead
        // of throwing as getMicrosPrice would.
        return "ProductInfo{" + "productType=" + productType + ", productId='" + productId + '\''
            + ", productName='" + productName + '\'' + ", productDesc='" + productDesc + '\''
            + ", country='" + country + '\'' + ", currency='" + currency + '\'' + ", microPrice=" + microPrice
            + ", originalLocalPrice='" + originalLocalPrice + '\'' + ", originalMicroPrice=" + originalMicroPrice
            + ", price='" + price + '\'' + ", status=" + status + '\'' + ", subGroupId=" + subGroupId + '\''
            + ", subGroupName=" + subGroupName + '\'' + ", subPeriod=" + subPeriod + '\'' + ", subPeriodUnit="
            + subPeriodUnit + '}';
    }
}
