/*
 * Maps the reply to a download request on top of BaseResponse, adding a download URL, an infoJson
 * string and a subscription status, all stored as text. infoJson stays an unparsed string here, so
 * any JSON inside it must be decoded by its reader.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

public class InitDownloadRspBean extends BaseResponse {
    @SerializedName("downUrl")
    private String downUrl;
    @SerializedName("infoJson")
    private String infoJson;
    @SerializedName("subscriptionStatus")
    private String subscriptionStatus;

    public String getDownUrl() {
        return this.downUrl;
    }

    public String getInfoJson() {
        return this.infoJson;
    }

    public String getSubscriptionStatus() {
        return this.subscriptionStatus;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setInfoJson(String infoJson) {
        this.infoJson = infoJson;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }
}
