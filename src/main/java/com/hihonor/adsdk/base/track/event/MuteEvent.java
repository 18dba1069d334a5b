/*
 * Mute event that adds no parameters of its own and is reported as type 28.
 */
package com.hihonor.adsdk.base.track.event;

public class MuteEvent extends BaseEvent {
    @Override
    public int getType() {
        return 28;
    }
}
