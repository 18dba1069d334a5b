/*
 * Builds a launch error event: the shared AdInfo2 params come from the base, then the message,
 * error code and fold flag are added. It reports event type 1, channel type 0 and a fixed code.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.bean.AdInfo2;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.ReportParamsFactory;

/**
 * @desc: 上报错误事件
 */
public class LaunchErrorEvent extends LaunchBaseEvent {

    public LaunchErrorEvent(AdInfo2 adInfo2, String errorCode, String msg, String adId,@NonNull ReportEvent reportEvent) {
        super(adInfo2, adId, reportEvent);
        params.put("msg", msg);
        params.put("error_code", errorCode);
        // The fold flag is read from ReportParamsFactory once, when the event is built.
        params.put("fold_status", ReportParamsFactory.getFoldFlag());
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
        return "8817000041";
    }
}
