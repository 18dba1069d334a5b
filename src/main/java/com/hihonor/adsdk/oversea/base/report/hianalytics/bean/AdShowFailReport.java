package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

/**
 * An ad that could not be shown: the error event (error_code and msg) of the ad's unit, with the
 * extras the caller adds.
 */
public class AdShowFailReport extends ErrorMessageEvent {
    public AdShowFailReport(int errorCode, String msg, String adUnitId, @NonNull ReportEvent reportEvent) {
        super(adUnitId, reportEvent, errorCode, msg);
    }

    public AdShowFailReport addExtra(String key, String value) {
        addParam(key, value);
        return this;
    }
}
