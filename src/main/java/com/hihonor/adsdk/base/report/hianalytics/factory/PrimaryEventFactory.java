/*
 * Builds ReportParams for the status-"0" report path. Every public method starts a fresh builder
 * through newBuilder and hands it to one of ReportEventFactory's static build or fill helpers,
 * which copy fields from the given ad or bean and call build. Because each call makes its own
 * builder, calls share no state and may run in any order. When the source object is null, the
 * method returns params that carry only the status and skips the copy step. The class has only
 * static methods and a private constructor, so it is never instantiated.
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
import com.hihonor.adsdk.base.dp.entity.AdTrack;
import com.hihonor.adsdk.base.report.hianalytics.event.ErrorInfo2;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

/**
 * Convenience helpers that build report params with status "0".
 */
public class PrimaryEventFactory extends ReportEventFactory {
    /**
     * Data type that trackEvent hands to buildEvent.
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * Every builder in this class starts here, so status "0" is set before any helper runs. The
     * helpers never set the status again, so it survives into the built params.
     */
    private static ReportParams.Builder newBuilder() {
        return ReportEventFactory.createBuilder("0");
    }

    /**
     * Build event using basic fields.
     */
    public static ReportParams eventOf(String eventName, String requestId, int eventId, int dataType) {
        // The four values are forwarded unchanged, and the status stays "0" from newBuilder.
        return ReportEventFactory.buildEvent(newBuilder(), eventName, requestId, eventId, dataType);
    }

    /**
     * Build event from an AdTrack payload.
     */
    public static ReportParams trackEvent(@NonNull AdTrack adTrack) {
        ReportParams.Builder builder = newBuilder();
        // The builder's request-id slot takes the track's ad id, while the track's request id is
        // passed below as the ad-request id. The event name is empty, the event id is -1 and the
        // data type is DEFAULT_TYPE.
        builder.setRequestId(adTrack.getAdId());
        return ReportEventFactory.buildEvent(builder, "", adTrack.getRequestId(), -1, DEFAULT_TYPE);
    }

    /**
     * Build event with extended attributes.
     */
    public static ReportParams eventOfExtended(String eventName, String requestId, int eventId,
        int dataType, String extraData, String pageType) {
        // Same as eventOf, plus extra data and page type, both forwarded unchanged.
        return ReportEventFactory.buildEventWithExtras(newBuilder(), eventName, requestId, eventId,
                dataType, extraData, pageType);
    }

    /**
     * Build event from a {@link RewardBean}.
     */
    public static ReportParams rewardEvent(@NonNull RewardBean rewardBean) {
        // A null bean yields params with only the status set, and the fill helper is never
        // reached. The same rule holds for every bean method below.
        if (rewardBean == null) {
            return newBuilder().build();
        }
        return ReportEventFactory.fillFromReward(newBuilder(), rewardBean);
    }

    /**
     * Build event from an {@link InstallNotifyBean}.
     */
    public static ReportParams installNotifyEvent(@NonNull InstallNotifyBean installBean) {
        if (installBean == null) {
            return newBuilder().build();
        }
        return ReportEventFactory.fillFromInstallNotify(newBuilder(), installBean);
    }

    /**
     * Build event from a {@link StartAppBean}.
     */
    public static ReportParams itemEvent(@NonNull StartAppBean item) {
        if (item == null) {
            return newBuilder().build();
        }
        return ReportEventFactory.fillFromItem(newBuilder(), item);
    }

    /**
     * Build event from an {@link AdDownloadInfo}.
     */
    public static ReportParams downloadEvent(@NonNull AdDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return newBuilder().build();
        }
        return ReportEventFactory.fillFromDownload(newBuilder(), downloadInfo);
    }

    /**
     * Build event from {@link ReportAdInfo} with the provided request id.
     */
    public static ReportParams beanEvent(ReportAdInfo reportAdInfo, String requestId) {
        // Unlike its neighbours, reportAdInfo is not marked @NonNull. Null still yields
        // status-only params, and requestId is forwarded as the ad-request id.
        if (reportAdInfo == null) {
            return newBuilder().build();
        }
        return ReportEventFactory.fillFromBean(newBuilder(), reportAdInfo, requestId);
    }

    /**
     * Build event from {@link EventAdImpl}.
     */
    public static ReportParams adImplEvent(@NonNull EventAdImpl adImpl) {
        if (adImpl == null) {
            return newBuilder().build();
        }
        return ReportEventFactory.fillFromEventAdImpl(newBuilder(), adImpl);
    }

    /**
     * Build event from {@link ErrorInfo2}.
     */
    public static ReportParams reportInfoEvent(@NonNull ErrorInfo2 reportInfo) {
        if (reportInfo == null) {
            return newBuilder().build();
        }
        return ReportEventFactory.fillFromReportInfo(newBuilder(), reportInfo);
    }

    /**
     * Build event from a {@link BaseAd}.
     */
    public static ReportParams adEvent(@NonNull BaseAd baseAd) {
        if (baseAd == null) {
            return newBuilder().build();
        }
        return ReportEventFactory.fillFromBaseAd(newBuilder(), baseAd);
    }

    /**
     * Build event from a {@link BaseAdInfo}.
     */
    public static ReportParams adInfoEvent(@NonNull BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return newBuilder().build();
        }
        return ReportEventFactory.fillFromBaseAdInfo(newBuilder(), baseAdInfo);
    }

    /**
     * Build event with default fields only.
     */
    public static ReportParams emptyEvent() {
        // Params holding only status "0", the same result each method returns for a null source.
        return newBuilder().build();
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private PrimaryEventFactory() {
    }
}
