/*
 * Plays a video inside a texture view whose position, size, source, looping, volume and visibility
 * come from XML attributes, turned into engine expressions and variables. parseElement reads those
 * attributes once. A player is built only after a surface exists, the view is resumed, play is
 * enabled and visibility is 1. When the engine asks for it, the source is first copied to internal
 * storage on a worker thread. Preparation is asynchronous: onPrepared starts the player and seeks
 * to a device-dependent resume position, and on non-phone devices a progress handler polls about
 * every 150 ms to force completion handling when playback leaves a start/end window or stalls. A
 * music mode instead switches between two segments split at a configured turn time, depending on
 * whether other music is active.
 */
package com.quadetia.view;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quadetia.engine.EngineUtil;

import java.io.File;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.CommonUtil2;
import unnamed.Expression2;
import unnamed.FileUtils5;
import unnamed.FileWrapper;
import unnamed.MediaProfile;
import unnamed.MediaTrackExtractor;
import unnamed.SourcePathUtil;

/**
 * Listens to its own surface texture, to the player's prepared event and to expression changes, so
 * surface lifetime and visibility edits drive playback.
 */
public class FoldTabletVideoTextureView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, Expression2.ExpressionListener {
	public static final String TAG = "FoldTabletVideoTextureView";
	public static final String VIDEO_SCALE_FILL_MODE = "fill";//适配到全屏显示,不保持等比
	
	public static final String VIDEO_SCALE_FIT_WIDTH_MODE = "fit_width";//适配到宽度,等比放大，高根据宽进行调整，不做高的限制，长的超出屏幕
	
	public static final String TEMP_VIDEO_FILE = "lockscreenvideo";//内部存储存放视频的文件目录名称
	
	public EngineUtil mEngine;
	
	public String videoName;
	public Expression2 xExpression;
	public Expression2 yExpression;
	public Expression2 widthExpression;
	public Expression2 heightExpression;
	public Expression2 visibilityExpression;
	/**
	 * Set just before a focus request is made, whatever its result, and cleared on abandon;
	 * abandonAudioFocus calls the audio manager only while it is true.
	 */
	public boolean hasAudioFocus;
	
	public String sourcePath;
	public boolean live;
	public boolean looping;
	public boolean playEnabled;
	/**
	 * Parsed from the sound attribute; it stays 0 when the attribute is absent or unparsable. It
	 * is applied to both channels when a player starts.
	 */
	public float volume = 0f;
	public String scaleType; // 视频播放模式
	
	/**
	 * Cleared on every pause, stop, release or reload and set only in onPrepared; it gates most
	 * start calls so a player is not started before preparation completes.
	 */
	public boolean prepared;
	public AudioManager mAudioManager;
	/**
	 * Fraction of the video played, captured only when the surface is destroyed; e.g. position
	 * 3000 of duration 12000 gives 0.25.
	 */
	public float progress;
	private CompletionListener mCompletionListener;
	private String defaultBitmapPath;
	private String defaultBigBitmapPath;

	public MediaPlayer mMediaPlayer;
	public Surface surface;
	public boolean resumed;
	private boolean musicMode;
	private Handler mainHandler;
	private PlayListener playListener;
	public int heightPixels;
	/**
	 * Internal-storage path of the copied video, set when a copy finishes or by getCopyVideoPath;
	 * loadVideo plays from it when no copy is pending.
	 */
	private String copyVideoPath;
	/**
	 * True when the device type is 1 or below; such devices skip the frame window calculation and
	 * the progress handler.
	 */
	private boolean commonPhone;
	/**
	 * Milliseconds taken from the turn attribute; it splits the video into two segments in music
	 * mode, and 0 disables that handling.
	 */
	public int turnDuration = 0;
	private MusicHandler musicHandler;
	/**
	 * Frame ranges fed to the media profile; calStartAndEndPos turns them into millisecond
	 * positions using the video frame rate.
	 */
	private int smallScreenStartFrame = 301;
	private int smallScreenEndFrame = 600;
	private int bigScreenStartFrame = 1;
	private int bigScreenEndFrame = 300;
	/**
	 * Millisecond window enforced by the progress handler, plus the position playback seeks to
	 * after start and when looping; on phones only startPosition is set, to 0.
	 */
	private int startPosition = 0;
	private int resumePosition = 0;
	private int endPosition = 0;
	private int screenWidthDp = 0;
	private int screenHeightDp = 0;
	private ProgressHandler progressHandler;
	private MediaTrackExtractor mediaExtractor;
	/**
	 * Serializes copy threads, so overlapping loads copy and clear the cache directory one after
	 * another.
	 */
	private final Object copyLock = new Object();
	
	/**
	 * Either gain restores the parsed volume. Losses, and the transient-may-duck and exclusive gain codes,
	 * mute the player.
	 */
	private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
				setSound(volume);
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
				setSound(0);
				break;
			}
		}
	};
	
	/**
	 * Registers itself as the surface listener so surface availability can trigger loading. It
	 * records the device type and the screen size in dp once; calStartAndEndPos uses these cached
	 * values rather than re-reading the configuration.
	 */
	public FoldTabletVideoTextureView(EngineUtil engine, PlayListener playListener) {
		super(engine.context);
		mEngine = engine;
		mainHandler = new Handler(Looper.getMainLooper());
		setSurfaceTextureListener(this);
		// The audio manager stays null if the service is not an AudioManager; startMediaPlayer
		// then mutes the player.
		if (engine.context.getSystemService(Context.AUDIO_SERVICE) instanceof AudioManager) {
			mAudioManager = (AudioManager) engine.context.getSystemService(Context.AUDIO_SERVICE);
		}
		
		this.playListener = playListener;
		commonPhone = isCommonPhone();
		screenWidthDp = getResources().getConfiguration().screenWidthDp;
		screenHeightDp = getResources().getConfiguration().screenHeightDp;
	}

	/**
	 * Reads attributes in a fixed order. The name comes first because the play and sound variables
	 * are keyed by it, and isMusic comes before the default bitmap step, which needs musicMode and
	 * turnDuration. Always returns true.
	 */
	public boolean parseElement(XmlPullParser xmlPullParser) {
		getNameAttributeValue(xmlPullParser);
		getXYAttributeValue(xmlPullParser);
		getWidthAndHeightAttributeValue(xmlPullParser);
		getPlayAttributeValue(xmlPullParser);
		getLoopAttributeValue(xmlPullParser);
		getSoundAttributeValue(xmlPullParser);
		getSrcAttributeValue(xmlPullParser);
		getScaleTypeAttributeValue(xmlPullParser);
		getVisibilityAttributeValue(xmlPullParser);
		getIsMusicAttributeValue(xmlPullParser);
		getDefBitmapAttributeValue(xmlPullParser);
				
		// Position is applied as a translation of the parent container rather than of this view.
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).setTranslationX(xExpression.getValue());
			((ViewGroup) getParent()).setTranslationY(yExpression.getValue());
		}
		return true;
	}
	
	private void getNameAttributeValue(XmlPullParser xmlPullParser) {
		videoName = xmlPullParser.getAttributeValue(null, "name");
	}

	private void getXYAttributeValue(XmlPullParser xmlPullParser) {
		String strX = xmlPullParser.getAttributeValue(null, "x");
		xExpression = new Expression2(mEngine, "x", strX, 0, null, true);
		
		String strY = xmlPullParser.getAttributeValue(null, "y");
		yExpression = new Expression2(mEngine, "y", strY, 0, null, true);
	}
	
	private void getVisibilityAttributeValue(XmlPullParser xmlPullParser) {
		String defaultValue = xmlPullParser.getAttributeValue(null, "visibility");
		// Only the visibility expression gets this view as its listener, so its changes reach
		// onExpressionChange; the other expressions are built with no listener.
		visibilityExpression = new Expression2(mEngine, "visibility", defaultValue, 1, this, false);
	}
	
	private void getWidthAndHeightAttributeValue(XmlPullParser xmlPullParser) {
		String strW = xmlPullParser.getAttributeValue(null, "w");
		// The short name w wins over width when both are present, and h likewise over height.
		if(strW==null){
			strW = xmlPullParser.getAttributeValue(null, "width");
		}
		float maxWidth = mEngine.getScreenWidth();
		float maxHeight = mEngine.getScreenHeight();
		widthExpression = new Expression2(mEngine, "width", strW, maxWidth, null, true);
				
		String strH = xmlPullParser.getAttributeValue(null, "h");
		if(strH==null){
			strH = xmlPullParser.getAttributeValue(null, "height");
		}
		heightExpression = new Expression2(mEngine, "height", strH, maxHeight, null, true);
		// heightPixels keeps only the initial height; later fit_width updates to heightExpression
		// do not change it.
		heightPixels = (int) heightExpression.getValue();
	}

	private void getPlayAttributeValue(XmlPullParser xmlPullParser) {
		try {
			String play = xmlPullParser.getAttributeValue(null, "play");
			if (play != null) {
				// Boolean.parseBoolean gives true only for "true" in any letter case, so any other
				// present value disables playback; an absent attribute enables it.
				playEnabled = Boolean.parseBoolean(play);
			} else {
				playEnabled = true;
			}
			mEngine.variables.setValueNonPersist(videoName+".play",playEnabled?"1":"0"); // init variable
		} catch (Throwable e) {
			AbstractLogger.getInstance().e(TAG, "getPlayAttributeValue error: " + e.getMessage());
		}
	}

	private void getLoopAttributeValue(XmlPullParser xmlPullParser) {
		String looping = xmlPullParser.getAttributeValue(null, "looping");
		if (looping != null) {
			this.looping = Boolean.parseBoolean(looping);
		}
		
		// A count attribute, whatever its value, turns looping off even when looping was set to
		// true.
		String count =  xmlPullParser.getAttributeValue(null, "count");
		if(count!=null){
			this.looping = false;
		}
	}
	
	private void getSoundAttributeValue(XmlPullParser xmlPullParser) {
		try {
			String volumeString = xmlPullParser.getAttributeValue(null, "sound");
			if (volumeString != null) {
				try {
					// A value such as "0.5" sets half volume on both channels; unparsable text
					// falls back to 0, which is muted.
					volume = Float.parseFloat(volumeString);
				} catch (Exception ex) {
					volume = 0f;
				}
			}
			// Publishes the volume as text, e.g. the default 0f is stored as "0.0".
			mEngine.variables.setValueNonPersist(videoName+".sound", volume+""); // init variable
		} catch (Throwable e) {
			AbstractLogger.getInstance().e(TAG, "getSoundAttributeValue error: " + e.getMessage());
		}
	}

	private void getSrcAttributeValue(XmlPullParser xmlPullParser) {
		String livingString = xmlPullParser.getAttributeValue(null, "living");
		if (livingString != null) {
			live = Boolean.parseBoolean(livingString);
		}
		
		String srcString = SourcePathUtil.checkSourcePath(xmlPullParser.getAttributeValue(null, "src"));
		if(null==srcString) sourcePath = "";
		// Live sources keep the checked src string as it is, to be parsed as a URI later; other
		// sources are resolved to a full path by checkFullResPath with the engine.
		if (live) {
			sourcePath = srcString != null ? srcString : "";
		} else {
			sourcePath = SourcePathUtil.checkFullResPath(mEngine, srcString);
		}
	}
	
	private void getScaleTypeAttributeValue(XmlPullParser xmlPullParser) {
		scaleType = xmlPullParser.getAttributeValue(null, "scaleType");
		// Only fit_width changes the layout when the video size becomes known; fill, or any other
		// value, keeps the expression sizes.
		if(null==scaleType) scaleType = VIDEO_SCALE_FILL_MODE;
	}
	
	private void getIsMusicAttributeValue(XmlPullParser xmlPullParser) {
		try {
			String isMusic = xmlPullParser.getAttributeValue(null, "isMusic");
			if (isMusic != null) {
				musicMode = Boolean.parseBoolean(isMusic);
			} else {
				musicMode = false;
			}
			
			String turn = xmlPullParser.getAttributeValue(null, "turn");
			if(turn != null){
				try{
					// turn is given in whole seconds; e.g. "5" gives 5000 ms, and non-numeric text
					// leaves 0, which disables the music handling.
					turnDuration = Integer.parseInt(turn) * 1000;
				}catch(Exception e){
					turnDuration = 0;
				}
			}
		} catch (Throwable e) {
			AbstractLogger.getInstance().e(TAG, "getIsMusicAttributeValue error: " + e.getMessage());
		}
	}
		
	private void getDefBitmapAttributeValue(XmlPullParser xmlPullParser){
		try{
			// Music mode with a turn time starts the music handler polling after 200 ms and uses
			// only defaultBitmapMusic; the normal default bitmaps are then never read.
			if(musicMode && turnDuration > 0){
				musicHandler = new MusicHandler();
				Message message = Message.obtain();
				message.what = 1;
				musicHandler.sendMessageDelayed(message, 200);
				
				String music_bg = xmlPullParser.getAttributeValue(null, "defaultBitmapMusic");
				if(music_bg != null){
					if(this.getParent() instanceof EngineVideoView){
						((EngineVideoView)this.getParent()).addDefaultBitmap(SourcePathUtil.checkSourcePath(music_bg));
					}
				}
				return;
			}
			
			defaultBitmapPath = xmlPullParser.getAttributeValue(null, "defaultBitmap");
			defaultBigBitmapPath = xmlPullParser.getAttributeValue(null, "defaultBigBitmap");
			updateDefaultBitmap();
		}catch(Throwable e){
			AbstractLogger.getInstance().e(TAG, "getDefBitmapAttributeValue error: " + e.getMessage());
		}
	}
	
	/**
	 * Chooses defaultBigBitmap on big-screen device types and defaultBitmap otherwise; nothing is
	 * added when the chosen path is empty, including when no big path was given on a big screen.
	 */
	private void updateDefaultBitmap(){
		String defaultBitmap = defaultBitmapPath;
		final int device = CommonUtil2.getDeviceType();
		// 3 and 5 are big screen states
		if(device == 3 || device == 5){
			defaultBitmap = defaultBigBitmapPath;
		}
		if(!TextUtils.isEmpty(defaultBitmap)){
			((EngineVideoView)this.getParent()).addDefaultBitmap(SourcePathUtil.checkSourcePath(defaultBitmap));
		}
	}

	/**
	 * Reads a global settings integer, returning 0 when it is absent or unreadable.
	 */
	private int getFoldState() {
		try {
			return Settings.Global.getInt(getContext().getContentResolver(), "hn_fold_screen_state", 0);
		} catch (Exception e) {
			AbstractLogger.getInstance().e(TAG, "getFoldState error: " + e.getMessage());
			return 0;
		}
	}

	/**
	 * Does nothing when the requested state equals the current one. Enabling loads the video only
	 * if a surface exists and the view is resumed and visible. Disabling pauses, rewinds, redraws
	 * the parent and releases the player, so the next enable builds a new one. The variable is
	 * published only while a surface exists, though the field changes regardless.
	 */
	public void playVideo(boolean enabled) {
		AbstractLogger.getInstance().i(TAG, "playVideo");
		if (playEnabled == enabled)
			return;

		this.playEnabled = enabled;
		if (surface != null) {
			if (enabled) {
				if (resumed && visibilityExpression.getValue()==1) {
					loadVideo(sourcePath);
				}
			} else {
				if (mMediaPlayer != null) {
					prepared = false;
					mMediaPlayer.pause();
					mMediaPlayer.seekTo(0);
					if(this.getParent() instanceof EngineVideoView){
						((EngineVideoView) this.getParent()).postInvalidate();
					}
					if (mMediaPlayer != null) {
						prepared = false;
						mMediaPlayer.release();
						mMediaPlayer = null;
					}
				}
			}
			if (videoName != null) {
				mEngine.variables.setValueNonPersist(videoName+".play",playEnabled?"1":"0");  // update variable when set play value 
			}
		}
	}

	/**
	 * Publishes the stored volume field but applies the argument to both channels; the focus
	 * listener passes 0 to mute without changing the stored volume.
	 */
	public void setSound(float volume) {
		mEngine.variables.setValue(videoName+".sound", this.volume+"");
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.setVolume(volume, volume);
			}
		} catch (Throwable e) {
		}
	}
	
	@Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and uses the width and height expressions truncated
        // to int, so changes to heightExpression take effect on the next layout pass.
        setMeasuredDimension((int)widthExpression.getValue(), (int)heightExpression.getValue());
    }
	
    /**
     * Loading is posted to the main looper with a 10 ms delay and is followed by the audio focus
     * request; nothing happens unless play is enabled and visibility is 1.
     */
    public void onResume() {
    	AbstractLogger.getInstance().i(TAG, "onResume,surface=" + surface + ",w=" + getWidth() + ",h=" + getHeight() + " mPlay = "+playEnabled);
    	resumed = true;
    	if (playEnabled && visibilityExpression.getValue()==1) {
    		if(mainHandler!=null){
    			mainHandler.postDelayed(new Runnable() {
    				@Override
    				public void run() {
    					loadVideo(sourcePath);
    					requestAudioFocus();
    				}
    			}, 10);
    		}
		}
    }
    
    /**
     * Rewinds and pauses before releasing, so a paused view holds no player and the next resume
     * builds a fresh one through loadVideo.
     */
    public void onPause() {
    	AbstractLogger.getInstance().i(TAG, "onPause,surface=" + surface);
    	resumed = false;
    	abandonAudioFocus();
		if (mMediaPlayer != null) {
			prepared = false;
			mMediaPlayer.seekTo(0);
			abandonAudioFocus();
			mMediaPlayer.pause();
			AbstractLogger.getInstance().i(TAG, "onPause mediaPlayer pause");
			((EngineVideoView)getParent()).postInvalidate();
			
			if (mMediaPlayer != null && !resumed) {
				prepared = false;
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		}
    }
    
	/**
	 * Stops both handler loops before releasing the player. Nulling the handler fields also stops
	 * re-posting, since each handler re-sends only while its field is set.
	 */
	public void onDestroy() {
		prepared = false;
		if(progressHandler != null){
			progressHandler.removeMessages(1);
			progressHandler = null;
		}
		if(musicHandler != null){
			musicHandler.removeCallbacksAndMessages(null);
			musicHandler = null;
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		
		abandonAudioFocus();
	}

	/**
	 * Only logs; the dp screen size cached in the constructor is not refreshed here.
	 */
	@Override
	protected final void onConfigurationChanged(Configuration paramConfiguration) {
		String strOrientation;
		if(paramConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			strOrientation = "横屏";
		} else {
			strOrientation = "竖屏";
		}
		AbstractLogger.getInstance().i(TAG, "onConfigurationChanged  orientation = " + paramConfiguration.orientation +
				"---------" + strOrientation + " screenWidthDp " +  paramConfiguration.screenWidthDp +
				" screenHeightDp " + paramConfiguration.screenHeightDp + " densty = "+ getResources().getDisplayMetrics().density );
		AbstractLogger.getInstance().i(TAG,"fold tablet-----------------w ="+getMeasuredWidth()
				+ " h = " +getMeasuredHeight() );
	}
	
	/************************************************************************
	 *	以上是生命周期函数 
	 ************************************************************************
	 *	以下是 TextureView.SurfaceTextureListener实现方法
	 ***********************************************************************/
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, final int width, final int height) {
		// The player is attached to this surface in loadVideoContinue; without it no player is
		// created.
		surface = new Surface(surfaceTexture);
		AbstractLogger.getInstance().i(TAG, "onSurfaceTextureAvailable" + " ,w=" + width + ",h="
                + height);

        if (playEnabled && resumed && visibilityExpression.getValue() == 1) {
        	AbstractLogger.getInstance().i(TAG, "onSurfaceTextureAvailable,loadVideo");
        	loadVideo(sourcePath);
        }
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, final int width, final int height) {
		AbstractLogger.getInstance().i(TAG, "------onSurfaceTextureSizeChanged------"
				+ " width = " + width + " height = " + height);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		// Records progress before releasing. Returning true lets the texture view release the
		// texture, since neither player nor surface uses it afterwards.
		prepared = false;
		
		try {
			if(mMediaPlayer != null){
				progress = (float)mMediaPlayer.getCurrentPosition() / mMediaPlayer.getDuration();
			}
		} catch (Throwable e) {
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if (surface != null) {
			surface.release();
			surface = null;
		}
		
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
	}
	
	/************************************************************************
	 *	以上是TextureView.SurfaceTextureListener实现方法
	 ************************************************************************
	 *	以下是 MediaPlayer.OnPreparedListener实现函数
	 ***********************************************************************/
	@Override
	public void onPrepared(final MediaPlayer mp) {
		// If the engine was destroyed while preparation ran, the player is released instead of
		// started. Otherwise it marks the player prepared and hands off to startMediaPlayer, which
		// still checks the play, resume and visibility state.
		final EngineUtil engine = mEngine;
		try {
			AbstractLogger.getInstance().i(TAG, "onPrepared mDestroyed: "+engine.destroyed+", mMediaPlayer is null: "+(mMediaPlayer==null));
			if (engine.destroyed) {
				if (mMediaPlayer != null) {
					mMediaPlayer.release();
					mMediaPlayer = null;
					AbstractLogger.getInstance().i(TAG, "onPrepared media play destroyed");
				}
				return;
			}
			
			prepared = true;
			startMediaPlayer();
		} catch (Throwable e) {
			AbstractLogger.getInstance().e(TAG, "onPrepared error: " + e.getMessage());
		}
	}
	
	/**
	 * Starts only when play is enabled and the view is resumed, visible and prepared; otherwise a
	 * prepared non-live player is rewound to 0.
	 */
	private void startMediaPlayer(){
		if(mMediaPlayer == null){
			AbstractLogger.getInstance().i(TAG, "startMediaPlayer mMediaPlayer is null");
			return;
		}
		
		try{
			AbstractLogger.getInstance().i(TAG, "startMediaPlayer " + " mPlay = " + playEnabled + " mResumed = " + resumed + " mPrepared = " + prepared
					+ " mMediaPlayer is null = " + (mMediaPlayer == null));
			if (playEnabled && resumed && visibilityExpression.getValue() == 1 && prepared) {
				// Muted when there is no audio manager or other music is already playing, so the
				// video does not talk over it.
				if(mAudioManager == null || mAudioManager.isMusicActive()){
					mMediaPlayer.setVolume(0, 0);
				}else{
					mMediaPlayer.setVolume(volume, volume);
				}
				// In music mode the player is never started here; the music handler decides which
				// segment to play.
				if(!musicMode){
					mMediaPlayer.start();
					AbstractLogger.getInstance().i(TAG, "startMediaPlayer start play");
					// Seeks after starting; e.g. on big screens frame 1 at 30 fps gives 1*1000/30
					// = 33 ms, while on phones resumePosition stays 0.
					mMediaPlayer.seekTo(resumePosition, MediaPlayer.SEEK_CLOSEST);
				}
			}else if(!live && mMediaPlayer != null && prepared){
				mMediaPlayer.seekTo(0);
				AbstractLogger.getInstance().i(TAG, "startMediaPlayer seek to 0");
			}
			
			// Any pending tick is cleared first, so a restart does not leave a second poll chain
			// running.
			if(!commonPhone){
				if(progressHandler != null){
					progressHandler.removeMessages(1);
				}
				if(progressHandler == null){
					progressHandler = new ProgressHandler();
				}
				Message message = Message.obtain();
				message.what = 1;
				progressHandler.sendMessageDelayed(message, 200);
			}
		}catch(Throwable e){
			AbstractLogger.getInstance().e(TAG, "startMediaPlayer error: " + e.getMessage());
		}
	}
	
	/************************************************************************
	 *	以上是MediaPlayer.OnPreparedListener实现函数
	 ************************************************************************
	 *	以下是 可见性函数 
	 ***********************************************************************/

	@Override
	public String getExpressionName(Expression2 expression, String defaultName) {
		// Lets the expression report its own name, falling back to the supplied default when no
		// expression is given.
		return expression != null ? expression.name : defaultName;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onExpressionChange(String name, float value) {
		// Only "visibility" is handled. Any nonzero value shows the view and starts an existing
		// prepared player.
		if ("visibility".equals(name)) {
			// Hiding pauses without rewinding and fires the listener's onPrepared hook, the same
			// hook used when rendering starts.
			if (value == 0) {
				setVideoVisibility(false);
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
				}
				if(this.playListener!=null){
					playListener.onPrepared();
				}
			} else {
				// Unlike visibleTrue, showing here does not check the play or resume state before
				// starting a prepared player.
				setVideoVisibility(true);
				if (mMediaPlayer != null && prepared) {
					mMediaPlayer.start();
				}
			}
		}
	}
	
	/**
	 * Accepts exactly "true", "false" or "toggle", case-sensitive; other values are ignored, and a
	 * null argument throws.
	 */
	public void onVisibilityTrigge(final String visibilityValue) {
		if (visibilityValue.equals("true")) {
			visibleTrue();
		} else if (visibilityValue.equals("false")) {
			visibleFalse();
		} else if(visibilityValue.equals("toggle")) {
			visibleToggle();
		}
	}
	
    /**
     * Acts only when visibility is currently 0. It starts an existing prepared player only while
     * play is enabled and the view is resumed; no player is created here.
     */
    private void visibleTrue() {
		if(visibilityExpression.getValue() == 0){
	        visibilityExpression.setValue(1);
	        setVideoVisibility(true);
	        if(mMediaPlayer != null && playEnabled && prepared && resumed){
	        	mMediaPlayer.start();
	        }
		}
    }

	/**
	 * Shows or hides the parent container rather than this view; GONE removes it from layout
	 * entirely.
	 */
	private void setVideoVisibility(boolean visibility) {
		if(this.getParent() instanceof ViewGroup){
			if(visibility){
				((ViewGroup) this.getParent()).setVisibility(View.VISIBLE);
			}else{
				((ViewGroup) this.getParent()).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Acts only when visibility is exactly 1; it pauses without rewinding or releasing, so showing
	 * the view again continues from the same position.
	 */
	private void visibleFalse() {
    	if( visibilityExpression.getValue() == 1){
	        visibilityExpression.setValue(0);
	        setVideoVisibility(false);
	        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
			}
    	}
    }
    
    /**
     * Any value other than 1 counts as hidden and is switched to 1.
     */
    private void visibleToggle() {
    	if (visibilityExpression.getValue() == 1) {
            visibilityExpression.setValue(0);
            setVideoVisibility(false);
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
    			mMediaPlayer.pause();
    		}
    	} else {
            visibilityExpression.setValue(1);
            setVideoVisibility(true);
            if(mMediaPlayer != null && playEnabled && prepared && resumed){
	        	mMediaPlayer.start();
	        }
    	}
    }
    
    /************************************************************************
	 *	以上是 可见性函数 
	 ************************************************************************
	 *	以下是音频焦点控制
	 ***********************************************************************/

    private boolean requestAudioFocus() {
    	// Skipped when the volume is 0 or the alarm stream is playing. hasAudioFocus is set before
    	// the request, so even a denied request is later abandoned.
    	if (volume != 0 && !isStreamActive(AudioManager.STREAM_ALARM)) {
    		if (audioFocusListener != null) {
    			this.hasAudioFocus = true;
        		int result = mAudioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        		if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
        			return true;
        		}
        	}
    	}
        return false;
    }
    
    /**
     * Clears the flag before abandoning, so a second call, as onPause makes, does nothing.
     */
    private boolean abandonAudioFocus() {
    	if (this.hasAudioFocus && audioFocusListener != null) {
    		this.hasAudioFocus = false;
    		int result = mAudioManager.abandonAudioFocus(audioFocusListener);
    		if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
    			return true;
    		}
    	}
    	return false;
    }

	/**
	 * True only when the keyguard service reports restricted input mode; any exception is logged
	 * and gives false.
	 */
	public static boolean isScreenLocked(Context context) {
		try {
			Object systemService = context.getSystemService(Context.KEYGUARD_SERVICE);
			if (systemService instanceof KeyguardManager) {
				KeyguardManager km = (KeyguardManager) systemService;
				boolean screenLocked = km != null && km.inKeyguardRestrictedInputMode();
				if (screenLocked)
					return true;
			}
		} catch (Exception e) {
			AbstractLogger.getInstance().w(TAG, e.getMessage());
		}
		return false; 
	}
	
	/**
	 * Calls the hidden AudioSystem.isStreamActive(int, int) by reflection, passing the stream and
	 * 0. Any failure, such as the method being unavailable, is logged and yields false.
	 */
	public static boolean isStreamActive(int stream) {
		boolean result = false;
		try {
			Class<?> audioSystemClazz = Class.forName("android.media.AudioSystem");
			Method method = audioSystemClazz.getDeclaredMethod("isStreamActive", new Class[]{int.class, int.class});
			if (method != null) {
				Object invoke = method.invoke(null, stream, 0);
				if (invoke instanceof Boolean) {
					result = (Boolean) invoke;
				}
			}
		} catch (Throwable e) {
			AbstractLogger.getInstance().e(TAG, "isStreamActive error: " + e.getMessage());
		}
		return result;
	}
	
	/************************************************************************
	 *	以上是音频焦点控制
	 ************************************************************************
	 *	以下是播放函数
	 ***********************************************************************/
	
    public void loadVideo(final String sourcePath) {
    	// Both branches play from the copy cache. When the engine flags a copy as needed, the file
    	// is copied on a worker thread and loading continues on the main looper with the returned
    	// path. Otherwise the last copied path is reused, and nothing loads if none is recorded.
    	AbstractLogger.getInstance().i(TAG, "loadVideo,surface=" + surface + ",w=" + getWidth() + ",h="
                + getHeight() + " thread name = " +Thread.currentThread().getName());
    	if (!sourcePath.equals(this.sourcePath)) {
    		this.sourcePath = sourcePath;
    	}
    	
    	if(mEngine.needCopyMedia){
    		copyMediaFile(sourcePath, new CopyCallback() {
				
				@Override
				public void copyFinish(final String toPath) {
					if(mainHandler != null){
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								loadVideoContinue(toPath);
								copyVideoPath = toPath;
								// Clearing the engine flag makes later loads reuse copyVideoPath
								// instead of copying again.
								mEngine.setNeedCopyMedia(false);
								AbstractLogger.getInstance().i(TAG, "-----copy finish------video path = "+toPath);
							}
						});
					}
				}
			});
    	}else{
    		if(!TextUtils.isEmpty(copyVideoPath)){
    			loadVideoContinue(copyVideoPath);
    		}
    	}
    }
    
    /**
     * Builds a fresh player on each call and releases the old one first; nothing is built without
     * a surface. Live sources use the sourcePath field as a URI and ignore both the argument and
     * looping, while others play the given file path.
     */
    private void loadVideoContinue(final String sourcePath){
    	if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
    	
    	if (surface != null) {
    		try {
    			AbstractLogger.getInstance().i(TAG, "loadVideoContinue init media play");
				// The window is computed from the same file before the player exists, because
				// onPrepared and the progress handler read it.
				calStartAndEndPos(sourcePath);
				
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setSurface(surface);
				
				mMediaPlayer.setOnPreparedListener(FoldTabletVideoTextureView.this);
				
				mCompletionListener = new CompletionListener();
				mMediaPlayer.setOnCompletionListener(mCompletionListener);
				
				mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
					public boolean onInfo(MediaPlayer mp, int what, int extra) {
						// 开始播放视频
						if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
							if (playListener != null) {
								playListener.onPrepared();
							}
						}
						return false;
					}
				});

				mMediaPlayer.setOnErrorListener(new ErrorListener());
				mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
						@Override
						public void onVideoSizeChanged(
								MediaPlayer mp, int width, int height) {
							AbstractLogger.getInstance().i(TAG, "onVideoSizeChanged --- width: "+width+", height: "+height+", mScaleType: "+scaleType);
							// Fill keeps the laid-out size; a zero dimension returns early, before
							// the division below.
							if (VIDEO_SCALE_FILL_MODE.equals(scaleType) || width == 0 || height == 0) {
								return;
							} 
							if (VIDEO_SCALE_FIT_WIDTH_MODE.equals(scaleType)) {
								// Keeps the width and derives the height from the video's aspect
								// ratio; e.g. width 1080 with a 1920x1080 video gives
								// 1080*1080/1920 = 607.5.
								heightExpression.setValue(widthExpression.getValue() * height / width);
							}
							requestLayout();
						}
					});
				// reset returns the new player to its idle state, which setDataSource requires.
				this.mMediaPlayer.reset();
				if (live) {
					mMediaPlayer.setDataSource(getContext(), Uri.parse(this.sourcePath));
					mMediaPlayer.setVolume(volume, volume);
				} else {
					AbstractLogger.getInstance().i(TAG, "loadVideoContinue mediaPlay setDataSource begin");
					mMediaPlayer.setDataSource(sourcePath);
					AbstractLogger.getInstance().i(TAG, "loadVideoContinue mediaPlay setDataSource end");
					mMediaPlayer.setLooping(looping);
					mMediaPlayer.setVolume(volume, volume);
				}
				// Cleared right before preparing, so nothing gated on prepared starts this player
				// until onPrepared sets it again.
				this.prepared = false;
				AbstractLogger.getInstance().i(TAG, "loadVideoContinue start prepare");
				mMediaPlayer.prepareAsync();
			} catch (Exception ex) {
				AbstractLogger.getInstance().e(TAG, "loadVideoContinue error: " + ex.getMessage());
			}
    	}
    }
    
    private MediaProfile setMediaProfile(String path){
    	MediaProfile mediaProfile = new MediaProfile();
		mediaProfile.setUri(Uri.parse("file://"+path));
		mediaProfile.setPortraitRotation(0);
		mediaProfile.setLandscapeRotation(90);
		mediaProfile.setBigScreenX2FrameIndex(bigScreenStartFrame);
		mediaProfile.setBigScreenX2FrameEndIndex(bigScreenEndFrame);
		
		mediaProfile.setSmallScreenX2FrameIndex(smallScreenStartFrame);
		mediaProfile.setSmallScreenX2FrameEndIndex(smallScreenEndFrame);
		mediaProfile.setBigScreenKeepPortrait(false);
		return mediaProfile;
    }
    
    /**
     * Off phones, reads the frame rate through the track extractor and converts frames to
     * milliseconds as frame * 1000 / frameRate in integer math.
     */
    private void calStartAndEndPos(final String filePath){
    	if(commonPhone){
    		startPosition = 0;
    		return;
    	}
    	MediaProfile mediaProfile = setMediaProfile(filePath);
    	
    	if(mediaExtractor == null)
    		mediaExtractor = new MediaTrackExtractor();
    	
		mediaExtractor.initMediaExtractor(filePath, false);
		
		int device = CommonUtil2.getDeviceType();
		AbstractLogger.getInstance().i(TAG, "engine----------deviceState = "+ device);
		// E.g. a cached size of 1280x800 dp becomes type 5 (big), and 800x1280 dp becomes type 4
		// (small).
		if(device == 4 || device == 5){
			// tablet state follows the current screen direction
			if(screenWidthDp > screenHeightDp){
				device = 5;
			}else{
				device = 4;
			}
			AbstractLogger.getInstance().i(TAG, "engine-----"+
					"tablet direction check deviceState = " + device + " w = " + screenWidthDp
					+ " h = " + screenHeightDp);
		}
		
		// 3 and 5: big screen, 2 and 4: small screen
		switch (device) {
			case 3:
			case 5:
				startPosition = 0;
				// Big screen plays from 0 and loops back to the big start frame; e.g. frames 1 and
				// 300 at 30 fps give resume 33 ms and end 10000 ms.
				resumePosition = mediaProfile.getBigScreenX2FrameIndex() * 1000 / mediaExtractor.getVideoFrameRate();
				endPosition = mediaProfile.getBigScreenX2FrameEndIndex() * 1000 / mediaExtractor.getVideoFrameRate();
				AbstractLogger.getInstance().i(TAG, "engine big start pos = "+startPosition + " endPostion = " + endPosition);
				break;
			case 2:
			case 4:
				// E.g. at 30 fps frames 301, 302 and 600 give start 10033 ms, resume 10066 ms and
				// end 20000 ms.
				startPosition = mediaProfile.getSmallScreenX2FrameIndex() * 1000 / mediaExtractor.getVideoFrameRate();
				resumePosition = (mediaProfile.getSmallScreenX2FrameIndex() + 1) * 1000 / mediaExtractor.getVideoFrameRate();
				endPosition = mediaProfile.getSmallScreenX2FrameEndIndex() * 1000 / mediaExtractor.getVideoFrameRate();
				long realDuration = mediaExtractor.getVideoDuration();
				endPosition = (int) Math.min(endPosition, realDuration); // not past the real video duration
				AbstractLogger.getInstance().i(TAG, "engine small start pos = " +
						startPosition + " endPostion = " + endPosition
						+ " realDuration = " + realDuration);
				break;
			// Other device types leave the previous positions unchanged.
			default:
	            AbstractLogger.getInstance().i(TAG, "engine calStartAndEndPos --- "+" foldState = " + device);
		}
	}
    
    /**
     * Device type 1 or below counts as a phone; an exception means not a phone.
     */
    private boolean isCommonPhone(){
    	try{
    		int device = CommonUtil2.getDeviceType();
    		if(device <= 1){
    			return true;
    		}
    	}catch(Throwable e){
    		AbstractLogger.getInstance().e(TAG, "isCommonPhone error: " + e.getMessage());
    	}
    	return false;
    }
	
    /**
     * Plays the segment after the turn. If the position is still inside the first segment or in
     * the last 4% of the video, it jumps to turnDuration * 1.05 at the next sync frame; e.g. a
     * 5000 ms turn seeks to 5250 ms.
     */
    private void play01(){
    	try{
    		mMediaPlayer.start();
    		int curr = mMediaPlayer.getCurrentPosition();
    		int duration = mMediaPlayer.getDuration();
    		if(curr <= turnDuration || curr >= duration * 0.96){
    			mMediaPlayer.seekTo((long)(turnDuration * 1.05), MediaPlayer.SEEK_NEXT_SYNC);
    		}else{
    			mMediaPlayer.start();
    		}
    	}catch(Throwable e){
    		AbstractLogger.getInstance().e(TAG, "play01 error: " + e.getMessage());
    	}
    }
    
    /**
     * Plays the segment before the turn. Once the position reaches 96% of the turn time, e.g. 4800
     * ms for a 5000 ms turn, it seeks back to 0, so playback loops before the turn.
     */
    private void play02(){
    	try{
    		mMediaPlayer.start();
    		if(mMediaPlayer.getCurrentPosition() >= turnDuration * 0.96){
    			mMediaPlayer.seekTo(0, MediaPlayer.SEEK_CLOSEST);
    		}else{
    			mMediaPlayer.start();
    		}
    	}catch(Throwable e){
    		AbstractLogger.getInstance().e(TAG, "play02 error: " + e.getMessage());
    	}
    }
    
    /**
     * False when there is no player or when isPlaying throws.
     */
    public boolean isVideoPlaying(){
		boolean isPlaying = false;
		try{
			if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
				isPlaying = true;
			}
		}catch(Throwable e){
		}
		return isPlaying;
	}
    
	/**
	 * Position seen at the previous progress tick; an unchanged value counts as stalled and forces
	 * completion handling, and -1 means no tick yet.
	 */
	private long lastPosition = -1;
	
	/**
	 * Handles both the player's real completion and the completion forced by the progress handler.
	 * It always sets the play variable to 0, then either seeks to resumePosition and restarts when
	 * looping, or pauses and, while visible, reports the end to the play listener.
	 */
	public final class CompletionListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
    		if (mMediaPlayer != null) {
    			if (videoName!=null) {
    				mEngine.variables.setValueNonPersist(videoName+".play","0");
				}
				
    			if (!looping) {
    				mMediaPlayer.pause();
    			}
    			if (!looping && !mMediaPlayer.isPlaying() && playListener != null && visibilityExpression.getValue() > 0) {
    				playListener.onPlayEnd();
    			}
    			if (looping) {
    				mMediaPlayer.seekTo(resumePosition, MediaPlayer.SEEK_CLOSEST);
    				mMediaPlayer.start();
    				AbstractLogger.getInstance().i(TAG, "onCompletion play");
    			} else {
    				mMediaPlayer.pause();
    				AbstractLogger.getInstance().i(TAG, "onCompletion stop");
    			}
    		}
		}
    }
	
	/**
	 * onPrepared fires when the first video frame renders and when the video is hidden; onPlayEnd
	 * fires when a non-looping video finishes while visible.
	 */
	public interface PlayListener {
		void onPlayEnd();
		void onPrepared();
	}
	
	public float getWidthValue(){
		return widthExpression != null ? widthExpression.getValue() : 0;
	}
	
	public float getHeightValue(){
		return heightExpression != null ? heightExpression.getValue() : 0;
	}
	
	public float getXValue(){
		return xExpression != null ? xExpression.getValue() : 0;
	}
	
	public float getYValue(){
		return yExpression != null ? yExpression.getValue() : 0;
	}
	
	public String getName(){
		return videoName;
	}
	
	/**
	 * Returns the fraction saved when the surface was last destroyed, not a live position.
	 */
	public float getCurProcess(){
		return progress;
	}
	
	public int getCurPlayCount(){
		return 0;
	}
	
	public MediaPlayer getmMediaPlayer() {
		return mMediaPlayer;
	}
	
	/**
	 * Refreshes the default bitmap and recomputes the window from the copied file, looked up on
	 * disk if not yet recorded, then re-applies the start-or-rewind logic to the current player.
	 */
	private void resetVideoPlayer(){
		updateDefaultBitmap();
		calStartAndEndPos(TextUtils.isEmpty(copyVideoPath) ? getCopyVideoPath() : copyVideoPath);
		startMediaPlayer();
	}
	
	/**
	 * Copies on a new thread and calls back on that thread, so the callback must move to the main
	 * looper itself, as loadVideo does. The cache file is named by the source's MD5 digest, so an
	 * existing file with that name is reused without copying. An empty or missing source gives no
	 * callback at all.
	 */
	private void copyMediaFile(final String mediaPath, final CopyCallback copyVideoInterface){
		AbstractLogger.getInstance().i(TAG, "loadVideo,start copyMediaFile");
    	new Thread(new Runnable() {
			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				synchronized (copyLock) {
				if(!TextUtils.isEmpty(mediaPath)){
					FileWrapper srcFile = new FileWrapper(mediaPath, mEngine.cacheEnabled
							, mEngine.context, mEngine.resourceKey);
					if(srcFile.exists()){
						try {
							String pkg = FoldTabletVideoTextureView.this.getContext().getFilesDir().getPath() + File.separator + TEMP_VIDEO_FILE;
							String fileName = srcFile.getFileMD5Digest();
							String copyToPath = pkg + File.separator + fileName;
							File copyFileDir = new File(pkg);
				            File copyFile = new File(copyToPath);
				            
				            AbstractLogger.getInstance().i(TAG, "fileName = "+fileName);
				            
				            if(copyFileDir.exists()){ // 目录已存在
				            	if(copyFile.exists()){ // 文件已存在
				            		if(copyVideoInterface != null){
				            			copyVideoInterface.copyFinish(copyToPath);
				            		}
				            		AbstractLogger.getInstance().i(TAG, "same video,return.");
				            		return;
				            	}
				            	// The cached file's name differs from the new digest, so the
				            	// directory's existing files are cleared before the new copy.
				            	FileUtils5.deleteDirSubFile(copyFileDir);
				            }
				            
				            // A failed copy reports the uncached path, as the exception path does.
				            if(FileUtils5.copyFile2Dir(srcFile, copyFileDir, fileName, true, false)){
				            	if(copyVideoInterface != null){
				    				copyVideoInterface.copyFinish(copyToPath);
				    			}
				            	long endTime = System.currentTimeMillis();
				            	AbstractLogger.getInstance().d(TAG, "copyMediaFile usetime= " + (endTime-startTime) + "; fileName = "+fileName);
				            } else if(copyVideoInterface != null){
				            	copyVideoInterface.copyFinish(sourcePath);
				            }
						} catch (Throwable e) {
							if(copyVideoInterface != null){
								copyVideoInterface.copyFinish(sourcePath);
							}
							AbstractLogger.getInstance().e(TAG, "copyMediaFile Throwable :"+e.getMessage());
						}
					}
				}
				}
			}
		}).start();
	}
	
	/**
	 * Recomputes the expected cache file from the MD5 of sourcePath and records it in
	 * copyVideoPath only if it exists; a missing source or a cache miss gives an empty string.
	 */
	private String getCopyVideoPath(){
		if(sourcePath == null || sourcePath.isEmpty()){
			return "";
		}
		String fileName = FileUtils5.getFileMD5Digest(new File(sourcePath));
		String pkg = getContext().getFilesDir().getPath() + File.separator + TEMP_VIDEO_FILE;
		File videoDir = new File(pkg);
		pkg = videoDir.getPath();
        // A trailing separator is added before the file name, because File.getPath drops one.
        if(!pkg.endsWith("/")) {
        	pkg = pkg + "/";
		}
        File videoFile = new File(pkg + fileName);
        if(videoDir.exists() && videoFile.exists()){
        	copyVideoPath = pkg + fileName;
			AbstractLogger.getInstance().i(TAG, "-----getCopyVideoPath------video path = "+copyVideoPath);
			return copyVideoPath;
		}
        return "";
    }
	
	/**
	 * Enforces the millisecond window on non-phone devices by forcing completion handling from a
	 * repeating tick.
	 */
	@NBSInstrumented
	public class ProgressHandler extends Handler
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 1) {
				try{
					// Only a prepared, playing player is checked. A tick forces completion when
					// the position is within 300 ms of endPosition, outside [startPosition,
					// endPosition), or unchanged since the last tick; e.g. with end 20000, a
					// position of 19750 triggers it.
					if(mMediaPlayer != null && prepared && mMediaPlayer.isPlaying()){
						long currentPosition = mMediaPlayer.getCurrentPosition();
						AbstractLogger.getInstance().d(TAG, "engine------------------currentPosition--------------------------- = " + currentPosition);
						boolean cond = false;
						boolean isSameToLast = currentPosition == lastPosition;
						boolean isValidBound = currentPosition >= startPosition && currentPosition < endPosition;
						if (currentPosition + 300 >= endPosition  || isSameToLast || !isValidBound) {
							cond = true;
						}
						if (cond) {
							if (mCompletionListener != null) {
								mCompletionListener.onCompletion(mMediaPlayer);
								AbstractLogger.getInstance().d(TAG, "engine-------" + "currentPosition = "+currentPosition
										+ " endPosition = " + endPosition + " startpos = " + startPosition +
										" isSameToLast = " + isSameToLast + " isValidBound = " + isValidBound);
							}
						}
						lastPosition = currentPosition;
					}
				}catch(Throwable e){
					AbstractLogger.getInstance().e(TAG, "lockscreen StartHandler handleMessage e = " +e.getMessage());
				}
				// The tick re-posts every 150 ms regardless of the checks, stopping only once
				// onDestroy nulls the handler.
				Message message = Message.obtain();
				message.what = 1;
				if (progressHandler != null) {
					progressHandler.sendMessageDelayed(message, 150);
				}
			}
		}
	}
	
	/**
	 * Polls every second with message 1. Once the player is prepared, it picks message 2 (play01,
	 * after the turn) when other music is active, or message 3 (play02, before it) otherwise, and
	 * sends that choice immediately and again after 400 and 800 ms. Before preparation it retries
	 * after 300 ms instead.
	 */
	@NBSInstrumented
	private class MusicHandler extends Handler
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 1) {
				if(mAudioManager != null && mMediaPlayer != null && turnDuration > 0){
					try{
						if(prepared){
							// Pending choices are removed first, so an older decision cannot run
							// after a newer one.
							removeMessages(2);
							removeMessages(3);
							int what = 3;
							if(mAudioManager.isMusicActive()){
								what = 2;
							}
							Message message = Message.obtain();
							message.what = what;
							sendMessage(message);
							Message message2 = Message.obtain();
							message2.what = what;
							sendMessageDelayed(message2, 400);
							Message message3 = Message.obtain();
							message3.what = what;
							sendMessageDelayed(message3, 800);
						}else{
							removeMessages(1);
							Message message = Message.obtain();
							message.what = 1;
							sendMessageDelayed(message, 300);
							return;
						}
					}catch(Exception e){
						AbstractLogger.getInstance().e(TAG, e.getMessage());
					}
				}
				Message message = Message.obtain();
				message.what = 1;
				// Re-polls only while the handler is still registered; onDestroy nulls it.
				if(musicHandler != null){
					sendMessageDelayed(message, 1000);
				}
			}else if(msg.what == 2){
				if(visibilityExpression.getValue() != 0){
					play01();
				}
			}else if(msg.what == 3){
				if(visibilityExpression.getValue() != 0){
					play02();
				}
			}
		}
	}
	
	/**
	 * Receives the path to play: the cached copy, or the view's source path when copying fails.
	 */
	private interface CopyCallback{
		void copyFinish(String copyPath);
	}
}
