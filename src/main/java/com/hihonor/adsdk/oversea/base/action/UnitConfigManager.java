/*
 * Keeps ad unit configs in a memory map keyed by unit id and stores them in the app database.
 * saveAdUnitConfigsAsync writes the configs from a response to the database on the thread pool,
 * after first dropping stored configs whose unit id is missing from the BaseAdInfo table.
 * saveAdUnitConfigsToMemory puts the same kind of response into the map, and loadAdUnitConfigs
 * copies every stored row into the map on the pool. getAdUnitConfigs, getAdUnitSlot and
 * getAdUnitPreloadNum read only the map, so they find nothing until a memory save or a database
 * load has run.
 */
package com.hihonor.adsdk.oversea.base.action;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.bean.AdUnitConfig;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.dp.AdDatabase;
import com.hihonor.adsdk.oversea.base.dp.dao.AdUnitConfigDao;
import com.hihonor.adsdk.oversea.base.dp.dao.BaseAdInfoDao;
import com.hihonor.adsdk.oversea.common.log.HonorLogger;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.safe.SafeMap;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class UnitConfigManager {
    private static final String TAG = "UnitConfigManager";
    //对应的广告位映射
    private final SafeMap<String, AdUnitConfig> unitConfigCache = new SafeMap<>();

    /**
     * Fallback that getAdUnitPreloadNum returns when the unit id is empty or has no cached config.
     */
    private static final int DEFAULT_PRELOAD_NUM = 1;

    private UnitConfigManager() {
    }

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, which
     * creates the single instance lazily and only once.
     */
    private static final class SingletonHolder {
        private static final UnitConfigManager INSTANCE = new UnitConfigManager();
    }

    public static UnitConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 异步保存请求到的AdUnitConfig
     * @param baseAdInfoResp baseAdInfo响应
     */
    public void saveAdUnitConfigsAsync(@NonNull BaseAdInfoResp baseAdInfoResp) {
        // @NonNull is not enforced at run time, so a null response is still checked and only
        // logged.
        if (baseAdInfoResp == null) {
            Logger2.info(TAG, "saveAdUnitConfigToDB:resp is null");
            return;
        }

        List<AdUnitConfig> adUnitConfigs = baseAdInfoResp.getUnitConfigs();
        if (CollectionUtils.isEmpty(adUnitConfigs)) {
            Logger2.info(TAG, "saveAdUnitConfigToDB:adUnitConfigs is null");
            return;
        }
        Logger2.info(TAG, "saveAdUnitConfigToDB:adUnitConfigs size:"
                + CollectionUtils.size(adUnitConfigs));
        // Returns at once and the database work runs later on a pool thread. This path writes only
        // to the database and leaves the memory map untouched.
        AdThreadPool.execute(() -> persistAdUnitConfigs(adUnitConfigs));
    }

    /**
     * 保存请求到的AdUnitConfig到DB中
     */
    private void persistAdUnitConfigs(List<AdUnitConfig> adUnitConfigs) {
        // Any exception from the database work is logged here and swallowed, so the caller never
        // learns whether the save failed.
        try {
            Context context = getContext();
            if (context == null) {
                Logger2.info(TAG, "saveAdUnitConfigToDB context is null");
                return;
            }
            AdDatabase db = AdDatabase.getInstance(context);
            BaseAdInfoDao baseAdInfoDao = db.baseAdInfoDao();
            AdUnitConfigDao adUnitConfigDao = db.adUnitConfigDao();

            // 获取BaseAdInfo表中不重复的adUnitId列表
            List<String> adUnitIds = baseAdInfoDao.getAdUnitIds();
            Logger2.info(TAG, "Found " + adUnitIds.size() + " distinct ad unit IDs");

            // 清理无效的配置
            if (CollectionUtils.isEmpty(adUnitIds)) {
                HonorLogger.verbose(TAG, "Deleting all ad unit configs");
                // With no unit ids in BaseAdInfo, every stored config is removed before the new
                // ones are inserted.
                adUnitConfigDao.deleteAll();
            } else {
                HonorLogger.verbose(TAG, "Deleting configs not in current ad units");
                // Stored configs whose unit id is not among current BaseAdInfo ids are dropped.
                // For example, stored A, B, C with ids [A, B] leaves A and B. Pruning runs before
                // insertion, so newly inserted configs are kept even when their ids are absent.
                adUnitConfigDao.deleteNotIn(adUnitIds);
            }

            // 保存新的配置
            List<Long> insertIds = adUnitConfigDao.insertAll(adUnitConfigs);
            HonorLogger.info(TAG, "Successfully saved " + insertIds.size() + " ad unit configs");
        } catch (Exception e) {
            Logger2.error(TAG, "Failed to save ad unit configs", e);
        }
    }

    /**
     * 保存请求到的AdUnitConfig到缓存中
     */
    private void putAdUnitConfig(AdUnitConfig adUnitConfig) {
        // The unit id is the cache key, so a config without one is rejected.
        if (adUnitConfig == null || TextUtils.isEmpty(adUnitConfig.getUnitId())) {
            Logger2.info(TAG, "putAdUnitConfig:unitId or adUnitConfig is null");
            return;
        }
        unitConfigCache.put(adUnitConfig.getUnitId(), adUnitConfig);
        Logger2.debug(TAG, "putAdUnitConfig:"+unitConfigCache);
    }

    private Context getContext() {
        return HnAds.get().getContext();
    }

    /**
     * 获取AdUnitConfig
     * @param baseAdInfoList baseAdInfoList
     * @return adUnitConfig Config
     */
    public List<AdUnitConfig> getAdUnitConfigs(List<BaseAdInfo> baseAdInfoList) {
        // Returns null, not an empty list, for empty input, a missing context or an exception. An
        // empty list means none of the ads' unit ids has a cached config.
        if (CollectionUtils.isEmpty(baseAdInfoList)) {
            Logger2.info(TAG, "getAdUnitConfig:baseAdInfoList is null");
            return null;
        }
        try {
            Context context = getContext();
            if (context == null) {
                Logger2.info(TAG, "getAdUnitConfig context is null");
                return null;
            }
            // The set removes duplicate unit ids, so each config appears at most once and in set
            // order, not input order. For example, ads with ids X, X, Y where only X is cached
            // give [config X].
            HashSet<String> adUnitIds = new HashSet<>();
            for (BaseAdInfo baseAdInfo : baseAdInfoList) {
                if (baseAdInfo ==  null || TextUtils.isEmpty(baseAdInfo.getAdUnitId())) {
                    continue;
                }
                adUnitIds.add(baseAdInfo.getAdUnitId());
            }
            ArrayList<AdUnitConfig> result = new ArrayList<>(adUnitIds.size());
            for (String adUnitId : adUnitIds) {
                AdUnitConfig adUnitConfig = unitConfigCache.get(adUnitId);
                if (adUnitConfig != null) {
                    result.add(adUnitConfig);
                }
            }

            Logger2.info(TAG, "getAdUnitConfig Success Size:" + CollectionUtils.size(result));
            return result;
        } catch (Exception e) {
            Logger2.error(TAG, "getAdUnitConfig:", e);
            return null;
        }
    }

    /**
     * 保存请求到的AdUnitConfig到缓存中
     * @param baseAdInfoResp baseAdInfo响应
     */
    public void saveAdUnitConfigsToMemory(@NonNull BaseAdInfoResp baseAdInfoResp) {
        if (baseAdInfoResp == null) {
            Logger2.warn(TAG, "saveAdUnitConfigToMemory: resp is null");
            return;
        }

        List<AdUnitConfig> adUnitConfigs = baseAdInfoResp.getUnitConfigs();
        if (CollectionUtils.isEmpty(adUnitConfigs)) {
            Logger2.info(TAG, "saveAdUnitConfigToMemory: unitConfigs is empty");
            return;
        }
        Logger2.debug(TAG, "saveAdUnitConfigToMemory: processing " + adUnitConfigs.size() + " configs");
        // Null entries are skipped here, and putAdUnitConfig also drops configs with an empty unit
        // id.
        for (AdUnitConfig unitConfig : adUnitConfigs) {
            if (unitConfig == null) {
                HonorLogger.debug(TAG, "saveAdUnitConfigToMemory: encountered null config");
                continue;
            }
            putAdUnitConfig(unitConfig);
        }
    }

    /**
     * 获取AdUnitSlot
     * @param baseAdInfo baseAdInfo
     * @return adUnit slot
     */
    public String getAdUnitSlot(@NonNull BaseAdInfo baseAdInfo) {
        // Returns null for a null ad or when no config is cached for its unit id. A cached config
        // may still hold a null slot.
        if (baseAdInfo == null) {
            Logger2.info(TAG, "getAdUnitSlot:baseAdInfo is null");
            return null;
        }
        String adUnitId = baseAdInfo.getAdUnitId();
        AdUnitConfig adUnitConfig = unitConfigCache.get(adUnitId);
        if (adUnitConfig == null) {
            Logger2.info(TAG, "getAdUnitSlot:adUnitConfig is null");
            return null;
        }
        Logger2.debug(TAG, "getAdUnitSlot:" + adUnitConfig.getUnitSlot());
        return adUnitConfig.getUnitSlot();
    }

    /**
     * Returns 1 when the id is empty or not cached. Otherwise it returns the config's stored value
     * as it is, without clamping.
     */
    public int getAdUnitPreloadNum(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            Logger2.warn(TAG, "getAdUnitSlot:adUnitId is null");
            return DEFAULT_PRELOAD_NUM;
        }
        AdUnitConfig adUnitConfig = unitConfigCache.get(adUnitId);
        if (adUnitConfig == null) {
            Logger2.info(TAG, "getAdUnitSlot:adUnitConfig is null");
            return DEFAULT_PRELOAD_NUM;
        }
        Logger2.debug(TAG, "getAdUnitSlot:" + adUnitConfig.getUnitSlot());
        return adUnitConfig.getAdPreLoadNum();
    }

    /**
     * 加载AdUnitConfig配置
     */
    public void loadAdUnitConfigs() {
        // Loading is asynchronous, so lookups made right after this call may still see an empty
        // map.
        loadAdUnitConfigsAsync();
    }

    @WorkerThread
    private void loadAdUnitConfigsAsync() {
        AdThreadPool.execute(this::loadAdUnitConfigsFromDb);
    }

    private void loadAdUnitConfigsFromDb() {
        try {
            Context context = getContext();
            if (context == null) {
                Logger2.info(TAG, "loadAdUnitConfigFromDB context is null");
                return;
            }
            AdDatabase db = AdDatabase.getInstance(context);
            AdUnitConfigDao adUnitConfigDao = db.adUnitConfigDao();
            // Rows are merged into the map: entries with other ids stay, and a row replaces any
            // cached entry with the same id, even one put there by saveAdUnitConfigsToMemory.
            List<AdUnitConfig> adUnitConfigList = adUnitConfigDao.getAll();
            Logger2.debug(TAG, "loadAdUnitConfigFromDB isEmpty:" + CollectionUtils.isEmpty(adUnitConfigList));
            if (CollectionUtils.isEmpty(adUnitConfigList)) {
                return;
            }
            for (AdUnitConfig adUnitConfig : adUnitConfigList) {
                // getInstance returns this same single instance, so this fills the map that the
                // lookups read.
                UnitConfigManager.getInstance().putAdUnitConfig(adUnitConfig);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "loadAdUnitConfigFromDB:", e);
        }
    }
}
