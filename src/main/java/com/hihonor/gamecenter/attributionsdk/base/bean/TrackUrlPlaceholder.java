/*
 * Exposes six string values through getters only. No setter or constructor in this class assigns
 * them, and, unlike the other beans here, it is not Serializable.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import androidx.annotation.Keep;

@Keep
public class TrackUrlPlaceholder {
    private String oaid;
    private String udid;
    private String signature;
    private String reqId;
    private String media;
    private String url;

    public String getMedia() {
        return media;
    }

    public String getOaid() {
        return oaid;
    }

    public String getReqId() {
        return reqId;
    }

    public String getSignature() {
        return signature;
    }

    public String getUdid() {
        return udid;
    }

    public String getUrl() {
        return url;
    }
}
