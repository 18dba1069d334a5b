/*
 * Shows a full-screen, non-cancelable translucent dialog that plays a float-layer alpha video over
 * an activity, then closes on a close tap, a click-area tap, a trigger, video end, video error or
 * a show timeout. The constructor inflates the layout, builds the player and starts video
 * tracking. show() displays the window, reports stage "1" and arms a timeout on the main-thread
 * handler. Player callbacks are forwarded to the caller's OnVideoPlayListener and also feed
 * PlayerTracker and VideoReportBean, while onVideoStart cancels the timeout and reveals the
 * overlay views. This class's own close paths go through dismissWithError, whose code reaches the
 * dismiss listener and the stage "4" report.
 */
package com.hihonor.adsdk.oversea.splash.floatvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.api.splash.OnFloatVideoDismissListener;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.oversea.base.player.PlayerTracker;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.invoke.BasicInvokeEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.base.utils.UrlPrintUtil;
import com.hihonor.adsdk.oversea.base.widget.action.ActionTypeChecks;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;
import com.hihonor.adsdk.oversea.common.utils.DpUtils;
import com.hihonor.adsdk.oversea.common.video.AdVideoSize;
import com.hihonor.adsdk.oversea.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.oversea.common.video.OnVideoStatusChangeListener;
import com.hihonor.adsdk.oversea.common.video.cache.CacheManager2;
import com.hihonor.adsdk.oversea.common.video.cache.ProxyCacheManager;
import com.hihonor.adsdk.oversea.splash.R;
import com.hihonor.adsdk.oversea.splash.alphavideo.AlphaVideoPlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Acts as the player's status listener and as the container's trigger listener, so playback events
 * and trigger gestures both end in the same dismissal path.
 */
@NBSInstrumented
public class SplashFloatVideoDialog extends AlertDialog implements OnVideoStatusChangeListener,
    SplashFloatVideoFrameLayout.OnTriggerClickListener {
    // Default show timeout in milliseconds; the dialog is dismissed if the video has not started by then.
    private static final long DEFAULT_TIMEOUT_MS = 1_500;
    /**
     * Lower bound in dp for the close icon's touch padding; the ad's skip hot zone size is clamped
     * into this range.
     */
    private static final int MIN_HOT_ZONE_SIZE = 10;
    private static final int MAX_HOT_ZONE_SIZE = 50;
    private final Activity activity;
    private final OnFloatVideoDismissListener dismissListener;
    private AlphaVideoPlayer alphaVideoPlayer;
    private final OnVideoPlayListener videoPlayListener;
    /**
     * Collects playback milestones (begin, prepared, start, pause, resume, buffering, end, errors)
     * for the VideoReportBean set up in initAlphaPlayer.
     */
    private final PlayerTracker playerManager = new PlayerTracker();
    private final VideoReportBean videoReportBean = new VideoReportBean();
    private final BaseAd baseAd;
    /**
     * Also sent as "cost_time" in every invoke event, so that field carries the configured timeout
     * rather than a measured duration.
     */
    private long timeoutMs = DEFAULT_TIMEOUT_MS;
    /**
     * -1 means no dismissal reason has been recorded yet; show() checks it to decide whether to
     * display the dialog at all.
     */
    private int errorCode = -1;
    /**
     * Set once the first frame starts; a regained window focus re-arms the show timeout only while
     * this is still false.
     */
    private boolean videoStarted = false;
    private String materialUrl;
    /**
     * elapsedRealtime of player setup, with 0 meaning unset; reportBufferResult resets it to 0
     * after use.
     */
    private long startTime;
    private TextView actionResultView;
    private ImageView closeView;
    private GLSurfaceView videoView;
    private TextView flagView;
    private SplashFloatVideoFrameLayout containerLayout;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SplashFloatVideoDialog(Activity activity, BaseAd baseAd, long timeoutMs,
        OnVideoPlayListener listener, OnFloatVideoDismissListener dismissListener) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = activity;
        this.baseAd = baseAd;
        this.dismissListener = dismissListener;
        videoPlayListener = listener;
        // Zero or negative timeouts keep the 1500 ms default.
        if (timeoutMs > 0) {
            this.timeoutMs = timeoutMs;
        }
        // Runs after baseAd and activity are assigned because initView and initAlphaPlayer read
        // both.
        initView(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setFullScreen();
        initDismissListener();
    }

    /**
     * Concatenates request id and ad id with a fixed scene suffix, e.g. request "r1" and ad "a9"
     * give "r1a9:scene:1".
     */
    private String buildSceneKey() {
        return baseAd.getRequestId() + baseAd.getAdId() + ":scene:" + 1;
    }

    private String getMaterialUrl() {
        // Returns an empty string when the ad has no float-layer material, so the proxy lookup
        // never receives a null URL.
        return baseAd.getFloatLayerMaterial() == null ? "" : baseAd.getFloatLayerMaterial().getUrl();
    }

    private void initAlphaPlayer() {
        videoView = containerLayout.findViewById(R.id.honor_ads_splash_float_video_player);
        CacheManager2 cacheManager = ProxyCacheManager.getInstance();
        materialUrl = getMaterialUrl();
        // The material width is halved before it goes to the player, e.g. 1080 becomes 540, while
        // the height is passed unchanged; both are 0 without a material.
        int videoWidth = baseAd.getFloatLayerMaterial() == null ? 0 : baseAd.getFloatLayerMaterial().getWidth() / 2;
        int videoHeight = baseAd.getFloatLayerMaterial() == null ? 0 : baseAd.getFloatLayerMaterial().getHeight();
        //Obtain the proxy_url.
        String proxyUrl = cacheManager.getProxyUrl(activity, materialUrl);
        Logger2.info(TAG, "initAlphaPlayer url = "
            + UrlPrintUtil.getPrintUrl3(proxyUrl)
            + ", videoWidth = " + videoWidth + ", videoHeight = " + videoHeight);
        // Passes this dialog as the status listener, so every playback callback below comes from
        // this player.
        alphaVideoPlayer = new AlphaVideoPlayer(activity, videoView, proxyUrl,
            buildSceneKey(), videoWidth, videoHeight, this);
        // Fixed report attributes for this placement: no voice, scene 4, video type 3, play action
        // 0, autostart true.
        videoReportBean.setHasVoice(String.valueOf(false));
        videoReportBean.setScene(String.valueOf(4));
        videoReportBean.setVideoType(String.valueOf(3));
        videoReportBean.setPlayAction(0);
        videoReportBean.setAuStart(String.valueOf(true));
        // Keeps an earlier start time if one is already set, so the buffer report measures from
        // the first setup.
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
        // The tracker must be initialised with the report bean and ad before begin() starts its
        // timing.
        playerManager.init(videoReportBean, baseAd);
        playerManager.begin();

        // Record the video source in the background.
        AdThreadPool.execute(() -> startProxyUrl(cacheManager, proxyUrl));
    }

    /**
     * Runs after layout, so the video view's measured height is real rather than 0.
     */
    private void onPlayerMeasured() {
        addClickArea(videoView.getMeasuredHeight());
    }

    /**
     * Records why the dialog closed, then dismisses it. The stored code feeds the dismiss listener
     * and the stage "4" report.
     */
    public void dismissWithError(int code) {
        Logger2.info(TAG, "dismiss errorCode = " + code);
        // A show timeout keeps its error code.
        if (errorCode != 30195) {
            // Once a show timeout has set 30195, later reasons cannot replace it; e.g. a timeout
            // followed by the video-end callback still reports 30195.
            errorCode = code;
        }
        dismiss();
    }

    /**
     * Notifies the caller first, then releases the player and pending callbacks, then reports
     * stage "4" with the final error code.
     */
    private void onDismissed(DialogInterface dialog) {
        Logger2.info(TAG, "onDismiss mOnDismissListener = " + dismissListener);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog, errorCode);
        }
        release();
        // report
        reportInvokeEvent("4", errorCode);
    }

    private void onCloseIconClicked(View view) {
        Logger2.info(TAG, "click close icon.");
        // 30185 marks a close-icon dismissal.
        dismissWithError(30185);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sends a type "6" invoke event tagged with the given stage ("1" shown, "3" started, "4"
     * dismissed) and code, skipping it when there is no ad.
     */
    private void reportInvokeEvent(String stage, int code) {
        Logger2.info(TAG, "reportMediaInvokeEvent code = " + code);
        if (baseAd == null) {
            Logger2.error(TAG, "reportDismiss mBaseAd is null.");
            return;
        }
        BasicInvokeEvent basicInvokeEvent = new BasicInvokeEvent(baseAd.getAdUnitId(),
            MainEventFactory.fromAd(baseAd));
        basicInvokeEvent.addParam("type", "6")
            .addParam("stage", stage)
            .addParam("error_code", String.valueOf(code))
            .addParam("cost_time", String.valueOf(timeoutMs));
        basicInvokeEvent.sendEventWithChannel();
    }

    /**
     * When the player reports state 1 at release, records buffer position, buffer percentage and
     * time since setup, then reports error 30131 through the tracker.
     */
    private void reportBufferResult() {
        if (alphaVideoPlayer != null) {
            Logger2.info(TAG, "checkBufferResult state = " + alphaVideoPlayer.getState());
            if (alphaVideoPlayer.getState() == 1) {
                // With no recorded start time the play time is reported as 0 instead of the full
                // elapsed-realtime clock value.
                long playTime = startTime == 0 ? startTime : SystemClock.elapsedRealtime() - startTime;
                long bufferedPosition = alphaVideoPlayer.getBufferedPosition();
                int bufferedPercent = alphaVideoPlayer.getBufferedPercentage();
                Logger2.info(TAG, "checkBufferResult bufferedPosition = " + bufferedPosition
                    + " bufferedPercentage = " + bufferedPercent + " playTime = " + playTime);
                if (videoReportBean != null) {
                    videoReportBean.setBufferPercent(bufferedPercent);
                    videoReportBean.setBufferPosition(bufferedPosition);
                    videoReportBean.setStartToReleaseTime(playTime);
                }
                playerManager.reportError(30131, "video buffer error.", 2);
            }
            // Cleared whenever a player exists, so a second call cannot reuse the old start time.
            startTime = 0L;
        }
    }

    /**
     * Inflates the container, binds the ad and trigger listener, builds the player, then sets up
     * the close icon, ad flag and action hint views.
     */
    private void initView(Context context) {
        containerLayout = (SplashFloatVideoFrameLayout) LayoutInflater.from(context)
            .inflate(R.layout.honor_ads_splash_oversea_float_video_layout, null);
        containerLayout.bindAd(baseAd);
        containerLayout.setOnTriggerClickListener(this);
        initAlphaPlayer();
        closeView = containerLayout.findViewById(R.id.honor_ads_splash_close_dialog);
        // hot zone size.
        int hotZoneSize = Math.max(Math.min(MAX_HOT_ZONE_SIZE, baseAd.getSkipHotZoneSize()), MIN_HOT_ZONE_SIZE);
        // The skip hot zone is clamped to 10..50 dp before conversion, e.g. 80 becomes 50, 5
        // becomes 10 and 30 stays 30.
        int padding = DpUtils.dpToPx(hotZoneSize);
        // Padding only on the left and bottom widens the touch area toward the screen content
        // while the icon stays in the top-right corner.
        closeView.setPadding(padding, 0, 0, padding);

        ViewGroup.LayoutParams closeLayoutParams = closeView.getLayoutParams();
        // Pushes the close icon below the status bar; with any other layout params type the margin
        // is left as is and an error is logged.
        if (closeLayoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) closeLayoutParams).topMargin = DpUtils.getStatusBarHeight();
        } else {
            Logger2.error(TAG, "initView closeLayoutParams error!!!");
        }
        closeView.setOnClickListener(this::onCloseIconClicked);
        // ad flag.
        flagView = containerLayout.findViewById(R.id.honor_ads_splash_flag);
        // Ad flag text size comes from the ad, in dp units.
        flagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, baseAd.getAdFlagFontSize());
        // action result.
        actionResultView = containerLayout.findViewById(R.id.honor_ads_splash_action_result);
        // Click-only actions get the "click" hint; every other action type gets the "click or
        // slide" hint.
        if (ActionTypeChecks.isClickType(baseAd.getActionType())) {
            actionResultView.setText(activity.getResources()
                .getString(R.string.honor_ads_base_oversea_float_video_click_action));
        } else {
            actionResultView.setText(activity.getResources()
                .getString(R.string.honor_ads_base_oversea_float_video_click_or_slide_action));
        }
    }

    /**
     * Runs on a pool thread and sets the report source: "3" when isCached returns true, otherwise
     * "1" if the material was preloaded and "0" if not.
     */
    private void startProxyUrl(CacheManager2 cacheManager, String proxyUrl) {
        boolean isOnline = cacheManager.isCached(activity, materialUrl, proxyUrl);
        if (isOnline) {
            Logger2.info(TAG, "startProxyUrl need play online.");
            videoReportBean.setSource(String.valueOf(3));
        } else {
            boolean iPreLoaded = cacheManager.isPreloaded(activity, materialUrl);
            Logger2.info(TAG, "startProxyUrl fullyCached = " + iPreLoaded);
            videoReportBean.setSource(iPreLoaded ? String.valueOf(1)
                : String.valueOf(0));
        }
    }

    /**
     * Adds a click view covering the bottom two-thirds of the video height across the full width,
     * e.g. a 900 px tall video gives a 600 px area.
     */
    private void addClickArea(int height) {
        Logger2.info(TAG, "addClickArea height = " + height);
        // add the clickArea.
        if (containerLayout != null) {
            SplashFloatVideoClickView clickArea = new SplashFloatVideoClickView(activity);
            clickArea.bindAd(baseAd);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height * 2 / 3);
            layoutParams.gravity = Gravity.BOTTOM;
            containerLayout.addView(clickArea, layoutParams);
            clickArea.setOnClickListener(this::onClickAreaClicked);
        }
        // Stores the measured video size in the report once layout has produced it.
        if (videoReportBean != null && videoView != null) {
            videoReportBean.setMeasuredWidth(videoView.getMeasuredWidth());
            videoReportBean.setMeasuredHeight(videoView.getMeasuredHeight());
        }
    }

    private void onClickAreaClicked(View view) {
        Logger2.info(TAG, "addClickArea clickArea.");
        // 30187 marks a tap on the bottom click area.
        dismissWithError(30187);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onTriggered() {
        Logger2.info(TAG, "triggerClick()...");
        // 30188 marks a trigger gesture reported by the container layout.
        dismissWithError(30188);
    }

    private void onShowTimeout() {
        Logger2.info(TAG, "show timeout. mTimeout = " + timeoutMs);
        // 30195 is the timeout code that dismissWithError keeps over any later code.
        dismissWithError(30195);
    }

    /**
     * Stores whole seconds played and percent played; e.g. 3000 ms of 12000 ms gives second 3 and
     * 25 percent. A zero duration skips the percent to avoid division by zero.
     */
    private void updatePlaybackProgress() {
        if (alphaVideoPlayer != null) {
            long current = alphaVideoPlayer.getCurrentPosition();
            long duration = alphaVideoPlayer.getDuration();
            videoReportBean.setCurrentSecond(current / 1000);
            if (duration != 0) {
                videoReportBean.setCurrentPercent((int) ((current * 1.0f / (duration * 1.0f)) * 100));
            }
        }
    }

    /**
     * Releases the player, then writes the buffer report, then drops any pending timeout.
     */
    private void release() {
        Logger2.info(TAG, "release");
        if (alphaVideoPlayer != null) {
            alphaVideoPlayer.release();
        }
        reportBufferResult();
        cancelCallbacks();
    }

    private void cancelCallbacks() {
        // Removes every pending message on this handler, which only ever holds the show timeout.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Posting on the main looper makes onShowTimeout and its dismiss run on the UI thread.
     */
    private void scheduleTimeout() {
        mainHandler.postDelayed(this::onShowTimeout, timeoutMs);
    }

    /**
     * Lets the window extend into short-edge display cutouts and hides the status and navigation
     * bars in sticky immersive mode.
     */
    private void setFullScreen() {
        Logger2.info(TAG, "setFullScreen set dialog window full screen.");
        Window window = getWindow();
        if (window == null) {
            Logger2.info(TAG, "window is null.");
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Logger2.debug(TAG, "sdk版本 " + Build.VERSION.SDK_INT);
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(layoutParams);
        View decorView = window.getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void initDismissListener() {
        // Routes every dismissal, including calls to dismiss() from outside, through onDismissed.
        setOnDismissListener(this::onDismissed);
    }

    @Override
    public void onProgressUpdate(long position, long bufferedPosition, long duration) {
        Logger2.info(TAG, "onProgressUpdate position = " + position
            + ", bufferedPosition = " + bufferedPosition
            + ", duration = " + duration);
        // Remaining time is duration minus position, e.g. 10000 and 4000 give 6000 ms.
        videoReportBean.setRemainingTime(duration - position);
        if (videoPlayListener != null) {
            videoPlayListener.onProgressUpdate(position, bufferedPosition, duration);
        }
    }

    @Override
    public void onVideoBuffering(boolean isBuffering) {
        Logger2.info(TAG, "onVideoBuffering isBuffering = " + isBuffering);
        if (videoPlayListener != null) {
            videoPlayListener.onVideoBuffering(isBuffering);
        }
        // Forwards to the caller first, then counts the buffering event in the tracker.
        playerManager.onBuffering();
    }

    @Override
    public void onVideoEnd() {
        Logger2.info(TAG, "onVideoEnd()...");
        // Dismisses with 30189 before the end bookkeeping, so the dismiss listener and stage "4"
        // report run before the report is marked complete.
        dismissWithError(30189);
        // Removes the video surface only while it is still a child of the container.
        if (containerLayout != null && videoView != null && videoView.getParent() == containerLayout) {
            containerLayout.removeView(videoView);
        }
        videoReportBean.setCompleted(true);
        playerManager.onEnd();
        if (videoPlayListener != null) {
            videoPlayListener.onVideoEnd();
        }
    }

    @Override
    public void onVideoError(int what, String msg, int extra) {
        Logger2.info(TAG, "onVideoError()...");
        // 30190 marks a player error; the tracker gets the material URL appended to the message
        // while the caller gets only what and msg.
        dismissWithError(30190);
        playerManager.reportError(what, msg + ", url:" + materialUrl, extra);
        if (videoPlayListener != null) {
            videoPlayListener.onVideoError(what, msg);
        }
    }

    @Override
    public void onVideoMute(boolean isMuted) {
        Logger2.info(TAG, "onVideoMute isMute = " + isMuted);
        if (videoPlayListener != null) {
            videoPlayListener.onVideoMute(isMuted);
        }
    }

    @Override
    public void onVideoPause() {
        Logger2.info(TAG, "onVideoPause.");
        if (videoPlayListener != null) {
            videoPlayListener.onVideoPause();
        }
        // update video progress.
        updatePlaybackProgress();
        // The progress snapshot is taken before the tracker records the pause.
        playerManager.onPause();
    }

    @Override
    public void onVideoPrepare() {
        Logger2.info(TAG, "onVideoPrepare.");
        if (videoPlayListener != null) {
            videoPlayListener.onVideoPrepare();
        }
    }

    @Override
    public void onVideoPrepared(long prepareTime, long totalStartTime, int urlPreLoadTcpStatus) {
        Logger2.info(TAG, "onVideoPrepared prepareTime = " + prepareTime + ", totalStartTime = "
            + totalStartTime + ", urlPreLoadTcpStatus = " + urlPreLoadTcpStatus);
        // Keeps the player's timing figures in the report before the tracker marks the prepared
        // milestone.
        videoReportBean.setPrepareTime(prepareTime);
        videoReportBean.setTotalStartTime(totalStartTime);
        videoReportBean.setUrlPreLoadTcpStatus(urlPreLoadTcpStatus);
        playerManager.onPrepared();
        if (videoPlayListener != null) {
            videoPlayListener.onVideoPrepared();
        }
    }

    @Override
    public void onVideoResume() {
        Logger2.info(TAG, "onVideoResume.");
        if (videoPlayListener != null) {
            videoPlayListener.onVideoResume();
        }
        playerManager.onResume();
    }

    @Override
    public void onVideoSizeChange(AdVideoSize size) {
        Logger2.info(TAG, "onVideoSizeChange");
        if (videoPlayListener != null) {
            videoPlayListener.onVideoSizeChange(size);
        }
    }

    /**
     * First-frame handler: reveals the overlays, schedules click-area placement after layout,
     * notifies the caller and tracker, reports stage "3" and cancels the show timeout.
     */
    @Override
    public void onVideoStart() {
        Logger2.info(TAG, "onVideoStart.");
        videoStarted = true;
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
        }
        if (actionResultView != null) {
            actionResultView.setVisibility(View.VISIBLE);
        }
        if (flagView != null) {
            // The ad flag is shown only when the ad's flag value is 1.
            flagView.setVisibility(baseAd.getAdFlag() == 1 ? View.VISIBLE : View.GONE);
        }
        if (videoView != null) {
            // Posted to the view so addClickArea reads a measured height.
            videoView.post(this::onPlayerMeasured);
        }
        if (videoPlayListener != null) {
            videoPlayListener.onVideoStart();
        }
        playerManager.onStart();
        reportInvokeEvent("3", 0);
        // Cancels the pending timeout, so a video that starts in time is never dismissed with
        // 30195.
        cancelCallbacks();
    }

    /**
     * Pauses playback and drops the timeout when focus is lost. On regaining focus it resumes, and
     * re-arms the full timeout only if the video has not started yet.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger2.info(TAG, "onWindowFocusChanged hasFocus = " + hasFocus);
        if (alphaVideoPlayer == null) {
            Logger2.error(TAG, "onWindowFocusChanged mAlphaVideoPlayer is null.");
            return;
        }
        if (hasFocus) {
            alphaVideoPlayer.resume();
            if (!videoStarted) {
                scheduleTimeout();
            }
        } else {
            alphaVideoPlayer.pause();
            cancelCallbacks();
        }
    }

    /**
     * If a dismissal reason was recorded before the dialog appeared, the window is never shown and
     * onDismissed runs directly so the caller still hears the code.
     */
    @Override
    public void show() {
        if (errorCode != -1) {
            Logger2.info(TAG, "show mErrorCode = " + errorCode);
            onDismissed(this);
            return;
        }
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // configure the layout params of the WM.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            // Content is attached after super.show() so the window already exists and its size has
            // been forced to match the parent.
            window.setContentView(containerLayout);
        }
        reportInvokeEvent("1", 0);
        // Starts the countdown after the stage "1" report; onVideoStart or a focus loss cancels
        // it.
        scheduleTimeout();
    }

    /**
     * Log tag shared by every Logger2 call in this class.
     */
    private static final String TAG = "SplashFloatVideoDialog";

}
