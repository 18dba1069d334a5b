/*
 * Plays an ad video through AVPlayer onto a TextureView and forwards player events to the
 * AdVideoPlayerBase callbacks. startUri stops any non-idle playback, points the player at a
 * CacheRequest in the shared cache directory and calls prepare. The prepared state then applies
 * the mute flag and starts playback, the started state begins a one-second progress loop on the
 * main thread, and the completed state marks the video finished. The texture listener attaches the
 * first available surface to the player and gives that kept texture to later views. pause, resume
 * and release drive the player and stop or restart the progress loop through the shared handler.
 */
package com.hihonor.adsdk.oversea.common.video.avplayer;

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

import com.hihonor.adsdk.oversea.base.LogMessages;
import com.hihonor.adsdk.oversea.base.api.IndexedText;
import com.hihonor.adsdk.oversea.base.cache.CacheKeyHelper;
import com.hihonor.adsdk.oversea.common.log.HonorLogger;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.video.AdVideoPlayerBase;
import com.hihonor.adsdk.oversea.common.video.AdVideoSize;
import com.hihonor.mcs.media.player.AVPlayer;

import java.io.File;

import unnamed.CacheRequest;
import unnamed.CodeText;
import unnamed.CommonUtils2;
import unnamed.StringUtils;
import unnamed.FloatText;

public class AvVideoPlayer extends AdVideoPlayerBase implements AVPlayer.PlaybackStateListener,
        AVPlayer.VideoSizeListener, AVPlayer.VolumeListener, AVPlayer.ErrorListener,
        AVPlayer.InfoListener, TextureView.SurfaceTextureListener {

    private static final String LOG_TAG = "HonorAvPlayer";
    /**
     * Public so AvPlayerPreloadCache builds its CacheRequest with the same ratio and directory
     * name as this player.
     */
    public static final float CACHE_RATIO = 0.25f;
    public static final String CACHE_DIR_NAME = "HONOR_AVPLAYER";

    private String cachePath = "";
    /**
     * The first texture delivered to onSurfaceTextureAvailable. It is kept, and later views are
     * given this same texture, which is why onSurfaceTextureDestroyed returns false while it is
     * set.
     */
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private AVPlayer player;
    private TextureView textureView;

    private long bufferedPosition;
    /**
     * Last values read by updateProgress. getCurrentPosition and getDuration return these stored
     * values instead of asking the player.
     */
    private long currentPosition;
    private long duration;
    /**
     * Runs the progress loop on the main thread; pause and release remove its pending callback.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long prepareStartTime;
    /**
     * Time from just before prepare until player.start returned in the prepared branch.
     */
    private long startDelay;

    /**
     * Exceptions while creating the player, resolving the cache path or registering listeners are
     * logged and not rethrown. The TextureView and its listener are set up either way.
     */
    public AvVideoPlayer(Context context) {
        super(context);
        try {
            player = new AVPlayer(context);
            cachePath =
                    this.context.getCacheDir().getCanonicalPath()
                            + File.separator
                            + CACHE_DIR_NAME;

            File path = new File(cachePath);
            if (!path.exists()) {
                boolean result = path.mkdirs();
                Logger2.info(getLogTag(), "create cache file:" + result);
            }

            // This object handles all five callbacks; release sets them back to null.
            player.setOnPlaybackStateChangedListener(this);
            player.setOnVideoSizeChanged(this);
            player.setOnVolumeChangedListener(this);
            player.setOnErrorListener(this);
            player.setOnInfoListener(this);
        } catch (Exception e) {
            Logger2.warn(getLogTag(), StringUtils.describeException("AdMediaPlayer, init media player error msg is ", e));
        }
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Logger2.warn(
                getLogTag(),
                CommonUtils2.buildIntStrings(state, "onPlaybackStateChanged ——> state：", "/") + "" + getPlayerState());
        switch (state) {
            case 4: // started
                // Notifies ready, then starts the progress loop, which reposts itself while
                // playing.
                onReady();
                updateProgress();
                break;
            case 5: // paused
                onPaused();
                break;
            case 3: // prepared
                try {
                    // The mute flag is applied right before start, so playback begins at volume 0
                    // when muted and at 1 otherwise.
                    if (isMuted) {
                        player.setVolume(0f);
                    } else {
                        player.setVolume(1f);
                    }
                    player.start();
                    // If start throws, startDelay keeps its previous value (0 on first use), and
                    // onStarted below is still called.
                    startDelay = SystemClock.elapsedRealtime() - prepareStartTime;
                } catch (Exception e) {
                    Logger2.error(getLogTag(), "onPrepared#player start exception msg is %s", e.getMessage());
                }
                // The second argument is measured again after the try. For example, prepare at
                // 1000 ms and start returning at 1250 ms gives startDelay 250 and a second value
                // of at least 250.
                onStarted(startDelay, SystemClock.elapsedRealtime() - prepareStartTime, 0);
                break;
            case 7: // completed
                handleCompletion();
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        Logger2.info(
                getLogTag(),
                CacheKeyHelper.buildCacheKey("onVideoSizeChanged ——> width：", width, "， height：", height));
    }

    @Override
    public void onVolumeChanged(float newVolume) {
        Logger2.info(getLogTag(), FloatText.join("onVolumeChanged ——>", newVolume));
    }

    @Override
    public void onError(int what, String extra) {
        // 1 when the player had already reached the started state (4) or later
        int startedFlag = player.getState() >= 4 ? 1 : 0;
        String message = CodeText.join(what, "onError.what=", ", extra=", extra);
        Logger2.warn(getLogTag(), message);
        // startedFlag tells reportError whether playback had begun. For example, an error while
        // paused (state 5) gives 1, and one while preparing (state 2) gives 0.
        reportError(what, message, startedFlag);
    }

    private String getLogTag() {
        // Appending the hash code separates the log lines of different instances.
        return LOG_TAG + hashCode();
    }

    private int getPlayerState() {
        return player.getState();
    }

    /**
     * Reschedules itself every 1000 ms while the view is visible and the player is playing. The
     * loop stops otherwise, and pause removes it. Duration and position are both in milliseconds.
     */
    private void updateProgress() {
        if (textureView.getVisibility() != View.VISIBLE) {
            Logger2.error(getLogTag(), "updateProgress#player view is invisible");
            return;
        }
        try {
            if (isPlaying()) {
                long currentPos = player.getCurrentPosition();
                long duration = player.getDuration();
                // The next tick is queued before onProgress runs, so an exception from onProgress
                // is caught below and does not cancel the loop.
                mainHandler.postDelayed(progressRunnable, 1000);
                this.duration = duration;
                currentPosition = currentPos;
                onProgress(currentPosition, bufferedPosition, this.duration);
            }
        } catch (Exception e) {
            Logger2.error(getLogTag(), StringUtils.describeException("updateProgress error msg is ", e));
        }
    }

    /**
     * A single shared instance, so removeCallbacks in pause, resume and release can cancel the
     * pending tick.
     */
    private final Runnable progressRunnable =
            new Runnable() {
                public void run() {
                    updateProgress();
                }
            };

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        // Returns the player's download progress cast to long, not the bufferedPosition field.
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
        // A view whose surface is not yet available is replaced by a new TextureView with the same
        // listener, unless context is null. When the new view's texture arrives, the kept
        // surfaceTexture is set on it.
        if (!textureView.isAvailable() && context != null) {
            textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(this);
        }
        return textureView;
    }

    @Override
    public int getState() {
        // An unmapped raw state, such as 9, gives -1.
        return PlayerStateMapper.getMappedState(getPlayerState());
    }

    @Override
    public void onInfo(int infoWhat, String extra) {
        try {
            Logger2.info(getLogTag(), "onInfo.what=%s, extra=%s", infoWhat, extra);
            // Info code 3 is logged as the video-rendering-start event.
            if (infoWhat == 3) {
                HonorLogger.info(getLogTag(), "AV_EVENT_VIDEO_RENDERING_START" + extra);
            }
        } catch (Exception e) {
            Logger2.warn(getLogTag(), StringUtils.describeException("mediaPlayer onInfo error msg is ", e));
        }
    }

    public void handleCompletion() {
        Logger2.info(getLogTag(), "onCompletion.");
        HonorLogger.logWithThrowable("RewardActivityTAG", null, "onCompletion.");
        // completed is set before onFinished runs; startUri clears it again.
        completed = true;
        onFinished();
    }

    @Override
    public boolean isPlaying() {
        // Any exception from the player, including one from a null player, counts as not playing.
        try {
            return player.isPlaying();
        } catch (Exception e) {
            Logger2.warn(getLogTag(), StringUtils.describeException("isPlaying, isPlaying error: ", e));
            return false;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull
                                          SurfaceTexture surface, int width, int height) {
        Logger2.info(
                getLogTag(),
                CacheKeyHelper.buildCacheKey("onSurfaceTextureAvailable,width: ", width, "height: ", height));
        try {
            // Only the first texture is kept and wrapped in a Surface for the player. Later views
            // get that same texture set on them, so the player keeps drawing into one surface when
            // the view is recreated.
            if (surfaceTexture == null) {
                surfaceTexture = surface;
                if (this.surface == null) {
                    this.surface = new Surface(surfaceTexture);
                }
                player.setAndroidSurfaceDirect(this.surface);
            } else {
                if (textureView != null && textureView.getSurfaceTexture() != surfaceTexture) {
                    textureView.setSurfaceTexture(surfaceTexture);
                }
            }
        } catch (Exception e) {
            Logger2.error(getLogTag(),
                    StringUtils.describeException("onSurfaceTextureAvailable#set Surface Texture exception! msg is %s", e));
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull
                                             SurfaceTexture surface) {
        Logger2.info(getLogTag(), "onSurfaceTextureDestroyed");
        // Returning false while a texture is kept tells the TextureView not to release it, so it
        // survives for reattachment; release frees it instead.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(
            @NonNull
            SurfaceTexture surface, int width, int height) {
        Logger2.info(
                getLogTag(),
                CacheKeyHelper.buildCacheKey("onSurfaceTextureSizeChanged,width: ", width, ",height: ", height));
    }

    @Override
    public void onSurfaceTextureUpdated(
            @NonNull
            SurfaceTexture surface) {
    }

    @Override
    public void pause() {
        Logger2.error(getLogTag(), "------pause status:" + getPlayerState());
        player.pause();
        // Cancels the pending progress tick, so no update arrives while paused.
        mainHandler.removeCallbacks(progressRunnable);
    }

    @Override
    public void release() {
        Logger2.error(getLogTag(), "------release:" + getPlayerState());
        try {
            // Stops the player and releases it asynchronously, then clears every listener so no
            // late callback reaches this object.
            if (player != null) {
                player.stop();
                player.releaseAsync();
                player.setOnPlaybackStateChangedListener(null);
                player.setOnVideoSizeChanged(null);
                player.setOnVolumeChangedListener(null);
                player.setOnErrorListener(null);
                player.setOnInfoListener(null);
                mainHandler.removeCallbacks(progressRunnable);
            }
        } catch (Exception e) {
            Logger2.error(getLogTag(), StringUtils.describeException("release error, current player not init.mes is ", e));
        }

        // Each resource is released in its own try, so a failure in one does not skip the others.
        try {
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
        } catch (Exception e) {
            Logger2.error(getLogTag(),
                    StringUtils.describeException("release error, current mSurfaceTexture not init.mes is ", e));
        }

        try {
            if (surface != null) {
                surface.release();
                surface = null;
            }
        } catch (Exception e) {
            Logger2.error(getLogTag(), StringUtils.describeException("release error, current mSurface not init.mes is ", e));
        }
    }

    @Override
    public void replay() {
        Logger2.error(getLogTag(), "------replay:" + getPlayerState());
        try {
            // completed (7) or later
            if (getPlayerState() >= 7) {
                // Lower states do nothing, so replay only restarts a finished video from mediaUrl;
                // startUri stops and re-prepares it.
                startUri(mediaUrl);
            }
        } catch (Exception e) {
            HonorLogger.info(getLogTag(), "resume#player resume exception msg is %s", e.getMessage());
        }
    }

    @Override
    public void resume() {
        Logger2.error(getLogTag(), "------resume#player:" + getPlayerState());
        // paused (5) or stopped (6)
        if (getPlayerState() == 5 || getPlayerState() == 6) {
            player.start();
            // Any pending tick is removed before posting, so this call does not add a second loop.
            mainHandler.removeCallbacks(progressRunnable);
            mainHandler.post(progressRunnable);
        }
    }

    @Override
    public void seekTo(long position) {
        Logger2.error(getLogTag(), CommonUtils2.formatLongString(position, "------seekTo:"));
        player.seekTo(position, 2);
    }

    @Override
    public void setCacheEnable(boolean enable) {
    }

    @Override
    public void setMuted(boolean muted) {
        // The base class stores the flag, and the volume is applied now. onMuteChanged fires only
        // while playing; a player still preparing gets the flag applied again in the prepared
        // branch.
        super.setMuted(muted);
        Logger2.error(getLogTag(), LogMessages.formatFlag("setMuted:", muted));
        try {
            if (muted) {
                player.setVolume(0f);
            } else {
                player.setVolume(1f);
            }
            if (player.isPlaying()) {
                onMuteChanged(muted);
            }
        } catch (Exception e) {
            Logger2.warn(getLogTag(), StringUtils.describeException("setMuted call mediaPlayer set Volume error msg is ", e));
        }
    }

    @Override
    public void setVideoViewSize(AdVideoSize size, int width, int height) {
        videoSize = size;
        videoHeight = height;
        videoWidth = width;
    }

    @Override
    public void startUri(String path) {
        // Empty or null paths are ignored without touching the player.
        if (TextUtils.isEmpty(path)) {
            Logger2.info(getLogTag(), "handleVideoUrl path is null");
            return;
        }
        Logger2.error(getLogTag(), IndexedText.formatIndexed("------start uri:", getPlayerState()));
        completed = false;
        // anything but idle (1) has to be stopped first
        if (getPlayerState() != 1) {
            player.stop();
        }

        // Remembered so replay can restart the same video.
        mediaUrl = path;
        try {
            // Uses the same cache directory and ratio as the preload tasks.
            CacheRequest request = new CacheRequest(context, path, cachePath, CACHE_RATIO);
            player.setDataSource(request, context);
            // Taken before prepare is called. The prepared branch measures start delay from here.
            prepareStartTime = SystemClock.elapsedRealtime();
            player.prepare();

            Logger2.warn(getLogTag(), "has prepare: " + getPlayerState());
            // The prepared state arrives later through onPlaybackStateChanged, which starts
            // playback.
            onLoadStarted();
        } catch (Exception e) {
            Logger2.error(getLogTag(), StringUtils.describeException("start path ex. msg = ", e));
            // Any failure while setting the source or preparing is reported as 30054 with started
            // flag 0.
            reportError(30054, "set data source error.", 0);
        }
    }
}
