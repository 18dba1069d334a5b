/*
 * Snapshots download details from a ResDownloadEventParams into eight String fields at
 * construction. It serves as the base for the download success, failure and pause-or-resume beans,
 * whose constructors all call this one first. After that the fields are independent of params and
 * can be overwritten through the setters.
 */
package com.hihonor.android.thememanager.analytics.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.android.arch.room.mate.ResDownloadEventParams;

@Keep
public class ResourcesStartDownloadBean {
    private String startDownSource;
    private String resourceServiceId;
    private String resourceType;
    private String resourceVersion;
    private String dlTotalSize;
    private String networkType;
    private String dlUrl;
    private String dlId;

    /**
     * ResourcesStartDownloadBean
     *
     * @param param ResDownloadEventParams
     */
    public ResourcesStartDownloadBean(@NonNull ResDownloadEventParams param) {
        // Values are read once here; later changes to params do not reach this bean.
        this.startDownSource = param.getStartDownSource();
        this.resourceServiceId = param.getResourceServiceId();
        this.resourceType = param.getResourceType();
        this.resourceVersion = param.getResourceVersion();
        // Only the size goes through String.valueOf, so a size of 2048 is stored as "2048"; if the
        // getter returns a null object, the text "null" is stored rather than null.
        this.dlTotalSize = String.valueOf(param.getDlTotalSize());
        this.networkType = param.getNetworkType();
        this.dlUrl = param.getDlUrl();
        this.dlId = param.getDlId();
    }

    public String getDlId() {
        return dlId;
    }

    public String getDlTotalSize() {
        return dlTotalSize;
    }

    public String getDlUrl() {
        return dlUrl;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getResourceServiceId() {
        return resourceServiceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResourceVersion() {
        return resourceVersion;
    }

    public String getStartDownSource() {
        return startDownSource;
    }

    public void setDlId(String dlId) {
        this.dlId = dlId;
    }

    /**
     * Takes text directly, so a caller can store any string, not only one made by String.valueOf.
     */
    public void setDlTotalSize(String dlTotalSize) {
        this.dlTotalSize = dlTotalSize;
    }

    public void setDlUrl(String dlUrl) {
        this.dlUrl = dlUrl;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setResourceServiceId(String resourceServiceId) {
        this.resourceServiceId = resourceServiceId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceVersion(String resourceVersion) {
        this.resourceVersion = resourceVersion;
    }

    public void setStartDownSource(String startDownSource) {
        this.startDownSource = startDownSource;
    }
}
