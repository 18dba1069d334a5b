package com.hihonor.adsdk.base.api.banner;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.api.BaseExpressAd;

/**
 * <p>横幅广告 API</p>
 */
@Keep
public interface BannerExpressAd extends BaseExpressAd {
}
