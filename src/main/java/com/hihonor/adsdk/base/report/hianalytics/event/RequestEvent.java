package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

/**
 * A request the ad makes on the user's behalf (action type 0: a game reservation) is sent.
 */
public class RequestEvent extends BaseReport {
    public RequestEvent(String slotId, @NonNull ReportParams reportParams, int actionType) {
        super(slotId, reportParams);
        params.put("action_type", String.valueOf(actionType));
    }

    @Override
    public String getEventId() {
        return "8817000084";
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
