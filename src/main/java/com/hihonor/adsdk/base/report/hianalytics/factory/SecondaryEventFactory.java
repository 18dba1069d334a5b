package com.hihonor.adsdk.base.report.hianalytics.factory;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.ReportAdInfo;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

/**
 * Convenience helpers that build report params with status "1".
 */
public class SecondaryEventFactory extends ReportEventFactory {
    /**
     * Status "1" sets these events apart from those of PrimaryEventFactory, which use "0". Both
     * call the same fill helpers, so the other fields are laid out identically.
     */
    private static ReportParams.Builder newBuilder() {
        return ReportEventFactory.createBuilder("1");
    }

    /**
     * Build event from a {@link BaseAd}.
     */
    public static ReportParams adEvent(@NonNull BaseAd baseAd) {
        // A null argument yields an event with only status "1" set.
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
     * Build event from {@link ReportAdInfo} and request id.
     */
    public static ReportParams beanEvent(@NonNull ReportAdInfo reportAdInfo, String requestId) {
        if (reportAdInfo == null) {
            return newBuilder().build();
        }
        return ReportEventFactory.fillFromBean(newBuilder(), reportAdInfo, requestId);
    }

    /**
     * Build event using extended attributes.
     */
    public static ReportParams eventOf(String eventName, String requestId,
        int eventId, int dataType, String extraData, String pageType) {
        // Unlike PrimaryEventFactory, eventOf here takes the extended arguments; this class has no
        // four-argument form.
        return ReportEventFactory.buildEventWithExtras(newBuilder(), eventName, requestId, eventId,
                dataType, extraData, pageType);
    }

    /**
     * Build event with default fields only.
     */
    public static ReportParams emptyEvent() {
        return newBuilder().build();
    }
}
