/*
 * Plays a wallpaper video through MediaPlayer on the engine's surface, configured from a
 * manifest.xml in the wallpaper resource directory. onCreate parses the manifest and registers
 * call-state and screen listeners. onCreate_Engine and onCommand start a copy thread. loadVideo,
 * reached from onVisibilityChanged or the progress poller, builds a player once copying is false
 * and starts it through the subclass's startMediaPlayer. Shared flags such as videoPrepared,
 * paused, visible and inCall gate the player calls, and setVolume mutes unless several screen and
 * call conditions allow sound. Optional time sequences turn off looping and let horizontal swipes
 * move a cyclic index, with MainHandler posting the runnables that pause and resume playback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.service.wallpaper.WallpaperService;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quadetia.framework.live_wallpaper.WallpaperInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.xmlpull.v1.XmlPullParser;

/**
 * 视频壁纸接口的默认实现
 */
public abstract class BaseLiveWallpaper implements WallpaperInterface {

    private static final String TAG = "BaseLiveWallpaperImpl";

    /**
     * Metadata source read by updateDurationPerFrame, which requires it to be non-null;
     * destroyVideo releases and clears it.
     */
    protected MediaMetadataRetriever retriever;
    protected boolean loopPlay = true;
    /**
     * Set true just before a copy thread starts; while true loadVideo returns at once, so no
     * player is built while a copy is running.
     */
    protected boolean copying = false;

    protected boolean visible = false;
    protected boolean canBeInterrupted = true;
    protected boolean toNext = false;
    protected boolean hasTimeSequences = false;
    /**
     * Sequence start times in milliseconds parsed from the manifest; trimTimeSequences overwrites
     * entries too close to the end with -1.
     */
    protected long[] timeSequences;
    /**
     * Milliseconds from the manifest's turn attribute (seconds times 1000); when positive together
     * with isMusic it enables the progress poller.
     */
    protected int turnDuration = 0;
    protected boolean inCall = false;
    protected boolean paused = false;//视频暂停

    protected int currentIndex = 0;
    /**
     * Number of usable sequence entries: set to the array length by dealTimeSequences and
     * decremented per trimmed entry; it bounds currentIndex in the swipe handlers.
     */
    protected int sequenceCount;
    /**
     * Zero means trimTimeSequences has not read the length yet, so trimming happens only once.
     */
    protected long duration = 0;//获取持续时间
    /**
     * 媒体播放每帧的时长
     */
    protected long durationPerFrame = 0;

    /**
     * Set only by the prepared listener of the current player; cleared on release, on errors and
     * by resetMediaPlayerFlag.
     */
    protected boolean videoPrepared;

    private float downx;
    /**
     * Horizontal drag distance since ACTION_DOWN, reset to 0 on each ACTION_UP.
     */
    private float deltax;
    /**
     * Set by a swipe so the touch and pause runnables restart playback even when loopPlay is
     * false, provided canBeInterrupted; those runnables clear it after use.
     */
    private boolean resumeFlag = false;

    protected boolean haveVideoVoice;//视频是否有声音

    protected boolean isMusic;//是否有音乐主题
    protected String videoCopyPath;//视频复制的本地路径
    protected String videoSourcePath;//视频来源路径

    protected TelephonyManager telephonyManager;
    private CallStateListener phoneStateListener;

    private ScreenReceiver screenReceiver;
    protected Handler mainHandler; //主线程 handle
    protected Runnable pauseRunnable;
    protected Runnable touchRunnable;
    private ProgressHandler progressHandler;

    protected boolean audioFlag = false;

    protected MediaPlayer mediaPlayer;
    protected Context context;
    protected AudioManager audioManager;
    protected SurfaceHolder surfaceHolder;
    protected boolean audioFocused;//是否已经获得声音焦点

    /**
     * The same listener instance is passed to both requestAudioFocus and abandonAudioFocus, which
     * lets the abandon calls match the request.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusForwarder(this, 0);

    /**
     * Maps audio focus changes to volume: a gain asks setVolume for full volume, which still mutes
     * when call, lock or screen state forbids sound, and the three loss kinds mute.
     */
    static void handleAudioFocusChange(BaseLiveWallpaper wallpaper, int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                wallpaper.setVolume(1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                wallpaper.setVolume(0.0f);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(String sid, WallpaperService service) {
    	// All later file paths and the receiver registration use this device-protected storage
    	// context rather than the service itself.
    	context = service.createDeviceProtectedStorageContext();
        // The manifest is parsed first because haveVideoVoice, set there, decides whether the
        // call-state listener is installed.
        loadManifest();
        audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        if (haveVideoVoice) {
            initListener();
        }
        // Handler on the main looper that carries the swipe messages 0 and 1 and the pause and
        // touch runnables.
        mainHandler = new MainHandler(this, Looper.getMainLooper());
        if (screenReceiver == null) {
            screenReceiver = new ScreenReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Unregistered in onDestroy through the same context field, so context has to stay
        // non-null until then.
        context.registerReceiver(screenReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Tears down in order: the player and poller first, then the call listener and the screen
        // receiver, then the references; context is nulled last because unregisterReceiver still
        // needs it.
        AbstractLogger.getInstance().i(TAG, "onDestroy");
        destroyVideo();
        stopProgressPolling();
        if (audioManager != null) {
            audioManager = null;
        }
        if (telephonyManager != null) {
            // Stops call-state callbacks; phoneStateListener is non-null here because initListener
            // creates it together with telephonyManager.
            telephonyManager.listen(phoneStateListener, phoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
        }
        if (timeSequences != null) {
            timeSequences = null;
        }
        if (mainHandler != null) {
            mainHandler = null;
        }
        if (pauseRunnable != null) {
            pauseRunnable = null;
        }
        if (touchRunnable != null) {
            touchRunnable = null;
        }
        context = null;
    }


    @Override
    public void onCreate_Engine(SurfaceHolder holder) {
        // Keeps the surface for loadVideo and marks copying before the thread starts, so a
        // visibility change arriving first finds loadVideo returning early.
        AbstractLogger.getInstance().i(TAG, "onCreate_Engine");
        surfaceHolder = holder;
        copying = true;
        new CopyMediaThread(this, "copy_media").start();
    }

    @Override
    public void onDestroy_Engine() {
        // Releases only the player-side state; the call listener and the screen receiver stay
        // registered until onDestroy.
        destroyVideo();
        stopProgressPolling();
        AbstractLogger.getInstance().i(TAG, "onDestroy_Engine-----------");
    }

    @Override
    public void onDesiredSizeChanged(int desiredWidth, int desiredHeight) {
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                 int xPixelOffset, int yPixelOffset) {
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
    }


    @Override
    public void onTouchEvent(MotionEvent event) {
    	// Swipes are handled only when the manifest supplied time sequences and a player exists.
    	if (!hasTimeSequences) {
    		return;
    	}
    	if(null == mediaPlayer) {
    		return;
    	}
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downx = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the latest move is kept, so deltax is the total offset from the down point:
                // down at 300 and up at 150 gives -150.
                deltax = event.getX() - downx;
                break;
            case MotionEvent.ACTION_UP:
                if (canBeInterrupted) {
                    // A drag beyond 100 px either way counts as a swipe. Leftward (for example
                    // -150) advances the index with wraparound; rightward goes forward or back
                    // depending on toNext. Message 0 then cancels the pending pause task and has
                    // MainHandler post the touch runnable.
                    if (deltax < -100.0f) {
                        resumeFlag = true;
                        playToRight();
                        if (mainHandler != null) {
                            mainHandler.sendEmptyMessage(0);
                        }
                    } else if (deltax > 100.0f) {
                        resumeFlag = true;
                        playNext();
                        if (mainHandler != null) {
                            mainHandler.sendEmptyMessage(0);
                        }
                    }
                }
                // Reset so a later tap without movement is not read as a swipe from the previous
                // drag.
                deltax = 0;
                break;
        }
    }

    @Override
    public boolean onChangeWallpaper() {
        // Re-reads the manifest only after a copy path exists; it never restarts playback and
        // always returns false.
        if (videoCopyPath != null) {
            loadManifest();
            if (haveVideoVoice) {
                initListener();
            }
        }
        return false;
    }

    @Override
    public void onCommand(String command) {
        AbstractLogger.getInstance().i(TAG, "onCommand");
        // Releases the current player and starts a fresh copy, with copying set first as in
        // onCreate_Engine.
        destroyVideo();
        copying = true;
        new CopyMediaThread(this, "copy_media").start();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        AbstractLogger.getInstance().i(TAG, "onVisibilityChanged :" + isVisible);
        visible = isVisible;
        // A prepared player is restarted only when becoming visible; an unprepared one is loaded
        // regardless of visibility, and loadVideo returns early while copying.
        if (videoPrepared) {
            if (isVisible) {
                startMediaPlayer();
            }
        } else {
            loadVideo(videoCopyPath);
        }
        if (isVisible) {
            // The poller runs only for music themes with a positive turn duration; its first tick
            // comes 200 ms after becoming visible.
            if (isMusic && turnDuration > 0) {
                if (progressHandler == null) {
                    progressHandler = new ProgressHandler();
                }
                Message msg = Message.obtain();
                msg.what = 1;
                progressHandler.sendMessageDelayed(msg, 200);
            }
        } else {
            // Polling stops before the pause; a pending tick could otherwise call
            // mediaPlayer.start() on the hidden wallpaper.
            stopProgressPolling();
            pauseMediaPlayer();
        }
    }


    /**
     * Ringing or off-hook sets inCall and mutes; idle clears it and asks for full volume, which
     * setVolume may still refuse.
     */
    private class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            switch (state) {
                case android.telephony.TelephonyManager.CALL_STATE_IDLE:
                    inCall = false;
                    setVolume(1.0f);
                    break;

                case android.telephony.TelephonyManager.CALL_STATE_OFFHOOK:
                case android.telephony.TelephonyManager.CALL_STATE_RINGING:
                    inCall = true;
                    setVolume(0.0f);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Unlocking asks for full volume; a screen-off mutes only when the device is locked and the
     * wallpaper is not visible.
     */
    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_USER_PRESENT.equals(action)) {
                setVolume(1.0f);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                boolean isScreenLocked = LockscreenHelper.isScreenLocked(context);
                if (isScreenLocked && !visible) {
                    setVolume(0.0f);
                }
            }
        }
    }

    /**
     * Posts to the main thread through a new Handler on each call, independent of mainHandler,
     * which onDestroy nulls.
     */
    final void postMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Subclasses start or resume playback here; loadVideo, the prepared listener,
     * onVisibilityChanged and both runnables call it.
     */
    abstract void startMediaPlayer();

    abstract void initMediaInfo(String copyVideoPath);

    /**
     * 创建播放器之前调用,子类可对视频路径做额外处理
     *
     * @param realPath 视频路径
     */
    protected void onPrepareSource(String realPath) {

    }

    /**
     * @return 得到源文件复制的目标路径(资源文件都是以对应源文件 md5 命名)
     */
    protected final String getCopyVideoPath() {
        // Returns an empty string when no source is known; loadVideo treats an empty result as
        // failure.
        if (videoSourcePath == null || videoSourcePath.isEmpty()) {
            return "";
        }
        // Copies are named by the MD5 hex of the source, so an unreadable source yields a name
        // starting with err_, which will not be found.
        String src = getFileMD5Digest(new File(videoSourcePath));
        File dir = new File(context.getFilesDir().getPath() + File.separator + "video");
        String dstFilePathString = dir.getPath();
        AbstractLogger.getInstance().i(TAG, "getCopyVideoPath --- oriSrc: " + videoSourcePath +
                ", dstFilePathString: " + dstFilePathString);
        if (!dstFilePathString.endsWith("/")) {
            dstFilePathString = dstFilePathString + "/";
        }
        File initFile = new File(dstFilePathString + src);
        // Checks eleven times with 100 ms sleeps in between, waiting about 1.1 s for the copy to
        // appear; on success it also stores the path in videoCopyPath.
        for (int i = 0; i <= 10; i++) {
            if (dir.exists() && initFile.exists()) {
                return videoCopyPath = dstFilePathString + src;
            }
            try {
                Thread.sleep(100);
            } catch (Throwable e) {
            }
        }
        return "";
    }

    static String getFileMD5Digest(File file) {
        // Missing or non-regular files and read errors return strings prefixed err_ instead of
        // throwing.
        if (file == null || !file.exists() || !file.isFile()) {
            return "err_file_null";
        }
        FileInputStream stream = null;
        MessageDigest digest;
        try {
            stream = new FileInputStream(file);
            digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int read;
            // Reads in 1 KB chunks, so the whole video is never held in memory at once.
            while ((read = stream.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, read);
            }
            stream.close();
        } catch (Throwable t) {
            String result = "err_" + t.getMessage();
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable ignored) {
                }
            }
            return result;
        }
        // BigInteger drops leading zeros, so the hex is left-padded to 32 characters: a digest
        // whose first byte is 0x0a prints 31 characters and gets one '0' in front.
        String hex = new BigInteger(1, digest.digest()).toString(16);
        if (hex.length() < 32) {
            StringBuilder builder = new StringBuilder(hex);
            while (builder.length() < 32) {
                builder.insert(0, '0');
            }
            hex = builder.toString();
        }
        return hex;
    }

    /**
     * Prefers the capture frame rate (30 fps gives 1000/30 = 33 ms). If that is missing or not
     * positive, it divides duration by frame count (10000 ms over 250 frames gives 40 ms). If both
     * fail, it falls back to 84 ms. A non-numeric metadata value throws NumberFormatException to
     * the caller.
     */
    protected final void updateDurationPerFrame() {
        AbstractLogger.getInstance().i(TAG, "getDurationPerFrame");
        String frameRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
        if (TextUtils.isEmpty(frameRate)) {
            AbstractLogger.getInstance().w(TAG, "get frameRate fail.");
            durationPerFrame = 0;
        } else {
            float rate = Float.parseFloat(frameRate);
            durationPerFrame = rate > 0 ? (long) (1000 / rate) : 0;
        }
        if (durationPerFrame == 0) {
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String frameCount = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            if (TextUtils.isEmpty(duration) || TextUtils.isEmpty(frameCount)) {
                AbstractLogger.getInstance().w(TAG, "get frameCount and duration fail.");
                durationPerFrame = 0;
            } else {
                long count = Long.parseLong(frameCount);
                durationPerFrame = count > 0 ? Long.parseLong(duration) / count : 0;
            }
        }
        AbstractLogger.getInstance().i(TAG, "video durationPerFrame = " + durationPerFrame);
        if (durationPerFrame == 0) {
            AbstractLogger.getInstance().i(TAG, "get durationPerFrame fail, use default durationPerFrame");
            durationPerFrame = 84;//默认每帧时长,约 12fps
        }
    }

    @NBSInstrumented
    protected class ProgressHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                boolean rescheduled = false;
                // With no audio manager, player or turn duration, the tick only reschedules, so
                // polling ends only through stopProgressPolling.
                if (audioManager != null && mediaPlayer != null && turnDuration > 0) {
                    try {
                        if (videoPrepared) {
                            int position = mediaPlayer.getCurrentPosition();
                            int allTime = mediaPlayer.getDuration();
                            // When other music plays, musicThemePlay keeps the video past the turn
                            // point. Otherwise the intro plays up to 96% of turnDuration (4800 ms
                            // for a 5000 ms turn) and then seeks back to 0.
                            if (audioManager != null && audioManager.isMusicActive()) {
                                musicThemePlay(position, allTime);
                            } else if (position < turnDuration * 0.96) {
                                mediaPlayer.start();
                            } else {
                                mediaPlayer.seekTo(0, MediaPlayer.SEEK_CLOSEST);
                            }
                        } else {
                            // Removing pending ticks before the 300 ms retry, and returning before
                            // the 200 ms repost, keeps a single tick queued.
                            progressHandler.removeMessages(1);
                            Message msg = Message.obtain();
                            msg.what = 1;
                            progressHandler.sendMessageDelayed(msg, 300);
                            rescheduled = true;
                        }
                        if (rescheduled) {
                            return;
                        }
                    } catch (IllegalStateException e) {
                        // A player in the wrong state is treated as unprepared and rebuilt from
                        // the copy path.
                        videoPrepared = false;
                        loadVideo(videoCopyPath);
                    } catch (Exception e) {
                        AbstractLogger.getInstance().w(TAG, e.getMessage());
                    }
                }
                Message msg = Message.obtain();
                msg.what = 1;
                if (progressHandler != null) {
                    progressHandler.sendMessageDelayed(msg, 200);
                }
            }
        }
    }

    /**
     * Plays only between turnDuration and 96% of the full length; outside that range it seeks to
     * 1.05 times the turn point. A 5000 ms turn and 20000 ms length give a window of 5000 to 19200
     * ms and a seek to 5250 ms.
     */
    public void musicThemePlay(int position, int allTime) {
        if (position > turnDuration && position < allTime * 0.96) {
            mediaPlayer.start();
        } else {
            mediaPlayer.seekTo((int) (turnDuration * 1.05), MediaPlayer.SEEK_NEXT_SYNC);
        }
    }


    /**
     * 创建播放器并设置画面后调用,子类可对播放器做额外配置
     */
    protected void onBeforePrepare() {
    }

    /**
     * 开始播放视频
     *
     * @param path 视频路径
     */
    protected final void loadVideo(String path) {
        // Rebuilds the player from scratch: release the old one, check the surface, attach
        // listeners, set the source and volume, then prepare asynchronously; playback begins in
        // the prepared listener. Failures go through handleVideoError, which broadcasts a failed
        // apply result.
        if (copying) {
            AbstractLogger.getInstance().i(TAG, "loadVideo copying res file");
            return;
        }
        // A paused but prepared player is resumed rather than rebuilt; a paused unprepared one
        // falls through to a rebuild.
        if (paused) {
            AbstractLogger.getInstance().i(TAG, "loadVideo,current is pause");
            if (videoPrepared) {
                AbstractLogger.getInstance().i(TAG, "loadVideo,pause -> start:startMediaPlayer");
                startMediaPlayer();
                return;
            }
        }
        AbstractLogger.getInstance().i(TAG, "loadVideo,voice=" + haveVideoVoice);
        // An empty path means the copy path is not known yet; getCopyVideoPath may block about 1.1
        // s waiting for the file.
        if (TextUtils.isEmpty(path)) {
            path = getCopyVideoPath();
            AbstractLogger.getInstance().i(TAG, "loadVideo ,path is null,try to get again.");
            if (TextUtils.isEmpty(path)) {
                AbstractLogger.getInstance().i(TAG, "loadVideo path = null , return");
                WallpaperBroadcaster.sendApplyResultBroadcast(context, false, "live wallpaper copy video path is null");
                return;
            }
        }
        AbstractLogger.getInstance().i(TAG, "loadVideo get path success");
        // videoPrepared drops to false along with the release, so checks of it do not treat the
        // released player as ready.
        if (mediaPlayer != null) {
            videoPrepared = false;
            try {
                mediaPlayer.release();
            } catch (Throwable t) {
                AbstractLogger.getInstance().e(TAG, "release mediaPlayer error: " + t.getMessage());
            }
            mediaPlayer = null;
        }


        // Without a valid surface no player is built; mediaPlayer is already null here, so
        // handleVideoError skips its reset.
        if (surfaceHolder == null || surfaceHolder.getSurface() == null || !surfaceHolder.getSurface().isValid()) {
            AbstractLogger.getInstance().e(TAG, "SurfaceHolder or Surface is invalid");
            handleVideoError(context, "live wallpaper surfaceHolder or surface is invalid", true);
            return;
        }

        try {

            if (audioManager != null) {
                audioManager.isMusicActive();
            }


            onPrepareSource(path);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(surfaceHolder.getSurface());
            onBeforePrepare();
            // Ignores callbacks from a player that has since been replaced or released, so only
            // the current one sets videoPrepared and starts.
            mediaPlayer.setOnPreparedListener(preparedPlayer -> {
                if (mediaPlayer == null || preparedPlayer != mediaPlayer) {
                    return;
                }
                videoPrepared = true;
                AbstractLogger.getInstance().i(TAG, "loadVideo onPrepared");
                startMediaPlayer();
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    AbstractLogger.getInstance().i(TAG, "loadVideo onInfo:" + what);
                    // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: the first rendered frame
                    // reports success, and a hidden wallpaper is paused right away.
                    if (what == 3) {

                        WallpaperBroadcaster.sendApplyResultBroadcast(context, true, "");
                        if (!visible) {
                            pauseMediaPlayer();
                        }
                    }
                    return false;
                }
            });
            mediaPlayer.setOnErrorListener((errorPlayer, what, extra) -> {
                AbstractLogger.getInstance().e(TAG, "loadVideo onError what=" + what + ", extra=" + extra);
                try {
                    // Returning true marks the error as handled, so no completion callback
                    // follows; the player is reset but not released.
                    errorPlayer.reset();
                } catch (Throwable t) {
                    AbstractLogger.getInstance().e(TAG, "loadVideo onError -- reset mp Exception: " + t.getMessage());
                }
                handleVideoError(context, "live wallpaper play error what = " + what + " extra = " + extra, false);
                return true;
            });
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.setLooping(true);
            } catch (Throwable t) {
                AbstractLogger.getInstance().e(TAG, "loadVideo state Exception :" + t.getMessage());
                handleVideoError(context, "live wallpaper setDataSource error =" + AbstractLogger.printException(t), false);
            }
            boolean isKeygurad = LockscreenHelper.isStreamActive(context);
            // Starts muted when the video has no sound, the stream check reports active, or a call
            // is in progress.
            if (!haveVideoVoice || isKeygurad || inCall) {
                setVolume(0.0f);
            } else {
                setVolume(1.0f);
            }

            try {
                mediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                handleVideoError(context, "live wallpaper prepareAsync error =" + AbstractLogger.printException(e), false);
            }
            // With time sequences, looping is disabled and the runnables are created, so segment
            // playback is driven by the pause and touch tasks.
            if (hasTimeSequences) {
                mediaPlayer.setLooping(false);
                initPauseRunnable();
                initTouchedRunnable();
            } else {
                mediaPlayer.setLooping(true);
            }
        } catch (Throwable t) {
            AbstractLogger.getInstance().e(TAG, "loadVideo Exception :" + t.getMessage());
            handleVideoError(context, "live wallpaper error" + AbstractLogger.printException(t), true);
        }
    }

    /**
     * Removes queued ticks; the handler object is kept and reused during the next visible period.
     */
    private void stopProgressPolling() {
        if (progressHandler != null) {
            progressHandler.removeMessages(1);
        }
    }

    /**
     * Seeks to the start and pauses before detaching the surface and releasing; if any step
     * throws, release is retried and the field is cleared anyway. Afterwards flags are reset,
     * audio focus is returned, the retriever is released and pending runnables are removed, each
     * step independent of the player teardown.
     */
    private void destroyVideo() {
        AbstractLogger.getInstance().i(TAG, "destroyVideo");
        try {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(0l, MediaPlayer.SEEK_CLOSEST);
                pauseMediaPlayer();
                mediaPlayer.setSurface(null);
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().i(TAG, "destroy video excepiton:" + e.getMessage());
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
        resetMediaPlayerFlag();
        try {
            if (audioFocused && audioManager != null) {
                audioFocused = false;
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().i(TAG, "abandonAudioFocus excepiton:" + e.getMessage());
        }
        try {
            if (retriever != null) {
                retriever.release();
                retriever = null;
            }
            if (pauseRunnable != null && mainHandler != null) {
                mainHandler.removeCallbacks(pauseRunnable);
            }
            if (touchRunnable != null && mainHandler != null) {
                mainHandler.removeCallbacks(touchRunnable);
            }
        } catch (Throwable t) {
            AbstractLogger.getInstance().e(TAG, "destroyVideo error: " + t.getMessage());
        }
    }

    /**
     * paused becomes true only when a playing player was actually paused; any early return leaves
     * it false, so loadVideo will rebuild instead of resume.
     */
    protected final void pauseMediaPlayer() {
        paused = false;
        if (mediaPlayer == null) {
            AbstractLogger.getInstance().i(TAG, "pauseMediaPlayer mMediaPlayer is null");
            return;
        }
        if (!mediaPlayer.isPlaying()) {
            AbstractLogger.getInstance().i(TAG, "pauseMediaPlayer not playing");
            return;
        }
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    paused = true;
                    AbstractLogger.getInstance().i(TAG, " --------pauseMediaPlayer ----pause-----");
                    // Focus is given up on pause; requestAudioFocus sets the flag again.
                    if (audioFocused && audioManager != null) {
                        AbstractLogger.getInstance().i(TAG, "abandonAudioFocus");
                        audioFocused = false;
                        audioManager.abandonAudioFocus(audioFocusListener);
                    }
                }
            }
        } catch (Throwable t) {
            AbstractLogger.getInstance().e(TAG, "pauseMediaPlayer Throwable :" + t.getMessage());
        }
    }

    /**
     * 解析配置文件
     */
    protected final void loadManifest() {
        // Parses the first VideoWallpaper element of manifest.xml in the resource directory and
        // stops. Parse errors are swallowed, leaving earlier field values in place, and the stream
        // is closed in the finally block.
        InputStream is = null;
        try {
            String configPath = getResPath(this.context) + "manifest.xml";
            XmlPullParser parser = Xml.newPullParser();
            is = FileUtils5.decryptFile(configPath);
            // No stream means no manifest, so every setting keeps its current value.
            if (is == null) {
                return;
            }
            parser.setInput(is, "utf-8");
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if ("VideoWallpaper".equalsIgnoreCase(parser.getName())) {
                            //获得视频资源文件路径(关键变量)
                            getVideoPath(parser);
                            //是否循环播放
                            loopPlay(parser);
                            //是否允许被打断
                            lastPlay(parser);
                            //自动播放下一个模式
                            nextPlay(parser);
                            //是否拥有时间片段模式
                            haveTimeSequences(parser);
                            //解析视频是否有native 声音
                            havaVideoVoiceByXML(parser);
                            //判断是否为音乐主题
                            getIsMusicAttributeValue(parser);
                            return;
                        }
                    default:
                        break;
                }
                type = parser.next();
            }
        } catch (Throwable t) {
        } finally {
            FileUtils5.close(is);
        }
    }

    /**
     * 解析音乐主题相关属性
     *
     * @param parser
     */
    private void getIsMusicAttributeValue(XmlPullParser parser) {
        try {
            // isMusic defaults to false when absent. turn is given in seconds, so turn="5" becomes
            // 5000 ms, and an absent turn leaves the old value.
            String value = parser.getAttributeValue(null, "isMusic");
            if (value != null) {
                isMusic = Boolean.parseBoolean(value);
            } else {
                isMusic = false;
            }
            String time = parser.getAttributeValue(null, "turn");
            if (time != null) {
                turnDuration = 1000 * Integer.parseInt(time);
            }
        } catch (Throwable t) {
            AbstractLogger.getInstance().e(TAG, "getIsMusicAttributeValue error: " + t.getMessage());
        }
    }

    /**
     * Returns the wallpaper directory with a trailing slash, or null if the lookup throws.
     */
    private String getResPath(Context paramContext) {
        String path = null;
        try {
            path = FrameworkCfg.getDirGetter().getDir(paramContext, "wallpaper").getPath();
            if (!path.endsWith("/")) {
                path = path + "/";
            }
        } catch (Throwable t) {
            AbstractLogger.getInstance().e(TAG, "getResPath error: " + t.getMessage());
        }
        return path;
    }

    private void getVideoPath(XmlPullParser parser) {
        try {
            String prePath;
            // The src attribute is joined to the canonical wallpaper directory; an empty src
            // leaves videoSourcePath unchanged.
            prePath = FrameworkCfg.getDirGetter().getDir(context, "wallpaper").getCanonicalPath() + "/";

            String param = parser.getAttributeValue(null, "src");
            if (!TextUtils.isEmpty(param)) {
                videoSourcePath = prePath + param;
            }
        } catch (Throwable t) {
            AbstractLogger.getInstance().e(TAG, "getVideoPath e = " + t.getMessage());
        }
    }

    /**
     * Clears the prepared and paused flags, optionally resets the player so it needs a new source,
     * and broadcasts a failed apply result with the message.
     */
    private void handleVideoError(Context context, String message, boolean releaseMediaPlayer) {
        resetMediaPlayerFlag();
        if (mediaPlayer != null && releaseMediaPlayer) {
            mediaPlayer.reset();
        }
        WallpaperBroadcaster.sendApplyResultBroadcast(context, false, message);
    }

    private boolean havaVideoVoiceByXML(XmlPullParser parser) {
        String playResult = parser.getAttributeValue(null, "haveVideoVoice");
        // Sound is enabled by an attribute equal to "true" or, failing that, by a video_have_voice
        // marker file in the wallpaper directory.
        if (!TextUtils.isEmpty(playResult) && playResult.equals("true")) {
            haveVideoVoice = true;
        } else if (haveVideoVoice()) {
            haveVideoVoice = true;
        } else {
            haveVideoVoice = false;
        }
        return haveVideoVoice;
    }

    private boolean haveTimeSequences(XmlPullParser parser) {
        // Spaces are removed before parsing, so "0, 2.5" is read as "0,2.5"; a missing attribute
        // leaves hasTimeSequences as it was.
        String sequences = parser.getAttributeValue(null, "timeSequences");
        if (!TextUtils.isEmpty(sequences)) {
            String replaced = sequences.replace(" ", "");
            return dealTimeSequences(replaced);
        }
        return false;
    }

    private void nextPlay(XmlPullParser parser) {
        String isToNext = parser.getAttributeValue(null, "toNext");
        // Only the exact string true makes rightward swipes advance; anything else makes them step
        // backward.
        if (!TextUtils.isEmpty(isToNext) && isToNext.equals("true")) {
            toNext = true;
        } else {
            toNext = false;
        }
    }

    private void loopPlay(XmlPullParser parser) {
        String isLoopPlay = parser.getAttributeValue(null, "loop");
        // Looping stays on unless the attribute is exactly false.
        if (!TextUtils.isEmpty(isLoopPlay) && isLoopPlay.equals("false")) {
            loopPlay = false;
        } else {
            loopPlay = true;
        }
    }

    private void lastPlay(XmlPullParser parser) {
        String canBeInterrupt = parser.getAttributeValue(null, "canBeInterrupt");
        // Interruption by swipes is allowed unless the attribute is exactly false.
        if (!TextUtils.isEmpty(canBeInterrupt) && canBeInterrupt.equals("false")) {
            canBeInterrupted = false;
        } else {
            canBeInterrupted = true;
        }
    }

    private boolean haveVideoVoice() {
        try {
            // Marker-file check used when the manifest does not declare sound; any lookup error
            // counts as no sound.
            String path = FrameworkCfg.getDirGetter().getDir(context, "wallpaper").getCanonicalPath();
            if (!path.endsWith("/")) {
                path = path + "/";
            }
            return new File(path + "video_have_voice").exists();
        } catch (Throwable t) {
            AbstractLogger.getInstance().e(TAG, "haveVideoVoice error: " + t.getMessage());
        }
        return false;
    }

    private boolean dealTimeSequences(String sequenceText) {
        try {
            // Each comma-separated value is in seconds, clamped at 0 and truncated to ms:
            // "0,2.5,-1" gives 0, 2500 and 0. A non-numeric value returns false without setting
            // hasTimeSequences.
            String[] strs = sequenceText.split(",");
            timeSequences = new long[strs.length];
            for (int i = 0; i < strs.length; i++) {
                float x = Float.parseFloat(strs[i]);
                if (x < 0) {
                    x = 0;
                }
                timeSequences[i] = (long) (x * 1000);
            }
            sequenceCount = timeSequences.length;
            hasTimeSequences = true;
            return true;
        } catch (Throwable t) {
            AbstractLogger.getInstance().e(TAG, "dealTimeSequences error: " + t.getMessage());
            return false;
        }
    }

    private void initListener() {
        AbstractLogger.getInstance().i(TAG, "initListener");
        // Installs the call listener once; later calls, such as from onChangeWallpaper, return
        // while telephonyManager is set.
        if (telephonyManager != null) {
            return;
        }
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new CallStateListener();
        try {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            AbstractLogger.getInstance().i(TAG, "initListener exception:" + e.getMessage());
        }
    }

    private void initPauseRunnable() {
        // Created only for videos with time sequences; destroyVideo removes it from mainHandler.
        pauseRunnable = this::runPauseTask;
    }

    private void initTouchedRunnable() {
        // Posted by MainHandler after a swipe. A playing video is paused and restarted only when
        // looping or when an allowed swipe set resumeFlag; a stopped one is simply started.
        touchRunnable = new Runnable() {

            @Override
            public void run() {
                if (mediaPlayer == null) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    AbstractLogger.getInstance().i(TAG, " --------initTouchedRunnable ----pause-----");
                    if (loopPlay || (canBeInterrupted && resumeFlag)) {
                        resumeFlag = false;
                        startMediaPlayer();
                    }
                } else {
                    startMediaPlayer();
                    resumeFlag = false;
                }
            }
        };
    }

    private void playToRight() {
        // Cyclic step forward: with three usable segments, index 2 wraps to 0.
        if (currentIndex < sequenceCount - 1) {
            currentIndex++;
        } else {
            currentIndex = 0;
        }
    }

    private void playNext() {
        if (toNext) {
            if (currentIndex < sequenceCount - 1) {
                currentIndex++;
            } else {
                currentIndex = 0;
            }
        } else {
            // The backward step also wraps: index 0 becomes sequenceCount - 1, which is 2 with
            // three segments.
            if (currentIndex > 0) {
                currentIndex--;
            } else {
                currentIndex = sequenceCount - 1;
            }
        }
    }

    /**
     * 如果存在时间片段,则去掉距离结束时间不足 1 秒的片段
     */
    protected final void trimTimeSequences() {
        // Runs once, while duration is still 0, and needs a prepared player and parsed sequences.
        // Entries starting less than a second before the end are set to -1 and dropped from
        // sequenceCount: with a 10000 ms video, 9500 is removed and 8000 is kept.
        if (duration == 0) {
            duration = mediaPlayer.getDuration();
            for (int i = 0, len = timeSequences.length; i < len; i++) {
                if (duration - timeSequences[i] < 1000) {
                    timeSequences[i] = -1;
                    sequenceCount--;
                }
            }
        }
    }

    /**
     * Pause task for sequence playback. A playing video is paused and restarted only if looping or
     * an allowed swipe is pending; a stopped one restarts when looping or when audioFlag is false.
     */
    private void runPauseTask() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                if (loopPlay || (canBeInterrupted && resumeFlag)) {
                    resumeFlag = false;
                    startMediaPlayer();
                }
            } else {
                if (loopPlay) {
                    resumeFlag = false;
                    startMediaPlayer();
                } else if (!audioFlag) {
                    resumeFlag = false;
                    startMediaPlayer();
                }
            }
        }
    }

    /**
     * 获取音频管理器焦点
     */
    protected final void requestAudioFocus() {
        AbstractLogger.getInstance().i(TAG, "requestAudioFocus");
        // The flag is set before the request so pauseMediaPlayer and destroyVideo later abandon
        // focus with the same listener.
        audioFocused = true;
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    protected final void resetMediaPlayerFlag() {
        AbstractLogger.getInstance().i(TAG, "resetMediaPlayerFlag");
        // Clears paused and videoPrepared together, so the next loadVideo rebuilds instead of
        // resuming.
        paused = false;
        videoPrepared = false;
    }

    /**
     * 设置视频音量
     *
     * @param volume
     */
    protected final void setVolume(float volume) {
        try {
            // A null player makes this a no-op; loadVideo sets the volume again once it creates
            // one.
            if (mediaPlayer == null) {
                return;
            }
            if (volume > 0) {
                boolean screenOn = LockscreenHelper.isScreenOn(context);
                boolean screenLocked = LockscreenHelper.isScreenLocked(context);
                boolean isKeygurad = LockscreenHelper.isStreamActive(context);

                // A positive volume is applied only if the video has sound, no call is active, the
                // stream check is inactive, the device is unlocked and the screen is on; otherwise
                // the player is muted.
                if (haveVideoVoice && !inCall && !isKeygurad && !screenLocked && screenOn) {
                    mediaPlayer.setVolume(volume, volume);
                } else {
                    mediaPlayer.setVolume(0.0f, 0.0f);
                }
            } else {
                mediaPlayer.setVolume(0.0f, 0.0f);
            }
        } catch (Throwable t) {
            AbstractLogger.getInstance().e(TAG, "setVolume Exception: " + t.getMessage());
        }
    }

}
