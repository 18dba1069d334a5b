/*
 * Wraps a BasePlayer made by the subclass's createPlayer and forwards playback control, queries
 * and listener registration to it, while holding two switch listeners that it only stores and
 * returns. Each forwarding method checks for a null player first, and then either does nothing or
 * returns a fallback: 0 for positions, duration, state and buffer percentage, 0f for progress,
 * false for playing, null for the view, and true for muted. The player is set once in the
 * constructor, so a subclass whose createPlayer returns null must assign player itself before
 * forwarding has any effect.
 */
package com.hihonor.adsdk.common.video;

import android.content.Context;
import android.view.View;

public abstract class PlayerAdapter {
    private static final String TAG = "PlayerAdapter";
    /**
     * Neither switch listener is called by this class; both are only set and read through the
     * accessors.
     */
    private OnVideoSwitchListener secondarySwitchListener;
    private OnVideoSwitchListener primarySwitchListener;

    protected BasePlayer player;
    protected Context context;

    public PlayerAdapter(Context context) {
        this.context = context.getApplicationContext();
        // createPlayer runs inside this constructor, before the subclass's field initializers and
        // constructor body, so it cannot rely on subclass fields being set.
        player = createPlayer();
    }

    protected abstract BasePlayer createPlayer();

    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public OnVideoSwitchListener getPrimarySwitchListener() {
        return primarySwitchListener;
    }

    public OnVideoSwitchListener getSecondarySwitchListener() {
        return secondarySwitchListener;
    }

    public long getBufferedPosition() {
        if (player != null) {
            return player.getBufferedPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    public float getPlayProgress() {
        if (player != null) {
            return player.getPlayProgress();
        }
        return 0f;
    }

    public void setPrimarySwitchListener(OnVideoSwitchListener onVideoSwitchListener) {
        this.primarySwitchListener = onVideoSwitchListener;
    }

    /**
     * Returns null at this level whether or not a player exists.
     */
    public String getUri() {
        return null;
    }

    public int getState() {
        if (player != null) {
            return player.getState();
        }
        return 0;
    }

    public boolean isMuted() {
        if (player != null) {
            return player.isMuted();
        }
        return true;
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public View getPlayerView() {
        if (player != null) {
            return player.getPlayerView();
        }
        return null;
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
        }
    }

    public void removeAdVideoListener(String key) {
        if (player != null) {
            player.removeAdVideoListener(key);
        }
    }

    public void removeAllAdVideoListener() {
        if (player != null) {
            player.removeAllAdVideoListener();
        }
    }

    public void replay() {
        if (player != null) {
            player.replay();
        }
    }

    public void setMuted(boolean muted) {
        if (player != null) {
            player.setMuted(muted);
        }
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    public void setCacheEnable(boolean enableCache) {
        if (player != null) {
            player.setCacheEnable(enableCache);
        }
    }

    public void startUri(String uri) {
        if (player != null) {
            player.startUri(uri);
        }
    }

    public void addAdVideoListener(String key, OnVideoStatusChangeListener listener) {
        if (player != null) {
            player.addOnAdVideoListener(key, listener);
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void setSecondarySwitchListener(OnVideoSwitchListener onVideoSwitchListener) {
        this.secondarySwitchListener = onVideoSwitchListener;
    }

    /**
     * The trace of the current play; none at this level.
     */
    public String getPlayTrace() {
        return "";
    }

    public int getBufferedPercentage() {
        if (player != null) {
            return player.getBufferedPercentage();
        }
        return 0;
    }
}
