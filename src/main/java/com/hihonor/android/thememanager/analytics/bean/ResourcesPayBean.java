/*
 * Carries nine String values, each behind a plain getter and setter with no checks. Fields start
 * null, and the default constructor is the only one.
 */
package com.hihonor.android.thememanager.analytics.bean;

import androidx.annotation.Keep;

@Keep
public class ResourcesPayBean {
    /**
     * Even flag-like values such as isPayStart and payResult are Strings, so callers set them as
     * text and an unset one reads as null, not false.
     */
    private String isPayStart;
    private String networkType;
    private String payErrorCode;
    private String payErrorMsg;
    private String payResult;
    /**
     * The resource fields repeat names used in the download and apply beans, but nothing here
     * links them; each bean is filled separately.
     */
    private String resourceServiceId;
    private String resourceTitle;
    private String resourceType;
    private String resourceVersion;

    public String getIsPayStart() {
        return isPayStart;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getPayErrorCode() {
        return payErrorCode;
    }

    public String getPayErrorMsg() {
        return payErrorMsg;
    }

    public String getPayResult() {
        return payResult;
    }

    public String getResourceServiceId() {
        return resourceServiceId;
    }

    public String getResourceTitle() {
        return resourceTitle;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResourceVersion() {
        return resourceVersion;
    }

    public void setIsPayStart(String isPayStart) {
        this.isPayStart = isPayStart;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setPayErrorCode(String payErrorCode) {
        this.payErrorCode = payErrorCode;
    }

    public void setPayErrorMsg(String payErrorMsg) {
        this.payErrorMsg = payErrorMsg;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }

    public void setResourceServiceId(String resourceServiceId) {
        this.resourceServiceId = resourceServiceId;
    }

    public void setResourceTitle(String resourceTitle) {
        this.resourceTitle = resourceTitle;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceVersion(String resourceVersion) {
        this.resourceVersion = resourceVersion;
    }
}
