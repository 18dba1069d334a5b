/*
 * Carries the parameters of a direct purchase request: product identity and text, type, currency,
 * price and optional promotion price, subscription period data, order number, payload, sandbox
 * flag, pay tool and content category. Each instance gets its own random uniqueKey when it is
 * created. contentCategory and promotionPrice are boxed, but their getters turn an unset value
 * into 0, while toString shows the raw fields.
 */
package com.hihonor.iap.sdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.UUID;

/**
 * 直接购买请求参数
 */
@Keep
public class ProductIntentDirectReq implements Serializable {
    private static final long serialVersionUID = -6230865324495296364L;

    /**
     * 商户订单号
     */
    private String bizOrderNo;

    /**
     * Boxed so it can stay null until setContentCategory is called. That setter takes an int, so
     * once a category is set the field can't go back to null.
     */
    private Integer contentCategory;

    private String currency;

    /**
     * 开发者自定义字段信息
     */
    private String developerPayload;

    /**
     * 是否为沙盒环境
     */
    private int needSandboxTest;

    /**
     * 支付方式
     */
    private String payTool;

    private String periodUnit;

    private long price;

    private String productDesc;

    /**
     * 商品ID
     */
    private String productId;

    private String productName;

    private int productType;

    /**
     * Follows the same pattern as contentCategory: it is null until setPromotionPrice autoboxes a
     * long into it.
     */
    private Long promotionPrice;

    private String secondChargeTime;

    private int subPeriod;

    /**
     * 每个请求随机生成的唯一标识
     */
    private final String uniqueKey = UUID.randomUUID().toString();

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    /**
     * Returns 0 for an unset category. For example, a new request gives 0, and after
     * setContentCategory(3) it gives 3.
     */
    public int getContentCategory() {
        return contentCategory == null ? 0 : contentCategory;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public int getNeedSandboxTest() {
        return needSandboxTest;
    }

    public String getPayTool() {
        return payTool;
    }

    public String getPeriodUnit() {
        return periodUnit;
    }

    public long getPrice() {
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

    /**
     * Returns 0L when no promotion price was set, so callers can't tell an unset promotion from an
     * explicit 0.
     */
    public long getPromotionPrice() {
        return promotionPrice == null ? 0L : promotionPrice;
    }

    public String getSecondChargeTime() {
        return secondChargeTime;
    }

    public int getSubPeriod() {
        return subPeriod;
    }

    public void setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
    }

    public void setContentCategory(int contentCategory) {
        this.contentCategory = contentCategory;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setNeedSandboxTest(int needSandboxTest) {
        this.needSandboxTest = needSandboxTest;
    }

    public void setPayTool(String payTool) {
        this.payTool = payTool;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    public void setPrice(long price) {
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

    public void setPromotionPrice(long promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setSecondChargeTime(String secondChargeTime) {
        this.secondChargeTime = secondChargeTime;
    }

    public void setSubPeriod(int subPeriod) {
        this.subPeriod = subPeriod;
    }

    @Override
    public String toString() {
        // uniqueKey has no getter, so this is the only place it is read. Java deserialization
        // restores the stored key instead of running its initializer, so a deserialized copy keeps
        // the original's key. contentCategory and promotionPrice print as null when unset even
        // though their getters return 0, and numbers such as subPeriod appear inside quotes.
        return "ProductOrderIntentWithPriceReq{" + "productType=" + productType + ", currency='" + currency
            + '\'' + ", productId='" + productId + '\'' + ", price=" + price + ", productName='" + productName
            + '\'' + ", productDesc='" + productDesc + '\'' + ", bizOrderNo='" + bizOrderNo + '\''
            + ", needSandboxTest=" + needSandboxTest + ", uniqueKey='" + uniqueKey + '\''
            + ", developerPayload='" + developerPayload + '\'' + ", promotionPrice='" + promotionPrice + '\''
            + ", subPeriod='" + subPeriod + '\'' + ", periodUnit='" + periodUnit + '\''
            + ", contentCategory='" + contentCategory + '\'' + ", secondChargeTime='" + secondChargeTime + '\''
            + ", payTool='" + payTool + '\'' + '}';
    }
}
