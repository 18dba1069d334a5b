/*
 * Reports a click on the ad close button as action 5 with code 0 and no extra data.
 */
package com.hihonor.adsdk.base.track.event;

public class CloseButtonClickEvent extends BaseEventReport {

    public CloseButtonClickEvent() {
        fillEvent(5, 0, "Click ad close button", "");
    }

    @Override
    public int getType() {
        return 11;
    }
}
