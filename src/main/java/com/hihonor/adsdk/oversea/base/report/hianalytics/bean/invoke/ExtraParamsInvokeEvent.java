/*
 * Builds an analytics event whose extra parameters come from a caller-supplied map. It reports
 * event type 1 and channel type 1, and returns false from shouldAddPlatformInfo.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.invoke;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import java.util.Map;

/**
 * 上报额外参数的事件，参数通过extraParams外部传入
 */
public class ExtraParamsInvokeEvent extends BaseHiAnalyticsEvent {
    public ExtraParamsInvokeEvent(Map<String, String> extraParams,
                                  String adId,
                                  @NonNull ReportEvent reportEvent){
        super(adId, reportEvent);
        // A null map adds nothing. Because putAll runs after the base constructor, any key already
        // present in params is overwritten by the caller's value.
        if(extraParams != null){
            params.putAll(extraParams);
        }
    }
    @Override
    public int getEventType() {
        return 1;
    }

    @Override
    public int getChannelType() {
        return 1;
    }
    @Override
    public String getEventCode() {
        return "8817000069";
    }
    @Override
    public boolean shouldAddPlatformInfo() {
        return false;
    }
}
