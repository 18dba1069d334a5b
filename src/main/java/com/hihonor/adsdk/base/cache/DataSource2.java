package com.hihonor.adsdk.base.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.dp.AdDatabase;
import com.hihonor.adsdk.base.persistence.dao.BaseAdInfoDao;
import com.hihonor.adsdk.base.report.hianalytics.eventbuilder.ReportEvent;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.IpAddressFormatter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The database work of the ad cache (the table of BaseAdInfo in AdDatabase), as AdCacheManager
 * hands it on; each call runs on the thread it is made on. biType is the load type the work is
 * made for, which names its reports; a delete type says why ads go (1 shown, 2 expired, 3 found
 * invalid, 4 replaced, 5 shown out, 6 clicked, 7 disliked). The writes of a save throw on a
 * database error (AdCacheManager reports it); the other calls report the error and go on.
 */
public final class DataSource2 {
    private static final String TAG = "DataSource2";

    private static final int TYPE_INSERT = 1;

    private static final int TYPE_QUERY = 2;

    private static final int TYPE_DELETE = 3;

    private static final int TYPE_UPDATE = 4;

    private static final int DELETE_EXPIRED = 2;

    private static final int DELETE_REPLACED = 4;

    private static volatile DataSource2 instance;

    private DataSource2() {
    }

    public static DataSource2 getInstance() {
        if (instance == null) {
            synchronized (DataSource2.class) {
                if (instance == null) {
                    instance = new DataSource2();
                }
            }
        }
        return instance;
    }

    private static BaseAdInfoDao dao(@NonNull Context context) {
        return AdDatabase.getInstance(context).baseAdInfoDao();
    }

    /**
     * The first write of a save: deletes the stored copies of the ads about to be stored (same ad
     * unit and ad id), so that each ad stands once. Throws on a database error.
     */
    @WorkerThread
    public void insertAdList(@NonNull Context context, List<BaseAdInfo> adInfos, int biType) {
        if (IpAddressFormatter.isEmpty(adInfos)) {
            return;
        }
        Map<String, List<String>> adIdsByUnit = new LinkedHashMap<>();
        for (BaseAdInfo adInfo : adInfos) {
            if (adInfo == null) {
                continue;
            }
            List<String> adIds = adIdsByUnit.get(adInfo.getAdUnitId());
            if (adIds == null) {
                adIds = new ArrayList<>();
                adIdsByUnit.put(adInfo.getAdUnitId(), adIds);
            }
            adIds.add(adInfo.getAdId());
        }
        List<BaseAdInfo> existing = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : adIdsByUnit.entrySet()) {
            List<BaseAdInfo> found = dao(context).getByAdIds(entry.getKey(), entry.getValue());
            if (found != null) {
                existing.addAll(found);
            }
        }
        List<Long> ids = idsOf(existing);
        if (ids.isEmpty()) {
            return;
        }
        int results = dao(context).deleteByIds(ids);
        AdLogger.d(TAG, "insertAdList replaced " + results + " of " + ids.size() + " stored ads, loadType = " + biType);
        reportDeleted(existing, biType, DELETE_REPLACED, results);
    }

    /**
     * The second write of a save: stores the ads, each reported under the media request id.
     * Throws on a database error.
     */
    @WorkerThread
    public void saveAdData(@NonNull Context context, List<BaseAdInfo> adInfos, String eventId, int biType) {
        if (IpAddressFormatter.isEmpty(adInfos)) {
            return;
        }
        List<BaseAdInfo> ads = new ArrayList<>(adInfos);
        ads.removeIf(adInfo -> adInfo == null);
        List<Long> results = dao(context).insertAll(ads);
        for (int index = 0; index < results.size() && index < ads.size(); index++) {
            BaseAdInfo adInfo = ads.get(index);
            long result = results.get(index);
            dbEvent(TYPE_INSERT, adInfo.getAdUnitId(), PrimaryEventFactory.adInfoEvent(adInfo))
                .setLoadType(biType)
                .setMediaRequestId(eventId)
                .setErrorCode(result > 0 ? 0 : 30048)
                .setMsg(result > 0 ? "success" : "db insert result < 0.insertResult is " + result)
                .setExTime(adInfo.getExpirationTime())
                .build()
                .report();
        }
    }

    /**
     * The number of unexpired ads stored for the ad unit; 0 when the query fails.
     */
    @WorkerThread
    public int countAds(String adUnitId, long currentTime) {
        Context context = HnAds.get().getContext();
        if (context == null) {
            AdLogger.d(TAG, "countAds context is null");
            return 0;
        }
        try {
            return dao(context).countUnexpired(adUnitId, currentTime);
        } catch (RuntimeException e) {
            reportQueryFail(adUnitId, "countAds: " + e);
            return 0;
        }
    }

    /**
     * The unexpired ads stored for the ad units, newest first; empty when there are none or the
     * query fails.
     */
    @WorkerThread
    public List<BaseAdInfo> queryUnExpiredAds(List<String> adUnitIds, long currentTime) {
        Context context = HnAds.get().getContext();
        if (context == null || IpAddressFormatter.isEmpty(adUnitIds)) {
            AdLogger.d(TAG, "queryUnExpiredAds context or adUnitIds is empty");
            return new ArrayList<>();
        }
        try {
            List<BaseAdInfo> result = dao(context).getUnexpiredByAdUnitIds(adUnitIds, currentTime);
            return result == null ? new ArrayList<>() : result;
        } catch (RuntimeException e) {
            reportQueryFail(TextUtils.join(",", adUnitIds), "queryUnExpiredAds: " + e);
            return new ArrayList<>();
        }
    }

    /**
     * Deletes every stored ad whose time is over.
     */
    @WorkerThread
    public void deleteAdData(int biType) {
        Context context = HnAds.get().getContext();
        if (context == null) {
            AdLogger.d(TAG, "deleteAdData context is null");
            return;
        }
        List<BaseAdInfo> expired;
        try {
            expired = dao(context).getExpired(System.currentTimeMillis());
        } catch (RuntimeException e) {
            reportQueryFail("", "queryExpiredAds: " + e);
            return;
        }
        deleteAds(context, expired, biType, DELETE_EXPIRED);
    }

    /**
     * Deletes the given stored ads (found invalid or shown out), reported under the delete type.
     */
    @WorkerThread
    public void storeAdData(int biType, List<BaseAdInfo> adInfos, int deleteType) {
        Context context = HnAds.get().getContext();
        if (context == null) {
            AdLogger.d(TAG, "storeAdData context is null");
            return;
        }
        deleteAds(context, adInfos, biType, deleteType);
    }

    /**
     * Deletes the stored copy of an ad that has been used (shown, clicked or disliked).
     */
    @WorkerThread
    public void deleteConsumedAdData(BaseAd baseAd, int loadType, int deleteType) {
        Context context = HnAds.get().getContext();
        if (baseAd == null || context == null) {
            AdLogger.i(TAG, "deleteConsumedAdData baseAd or context is null");
            return;
        }
        String adUnitId = baseAd.getAdUnitId();
        ReportParams params = PrimaryEventFactory.adEvent(baseAd);
        try {
            int results = dao(context).deleteByAdUnitAndAdId(adUnitId, baseAd.getAdId());
            AdLogger.i(TAG, "deleteConsumedAdData adId = " + baseAd.getAdId() + ", results = " + results);
            if (results > 0) {
                dbEvent(TYPE_DELETE, adUnitId, params).setLoadType(loadType).setDeleteType(deleteType)
                    .setErrorCode(0).setMsg("delete ad data success").build().report();
            }
        } catch (RuntimeException e) {
            dbEvent(TYPE_DELETE, adUnitId, params).setLoadType(loadType).setDeleteType(deleteType)
                .setErrorCode(30049).setMsg("db delAdData, but has Exception.del Data:" + e).build().report();
        }
    }

    /**
     * Writes the ad's impression count to its stored copy (same request, ad unit and ad id).
     */
    @WorkerThread
    public void markAdConsumed(BaseAd baseAd, int loadType) {
        Context context = HnAds.get().getContext();
        if (baseAd == null || context == null) {
            AdLogger.i(TAG, "markAdConsumed baseAd or context is null");
            return;
        }
        String adUnitId = baseAd.getAdUnitId();
        ReportParams params = PrimaryEventFactory.adEvent(baseAd);
        try {
            int results = dao(context).updateImpressionCount(baseAd.getRequestId(), adUnitId, baseAd.getAdId(),
                baseAd.getImpressionCount());
            AdLogger.i(TAG, "markAdConsumed adId = " + baseAd.getAdId() + ", impressionCount = "
                + baseAd.getImpressionCount() + ", results = " + results);
            if (results > 0) {
                dbEvent(TYPE_UPDATE, adUnitId, params).setLoadType(loadType).setErrorCode(30181)
                    .setMsg("update impression ad data").build().report();
            }
        } catch (RuntimeException e) {
            dbEvent(TYPE_UPDATE, adUnitId, params).setLoadType(loadType).setErrorCode(30180)
                .setMsg("db updateAdData, but has Exception.update Data:" + e).build().report();
        }
    }

    private void deleteAds(@NonNull Context context, List<BaseAdInfo> adInfos, int biType, int deleteType) {
        List<Long> ids = idsOf(adInfos);
        if (ids.isEmpty()) {
            AdLogger.d(TAG, "deleteAds nothing to delete, deleteType = " + deleteType);
            return;
        }
        try {
            int results = dao(context).deleteByIds(ids);
            AdLogger.d(TAG, "deleteAds deleteType = " + deleteType + ", results = " + results);
            reportDeleted(adInfos, biType, deleteType, results);
        } catch (RuntimeException e) {
            new ReportEvent.EventBuilder(0, TYPE_DELETE, PrimaryEventFactory.emptyEvent()).setLoadType(biType)
                .setDeleteType(deleteType).setErrorCode(30049)
                .setMsg("db delAdData, but has Exception.del Data:" + e).build().report();
        }
    }

    private void reportDeleted(List<BaseAdInfo> adInfos, int biType, int deleteType, int results) {
        if (results <= 0) {
            return;
        }
        for (BaseAdInfo adInfo : adInfos) {
            if (adInfo == null) {
                continue;
            }
            dbEvent(TYPE_DELETE, adInfo.getAdUnitId(), PrimaryEventFactory.adInfoEvent(adInfo))
                .setLoadType(biType).setDeleteType(deleteType).setErrorCode(0)
                .setMsg("delete ad data success").build().report();
        }
    }

    private void reportQueryFail(String adUnitId, String msg) {
        AdLogger.e(TAG, "query failed, adUnitId: " + adUnitId + ", " + msg);
        dbEvent(TYPE_QUERY, adUnitId, PrimaryEventFactory.emptyEvent()).setErrorCode(30051).setMsg(msg)
            .build().report();
    }

    private static ReportEvent.EventBuilder dbEvent(int type, String adUnitId, ReportParams params) {
        return new ReportEvent.EventBuilder(0, type, adUnitId == null ? "" : adUnitId, params);
    }

    private static List<Long> idsOf(List<BaseAdInfo> adInfos) {
        List<Long> ids = new ArrayList<>();
        if (adInfos == null) {
            return ids;
        }
        for (BaseAdInfo adInfo : adInfos) {
            if (adInfo != null) {
                ids.add(adInfo.getId());
            }
        }
        return ids;
    }
}
