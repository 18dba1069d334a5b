/*
 * Builds report events on channel "1", reusing the EventBuilders mappings for ads, ad info, ad
 * state and extended fields. Each call makes a fresh builder through newOneBuilder, and a null
 * bean produces an event with only the channel set.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.util;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.bean.AdInfo2;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class SecondaryEventFactory extends EventBuilders {
    /**
     * Counterpart of MainEventFactory.createDefaultBuilder; only the channel value differs.
     */
    private static ReportEvent.EventBuilder newOneBuilder() {
        return createBuilder(String.valueOf(1));
    }

    public static ReportEvent fromAd(@NonNull BaseAd ad) {
        if (ad == null) {
            return newOneBuilder().build();
        }
        return buildAdEvent(newOneBuilder(), ad);
    }

    public static ReportEvent fromAdInfo(@NonNull BaseAdInfo adInfo) {
        if (adInfo == null) {
            return newOneBuilder().build();
        }
        return buildAdInfoEvent(newOneBuilder(), adInfo);
    }

    public static ReportEvent fromAdStateWithText(@NonNull AdInfo2 adInfo, String requestId) {
        if (adInfo == null) {
            return newOneBuilder().build();
        }
        return buildAdStateEvent(newOneBuilder(), adInfo, requestId);
    }

    public static ReportEvent fromExtendedFields(String pkg, String est1, int eventType, int dataType,
                                                 String extra, String payload) {
        // The extra argument goes to the payload slot and payload goes to secondary info, the same
        // as in MainEventFactory.fromExtendedFields.
        return buildEventWithExtra(newOneBuilder(), pkg, est1, eventType, dataType, extra, payload);
    }

    public static ReportEvent buildDefaultEvent() {
        return newOneBuilder().build();
    }
}
