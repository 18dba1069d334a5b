package com.hihonor.adsdk.oversea.base.report.track.bean;

import unnamed.MapHelper;

public class ShowTrackBean extends BaseTrackBean {
    public ShowTrackBean(int adWidth, int adHeight) {
        MapHelper.putEntry(adWidth, "", trackParams, "__WIDTH__");
        MapHelper.putEntry(adHeight, "", trackParams, "__HEIGHT__");
        // Show time is fixed in epoch milliseconds when the bean is built, not when the report is
        // sent.
        trackParams.put("__SHOW_TIME__", System.currentTimeMillis() + "");
    }

    @Override
    public int getTrackType() {
        return 1;
    }
}
