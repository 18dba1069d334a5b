/*
 * Builds an analytics event that carries only the ad ID and report event handed to the base class,
 * and reports event type 1, channel type 0 and a fixed event code.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.invoke;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

/**
 * 基础调用层事件
 */
public class BasicInvokeEvent extends BaseHiAnalyticsEvent {

    public BasicInvokeEvent(String adId, @NonNull ReportEvent reportEvent){
        super(adId, reportEvent);
    }
    @Override
    public int getEventType() {
        return 1;
    }

    @Override
    public int getChannelType() {
        return 0;
    }

    @Override
    public String getEventCode() {
        return "8817000056";
    }
}
