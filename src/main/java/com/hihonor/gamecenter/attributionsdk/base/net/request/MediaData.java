/*
 * Media details placed under the "media" key of BaseRequest, held in plain fields with getters and
 * setters and no validation.
 */
package com.hihonor.gamecenter.attributionsdk.base.net.request;

import androidx.annotation.Keep;

@Keep
public class MediaData {
    private String appVersion;
    /**
     * Marked transient, so Gson skips it: mediaPackage can be set and read in code but never
     * appears in the serialized request.
     */
    private transient String mediaPackage;
    private String mediaType;
    private String sdkVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public String getMediaPackage() {
        return mediaPackage;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setMediaPackage(String mediaPackage) {
        this.mediaPackage = mediaPackage;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
