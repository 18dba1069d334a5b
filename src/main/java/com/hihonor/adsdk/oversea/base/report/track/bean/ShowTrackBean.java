/*
 * Show report carrying the ad's width and height as decimal text, plus a show time.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;


public class ShowTrackBean extends BaseTrackBean {
    public ShowTrackBean(int adWidth, int adHeight) {
        params.put("__WIDTH__", String.valueOf(adWidth));
        params.put("__HEIGHT__", String.valueOf(adHeight));
        // Wall-clock milliseconds taken at construction, not at send time.
        params.put("__SHOW_TIME__", System.currentTimeMillis() + "");
    }

    @Override
    public int getEventType() {
        return 1;
    }
}
