/*
 * Finds the ad unit configuration for a list of picture-text express ads. It checks that the first
 * ad is the concrete implementation, has base ad info and has a non-empty ad unit id, then passes
 * that id to the shared unit config manager.
 */
package com.hihonor.adsdk.jssdk.js.utils;

import android.text.TextUtils;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.bean.AdUnitConfig;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.config.UnitConfigManager;
import com.hihonor.adsdk.common.log.AdsLog;
import com.hihonor.adsdk.common.util.CollectionUtils;
import com.hihonor.adsdk.picturetextad.PictureTextExpressAdImpl;

import java.util.List;

public class JSAdUtils {
    private static final String TAG = "JSAdUtils";

    public static AdUnitConfig getAdUnitConfig(List<PictureTextExpressAd> adViewList) {
        // Each failed check below logs its reason and returns null, so callers must handle a null
        // config.
        if (CollectionUtils.isEmpty(adViewList)) {
            AdsLog.log(TAG, "adViewList is null or size is 0");
            return null;
        }
        // Only the first entry is examined, so the other ads in the list never affect the result.
        PictureTextExpressAd express = adViewList.get(0);
        if (!(express instanceof PictureTextExpressAdImpl)) {
            AdsLog.log(TAG, "express is not instanceof PictureTextExpressAdImpl");
            return null;
        }
        PictureTextExpressAdImpl pictureTextExpressAd = (PictureTextExpressAdImpl) express;

        BaseAdInfo baseAdInfo = pictureTextExpressAd.getBaseAdInfo();
        if (baseAdInfo == null) {
            AdsLog.log(TAG, " baseAdInfo is null");
            return null;
        }
        String adUnitId = baseAdInfo.getAdUnitId();
        if (TextUtils.isEmpty(adUnitId)) {
            AdsLog.log(TAG, "adUnitId is empty");
            return null;
        }
        return UnitConfigManager.getInstance().getAdUnitConfig(adUnitId);
    }
}
