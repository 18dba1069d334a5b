package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

/**
 * An ad's deeplink that opened its app: where the ad stands (item_pos from its sequence, index from
 * its position), the session, the deeplink and the level.
 */
public class DeeplinkReport extends PlainEventReport {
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
}
