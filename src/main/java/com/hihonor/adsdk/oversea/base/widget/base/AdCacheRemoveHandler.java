/*
 * Decides when a consumed ad leaves the ad cache and when a refill is started. Each public handler
 * covers one event: dislike, click or impression. It reads the ad slot's load type and returns
 * early when AdTypeChecker does not restrict that type, except for impressions, which still remove
 * the ad. It then calls AdCacheManager2.removeCacheAd with an event-specific code. For load type
 * 3, checkCache then queries what remains cached for the same unit id. loadIfCacheEmpty starts a
 * new load through LoadStrategy when that queried list is empty. One shared instance is held
 * lazily by SingletonHolder.
 */
package com.hihonor.adsdk.oversea.base.widget.base;

import android.text.TextUtils;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.cache.AdCacheManager2;
import com.hihonor.adsdk.oversea.base.repository.AdTypeChecker;
import com.hihonor.adsdk.oversea.base.repository.LoadStrategy;
import com.hihonor.adsdk.oversea.common.log.HonorLogger;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.ForwardingCallback;

public class AdCacheRemoveHandler {
    private static final String TAG = "AdCacheRemoveHandler";

    private AdCacheRemoveHandler() {
    }

    public static AdCacheRemoveHandler getInstance() {
        return AdCacheRemoveHandler.SingletonHolder.INSTANCE;
    }

    /**
     * Runs only after a removal, so the query sees the reduced cache. It passes the unit id list
     * and a ForwardingCallback that carries this ad.
     */
    private void checkCache(BaseAd baseAd) {
        if (getLoadType3(baseAd) != 3) {
            return; // 仅当类型为3广告时需判断缓存数量
        }

        if (baseAd == null || baseAd.getAdSlot() == null) {
            Logger2.info(TAG, "checkCache baseAd or adSlot is null");
            return;
        }
        Logger2.info(TAG, baseAd.getAdId() + "  checkCache start");
        // 查询缓存列表，为空时开启后续的广告数据加载
        AdCacheManager2.getInstance()
                .queryAds(getAdUnitIds(baseAd), getLoadType3(baseAd),
                        new ForwardingCallback(baseAd, 29));
    }

    //仅当类型为3广告时需判断缓存是否为空
    private static void loadAdWhenCacheEmpty(BaseAd baseAd, List adCacheList,
            int adSlotCacheSize) {
        // A non-empty list means cached ads remain, so nothing loads. Otherwise a new load for the
        // same slot and ad type starts under a fresh random request id.
        if (CollectionUtils.isEmpty(adCacheList)) {
            Logger2.info(TAG, baseAd.getAdId() + " adCacheList is empty" + ",start load ad data");
            LoadStrategy.getInstance()
                    .loadAdData(baseAd.getAdSlot(), UUID.randomUUID().toString(),
                            baseAd.getAdType(),
                            null);
        }
    }

    /**
     * Public wrapper over the private loader, so code outside this class can hand in cache query
     * results.
     */
    public static void loadIfCacheEmpty(BaseAd baseAd, List adCacheList,
            int adSlotCacheSize) {
        loadAdWhenCacheEmpty(baseAd, adCacheList, adSlotCacheSize);
    }

    /**
     * Returns -1 when the ad or its slot is null; -1 never equals 3, so checkCache returns early
     * for such ads.
     */
    private int getLoadType3(BaseAd baseAd) {
        if (baseAd == null || baseAd.getAdSlot() == null) {
            return -1;
        }
        return baseAd.getAdSlot().getLoadType();
    }

    /**
     * 获取广告id对象
     *
     * @param baseAd 广告对象
     * @return 广告id集合
     */
    private List<String> getAdUnitIds(BaseAd baseAd) {
        // Yields either an empty list or a list holding exactly one unit id; copying into an
        // ArrayList makes the result mutable.
        if (baseAd == null || TextUtils.isEmpty(baseAd.getAdUnitId())) {
            return new ArrayList<>();
        }
        return new ArrayList<>(List.of(baseAd.getAdUnitId()));
    }

    /**
     * dislike事件下 主动调用逻辑
     */
    public void handleAdDislike(BaseAd mAd) {
        if (mAd == null) {
            Logger2.info(TAG, "handleAdDislike mAd is null");
            return;
        }
        int loadType3 = getLoadType3(mAd);
        if (!AdTypeChecker.isRestrictedType(loadType3)) {
            Logger2.info(TAG,
                    mAd.getAdId() + "  handleAdDislike loadType is not supportRemoveStrategy deleteConsumedAdData");
            return;
        }
        // Removal comes before checkCache so that an emptied cache is detected and reloaded.
        AdCacheManager2.getInstance().removeCacheAd(mAd, loadType3, 7);
        checkCache(mAd);
    }

    /**
     * 点击回调时调用的逻辑
     */
    public void handleClickCache(BaseAd mAd) {
        if (mAd == null) {
            Logger2.info(TAG, "handleClickCache mAd is null");
            return;
        }
        int loadType = getLoadType3(mAd);
        if (!AdTypeChecker.isRestrictedType(loadType)) {
            Logger2.info(TAG,
                    mAd.getAdId() + "  handleClickCache loadType is not supportRemoveStrategy deleteConsumedAdData");
            return;
        }
        Logger2.info(TAG,
                mAd.getAdId() + "  handleClickCache cacheRemovePoint is :" + mAd.getCacheRemovePoint());
        // 2: CLICK, 3: IMPRESSION_OR_CLICK
        if (mAd.getCacheRemovePoint() == 2
                || mAd.getCacheRemovePoint() == 3) {
            HonorLogger.debug(TAG, mAd.getAdId()
                    + "  handleClickCache cacheRemovePoint is CLICK or IMPRESSION_OR_CLICK deleteConsumedAdData");
            AdCacheManager2.getInstance().removeCacheAd(mAd, loadType, 6);
            checkCache(mAd);
        }
    }

    /**
     * 曝光回调时调用的逻辑
     */
    public void handleImpressionCache(BaseAd mAd) {
        if (mAd == null) {
            Logger2.info(TAG, "handleImpressionCache mAd is null");
            return;
        }
        int loadType = getLoadType3(mAd);
        // Unlike the click and dislike paths, an unrestricted type still has its cache entry
        // removed here, but no refill check follows.
        if (!AdTypeChecker.isRestrictedType(loadType)) {
            Logger2.info(TAG, mAd.getAdId() + "  handleImpressionCache loadType is not supportRemoveStrategy"
                    + " deleteConsumedAdData");
            //如果不支持则直接移除缓存
            AdCacheManager2.getInstance().removeCacheAd(mAd, loadType, 1);
            return;
        }
        // The count is raised before the comparison below, so the current impression is included.
        mAd.setImpressionCount(mAd.getImpressionCount() + 1);
        Logger2.info(TAG,
                mAd.getAdId() + "  handleImpressionCache cacheRemovePoint is :" + mAd.getCacheRemovePoint()
                        + " adImpressionCount is : " + mAd.getAdImpressionCount()
                        + " loadType is :" + loadType);
        // 0: DEFAULT, 1: IMPRESSION, 3: IMPRESSION_OR_CLICK
        if (mAd.getCacheRemovePoint() == 0) {
            HonorLogger.debug(TAG,
                    mAd.getAdId() + "  handleImpressionCache cacheRemovePoint is DEFAULT deleteConsumedAdData");
            AdCacheManager2.getInstance().removeCacheAd(mAd, loadType, 1);
            checkCache(mAd);

        } else if (mAd.getCacheRemovePoint() == 1
                || mAd.getCacheRemovePoint() == 3) {
            int impressionCount = mAd.getImpressionCount();
            // Example: with getAdImpressionCount 3 and two earlier impressions, the count becomes
            // 3 and the ad is removed. With no earlier impressions it becomes 1, and only the
            // stored count is updated.
            if (impressionCount >= mAd.getAdImpressionCount()) {
                HonorLogger.debug(TAG, mAd.getAdId() + "  handleImpressionCache impressionCount is :" + impressionCount
                        + " deleteConsumedAdData");
                AdCacheManager2.getInstance().removeCacheAd(mAd, loadType, 1);
                checkCache(mAd);
            } else {
                HonorLogger.debug(TAG, mAd.getAdId() + "  handleImpressionCache impressionCount is :" + impressionCount
                        + " updateAdImpressionCount");
                AdCacheManager2.getInstance().updateAdImpressionCount(mAd, loadType);
            }
        }
    }

    /**
     * Class initialization creates INSTANCE once, on the first getInstance call.
     */
    static final class SingletonHolder {
        static final AdCacheRemoveHandler INSTANCE = new AdCacheRemoveHandler();

        private SingletonHolder() {
        }
    }


}
