/*
 * Base adapter that wraps one IPlayer and forwards playback control, listener registration and
 * position queries to it. The subclass creates that player once through createPlayer during
 * construction. Each forwarding method reads the player field into a local and skips the call when
 * it is null. Without a player, positions, duration, percentage and state return 0, progress
 * returns 0.0, the view returns null, muted returns true and playing returns false. The two switch
 * listeners are only stored and returned here; this class never calls them.
 */
package com.hihonor.adsdk.oversea.common.video;

import android.content.Context;
import android.view.View;

public abstract class PlayerAdapter {
    private static final String TAG = "PlayerAdapter";
    /**
     * Holds the application context rather than the one passed in, so the adapter does not keep an
     * Activity alive.
     */
    protected Context context;
    private OnVideoSwitchListener primarySwitchListener;
    /**
     * Set once in the constructor from createPlayer; it is protected and not final, so subclasses
     * may replace it, and a null value turns every forwarding call into a no-op.
     */
    protected IPlayer player;
    private OnVideoSwitchListener secondarySwitchListener;

    public PlayerAdapter(Context context) {
        this.context = context.getApplicationContext();
        // createPlayer runs inside this constructor, before the subclass's own field initializers
        // and constructor body, so an override cannot rely on subclass fields yet.
        this.player = createPlayer();
    }

    protected abstract IPlayer createPlayer();

    /**
     * Registers the listener under key so that removeVideoListener(key) can later drop it alone.
     */
    public void addVideoListener(String key, OnVideoStatusChangeListener onVideoStatusChangeListener) {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            iPlayer.addOnAdVideoListener(key, onVideoStatusChangeListener);
        }
    }

    public long getBufferedPosition() {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            return iPlayer.getBufferedPosition();
        }
        return 0L;
    }

    public int getBufferedPercentage() {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            return iPlayer.getBufferedPercentage();
        }
        return 0;
    }

    public long getCurrentPosition() {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            return iPlayer.getCurrentPosition();
        }
        return 0L;
    }

    public long getDuration() {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            return iPlayer.getDuration();
        }
        return 0L;
    }

    public View getPlayerView() {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            return iPlayer.getPlayerView();
        }
        return null;
    }

    public float getPlayProgress() {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            return iPlayer.getPlayProgress();
        }
        return 0.0f;
    }

    public OnVideoSwitchListener getPrimarySwitchListener() {
        return this.primarySwitchListener;
    }

    public OnVideoSwitchListener getSecondarySwitchListener() {
        return this.secondarySwitchListener;
    }

    /**
     * Returns 0 without a player, which equals PlayerConstants.STATE_IDLE.
     */
    public int getState() {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            return iPlayer.getState();
        }
        return 0;
    }

    /**
     * Without a player this reports muted, while isPlaying reports false.
     */
    public boolean isMuted() {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            return iPlayer.isMuted();
        }
        return true;
    }

    public boolean isPlaying() {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            return iPlayer.isPlaying();
        }
        return false;
    }

    public void pause() {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            iPlayer.pause();
        }
    }

    /**
     * The player field stays set after release, so later calls still forward to the same IPlayer.
     */
    public void release() {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            iPlayer.release();
        }
    }

    public void removeAllVideoListeners() {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            iPlayer.removeAllAdVideoListener();
        }
    }

    public void removeVideoListener(String key) {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            iPlayer.removeAdVideoListener(key);
        }
    }

    public void replay() {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            iPlayer.replay();
        }
    }

    public void resume() {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            iPlayer.resume();
        }
    }

    /**
     * Passes the position unchanged to IPlayer.seekTo; no range check happens here.
     */
    public void seek(long position) {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            iPlayer.seekTo(position);
        }
    }

    public void setCacheEnable(boolean cacheEnable) {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            iPlayer.setCacheEnable(cacheEnable);
        }
    }

    public void setMuted(boolean muted) {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            iPlayer.setMuted(muted);
        }
    }

    /**
     * Only stored for getPrimarySwitchListener; nothing in this class invokes it.
     */
    public void setPrimarySwitchListener(OnVideoSwitchListener onVideoSwitchListener) {
        this.primarySwitchListener = onVideoSwitchListener;
    }

    public void setSecondarySwitchListener(OnVideoSwitchListener onVideoSwitchListener) {
        this.secondarySwitchListener = onVideoSwitchListener;
    }

    public void setVideoViewSize(AdVideoSize adVideoSize, int orientation, int size) {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            iPlayer.setVideoViewSize(adVideoSize, orientation, size);
        }
    }

    public void startUri(String uri) {
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            iPlayer.startUri(uri);
        }
    }
}
