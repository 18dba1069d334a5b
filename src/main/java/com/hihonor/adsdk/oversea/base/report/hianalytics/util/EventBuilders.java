/*
 * Turns the SDK's ad, download, install, reward, start-app, report and aggregate beans into
 * ReportEvent objects by copying bean fields onto a ReportEvent.EventBuilder and then calling
 * build(). createBuilder sets the channel, and each build method fills the other slots from one
 * kind of input. The factories in this package each supply a builder tagged with their own channel
 * and pass it to one of these methods. Every bean-based method checks for null, despite the
 * @NonNull marker. On null it builds the event with only what the builder already carried.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.util;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.api.BaseExpressAd;
import com.hihonor.adsdk.oversea.base.bean.AdInfo2;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.bean.EventAdImpl;
import com.hihonor.adsdk.oversea.base.bean.InstallNotifyBean;
import com.hihonor.adsdk.oversea.base.bean.RewardBean;
import com.hihonor.adsdk.oversea.base.download.AdDownloadInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.ReportInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggReportAdBean;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.startapp.StartAppBean;

/**
 * Package-private base whose static helpers are reached through the factory subclasses. It holds
 * no state, so each call works only on the builder and bean it is given.
 */
class EventBuilders {
    /**
     * The source string becomes the event's channel, which tells the factories' events apart:
     * MainEventFactory passes "0" and SecondaryEventFactory passes "1".
     */
    static ReportEvent.EventBuilder createBuilder(String source) {
        return new ReportEvent.EventBuilder().setChannel(source);
    }

    /**
     * Fills the four basic slots, with est1 going into the device-id slot. A caller can set other
     * fields on the builder first, as fromAdTrack does with the service name.
     */
    static ReportEvent buildEvent(ReportEvent.EventBuilder builder, String pkg, String est1,
        int eventType, int dataType) {
        return builder.setPackageName(pkg)
            .setDeviceId(est1)
            .setEventType(Integer.valueOf(eventType))
            .setDataType(Integer.valueOf(dataType))
            .build();
    }

    /**
     * Same as buildEvent plus two text fields, with the names crossed: the extra argument goes to
     * the payload slot and the payload argument goes to the secondary-info slot.
     */
    static ReportEvent buildEventWithExtra(ReportEvent.EventBuilder builder, String pkg, String est1,
        int eventType, int dataType, String extra, String payload) {
        return builder.setPackageName(pkg)
            .setDeviceId(est1)
            .setEventType(Integer.valueOf(eventType))
            .setDataType(Integer.valueOf(dataType))
            .setPayload(extra)
            .setSecondaryInfo(payload)
            .build();
    }

    static ReportEvent buildRewardEvent(ReportEvent.EventBuilder builder, @NonNull RewardBean bean) {
        // A null bean yields an event holding only what the builder already had; for a builder
        // from createBuilder, that is just the channel. The same null path repeats in every bean
        // method below.
        if (bean == null) {
            return builder.build();
        }
        // Ad type goes to the event-type slot, request id to device id, ad id to service name,
        // channel info to trace id, data source to duration and A/B test id to extra. The ad-bean
        // methods below reuse this slot layout.
        return builder.setEventType(Integer.valueOf(bean.getAdType()))
            .setDeviceId(bean.getAdRequestId())
            .setServiceName(bean.getAdId())
            .setDataType(Integer.valueOf(bean.getDataType()))
            .setAppPackage(bean.getAppPackage())
            .setTraceId(bean.getChannelInfo())
            .setAppVersion(bean.getAppVersion())
            .setCached(bean.getAutoOpen())
            .setDnComponentStyle(Integer.valueOf(bean.getDnComponentStyle()))
            .setDuration(Integer.valueOf(bean.getDataSource()))
            .setExtra(bean.getAbTestId())
            .build();
    }

    static ReportEvent buildInstallNotifyEvent(ReportEvent.EventBuilder builder, @NonNull InstallNotifyBean bean) {
        if (bean == null) {
            return builder.build();
        }
        // Follows the reward layout and adds package type in the pkg-type slot and promotion
        // purpose in the status-code slot. Auto-open is wrapped with Boolean.valueOf.
        return builder.setEventType(Integer.valueOf(bean.getAdType()))
            .setDeviceId(bean.getRequestId())
            .setServiceName(bean.getAdId())
            .setPkgType(Integer.valueOf(bean.getPkgType()))
            .setStatusCode(Integer.valueOf(bean.getPromotionPurpose()))
            .setCached(Boolean.valueOf(bean.isAutoOpen()))
            .setDataType(Integer.valueOf(bean.getDataType()))
            .setAppPackage(bean.getAppPackage())
            .setAppVersion(bean.getAppVersion())
            .setTraceId(bean.getChannelInfo())
            .setDnComponentStyle(Integer.valueOf(bean.getDnComponentStyle()))
            .setDuration(Integer.valueOf(bean.getDataSource()))
            .setExtra(bean.getAbTestId())
            .build();
    }

    static ReportEvent buildStartAppEvent(ReportEvent.EventBuilder builder, @NonNull StartAppBean startAppBean) {
        if (startAppBean == null) {
            return builder.build();
        }
        // Same layout as the install event, except that no trace id is set and the uninstall
        // filter is added.
        return builder.setEventType(Integer.valueOf(startAppBean.getAdType()))
            .setDeviceId(startAppBean.getAdRequestId())
            .setServiceName(startAppBean.getAdId())
            .setPkgType(Integer.valueOf(startAppBean.getPkgType()))
            .setStatusCode(Integer.valueOf(startAppBean.getPromotionPurpose()))
            .setCached(startAppBean.getAutoOpen())
            .setDataType(Integer.valueOf(startAppBean.getDataType()))
            .setAppPackage(startAppBean.getAppPackage())
            .setAppVersion(startAppBean.getAppVersion())
            .setDnComponentStyle(Integer.valueOf(startAppBean.getDnComponentStyle()))
            .setUnInstallFilter(startAppBean.getUnInstallFilter())
            .setExtra(startAppBean.getAbTestId())
            .setDuration(Integer.valueOf(startAppBean.getDataSource()))
            .build();
    }

    static ReportEvent buildDownloadEvent(ReportEvent.EventBuilder builder, @NonNull AdDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return builder.build();
        }
        // Differs from the other ad beans in three ways: the extra slot takes the button download
        // mode instead of an A/B test id, the status code comes from the download's own status
        // code, and the debug flag is copied from the download info.
        return builder.setEventType(Integer.valueOf(downloadInfo.getAdType()))
            .setDeviceId(downloadInfo.getRequestId())
            .setServiceName(downloadInfo.getAdId())
            .setPkgType(Integer.valueOf(downloadInfo.getPkgType()))
            .setDataType(Integer.valueOf(downloadInfo.getDataType()))
            .setAppPackage(downloadInfo.getAppPackage())
            .setAppVersion(downloadInfo.getAppVersion())
            .setCached(Boolean.valueOf(downloadInfo.isAutoOpen()))
            .setTraceId(downloadInfo.getChannelInfo())
            .setDnComponentStyle(Integer.valueOf(downloadInfo.getDnComponentStyle()))
            .setUnInstallFilter(downloadInfo.getUnInstallFilter())
            .setExtra(downloadInfo.getButtonDownloadMode())
            .setStatusCode(Integer.valueOf(downloadInfo.getStatusCode()))
            .setDebugMode(downloadInfo.isDebugMode())
            .setDuration(Integer.valueOf(downloadInfo.getDataSource()))
            .build();
    }

    static ReportEvent buildAdStateEvent(ReportEvent.EventBuilder builder, @NonNull AdInfo2 adInfo, String requestId) {
        if (adInfo == null) {
            return builder.build();
        }
        // Only four slots are filled. The width read from adInfo goes into the event-type slot,
        // the app package into package name, the caller's requestId into device id, and the data
        // type into its own slot.
        return builder.setEventType(Integer.valueOf(adInfo.getWidth()))
            .setPackageName(adInfo.getAppPackage())
            .setDeviceId(requestId)
            .setDataType(Integer.valueOf(adInfo.getDataType()))
            .build();
    }

    static ReportEvent buildDetailReportEvent(ReportEvent.EventBuilder builder, @NonNull ReportInfo reportInfo) {
        if (reportInfo == null) {
            return builder.build();
        }
        // Report metadata goes into the same slots used for ad data, so slot names do not describe
        // the contents here. For example, the package name goes to device id, the SDK version to
        // package name, the request id to payload and the event name to app version. The error
        // code is turned into text with String.valueOf before it is stored.
        return builder.setEventType(Integer.valueOf(reportInfo.getClickType()))
            .setDeviceId(reportInfo.getPackageName())
            .setServiceName(reportInfo.getCacheKey())
            .setPackageName(reportInfo.getSdkVersion())
            .setPkgType(Integer.valueOf(reportInfo.getPageSize()))
            .setStatusCode(Integer.valueOf(reportInfo.getRetryCount()))
            .setSessionId(reportInfo.getDeviceModel())
            .setPayload(reportInfo.getRequestId())
            .setSecondaryInfo(String.valueOf(reportInfo.getErrorCode()))
            .setAppPackage(reportInfo.getCallEnd())
            .setAppVersion(reportInfo.getEventName())
            .setTraceId(reportInfo.getReportTag())
            .setDnComponentStyle(Integer.valueOf(reportInfo.getSequence()))
            .setUnInstallFilter(reportInfo.getUserId())
            .build();
    }

    static ReportEvent buildAdEvent(ReportEvent.EventBuilder builder, @NonNull BaseAd ad) {
        if (ad == null) {
            return builder.build();
        }
        // The debug flag is set from isCachedData() only when the ad is a BaseExpressAd; for every
        // other BaseAd it is false.
        return builder.setEventType(Integer.valueOf(ad.getAdType()))
            .setDeviceId(ad.getRequestId())
            .setServiceName(ad.getAdId())
            .setPkgType(Integer.valueOf(ad.getPkgType()))
            .setStatusCode(Integer.valueOf(ad.getPromotionPurpose()))
            .setDataType(Integer.valueOf(ad.getDataType()))
            .setCached(Boolean.valueOf(ad.isAutoOpen()))
            .setAppPackage(ad.getAppPackage())
            .setAppVersion(ad.getAppVersion())
            .setTraceId(ad.getChannelInfo())
            .setDnComponentStyle(Integer.valueOf(ad.getDnComponentStyle()))
            .setUnInstallFilter(ad.getUnInstallFilter())
            .setExtra(ad.getAbTestId())
            .setDuration(Integer.valueOf(ad.getDataSource()))
            .setDebugMode(ad instanceof BaseExpressAd ? ((BaseExpressAd) ad).isCachedData() : false)
            .build();
    }

    static ReportEvent buildAdInfoEvent(ReportEvent.EventBuilder builder, @NonNull BaseAdInfo adInfo) {
        if (adInfo == null) {
            return builder.build();
        }
        // Same layout as buildAdEvent but without the debug flag. The uninstall filter is passed
        // through String.valueOf before it is stored.
        return builder.setEventType(Integer.valueOf(adInfo.getAdType()))
            .setDeviceId(adInfo.getAdRequestId())
            .setServiceName(adInfo.getAdId())
            .setPkgType(Integer.valueOf(adInfo.getPkgType()))
            .setStatusCode(Integer.valueOf(adInfo.getPromotionPurpose()))
            .setCached(Boolean.valueOf(adInfo.isAutoOpen()))
            .setDataType(Integer.valueOf(adInfo.getDataType()))
            .setAppPackage(adInfo.getAppPackage())
            .setAppVersion(adInfo.getAppVersion())
            .setTraceId(adInfo.getChannelInfo())
            .setDnComponentStyle(Integer.valueOf(adInfo.getDnComponentStyle()))
            .setUnInstallFilter(String.valueOf(adInfo.getUninstalleFilter()))
            .setExtra(adInfo.getAbTestId())
            .setDuration(Integer.valueOf(adInfo.getDataSource()))
            .build();
    }

    static ReportEvent buildAdImplEvent(ReportEvent.EventBuilder builder, @NonNull EventAdImpl eventAdImpl) {
        if (eventAdImpl == null) {
            return builder.build();
        }
        // Same slots and sources as buildAdInfoEvent, except that the uninstall filter is stored
        // as returned.
        return builder.setEventType(Integer.valueOf(eventAdImpl.getAdType()))
            .setDeviceId(eventAdImpl.getRequestId())
            .setServiceName(eventAdImpl.getAdId())
            .setPkgType(Integer.valueOf(eventAdImpl.getPkgType()))
            .setStatusCode(Integer.valueOf(eventAdImpl.getPromotionPurpose()))
            .setCached(Boolean.valueOf(eventAdImpl.isAutoOpen()))
            .setDataType(Integer.valueOf(eventAdImpl.getDataType()))
            .setAppPackage(eventAdImpl.getAppPackage())
            .setAppVersion(eventAdImpl.getAppVersion())
            .setTraceId(eventAdImpl.getChannelInfo())
            .setDnComponentStyle(Integer.valueOf(eventAdImpl.getDnComponentStyle()))
            .setUnInstallFilter(eventAdImpl.getUnInstallFilter())
            .setExtra(eventAdImpl.getAbTestId())
            .setDuration(Integer.valueOf(eventAdImpl.getDataSource()))
            .build();
    }

    static ReportEvent buildAggReportEvent(ReportEvent.EventBuilder builder, @NonNull AggReportAdBean aggReportAdBean) {
        if (aggReportAdBean == null) {
            return builder.build();
        }
        // Aggregate beans fill a different set of slots: media request id into package name,
        // third-platform id into payload, brand type into secondary info and SDK channel into
        // trace id. No data type is set.
        return builder.setEventType(Integer.valueOf(aggReportAdBean.getAdType()))
            .setDeviceId(aggReportAdBean.getAdRequestId())
            .setServiceName(aggReportAdBean.getAdId())
            .setPackageName(aggReportAdBean.getMediaRequestId())
            .setPayload(aggReportAdBean.getThirdPlatformId())
            .setSecondaryInfo(aggReportAdBean.getBrandType())
            .setTraceId(aggReportAdBean.getSdkChannel())
            .build();
    }
}
