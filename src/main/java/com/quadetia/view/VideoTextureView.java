/*
 * Shows a video described by an XML element on a TextureView through a MediaPlayer, driven by
 * engine expressions and lifecycle calls. parseElement fills the sizing, position, visibility,
 * sound, loop and source fields. The surface callback, onResume and playVideo then call loadVideo,
 * which may first copy the file on a background thread before loadVideoContinue builds a new
 * player and prepares it asynchronously. onPrepared starts playback only when playEnabled, resumed
 * and a visibility of exactly 1 all hold, while onPause, playVideo(false) and surface destruction
 * release the player. In music mode a PlayHandler repeatedly checks the player and seeks around
 * the turn position.
 */
package com.quadetia.view;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import com.quadetia.engine.EngineUtil;

import java.io.File;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.CommonUtil2;
import unnamed.ErrorLogHelper;
import unnamed.ExceptionLogHelper;
import unnamed.Expression2;
import unnamed.FailureLogHelper;
import unnamed.FileUtils5;
import unnamed.FileWrapper;
import unnamed.SourcePathUtil;
import unnamed.StringConcatHelper;
import unnamed.LogHelper;

public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, Expression2.ExpressionListener {
    public static final String TAG = "VideoTextureView";
    public EngineUtil engine;
    public Surface mSurface;
    public Handler mainHandler;
    /**
     * Set once at parse time from heightAttribute truncated to int; later height changes, such as
     * the fit_width update, do not touch it.
     */
    public int heightPixels;
    public Expression2 widthAttribute;
    public Expression2 heightAttribute;
    public Expression2 xPosition;
    public Expression2 yPosition;
    /**
     * Passed to setLooping for file sources only, and also keeps the completion callback from
     * reporting onPlayEnd.
     */
    public boolean looping;
    /**
     * Defaults to true when the play attribute is missing, and is published to the engine as the
     * variable name.play with value 1 or 0.
     */
    public boolean playEnabled;
    public String videoName;
    public String videoPath;
    /**
     * Recreated by every loadVideoContinue and set to null on every release, so each use checks it
     * for null first.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Set when focus is requested and cleared on abandon, so abandonAudioFocus does nothing unless
     * a request came first.
     */
    public boolean audioFocusHeld;
    /**
     * Fraction of the duration reached when the surface was destroyed: 3000 ms into a 12000 ms
     * video gives 0.25. Read back through getCurProcess.
     */
    public float progress;
    /**
     * True only between onPrepared and the next pause, stop, release or new load; every start()
     * outside onPrepared requires it.
     */
    public boolean prepared;
    /**
     * Set by onResume and cleared by onPause; loading from the surface callback, onPrepared's
     * start and the visibility starts all require it.
     */
    public boolean resumed;
    /**
     * Volume from the sound attribute, 0 when the attribute cannot be parsed; a value of 0 also
     * keeps requestAudioFocus from asking for focus.
     */
    public float soundVolume = 0.0f;
    /**
     * The turn attribute in seconds times 1000, so turn="4" gives 4000; music mode and
     * PlayHandler's seek checks run only when it is positive.
     */
    public int turnMillis = 0;
    /**
     * When true, onPrepared does not start the player itself and leaves starting and seeking to
     * PlayHandler.
     */
    private boolean isMusic;
    /**
     * Created only in music mode with a positive turn; onDestroy clears its messages and sets it
     * to null, which also stops its polling loop.
     */
    private PlayHandler musicHandler;
    public AudioManager audioManager;
    /**
     * Losses (-1..-3) and transient gains (3, 4) mute; gain (1) and transient gain (2) restore
     * the parsed soundVolume.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case -3:
                case -2:
                case -1:
                case 3:
                case 4:
                    VideoTextureView.this.setSound(0.0f);
                    return;
                case 0:
                default:
                    return;
                case 1:
                case 2:
                    VideoTextureView.this.setSound(VideoTextureView.this.soundVolume);
                    return;
            }
        }
    };
    public Expression2 visibilityAttribute;
    private VideoListener videoListener;
    /**
     * A live source is handed to the player as a URI, is not resolved against the engine's
     * resources, gets no setLooping call and is not rewound in onPrepared.
     */
    public boolean live;
    public static final String VIDEO_SCALE_FILL_MODE = "fill";
    public static final String VIDEO_SCALE_FIT_WIDTH_MODE = "fit_width";
    /**
     * One of the mode constants or any other string from the XML; only fit_width and
     * center_crop_for_ai change layout when the video size becomes known.
     */
    public String scaleType;
    public static final String TEMP_VIDEO_FILE = "lockscreenvideo";
    public static final String VIDEO_SCALE_CENTER_CROP_MODE_FOR_AI = "center_crop_for_ai";

    /**
     * Creates the main-looper handler used for deferred releases and the copy callback, and
     * registers itself as surface listener; audioManager stays null if the audio service is not an
     * AudioManager.
     */
    public VideoTextureView(EngineUtil engine, VideoListener videoListener) {
        super(engine.context);
        this.engine = engine;
        this.mainHandler = new Handler(Looper.getMainLooper());
        setSurfaceTextureListener(this);
        Object service = engine.context.getSystemService("audio");
        if (service instanceof AudioManager) {
            this.audioManager = (AudioManager) service;
        }
        this.videoListener = videoListener;
    }

    /**
     * A count attribute, whatever its value, turns looping off even when looping="true" is also
     * present; with neither attribute, looping keeps its previous value.
     */
    private void getLoopAttributeValue(XmlPullParser parser) {
        String looping = parser.getAttributeValue(null, "looping");
        if (looping != null) {
            this.looping = Boolean.parseBoolean(looping);
        }
        String loopCount = parser.getAttributeValue(null, "count");
        if (loopCount != null) {
            this.looping = false;
        }
    }

    private void getDefBitmapAttributeValue(XmlPullParser parser) {
        String filePath;
        try {
            // Music mode with a positive turn starts PlayHandler polling after 200 ms and uses
            // defaultBitmapMusic instead of the device-type choice below; both isMusic and
            // turnMillis must already be parsed.
            if (this.isMusic && this.turnMillis > 0) {
                this.musicHandler = new PlayHandler();
                Message msg = Message.obtain();
                msg.what = 1;
                this.musicHandler.sendMessageDelayed(msg, 200L);
                String defBitmap = parser.getAttributeValue(null, "defaultBitmapMusic");
                if (defBitmap != null && (getParent() instanceof EngineVideoView)) {
                    ((EngineVideoView) getParent()).addDefaultBitmap(SourcePathUtil.checkSourcePath(defBitmap));
                    return;
                }
                return;
            }
            // Device types 3 and 5 read defaultBigBitmap, every other type reads defaultBitmap.
            switch (CommonUtil2.getDeviceType()) {
                case 3:
                case 5:
                    filePath = parser.getAttributeValue(null, "defaultBigBitmap");
                    break;
                case 4:
                default:
                    filePath = parser.getAttributeValue(null, "defaultBitmap");
                    break;
            }
            // A parent that is not an EngineVideoView makes this cast throw, and the catch below
            // logs it instead of propagating.
            if (filePath != null) {
                ((EngineVideoView) getParent()).addDefaultBitmap(SourcePathUtil.checkSourcePath(filePath));
            }
        } catch (Throwable e) {
            ErrorLogHelper.logError(e, new StringBuilder("getDefBitmapAttributeValue error: "), AbstractLogger.getInstance(), TAG);
        }
    }

    private void getVisibilityAttributeValue(XmlPullParser parser) {
        String visibility = parser.getAttributeValue(null, "visibility");
        // Registers this view as the expression's listener, so later visibility changes arrive in
        // onExpressionChange; 1.0f is passed as the default value.
        this.visibilityAttribute = new Expression2(this.engine, "visibility", visibility, 1.0f, this, false);
    }

    private void getIsMusicAttributeValue(XmlPullParser parser) {
        try {
            String isMusic = parser.getAttributeValue(null, "isMusic");
            if (isMusic != null) {
                this.isMusic = Boolean.parseBoolean(isMusic);
            } else {
                this.isMusic = false;
            }
            // turn must be a whole number of seconds: "1.5" fails parseInt and leaves turnMillis
            // at 0, which disables music mode.
            String turn = parser.getAttributeValue(null, "turn");
            if (turn != null) {
                try {
                    this.turnMillis = Integer.parseInt(turn) * 1000;
                } catch (Exception e) {
                    this.turnMillis = 0;
                }
            }
        } catch (Throwable e2) {
            ErrorLogHelper.logError(e2, new StringBuilder("getIsMusicAttributeValue error: "), AbstractLogger.getInstance(), TAG);
        }
    }

    private void getSoundAttributeValue(XmlPullParser parser) {
        try {
            String sound = parser.getAttributeValue(null, "sound");
            if (sound != null) {
                try {
                    this.soundVolume = Float.parseFloat(sound);
                } catch (Exception e) {
                    this.soundVolume = 0.0f;
                }
            }
            // Publishes the volume even when the attribute is missing, so videoName must be parsed
            // first: name "v1" with sound "0.5" sets v1.sound to "0.5".
            this.engine.variables.setValueNonPersist(this.videoName + ".sound", this.soundVolume + "");
        } catch (Throwable e2) {
            ErrorLogHelper.logError(e2, new StringBuilder("getSoundAttributeValue error: "), AbstractLogger.getInstance(), TAG);
        }
    }

    private void getPlayAttributeValue(XmlPullParser parser) {
        try {
            String play = parser.getAttributeValue(null, "play");
            if (play != null) {
                this.playEnabled = Boolean.parseBoolean(play);
            } else {
                this.playEnabled = true;
            }
            // Like the sound step, this builds the variable name from videoName, which
            // parseElement reads first.
            this.engine.variables.setValueNonPersist(this.videoName + ".play", this.playEnabled ? "1" : "0");
        } catch (Throwable e) {
            ErrorLogHelper.logError(e, new StringBuilder("getPlayAttributeValue error: "), AbstractLogger.getInstance(), TAG);
        }
    }

    private void getWidthAndHeightAttributeValue(XmlPullParser parser) {
        float maxHeight;
        String widthString = parser.getAttributeValue(null, "w");
        if (widthString == null) {
            widthString = parser.getAttributeValue(null, "width");
        }
        // Both sides come from the engine's screen size, swapped below so the defaults are
        // orientation independent.
        float maxWidth = this.engine.getScreenWidth();
        float maxHeight2 = this.engine.getScreenHeight();
        // maxWidth becomes the shorter screen side, maxHeight the longer one
        if (maxWidth > maxHeight2) {
            maxHeight = maxWidth;
            maxWidth = maxHeight2;
        } else {
            maxHeight = maxHeight2;
        }
        // The default height is the longer screen side, or on tall screens a 16:9 height from the
        // shorter side: 1080 wide gives 1080 * 16 / 9 = 1920.
        float defHeight2 = maxHeight;
        if (this.engine.tallScreen) {
            defHeight2 = (maxWidth * 16) / 9;
        }
        // Width defaults to the shorter screen side, so on a 1080x2340 screen an element without w
        // or width gets 1080.
        this.widthAttribute = new Expression2(this.engine, "width", widthString, maxWidth, null, true);
        String heightString = parser.getAttributeValue(null, "h");
        if (heightString == null) {
            heightString = parser.getAttributeValue(null, "height");
        }
        this.heightAttribute = new Expression2(this.engine, "height", heightString, defHeight2, null, true);
        this.heightPixels = (int) this.heightAttribute.getValue();
    }

    private void getXYAttributeValue(XmlPullParser parser) {
        String xString = parser.getAttributeValue(null, "x");
        // Both positions default to 0 and are later applied as translation of the parent
        // container.
        this.xPosition = new Expression2(this.engine, "x", xString, 0.0f, null, true);
        String yString = parser.getAttributeValue(null, "y");
        this.yPosition = new Expression2(this.engine, "y", yString, 0.0f, null, true);
    }

    private void getNameAttributeValue(XmlPullParser parser) {
        this.videoName = parser.getAttributeValue(null, "name");
    }

    private void getSrcAttributeValue(XmlPullParser parser) {
        String liveValue = parser.getAttributeValue(null, "living");
        if (liveValue != null) {
            this.live = Boolean.parseBoolean(liveValue);
        }
        String srcPath = parser.getAttributeValue(null, "src");
        // The checked source path feeds both branches below.
        String checkedSrcPath = SourcePathUtil.checkSourcePath(srcPath);
        if (checkedSrcPath == null) {
            this.videoPath = "";
        }
        // Non-live sources are resolved to a full resource path through the engine; live sources
        // keep the checked string, or an empty string when the check yields null.
        if (!this.live) {
            this.videoPath = SourcePathUtil.checkFullResPath(this.engine, checkedSrcPath);
        } else {
            this.videoPath = checkedSrcPath != null ? checkedSrcPath : "";
        }
    }

    private void getScaleTypeAttributeValue(XmlPullParser parser) {
        this.scaleType = parser.getAttributeValue(null, "scaleType");
        // scaleType wins; scaleTypeForAiTheme is read only when scaleType is missing or empty, and
        // fill is used when both give null.
        if (TextUtils.isEmpty(this.scaleType)) {
            this.scaleType = parser.getAttributeValue(null, "scaleTypeForAiTheme");
        }
        if (this.scaleType == null) {
            this.scaleType = VIDEO_SCALE_FILL_MODE;
        }
    }

    /**
     * Returns the fraction saved when the surface was destroyed, not the player's current
     * position.
     */
    public float getCurProcess() {
        return this.progress;
    }

    public int getCurPlayCount() {
        return 0;
    }

    public MediaPlayer getmMediaPlayer() {
        return this.mediaPlayer;
    }

    /**
     * Order matters: name is read before the sound and play steps that build variable names from
     * it, and isMusic and turn are read just before the default bitmap step, which uses them to
     * choose music mode.
     */
    public boolean parseElement(XmlPullParser parser) {
        getNameAttributeValue(parser);
        getXYAttributeValue(parser);
        getWidthAndHeightAttributeValue(parser);
        getPlayAttributeValue(parser);
        getLoopAttributeValue(parser);
        getSoundAttributeValue(parser);
        getSrcAttributeValue(parser);
        getScaleTypeAttributeValue(parser);
        getVisibilityAttributeValue(parser);
        getIsMusicAttributeValue(parser);
        getDefBitmapAttributeValue(parser);
        // Position is applied to the parent container rather than to this view.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).setTranslationX(this.xPosition.getValue());
            ((ViewGroup) getParent()).setTranslationY(this.yPosition.getValue());
        }
        return true;
    }

    /**
     * Only wraps the surface here; playback loads now only if already resumed, play-enabled and
     * fully visible, otherwise onResume or playVideo loads it later.
     */
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.mSurface = new Surface(surface);
        if (this.playEnabled && this.resumed && this.visibilityAttribute.getValue() == 1.0f) {
            AbstractLogger.getInstance().i(TAG, "onSurfaceTextureAvailable loadVideo");
            loadVideo(this.videoPath);
        }
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Saves progress and releases both player and surface; returning true lets TextureView release
     * the SurfaceTexture. Errors while reading position or duration are ignored.
     */
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.prepared = false;
        try {
            if (this.mediaPlayer != null) {
                // Float division: a duration of 0 yields infinity or NaN rather than an exception.
                this.progress = (float) this.mediaPlayer.getCurrentPosition() / this.mediaPlayer.getDuration();
            }
        } catch (Throwable th) {
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        if (this.mSurface != null) {
            this.mSurface.release();
            this.mSurface = null;
        }
        return true;
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void updateVideoTransform() {
        // Skipped before parsing, since both sizes read as 0 until the expressions exist, and when
        // the player or its video size is not yet known.
        if (getWidthValue() > 0.0f && getHeightValue() > 0.0f && this.mediaPlayer != null) {
            try {
                int videoWidth = this.mediaPlayer.getVideoWidth();
                int videoHeight = this.mediaPlayer.getVideoHeight();
                if (videoWidth > 0 && videoHeight > 0) {
                    // center-crop: scale the video to cover the view and keep it centered
                    float scale = Math.max(getWidthValue() / videoWidth, getHeightValue() / videoHeight);
                    // TextureView stretches the frame to the view; preScale by video over view
                    // size undoes that, the translate centres the native-size frame, and postScale
                    // about the view centre enlarges it. For a 1080x1920 view and a 1920x1080
                    // video, scale = max(0.5625, 1.778) = 1.778, so the frame becomes 1920 px tall
                    // and overflows sideways.
                    Matrix matrix = new Matrix();
                    matrix.preTranslate((getWidthValue() - videoWidth) / 2.0f, (getHeightValue() - videoHeight) / 2.0f);
                    matrix.preScale(videoWidth / getWidthValue(), videoHeight / getHeightValue());
                    matrix.postScale(scale, scale, getWidthValue() / 2.0f, getHeightValue() / 2.0f);
                    setTransform(matrix);
                    postInvalidate();
                    AbstractLogger.getInstance().i(TAG, "updateVideoTransform, videoWidth=" + videoWidth + ",videoHeight=" + videoHeight);
                }
            } catch (Exception e) {
                FailureLogHelper.logFailure(e, new StringBuilder("updateVideoTransform e: "), AbstractLogger.getInstance(), TAG);
            }
        }
    }

    /**
     * Ignores the measure specs: size comes only from the width and height expressions, so
     * parseElement must run before the first measure, and a fit_width height change shows after
     * requestLayout.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) this.widthAttribute.getValue(), (int) this.heightAttribute.getValue());
    }

    /**
     * Falls back to the given value when no expression is passed.
     */
    @Override
    public String getExpressionName(Expression2 expr, String value) {
        return expr != null ? expr.name : value;
    }

    @Override
    public void onExpressionChange(String expressionName, float newValue) {
        if ("visibility".equals(expressionName)) {
            // Hiding pauses without releasing the player and still notifies
            // videoListener.onPrepared.
            if (newValue == 0.0f) {
                setVideoVisibility(false);
                if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.pause();
                }
                if (this.videoListener != null) {
                    this.videoListener.onPrepared();
                    return;
                }
                return;
            }
            // Any non-zero value shows the player. Like visibleTrue, it starts only when
            // playEnabled, prepared and resumed all hold.
            setVideoVisibility(true);
            if (this.mediaPlayer != null && this.playEnabled && this.prepared && this.resumed) {
                this.mediaPlayer.start();
            }
        }
    }

    /**
     * Reads 0 before parsing, which also keeps updateVideoTransform from running.
     */
    public float getWidthValue() {
        return this.widthAttribute != null ? this.widthAttribute.getValue() : 0.0f;
    }

    public float getHeightValue() {
        return this.heightAttribute != null ? this.heightAttribute.getValue() : 0.0f;
    }

    public boolean isVideoPlaying() {
        return this.mediaPlayer != null && this.mediaPlayer.isPlaying();
    }

    /**
     * Pausing drops audio focus and resumed, pauses and rewinds the player, then releases it
     * shortly after.
     */
    public void onPause() {
        AbstractLogger.getInstance().i(TAG, "onPause,surface=" + this.mSurface);
        this.resumed = false;
        abandonAudioFocus();
        if (this.mediaPlayer != null) {
            this.prepared = false;
            this.mediaPlayer.pause();
            AbstractLogger.getInstance().i(TAG, "onPause MediaPlayer onPause");
            // Rewinds to 0 so a later start begins at the beginning; the parent is redrawn to
            // reflect the change.
            this.mediaPlayer.seekTo(0);
            if (getParent() instanceof EngineVideoView) {
                ((EngineVideoView) getParent()).postInvalidate();
            }
            if (null != this.mainHandler) {
                // Release is deferred 10 ms and skipped if onResume ran meanwhile; the runnable
                // reads the field when it runs, so it releases whichever player is current then.
                this.mainHandler.postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (VideoTextureView.this.mediaPlayer != null && !VideoTextureView.this.resumed) {
                            VideoTextureView.this.prepared = false;
                            VideoTextureView.this.mediaPlayer.release();
                            VideoTextureView.this.mediaPlayer = null;
                            AbstractLogger.getInstance().i(VideoTextureView.TAG, "onPause MediaPlayer release");
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 10L);
            }
        }
    }

    /**
     * Does nothing when the flag is unchanged; without a surface only the flag changes and the
     * .play variable is not published.
     */
    public void playVideo(boolean isPlay) {
        AbstractLogger.getInstance().i(TAG, "playVideo");
        if (this.playEnabled != isPlay) {
            this.playEnabled = isPlay;
            if (this.mSurface != null) {
                if (isPlay) {
                    // Starting also needs a resume and full visibility; otherwise the flag waits
                    // for onResume or the surface callback.
                    if (this.resumed && this.visibilityAttribute.getValue() == 1.0f) {
                        loadVideo(this.videoPath);
                    }
                } else if (this.mediaPlayer != null) {
                    this.prepared = false;
                    this.mediaPlayer.pause();
                    this.mediaPlayer.seekTo(0);
                    ((EngineVideoView) getParent()).postInvalidate();
                    if (null != this.mainHandler) {
                        // Unlike onPause, this deferred release does not check resumed, so it
                        // releases the current player after 10 ms whenever one exists.
                        this.mainHandler.postDelayed(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (VideoTextureView.this.mediaPlayer != null) {
                                    VideoTextureView.this.prepared = false;
                                    VideoTextureView.this.mediaPlayer.release();
                                    VideoTextureView.this.mediaPlayer = null;
                                }
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        }, 10L);
                    }
                }
                if (this.videoName != null) {
                    this.engine.variables.setValueNonPersist(StringConcatHelper.concat(new StringBuilder(), this.videoName, ".play"), this.playEnabled ? "1" : "0");
                }
            }
        }
    }

    private void loadVideoContinue(final String videoPathT) {
        // Every call discards the current player first, so each load begins with a fresh prepare;
        // nothing is created without a surface.
        if (null != this.mediaPlayer) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        if (this.mSurface != null) {
            try {
                AbstractLogger.getInstance().i(TAG, "loadVideoContinue init media play");
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setSurface(this.mSurface);
                this.mediaPlayer.setOnPreparedListener(this);
                this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Completion publishes name.play as 0 and reports onPlayEnd only for
                        // non-looping video that is visible and no longer playing.
                        if (VideoTextureView.this.videoName != null) {
                            VideoTextureView.this.engine.variables.setValueNonPersist(VideoTextureView.this.videoName + ".play", "0");
                        }
                        if (!VideoTextureView.this.looping && !VideoTextureView.this.mediaPlayer.isPlaying() && VideoTextureView.this.videoListener != null && VideoTextureView.this.visibilityAttribute.getValue() > 0.0f) {
                            VideoTextureView.this.videoListener.onPlayEnd();
                        }
                    }
                });
                this.mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // what 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, so the
                        // listener's onPrepared fires when the first frame renders, not when
                        // preparation ends.
                        if (what == 3 && VideoTextureView.this.videoListener != null) {
                            VideoTextureView.this.videoListener.onPrepared();
                        }
                        return false;
                    }
                });
                this.mediaPlayer.setOnErrorListener(new ErrorListener());
                this.mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        // fill leaves layout alone; fit_width recomputes height from width and
                        // aspect: 1080 wide with a 1920x1080 video gives 1080 * 1080 / 1920 =
                        // 607.5.
                        if (!VideoTextureView.VIDEO_SCALE_FILL_MODE.equals(VideoTextureView.this.scaleType)) {
                            if (width != 0 && height != 0) {
                                if (VideoTextureView.VIDEO_SCALE_FIT_WIDTH_MODE.equals(VideoTextureView.this.scaleType)) {
                                    Expression2 expression2 = VideoTextureView.this.heightAttribute;
                                    expression2.setValue(VideoTextureView.this.widthAttribute.getValue() * height / width);
                                } else if (VideoTextureView.VIDEO_SCALE_CENTER_CROP_MODE_FOR_AI.equals(VideoTextureView.this.scaleType)) {
                                    VideoTextureView.this.updateVideoTransform();
                                }
                                VideoTextureView.this.requestLayout();
                            }
                        }
                    }
                });
                // reset returns the freshly built player to the idle state, where setDataSource is
                // allowed.
                this.mediaPlayer.reset();
                // Live sources use the videoPath field as a URI and ignore videoPathT; file
                // sources use videoPathT, which may be the copied file.
                if (this.live) {
                    this.mediaPlayer.setDataSource(getContext(), Uri.parse(this.videoPath));
                    this.mediaPlayer.setVolume(this.soundVolume, this.soundVolume);
                } else {
                    AbstractLogger.getInstance().i(TAG, "loadVideoContinue mediaPlay setDataSource begin");
                    this.mediaPlayer.setDataSource(videoPathT);
                    AbstractLogger.getInstance().i(TAG, "loadVideoContinue mediaPlay setDataSource end");
                    this.mediaPlayer.setLooping(this.looping);
                    this.mediaPlayer.setVolume(this.soundVolume, this.soundVolume);
                }
                // prepared stays false until onPrepared runs once prepareAsync completes.
                this.prepared = false;
                AbstractLogger.getInstance().i(TAG, "loadVideoContinue start prepare");
                this.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                ExceptionLogHelper.logException(e, new StringBuilder("loadVideoContinue error: "), AbstractLogger.getInstance(), TAG);
            }
        }
    }

    /**
     * Copies the video into the app's files directory on a background thread,
     * named by its MD5 digest, and reports the resulting path.
     */
    private void copyMediaFile(final String videoPath, final CopyListener listener) {
        AbstractLogger.getInstance().i(TAG, "loadVideo,start copyMediaFile");
        new Thread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                long start = System.currentTimeMillis();
                // An empty or missing path, or a source that does not exist, never calls the
                // listener, so no player is loaded.
                if (videoPath != null && !"".equals(videoPath)) {
                    FileWrapper src = new FileWrapper(videoPath, VideoTextureView.this.engine.cacheEnabled, VideoTextureView.this.engine.context, VideoTextureView.this.engine.resourceKey);
                    if (src.exists()) {
                        try {
                            // Copies live under filesDir/lockscreenvideo, named by the source's
                            // MD5 digest, so identical content maps to the same file.
                            String destionpath = VideoTextureView.this.getContext().getFilesDir().getPath() + File.separator + VideoTextureView.TEMP_VIDEO_FILE;
                            String fileMD5 = src.getFileMD5Digest();
                            String dstFilePathName = destionpath + File.separator + fileMD5;
                            File destinationFile = new File(destionpath);
                            File dstFile = new File(dstFilePathName);
                            AbstractLogger.getInstance().i(VideoTextureView.TAG, "fileName = " + fileMD5);
                            // A file with the same digest is reused as is; otherwise, if the
                            // directory exists, deleteDirSubFile is applied to it before copying.
                            if (!destinationFile.exists() || !dstFile.exists()) {
                                if (destinationFile.exists()) {
                                    FileUtils5.deleteDirSubFile(destinationFile);
                                }
                                // If the copy returns false, the uncached path is reported.
                                if (FileUtils5.copyFile2Dir(src, destinationFile, fileMD5, true, false)) {
                                    if (listener != null) {
                                        listener.copyFinish(dstFilePathName);
                                    }
                                    long end = System.currentTimeMillis();
                                    AbstractLogger.getInstance().d(VideoTextureView.TAG, "copyMediaFile usetime= " + (end - start) + "; fileName = " + fileMD5);
                                } else if (listener != null) {
                                    listener.copyFinish(VideoTextureView.this.videoPath);
                                }
                            } else {
                                if (listener != null) {
                                    listener.copyFinish(dstFilePathName);
                                }
                                AbstractLogger.getInstance().i(VideoTextureView.TAG, "same video,return.");
                            }
                        } catch (Throwable t) {
                            // Any failure falls back to the videoPath field, read at the moment
                            // the callback runs.
                            if (listener != null) {
                                listener.copyFinish(VideoTextureView.this.videoPath);
                            }
                            LogHelper.logThrowable(t, new StringBuilder("copyMediaFile Throwable :"), AbstractLogger.getInstance(), VideoTextureView.TAG);
                        }
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).start();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlay) {
        try {
            // When the engine is destroyed, the just-prepared player is released instead of
            // started.
            if (this.engine.destroyed) {
                if (null != this.mediaPlayer) {
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                    AbstractLogger.getInstance().i(TAG, "onPrepared media play destroyed");
                    return;
                }
                return;
            }
            this.prepared = true;
            AbstractLogger.getInstance().i(TAG, "onPrepared completed mPlay = " + this.playEnabled + " mResumed = " + this.resumed + " mMediaPlayer is null = " + (this.mediaPlayer == null));
            if (this.playEnabled && this.resumed && this.visibilityAttribute.getValue() == 1.0f) {
                if (this.mediaPlayer != null) {
                    // Music mode leaves starting to PlayHandler, though the volume below is still
                    // set.
                    if (!this.isMusic) {
                        this.mediaPlayer.start();
                        AbstractLogger.getInstance().i(TAG, "onPrepared start play");
                    }
                    // Plays silently when other music is already active or when there is no
                    // AudioManager.
                    if (this.audioManager != null && !this.audioManager.isMusicActive()) {
                        this.mediaPlayer.setVolume(this.soundVolume, this.soundVolume);
                    } else {
                        this.mediaPlayer.setVolume(0.0f, 0.0f);
                    }
                }
            } else if (!this.live && this.mediaPlayer != null && this.prepared) {
                this.mediaPlayer.seekTo(0);
                AbstractLogger.getInstance().i(TAG, "onPrepared seek to 0");
            }
        } catch (Throwable e) {
            ErrorLogHelper.logError(e, new StringBuilder("onPrepared error: "), AbstractLogger.getInstance(), TAG);
        }
    }

    /**
     * Accepts exactly "true", "false" and "toggle"; other strings are ignored and null throws.
     */
    public void onVisibilityTrigge(String visibility) {
        AbstractLogger.getInstance().d(TAG, "visibility =" + visibility);
        if (visibility.equals("true")) {
            visibleTrue();
        } else if (visibility.equals("false")) {
            visibleFalse();
        } else if (visibility.equals("toggle")) {
            visibleToggle();
        }
    }

    /**
     * Loads even before a surface exists; loadVideoContinue then does nothing and
     * onSurfaceTextureAvailable loads later. Audio focus is requested only on this path.
     */
    public void onResume() {
        AbstractLogger.getInstance().i(TAG, "onResume,surface=" + this.mSurface + " ,w=" + getWidth() + " ,h=" + getHeight() + " mPlay = " + this.playEnabled);
        this.resumed = true;
        if (this.playEnabled && this.visibilityAttribute.getValue() == 1.0f) {
            loadVideo(this.videoPath);
            requestAudioFocus();
        }
    }

    /**
     * Stores the path, then either copies first when engine.needCopyMedia is set and continues on
     * the main thread with the copied path, or continues at once.
     */
    public void loadVideo(String videoPath) {
        AbstractLogger.getInstance().i(TAG, "loadVideo,surface=" + this.mSurface + ",w=" + getWidth() + ",h=" + getHeight());
        if (!videoPath.equals(this.videoPath)) {
            this.videoPath = videoPath;
        }
        if (this.engine.needCopyMedia) {
            copyMediaFile(videoPath, new CopyListener() {
                @Override
                public void copyFinish(final String finalVideoPathT) {
                    Handler handler = VideoTextureView.this.mainHandler;
                    if (handler != null) {
                        handler.post(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                try {
                                    AbstractLogger.getInstance().i(VideoTextureView.TAG, "loadVideo copyFinish callback to main thread");
                                    // The player must be built on the main thread, so the copy
                                    // result is posted here; any throwable is swallowed.
                                    VideoTextureView.this.loadVideoContinue(finalVideoPathT);
                                } catch (Throwable t) {
                                }
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                    }
                }
            });
            return;
        }
        // Uses the field, which now equals the argument.
        loadVideoContinue(this.videoPath);
    }

    /**
     * Returns true only when focus was held and AudioManager reports AUDIOFOCUS_REQUEST_GRANTED
     * (1).
     */
    private boolean abandonAudioFocus() {
        if (this.audioFocusHeld && this.audioFocusListener != null) {
            this.audioFocusHeld = false;
            return 1 == this.audioManager.abandonAudioFocus(this.audioFocusListener);
        }
        return false;
    }

    /**
     * Keeps playback in the looping part: seeks to 5% past turn, e.g. 4200 ms for turn 4000, when
     * the position is at or before turn or within the last 4% of the duration; otherwise keeps
     * playing. Seek mode 1 is SEEK_NEXT_SYNC.
     */
    private void play01() {
        try {
            this.mediaPlayer.start();
            int current = this.mediaPlayer.getCurrentPosition();
            int max = this.mediaPlayer.getDuration();
            if (current > this.turnMillis) {
                if (!(current >= max * 0.96d)) {
                    this.mediaPlayer.start();
                    return;
                } else {
                    this.mediaPlayer.seekTo((long) (this.turnMillis * 1.05d), 1);
                    return;
                }
            }
            this.mediaPlayer.seekTo((long) (this.turnMillis * 1.05d), 1);
        } catch (Throwable e) {
            ErrorLogHelper.logError(e, new StringBuilder("play01 error: "), AbstractLogger.getInstance(), TAG);
        }
    }

    /**
     * Keeps playback in the intro: rewinds to 0 with SEEK_CLOSEST (3) once the position reaches
     * 96% of turn, e.g. 3840 ms for turn 4000.
     */
    private void play02() {
        try {
            this.mediaPlayer.start();
            if (this.mediaPlayer.getCurrentPosition() >= this.turnMillis * 0.96d) {
                this.mediaPlayer.seekTo(0L, 3);
            } else {
                this.mediaPlayer.start();
            }
        } catch (Throwable e) {
            ErrorLogHelper.logError(e, new StringBuilder("play02 error: "), AbstractLogger.getInstance(), TAG);
        }
    }

    /**
     * Treats any value other than exactly 1 as hidden, so a toggle from 0.5 shows the video.
     */
    private void visibleToggle() {
        if (this.visibilityAttribute.getValue() == 1.0f) {
            this.visibilityAttribute.setValue(0.0f);
            setVideoVisibility(false);
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                return;
            }
            return;
        }
        this.visibilityAttribute.setValue(1.0f);
        setVideoVisibility(true);
        if (this.mediaPlayer != null && this.playEnabled && this.prepared && this.resumed) {
            this.mediaPlayer.start();
        }
    }

    private void visibleTrue() {
        // Acts only when visibility is exactly 0; intermediate values are left untouched.
        if (this.visibilityAttribute.getValue() == 0.0f) {
            this.visibilityAttribute.setValue(1.0f);
            setVideoVisibility(true);
            if (this.mediaPlayer != null && this.playEnabled && this.prepared && this.resumed) {
                this.mediaPlayer.start();
            }
        }
    }

    private void visibleFalse() {
        // Acts only when visibility is exactly 1, and pauses without releasing the player.
        if (this.visibilityAttribute.getValue() == 1.0f) {
            this.visibilityAttribute.setValue(0.0f);
            setVideoVisibility(false);
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            }
        }
    }

    /**
     * Parent visibility is changed on the main thread; off-thread calls are posted to the engine's
     * handler, and the change is dropped when that handler is null.
     */
    private void setVideoVisibility(final boolean isVisible) {
        if (this.engine.isMainThread()) {
            handlerVisibility(isVisible);
        } else if (this.engine != null && this.engine.mainHandler != null) {
            this.engine.mainHandler.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    VideoTextureView.this.handlerVisibility(isVisible);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * Asks for transient focus (AUDIOFOCUS_GAIN_TRANSIENT, 2) on STREAM_MUSIC (3), only for
     * non-zero sound and no active alarm stream (4). audioFocusHeld is set before the result, so
     * even a refused request is later abandoned.
     */
    private boolean requestAudioFocus() {
        if (this.soundVolume != 0.0f && !isStreamActive(4) && this.audioFocusListener != null) {
            this.audioFocusHeld = true;
            return 1 == this.audioManager.requestAudioFocus(this.audioFocusListener, 3, 2);
        }
        return false;
    }

    // android.media.AudioSystem is hidden API, so it is reached through reflection
    public static boolean isStreamActive(int streamtype) {
        boolean isActive = false;
        try {
            Class<?> c = Class.forName("android.media.AudioSystem");
            Method isStreamActiveM = c.getDeclaredMethod("isStreamActive", Integer.TYPE, Integer.TYPE);
            if (isStreamActiveM != null) {
                isActive = ((Boolean) isStreamActiveM.invoke(null, Integer.valueOf(streamtype), 0)).booleanValue();
            }
        } catch (Throwable e) {
            ErrorLogHelper.logError(e, new StringBuilder("isStreamActive error: "), AbstractLogger.getInstance(), TAG);
        }
        return isActive;
    }

    /**
     * Hides with GONE, so the container also takes no layout space.
     */
    private void handlerVisibility(boolean isVisible) {
        if (isVisible) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).setVisibility(View.VISIBLE);
            }
        } else if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Publishes name.sound from soundVolume, not from the argument, so a focus-loss mute leaves
     * the variable at the parsed volume while the player itself gets the argument.
     */
    public void setSound(float sound) {
        this.engine.variables.setValue(StringConcatHelper.concat(new StringBuilder(), this.videoName, ".sound"), this.soundVolume + "");
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setVolume(sound, sound);
            }
        } catch (Throwable th) {
        }
    }

    public void onDestroy() {
        this.prepared = false;
        if (null != this.mediaPlayer) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        // Releases the player and audio focus and stops the music-mode handler.
        abandonAudioFocus();
        if (this.musicHandler != null) {
            this.musicHandler.removeCallbacksAndMessages(null);
            this.musicHandler = null;
        }
    }

    public String getName() {
        return this.videoName;
    }

    /**
     * Like the size getters, reads 0 before parsing.
     */
    public float getXValue() {
        return this.xPosition != null ? this.xPosition.getValue() : 0.0f;
    }

    public float getYValue() {
        return this.yPosition != null ? this.yPosition.getValue() : 0.0f;
    }

    /**
     * onPrepared fires at first frame render and when visibility changes to 0; onPlayEnd fires at
     * the end of non-looping, visible playback.
     */
    public interface VideoListener {
        void onPlayEnd();

        void onPrepared();
    }

    /**
     * Receives the cached path, or videoPath on failure, on the copy thread.
     */
    private interface CopyListener {
        void copyFinish(String str);
    }

    /**
     * True only while the keyguard restricts input; any exception is logged and reported as
     * unlocked.
     */
    public static boolean isScreenLocked(Context context) {
        try {
            KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService("keyguard");
            if (mKeyguardManager != null && mKeyguardManager.inKeyguardRestrictedInputMode()) {
                return true;
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().w(TAG, e.getMessage());
            return false;
        }
        return false;
    }

    /**
     * Music mode: waits until the player is prepared, then keeps the playback
     * position in the looping part (play01) or the intro part (play02)
     * depending on whether other music is active.
     */
    @NBSInstrumented
    private class PlayHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        /**
         * Bound to the looper of the creating thread, which is the thread running parseElement.
         */
        private PlayHandler() {
        }

        /**
         * Message 1 polls: until prepared it retries every 300 ms; once prepared it queues three
         * seek checks at 0, 400 and 800 ms, play01 when other music is active and play02
         * otherwise, then polls again after 1000 ms while musicHandler is set.
         */
        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (VideoTextureView.this.audioManager != null && VideoTextureView.this.mediaPlayer != null && VideoTextureView.this.turnMillis > 0) {
                    try {
                        if (VideoTextureView.this.prepared) {
                            // Drops checks still pending from the previous poll so they do not
                            // pile up.
                            removeMessages(2);
                            removeMessages(3);
                            boolean isPlaying = VideoTextureView.this.audioManager.isMusicActive();
                            Message newMessage = Message.obtain();
                            newMessage.what = isPlaying ? 2 : 3;
                            sendMessage(newMessage);
                            Message newMessage2 = Message.obtain();
                            newMessage2.what = isPlaying ? 2 : 3;
                            sendMessageDelayed(newMessage2, 400L);
                            Message newMessage3 = Message.obtain();
                            newMessage3.what = isPlaying ? 2 : 3;
                            sendMessageDelayed(newMessage3, 800L);
                        } else {
                            removeMessages(1);
                            Message newMessage4 = Message.obtain();
                            newMessage4.what = 1;
                            sendMessageDelayed(newMessage4, 300L);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                    } catch (Exception e) {
                        AbstractLogger.getInstance().e(VideoTextureView.TAG, e.getMessage());
                    }
                }
                Message newMessage5 = Message.obtain();
                newMessage5.what = 1;
                // onDestroy sets musicHandler to null and clears messages, so the polling loop
                // ends there.
                if (VideoTextureView.this.musicHandler != null) {
                    sendMessageDelayed(newMessage5, 1000L);
                }
            } else if (msg.what == 2 && VideoTextureView.this.visibilityAttribute.getValue() != 0.0f) {
                VideoTextureView.this.play01();
            } else if (msg.what == 3 && VideoTextureView.this.visibilityAttribute.getValue() != 0.0f) {
                VideoTextureView.this.play02();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
