/*
 * Stores the play time as a decimal string under __PLAY_TIME__, for example 1500 becomes "1500";
 * its type is 31.
 */
package com.hihonor.adsdk.base.track.event;

public class PlayTimeEvent extends BaseEvent {

    public PlayTimeEvent(long playtime) {
        macroParams.put("__PLAY_TIME__", String.valueOf(playtime));
    }

    @Override
    public int getType() {
        return 31;
    }
}
