/*
 * Carries twelve values, eleven Strings and one boolean, each behind a plain getter and setter
 * with no checks. There is no constructor beyond the default, so callers fill it field by field.
 */
package com.hihonor.android.thememanager.analytics.bean;

import androidx.annotation.Keep;

@Keep
public class ResourcesApplyStartOrSuccessBean {
    /**
     * Every String field starts null until its setter runs; nothing here supplies defaults or
     * validates values.
     */
    private String applyChannel;
    private String applyId;
    private String resourceFrom;
    private String resourceServiceId;
    private String resourceTitle;
    private String resourceType;
    private String resourceVersion;
    private String startApplySource;
    private String themeAppId;
    /**
     * Unlike the others this is a primitive boolean, so it starts false rather than null and
     * cannot be unset once set.
     */
    private boolean wallpaperNewSlideUserFromUnable;
    private String widgetCategory;
    private String widgetName;

    public String getApplyChannel() {
        return applyChannel;
    }

    public String getApplyId() {
        return applyId;
    }

    public String getResourceFrom() {
        return resourceFrom;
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

    public String getStartApplySource() {
        return startApplySource;
    }

    public String getThemeAppId() {
        return themeAppId;
    }

    /**
     * Returns false when the setter was never called.
     */
    public boolean getWallpaperNewSlideUserFromUnable() {
        return wallpaperNewSlideUserFromUnable;
    }

    public String getWidgetCategory() {
        return widgetCategory;
    }

    public String getWidgetName() {
        return widgetName;
    }

    /**
     * Setters store the argument as given, null included, and return nothing, so they cannot be
     * chained.
     */
    public void setApplyChannel(String applyChannel) {
        this.applyChannel = applyChannel;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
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

    public void setThemeAppId(String themeAppId) {
        this.themeAppId = themeAppId;
    }

    public void setWallpaperNewSlideUserFromUnable(boolean wallpaperNewSlideUserFromUnable) {
        this.wallpaperNewSlideUserFromUnable = wallpaperNewSlideUserFromUnable;
    }

    public void setWidgetCategory(String widgetCategory) {
        this.widgetCategory = widgetCategory;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }
}
