/*
 * Wraps a single ExoPlayer that runs on the main looper and draws into its own TextureView,
 * turning player callbacks into BasePlayer notifications for prepare, start, buffering, first
 * frame, end, error and progress. Playback goes through startUri or preload, and both attach a
 * cached media source through prepareSource; startUri then prepares, replays or resumes depending
 * on the current uri and player state. The startPending flag links startUri and replay to
 * onIsPlayingChanged, so start is announced only once frames actually play. While playing,
 * progressRunnable is reposted every second, and a PlayTrace records control calls and analytics
 * events for getPlayTrace.
 */
package com.hihonor.adsdk.common.video.exo.google;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.config.AdConfig;
import com.hihonor.adsdk.common.executor.TaskExecutor;
import com.hihonor.adsdk.common.video.BasePlayer;
import com.hihonor.adsdk.common.video.PlayTrace;
import com.hihonor.adsdk.common.video.VideoErrors;
import com.hihonor.adsdk.common.video.cache.source.CacheManager2;
import com.hihonor.adsdk.common.video.cache.source.CachedVideoSourceFactory;
import com.hihonor.adsdk.common.video.config.PlayerVersion;

import java.io.IOException;

import unnamed.CompositeCallbacks;
import unnamed.DispatchRunnable24;
import unnamed.MiscHelper;
import unnamed.ModuleDispatcher;

public class GoogleExoPlayer extends BasePlayer
        implements TextureView.SurfaceTextureListener, Player.Listener {

    private static final String TAG = "GoogleExoPlayerV2";
    private TextureView textureView;
    private ExoPlayer exoPlayer;

    private Surface surface;

    private SurfaceTexture surfaceTexture;
    /**
     * Starts true and is cleared only when initPlayer throws in the constructor; isReady also
     * needs exoPlayer to be non-null.
     */
    private boolean initialized = true;

    @NonNull
    private CachedVideoSourceFactory sourceFactory;

    private MediaSource mediaSource;

    /**
     * Collects step strings from control calls and the analytics listener; begin is called again
     * for each new preparation and for a replay from the ended state.
     */
    private PlayTrace playTrace = new PlayTrace();

    /**
     * Set by startUri and replay, and consumed by onIsPlayingChanged so that notifyVideoStart
     * fires once per start request rather than on every pause and resume; stop clears it.
     */
    private volatile boolean startPending = false;

    /**
     * Limits notifyVideoPrepared to one call per preparation; prepareSource, the idle state and
     * stop reset it.
     */
    private boolean firstFrameReported = false;

    /**
     * Posted on mainHandler by updatePlayProgress with a one-second delay, and removed when
     * playback stops, in stop, and by reset, which clears every pending message.
     */
    private Runnable progressRunnable = new DispatchRunnable24(this, 7);
    protected Handler mainHandler;

    /**
     * Elapsed-realtime stamps that onRenderedFirstFrame subtracts from; prepareSource and replay
     * set both, and startUri moves only playStartTime.
     */
    protected long prepareTime;
    protected long playStartTime;

    /**
     * Last buffering value passed on, so repeated states do not notify twice.
     */
    private boolean buffering;

    /**
     * These feed DefaultLoadControl as min buffer, max buffer and buffer-after-rebuffer; the
     * buffer-before-playback value comes from AdConfig instead of a constant.
     */
    private static final int MIN_BUFFER_MS = 5000;
    private static final int MAX_BUFFER_MS = 50 * 1000;
    private static final int BUFFER_FOR_PLAYBACK_MS = 2500;

    @Override
    protected void notifyVideoBuffering(boolean isBuffering) {
        // Only a change is forwarded: the states BUFFERING, BUFFERING, READY give one true and
        // then one false; because the field starts false, an initial READY sends nothing.
        if (isBuffering != buffering) {
            super.notifyVideoBuffering(isBuffering);
        }
        buffering = isBuffering;
    }

    /**
     * Prepares a source without starting it; playWhenReady is cleared first so that prepare loads
     * data but does not begin playback.
     */
    public void preload(String url) {
        if (exoPlayer == null) {
            AdLogger.e(TAG, "preload error");
            return;
        }
        exoPlayer.setPlayWhenReady(false);
        prepareSource(url);
    }

    /**
     * Any exception is logged and swallowed, because this runs as a background task where nothing
     * would catch it.
     */
    private static void clearCache(Context context, String videoUrl) {
        try {
            CacheManager2.getInstance().clearCache(context, videoUrl);
            AdLogger.i(TAG, "clearCacheOnError, cache cleared successfully");
        } catch (Exception e) {
            AdLogger.e(TAG, CompositeCallbacks.appendErrorMessage(e, new StringBuilder("clearCacheOnError, failed: ")));
        }
    }

    /**
     * Static bridge that lets code outside this class run the private progress step.
     */
    public static void updateProgressOf(GoogleExoPlayer googleExoPlayer) {
        googleExoPlayer.updatePlayProgress();
    }

    public static void clearCacheStatic(Context context, String videoUrl) {
        clearCache(context, videoUrl);
    }

    /**
     * The handler is bound to the main looper, the same looper the ExoPlayer is built on, so
     * posted progress updates and player callbacks share one thread. A failure during setup leaves
     * the player fields as they were, marks the instance not ready and reports error 30052.
     */
    public GoogleExoPlayer(Context context) {
        super(context);
        mainHandler = new Handler(Looper.getMainLooper());
        try {
            initPlayer(context);
        } catch (Exception e) {
            initialized = false;
            notifyVideoError(30052, e.getMessage(), 0);
        }
    }

    /**
     * The listener is registered on the new TextureView before any surface exists, so
     * onSurfaceTextureAvailable sees the first texture. The buffer sizes are checked by the
     * DefaultLoadControl builder, and the constructor catches any failure there.
     */
    private void initPlayer(Context context) {
        textureView = new TextureView(context);

        textureView.setSurfaceTextureListener(this);
        sourceFactory = new CachedVideoSourceFactory(context);

        int bufferMs = AdConfig.playConfig.getValue().playbackTs;

        DefaultLoadControl.Builder loadBuilder = new DefaultLoadControl.Builder();
        DefaultLoadControl loadControl = loadBuilder.setBufferDurationsMs(
                MIN_BUFFER_MS,
                MAX_BUFFER_MS,
                bufferMs,
                BUFFER_FOR_PLAYBACK_MS).build();

        initRealExoPlayer(context, loadControl, bufferMs);
    }

    private void addTrace(String content) {
        playTrace.addStep(content);
    }

    /**
     * uri and context are copied into locals so the background task clears the url that failed,
     * even if reset or releasePlayer clears uri before the task runs; an empty url is only logged.
     */
    private void clearCacheForUrl() {
        String urlForClear = uri;
        Context contextForClear = context;

        if (TextUtils.isEmpty(urlForClear)) {
            AdLogger.w(TAG, "clearCacheOnError, url is null");
            return;
        }
        AdLogger.d(TAG, (Object) ("clearCacheOnError, clear cache for url: " + urlForClear));
        TaskExecutor.execute(() -> clearCache(contextForClear, urlForClear));
    }

    /**
     * Reads the position, duration and buffered percentage from the player at one moment and
     * passes them on together.
     */
    private void reportProgress() {
        long currentPosition = exoPlayer.getCurrentPosition();
        long duration = exoPlayer.getDuration();
        int bufferedPercentage = exoPlayer.getBufferedPercentage();
        notifyProgressUpdate(currentPosition, bufferedPercentage, duration);
    }

    /**
     * Runs only while the view is visible and the player is playing, and reposts itself every 1000
     * ms, giving about one update per second. The loop stops without rescheduling when playback
     * stops or the view is hidden, and it starts again on the next onIsPlayingChanged(true).
     */
    private void updatePlayProgress() {
        if (textureView.getVisibility() == View.VISIBLE) {
            boolean playing = exoPlayer.isPlaying();
            if (playing) {
                reportProgress();
                mainHandler.postDelayed(progressRunnable, 1000);
            }
        } else {
            AdLogger.w(TAG, "updatePlayProgress view is invisible");
        }
    }

    @Override
    public int getBufferedPercentage() {
        return exoPlayer.getBufferedPercentage();
    }

    @Override
    public long getBufferedPosition() {
        return exoPlayer.getBufferedPosition();
    }

    @Override
    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return exoPlayer.getDuration();
    }

    @Override
    public View getPlayerView() {
        return textureView;
    }

    /**
     * Returns the raw ExoPlayer state constant (idle, buffering, ready or ended), not a value
     * mapped to the base class.
     */
    @Override
    public int getState() {
        return exoPlayer.getPlaybackState();
    }

    /**
     * Must run on the main thread, which is the player's looper. It records the url and starts a
     * new trace before handing the source to the player, then stamps both timers and notifies
     * prepare. It leaves playWhenReady unchanged, so the caller decides whether preparation leads
     * to playback.
     */
    @MainThread
    public void prepareSource(@NonNull String url) {
        AdLogger.i(TAG, "prepare");
        this.uri = url;
        firstFrameReported = false;
        MediaSource cachedSource = sourceFactory.createMediaSource2(url);
        mediaSource = cachedSource;
        playTrace.begin(url);
        exoPlayer.setMediaSource(cachedSource);
        exoPlayer.prepare();
        prepareTime = SystemClock.elapsedRealtime();
        playStartTime = SystemClock.elapsedRealtime();
        notifyVideoPrepare();
    }

    public String getPlayTrace() {
        return playTrace.getTraceFor(uri);
    }

    public boolean isReady() {
        return initialized && exoPlayer != null;
    }

    /**
     * Removing the listener before release keeps state and playing callbacks from the release step
     * out of this wrapper. The surface fields are nulled, so a later onSurfaceTextureAvailable
     * builds new ones.
     */
    public void releasePlayer() {
        uri = null;
        exoPlayer.removeListener(this);
        exoPlayer.release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    /**
     * Returns the instance to a blank state for reuse: listeners and uri are dropped, playback is
     * stopped at position zero with autoplay off, all pending handler work is removed, and the
     * media and surface are detached. With uri cleared, the next startUri with any url goes to
     * prepareSource.
     */
    public void reset() {
        addTrace("reset");
        removeAllAdVideoListener();
        uri = null;
        exoPlayer.stop();
        exoPlayer.seekTo(0);
        exoPlayer.setPlayWhenReady(false);
        mainHandler.removeCallbacksAndMessages(null);
        exoPlayer.clearMediaItems();
        exoPlayer.setVideoSurface(null);
    }

    @Override
    public boolean isPlaying() {
        return exoPlayer.isPlaying();
    }

    /**
     * Both branches use the main looper and enable decoder fallback. When the version is at or
     * above 2018000, a DefaultTrackSelector is added that does not limit the audio channel count
     * to what the device reports; otherwise the builder's default selector is used.
     */
    private void initRealExoPlayer(Context context, DefaultLoadControl loadControl, int playbackTs) {
        int version = PlayerVersion.getVersion();

        Looper looper = Looper.getMainLooper();

        AdLogger.i(TAG, CompositeCallbacks.formatIntSuffix(version, "initRealExoPlayer current exo version = "));
        AdLogger.i(TAG, "playbackTs = " + playbackTs);
        if (version >= 2018000) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
            trackSelector.setParameters(trackSelector.buildUponParameters()
                    .setConstrainAudioChannelCountToDeviceCapabilities(false)
                    .build());

            exoPlayer = new ExoPlayer.Builder(context)
                    .setRenderersFactory(new DefaultRenderersFactory(context).setEnableDecoderFallback(true))
                    .setLoadControl(loadControl)
                    .setTrackSelector(trackSelector)
                    .setLooper(looper)
                    .build();
        } else {
            exoPlayer = new ExoPlayer.Builder(context)
                    .setLooper(looper)
                    .setRenderersFactory(new DefaultRenderersFactory(context).setEnableDecoderFallback(true))
                    .setLoadControl(loadControl)
                    .build();
        }

        // The Player.Listener drives the notifications, while the analytics listener below only
        // adds entries to the trace.
        exoPlayer.addListener(this);
        exoPlayer.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onVideoDecoderInitialized(EventTime eventTime, @NonNull String decoderName, long initializedTimestampMs, long initializationDurationMs) {
                addTrace("VideoDecoderInit:" + decoderName + "/du:" + initializationDurationMs);
            }

            @Override
            public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
                addTrace("DownstreamFormatChanged");
            }

            @Override
            public void onIsLoadingChanged(EventTime eventTime, boolean isLoading) {
                addTrace(MiscHelper.appendBoolean("onIsLoadingChanged:", isLoading));
            }

            @Override
            public void onLoadCanceled(EventTime eventTime, LoadEventInfo loadTaskInfo, MediaLoadData mediaLoadData) {
                addTrace("onLoadCanceled");
            }

            @Override
            public void onLoadError(EventTime eventTime, LoadEventInfo loadTaskInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                addTrace(ModuleDispatcher.formatIoError(error, new StringBuilder("onLoadError:")));
            }

            @Override
            public void onLoadStarted(EventTime eventTime, LoadEventInfo loadTaskInfo, MediaLoadData mediaLoadData) {
                addTrace("onLoadStarted");
            }

            @Override
            public void onTimelineChanged(EventTime eventTime, int reason) {
                addTrace(CompositeCallbacks.formatIntSuffix(reason, "TimelineChanged:"));
            }

            @Override
            public void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
                addTrace("VideoEnabled:" + decoderCounters.decoderInitCount);
            }
        });
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        AdLogger.i(TAG, MiscHelper.appendBoolean("onIsPlayingChanged:", isPlaying));
        if (isPlaying) {
            if (startPending) {
                notifyVideoStart();
                startPending = false;
            }
            updatePlayProgress();
        } else {
            mainHandler.removeCallbacks(progressRunnable);
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        addTrace(CompositeCallbacks.formatIntSuffix(playbackState, "state="));
        AdLogger.i(TAG, CompositeCallbacks.formatIntSuffix(playbackState, "onPlaybackStateChanged playbackState = "));
        // Idle resets the first-frame guard so the next preparation reports again; buffering and
        // ready feed the deduplicated buffering notice, and ended reports completion.
        switch (playbackState) {
            case Player.STATE_IDLE:
                firstFrameReported = false;
                break;
            case Player.STATE_BUFFERING: {
                notifyVideoBuffering(true);
            }
            break;
            case Player.STATE_READY: {
                notifyVideoBuffering(false);
            }
            break;
            case Player.STATE_ENDED: {
                notifyVideoEnd();
            }
            break;
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        AdLogger.e(TAG, "onPlayerError " + error.getMessage());
        if (error.errorCode == PlaybackException.ERROR_CODE_DECODING_FAILED) {
            AdLogger.w(TAG, "onPlayerError ERROR_CODE_DECODING_FAILED, clear cache");
            clearCacheForUrl();
        }
        notifyVideoError(error.errorCode, error.getMessage(), 1);
    }

    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException error) {
        if (error == null) return;
        AdLogger.e(TAG, "onPlayerError " + error.getMessage());
    }

    @Override
    public void onRenderedFirstFrame() {
        addTrace("onRenderedFirstFrame");
        AdLogger.e("VideoNetAnalytics", "onRenderedFirstFrame");
        if (!firstFrameReported) {
            long currentTimeMillis = SystemClock.elapsedRealtime();
            notifyVideoPrepared(currentTimeMillis - prepareTime, currentTimeMillis - playStartTime, 0);
            firstFrameReported = true;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        addTrace("onSurfaceTextureAvailable:" + textureView.isShown());
        if (surfaceTexture == null || this.surface == null || !this.surface.isValid() || !textureView.isAvailable()) {
            AdLogger.i(TAG, "onSurfaceTextureAvailable first create SurfaceTexture");
            if (this.surface != null) {
                this.surface.release();
            }
            surfaceTexture = surface;
            this.surface = new Surface(surfaceTexture);
        } else if (textureView != null) {
            // Reattach the kept SurfaceTexture when the view now holds a different one
            if (textureView.getSurfaceTexture() != surfaceTexture) {
                AdLogger.i(TAG, "onSurfaceTextureAvailable reset SurfaceTexture");
                try {
                    textureView.setSurfaceTexture(surfaceTexture);
                } catch (Exception e) {
                    AdLogger.e(TAG, CompositeCallbacks.appendErrorMessage(e, new StringBuilder("onSurfaceTextureAvailable error msg: ")));
                }
            }
        }
        if (surfaceTexture == null) {
            surfaceTexture = surface;
        }
        if (this.surface == null) {
            this.surface = new Surface(surfaceTexture);
        }
        exoPlayer.setVideoSurface(this.surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        AdLogger.i(TAG, "onSurfaceTextureDestroyed");
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
    }

    @Override
    public void pause() {
        addTrace("pause");
        notifyVideoPause();
        exoPlayer.pause();
    }

    @Override
    public void release() {
        addTrace("release");
        ExoPlayerPool.getInstance().releasePlayer(this);
    }

    @Override
    public void replay() {
        int playbackState = exoPlayer.getPlaybackState();
        AdLogger.i(TAG, CompositeCallbacks.formatIntSuffix(playbackState, "replay state="));
        startPending = true;
        super.replay();
        playStartTime = SystemClock.elapsedRealtime();
        prepareTime = SystemClock.elapsedRealtime();
        if (playbackState == Player.STATE_ENDED) {
            addTrace("replay");
            playTrace.begin(uri);
            exoPlayer.seekTo(0);
            exoPlayer.play();
        } else if (playbackState == Player.STATE_IDLE) {
            if (!TextUtils.isEmpty(uri)) {
                startUri(uri);
            } else {
                AdLogger.e(TAG, "replay,but url is null");
            }
        } else {
            exoPlayer.seekTo(0);
        }
    }

    @Override
    public void resume() {
        addTrace("resume");
        if (!exoPlayer.isPlaying()) {
            exoPlayer.play();
            notifyVideoResume();
        } else {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void seekTo(long pos) {
        exoPlayer.seekTo(pos);
    }

    @Override
    public void setCacheEnable(boolean enable) {
    }

    @Override
    public void setMuted(boolean isMuted) {
        super.setMuted(isMuted);
        // Volume is set to 0 for muted or 1 for full; the base class records the flag first.
        exoPlayer.setVolume(isMuted ? 0 : 1);
        notifyVideoMute(isMuted);
    }

    @Override
    public void startUri(String url) {
        AdLogger.i(TAG, "triggle start");
        if (TextUtils.isEmpty(url) || exoPlayer == null) {
            String message = VideoErrors.getMessage(30053);
            AdLogger.w(TAG, "#start#Video start fail! Cause by %s", message);
            notifyVideoError(30053, message, 0);
        } else {
            super.startUri(url);
            startPending = true;
            exoPlayer.setPlayWhenReady(true);
            int playbackState = exoPlayer.getPlaybackState();
            playStartTime = SystemClock.elapsedRealtime();

            if (TextUtils.equals(url, this.uri)) {
                if (playbackState == Player.STATE_IDLE) {
                    if (surface != null) {
                        exoPlayer.setVideoSurface(surface);
                    }
                    prepareSource(url);
                } else if (playbackState == Player.STATE_ENDED) {
                    replay();
                } else if (!isPlaying()) {
                    notifyVideoResume();
                    addTrace("startUri");
                } else {
                    AdLogger.i(TAG, "same url,state:" + getState());
                }
            } else {
                prepareSource(url);
            }
        }
    }

    @Override
    public void stop() {
        AdLogger.i(TAG, "stop: release network only");

        if (!AdConfig.stopFeatureEnabled.getValue()) {
            AdLogger.i(TAG, "stop: stop feature is disabled");
            return;
        }

        mainHandler.removeCallbacks(progressRunnable);

        if (exoPlayer == null) {
            AdLogger.w(TAG, "stop: mExoPlayer is null");
            return;
        }

        try {
            // 1. 清除 Surface 引用
            exoPlayer.clearVideoSurface();

            // 2. 停止播放并停止加载
            exoPlayer.stop();
            mediaSource = null;

            // 3. 重置状态
            firstFrameReported = false;
            startPending = false;
            buffering = false;

            AdLogger.i(TAG, "stop: stopped and cleared media source, kept instance for quick resume");
        } catch (Exception e) {
            AdLogger.e(TAG, CompositeCallbacks.appendErrorMessage(e, new StringBuilder("stop error: ")));
        }
    }
}
