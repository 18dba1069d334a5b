/*
 * Shows a full-screen, non-cancellable dialog that plays an ad's float-layer video and closes on a
 * close tap, a click-area tap, a trigger click, video end, video error or a start timeout. The
 * constructor builds the views and the player and starts playback reporting. show() then displays
 * the content and arms the timeout, and onVideoStart cancels it and reveals the controls. Every
 * close path goes through dismissWithError, which records a result code. The dismiss listener then
 * passes that code on, releases the player and sends a final report. Player callbacks are
 * forwarded to the optional play listener and recorded in a shared report bean.
 */
package com.hihonor.adsdk.splash.floatvideo;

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

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.splash.OnFloatVideoDismissListener;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.player.PlayerReporter;
import com.hihonor.adsdk.base.report.hianalytics.builder.media.MediaReportBuilder;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.util.UrlPrintUtil;
import com.hihonor.adsdk.base.widget.action.ActionTypes;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.thread.TaskExecutor;
import com.hihonor.adsdk.common.util.SizeUtils;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.common.video.OnVideoStatusChangeListener;
import com.hihonor.adsdk.common.video.cache.ProxyCache;
import com.hihonor.adsdk.common.video.cache.ProxyCacheManager;
import com.hihonor.adsdk.splash.R;
import com.hihonor.adsdk.splash.alpha.AlphaVideoPlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 开屏浮层视频弹窗
 */
@NBSInstrumented
public class SplashFloatVideoDialog extends AlertDialog
        implements OnVideoStatusChangeListener, SplashFloatVideoFrameLayout.OnTriggerClickListener {
    private static final String TAG = "SplashFloatVideoDialog";

    /**
     * Upper and lower bounds, in dp, for the close button's touch padding taken from the ad's skip
     * hot-zone size.
     */
    private static final int MAX_HOT_ZONE_SIZE = 50;

    private static final int MIN_HOT_ZONE_SIZE = 10;

    /**
     * Used when the caller passes a timeout of zero or less.
     */
    private static final long DEFAULT_TIMEOUT_MS = 1500;

    private final Activity activity;

    private final OnFloatVideoDismissListener dismissListener;

    private final OnVideoPlayListener videoPlayListener;

    private final PlayerReporter videoReporter = new PlayerReporter();

    private final VideoReportBean reportBean = new VideoReportBean();

    private final BaseAd baseAd;


    private ImageView closeView;

    private TextView flagView;

    private TextView actionResultView;

    private SplashFloatVideoFrameLayout frameLayout;

    private GLSurfaceView playerView;

    private AlphaVideoPlayer alphaPlayer;

    private long timeoutMs = DEFAULT_TIMEOUT_MS;

    /**
     * -1 means no result yet; show() treats any other value as a close that happened before the
     * dialog appeared.
     */
    private int errorCode = -1;

    private String videoUrl;

    /**
     * Elapsed-realtime mark taken when the player is built; 0 means unset, and checkBufferResult
     * resets it after each check.
     */
    private long playStartTime;

    /**
     * Set once the first frame starts, so regaining focus afterwards does not re-arm the start
     * timeout.
     */
    private boolean videoStarted;

    /**
     * Holds only the timeout task, which is why cancelTimeout can clear every pending message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashFloatVideoDialog(Activity activity, BaseAd baseAd, long timeoutMs, OnVideoPlayListener videoPlayListener,
                                  OnFloatVideoDismissListener dismissListener) {
        // Translucent, title-less theme so the video overlays the activity beneath.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = activity;
        this.baseAd = baseAd;
        this.dismissListener = dismissListener;
        this.videoPlayListener = videoPlayListener;
        // A non-positive timeout keeps the 1500 ms default instead of firing at once.
        if (timeoutMs > 0) {
            this.timeoutMs = timeoutMs;
        }
        // Views and the player must exist before the window flags are applied and before show()
        // sets frameLayout as content.
        initView(activity);
        // With both cancel flags off, the back key and outside touches cannot close the dialog, so
        // every close goes through dismissWithError.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setFullScreen();
        bindDismissListener();
    }

    private void showTimeout() {
        AdLogger.logInfo(TAG, "show timeout. mTimeout = " + timeoutMs);
        // Once this code is stored, dismissWithError will not let a later code replace it.
        dismissWithError(30195);
    }

    private void handleDismiss(DialogInterface dialog) {
        AdLogger.logInfo(TAG, "onDismiss mOnDismissListener = " + dismissListener);
        // The listener receives the code before the player is released, and the closing report
        // carries the same code.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog, errorCode);
        }
        release();
        reportMediaInvokeEvent("4", errorCode);
    }

    private void recordCurrentPosition() {
        if (alphaPlayer == null) {
            return;
        }
        final long currentPosition = alphaPlayer.getCurrentPosition();
        final long duration = alphaPlayer.getDuration();
        reportBean.setCurrentSecond(currentPosition / 1000);
        // Skipped when the duration is 0 so no ratio is divided by zero; e.g. position 3000 ms of
        // 12000 ms gives second 3 and percent 25.
        if (duration != 0) {
            reportBean.setCurrentPercent((int) ((currentPosition * 1.0f / duration * 1.0f) * 100));
        }
    }

    private void onCloseIconClick(View view) {
        AdLogger.logInfo(TAG, "click close icon.");
        dismissWithError(30185);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void release() {
        AdLogger.logInfo(TAG, "release");
        if (alphaPlayer != null) {
            alphaPlayer.release();
        }

        // Runs after the player release so the buffer state it reads is the final one, and the
        // timeout is also dropped here in case the close did not come from onVideoStart.
        checkBufferResult();
        cancelTimeout();
    }

    private void cancelTimeout() {
        handler.removeCallbacksAndMessages(null);
    }

    private void startTimeout() {
        handler.postDelayed(() -> showTimeout(), timeoutMs);
    }

    private String getAdKey() {
        // Concatenates request id, ad id and a fixed suffix, e.g. "r1" and "a9" give
        // "r1a9:scene:1", used as the player's key.
        return baseAd.getRequestId() + baseAd.getAdId() + ":scene:1";
    }

    private String getMaterialUrl() {
        // Returns an empty string when the ad has no float-layer material.
        return baseAd.getFloatLayerMaterial() == null ? "" : baseAd.getFloatLayerMaterial().getUrl();
    }

    private void setFullScreen() {
        AdLogger.logInfo(TAG, "setFullScreen set dialog window full screen.");
        Window window = getWindow();
        if (window == null) {
            AdLogger.logInfo(TAG, "window is null.");
            return;
        }

        WindowManager.LayoutParams attributes = window.getAttributes();
        AdLogger.logVerbose(TAG, (Object) ("sdk版本 " + Build.VERSION.SDK_INT));
        // Lets the window draw into the display cutout area on the short edges.
        attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        window.setAttributes(attributes);
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        // Hides the status and navigation bars and lays content under them; the sticky immersive
        // flag re-hides them after a swipe reveals them.
        int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOption);
    }

    private void initView(Context context) {
        frameLayout = (SplashFloatVideoFrameLayout) LayoutInflater.from(context)
                .inflate(R.layout.honor_ads_splash_float_video_layout, null);

        frameLayout.bindAd(baseAd);
        frameLayout.setOnTriggerClickListener(this);
        initPlayer();

        // 关闭按钮
        closeView = frameLayout.findViewById(R.id.honor_ads_splash_close_dialog);
        // Clamps the hot-zone size to 10..50 dp before converting to pixels, e.g. 80 becomes 50, 0
        // becomes 10 and 30 stays 30.
        int closeAreaSize = Math.max(Math.min(MAX_HOT_ZONE_SIZE, baseAd.getSkipHotZoneSize()), MIN_HOT_ZONE_SIZE);
        closeAreaSize = SizeUtils.dp2px(closeAreaSize);
        // Padding only on the left and bottom widens the tap target toward the screen interior
        // while the icon stays in its corner.
        closeView.setPadding(closeAreaSize, 0, 0, closeAreaSize);

        ViewGroup.LayoutParams closeLayoutParams = closeView.getLayoutParams();
        if (closeLayoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) closeLayoutParams).topMargin =
                    SizeUtils.getStatusBarHeight();
        } else {
            AdLogger.logError(TAG, "initView closeLayoutParams error!!!");
        }

        closeView.setOnClickListener(v -> onCloseIconClick(v));
        flagView = frameLayout.findViewById(R.id.honor_ads_splash_flag);
        flagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, baseAd.getAdFlagFontSize());

        actionResultView = frameLayout.findViewById(R.id.honor_ads_splash_action_result);
        // Picks the hint text by action type: click-only ads get the click hint, others the
        // click-or-slide hint.
        if (ActionTypes.isClickType(baseAd.getActionType())) {
            actionResultView.setText(activity.getResources().getString(R.string.honor_ads_base_float_video_click_action));
        } else {
            actionResultView.setText(activity.getResources().getString(R.string.honor_ads_base_float_video_click_or_slide_action));
        }
    }

    private void initPlayer() {
        playerView = frameLayout.findViewById(R.id.honor_ads_splash_float_video_player);
        // The player is handed the proxy URL from this cache rather than the raw material URL.
        ProxyCache proxyCache = ProxyCacheManager.getInstance();

        videoUrl = baseAd.getFloatLayerMaterial() == null ? "" : baseAd.getFloatLayerMaterial().getUrl();
        int videoWidth =
                baseAd.getFloatLayerMaterial() == null ? 0 : baseAd.getFloatLayerMaterial().getVideoWidth() / 2;
        int videoHeight = baseAd.getFloatLayerMaterial() == null ? 0 : baseAd.getFloatLayerMaterial().getVideoHeight();
        String url = proxyCache.getProxyUrl(activity, getMaterialUrl());

        AdLogger.logInfo(TAG,
                "initAlphaPlayer url = " + UrlPrintUtil.getPrintUrl2(url) + ", videoWidth = " + videoWidth + ", videoHeight = "
                        + videoHeight);
        alphaPlayer = new AlphaVideoPlayer(activity, playerView, url, getAdKey(), videoWidth, videoHeight, this);

        // Fixed report fields for this scene: no voice, auto-start, scene 4, video type 3 and play
        // action 0.
        reportBean.setHasVoice(String.valueOf(false));
        reportBean.setScene(String.valueOf(4));
        reportBean.setVideoType(String.valueOf(3));
        reportBean.setPlayAction(0);
        reportBean.setAuStart(String.valueOf(true));
        // Only the first initialisation sets the mark, so an existing start time is not
        // overwritten.
        if (playStartTime == 0) {
            playStartTime = SystemClock.elapsedRealtime();
        }
        videoReporter.initReport(reportBean, baseAd);
        videoReporter.startReport();

        // The cache lookups are handed to TaskExecutor instead of being run within view setup; the
        // source field is filled in whenever they finish.
        TaskExecutor.execute(() -> startProxyUrl(proxyCache, url));
    }

    // 记录视频来源：在线播放、完整缓存或部分缓存
    private void startProxyUrl(ProxyCache proxyCache, String proxyUrl) {
        // Online play reports source 3; otherwise a full cache reports 1 and a partial cache
        // reports 0.
        if (proxyCache.needPlayOnline(activity, videoUrl, proxyUrl)) {
            AdLogger.logInfo(TAG, "startProxyUrl need play online.");
            reportBean.setSource(String.valueOf(3));
        } else {
            boolean fullyCached = proxyCache.isFullyCached(activity, videoUrl);
            AdLogger.logInfo(TAG, "startProxyUrl fullyCached = " + fullyCached);
            reportBean.setSource(fullyCached ? String.valueOf(1) : String.valueOf(0));
        }
    }

    private void checkBufferResult() {
        if (alphaPlayer == null) {
            return;
        }

        AdLogger.logInfo(TAG, "checkBufferResult state = " + alphaPlayer.getState());
        // Only when the player reports state 1 are buffer figures recorded and a buffer error
        // reported; any other state just clears the start mark.
        if (alphaPlayer.getState() != 1) {
            playStartTime = 0;
            return;
        }

        // Time from player creation to release, or 0 if the mark was never set.
        long playTime = playStartTime == 0 ? 0 : SystemClock.elapsedRealtime() - playStartTime;
        long bufferedPosition = alphaPlayer.getBufferedPosition();
        int bufferedPercentage = alphaPlayer.getBufferedPercentage();
        AdLogger.logInfo(TAG, "checkBufferResult bufferedPosition = " + bufferedPosition + " bufferedPercentage = "
                + bufferedPercentage + " playTime = " + playTime);

        if (reportBean != null) {
            reportBean.setBufferPercent(bufferedPercentage);
            reportBean.setBufferPosition(bufferedPosition);
            reportBean.setStartToReleaseTime(playTime);
        }

        // Reported after the bean is filled so the error carries the buffer percent, position and
        // elapsed time.
        videoReporter.reportError(30131, "video buffer error.", 2);
        playStartTime = 0;
    }

    // 设置可点击区域
    private void addClickAreaOnMeasured() {
        // Called through playerView.post so the view has been measured; reading the height earlier
        // could yield 0.
        int height = playerView.getMeasuredHeight();
        addClickArea(height);
    }

    private void addClickArea(int height) {
        AdLogger.logInfo(TAG, "addClickArea height = " + height);
        if (frameLayout != null) {
            SplashFloatVideoClickView clickAreaView = new SplashFloatVideoClickView(activity);
            clickAreaView.bindAd(baseAd);
            // 显示区2/3
            FrameLayout.LayoutParams layoutParam =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height * 2 / 3);
            layoutParam.gravity = Gravity.BOTTOM;
            // Added after the player view, so it sits above it in drawing and touch order.
            frameLayout.addView(clickAreaView, layoutParam);
            clickAreaView.setOnClickListener(v -> onClickAreaClick(v));
        }

        // Records the measured player size with the playback report.
        if (reportBean != null && playerView != null) {
            reportBean.setMeasuredWidth(playerView.getMeasuredWidth());
            reportBean.setMeasuredHeight(playerView.getMeasuredHeight());
        }
    }

    private void onClickAreaClick(View view) {
        AdLogger.logInfo(TAG, "addClickArea clickArea.");
        dismissWithError(30187);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onTriggerClick() {
        AdLogger.logInfo(TAG, "triggerClick()...");
        dismissWithError(30188);
    }

    public void dismissWithError(int code) {
        AdLogger.logInfo(TAG, "dismiss errorCode = " + code);

        // 已超时则保留超时错误码，不再覆盖
        if (errorCode != 30195) {
            errorCode = code;
        }

        // The code is stored before dismiss() so handleDismiss, run from the dismiss listener,
        // reads it.
        dismiss();
    }

    private void bindDismissListener() {
        setOnDismissListener(dialog -> handleDismiss(dialog));
    }

    private void reportMediaInvokeEvent(String stage, int resultCode) {
        AdLogger.logInfo(TAG, "reportMediaInvokeEvent code = " + resultCode);
        if (baseAd == null) {
            AdLogger.logError(TAG, "reportDismiss mBaseAd is null.");
            return;
        }

        MediaReportBuilder reportBuilder =
                new MediaReportBuilder(baseAd.getAdUnitId(), PrimaryEventFactory.adEvent(baseAd));
        // Sends a media event tagged with the given stage and code; cost_time carries the
        // configured timeout, not a measured duration.
        reportBuilder.put("type",
                "6").put(
                "stage", stage).put(
                "error_code",
                String.valueOf(resultCode)).put(
                "cost_time", String.valueOf(timeoutMs)).report();
    }

    @Override
    public void show() {

        // A code set before show() means the dialog was already closed; dismiss() on a never-shown
        // dialog does not reach the dismiss listener, so handleDismiss is called directly instead
        // of displaying it.
        if (errorCode != -1) {
            AdLogger.logInfo(TAG, "show mErrorCode = " + errorCode);
            handleDismiss(this);
            return;
        }

        super.show();

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Size and content are applied after super.show(), once the window is set up, so the
            // layout fills the screen.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            window.setContentView(frameLayout);
        }

        // Stage "1" marks the show; the timeout then waits for onVideoStart to cancel it.
        reportMediaInvokeEvent("1", 0);
        startTimeout();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AdLogger.logInfo(TAG, "onWindowFocusChanged hasFocus = " + hasFocus);
        if (alphaPlayer == null) {
            AdLogger.logError(TAG, "onWindowFocusChanged mAlphaVideoPlayer is null.");
            return;
        }

        // Playback follows window focus, and losing focus drops the timeout so time in the
        // background does not count toward it.
        if (hasFocus) {
            alphaPlayer.resume();
            // Before the first frame, regaining focus starts a fresh full-length timeout rather
            // than resuming the old one.
            if (!videoStarted) {
                startTimeout();
            }
        } else {
            alphaPlayer.pause();
            cancelTimeout();
        }
    }

    @Override
    public void onProgressUpdate(long position, long bufferedPosition, long duration) {
        AdLogger.logInfo(TAG,
                "onProgressUpdate position = " + position + ", bufferedPosition = " + bufferedPosition + ", duration = "
                        + duration);
        // Remaining time in the player's units, e.g. duration 10000 and position 4000 give 6000.
        reportBean.setRemainingTime((duration - position));
        if (videoPlayListener != null) {
            videoPlayListener.onProgressUpdate(position, bufferedPosition, duration);
        }
    }

    @Override
    public void onVideoBuffering(boolean buffering) {
        AdLogger.logInfo(TAG, "onVideoBuffering isBuffering = " + buffering);
        if (videoPlayListener != null) {
            videoPlayListener.onVideoBuffering(buffering);
        }

        // Reports each buffering change, after the play listener has been told.
        videoReporter.reportBuffering(buffering);
    }

    @Override
    public void onVideoEnd() {
        AdLogger.logInfo(TAG, "onVideoEnd()...");
        // Closes the dialog before recording completion and forwarding the end callback.
        dismissWithError(30189);

        // Removes the player view only while frameLayout is still its parent, so a second call
        // does nothing.
        if (frameLayout != null && playerView != null && playerView.getParent() == frameLayout) {
            frameLayout.removeView(playerView);
        }
        reportBean.setCompleted(true);
        videoReporter.reportEnd();
        if (videoPlayListener != null) {
            videoPlayListener.onVideoEnd();
        }
    }

    @Override
    public void onVideoError(int what, String message, int clipId) {
        AdLogger.logInfo(TAG, "onVideoError()...");
        // The URL is added to the reported message so the error can be traced to its material.
        dismissWithError(30190);
        videoReporter.reportError(what,
                message + ", url:" + videoUrl, clipId);
        if (videoPlayListener != null) {
            videoPlayListener.onVideoError(what, message);
        }
    }

    @Override
    public void onVideoMute(boolean mute) {
        AdLogger.logInfo(TAG, "onVideoMute isMute = " + mute);
        if (videoPlayListener != null) {
            videoPlayListener.onVideoMute(mute);
        }
    }

    @Override
    public void onVideoPause() {
        AdLogger.logInfo(TAG, "onVideoPause.");
        if (videoPlayListener != null) {
            videoPlayListener.onVideoPause();
        }

        // Position and percent are captured before the pause is reported so the report includes
        // them.
        recordCurrentPosition();
        videoReporter.reportPause();
    }

    @Override
    public void onVideoPrepare() {
        AdLogger.logInfo(TAG, "onVideoPrepare.");
        if (videoPlayListener != null) {
            videoPlayListener.onVideoPrepare();
        }
    }

    @Override
    public void onVideoPrepared(long prepareTime, long totalStartTime, int urlPreLoadTcpStatus) {
        AdLogger.logInfo(TAG, "onVideoPrepared prepareTime = " + prepareTime + ", totalStartTime = " + totalStartTime
                + ", urlPreLoadTcpStatus = " + urlPreLoadTcpStatus);
        // Prepare timings and the preload status are stored before reportPrepared so that report
        // can carry them.
        reportBean.setPrepareTime(prepareTime);
        reportBean.setTotalStartTime(totalStartTime);
        reportBean.setUrlPreLoadTcpStatus(urlPreLoadTcpStatus);
        videoReporter.reportPrepared();
        if (videoPlayListener != null) {
            videoPlayListener.onVideoPrepared();
        }
    }

    @Override
    public void onVideoResume() {
        AdLogger.logInfo(TAG, "onVideoResume.");
        if (videoPlayListener != null) {
            videoPlayListener.onVideoResume();
        }

        videoReporter.reportResume();
    }

    @Override
    public void onVideoStart(long startTime) {
        AdLogger.logInfo(TAG, "onVideoStart.");
        // Marks playback as started so later focus changes stop re-arming the timeout.
        videoStarted = true;
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
        }

        if (actionResultView != null) {
            actionResultView.setVisibility(View.VISIBLE);
        }

        if (flagView != null) {
            // The ad flag label is shown only when the ad's flag value is 1.
            flagView.setVisibility(baseAd.getAdFlag() == 1 ? View.VISIBLE : View.GONE);
        }

        if (playerView != null) {
            // The click area is added only after playback starts, which also means taps before the
            // first frame cannot close the dialog.
            playerView.post(() -> addClickAreaOnMeasured());
        }

        if (videoPlayListener != null) {
            videoPlayListener.onVideoStart();
        }

        videoReporter.reportStart(startTime);
        // Stage "3" marks playback start; cancelling the timeout here is what keeps the dialog
        // open past the timeout.
        reportMediaInvokeEvent("3", 0);
        cancelTimeout();
    }

}
