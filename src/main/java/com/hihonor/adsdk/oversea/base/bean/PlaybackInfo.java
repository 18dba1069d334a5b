/*
 * Mutable holder for a playback snapshot: duration, position, volume and progress percent, each
 * set and read on its own. progressPercent is stored as given and is not computed from position
 * and duration, so callers must keep these values consistent.
 */
package com.hihonor.adsdk.oversea.base.bean;

public class PlaybackInfo {

    private long duration;
    private long position;
    private int volume;

    private int progressPercent;

    public long getPosition() {
        return position;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public long getDuration() {
        return duration;
    }

    public int getVolume() {
        return volume;
    }
}
