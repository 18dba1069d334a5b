/*
 * Holds the twelve string fields of one failed resource or widget apply, together with its error
 * code and message, for the analytics report. Callers fill it through setters, one per field, and
 * the reporting code reads the values back through the field names. @Keep keeps the class and its
 * members through code shrinking, so those field names stay as written. A field that no setter
 * call fills stays null.
 */
package com.hihonor.android.thememanager.analytics.bean;

import androidx.annotation.Keep;

/**
 * The report of a failed apply (event 6000021): the fields of the apply that failed, with the error.
 * It is reported as JSON of its fields, so it has only setters.
 */
@Keep
public class ResourcesApplyFailedBean {
    private String applyChannel;
    private String applyId;
    /**
     * The error code is held as text like every other field, so a numeric code has to be turned
     * into a string before it is set.
     */
    private String errorCode;
    private String errorMsg;
    private String resourceFrom;
    private String resourceServiceId;
    private String resourceTitle;
    private String resourceType;
    private String resourceVersion;
    private String startApplySource;
    private String widgetCategory;
    private String widgetName;

    /**
     * Each setter stores its argument exactly as given, null included, and nothing is checked or
     * trimmed.
     */
    public void setApplyChannel(String applyChannel) {
        this.applyChannel = applyChannel;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResourceFrom(String resourceFrom) {
        this.resourceFrom = resourceFrom;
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

    public void setStartApplySource(String startApplySource) {
        this.startApplySource = startApplySource;
    }

    public void setWidgetCategory(String widgetCategory) {
        this.widgetCategory = widgetCategory;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }
}
