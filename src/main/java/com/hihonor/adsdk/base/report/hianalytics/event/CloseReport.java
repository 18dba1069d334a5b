/*
 * Reports the close of an ad as one analytics event: the constructor stores click type 1 and the
 * ad's item position, and the overrides fix the event id, type 0 and mode 1.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

/**
 * A close of the ad by its close button (click type 1).
 */
public class CloseReport extends BaseReport {
    public CloseReport(@NonNull BaseAd baseAd, String slotId, @NonNull ReportParams reportParams) {
        super(slotId, reportParams);
        params.put("click_type", String.valueOf(1));
        // As in ClickReport, index comes from getItemPosition; no item_pos from the sequence is
        // sent.
        params.put("index", String.valueOf(baseAd.getItemPosition()));
    }

    @Override
    public String getEventId() {
        return "8817000023";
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
