package com.hihonor.adsdk.oversea.base.api.feed;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.callback.BaseListener;

import java.util.List;

/**
 * 图文流加载接口
 */
@Keep
public interface PictureTextAdLoadListener extends BaseListener {
    /**
     * 广告加载成功的回调
     *
     * @param adList 广告列表
     */
    void onAdLoaded(List<PictureTextExpressAd> adList);
}
