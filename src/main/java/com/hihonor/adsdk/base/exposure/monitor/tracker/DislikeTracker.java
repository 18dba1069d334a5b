package com.hihonor.adsdk.base.exposure.monitor.tracker;

import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.exposure.track.event.BaseTrack;

/**
 * Close monitoring of an ad closed with a reason: the reason's code and text.
 */
public class DislikeTracker extends BaseTrack {
    public DislikeTracker(DislikeInfo dislikeInfo) {
        int code = 0;
        String text = "";
        if (dislikeInfo != null) {
            try {
                code = Integer.parseInt(dislikeInfo.getReason());
            } catch (NumberFormatException e) {
                code = 0;
            }
            text = dislikeInfo.getDesc();
        }
        fillEvent(5, code, text);
    }

    @Override
    public int getType() {
        return 11;
    }
}
