package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

/**
 * @desc: 上报状态事件 (an ad bound to its view: code 0, or the failure code and message)
 */
public class LaunchStatusEvent extends LaunchBaseEvent {

    public LaunchStatusEvent(int code, String msg, String adUnitId, @NonNull ReportEvent reportEvent) {
        super(adUnitId, reportEvent);
        params.put("error_code", String.valueOf(code));
        params.put("error_msg", msg);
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
        return "8817000043";
    }
}
