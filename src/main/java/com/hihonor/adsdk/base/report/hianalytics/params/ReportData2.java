package com.hihonor.adsdk.base.report.hianalytics.params;

/**
 * The fields of an app-start report that are not in the ad's common ReportParams: the session, the
 * ad's sequence and the deeplink that was tried.
 */
public class ReportData2 {
    private String sessionId;
    private String sequence;
    private String deeplinkUrl;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }
}
