/*
 * Describes a dialog-click analytics event: each constructor passes v and the ReportEvent to
 * BaseHiAnalyticsEvent and fills the inherited params map, and the overrides return a fixed event
 * code, event type 0 and channel type 1.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.dialog;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import java.util.LinkedHashMap;

/**
 * 用户操作弹出框点击埋点
 */
public class ClickDialogReport extends BaseHiAnalyticsEvent {

    public ClickDialogReport(LinkedHashMap<String, String> reserveParam, int clickType, String type,
        String v,
        @NonNull ReportEvent event) {
        super(v, event);
        // reserveParam is copied in first so that click_type and type, put afterwards, replace any
        // same-named keys it carries; the two-argument constructor below sets only type and sends
        // no click_type.
        params.putAll(reserveParam);
        params.put("click_type", String.valueOf(clickType));
        params.put("type", type);
    }

    public ClickDialogReport(String type, String v,
        @NonNull ReportEvent event) {
        super(v, event);
        params.put("type", type);
    }

    @Override
    public String getEventCode() {
        return "8817000029";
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
