/*
 * Holds the reply to a product order intent request: a trade number, order info with its signature
 * and algorithm, points and promotion details, subscription and cashier data, and coupon timing.
 * It is a plain mutable bean with a getter and a setter for each field, except cashierType, which
 * has only a getter. Some fields start from non-zero defaults, so a getter can return a value that
 * no setter call supplied.
 */
package com.hihonor.iap.sdk.bean;

import androidx.annotation.Keep;

@Keep
public class ProductOrderIntentResp {
    private String tradeNo;

    private String ipsUrl;
    private String orderInfo;
    private String signature;
    private String signatureAlgorithm;
    private boolean usePoints;
    private String pointsBusinessCode;

    /**
     * Boxed, so the field is null until setPromotionPeriodNum is called. Unboxing the result of
     * getPromotionPeriodNum into an int before then throws NullPointerException.
     */
    private Integer promotionPeriodNum;

    private String bizType;
    /**
     * Starts at -1 rather than 0, so getRecommendValidTime returns -1 when no value has been set.
     */
    private int recommendValidTime = -1;
    private SubscriptionOrderInfo subscription;

    private String freePwdLimitAmount;

    private UnionNativeCashierData unionNativeCashierData;

    private String nativeCashierData;
    /**
     * This class has no setter for the field, so getCashierType returns "0" unless the field is
     * written by other means, such as reflection.
     */
    private String cashierType = "0";
    private String productOrderInfo;
    /**
     * couponTimeout starts as false and couponValidTime as 0; they change only through their
     * setters here.
     */
    private boolean couponTimeout;
    private int couponValidTime;

    /**
     * getter
     */
    public String getTradeNo() {
        return tradeNo;
    }

    public String getIpsUrl() {
        return ipsUrl;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getSignature() {
        return signature;
    }

    public String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    /**
     * Returns the primitive boolean field, so the result is false when setUsePoints was never
     * called.
     */
    public boolean getUsePoints() {
        return usePoints;
    }

    public String getPointsBusinessCode() {
        return pointsBusinessCode;
    }

    public Integer getPromotionPeriodNum() {
        return promotionPeriodNum;
    }

    public int getRecommendValidTime() {
        return recommendValidTime;
    }

    public String getBizType() {
        return bizType;
    }

    public SubscriptionOrderInfo getSubscription() {
        return subscription;
    }

    public String getFreePwdLimitAmount() {
        return freePwdLimitAmount;
    }

    public UnionNativeCashierData getUnionNativeCashierData() {
        return unionNativeCashierData;
    }

    public String getNativeCashierData() {
        return nativeCashierData;
    }

    public String getCashierType() {
        return cashierType;
    }

    public String getProductOrderInfo() {
        return productOrderInfo;
    }

    public boolean isCouponTimeout() {
        return couponTimeout;
    }

    public int getCouponValidTime() {
        return couponValidTime;
    }

    /**
     * setter
     */
    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setIpsUrl(String ipsUrl) {
        this.ipsUrl = ipsUrl;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSignatureAlgorithm(String signatureAlgorithm) {
        this.signatureAlgorithm = signatureAlgorithm;
    }

    public void setUsePoints(boolean usePoints) {
        this.usePoints = usePoints;
    }

    public void setPointsBusinessCode(String pointsBusinessCode) {
        this.pointsBusinessCode = pointsBusinessCode;
    }

    public void setPromotionPeriodNum(Integer promotionPeriodNum) {
        this.promotionPeriodNum = promotionPeriodNum;
    }

    public void setRecommendValidTime(int recommendValidTime) {
        this.recommendValidTime = recommendValidTime;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setSubscription(SubscriptionOrderInfo subscription) {
        this.subscription = subscription;
    }

    public void setFreePwdLimitAmount(String freePwdLimitAmount) {
        this.freePwdLimitAmount = freePwdLimitAmount;
    }

    public void setUnionNativeCashierData(
            UnionNativeCashierData unionNativeCashierData) {
        this.unionNativeCashierData = unionNativeCashierData;
    }

    public void setNativeCashierData(String nativeCashierData) {
        this.nativeCashierData = nativeCashierData;
    }

    public void setProductOrderInfo(String productOrderInfo) {
        this.productOrderInfo = productOrderInfo;
    }

    public void setCouponTimeout(boolean couponTimeout) {
        this.couponTimeout = couponTimeout;
    }

    public void setCouponValidTime(int couponValidTime) {
        this.couponValidTime = couponValidTime;
    }

    @Override
    public String toString() {
        // Lists only the fields from tradeNo through freePwdLimitAmount, so subscription, the two
        // cashier-data fields, cashierType, productOrderInfo and the coupon fields do not appear.
        // Every value is wrapped in single quotes, including the boolean and the ints. A null
        // field prints as null inside the quotes, for example promotionPeriodNum='null'.
        return "ProductOrderIntentResp{" +
                "tradeNo='" + tradeNo + '\'' +
                ", ipsUrl='" + ipsUrl + '\'' +
                ", orderInfo='" + orderInfo + '\'' +
                ", signature='" + signature + '\'' +
                ", signatureAlgorithm='" + signatureAlgorithm + '\'' +
                ", usePoints='" + usePoints + '\'' +
                ", pointsBusinessCode='" + pointsBusinessCode + '\'' +
                ", promotionPeriodNum='" + promotionPeriodNum + '\'' +
                ", bizType='" + bizType + '\'' +
                ", recommendValidTime='" + recommendValidTime + '\'' +
                ", freePwdLimitAmount='" + freePwdLimitAmount + '\'' +
                '}';
    }
}
