/*
 * Plays an ad video whose frames carry the colour picture in the left half and an alpha mask in
 * the right half, and draws it with transparency into a GLSurfaceView. The constructor sets up the
 * view. Each time the GL context is created, onSurfaceCreated builds the shader program and an
 * external texture, wraps the texture in a SurfaceTexture, and starts a new MediaPlayer on it
 * through configurePlayer and startPlayback. Decoded frames raise onFrameAvailable, which sets a
 * flag and asks for a render; onDrawFrame then latches the frame and composites colour times
 * alpha. MediaPlayer callbacks move the numeric playState and apply any play or pause that was
 * requested earlier through targetState. While the player is playing and visible, progress is
 * reported about once per second on the main thread.
 */
package com.hihonor.adsdk.oversea.splash.alphavideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.TimeParser;
import com.hihonor.adsdk.oversea.common.video.AdVideoSize;
import com.hihonor.adsdk.oversea.common.video.AdVideoPlayerBase;
import com.hihonor.adsdk.oversea.common.video.MainThreadRunner;
import com.hihonor.adsdk.oversea.common.video.OnVideoStatusChangeListener;
import com.hihonor.adsdk.oversea.common.video.VideoPlayState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.CommonHelper;
import unnamed.DispatchRunnable15;
import unnamed.LogHelper2;
import unnamed.CompositeCallbacks;
import unnamed.MediaPlayerTask;
import unnamed.MultiTypeHandler;

/**
 * Serves as GLSurfaceView renderer, MediaPlayer listener and SurfaceTexture frame listener at
 * once, so its callbacks arrive on the GL thread, the player's callback thread and the main
 * looper. frameAvailable and surfaceTexture are the fields shared between the decoder side and the
 * GL side, and they are guarded by the lock on this.
 */
public class AlphaVideoPlayer extends AdVideoPlayerBase
        implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnBufferingUpdateListener, SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "AlphaVideoPlayer";

    private static final int ERROR_CODE_DEFAULT = 99;
    /**
     * Value that playState takes on every failure path; isPlayable, onError and onCompletion
     * compare against the literal -1, so both must stay equal.
     */
    private static final int STATE_ERROR = -1;
    /**
     * Delay in milliseconds between progress ticks posted by updateProgress.
     */
    private static final long TIME_PROGRESS_UPDATE = 1000;
    private MediaPlayer mediaPlayer;
    private GLSurfaceView surfaceView;
    private SurfaceTexture surfaceTexture;
    /**
     * Holds -1 until onSurfaceCreated links the shaders.
     */
    private int programId = -1;
    private int positionLocation;
    private int texCoordLocation;
    private int textureLocation;
    private int matrixLocation;
    /**
     * Name of the external texture that the SurfaceTexture feeds; it is created again with each
     * new GL context.
     */
    private int textureId;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    /**
     * Set to true by onFrameAvailable and cleared by onDrawFrame once the frame is latched; both
     * do this under the lock on this.
     */
    private boolean frameAvailable = false;
    /**
     * Texture-coordinate transform from the SurfaceTexture, uploaded to the vertex shader each
     * frame; it stays the identity until the first frame is latched.
     */
    private final float[] transformMatrix = new float[16];
    /**
     * Width of one half of the frame, which is the visible picture; onVideoSizeChanged overwrites
     * the constructor value with the halved decoded width.
     */
    private int videoWidth;
    private int videoHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    private final VideoPlayState playState = new VideoPlayState();
    /**
     * Requested state applied once rendering starts: pause() sets 5 and resume() sets 4 when the
     * player is not yet playable, startPlayback sets 4 unless 5 is pending, and release resets it
     * to 0.
     */
    private int targetState = 0;
    /**
     * Milliseconds of media buffered, derived in onBufferingUpdate.
     */
    private long bufferedPosition;
    private long currentPosition;
    private long startTime;
    /**
     * Milliseconds from startPlayback to a successful start() in onPrepared; it is reported
     * through onStarted.
     */
    private long prepareDuration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by updateProgress and removed in release, so a released player stops posting ticks.
     */
    private final Runnable progressRunnable = new DispatchRunnable15(this, 8);

    /**
     * Stores the url and the expected size, then prepares the view; no GL or MediaPlayer work
     * happens yet, because that waits for onSurfaceCreated on the GL thread. Any failure reports
     * code 99 and leaves the state at -1.
     */
    public AlphaVideoPlayer(final Context context, final GLSurfaceView surfaceView, final String url, final String listenerKey,
                         final int videoWidth, final int videoHeight, final OnVideoStatusChangeListener onVideoStatusChangeListener) {
        super(context);
        addOnAdVideoListener(listenerKey, onVideoStatusChangeListener);
        this.mediaUrl = url;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.surfaceView = surfaceView;
        try {
            // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no
            // stencil; the alpha bits are what let the output be see-through.
            surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            // -3 is PixelFormat.TRANSLUCENT, so the surface blends with the views behind it
            // instead of being opaque.
            surfaceView.getHolder().setFormat(-3);
            // Needs OpenGL ES 2.0 because drawing relies on the custom shaders.
            surfaceView.setEGLContextClientVersion(2);
            surfaceView.setRenderer(this);
            // Frames are drawn only when requestRender is called, which onFrameAvailable does for
            // each decoded frame.
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            // Four bytes per float in a direct buffer with native byte order, which is what
            // glVertexAttribPointer needs for client-side arrays.
            vertexBuffer = ByteBuffer.allocateDirect(GlUtils.VERTEX_COORDS.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            // Rewinds to 0 after the put; otherwise GL would start reading at the end of the data.
            vertexBuffer.put(GlUtils.VERTEX_COORDS).position(0);
            textureBuffer = ByteBuffer.allocateDirect(GlUtils.TEXTURE_COORDS.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            textureBuffer.put(GlUtils.TEXTURE_COORDS).position(0);
            Matrix.setIdentityM(transformMatrix, 0);
        } catch (Throwable th) {
            Logger2.error(TAG, LogHelper2.withError("AlphaVideoPlayer init exception, error = ", th));
            reportError(99, "init AlphaVideoPlayer error.", 0);
        }
    }

    /**
     * Reports progress and schedules the next tick only while the player is playing. Once the view
     * is hidden or playback stops, nothing more is posted, so the loop ends until resume, replay
     * or onInfo calls this again.
     */
    private void updateProgress() {
        if (!isViewVisible || surfaceView.getVisibility() != View.VISIBLE) {
            Logger2.warn(TAG, "updateProgress#player view is invisible");
            return;
        }
        try {
            if (isPlaying()) {
                long currentPosition = (long) mediaPlayer.getCurrentPosition();
                long j = 0;
                long duration = (long) mediaPlayer.getDuration();
                // getDuration can return a non-positive value when the length is unknown, so the
                // length is then read from the file's metadata instead.
                if (duration <= 0) {
                    duration = getMediaDuration();
                }
                // The next tick is queued before the listeners are told, so a listener that throws
                // does not stop the loop.
                handler.postDelayed(progressRunnable, TIME_PROGRESS_UPDATE);
                // Each tick forces state 4, including after state 3 was set when playback began.
                playState.setState(4);
                videoDuration = duration;
                this.currentPosition = currentPosition;
                j = duration;
                onProgress(currentPosition, bufferedPosition, j);
            }
        } catch (Throwable th) {
            Logger2.warn(TAG, CompositeCallbacks.appendErrorMessage(th, new StringBuilder("updateProgress error msg is ")));
        }
    }

    /**
     * Opens a separate MediaMetadataRetriever on mediaUrl. Key 9 is the duration in milliseconds
     * as text, parsed by TimeParser. A missing value or any failure gives 0, and the retriever is
     * released in every case.
     */
    private long getMediaDuration() {
        long duration = 0;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(mediaUrl);
            String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
            if (!TextUtils.isEmpty(extractMetadata)) {
                duration = TimeParser.parseLong(extractMetadata, true);
            }
            return duration;
        } catch (Throwable th) {
            Logger2.warn(TAG, CompositeCallbacks.appendErrorMessage(th, new StringBuilder("getMediaDuration, parse duration ex. error = ")));
            return 0;
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Throwable th2) {
                    Logger2.warn(TAG, "getMediaDuration, release retriever exception msg is %s", th2.getMessage());
                }
            }
        }
    }

    /**
     * False while the player is null or the state is -1, 0, 1 or 8; pause and resume then only
     * record targetState instead of touching MediaPlayer.
     */
    private boolean isPlayable() {
        return mediaPlayer != null && playState.getState() != -1 && playState.getState() != 0 && playState.getState() != 1 && playState.getState() != 8;
    }

    /**
     * Puts the state at -1 after the base report. Several paths call super.reportError directly
     * and set -1 themselves.
     */
    @Override
    protected void reportError(int errorCode, String message, int startedFlag) {
        super.reportError(errorCode, message, startedFlag);
        playState.setState(STATE_ERROR);
    }

    /**
     * Runs on the GL thread, where glViewport is valid, and does nothing while any video or
     * surface dimension is still 0. Example: a half-width of 540 and height 960 on a 1080x2400
     * surface gives the ratio 0.5625 and a height of 1080 / 0.5625 = 1920, so the viewport is
     * 1080x1920 anchored at GL's bottom-left corner.
     */
    private void updateViewport() {
        Logger2.info(TAG, "setGlViewPort mVideoWidth = " + videoWidth + ", mVideoHeight = " + videoHeight + ", mSurfaceWidth = "
                + surfaceWidth + ", mSurfaceHeight = " + surfaceHeight);
        int halfFrameWidth = videoWidth;
        if (halfFrameWidth > 0 && videoHeight > 0) {
            int viewportWidth = surfaceWidth;
            if (viewportWidth > 0 && surfaceHeight > 0) {
                float measuredWidth = (float) viewportWidth;
                // keep the video's aspect ratio across the full surface width
                int viewportHeight = (int) (measuredWidth / (((float) halfFrameWidth) / ((float) videoHeight)));
                try {
                    GLES20.glViewport(0, 0, viewportWidth, viewportHeight);
                } catch (Throwable th) {
                    Logger2.error(TAG, LogHelper2.withError("setGlViewPort exception, error = ", th));
                    super.reportError(99, "setGlViewPort exception.", 1);
                    playState.setState(STATE_ERROR);
                }
            }
        }
    }

    /**
     * Builds a fresh MediaPlayer that renders into the given Surface and routes every callback to
     * this object. Looping is off, so onCompletion fires and replay has to restart playback by
     * hand. Failures report 30054 with flag 0.
     */
    private void configurePlayer(Surface surface) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setLooping(false);
            startPlayback(mediaUrl);
        } catch (Throwable th) {
            Logger2.warn(TAG, CompositeCallbacks.appendErrorMessage(th, new StringBuilder("configPlayer error. msg = ")));
            super.reportError(30054, "set data source error.", 0);
        }
    }

    /**
     * reset() comes first so the same player can be pointed at a new url. The state becomes 1
     * before prepareAsync so that early callbacks see it as preparing. startTime is the base for
     * both prepareDuration and the load time passed to onStarted.
     */
    private void startPlayback(String url) {
        Logger2.info(TAG, "start video");
        completed = false;
        mediaUrl = url;
        try {
            Logger2.info(TAG, "currentStatus:" + playState.getState());
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            playState.setState(1);
            mediaPlayer.prepareAsync();
            startTime = SystemClock.elapsedRealtime();
            onLoadStarted();
            // A pause requested before preparing (5) survives; otherwise autoplay (4) is
            // requested.
            if (targetState != 5) {
                targetState = 4;
            }
        } catch (Throwable th) {
            Logger2.warn(TAG, CompositeCallbacks.appendErrorMessage(th, new StringBuilder("start path ex. msg = ")));
            super.reportError(30054, "set data source error.", 0);
            playState.setState(STATE_ERROR);
        }
    }

    @Override
    public void startUri(final String url) {
        Logger2.info(TAG, "start uri.");
        startPlayback(url);
    }

    @Override
    public void setCacheEnable(boolean cacheEnable) {
    }

    @Override
    public boolean isPlaying() {
        // A null or not-ready player throws here and counts as not playing.
        try {
            return mediaPlayer.isPlaying();
        } catch (Throwable th) {
            Logger2.error(TAG, CompositeCallbacks.appendErrorMessage(th, new StringBuilder("isPlaying, isPlaying error: ")));
            return false;
        }
    }

    @Override
    public long getDuration() {
        return videoDuration;
    }

    @Override
    public long getBufferedPosition() {
        return bufferedPosition;
    }

    @Override
    public long getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getState() {
        return playState.getState();
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    @Override
    public View getPlayerView() {
        return surfaceView;
    }

    @Override
    public void setVideoViewSize(AdVideoSize adVideoSize, int i, int i2) {
        videoSize = adVideoSize;
        viewHeight = i2;
        viewWidth = i;
    }

    @Override
    public void setMuted(boolean muted) {
        super.setMuted(muted);
        // States -1, 0 and 1 have no started player to change, so only the base class records the
        // flag; onPrepared reads isMuted before calling start().
        if (playState.getState() < 2) {
            Logger2.info(TAG, "player not prepared,return");
            return;
        }
        try {
            if (muted) {
                mediaPlayer.setVolume(0.0f, 0.0f);
            } else {
                float f = 1.0f;
                mediaPlayer.setVolume(1.0f, f);
            }
            onMuteChanged(muted);
        } catch (Throwable th) {
            Logger2.error(TAG, CompositeCallbacks.appendErrorMessage(th, new StringBuilder("setMuted call mediaPlayer set Volume error msg is ")));
        }
    }

    @Override
    public void seekTo(long position) {
    }

    @Override
    public void pause() {
        Logger2.info(TAG, "pause status:" + playState.getState());
        // When the player is playable but not playing, for example while in state 2, nothing
        // happens; when it is not playable, the pause is deferred through targetState 5.
        if (isPlayable()) {
            if (isPlaying()) {
                try {
                    mediaPlayer.pause();
                    playState.setState(5);
                    onPaused();
                } catch (Throwable th) {
                    Logger2.warn(TAG, "pause#player pause exception msg is %s", th.getMessage());
                }
            }
        } else {
            targetState = 5;
        }
    }

    @Override
    public void resume() {
        Logger2.info(TAG, "resume#player resume status:" + playState.getState());
        if (!isPlayable()) {
            targetState = 4;
        } else {
            try {
                // Continuing from 5 or 7 goes back to 4 and calls updateProgress again, because
                // the tick loop ends while paused.
                if (getState() == 5 || getState() == 7) {
                    mediaPlayer.start();
                    playState.setState(4);
                    updateProgress();
                    onResumed();
                } else if (getState() == 2) {
                    mediaPlayer.start();
                    playState.setState(3);
                    onReady();
                    updateProgress();
                }
            } catch (Throwable th) {
                Logger2.info(TAG, "resume#player resume exception msg is %s", th.getMessage());
            }
        }
    }

    @Override
    public void replay() {
        Logger2.info(TAG, "resume#player resume status:" + playState.getState());
        // Only acts after completion (8); calling start() on a MediaPlayer that has completed
        // plays it again from the beginning.
        if (playState.getState() == 8) {
            try {
                mediaPlayer.start();
                playState.setState(4);
                onReady();
                updateProgress();
            } catch (Throwable th) {
                Logger2.info(TAG, "resume#player resume exception msg is %s", th.getMessage());
            }
        }
    }

    @Override
    public void release() {
        Logger2.info(TAG, "release");
        try {
            // Listeners are detached first so no callback reaches this object during teardown.
            // stop() can throw IllegalStateException in states where stopping is not allowed,
            // which is logged and skipped.
            if (mediaPlayer != null) {
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnVideoSizeChangedListener(null);
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnInfoListener(null);
                mediaPlayer.setOnBufferingUpdateListener(null);
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    Logger2.warn(TAG, "release#player stop exception msg is %s", e.getMessage());
                }
                // The field is cleared before the old player is handed off, so later calls and
                // callbacks see null rather than a player that is being released.
                MediaPlayer mediaPlayer = this.mediaPlayer;
                this.mediaPlayer = null;
                releasePlayerAsync(mediaPlayer);
                playState.setState(0);
            }
        } catch (Throwable th) {
            Logger2.warn(TAG, CompositeCallbacks.appendErrorMessage(th, new StringBuilder("release error, current player not init.mes is ")));
        }
        try {
            releaseSurfaceTexture();
        } catch (Throwable th2) {
            Logger2.warn(TAG, CompositeCallbacks.appendErrorMessage(th2, new StringBuilder("release error, current mSurfaceTexture not init.mes is ")));
        }
        // Stops pending progress ticks so none fire after release.
        handler.removeCallbacks(progressRunnable);
        targetState = 0;
    }

    /**
     * Static entry point that reaches the private updateProgress from outside this class.
     */
    public static void runProgressUpdate(AlphaVideoPlayer player) {
        player.updateProgress();
    }

    public static void releasePlayer(MediaPlayer mediaPlayer) {
        releaseMediaPlayer(mediaPlayer);
    }

    /**
     * Hands the player to MainThreadRunner wrapped in a MediaPlayerTask rather than releasing it
     * on the calling thread.
     */
    private void releasePlayerAsync(final MediaPlayer mediaPlayer) {
        MainThreadRunner.execute(new MediaPlayerTask(mediaPlayer, 1));
    }

    /**
     * Accepts null and only logs an exception thrown by release().
     */
    private static void releaseMediaPlayer(final MediaPlayer mediaPlayer) {
        Logger2.info(TAG, "sub release");
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (final Exception e) {
                Logger2.warn(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("release error, current player not init.mes is ")));
            }
        }
    }

    /**
     * Called on the GL thread each time an EGL context is created, so everything tied to the
     * context is rebuilt and any earlier player and SurfaceTexture are replaced. In the vertex
     * shader, x is halved and 0.5 is added for the alpha sample: x = 0 reads colour at 0 and alpha
     * at 0.5, while x = 1 reads 0.5 and 1.0. The fragment shader takes alpha from the green
     * channel of the right half and multiplies the colour by it, giving premultiplied output.
     */
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        Logger2.info(TAG, "onSurfaceCreated.");
        try {
            programId = GlUtils.createProgram(
                    "uniform mat4 surfaceTransformMatrix;\n" + "attribute vec4 position;\n" + "attribute vec4 inputTextureCoordinate;\n" +

                            " \n" + "varying vec2 rgbTextureCoordinate;\n" + "varying vec2 alphaTextureCoordinate;\n" + " \n" + "void main()\n"
                            + "{\n" + "    gl_Position = position;\n" + "    float rgbXOrigin = 0.0;\n" + "    float alphaXOrigin = 0.5;\n"
                            + "    float channelScale = 2.0;\n" + "\n" + "    float rgbX = inputTextureCoordinate.x / channelScale + rgbXOrigin;\n"
                            + "    float alphaX = inputTextureCoordinate.x / channelScale + alphaXOrigin;\n" + "\n"
                            + "    vec4 positionInRgbTexture = vec4(rgbX, inputTextureCoordinate.y, inputTextureCoordinate.zw);\n"
                            + "    vec4 positionInAlphaTexture = vec4(alphaX, inputTextureCoordinate.y , inputTextureCoordinate.zw);\n" + "\n"
                            + "    rgbTextureCoordinate = (surfaceTransformMatrix * positionInRgbTexture).xy;\n"
                            + "    alphaTextureCoordinate = (surfaceTransformMatrix * positionInAlphaTexture).xy;\n" + "}",

                    "#extension GL_OES_EGL_image_external : require\n" + "precision mediump float;\n" + "varying vec2 rgbTextureCoordinate;\n"
                            + "varying vec2 alphaTextureCoordinate;\n" + "\n" + " uniform samplerExternalOES inputImageTexture;\n" + " \n" + " void main()\n"
                            + " {\n" + "   vec4 rgbColor = texture2D(inputImageTexture, rgbTextureCoordinate);\n"
                            + "   float alphaColor = texture2D(inputImageTexture, alphaTextureCoordinate).g;\n" + "\n"
                            + "   gl_FragColor = vec4(rgbColor.rgb * alphaColor, alphaColor);\n" + " }");
            GlUtils.checkGlError("loadProgram");
            matrixLocation = GLES20.glGetUniformLocation(programId, "surfaceTransformMatrix");
            GlUtils.checkGlError("glGetUniformLocation surfaceTransformMatrix");
            positionLocation = GLES20.glGetAttribLocation(programId, "position");
            GlUtils.checkGlError("glGetUniformLocation position");
            texCoordLocation = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
            GlUtils.checkGlError("glGetUniformLocation inputTextureCoordinate");
            textureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture");
            GlUtils.checkGlError("glGetUniformLocation inputImageTexture");
            Logger2.info(TAG, "--onSurfaceCreated--glProgId : " + programId + "--" + matrixLocation + "--" + positionLocation + "--"
                    + texCoordLocation + "--" + textureLocation);
            textureId = GlUtils.createTexture();
            GlUtils.checkGlError("createTexture");
            Logger2.info(TAG, "--onSurfaceCreated--texture : " + textureId);
            // The previous player still renders into the old SurfaceTexture, so it is released
            // before that texture is replaced.
            if (mediaPlayer != null) {
                MediaPlayer oldPlayer = mediaPlayer;
                mediaPlayer = null;
                releasePlayerAsync(oldPlayer);
            }
            releaseSurfaceTexture();
            // The SurfaceTexture is bound to the new texture name, so decoded frames land where
            // onDrawFrame samples.
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(this);
            final Surface surface = new Surface(surfaceTexture);
            configurePlayer(surface);
            surface.release();
            Logger2.info(TAG, "--onSurfaceCreated--finish");
        } catch (Throwable th) {
            Logger2.error(TAG, LogHelper2.withError("onSurfaceCreated exception, error = ", th));
            super.reportError(99, "onSurfaceCreated error.", 0);
            playState.setState(STATE_ERROR);
        }
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        Logger2.info(TAG, MultiTypeHandler.joinWithInts(width, height, "onSurfaceChanged width = ", ", height = "));
        surfaceWidth = width;
        surfaceHeight = height;
        updateViewport();
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onDrawFrame(GL10 gl10) {
        try {
            // Shares the lock with onFrameAvailable and releaseSurfaceTexture, so the texture
            // cannot be released between the null check and updateTexImage.
            synchronized (this) {
                if (frameAvailable && surfaceTexture != null) {
                    // Latches the newest decoded frame into the external texture; this is only
                    // valid on the thread that owns the GL context.
                    surfaceTexture.updateTexImage();
                    surfaceTexture.getTransformMatrix(transformMatrix);
                    frameAvailable = false;
                }
            }
            // Clears to black with alpha 0, so any area that is not drawn stays transparent.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            // Clears both the colour buffer and the depth buffer.
            GLES20.glClear(16384 | 256);
            GLES20.glUseProgram(programId);
            GlUtils.checkGlError("glUseProgram");
            // Two floats per vertex (5126 is GL_FLOAT), tightly packed, read from the direct
            // buffers filled in the constructor.
            GLES20.glVertexAttribPointer(positionLocation, 2, 5126, false, 0, vertexBuffer);
            GLES20.glEnableVertexAttribArray(positionLocation);
            GLES20.glVertexAttribPointer(texCoordLocation, 2, 5126, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(texCoordLocation);
            GlUtils.checkGlError("1111");
            GLES20.glUniformMatrix4fv(matrixLocation, 1, false, transformMatrix, 0);
            GlUtils.checkGlError("2222");
            if (textureId != -1) {
                // Texture unit 0, bound as an external OES texture (36197), because the shader
                // samples through samplerExternalOES.
                GLES20.glActiveTexture(33984);
                GLES20.glBindTexture(36197, textureId);
                GLES20.glUniform1i(textureLocation, 0);
            }
            GlUtils.checkGlError("3333");
            // Draws the four vertices as a triangle strip.
            GLES20.glDrawArrays(5, 0, 4);
            GlUtils.checkGlError("4444");
            GLES20.glDisableVertexAttribArray(positionLocation);
            GLES20.glDisableVertexAttribArray(texCoordLocation);
            GLES20.glBindTexture(36197, 0);
            // Blocks until GL has finished drawing this frame before returning.
            GLES20.glFinish();
            GlUtils.checkGlError("5555");
        } catch (Throwable th) {
            Logger2.error(TAG, LogHelper2.withError("onDrawFrame exception, error = ", th));
            super.reportError(99, "onDrawFrame exception.", 1);
            playState.setState(STATE_ERROR);
        }
    }

    @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        try {
            synchronized (this) {
                frameAvailable = true;
                surfaceView.requestRender();
            }
        } catch (Throwable th) {
            Logger2.error(TAG, LogHelper2.withError("onFrameAvailable exception, error = ", th));
            super.reportError(99, "onFrameAvailable exception.", 0);
            playState.setState(STATE_ERROR);
        }
    }

    /**
     * Synchronized on the same lock as the frame callbacks, and safe to call repeatedly because
     * the field is nulled after release.
     */
    private synchronized void releaseSurfaceTexture() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override // android.media.MediaPlayer.OnBufferingUpdateListener
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // MediaPlayer reports a percentage from 0 to 100 here; it is stored in milliseconds.
        try {
            // Example: a 30000 ms video at 40 percent gives 30000 * 40 / 100 = 12000; multiplying
            // before dividing keeps the precision, in long arithmetic.
            bufferedPosition = mediaPlayer.getDuration() * (long) percent / 100;
        } catch (Throwable th) {
            Logger2.warn(TAG, "onBufferingUpdate, getDuration exception msg is %s", th.getMessage());
        }
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        Logger2.info(TAG, MultiTypeHandler.joinWithInts(what, extra, "onInfo what = ", ", extra = "));
        try {
            Logger2.info(TAG, "onInfo.width=%s, height=%s", mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
            int state = playState.getState();
            if (what == 3) {
                // Rendering has begun, so the state goes to 2 and onStarted gets the prepare time
                // and the total time since startPlayback.
                playState.setState(2);
                onStarted(prepareDuration, SystemClock.elapsedRealtime() - startTime, 0);
                int target = targetState;
                if (target == 4) {
                    playState.setState(3);
                    onReady();
                    updateProgress();
                } else if (5 == target) {
                    try {
                        // A pending pause stops the player, but the state is left at 2, so a later
                        // resume takes its state-2 branch.
                        this.mediaPlayer.pause();
                    } catch (Exception e) {
                        Logger2.warn(TAG, "onInfo#player pause exception msg is %s", e.getMessage());
                    }
                }
            } else {
                int restoredState = 5;
                int bufferingState = 6;
                // Buffering from a paused state (5 or 7) becomes 7; otherwise it becomes 6.
                if (what == 701) {
                    if (state == 5 || state == 7) {
                        bufferingState = 7;
                    }
                    playState.setState(bufferingState);
                    onBuffering(true);
                } else if (what == 702) {
                    if (state == 6) {
                        state = 4;
                    }
                    if (state != 7) {
                        restoredState = state;
                    }
                    playState.setState(restoredState);
                    onBuffering(false);
                } else {
                    Logger2.debug(TAG, (Object) ("onInfo ——> what：" + what));
                }
            }
        } catch (Throwable th) {
            Logger2.error(TAG, CompositeCallbacks.appendErrorMessage(th, new StringBuilder("onInfo error msg is ")));
        }
        return false;
    }

    @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // Only stores the size; the viewport is recomputed on the next onSurfaceChanged. Example:
        // a 1080x960 frame gives videoWidth 540.
        Logger2.info(TAG, MultiTypeHandler.joinWithInts(width, height, "onVideoSizeChanged width = ", ", height = "));
        // the frame holds the color and alpha halves side by side
        videoWidth = width / 2;
        videoHeight = height;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer player) {
        Logger2.info(TAG, "onPrepared mTargetState:" + targetState);
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null) {
            Logger2.warn(TAG, "onPrepared mMediaPlayer is null.");
            return;
        }
        try {
            if (isMuted) {
                mediaPlayer.setVolume(0.0f, 0.0f);
            } else {
                mediaPlayer.setVolume(1.0f, 1.0f);
            }
            mediaPlayer.start();
            prepareDuration = SystemClock.elapsedRealtime() - startTime;
        } catch (Exception e) {
            Logger2.warn(TAG, "onPrepared#player start exception msg is %s", e.getMessage());
        }
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        boolean startedPlaying = true;
        // An error before playback has really started is reported with 0 as the last argument, and
        // one during playback with 1. The "before" states are: no player, error, released (0),
        // preparing (1), completed (8) and rendered-but-not-started (2). The extra code is
        // passed on as the error code.
        if (this.mediaPlayer == null || playState.getState() == -1 || playState.getState() == 0 || playState.getState() == 1 || playState.getState() == 8 || playState.getState() == 2) {
            startedPlaying = false;
        }
        final String joinWithInts = MultiTypeHandler.joinWithInts(what, extra, "onError.what=", ", extra=");
        Logger2.info(TAG, joinWithInts);
        super.reportError(extra, joinWithInts, startedPlaying ? 1 : 0);
        playState.setState(STATE_ERROR);
        return false;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaPlayer) {
        Logger2.info(TAG, "onCompletion.");
        if (playState.getState() == -1) {
            Logger2.warn(TAG, "onCompletion,current state is error");
            return;
        }
        playState.setState(8);
        completed = true;
        onFinished();
    }
}
