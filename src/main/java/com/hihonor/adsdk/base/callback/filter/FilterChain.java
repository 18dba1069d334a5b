/*
 * Runs ads through an ordered list of AdFilter instances. The first filter that returns a non-null
 * FilterResult decides the rejection, and later filters are skipped. filter and filterBean both
 * prune a list in place through filterInfos. filterBean also reports each rejection and records it
 * in the bean, while filter only passes rejections to the caller's callback. filterInfo checks a
 * single ad without removing anything.
 */
package com.hihonor.adsdk.base.callback.filter;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.exposure.track.request.TrackErrorRequest;
import com.hihonor.adsdk.base.report.hianalytics.event.BaseReport;
import com.hihonor.adsdk.base.report.hianalytics.event.FilterEventReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.IpAddressFormatter;
import com.hihonor.adsdk.common.util.ListenerCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FilterChain {
    private static final String LOG_TAG = "AdFilteringLog";

    /**
     * Filters run in the order they were added; an instance added twice runs twice.
     */
    private final List<AdFilter> filters = new ArrayList<>();

    /**
     * The list is changed through its iterator, so it must be mutable. For example, the input [A,
     * null, B], where B fails the second filter, ends as [A], and the callback hears only about B.
     */
    private void filterInfos(List<BaseAdInfo> infos, FilterCallback callback) {
        if (IpAddressFormatter.isEmpty(infos)) {
            AdLogger.warn(LOG_TAG, "FilterChain filter, infos is isEmpty");
            return;
        }
        AdLogger.info(LOG_TAG, "【Check filter】FilterChain filter start. data size "
            + IpAddressFormatter.getSize(infos));
        Iterator<BaseAdInfo> iterator = infos.iterator();
        while (iterator.hasNext()) {
            BaseAdInfo info = iterator.next();
            // Null entries are dropped without a callback or an error log line.
            if (info == null) {
                AdLogger.warn(LOG_TAG, "FilterChain filter, BaseAdInfo is null");
                iterator.remove();
                continue;
            }
            for (AdFilter filter : filters) {
                FilterResult filterResult = filter.filter(info);
                if (filterResult != null) {
                    iterator.remove();
                    if (callback != null) {
                        callback.onFiltered(info, filterResult);
                    }
                    logError(info, filterResult);
                    // Stopping at the first rejecting filter gives each removed ad exactly one
                    // callback and one log line.
                    break;
                }
            }
        }
        AdLogger.info(LOG_TAG, "【Check filter】FilterChain filter.. end. data size "
            + IpAddressFormatter.getSize(infos));
    }

    public void addFilter(AdFilter filter) {
        if (filter == null) {
            AdLogger.warn(LOG_TAG, "FilterChain addFilter filter is null");
            return;
        }
        filters.add(filter);
    }

    public void filter(List<BaseAdInfo> infos, FilterCallback callback) {
        filterInfos(infos, callback);
    }

    public void filterBean(ResFilterBean resFilterBean) {
        if (resFilterBean == null) {
            AdLogger.warn(LOG_TAG, "FilterChain filter, filterBean is null");
            return;
        }
        // For each removed non-null ad, this callback reports the rejection and adds one FilterAd
        // to the bean. The FilterAd holds the error code, ad id, package and promotion purpose.
        filterInfos(resFilterBean.getSourceData(), new FilterCallback() {
            @Override
            public void onFiltered(@NonNull BaseAdInfo info, @NonNull FilterResult result) {
                report(info, result);

                int errorCode = result.getErrorCode();
                String adId = info.getAdId();
                String pkg = info.getAppPackage();
                int adPurposeId = info.getPromotionPurpose();
                FilterAd filterAd = new FilterAd(errorCode, adId, pkg, adPurposeId);
                resFilterBean.addResultsData(filterAd);
            }
        });
    }

    public void filterInfo(BaseAdInfo info, ListenerCallback<FilterResult> consumer) {
        if (info == null) {
            AdLogger.warn(LOG_TAG, "FilterChain filter, BaseAdInfo is null");
            return;
        }
        if (consumer == null) {
            AdLogger.warn(LOG_TAG, "FilterChain filter, consumer is null");
            return;
        }
        // The ad is not removed from anything here. The consumer gets the first rejection before
        // it is reported and logged, and gets no call if every filter passes.
        for (AdFilter filter : filters) {
            FilterResult filterResult = filter.filter(info);
            if (filterResult != null) {
                consumer.onCallback(filterResult);
                report(info, filterResult);
                logError(info, filterResult);
                break;
            }
        }
    }

    private void logError(@NonNull BaseAdInfo ad, @NonNull FilterResult result) {
        AdLogger.info(LOG_TAG, "ErrorCode:" + result.getErrorCode() +
            ", ErrorMsg:" + result.getErrorMsg() +
            ", AdType:" + ad.getAdType() +
            ", PromotionPurpose:" + ad.getPromotionPurpose() +
            ", InstallPkgType:" + ad.getInstallPkgType() +
            ", PackageName:" + ad.getAppPackage() +
            ", PackageType:" + ad.getPkgType() +
            ", AdId:" + ad.getAdId() +
            ", AdRequestId:" + ad.getAdRequestId());
    }

    /**
     * Sends a tracking error request to the ad's tracking URLs, then builds the analytics filter
     * event from the ad's info params. applyExtras must run before report so that extras such as
     * the expected ad type go out with the event.
     */
    private void report(@NonNull BaseAdInfo ad, @NonNull FilterResult result) {
        TrackErrorRequest exposureDisable = new TrackErrorRequest(result.getErrorCode(), result.getErrorMsg());
        exposureDisable.send(ad.getAdId(), ad.getAdUnitId(), ad.getAdRequestId(), AdUtils.getTrackingUrls(ad));
        ReportParams params = PrimaryEventFactory.adInfoEvent(ad);
        BaseReport biReport = new FilterEventReport(result.getErrorCode(), result.getErrorMsg(), ad.getAdUnitId(), params);
        result.applyExtras(biReport);
        biReport.report();
    }
}
