/*
 * Restricts ads to one promotion purpose, read once at construction from the "honor_ad_tools_pro"
 * config value. Ads with any other purpose are rejected with code 30012.
 */
package com.hihonor.adsdk.base.callback.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.utils.ConfigProvider;
import com.hihonor.adsdk.common.utils.NumberUtils;

/**
 * 媒体工具过滤 过滤非媒体工具的广告
 */
public class MediaToolFilter implements AdFilter {
    private static final String MEDIA_TOOL_KEY = "honor_ad_tools_pro";
    private final int promotionPurpose;

    public MediaToolFilter() {
        // The config string is parsed with -1 as the default, and -1 disables the filter. A
        // configured value of 4 rejects every ad whose purpose is not 4.
        promotionPurpose = NumberUtils.parseInt(ConfigProvider.getInstance().getString(MEDIA_TOOL_KEY), -1);
        AdLogger.info("AdFilteringLog", "AdMediaToolFilter promotionPurpose " + promotionPurpose);
    }

    @Nullable
    @Override
    public FilterResult filter(@NonNull BaseAdInfo ad) {
        if (-1 == promotionPurpose) {
            return null;
        }
        // 广告的推广用途与媒体工具要求的推广用途不一致时，不进行填充
        if (ad.getPromotionPurpose() != promotionPurpose) {
            return new FilterResult(30012,
                "The advertisements obtained by the media tool do not match the required promotion purpose.");
        }
        return null;
    }
}
