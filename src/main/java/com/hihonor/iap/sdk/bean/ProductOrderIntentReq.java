/*
 * Carries the parameters of a product order intent request as a mutable, serializable bean that
 * callers fill through its setters. Each instance gets its own random UUID key when it is
 * constructed. equals and hashCode fold that key in with every other field, so two objects built
 * separately stay unequal even when all settable fields match. A deserialized copy keeps the key
 * and still compares equal to its source.
 */
package com.hihonor.iap.sdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

@Keep
public class ProductOrderIntentReq implements Serializable {
    /**
     * Fixes the version of the serialized form; changing it makes streams written with the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 5137647579198715307L;

    /**
     * Generated once per instance by the field initializer. Java deserialization restores the
     * stored value instead of running the initializer again, so the key survives a serialization
     * round trip.
     */
    private final String uniqueKey = UUID.randomUUID().toString();
    private int productType;
    private String productId;
    private String bizOrderNo;
    private String developerPayload;
    private int needSandboxTest;
    private String secondChargeTime;
    private boolean upgradeOrder;

    /**
     * getter
     */
    public int getProductType() {
        return productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public int getNeedSandboxTest() {
        return needSandboxTest;
    }

    public String getSecondChargeTime() {
        return secondChargeTime;
    }

    public boolean isUpgradeOrder() {
        return upgradeOrder;
    }

    /**
     * setter
     */

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setNeedSandboxTest(int needSandboxTest) {
        this.needSandboxTest = needSandboxTest;
    }

    public void setSecondChargeTime(String secondChargeTime) {
        this.secondChargeTime = secondChargeTime;
    }

    public void setUpgradeOrder(boolean upgradeOrder) {
        this.upgradeOrder = upgradeOrder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProductOrderIntentReq)) {
            return false;
        }

        ProductOrderIntentReq that = (ProductOrderIntentReq) o;
        // Primitive fields compare with == and reference fields with Objects.equals, so a null on
        // both sides counts as a match. For example, two requests that both have a null
        // developerPayload agree on that field.
        return productType == that.productType &&
                needSandboxTest == that.needSandboxTest &&
                upgradeOrder == that.upgradeOrder &&
                Objects.equals(productId, that.productId) &&
                Objects.equals(bizOrderNo, that.bizOrderNo) &&
                Objects.equals(developerPayload, that.developerPayload) &&
                Objects.equals(secondChargeTime, that.secondChargeTime) &&
                Objects.equals(uniqueKey, that.uniqueKey);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal objects always produce equal
        // hashes.
        return Objects.hash(
                productType, productId, bizOrderNo, developerPayload, needSandboxTest,
                secondChargeTime, upgradeOrder, uniqueKey);
    }

    @Override
    public String toString() {
        // Includes uniqueKey, so log lines from two requests with otherwise identical fields can
        // still be told apart.
        return "ProductOrderIntentReq{" +
                "productType=" + productType +
                ", productId='" + productId + '\'' +
                ", bizOrderNo='" + bizOrderNo + '\'' +
                ", developerPayload='" + developerPayload + '\'' +
                ", needSandboxTest=" + needSandboxTest +
                ", secondChargeTime='" + secondChargeTime + '\'' +
                ", upgradeOrder=" + upgradeOrder +
                ", uniqueKey='" + uniqueKey + '\'' +
                '}';
    }
}
