/*
 * Feeds playback states straight into two AVPlayer-based player classes and reads back
 * getPlayProgress. Each test first sends the seek-completed state and expects progress to stay at
 * 0. It then sends the completed state and expects exactly 1. The second test builds the base
 * player as an anonymous subclass whose onError, onInfo and onVideoSizeChanged bodies are empty.
 */
package com.hihonor.adsdk.oversea.common.video.avplayer;

import static org.junit.Assert.assertEquals;

import com.hihonor.mcs.media.player.AVPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A seek that completes partway through a video leaves it unfinished; only the player's
 * completed state ends it. Checked for both AVPlayer-based players.
 */
@RunWith(RobolectricTestRunner.class)
public class AvVideoPlayerSeekTest {
    @Test
    public void seekCompletedDoesNotFinishTheVideo() {
        AvVideoPlayer player = new AvVideoPlayer(RuntimeEnvironment.getApplication());

        // No media is loaded; the state is passed in directly, as the player's callback would
        // receive it.
        player.onPlaybackStateChanged(AVPlayer.STATE_SEEK_COMPLETED);
        // A delta of 0 demands exact equality.
        assertEquals(0f, player.getPlayProgress(), 0f);

        player.onPlaybackStateChanged(AVPlayer.STATE_COMPLETED);
        // The completed state alone sets progress to exactly 1, with no playback having run.
        assertEquals(1f, player.getPlayProgress(), 0f);
    }

    @Test
    public void seekCompletedDoesNotFinishTheBaseVideo() {
        com.hihonor.adsdk.common.video.avplayer.AvVideoPlayer player =
                new com.hihonor.adsdk.common.video.avplayer.AvVideoPlayer(
                        RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onError(int what, String extra) {
                    }

                    @Override
                    public void onInfo(int what, String extra) {
                    }

                    @Override
                    public void onVideoSizeChanged(int width, int height) {
                    }
                };

        // The same sequence as the first test, run against the base player class.
        player.onPlaybackStateChanged(AVPlayer.STATE_SEEK_COMPLETED);
        assertEquals(0f, player.getPlayProgress(), 0f);

        player.onPlaybackStateChanged(AVPlayer.STATE_COMPLETED);
        assertEquals(1f, player.getPlayProgress(), 0f);
    }
}
