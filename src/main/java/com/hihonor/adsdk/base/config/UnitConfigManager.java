/*
 * Keeps ad unit configurations in an in-memory map keyed by unit id and writes them to a database
 * table. The map is filled from two sources: saveAdUnitConfigToMemory, with the configs carried by
 * an ad response, and loadAdUnitConfigsAsync, which reads every stored row on a worker thread.
 * Whichever of the two puts a unit id last wins. saveAdUnitConfigs writes a list on a worker
 * thread, after first pruning rows whose unit id no longer appears among the stored ad infos. The
 * lookups getAdUnitConfig, getAdUnitSlot and getAdUnitConfigs read only the map.
 */
package com.hihonor.adsdk.base.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.AdUnitConfig;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.dp.AdDatabase;
import com.hihonor.adsdk.base.persistence.dao.AdUnitConfigDao;
import com.hihonor.adsdk.base.persistence.dao.BaseAdInfoDao;
import com.hihonor.adsdk.common.executor.TaskExecutor;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.safe.SafeMap;
import com.hihonor.adsdk.common.util.IpAddressFormatter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 广告单元配置管理类
 * <p>
 * 作用：主要负责广告单元配置的管理和操作，包括加载广告单元配置、保存广告单元配置、
 * 获取广告单元配置等功能。
 * 场景：当广告业务模块需要获取广告单元配置信息时，会通过该类的逻辑
 * com.hihonor.adsdk.base.bean.AdUnitConfig为具体实体类定义。
 */
public final class UnitConfigManager {

    private static final String TAG = "UnitConfigManager";

    /**
     * Cached configs keyed by unit id; entries are replaced whole, never merged, and nothing in
     * this class removes them.
     */
    private final SafeMap<String, AdUnitConfig> configMap = new SafeMap<>();

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private UnitConfigManager() {}

    /**
     * Runs on a worker thread from saveAdUnitConfigs and leaves the map untouched. Every failure,
     * a missing context included, is only logged, so the caller never learns whether the write
     * happened.
     */
    private void persistAdUnitConfigs(List<AdUnitConfig> adUnitConfigs) {
        try {
            Context context = getContext();
            if (context == null) {
                AdLogger.info(TAG, "saveAdUnitConfigToDB context is null");
                return;
            }

            // 获取数据库实例
            AdDatabase adDatabase = AdDatabase.getInstance(context);
            BaseAdInfoDao baseAdInfoDao = adDatabase.baseAdInfoDao();
            AdUnitConfigDao adUnitConfigDao = adDatabase.adUnitConfigDao();

            // 获取所有不同的adUnitId
            List<String> adUnitIds = baseAdInfoDao.getAdUnitIds();
            AdLogger.info(TAG, "Found " + adUnitIds.size() + " distinct ad unit IDs");

            // 根据不同的场景执行不同的删除逻辑
            if (IpAddressFormatter.isEmpty(adUnitIds)) {
                // 当adUnitIds为空时，删除所有广告单元配置
                AdLogger.debug(TAG, (Object) "Deleting all ad unit configs");
                // With no ad info rows left, every stored config is dropped before the new list
                // goes in.
                adUnitConfigDao.deleteAll();
            } else {
                // 否则删除unitId不在adUnitIds中的配置
                AdLogger.debug(TAG, (Object) "Deleting configs not in current ad units");
                // Example: ad infos use units A and B and stored configs are A and C; C is deleted
                // and A kept, then the new list is inserted. Pruning runs first, so new configs
                // for units absent from the ad info table still stay until the next save.
                adUnitConfigDao.deleteExcept(adUnitIds);
            }

            // 批量保存新的广告单元配置数据
            List<Long> ids = adUnitConfigDao.insertAll(adUnitConfigs);
            // The returned id list is used only for its count in the log.
            AdLogger.info(TAG, "Successfully saved " + ids.size() + " ad unit configs");
        } catch (Exception exception) {
            AdLogger.error(TAG, "Failed to save ad unit configs", exception);
        }

    }

    /**
     * Null configs and empty unit ids are logged and skipped, so nothing is stored under an empty
     * key.
     */
    private void putAdUnitConfig(AdUnitConfig adUnitConfig) {
        if (adUnitConfig != null && !TextUtils.isEmpty(adUnitConfig.getUnitId())) {
            configMap.put(adUnitConfig.getUnitId(), adUnitConfig);
            AdLogger.debug(TAG, (Object) ("putAdUnitConfig:" + configMap));
            return;
        }
        AdLogger.info(TAG, "putAdUnitConfig:unitId or adUnitConfig is null");
    }

    public static UnitConfigManager getInstance() {
        // The holder class is initialized once, on the first call, which creates the single
        // instance.
        return InstanceHolder.INSTANCE;
    }

    /**
     * Nothing records whether the load has finished, so lookups made before it completes see only
     * what saveAdUnitConfigToMemory has put.
     */
    public void loadAdUnitConfigsAsync() {
        // 在子线程中从数据库加载广告单元配置到内存Map中
        postLoadAdUnitConfigs();
    }

    /**
     * 获取广告列表中各广告单元对应的配置
     * @param baseAdInfoList 广告信息列表
     * @return 去重后的广告单元配置列表，失败时返回null
     */
    public List<AdUnitConfig> getAdUnitConfigs(List<BaseAdInfo> baseAdInfoList) {
        // An empty or null list gives null, while a list whose units have no cached config gives
        // an empty list.
        if (IpAddressFormatter.isEmpty(baseAdInfoList)) {
            AdLogger.info(TAG, "getAdUnitConfig:baseAdInfoList is null");
            return null;
        }
        try {
            Context context = getContext();
            // A missing context makes the method return null, although the lookups below use only
            // the map.
            if (context == null) {
                AdLogger.info(TAG, "getAdUnitConfig context is null");
                return null;
            }
            // 使用HashSet存储唯一的AdUnitId
            HashSet<String> advUnitIds = new HashSet<>();
            for (BaseAdInfo baseAdInfo : baseAdInfoList) {
                if (baseAdInfo == null || TextUtils.isEmpty(baseAdInfo.getAdUnitId())) {
                    continue;
                }
                // Duplicate ids collapse here, so each unit adds at most one config; ads with
                // units A, A and B give at most two entries.
                advUnitIds.add(baseAdInfo.getAdUnitId());
            }
            List<AdUnitConfig> adUnitConfigs = new ArrayList<>(advUnitIds.size());
            // Results follow HashSet iteration order, not the order of the ads, and units without
            // a cached config are left out.
            for (String adUnitId : advUnitIds) {
                AdUnitConfig config = configMap.get(adUnitId);
                if (config == null) {
                    continue;
                }
                adUnitConfigs.add(config);
            }
            AdLogger.info(TAG, "getAdUnitConfig Success Size:" + IpAddressFormatter.getSize(adUnitConfigs));
            return adUnitConfigs;
        } catch (Exception exception) {
            AdLogger.error(TAG, "getAdUnitConfig:", exception);
        }
        return null;
    }

    /**
     * 将广告响应中的广告单元配置保存到内存
     * @param baseAdInfoResp 广告响应
     */
    public void saveAdUnitConfigToMemory(@NonNull BaseAdInfoResp baseAdInfoResp) {
        // 添加null检查
        if (baseAdInfoResp == null) {
            AdLogger.error(TAG, "saveAdUnitConfigToMemory: resp is null");
            return;
        }
        
        List<AdUnitConfig> unitConfigs = baseAdInfoResp.getUnitConfigs();
        // 添加空值检查，避免空指针异常
        if (IpAddressFormatter.isEmpty(unitConfigs)) {
            AdLogger.info(TAG, "saveAdUnitConfigToMemory: unitConfigs is empty");
            return;
        }
        
        AdLogger.debug(TAG, (Object) ("saveAdUnitConfigToMemory: processing " + unitConfigs.size() + " configs"));
        // Each config replaces any cached entry for its unit id; configs with an empty unit id are
        // dropped by putAdUnitConfig, and nothing is written to the database here.
        for (AdUnitConfig adUnitConfig : unitConfigs) {
            if (adUnitConfig != null) {
                putAdUnitConfig(adUnitConfig);
            } else {
                AdLogger.warn(TAG, "saveAdUnitConfigToMemory: encountered null config");
            }
        }
    }

    /**
     * 获取广告对应广告单元的位置信息
     * @param baseAdInfo 广告信息
     * @return 广告单元位置，没有配置时返回null
     */
    public String getAdUnitSlot(@NonNull BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            AdLogger.info(TAG, "getAdUnitSlot:baseAdInfo is null");
            return null;
        }
        String adUnitId = baseAdInfo.getAdUnitId();
        AdUnitConfig adUnitConfig = configMap.get(adUnitId);
        if (adUnitConfig == null) {
            AdLogger.info(TAG, "getAdUnitSlot:adUnitConfig is null");
            return null;
        }
        AdLogger.debug(TAG, (Object) ("getAdUnitSlot:" + adUnitConfig.getUnitSlot()));
        // Null also comes back when a config exists but holds no slot, so callers cannot tell
        // these two cases apart.
        return adUnitConfig.getUnitSlot();
    }

    public AdUnitConfig getAdUnitConfig(@NonNull String adUnitId) {
        if (adUnitId == null) {
            AdLogger.info(TAG, "getAdUnitConfig:adUnitId is null");
            return null;
        }
        AdUnitConfig adUnitConfig = configMap.get(adUnitId);
        if (adUnitConfig == null) {
            AdLogger.info(TAG, "getAdUnitConfig:adUnitConfig is null");
            return null;
        }
        AdLogger.debug(TAG, (Object) ("getAdUnitConfig:" + adUnitConfig));
        return adUnitConfig;

    }

    /**
     * 在worker线程中调用，从数据库加载广告单元配置到内存中
     */
    private void loadAdUnitConfigsFromDatabase() {
        try {
            Context context = getContext();
            if (context == null) {
                AdLogger.info(TAG, "loadAdUnitConfigFromDB context is null");
                return;
            }
            AdDatabase adDatabase = AdDatabase.getInstance(context);
            // Every stored row is loaded unfiltered, and each one overwrites the map entry for its
            // unit id, including entries set from a response while the load ran.
            List<AdUnitConfig> all = adDatabase.adUnitConfigDao().getAll();
            AdLogger.debug(TAG, (Object) ("loadAdUnitConfigFromDB isEmpty:" + IpAddressFormatter.isEmpty(all)));
            if (IpAddressFormatter.isNotEmpty(all)) {
                for (AdUnitConfig config : all) {
                    // getInstance() returns this same object, since InstanceHolder is the only
                    // caller of the private constructor.
                    UnitConfigManager.getInstance().putAdUnitConfig(config);
                }
            }
        } catch (Exception exception) {
            AdLogger.error(TAG, "loadAdUnitConfigFromDB:", exception);
        }
    }

    private Context getContext() {
        return HnAds.get().getContext();
    }

    /**
     * 启动异步持久化广告单元配置的方法
     *
     * @param adUnitConfigs 待持久化的广告单元配置列表
     */
    public void saveAdUnitConfigs(@NonNull List<AdUnitConfig> adUnitConfigs) {
        // 将广告单元配置数据保存到数据库
        if (IpAddressFormatter.isEmpty(adUnitConfigs)) {
            AdLogger.info(TAG, "saveAdUnitConfigToDB:adUnitConfigs is null");
            return;
        }
        AdLogger.info(TAG, "saveAdUnitConfigToDB:adUnitConfigs size:" + IpAddressFormatter.getSize(adUnitConfigs));
        // The list is handed over by reference, so changes the caller makes before the task runs
        // are what gets written.
        TaskExecutor.runOnWorker(() -> persistAdUnitConfigs(adUnitConfigs));
    }

    @WorkerThread
    private void postLoadAdUnitConfigs() {
        // Loading and saving both go through runOnWorker; the loaded rows are whatever the table
        // holds when this task runs.
        TaskExecutor.runOnWorker(() -> loadAdUnitConfigsFromDatabase());
    }

    private static final class InstanceHolder {

        private static final UnitConfigManager INSTANCE =
                new UnitConfigManager();
    }

}
