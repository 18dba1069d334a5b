package com.hihonor.adsdk.oversea.base.report.hianalytics;

import androidx.annotation.Keep;

/**
 * The ids of one ad as a report body names it (a list of these goes out as JSON).
 */
@Keep
public class ReportAdBean {
    private String adId;
    private String adRequestId;
    private String adUnitId;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    public void setAdRequestId(String adRequestId) {
        this.adRequestId = adRequestId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
