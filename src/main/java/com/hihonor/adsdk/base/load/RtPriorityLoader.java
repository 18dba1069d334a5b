/*
 * Loads ads with a live request first, and falls back to locally cached ads when the request
 * yields nothing or fails. loadAd starts a type 1 request and also queries the cache into
 * cacheAdInfoList. Entries that presenter.validateAdCache reports as invalid are pruned, unless
 * the last validation for this cache key falls within the presenter's interval. Validation times
 * live in one JSON map in SharedPreferences, keyed by cache key. refreshCache then starts an
 * InternalPreCacheLoader to top up the cache.
 */
package com.hihonor.adsdk.base.load;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.AdCallback;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.IpAddressFormatter;
import com.hihonor.adsdk.common.util.SharedPrefsHelper;
import com.hihonor.adsdk.oversea.common.safe.list.SafeArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class RtPriorityLoader extends AdLoader {

    private static final String TAG = "RTPriorityLoad";

    private static final String VALIDATE_TIME_MAP_KEY = "validate_time_map";

    /**
     * Holds the cached ads queried for the current load, minus those found invalid. It is the
     * fallback source for wrapRequestCallback and is cleared at the start of each cache query.
     */
    private final List<BaseAdInfo> cacheAdInfoList = new SafeArrayList<>();

    @Override
    public void loadAd(AdCallback<BaseAdInfoResp> apiCallback) {
        // The request is issued before the cache query is registered, so the fallback can only use
        // ads already copied into cacheAdInfoList when the response arrives.
        requestOrCache(apiCallback);
        requestValidateAdCache();
    }

    private void requestOrCache(AdCallback<BaseAdInfoResp> apiCallback) {
        if (presenter == null) {
            AdLogger.e(TAG, "requestOrCache ,presenter is null");
            return;
        }
        presenter.requestAd(1, wrapRequestCallback(apiCallback), getTimeoutApiCallback());
    }

    private AdCallback<BaseAdInfoResp> getTimeoutApiCallback() {
        // Results that arrive after the timeout never reach the caller; they go to onResult2 and
        // trigger a cache top-up.
        return new AdCallback<BaseAdInfoResp>() {
            @Override
            public void onResult(BaseAdInfoResp baseAdInfoResp) {
                AdLogger.i(TAG, "getTimeoutApiCallback onResult ");
                presenter.onResult2(baseAdInfoResp);
                refreshCache();
            }

            @Override
            public void onException(String errorCode, Throwable throwable) {
                AdLogger.i(TAG, "getTimeoutApiCallback onException errorCode: " + errorCode);
                refreshCache();
            }
        };
    }

    private void requestValidateAdCache() {
        if (presenter == null) {
            AdLogger.e(TAG, "requestValidateAdCache ,presenter is null");
            return;
        }
        // Clearing first keeps ads from an earlier call from being reused as this call's fallback.
        cacheAdInfoList.clear();
        presenter.setAdListener(this::queryAdCacheAndFilter);
    }

    private void queryAdCacheAndFilter(List<BaseAdInfo> cacheAdInfoList, int queryCode) {
        AdLogger.i(TAG, "queryAdCacheAndFilter cacheAdInfoList size : " + IpAddressFormatter.getSize(cacheAdInfoList));
        if (IpAddressFormatter.isEmpty((Collection<?>) cacheAdInfoList)) {
            AdLogger.i(TAG, "requestValidateAdCache cacheAdInfoList isEmpty");
            return;
        }
        // The parameter shadows the field: the field receives the entries, while validateAdCache
        // is handed the listener's own list.
        this.cacheAdInfoList.addAll(cacheAdInfoList);
        if (isPassValidateAdCache()) {
            AdLogger.i(TAG, "isPassValidateAdCache true");
            return;
        }
        AdLogger.i(TAG, "validateQueryAdData start");
        presenter.validateAdCache(cacheAdInfoList, this::removeInvalidAds);

    }

    private void removeInvalidAds(List<BaseAdInfo> invalidAdInfoList) {
        // The time is recorded before any early return, so a validation that finds nothing invalid
        // still postpones the next one by the interval.
        updateValidateTime();
        if (IpAddressFormatter.isEmpty((Collection<?>) this.cacheAdInfoList)) {
            AdLogger.i(TAG, "validateQueryAdData mCacheAdInfoList isEmpty");
            return;
        }
        if (IpAddressFormatter.isEmpty((Collection<?>) invalidAdInfoList)) {
            AdLogger.i(TAG, "validateQueryAdData invalidAdInfoList isEmpty");
            return;
        }
        for (BaseAdInfo adInfo : invalidAdInfoList) {
            if (adInfo != null) {
                // remove relies on BaseAdInfo equals and drops only the first matching entry for
                // each invalid ad.
                this.cacheAdInfoList.remove(adInfo);
            }
        }
        AdLogger.i(TAG, "validateQueryAdData mCacheAdInfoList size: " + IpAddressFormatter.getSize(this.cacheAdInfoList));
    }

    private BaseAdInfoResp buildResponseFromCache(@NonNull AdLoadPresenter2 presenter) {
        // The list given to buildResponse is a copy, so later clear or remove calls on the field
        // do not change it.
        return presenter.buildResponse(new ArrayList<>(cacheAdInfoList));
    }

    private boolean isPassValidateAdCache() {
        boolean isPass = false;
        Long cacheInvalidTag = getLastValidateTime();
        if (cacheInvalidTag != null) {
            long intervalTime = System.currentTimeMillis() - cacheInvalidTag;
            long validateIntervalTime = presenter.getValidateIntervalTime();
            AdLogger.i(TAG, "isPassValidateAdCache intervalTime: " + intervalTime
                    + ", getValidateIntervalTime: " + validateIntervalTime);
            // Example: last validated at 10,000 ms, now 13,000 ms, interval 5,000 gives 3,000 <
            // 5,000, so validation is skipped. With no recorded time, isPass stays false and
            // validation runs.
            isPass = intervalTime < validateIntervalTime;
        } else {
            AdLogger.i(TAG, "isPassValidateAdCache cacheTimeTag is null");
        }
        return isPass;
    }

    private Long getLastValidateTime() {
        HashMap<String, Long> validateTimeMap = getValidateTimeMap();
        return validateTimeMap.get(presenter.getCacheKey());
    }

    private void updateValidateTime() {
        HashMap<String, Long> validateTimeMap = getValidateTimeMap();
        // The whole map is reread, updated and written back, so entries for other cache keys are
        // kept; apply() writes to disk asynchronously.
        validateTimeMap.put(presenter.getCacheKey(), System.currentTimeMillis());

        final String json = JsonUtils.toJson(validateTimeMap);
        SharedPreferences.Editor editor = SharedPrefsHelper.getInstance().getEditor();
        if (editor != null) {
            editor.putString(VALIDATE_TIME_MAP_KEY, json).apply();
        }
    }

    private HashMap<String, Long> getValidateTimeMap() {
        final String json = SharedPrefsHelper.getInstance().getString(VALIDATE_TIME_MAP_KEY, null);
        // A missing or unparseable entry yields an empty map, so callers never receive null.
        if (TextUtils.isEmpty(json)) {
            AdLogger.i(TAG, "getLastValidateTime json isEmpty");
            return new HashMap<>();
        }
        HashMap<String, Long> validateTimeMap = JsonUtils.jsonToMap(json, Long.class);
        if (validateTimeMap == null) {
            AdLogger.i(TAG, "getLastValidateTime map is null");
            validateTimeMap = new HashMap<>();
        }
        return validateTimeMap;
    }

    private void refreshCache() {
        // 预加载入库本地
        new InternalPreCacheLoader()
                .initPresenter(presenter.getAdSlot(), presenter.getSlotId(), presenter.getAdType())
                .loadAd(null);
    }

    private AdCallback<BaseAdInfoResp> wrapRequestCallback(AdCallback<BaseAdInfoResp> apiCallback) {
        return new AdCallback<BaseAdInfoResp>() {
            @Override
            public void onResult(BaseAdInfoResp baseAdInfoResp) {
                if (apiCallback == null) {
                    AdLogger.e(TAG, "onResult apiCallback is null.");
                } else if (baseAdInfoResp != null && IpAddressFormatter.isNotEmpty((Collection<?>) baseAdInfoResp.getList())) {
                    AdLogger.i(TAG, "onResult baseAdInfoResp is not empty.");
                    apiCallback.onResult(baseAdInfoResp);
                } else {
                    if (IpAddressFormatter.isEmpty((Collection<?>) cacheAdInfoList)) {
                        apiCallback.onResult(baseAdInfoResp);
                    } else {
                        apiCallback.onResult(buildResponseFromCache(presenter));
                    }
                }
                // The cache top-up runs after every result, even when apiCallback is null.
                refreshCache();
            }

            @Override
            public void onException(String errorCode, Throwable throwable) {
                AdLogger.i(TAG, "requestOrCache onException errorCode: "
                        + errorCode + ", throwable: " + throwable);
                if (apiCallback == null) {
                    AdLogger.e(TAG, "onException apiCallback is null.");
                } else if (String.valueOf(1012).equals(errorCode)) { // 没有网络
                    AdLogger.i(TAG, "onException no network.");
                    apiCallback.onException(errorCode, throwable);
                } else {
                    // For other errors, collected cached ads turn the failure into a successful
                    // result for the caller.
                    if (IpAddressFormatter.isEmpty((Collection<?>) cacheAdInfoList)) {
                        apiCallback.onException(errorCode, throwable);
                    } else {
                        apiCallback.onResult(buildResponseFromCache(presenter));
                    }
                }
                // Error code 30013 is the only one that skips the top-up.
                if (!String.valueOf(30013).equals(errorCode)) {
                    refreshCache();
                }
            }
        };
    }
}
