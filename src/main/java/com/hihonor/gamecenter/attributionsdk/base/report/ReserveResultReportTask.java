package com.hihonor.gamecenter.attributionsdk.base.report;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.event.BaseReportEvent;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.MTEventConstant;

/**
 * The result of a game reservation's track report, sent as an appointment-data event: "result"
 * is "1" on success, "0" otherwise, with the message.
 */
@Keep
public class ReserveResultReportTask extends BaseReportEvent {
    public ReserveResultReportTask(BaseGW gw, boolean success, String message) {
        super(gw);
        eventId = MTEventConstant.MTEventId.APPOINTMENT_DATA;
        eventMap.put("result", success ? "1" : "0");
        eventMap.put("message", message);
    }

    public void execute() {
        onReportMaintenance();
    }
}
