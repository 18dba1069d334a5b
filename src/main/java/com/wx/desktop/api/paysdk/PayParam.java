/*
 * Mutable payment-request bean whose fields are set and read through plain accessors, with no
 * validation or conversion between them. @Keep stops code shrinking from removing or renaming the
 * class. toString builds a log-oriented summary that passes the order number through
 * LogMaskUtil.maskMiddle and leaves out price and developerPayload.
 */
package com.wx.desktop.api.paysdk;

import androidx.annotation.Keep;

import com.misadex.magic.LogMaskUtil;

/**
 * 支付参数
 *
 */
@Keep
public class PayParam {
    /**
     * 订单id
     */
    private String bizOrderNo;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 商品描述
     */
    private String productDesc;

    /**
     * 商品种类
     */
    private int    productType;

    /**
     * 商品id
     */
    private String productId;

    /**
     * 商品币种
     */
    private String currency;

    /**
     * 商品购买数量
     */
    private String count;

    /**
     * 国家
     */
    private String country;

    /**
     * 订单状态
     */
    private int orderStatus;

    /**
     * 商品价格
     */
    private long price;

    /***
     * 透传参数
     */
    private String developerPayload;

    /**
     * 活动ID
     */
    private String actId;

    public String getActId() {
        return this.actId;
    }

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public String getCount() {
        return count;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Unset numeric fields (price, orderStatus, productType) read as 0 and unset String fields
     * read as null, since nothing initialises them.
     */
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

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
    }

    /**
     * Quantity is kept as a String, not a number; no parsing or range check happens here.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Stored exactly as given; no sign or range check is applied.
     */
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

    @Override
    public String toString() {
        // Prints bizOrderNo only through maskMiddle with arguments 9 and 26 rather than verbatim,
        // omits price and developerPayload entirely, and prints the other fields as they are, with
        // null fields appearing as the text null. String fields are wrapped in quotes, int fields
        // are not.
        return "PayParam{" +
                "bizOrderNo='" + LogMaskUtil.maskMiddle(bizOrderNo, 9, 26) + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", productType=" + productType +
                ", productId='" + productId + '\'' +
                ", currency='" + currency + '\'' +
                ", count='" + count + '\'' +
                ", country='" + country + '\'' +
                ", orderStatus=" + orderStatus +
                ", actId='" + actId + '\'' +
                '}';
    }
}
