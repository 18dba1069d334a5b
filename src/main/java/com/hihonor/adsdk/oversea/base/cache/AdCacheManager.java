/*
 * Keeps a local database cache of ad records and reports the results of inserts, deletes and
 * impression updates, plus any failed queries, as analytics events. Callers on a worker thread
 * insert batches, read unexpired records by ad unit, write impression counts, and remove records
 * that are expired, consumed, already present or otherwise invalid. The batch delete paths share
 * one order: collect row ids while reporting a show-fail for each never-shown ad, delete by id,
 * then pass the requested and deleted counts to reportCacheBatchDeleteResult for per-ad reports.
 * Database exceptions are caught and turned into reports rather than rethrown. A single lazily
 * created instance is shared, and each method reads the context from HnAds at call time.
 */
package com.hihonor.adsdk.oversea.base.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.agg.ErrorFormatter;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.api.FormatHelper;
import com.hihonor.adsdk.oversea.base.api.IndexedText;
import com.hihonor.adsdk.oversea.base.api.PairJoiner;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.dp.AdDatabase;
import com.hihonor.adsdk.oversea.base.report.hianalytics.ReportAdBean;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.AdShowFailReport;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.dp.OperationReport;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.base.report.track.bean.LoadTrackBean;
import com.hihonor.adsdk.oversea.base.utils.BaseAdInfoUtils;
import com.hihonor.adsdk.oversea.base.utils.JsonUtils;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.CommonHelper;
import unnamed.KindDispatcher;
import unnamed.StringBuilderUtil;
import unnamed.SuffixAppender;
import unnamed.LogHelper2;

/**
 * 广告缓存管理
 */
public class AdCacheManager {
    /**
     * Log tag shared by every log line written by this class.
     */
    private static final String TAG = "AdCache";

    /**
     * Volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null reference also sees a fully constructed object.
     */
    private static volatile AdCacheManager instance;

    /**
     * 创建实例
     *
     * @return 实例
     */
    static AdCacheManager getInstance() {
        // The first null check skips the lock once the instance exists; the second check, inside
        // the lock, stops two threads that both saw null from each creating an instance.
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
     * The context comes from the HnAds holder rather than a stored field; the database methods
     * below read it the same way and check it for null before use.
     */
    private Context getContext() {
        return HnAds.get().getContext();
    }

    /**
     * 新增广告数据入库
     *
     * @param context context
     * @param baseAdInfoList   需要保存的广告信息
     */
    @WorkerThread
    void insertAdData(Context context, @NonNull List<BaseAdInfo> baseAdInfoList,
        @NonNull String clientReqId, int reportInsertFlag) {
        Logger2.info(TAG, PairJoiner.joinPair("insertAdData start clientReqId: ", clientReqId));
        // An empty batch returns before any database work, so no insert events are reported for
        // it.
        if (CollectionUtils.isEmpty(baseAdInfoList)) {
            Logger2.debug(TAG, "insertAdData baseAdInfoList is empty");
            return;
        }
        try {
            // Nulls are stripped before the insert so that result index i in the loop below pairs
            // with ad i in the same, now null-free, list.
            CollectionUtils.removeNullElements(baseAdInfoList);
            List<Long> insertResultList = AdDatabase.getInstance(context)
                .baseAdInfoDao()
                .insertAll(baseAdInfoList);
            // Each per-row result is reported on its own: a value above zero counts as success,
            // anything else is reported with error code 30048.
            for (int index = 0; index < insertResultList.size(); index++) {
                long insertResult = insertResultList.get(index);
                // 埋点上报
                reportCacheInsertResult(baseAdInfoList.get(index), insertResult, clientReqId);
            }
            Logger2.debug(TAG, "insertAdData insertResultList: " + insertResultList);
        } catch (Throwable e) {
            // On failure the whole batch gets one exception report, with type 1, no delete type
            // and error code 30046, and carries a JSON summary of the ads as its error body.
            CollectionUtils.removeNullElements(baseAdInfoList);
            String message = ErrorFormatter.formatThrowable(e,
                new StringBuilder("db saveAdData, but has Exception.insertAd one Data:"));
            Logger2.debug(TAG, PairJoiner.joinPair("insertAdData, insertAdData Throwable: ", message),
                new Object[0]);
            reportDbException(reportInsertFlag, 1, null,
                30046, message, getReportAdInfo(baseAdInfoList));
        }
    }

    /**
     * 查询所有过期的广告数据
     *
     * @return List<BaseAdInfo>
     */
    @WorkerThread
    private List<BaseAdInfo> queryExpiredAdData() {
        // Expiry is judged against the current wall-clock time. A missing context or a failing
        // query yields a new empty list, and a failure is also reported with an empty ad unit id.
        try {
            Context context = HnAds.get().getContext();
            if (context != null) {
                return AdDatabase.getInstance(context)
                    .baseAdInfoDao()
                    .getExpired(System.currentTimeMillis());
            }
        } catch (Throwable e) {
            Logger2.error(TAG, LogHelper2.withError("queryAdExpiredData, Exception: ", e));
            reportCacheGetException("", ErrorFormatter.formatThrowable(e,
                new StringBuilder("queryAdExpiredData: ")));
        }

        return new ArrayList<>();
    }

    /**
     * 清除所有过期的广告数据
     */
    @WorkerThread
    void deleteExpiredAdData(int reportDeleteFlag) {
        // reportDeleteFlag is passed through to every report as the load type; the delete type is
        // fixed at 2 for this path.
        Logger2.info(TAG, IndexedText.formatIndexed("deleteExpiredAdDataList start loadType:", reportDeleteFlag));
        Context context = HnAds.get().getContext();
        if (context == null) {
            Logger2.debug(TAG, "deleteExpiredAdDataList context is null");
            return;
        }

        // Rows are read first so that each one can still be reported before it is deleted.
        List<BaseAdInfo> expiredAdInfoList = queryExpiredAdData();
        if (CollectionUtils.isEmpty(expiredAdInfoList)) {
            Logger2.debug(TAG, "deleteExpiredAdDataList expired data is empty");
            return;
        }

        List<Long> totalIdList = new ArrayList<>();
        for (BaseAdInfo baseAdInfo : expiredAdInfoList) {
            if (baseAdInfo == null) {
                Logger2.debug(TAG, "deleteExpiredAdDataList expired data exists as null");
                continue;
            }
            // Code 30083 matches what mapLoadTypeToCode returns for delete type 2, the type this
            // path reports below; reportShowFail itself skips ads that were already shown.
            reportShowFail(baseAdInfo, 30083);
            totalIdList.add(baseAdInfo.getId());
        }

        Logger2.debug(TAG, "deleteExpiredAdDataList ids:" + totalIdList);
        if (CollectionUtils.isEmpty(totalIdList)) {
            return;
        }

        // The -1 sentinel survives a failed delete, so reportCacheBatchDeleteResult takes its "no
        // rows" branch and only logs; the exception report in the catch is then the only event for
        // the batch.
        int deleteResults = -1;
        try {
            deleteResults = AdDatabase.getInstance(context)
                .baseAdInfoDao()
                .deleteByIds(totalIdList);
            Logger2.debug(TAG, "deleteExpiredAdDataList deleteAdDataByIds results =  " + deleteResults);
        } catch (Throwable e) {
            String msg = LogHelper2.withError("db delAdData, but has Exception.del Data:", e);
            Logger2.debug(TAG, PairJoiner.joinPair("deleteExpiredAdDataList: ", msg), new Object[0]);
            // Report type 3 with delete type 2 and error code 30049, with a JSON summary of the
            // expired ads as the error body.
            reportDbException(reportDeleteFlag, 3, 2,
                30049, msg, getReportAdInfo(expiredAdInfoList));
        }

        reportCacheBatchDeleteResult(reportDeleteFlag, expiredAdInfoList, totalIdList,
            2, deleteResults);
    }

    /**
     * Compares rows deleted with ids requested. Zero or a negative result only logs. An exact
     * match reports success for every non-null ad. A partial delete re-reads the ids: for example
     * 5 ids with 3 deleted returns 2 surviving rows, which get an exception report whose message
     * reads target size 5, result 3, while the other 3 ads get success reports.
     */
    private void reportCacheBatchDeleteResult(int reportDeleteFlag, List<BaseAdInfo> baseAdInfoList,
        List<Long> totalIdList, int delType, int deleteResults) {
        if (deleteResults <= 0) {
            Logger2.info(TAG, CacheKeyHelper.buildCacheKey("reportCacheBatchDeleteResult delType:", delType,
                " ; results:", deleteResults));
            return;
        }

        if (deleteResults == CollectionUtils.size(totalIdList)) {
            Logger2.info(TAG,
                IndexedText.formatIndexed("reportCacheBatchDeleteResult delete all =  ", deleteResults));
            for (BaseAdInfo baseAdInfo : baseAdInfoList) {
                if (baseAdInfo == null) {
                    continue;
                }
                reportCacheDeleteResult(MainEventFactory.fromAdInfo(baseAdInfo),
                    baseAdInfo.getAdUnitId(), reportDeleteFlag, delType, "delete ad data success");
            }
            return;
        }

        // The same message text is attached to each survivor's exception report below.
        String errorMsg = "delete expired ad data fail, target size is " + CollectionUtils.size(totalIdList) +
            " , result is " + deleteResults;
        Logger2.info(TAG, PairJoiner.joinPair("reportCacheBatchDeleteResult:", errorMsg));

        List<BaseAdInfo> baseAdInfoResultList = null;
        try {
            // The context here is taken from HnAds directly rather than passed in by the caller.
            baseAdInfoResultList = AdDatabase.getInstance(HnAds.get().getContext())
                .baseAdInfoDao()
                .getByIds(totalIdList);
        } catch (Throwable e) {
            String queryErrorMsg = LogHelper2.withError("queryAdByIds query error. exception is ", e);
            Logger2.debug(TAG, queryErrorMsg, new Object[0]);
            reportCacheGetException("", queryErrorMsg);
        }

        // If the re-read fails or finds nothing, no per-ad report is sent for this batch.
        if (CollectionUtils.isEmpty(baseAdInfoResultList)) {
            Logger2.debug(TAG, "reportCacheBatchDeleteResult baseAdInfoList is empty");
            return;
        }

        // The surviving ids go into a set so that each ad in the original list can be checked in
        // constant time.
        HashSet<Long> idSet = new HashSet<>();
        for (BaseAdInfo baseAdInfo : baseAdInfoResultList) {
            if (baseAdInfo == null) {
                continue;
            }
            idSet.add(baseAdInfo.getId());
        }

        for (BaseAdInfo baseAdInfo : baseAdInfoList) {
            if (baseAdInfo == null) {
                continue;
            }
            if (idSet.contains(baseAdInfo.getId())) {
                Logger2.debug(TAG,
                    "reportCacheBatchDeleteResult adId:" + baseAdInfo.getAdId() + " is not delete");
                reportCacheDeleteException(MainEventFactory.fromAdInfo(baseAdInfo),
                    baseAdInfo.getAdUnitId(), reportDeleteFlag, delType, errorMsg);
            } else {
                reportCacheDeleteResult(MainEventFactory.fromAdInfo(baseAdInfo),
                    baseAdInfo.getAdUnitId(), reportDeleteFlag, delType, "delete ad data success");
            }
        }
    }

    /**
     * 删除消费过的广告数据
     *
     * @param baseAd baseAd
     */
    @WorkerThread
    void deleteConsumedAdData(BaseAd baseAd, int reportDeleteFlag, int delType) {
        // Work happens in two steps: look up the cached row and possibly report a show-fail, then
        // delete. If the lookup yields nothing, because the row is absent, the query failed or
        // there is no context, nothing is deleted.
        if (baseAd == null) {
            Logger2.info(TAG, "deleteConsumedAdData baseAd is null");
            return;
        }

        Logger2.info(TAG, CacheKeyHelper.buildCacheKey("deleteConsumedAdData loadType:", reportDeleteFlag,
            ",deleteType:", delType));

        BaseAdInfo baseAdInfo = handleReportBeforeDeleteConsumedAdData(baseAd, delType);
        if (baseAdInfo == null) {
            return;
        }

        deleteConsumedAdRecord(reportDeleteFlag, delType, baseAdInfo);
    }

    /**
     * Deletes by ad unit id and ad id rather than by row id, so any row with that pair is removed
     * whatever its request id. Success is reported only when at least one row went; zero rows only
     * logs. An exception is reported with error code 30049.
     */
    @WorkerThread
    private void deleteConsumedAdRecord(int reportFlag, int delType, @NonNull BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            Logger2.info(TAG, "deleteConsumedAdData baseAdInfo is null");
            return;
        }

        Context context = HnAds.get().getContext();
        if (context == null) {
            Logger2.info(TAG, "deleteConsumedAdData context is null");
            return;
        }

        String adRequestId = baseAdInfo.getAdRequestId();
        String adUnitId = baseAdInfo.getAdUnitId();
        String adId = baseAdInfo.getAdId();

        // The same text serves as the log line, the success message and the prefix of the
        // exception message.
        String logMsg = KindDispatcher.concatStrings("delete consumed ad data.requestId:", adRequestId,
            ",adUnitId:", adUnitId, ",adId:").append(adId).toString();

        // The event is built from the stored record before the try, so the success and exception
        // reports carry the same event data.
        ReportEvent reportEvent = MainEventFactory.fromAdInfo(baseAdInfo);
        try {
            int results = AdDatabase.getInstance(context)
                .baseAdInfoDao()
                .deleteByAdUnitIdAndAdId(adUnitId, adId);
            Logger2.info(TAG, logMsg + ", results = " + results);
            if (results > 0) {
                reportCacheDeleteResult(reportEvent, adUnitId, reportFlag, delType, logMsg);
            }
        } catch (Throwable e) {
            reportCacheDeleteException(reportEvent, adUnitId, reportFlag, delType,
                ErrorFormatter.formatThrowable(e,
                    new StringBuilder().append(logMsg).append("db delAdData, but has Exception.del Data:")));
        }
    }

    /**
     * Fetches the cached row for the consumed ad's unit and ad id. When the stored request id
     * differs from the ad's, the cached copy came from another request and is reported as a
     * show-fail before deletion; for example delType 1 gives code 30084. Returns the row, or null
     * when it is missing or the query fails.
     */
    @Nullable
    @WorkerThread
    private BaseAdInfo handleReportBeforeDeleteConsumedAdData(@NonNull BaseAd baseAd, int delType) {
        BaseAdInfo baseAdInfo = null;
        if (baseAd == null) {
            Logger2.info(TAG, "handleReportBeforeDeleteConsumedAdData baseAd is null");
            return null;
        }

        Context context = HnAds.get().getContext();
        if (context == null) {
            Logger2.info(TAG, "handleReportBeforeDeleteConsumedAdData context is null");
            return null;
        }

        String requestId = baseAd.getRequestId();
        String adUnitId = baseAd.getAdUnitId();
        String adId = baseAd.getAdId();

        Logger2.info(TAG, SuffixAppender.append(delType, adId, ", delType:",
            KindDispatcher.concatStrings("handleReportBeforeDeleteConsumedAdData requestId:", requestId,
                ", adUnitId:", adUnitId, ", adId:")));

        try {
            baseAdInfo = AdDatabase.getInstance(context)
                .baseAdInfoDao()
                .getByAdUnitIdAndAdId(adUnitId, adId);
        } catch (Throwable e) {
            String errorMsg = LogHelper2.withError("queryAdByAdUnitIdAndAdId Exception :", e);
            Logger2.debug(TAG, PairJoiner.joinPair("handleReportBeforeDeleteConsumedAdData, ", errorMsg),
                new Object[0]);
            reportCacheGetException(adUnitId, errorMsg);
        }

        if (baseAdInfo != null) {
            Logger2.debug(TAG, "handleReportBeforeDeleteConsumedAdData db requestId:"
                + baseAdInfo.getAdRequestId());
            // TextUtils.equals treats two null ids as equal, so no show-fail is reported when both
            // request ids are null.
            if (!TextUtils.equals(baseAd.getRequestId(), baseAdInfo.getAdRequestId())) {
                reportShowFail(baseAdInfo, mapLoadTypeToCode(delType));
            }
        } else {
            Logger2.warn(TAG, "handleReportBeforeDeleteConsumedAdData db not exist adInfo");
        }

        return baseAdInfo;
    }

    /**
     * Maps delete or load types 1 to 7 to report codes; any other value yields 0. The code is used
     * both for show-fail reports and as the code of a successful delete report, so for example
     * type 4 gives 30170, which deleteExistingAdData also uses directly with delete type 4.
     */
    private int mapLoadTypeToCode(int loadType) {
        switch (loadType) {
            case 1:
                return 30084;
            case 2:
                return 30083;
            case 3:
                return 30169;
            case 4:
                return 30170;
            case 5:
                return 30178;
            case 6:
                return 30179;
            case 7:
                return 30196;
            default:
                return 0;
        }
    }

    /**
     * 根据广告位ID查询未过期的广告数据
     *
     * @param adUnitIdList       adUnitIdList
     * @param currentTimeMillis  当前时间
     * @return List<BaseAdInfo>
     */
    @WorkerThread
    List<BaseAdInfo> queryUnExpiredAdDataByAdUnitId(List<String> adUnitIdList, long currentTimeMillis) {
        // Every path returns a non-null list: missing context, an empty id list, a null or empty
        // DAO result and a failing query all give a new empty list.
        Logger2.info(TAG, "queryUnExpiredAdDataByAdUnitId start");

        Context context = HnAds.get().getContext();
        if (context == null) {
            Logger2.debug(TAG, "queryUnExpiredAdDataByAdUnitId context is null");
            return new ArrayList<>();
        }

        if (CollectionUtils.isEmpty(adUnitIdList)) {
            Logger2.debug(TAG, "queryUnExpiredAdDataByAdUnitId adUnitId is empty");
            return new ArrayList<>();
        }

        try {
            List<BaseAdInfo> baseAdInfoList = AdDatabase.getInstance(context)
                .baseAdInfoDao()
                .getValidByAdUnitIds(adUnitIdList, currentTimeMillis);
            return CollectionUtils.isEmpty(baseAdInfoList)
                ? new ArrayList<>()
                : baseAdInfoList;
        } catch (Throwable e) {
            Logger2.debug(TAG, LogHelper2.withError("queryUnExpiredAdDataByAdUnitId, Exception: ", e),
                new Object[0]);
            // The failure report names all requested ad units as one comma-joined string, since no
            // single unit applies.
            reportCacheGetException(joinAdUnitIds(adUnitIdList),
                LogHelper2.withError("queryUnExpiredAdDataByAdUnitId: ", e));
        }

        return new ArrayList<>();
    }

    /**
     * Returns 0 when the context is missing or the count query throws, which a caller cannot tell
     * apart from an empty cache; only the exception case is reported.
     */
    @WorkerThread
    int queryUnExpiredAdCountByAdUnitId(String adUnitId, long curTs) {
        Logger2.info(TAG, PairJoiner.joinPair("queryUnExpiredAdCountByAdUnitId start adUnitId:", adUnitId));

        Context context = HnAds.get().getContext();
        if (context == null) {
            Logger2.debug(TAG, "queryUnExpiredAdCountByAdUnitId context is null");
            return 0;
        }

        try {
            return AdDatabase.getInstance(context)
                .baseAdInfoDao()
                .countValid(adUnitId, curTs);
        } catch (Throwable e) {
            Logger2.debug(TAG, LogHelper2.withError("queryUnExpiredAdCountByAdUnitId, Exception: ", e),
                new Object[0]);
            reportCacheGetException(adUnitId, ErrorFormatter.formatThrowable(e,
                new StringBuilder("queryUnExpiredAdCountByAdUnitId: ")));
            return 0;
        }
    }

    /**
     * Joins ids with commas, for example ["a", "b"] becomes "a,b"; an empty list gives an empty
     * string.
     */
    private String joinAdUnitIds(List<String> adUnitIds) {
        if (CollectionUtils.isEmpty(adUnitIds)) {
            return "";
        }
        return TextUtils.join(",", adUnitIds);
    }

    /**
     * Groups the incoming ads by ad unit, runs one lookup per unit with that unit's ad ids and
     * merges the stored rows found. Empty input or a null context returns null; otherwise a list,
     * possibly empty, is returned. A unit whose query throws is reported and skipped while the
     * other units still contribute.
     */
    @WorkerThread
    private List<BaseAdInfo> queryExistingAdData(@NonNull Context context, List<BaseAdInfo> baseAdInfoList) {
        if (CollectionUtils.isEmpty(baseAdInfoList)) {
            Logger2.info(TAG, "queryExistingAdData adDataList is empty");
            return null;
        }

        if (context == null) {
            Logger2.info(TAG, "queryExistingAdData context is null");
            return null;
        }

        HashMap<String, List<BaseAdInfo>> adUnitIdDataList = BaseAdInfoUtils.groupByAdUnitId(baseAdInfoList);
        List<String> adIds = new ArrayList<>();
        List<BaseAdInfo> existingList = new ArrayList<>();

        for (Map.Entry<String, List<BaseAdInfo>> entry : adUnitIdDataList.entrySet()) {
            String adUnitId = entry.getKey();
            List<BaseAdInfo> adInfoList = entry.getValue();
            // One id list is reused across units; clearing it at the start of each pass, before
            // the null check, keeps ids from the previous unit out of this unit's query.
            adIds.clear();

            if (adInfoList == null) {
                continue;
            }

            for (BaseAdInfo baseAdInfo : adInfoList) {
                if (baseAdInfo == null) {
                    continue;
                }
                adIds.add(baseAdInfo.getAdId());
            }

            // A unit whose entries are all null is skipped without a query.
            if (CollectionUtils.isEmpty(adIds)) {
                continue;
            }

            try {
                List<BaseAdInfo> result = AdDatabase.getInstance(context)
                    .baseAdInfoDao()
                    .getByAdIds(adUnitId, adIds);
                if (!CollectionUtils.isEmpty(result)) {
                    existingList.addAll(result);
                }
            } catch (Throwable e) {
                Logger2.error(TAG, LogHelper2.withError("queryExistingAdData,Exception: ", e));
                reportCacheGetException(adUnitId, ErrorFormatter.formatThrowable(e,
                    new StringBuilder("queryExistingAdData: ")));
            }
        }

        Logger2.info(TAG, "queryExistingAdData result: " + existingList.size());
        return existingList;
    }

    /**
     * 删除过期或者不符合预期的广告数据
     *
     * @param loadType        loadType
     * @param invalidDataList invalidDataList
     * @param delType         delType
     */
    @WorkerThread
    void deleteInvalidAdData(int loadType, List<BaseAdInfo> invalidDataList,
        int delType) {
        // Same flow as deleteExpiredAdData, but the caller supplies the rows and the delete type;
        // loadType goes into every report, and the show-fail code comes from
        // mapLoadTypeToCode(delType).
        Logger2.info(TAG, StringBuilderUtil.startWithInt(loadType, "deleteInvalidAdData, loadType = ",
            ", invalidDataList size = ").append(CollectionUtils.size(invalidDataList)).toString());
        if (CollectionUtils.isEmpty(invalidDataList)) {
            Logger2.debug(TAG, "deleteInvalidAdData expired data is empty");
            return;
        }

        Context context = HnAds.get().getContext();
        if (context == null) {
            Logger2.debug(TAG, "deleteInvalidAdData context is null");
            return;
        }

        List<Long> idList = new ArrayList<>();
        for (BaseAdInfo baseAdInfo : invalidDataList) {
            if (baseAdInfo == null) {
                Logger2.debug(TAG, "deleteInvalidAdData expired data exists as null");
                continue;
            }
            // Each non-null ad is reported before its id is collected, so a show-fail is sent even
            // if the delete below then fails.
            reportShowFail(baseAdInfo, mapLoadTypeToCode(delType));
            idList.add(baseAdInfo.getId());
        }

        Logger2.debug(TAG, "deleteInvalidAdData ids:" + idList);
        if (CollectionUtils.isEmpty(idList)) {
            return;
        }

        // As in the expired path, -1 marks a failed delete so the batch result step only logs for
        // it.
        int results = -1;
        try {
            results = AdDatabase.getInstance(context)
                .baseAdInfoDao()
                .deleteByIds(idList);
            Logger2.debug(TAG, "deleteInvalidAdData deleteAdDataByIds results =  " + results);
        } catch (Throwable e) {
            String msg = LogHelper2.withError("db delAdData, but has Exception.del Data:", e);
            Logger2.debug(TAG, PairJoiner.joinPair("deleteInvalidAdData: ", msg), new Object[0]);
            reportDbException(loadType, 3, delType,
                30049, msg, getReportAdInfo(invalidDataList));
        }

        reportCacheBatchDeleteResult(loadType, invalidDataList, idList, delType, results);
    }

    /**
     * 删除数据库中已存在的相同广告数据
     */
    @WorkerThread
    void deleteExistingAdData(@NonNull Context context, List<BaseAdInfo> baseAdInfoList,
        int reportDeleteFlag) {
        // Removes stored rows that share an ad unit id and ad id with the given batch. Show-fail
        // uses code 30170 and reports use delete type 4, matching the mapping for type 4.
        Logger2.info(TAG, "deleteExistingAdData start");
        List<BaseAdInfo> expiredAdInfoList = queryExistingAdData(context, baseAdInfoList);
        if (CollectionUtils.isEmpty(expiredAdInfoList)) {
            Logger2.debug(TAG, "deleteExistingAdData old data is empty");
            return;
        }

        List<Long> totalIdList = new ArrayList<>();
        for (BaseAdInfo baseAdInfo : expiredAdInfoList) {
            if (baseAdInfo == null) {
                Logger2.debug(TAG, "deleteExistingAdData expired data exists as null");
                continue;
            }
            reportShowFail(baseAdInfo, 30170);
            totalIdList.add(baseAdInfo.getId());
        }

        Logger2.debug(TAG, "deleteExistingAdData ids:" + totalIdList);
        if (CollectionUtils.isEmpty(totalIdList)) {
            return;
        }

        int deleteResults = -1;
        try {
            deleteResults = AdDatabase.getInstance(context)
                .baseAdInfoDao()
                .deleteByIds(totalIdList);
            Logger2.debug(TAG, "deleteExistingAdData deleteAdDataByIds results =  " + deleteResults);
        } catch (Throwable e) {
            String msg = LogHelper2.withError("db delAdData, but has Exception.del Data:", e);
            Logger2.debug(TAG, PairJoiner.joinPair("deleteExistingAdData: ", msg), new Object[0]);
            // Report type 3 with delete type 4 and error code 30049; the error body lists the
            // stored rows that were found, not the incoming batch.
            reportDbException(reportDeleteFlag, 3, 4,
                30049, msg, getReportAdInfo(expiredAdInfoList));
        }

        reportCacheBatchDeleteResult(reportDeleteFlag, expiredAdInfoList, totalIdList,
            4, deleteResults);
    }

    /**
     * 更新展示次数
     *
     * @param baseAd 广告信息
     */
    @WorkerThread
    void updateAdImpressionCount(BaseAd baseAd, int reportFlag) {
        // Writes the ad's current impression count into the stored row matched by request id, ad
        // unit id and ad id; the event is built from the in-memory ad, not from the stored record.
        if (baseAd == null) {
            Logger2.info(TAG, "updateAdImpressionCount baseAd is null");
            return;
        }

        String requestId = baseAd.getRequestId();
        String adUnitId = baseAd.getAdUnitId();
        String adId = baseAd.getAdId();

        Logger2.info(TAG,
            SuffixAppender.append(reportFlag, adId, ", loadType =",
                KindDispatcher.concatStrings("updateAdImpressionCount current exposed data requestId = ", requestId,
                    ", adUnitId = ", adUnitId, ", adId = ")));

        ReportEvent reportEvent = MainEventFactory.fromAd(baseAd);
        updateImpressionCountByAdUnitIdAndAdId(requestId, reportFlag, adUnitId, adId,
            baseAd.getImpressionCount(), reportEvent);
    }

    /**
     * Success is reported with code 30181 only when at least one row was updated; zero rows only
     * logs, and an exception is reported through reportCacheUpdateException.
     */
    @WorkerThread
    private void updateImpressionCountByAdUnitIdAndAdId(String requestId, int reportFlag,
        String adUnitId, String adId, int impressionCount, @NonNull ReportEvent reportEvent) {
        Context context = HnAds.get().getContext();
        if (context == null) {
            Logger2.info(TAG, "updateImpressionCountByAdUnitIdAndAdId context is null");
            return;
        }

        String logMsg = SuffixAppender.append(impressionCount, adId, ",impressionCount:",
            KindDispatcher.concatStrings("update impression ad data.requestId:", requestId,
                ",adUnitId:", adUnitId, ",adId:"));
        try {
            int results = AdDatabase.getInstance(context)
                .baseAdInfoDao()
                .updateImpressionCount(requestId, adUnitId, adId, impressionCount);
            Logger2.info(TAG, logMsg + ", results = " + results);
            if (results > 0) {
                reportCacheUpdateResult(reportEvent, adUnitId, reportFlag, 30181,
                    logMsg);
            }
        } catch (Throwable e) {
            reportCacheUpdateException(reportEvent, adUnitId, reportFlag,
                ErrorFormatter.formatThrowable(e,
                    new StringBuilder().append(logMsg).append("db updateAdData, but has Exception.update Data:")));
        }
    }

    /**
     * Insert events use report type 1 and carry the caller's client request id and the ad's
     * expiration time; a result above zero reports code 0 with "success", any other result reports
     * 30048 with the raw value in the message.
     */
    private void reportCacheInsertResult(BaseAdInfo baseAdInfo, long insertResults, String clientReqId) {
        if (baseAdInfo == null) {
            return;
        }

        ReportEvent reportEvent = MainEventFactory.fromAdInfo(baseAdInfo);
        OperationReport.Builder adDbEventBuilder = createDbReportBuilder(1, baseAdInfo.getAdUnitId(),
            reportEvent);
        adDbEventBuilder.setMediaRequestId(clientReqId);
        if (insertResults > 0) {
            adDbEventBuilder.setErrorCode(0)
                .setMsg("success")
                .setExTime(baseAdInfo.getExpirationTime())
                .build()
                .report();
        } else {
            adDbEventBuilder.setErrorCode(30048)
                .setMsg("db insert result < 0.insertResult is " + insertResults)
                .setExTime(baseAdInfo.getExpirationTime())
                .build()
                .report();
            Logger2.warn(TAG, "reportCacheInsertResult error insertResult is " + insertResults);
        }
    }

    /**
     * Wraps reportCacheDeleteResult with an event and ad unit taken from the stored record and a
     * fixed success message.
     */
    private void reportCacheDeleteSuccess(@NonNull BaseAdInfo baseAdInfo, int reportDeleteFlag, int delType) {
        reportCacheDeleteResult(MainEventFactory.fromAdInfo(baseAdInfo),
            baseAdInfo.getAdUnitId(), reportDeleteFlag, delType, "delete ad data success");
    }

    /**
     * Wraps reportCacheDeleteException; the record must be non-null because its ad unit id is read
     * directly.
     */
    private void reportCacheDelete(BaseAdInfo baseAdInfo, int reportDeleteFlag, int delType, String dbErrorMsg) {
        reportCacheDeleteException(MainEventFactory.fromAdInfo(baseAdInfo),
            baseAdInfo.getAdUnitId(), reportDeleteFlag, delType, dbErrorMsg);
    }

    /**
     * Builds a JSON array of ad id, request id and ad unit id for each non-null ad, used as the
     * error body of batch exception reports; an empty list gives an empty string.
     */
    private String getReportAdInfo(List<BaseAdInfo> baseAdInfoList) {
        if (CollectionUtils.isEmpty(baseAdInfoList)) {
            Logger2.info(TAG, "getReportAdInfo idList is empty.");
            return "";
        }

        List<ReportAdBean> reportAdBeanList = new ArrayList<>(baseAdInfoList.size());
        for (BaseAdInfo baseAdInfo : baseAdInfoList) {
            if (baseAdInfo == null) {
                continue;
            }
            ReportAdBean reportAdBean = new ReportAdBean();
            reportAdBean.setAdId(baseAdInfo.getAdId());
            reportAdBean.setAdRequestId(baseAdInfo.getAdRequestId());
            reportAdBean.setAdUnitId(baseAdInfo.getAdUnitId());
            reportAdBeanList.add(reportAdBean);
        }

        return JsonUtils.toJson(reportAdBeanList);
    }

    /**
     * Query failures use report type 2 and code 30051 with a default event, since they are not
     * tied to one stored ad.
     */
    private void reportCacheGetException(String adUnitId, String msg) {
        Logger2.info(TAG, LogHelper2.concat("reportCacheGetException adUnitId: ", adUnitId, ", msg: ", msg));
        createDbReportBuilder(2, adUnitId, MainEventFactory.createDefaultBuilder().build())
            .setErrorCode(30051)
            .setMsg(msg)
            .build()
            .report();
    }

    /**
     * Update failures use report type 4 and code 30180, tagged with the caller's load type.
     */
    private void reportCacheUpdateException(ReportEvent reportEvent, String adUnitId, int reportFlag, String msg) {
        Logger2.info(TAG, "reportCache UpdateException adUnitId = %s,message =  %s", adUnitId, msg);
        createDbReportBuilder(4, adUnitId, reportEvent)
            .setLoadType(reportFlag)
            .setErrorCode(30180)
            .setMsg(msg)
            .build().report();
    }

    /**
     * Per-ad delete failures use report type 3 and the same code 30049 as the batch database
     * exception.
     */
    private void reportCacheDeleteException(ReportEvent reportEvent, String adUnitId, int reportFlag,
        int delType, String delMsg) {
        Logger2.info(TAG, "reportCacheDeleteException delType = %d, adUnitId = %s, %s",
            delType, adUnitId, delMsg);
        createDbReportBuilder(3, adUnitId, reportEvent)
            .setLoadType(reportFlag)
            .setDeleteType(delType)
            .setErrorCode(30049)
            .setMsg(delMsg)
            .build().report();
    }

    /**
     * Update results share report type 4 with update failures; the caller supplies the code, 30181
     * in this class.
     */
    private void reportCacheUpdateResult(ReportEvent reportEvent, String adUnitId, int reportFlag, int code,
        String updateMsg) {
        Logger2.info(TAG, "reportCache UpdateResult adUnitId = %s,code = %s,msg = %s",
            adUnitId, code, updateMsg);
        createDbReportBuilder(4, adUnitId, reportEvent)
            .setLoadType(reportFlag)
            .setErrorCode(code)
            .setMsg(updateMsg)
            .build().report();
    }

    /**
     * The error code of a successful delete comes from the delete type, for example delete type 2
     * gives 30083; an unmapped type gives 0.
     */
    private void reportCacheDeleteResult(ReportEvent reportEvent, String adUnitId, int reportFlag,
        int deleteType, String delMsg) {
        Logger2.info(TAG, "reportCacheDeleteResult delType = %d, adUnitId = %s, %s",
            deleteType, adUnitId, delMsg);
        createDbReportBuilder(3, adUnitId, reportEvent)
            .setLoadType(reportFlag)
            .setDeleteType(deleteType)
            .setErrorCode(mapLoadTypeToCode(deleteType))
            .setMsg(delMsg)
            .build().report();
    }


    /**
     * Batch failures are built without an ad unit id and with a default event; the load type and
     * delete type are boxed so callers can pass null, as the insert path does for the delete type.
     */
    private void reportDbException(Integer loadType, int type, Integer delType, int errorCode, String msg,
        String errorBody) {
        ReportEvent reportEvent = MainEventFactory.createDefaultBuilder().build();
        new OperationReport.Builder(0, type, reportEvent).setErrorCode(errorCode)
            .setDeleteType(delType)
            .setLoadType(loadType)
            .setMsg(msg)
            .setErrBody(errorBody)
            .build()
            .report();
    }

    /**
     * Every per-ad report goes through this builder with the same first argument 0 that
     * reportDbException uses, plus the report type, ad unit id and event.
     */
    @NonNull
    private OperationReport.Builder createDbReportBuilder(int type, @NonNull String adUnitId,
        @NonNull ReportEvent reportEvent) {
        return new OperationReport.Builder(0, type, adUnitId, reportEvent);
    }

    /**
     * Reports ads that were cached but never shown: a record with an impression count above zero
     * returns early. Each remaining ad is sent twice, as a tracking event with its common URLs and
     * as a show-fail analytics event, both with the same code and a message built from its ad id
     * and sequence.
     */
    private void reportShowFail(BaseAdInfo baseAdInfo, int code) {
        if (baseAdInfo == null) {
            Logger2.info(TAG, "reportShowFail baseAdInfo is null");
            return;
        }

        if (baseAdInfo.getImpressionCount() > 0) {
            Logger2.info(TAG, "reportShowFail baseAdInfo.getImpressionCount()>0 " + baseAdInfo.getImpressionCount());
            return;
        }
        String adUnitId = baseAdInfo.getAdUnitId();
        String requestId = baseAdInfo.getAdRequestId();
        String adId = baseAdInfo.getAdId();

        String msg = CommonHelper.concatThree("Excess ad exposure failed. AdMarker:", adId, ",Sequence:")
            .append(baseAdInfo.getSequence())
            .toString();
        Logger2.info(TAG, FormatHelper.buildMessage("reportShowFail code:", code, " msg:", msg));
        new LoadTrackBean(code, msg).report(adId, adUnitId,
            requestId, BaseAdInfoUtils.getCommonUrls(baseAdInfo));

        ReportEvent reportEvent = MainEventFactory.fromAdInfo(baseAdInfo);
        new AdShowFailReport(code, msg, adUnitId, reportEvent).report();
    }

    /**
     * Source-only constants 1 to 7 naming the types that mapLoadTypeToCode maps; source retention
     * means they are not kept in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadType {
        int TYPE_ONE = 1;
        int TYPE_TWO = 2;
        int TYPE_THREE = 3;
        int TYPE_FOUR = 4;
        int TYPE_FIVE = 5;
        int TYPE_SIX = 6;
        int TYPE_SEVEN = 7;
    }

    /**
     * Source-only marker annotation with no members, applied nowhere in the code shown here.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface ReportType {}

    /**
     * Source-only marker annotation with no members, applied nowhere in the code shown here.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface DeleteType {}
}
