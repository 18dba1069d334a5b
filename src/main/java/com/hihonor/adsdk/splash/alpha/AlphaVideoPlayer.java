/*
 * Plays a video whose frames hold colour in the left half and a matching mask in the right half,
 * and draws it with transparency into a GLSurfaceView. The constructor configures the view and
 * vertex buffers; when the GL surface is created, onSurfaceCreated builds the shader program and
 * an external texture, wraps it in a SurfaceTexture and hands that to a new MediaPlayer through
 * configPlayer and startPlayback. Each decoded frame triggers onFrameAvailable, which asks the
 * view to render, and onDrawFrame latches the frame and blends the two halves. MediaPlayer
 * callbacks drive a numeric play state and the listener notifications, while targetState records a
 * pause or resume asked for before playback is ready so onInfo can apply it at the first rendered
 * frame. A main-thread handler repeats updateProgress every second while playing, and release
 * tears down the player, the SurfaceTexture and pending progress ticks.
 */
package com.hihonor.adsdk.splash.alpha;

import android.content.Context;
import android.graphics.SurfaceTexture;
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

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.utils.NumberUtils;
import com.hihonor.adsdk.common.video.BasePlayer;
import com.hihonor.adsdk.common.video.OnVideoStatusChangeListener;
import com.hihonor.adsdk.common.video.VideoPlayState;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import com.hihonor.adsdk.oversea.splash.alphavideo.GlUtils;

public class AlphaVideoPlayer extends BasePlayer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnBufferingUpdateListener, SurfaceTexture.OnFrameAvailableListener {
    /**
     * Code reported for failures in GL setup, drawing and construction; MediaPlayer errors pass
     * their own extra code instead.
     */
    private static final int ERROR_CODE = 99;
    private static final String TAG = "AlphaVideoPlayer";
    /**
     * Milliseconds buffered, derived from the buffering percentage in onBufferingUpdate and passed
     * on by updateProgress.
     */
    private long bufferedPosition;
    /**
     * Both are cached by updateProgress on each tick, so the getters return the last sampled
     * values rather than querying the player.
     */
    private long currentPosition;
    private long duration;
    /**
     * GL locations looked up in onSurfaceCreated; they are only valid for the program created
     * there and are rebuilt with it.
     */
    private int matrixLocation;
    /**
     * Direct native-order buffers of vertex and texture coordinates, filled once in the
     * constructor and read by onDrawFrame.
     */
    private FloatBuffer mBuff;
    private MediaPlayer mediaPlayer;
    private int positionLocation;
    private final Runnable progressRunnable;
    /**
     * startTime is taken when prepareAsync is issued; prepareTime is the time from then until
     * onPrepared, and both are reported from onInfo.
     */
    private long prepareTime;
    private long startTime;
    /**
     * Shared between the GL thread (onDrawFrame, onSurfaceCreated) and release, so it is read and
     * replaced under the object's lock.
     */
    private SurfaceTexture surfaceTexture;
    private FloatBuffer tBuff;
    private int textureCoordLocation;
    private int textureId;
    private int textureLocation;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    /**
     * One half of the side-by-side frame's width, and the frame height; used only to compute the
     * viewport aspect ratio.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private final GLSurfaceView mSurfaceView;
    /**
     * Runs progressRunnable on the main looper, so progress notifications arrive on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoPlayState playState = new VideoPlayState();
    /**
     * Set by onFrameAvailable and cleared by onDrawFrame after latching, both under
     * synchronized(this).
     */
    private boolean frameAvailable = false;
    private int program = -1;
    /**
     * Texture transform from the SurfaceTexture, identity until the first frame is latched;
     * uploaded as the shader's surfaceTransformMatrix.
     */
    private final float[] surfaceTransformMatrix = new float[16];
    /**
     * Outcome wanted once the first frame renders: 4 keeps playing, 5 pauses, 0 means no request;
     * pause() and resume() set it while the player is not yet playable.
     */
    private int targetState = 0;

    /**
     * Fallback for when MediaPlayer reports no duration: reads the duration from the file's
     * metadata, yielding 0 on any failure or empty value, and releases the retriever in finally on
     * every path.
     */
    private long getMediaDuration() {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(this.uri);
            // Key 9 is the duration key; its value is a millisecond count as text.
            String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
            return TextUtils.isEmpty(extractMetadata) ? 0L : NumberUtils.parseLong(extractMetadata, true);
        } catch (Throwable th) {
            AdLogger.warn(TAG, "getMediaDuration, parse duration ex. error = " + th.getMessage());
            return 0L;
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Throwable th) {
                    AdLogger.warn(TAG, "getMediaDuration, release retriever error = " + th.getMessage());
                }
            }
        }
    }

    /**
     * Builds a fresh MediaPlayer that decodes into the given Surface, routes all six MediaPlayer
     * listener callbacks back to this object, then starts loading the current uri. Only
     * onSurfaceCreated calls it, so a player exists only once the GL surface is up.
     */
    private void configPlayer(Surface surface) {
        try {
            this.mediaPlayer = new MediaPlayer();
            // Stream type 3 is the music stream.
            this.mediaPlayer.setAudioStreamType(3);
            this.mediaPlayer.setSurface(surface);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.setOnErrorListener(this);
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnInfoListener(this);
            this.mediaPlayer.setOnBufferingUpdateListener(this);
            this.mediaPlayer.setOnVideoSizeChangedListener(this);
            this.mediaPlayer.setLooping(false);
            startPlayback(this.uri);
        } catch (Throwable th) {
            AdLogger.warn(TAG, "configPlayer error. msg = " + th.getMessage());
            // Reports the same code as a data-source error but, unlike handleError, leaves
            // playState unchanged.
            notifyVideoError(30054, "set data source error.", 0);
        }
    }

    /**
     * Notifies listeners first and then marks the state -1, which makes isPlayable false and makes
     * onCompletion drop the completion MediaPlayer sends after an error.
     */
    private void handleError(int errorCode, String message, int staySplash) {
        notifyVideoError(errorCode, message, staySplash);
        this.playState.setState(-1);
    }

    // True once the player has left the idle, preparing and completed states.
    private boolean isPlayable() {
        // A non-null player in any state other than -1, 0, 1 or 8 counts as playable, so a player
        // paused by pause() (5) or buffering (6, 7) qualifies.
        if (this.mediaPlayer == null || this.playState.getState() == -1 || this.playState.getState() == 0) {
            return false;
        }
        return this.playState.getState() != 1 && this.playState.getState() != 8;
    }

    /**
     * Moves MediaPlayer.release onto PlayerExecutor so the calling thread does not wait on it;
     * callers clear the field first so later calls do not reach the player being released.
     */
    private void releasePlayerAsync(MediaPlayer mediaPlayer) {
        com.hihonor.adsdk.common.video.PlayerExecutor.execute(() -> releaseSafely(mediaPlayer));
    }

    /**
     * Catches only Exception; a null argument is skipped.
     */
    private static void releaseSafely(MediaPlayer mediaPlayer) {
        AdLogger.info(TAG, "sub release");
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Exception e) {
            AdLogger.warn(TAG, "release error, current player not init.mes is " + e.getMessage());
        }
    }

    /**
     * Loads a new source: resets the player, prepares asynchronously, and leaves onPrepared to
     * start playback and onInfo to finish the state change at the first frame.
     */
    private void startPlayback(String url) {
        AdLogger.info(TAG, "start video");
        this.ready = false;
        this.uri = url;
        try {
            AdLogger.info(TAG, "currentStatus:" + this.playState.getState());
            // reset() returns the player to idle, which setDataSource requires on a player that
            // already had a source.
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(url);
            this.playState.setState(1);
            this.mediaPlayer.prepareAsync();
            // Preparation timing starts here; onPrepared and onInfo measure against this value.
            this.startTime = SystemClock.elapsedRealtime();
            notifyVideoPrepare();
            // A pending pause request (5) survives a new source; any other value becomes 4 so the
            // first rendered frame leads to playing.
            if (this.targetState != 5) {
                this.targetState = 4;
            }
        } catch (Throwable th) {
            AdLogger.warn(TAG, "start path ex. msg = " + th.getMessage());
            handleError(30054, "set data source error.", 0);
        }
    }

    /**
     * Samples position and duration while playing and reschedules itself one second later, so the
     * loop ends by itself once playback stops, the view is not VISIBLE, or an exception is thrown.
     * Started from onInfo, resume and replay.
     */
    private void updateProgress() {
        if (this.mSurfaceView.getVisibility() != View.VISIBLE) {
            AdLogger.warn(TAG, "updateProgress#player view is invisible");
            return;
        }
        try {
            if (isPlaying()) {
                long currentPosition = this.mediaPlayer.getCurrentPosition();
                long duration = this.mediaPlayer.getDuration();
                // With no duration from MediaPlayer, metadata is tried; if that fails too, 0 is
                // passed to listeners.
                if (duration <= 0) {
                    duration = getMediaDuration();
                }
                this.handler.postDelayed(this.progressRunnable, 1000L);
                // Each tick writes state 4, so a state of 3 set just before this call is replaced
                // by 4 at once when the player reports playing.
                this.playState.setState(4);
                this.duration = duration;
                this.currentPosition = currentPosition;
                notifyProgressUpdate(currentPosition, this.bufferedPosition, duration);
            }
        } catch (Throwable th) {
            AdLogger.warn(TAG, "updateProgress error msg is " + th.getMessage());
        }
    }

    /**
     * Fits the viewport to the full surface width and derives its height from the aspect ratio of
     * one half frame, anchored at the bottom-left. Example: surface 1080 wide, decoded frame
     * 1440x1280 gives mVideoWidth 720, ratio 0.5625, height 1080 / 0.5625 = 1920. Returns without
     * change while either size is unknown.
     */
    private void updateViewport() {
        AdLogger.info(TAG, "setGlViewPort mVideoWidth = " + this.mVideoWidth + ", mVideoHeight = " + this.mVideoHeight + ", mSurfaceWidth = " + this.mSurfaceWidth + ", mSurfaceHeight = " + this.mSurfaceHeight);
        if (this.mVideoWidth <= 0 || this.mVideoHeight <= 0) {
            return;
        }
        int i = this.mSurfaceWidth;
        if (i <= 0 || this.mSurfaceHeight <= 0) {
            return;
        }
        // The float division keeps the ratio fractional; the int cast truncates the height.
        int i2 = (int) (i / ((this.mVideoWidth * 1.0f) / (this.mVideoHeight * 1.0f)));
        try {
            GLES20.glViewport(0, 0, this.mSurfaceWidth, i2);
        } catch (Throwable th) {
            AdLogger.error(TAG, "setGlViewPort exception, error = " + th);
            handleError(ERROR_CODE, "setGlViewPort exception.", 1);
        }
    }

    @Override // com.hihonor.adsdk.common.video.BasePlayer
    public int getBufferedPercentage() {
        // Always 0; buffered progress is exposed through getBufferedPosition instead.
        return 0;
    }

    @Override // com.hihonor.adsdk.common.video.BasePlayer
    public long getBufferedPosition() {
        return this.bufferedPosition;
    }

    @Override // com.hihonor.adsdk.common.video.BasePlayer
    public long getCurrentPosition() {
        return this.currentPosition;
    }

    @Override // com.hihonor.adsdk.common.video.BasePlayer
    public long getDuration() {
        return this.duration;
    }

    @Override // com.hihonor.adsdk.common.video.BasePlayer
    public View getPlayerView() {
        return this.mSurfaceView;
    }

    @Override // com.hihonor.adsdk.common.video.BasePlayer
    public int getState() {
        return this.playState.getState();
    }

    @Override // com.hihonor.adsdk.common.video.BasePlayer
    public boolean isPlaying() {
        try {
            // With no player the call throws, which is caught, so this returns false before
            // configPlayer runs or after release.
            return this.mediaPlayer.isPlaying();
        } catch (Throwable th) {
            AdLogger.error(TAG, "isPlaying, isPlaying error: " + th.getMessage());
            return false;
        }
    }

    /**
     * Takes the same lock as the latching block in onDrawFrame, so updateTexImage cannot run on a
     * texture while it is being released.
     */
    private synchronized void releaseSurfaceTexture() {
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
    }

    @Override // android.media.MediaPlayer.OnBufferingUpdateListener
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        try {
            // Example: 15000 ms at 40 percent gives 6000 ms; the long cast keeps the product from
            // overflowing int.
            this.bufferedPosition = mediaPlayer.getDuration() * (long) percent / 100;
        } catch (Throwable th) {
            AdLogger.warn(TAG, "onBufferingUpdate, getDuration error: " + th.getMessage());
        }
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaPlayer) {
        AdLogger.info(TAG, "onCompletion.");
        // handleError sets -1 and onError returns false, so the completion MediaPlayer sends after
        // an error lands here and is dropped.
        if (this.playState.getState() == -1) {
            AdLogger.warn(TAG, "onCompletion,current state is error");
            return;
        }
        // State 8 is the only state replay() accepts.
        this.playState.setState(8);
        this.ready = true;
        notifyVideoEnd();
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onDrawFrame(GL10 gl) {
        try {
            synchronized (this) {
                // updateTexImage must run on the thread that owns the GL context, which is why the
                // flag set by onFrameAvailable is consumed here.
                if (this.frameAvailable && this.surfaceTexture != null) {
                    this.surfaceTexture.updateTexImage();
                    this.surfaceTexture.getTransformMatrix(this.surfaceTransformMatrix);
                    this.frameAvailable = false;
                }
            }
            // Clears colour and depth (16640) to fully transparent black so unmasked areas and
            // space outside the viewport show what lies behind the view.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(16640);
            GLES20.glUseProgram(this.program);
            GlUtils.checkGlError("glUseProgram");
            // 5126 is GL_FLOAT: two floats per vertex, tightly packed.
            GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, (Buffer) this.mBuff);
            GLES20.glEnableVertexAttribArray(this.positionLocation);
            GLES20.glVertexAttribPointer(this.textureCoordLocation, 2, 5126, false, 0, (Buffer) this.tBuff);
            GLES20.glEnableVertexAttribArray(this.textureCoordLocation);
            GlUtils.checkGlError("1111");
            GLES20.glUniformMatrix4fv(this.matrixLocation, 1, false, this.surfaceTransformMatrix, 0);
            GlUtils.checkGlError("2222");
            if (this.textureId != -1) {
                // Binds the external OES texture (36197) to unit 0 (33984) and points the sampler
                // at unit 0; skipped while no texture id exists.
                GLES20.glActiveTexture(33984);
                GLES20.glBindTexture(36197, this.textureId);
                GLES20.glUniform1i(this.textureLocation, 0);
            }
            GlUtils.checkGlError("3333");
            // Mode 5 draws the four vertices as a triangle strip.
            GLES20.glDrawArrays(5, 0, 4);
            GlUtils.checkGlError("4444");
            GLES20.glDisableVertexAttribArray(this.positionLocation);
            GLES20.glDisableVertexAttribArray(this.textureCoordLocation);
            GLES20.glBindTexture(36197, 0);
            // Blocks until the GPU has finished drawing before returning to GLSurfaceView.
            GLES20.glFinish();
            GlUtils.checkGlError("5555");
        } catch (Throwable th) {
            AdLogger.error(TAG, "onDrawFrame exception, error = " + th);
            // Drawing failures report staySplash 1.
            handleError(ERROR_CODE, "onDrawFrame exception.", 1);
        }
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public boolean onError(MediaPlayer mediaPlayer, int errorType, int errorCode) {
        boolean z = false;
        if (this.mediaPlayer != null && this.playState.getState() != -1 && this.playState.getState() != 0) {
            z = (this.playState.getState() == 1 || this.playState.getState() == 8 || this.playState.getState() == 2) ? false : true;
        }
        String message = "onError.what=" + errorType + ", extra=" + errorCode;
        AdLogger.info(TAG, message);
        handleError(errorCode, message, z ? 1 : 0);
        return false;
    }

    @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        try {
            synchronized (this) {
                this.frameAvailable = true;
                this.mSurfaceView.requestRender();
            }
        } catch (Throwable th) {
            AdLogger.error(TAG, "onFrameAvailable exception, error = " + th);
            handleError(ERROR_CODE, "onFrameAvailable exception.", 0);
        }
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        AdLogger.info(TAG, "onInfo what = " + what + ", extra = " + extra);
        try {
            AdLogger.info(TAG, "onInfo.width=%s, height=%s", Integer.valueOf(mediaPlayer.getVideoWidth()), Integer.valueOf(mediaPlayer.getVideoHeight()));
            int state = this.playState.getState();
            if (what == 3) {
                this.playState.setState(2);
                // Example: prepareAsync at 1000 ms, onPrepared at 1300 ms and first frame at 1450
                // ms report 300 and 450.
                notifyVideoPrepared(this.prepareTime, SystemClock.elapsedRealtime() - this.startTime, 0);
                int target = this.targetState;
                if (target == 4) {
                    this.playState.setState(3);
                    notifyVideoStart();
                    updateProgress();
                } else if (5 == target) {
                    try {
                        this.mediaPlayer.pause();
                    } catch (Exception e) {
                        AdLogger.warn(TAG, "onInfo#player pause exception msg is %s", e.getMessage());
                    }
                }
            } else if (what == 701) {
                // Buffering while in 5 or 7 becomes 7, otherwise 6, so a paused player stays
                // distinguishable while it buffers.
                if (state == 5 || state == 7) {
                    state = 7;
                } else {
                    state = 6;
                }
                this.playState.setState(state);
                notifyVideoBuffering(true);
            } else if (what == 702) {
                // Ending a buffer maps 6 back to 4 and 7 back to 5; any other state is written
                // back unchanged.
                if (state == 6) {
                    state = 4;
                }
                if (state == 7) {
                    state = 5;
                }
                this.playState.setState(state);
                notifyVideoBuffering(false);
            } else {
                AdLogger.debug(TAG, (Object) ("onInfo \u2014\u2014> what\uff1a" + what));
            }
        } catch (Throwable th) {
            AdLogger.error(TAG, "onInfo error msg is " + th.getMessage());
        }
        return false;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaPlayer) {
        AdLogger.info(TAG, "onPrepared mTargetState:" + this.targetState);
        if (this.mediaPlayer == null) {
            AdLogger.warn(TAG, "onPrepared mMediaPlayer is null.");
            return;
        }
        try {
            if (this.muted) {
                this.mediaPlayer.setVolume(0.0f, 0.0f);
            } else {
                this.mediaPlayer.setVolume(1.0f, 1.0f);
            }
            this.mediaPlayer.start();
            this.prepareTime = SystemClock.elapsedRealtime() - this.startTime;
        } catch (Exception e) {
            AdLogger.warn(TAG, "onPrepared#player start exception msg is %s", e.getMessage());
        }
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        AdLogger.info(TAG, "onSurfaceChanged width = " + width + ", height = " + height);
        this.mSurfaceWidth = width;
        this.mSurfaceHeight = height;
        updateViewport();
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        AdLogger.info(TAG, "onSurfaceCreated.");
        try {
            // The vertex shader maps each texture x in 0..1 to x/2 in the left half for colour and
            // x/2 + 0.5 in the right half for the mask, both through the SurfaceTexture matrix; x
            // = 1.0 gives 0.5 and 1.0. The fragment shader takes the mask from the green channel
            // and outputs premultiplied colour: rgb times mask, with the mask as alpha.
            this.program = GlUtils.createProgram("uniform mat4 surfaceTransformMatrix;\nattribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 rgbTextureCoordinate;\nvarying vec2 alphaTextureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    float rgbXOrigin = 0.0;\n    float alphaXOrigin = 0.5;\n    float channelScale = 2.0;\n\n    float rgbX = inputTextureCoordinate.x / channelScale + rgbXOrigin;\n    float alphaX = inputTextureCoordinate.x / channelScale + alphaXOrigin;\n\n    vec4 positionInRgbTexture = vec4(rgbX, inputTextureCoordinate.y, inputTextureCoordinate.zw);\n    vec4 positionInAlphaTexture = vec4(alphaX, inputTextureCoordinate.y , inputTextureCoordinate.zw);\n\n    rgbTextureCoordinate = (surfaceTransformMatrix * positionInRgbTexture).xy;\n    alphaTextureCoordinate = (surfaceTransformMatrix * positionInAlphaTexture).xy;\n}", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 rgbTextureCoordinate;\nvarying vec2 alphaTextureCoordinate;\n\n uniform samplerExternalOES inputImageTexture;\n \n void main()\n {\n   vec4 rgbColor = texture2D(inputImageTexture, rgbTextureCoordinate);\n   float alphaColor = texture2D(inputImageTexture, alphaTextureCoordinate).g;\n\n   gl_FragColor = vec4(rgbColor.rgb * alphaColor, alphaColor);\n }");
            GlUtils.checkGlError("loadProgram");
            this.matrixLocation = GLES20.glGetUniformLocation(this.program, "surfaceTransformMatrix");
            GlUtils.checkGlError("glGetUniformLocation surfaceTransformMatrix");
            this.positionLocation = GLES20.glGetAttribLocation(this.program, "position");
            GlUtils.checkGlError("glGetUniformLocation position");
            this.textureCoordLocation = GLES20.glGetAttribLocation(this.program, "inputTextureCoordinate");
            GlUtils.checkGlError("glGetUniformLocation inputTextureCoordinate");
            this.textureLocation = GLES20.glGetUniformLocation(this.program, "inputImageTexture");
            GlUtils.checkGlError("glGetUniformLocation inputImageTexture");
            AdLogger.info(TAG, "--onSurfaceCreated--glProgId : " + this.program + "--" + this.matrixLocation + "--" + this.positionLocation + "--" + this.textureCoordLocation + "--" + this.textureLocation);
            this.textureId = GlUtils.createTexture();
            GlUtils.checkGlError("createTexture");
            AdLogger.info(TAG, "--onSurfaceCreated--texture : " + this.textureId);
            if (this.mediaPlayer != null) {
                MediaPlayer oldPlayer = this.mediaPlayer;
                this.mediaPlayer = null;
                releasePlayerAsync(oldPlayer);
            }
            releaseSurfaceTexture();
            SurfaceTexture surfaceTexture = new SurfaceTexture(this.textureId);
            this.surfaceTexture = surfaceTexture;
            // The frame listener is attached before configPlayer starts decoding into this
            // texture.
            surfaceTexture.setOnFrameAvailableListener(this);
            Surface surface = new Surface(this.surfaceTexture);
            configPlayer(surface);
            // The SurfaceTexture behind this Surface stays in the field and is released in
            // release() or when the surface is created again.
            surface.release();
            AdLogger.info(TAG, "--onSurfaceCreated--finish");
        } catch (Throwable th) {
            AdLogger.error(TAG, "onSurfaceCreated exception, error = " + th);
            // Setup failures report staySplash 0.
            handleError(ERROR_CODE, "onSurfaceCreated error.", 0);
        }
    }

    @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        AdLogger.info(TAG, "onVideoSizeChanged width = " + width + ", height = " + height);
        // Each frame holds the colour half and the alpha half side by side.
        this.mVideoWidth = width / 2;
        this.mVideoHeight = height;
    }

    @Override // com.hihonor.adsdk.common.video.BasePlayer
    public void pause() {
        AdLogger.info(TAG, "pause status:" + this.playState.getState());
        if (!isPlayable()) {
            this.targetState = 5;
        } else if (isPlaying()) {
            try {
                this.mediaPlayer.pause();
                this.playState.setState(5);
                notifyVideoPause();
            } catch (Throwable th) {
                AdLogger.warn(TAG, "pause#player pause exception msg is %s", th.getMessage());
            }
        }
    }

    @Override // com.hihonor.adsdk.common.video.BasePlayer
    public void release() {
        AdLogger.info(TAG, "release");
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setOnPreparedListener(null);
                this.mediaPlayer.setOnVideoSizeChangedListener(null);
                this.mediaPlayer.setOnCompletionListener(null);
                this.mediaPlayer.setOnErrorListener(null);
                this.mediaPlayer.setOnInfoListener(null);
                this.mediaPlayer.setOnBufferingUpdateListener(null);
                try {
                    this.mediaPlayer.stop();
                } catch (Throwable stopError) {
                    AdLogger.warn(TAG, "release, stop error mes is " + stopError.getMessage());
                }
                MediaPlayer mediaPlayer = this.mediaPlayer;
                this.mediaPlayer = null;
                releasePlayerAsync(mediaPlayer);
                this.playState.setState(0);
            }
        } catch (Throwable th) {
            AdLogger.warn(TAG, "release error, current player not init.mes is " + th.getMessage());
        }
        try {
            releaseSurfaceTexture();
        } catch (Throwable th2) {
            AdLogger.warn(TAG, "release error, current mSurfaceTexture not init.mes is " + th2.getMessage());
        }
        this.handler.removeCallbacks(this.progressRunnable);
        this.targetState = 0;
    }

    @Override // com.hihonor.adsdk.common.video.BasePlayer
    public void replay() {
        AdLogger.info(TAG, "resume#player resume status:" + this.playState.getState());
        if (this.playState.getState() != 8) {
            return;
        }
        try {
            this.mediaPlayer.start();
            this.playState.setState(4);
            notifyVideoStart();
            updateProgress();
        } catch (Throwable th) {
            AdLogger.info(TAG, "resume#player resume exception msg is %s", th.getMessage());
        }
    }

    @Override // com.hihonor.adsdk.common.video.BasePlayer
    public void resume() {
        AdLogger.info(TAG, "resume#player resume status:" + this.playState.getState());
        if (!isPlayable()) {
            this.targetState = 4;
            return;
        }
        try {
            if (getState() != 5 && getState() != 7) {
                if (getState() == 2) {
                    this.mediaPlayer.start();
                    this.playState.setState(3);
                    notifyVideoStart();
                    updateProgress();
                }
            } else {
                this.mediaPlayer.start();
                this.playState.setState(4);
                updateProgress();
                notifyVideoResume();
            }
        } catch (Throwable th) {
            AdLogger.info(TAG, "resume#player resume exception msg is %s", th.getMessage());
        }
    }

    @Override // com.hihonor.adsdk.common.video.BasePlayer
    public void seekTo(long msec) {
    }

    @Override // com.hihonor.adsdk.common.video.BasePlayer
    public void setCacheEnable(boolean enable) {
    }

    @Override // com.hihonor.adsdk.common.video.BasePlayer
    public void setMuted(boolean muted) {
        super.setMuted(muted);
        if (this.playState.getState() < 2) {
            AdLogger.info(TAG, "player not prepared,return");
            return;
        }
        try {
            if (muted) {
                this.mediaPlayer.setVolume(0.0f, 0.0f);
            } else {
                this.mediaPlayer.setVolume(1.0f, 1.0f);
            }
            notifyVideoMute(muted);
        } catch (Throwable th) {
            AdLogger.error(TAG, "setMuted call mediaPlayer set Volume error msg is " + th.getMessage());
        }
    }

    @Override // com.hihonor.adsdk.common.video.BasePlayer
    public void startUri(String url) {
        AdLogger.info(TAG, "start uri.");
        startPlayback(url);
    }

    /**
     * Only configures the view and buffers; no player exists until GLSurfaceView calls
     * onSurfaceCreated on its GL thread. videoWidth and videoHeight serve as the viewport ratio
     * until onVideoSizeChanged replaces them.
     */
    public AlphaVideoPlayer(Context context, GLSurfaceView surfaceView, String url, String adId, int videoWidth, int videoHeight, OnVideoStatusChangeListener listener) {
        super(context);
        // A single runnable instance, so removeCallbacks in release finds every tick posted by
        // updateProgress.
        this.progressRunnable = this::updateProgress;
        // The listener is registered before the try so a setup failure below can still be reported
        // to it.
        addOnAdVideoListener(adId, listener);
        this.uri = url;
        this.mVideoWidth = videoWidth;
        this.mVideoHeight = videoHeight;
        this.mSurfaceView = surfaceView;
        try {
            // RGBA 8888 with a 16-bit depth buffer and a translucent holder format (-3) give the
            // surface an alpha channel, so transparent pixels show the views behind it.
            this.mSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            this.mSurfaceView.getHolder().setFormat(-3);
            // OpenGL ES 2.0 context for the GLES20 calls; GLSurfaceView requires this before
            // setRenderer.
            this.mSurfaceView.setEGLContextClientVersion(2);
            this.mSurfaceView.setRenderer(this);
            // Render mode 0 draws only on requestRender, which onFrameAvailable issues for each
            // decoded frame.
            this.mSurfaceView.setRenderMode(0);
            float[] fArr = GlUtils.VERTEX_COORDS;
            // glVertexAttribPointer reads these buffers from native code, so they are direct and
            // in native byte order, with 4 bytes per float.
            ByteBuffer allocateDirect = ByteBuffer.allocateDirect(fArr.length * 4);
            allocateDirect.order(ByteOrder.nativeOrder());
            FloatBuffer asFloatBuffer = allocateDirect.asFloatBuffer();
            this.mBuff = asFloatBuffer;
            asFloatBuffer.put(fArr);
            // Rewinds after the put so GL reads from the first coordinate.
            this.mBuff.position(0);
            float[] fArr2 = GlUtils.TEXTURE_COORDS;
            ByteBuffer allocateDirect2 = ByteBuffer.allocateDirect(fArr2.length * 4);
            allocateDirect2.order(ByteOrder.nativeOrder());
            FloatBuffer asFloatBuffer2 = allocateDirect2.asFloatBuffer();
            this.tBuff = asFloatBuffer2;
            asFloatBuffer2.put(fArr2);
            this.tBuff.position(0);
            // Identity until onDrawFrame latches a real transform from the SurfaceTexture.
            Matrix.setIdentityM(this.surfaceTransformMatrix, 0);
        } catch (Throwable th) {
            AdLogger.error(TAG, "AlphaVideoPlayer init exception, error = " + th);
            handleError(ERROR_CODE, "init AlphaVideoPlayer error.", 0);
        }
    }
}
