/*
 * Reports a resume time measurement with its type and scene. The caller can replace the dp_method
 * value set by the base constructor.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class ResumeTimeEvent extends BaseHiAnalyticsEvent {
    public ResumeTimeEvent(String adUnitId, @NonNull ReportEvent reportEvent, int type, int scenes, long resumeTime) {
        super(adUnitId, reportEvent);
        // type, scenes and resume_time are written after the common fields. The base constructor
        // sets none of these keys, so they are added rather than replaced.
        this.params.put("type", String.valueOf(type));
        this.params.put("scenes", String.valueOf(scenes));
        if (scenes == 0) {
            this.params.put("resume_time", String.valueOf(resumeTime));
        } else {
            this.params.put("resume_time", String.valueOf(resumeTime));
        }
    }

    /**
     * Overwrites the dp_method the base took from SdkInitInfoSave, keeping its original position
     * in the map. Call it before sending, since sending reads params at that moment. Returns this
     * for chaining.
     */
    public ResumeTimeEvent addDpMethod(int dpMethod) {
        this.params.put("dp_method", String.valueOf(dpMethod));
        return this;
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public String getEventCode() {
        return "8817000051";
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
