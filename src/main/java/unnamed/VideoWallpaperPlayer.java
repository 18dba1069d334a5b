/*
 * Plays a video wallpaper that can pause at set time points. startMediaPlayer trims the point
 * list, then loops the whole video when no points remain, or seeks to the current point and
 * schedules a pause. After that it starts prepared playback and may request audio focus. Any
 * failure is logged and the player flags are reset.
 */
package unnamed;

import android.media.MediaMetadataRetriever;

public class VideoWallpaperPlayer extends BaseLiveWallpaper {

    /**
     * debug TAG
     */
    protected static final String TAG = "VideoWallpaper";

    private void postPauseRunnable() {
        // The pause delay is the gap to the next point, or to the video end after the last point,
        // minus one frame. For example, points 2000 and 5000 ms at 40 ms per frame give 2960 ms.
        int next = currentIndex + 1;
        long seekTo = timeSequences[currentIndex];
        // A negative point schedules no seek or pause.
        if (seekTo < 0) {
            return;
        }

        long delay;
        if (next >= sequenceCount) {
            delay = duration - seekTo;
            audioFlag = true;
        } else {
            delay = timeSequences[next] - seekTo;
            audioFlag = false;
        }

        mediaPlayer.seekTo((int) seekTo, 1);
        // Frame length is computed only when first needed, while it is still 0.
        if (durationPerFrame == 0) {
            updateDurationPerFrame();
        }
        mainHandler.postDelayed(pauseRunnable, delay - durationPerFrame);
    }

    @Override
    public void initMediaInfo(String localPath) {
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(localPath);
    }

    @Override
    public void startMediaPlayer() {
        String startStr = "startMediaPlayer";
        AbstractLogger.getInstance().info(TAG, startStr);
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (hasTimeSequences) {
                trimTimeSequences();
                if (sequenceCount == 0) {
                    mediaPlayer.setLooping(true);
                } else {
                    postPauseRunnable();
                }
            }

            if (mediaPlayer != null && videoPrepared && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                paused = false;
            }

            if (haveVideoVoice && audioManager != null && !audioManager.isMusicActive()) {
                requestAudioFocus();
            }

        } catch (Throwable e) {
            startStr = "startMediaPlayer Throwable :";
            CommonUtils2.appendAndLog(e, new StringBuilder(startStr), AbstractLogger.getInstance(), TAG);
            resetMediaPlayerFlag();
        }
    }
}
