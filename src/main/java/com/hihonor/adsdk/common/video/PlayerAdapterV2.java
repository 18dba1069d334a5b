/*
 * Adapter that takes its player from the shared ExoPlayerPool by uri instead of creating one, and
 * keeps its own play state and listener map. bindPlayer, run on the first startUri when no player
 * is bound, fetches the pooled GoogleExoPlayer, registers one ListenerDispatcher under a
 * per-instance key and seeds the play state from the player's state. Pooled-player events reach
 * the dispatcher, which updates the play state and relays each event to the non-null listeners in
 * this adapter's map. Until a player is bound, the inherited forwarding methods fall back to their
 * null-player defaults.
 */
package com.hihonor.adsdk.common.video;

import android.content.Context;

import java.util.Map;

import com.hihonor.adsdk.common.callback.ListenerCallback;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.safe.SafeMap;
import com.hihonor.adsdk.common.video.exo.google.ExoPlayerPool;
import com.hihonor.adsdk.common.video.exo.google.GoogleExoPlayer;

public class PlayerAdapterV2 extends PlayerAdapter {
    private static final String TAG = "PlayerAdapterV2";

    private final VideoPlayState playState = new VideoPlayState();

    /**
     * Listeners added through this adapter live only here, not on the player, so they hear events
     * only through the dispatcher.
     */
    private final Map<String, OnVideoStatusChangeListener> listeners;
    /**
     * Static counter that gives each instance a distinct dispatcher key, so the first adapter
     * registers as "PlayerAdapterV20", the next as "PlayerAdapterV21".
     */
    private static int instanceCount = 0;
    private final String listenerKey;
    volatile protected String currentUri;
    private final ListenerDispatcher listenerDispatcher;

    // Maps the pooled player's current state onto this adapter's play state
    private void initPlayState(int playerState) {
        AdLogger.debug(TAG, "initVideoPlayState:" + playerState);
        // Pool state 1 becomes 0, 3 becomes 2, and 4 becomes 8; any other value leaves the current
        // play state unchanged.
        switch (playerState) {
            case 1:
                playState.setState(0);
                break;
            case 3:
                playState.setState(2);
                break;
            case 4:
                playState.setState(8);
                break;
            default:
                break;
        }
    }

    @Override
    public void startUri(String uri) {
        // Binding happens only when no player is bound, so a later startUri with a different uri
        // reuses the bound player and just passes it the new uri.
        if (player == null) {
            bindPlayer(uri);
        }
        currentUri = uri;
        player.startUri(uri);
    }

    @Override
    public void addAdVideoListener(String key, OnVideoStatusChangeListener listener) {
        if (listeners.containsKey(key)) {
            return;
        }
        listeners.put(key, listener);
    }

    @Override
    public void removeAdVideoListener(String key) {
        listeners.remove(key);
        // Also removes any entry with the same key from the bound player's own listener map.
        super.removeAdVideoListener(key);
    }

    public PlayerAdapterV2(Context context) {
        super(context);
        listeners = new SafeMap<>();
        listenerKey = TAG + instanceCount++;
        listenerDispatcher = new ListenerDispatcher();
    }


    /**
     * The url the player is bound to on its first start.
     */
    public void setVideoUrl(String uri) {
        currentUri = uri;
    }

    public void bindPlayer(String uri) {
        currentUri = uri;
        // The pooled player is assigned to player only after the dispatcher is registered on it
        // and the state is seeded.
        GoogleExoPlayer googleExoPlayer = ExoPlayerPool.getInstance().getPlayer(uri);
        googleExoPlayer.addOnAdVideoListener(listenerKey, listenerDispatcher);
        initPlayState(googleExoPlayer.getState());
        player = googleExoPlayer;
    }

    @Override
    public int getState() {
        return playState.getState();
    }

    @Override
    protected BasePlayer createPlayer() {
        // Returning null leaves player unset after the base constructor, so bindPlayer supplies it
        // later from the pool.
        return null;
    }

    @Override
    public void resume() {
        AdLogger.debug(TAG, "resume");
        // Resume is forwarded only when the play state is 5, the value onVideoPause sets; in any
        // other state the call is dropped.
        if (playState.getState() == 5) {
            super.resume();
        }
    }

    @Override
    public void stop() {
        AdLogger.debug(TAG, "stop");
        // The state becomes 1 before the stop is forwarded, the same value onVideoPrepare sets.
        playState.setState(1);
        super.stop();
    }

    private static void dispatchVideoStart(long startTime, OnVideoStatusChangeListener listener) {
        listener.onVideoStart(startTime);
    }

    private static void dispatchVideoBuffering(boolean isBuffered, OnVideoStatusChangeListener listener) {
        listener.onVideoBuffering(isBuffered);
    }

    private static void dispatchVideoError(int what, String desc, int errorMode, OnVideoStatusChangeListener listener) {
        listener.onVideoError(what, desc, errorMode);
    }

    private static void dispatchProgressUpdate(long position, long bufferedPosition, long duration, OnVideoStatusChangeListener listener) {
        listener.onProgressUpdate(position, bufferedPosition, duration);
    }

    private static void dispatchVideoPrepared(long prepareTime, long totalStartTime, int bufferedPercentage, OnVideoStatusChangeListener listener) {
        listener.onVideoPrepared(prepareTime, totalStartTime, bufferedPercentage);
    }

    private static void dispatchVideoMute(boolean mute, OnVideoStatusChangeListener listener) {
        listener.onVideoMute(mute);
    }

    class ListenerDispatcher implements OnVideoStatusChangeListener {

        private void dispatch(ListenerCallback<OnVideoStatusChangeListener> dispatcher) {
            // Iterates this adapter's own map, so only listeners added through addAdVideoListener
            // are called.
            for (OnVideoStatusChangeListener listener : listeners.values()) {
                if (listener != null) {
                    dispatcher.accept(listener);
                }
            }
        }

        @Override
        public void onProgressUpdate(long position, long bufferedPosition, long duration) {
            // Every progress update sets state 4, the same value a resume sets.
            playState.setState(4);
            dispatch((l) -> dispatchProgressUpdate(position, bufferedPosition, duration, l));
        }

        @Override
        public void onVideoBuffering(boolean isBuffered) {
            dispatch((l) -> dispatchVideoBuffering(isBuffered, l));

        }

        @Override
        public void onVideoEnd() {
            playState.setState(8);
            dispatch(OnVideoStatusChangeListener::onVideoEnd);
        }

        @Override
        public void onVideoError(int what, String desc, int errorMode) {
            playState.setState(-1);
            dispatch((l) -> dispatchVideoError(what, desc, errorMode, l));
        }

        @Override
        public void onVideoMute(boolean mute) {
            dispatch((l) -> dispatchVideoMute(mute, l));

        }

        @Override
        public void onVideoPause() {
            AdLogger.debug(TAG, "onVideoPause");
            // The state becomes 5 even when the relay below is skipped; the event is relayed only
            // when no player is bound or the bound player reports that it is playing.
            playState.setState(5);
            if (player != null && !player.isPlaying()) {
                return;
            }
            dispatch(OnVideoStatusChangeListener::onVideoPause);
        }

        @Override
        public void onVideoPrepare() {
            playState.setState(1);
            dispatch(OnVideoStatusChangeListener::onVideoPrepare);
        }

        @Override
        public void onVideoPrepared(long prepareTime, long totalStartTime, int bufferedPercentage) {
            // Prepared moves the state to 2 only from a value below 2 or from 8; for example,
            // state 4 stays 4 while state 8 becomes 2.
            if (playState.getState() < 2 || playState.getState() == 8) {
                playState.setState(2);
            }
            dispatch((l) -> dispatchVideoPrepared(prepareTime, totalStartTime, bufferedPercentage, l));
        }

        @Override
        public void onVideoResume() {
            playState.setState(4);
            dispatch(OnVideoStatusChangeListener::onVideoResume);
        }

        @Override
        public void onVideoStart(long startTime) {
            playState.setState(3);
            dispatch((l) -> dispatchVideoStart(startTime, l));
        }
    }

}
