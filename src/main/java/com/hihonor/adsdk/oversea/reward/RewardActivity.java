/*
 * Shows a full-screen rewarded video ad: start passes in the ad and an optional reward item,
 * parseIntent validates them, and the layout is chosen from the video's orientation and the
 * screen. Player progress feeds updateRewardCountdown, which lowers remainingRewardSeconds until
 * updateCountdownText grants the reward once; after a playback error, countHandler ticks once a
 * second while the window has focus. Closing or pressing back before the reward opens a retention
 * dialog, and the end of the video opens a finish dialog. Taps and slide or sensor actions become
 * click reports through triggerClick, and lifecycle events drive the shared static AdListener.
 */
package com.hihonor.adsdk.oversea.reward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.api.reward.RewardItem;
import com.hihonor.adsdk.oversea.base.bean.ActivityStartResult;
import com.hihonor.adsdk.oversea.base.bean.Video;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.oversea.base.callback.AdListener;
import com.hihonor.adsdk.oversea.base.net.dns.HttpDnsHolder;
import com.hihonor.adsdk.oversea.base.player.HnRewardPlayerView;
import com.hihonor.adsdk.oversea.base.report.AdReportHelper;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.AdClickEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.AdShowFailReport;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.ErrorMessageEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.MessageEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.dialog.ClickDialogReport;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.dialog.ExposeDialogReport;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.invoke.BasicInvokeEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch.LaunchDetailEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch.LaunchFlagsEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch.LaunchStatusEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.base.report.track.bean.BaseTrackBean;
import com.hihonor.adsdk.oversea.base.report.track.bean.LoadTrackBean;
import com.hihonor.adsdk.oversea.base.utils.ActivityStartUtils;
import com.hihonor.adsdk.oversea.base.utils.LocaleUtils;
import com.hihonor.adsdk.oversea.base.widget.RadiusLinearLayout;
import com.hihonor.adsdk.oversea.base.widget.action.ActionTriggerListener;
import com.hihonor.adsdk.oversea.base.widget.action.ActionTypeChecks;
import com.hihonor.adsdk.oversea.base.widget.action.SensorActionView;
import com.hihonor.adsdk.oversea.base.widget.base.AdActionTracker;
import com.hihonor.adsdk.oversea.base.widget.base.BaseAdActivity;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.safe.SafeIntent;
import com.hihonor.adsdk.oversea.common.utils.DpUtils;
import com.hihonor.adsdk.oversea.common.utils.DrawableUtils;
import com.hihonor.adsdk.oversea.common.utils.LifecycleUtils;
import com.hihonor.adsdk.oversea.common.video.AdVideoSize;
import com.hihonor.adsdk.oversea.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.oversea.common.video.VideoNetManagerKt;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.util.Objects;

import unnamed.AmsSignFragRunnable;
import unnamed.ApplyOutlineRunnable;
import unnamed.CommonHelper;
import unnamed.CommonUtils2;
import unnamed.DeferredCallback;
import unnamed.DispatchAdapter;
import unnamed.IndexedRunnable;
import unnamed.IntMessageJoiner;
import unnamed.MiscHelper;
import unnamed.MultiTypeHandler;
import unnamed.RewardClickListener;
import unnamed.RewardDialogClickListener;
import unnamed.RewardRunnable;
import unnamed.StringConcat;

@NBSInstrumented
public class RewardActivity extends BaseAdActivity implements ActionTriggerListener {

    private static final String LOG_TAG = "RewardActivityTAG";
    /**
     * Bundle key under which isRewarded survives activity recreation, so a restored screen shows
     * the rewarded text and does not grant the reward a second time.
     */
    private static final String KEY_REWARD_ALREADY = "KEY_REWARD_ALREADY";

    /**
     * Style names resolved at run time by getDialogThemeId for the retention dialog; the alert
     * style is the default and the dark style is used in dark mode.
     */
    public static final String DIALOG_THEME_ALERT = "androidhnext:style/Theme.Magic.Dialog.Alert";

    public static final String DIALOG_THEME_DARK = "androidhnext:style/Theme.Magic.Dark.Emphasize.Dialog";

    /**
     * Extra keys shared by start, which writes them, and parseIntent, which reads them back.
     */
    private static final String EXTRA_AD_INFO = "info";

    private static final String EXTRA_REWARD_ITEM = "reward";

    private static final int CORNER_RADIUS = 16;

    /**
     * Pixel distance from the down point, on either axis, at or beyond which an up event counts as
     * a drag and is consumed instead of becoming a click.
     */
    private static final int SLIDE_TOUCH_SLOP = 20;

    /**
     * Vertical pixel distance a gesture must cover to fire the slide-up action when
     * isActionEnabled is set; for example, down at y=900 and up at y=450 covers 450 and fires it.
     */
    private static final int SLIDE_THRESHOLD_Y = 400;

    /**
     * Static, so every instance shares it; it must be set through setAdListener before start, is
     * attached to the ad in parseIntent, and is cleared after the last callback in onDestroy or
     * reportInitError.
     */
    private static AdListener adListener;

    /**
     * "0" when the caller supplied a reward item and "1" when the item is built from the video
     * data; it is sent as reward_source with the invoke, reward and launch reports.
     */
    private String rewardSource;

    private BaseAd baseAd;

    private Video video;

    private RewardItem rewardItem;

    /**
     * Collects touch timing, view size and click details for click reports, and tracks exposure
     * and showing state for the bound ad.
     */
    private final AdActionTracker touchTracker = new AdActionTracker();

    /**
     * Down and up coordinates shared by touchListener, which fills them, and triggerClick, which
     * reports them; initViews creates these objects, so it must run before touchListener receives
     * events.
     */
    private Point touchDownPoint;

    private Point touchUpPoint;

    /**
     * x holds the pressure at the down event and y the pressure at the up event.
     */
    private PointF touchPressure;

    private HnRewardPlayerView videoPlayerView;

    private SensorActionView sensorActionView;

    private SlideActionView slideActionView;

    private AlertDialog finishDialog;

    private TextView videoTimeView;

    private TextView countdownView;

    private ImageView volumeView;

    private ImageView closeView;

    /**
     * True only when the ad's action type is a slide-up type; set in initRewardAndAction and
     * checked on every up event.
     */
    private boolean isActionEnabled = false;

    /**
     * Has the opposite sense to the player's mute flag: 0 leads to muted playback and 1 to sound
     * on, because initVolumeView and onResume call setMuteState(muteState == 0). It starts from
     * the video's mute value and onVolumeClick updates it.
     */
    private int muteState;

    /**
     * Key under which AdReportHelper remembers whether this ad has been exposed; created in
     * initExposureId.
     */
    private String exposureId;

    /**
     * Shorter and longer screen sides, recorded in layoutVideoWithScreenSize.
     */
    private int minScreenSize;

    private int maxScreenSize;

    private FrameLayout pictureTextView;

    private AlertDialog retentionDialog;

    /**
     * Set once the countdown reaches zero in updateCountdownText. Restored from saved state, it
     * decides whether close and back finish directly and whether onDestroy reports an unrewarded
     * launch.
     */
    private boolean isRewarded;

    /**
     * Set on the first onVideoStart; after an error, the activity runs its own countdown only if
     * playback had already begun.
     */
    private boolean hasVideoStarted;

    /**
     * Seconds still needed for the reward. It starts at the smaller of the video duration and the
     * rewarding duration, so a 30 s video with a 15 s reward starts at 15.
     */
    private long remainingRewardSeconds;

    private ViewGroup rootLayout;

    /**
     * Last failure code and message, set by the init checks or by the player;
     * reportPlayErrorOnDestroy sends them when the ad was never exposed.
     */
    private int errorCode;

    private String errorMessage;

    /**
     * Mirrors window focus, so the error countdown pauses while focus is lost.
     */
    private boolean hasWindowFocus;

    private FrameLayout adContainer;

    /**
     * Id of the layout now inflated in adContainer; onConfigurationChanged compares against it to
     * avoid inflating the same layout again.
     */
    private int layoutId;

    private RelativeLayout labelCountVolumeCloseLayout;

    /**
     * Once true, player progress no longer drives the countdown and countHandler ticks instead; it
     * is set by the first tick that finds time left.
     */
    private boolean hasStartCountAfterError;

    /**
     * 记录DOWN事件的坐标
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Pressure at the down event, kept until the matching up event.
        private float pressure;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final int action = event.getAction();
            Logger2.info(LOG_TAG, StringConcat.prefixed(action, "onTouch: "));
            // The down position, pressure and time are kept so the up branch can measure distance
            // and press duration.
            if (action == MotionEvent.ACTION_DOWN) {
                touchDownPoint.set((int) event.getX(), (int) event.getY());
                pressure = event.getPressure();
                touchTracker.setTouchDownTime(System.currentTimeMillis());
            } else if (action == MotionEvent.ACTION_UP) {
                // The up branch records the end point and both pressures, then tests the slide-up
                // action before the drag test, so a long slide fires the action and is also
                // consumed.
                touchUpPoint.set((int) event.getX(), (int) event.getY());
                float pressure_up = event.getPressure();
                touchPressure.set(pressure, pressure_up);
                touchTracker.setTouchUpTime(System.currentTimeMillis());
                // Uses the absolute vertical distance, so a move of 400 px or more in either
                // direction fires action type 1.
                if (isActionEnabled && Math.abs(event.getY() - touchDownPoint.y) >= SLIDE_THRESHOLD_Y) {
                    RewardActivity.this.onActionTriggered(view, 1);
                }

                // 如果是拖拽动作，处理拖拽事件
                if (Math.abs(event.getX() - touchDownPoint.x) >= SLIDE_TOUCH_SLOP
                        || Math.abs(event.getY() - touchDownPoint.y) >= SLIDE_TOUCH_SLOP) {
                    // Returning true consumes the up event, so the view's click listener does not
                    // fire for movements of 20 px or more on either axis.
                    Logger2.info(LOG_TAG, "onTouch: Slide Event");
                    return true;
                }
            } else {
                Logger2.debug(LOG_TAG, "onTouch,other event");
            }
            // Down and other events return false so the view keeps tracking the press and can
            // still deliver a click.
            return false;
        }
    };

    /**
     * Player callbacks that drive impression reporting, the countdown, the error fallback count
     * and the finish dialog.
     */
    private final OnVideoPlayListener videoPlayListener = new OnVideoPlayListener() {
        @Override
        public void onVideoStart() {
            Logger2.info(LOG_TAG, "reward--->onVideoStart,mVideoHasStarted: " + hasVideoStarted);
            //播放开始
            RewardStatusManager.INSTANCE.notifyVideoStart(baseAd.getAdId());
            reportImpression();
            hasVideoStarted = true;
            if (retentionDialog != null && retentionDialog.isShowing()) {
                retentionDialog.dismiss();
            }
        }

        @Override
        public void onVideoError(int errorCode, String message) {
            Logger2.info(LOG_TAG, IntMessageJoiner.join(errorCode, "reward--->onVideoError,errorCode: ",
                    ",message: ", message));
            // Kept for reportPlayErrorOnDestroy.
            RewardActivity.this.errorCode = errorCode;
            RewardActivity.this.errorMessage = message;
            RewardStatusManager.INSTANCE.notifyVideoError(baseAd.getAdId(), errorCode);
            // Starts the activity's own countdown only if playback had begun and that countdown is
            // not already running; the first tick comes one second later, and later errors only
            // record their code.
            if (hasVideoStarted && !hasStartCountAfterError) {
                Logger2.info(LOG_TAG, "doCountWhenPlayError,onVideoError");
                countHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                Logger2.info(LOG_TAG, "onVideoError,video not start play or has start count down by error");
            }
        }

        @Override
        public void onVideoMute(boolean mute) {
            Logger2.info(LOG_TAG, MiscHelper.appendBoolean("reward--->onVideoMute,isMute: ", mute));
        }

        @Override
        public void onVideoPause() {
            Logger2.info(LOG_TAG, "reward--->onVideoPause");
        }

        @Override
        public void onVideoResume() {
            Logger2.info(LOG_TAG, "reward===>onVideoResume");
        }

        @Override
        public void onVideoBuffering(boolean buffering) {
            Logger2.info(LOG_TAG, MiscHelper.appendBoolean("reward--->onVideoBuffering,isBuffering:", buffering));
        }

        @Override
        public void onVideoEnd() {
            Logger2.info(LOG_TAG, "reward===>onVideoEnd");
            // Passing the full duration as both position and duration lets the countdown reach its
            // end: a 10 s video with a 15 s reward gives (min(10000, 15000) − 10000) / 1000 = 0
            // seconds left, so the reward is granted before the finish dialog appears.
            updateRewardCountdown(video.getVideoDuration() * 1000L, video.getVideoDuration() * 1000L);
            showPlayFinishDialog();
        }

        @Override
        public void onProgressUpdate(long position, long bufferPosition, long duration) {
            Logger2.debug(LOG_TAG, CommonHelper.buildLongString(position, "reward===>onProgressUpdate,position: ",
                    ",bufferPosition:").append(bufferPosition).append(",duration:").append(duration).toString());
            // Position and duration arrive in milliseconds; the time text and the reward countdown
            // are both refreshed on every progress tick.
            String timeText = ExposureDataManager.formatTime(position, duration);
            Logger2.debug(LOG_TAG, "reward===>onProgressUpdate,timeText: " + timeText);
            videoTimeView.setText(timeText);
            updateRewardCountdown(position, duration);
        }
    };

    /**
     * Countdown used after a playback error; every message, whatever its what value, costs one
     * second while the window has focus and then posts the next tick.
     */
    private final Handler countHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // 使用错误回调时，强制自己计时，不能依赖视频进展回调
            if (!isRewarded && remainingRewardSeconds > 0) {
                // Marking this countdown as started stops updateRewardCountdown from overwriting
                // the count from player progress.
                hasStartCountAfterError = true;
                // Without focus the chain stops here without posting again; onWindowFocusChanged
                // restarts it when focus returns.
                if (!hasWindowFocus) {
                    Logger2.info(LOG_TAG, "doCountWhenPlayError,not focus,return");
                    return false;
                } else {
                    Logger2.info(LOG_TAG, "doCountWhenPlayError,start count,leftCount: " + remainingRewardSeconds);
                    // With 3 seconds left, the ticks show 2 and 1; at 0 updateCountdownText grants
                    // the reward, and the tick after that finds isRewarded set and ends the chain.
                    remainingRewardSeconds--;
                    updateCountdownText();
                    countHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else {
                Logger2.debug(LOG_TAG, "doCountWhenPlayError,return");
            }
            return false;
        }
    });

    // 以下静态方法供回调类调用私有方法
    public static void accessLayoutFoldingScreenVideo(RewardActivity activity, AdVideoSize originSize, int maxWidth,
            int maxHeight) {
        // Each static access method below only delegates to the matching private method of the
        // given activity, so code outside this class can call it.
        activity.layoutFoldingScreenVideo(originSize, maxWidth, maxHeight);
    }

    public static void accessFinishDialogClose(RewardActivity activity, View view) {
        activity.onFinishDialogClose(view);
    }

    public static void accessCloseButtonClick(RewardActivity activity, View view) {
        activity.onCloseButtonClick(view);
    }

    public static void accessRetentionGiveUp(RewardActivity activity, DialogInterface dialog, int which) {
        activity.onRetentionGiveUp(dialog, which);
    }

    public static void accessRetentionTryMore(RewardActivity activity, DialogInterface dialog, int which) {
        activity.onRetentionTryMore(dialog, which);
    }

    public static void accessHorizontalVideoWithPictureText(RewardActivity activity, RadiusLinearLayout container,
            AdVideoSize originSize) {
        activity.layoutHorizontalVideoWithPictureText(container, originSize);
    }

    public static void accessVideoWithScreenSize(RewardActivity activity, View view, AdVideoSize originSize) {
        activity.layoutVideoWithScreenSize(view, originSize);
    }

    public static void accessColumnSystem(RewardActivity activity, View view) {
        activity.layoutColumnSystem(view);
    }

    public static void accessFinishDialogColumns(RewardActivity activity, View view, FrameLayout container) {
        activity.layoutFinishDialogColumns(view, container);
    }

    public static void accessPadScreenVideo(RewardActivity activity, AdVideoSize originSize, int maxWidth,
            int maxHeight) {
        activity.layoutPadScreenVideo(originSize, maxWidth, maxHeight);
    }

    public static void accessVolumeClick(RewardActivity activity, View view) {
        activity.onVolumeClick(view);
    }

    public static void accessApplyAdLayout(RewardActivity activity) {
        activity.applyAdLayout();
    }

    /**
     * Must be called before start; the listener is static, so parseIntent in the activity that
     * opens next attaches it to the ad.
     */
    public static void setAdListener(AdListener adListener) {
        RewardActivity.adListener = adListener;
    }

    /**
     * 预连接Video Url对应地址
     *
     * @param baseAd 广告数据
     */
    private static void preConnectTcp(BaseAd baseAd) {
        // Opens a connection to the video's host ahead of the activity start, using the shared DNS
        // resolver; an ad without a video passes an empty URL.
        if (baseAd == null) {
            Logger2.warn(LOG_TAG, "preConnectTcp baseAd is null");
            return;
        }
        VideoNetManagerKt.getInstance().preloadConnection(HttpDnsHolder.getInstance().getDnsResolver(),
                baseAd.getVideo() != null ? baseAd.getVideo().getVideoUrl() : "");
    }

    /**
     * Preconnects to the video host, packs the ad and the optional reward item into the extras
     * read by parseIntent, and starts the activity. A non-zero result code is reported as error
     * 30100 with that code and reward_source. A null ad still starts the activity, and parseIntent
     * then rejects it.
     */
    public static void start(Activity activity, BaseAd baseAd, RewardItem rewardItem) {
        Logger2.info(LOG_TAG, "startRewardActivity");
        preConnectTcp(baseAd);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_AD_INFO, (Parcelable) baseAd);
        bundle.putParcelable(EXTRA_REWARD_ITEM, rewardItem);
        ActivityStartResult result =
                ActivityStartUtils.startActivity(activity, RewardActivity.class, bundle);
        Logger2.info(LOG_TAG, "startRewardActivity,result:" + result);
        if (result.getCode() != 0) {
            String adUnitId = baseAd != null ? baseAd.getAdUnitId() : "";
            ReportEvent event = MainEventFactory.buildDefaultEvent();
            new ErrorMessageEvent(adUnitId, event, 30100, result.getMessage())
                    .addParam("code", String.valueOf(result.getCode())).addParam("reward_source",
                            rewardItem == null ? "1" : "0").report();
        }
    }

    /**
     * Resume choice of the retention dialog: reports dialog button 1 and resumes the paused
     * player; the AlertDialog button closes the dialog itself.
     */
    private void onRetentionTryMore(DialogInterface dialog, int which) {
        ReportEvent event = MainEventFactory.fromAd(baseAd);
        new ExposeDialogReport(String.valueOf(2), baseAd.getAdUnitId(),
                event).addParam("button", String.valueOf(1)).report();
        if (videoPlayerView != null) {
            videoPlayerView.resume();
        }
    }

    /**
     * Give-up choice: reports dialog button 0 and a finish message, then finishes; the isFinishing
     * check keeps a second click from reporting again.
     */
    private void onRetentionGiveUp(DialogInterface dialog, int which) {
        if (!isFinishing()) {
            ReportEvent event = MainEventFactory.fromAd(baseAd);
            new ExposeDialogReport(String.valueOf(2), baseAd.getAdUnitId(),
                    event).addParam("button", String.valueOf(0)).report();
            new MessageEvent(baseAd.getAdUnitId(), event, "RewardActivity Finish ").report();
            finish();
        }
    }

    /**
     * Shared by the close button and back. Without a video it just finishes, and once rewarded it
     * finishes directly; otherwise it reports the dialog click, pauses playback and builds and
     * shows the retention dialog.
     */
    private void doWhenFinish() {
        if (video == null) {
            Logger2.error(LOG_TAG, "doWhenFinish,mVideo is null,finish");
            finish();
            return;
        }
        Logger2.info(LOG_TAG, "doWhenFinish,isRewarded: " + isRewarded);
        ReportEvent event = MainEventFactory.fromAd(baseAd);
        if (isRewarded) {
            new MessageEvent(baseAd.getAdUnitId(), event, "doWhenFinish,isRewarded").report();
            finish();
            return;
        }
        new ClickDialogReport(String.valueOf(2),
                baseAd.getAdUnitId(),
                event).report();
        if (videoPlayerView != null) {
            videoPlayerView.pause();
        }
        buildRetentionDialog();
    }

    /**
     * Reads and checks the extras, returning true when the activity must stop. Each failure sets
     * errorCode and errorMessage and goes through reportInitError, which finishes. rewardSource is
     * set first, so even the report for a null ad carries it. An accepted ad needs a video and
     * subtype 13; subtype 12, for example, fails with 30041.
     */
    private boolean parseIntent(Intent intent) {
        baseAd = intent.getParcelableExtra(EXTRA_AD_INFO);
        rewardItem = intent.getParcelableExtra(EXTRA_REWARD_ITEM);
        Logger2.info(LOG_TAG, "onCreate,mRewardItem is null?: " + Objects.isNull(rewardItem));
        if (rewardItem == null) {
            rewardSource = "1";
        } else {
            rewardSource = "0";
        }
        if (baseAd == null) {
            Logger2.info(LOG_TAG, "onCreate, but mBaseAd is null");
            errorCode = 30056;
            errorMessage = "Open RewardActivity, but ad is null.";
            reportInitError(30056, "Open RewardActivity, but ad is null.");
            return true;
        }
        // A missing listener is only reported; the screen still opens, but the ad has no listener.
        if (adListener != null) {
            baseAd.setAdListener(adListener);
        } else {
            Logger2.info(LOG_TAG, "onCreate, but mAdListener is null");
            ReportEvent event = MainEventFactory.buildDefaultEvent();
            new ErrorMessageEvent(baseAd.getAdUnitId(), event, 30056,
                    "Open RewardActivity, but ad Listener is null.").report();
        }
        touchTracker.bindAd(baseAd);
        video = baseAd.getVideo();
        if (video == null) {
            Logger2.info(LOG_TAG, "onCreate, but mVideo is null");
            errorCode = 30056;
            errorMessage = "Open RewardActivity, but video is null.";
            reportInitError(30056, "Open RewardActivity, but video is null.");
            return true;
        }
        if (baseAd.getSubType() != 13) {
            Logger2.info(LOG_TAG, "onCreate, but ad subType not support");
            errorCode = 30041;
            errorMessage = "ad subType not support ";
            reportInitError(30041, "ad subType not support ");
            return true;
        }
        return false;
    }

    /**
     * Inflates with no parent, so the view takes the container's default params when added, and
     * replaces whatever the container held; layoutId is recorded even when adContainer is null.
     */
    private void addLayout(int layoutId) {
        Logger2.info(LOG_TAG, StringConcat.prefixed(layoutId, "addLayout layoutId:"));
        View layoutBase = LayoutInflater.from(this).inflate(layoutId, null);
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.addView(layoutBase);
        }
        this.layoutId = layoutId;
    }

    /**
     * Root taps report click type 9 and player taps type 5, both through touchListener so drags
     * are filtered out; the close button gets a RewardClickListener with index 0.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        rootLayout.setOnClickListener(new ActionClickListener(9));
        rootLayout.setOnTouchListener(touchListener);
        closeView.setOnClickListener(new RewardClickListener(this, 0));
        videoPlayerView.setOnClickListener(new ActionClickListener(5));
        videoPlayerView.setOnTouchListener(touchListener);
    }

    /**
     * 初始化视频播放相关布局
     */
    private void initVideoLayout() {
        // Sizing needs both the video's own width and height and the player view.
        if (video == null || videoPlayerView == null) {
            Logger2.error(LOG_TAG, "initVideoLayout,mVideo or adPlayerView is null,return");
            return;
        }
        final AdVideoSize originSize = new AdVideoSize(video.getVideoWidth(), video.getVideoHeight());
        final View contentView = findViewById(android.R.id.content);
        // Posting defers the sizing to a later turn of the main thread, after the current setup
        // has finished.
        contentView.post(new AmsSignFragRunnable(this, 22, contentView, originSize));
    }

    /**
     * Binds the ad, attaches a report bean that carries the video's mute value, scene 1 and type
     * 1, schedules the sizing and starts playback, then wires the listeners, the volume icon and
     * the initial time text.
     */
    private void startVideoPlayback() {
        videoPlayerView.bindAd(baseAd);
        VideoReportBean videoReportBean = new VideoReportBean();
        videoReportBean.setHasVoice(String.valueOf(video.getMute()));
        videoReportBean.setScene(String.valueOf(1));
        videoReportBean.setVideoType(String.valueOf(1));
        initVideoLayout();
        videoPlayerView.setVideoReportBean(videoReportBean);
        videoPlayerView.play();
        reportBindAd();
        videoPlayerView.setVideoListener(videoPlayListener);
        bindClickListeners();
        initVolumeView();
        // The duration is in seconds, so it is scaled to milliseconds and shown against a position
        // of 0.
        String durationStr = ExposureDataManager.formatTime(0L, video.getVideoDuration() * 1000L);
        videoTimeView.setText(durationStr);
    }

    /**
     * Reports the bind status: code 30063 with an empty ad unit id when the ad is missing,
     * otherwise code 0.
     */
    private void reportBindAd() {
        if (baseAd == null) {
            ReportEvent event = MainEventFactory.buildDefaultEvent();
            new LaunchStatusEvent(30063, "ad is null.AD bind to view\uff0cbut has err.", "", event).report();
            Logger2.info(LOG_TAG, "mBaseAd#mBaseAd is null.");
            return;
        }
        ReportEvent event = MainEventFactory.fromAd(baseAd);
        new LaunchStatusEvent(0, "AD bind to view.", baseAd.getAdUnitId(), event).report();
    }

    /**
     * Applies the stored mute state and connects the volume icon to a RewardClickListener with
     * index 1.
     */
    private void initVolumeView() {
        setMuteState(muteState == 0);
        volumeView.setOnClickListener(new RewardClickListener(this, 1));
    }

    /**
     * Toggles from the player's actual state. A muted player (1) is unmuted and muteState stores
     * 1; a player with sound (0) is muted and muteState stores 0, which keeps muteState's opposite
     * sense for onResume.
     */
    private void onVolumeClick(View view) {
        int muted = videoPlayerView.isMuted() ? 1 : 0;
        setMuteState((muted ^ 1) != 0);
        muteState = muted;
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Applies mute to the player when one is present and switches the volume icon to match.
     */
    private void setMuteState(boolean mute) {
        Logger2.info(LOG_TAG, "RewardActivity#setVolumeAndDrawable,mute:" + muteState);
        if (videoPlayerView != null) {
            videoPlayerView.setMuted(mute);
        }
        if (mute) {
            volumeView.setImageDrawable(
                    DrawableUtils.getDrawable(this, R.drawable.honor_ads_base_oversea_ic_honor_ads_volume_off));
        } else {
            volumeView.setImageDrawable(
                    DrawableUtils.getDrawable(this, R.drawable.honor_ads_base_oversea_ic_honor_ads_volume_on));
        }
    }

    private void applyAdLayout() {
        ExposureDataManager.setupAdLayout(baseAd, rootLayout, new RewardClickListener(this, 0));
    }

    /**
     * The first call for an exposure id marks it exposed, starts the tracker's exposure check on
     * the container with 100 and calls onAdImpression. Every call, including later playback
     * starts, tells the tracker the ad is showing. A null container returns before anything is
     * recorded.
     */
    private void reportImpression() {
        if (adContainer == null) {
            Logger2.error(LOG_TAG, "Call onImpression but container is null.");
            return;
        }

        Logger2.info(LOG_TAG, "Call onImpression.");

        if (!isExposed()) {
            AdReportHelper.markExposed(exposureId);
            touchTracker.startExposureCheck(adContainer, 100);
            if (adListener != null) {
                adListener.onAdImpression();
            }
        }
        touchTracker.onShow();
    }

    /**
     * Looks up the exposure id in AdReportHelper; reportImpression and reportPlayErrorOnDestroy
     * both depend on it.
     */
    protected boolean isExposed() {
        boolean isExposure = AdReportHelper.isExposed(exposureId);
        Logger2.info(LOG_TAG, MiscHelper.appendBoolean("Call isExposure. result: ", isExposure));
        return isExposure;
    }

    /**
     * The intent must pass parseIntent before anything reads baseAd or video, the container must
     * exist before addLayout, and views must be bound before postScreenLayout. Playback starts
     * here only when the screen already has the orientation the video asks for, or in multi-window
     * mode; otherwise it is left to onConfigurationChanged, which also calls initRewardAndAction.
     */
    @Override
    protected void onAdsCreate(Bundle savedInstanceState) {
        Logger2.info(LOG_TAG, "OnAdsCreate");
        if (parseIntent(new SafeIntent(getIntent()))) {
            return;
        }
        new BasicInvokeEvent(baseAd.getAdUnitId(),
                MainEventFactory.fromAd(baseAd)).addParam("type", "2")
                .addParam("stage", "1").addParam("reward_source", rewardSource).report();

        muteState = video.getMute();
        // The reward wait is capped by the video length, both in seconds; a video of 8 and a
        // reward of 15 give 8.
        remainingRewardSeconds = Math.min(video.getVideoDuration(), video.getRewardingDuration());

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.honor_ads_reward_oversea_activity_contain);
        adContainer = (FrameLayout) findViewById(R.id.container);
        // Gives 0 in portrait and 1 in landscape, the same encoding resolveLayoutId reads from
        // video.getOrientation().
        int screenRotation = 1 ^ (DpUtils.isPortrait(this) ? 1 : 0);
        boolean inMultiWindowMode = isInMultiWindowMode();
        addLayout(resolveLayoutId());
        initViews();
        postScreenLayout();
        Logger2.info(LOG_TAG, CommonUtils2.buildIntStrings(screenRotation, "screenRotation:",
                "; mVideo.getOrientation():").append(video.getOrientation()).append("; isInMultiWindowMode = ")
                .append(inMultiWindowMode).toString());
        if (screenRotation == video.getOrientation() || inMultiWindowMode) {
            initRewardAndAction();
        }
    }

    /**
     * Portrait videos and large screens get the stacked picture-text view; landscape videos on
     * other screens get the floating one.
     */
    private void displayPictureTextView() {
        Logger2.info(LOG_TAG, "displayPictureTextView#call method");
        if (video.getOrientation() == 0 || ExposureDataManager.isLargeScreen()) {
            showPictureTextView();
            Logger2.error(LOG_TAG, "displayPictureTextView#unable to display flot view, layout type no match.");
            return;
        }
        showPictureTextFloat();
    }

    /**
     * Adds the ad's picture-text view, when one is built, at full width and wrapped height and
     * wires its clicks; the container is made visible either way.
     */
    private void showPictureTextView() {
        View picView;
        picView = ExpiredAdMatcher.createPictureTextView(this, baseAd);
        if (picView != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            pictureTextView.addView(picView, layoutParams);
            bindAdClickListeners(picView);
        }
        pictureTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Same as showPictureTextView, but the floating variant is centered in the container.
     */
    private void showPictureTextFloat() {
        View picView;
        picView = ExpiredAdMatcher.createFloatPictureTextView(this, baseAd);

        if (picView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            pictureTextView.addView(picView, params);
            bindAdClickListeners(picView);
        }
        pictureTextView.setVisibility(View.VISIBLE);
    }

    /**
     * The view itself reports type 9, its image type 0 and its brand text type 2, all sharing
     * touchListener; the given view must contain both ad_brand and ad_image. Also used for the
     * picture text of the finish dialog.
     */
    private void bindAdClickListeners(@NonNull View picTextView) {
        picTextView.setOnTouchListener(touchListener);

        TextView adPicTextBrand = (TextView) picTextView.findViewById(R.id.ad_brand);
        ImageView picAdImage = (ImageView) picTextView.findViewById(R.id.ad_image);

        picTextView.setOnClickListener(new ActionClickListener(9));
        picAdImage.setOnClickListener(new ActionClickListener(0));
        adPicTextBrand.setOnClickListener(new ActionClickListener(2));
    }

    /**
     * Besides returning the layout, it requests the orientation the video asks for and applies
     * full screen, so calling it again in onConfigurationChanged also requests orientation again.
     * Large screens always get the tablet layout; otherwise orientation and aspect decide, so a
     * landscape ad with a 1080×1920 video uses the landscape vertical-video layout.
     */
    private int resolveLayoutId() {
        boolean isPortrait = video.getOrientation() == 0;
        boolean isLargeScreen = ExposureDataManager.isLargeScreen();
        boolean isVerticalVideo = video.getVideoHeight() > video.getVideoWidth();
        Logger2.info(LOG_TAG, DispatchAdapter.buildFlagMessage("initLayoutLayout isPortrait:",
                "; isLargeScreen:", "; isVerticalVideo:", isPortrait, isLargeScreen).append(isVerticalVideo).toString());
        setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setFullScreenWindow(getWindow());
        if (isLargeScreen) {
            return R.layout.honor_ads_reward_oversea_activity_tablet;
        } else if (isPortrait) {
            return isVerticalVideo ? R.layout.honor_ads_reward_oversea_activity_portrait_vertical_video
                    : R.layout.honor_ads_reward_oversea_activity_portrait_horizontal_video;
        } else {
            return isVerticalVideo ? R.layout.honor_ads_reward_oversea_activity_landscape_vertical_video
                    : R.layout.honor_ads_reward_oversea_activity_landscape_horizontal_video;
        }
    }

    /**
     * 设置窗口全屏
     *
     * @param window 窗口
     */
    private void setFullScreenWindow(Window window) {
        // Lets content extend into display cutouts on the short edges and hides the status and
        // navigation bars in sticky immersive mode; applied to the activity window and to both
        // dialog windows before they show.
        Logger2.info(LOG_TAG, "Set dialog window full screen.");
        if (window == null) {
            Logger2.info(LOG_TAG, "window is null.");
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
        View view = window.getDecorView();
        if (view != null) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN /* hide status bar */
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void postScreenLayout() {
        final View contentView = findViewById(android.R.id.content);
        final IndexedRunnable layoutRunnable = new IndexedRunnable(23, this, contentView);
        // Posting the IndexedRunnable with index 23 on the content view runs it on a later
        // main-thread turn, after the current setup.
        contentView.post(layoutRunnable);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the reward flag is restored; with it set, a recreated screen shows the rewarded
        // text and close finishes directly.
        isRewarded = savedInstanceState.getBoolean(KEY_REWARD_ALREADY, false);
        Logger2.info(LOG_TAG, "onRestoreInstanceState isRewarded: " + isRewarded);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger2.info(LOG_TAG, "onSaveInstanceState isRewarded: " + isRewarded);
        outState.putBoolean(KEY_REWARD_ALREADY, isRewarded);
    }

    /**
     * Recomputes the layout for the new configuration, inflating and binding views again only when
     * the layout id changed, then reruns the screen layout and initRewardAndAction, which starts
     * playback again. Open dialogs are rebuilt for the new window; the retention dialog is rebuilt
     * and then the player is paused, because initRewardAndAction has just called play.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger2.info(LOG_TAG, "onConfigurationChanged reward# video page orientation" + newConfig.orientation);
        if (video == null) {
            Logger2.info(LOG_TAG, "onConfigurationChanged reward# video is null.");
            return;
        }
        int newLayoutId = resolveLayoutId();
        if (newLayoutId != layoutId) {
            Logger2.info(LOG_TAG, "onConfigurationChanged change layout");
            addLayout(newLayoutId);
            initViews();
        }
        postScreenLayout();
        initRewardAndAction();
        if (finishDialog != null && finishDialog.isShowing()) {
            Logger2.info(LOG_TAG, "onConfigurationChanged change finish dialog");
            finishDialog.dismiss();
            showPlayFinishDialog();
        }

        if (retentionDialog != null && retentionDialog.isShowing()) {
            Logger2.info(LOG_TAG, "onConfigurationChanged change retention dialog");
            retentionDialog.dismiss();
            buildRetentionDialog();
            if (videoPlayerView != null) {
                videoPlayerView.pause();
            }
        }
    }

    /**
     * Fits views to a column-grid spec using the measured size of the given view. Portrait ads and
     * large screens apply one spec to both the overlay bar and the picture-text container;
     * landscape ads apply a spec chosen by video aspect to the combined video and picture-text
     * container. The outline step is then posted on the overlay bar.
     */
    private void layoutColumnSystem(View view) {
        int maxWidth = view.getMeasuredWidth();
        int maxHeight = view.getMeasuredHeight();
        if (video.getOrientation() == 0 || ExposureDataManager.isLargeScreen()) {
            Logger2.info(LOG_TAG, "setColumnSystemLayout,top to bottom layout");
            ExposureDataManager.applyColumnSystem(this, "c3m12g12t3-c5m32g12t5-c7m48g12t7", maxWidth,
                    maxHeight, labelCountVolumeCloseLayout);
            ExposureDataManager.applyColumnSystem(this, "c3m12g12t3-c5m32g12t5-c7m48g12t7", maxWidth,
                    maxHeight, pictureTextView);
        } else if (video.getOrientation() == 1 && !ExposureDataManager.isLargeScreen()) {
            Logger2.info(LOG_TAG, "setColumnSystemLayout,left to right layout");
            RadiusLinearLayout adAdChoiceFeature = (RadiusLinearLayout) findViewById(R.id.ad_video_pt_container);
            String sysType = video.getVideoHeight() > video.getVideoWidth()
                    ? "c3m12g12t3-c8m24g12t12-c7m48g12t7" : "c3m12g12t3-c10m24g12t12-c7m48g12t7";
            ExposureDataManager.applyColumnSystem(this, sysType, maxWidth,
                    maxHeight, adAdChoiceFeature);
        }
        labelCountVolumeCloseLayout.post(new ApplyOutlineRunnable(this, 17));
    }

    /**
     * Binds every view field again after each inflation. The ad's flags hide the label and its
     * divider when adFlag is 0, and the close button and its divider when closeFlag is 0. Ends by
     * filling the picture text, moving the overlay below the status bar and drawing the current
     * countdown.
     */
    private void initViews() {
        rootLayout = findViewById(R.id.ad_reward_root);
        videoPlayerView = findViewById(R.id.ad_video_player);
        sensorActionView = findViewById(R.id.ad_sensor_action_view);
        slideActionView = findViewById(R.id.ad_slide_action_view);
        videoTimeView = findViewById(R.id.ad_video_time);
        labelCountVolumeCloseLayout = findViewById(R.id.ad_label_count_volume_close);
        countdownView = findViewById(R.id.ad_countdown);
        pictureTextView = findViewById(R.id.ad_picture_text_view);
        volumeView = findViewById(R.id.ad_video_volume);
        closeView = findViewById(R.id.ad_video_close);
        touchDownPoint = new Point();
        touchUpPoint = new Point();
        touchPressure = new PointF();
        if (baseAd.getAdFlag() == 0) {
            findViewById(R.id.ad_label).setVisibility(View.GONE);
            findViewById(R.id.ad_label_count_divider).setVisibility(View.GONE);
        }
        if (baseAd.getCloseFlag() == 0) {
            findViewById(R.id.ad_volume_close_divider).setVisibility(View.GONE);
            findViewById(R.id.ad_video_close).setVisibility(View.GONE);
        }
        displayPictureTextView();
        initAdLabelLayout();
        updateCountdownText();
    }

    /**
     * Leaves room for the measured height of the picture-text view as a margin. A wide video in a
     * landscape ad is first sized from maxWidth, then resized from maxHeight − margin if it would
     * be too tall; maxHeight 1800 and margin 400 allow 1400. Other cases pick one base directly,
     * and the container is then centered at the final size.
     */
    private void layoutFoldingScreenVideo(AdVideoSize originSize, int maxWidth, int maxHeight) {
        int margin = pictureTextView.getMeasuredHeight();
        if (video.getVideoWidth() > video.getVideoHeight()) {
            if (video.getOrientation() == 1) {
                videoPlayerView.setVideoViewSize(originSize, 1, maxWidth);
                AdVideoSize videoValue = videoPlayerView.getFinalPlayerSize();
                if (videoValue.getHeight() > maxHeight - margin) {
                    Logger2.info(LOG_TAG, "initFoldingScreenFullVideoLayout,resize for horizontal & horizontal");
                    videoPlayerView.setVideoViewSize(originSize, 2, maxHeight - margin);
                }
            } else {
                videoPlayerView.setVideoViewSize(originSize, 1, maxHeight);
            }
        } else {
            if (video.getOrientation() == 1) {
                videoPlayerView.setVideoViewSize(originSize, 2, maxHeight - margin);
            } else {
                videoPlayerView.setVideoViewSize(originSize, 2, maxWidth - margin);
            }
        }
        updateVideoContainerParams();
    }


    /**
     * Flip foldables and folded devices use the phone layout with maxHeight as the base; an
     * expanded fold takes the swapped path. Callers pass the longer screen side as maxWidth and
     * the shorter as maxHeight.
     */
    private void layoutFoldableVideo(AdVideoSize originSize, int maxWidth, int maxHeight) {
        if (LocaleUtils.isFlipFoldable()) {
            Logger2.info(LOG_TAG, "initFoldableVideoLayout,isFlipFoldable");
            layoutMobileVideo(originSize, maxHeight);
        } else if (LocaleUtils.isFoldExpanded()) {
            layoutFoldableVideoSwapped(originSize, maxHeight, maxWidth);
        } else {
            layoutMobileVideo(originSize, maxHeight);
        }
    }

    private void layoutFoldableVideoSwapped(AdVideoSize originSize, int maxWidth, int maxHeight) {
        // The sizes arrive exchanged from layoutFoldableVideo and are exchanged back here, so the
        // runnable gets the longer side, then the shorter, with index 0.
        pictureTextView.post(new RewardRunnable(this, originSize, maxHeight, maxWidth, 0));
    }

    private void layoutPadVideo(AdVideoSize originSize, int maxWidth, int maxHeight) {
        // Posts on the picture-text view with index 1, deferring the pad sizing to a later turn;
        // callers pass the shorter screen side as maxWidth and the longer as maxHeight.
        pictureTextView.post(new RewardRunnable(this, originSize, maxWidth, maxHeight, 1));
    }

    /**
     * Landscape ads size the player from maxWidth minus the height of the picture-text view;
     * portrait ads size wide videos from the full maxWidth and tall ones from maxHeight minus that
     * height. The container is then centered.
     */
    private void layoutPadScreenVideo(AdVideoSize originSize, int maxWidth, int maxHeight) {
        int margin = pictureTextView.getMeasuredHeight();
        if (video.getOrientation() == 1) {
            videoPlayerView.setVideoViewSize(originSize, 2, maxWidth - margin);
        } else {
            if (video.getVideoWidth() > video.getVideoHeight()) {
                videoPlayerView.setVideoViewSize(originSize, 1, maxWidth);
            } else {
                videoPlayerView.setVideoViewSize(originSize, 2, maxHeight - margin);
            }
        }
        updateVideoContainerParams();
    }

    /**
     * 布局适配手机
     *
     * @param originSize    首先计算视频大小
     * @param videoBaseSize 视频基准尺寸
     */
    private void layoutMobileVideo(AdVideoSize originSize, int videoBaseSize) {
        // Landscape ads split on aspect: tall videos are sized against the base directly, and wide
        // ones are deferred so they sit beside the picture text. Portrait ads always take the
        // vertical path.
        if (video.getOrientation() == 1) {
            if (video.getVideoHeight() > video.getVideoWidth()) {
                layoutHorizontalMobileVideo(originSize, videoBaseSize);
            } else {
                postHorizontalVideoLayout(originSize);
            }
        } else {
            layoutVerticalMobileVideo(originSize, videoBaseSize);
        }
    }

    /**
     * 布局适配竖屏
     *
     * @param originSize    首先计算视频大小
     * @param videoBaseSize 视频基准尺寸
     */
    private void layoutVerticalMobileVideo(AdVideoSize originSize, int videoBaseSize) {
        // After sizing, the container takes the final player size and is centered; a container
        // whose params are not FrameLayout params keeps them as they are.
        videoPlayerView.setVideoViewSize(originSize, 1, videoBaseSize);
        View adRewardVideoContainer = findViewById(R.id.ad_reward_video_container);
        ViewGroup.LayoutParams layoutParams = adRewardVideoContainer.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            AdVideoSize videoSize = videoPlayerView.getFinalPlayerSize();
            if (videoSize != null) {
                params.width = videoSize.getWidth();
                params.height = videoSize.getHeight();
            }
            params.gravity = Gravity.CENTER;
            adRewardVideoContainer.setLayoutParams(params);
        } else {
            Logger2.error(LOG_TAG, "initVerticalMobileVideoLayout adRewardVideoContainer layoutParams error!!!");
        }
    }

    /**
     * initHorizontalMobileVideoLayout
     *
     * @param originSize    首先计算视频大小
     * @param videoBaseSize 视频高度
     */
    private void layoutHorizontalMobileVideo(AdVideoSize originSize, int videoBaseSize) {
        Logger2.info(LOG_TAG, StringConcat.prefixed(videoBaseSize, "initHorizontalMobileVideoLayout,videoBaseSize:"));
        // Only the container width follows the final player size here; its height stays as the
        // layout defines it.
        videoPlayerView.setVideoViewSize(originSize, 2, videoBaseSize);
        View adRewardVideoContainer = findViewById(R.id.ad_reward_video_container);
        ViewGroup.LayoutParams layoutParams = adRewardVideoContainer.getLayoutParams();
        AdVideoSize videoSize = videoPlayerView.getFinalPlayerSize();
        if (videoSize != null) {
            layoutParams.width = videoSize.getWidth();
        }
        adRewardVideoContainer.setLayoutParams(layoutParams);
    }

    private void postHorizontalVideoLayout(AdVideoSize originSize) {
        View videoPtContainer = (RadiusLinearLayout) findViewById(R.id.ad_video_pt_container);
        // Posts the side-by-side sizing on the combined video and picture-text container with
        // index 21.
        videoPtContainer.post(new AmsSignFragRunnable(this, 21, videoPtContainer, originSize));
    }

    /**
     * Splits the measured width of the container: the picture text gets a fixed dimension and the
     * video the rest, so 2340 px minus 600 px leaves 1740 px as the base. The video container
     * takes the final player size, and the picture text matches its height so the two line up; the
     * combined container gets rounded corners.
     */
    private void layoutHorizontalVideoWithPictureText(RadiusLinearLayout container, AdVideoSize originSize) {
        int containerWidth = container.getMeasuredWidth();
        container.setRadius(getResources().getDimension(R.dimen.honor_ads_reward_oversea_dimens_16));
        int pictureTextWidth = (int) getResources().getDimension(R.dimen.honor_ads_reward_oversea_dimens_200);
        int videoBaseSize = containerWidth - pictureTextWidth;
        Logger2.info(LOG_TAG, MultiTypeHandler.joinWithInts(containerWidth, videoBaseSize,
                "initHorizontalMobileHorizontalVideoLayout,containerWidth:", ",videoBaseSize: "));
        videoPlayerView.setVideoViewSize(originSize, 1, videoBaseSize);
        AdVideoSize videoSize = videoPlayerView.getFinalPlayerSize();
        View adRewardVideoContainer = findViewById(R.id.ad_reward_video_container);
        ViewGroup.LayoutParams layoutParams = adRewardVideoContainer.getLayoutParams();
        ViewGroup.LayoutParams pictureTextParams = pictureTextView.getLayoutParams();
        if (videoSize != null) {
            layoutParams.width = videoSize.getWidth();
            layoutParams.height = videoSize.getHeight();
            pictureTextParams.height = videoSize.getHeight();
        }
        adRewardVideoContainer.setLayoutParams(layoutParams);
        pictureTextParams.width = pictureTextWidth;
        pictureTextView.setLayoutParams(pictureTextParams);
    }

    /**
     * Reads the measured size of the given view and falls back to the full screen size when either
     * side is not yet measured, then records the shorter and longer sides. Foldables, pads and
     * phones take separate paths; a 1080×2400 phone passes 1080 as the base.
     */
    private void layoutVideoWithScreenSize(View view, AdVideoSize originSize) {
        int screenWidth = view.getMeasuredWidth();
        int screenHeight = view.getMeasuredHeight();
        if (screenWidth <= 0 || screenHeight <= 0) {
            Logger2.info(LOG_TAG, "initVideoLayout,get screen real width and height");
            screenWidth = DpUtils.getScreenWidth();
            screenHeight = DpUtils.getScreenHeight();
        }
        Logger2.debug(LOG_TAG, "initVideoLayout,screenWidth: "
                + screenWidth + ",screenHeight:" + screenHeight);
        minScreenSize = Math.min(screenWidth, screenHeight);
        maxScreenSize = Math.max(screenWidth, screenHeight);
        if (LocaleUtils.isFoldable()) {
            Logger2.info(LOG_TAG, "initVideoLayout,initFoldableVideoLayout");
            layoutFoldableVideo(originSize, maxScreenSize, minScreenSize);
        } else if (LocaleUtils.isPad(HnAds.get().getContext())) {
            Logger2.info(LOG_TAG, "initVideoLayout,isPad");
            layoutPadVideo(originSize, minScreenSize, maxScreenSize);
        } else {
            Logger2.info(LOG_TAG, "initVideoLayout,initMobileVideoLayout");
            layoutMobileVideo(originSize, minScreenSize);
        }
    }

    /**
     * Matches the video container to the player's final size and centers it; without a final size
     * only the gravity changes.
     */
    private void updateVideoContainerParams() {
        View adRewardVideoContainer = findViewById(R.id.ad_reward_video_container);
        ViewGroup.LayoutParams layoutParams = adRewardVideoContainer.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            AdVideoSize videoSize = videoPlayerView.getFinalPlayerSize();
            if (videoSize != null) {
                params.width = videoSize.getWidth();
                params.height = videoSize.getHeight();
            }
            params.gravity = Gravity.CENTER;
            adRewardVideoContainer.setLayoutParams(params);
            Logger2.info(LOG_TAG, "screenWidth11: " + params.width);
        } else {
            Logger2.error(LOG_TAG, "setAdPlayerViewCenterLayout adRewardVideoContainer layoutParams error!!!");
        }
    }

    /**
     * Stores the container size, touch points, pressures and both types in the tracker, reports
     * the click, then calls onAdClicked. The up pressure is passed first, because touchPressure.y
     * holds the up value.
     */
    private void triggerClick(int clickType, int actionType) {
        Logger2.info(LOG_TAG, MultiTypeHandler.joinWithInts(clickType, actionType,
                "triggerClick...clickType = ", ", actionType = "));
        if (this.adContainer != null) {
            touchTracker.setViewWidth(this.adContainer.getWidth());
            touchTracker.setViewHeight(this.adContainer.getHeight());
        }
        touchTracker.setClickInfo(touchDownPoint, touchUpPoint, clickType, touchPressure.y, touchPressure.x,
                0, actionType);
        touchTracker.reportClick();
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    /**
     * Only FrameLayout params take the status-bar margin; other param types are logged and left as
     * they are.
     */
    private void initAdLabelLayout() {
        // 设置广告标识、倒计时、音量、关闭容器的上边距
        if (labelCountVolumeCloseLayout != null) {
            ViewGroup.LayoutParams labelCountVolumeCloseLayoutParams = labelCountVolumeCloseLayout.getLayoutParams();
            if (labelCountVolumeCloseLayoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) labelCountVolumeCloseLayoutParams).topMargin = DpUtils.getStatusBarHeight();
            } else {
                Logger2.error(LOG_TAG, "initAdLabelRewardVolumeCloseLayout,"
                        + "adLabelCountVolumeCloseLayoutParams topMargin error!!!");
            }
        }
    }

    /**
     * Without a reward item from the caller, one is built from the video's reward number and name.
     * With one, the video takes its type and amount, and the amount is cast to int, so 2.5 becomes
     * 2. Then the slide-up flag is set, playback starts, the sensor and slide views are bound, and
     * the exposure id is created.
     */
    private void initRewardAndAction() {
        if (rewardItem == null) {
            rewardItem = new RewardItem(video.getRewardingNum(), video.getRewardingName());
        } else {
            baseAd.getVideo().setRewardingName(rewardItem.getType());
            baseAd.getVideo().setRewardingNum((int) rewardItem.getAmount());
        }
        isActionEnabled = ActionTypeChecks.isSlideUpType(baseAd.getActionType());
        startVideoPlayback();
        if (sensorActionView != null) {
            sensorActionView.bindAd(this.baseAd);
            sensorActionView.setActionTriggerListener(this);
        }
        if (slideActionView != null) {
            slideActionView.bindAd(this.baseAd);
        }
        initExposureId();
    }

    /**
     * The exposure id stays null when the ad is missing.
     */
    private void initExposureId() {
        Logger2.info(LOG_TAG, "call init exposure id");
        if (baseAd != null) {
            this.exposureId = AdReportHelper.createExposureId(baseAd);
            Logger2.info(LOG_TAG, "init exposure id\uff1a " + exposureId);
        }
    }

    /**
     * Reports a click event for the close tap, then follows the same path as back.
     */
    private void onCloseButtonClick(View view) {
        Logger2.info(LOG_TAG, "adVideoClose.onCloseButtonClick");
        ReportEvent event = MainEventFactory.fromAd(baseAd);
        new AdClickEvent(baseAd, baseAd.getAdUnitId(), event).report();
        doWhenFinish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Dismisses the finish dialog and reports a finish message before ending the activity.
     */
    private void onFinishDialogClose(View view) {
        finishDialog.dismiss();
        ReportEvent event = MainEventFactory.fromAd(baseAd);
        new MessageEvent(baseAd.getAdUnitId(), event, "showPlayFinishDialog,finish").report();
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Applies a fixed column-grid spec to the picture-text container of the finish dialog, using
     * the measured size of the given view.
     */
    private void layoutFinishDialogColumns(View view, FrameLayout container) {
        ExposureDataManager.applyColumnSystem(this, "c4m12g12t4-c4m12g12t8-c6m12g12t12", view.getMeasuredWidth(),
                view.getMeasuredHeight(), container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        touchTracker.onPause();
        Logger2.info(LOG_TAG, "RewardActivity#onPause");
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        Logger2.info(LOG_TAG, "RewardActivity#onResume");
        touchTracker.onResume();
        // Reapplies the stored mute state on every resume, with the same opposite sense as
        // initVolumeView.
        setMuteState(muteState == 0);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Applies full screen again whenever focus returns. If the error countdown had started,
     * regaining focus clears any pending tick and schedules one a second later, so only one tick
     * chain runs.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger2.info(LOG_TAG, MiscHelper.appendBoolean("hasFocus: ", hasFocus));
        if (hasFocus) {
            setFullScreenWindow(getWindow());
        }
        hasWindowFocus = hasFocus;
        // 若无焦点时出错，焦点回来时开始继续计时
        if (hasStartCountAfterError && hasFocus) {
            countHandler.removeMessages(1);
            countHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Notifies onAdClosed and drops the static listener, releases the player and action views, and
     * cancels pending ticks before the ad check, so these steps run even for a rejected ad. With
     * an ad, it reports a show failure if the ad was never exposed and code 30065 if the reward
     * was not reached, then detaches the listener, releases the ad's status and clears baseAd.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger2.info(LOG_TAG, "onDestroy");
        if (adListener != null) {
            adListener.onAdClosed();
            adListener = null;
        }
        if (videoPlayerView != null) {
            videoPlayerView.release();
        }
        releaseActionViews();
        countHandler.removeCallbacksAndMessages(null);
        if (baseAd == null) {
            Logger2.info(LOG_TAG, "onDestroy but ad is null.");
            return;
        }
        reportPlayErrorOnDestroy();
        if (!isRewarded) {
            ReportEvent event = MainEventFactory.fromAd(baseAd);
            new LaunchDetailEvent(baseAd, baseAd.getAdUnitId(), event, rewardItem,
                    30065).addParam("reward_source", rewardSource).report();
        }
        baseAd.setAdListener(null);
        RewardStatusManager.INSTANCE.release(baseAd.getAdId());
        baseAd = null;
    }

    /**
     * Runs only for ads that were never exposed: sends a load track with 30094 and the last error
     * message when the ad has track URLs, then a show-fail report with the last error code, which
     * is 0 with a null message when no error was recorded.
     */
    private void reportPlayErrorOnDestroy() {
        if (baseAd == null || isExposed()) {
            return;
        }
        if (baseAd.getTrackUrl() != null) {
            BaseTrackBean trackBean = new LoadTrackBean(30094, errorMessage);
            trackBean.reportTrack(baseAd, baseAd.getTrackUrl().getCommons());
        }
        ReportEvent event = MainEventFactory.fromAd(baseAd);
        new AdShowFailReport(30094, errorMessage,
                baseAd.getAdUnitId(), event)
                .addParam("code", String.valueOf(errorCode))
                .report();
    }

    /**
     * The message starts with the remaining seconds. When a reward item exists and the video's
     * reward flag is 1, the amount follows with trailing zeros stripped, so 10.0 shows as 10 and
     * 2.50 as 2.5, then the type and a line break, then the closing tip. Back and outside touches
     * cannot cancel the dialog, so only its resume and give-up buttons leave it.
     */
    private void buildRetentionDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, getDialogThemeId());
        StringBuilder tip = new StringBuilder();
        tip.append(getResources().getString(R.string.honor_ads_base_oversea_reward_retention_tip_before_other,
                remainingRewardSeconds));
        if (rewardItem != null && video.getReward() == 1) {
            tip.append(CommonUtils2.concatTwo(new BigDecimal(
                            String.valueOf(rewardItem.getAmount()))
                            .stripTrailingZeros()
                            .toPlainString(),
                    " ")
                    .append(rewardItem.getType())
                    .toString());
            tip.append(System.lineSeparator());
        }
        StringBuilder after = tip.append(getResources().getString(
                com.hihonor.adsdk.oversea.base.R.string.honor_ads_base_oversea_reward_retention_tip_after));
        dialogBuilder.setPositiveButton(
                getString(com.hihonor.adsdk.oversea.base.R.string.honor_ads_base_oversea_download_button_resume),
                new RewardDialogClickListener(this, 0));
        dialogBuilder.setNegativeButton(
                getString(com.hihonor.adsdk.oversea.base.R.string.honor_ads_base_oversea_reward_video_give_up),
                new RewardDialogClickListener(this, 1));
        retentionDialog = dialogBuilder.create();
        // The message goes in a custom centered TextView with top padding, set as the dialog's
        // view.
        TextView dialogContent = new TextView(this);
        dialogContent.setText(after.toString());
        dialogContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialogContent.setPadding(0, (int) this.getResources().getDimension(R.dimen.honor_ads_reward_oversea_dimens_24), 0, 0);
        dialogContent.setTextSize(16);
        dialogContent.setTextColor(this.getResources().getColor(R.color.honor_ads_common_oversea_magic_text_primary));
        retentionDialog.setView(dialogContent);
        retentionDialog.setCanceledOnTouchOutside(false);
        retentionDialog.setCancelable(false);
        showRetentionDialog();
    }

    /**
     * INVISIBLE keeps the space of the bar and the time text in the layout, while the action views
     * are released and removed.
     */
    private void hidePlayerControls() {
        labelCountVolumeCloseLayout.setVisibility(View.INVISIBLE);
        videoTimeView.setVisibility(View.INVISIBLE);
        releaseActionViews();
    }

    /**
     * Stops and hides the slide and sensor views; called both when the finish dialog appears and
     * from onDestroy.
     */
    private void releaseActionViews() {
        if (slideActionView != null) {
            slideActionView.release();
            slideActionView.setVisibility(View.GONE);
        }
        if (sensorActionView != null) {
            sensorActionView.release();
            sensorActionView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing once the activity is no longer alive. Otherwise it hides the player overlay,
     * inflates the completion layout, posts the column fit for its picture-text container and adds
     * the finish picture-text view with the same click wiring. The dialog is then shown without
     * cancel, with its close button moved below the status bar.
     */
    private void showPlayFinishDialog() {
        if (!LifecycleUtils.isActivityAlive(this)) {
            Logger2.error(LOG_TAG, "showPlayFinishDialog activity is finish");
            return;
        }
        hidePlayerControls();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,
                R.style.honor_ads_reward_oversea_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.honor_ads_reward_oversea_video_complete_dialog, null);
        FrameLayout adRewardVideoFinishPTContainer = (FrameLayout) view.findViewById(R.id.ad_picture_text_view);
        View launchView = findViewById(android.R.id.content);
        launchView.post(new DeferredCallback(this, 1, launchView, adRewardVideoFinishPTContainer));

        View adChoicesView = ExpiredAdMatcher.createFinishPictureTextView(this, baseAd);
        if (adChoicesView != null) {
            adRewardVideoFinishPTContainer.addView(adChoicesView);
            bindAdClickListeners(adChoicesView);
        }
        finishDialog = dialogBuilder.create();
        finishDialog.setCanceledOnTouchOutside(false);
        finishDialog.setCancelable(false);
        ImageView closeDialog = (ImageView) view.findViewById(R.id.ad_close_dialog);
        ViewGroup.LayoutParams closeLayoutParams = closeDialog.getLayoutParams();
        if (closeLayoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) closeLayoutParams).topMargin = DpUtils.getStatusBarHeight();
        } else {
            Logger2.error(LOG_TAG, "showPlayFinishDialog closeLayoutParams error!!!");
        }
        closeDialog.setOnClickListener(new RewardClickListener(this, 2));
        showFinishDialog(view);
    }

    /**
     * Converts player position and duration, both in milliseconds, into whole seconds left. It
     * does nothing while the error countdown runs, and the count stays fixed once the reward is
     * granted. When the video is at least as long as the reward time, reaching the reward point
     * sets 0; otherwise the count runs to the shorter of duration and reward time. Duration 30000
     * ms, reward 15 s and position 9500 ms give (15000 − 9500) / 1000 = 5, with the fraction
     * dropped.
     */
    private void updateRewardCountdown(long position, long duration) {
        Logger2.debug(LOG_TAG, "reward===>mHasStartCountAfterError: " + hasStartCountAfterError);
        if (hasStartCountAfterError) {
            return;
        }
        Logger2.debug(LOG_TAG, "reward===>" + isRewarded + " position: " + position
                        + ",duration: " + duration
        );
        if (!isRewarded) {
            boolean finished = video.getVideoDuration() < video.getVideoDuration() && position == duration;
            boolean videoGreaterThanReward = video.getVideoDuration() >= video.getRewardingDuration();
            boolean videoGreaterThanRewardFinished = position >= video.getRewardingDuration() * 1000L;
            if ((videoGreaterThanReward && videoGreaterThanRewardFinished) || finished) {
                remainingRewardSeconds = 0;
            } else {
                long totalCountTime = Math.min(duration, video.getRewardingDuration() * 1000L);
                long left = (totalCountTime - position) / 1000;
                Logger2.debug(LOG_TAG, CommonHelper.buildLongString(
                        totalCountTime,
                        "reward===>totalCountTime:", ",left:").append(left).toString());
                // 使用剩余时间进行倒计时
                remainingRewardSeconds = left;
            }
        }
        updateCountdownText();
    }

    /**
     * Grants the reward once: the first call with no seconds left sets isRewarded, shows the
     * rewarded text, reports the reward flags and passes the reward item to the status manager.
     * Later calls only redraw the text.
     */
    private void updateCountdownText() {
        if (!isRewarded) {
            if (remainingRewardSeconds > 0) {
                countdownView.setText(
                        getString(R.string.honor_ads_base_oversea_reward_video_count_other, remainingRewardSeconds));
            } else {
                isRewarded = true;
                countdownView.setText(getResources().getString(
                        com.hihonor.adsdk.oversea.base.R.string.honor_ads_base_oversea_rewarded));
                Logger2.info(LOG_TAG, "onRewarded===>");
                ReportEvent event = MainEventFactory.fromAd(baseAd);
                new LaunchFlagsEvent(baseAd, rewardItem,
                        baseAd.getAdUnitId(), event).addParam("reward_source", rewardSource).report();
                RewardStatusManager.INSTANCE.notifyRewarded(baseAd.getAdId(), rewardItem);
            }
        } else {
            countdownView.setText(getResources().getString(
                    com.hihonor.adsdk.oversea.base.R.string.honor_ads_base_oversea_rewarded));
        }
    }

    @Nullable
    private Button getDialogButton(int whichButton) {
        // Null until the retention dialog has been built.
        if (retentionDialog != null) {
            return retentionDialog.getButton(whichButton);
        }
        return null;
    }

    /**
     * Reports stage 2 of the invoke with the code and message, tells the listener the impression
     * failed and drops it so onDestroy does not also report a close, then finishes.
     */
    private void reportInitError(int errorCode, String errorMsg) {
        String adUnitId = baseAd == null ? "" : baseAd.getAdUnitId();
        ReportEvent event = MainEventFactory.fromAd(baseAd);
        new BasicInvokeEvent(adUnitId, event).addParam("type", "2")
                .addParam("stage", "2").addParam("error_code", String.valueOf(errorCode))
                .addParam("error_msg", errorMsg).addParam("reward_source", rewardSource).report();
        if (adListener != null) {
            adListener.onAdImpressionFailed(errorCode, errorMsg);
            adListener = null;
        }
        finish();
    }

    /**
     * Full-screen flags go on before show; the size and content view are set on the window after
     * show, so the dialog fills the screen with the inflated layout.
     */
    private void showFinishDialog(View view) {
        Window window = finishDialog.getWindow();
        setFullScreenWindow(finishDialog.getWindow());

        finishDialog.show();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setContentView(view);
        }
    }

    /**
     * Resolves the style name to a resource id at run time; getIdentifier returns 0 when no such
     * style exists.
     */
    private int getDialogThemeId() {
        String theme = DIALOG_THEME_ALERT;
        if (DpUtils.isDarkMode()) {
            theme = DIALOG_THEME_DARK;
        }
        return getResources().getIdentifier(theme, null, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The buttons exist only after show, so their styling comes after it; both lose all-caps and
     * give-up takes the secondary text color.
     */
    private void showRetentionDialog() {
        setFullScreenWindow(retentionDialog.getWindow());

        retentionDialog.show();
        TextView giveUp = getDialogButton(Dialog.BUTTON_NEGATIVE);
        if (giveUp != null) {
            giveUp.setAllCaps(false);
            giveUp.setTextColor(getResources().getColor(R.color.honor_ads_common_oversea_magic_color_text_secondary));
        }
        TextView tryMore = getDialogButton(Dialog.BUTTON_POSITIVE);
        if (tryMore != null) {
            tryMore.setAllCaps(false);
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Back follows the same path as the close button, so it opens the retention dialog until the
     * reward is earned.
     */
    @Override
    public void onAdsBack() {
        doWhenFinish();
    }

    /**
     * Maps the action type to a click type: 1, which touchListener also sends for a slide, maps to
     * 4, 2 to 3, 4 to 12 and anything else to 0. The click is then reported with the original
     * action type.
     */
    @Override
    public void onActionTriggered(View view, int actionType) {
        Logger2.info(LOG_TAG, StringConcat.prefixed(actionType, "onActionTrigger...actionType = "));
        int clickType = 0;
        switch (actionType) {
            case 1:
                clickType = 4;
                break;
            case 2:
                clickType = 3;
                break;
            case 4:
                clickType = 12;
                break;
            default:
                break;
        }
        triggerClick(clickType, actionType);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Turns a tap into a click report with a fixed click type, but only for ads whose action type
     * ActionTypeChecks does not support; taps on those ads are only logged.
     */
    @NBSInstrumented
    private class ActionClickListener implements View.OnClickListener {

        private final int clickType;

        public ActionClickListener(int clickType) {
            this.clickType = clickType;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            Logger2.info(LOG_TAG, "onClick clickType = " + this.clickType + ", view = " + view);
            if (baseAd != null && ActionTypeChecks.isSupportedActionType(baseAd.getActionType())) {
                Logger2.info(LOG_TAG, "click picture text, action type is %s", baseAd.getActionType());
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            triggerClick(this.clickType, 0);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
