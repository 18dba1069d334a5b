package com.hihonor.adsdk.base.net.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.aptprocess.GsonTypeAdapter;

/**
 * Real-time data of an ad request; RtDataAdapter reads and writes its one key, "cmpcFeature".
 */
@GsonTypeAdapter
@Keep
public class RtData {
    @Keep
    private String cmpcFeature;

    public String getCmpcFeature() {
        return cmpcFeature;
    }

    public void setCmpcFeature(String cmpcFeature) {
        this.cmpcFeature = cmpcFeature;
    }
}
