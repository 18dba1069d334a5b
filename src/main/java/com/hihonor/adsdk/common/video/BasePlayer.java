/*
 * Abstract base for video players that keeps a keyed map of status listeners and relays playback
 * events to them, while tracking play progress, a mute flag and a start timestamp. Each protected
 * notify method walks the listener map, skips null entries and calls the matching callback on the
 * rest. Progress is recomputed from position and duration on each progress update and forced to 1
 * when the video ends. startUri and replay only record the elapsed-realtime start time here, and
 * notifyVideoStart later hands that time to listeners.
 */
package com.hihonor.adsdk.common.video;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.hihonor.adsdk.common.log.AdLogger;

public abstract class BasePlayer implements IPlayer {
    private static final String TAG = "AdPlayer";
    protected Context context;
    /**
     * Fraction of the video played; it starts at 0 and only notifyProgressUpdate and
     * notifyVideoEnd change it.
     */
    private float progress = 0f;
    protected boolean ready;
    /**
     * Milliseconds since boot, taken when startUri or replay runs; it stays 0 until one of them
     * runs, and it is the value notifyVideoStart reports.
     */
    private long startTime = 0;
    protected String uri;
    /**
     * Listeners are keyed by a caller-chosen string; HashMap gives no fixed call order across
     * listeners.
     */
    protected final Map<String, OnVideoStatusChangeListener> listeners = new HashMap<>();

    protected boolean muted = false;

    /**
     * Logs the prepare and total start times before passing them on unchanged to every listener.
     */
    protected void notifyVideoPrepared(long prepareTime, long totalStartTime, int bufferedPercentage) {
        Set<String> listenerKeys = this.listeners.keySet();
        AdLogger.debug(TAG, "prepareTime:" + prepareTime + " totalStartTime:" + totalStartTime);
        for (String key : listenerKeys) {
            OnVideoStatusChangeListener listener = this.listeners.get(key);
            if (listener == null) {
                continue;
            }
            listener.onVideoPrepared(prepareTime, totalStartTime, bufferedPercentage);
        }
    }

    protected void notifyVideoEnd() {
        // Forcing progress to 1 makes getPlayProgress report completion even when the last
        // progress update stopped short of the duration.
        this.progress = 1f;
        for (String key : this.listeners.keySet()) {
            OnVideoStatusChangeListener listener = this.listeners.get(key);
            if (listener == null) {
                continue;
            }
            listener.onVideoEnd();
        }
    }

    protected void notifyVideoMute(boolean mute) {
        for (String key : this.listeners.keySet()) {
            OnVideoStatusChangeListener listener = this.listeners.get(key);
            if (listener == null) {
                continue;
            }
            listener.onVideoMute(mute);
        }
    }

    protected void notifyVideoBuffering(boolean isBuffered) {
        for (String key : this.listeners.keySet()) {
            OnVideoStatusChangeListener listener = this.listeners.get(key);
            if (listener == null) {
                continue;
            }
            listener.onVideoBuffering(isBuffered);
        }
    }

    protected void notifyVideoError(int what, String desc, int errorMode) {
        for (String key : this.listeners.keySet()) {
            OnVideoStatusChangeListener listener = this.listeners.get(key);
            if (listener == null) {
                continue;
            }
            listener.onVideoError(what, desc, errorMode);
        }
    }

    protected void notifyProgressUpdate(long position, long bufferedPosition, long duration) {
        // A zero duration would divide by zero, so progress falls back to 0; for example, position
        // 2500 with duration 10000 gives 0.25.
        if (duration != 0) {
            this.progress = (float) position / duration;
        } else {
            this.progress = 0f;
        }
        for (String key : this.listeners.keySet()) {
            OnVideoStatusChangeListener listener = this.listeners.get(key);
            if (listener == null) {
                continue;
            }
            listener.onProgressUpdate(position, bufferedPosition, duration);
        }
    }

    public BasePlayer(Context context) {
        // Keeping the application context instead of the one passed in means the player does not
        // hold a shorter-lived context alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public void addOnAdVideoListener(String key, OnVideoStatusChangeListener onAdVideoListener) {
        // The first listener registered under a key wins; a later add with the same key is ignored
        // rather than replacing it.
        if (this.listeners.containsKey(key)) {
            return;
        }
        this.listeners.put(key, onAdVideoListener);
    }

    @Override
    public float getPlayProgress() {
        return this.progress;
    }

    @Override
    public int getState() {
        // This class tracks no playback state, so it always reports 0.
        return 0;
    }

    protected void notifyVideoPause() {
        for (String key : this.listeners.keySet()) {
            OnVideoStatusChangeListener listener = this.listeners.get(key);
            if (listener == null) {
                continue;
            }
            listener.onVideoPause();
        }
    }

    protected void notifyVideoPrepare() {
        for (String key : this.listeners.keySet()) {
            OnVideoStatusChangeListener listener = this.listeners.get(key);
            if (listener == null) {
                continue;
            }
            listener.onVideoPrepare();
        }
    }

    protected void notifyVideoResume() {
        for (String key : this.listeners.keySet()) {
            OnVideoStatusChangeListener listener = this.listeners.get(key);
            if (listener == null) {
                continue;
            }
            listener.onVideoResume();
        }
    }

    protected void notifyVideoStart() {
        for (String key : this.listeners.keySet()) {
            OnVideoStatusChangeListener listener = this.listeners.get(key);
            if (listener == null) {
                continue;
            }
            listener.onVideoStart(startTime);
        }
    }

    @Override
    public boolean isMuted() {
        return this.muted;
    }

    @Override
    public void removeAdVideoListener(String key) {
        this.listeners.remove(key);
    }

    @Override
    public void removeAllAdVideoListener() {
        this.listeners.clear();
    }

    @Override
    public void replay() {
        // Replay here only resets the start time that the next notifyVideoStart passes to
        // listeners.
        this.startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setMuted(boolean muted) {
        // Only stores the flag; it does not call notifyVideoMute, so listeners hear of mute
        // changes only when that method is called.
        this.muted = muted;
    }

    @Override
    public void startUri(String uri) {
        // Records only the start time; the uri argument is not stored in the uri field by this
        // method.
        this.startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void stop() {
    }

    public String getUri() {
        return this.uri;
    }

}
