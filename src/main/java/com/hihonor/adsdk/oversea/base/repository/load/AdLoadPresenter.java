/*
 * Carries out network loading, caching and cache validation for one ad request, built from an
 * AdSlot, a client request id and an ad type. Network results go through LoadRepository, have
 * per-unit config applied, then reach the caller. cacheResponse stores a response in the cache,
 * setCacheStrategy reads cached ads back and reports them, filterAds asks the server which cached
 * ads are still valid and removes the invalid ones, and buildAdInfoResp wraps cached ads as a
 * response. A null AdSlot is tolerated: the getters fall back to empty or default values.
 */
package com.hihonor.adsdk.oversea.base.repository.load;

import com.hihonor.adsdk.oversea.base.AdSlot;
import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.action.UnitConfigManager;
import com.hihonor.adsdk.oversea.base.api.BaseAdImpl;
import com.hihonor.adsdk.oversea.base.bean.AdRequest2;
import com.hihonor.adsdk.oversea.base.bean.AdUnitConfig;
import com.hihonor.adsdk.oversea.base.bean.AdUnitValidInfo;
import com.hihonor.adsdk.oversea.base.bean.AdValidInfo;
import com.hihonor.adsdk.oversea.base.bean.AdsValidInfoResp;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.cache.AdCacheManager2;
import com.hihonor.adsdk.oversea.base.cache.CacheUtils;
import com.hihonor.adsdk.oversea.base.cache.PreloadListener2;
import com.hihonor.adsdk.oversea.base.callback.LoadCallback;
import com.hihonor.adsdk.oversea.base.LoadActionResolver;
import com.hihonor.adsdk.oversea.base.net.request.TrackAdRequest;
import com.hihonor.adsdk.oversea.base.report.AdReportHelper;
import com.hihonor.adsdk.oversea.base.report.SlotReportHelper;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.ErrorMessageEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.invoke.InvokeStageEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.base.report.track.bean.CacheReturnTrackBean;
import com.hihonor.adsdk.oversea.base.repository.AdValidRepository;
import com.hihonor.adsdk.oversea.base.repository.LoadRepository;
import com.hihonor.adsdk.oversea.base.repository.callback.AdListCallback;
import com.hihonor.adsdk.oversea.base.utils.BaseAdInfoUtils;
import com.hihonor.adsdk.oversea.base.utils.JsonUtils;
import com.hihonor.adsdk.oversea.base.api.PairJoiner;
import com.hihonor.adsdk.oversea.common.log.HonorLogger;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CommonHelper;
import unnamed.CompositeCallbacks;
import unnamed.StringFormatter;

public class AdLoadPresenter implements LoadPresenter {
    private static final String TAG = "AdLoadPresent";
    private final AdSlot adSlot;
    private final String clientReqId;
    private final int adType;

    public AdLoadPresenter(AdSlot adSlot, String clientReqId, int adType) {
        this.adSlot = adSlot;
        this.clientReqId = clientReqId;
        this.adType = adType;
    }

    /**
     * Indexes the response's unit configs by unit id, skipping null configs and null ids; with a
     * duplicate id the later config wins. A null response or an empty config list yields an empty,
     * mutable map.
     */
    private HashMap<String, AdUnitConfig> buildUnitConfigMap(BaseAdInfoResp baseAdInfoResp) {
        if (baseAdInfoResp == null) {
            return new HashMap<>();
        }
        if (CollectionUtils.isEmpty(baseAdInfoResp.getUnitConfigs())) {
            return new HashMap<>();
        }
        HashMap<String, AdUnitConfig> map = new HashMap<>();
        for (AdUnitConfig config : baseAdInfoResp.getUnitConfigs()) {
            if (config != null && config.getUnitId() != null) {
                map.put(config.getUnitId(), config);
            }
        }
        return map;
    }

    private void saveAdDataToDb(BaseAdInfoResp baseAdInfoResp) {
        Logger2.info(TAG, "save cache.");
        // An absent or empty ad list is reported as error event 30045, and nothing is written to
        // the cache.
        if (baseAdInfoResp == null || CollectionUtils.isEmpty(baseAdInfoResp.getList())) {
            ReportEvent reportMainInfo = MainEventFactory.createDefaultBuilder().build();
            int errCode = 30045;
            String errMsg = "db saveAdData, but baseAdInfo is null or list ls isEmpty.";
            new ErrorMessageEvent("", reportMainInfo, errCode, errMsg)
                .sendEventWithChannel();
            HonorLogger.info(TAG, "save cache fail but ad info is null.");
            return;
        }
        List<BaseAdInfo> list = baseAdInfoResp.getList();
        HonorLogger.info(TAG, CompositeCallbacks.appendListSize(list, new StringBuilder("saveAdData list size = ")));
        // Entries are stored under the client request id, the slot and unit ids resolved from the
        // response, and the slot's load type (-1 when there is no slot).
        AdCacheManager2.getInstance().saveAdData(list, clientReqId, BaseAdInfoUtils.resolveSlotId(baseAdInfoResp),
            BaseAdInfoUtils.resolveAdUnitIds(baseAdInfoResp), getLoadType());
    }

    /**
     * Copies cacheRemovePoint and adImpressionCount from the unit config whose id matches each
     * ad's adUnitId, changing the ads in place. Ads with no matching config are left unchanged,
     * and so are all ads when the response carries no configs.
     */
    private void applyUnitConfigs(BaseAdInfoResp baseAdInfoResp) {
        if (baseAdInfoResp == null || CollectionUtils.isEmpty(baseAdInfoResp.getList())) {
            return;
        }
        HashMap<String, AdUnitConfig> unitConfigMap = buildUnitConfigMap(baseAdInfoResp);
        if (unitConfigMap.isEmpty()) {
            return;
        }
        for (BaseAdInfo info : baseAdInfoResp.getList()) {
            if (info == null) {
                continue;
            }
            AdUnitConfig config = unitConfigMap.get(info.getAdUnitId());
            if (config != null) {
                info.setCacheRemovePoint(config.getCacheRemovePoint());
                info.setAdImpressionCount(config.getAdImpressionCount());
            }
        }
    }

    /**
     * Wraps the caller's callback so unit configs are applied to the ads and kept in memory before
     * the caller sees the response; failures pass straight through. The repository is picked by
     * the slot's data type (0 without a slot), and pullType becomes the request's load type.
     */
    @Override
    public void requestAdByType(final LoadCallback<BaseAdInfoResp> callback, final int pullType) {
        Logger2.info(TAG, "requestAd clientReqId:" + clientReqId);
        LoadCallback<BaseAdInfoResp> callBackResult = new LoadCallback<BaseAdInfoResp>() {
            @Override
            public void onResult(BaseAdInfoResp baseAdInfoResp) {
                applyUnitConfigs(baseAdInfoResp);
                UnitConfigManager.getInstance().saveAdUnitConfigsToMemory(baseAdInfoResp);
                if (callback != null) {
                    callback.onResult(baseAdInfoResp);
                }
            }

            @Override
            public void onException(String adId, Throwable exception) {
                if (callback != null) {
                    callback.onException(adId, exception);
                }
            }
        };
        LoadRepository.forDataType(getDataType()).load(new AdRequest2.AdRequestBuilder()
                .setAdSlot(adSlot)
                .setAdCount(adType)
                .setSessionId(clientReqId)
                .setLoadType(pullType)
                .setCallback(callBackResult)
                .build());
    }

    /**
     * Null entries are skipped; the result is empty, never null, for a null or empty input.
     */
    private List<String> collectAdIds(List<BaseAdInfo> baseAdInfoList) {
        ArrayList<String> adIds = new ArrayList<>();
        if (!CollectionUtils.isEmpty(baseAdInfoList)) {
            for (BaseAdInfo baseAdInfo : baseAdInfoList) {
                if (baseAdInfo != null) {
                    adIds.add(baseAdInfo.getAdId());
                }
            }
        }
        return adIds;
    }

    /**
     * Yields 0 without a slot, and that value also selects the repository in requestAdByType.
     */
    private int getDataType() {
        return adSlot != null ? adSlot.getDataType() : 0;
    }

    /**
     * Returns the client request id; the slot id used for reporting comes from getRequestKey.
     */
    @Override
    public String getSlotId() {
        return clientReqId;
    }

    @Override
    public void requestAd(final LoadCallback<BaseAdInfoResp> callback) {
        // A plain request uses pull type 0.
        requestAdByType(callback, 0);
    }

    /**
     * Yields -1 without a slot, and that value is then the load type used for cache saves, queries
     * and removals.
     */
    private int getLoadType() {
        return adSlot != null ? adSlot.getLoadType() : -1;
    }

    /**
     * The cache query completes through a callback that passes the found ads and the expected
     * count to onCacheResult.
     */
    @Override
    public void setCacheStrategy(final PreloadListener2 preloadListener) {
        Logger2.info(TAG, "requestAdCache clientReqId: " + clientReqId);
        AdCacheManager2.getInstance().queryAds(getSlotIds(), getLoadType(),
            (list, expectedCount) -> onCacheResult(preloadListener, list, expectedCount));
    }

    private void onCacheResult(final PreloadListener2 preloadListener, List list, int expectedCount) {
        // An empty result is reported as error event 30050, and the listener still receives a
        // fresh empty list along with the expected count.
        if (CollectionUtils.isEmpty(list)) {
            Logger2.info(TAG, "requestAdCache Ad cache is null");

            ReportEvent reportMainInfo = MainEventFactory.fromFields("", clientReqId, adType, 0);
            int errCode = 30050;
            String message = "db getAdData, but ad is null.adSlot getSlotId " + getRequestKey();
            new ErrorMessageEvent(getRequestKey(), reportMainInfo, errCode, message).sendEventWithChannel();
            if (preloadListener != null) {
                preloadListener.onPreload(new ArrayList<>(), expectedCount);
            }
        } else {
            Logger2.info(TAG, CompositeCallbacks.appendListSize(list, new StringBuilder("query cache success, size\uff1a")));
            reportCacheAds(list);
            // Ads with an impression count above zero have their exposure id marked through
            // AdReportHelper before the listener receives the list.
            for (BaseAdInfo baseAdInfo : (List<BaseAdInfo>) list) {
                if (baseAdInfo != null && baseAdInfo.getImpressionCount() > 0) {
                    AdReportHelper.markExposed(AdReportHelper.createExposureId(new BaseAdImpl(baseAdInfo)));
                }
            }
            if (preloadListener != null) {
                preloadListener.onPreload(list, expectedCount);
            }
        }
    }

    /**
     * Reports a cache hit in two ways: event 30081, which carries key terms and the JSON list of
     * ad ids, and a cache-return track request. The first ad supplies the media request id and ad
     * type for both, so a null first entry skips all reporting.
     */
    private void reportCacheAds(List<BaseAdInfo> baseAdInfoList) {
        if (CollectionUtils.isEmpty(baseAdInfoList)) {
            Logger2.info(TAG, "report but baseAdInfoList is null");
            return;
        }
        BaseAdInfo baseAdInfo = baseAdInfoList.get(0);
        if (baseAdInfo == null) {
            Logger2.info(TAG, "report baseAdInfoList get(0) is null");
            return;
        }
        String slotId = getRequestKey();
        String mediaRequestId = baseAdInfo.getAdRequestId();
        int adStyle = getDataType();
        String keyTerms = SlotReportHelper.getKeyTerms(adSlot);
        ReportEvent reportMainInfo = MainEventFactory.fromAdInfo(baseAdInfo);

        int errCode = 30081;
        String message = PairJoiner.joinPair("db getAdData, ad is normal. return to mediaadSlot getSlotId ", slotId);

        new ErrorMessageEvent(slotId, reportMainInfo, errCode, message)
                .addParam("key_terms", keyTerms)
                .addParam("ad_id", JsonUtils.toJson(collectAdIds(baseAdInfoList)))
                .sendEventWithChannel();

        // The track request's unit id is the report slot id and its media request id is the client
        // request id, while its request id is the first cached ad's request id.
        TrackAdRequest request = new TrackAdRequest();
        request.setAdUnitId(slotId);
        request.setAdType(baseAdInfo.getAdType());
        request.setMediaRequestId(clientReqId);
        request.setLoadType(getLoadType());
        request.setLoadAction(String.valueOf(LoadActionResolver.resolveLoadAction(adSlot)));
        request.setDataType(String.valueOf(adStyle));
        request.setKeyTerms(keyTerms);
        request.setSdkVersionName("10001300");
        request.setThirdPlatformId("1000");
        // The package name falls back to an empty string when the SDK has no context.
        request.setPackageName(HnAds.get().getContext() != null ? HnAds.get().getContext().getPackageName() : "");
        request.setRequestId(mediaRequestId);
        new CacheReturnTrackBean(request).track(slotId, mediaRequestId);
    }

    /**
     * Writes the ads to the cache first, then stores unit configs asynchronously, then triggers
     * preloading for the whole response.
     */
    @Override
    public void cacheResponse(BaseAdInfoResp baseAdInfoResp) {
        saveAdDataToDb(baseAdInfoResp);
        UnitConfigManager.getInstance().saveAdUnitConfigsAsync(baseAdInfoResp);
        Logger2.info(TAG, "PreCache save ad to db");
        CacheUtils.preloadAll(baseAdInfoResp);
    }

    /**
     * Sends a stage start event and asks the server about the validity of sourceAds; on success it
     * sends the stage end event and removes invalid ads. On failure only a stage error event is
     * sent, and callback is never called.
     */
    @Override
    public void filterAds(final List<BaseAdInfo> sourceAds, final AdListCallback callback) {
        final String slotId = getRequestKey();
        Logger2.info(TAG, CommonHelper.concatThree("validateQueryAdData adSlotId : ", slotId, ", clientReqId : ")
            .append(clientReqId).append(", adType: ").append(adType).toString());

        final ReportEvent reportMainInfo = MainEventFactory.fromFields("", clientReqId, adType, 0);

        int stageVal = 0;
        InvokeStageEvent.createStageStartEvent(reportMainInfo, slotId, stageVal).sendEventWithChannel();

        AdValidRepository.requestAdValidInfo(sourceAds, clientReqId, new LoadCallback<AdsValidInfoResp>() {
            @Override
            public void onResult(AdsValidInfoResp adsValidInfoResp) {
                Logger2.info(TAG, "validateQueryAdData onResult()...result = " + adsValidInfoResp);
                // 广告有效性校验 埋点
                int stageVal = 0;
                InvokeStageEvent.createStageEndEvent(reportMainInfo, slotId, stageVal).sendEventWithChannel();

                deleteInvalidAdData3(sourceAds, adsValidInfoResp, callback);
            }

            @Override
            public void onException(String errorCode, Throwable throwable) {
                String errorMsg = (throwable != null) ? throwable.toString() : "unknown error";
                Logger2.warn(TAG, StringFormatter.format("validateQueryAdData onException() errorCode:", errorCode, ", errorMsg:", errorMsg));
                // 广告有效性校验 埋点
                int stageVal = 0;
                InvokeStageEvent.createStageErrorEvent(reportMainInfo, slotId, stageVal, errorCode, errorMsg).sendEventWithChannel();
            }
        });
    }

    /**
     * @return 当 adSlot 不为空时, 返回上报用的广告位 id, 否则返回"". CachePriorityLoad keys its
     * single background request on it.
     */
    @Override
    public String getRequestKey() {
        return adSlot != null ? adSlot.getReportAdSlotId() : "";
    }

    /**
     * Returns without calling callback when the slot, the source list or the validity list is
     * missing. For each validity unit whose id is in the slot's id list, the whole sourceAds list
     * is checked: an ad counts as invalid only when that unit reports its id with isValid false,
     * and ads the unit does not mention are kept. For example, sources A, B and C, with A valid
     * and B invalid, give [B]. The invalid ads are removed from the cache and passed to callback,
     * which therefore runs once per matching unit, possibly with an empty list.
     */
    private void deleteInvalidAdData3(List<BaseAdInfo> sourceAds, AdsValidInfoResp adsValidInfoResp, AdListCallback callback) {
        if (adSlot == null) {
            Logger2.error(TAG, "deleteInvalidAdData()...adSlot is null.");
            return;
        }
        if (CollectionUtils.isEmpty(sourceAds)) {
            Logger2.error(TAG, "deleteInvalidAdData()...cacheAdInfoList is empty.");
            return;
        }
        if (adsValidInfoResp == null || CollectionUtils.isEmpty(adsValidInfoResp.getList())) {
            Logger2.warn(TAG, "deleteInvalidAdData()...adsValidInfoResp is null or list is empty");
            return;
        }
        for (AdUnitValidInfo adUnitValidInfo : adsValidInfoResp.getList()) {
            // 通过广告组id,比较广告位id是否一致
            if (!getSlotIds().contains(adUnitValidInfo.getAdUnitId())) {
                Logger2.info(TAG, "deleteInvalidAdData()...adUnitId is different, getSlotIdList = %s adUnitValidInfo.adUnitId = %s", getRequestKey(), adUnitValidInfo.getAdUnitId());
                continue;
            }
            List<AdValidInfo> adValidInfoList = adUnitValidInfo.getAdInfos();
            if (CollectionUtils.isEmpty(adValidInfoList)) {
                Logger2.error(TAG, "deleteInvalidAdData()...adValidInfoList is null or empty");
                continue;
            }
            // 建立索引map, 开始广告id匹配,以决定要删除的广告
            HashMap<String, AdValidInfo> idInfoMap = new HashMap<>(adValidInfoList.size());
            for (AdValidInfo adValidInfo : adValidInfoList) {
                if (adValidInfo == null) {
                    continue;
                }
                // A repeated ad id keeps the last entry.
                idInfoMap.put(adValidInfo.getAdId(), adValidInfo);
            }
            List<BaseAdInfo> invalidAdInfoList = new ArrayList<>(sourceAds.size());
            for (BaseAdInfo sourceAd : sourceAds) {
                if (sourceAd == null) {
                    continue;
                }
                AdValidInfo adValidInfo = idInfoMap.get(sourceAd.getAdId());
                // 有对应的有效性数据且 isValid == false 才算无效广告
                if (adValidInfo != null && !adValidInfo.isValid()) {
                    invalidAdInfoList.add(sourceAd);
                }
            }
            AdCacheManager2.getInstance().removeAds(getLoadType(), invalidAdInfoList, 3);
            if (callback != null) {
                callback.onResult(invalidAdInfoList);
            }
        }
    }

    /**
     * Rebuilds a response from cached ads, returning null when the list or its first entry is
     * missing. The first ad supplies the request id, the response time is the current time, unit
     * configs come from the in-memory store, and the result is flagged as cached.
     */
    @Override
    public BaseAdInfoResp buildAdInfoResp(List<BaseAdInfo> baseAdInfoList) {
        if (CollectionUtils.isEmpty(baseAdInfoList)) {
            Logger2.info(TAG, "getBaseAdInfoResp baseAdInfoList is empty");
            return null;
        }
        BaseAdInfo baseAdInfo = CollectionUtils.getFirst(baseAdInfoList);
        if (baseAdInfo == null) {
            Logger2.info(TAG, "getBaseAdInfoResp baseAdInfoList get(0) is null");
            return null;
        }
        BaseAdInfoResp baseAdInfoResp = new BaseAdInfoResp();
        baseAdInfoResp.setRequestId(baseAdInfo.getAdRequestId());
        baseAdInfoResp.setResponseTimeMillis(System.currentTimeMillis());
        // 标记缓存数据
        baseAdInfoResp.setCachedData(true);
        baseAdInfoResp.setList(baseAdInfoList);
        baseAdInfoResp.setUnitConfigs(UnitConfigManager.getInstance().getAdUnitConfigs(baseAdInfoList));
        return baseAdInfoResp;
    }

    /**
     * Returns a new empty list when there is no slot, so contains checks on it simply find
     * nothing.
     */
    @Override
    public List<String> getSlotIds() {
        return adSlot != null ? adSlot.getSlotIdList() : new ArrayList<>();
    }
}
