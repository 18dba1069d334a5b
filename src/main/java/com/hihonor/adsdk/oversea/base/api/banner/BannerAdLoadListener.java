package com.hihonor.adsdk.oversea.base.api.banner;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.callback.BaseListener;

/**
 * 横幅广告加载接口
 */
@Keep
public interface BannerAdLoadListener extends BaseListener {

    /**
     * 广告加载成功回调
     *
     * @param expressAd 横幅广告
     */
    void onLoadSuccess(BannerExpressAd expressAd);

}
