/*
 * Builds the key-value map that fills the splash template's text and image slots from an ad. Any
 * null ad field is replaced with an empty string, so every key maps to a non-null value. A null ad
 * yields an empty map with no keys at all.
 */
package com.hihonor.adsdk.splash.template;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.util.IpAddressFormatter;

import java.util.HashMap;
import java.util.Map;

public class SplashTemplateData {

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }

    public static Map<String, Object> buildParams(BaseAd baseAd) {
        Map<String, Object> params = new HashMap<>();
        if (baseAd == null) {
            return params;
        }

        // Only the first image URL of the ad is used.
        params.put("mainImageUrl", orEmpty(IpAddressFormatter.getFirstImageUrl(baseAd.getImages())));
        params.put("appIconUrl", orEmpty(baseAd.getLogo()));
        params.put("appName", orEmpty(baseAd.getTitle()));
        params.put("actionPrompt", orEmpty(baseAd.getActionTips()));
        params.put("clickText", orEmpty(baseAd.getButtonText()));
        // actionResult reads getActionTips just as actionPrompt does, so the two entries always
        // hold the same text.
        params.put("actionResult", orEmpty(baseAd.getActionTips()));
        // These three entries are fixed strings, not read from the ad, so the countdown text does
        // not follow any real timer.
        params.put("countdownText", "跳过 5");
        params.put("copyRight", "版权所有 © 2021-2025 示例科技 保留所有权利");
        params.put("floatActionTips", "向上滑动屏幕或点击彩蛋区域了解更多");

        return params;
    }
}
