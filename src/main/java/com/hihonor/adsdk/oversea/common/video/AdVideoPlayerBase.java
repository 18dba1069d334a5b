package com.hihonor.adsdk.oversea.common.video;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the SDK's video players: it keeps what the playing is about (the uri, mute, the view
 * size, whether the video ended) and the listeners by key, and turns the player's events into the
 * listeners' calls: load started, prepared (with the startup times), playing, paused, progress,
 * mute, end and error.
 */
public abstract class AdVideoPlayerBase implements IPlayer {
    protected final Context context;

    protected String mediaUrl;

    protected boolean completed;

    protected boolean isMuted;

    protected AdVideoSize videoSize;

    protected int videoWidth;

    protected int videoHeight;

    /** Whether the player's view is shown; progress is only followed while it is. */
    protected boolean isViewVisible = true;

    /** The video's length in ms, once known. */
    protected long videoDuration;

    /** The size the media gave the player's view (setVideoViewSize). */
    protected int viewWidth;

    protected int viewHeight;

    private final Map<String, OnVideoStatusChangeListener> listeners = new LinkedHashMap<>();

    private float progress;

    public AdVideoPlayerBase(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void addOnAdVideoListener(String key, OnVideoStatusChangeListener onAdVideoListener) {
        synchronized (listeners) {
            if (!listeners.containsKey(key)) {
                listeners.put(key, onAdVideoListener);
            }
        }
    }

    @Override
    public void removeAdVideoListener(String key) {
        synchronized (listeners) {
            listeners.remove(key);
        }
    }

    @Override
    public void removeAllAdVideoListener() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    @Override
    public float getPlayProgress() {
        return progress;
    }

    @Override
    public boolean isMuted() {
        return isMuted;
    }

    @Override
    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    @Override
    public void stop() {
    }

    private List<OnVideoStatusChangeListener> listeners() {
        synchronized (listeners) {
            List<OnVideoStatusChangeListener> copy = new ArrayList<>();
            for (OnVideoStatusChangeListener listener : listeners.values()) {
                if (listener != null) {
                    copy.add(listener);
                }
            }
            return copy;
        }
    }

    /** The player started to load the uri. */
    protected void onLoadStarted() {
        for (OnVideoStatusChangeListener listener : listeners()) {
            listener.onVideoPrepare();
        }
    }

    /** The video is prepared and starts: how long the start took, in all, and the buffer. */
    protected void onStarted(long startDelay, long totalStartTime, int bufferedPercentage) {
        for (OnVideoStatusChangeListener listener : listeners()) {
            listener.onVideoPrepared(startDelay, totalStartTime, bufferedPercentage);
        }
    }

    /** The video plays. */
    protected void onReady() {
        for (OnVideoStatusChangeListener listener : listeners()) {
            listener.onVideoStart();
        }
    }

    protected void onPaused() {
        for (OnVideoStatusChangeListener listener : listeners()) {
            listener.onVideoPause();
        }
    }

    protected void onResumed() {
        for (OnVideoStatusChangeListener listener : listeners()) {
            listener.onVideoResume();
        }
    }

    /** The player waits for data (true) or has enough again (false). */
    protected void onBuffering(boolean buffering) {
        for (OnVideoStatusChangeListener listener : listeners()) {
            listener.onVideoBuffering(buffering);
        }
    }

    protected void onProgress(long position, long bufferedPosition, long duration) {
        progress = duration > 0 ? (float) position / duration : 0f;
        for (OnVideoStatusChangeListener listener : listeners()) {
            listener.onProgressUpdate(position, bufferedPosition, duration);
        }
    }

    protected void onMuteChanged(boolean muted) {
        for (OnVideoStatusChangeListener listener : listeners()) {
            listener.onVideoMute(muted);
        }
    }

    /** The video played to its end. */
    protected void onFinished() {
        progress = 1f;
        for (OnVideoStatusChangeListener listener : listeners()) {
            listener.onVideoEnd();
        }
    }

    /** The video failed: the error code, its text, and whether playing had started (1) or not. */
    protected void reportError(int errorCode, String message, int startedFlag) {
        for (OnVideoStatusChangeListener listener : listeners()) {
            listener.onVideoError(errorCode, message, startedFlag);
        }
    }
}
