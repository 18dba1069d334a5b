package com.hihonor.adsdk.base.exposure.track.event;

/**
 * Show tracking with the size the ad was shown at; the show time is taken when it is built.
 */
public class ShowSizeReport extends BaseTrack {
    public ShowSizeReport(int adWidth, int adHeight) {
        macroParams.put("__WIDTH__", String.valueOf(adWidth));
        macroParams.put("__HEIGHT__", String.valueOf(adHeight));
        macroParams.put("__SHOW_TIME__", System.currentTimeMillis() + "");
    }

    @Override
    public int getType() {
        return 1;
    }
}
