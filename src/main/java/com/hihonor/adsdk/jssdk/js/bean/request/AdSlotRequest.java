package com.hihonor.adsdk.jssdk.js.bean.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.AdSlot;

/**
 * 请求广告 AdSlot
 */
@Keep
public class AdSlotRequest {
    /**
     * 广告位信息
     */
    private AdSlot adSlot;

    /**
     * 获取 广告位信息
     *
     * @return 广告位信息
     */
    public AdSlot getAdSlot() {
        // Returns null until setAdSlot is called.
        return adSlot;
    }

    /**
     * 设置 AdSlot
     *
     * @param adSlot 广告位信息
     */
    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }
}
