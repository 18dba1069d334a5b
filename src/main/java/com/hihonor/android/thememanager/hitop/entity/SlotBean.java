/*
 * Maps one display slot from a server reply: slot identity and type, a target given by id, type
 * and URL, a picture URL, a title and a list of AdvertisementEntityList entries. Gson reads each
 * field from the key in its @SerializedName, which matches the field name. Missing keys leave the
 * int fields at 0 and object fields null.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;
import com.hihonor.android.thememanager.hitop.mate.AdvertisementEntityList;

import java.util.List;

public class SlotBean {
    @SerializedName("advertisementEntityList")
    private List<AdvertisementEntityList> advertisementEntityList;
    @SerializedName("appPage")
    private int appPage;
    /**
     * Declared as Integer rather than int, so a reply that omits the key yields null, which
     * callers can tell apart from an explicit 0; unboxing it without a null check throws
     * NullPointerException.
     */
    @SerializedName("bannerAdvertisingRatioType")
    private Integer bannerAdvertisingRatioType;
    @SerializedName("picFileUrl")
    private String picFileUrl;
    /**
     * resType is a String here, while the other beans in this package use an int resType, so
     * comparisons with those need a conversion.
     */
    @SerializedName("resType")
    private String resType;
    @SerializedName("slotId")
    private int slotId;
    @SerializedName("slotType")
    private int slotType;
    /**
     * targetId is text while targetType is an int, so the two are read and compared differently.
     */
    @SerializedName("targetId")
    private String targetId;
    @SerializedName("targetType")
    private int targetType;
    @SerializedName("targetUrl")
    private String targetUrl;
    @SerializedName("title")
    private String title;

    public List<AdvertisementEntityList> getAdvertisementEntityList() {
        return this.advertisementEntityList;
    }

    public int getAppPage() {
        return this.appPage;
    }

    public Integer getBannerAdvertisingRatioType() {
        return this.bannerAdvertisingRatioType;
    }

    public String getPicFileUrl() {
        return this.picFileUrl;
    }

    public String getResType() {
        return this.resType;
    }

    public int getSlotId() {
        return this.slotId;
    }

    public int getSlotType() {
        return this.slotType;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public int getTargetType() {
        return this.targetType;
    }

    public String getTargetUrl() {
        return this.targetUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAdvertisementEntityList(List<AdvertisementEntityList> advertisementEntityList) {
        this.advertisementEntityList = advertisementEntityList;
    }

    public void setAppPage(int appPage) {
        this.appPage = appPage;
    }

    public void setBannerAdvertisingRatioType(Integer bannerAdvertisingRatioType) {
        this.bannerAdvertisingRatioType = bannerAdvertisingRatioType;
    }

    public void setPicFileUrl(String picFileUrl) {
        this.picFileUrl = picFileUrl;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
