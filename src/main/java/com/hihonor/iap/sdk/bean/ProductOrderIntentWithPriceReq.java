/*
 * Carries a product order intent request that also supplies price, currency, name, description,
 * period and category data, as a mutable, serializable bean. Each instance draws its own random
 * UUID key, and equals and hashCode include that key, so objects built separately stay unequal
 * even when every settable field matches. Two optional numbers, promotionPrice and
 * contentCategory, are boxed internally so that "never set" stays distinct from zero. Their
 * getters and setters still expose plain primitives.
 */
package com.hihonor.iap.sdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

@Keep
public class ProductOrderIntentWithPriceReq implements Serializable {
    /**
     * Fixes the version of the serialized form; a different value makes previously written streams
     * fail to deserialize.
     */
    private static final long serialVersionUID = -6230816324495296364L;

    /**
     * Generated once per instance. Deserialization restores the stored value rather than drawing a
     * new one, so a copy read back keeps its source's key.
     */
    private final String uniqueKey = UUID.randomUUID().toString();
    private int productType;
    private String currency;
    private String productId;
    private long price;
    private String productName;
    private String productDesc;
    private String bizOrderNo;
    private int needSandboxTest;
    private String developerPayload;
    /**
     * Null until setPromotionPrice runs. The setter takes a primitive long, so once the field is
     * set it can never return to null.
     */
    private Long promotionPrice;
    private int subPeriod;
    private String periodUnit;
    /**
     * Same pattern as promotionPrice: null until setContentCategory is called, and non-null from
     * then on.
     */
    private Integer contentCategory;
    private String secondChargeTime;

    /**
     * getter
     */

    public int getProductType() {
        return productType;
    }

    public String getCurrency() {
        return currency;
    }

    public String getProductId() {
        return productId;
    }

    public long getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public int getNeedSandboxTest() {
        return needSandboxTest;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public long getPromotionPrice() {
        // Maps the unset state to 0. A fresh object returns 0L here, the same as after
        // setPromotionPrice(0).
        return promotionPrice == null ? 0L : promotionPrice;
    }

    public int getSubPeriod() {
        return subPeriod;
    }

    public String getPeriodUnit() {
        return periodUnit;
    }

    public int getContentCategory() {
        // Applies the same null-to-zero mapping as getPromotionPrice, returning 0 when
        // setContentCategory was never called.
        return contentCategory == null ? 0 : contentCategory;
    }

    public String getSecondChargeTime() {
        return secondChargeTime;
    }

    /**
     * setter
     */
    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
    }

    public void setNeedSandboxTest(int needSandboxTest) {
        this.needSandboxTest = needSandboxTest;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setPromotionPrice(long promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setSubPeriod(int subPeriod) {
        this.subPeriod = subPeriod;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    public void setContentCategory(int contentCategory) {
        this.contentCategory = contentCategory;
    }

    public void setSecondChargeTime(String secondChargeTime) {
        this.secondChargeTime = secondChargeTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProductOrderIntentWithPriceReq)) {
            return false;
        }

        ProductOrderIntentWithPriceReq that = (ProductOrderIntentWithPriceReq) o;
        // Compares the boxed fields, not the getters. An unset promotionPrice (null) therefore
        // differs from one set to 0, even though getPromotionPrice returns 0L for both. subPeriod
        // is autoboxed for Objects.equals and compares by value.
        return productType == that.productType &&
                price == that.price &&
                needSandboxTest == that.needSandboxTest &&
                Objects.equals(currency, that.currency) &&
                Objects.equals(productId, that.productId) &&
                Objects.equals(productName, that.productName) &&
                Objects.equals(productDesc, that.productDesc) &&
                Objects.equals(bizOrderNo, that.bizOrderNo) &&
                Objects.equals(uniqueKey, that.uniqueKey) &&
                Objects.equals(developerPayload, that.developerPayload) &&
                Objects.equals(promotionPrice, that.promotionPrice) &&
                Objects.equals(subPeriod, that.subPeriod) &&
                Objects.equals(periodUnit, that.periodUnit) &&
                Objects.equals(contentCategory, that.contentCategory) &&
                Objects.equals(secondChargeTime, that.secondChargeTime);
    }

    @Override
    public int hashCode() {
        // Hashes the same fifteen fields that equals checks. A null promotionPrice and a 0 both
        // contribute 0 here, so they hash alike while equals still separates them, which the
        // hashCode contract allows.
        return Objects
                .hash(productType, currency, productId, price, productName, productDesc, bizOrderNo,
                        needSandboxTest, uniqueKey, developerPayload, promotionPrice, subPeriod,
                        periodUnit, contentCategory, secondChargeTime);
    }

    @Override
    public String toString() {
        // Prints the raw fields, so an unset promotionPrice or contentCategory shows as 'null'
        // even though its getter would return 0.
        return "ProductOrderIntentWithPriceReq{" +
                "productType=" + productType +
                ", currency='" + currency + '\'' +
                ", productId='" + productId + '\'' +
                ", price=" + price +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", bizOrderNo='" + bizOrderNo + '\'' +
                ", needSandboxTest=" + needSandboxTest +
                ", uniqueKey='" + uniqueKey + '\'' +
                ", developerPayload='" + developerPayload + '\'' +
                ", promotionPrice='" + promotionPrice + '\'' +
                ", subPeriod='" + subPeriod + '\'' +
                ", periodUnit='" + periodUnit + '\'' +
                ", contentCategory='" + contentCategory + '\'' +
                ", secondChargeTime='" + secondChargeTime + '\'' +
                '}';
    }
}
