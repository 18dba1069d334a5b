/*
 * Plays one ad video at a time through an AVPlayer, shows it in a TextureView and turns the
 * player's callbacks into BasePlayer notifications. startUri stops any current video, gives the
 * player a CacheRequest for the URL and prepares it. When state 3 arrives, the state listener
 * starts playback at the volume set by muted, then reports start, pause and completion and starts
 * a once-per-second progress loop on the main thread. pause, resume and release keep that loop in
 * step with the player, and release also frees the kept Surface and SurfaceTexture. Subclasses
 * supply onError, onInfo and onVideoSizeChanged.
 */
package com.hihonor.adsdk.common.video.avplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.video.BasePlayer;
import com.hihonor.mcs.media.player.AVPlayer;

import java.io.File;

import unnamed.CacheRequest;

/**
 * AvVideoPlayer.
 *
 */
public abstract class AvVideoPlayer extends BasePlayer
        implements AVPlayer.PlaybackStateListener,
        AVPlayer.VideoSizeListener, AVPlayer.VolumeListener, AVPlayer.ErrorListener,
        AVPlayer.InfoListener, TextureView.SurfaceTextureListener {
    /**
     * Cache ratio.
     */
    public static final float CACHE_RATIO = 0.25f;

    /**
     * Cache dir.
     */
    public static final String CACHE_DIR_NAME = "HONOR_AVPLAYER";

    private static final String TAG = "HonorAvPlayer";

    /**
     * Bound to the main looper, so the progress task runs on the main thread.
     */
    private final Handler mainHandler;

    /**
     * Calls updateProgress, which re-posts this task every 1000 ms while the video plays.
     */
    private final Runnable progressTask;

    private AVPlayer player;

    private TextureView textureView;

    private SurfaceTexture surfaceTexture;

    private Surface surface;

    /**
     * elapsedRealtime captured in startUri just before prepare; the state 3 callback measures
     * startup time against it.
     */
    private long prepareStartTime;

    private long startupDelay;

    /**
     * Filled by the last progress tick; getDuration and getCurrentPosition return these cached
     * values instead of querying the player, so they stay 0 until the first tick after playback
     * starts.
     */
    private long duration;

    private long bufferedPosition;

    private long currentPosition;

    private String cacheDir = "";

    /**
     * onVideoSizeChanged callback.
     *
     * @param quality width
     * @param level height
     */
    public void reportVideoSize(int quality, int level) {
        String msg = "onVideoSizeChanged ——> width：" + quality + "， height：" + level;
        AdLogger.info(getLogTag(), msg);
    }

    /**
     * onError callback.
     *
     * @param kind what error
     * @param value extra
     */
    public void reportError(int kind, String value) {
        String msg;
        // errors from started or later states are reported as playback errors
        boolean code = player.getState() >= 4;
        msg = "onError.what=" + kind + ", extra=" + value;
        AdLogger.warn(getLogTag(), msg);
        // For example, a player in state 5 gives 1 as the last argument to notifyVideoError, and
        // one in state 2 gives 0.
        notifyVideoError(kind, msg, code ? 1 : 0);
    }

    /**
     * AvVideoPlayer.
     *
     * @param context Context.
     */
    public AvVideoPlayer(Context context) {
        super(context);
        this.mainHandler = new Handler(Looper.getMainLooper());
        // An exception from creating the player or resolving the cache path is only logged; the
        // TextureView and progress task below are still set up.
        try {
            player = new AVPlayer(context);
            // The same directory path AvPlayerCache passes to its CacheRequest for preloading.
            cacheDir = this.context.getCacheDir().getCanonicalPath() + File.separator + CACHE_DIR_NAME;
            File cacheDirs = new File(cacheDir);
            if (!cacheDirs.exists()) {
                boolean success = cacheDirs.mkdirs();
                AdLogger.info(getLogTag(), "create cache file:" + success);
            }
            // This instance handles all five listener types; release sets them back to null.
            player.setOnPlaybackStateChangedListener(this);
            player.setOnVideoSizeChanged(this);
            player.setOnVolumeChangedListener(this);
            player.setOnErrorListener(this);
            player.setOnInfoListener(this);
        } catch (Exception exception) {
            AdLogger.warn(
                    getLogTag(), "AdMediaPlayer, init media player error msg is " + exception.getMessage());
        }
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        progressTask = () -> updateProgressOf(this);
    }

    public static void updateProgressOf(AvVideoPlayer player) {
        player.updateProgress();
    }

    private String getLogTag() {
        int hash = this.hashCode();
        return TAG + hash;
    }

    private int currentState() {
        return player.getState();
    }

    private void updateProgress() {
        // An invisible view ends the loop without re-posting; it starts again from the state 4
        // callback or resume.
        if (textureView.getVisibility() != View.VISIBLE) {
            AdLogger.debug(getLogTag(), "updateProgress" + "#player view is invisible");
            return;
        }
        try {
            // When the player is not playing nothing is posted either, so pausing or completion
            // ends the loop.
            if (isPlaying()) {
                long currentPos = (player.getCurrentPosition());
                // Duration and position are both kept in the player's milliseconds.
                long duration = (player.getDuration());
                // The next tick is scheduled before the fields are updated and listeners notified.
                mainHandler.postDelayed(progressTask, 1000);
                this.duration = duration;
                this.currentPosition = currentPos;
                notifyProgressUpdate(currentPos, bufferedPosition, duration);
            }

        } catch (Exception e) {
            AdLogger.debug(getLogTag(), "updateProgress error msg is " + e.getMessage());
        }
    }

    /**
     * getBufferedPercentage.
     *
     * @return int.
     */
    @Override
    public int getBufferedPercentage() {
        // Always 0, whatever has been downloaded.
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        // The player's download progress is truncated to a long.
        return (long) player.getDownloadProgress();
    }

    @Override
    public long getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public View getPlayerView() {
        // A new TextureView is made only when the current one has no surface;
        // onSurfaceTextureAvailable then puts the kept SurfaceTexture back into it.
        if (!textureView.isAvailable() && context != null) {
            // recreate the view once its surface is no longer available
            textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(this);
        }
        return textureView;
    }

    @Override
    public int getState() {
        // Codes without a mapping, such as 9, give -1.
        return PlayerStateMapper.lookupState(currentState());
    }

    /**
     * onInfo callback.
     *
     * @param kind what info
     * @param value extra
     */
    public void logInfo(int kind, String value) {
        try {
            AdLogger.info(getLogTag(), "onInfo.what=%s, extra=%s", kind, value);
            switch (kind) {
                case 3:
                    // The first video frame started rendering.
                    AdLogger.info(getLogTag(), "AV_EVENT_VIDEO_RENDERING_START" + value);
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
            AdLogger.warn(getLogTag(), "mediaPlayer onInfo error msg is " + exception.getMessage());
        }
    }

    /**
     * Process play finished.
     */
    public void handleCompletion() {
        AdLogger.info(getLogTag(), "onCompletion.");
        AdLogger.warn("RewardActivityTAG", "onCompletion.");
        // ready is set before listeners hear that the video ended; startUri clears it again.
        ready = true;
        notifyVideoEnd();
    }

    @Override
    public boolean isPlaying() {
        try {
            // Any exception from the player counts as not playing, which also stops the progress
            // loop.
            return player.isPlaying();
        } catch (Exception e) {
            AdLogger.warn(getLogTag(), "isPlaying, isPlaying error: " + e.getMessage());
            return false;
        }
    }

    @Override
    public abstract void onError(int what, String extra);

    @Override
    public abstract void onInfo(int what, String extra);

    @Override
    public void onPlaybackStateChanged(int state) {
        {
            String msg = "onPlaybackStateChanged ——> state：" + state + "/" + currentState();
            AdLogger.warn(getLogTag(), msg);
            switch (state) {
                case 3:
                    // prepared
                    try {
                        // The volume is applied before start, so playback begins at the muted or
                        // full level.
                        if (muted) {
                            player.setVolume(0);
                        } else {
                            player.setVolume(1);
                        }
                        player.start();
                        // Example: prepare called at 10,000 ms and start returning at 10,350 ms
                        // gives a startupDelay of 350.
                        startupDelay = (SystemClock.elapsedRealtime() - prepareStartTime);
                    } catch (Exception exception) {
                        AdLogger.debug(getLogTag(), "onPrepared#player start exception msg is %s", exception.getMessage());
                    }
                    // Runs even if start threw, in which case startupDelay keeps its previous
                    // value, 0 on the first load; the second argument is measured again at this
                    // point.
                    notifyVideoPrepared(startupDelay, (SystemClock.elapsedRealtime() - prepareStartTime), 0);
                    break;
                case 4:
                    // started
                    notifyVideoStart();
                    // Starts the progress loop, which then keeps itself going.
                    updateProgress();
                    break;

                case 7:
                    // completed
                    this.handleCompletion();
                    break;
                case 5:
                    // paused
                    notifyVideoPause();
                    break;
                // Other codes, including 6 and 8, send no notification.
                default:
                    break;
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        AdLogger.info(getLogTag(), "onSurfaceTextureAvailable," + "width: " + width + "height: " + height);
        try {
            // The first texture is kept for the life of this player and wrapped in one Surface
            // that is handed to the player.
            if (surfaceTexture == null) {
                surfaceTexture = surface;
                if (this.surface == null) {
                    this.surface = new Surface(surfaceTexture);
                }
                player.setAndroidSurfaceDirect(this.surface);
            } else {
                // A later texture comes from a recreated TextureView; the kept one replaces it, so
                // the player keeps drawing to the same Surface.
                if (textureView != null) {
                    SurfaceTexture st = textureView.getSurfaceTexture();
                    if (st != surfaceTexture) {
                        textureView.setSurfaceTexture(surfaceTexture);
                    }
                }
            }
        } catch (Exception exception) {
            AdLogger.debug(getLogTag(), "onSurfaceTextureAvailable#set Surface "
                    + "Texture exception! msg is %s" + exception.getMessage());
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        AdLogger.info(getLogTag(), "onSurfaceTextureDestroyed");
        // Returns false once a texture is kept, which tells TextureView not to release it;
        // release() frees it instead.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        AdLogger.info(getLogTag(), "onSurfaceTextureSizeChanged,width: " + width + ",height: " + height);
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }

    @Override
    public abstract void onVideoSizeChanged(int quality, int level);

    /**
     * onVolumeChanged callback.
     *
     * @param volume new volume
     */
    @Override
    public void onVolumeChanged(float volume) {
        AdLogger.info(getLogTag(), "onVolumeChanged ——>" + volume);

    }

    @Override
    public void pause() {
        AdLogger.debug(getLogTag(), "------pause status:" + currentState());
        player.pause();
        // Stops the progress loop; resume posts it again.
        mainHandler.removeCallbacks(progressTask);
    }

    @Override
    public void release() {
        AdLogger.debug(getLogTag(), "------release:" + currentState());
        try {
            if (player != null) {
                // The player is stopped, then released asynchronously, then its listeners are
                // cleared and any pending progress tick removed.
                player.stop();
                player.releaseAsync();
                player.setOnPlaybackStateChangedListener(null);
                player.setOnVideoSizeChanged(null);
                player.setOnVolumeChangedListener(null);
                player.setOnErrorListener(null);
                player.setOnInfoListener(null);
                mainHandler.removeCallbacks(progressTask);
            }
        } catch (Exception exception) {
            AdLogger.debug(
                    getLogTag(), "release error, current player not init.mes is " + exception.getMessage());
        }
        // Each resource is released in its own try block, so a failure in one does not skip the
        // others.
        try {
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
        } catch (Exception exception) {
            AdLogger.debug(
                    getLogTag(),
                    "release error, current mSurfaceTexture not init.mes is " + exception.getMessage());
        }
        try {
            if (surface != null) {
                surface.release();
                surface = null;
            }
        } catch (Exception exception) {
            AdLogger.debug(getLogTag(), "release error, current mSurface not init.mes is " + exception.getMessage());
        }
    }

    @Override
    public void replay() {
        AdLogger.debug(getLogTag(), "------replay:" + currentState());
        try {
            // Only states 7 and above restart playback, and startUri then stops the player and
            // prepares the same uri again; from state 5, for example, nothing happens.
            if (currentState() >= 7) {
                startUri(uri);
            }
        } catch (Exception exception) {
            AdLogger.info(getLogTag(), "resume#player resume exception msg is %s", exception.getMessage());
        }
    }

    @Override
    public void resume() {
        AdLogger.debug(getLogTag(), "------resume#player:" + currentState());
        // Only from state 5 or 6; the pending tick is removed before posting so that two progress
        // loops never run at once.
        if (currentState() == 5 || currentState() == 6) {
            player.start();
            mainHandler.removeCallbacks(progressTask);
            mainHandler.post(progressTask);
        }
    }

    @Override
    public void seekTo(long milisecond) {
        AdLogger.debug(getLogTag(), "------seekTo:" + milisecond);
        player.seekTo(milisecond, 2);
    }

    /**
     * setCacheEnable.
     *
     * @param cacheEnable boolean
     */
    @Override
    public void setCacheEnable(boolean cacheEnable) {
        /**Do nothing.*/
    }

    @Override
    public void setMuted(boolean mute) {
        super.setMuted(mute);
        AdLogger.debug(getLogTag(), "setMuted:" + mute);
        try {
            if (mute) {
                player.setVolume(0);
            } else {
                player.setVolume(1);
            }
            // Listeners hear of the change only while the video is playing.
            if (player.isPlaying()) {
                notifyVideoMute(mute);
            }
        } catch (Exception e) {
            AdLogger.warn(getLogTag(), "setMuted call mediaPlayer set Volume error msg is " + e.getMessage());
        }
    }

    @Override
    public void startUri(String value) {
        // A null or empty value is only logged and leaves the current playback untouched.
        if (!TextUtils.isEmpty(value)) {
            int state = currentState();
            AdLogger.debug(getLogTag(), "------start uri:" + state);
            // Cleared for the new video and set again by handleCompletion.
            ready = false;
            // State 1 is the code named STATE_IDLE, in which there is nothing to stop.
            if (currentState() != 1) {
                player.stop();
            }
            // Stored before loading so replay can reload it; it is kept even if setting the data
            // source then fails.
            this.uri = value;

            try {
                CacheRequest dataSource = new CacheRequest(context, value, cacheDir, CACHE_RATIO);
                player.setDataSource(dataSource, context);
                // The timestamp is taken before prepare() is called. The state 3 callback measures
                // startup delay from here.
                prepareStartTime = (SystemClock.elapsedRealtime());
                player.prepare();
                AdLogger.warn(getLogTag(), "has prepare: " + currentState());
                notifyVideoPrepare();
            } catch (Exception exception) {
                AdLogger.debug(getLogTag(), "start path ex. msg = " + exception.getMessage());
                // A failure while setting the source or preparing is reported with code 30054 and
                // 0 as the last argument, the same value reportError uses before state 4.
                notifyVideoError(30054, "set data source error.", 0);
            }
        } else {
            AdLogger.info(getLogTag(), "handleVideoUrl path is null");
        }
    }


}
