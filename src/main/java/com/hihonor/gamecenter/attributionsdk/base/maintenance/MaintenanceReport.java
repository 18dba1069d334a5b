package com.hihonor.gamecenter.attributionsdk.base.maintenance;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.event.BaseReportEvent;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.MTEventConstant;

/**
 * A failed game load, reported as an ad data error with its code, message and request id.
 */
@Keep
public class MaintenanceReport extends BaseReportEvent {
    public MaintenanceReport(String code, String message, String reqId) {
        eventId = MTEventConstant.MTEventId.AD_DATA;
        eventMap.put("code", code);
        eventMap.put("message", message);
        eventMap.put("requestId", reqId);
    }
}
