/*
 * Keeps ads in the DataSource2 cache through two kinds of entry point: instance methods queue work
 * on TaskExecutor and return at once, and static methods run the same DataSource2 calls on the
 * calling thread. A save writes the list twice, through insertAdList and then saveAdData, and
 * reports the outcome as one event with code 30047 on success or 30046 on an exception. An
 * unexpired-ad query answers the listener at once when nothing is cached, or hands the list to
 * AdCallbackHelper.filterAdList. All cached data lives in DataSource2; the manager itself holds
 * only its lazily created singleton.
 */
package com.hihonor.adsdk.base.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.callback.AdCallbackHelper;
import com.hihonor.adsdk.base.init.HnAdManager;
import com.hihonor.adsdk.base.report.hianalytics.eventbuilder.ReportEvent;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.thread.TaskExecutor;
import com.hihonor.adsdk.common.util.IpAddressFormatter;

import java.util.List;

import unnamed.ActivityRunnable;
import unnamed.CommonHelper;
import unnamed.ComponentAdapter;
import unnamed.CommonUtils2;
import unnamed.CompositeCallbacks;
import unnamed.DispatchRunnable18;
import unnamed.DispatchRunnable29;
import unnamed.MultiTypeHandler;
import unnamed.QueryResultTask;
import unnamed.RetryFeedbackTask;
import unnamed.StoreAdTask;
import unnamed.TaskDispatcher;

/**
 * 广告缓存管理类
 */
public class AdCacheManager {

    private static final String TAG = "AdCacheManager";

    /**
     * Volatile so a thread that reads a non-null value also sees a fully constructed manager,
     * which double-checked locking in getInstance relies on.
     */
    private static volatile AdCacheManager instance;

    /**
     * 获取AdCacheManager实例
     *
     * @return AdCacheManager实例
     */
    public static AdCacheManager getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }

        return instance;
    }

    /**
     * 保存广告列表
     *
     * @param adInfos   广告列表
     * @param eventId   广告位id
     * @param requestId String
     * @param sessionId String
     * @param biType    int
     */
    public void saveAdData(@NonNull List<BaseAdInfo> adInfos, @NonNull String eventId,
                           String requestId, String sessionId, int biType) {
        // Runs insertAdData on the executor and returns at once, so the caller learns nothing of
        // the outcome except through the reported event; the lambda holds the same list reference,
        // so the list should not be changed after this call.
        TaskExecutor.execute(() -> insertAdData(adInfos, biType, eventId, requestId, sessionId));
    }

    private void insertAdData(List<BaseAdInfo> adInfos, int biType, String eventId, String requestId,
                              String sessionId) {
        try {
            Context context = getContext();
            // Without a context neither write is attempted and no success or failure event is
            // reported, only a debug log.
            if (context == null) {
                AdLogger.d(TAG, "insertAdDataWithDbCopyCheck context is null");
                return;
            }
            // The two writes run in order; if insertAdList throws, saveAdData is skipped and the
            // catch block reports failure.
            DataSource2.getInstance().insertAdList(context, adInfos, biType);
            DataSource2.getInstance().saveAdData(context, adInfos, eventId, biType);
            AdLogger.i(TAG, "saveAdData, save Ad data end");
            // Success is reported only after both writes have returned.
            reportSaveResult(eventId, requestId, sessionId, 30047,
                    "db saveAdData done.");
        } catch (Exception e) {
            // One message string, built from the exception with a fixed prefix, is used both for
            // the error log and as the failure event's message.
            String useError = CommonHelper.appendExceptionMessage(e, new StringBuilder("db saveAdData, "
                    + "but has Exception.saveAdData:"));
            AdLogger.e(TAG, ComponentAdapter.concatStrings("saveAdData, save Ad data error, "
                    + "Exception: ", useError));
            reportSaveResult(eventId, requestId, sessionId, 30046, useError);
        }
    }

    /**
     * Counts against the current time as the reference for expiry and calls the listener on the
     * same thread; the listener must be non-null because it is used without a check.
     */
    private static void fetchAdCount(String eventId, HnAdManager.QueryAdCountListener listener) {
        long localTime = System.currentTimeMillis();
        AdLogger.d(TAG, CommonUtils2.formatLongString(localTime, "getAdCacheCount currentTime = "));
        int adCacheCount = DataSource2.getInstance().countAds(eventId, localTime);
        AdLogger.d(TAG, CompositeCallbacks.formatIntSuffix(adCacheCount, "getAdCacheCount adCacheCount = "));
        listener.onGetAdCount(adCacheCount);
    }

    /**
     * Builds report params from eventId and requestId and sends exactly one event carrying the
     * sessionId, the given code and message.
     */
    private void reportSaveResult(String eventId, String requestId, String sessionId, int code, String message) {
        ReportParams reportSaveParams = PrimaryEventFactory.eventOf(
                eventId, requestId, -1, 0);

        new ReportEvent.EventBuilder(0, 1, sessionId,
                reportSaveParams).setErrorCode(code).setMsg(message).build().report();
    }

    private static void deleteAdDataSync(int biType) {
        DataSource2.getInstance().deleteAdData(biType);
    }

    private static void storeAdDataSync(int biType, List<BaseAdInfo> adInfos, int loadType) {
        DataSource2.getInstance().storeAdData(biType, adInfos, loadType);
    }

    /**
     * 查询未过期的缓存广告
     *
     * @param adIdList            广告单元id列表
     * @param requestType         请求类型
     * @param queryAdDataListener 广告查询接口监听器
     */
    public void queryUnExpiredData(List<String> adIdList, int requestType, QueryAdDataListener queryAdDataListener) {
        // With a null listener nothing is queued, because no result could be delivered.
        if (queryAdDataListener == null) {
            AdLogger.d(TAG, "queryUnExpiredDataAndFilter queryAdDataListener is null");
            return;
        }
        TaskExecutor.execute(new RetryFeedbackTask(adIdList, queryAdDataListener, requestType, 12));
    }

    private static void deleteConsumedAdDataSync(BaseAd baseAd, int loadType, int biType) {
        DataSource2.getInstance().deleteConsumedAdData(baseAd, loadType, biType);
    }

    /**
     * Expiry is judged against the time of this call, so an ad that expires a moment later is
     * still returned.
     */
    private static void queryUnExpiredAdList(List<String> adIdList, QueryAdDataListener queryAdDataListener,
                                             int requestType) {
        List<BaseAdInfo> cacheAdInfoList = DataSource2.getInstance().queryUnExpiredAds(adIdList, System.currentTimeMillis());
        AdLogger.d(TAG, "queryUnExpiredDataAndFilter cacheAdInfoList : " + IpAddressFormatter.describe(cacheAdInfoList));
        // An empty result is answered at once with code 1 and skips filtering; a non-empty one is
        // answered later, through QueryResultTask, after AdCallbackHelper filters it.
        if (IpAddressFormatter.isEmpty(cacheAdInfoList)) {
            queryAdDataListener.onQueryResult(cacheAdInfoList, 1);
        } else {
            AdCallbackHelper.filterAdList(cacheAdInfoList, new QueryResultTask(requestType,
                    queryAdDataListener, 8));
        }
    }

    /**
     * Writes the ad's impression count to its cached entry
     *
     * @param baseAd   baseAd
     * @param loadType int
     */
    public void updateAdImpressionCount(BaseAd baseAd, int loadType) {
        TaskExecutor.execute(new DispatchRunnable18(baseAd, loadType, 15));
    }

    /**
     * Stores one list and answers the listener with the other; adListCheckShowCount is stored with
     * requestType in the biType position and a load type of 5.
     */
    private static void handleAdCacheResult(int requestType, QueryAdDataListener queryAdDataListener,
                                            List<BaseAdInfo> adListCheckExpired, List<BaseAdInfo> adListCheckShowCount) {
        // Storing is skipped for an empty show-count list, but the listener is still answered.
        if (IpAddressFormatter.isNotEmpty(adListCheckShowCount)) {
            DataSource2.getInstance().storeAdData(requestType, adListCheckShowCount, 5);
        }

        // 更新完数据后，响应最终结果
        queryAdDataListener.onQueryResult(adListCheckExpired,
                IpAddressFormatter.isEmpty(adListCheckExpired)
                        ? 2 : 0);
    }

    /**
     * 获取缓存数
     *
     * @param adId String
     * @return int
     */
    @Deprecated
    public int getAdCacheCount(String adId) {
        long localTime = System.currentTimeMillis();
        AdLogger.d(TAG, CommonUtils2.formatLongString(localTime, "getAdCacheCount currentTime = "));
        int adCacheCount = DataSource2.getInstance().countAds(adId, localTime);
        AdLogger.d(TAG, CompositeCallbacks.formatIntSuffix(adCacheCount, "getAdCacheCount adCacheCount = "));
        return adCacheCount;
    }

    /**
     * 获取缓存数
     *
     * @param adId          String
     * @param countListener QueryAdCountListener
     */
    public void getAdCountAsync(String adId, HnAdManager.QueryAdCountListener countListener) {
        // With a null listener nothing is queued and no count is delivered.
        if (countListener == null) {
            AdLogger.d(TAG, "getAdCacheCount countListener is null");
            return;
        }
        TaskExecutor.execute(new ActivityRunnable(3, adId, countListener));
    }

    /**
     * 删除指定类型广告内容
     *
     * @param biType int
     */
    public void deleteAdData(int biType) {
        TaskExecutor.execute(new TaskDispatcher(biType, 3));
    }

    /**
     * 保存广告列表
     *
     * @param biType    int
     * @param adInfos   List<BaseAdInfo>
     * @param loadType int
     */
    public void storeAdData(int biType, List<BaseAdInfo> adInfos, int loadType) {
        TaskExecutor.execute(new StoreAdTask(adInfos, biType, loadType, 0));
    }

    /**
     * 删除消耗后的广告数据
     *
     * @param baseAd   BaseAd
     * @param loadType 加载类型
     * @param biType   业务类型
     */
    public void deleteConsumedAdData(BaseAd baseAd, int loadType, int biType) {
        // Logs both type values before queuing, so the log shows the request even if the queued
        // task later fails.
        AdLogger.d(TAG, MultiTypeHandler.joinWithInts(loadType, biType,
                "deleteConsumedAdData loadType = ", ", deleteType = "));
        TaskExecutor.execute(new DispatchRunnable29(loadType, biType, 3, baseAd));
    }

    private static void markAdConsumedInternal(BaseAd baseAd, int loadType) {
        DataSource2.getInstance().markAdConsumed(baseAd, loadType);
    }

    /**
     * May return null; insertAdData checks for that before any write.
     */
    private Context getContext() {
        return HnAds.get().getContext();
    }

    /**
     * These public static methods run their DataSource2 work synchronously on the calling thread,
     * unlike the instance methods of similar purpose that go through TaskExecutor.
     */
    public static void markAdConsumed(BaseAd baseAd, int loadType) {
        markAdConsumedInternal(baseAd, loadType);
    }

    public static void deleteAdDataByType(int biType) {
        deleteAdDataSync(biType);
    }

    public static void storeAdDataByType(int biType, int loadType, List<BaseAdInfo> adInfos) {
        storeAdDataSync(biType, adInfos, loadType);
    }

    public static void getAdCountForListener(String adId, HnAdManager.QueryAdCountListener countListener) {
        fetchAdCount(adId, countListener);
    }

    /**
     * Delegates to handleAdCacheResult, so the store happens before the listener is called, on
     * this thread.
     */
    public static void dispatchAdCacheResult(int requestType, QueryAdDataListener queryAdDataListener,
                                             List<BaseAdInfo> adListCheckExpired, List<BaseAdInfo> adListCheckShowCount) {
        handleAdCacheResult(requestType, queryAdDataListener, adListCheckExpired, adListCheckShowCount);
    }

    public static void consumeAdData(BaseAd baseAd, int loadType, int biType) {
        deleteConsumedAdDataSync(baseAd, loadType, biType);
    }

    public static void filterUnExpiredAd(List<String> adIdList, QueryAdDataListener queryAdDataListener, int requestType) {
        queryUnExpiredAdList(adIdList, queryAdDataListener, requestType);
    }
}
