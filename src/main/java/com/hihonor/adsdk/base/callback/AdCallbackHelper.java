package com.hihonor.adsdk.base.callback;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorts cached ads before they are handed out: an ad still in time whose impressions have not
 * reached its count (adImpressionCount, for the remove points 1 and 3 that count impressions) is
 * usable; one that reached it is shown out, and its stored copy is to be deleted.
 */
public final class AdCallbackHelper {
    private static final String TAG = "AdCallbackHelper";

    private AdCallbackHelper() {
    }

    /**
     * Told the usable ads and the shown-out ones of a cache query.
     */
    public interface FilterCallback {
        void onFiltered(List<BaseAdInfo> usableAds, List<BaseAdInfo> shownOutAds);
    }

    /**
     * Sorts the list (nulls and ads whose time ran out since the query are dropped) and tells the
     * callback, on the calling thread.
     */
    public static void filterAdList(List<BaseAdInfo> adInfos, FilterCallback callback) {
        List<BaseAdInfo> usable = new ArrayList<>();
        List<BaseAdInfo> shownOut = new ArrayList<>();
        long now = System.currentTimeMillis();
        if (adInfos != null) {
            for (BaseAdInfo adInfo : adInfos) {
                if (adInfo == null || adInfo.getExpirationTime() * 1000 < now) {
                    continue;
                }
                int removePoint = adInfo.getCacheRemovePoint();
                boolean countsImpressions = removePoint == 1 || removePoint == 3;
                if (countsImpressions && adInfo.getAdImpressionCount() > 0
                    && adInfo.getImpressionCount() >= adInfo.getAdImpressionCount()) {
                    shownOut.add(adInfo);
                } else {
                    usable.add(adInfo);
                }
            }
        }
        AdLogger.d(TAG, "filterAdList usable = " + usable.size() + ", shownOut = " + shownOut.size());
        if (callback != null) {
            callback.onFiltered(usable, shownOut);
        }
    }
}
