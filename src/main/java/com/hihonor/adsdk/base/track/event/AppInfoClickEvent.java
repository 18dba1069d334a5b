/*
 * Records a click on the ad's app info as action 12 with code 0 and an ext built from the click
 * type.
 */
package com.hihonor.adsdk.base.track.event;

import unnamed.MultiFunctionAdapter;

public class AppInfoClickEvent extends BaseEventReport {

    public AppInfoClickEvent(int type) {
        fillEvent(12, 0, "Ad click app info.", MultiFunctionAdapter.surround(type, "{\"type\":\"", "\"}"));
    }

    @Override
    public int getType() {
        return 33;
    }
}
