package com.hihonor.adsdk.base.widget.base;

import android.text.TextUtils;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.cache.AdCacheManager;
import com.hihonor.adsdk.base.request.AdTypeChecker;
import com.hihonor.adsdk.base.request.LoadStrategy;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.IpAddressFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import unnamed.SwitchingCallback2;

/**
 * Singleton that removes consumed ads from the cache after a dislike, click or impression. Each
 * handler returns early for a null ad, and except for impressions does nothing when the load type
 * does not support the remove strategy.
 */
public class AdCacheRemoveHandler {
    private static final String TAG = "AdCacheRemoveHandler";

    private AdCacheRemoveHandler() {
    }

    public static AdCacheRemoveHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Handles a dislike: deletes the consumed ad from the cache when the load type
     * supports the remove strategy, then checks the remaining cache.
     *
     * @param mAd the ad
     */
    public void handleAdDislike(BaseAd mAd) {
        if (mAd == null) {
            AdLogger.logDebug(TAG,"handleAdDislike mAd is null");
            return;
        }
        // An ad without a slot yields -1, and the support check then decides whether anything is
        // removed.
        int mLoadType = getLoadType2(mAd);
        if (!AdTypeChecker.isSupportRemoveStrategy(mLoadType)) {
            AdLogger.logDebug(TAG,
                    mAd.getAdId() + "  handleAdDislike loadType is not supportRemoveStrategy deleteConsumedAdData");
            return;
        }
        AdCacheManager.getInstance().deleteConsumedAdData(mAd, mLoadType, 7);
        checkCache(mAd);
    }


    /**
     * Process the click cache.
     *
     * @param mAd the ad
     */
    public void handleClickCache(BaseAd mAd) {
        if (mAd == null) {
            AdLogger.logDebug(TAG,"handleClickCache mAd is null");
            return;
        }
        int mLoadType = getLoadType2(mAd);
        if (!AdTypeChecker.isSupportRemoveStrategy(mLoadType)) {
            AdLogger.logDebug(TAG,
                    mAd.getAdId() + "  handleClickCache loadType is not supportRemoveStrategy deleteConsumedAdData");
            return;
        }
        AdLogger.logDebug(TAG,
                mAd.getAdId() + "  handleClickCache cacheRemovePoint is :" + mAd.getCacheRemovePoint());
        // Only remove points 2 and 3 delete on click. Any other value leaves the cached entry in
        // place after a click.
        if (mAd.getCacheRemovePoint() == 2
                || mAd.getCacheRemovePoint() == 3) {
            AdLogger.logDebug(TAG,
                    mAd.getAdId() + "  handleClickCache cacheRemovePoint is CLICK or IMPRESSION_OR_CLICK "
                            + "deleteConsumedAdData");
            AdCacheManager.getInstance().deleteConsumedAdData(mAd, mLoadType, 6);
            checkCache(mAd);
        }
    }

    /**
     * Process the impression cache.
     *
     * @param mAd the ad
     */
    public void handleImpressionCache(BaseAd mAd) {
        if (mAd == null) {
            AdLogger.logDebug(TAG,"handleImpressionCache mAd is null");
            return;
        }
        int mLoadType = getLoadType2(mAd);
        if (!AdTypeChecker.isSupportRemoveStrategy(mLoadType)) {
            AdLogger.logDebug(TAG,mAd.getAdId()
                    + "  handleImpressionCache loadType is not supportRemoveStrategy deleteConsumedAdData");
            // Unlike dislike and click, an impression on an unsupported load type still deletes
            // the consumed data, but skips the impression counting and the cache check.
            AdCacheManager.getInstance().deleteConsumedAdData(mAd, mLoadType, 1);
            return;
        }
        // The count is incremented before it is compared, so the first impression counts as 1.
        // With adImpressionCount 3, impressions 1 and 2 keep the ad and the 3rd deletes it.
        mAd.setImpressionCount(mAd.getImpressionCount() + 1);
        AdLogger.logDebug(TAG,mAd.getAdId() + "  handleImpressionCache cacheRemovePoint is :"
                + mAd.getCacheRemovePoint() + " adImpressionCount is : "
                + mAd.getAdImpressionCount() + " loadType is :" + mLoadType);
        // Point 0 deletes on the first impression regardless of the count. Point 2 is handled only
        // on click, so here it neither deletes nor clears.
        if (mAd.getCacheRemovePoint() == 0) {
            AdLogger.logDebug(TAG,mAd.getAdId()
                    + "  handleImpressionCache cacheRemovePoint is DEFAULT deleteConsumedAdData");
            AdCacheManager.getInstance().deleteConsumedAdData(mAd, mLoadType, 1);
            checkCache(mAd);
        } else if (mAd.getCacheRemovePoint() == 1
                || mAd.getCacheRemovePoint() == 3) {
            int impressionCount = mAd.getImpressionCount();
            int adImpressionCount = mAd.getAdImpressionCount();
            if (impressionCount >= adImpressionCount) {
                AdLogger.logDebug(TAG,
                        mAd.getAdId() + "  handleImpressionCache impressionCount is :"
                                + impressionCount + " deleteConsumedAdData");
                AdCacheManager.getInstance().deleteConsumedAdData(mAd, mLoadType, 1);
                checkCache(mAd);
            } else {
                AdLogger.logDebug(TAG,
                        mAd.getAdId() + "  handleImpressionCache impressionCount is :"
                                + impressionCount + " updateAdImpressionCount");
                // Below the threshold the entry is not deleted, only its impression count is
                // updated, and the cache check is skipped.
                AdCacheManager.getInstance().updateAdImpressionCount(mAd, mLoadType);
            }
        }
    }

    /**
     * Queries the unexpired cached ads of the ad's unit when the ad's load type is 3.
     *
     * @param mAd the ad
     */
    private void checkCache(BaseAd mAd) {
        // Only load type 3 triggers the follow-up query for the remaining unexpired ads.
        if (getLoadType2(mAd) != 3) {
            return;
        }
        if (mAd != null && mAd.getAdSlot() != null) {
            AdLogger.logDebug(TAG,mAd.getAdId() + "  checkCache start");
            AdCacheManager.getInstance().queryUnExpiredData(getAdUnitIdList(mAd),
                    getLoadType2(mAd), new SwitchingCallback2(mAd, 2));
        } else {
            AdLogger.logDebug(TAG,"checkCache baseAd or adSlot is null");
        }
    }

    /**
     * Loads new ad data when the cache list is empty.
     *
     * @param mAd         the ad
     * @param adCacheList the ad cache list
     * @param what        not used
     */
    private static void loadAdIfEmpty(BaseAd mAd, List adCacheList, int what) {
        // Loads only when the remaining list is empty. Each request gets a fresh random UUID, and
        // what is ignored.
        if (IpAddressFormatter.isCollectionEmpty((Collection) adCacheList)) {
            AdLogger.logDebug(TAG,
                    mAd.getAdId() + " adCacheList is empty,start load ad data");
            LoadStrategy.getInstance().loadAdData(mAd.getAdSlot(),
                    UUID.randomUUID().toString(), mAd.getAdType(), null);
        }
    }

    /**
     * Reload if empty.
     *
     * @param mAd         the ad
     * @param adCacheList the ad cache list
     * @param what        not used
     */
    public static void reloadIfEmpty(BaseAd mAd, List adCacheList, int what) {
        loadAdIfEmpty(mAd, adCacheList, what);
    }

    /**
     * Get loadType from adslot.
     *
     * @param mAd the ad
     * @return the load type, or -1 if the ad or its slot is missing
     */
    private int getLoadType2(BaseAd mAd) {
        if (mAd == null || mAd.getAdSlot() == null) {
            return -1;
        }
        return mAd.getAdSlot().getLoadType();
    }

    /**
     * Gets ad unit id list.
     *
     * @param mAd the ad
     * @return ad unit id list
     */
    private List<String> getAdUnitIdList(BaseAd mAd) {
        // Guards List.of, which throws on a null element. The result is always a new mutable list,
        // and empty when there is no unit id.
        if (mAd == null || TextUtils.isEmpty(mAd.getAdUnitId())) {
            return new ArrayList<>();
        }
        return new ArrayList<>(List.of(mAd.getAdUnitId()));
    }

    /**
     * Holder idiom: the instance is created lazily when getInstance first runs, and class
     * initialization makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final AdCacheRemoveHandler INSTANCE
                = new AdCacheRemoveHandler();
    }
}
