/*
 * Progress event that adds no parameters of its own and is reported as type 29.
 */
package com.hihonor.adsdk.base.track.event;

public class ProgressEvent extends BaseEvent {
    @Override
    public int getType() {
        return 29;
    }
}
