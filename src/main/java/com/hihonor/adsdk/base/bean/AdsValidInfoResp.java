package com.hihonor.adsdk.base.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Response body holding one AdUnitValidInfo per ad unit; list stays null until set.
 */
@Keep
public class AdsValidInfoResp {
    private List<AdUnitValidInfo> list;

    public List<AdUnitValidInfo> getList() {
        return list;
    }

    public void setList(List<AdUnitValidInfo> list) {
        this.list = list;
    }
}
