package com.hihonor.adsdk.oversea.base.api;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.AdSlot;
import com.hihonor.adsdk.oversea.base.callback.BaseListener;

/**
 * 加载广告的接口
 *
 * @param <LISTENER> 广告加载回调
 */
@Keep
public interface IAdLoad<LISTENER extends BaseListener> {

    /**
     * 设置广告加载回调
     *
     * @param listener 广告加载回调
     */
    void setAdLoadListener(LISTENER listener);

    /**
     * 设置广告位信息
     *
     * @param adSlot 广告位信息
     */
    void setAdSlot(AdSlot adSlot);

    /**
     * 加载广告
     */
    void loadAd();

}
