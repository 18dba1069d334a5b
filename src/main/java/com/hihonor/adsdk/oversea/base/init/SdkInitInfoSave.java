/*
 * Holds the SDK init response in memory and in preferences, and answers configuration queries from
 * it. saveInitResp replaces the in-memory response, stamps the save time and persists both, while
 * getInitResp lazily restores them when memory is empty. Expiry checks compare the time since that
 * stamp with the media's expire value in minutes. Ad unit lookups scan the response's list and
 * cache hits in a map that each save clears.
 */
package com.hihonor.adsdk.oversea.base.init;

import android.text.TextUtils;

import com.hihonor.adsdk.oversea.base.LogMessages;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;
import com.hihonor.adsdk.oversea.base.net.resp.InitResp;
import com.hihonor.adsdk.oversea.base.utils.JsonUtils;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.safe.SafeMap;
import com.hihonor.adsdk.oversea.common.utils.PrefStore;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SdkInitInfoSave {
    /**
     * Shared across threads; written under the class lock in saveInitResp and getInitResp, but
     * read without it by the plain getters.
     */
    private static volatile InitResp initResp = null;
    private static final String logTag = "SdkInitInfoSave";
    /**
     * Caches found ad units by id; only successful lookups are stored, so a missing id rescans the
     * list on every call.
     */
    private static final Map<String, AdUnitInfo> adUnitInfoCache = new SafeMap<>();
    /**
     * Stays -1 until a save or restore sets it; with -1 the elapsed time is now plus 1 ms, which
     * exceeds any realistic expire window.
     */
    private static volatile long lastInitTime = -1;

    /**
     * True only when the response and its media are present, its mediaId equals the given one, and
     * it is still inside its expire window.
     */
    public static boolean isInitRequest(InitResp initResp2, String mediaId) {
        Logger2.debug(logTag, (Object) "isInitRequest");
        if (isRespInvalid(initResp2)) {
            return false;
        }
        if (!TextUtils.equals(mediaId, initResp2.media.mediaId)) {
            Logger2.info(logTag, "isInitRequest#mediaId is not equals to resp.media.mediaId");
            return false;
        }
        return !isTimeInvalid(initResp2.media.expire);
    }

    public static void saveInitResp(InitResp initResp2) {
        synchronized (SdkInitInfoSave.class) {
            initResp = initResp2;
        }
        // Set after the response so expiry is measured from this save; it is also persisted so
        // getInitResp can restore it.
        lastInitTime = System.currentTimeMillis();
        PrefStore.getDefault().putLong("key_sdk_init_time", lastInitTime);
        PrefStore.getInstance("honor_ad_oversea_pref").putString("key_sdk_init_info", JsonUtils.toJson(initResp2));
        // Cleared so lookups cannot return ad units cached from a previous response.
        adUnitInfoCache.clear();
    }

    private static boolean isRespInvalid(InitResp initResp2) {
        if (initResp2 == null) {
            Logger2.debug(logTag, (Object) "isInitRequest#resp is null");
            return true;
        }
        if (initResp2.media == null) {
            Logger2.error(logTag, "isInitRequest#resp.media is null");
            return true;
        }
        return false;
    }

    /**
     * Treats expire as minutes: with expire 30 the window is 1,800,000 ms, so 1,900,000 ms since
     * the last save counts as expired. A clock earlier than the save time, or an expire of zero or
     * below, also counts as expired.
     */
    private static boolean isTimeInvalid(int i) {
        if (i <= 0) {
            Logger2.error(logTag, "isTimeInvalid#expire is invalid");
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis < lastInitTime) {
            Logger2.error(logTag, "isTimeInvalid#currentTime is less than lastInitRequestTime");
            return true;
        }
        boolean z = currentTimeMillis - lastInitTime > TimeUnit.MINUTES.toMillis(i);
        Logger2.info(logTag, LogMessages.concat("isTimeInvalid#Sdk config is expired ", z));
        return z;
    }

    /**
     * Reads the field directly without restoring from preferences, so until getInitResp or
     * saveInitResp fills it this returns an empty string.
     */
    public static String getHardIp() {
        if (initResp == null || initResp.media == null || initResp.media.hardIp == null) {
            return "";
        }
        String hardIp = initResp.media.hardIp;
        Logger2.debug(logTag, (Object) ("getHardIp = " + hardIp));
        return hardIp;
    }

    /**
     * Uses getInitResp so a persisted response is restored before the lookup; the first list entry
     * whose adUnitId matches wins and is cached.
     */
    public static AdUnitInfo getAdUnitInfo(String adUnitId) {
        InitResp initResp2 = getInitResp();
        if (initResp2 == null) {
            Logger2.info(logTag, "getAdUnitInfo: resp is null");
            return null;
        }
        Map<String, AdUnitInfo> map = adUnitInfoCache;
        if (map.containsKey(adUnitId)) {
            return map.get(adUnitId);
        }
        List<AdUnitInfo> list = initResp2.overseaThirdAdUnitInfos;
        if (list == null) {
            Logger2.info(logTag, "getAdUnitInfo: resp.adUnitInfos is null");
            return null;
        } else if (adUnitId == null) {
            Logger2.info(logTag, "getAdUnitInfo: adUnitId is null");
            return null;
        } else {
            for (AdUnitInfo adUnitInfo : list) {
                if (adUnitInfo != null && adUnitId.equals(adUnitInfo.adUnitId)) {
                    adUnitInfoCache.put(adUnitId, adUnitInfo);
                    return adUnitInfo;
                }
            }
            Logger2.info(logTag, "getAdUnitInfo: not found");
            return null;
        }
    }

    /**
     * Like getHardIp it skips restoring; -1 means no response or media in memory.
     */
    public static int getDpMethod() {
        if (initResp != null && initResp.media != null) {
            Logger2.info(logTag, "getDpMethod = " + initResp.media.dpMethod);
            return initResp.media.dpMethod;
        }
        Logger2.info(logTag, "mInitResp is null getDpMethod = -1");
        return -1;
    }

    // Lazily restores the init response and its save time from preferences.
    public static InitResp getInitResp() {
        if (initResp == null) {
            synchronized (SdkInitInfoSave.class) {
                if (initResp == null) {
                    String savedJson = PrefStore.getDefault().getString("key_sdk_init_info");
                    if (!TextUtils.isEmpty(savedJson)) {
                        initResp = JsonUtils.fromJson(savedJson, InitResp.class);
                    }
                }
            }
            // Runs on every call while the response is still null, outside the lock, so the save
            // time is re-read even when no JSON was stored.
            lastInitTime = PrefStore.getDefault().getLong("key_sdk_init_time");
        }
        return initResp;
    }

    public static int getMediaSrc() {
        if (initResp == null || initResp.media == null) {
            return 0;
        }
        return initResp.media.mediaSrc;
    }

    public static String getNegativeComplaintPage() {
        return (initResp == null || initResp.media == null || TextUtils.isEmpty(initResp.media.negativeComplaintPage)) ? "" : initResp.media.negativeComplaintPage;
    }

    /**
     * Unlike isInitRequest this restores the response first and ignores mediaId; a missing
     * response or media counts as expired.
     */
    public static boolean isSdkConfigExpired() {
        InitResp initResp2 = getInitResp();
        if (isRespInvalid(initResp2)) {
            return true;
        }
        return isTimeInvalid(initResp2.media.expire);
    }
}
