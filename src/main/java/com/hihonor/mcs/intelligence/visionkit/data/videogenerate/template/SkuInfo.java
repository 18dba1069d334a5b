/*
 * Describes one purchasable item behind a video template: its id, name, description, currency and
 * four price values. Every field is a plain String that is stored and returned unchanged. The
 * class does no parsing, rounding or currency matching, so any price arithmetic or comparison is
 * left to the caller.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerate.template;

/**
 * 视频风格信息描述表
 * 视频模板信息
 */
public class SkuInfo {
    /**
     * 价格币种
     */
    private String currency;

    /**
     * Kept as text, like the other prices, so a value with a decimal point or a currency sign
     * passes through untouched.
     */
    private String honorCoinLinePrice;

    private String honorCoinOriginPrice;

    private String originPrice;

    private String price;

    /**
     * 功能描述
     */
    private String skuDesc;

    /**
     * 功能id
     */
    private String skuId;

    /**
     * 功能名称
     */
    private String skuName;

    public String getCurrency() {
        return currency;
    }

    public String getHonorCoinLinePrice() {
        return honorCoinLinePrice;
    }

    public String getHonorCoinOriginPrice() {
        return honorCoinOriginPrice;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    /**
     * Returns the price string exactly as received. Convert it before comparing it numerically,
     * because as strings "10" sorts before "9".
     */
    public String getPrice() {
        return price;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    /**
     * The id is stored as given, with no check for null or empty.
     */
    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setHonorCoinLinePrice(String honorCoinLinePrice) {
        this.honorCoinLinePrice = honorCoinLinePrice;
    }

    public void setHonorCoinOriginPrice(String honorCoinOriginPrice) {
        this.honorCoinOriginPrice = honorCoinOriginPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
}
