/*
 * Rejects an ad whose ad type differs from the type fixed at construction, returning code 30010. A
 * matching ad yields null, which FilterChain treats as passing.
 */
package com.hihonor.adsdk.base.callback.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * 广告类型过滤
 * 期望接收的广告类型与新媒展示的广告类型不一致时，不进行填充
 */
public class AdTypeFilter implements AdFilter {
    private final int adType;

    public AdTypeFilter(int adType) {
        this.adType = adType;
        AdLogger.info("AdFilteringLog", "AdTypeMismatchFilter adType " + adType);
    }

    @Nullable
    @Override
    public FilterResult filter(@NonNull BaseAdInfo ad) {
        if (ad.getAdType() != adType) {
            // The expected type is attached as the string extra "media_ad_type", so an expected
            // type of 5 is sent to the filter event as "5".
            return new FilterResult(30010,
                "AD type mismatch")
                .putExtra("media_ad_type", String.valueOf(adType));
        }
        return null;
    }
}
