package com.hihonor.adsdk.base.net.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.aptprocess.GsonTypeAdapter;

import java.util.List;

/**
 * Holds the ad entries for one ad unit. adIds stays null, not empty, until it is set.
 */
@GsonTypeAdapter
@Keep
public class AdUnitValidData {

    @Keep
    private List<AdValidData> adIds;

    @Keep
    private String adUnitId;

    public List<AdValidData> getAdIds() {
        return adIds;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdIds(List<AdValidData> adIds) {
        this.adIds = adIds;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
