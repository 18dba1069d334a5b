/*
 * Ad-click app-info event that fills action 12 and code 0, and reports event type 33.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

import unnamed.MultiFunctionAdapter;

public class AdClickAppInfoTrack extends BaseEventTrack{

    public AdClickAppInfoTrack(int type) {
        // The extension comes from concatWithInt applied to type with a JSON-style prefix and
        // suffix.
        fillTrackParams(12, 0, "Ad click app info.",
                MultiFunctionAdapter.concatWithInt(type, "{\"type\":\"", "\"}"));
    }

    @Override
    public int getEventType() {
        return 33;
    }
}
