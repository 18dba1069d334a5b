package com.hihonor.adsdk.oversea.common.video;

import android.view.View;

/**
 * A video player of the ads SDK: it plays one uri in its view, tells its listeners (by key) how
 * the playing goes, and says where it is (position, buffer, state).
 */
public interface IPlayer {
    void addOnAdVideoListener(String key, OnVideoStatusChangeListener onAdVideoListener);

    void removeAdVideoListener(String key);

    void removeAllAdVideoListener();

    void startUri(String uri);

    void pause();

    void resume();

    void replay();

    void stop();

    void release();

    void seekTo(long position);

    boolean isPlaying();

    boolean isMuted();

    void setMuted(boolean muted);

    void setCacheEnable(boolean cacheEnable);

    int getState();

    float getPlayProgress();

    long getDuration();

    long getCurrentPosition();

    long getBufferedPosition();

    int getBufferedPercentage();

    View getPlayerView();

    /**
     * Sizes the player's view to the video: orientation 1 follows the given width, 2 the height.
     */
    void setVideoViewSize(AdVideoSize videoSize, int orientation, int size);
}
