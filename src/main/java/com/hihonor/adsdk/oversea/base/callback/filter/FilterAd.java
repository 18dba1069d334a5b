package com.hihonor.adsdk.oversea.base.callback.filter;

import androidx.annotation.Keep;

/**
 * The type Filter ad.
 */

@Keep
public class FilterAd {
    private String adId;

    private String packName;

    private int code;

    private int promotionPurpose;

    /**
     * Instantiates a new Filter ad.
     *
     * @param code the code
     * @param adId the ad id
     * @param packName the pack name
     * @param promotionPurpose the promotion purpose
     */
    public FilterAd(int code, String adId, String packName, int promotionPurpose) {
        // Copies the fields from a filtered ad and its FilterResult code, so the record no longer
        // needs the ad object. FilterChain.filterBean builds one per dropped ad.
        this.code = code;
        this.adId = adId;
        this.packName = packName;
        this.promotionPurpose = promotionPurpose;
    }

    /**
     * Gets ad id.
     *
     * @return the ad id
     */
    public String getAdId() {
        return adId;
    }

    /**
     * Gets code.
     *
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * Gets pack name.
     *
     * @return the pack name
     */
    public String getPackName() {
        return packName;
    }

    /**
     * Gets promotion purpose.
     *
     * @return the promotion purpose
     */
    public int getPromotionPurpose() {
        return promotionPurpose;
    }

    /**
     * Sets ad id.
     *
     * @param adId the ad id
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Sets code.
     *
     * @param code the code
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Sets pack name.
     *
     * @param packName the pack name
     */
    public void setPackName(String packName) {
        this.packName = packName;
    }

    /**
     * Sets promotion purpose.
     *
     * @param promotionPurpose the promotion purpose
     */
    public void setPromotionPurpose(int promotionPurpose) {
        this.promotionPurpose = promotionPurpose;
    }
}
