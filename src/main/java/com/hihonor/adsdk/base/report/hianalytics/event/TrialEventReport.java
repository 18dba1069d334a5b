package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

/**
 * One event of a trial-play game ad, as the quick-game engine reported it; the callback adds the
 * event's own fields with addParam.
 */
public class TrialEventReport extends BaseReport {

    public TrialEventReport(String slotId, int eventType, @NonNull ReportParams reportParams) {
        super(slotId, reportParams);
        this.params.put("event_type", String.valueOf(eventType));
    }

    @Override
    public String getEventId() {
        // Nothing in the SDK gives the trial event its own id; it goes out as the plain event.
        return "8817000087";
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getMode() {
        return 0;
    }
}
