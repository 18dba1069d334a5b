/*
 * Builds a launch failure event from one of two sources. The first is an AdInfo2 plus an explicit
 * error code and message. The second is a ReportInfo whose getters fill the same keys. It reports
 * event type 1, channel type 0 and a fixed event code.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.bean.AdInfo2;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.ReportInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

/**
 * @desc: 失败事件
 */
public class LaunchFailEvent extends LaunchBaseEvent {

    public LaunchFailEvent(AdInfo2 adInfo2, String errorCode, String errorMsg,
                           String adId,@NonNull ReportEvent reportEvent) {
        super(adInfo2, adId, reportEvent);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
    }

    public LaunchFailEvent(ReportInfo reportInfo,
                           String adId,@NonNull ReportEvent reportEvent) {
        // The two-argument base constructor adds no AdInfo2 params, so this path writes load_type
        // itself.
        super(adId, reportEvent);
        // With a null reportInfo, each of the four keys is still written, holding an empty string.
        // Otherwise the item position is turned into text, so 3 becomes "3".
        params.put("load_type", reportInfo != null ? reportInfo.getItemPosition() +"" : "");
        params.put("error_code", reportInfo != null ? String.valueOf(reportInfo.getErrorCode()) : "");
        params.put("error_msg", reportInfo != null ? reportInfo.getShakeMode() : "");
        params.put("media_request_id", reportInfo != null ? reportInfo.getRequestId() : "");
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
        return "8817000002";
    }
}
