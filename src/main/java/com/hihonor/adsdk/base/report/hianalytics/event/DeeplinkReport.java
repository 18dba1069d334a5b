package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

/**
 * An ad's deeplink that opened its app: where the ad stands (item_pos from its sequence, index from
 * its position), the session, the deeplink and the level.
 */
public class DeeplinkReport extends BaseReport {
    public DeeplinkReport(@NonNull BaseAd baseAd, String slotId, @NonNull ReportParams reportParams, int sequence,
            int sessionId) {
        super(slotId, reportParams);
        params.put("item_pos", String.valueOf(sequence));
        params.put("index", String.valueOf(baseAd.getItemPosition()));
        params.put("session_id", String.valueOf(sessionId));
    }

    public DeeplinkReport setDeeplinkUrl(String deeplinkUrl) {
        params.put("deeplink_url", deeplinkUrl);
        return this;
    }

    public DeeplinkReport setLevel(int level) {
        params.put("level", String.valueOf(level));
        return this;
    }

    @Override
    public String getEventId() {
        // Nothing in the SDK gives the deeplink result its own id; it goes out as the plain event.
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
