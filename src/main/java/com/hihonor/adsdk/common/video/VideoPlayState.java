package com.hihonor.adsdk.common.video;

/**
 * The state a player is in (its own numbering, e.g. -1 error, 0 idle, 2 prepared, 8 completed);
 * players read and set it from their callbacks on different threads.
 */
public class VideoPlayState {
    private volatile int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
