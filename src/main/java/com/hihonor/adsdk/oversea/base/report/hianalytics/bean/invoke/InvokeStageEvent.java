/*
 * Builds analytics events that mark the start, end or failure of a call stage, each tagged with
 * the URL type used. Callers go through the three static factories. Each factory creates a new
 * event, then adds a stage code and the URL type, and the error factory also adds a code and a
 * message. Every instance reports event type 1 and channel type 1, and returns false from
 * shouldAddPlatformInfo.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.invoke;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 调用阶段埋点
 */
public class InvokeStageEvent extends BaseHiAnalyticsEvent {
    public InvokeStageEvent(String adId, @NonNull ReportEvent reportEvent){
        super(adId, reportEvent);
    }
    public static InvokeStageEvent createStageStartEvent(@NonNull ReportEvent reportEvent, String adId, @UrlType int urlType){
        InvokeStageEvent event = new InvokeStageEvent(adId, reportEvent);
        event.addParam("stage", String.valueOf(StageType.STAGE_START));
        // The URL type is sent as its decimal string, so URL_TYPE_BACKUP becomes "2". The int is
        // not checked against UrlType, so any value passes through as text.
        event.addParam("url_type", String.valueOf(urlType));
        return event;
    }
    public static InvokeStageEvent createStageEndEvent(@NonNull ReportEvent reportEvent, String adId, @UrlType int urlType){
        InvokeStageEvent event = new InvokeStageEvent(adId, reportEvent);
        event.addParam("stage", String.valueOf(StageType.STAGE_END));
        event.addParam("url_type", String.valueOf(urlType));
        return event;
    }
    public static InvokeStageEvent createStageErrorEvent(@NonNull ReportEvent reportEvent, String adId, @UrlType int urlType, String errorCode, String msg){
        InvokeStageEvent event = new InvokeStageEvent(adId, reportEvent);
        event.addParam("stage", String.valueOf(StageType.STAGE_ERROR));
        event.addParam("url_type", String.valueOf(urlType));
        // The error code and message go to addParam exactly as the caller gave them.
        event.addParam("error_code", errorCode);
        event.addParam("error_msg", msg);
        return event;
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
        return "8817000075";
    }
    @Override
    public boolean shouldAddPlatformInfo() {
        return false;
    }
    /**
     * The stage param carries one of these codes as a string, so STAGE_ERROR is sent as "2". With
     * SOURCE retention, this annotation is only a compile-time marker.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StageType{
        int STAGE_START = 0;
        int STAGE_END = 1;
        int STAGE_ERROR = 2;
    }
    public @interface UrlType{
        int URL_TYPE_MAIN = 0;
        int URL_TYPE_BACKUP = 2;
    }
}
