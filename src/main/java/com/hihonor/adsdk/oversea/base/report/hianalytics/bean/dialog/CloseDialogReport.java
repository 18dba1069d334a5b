/*
 * Holds one analytics event whose only own parameter is type; v and the ReportEvent go to
 * BaseHiAnalyticsEvent, and the overrides return a fixed event code, event type 0 and channel type
 * 1, differing from the expose dialog event only in that code.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.dialog;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

/**
 * 用戶关闭弹窗
 */
public class CloseDialogReport extends BaseHiAnalyticsEvent {

    public CloseDialogReport(String type, String v, @NonNull ReportEvent event) {
        super(v, event);
        params.put("type", type);
    }

    @Override
    public String getEventCode() {
        return "8817000057";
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
