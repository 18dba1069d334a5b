/*
 * Builds an error event with an error code and a message through four constructors. One merges an
 * extra map first, two take the code as an int or as a ready string, and one reads both values
 * from a ReportInfo. Every constructor reports the same event code, and the event opts out of
 * platform info.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import java.util.LinkedHashMap;

public class ErrorMessageEvent extends BaseHiAnalyticsEvent {
    /**
     * The extra map is copied before error_code and msg, so those two keys in the map are replaced
     * by the explicit arguments.
     */
    public ErrorMessageEvent(LinkedHashMap<String, String> linkedHashMap, int errorCode, String msg, String pvId,
                             @NonNull ReportEvent templateEvent) {
        super(pvId, templateEvent);
        this.params.putAll(linkedHashMap);
        this.params.put("error_code", String.valueOf(errorCode));
        this.params.put("msg", msg);
    }

    public ErrorMessageEvent(String pvId, @NonNull ReportEvent templateEvent,int errorCode, String msg) {
        super(pvId, templateEvent);
        this.params.put("error_code", String.valueOf(errorCode));
        this.params.put("msg", msg);
    }

    /**
     * The string code is stored unchanged, whereas the int overload above converts it with
     * String.valueOf. In both overloads pvId and the template come first, unlike the map
     * constructor.
     */
    public ErrorMessageEvent(String pvId, @NonNull ReportEvent templateEvent, String errorCode, String msg) {
        super(pvId, templateEvent);
        this.params.put("error_code", errorCode);
        this.params.put("msg", msg);
    }

    /**
     * The msg value comes from reportInfo.getShakeMode().
     */
    public ErrorMessageEvent(ReportInfo reportInfo, String pvId, @NonNull ReportEvent templateEvent) {
        super(pvId, templateEvent);
        this.params.put("error_code", String.valueOf(reportInfo.getErrorCode()));
        this.params.put("msg", reportInfo.getShakeMode());
    }

    @Override
    public String getEventCode() {
        return "8817000032";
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
    public boolean shouldAddPlatformInfo() {
        return false;
    }
}
