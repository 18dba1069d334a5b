/*
 * Copies fields from ad and event beans into a ReportParams.Builder and builds the result, giving
 * the status-specific factories one shared mapping per source type. Callers create the builder
 * with createBuilder, which fixes the status, then pass it to one buildEvent or fillFrom method.
 * None of these methods touch the status, and each ends by calling build. The builder belongs to
 * the call: it is filled in place and not kept. The class is package-private, so only code in this
 * package can call or extend it.
 */
package com.hihonor.adsdk.base.report.hianalytics.factory;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.EventAdImpl;
import com.hihonor.adsdk.base.bean.InstallNotifyBean;
import com.hihonor.adsdk.base.bean.ReportAdInfo;
import com.hihonor.adsdk.base.bean.RewardBean;
import com.hihonor.adsdk.base.deeplink.StartAppBean;
import com.hihonor.adsdk.base.download.AdDownloadInfo;
import com.hihonor.adsdk.base.report.hianalytics.event.ErrorInfo2;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

/**
 * Builder-based helper for assembling {@link ReportParams} from different sources.
 */
class ReportEventFactory {
    /**
     * Status is the only field set here; the two factories pass "0" and "1".
     */
    static ReportParams.Builder createBuilder(String status) {
        return new ReportParams.Builder().setStatus(status);
    }

    /**
     * Sets the four basic fields and builds. Fields not named here keep whatever value the builder
     * gives them by default.
     */
    static ReportParams buildEvent(ReportParams.Builder builder, String eventName,
        String requestId, int eventId, int dataType) {
        return builder.setEventName(eventName)
                .setAdRequestId(requestId)
                .setEventId(eventId)
                .setDataType(dataType)
                .build();
    }

    /**
     * Identical to buildEvent plus extra data and page type; keep the two in step if a basic field
     * is added.
     */
    static ReportParams buildEventWithExtras(ReportParams.Builder builder, String eventName,
        String requestId, int eventId, int dataType, String extraData, String pageType) {
        return builder.setEventName(eventName)
                .setAdRequestId(requestId)
                .setEventId(eventId)
                .setDataType(dataType)
                .setExtraData(extraData)
                .setPageType(pageType)
                .build();
    }

    /**
     * No subtype is set for rewards. Several values land in slots whose names differ from the
     * source: channel info becomes the trace id, auto-open becomes debug, data source becomes
     * priority and the A/B test id becomes content. Ad type fills the event id and ad id fills the
     * request id, as in every fill method here.
     */
    static ReportParams fillFromReward(ReportParams.Builder builder, @NonNull RewardBean bean) {
        // A null source returns the builder as the caller prepared it, so only the status is
        // present. Every fill method below follows this rule.
        if (bean == null) {
            return builder.build();
        }
        return builder.setEventId(bean.getAdType())
                .setAdRequestId(bean.getAdRequestId())
                .setRequestId(bean.getAdId())
                .setDataType(bean.getDataType())
                .setAppPackage(bean.getAppPackage())
                .setTraceId(bean.getChannelInfo())
                .setAppVersion(bean.getAppVersion())
                .setDebug(bean.getAutoOpen())
                .setDnComponentStyle(bean.getDnComponentStyle())
                .setPriority(bean.getDataSource())
                .setContent(bean.getAbTestId())
                .build();
    }

    /**
     * The subtype is stored as text via String.valueOf, so a subtype of 2 becomes "2". The
     * promotion purpose goes into the net-type slot, and the other fields follow the same slots as
     * the reward mapping.
     */
    static ReportParams fillFromInstallNotify(ReportParams.Builder builder,
        @NonNull InstallNotifyBean bean) {
        if (bean == null) {
            return builder.build();
        }
        return builder.setEventId(bean.getAdType())
                .setSubType(String.valueOf(bean.getAdSubType()))
                .setAdRequestId(bean.getRequestId())
                .setRequestId(bean.getAdId())
                .setPkgType(bean.getPkgType())
                .setNetType(bean.getPromotionPurpose())
                .setDebug(bean.isAutoOpen())
                .setDataType(bean.getDataType())
                .setAppPackage(bean.getAppPackage())
                .setAppVersion(bean.getAppVersion())
                .setTraceId(bean.getChannelInfo())
                .setDnComponentStyle(bean.getDnComponentStyle())
                .setPriority(bean.getDataSource())
                .setContent(bean.getAbTestId())
                .build();
    }

    /**
     * Uses the same slots as install notify, plus the uninstall filter in the extra slot. Channel
     * info is not copied for start-app items, so no trace id is set.
     */
    static ReportParams fillFromItem(ReportParams.Builder builder, @NonNull StartAppBean item) {
        if (item == null) {
            return builder.build();
        }
        return builder.setEventId(item.getAdType())
                .setAdRequestId(item.getRequestId())
                .setSubType(String.valueOf(item.getSubType()))
                .setRequestId(item.getAdId())
                .setPkgType(item.getPkgType())
                .setNetType(item.getPromotionPurpose())
                .setDebug(item.isAutoOpen())
                .setDataType(item.getDataType())
                .setAppPackage(item.getAppPackage())
                .setAppVersion(item.getAppVersion())
                .setDnComponentStyle(item.getDnComponentStyle())
                .setExtra(item.getUnInstallFilter())
                .setContent(item.getAbTestId())
                .setPriority(item.getDataSource())
                .build();
    }

    /**
     * The widest mapping. Besides the common fields, the button and graphic download modes fill
     * the height and width slots. The net-type slot gets the bean's own network type, where other
     * sources put the promotion purpose.
     */
    static ReportParams fillFromDownload(ReportParams.Builder builder,
        @NonNull AdDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return builder.build();
        }
        return builder.setEventId(downloadInfo.getAdType())
                .setSubType(String.valueOf(downloadInfo.getSubType()))
                .setAdRequestId(downloadInfo.getRequestId())
                .setRequestId(downloadInfo.getAdId())
                .setPkgType(downloadInfo.getPkgType())
                .setDataType(downloadInfo.getDataType())
                .setAppPackage(downloadInfo.getAppPackage())
                .setAppVersion(downloadInfo.getAppVersion())
                .setDebug(downloadInfo.isAutoOpen())
                .setTraceId(downloadInfo.getChannelInfo())
                .setDnComponentStyle(downloadInfo.getDnComponentStyle())
                .setExtra(downloadInfo.getUnInstallFilter())
                .setHeight(downloadInfo.getButtonDownloadMode())
                .setWidth(downloadInfo.getGraphicDownloadMode())
                .setNetType(downloadInfo.getNetType())
                .setContent(downloadInfo.getAbTestId())
                .setPriority(downloadInfo.getDataSource())
                .build();
    }

    /**
     * Sets only four fields: event id and name from the bean, the ad-request id from the separate
     * requestId argument, and the bean's priority as the data type. No ad id, package or version
     * is copied.
     */
    static ReportParams fillFromBean(ReportParams.Builder builder, @NonNull ReportAdInfo reportAdInfo,
        String requestId) {
        if (reportAdInfo == null) {
            return builder.build();
        }
        return builder.setEventId(reportAdInfo.getEventId())
                .setEventName(reportAdInfo.getEventName())
                .setAdRequestId(requestId)
                .setDataType(reportAdInfo.getPriority())
                .build();
    }

    /**
     * Copies error-report context: event name, page type, extra data and brand. Data type, debug,
     * content and priority are not set, so they keep the builder's defaults.
     */
    static ReportParams fillFromReportInfo(ReportParams.Builder builder, @NonNull ErrorInfo2 reportInfo) {
        if (reportInfo == null) {
            return builder.build();
        }
        return builder.setEventId(reportInfo.getAdType())
                .setAdRequestId(reportInfo.getRequestId())
                .setRequestId(reportInfo.getAdId())
                .setEventName(reportInfo.getEventName())
                .setPkgType(reportInfo.getPkgType())
                .setNetType(reportInfo.getPromotionPurpose())
                .setPageType(reportInfo.getPageType())
                .setExtraData(reportInfo.getExtraData())
                .setBrand(reportInfo.getBrand())
                .setAppPackage(reportInfo.getAppPackage())
                .setAppVersion(reportInfo.getAppVersion())
                .setTraceId(reportInfo.getChannelInfo())
                .setDnComponentStyle(reportInfo.getDnComponentStyle())
                .setExtra(reportInfo.getExtra())
                .build();
    }

    /**
     * Uses the same slots as fillFromEventAdImpl and fillFromBaseAdInfo; keep the three in step so
     * each source reports the same fields.
     */
    static ReportParams fillFromBaseAd(ReportParams.Builder builder, @NonNull BaseAd baseAd) {
        if (baseAd == null) {
            return builder.build();
        }
        return builder.setEventId(baseAd.getAdType())
                .setSubType(String.valueOf(baseAd.getSubType()))
                .setAdRequestId(baseAd.getRequestId())
                .setRequestId(baseAd.getAdId())
                .setPkgType(baseAd.getPkgType())
                .setNetType(baseAd.getPromotionPurpose())
                .setDataType(baseAd.getDataType())
                .setDebug(baseAd.isAutoOpen())
                .setAppPackage(baseAd.getAppPackage())
                .setAppVersion(baseAd.getAppVersion())
                .setTraceId(baseAd.getChannelInfo())
                .setDnComponentStyle(baseAd.getDnComponentStyle())
                .setExtra(baseAd.getUnInstallFilter())
                .setContent(baseAd.getAbTestId())
                .setPriority(baseAd.getDataSource())
                .build();
    }

    /**
     * The ad-request id comes from getAdRequestId rather than getRequestId. The uninstall filter
     * goes through String.valueOf before it fills the extra slot.
     */
    static ReportParams fillFromBaseAdInfo(ReportParams.Builder builder, @NonNull BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return builder.build();
        }
        return builder.setEventId(baseAdInfo.getAdType())
                .setSubType(String.valueOf(baseAdInfo.getSubType()))
                .setAdRequestId(baseAdInfo.getAdRequestId())
                .setRequestId(baseAdInfo.getAdId())
                .setPkgType(baseAdInfo.getPkgType())
                .setNetType(baseAdInfo.getPromotionPurpose())
                .setDebug(baseAdInfo.isAutoOpen())
                .setDataType(baseAdInfo.getDataType())
                .setAppPackage(baseAdInfo.getAppPackage())
                .setAppVersion(baseAdInfo.getAppVersion())
                .setTraceId(baseAdInfo.getChannelInfo())
                .setDnComponentStyle(baseAdInfo.getDnComponentStyle())
                .setExtra(String.valueOf(baseAdInfo.getUninstalleFilter()))
                .setContent(baseAdInfo.getAbTestId())
                .setPriority(baseAdInfo.getDataSource())
                .build();
    }

    /**
     * Field for field the same mapping as fillFromBaseAd; only the order of the ad-request id and
     * subtype setters differs.
     */
    static ReportParams fillFromEventAdImpl(ReportParams.Builder builder, @NonNull EventAdImpl eventAdImpl) {
        if (eventAdImpl == null) {
            return builder.build();
        }
        return builder.setEventId(eventAdImpl.getAdType())
                .setAdRequestId(eventAdImpl.getRequestId())
                .setSubType(String.valueOf(eventAdImpl.getSubType()))
                .setRequestId(eventAdImpl.getAdId())
                .setPkgType(eventAdImpl.getPkgType())
                .setNetType(eventAdImpl.getPromotionPurpose())
                .setDebug(eventAdImpl.isAutoOpen())
                .setDataType(eventAdImpl.getDataType())
                .setAppPackage(eventAdImpl.getAppPackage())
                .setAppVersion(eventAdImpl.getAppVersion())
                .setTraceId(eventAdImpl.getChannelInfo())
                .setDnComponentStyle(eventAdImpl.getDnComponentStyle())
                .setExtra(eventAdImpl.getUnInstallFilter())
                .setContent(eventAdImpl.getAbTestId())
                .setPriority(eventAdImpl.getDataSource())
                .build();
    }
}
