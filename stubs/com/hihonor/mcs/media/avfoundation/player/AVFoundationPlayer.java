// Stand-in for the AVFoundation player engine (com.hihonor.mcs.media.avfoundation.player), which ships as
// the device's media service app: playback of files, content URIs and streams runs on Android's
// MediaPlayer; the engine's own features (frame mode, effects, thumbnails, audio enhance, download
// cache, tracks) answer "unsupported" (-1, false, null) or do nothing.
package com.hihonor.mcs.media.avfoundation.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.Surface;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wraps one Android MediaPlayer per instance and tracks its lifecycle in a state field that each
 * successful call moves forward. A call that throws leaves that state unchanged and does not
 * propagate; it reaches the listener's onError as code -1 with the exception message. Position and
 * duration are read from MediaPlayer, and speed is applied to it, only while the state is prepared
 * or later but not released; before that the queries give 0 and -1. MediaPlayer's error, info and
 * video-size events go to the listener when one is set, but onEvent and onVolumeChanged are never
 * called. The stream setters pass on only the URL (and headers) and ignore their other arguments.
 */
public class AVFoundationPlayer {
    private static final int UNSUPPORTED = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_RELEASED = 6;
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /** Events of the player. */
    public interface AVFoundationPlayerListener {
        void onError(int what, String extra);

        void onEvent(int what, int arg1, int arg2, Object obj);

        void onInfo(int what, String extra);

        void onVideoSizeChanged(int width, int height);

        void onVolumeChanged(float volume);
    }

    /** Thumbnails of a retrieve. */
    public interface OnRetrieverThumbnailListener {
        void onThumbnail(int trackId, int index, Bitmap bitmap, boolean status);

        void onError(int errCode);
    }

    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final int playerId = NEXT_ID.getAndIncrement();
    private int state = STATE_IDLE;
    private boolean looping;
    private float volume = 1f;
    private float speed = 1f;
    private AVFoundationPlayerListener listener;
    private OnRetrieverThumbnailListener thumbnailListener;

    public AVFoundationPlayer() {
        this(null);
    }

    public AVFoundationPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            AVFoundationPlayerListener l = listener;
            if (l != null) {
                l.onError(what, String.valueOf(extra));
            }
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            AVFoundationPlayerListener l = listener;
            if (l != null) {
                l.onInfo(what, String.valueOf(extra));
            }
            return true;
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            AVFoundationPlayerListener l = listener;
            if (l != null) {
                l.onVideoSizeChanged(width, height);
            }
        });
    }

    public static boolean isSupportFeature(int featureType) {
        return false;
    }

    public static int getDefaultThumbnailCount(long duration) {
        return UNSUPPORTED;
    }

    public static boolean hasNetworkCache(String url, String clientId) {
        return false;
    }

    public static boolean initFileCache(String dir, long cacheSize) {
        return false;
    }

    private void reportError(Exception e) {
        AVFoundationPlayerListener l = listener;
        if (l != null) {
            l.onError(UNSUPPORTED, String.valueOf(e.getMessage()));
        }
    }

    public void setDataSource(String paramString) {
        try {
            mediaPlayer.setDataSource(paramString);
            state = STATE_INITIALIZED;
        } catch (IOException | RuntimeException e) {
            reportError(e);
        }
    }

    public void setDataSource(int paramInt, Long paramLong) {
        try {
            mediaPlayer.setDataSource(ParcelFileDescriptor.fromFd(paramInt).getFileDescriptor());
            state = STATE_INITIALIZED;
        } catch (IOException | RuntimeException e) {
            reportError(e);
        }
    }

    public void setDataSource(Uri paramUri, Context paramContext) {
        try {
            mediaPlayer.setDataSource(paramContext, paramUri);
            state = STATE_INITIALIZED;
        } catch (IOException | RuntimeException e) {
            reportError(e);
        }
    }

    public void setDataSourceDynamicPhoto(Context paramContext, Uri paramUri, Long paramLong1, Long paramLong2) {
        // not supported here
    }

    public void setDataSourceDynamicPhoto(int paramInt, Long paramLong1, Long paramLong2, String paramString) {
        // not supported here
    }

    public void addExternalSource(String paramString) {
        // not supported here
    }

    public void clearAndroidSurface(Surface paramSurface) {
        mediaPlayer.setSurface(null);
    }

    public void clearExternalSource() {
        // not supported here
    }

    public int disableAudio(boolean paramBoolean) {
        return UNSUPPORTED;
    }

    public int disableVideo(boolean paramBoolean) {
        return UNSUPPORTED;
    }

    public int disableVideoScheduler(boolean paramBoolean) {
        return UNSUPPORTED;
    }

    public void enableFrameMode(boolean paramBoolean) {
        // not supported here
    }

    public void enableReversePlay(boolean paramBoolean) {
        // not supported here
    }

    public String getAudioMime(int paramInt) {
        return null;
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    public int getAudioTrackCount() {
        return UNSUPPORTED;
    }

    public int getAudioTrackIndex() {
        return UNSUPPORTED;
    }

    public Bitmap getCurrentPicture() {
        return null;
    }

    public long getCurrentPosition() {
        return state >= STATE_PREPARED && state < STATE_RELEASED ? mediaPlayer.getCurrentPosition() : 0;
    }

    public float getDownloadProgress() {
        return 0f;
    }

    public long getDuration() {
        return state >= STATE_PREPARED && state < STATE_RELEASED ? mediaPlayer.getDuration() : -1;
    }

    public int getFrameRate() {
        return UNSUPPORTED;
    }

    public String getLanguage(int paramInt) {
        return null;
    }

    public float getPlaybackSpeed() {
        return speed;
    }

    public int getPlayerId() {
        return playerId;
    }

    public float getRotation() {
        return 0f;
    }

    public int getSelectTrack(int paramInt) {
        return UNSUPPORTED;
    }

    public int getSelectTrackType(int paramInt) {
        return UNSUPPORTED;
    }

    public int getState() {
        return state;
    }

    public int getThumbnailCount() {
        return UNSUPPORTED;
    }

    public int getTrackCount() {
        return UNSUPPORTED;
    }

    public int getTrackId(int paramInt) {
        return UNSUPPORTED;
    }

    public int getVideoHeight() {
        return state < STATE_RELEASED ? mediaPlayer.getVideoHeight() : 0;
    }

    public String getVideoMime(int paramInt) {
        return null;
    }

    public int getVideoWidth() {
        return state < STATE_RELEASED ? mediaPlayer.getVideoWidth() : 0;
    }

    public float getVolume() {
        return volume;
    }

    public boolean hasFeature(int paramInt) {
        return false;
    }

    public int initAudioEnhanceAlgo(Map<String, String> paramMap) {
        return UNSUPPORTED;
    }

    public int initAudioEnhanceProcessor(int paramInt, Map<String, String> paramMap) {
        return UNSUPPORTED;
    }

    public boolean isBuffering() {
        return false;
    }

    public boolean isCurrentMediaItemLive() {
        return false;
    }

    public boolean isHdrVideo() {
        return false;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isPlaying() {
        return state == STATE_STARTED && mediaPlayer.isPlaying();
    }

    public void pause() {
        try {
            mediaPlayer.pause();
            state = STATE_PAUSED;
        } catch (RuntimeException e) {
            reportError(e);
        }
    }

    public int pauseDownload() {
        return UNSUPPORTED;
    }

    public void prepare() {
        try {
            mediaPlayer.prepare();
            state = STATE_PREPARED;
        } catch (IOException | RuntimeException e) {
            reportError(e);
        }
    }

    public void release() {
        mediaPlayer.release();
        state = STATE_RELEASED;
    }

    public void releaseAsync() {
        release();
    }

    public int releaseAudioEnhanceAlgo() {
        return UNSUPPORTED;
    }

    public int releaseAudioEnhanceProcessor() {
        return UNSUPPORTED;
    }

    public void releaseCodec() {
        // not supported here
    }

    public long renderNextFrame() {
        return UNSUPPORTED;
    }

    public void seekTo(long paramLong, int paramInt) {
        try {
            mediaPlayer.seekTo(paramLong, paramInt);
        } catch (RuntimeException e) {
            reportError(e);
        }
    }

    public void seekWithTransition(long paramLong1, int paramInt1, int paramInt2, long paramLong2, float paramFloat1, float paramFloat2, int paramInt3, long paramLong3, float paramFloat3, float paramFloat4, long paramLong4, int paramInt4) {
        // not supported here
    }

    public int selectTrack(int paramInt) {
        return UNSUPPORTED;
    }

    public void setAndroidSurface(Surface paramSurface) {
        mediaPlayer.setSurface(paramSurface);
    }

    public int setAndroidSurfaceViewWithRet(SurfaceView paramSurfaceView) {
        mediaPlayer.setDisplay(paramSurfaceView == null ? null : paramSurfaceView.getHolder());
        return 0;
    }

    public int setAndroidSurfaceWithRet(Surface paramSurface) {
        mediaPlayer.setSurface(paramSurface);
        return 0;
    }

    public void setDataSourceStream(String paramString1, String paramString2, float paramFloat) {
        setDataSource(paramString1);
    }

    public void setDataSourceStreamAndHeaders(String paramString1, String paramString2, float paramFloat, Map<String, String> paramMap) {
        try {
            mediaPlayer.setDataSource(context, Uri.parse(paramString1), paramMap);
            state = STATE_INITIALIZED;
        } catch (IOException | RuntimeException e) {
            reportError(e);
        }
    }

    public void setDecodeMode(int paramInt) {
        // not supported here
    }

    public void setDumpFd(int paramInt1, int paramInt2, String paramString) {
        // not supported here
    }

    public boolean setEndTimestamp(long paramLong) {
        return false;
    }

    public void setFrameRenderMode(int paramInt) {
        // not supported here
    }

    public void setListener(AVFoundationPlayerListener listener) {
        this.listener = listener;
    }

    public void setLooping(boolean paramBoolean) {
        looping = paramBoolean;
        mediaPlayer.setLooping(paramBoolean);
    }

    public void setMaskEffect(Map<String, Object> paramMap) {
        // not supported here
    }

    public int setMiddleLayerBitmap(Bitmap paramBitmap, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5) {
        return UNSUPPORTED;
    }

    public int setMultiSurface(List<Surface> paramList, Surface paramSurface) {
        return UNSUPPORTED;
    }

    public void setOnThumbnailListener(OnRetrieverThumbnailListener paramOnRetrieverThumbnailListener) {
        thumbnailListener = paramOnRetrieverThumbnailListener;
    }

    public int setPlayDirection(boolean paramBoolean) {
        return UNSUPPORTED;
    }

    public void setPlaybackSpeed(float paramFloat) {
        speed = paramFloat;
        if (state >= STATE_PREPARED && state < STATE_RELEASED) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(paramFloat));
        }
    }

    public void setPreCacheCapacity(float paramFloat) {
        // not supported here
    }

    public int setRenderMode(int paramInt) {
        return UNSUPPORTED;
    }

    public void setTemplateSourceFromJson(String paramString, boolean paramBoolean) {
        // not supported here
    }

    public void setThumbnailParameter(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        // not supported here
    }

    public boolean setTimeRange(long paramLong1, long paramLong2) {
        return false;
    }

    public void setViewPosition(float paramFloat1, float paramFloat2, int paramInt, long paramLong1, float[] paramArrayOfFloat, long paramLong2) {
        // not supported here
    }

    public void setVolume(float paramFloat) {
        volume = paramFloat;
        mediaPlayer.setVolume(paramFloat, paramFloat);
    }

    public void start() {
        try {
            mediaPlayer.start();
            state = STATE_STARTED;
        } catch (RuntimeException e) {
            reportError(e);
        }
    }

    public int startDownload(float paramFloat) {
        return UNSUPPORTED;
    }

    public void startRetrieve(int paramInt1, int paramInt2, int paramInt3) {
        if (thumbnailListener != null) {
            thumbnailListener.onError(UNSUPPORTED);
        }
    }

    public void stop() {
        try {
            mediaPlayer.stop();
            state = STATE_STOPPED;
        } catch (RuntimeException e) {
            reportError(e);
        }
    }

    public void stopRetrieve() {
        // not supported here
    }
}
