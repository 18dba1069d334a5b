/*
 * Copies page and landing details from an EventInfo into the shared params map that the page-based
 * subclasses later report. Page, exposure, web-load, detail and web-error events therefore all
 * carry the same page fields. The subclasses shown call addPageInfo from their constructors, after
 * the base constructor has filled the common ad fields.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.EventInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public abstract class AbstractItemEvent extends BaseHiAnalyticsEvent {
    public AbstractItemEvent(String adUnitId, @NonNull ReportEvent reportEvent) {
        super(adUnitId, reportEvent);
    }

    /**
     * A null eventInfo adds nothing. Keys already in params are replaced but keep their first
     * place in the LinkedHashMap order. main_page, click_times and jump_times are written only
     * when non-null, while both wechat keys are always written after conversion with
     * String.valueOf.
     */
    public void addPageInfo(EventInfo eventInfo) {
        if (eventInfo != null) {
            this.params.put("item_pos", eventInfo.getItemPos());
            this.params.put("type", eventInfo.getType());
            this.params.put("cost_time", eventInfo.getCostTime());
            this.params.put("load_url", eventInfo.getLoadUrl());
            this.params.put("landing_page_type", eventInfo.getLandingPageType());
            this.params.put("new_landing_page_type", eventInfo.getNewLandingPageType());
            if (eventInfo.getMainPage() != null) {
                this.params.put("main_page", String.valueOf(eventInfo.getMainPage()));
            }
            if (eventInfo.getClickTimes() != null) {
                this.params.put("click_times", String.valueOf(eventInfo.getClickTimes()));
            }
            if (eventInfo.getJumpTimes() != null) {
                this.params.put("jump_times", String.valueOf(eventInfo.getJumpTimes()));
            }
            this.params.put("wechat_version", String.valueOf(eventInfo.getWechatVersion()));
            this.params.put("wechat_sdk_version", String.valueOf(eventInfo.getWechatSdkVersion()));
        }
    }
}
