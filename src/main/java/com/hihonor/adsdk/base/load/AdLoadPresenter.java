/*
 * Serves one ad load for a single slot by holding the slot, the client request id and the ad type,
 * and reading cache key, load type and data type from the slot, with fallbacks when the slot is
 * null. setAdListener queries unexpired cached ads for the slot's ids, reports the hit, marks ads
 * already shown, then hands the list to the listener. validateAdCache asks the server which cached
 * ads are still valid and passes the invalid ones to the cache manager and a callback. requestAd
 * submits a network request whose replies go through ResponseCallback, which copies unit settings
 * onto ads whose unit has a config and starts template loading before the caller's callback runs.
 * onResult2 then stores the ads and unit configs.
 */
package com.hihonor.adsdk.base.load;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.AdSlotWrap;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.bean.AdRequest2;
import com.hihonor.adsdk.base.bean.AdUnitConfig;
import com.hihonor.adsdk.base.bean.AdUnitValidInfo;
import com.hihonor.adsdk.base.bean.AdValidInfo;
import com.hihonor.adsdk.base.bean.AdsValidInfoResp;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;
import com.hihonor.adsdk.base.callback.AdCallback;
import com.hihonor.adsdk.base.cache.AdCacheManager;
import com.hihonor.adsdk.base.cache.CacheUtils;
import com.hihonor.adsdk.base.cache.QueryAdDataListener;
import com.hihonor.adsdk.base.config.UnitConfigManager;
import com.hihonor.adsdk.base.exposure.ExposureDataManager;
import com.hihonor.adsdk.base.exposure.ExposureEffectManager;
import com.hihonor.adsdk.base.exposure.track.report.AdTrackReporter;
import com.hihonor.adsdk.base.init.OaidProvider;
import com.hihonor.adsdk.base.net.request.TrackAdRequest;
import com.hihonor.adsdk.base.report.hianalytics.event.ErrorReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.event.validate.ValidateReport;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.request.AdValidRequest;
import com.hihonor.adsdk.base.request.RequestManager;
import com.hihonor.adsdk.base.query.CacheQueryCallback;
import com.hihonor.adsdk.base.template.cache.TemplateManager;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广告请求Presenter
 *
 */
public class AdLoadPresenter implements AdLoadPresenter2 {

    private static final String logTag = "AdLoadPresent";

    private final AdSlot adSlot;

    private final String clientReqId;

    @Override
    public int getAdType() {
        return adType;
    }

    /**
     * The client request id of this load (loaders hand it on as the id of a follow-up load).
     */
    @Override
    public String getSlotId() {
        return clientReqId;
    }

    private final int adType;

    /**
     * Default validate interval in milliseconds: 10 * 60 * 1000 = 600000, ten minutes, used when
     * the unit has no config or no cache time.
     */
    private final int validateIntervalMs = 10 * 60 * 1000;

    /**
     * Cache count returned by getTagCacheNum when the unit config or its limit is missing.
     */
    private final int defaultCacheNum = 3;

    /**
     * Looks up the unit config by the first slot id only, so other ids of a multi-id slot are not
     * consulted. It returns null when the slot has no ids, which both callers turn into their
     * defaults.
     */
    private AdUnitConfig findUnitConfig() {
        if (getSlotIdList() == null || getSlotIdList().isEmpty()) {
            AdLogger.warn(logTag, "getCacheTime ,slotIdList is null");
            return null;
        }
        String adUnitId = getSlotIdList().get(0);
        return UnitConfigManager.getInstance().getAdUnitConfig(adUnitId);
    }

    @Override
    public int getValidateIntervalTime() {
        // The config holds the cache time in seconds, so it is scaled to milliseconds, e.g. 300
        // becomes 300000. A missing config or cache time yields the 600000 default unscaled, since
        // that value is already in milliseconds.
        AdUnitConfig adUnitConfig = findUnitConfig();
        if (adUnitConfig == null) {
            AdLogger.info(logTag, "getValidateIntervalTime ,adUnitConfig is null");
            return validateIntervalMs;
        }
        Integer cacheTime = adUnitConfig.getCacheTime();
        if (cacheTime == null) {
            AdLogger.info(logTag, "getValidateIntervalTime ,cacheTime is null");
            cacheTime = validateIntervalMs;
        } else {
            cacheTime = (cacheTime * 1000);
        }
        AdLogger.info(logTag, "getValidateIntervalTime ,cacheTime: " + cacheTime);
        return cacheTime;
    }

    @Override
    public int getTagCacheNum() {
        // Returns the unit's cache limit as stored, or 3 when the config or the limit is missing.
        AdUnitConfig adUnitConfig = findUnitConfig();
        if (adUnitConfig == null) {
            AdLogger.info(logTag, "getCacheNum ,adUnitConfig is null");
            return defaultCacheNum;
        }
        Integer cacheAdNumLimit = adUnitConfig.getCacheAdNumLimit();
        if (cacheAdNumLimit == null) {
            AdLogger.info(logTag, "getCacheNum ,num is null");
            cacheAdNumLimit = defaultCacheNum;
        }
        AdLogger.info(logTag, "getCacheNum ,num: " + cacheAdNumLimit);
        return cacheAdNumLimit;
    }

    /**
     * adSlot may be null; the slot-derived getters below then return fallbacks instead of reading
     * it.
     */
    public AdLoadPresenter(AdSlot adSlot, String clientReqId, int adType) {
        this.adSlot = adSlot;
        this.clientReqId = clientReqId;
        this.adType = adType;
    }

    /**
     * 查询缓存队列中的广告
     * 根据广告位id列表和加载类型，查询数据库中对应的广告
     *
     * @param listener 广告缓存回调 onQueryResult 返回db查询值
     */
    @Override
    public void setAdListener(QueryAdDataListener listener) {
        // The listener is invoked only from within the cache manager's callback, with the list and
        // error code that query produced.
        AdLogger.info(logTag, "queryAdCacheAndFilter clientReqId: " + clientReqId);
        // 查询出相关广告位下、有效期内的广告
        AdCacheManager.getInstance().queryUnExpiredData(getSlotIdList(), resolveLoadType(),
                (cacheAdInfoList, errorCode) -> {
                    // A null or empty result is reported as an error event and still delivered to
                    // the listener as a new empty list with the query's error code, so the
                    // listener gets no null list from this branch.
                    if (CollectionUtils.isEmpty(cacheAdInfoList)) {
                        AdLogger.info(logTag, "queryAdCacheAndFilter Ad cache is null");
                        ReportParams adInfoEvent = PrimaryEventFactory.eventOf(
                                clientReqId, "", adType, 0);
                        new ErrorReport(getCacheKey(),adInfoEvent, 30050,
                                "db getAdData, but ad is null.adSlot getSlotId " + getCacheKey())
                                .report();
                        if (listener != null) {
                            listener.onQueryResult(new ArrayList<>(), errorCode);
                        }
                        return;
                    }
                    AdLogger.info(logTag, "query cache success");
                    // Reporting runs before the listener is called and uses the first ad's request
                    // id and type.
                    reportTrackRequest(cacheAdInfoList);

                    // 当广告存在曝光次数时，记录曝光次数
                    cacheAdInfoList.forEach(item -> {
                        // Only ads with a positive impression count are marked exposed; null items
                        // and counts of zero or less are skipped.
                        if (item == null || item.getImpressionCount() <= 0) {
                            return;
                        }
                        ExposureEffectManager.markExposed(new BaseAdImpl(item));
                    });

                    // The listener receives the same list the query returned, not a copy.
                    if (listener != null) {
                        listener.onQueryResult(cacheAdInfoList, errorCode);
                    }
                });
    }

    /**
     * Sends two reports for a cache hit: an event carrying the key terms and the list of ad ids,
     * and a track request. Both depend on the first ad, so a null first item stops all reporting
     * even when later items are present.
     */
    private void reportTrackRequest(List<BaseAdInfo> baseAdInfoList) {
        if (CollectionUtils.isEmpty(baseAdInfoList)) {
            AdLogger.info(logTag, "report but baseAdInfoList is null");
            return;
        }
        BaseAdInfo firstAdInfo = baseAdInfoList.get(0);
        if (firstAdInfo == null) {
            AdLogger.info(logTag, "report baseAdInfoList get(0) is null");
            return;
        }
        String adSlotId = getCacheKey();
        String adRequestId = firstAdInfo.getAdRequestId();
        int dataType = resolveDataType();
        String terms = ExposureDataManager.getKeyTerms(adSlot);
        ReportParams adInfoEvent = PrimaryEventFactory.adInfoEvent(firstAdInfo);
        new ErrorReport(adSlotId, adInfoEvent, 30081,
                "db getAdData, ad is normal. return to media" +
                        "adSlot getSlotId " + adSlotId)
                .addParam("key_terms", terms)
                .addParam("ad_id", JsonUtils.toJson(collectAdIds(baseAdInfoList)))
                .report();
        // The track request combines slot values (report slot id, load type, load action, data
        // type), the client request id, fixed constants, the OAID and the host app's package name.
        TrackAdRequest trackAdRequest = new TrackAdRequest();
        trackAdRequest.setAdUnitId(adSlotId);
        trackAdRequest.setAdType(firstAdInfo.getAdType());
        trackAdRequest.setMediaRequestId(clientReqId);
        trackAdRequest.setLoadType(resolveLoadType());
        trackAdRequest.setLoadAction(String.valueOf(AdSlotWrap.getLoadAction(adSlot)));
        trackAdRequest.setDataType(String.valueOf(dataType));
        trackAdRequest.setKeyTerms(terms);
        trackAdRequest.setSdkVersionName("10043310");
        trackAdRequest.setThirdPlatformId("1000");
        OaidProvider.OaidInfo oaidInfo = OaidProvider.getInstance().getOaidInfo();
        // A missing OAID or a missing context becomes an empty string rather than null.
        trackAdRequest.setOaid(oaidInfo == null ? "" : oaidInfo.getOaid());
        trackAdRequest.setPackageName(HnAds.get().getContext()==null? "" : HnAds.get().getContext().getPackageName());
        trackAdRequest.setRequestId(adRequestId);
        new AdTrackReporter(trackAdRequest).report(adSlotId, adRequestId);
    }

    /**
     * 请求广告数据成功后，保存广告
     *
     * @param baseAdInfoResp 广告相应
     */
    @Override
    public void onResult2(BaseAdInfoResp baseAdInfoResp) {
        // Saving runs first and handles a null response itself, so the null check below only
        // guards the unit-config and preload steps.
        saveAdData(baseAdInfoResp);
        AdLogger.info(logTag, "saveAdData save ad to db");
        if (baseAdInfoResp == null) {
            AdLogger.info(logTag, "saveAdData baseAdInfoResp is null");
            return;
        }
        // 保存广告单元配置并预下载资源
        UnitConfigManager.getInstance().saveAdUnitConfigs(baseAdInfoResp.getUnitConfigs());
        CacheUtils.preloadResources(baseAdInfoResp.getList());
    }

    /**
     * 对缓存中的广告数据进行有效性校验，剔除无效广告
     */
    @Override
    public void validateAdCache(List<BaseAdInfo> adInfoList, CacheQueryCallback cacheQueryCallback) {
        // Reports a validation start, asks the server about the given ads under this client
        // request id, and on success reports success and filters. On failure only a fail event is
        // logged and reported; cacheQueryCallback is not called in that case.
        String adSlotId = getCacheKey();
        AdLogger.info(logTag, "validateQueryAdData adSlotId : " + adSlotId + ", clientReqId : " +
                clientReqId + ", adType: " + this.adType);
        ReportParams reportParams = PrimaryEventFactory.eventOf(clientReqId, "", adType, 0);
        ValidateReport.start(reportParams, adSlotId, 0).report();
        AdValidRequest.requestValidInfo(adInfoList, clientReqId, new AdCallback<AdsValidInfoResp>() {
            @Override
            public void onResult(AdsValidInfoResp result) {
                AdLogger.info(logTag, "validateQueryAdData onResult()...result = " + result);
                ValidateReport.success(reportParams, adSlotId, 0).report();
                // 对缓存中的广告与网络查询中返回的有效但广告进行对比，删除多于的广告
                deleteInvalidAdData(adInfoList, result, cacheQueryCallback);
            }

            @Override
            public void onException(String errorCode, Throwable throwable) {
                AdLogger.error(logTag, "validateQueryAdData onException() errorCode:" + errorCode
                        + ", errorMsg:" + (throwable != null ? throwable.toString() :
                        "unknown error"));
                ValidateReport.fail(reportParams, adSlotId, 0, errorCode,
                        throwable != null ? throwable.toString() : "unknown error").report();
            }
        });
    }

    /**
     * 删除无效的缓存广告数据
     *
     * @param cacheAdInfoList 缓存广告数据
     * @param adsValidInfoResp 广告有效性响应
     */
    private void deleteInvalidAdData(List<BaseAdInfo> cacheAdInfoList, AdsValidInfoResp adsValidInfoResp,
                                     CacheQueryCallback baseAdCacheListener) {
        // Any early return here also skips cacheQueryCallback, so a missing slot, an empty cache
        // list or an empty validity response yields no callback.
        AdLogger.info(logTag, "deleteInvalidAdData()...");
        if (adSlot == null) {
            AdLogger.warn(logTag, "deleteInvalidAdData()...adSlot is null.");
            return;
        }
        if (CollectionUtils.isEmpty(cacheAdInfoList)) {
            AdLogger.warn(logTag, "deleteInvalidAdData()...cacheAdInfoList is empty.");
            return;
        }
        if (adsValidInfoResp == null || CollectionUtils.isEmpty(adsValidInfoResp.getList())) {
            AdLogger.error(logTag, "deleteInvalidAdData()...adsValidInfoResp is null or list is empty");
            return;
        }
        List<AdUnitValidInfo> adUnitValidInfos = adsValidInfoResp.getList();
        // Works per unit in the response: units whose id is not in this slot's id list are
        // skipped.
        for (AdUnitValidInfo adUnitValidInfo : adUnitValidInfos) {
            //判断是否当前的广告位判断是否跟请求的广告位一致
            if (!getSlotIdList().contains(adUnitValidInfo.getAdUnitId())) {
                AdLogger.info(logTag, "deleteInvalidAdData()...adUnitId is different,"
                        + " getSlotIdList = %s adUnitValidInfo.adUnitId = %s", getCacheKey(),
                        adUnitValidInfo.getAdUnitId());
                continue;
            }
            List<AdValidInfo> adValidInfoList = adUnitValidInfo.getAdInfos();
            if (CollectionUtils.isEmpty(adValidInfoList)) {
                AdLogger.warn(logTag, "deleteInvalidAdData()...adValidInfoList is null or empty");
                continue;
            }
            // 按照 adId 作为唯一关联将 cacheAdInfoList adValidInfoList进行一对一匹配
            HashMap<String, AdValidInfo> adValidInfoMap = new HashMap<>(adValidInfoList.size());
            for (AdValidInfo adValidInfo : adValidInfoList) {
                if (adValidInfo == null) {
                    continue;
                }
                adValidInfoMap.put(adValidInfo.getAdId(), adValidInfo);
            }
            List<BaseAdInfo> invalidAdDataList = new ArrayList<>(cacheAdInfoList.size());
            for (BaseAdInfo baseAdInfo : cacheAdInfoList) {
                if (baseAdInfo == null) {
                    continue;
                }
                AdValidInfo adValidInfo = adValidInfoMap.get(baseAdInfo.getAdId());
                // An ad is collected only when the server returned a record for it and marked it
                // invalid; ads with no record are kept. Example: cached A, B, C with records A
                // valid and B invalid gives [B].
                if (adValidInfo == null || adValidInfo.isValid()) {
                    continue;
                }
                // 将缓存中和网络验证里面不一致adId的数据收集起来
                invalidAdDataList.add(baseAdInfo);
            }
            // 剔除不一致的adId数据保存
            AdCacheManager.getInstance().storeAdData(resolveLoadType(), invalidAdDataList, 3);
            if (baseAdCacheListener != null) {
                baseAdCacheListener.onCacheResult(invalidAdDataList);
            }
        }
    }

    /**
     * 获取广告位id列表
     *
     * @return 广告位id列表
     */
    public List<String> getSlotIdList() {
        // Returns the slot's list as the slot gives it, or a new empty list when there is no slot.
        return adSlot != null ? adSlot.getSlotIdList() : new ArrayList<>();
    }

    /**
     * The slot's ids are the ad tags of this load.
     */
    @Override
    public List<String> getAdTags() {
        return getSlotIdList();
    }

    /**
     * 创建网络请求的对象，进行网络请求，并且添加加载结果回调和超时后的回调
     *
     * @param requestAdType 请求类型
     * @param clientLoadCallback   广告加载结果回调
     * @param clientShowCallback 请求超时后的回调 (gets a reply that comes after the slot's timeout)
     */
    @Override
    public void requestAd(int requestAdType, AdCallback<BaseAdInfoResp> clientLoadCallback,
                          AdCallback<BaseAdInfoResp> clientShowCallback) {
        // The slot's timeout applies when a callback for a late reply is given.
        int timeout = clientShowCallback != null && adSlot != null ? (int) adSlot.getTimeOutMillis() : 0;
        AdLogger.info(logTag, "requestAd clientReqId:" + clientReqId);
        // Both callbacks are wrapped even when clientShowCallback is null; the wrapper skips a
        // null delegate but still applies unit configs, caches them in memory and loads templates.
        // The client request id is passed as the request's ad id.
        AdRequest2 adRequest = new AdRequest2.Builder().setAdSlot(adSlot)
                                                    .setReqType(requestAdType)
                                                    .setAdType(adType)
                                                    .setAdId(clientReqId)
                                                    .setLoadCallback(new ResponseCallback(clientLoadCallback, this))
                                                    // 设置超时时间
                                                    .setTimeout(timeout)
                                                    .setShowCallback(new ResponseCallback(clientShowCallback, this)).build();
        // The request manager is chosen by the slot's data type, 0 when there is no slot.
        RequestManager.forType(resolveDataType()).submit(adRequest);
    }

    /**
     * 不设置超时时间和展示回调，进行网络请求
     *
     * @param clientLoadCallback 广告加载结果回调
     */
    @Override
    public void loadAd(AdCallback<BaseAdInfoResp> clientLoadCallback) {
        // Request type 0 and no show callback, so requestAd computes a timeout of 0.
        requestAd(0, clientLoadCallback, null);
    }

    /**
     * 收集广告id
     *
     * @param list 广告信息信息
     * @return 处理后的广告id
     */
    private List<String> collectAdIds(List<BaseAdInfo> list) {
        // Null items are skipped while their ids are kept as returned; a null or empty list gives
        // an empty list.
        List<String> adIds = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (BaseAdInfo info : list) {
                if (info == null) {
                    continue;
                }
                adIds.add(info.getAdId());
            }
        }
        return adIds;
    }

    /**
     * 广告请求回调
     *
     */
    public static class ResponseCallback implements AdCallback {
        /**
         * The raw callback type means any result is cast to BaseAdInfoResp; a null result passes
         * the cast and reaches handleResponse.
         */
        @Override
        public void onResult(Object result) {
            handleResponse((BaseAdInfoResp) result);
        }

        @Override
        public void onException(String errorCode, Throwable throwable) {
            // Errors pass straight to the delegate; no config or template work happens on failure.
            if(callback==null){
                return;
            }
            callback.onException(errorCode, throwable);
        }

        /**
         * Starts an asynchronous template load, with no completion listener, for each non-null ad
         * that has a dynamic template.
         */
        private void cacheDynamicTemplates(BaseAdInfoResp baseAdInfoResp) {
            if (baseAdInfoResp == null || CollectionUtils.isEmpty(baseAdInfoResp.getList())) {
                return;
            }
            // 获取动态模板
            for (BaseAdInfo baseAdInfo : baseAdInfoResp.getList()) {
                if (baseAdInfo == null
                        || baseAdInfo.getDynamicTemplate() == null) {
                    continue;
                }
                DynamicTemplateInfo dynamicTemplateInfo = baseAdInfo.getDynamicTemplate();
                if (dynamicTemplateInfo != null) {
                    TemplateManager.getInstance().loadTemplateAsync(dynamicTemplateInfo, null);
                }
            }
        }

        /**
         * May be null, in which case replies are processed but not forwarded.
         */
        private final AdCallback<BaseAdInfoResp> callback;
        /**
         * Used only to copy unit settings onto the response's ads.
         */
        private final AdLoadPresenter presenter;

        /**
         * 构建广告请求回调的函数
         *
         * @param cb 回调
         * @param presenter 用于广告请求
         */
        public ResponseCallback(AdCallback<BaseAdInfoResp> cb, AdLoadPresenter presenter) {
            this.callback = cb;
            this.presenter = presenter;
        }

        /**
         * 处理广告请求回调
         *
         * @param baseAdInfoResp 广告请求回调
         */
        public void handleResponse(BaseAdInfoResp baseAdInfoResp) {
            // Unit settings are copied onto the ads first, so the delegate receives ads already
            // carrying cache remove point and impression count.
            presenter.applyUnitConfigs(baseAdInfoResp);
            // 保存广告单元配置
            UnitConfigManager.getInstance().saveAdUnitConfigToMemory(baseAdInfoResp);
            cacheDynamicTemplates(baseAdInfoResp);
            if (callback != null) {
                callback.onResult(baseAdInfoResp);
            }
        }
    }

    /**
     * 保存广告
     *
     * @param baseAdInfoResp 需要处理的广告
     */
    private void saveAdData(BaseAdInfoResp baseAdInfoResp) {
        AdLogger.info(logTag, "save cache.");
        // A null or empty response is reported as an error with an empty slot id, and nothing is
        // stored.
        if (baseAdInfoResp == null || CollectionUtils.isEmpty(baseAdInfoResp.getList())) {
            ReportParams adInfoEvent = PrimaryEventFactory.emptyEvent();
            new ErrorReport("", adInfoEvent,
                    30045, "db saveAdData, but baseAdInfo is null or list ls isEmpty.")
                    .report();
            AdLogger.info(logTag, "save cache fail but ad info is null.");
            return;
        }
        List<BaseAdInfo> list = baseAdInfoResp.getList();
        AdLogger.info(logTag, "saveAdData list size = " + list.size());
        // Stores the list under the client request id, with the request and response ids taken
        // from the response and the slot's load type.
        AdCacheManager.getInstance().saveAdData(list, clientReqId, AdUtils.getRequestId(baseAdInfoResp),
                AdUtils.getResponseId(baseAdInfoResp), resolveLoadType());
    }

    /**
     * 处理广告单元信息
     *
     * @param baseAdInfoResp 广告信息
     */
    private void applyUnitConfigs(BaseAdInfoResp baseAdInfoResp) {
        if (baseAdInfoResp == null || !CollectionUtils.isNotEmpty(baseAdInfoResp.getList())) {
            return;
        }
        // Configs are matched by unit id; an ad whose unit has no config keeps its values.
        // Example: configs for U1 only and ads from U1 and U2 means only the U1 ad gets the cache
        // remove point and impression count.
        HashMap<String, AdUnitConfig> configMap = buildUnitConfigMap(baseAdInfoResp);
        if (configMap.isEmpty()) {
            return;
        }
        for (BaseAdInfo adInfo : baseAdInfoResp.getList()) {
            if (adInfo == null) {
                continue;
            }
            AdUnitConfig adUnitConfig = configMap.get(adInfo.getAdUnitId());
            if (adUnitConfig == null) {
                continue;
            }
            adInfo.setCacheRemovePoint(adUnitConfig.getCacheRemovePoint());
            adInfo.setAdImpressionCount(adUnitConfig.getAdImpressionCount());
        }
    }

    /**
     * 构建广告单元信息
     *
     * @param baseAdInfoResp 广告信息
     * @return 广告单元信息
     */
    private HashMap<String, AdUnitConfig> buildUnitConfigMap(BaseAdInfoResp baseAdInfoResp) {
        // Always returns a non-null map; configs with a null unit id are dropped and a later
        // config for the same id replaces an earlier one.
        if (baseAdInfoResp == null) {
            // 创建空的map
            return new HashMap<String, AdUnitConfig>();
        }
        if (CollectionUtils.isEmpty(baseAdInfoResp.getUnitConfigs())) {
            return new HashMap<String, AdUnitConfig>();
        }
        HashMap<String, AdUnitConfig> map = new HashMap<>();
        for (AdUnitConfig config : baseAdInfoResp.getUnitConfigs()) {
            if (config == null || config.getUnitId() == null) {
                continue;
            }
            map.put(config.getUnitId(), config);
        }
        return map;
    }

    /**
     * 处理广告信息
     * @param baseAdInfoList 广告信息列表
     * @return 广告信息
     */
    @Override
    public BaseAdInfoResp buildResponse(List<BaseAdInfo> baseAdInfoList) {
        // Wraps cached ads as a response marked as cached, stamped with the current time and the
        // first ad's request id, plus the stored unit configs for those ads. Returns null for an
        // empty list or a null first item, and CachePriorityLoader passes that null to its
        // caller's onResult.
        if (CollectionUtils.isEmpty(baseAdInfoList)) {
            AdLogger.info(logTag, "getBaseAdInfoResp baseAdInfoList is empty");
            return null;
        }
        BaseAdInfo firstAdInfo = CollectionUtils.getFirstItem(baseAdInfoList);
        if (firstAdInfo == null) {
            AdLogger.info(logTag, "getBaseAdInfoResp baseAdInfoList get(0) is null");
            return null;
        }
        BaseAdInfoResp baseAdInfoResp = new BaseAdInfoResp();
        baseAdInfoResp.setRequestId(firstAdInfo.getAdRequestId());
        baseAdInfoResp.setResponseTimeMillis(System.currentTimeMillis());
        baseAdInfoResp.setCachedData(true);
        baseAdInfoResp.setList(baseAdInfoList);
        baseAdInfoResp.setUnitConfigs(
                UnitConfigManager.getInstance().getAdUnitConfigs(baseAdInfoList));
        return baseAdInfoResp;
    }

    /**
     * 获取广告位的key
     *
     * @return ID
     */
    @Override
    public String getCacheKey() {
        // The report slot id is the key used for error reports, track requests and
        // CachePriorityLoader's in-flight map; an empty string without a slot.
        return adSlot != null ? adSlot.getReportAdSlotId() : "";
    }

    /**
     * 获取数据类型
     *
     * @return 数据类型
     */
    private int resolveDataType() {
        // Selects the request manager in requestAd and is reported on track requests; 0 without a
        // slot.
        return adSlot != null ? adSlot.getDataType() : 0;
    }

    /**
     * 获取加载类型
     *
     * @return 加载类型
     */

    private int resolveLoadType() {
        // -1 without a slot; used for cache queries, cache writes and track requests.
        return adSlot != null ? adSlot.getLoadType() : -1;
    }

    /**
     * 获取广告信息
     *
     * @return 广告信息
     */
    @Override
    public AdSlot getAdSlot() {
        return adSlot;
    }

}
