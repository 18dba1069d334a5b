/*
 * Plain mutable bean with no checks in any setter: the String fields stay null and the numeric
 * fields stay 0 until set, and each getter returns exactly the last value given to its setter.
 */
package com.hihonor.adsdk.base.dp.entity;

/**
 * One tracking record waiting to be sent: the ad it belongs to and the body to post.
 */
public class AdTrack {
    /**
     * A long so that ids beyond the int range still fit.
     */
    private long id;
    private String adId;
    private String requestId;
    private String body;
    /**
     * An open int code with no range enforced here, paired with reportTime, a millisecond-style
     * long whose 0 default is indistinguishable from a stored 0.
     */
    private int reportState;
    private long reportTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getReportState() {
        return reportState;
    }

    public void setReportState(int reportState) {
        this.reportState = reportState;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }
}
