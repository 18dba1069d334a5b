package com.hihonor.adsdk.oversea.base.cache;

import android.content.Context;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad cache as the loaders and ad views use it: each call runs the database work of
 * {@link AdCacheManager} on the SDK's thread pool, under the load type it is made for (which also
 * names the reports of that work).
 */
public final class AdCacheManager2 {
    private static final String TAG = "AdCacheManager2";

    private AdCacheManager2() {
    }

    public static AdCacheManager2 getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Deletes the cached ads whose time is over.
     */
    public void clearExpired(int loadType) {
        AdThreadPool.execute(() -> AdCacheManager.getInstance().deleteExpiredAdData(loadType));
    }

    /**
     * Stores the ads of a reply, replacing the stored copies of the same ads.
     */
    public void saveAdData(List<BaseAdInfo> list, String clientReqId, String slotId, String adUnitIds,
        int loadType) {
        Logger2.info(TAG, "saveAdData slotId: " + slotId + ", adUnitIds: " + adUnitIds + ", loadType: " + loadType);
        if (list == null || list.isEmpty()) {
            return;
        }
        final List<BaseAdInfo> ads = new ArrayList<>(list);
        AdThreadPool.execute(() -> {
            Context context = HnAds.get().getContext();
            if (context == null) {
                Logger2.debug(TAG, "saveAdData context is null");
                return;
            }
            AdCacheManager manager = AdCacheManager.getInstance();
            manager.deleteExistingAdData(context, ads, loadType);
            manager.insertAdData(context, ads, clientReqId == null ? "" : clientReqId, loadType);
        });
    }

    /**
     * Hands the unexpired cached ads of the ad units to the listener, loaded.
     */
    public void queryAds(List<String> adUnitIds, int loadType, PreloadListener2 listener) {
        AdThreadPool.execute(() -> {
            List<BaseAdInfo> ads = AdCacheManager.getInstance()
                .queryUnExpiredAdDataByAdUnitId(adUnitIds, System.currentTimeMillis());
            Logger2.debug(TAG, "queryAds loadType: " + loadType + ", size: " + (ads == null ? 0 : ads.size()));
            if (listener != null) {
                listener.onPreload(ads == null ? new ArrayList<>() : ads, PreloadListener2.STATUS_LOADED);
            }
        });
    }

    /**
     * Deletes ads found invalid, reporting them under the delete type.
     */
    public void removeAds(int loadType, List<BaseAdInfo> invalidAds, int delType) {
        AdThreadPool.execute(() -> AdCacheManager.getInstance().deleteInvalidAdData(loadType, invalidAds, delType));
    }

    /**
     * Deletes an ad that has been used (shown or clicked), reporting it under the delete type.
     */
    public void removeCacheAd(BaseAd ad, int loadType, int delType) {
        AdThreadPool.execute(() -> AdCacheManager.getInstance().deleteConsumedAdData(ad, loadType, delType));
    }

    public void updateAdImpressionCount(BaseAd ad, int loadType) {
        AdThreadPool.execute(() -> AdCacheManager.getInstance().updateAdImpressionCount(ad, loadType));
    }

    private static final class Holder {
        private static final AdCacheManager2 INSTANCE = new AdCacheManager2();
    }
}
