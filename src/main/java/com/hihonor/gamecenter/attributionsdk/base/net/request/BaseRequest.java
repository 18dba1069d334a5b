/*
 * Payload object for network calls. Callers fill the device, media, adContext, resources and
 * context fields through setters, then toJson hands the whole object to GsonUtil for
 * serialization. The @SerializedName annotations fix the JSON keys, so names such as deviceData,
 * mediaData and requestContext never appear in the output. Nothing here requires any field to be
 * set, and unset fields stay null.
 */
package com.hihonor.gamecenter.attributionsdk.base.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.utils.GsonUtil;

import java.util.List;
import java.util.Map;

public class BaseRequest {
    @Expose
    @SerializedName("device")
    @Keep
    private DeviceData deviceData;

    @Expose
    @SerializedName("media")
    @Keep
    private MediaData mediaData;

    @Keep
    @Expose
    @SerializedName("adContext")
    private String adContext;

    @Keep
    @Expose
    @SerializedName("resources")
    private List<Resource> resources;

    /**
     * Free-form key/value map written under the JSON key "context"; values are typed Object, so
     * their serialized shape depends on each value's runtime type.
     */
    @Expose
    @SerializedName("context")
    @Keep
    private Map<String, Object> requestContext;

    public String getAdContext() {
        return adContext;
    }

    public void setDeviceData(DeviceData deviceData) {
        this.deviceData = deviceData;
    }

    public void setMediaData(MediaData mediaData) {
        this.mediaData = mediaData;
    }

    public void setAdContext(String adContext) {
        this.adContext = adContext;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }

    public void setRequestContext(Map<String, Object> requestContext) {
        this.requestContext = requestContext;
    }

    public DeviceData getDeviceData() {
        return deviceData;
    }

    public MediaData getMediaData() {
        return mediaData;
    }

    public Map<String, Object> getRequestContext() {
        return requestContext;
    }

    public List<Resource> getResources() {
        return resources;
    }

    /**
     * 调用Gson封装json
     *
     * @return json
     */
    public String toJson() {
        return GsonUtil.toJson(this);
    }

}
