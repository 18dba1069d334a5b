/*
 * Runs ads through an ordered list of AdFilter checks, where the first filter to return a non-null
 * FilterResult decides the rejection and later filters are skipped. filter and filterBean remove
 * rejected and null entries from the given list in place. filterBean also reports each rejection
 * and records it as a FilterAd on the bean. filterInfo checks a single ad and hands any result to
 * a callback without removing anything. Filters must be registered with addFilter first; with none
 * registered, every non-null ad passes.
 */
package com.hihonor.adsdk.oversea.base.callback.filter;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.AdShowFailReport;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.base.report.track.bean.LoadTrackBean;
import com.hihonor.adsdk.oversea.base.utils.BaseAdInfoUtils;
import com.hihonor.adsdk.oversea.common.log.HonorLogger;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;
import com.hihonor.adsdk.oversea.common.utils.ValueCallback2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The type Filter chain.
 *
 */
public final class FilterChain {

    /**
     * 过滤过程的日志TAG
     */
    private static final String LOG_TAG = "AdFilteringLog";

    /**
     * Evaluation follows insertion order, so an ad failing several filters gets the error code of
     * the one added first.
     */
    private final List<AdFilter> filters = new ArrayList<>();

    /**
     * Mutates the caller's list, so it must support Iterator.remove; an unmodifiable list would
     * throw on the first rejection. Empty input only logs and returns without calling the
     * listener.
     */
    private void filterInfos(List<BaseAdInfo> baseAdInfos, FilterResultListener listener) {
        if (CollectionUtils.isEmpty(baseAdInfos)) {
            Logger2.e(LOG_TAG, "FilterChain filter, infos is isEmpty");
            return;
        }

        Logger2.i(LOG_TAG, "【Check filter】" + "FilterChain filter start. data size " + CollectionUtils.size(baseAdInfos));

        // An explicit iterator is needed because removing inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<BaseAdInfo> iterator = baseAdInfos.iterator();
        while (iterator.hasNext()) {
            BaseAdInfo baseAdInfo = iterator.next();
            // Null entries are dropped without notifying the listener, since there is no ad to
            // report.
            if (baseAdInfo == null) {
                HonorLogger.error(LOG_TAG, "FilterChain filter, BaseAdInfo is null");
                iterator.remove();
                continue;
            }
            for (AdFilter adFilter : this.filters) {
                FilterResult filterResult = adFilter.filter(baseAdInfo);
                if (filterResult != null) {
                    // The ad is removed before the listener runs, so the listener sees it already
                    // gone from the list.
                    iterator.remove();
                    if (listener != null) {
                        listener.onFilterResult(baseAdInfo, filterResult);
                    }
                    logFilterResult(baseAdInfo, filterResult);
                    // Stopping at the first hit is required: a second iterator.remove for the same
                    // element would throw IllegalStateException.
                    break;
                }

            }
        }
        // Logs the remaining size; for example, 5 ads in, 1 null and 2 rejected leaves 2.
        HonorLogger.info(LOG_TAG, "【Check filter】" + "FilterChain filter.. end. data size " + CollectionUtils.size(baseAdInfos));
    }

    /**
     * Add filter.
     *
     * @param filter the filter
     */
    public void addFilter(AdFilter filter) {
        // Null filters are refused here so the filter loops never dereference one.
        if (filter == null) {
            Logger2.e(LOG_TAG, "FilterChain addFilter filter is null");
            return;
        }
        this.filters.add(filter);
    }

    /**
     * Filter.
     *
     * @param baseAdInfos the base ad infos
     */
    public void filter(List<BaseAdInfo> baseAdInfos, FilterResultListener listener) {
        filterInfos(baseAdInfos, listener);
    }

    /**
     * Unlike filter, every rejection here is sent to tracking and analytics and collected on the
     * bean as a FilterAd carrying the error code, ad id, package and promotion purpose. A null
     * bean is logged and ignored.
     */
    public void filterBean(ResFilterBean filterBean) {
        if (filterBean == null) {
            Logger2.e(LOG_TAG, "FilterChain filter, filterBean is null");
            return;
        }
        filterInfos(filterBean.getSourceData(), new FilterResultListener() {
            @Override
            public void onFilterResult(@NonNull BaseAdInfo baseAdInfo, @NonNull FilterResult filterResult) {
                reportFilterResult(baseAdInfo, filterResult);
                int code = filterResult.getErrorCode();
                String adId = baseAdInfo.getAdId();
                String pkg = baseAdInfo.getAppPackage();
                int promotionPurpose = baseAdInfo.getPromotionPurpose();

                FilterAd filterAd = new FilterAd(code, adId, pkg, promotionPurpose);

                filterBean.addResultsData(filterAd);
            }
        });
    }

    /**
     * Filter info.
     *
     * @param baseAdInfo the base ad info
     * @param consumer   the consumer
     */
    public void filterInfo(BaseAdInfo baseAdInfo, ValueCallback2<FilterResult> consumer) {
        // Nothing is removed here; on rejection the consumer is called once, and when every filter
        // passes it is not called at all.
        if (baseAdInfo == null) {
            Logger2.e(LOG_TAG, "FilterChain filter, BaseAdInfo is null");
            return;
        }

        if (consumer == null) {
            Logger2.e(LOG_TAG, "FilterChain filter, consumer is null");
            return;
        }

        for (AdFilter adFilter : this.filters) {
            FilterResult filterResult = adFilter.filter(baseAdInfo);
            if (filterResult != null) {
                consumer.onValue(filterResult);
                // The consumer receives the result before reporting and logging happen.
                reportFilterResult(baseAdInfo, filterResult);
                logFilterResult(baseAdInfo, filterResult);
                break;
            }
        }
    }

    /**
     * 广告过滤的详细结果打印到日志中，用于定位广告问题
     */
    private void logFilterResult(@NonNull BaseAdInfo baseAdInfo, @NonNull FilterResult filterResult) {
        Logger2.i(LOG_TAG,
                "ErrorCode:" + filterResult.getErrorCode()
                        + ", ErrorMsg:" + filterResult.getErrorMsg()
                        + ", AdType:" + baseAdInfo.getAdType()
                        + ", PromotionPurpose:" + baseAdInfo.getPromotionPurpose()
                        + ", InstallPkgType:" + baseAdInfo.getInstallPkgType()
                        + ", PackageName:" + baseAdInfo.getAppPackage()
                        + ", PackageType:" + baseAdInfo.getPkgType()
                        + ", AdId:" + baseAdInfo.getAdId()
                        + ", AdRequestId:" + baseAdInfo.getAdRequestId());

    }

    /**
     * Reports each rejection twice: as a load-tracking event sent with the ad's common monitor
     * URLs, and as a show-fail analytics event.
     */
    private void reportFilterResult(@NonNull BaseAdInfo baseAdInfo, @NonNull FilterResult filterResult) {

        int errorCode = filterResult.getErrorCode();
        String errorMsg = filterResult.getErrorMsg();

        String adId = baseAdInfo.getAdId();
        String slotId = baseAdInfo.getAdUnitId();
        String requestId = baseAdInfo.getAdRequestId();
        List<String> monitorUrl = BaseAdInfoUtils.getCommonUrls(baseAdInfo);
        LoadTrackBean trackBean = new LoadTrackBean(errorCode, errorMsg);
        trackBean.report(adId, slotId, requestId, monitorUrl);

        ReportEvent adInfo = MainEventFactory.fromAdInfo(baseAdInfo);
        AdShowFailReport showFailReport = new AdShowFailReport(errorCode, errorMsg, slotId, adInfo);
        // Extras must be copied before sendEventWithChannel, so that values such as media_ad_type
        // from AdTypeMismatchFilter reach the event.
        filterResult.reportExtras(showFailReport);
        showFailReport.sendEventWithChannel();
    }
}
