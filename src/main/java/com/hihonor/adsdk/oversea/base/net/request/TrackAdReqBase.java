/*
 * Generic envelope that carries a payload of type T together with four String values for media,
 * request, scene and SDK version. Every field starts null and changes only through its setter.
 */
package com.hihonor.adsdk.oversea.base.net.request;

import androidx.annotation.Keep;

@Keep
public class TrackAdReqBase<T> {

    private T data;
    @Keep
    private String mediaId;
    @Keep
    private String requestId;
    @Keep
    private String scene;
    @Keep
    private String sdkVersion;

    public T getData() {
        return this.data;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getScene() {
        return this.scene;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    /**
     * Stores the reference as given, so later changes to the payload object are visible through
     * getData.
     */
    public void setData(T data) {
        this.data = data;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
