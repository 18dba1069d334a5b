/*
 * Records, for the life of the process, which ads have been marked exposed. Each ad is keyed by a
 * string built from its request, unit and ad ids. markExposed stores an ad under that key,
 * isExposed checks either an ad or a key, and removeExposure drops a key. All of them share one
 * static map.
 */
package com.hihonor.adsdk.base.exposure;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.Map;

/**
 * 曝光管理.
 */
public final class ExposureEffectManager {
    
    /**
     * TAG.
     */
    private static final String TAG = "ExposureEffectManager";
    
    /**
     * 本地曝光缓存,进程内缓存.
     */
    private static final Map<String, Boolean> exposedAds = new ArrayMap<>();
    
    /**
     * 标记曝光.
     *
     * @param baseAd 广告
     */
    public static void markExposed(BaseAd baseAd) {
        if (baseAd == null) {
            AdLogger.error(TAG, "exposureAdEffect()...baseAd  is null.");
            return;
        }
        
        // The key comes from getExposureId, so removeExposure and isExposed(String) only find this
        // entry when given that same string.
        exposedAds.put(getExposureId(baseAd), true);
    }
    
    /**
     * 移除曝光.
     *
     * @param id 曝光id
     */
    public static void removeExposure(String id) {
        if (TextUtils.isEmpty(id)) {
            AdLogger.error(TAG, "#remove#Exposure id is empty.");
            return;
        }
        exposedAds.remove(id);
    }
    
    /**
     * 是否已经曝光.
     *
     * @param id id
     * @return boolean 是否已经曝光
     */
    public static boolean isExposed(String id) {
        if (TextUtils.isEmpty(id)) {
            AdLogger.error(TAG, "#isAdExposureEffect#Exposure id is empty.");
            return false;
        }
        // Boolean.TRUE.equals yields false for an absent key rather than unboxing a null.
        return Boolean.TRUE.equals(exposedAds.get(id));
    }
    
    /**
     * exposureId由 requestId+unitid+adid.
     *
     * @param baseAd 广告
     * @return String
     */
    public static String getExposureId(BaseAd baseAd) {
        if (baseAd == null) {
            AdLogger.error(TAG, "getAdExposureId()...baseAd  is null.");
            return "";
        }
        // The parts are joined with no separator. For example, request "r1", unit "u2" and ad "a3"
        // give the key "r1u2a3".
        return baseAd.getRequestId() + baseAd.getAdUnitId() + baseAd.getAdId();
    }
    
    /**
     * 是否已经曝光.
     *
     * @param baseAd 广告
     * @return boolean 是否已经曝光
     */
    public static boolean isExposed(BaseAd baseAd) {
        if (baseAd == null) {
            AdLogger.error(TAG, "isAdExposureEffect()...baseAd  is null.");
            return false;
        }
        
        return isExposed(getExposureId(baseAd));
    }
}
