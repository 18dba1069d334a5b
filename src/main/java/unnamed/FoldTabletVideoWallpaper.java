/*
 * Plays a video as a live wallpaper and, on foldable or tablet layouts, limits playback to a
 * window of frames chosen by screen state. onSurfaceChanged records the surface size, then
 * onPrepareSource turns frame indices into millisecond start, seek and end positions using the
 * extracted frame rate, and startMediaPlayer seeks and starts. Off the phone layout, a
 * PositionPollHandler checks the player every 150 ms after a first 200 ms delay and calls the
 * completion listener when playback nears the end, stalls or leaves the window. That listener then
 * loops back to seekPosition or pauses.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class FoldTabletVideoWallpaper extends BaseLiveWallpaper {
    //小屏X2帧开始位置
    private int smallScreenFrameIndex = 301;

    //小屏X2帧结束位置
    private int smallScreenFrameEndIndex = 600;

    //大屏X2帧开始位置
    private int bigScreenFrameIndex = 1;
    //大屏X2帧结束位置
    private int bigScreenFrameEndIndex = 300;

    /**
     * True on a phone that is not folded; set in onPrepareSource and read by onBeforePrepare and
     * startMediaPlayer to decide whether the frame window, listener and polling apply.
     */
    private boolean isPhoneLayout = true;

    /**
     * Created only in onBeforePrepare for non-phone layouts; the poll handler calls it directly
     * and skips the call while it is null.
     */
    private PlaybackCompletionListener completionListener;

    /**
     * Created lazily by startMediaPlayer and cleared in onDestroy; the poll loop stops reposting
     * once this is null.
     */
    private PositionPollHandler positionHandler;

    /**
     * All three hold milliseconds, not frame numbers: onPrepareSource divides frame indices by the
     * frame rate.
     */
    private int startPosition = 0; //折叠截取视频开始帧
    private int seekPosition = 0; //折叠截取视频seek帧
    private int endPosition = 0; //折叠截取视频结束帧


    /**
     * Created lazily in initMediaInfo; supplies the frame rate and real duration used for the
     * window.
     */
    private MediaTrackExtractor mediaExtractor;

    /**
     * Last known surface size, refreshed in onSurfaceChanged and onVisibilityChanged and used to
     * tell tablet landscape from portrait.
     */
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;

    /**
     * Starts at -1 so the first poll can never count as a stalled position.
     */
    private long lastPosition = -1;

    /**
     * Schedules pauseRunnable to fire one frame before the current segment ends. The segment runs
     * to the next time sequence, or to the video duration for the last one, which also sets
     * audioFlag. Example: timeSequences {0, 2000, 5000}, sequenceCount 3, currentIndex 1 gives
     * delay 3000, posted at 3000 - durationPerFrame; currentIndex 2 gives duration - 5000. A
     * negative entry schedules nothing.
     */
    private void postPauseRunnable() {
        int i = currentIndex + 1;
        long j = timeSequences[currentIndex];
        long delay;
        if (j >= 0) {
            if (i >= sequenceCount) {
                delay = duration - j;
                audioFlag = true;
            } else {
                delay = timeSequences[i] - j;
                audioFlag = false;
            }

            mediaPlayer.seekTo((int) j, MediaPlayer.SEEK_NEXT_SYNC);
            // The frame duration is computed lazily on first use so the subtraction below has a
            // real value.
            if (durationPerFrame == 0L) {
                updateDurationPerFrame();
            }

            mainHandler.postDelayed(pauseRunnable, delay - durationPerFrame);
        }
    }


    /**
     * Builds a profile for the file URI with fixed rotations and the frame ranges from the fields:
     * small screen 301..600, big screen 1..300.
     */
    private MediaProfile setMediaProfile(String file) {
        MediaProfile videoProfile = new MediaProfile();
        videoProfile.setUri(Uri.parse("file://" + file));
        videoProfile.setPortraitRotation(0);
        videoProfile.setLandscapeRotation(90);
        videoProfile.setBigScreenX2FrameIndex(bigScreenFrameIndex);
        videoProfile.setBigScreenX2FrameEndIndex(bigScreenFrameEndIndex);
        videoProfile.setSmallScreenX2FrameIndex(smallScreenFrameIndex);
        videoProfile.setSmallScreenX2FrameEndIndex(smallScreenFrameEndIndex);
        videoProfile.setBigScreenKeepPortrait(false);
        return videoProfile;
    }

    /**
     * Releases any previous retriever before replacing it and reuses an existing extractor; every
     * error is logged and swallowed.
     */
    @Override
    public void initMediaInfo(String videoCopyPath) {
        try {
            if (retriever != null) {
                retriever.release();
            }
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoCopyPath);
            if (mediaExtractor == null) {
                mediaExtractor = new MediaTrackExtractor();
            }
            mediaExtractor.initMediaExtractor(videoCopyPath, false);
        } catch (Throwable e) {
            AbstractLogger.getInstance().e("FoldTabletVideoWallpaperImpl", "initMediaInfo error = " + e.getMessage());
        }
    }

    @Override
    protected final void onPrepareSource(String videoCopyPath) {
        isPhoneLayout = LockscreenHelper.isPhone() && !LockscreenHelper.isFoldedScreen();
        if (isPhoneLayout) {
            startPosition = 0;
        } else {
            MediaProfile pr = setMediaProfile(videoCopyPath);
            int deviceState = LockscreenHelper.getDeviceScreenState();
            AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", "----------deviceState = " + deviceState);

            // 平板手机类型区分屏幕
            if (deviceState == 4 || deviceState == 5) {
                // Tablet states 4 and 5 are rewritten from the surface size: a 2560x1600 surface
                // gives 5 (big screen below), a 1600x2560 one gives 4. While both sizes are still
                // 0 the result is 4.
                if (surfaceWidth > surfaceHeight) {
                    deviceState = 5;
                } else {
                    deviceState = 4;
                }
                AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", "-----tablet direction check deviceState = " + deviceState + " w = " + surfaceWidth + " h = " + surfaceHeight);
            }


            // Any exception in this block is logged, and positions keep the values from the
            // previous call.
            try {
                if (mediaExtractor == null) {
                    initMediaInfo(videoCopyPath);
                }

                // 小屏1号2号裁剪目标帧
                if (deviceState == 2 || deviceState == 4) {
                    // Integer math at 30 fps: start 301*1000/30 = 10033, seek 302*1000/30 = 10066,
                    // end 600*1000/30 = 20000, then capped at the real duration. A zero frame rate
                    // throws ArithmeticException, which is caught below.
                    startPosition = pr.getSmallScreenX2FrameIndex() * 1000 / mediaExtractor.getVideoFrameRate();
                    // seekPosition 比起始帧晚1帧
                    seekPosition = (pr.getSmallScreenX2FrameIndex() + 1) * 1000 / mediaExtractor.getVideoFrameRate();
                    endPosition = pr.getSmallScreenX2FrameEndIndex() * 1000 / mediaExtractor.getVideoFrameRate();

                    long realDuration = mediaExtractor.getVideoDuration();
                    endPosition = (int) Math.min(endPosition, realDuration);

                    AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", "small start pos = " + startPosition + " endPostion = " + endPosition + " realDuration = " + realDuration);
                } else if (deviceState == 3 || deviceState == 5) {
                    startPosition = 0;
                    seekPosition = pr.getBigScreenX2FrameIndex() * 1000 / mediaExtractor.getVideoFrameRate();
                    endPosition = pr.getBigScreenX2FrameEndIndex() * 1000 / mediaExtractor.getVideoFrameRate();
                    AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", "big start pos = " + startPosition + " endPostion = " + endPosition);
                } else {
                    AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", "calStartAndEndPos --- " + " foldState = " + deviceState);
                }

            } catch (Throwable e) {
                AbstractLogger.getInstance().e("FoldTabletVideoWallpaperImpl", "calStartAndEndPos --- error = " + e.getMessage());
            }
        }
    }

    @Override
    protected final void onBeforePrepare() {
        // The listener is attached only off the phone layout, matching where the poll handler
        // runs.
        if (!isPhoneLayout) {
            completionListener = new PlaybackCompletionListener();
            mediaPlayer.setOnCompletionListener(completionListener);
        }
    }

    /**
     * Called both by the player at real end of stream and by the poll handler at the window end.
     * Looping seeks to seekPosition with SEEK_CLOSEST so playback lands on the exact frame rather
     * than a sync frame.
     */
    public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        PlaybackCompletionListener() {
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mediaPlayer != null) {
                if (loopPlay) {
                    mediaPlayer.seekTo(seekPosition, MediaPlayer.SEEK_CLOSEST);
                    mediaPlayer.start();
                    AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", "onCompletion play");
                } else {
                    mediaPlayer.pause();
                    AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", " --------onCompletion ----pause-----");
                    AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", "onCompletion stop");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", "onDestroy");
        super.onDestroy();
        // Pending poll messages are removed and the handler dropped, so a message already running
        // will not repost itself.
        if (positionHandler != null) {
            positionHandler.removeMessages(1);
            positionHandler = null;
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", "onSurfaceChanged --- width = " + width + " height = " + height);
        // Size is stored before onPrepareSource runs because that method reads it to pick tablet
        // orientation.
        surfaceWidth = width;
        surfaceHeight = height;

        String resPath = videoCopyPath;
        // Falls back to getCopyVideoPath when no copy path is set yet; with neither available,
        // nothing is prepared.
        if (TextUtils.isEmpty(resPath)) {
            resPath = getCopyVideoPath();
        }
        if (TextUtils.isEmpty(resPath)) {
            AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", "onSurfaceChanged resPath is empty ,return");
            return;
        }
        onPrepareSource(resPath);
        AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", "onSurfaceChanged --- before start mPrepared: " + videoPrepared + ", mp is null: " + (null == mediaPlayer));
        // Positions are recalculated even when playback cannot start yet, so a later start uses
        // the new window.
        if (mediaPlayer == null || !visible || !videoPrepared) {
            return;
        }
        AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", "onSurfaceChanged --- startMediaPlayer");
        startMediaPlayer();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", "onVisibilityChanged :" + visible);
        if (surfaceHolder != null) {
            // Refreshes the size from the surface frame before the base class handles visibility,
            // so a later orientation check sees current dimensions.
            surfaceWidth = surfaceHolder.getSurfaceFrame().width();
            surfaceHeight = surfaceHolder.getSurfaceFrame().height();
        }
        super.onVisibilityChanged(visible);
    }

    @Override
    public void startMediaPlayer() {
        if (mediaPlayer == null) {
            AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", "startMediaPlayer --- mMediaPlayer is null, return");
            return;
        }
        try {
            AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", "startMediaPlayer ---");
            // In time sequence mode, an empty trimmed list loops the whole video; otherwise the
            // next pause is scheduled.
            if (hasTimeSequences) {
                trimTimeSequences();
                if (sequenceCount == 0) {
                    mediaPlayer.setLooping(true);
                } else {
                    postPauseRunnable();
                }
            }
            if (mediaPlayer != null && !isMusic) {
                mediaPlayer.seekTo(seekPosition, MediaPlayer.SEEK_CLOSEST);
                AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", "----seek to pos =" + startPosition);
                if (mediaPlayer != null && videoPrepared && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    paused = false;
                }
                AbstractLogger.getInstance().i("FoldTabletVideoWallpaperImpl", "----seek to pos and start cur pos = " + mediaPlayer.getCurrentPosition());
            }
            // Any pending poll is removed before posting, so repeated starts keep a single poll
            // chain.
            if (!isPhoneLayout) {
                if (positionHandler != null) {
                    positionHandler.removeMessages(1);
                }
                if (positionHandler == null) {
                    positionHandler = new PositionPollHandler();
                }
                Message msg = Message.obtain();
                msg.what = 1;
                positionHandler.sendMessageDelayed(msg, 200);
            }

            // Audio focus is requested only when the video has sound and no other music is
            // playing.
            if (haveVideoVoice && audioManager != null && !audioManager.isMusicActive()) {
                requestAudioFocus();
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e("FoldTabletVideoWallpaperImpl", "startMediaPlayer Throwable :" + e.getMessage());
            // Any error resets the player flags instead of propagating.
            resetMediaPlayerFlag();
        }
    }


    /**
     * Polls the player position on the main thread's Handler and reposts itself; NBS calls wrap
     * each run for instrumentation.
     */
    @NBSInstrumented
    public class PositionPollHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private PositionPollHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        if (mediaPlayer != null && videoPrepared && mediaPlayer.isPlaying()) {
                            long currentPosition = mediaPlayer.getCurrentPosition();
                            AbstractLogger.getInstance().d("FoldTabletVideoWallpaperImpl", "------------------currentPosition--------------------------- = " + currentPosition);
                            boolean isSameToLast = currentPosition == lastPosition;

                            boolean isValidBound = currentPosition >= startPosition && currentPosition < endPosition;
                            // Example with end 20000: position 19700 triggers, because 19700 + 300
                            // >= 20000. A position equal to the last poll (stalled) or outside
                            // [start, end) also triggers.
                            if ((currentPosition + 300 >= endPosition || isSameToLast || !isValidBound) && completionListener != null) {
                                completionListener.onCompletion(mediaPlayer);
                                AbstractLogger.getInstance().d("FoldTabletVideoWallpaperImpl", "-------currentPosition = " + currentPosition + " endPosition = " + endPosition + " startpos = " + startPosition + " isSameToLast = " + isSameToLast + " isValidBound = " + isValidBound);
                            }
                            lastPosition = currentPosition;
                        }
                    } catch (Throwable e) {
                        AbstractLogger.getInstance().e("FoldTabletVideoWallpaperImpl", "wallpaper StartHandler handleMessage e = " + e.getMessage());
                    }

                    // Reposting happens after both success and error, and whether or not the
                    // player is playing, until positionHandler becomes null.
                    Message newMsg = Message.obtain();
                    newMsg.what = 1;
                    if (positionHandler != null) {
                        positionHandler.sendMessageDelayed(newMsg, 150);
                    }
                    break;
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

}
