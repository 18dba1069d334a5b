/*
 * Static, null-tolerant helpers that read identifiers, tracking URL lists, expand assets and flags
 * from ad responses (BaseAdInfoResp), single ad records (BaseAdInfo) and BaseAd objects. Most
 * string getters return an empty string on null input, while the tracking-URL, unit-config and
 * asset getters return null, so callers must check for null. Response-level resolvers prefer the
 * response's own request or unit id and fall back to values from its ad list. The comma-joined
 * unit ids built by resolveAdUnitIds have the format that containsId and hasMultipleIds parse.
 */
package com.hihonor.adsdk.oversea.base.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.bean.AdUnitConfig;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.bean.ExpandAsset;
import com.hihonor.adsdk.oversea.base.bean.Img;
import com.hihonor.adsdk.oversea.base.bean.TrackUrl;
import com.hihonor.adsdk.oversea.base.bean.Video;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CompositeCallbacks;
import unnamed.DispatchAdapter;

/**
 * This is BaseAdInfo Utils Class
 */
public class BaseAdInfoUtils {
    private static final String LOG_TAG = "BaseAdInfoUtils";

    /**
     * Returns null both when the response is null and when it has no unit config list, logging
     * which case occurred. Otherwise it logs the list size and returns the list exactly as
     * getUnitConfigs gave it.
     */
    public static List<AdUnitConfig> getImpUnitConfigs(BaseAdInfoResp baseAdInfoResp) {
        if (baseAdInfoResp == null) {
            Logger2.log(LOG_TAG, "getImp baseAdInfoResp is null");
            return null;
        }
        List<AdUnitConfig> unitConfigs = baseAdInfoResp.getUnitConfigs();
        if (unitConfigs == null) {
            Logger2.log(LOG_TAG, "getImp unitConfigs is null");
            return null;
        }
        Logger2.log(LOG_TAG,
                CompositeCallbacks.appendListSize(unitConfigs, new StringBuilder("getImp unitConfigs size :")));
        return unitConfigs;
    }

    public static String getAdUnitId(BaseAd baseAd) {
        if (baseAd == null) {
            return "";
        }
        return baseAd.getAdUnitId();
    }

    /**
     * Gives "true" or "false" for the cached-data flag. A null response gives an empty string, so
     * an unknown state stays distinct from false.
     */
    public static String cachedDataFlag(BaseAdInfoResp baseResp) {
        if (baseResp == null) {
            return "";
        }
        return String.valueOf(baseResp.isCachedData());
    }

    /**
     * BaseAd counterpart of getCommonUrls(BaseAdInfo): null when either the ad or its TrackUrl is
     * missing.
     */
    public static List<String> getAdCommonUrls(BaseAd baseAd) {
        if (baseAd == null) {
            Logger2.log(LOG_TAG, "getCommons baseAd is null");
            return null;
        }
        TrackUrl trackUrl = baseAd.getTrackUrl();
        if (trackUrl == null) {
            Logger2.log(LOG_TAG, "getCommons trackUrl is null");
            return null;
        }
        return trackUrl.getCommons();
    }

    /**
     * The ad ids of the list's ads; null entries are skipped.
     */
    public static List<String> collectAdIds(List<BaseAdInfo> list) {
        // Never returns null: a null input list yields an empty list. An entry's id is added even
        // when that id is itself null or empty.
        List<String> adIds = new ArrayList<>();
        if (list != null) {
            for (BaseAdInfo baseAdInfo : list) {
                if (baseAdInfo != null) {
                    adIds.add(baseAdInfo.getAdId());
                }
            }
        }
        return adIds;
    }

    public static String getFirstRequestId(List<BaseAdInfo> list) {
        BaseAdInfo first = CollectionUtils.getFirst(list);
        if (first == null) {
            return "";
        }
        return first.getAdRequestId();
    }

    @Nullable
    public static Video resolveExpandVideo(BaseAd baseAd) {
        if (baseAd == null) {
            return null;
        }
        ExpandAsset expandAsset = baseAd.getExpandAsset();
        if (expandAsset != null) {
            return expandAsset.getExpandVideo();
        }
        return null;
    }

    /**
     * Prefers the response's own request id. When that is null or empty, it falls back to the
     * first ad's request id via getFirstRequestId.
     */
    public static String resolveRequestId(BaseAdInfoResp baseAdInfoResp) {
        if (baseAdInfoResp == null) {
            return "";
        }
        String requestId = baseAdInfoResp.getRequestId();
        if (TextUtils.isEmpty(requestId)) {
            return getFirstRequestId(baseAdInfoResp.getList());
        }
        return requestId;
    }

    /**
     * The ad unit (slot) id the response answers; falls back to the first ad's unit id.
     */
    public static String resolveSlotId(BaseAdInfoResp baseAdInfoResp) {
        if (baseAdInfoResp == null) {
            return "";
        }
        String adUnitId = baseAdInfoResp.getAdUnitId();
        // Only the first ad is consulted: if it is null, the result is empty even when later ads
        // carry a unit id.
        if (TextUtils.isEmpty(adUnitId) && !CollectionUtils.isEmpty(baseAdInfoResp.getList())) {
            BaseAdInfo first = baseAdInfoResp.getList().get(0);
            adUnitId = first == null ? "" : first.getAdUnitId();
        }
        // Both the response field and the first ad's field may be null, so the result is
        // normalised to an empty string.
        return adUnitId == null ? "" : adUnitId;
    }

    @Nullable
    public static Img resolveExpandImage(BaseAd baseAd) {
        if (baseAd == null) {
            return null;
        }
        ExpandAsset expandAsset = baseAd.getExpandAsset();
        if (expandAsset != null) {
            return expandAsset.getExpandImage();
        }
        return null;
    }

    public static String resolveAdId(BaseAd baseAd) {
        if (baseAd == null) {
            return "";
        }
        return baseAd.getAdId();
    }

    public static String resolveAdRequestId(BaseAd baseAd) {
        if (baseAd == null) {
            return "";
        }
        return baseAd.getRequestId();
    }

    /**
     * Unlike resolveSlotId, when the response has no unit id this gathers every distinct non-empty
     * unit id in the list and joins them with commas. For example, ads with units a, b, a give
     * "a,b" or "b,a", because HashSet order is unspecified. If no ad has a usable id, the result
     * is an empty string.
     */
    public static String resolveAdUnitIds(BaseAdInfoResp baseAdInfoResp) {
        if (baseAdInfoResp == null) {
            return "";
        }
        String adUnitId = baseAdInfoResp.getAdUnitId();
        if (!TextUtils.isEmpty(adUnitId)) {
            return adUnitId;
        }
        List<BaseAdInfo> list = baseAdInfoResp.getList();
        if (CollectionUtils.isEmpty(list)) {
            return "";
        }
        HashSet hashSet = new HashSet();
        for (BaseAdInfo baseAdInfo : list) {
            if (baseAdInfo != null && !TextUtils.isEmpty(baseAdInfo.getAdUnitId())) {
                hashSet.add(baseAdInfo.getAdUnitId());
            }
        }
        return TextUtils.join(",", hashSet);
    }

    /**
     * Groups non-null ads that have a non-empty unit id, keeping each group in list order; ads
     * without a unit id are dropped. A null or empty list gives an empty map.
     */
    public static HashMap<String, List<BaseAdInfo>> groupByAdUnitId(List<BaseAdInfo> list) {
        HashMap<String, List<BaseAdInfo>> hashMap = new HashMap<>();
        if (CollectionUtils.isEmpty(list)) {
            return hashMap;
        }
        for (BaseAdInfo baseAdInfo : list) {
            if (baseAdInfo != null && !TextUtils.isEmpty(baseAdInfo.getAdUnitId())) {
                List<BaseAdInfo> list2 = hashMap.get(baseAdInfo.getAdUnitId());
                if (list2 == null) {
                    // List.of is immutable, so it is wrapped in an ArrayList so that later ads for
                    // the same unit can be appended.
                    list2 = new ArrayList<>(List.of(baseAdInfo));
                } else {
                    list2.add(baseAdInfo);
                }
                hashMap.put(baseAdInfo.getAdUnitId(), list2);
            }
        }
        return hashMap;
    }

    public static boolean isPromotion(BaseAd baseAd) {
        if (baseAd == null) {
            return false;
        }
        // True only when the promotion purpose is exactly 4; any other value, or a null ad, gives
        // false.
        if (baseAd.getPromotionPurpose() == 4) {
            return true;
        }
        return false;
    }

    // j is a timestamp in seconds
    public static boolean isExpired(long j) {
        // Converts seconds to milliseconds before comparing with the wall clock; for example, j =
        // 5 becomes 5,000 ms, which is long past, so the result is true. A value equal to the
        // current millisecond counts as not expired.
        if (j * 1000 < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the same three fields in the same order as resolveFullKey (request id, unit id, ad
     * id), so a BaseAdInfo and a BaseAd with equal fields get the same key.
     */
    public static String buildInfoKey(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return "";
        }
        return joinKeys(baseAdInfo.getAdRequestId(), baseAdInfo.getAdUnitId(), baseAdInfo.getAdId());
    }

    public static String resolveFullKey(BaseAd baseAd) {
        if (baseAd == null) {
            return "";
        }
        return joinKeys(baseAd.getRequestId(), baseAd.getAdUnitId(), baseAd.getAdId());
    }

    public static String joinKeys(String requestId, String adUnitId, String adId) {
        return DispatchAdapter.concat3(requestId, adUnitId, adId);
    }

    /**
     * Splits on commas and compares each trimmed segment exactly: ids "a, b" with id "b" is true,
     * while id "a, b" is false. An empty id or empty list is always false.
     */
    public static boolean containsId(String ids, String id) {
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(ids)) {
            String[] segments = ids.split(",");
            for (String segment : segments) {
                if (id.equals(segment.trim())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Unlike the other single-ad string getters, returns null rather than an empty string for a
     * null ad.
     */
    public static String getAppPackage(BaseAd baseAd) {
        if (baseAd == null) {
            return null;
        }
        return baseAd.getAppPackage();
    }

    /**
     * The three TrackUrl getters below share one shape. Each returns null, with a log line naming
     * the missing piece, when the ad or its TrackUrl is absent, and otherwise the matching URL
     * list.
     */
    @Nullable
    public static List<String> getImpressionUrls(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            Logger2.log(LOG_TAG, "getImpressions info is null");
            return null;
        }
        TrackUrl trackUrl = baseAdInfo.getTrackUrl();
        if (trackUrl == null) {
            Logger2.log(LOG_TAG, "getImpressions trackUrl is null");
            return null;
        }
        return trackUrl.getImpressions();
    }

    @Nullable
    public static List<String> getClickUrls(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            Logger2.log(LOG_TAG, "getClicks info is null");
            return null;
        }
        TrackUrl trackUrl = baseAdInfo.getTrackUrl();
        if (trackUrl == null) {
            Logger2.log(LOG_TAG, "getClicks trackUrl is null");
            return null;
        }
        return trackUrl.getClicks();
    }

    @Nullable
    public static List<String> getCommonUrls(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            Logger2.log(LOG_TAG, "getCommons info is null");
            return null;
        }
        TrackUrl trackUrl = baseAdInfo.getTrackUrl();
        if (trackUrl == null) {
            Logger2.log(LOG_TAG, "getCommons trackUrl is null");
            return null;
        }
        return trackUrl.getCommons();
    }

    /**
     * Detects a multi-unit string like the ones resolveAdUnitIds builds; a single id or an empty
     * string gives false.
     */
    public static boolean hasMultipleIds(String ids) {
        return !TextUtils.isEmpty(ids) && ids.contains(",");
    }

    /**
     * Same filtering as resolveAdUnitIds, but returns the distinct ids as a set, and a new empty
     * set when the list is null or empty.
     */
    public static Set<String> collectAdUnitIds(List<BaseAdInfo> list) {
        if (CollectionUtils.isEmpty(list)) {
            return new HashSet<>();
        }
        HashSet<String> hashSet = new HashSet<>();
        for (BaseAdInfo baseAdInfo : list) {
            if (baseAdInfo != null && !TextUtils.isEmpty(baseAdInfo.getAdUnitId())) {
                hashSet.add(baseAdInfo.getAdUnitId());
            }
        }
        return hashSet;
    }
}
