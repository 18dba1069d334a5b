/*
 * Describes one purchase record: app and order identifiers, product details, purchase time, token,
 * price strings, payment amount and state codes, plus an optional subscription object. The integer
 * codes for consumption state, purchase state and sandbox flag are listed as constants in the
 * nested ConsumeState, PurchaseState and SandboxFlag classes. isSandbox is the only method here
 * that reads one of them. The setters check nothing, so any int can be stored in the state fields.
 */
package com.hihonor.iap.sdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PurchaseProductInfo implements Serializable {
    /**
     * Fixes the version of the serialized form; changing it breaks reading objects written with
     * the old value.
     */
    private static final long serialVersionUID = 201953325789959204L;

    private String appId;
    private String orderId;
    private int productType;
    private String productId;
    private String productName;
    private long purchaseTime;
    private int consumptionState;
    private String purchaseToken;
    private String currency;
    private String developerPayload;
    private String price;
    private String displayPrice;
    /**
     * A new object holds 0 here, which is the PAID code in PurchaseState, not INIT (-1).
     * consumptionState and sandboxFlag also start at 0, which matches NO_CONSUMED and NON_SANDBOX.
     */
    private int purchaseState;
    private int sandboxFlag;
    private String payMoney;
    /**
     * Serializing this object also serializes a non-null subscription, so that object's class must
     * itself be Serializable, or writeObject throws NotSerializableException.
     */
    private Subscription subscription;

    public String getAppId() {
        return appId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getProductType() {
        return productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getConsumptionState() {
        return consumptionState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPrice() {
        return price;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public int getSandboxFlag() {
        return sandboxFlag;
    }

    public boolean isSandbox() {
        // True only when the flag is 1. A value of 0, any other number, or the default of an unset
        // flag all give false.
        return sandboxFlag == SandboxFlag.SANDBOX;
    }


    public String getPayMoney() {
        return payMoney;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setConsumptionState(int consumptionState) {
        this.consumptionState = consumptionState;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setSandboxFlag(int sandboxFlag) {
        this.sandboxFlag = sandboxFlag;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    /**
     * A non-static inner class, yet its compile-time constants are read as
     * PurchaseProductInfo.ConsumeState.CONSUMED without needing any instance.
     */
    public class ConsumeState {
        public static final int NO_CONSUMED = 0;
        public static final int CONSUMED = 1;
    }

    /**
     * Codes run from -1 to 5. setPurchaseState accepts any int, so values outside this table are
     * stored and returned unchanged.
     */
    public class PurchaseState {
        public static final int INIT = -1;
        public static final int PAID = 0;
        public static final int REFUND = 1;
        public static final int PAID_FAILED = 2;
        public static final int REFUND_FAILED = 3;
        public static final int UNPAID = 4;
        public static final int REFUNDING = 5;
    }

    /**
     * Unlike the two classes above, this one is static and has a private constructor, so it cannot
     * be instantiated from outside.
     */
    public static class SandboxFlag {
        public static final int NON_SANDBOX = 0;
        public static final int SANDBOX = 1;

        private SandboxFlag() {
        }
    }

    @Override
    public String toString() {
        // String concatenation calls the subscription's toString, or prints null when there is no
        // subscription.
        return "PurchaseProductInfo{" +
                "appId='" + appId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", productType=" + productType +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", consumptionState=" + consumptionState +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", currency='" + currency + '\'' +
                ", developerPayload='" + developerPayload + '\'' +
                ", price='" + price + '\'' +
                ", displayPrice='" + displayPrice + '\'' +
                ", purchaseState=" + purchaseState +
                ", sandboxFlag=" + sandboxFlag +
                ", payMoney='" + payMoney + '\'' +
                ", subscription=" + subscription +
                '}';
    }
}
