/*
 * Builds the ad click report by adding a click type and the ad's list position to the common
 * fields. Both constructors need a non-null BaseAd because its item position is read.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class AdClickEvent extends BaseHiAnalyticsEvent {

    /**
     * Default click: click_type is fixed to "1" and no msg key is written.
     */
    public AdClickEvent(@NonNull BaseAd baseAd, String adUnitId, @NonNull ReportEvent reportEvent) {
        super(adUnitId, reportEvent);
        this.params.put("click_type", String.valueOf(1));
        this.params.put("index", String.valueOf(baseAd.getItemPosition()));
    }

    public AdClickEvent(@NonNull BaseAd baseAd, String adUnitId, @NonNull ReportEvent reportEvent, String clickType, String msg) {
        super(adUnitId, reportEvent);
        // String.valueOf on a String argument turns null into the text "null" instead of leaving
        // the value null. msg is stored as given, null included.
        this.params.put("click_type", String.valueOf(clickType));
        this.params.put("msg", msg);
        this.params.put("index", String.valueOf(baseAd.getItemPosition()));
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public String getEventCode() {
        return "8817000023";
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public int getEventType() {
        return 0;
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public int getChannelType() {
        return 1;
    }
}
