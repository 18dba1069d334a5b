package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

/**
 * How a request of the ad (action type 0: a game reservation) ended: its status (0 success,
 * 1 not sent, 2 failed), the code and message, and the address it went to.
 */
public class RequestResultEvent extends BaseReport {
    public RequestResultEvent(String slotId, @NonNull ReportParams reportParams, int actionType, int requestStatus,
            String code, String message, String address) {
        super(slotId, reportParams);
        params.put("action_type", String.valueOf(actionType));
        params.put("request_status", String.valueOf(requestStatus));
        params.put("code_1", code);
        params.put("message", message);
        params.put("address", address);
    }

    public RequestResultEvent addExtra(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String getEventId() {
        return "8817000085";
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getMode() {
        return 1;
    }
}
