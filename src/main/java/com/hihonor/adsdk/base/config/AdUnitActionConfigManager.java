/*
 * Counts, for each ad unit id, how many exposures were recorded and how many addDisplayInterval
 * calls happened since the latest exposure. getAdUnitAction uses those counts to return the string
 * "1" in place of an ad's action. The counts live in an in-memory map and are also written to a
 * database table, from which only the current day's records are reloaded. loadTodayConfigAsync
 * posts a background load. While any load is outstanding, updates from addExposureTimes and
 * addDisplayInterval are parked in pendingConfigs, then merged with the loaded records and written
 * when the load is applied.
 */
package com.hihonor.adsdk.base.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.AdUnitActionConfig;
import com.hihonor.adsdk.base.dp.AdDatabase;
import com.hihonor.adsdk.base.persistence.dao.AdUnitActionConfigDao;
import com.hihonor.adsdk.base.widget.action.ActionTypes;
import com.hihonor.adsdk.common.executor.TaskExecutor;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.safe.SafeMap;
import com.hihonor.adsdk.common.util.IpAddressFormatter;
import com.hihonor.adsdk.common.util.RingInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdUnitActionConfigManager {

    private static final String TAG = "AdUnitActionConfigManager";

    /**
     * In-memory counts keyed by ad unit id; entries are the same objects the add methods change in
     * place and later write to the database.
     */
    private final SafeMap<String, AdUnitActionConfig> configMap = new SafeMap<>();

    /**
     * Updates made while a load is outstanding, keyed by ad unit id so repeated updates for one
     * unit keep a single object; flushed and cleared in applyLoadedConfigs.
     */
    private final Map<String, AdUnitActionConfig> pendingConfigs = new HashMap<>();

    /**
     * Number of loads posted but not yet applied; raised under the instance lock in
     * loadTodayConfigAsync and lowered in applyLoadedConfigs. Any value above zero diverts writes
     * into pendingConfigs.
     */
    private int pendingLoads;

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private AdUnitActionConfigManager() {}

    /**
     * 在worker线程中调用
     */
    private void loadTodayConfigFromDatabase() {
        // 从数据库加载今天的配置到内存map中
        List<AdUnitActionConfig> actionConfigs = null;
        try {
            Context context = getContext();
            if (context == null) {
                AdLogger.info(TAG, "loadTodayConfigFromDatabase context is null");
                return;
            }

            AdUnitActionConfigDao dao = AdDatabase.getInstance(context).adUnitActionConfigDao();
            // deleteOlderThan is given the start bound before the query over the same range, so
            // rows from before that bound are removed and never reach the map.
            long startOfDay = RingInfo.getTodayStart();
            long endOfDay = RingInfo.getTodayEnd();
            dao.deleteOlderThan(startOfDay);
            actionConfigs = dao.queryByTimeRange(startOfDay, endOfDay);
            AdLogger.debug(TAG, (Object) ("loadTodayConfigFromDatabase isEmpty:"
                    + IpAddressFormatter.isEmpty(actionConfigs)));
        } catch (Exception exception) {
            // Any failure is logged and swallowed. Records counted in memory meanwhile are still
            // kept and stored below.
            AdLogger.error(TAG, "loadTodayConfigFromDatabase:", exception);
        } finally {
            // Running the merge in finally lowers pendingLoads and flushes parked updates even
            // when the context is missing or the query throws; without it pendingLoads would stay
            // above zero and every later update would be held back from the database.
            applyLoadedConfigs(actionConfigs);
        }
    }

    /**
     * Synchronized with the add methods, so no update can be parked between the map refill and the
     * clearing of pendingConfigs.
     */
    private synchronized void applyLoadedConfigs(List<AdUnitActionConfig> actionConfigs) {
        if (actionConfigs != null && IpAddressFormatter.isNotEmpty(actionConfigs)) {
            for (AdUnitActionConfig config : actionConfigs) {
                // A loaded record overwrites the map entry for its unit id, including one an add
                // method put there during the load; that object is still held in pendingConfigs
                // and is merged back below.
                putAdUnitActionConfig(config);
            }
        }
        for (AdUnitActionConfig pending : pendingConfigs.values()) {
            AdUnitActionConfig loaded = configMap.get(pending.getAdUnitId());
            // loaded is the pending object itself when the load brought no record for that unit,
            // so nothing is added. Example: loaded exposure 2, interval 3 with pending exposure 0,
            // interval 1 gives exposure 2, interval 4; pending exposure 1, interval 2 gives
            // exposure 3, interval 2, because an exposure resets the interval.
            if (loaded != null && loaded != pending) {
                if (pending.getExposureTimes() == 0) {
                    pending.setDisplayInterval(pending.getDisplayInterval() + loaded.getDisplayInterval());
                }
                pending.setExposureTimes(pending.getExposureTimes() + loaded.getExposureTimes());
            }
            putAdUnitActionConfig(pending);
            // Blocking insert on the background thread while the lock is held, so add calls on
            // other threads wait for these writes.
            saveToDatabase(pending);
        }
        pendingConfigs.clear();
        pendingLoads--;
    }

    /**
     * Inserts on the calling thread; a missing context or a failing insert is only logged, so the
     * map can hold counts the table lacks.
     */
    private void saveToDatabase(AdUnitActionConfig adUnitActionConfig) {
        try {
            Context context = getContext();
            if (context == null) {
                AdLogger.info(TAG, "saveAdUnitActionConfigToDatabase context is null");
                return;
            }
            AdDatabase.getInstance(context).adUnitActionConfigDao().insert(adUnitActionConfig);
            AdLogger.info(TAG, "saveAdUnitActionConfigToDatabase success");
        } catch (Exception exception) {
            AdLogger.error(TAG, "saveAdUnitActionConfigToDatabase:", exception);
        }
    }

    /**
     * The holder class is initialized once, on the first call, which creates the single instance.
     */
    public static AdUnitActionConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A null config or empty unit id is logged and ignored, so nothing is stored under an empty
     * key.
     */
    private void putAdUnitActionConfig(AdUnitActionConfig adUnitActionConfig) {
        if (adUnitActionConfig != null && !TextUtils.isEmpty(adUnitActionConfig.getAdUnitId())) {
            configMap.put(adUnitActionConfig.getAdUnitId(), adUnitActionConfig);
            AdLogger.debug(TAG, (Object) ("putAdUnitActionConfig:" + configMap));
            return;
        }
        AdLogger.info(TAG, "putAdUnitActionConfig: config or adUnitId is null");
    }

    public void loadTodayConfigAsync() {
        // 在子线程中从数据库加载今天的配置到内存map
        synchronized (this) {
            // Raised before the task is posted, so updates made before the task runs are already
            // parked.
            pendingLoads++;
        }
        postLoadTodayConfig();
    }

    private void updateAdUnitActionConfig(@NonNull AdUnitActionConfig config) {
        if (config == null || TextUtils.isEmpty(config.getAdUnitId())) {
            AdLogger.info(TAG, "updateAdUnitActionConfig: config or adUnitId is null");
            return;
        }
        AdLogger.info(TAG, "updateAdUnitActionConfig:" + config.getAdUnitId());
        // The map is updated at once and the database write is queued afterwards, or held until a
        // running load finishes. Readers on this thread see the new counts before they are stored.
        putAdUnitActionConfig(config);
        if (pendingLoads > 0) {
            pendingConfigs.put(config.getAdUnitId(), config);
            return;
        }
        saveToDatabaseAsync(config);
    }

    private void saveToDatabaseAsync(@NonNull AdUnitActionConfig config) {
        if (config == null || TextUtils.isEmpty(config.getAdUnitId())) {
            AdLogger.info(TAG, "saveAdUnitActionConfigToDatabase: config or adUnitId is null");
            return;
        }
        AdLogger.debug(TAG, (Object) ("saveAdUnitActionConfigToDatabase:" + config.getAdUnitId()));
        // The worker stores the same object, so it writes whatever counts the object holds when
        // the task runs.
        TaskExecutor.runOnWorker(() -> saveToDatabase(config));
    }

    /**
     * 增加广告单元的曝光次数
     * @param adUnitId 广告单元ID
     */
    public synchronized void addExposureTimes(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            AdLogger.info(TAG, "addExposureTimes: adUnitId is null");
            return;
        }
        // The map's own object is returned, so the changes below update the cached entry directly;
        // an unseen unit gets a new config with the bean's default counts.
        AdUnitActionConfig config = getAdUnitActionConfig(adUnitId);
        if (config == null) {
            config = new AdUnitActionConfig();
            config.setAdUnitId(adUnitId);
        }
        config.setExposureTimes(config.getExposureTimes() + 1);
        // Resetting makes the interval count addDisplayInterval calls since the latest exposure;
        // e.g. exposure 1, interval 4 becomes exposure 2, interval 0.
        config.setDisplayInterval(0);
        config.setTimeStamp(System.currentTimeMillis());
        updateAdUnitActionConfig(config);
        AdLogger.debug(TAG, (Object) ("addExposureTimes: config = " + config));
    }

    /**
     * 增加广告单元展示间隔
     * @param adUnitId 广告单元ID
     */
    public synchronized void addDisplayInterval(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            AdLogger.info(TAG, "addDisplayInterval: adUnitId is null");
            return;
        }
        AdUnitActionConfig config = getAdUnitActionConfig(adUnitId);
        if (config == null) {
            config = new AdUnitActionConfig();
            config.setAdUnitId(adUnitId);
        }
        // Example: interval 2 becomes 3 while the exposure count stays the same.
        config.setDisplayInterval(config.getDisplayInterval() + 1);
        config.setTimeStamp(System.currentTimeMillis());
        updateAdUnitActionConfig(config);
        AdLogger.debug(TAG, (Object) ("addDisplayInterval: config = " + config));
    }

    /**
     * 获取指定广告单元的配置信息
     * @param adUnitId 广告单元ID
     * @return 对应的广告单元配置，如果不存在则返回null
     */
    public AdUnitActionConfig getAdUnitActionConfig(@NonNull String adUnitId) {
        if (adUnitId == null) {
            AdLogger.info(TAG, "getAdUnitActionConfig: adUnitId is null");
            return null;
        }
        // Unsynchronized read of the cached object, so it can see counts an add method is changing
        // at the same time.
        AdUnitActionConfig config = configMap.get(adUnitId);
        if (config == null) {
            AdLogger.info(TAG, "getAdUnitActionConfig: config is null for adUnitId:" + adUnitId);
            return null;
        }
        AdLogger.info(TAG, "getAdUnitActionConfig:" + config);
        return config;
    }

    private Context getContext() {
        return HnAds.get().getContext();
    }

    /**
     * 获取广告单元动作，根据曝光次数和展示间隔判断是否返回"1"
     * @param adUnitId 广告单元ID
     * @param originAction 原始动作
     * @param exposureLimit 曝光次数限制，小于等于0表示不限制
     * @param displayInterval 展示间隔要求，小于等于0表示不限制
     * @return 如果达到限制条件则返回"1"，否则返回原始动作
     */
    public String getAdUnitAction(String adUnitId, String originAction, int exposureLimit,
            int displayInterval) {
        AdLogger.info(TAG, "getAdUnitAction: adUnitId:" + adUnitId
                + ", originAction:" + originAction
                + ", exposureLimit:" + exposureLimit
                + ", displayInterval:" + displayInterval);
        // Checks run in order (missing input, click-type action, no counts, exposure limit,
        // display interval) and the first that matches decides the result.
        if (TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(originAction)) {
            AdLogger.info(TAG, "getAdUnitAction: adUnitId or originAction is null");
            return originAction;
        }
        // Actions accepted by ActionTypes.isClickType are returned unchanged whatever the counts.
        if (ActionTypes.isClickType(originAction)) {
            AdLogger.info(TAG, "getAdUnitAction: originAction is support click only");
            return originAction;
        }
        AdUnitActionConfig config = getAdUnitActionConfig(adUnitId);
        if (config == null) {
            AdLogger.info(TAG, "getAdUnitAction: adUnitActionConfig is null");
            return originAction;
        }
        // Example: exposureLimit 3 with 3 recorded exposures returns "1"; a limit of 0 or less
        // skips this check.
        if (exposureLimit > 0 && (config.getExposureTimes() >= exposureLimit)) {
            AdLogger.info(TAG, "getAdUnitAction: exposureTimes:" + config.getExposureTimes());
            return "1";
        }

        // Example: displayInterval 5 with 2 calls since the latest exposure returns "1", while 5
        // or more falls through to originAction; 0 or less skips the check.
        if (displayInterval > 0 && config.getDisplayInterval() < displayInterval) {
            AdLogger.info(TAG, "getAdUnitAction: displayInterval:" + config.getDisplayInterval());
            return "1";
        }
        return originAction;
    }

    @WorkerThread
    private void postLoadTodayConfig() {
        // The load runs on the background executor, while single writes use runOnWorker;
        // pendingLoads already covers the wait until it runs.
        TaskExecutor.runOnBackground(() -> loadTodayConfigFromDatabase());
    }

    private static final class InstanceHolder {

        private static final AdUnitActionConfigManager INSTANCE =
                new AdUnitActionConfigManager();
    }

}
