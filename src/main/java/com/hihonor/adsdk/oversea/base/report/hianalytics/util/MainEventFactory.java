/*
 * Builds report events on channel "0". Each public method starts a fresh builder from
 * createDefaultBuilder and passes it, with its input, to the matching EventBuilders method.
 * Because every call makes a new builder, no state carries over between events. The bean overloads
 * return the bare default event for a null argument, which is the same result the EventBuilders
 * null path gives.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.util;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.bean.AdInfo2;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.bean.EventAdImpl;
import com.hihonor.adsdk.oversea.base.bean.InstallNotifyBean;
import com.hihonor.adsdk.oversea.base.bean.RewardBean;
import com.hihonor.adsdk.oversea.base.download.AdDownloadInfo;
import com.hihonor.adsdk.oversea.base.dp.entity.AdTrack;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.ReportInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggReportAdBean;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.startapp.StartAppBean;

/**
 * Cannot be instantiated; every member is static.
 */
public class MainEventFactory extends EventBuilders {
    /**
     * Holds the same value as the channel that createDefaultBuilder writes, although that method
     * uses the literal 0 rather than this constant.
     */
    public static final int DEFAULT_SOURCE = 0;

    private MainEventFactory() {
    }

    /**
     * An event with only the channel set, to "0".
     */
    public static ReportEvent buildDefaultEvent() {
        return createDefaultBuilder().build();
    }

    public static ReportEvent.EventBuilder createDefaultBuilder() {
        return createBuilder(String.valueOf(0));
    }

    public static ReportEvent fromFields(String pkg, String est1, int eventType, int dataType) {
        return buildEvent(createDefaultBuilder(), pkg, est1, eventType, dataType);
    }

    /**
     * adTrack is read without a null check, so a null argument throws NullPointerException. The
     * resulting event has the ad id as service name, an empty package name, the request id in the
     * device-id slot, event type -1 and data type 0.
     */
    public static ReportEvent fromAdTrack(@NonNull AdTrack adTrack) {
        ReportEvent.EventBuilder builder = createDefaultBuilder();
        builder.setServiceName(adTrack.getAdId());
        return buildEvent(builder, "", adTrack.getRequestId(), -1, 0);
    }

    public static ReportEvent fromExtendedFields(String pkg, String est1, int eventType, int dataType,
                                                 String extra, String payload) {
        // The extra and payload arguments end up in the payload and secondary-info slots,
        // following buildEventWithExtra's mapping.
        return buildEventWithExtra(createDefaultBuilder(), pkg, est1, eventType, dataType, extra, payload);
    }

    public static ReportEvent fromRewardBean(@NonNull RewardBean bean) {
        // Returns early on null, so the result matches buildDefaultEvent; the same check repeats
        // in every bean overload below.
        if (bean == null) {
            return createDefaultBuilder().build();
        }
        return buildRewardEvent(createDefaultBuilder(), bean);
    }

    public static ReportEvent fromInstallNotify(@NonNull InstallNotifyBean bean) {
        if (bean == null) {
            return createDefaultBuilder().build();
        }
        return buildInstallNotifyEvent(createDefaultBuilder(), bean);
    }

    public static ReportEvent fromStartApp(@NonNull StartAppBean startAppBean) {
        if (startAppBean == null) {
            return createDefaultBuilder().build();
        }
        return buildStartAppEvent(createDefaultBuilder(), startAppBean);
    }

    public static ReportEvent fromDownload(@NonNull AdDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return createDefaultBuilder().build();
        }
        return buildDownloadEvent(createDefaultBuilder(), downloadInfo);
    }

    /**
     * requestId is stored as given; only adInfo is checked for null.
     */
    public static ReportEvent fromAdStateWithText(@NonNull AdInfo2 adInfo, String requestId) {
        if (adInfo == null) {
            return createDefaultBuilder().build();
        }
        return buildAdStateEvent(createDefaultBuilder(), adInfo, requestId);
    }

    public static ReportEvent fromEventAdImpl(@NonNull EventAdImpl eventAdImpl) {
        if (eventAdImpl == null) {
            return createDefaultBuilder().build();
        }
        return buildAdImplEvent(createDefaultBuilder(), eventAdImpl);
    }

    public static ReportEvent fromDetailReport(@NonNull ReportInfo reportInfo) {
        if (reportInfo == null) {
            return createDefaultBuilder().build();
        }
        return buildDetailReportEvent(createDefaultBuilder(), reportInfo);
    }

    public static ReportEvent fromAd(@NonNull BaseAd ad) {
        if (ad == null) {
            return createDefaultBuilder().build();
        }
        return buildAdEvent(createDefaultBuilder(), ad);
    }

    public static ReportEvent fromAdInfo(@NonNull BaseAdInfo adInfo) {
        if (adInfo == null) {
            return createDefaultBuilder().build();
        }
        return buildAdInfoEvent(createDefaultBuilder(), adInfo);
    }

    public static ReportEvent fromAggReport(@NonNull AggReportAdBean aggReportAdBean) {
        if (aggReportAdBean == null) {
            return createDefaultBuilder().build();
        }
        return buildAggReportEvent(createDefaultBuilder(), aggReportAdBean);
    }
}
