package com.hihonor.adsdk.oversea.base.report.hianalytics;

import java.util.LinkedHashMap;

public class ReportInfo {
    private int code;
    private String eventName;
    private LinkedHashMap<String, String> extras;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later changes to it show here;
     * insertion order is preserved.
     */
    public void setExtras(LinkedHashMap<String, String> extras) {
        this.extras = extras;
    }

    public String getEventName() {
        return eventName;
    }

    public LinkedHashMap<String, String> getExtras() {
        return extras;
    }
}
