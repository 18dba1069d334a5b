/*
 * Carries a general operation event that adds no parameters of its own; OperationReport fills it
 * through addParam before sending. It passes tag and the ReportEvent to BaseHiAnalyticsEvent and
 * overrides getDefaultId along with a fixed event code, event type 0 and channel type 1.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.dp;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

/**
 * 通用上报
 */
public class OperationBean extends BaseHiAnalyticsEvent {
    public OperationBean(String tag, @NonNull ReportEvent event) {
        super(tag, event);
    }

    @Override
    public String getDefaultId() {
        return "900000704";
    }

    @Override
    public String getEventCode() {
        return "8817000070";
    }

    @Override
    public int getEventType() {
        return 0;
    }

    @Override
    public int getChannelType() {
        return 1;
    }
}
