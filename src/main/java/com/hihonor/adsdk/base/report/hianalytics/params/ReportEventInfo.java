/*
 * Mutable holder of descriptive event fields, set and read through plain accessors with no
 * validation. enabled, level and count are boxed, so their getters return null until set, while
 * duration and retryCount are primitives that start at 0. Their setters take primitives, so once
 * set, those boxed fields cannot be put back to null.
 */
package com.hihonor.adsdk.base.report.hianalytics.params;

public class ReportEventInfo {
    private String eventName;
    private String pageName;
    private String pageId;
    private String sessionId;
    private Boolean enabled;
    private String eventCategory;
    private Integer level;
    private int duration;
    private String extraInfo;
    private int retryCount;
    private Integer count;


    /**
     * duration and retryCount have no unset state: 0 is both the default and a valid stored value,
     * so a caller cannot tell "never set" from "set to 0".
     */
    public int getDuration() {
        return duration;
    }
    public int getRetryCount() {
        return retryCount;
    }


    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageId() {
        return pageId;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public Integer getLevel() {
        return level;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Integer getCount() {
        return count;
    }
}
