/*
 * Runs a started Android service that ends a theme or font trial and puts the previous resource
 * back. onStartCommand works out a service id and apply type from the intent action, its extras
 * and the resource managers. It then goes foreground and hands off to releaseTryOutResource, which
 * picks a legacy or plugin path. Each release runs on the single-thread executor or through
 * ApplySource, waits a fixed delay, and posts a completion to the main handler. That completion
 * sends a local broadcast and decrements pendingCount. finish() stops the service only once
 * pendingCount is zero; the detain-dialog and nothing-to-release branches call it directly without
 * releasing anything.
 */
package com.hihonor.android.thememanager.mvp.model.helper.tryout;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo;
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager;
import com.hihonor.android.thememanager.theme.StopServiceTryoutThemeMsg;
import com.hihonor.android.thememanager.theme.apply.FontResManager;
import com.hihonor.android.thememanager.theme.apply.ThemeApplyState;
import com.hihonor.android.thememanager.theme.apply.ThemeResManager;
import com.hihonor.android.thememanager.theme.apply.source.ApplySource;
import com.hihonor.android.thememanager.tryout.ReleaseTryOutThemeProgressActivity;
import com.hihonor.android.thememanager.tryout.TryOutHelper;
import com.hihonor.secure.android.common.intent.SafeIntent;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ApplyMetricsHelper;
import unnamed.StringUtils;
import unnamed.ThemeSizeChecker;
import unnamed.MainThreadPoster;
import unnamed.LogUtil2;
import unnamed.CommonUtil2;
import org.greenrobot.eventbus.EventBus;
import unnamed.NotifyManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.PackageChecksums;
import unnamed.DecryptFileHelper;

/**
 * onBind returns null, so the service is driven only by start intents whose action is one of the
 * RELEASE_ constants below.
 */
public class TryOutTimeFenceService extends Service {
    /**
     * Notification id for startForeground; every start uses the same id, so a later start replaces
     * the notification instead of adding one.
     */
    public static final int TRY_OUT_THEME_FOREGROUND_SERVICE = 110;

    /**
     * Unlike RELEASE_FROM_TIME_FENCE, this action has no TryOutHelper fallback for the id and
     * never offers the detain dialog; it always takes the generic branch that shows the progress
     * activity.
     */
    public static final String RELEASE_THEME_FROM_TIME_FENCE = "release_theme_from_time_fence";

    /**
     * Releases started from the notification skip the progress activity and the detain dialog, and
     * tryOutResourceReleaseFinished reports nothing for them.
     */
    public static final String RELEASE_FROM_NOTIFY = "release_from_notify";

    public static final String RELEASE_FROM_OPEN_PHONE = "release_from_open_phone";

    /**
     * Only the legacy theme path reacts to this action, by posting StopServiceTryoutThemeMsg
     * before the delay.
     */
    public static final String RELEASE_FROM_FINISH_SERVICE = "release_from_finish_service";

    /**
     * On the legacy theme path this action deletes the cached theme file when a trial theme is
     * still detected, and shows a toast once the release is done.
     */
    public static final String RELEASE_FROM_DETAILUI = "release_from_detailui";

    /**
     * Theme time-fence action; only this one and RELEASE_FONT_FROM_TIME_FENCE can divert to the
     * detain dialog instead of releasing.
     */
    public static final String RELEASE_FROM_TIME_FENCE = "release_from_time_fence";

    /**
     * This key and ACTIVITY_FROM are copied into the themeApplyFinishAction broadcast, so
     * receivers know which action and which screen started the release.
     */
    public static final String RELEASE_FROM = "release_from";

    public static final String ACTIVITY_FROM = "activity_from";

    public static final String ACTIVITY_FROM_AUDIT = "activity_from_audit";

    public static final String RELEASE_FONT_FROM_TIME_FENCE = "release_font_from_time_fence";

    /**
     * Background tasks post their completions through this handler. finish() nulls it when the
     * service stops, after which no further completion is posted.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created on the first onStartCommand. Because it has one thread, queued font and plugin
     * releases run one at a time in submission order.
     */
    private ExecutorService executor = null;

    /**
     * Releases started but not yet reported back. It is incremented before each hand-off and
     * decremented in the matching finished or abort method, and finish() acts only at zero.
     */
    private AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * With a count of 2, for example, the first completion only logs and the second one stops
     * foreground and the service.
     */
    private void finish() {
        StringBuilder sb = new StringBuilder();
        sb.append("The mAtomicInteger.get() ");
        sb.append(pendingCount.get());
        LogUtil2.info("TryOutTimeFenceService", sb.toString());
        if (pendingCount.get() == 0) {
            // Flag value 1 is Service.STOP_FOREGROUND_REMOVE, so the foreground notification is
            // removed, not left behind.
            stopForeground(1);
            // Clearing queued messages and dropping the handler keeps later completions from
            // running against this stopped instance.
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }
            // stopSelf() without a start id stops the service even if newer starts came in; only a
            // non-zero pendingCount keeps it alive.
            stopSelf();
        }
    }

    @Override
    public void onCreate() {
        LogUtil2.info("TryOutTimeFenceService", "tryOut service callback is created");
        super.onCreate();
        AppStartupStatics.reportColdStartup(this);
    }

    /**
     * Resolves id and type for the action, dismisses the trial notification, goes foreground and
     * starts the release. The release work finishes asynchronously after this returns.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        StringBuilder sb = new StringBuilder();
        sb.append("tryOut service callback is onStartCommand Flag = ");
        sb.append(flags);
        sb.append(" startId = ");
        sb.append(startId);
        LogUtil2.info("TryOutTimeFenceService", sb.toString());
        // The system restarts a sticky service with a null intent. With nothing to release, only
        // this start id is stopped and the default start mode is returned.
        if (intent == null) {
            stopSelf(startId);
            return super.onStartCommand(null, flags, startId);
        }

        // Created lazily here and set back to null in onDestroy, so it exists only while starts
        // are being handled.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        final String action = safeIntent.getAction();
        final String activityFrom = safeIntent.getStringExtra(ACTIVITY_FROM);
        // Defaults when the extras are missing are type 1 and id 0; any type other than 2 later
        // takes the theme path, and id 0 suppresses the online-page fallback.
        int applyType = safeIntent.getIntExtra("apply_type", 1);
        int serviceId = safeIntent.getIntExtra("service_id", 0);
        // For the notification action the extra type is kept; when the provider is enabled the id
        // comes from the matching manager, and a type other than 1 or 2 keeps the extra id.
        if (Objects.equals(action, RELEASE_FROM_NOTIFY)) {
            ThemeResManager trialManager = ThemeResManager.INSTANCE;
            if (trialManager.isThemeProviderEnabled()) {
                if (applyType == 1) {
                    serviceId = trialManager.getServiceId();
                } else if (applyType == 2) {
                    FontResManager fontResManager = FontResManager.INSTANCE;
                    serviceId = fontResManager.getServiceId();
                }
            }
        } else if (Objects.equals(action, RELEASE_FROM_TIME_FENCE)) {
            // Theme time fence: the provider id comes first, then TryOutHelper.queryHitopId() if
            // the id is still 0. For example, with the provider disabled and no extra, 0 is
            // replaced by the parsed query result. The type is forced to 1 whatever the extra
            // said.
            ThemeResManager trialManager = ThemeResManager.INSTANCE;
            if (trialManager.isThemeProviderEnabled()) {
                serviceId = trialManager.getServiceId();
            }
            if (serviceId == 0) {
                serviceId = CommonUtil2.parseInt(
                        TryOutHelper.getInstance().queryHitopId());
            }
            applyType = 1;
        } else if (Objects.equals(action, RELEASE_FONT_FROM_TIME_FENCE)) {
            // Font time fence: the type is forced to 2, and an id that is still 0 falls back to
            // the font service id in TryOutHelper's tryout params.
            FontResManager fontResManager = FontResManager.INSTANCE;
            if (fontResManager.isThemeProviderEnabled()) {
                serviceId = fontResManager.getServiceId();
            }
            applyType = 2;
            if (serviceId == 0) {
                serviceId = CommonUtil2.parseInt(TryOutHelper.getInstance().getTryoutParams()
                        .getFontServiceId());
            }
        } else if (Objects.equals(action, RELEASE_THEME_FROM_TIME_FENCE)) {
            // If the provider is disabled, the extra id (or 0) stands unchanged.
            ThemeResManager trialManager = ThemeResManager.INSTANCE;
            if (trialManager.isThemeProviderEnabled()) {
                serviceId = trialManager.getServiceId();
            }
            applyType = 1;
        }
        // Any other action, such as RELEASE_FROM_DETAILUI or RELEASE_FROM_FINISH_SERVICE, keeps
        // the extras exactly as they were read.
        StringBuilder sb2 = new StringBuilder();
        sb2.append(" serviceId ");
        sb2.append(serviceId);
        sb2.append(" type ");
        sb2.append(applyType);
        LogUtil2.debug("TryOutTimeFenceService", sb2.toString());

        final int serviceFinalId = serviceId;
        final int finalApplyType = applyType;

        // The trial notification for this type is dismissed before startForeground posts the
        // service's own notification.
        NotifyManager.getInstance(this.getApplicationContext()).dismissNotify(finalApplyType);
        showNotification();
        // Called after going foreground, so the work that follows runs while the service holds
        // foreground status, when the system allowed it.
        releaseTryOutResource(finalApplyType, serviceFinalId, action, activityFrom);
        // Returns the default start mode; stopping is left to finish() once the released resources
        // report back.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        LogUtil2.info("TryOutTimeFenceService", "tryOut service onDestroy");
        // Removes the foreground notification again in case the service was stopped by something
        // other than finish().
        stopForeground(1);
        // shutdown() lets already queued tasks run but accepts no new ones; their completions are
        // dropped once finish() has nulled the handler.
        if (executor != null) {
            executor.shutdown();
        }
        executor = null;
        super.onDestroy();
    }

    /**
     * Promotes the service to foreground with the NotifyManager notification. A refusal is only
     * logged, so the release still runs without foreground status.
     */
    private void showNotification() {
        try {
            startForeground(TRY_OUT_THEME_FOREGROUND_SERVICE, NotifyManager.getInstance(
                    this.getApplicationContext()).getNotification(null).build());
        } catch (ForegroundServiceStartNotAllowedException foregroundStartNotAllowedException) {
            LogUtil2.warn("TryOutTimeFenceService",
                    "startForeground not allowed (background start restricted): " + PackageChecksums.extractMessage(foregroundStartNotAllowedException));
        } catch (Exception exception) {
            LogUtil2.error("TryOutTimeFenceService", "startForeground failed: " + exception.getMessage());
        }
    }

    /**
     * Type 2 goes to the font paths and every other type to the theme paths. Each branch either
     * hands off work that later ends in finish(), or calls finish() itself.
     */
    private void releaseTryOutResource(final int applyType, final int serviceId, final String action,
            final String activityFrom) {
        if (applyType == 2) {
            FontResManager fontResManager = FontResManager.INSTANCE;
            // With the provider enabled, fonts are released through the FontResManager plugin
            // path.
            if (fontResManager.isThemeProviderEnabled()) {
                pluginFontReleaseTryOutResource(applyType, serviceId, action, activityFrom);
            } else {
                // The legacy font path releases only while TryOutHelper still reports a trial
                // font. Otherwise it reports completion without a broadcast and stops.
                if (TryOutHelper.getInstance().isTryoutFont()) {
                    if (TextUtils.equals(action, RELEASE_FROM_NOTIFY)) {
                        LogUtil2.info("TryOutTimeFenceService",
                                "releaseTryOutResource -> releaseTryOutThemeMain actionFromNotify");
                        releaseTryOutFontMain(this, applyType, serviceId, action, activityFrom);
                    } else if (TextUtils.equals(action, RELEASE_FONT_FROM_TIME_FENCE)) {
                        // With detain-dialog support, the time-fence release is skipped: push data
                        // is saved on the main thread for later, and finish() runs without
                        // touching the font.
                        if (RecycleTrialTheme.INSTANCE.supportDetainDialog()) {
                            MainThreadPoster.post(() -> saveFontPushData(serviceId));
                            finish();
                        } else {
                            LogUtil2.info("TryOutTimeFenceService",
                                    "releaseTryOutResource -> releaseTryOutThemeMain actionFromTimeFence");
                            startProgressActivity(applyType, serviceId);
                            releaseTryOutFontMain(this, applyType, serviceId, action, activityFrom);
                        }
                    } else {
                        // Actions other than the notification and the font time fence show the
                        // progress activity and then release.
                        LogUtil2.info("TryOutTimeFenceService",
                                "releaseTryOutResource -> releaseTryOutThemeMain actionFromTimeFence");
                        startProgressActivity(applyType, serviceId);
                        releaseTryOutFontMain(this, applyType, serviceId, action, activityFrom);
                    }
                } else {
                    LogUtil2.info("TryOutTimeFenceService",
                            "releaseTryOutResource -> tryOutResourceReleaseFinished");
                    tryOutResourceReleaseFinished(false, applyType, serviceId, action, activityFrom);
                    finish();
                }
            }
        } else {
            FontResManager fontResManager = FontResManager.INSTANCE;

            // The theme branch chooses between its legacy and plugin release by FontResManager's
            // provider flag.
            if (!fontResManager.isThemeProviderEnabled()) {
                // Because of ||, isWrongApplyResource runs only when checkCurrentTheme() is false,
                // and its tag-clearing side effect happens only then.
                if (TryOutHelper.getInstance().checkCurrentTheme()
                        || isWrongApplyResource(applyType)) {
                    if (TextUtils.equals(action, RELEASE_FROM_NOTIFY)) {
                        LogUtil2.info("TryOutTimeFenceService",
                                "releaseTryOutResource -> releaseTryOutThemeMain actionFromNotify");
                        releaseTryOutThemeMain(this, applyType, serviceId, action, activityFrom);
                    } else if (TextUtils.equals(action, RELEASE_FROM_TIME_FENCE)) {
                        // Same detain-dialog diversion as the font path: theme push data is saved,
                        // the theme is not restored, and the service stops.
                        if (RecycleTrialTheme.INSTANCE.supportDetainDialog()) {
                            MainThreadPoster.post(() -> saveThemePushData(serviceId));
                            finish();
                        } else {
                            LogUtil2.info("TryOutTimeFenceService",
                                    "releaseTryOutResource -> releaseTryOutThemeMain actionFromTimeFence");
                            startProgressActivity(applyType, serviceId);
                            releaseTryOutThemeMain(this, applyType, serviceId, action, activityFrom);
                        }
                    } else {
                        LogUtil2.info("TryOutTimeFenceService",
                                "releaseTryOutResource -> releaseTryOutThemeMain actionFromTimeFence");
                        startProgressActivity(applyType, serviceId);
                        releaseTryOutThemeMain(this, applyType, serviceId, action, activityFrom);
                    }
                } else {
                    // Neither check passed, so nothing is restored; completion is reported without
                    // a broadcast and the service stops.
                    LogUtil2.info("TryOutTimeFenceService",
                            "releaseTryOutResource -> tryOutResourceReleaseFinished");
                    tryOutResourceReleaseFinished(false, applyType, serviceId, action, activityFrom);
                    finish();
                }
            } else {
                pluginThemeReleaseTryOutResource(applyType, serviceId, action, activityFrom);
            }
        }
    }

    /**
     * The count goes up before execute(), so a completion from another start cannot stop the
     * service while this task is still queued.
     */
    private void releaseTryOutFontMain(final Context context, final int applyType, final int serviceId,
            final String action, final String activityFrom) {
        final Runnable runnable = () -> runFontReleaseMain(applyType, serviceId, action, activityFrom);

        pendingCount.incrementAndGet();
        executor.execute(runnable);
    }

    /**
     * Legacy theme release: picks the theme to restore from the decrypted cache file or the
     * default theme, and applies it through ApplySource. The apply callback runs the four-argument
     * overload, which reports completion.
     */
    private void releaseTryOutThemeMain(final Context context, final int applyType, final int serviceId,
            final String action, final String activityFrom) {
        LogUtil2.info("TryOutTimeFenceService", "Release TryOut Theme");
        String cachePath = TryOutHelper.CACHE_THEME_HNT;
        ThemeInfo oldTheme = DecryptFileHelper.getDecryptTheme(null, null, cachePath, false);
        // The cached theme is used only if it decrypted and its package passes ThemeSizeChecker;
        // otherwise the default theme is applied.
        if (oldTheme != null && ThemeSizeChecker.validThemeSize(oldTheme.packagePath)) {
            LogUtil2.info("TryOutTimeFenceService", "The old theme is exist");
            if (oldTheme.getTimeLimitIncentiveInfo() != null) {
                String resHitopId = oldTheme.getTimeLimitIncentiveInfo().getResHitopId();
                ItemInfo themeInfoDB = ThemeInfo.getThemeInfoDB(oldTheme.title, oldTheme.designer, 0,
                        CommonUtil2.parseInt(resHitopId));
                TimeLimitIncentiveInfo incentiveInfo = oldTheme.getTimeLimitIncentiveInfo();
                // Prefer the incentive info stored in the database when present
                if (themeInfoDB != null && themeInfoDB.getTimeLimitIncentiveInfo() != null) {
                    incentiveInfo = themeInfoDB.getTimeLimitIncentiveInfo();
                }
                // An expired incentive is not restored: the default theme is applied and the cache
                // file is deleted, so a later release falls back to the default theme as well.
                if (incentiveInfo.isExpired()) {
                    LogUtil2.info("TryOutTimeFenceService", "The old theme is incentive expired, use default theme!");
                    oldTheme = ThemeHelper.getDefaultThemeInfo(context);
                    FileUtil2.deleteFile(cachePath);
                } else {
                    LogUtil2.info("TryOutTimeFenceService", "The old theme is incentive and exist, use it!");
                }
            } else {
                LogUtil2.info("TryOutTimeFenceService", "The old theme is exist, use it!");
            }
        } else {
            LogUtil2.info("TryOutTimeFenceService",
                    "The oldTheme is useless, use default theme, oldTheme is null = " + (oldTheme == null));
            oldTheme = ThemeHelper.getDefaultThemeInfo(context);
        }
        ApplyMetricsHelper.sStartApplySource = "3";
        ApplyMetricsHelper.reportStartApplyEvent(oldTheme);
        // Counted before the apply starts; the matching decrement comes from
        // onThemeReleaseFinished or abortThemeRelease once the apply callback has run.
        pendingCount.incrementAndGet();
        new ApplySource().doApplyForBack(oldTheme, true, false, true, false,
                () -> releaseTryOutThemeMain(action, applyType, serviceId, activityFrom));
    }

    /**
     * Queues the plugin theme revert on the executor, counted before execute() for the same reason
     * as the font release.
     */
    private void releasePluginTryOutThemeMain(final Context context, final int applyType, final int serviceId,
            final String action, final String activityFrom) {
        final Runnable runnable = () -> runPluginThemeReleaseMain(applyType, serviceId, action, activityFrom);

        pendingCount.incrementAndGet();
        executor.execute(runnable);
    }

    /**
     * Queues the plugin font release; like the other hand-offs it raises pendingCount first.
     */
    private void releasePluginTryOutFontMain(Context context, int applyType, int serviceId,
            String action, String activityFrom) {
        final Runnable runnable = () -> runPluginFontReleaseMain(applyType, serviceId, action, activityFrom);

        pendingCount.incrementAndGet();
        executor.execute(runnable);
    }

    /**
     * Returns true at most once per registered tag, because a positive check unregisters it; a
     * second call for the same type returns false unless the tag is registered again.
     */
    private boolean isWrongApplyResource(int applyType) {
        if (TryOutHelper.getInstance().isRegisterUnfinishedWareTag(applyType)) {
            TryOutHelper.getInstance().unRegisterUnfinishedWareTag(applyType);
            return true;
        }
        return false;
    }

    /**
     * Plugin theme path: releases unless ThemeResManager reports PERMANENT, in which case it only
     * reports completion and stops.
     */
    private void pluginThemeReleaseTryOutResource(int applyType, int serviceId,
            String action, String activityFrom) {
        ThemeResManager trialManager = ThemeResManager.INSTANCE;

        if (trialManager.getThemeApplyState() != ThemeApplyState.PERMANENT) {
            if (TextUtils.equals(action, RELEASE_FROM_NOTIFY)) {
                LogUtil2.info("TryOutTimeFenceService",
                        "pluginReleaseTryOutResource -> releaseTryOutThemeMain actionFromNotify");
                releasePluginTryOutThemeMain(this, applyType, serviceId, action, activityFrom);
            } else if (TextUtils.equals(action, RELEASE_FROM_TIME_FENCE)) {
                if (RecycleTrialTheme.INSTANCE.supportDetainDialog()) {
                    MainThreadPoster.post(() -> savePluginThemePushData(serviceId));
                    finish();
                } else {
                    LogUtil2.info("TryOutTimeFenceService",
                            "pluginReleaseTryOutResource -> releaseTryOutThemeMain actionFromTimeFence");
                    startProgressActivity(applyType, serviceId);
                    ThemeApplyState status = trialManager.getThemeApplyState();
                    // A trial in OLD_TRIAL_UPGRADED state is restored through the legacy
                    // ApplySource path instead of revertTheme(); the state is read again here,
                    // after the progress activity was started.
                    if (status == ThemeApplyState.OLD_TRIAL_UPGRADED) {
                        releaseTryOutThemeMain(this, applyType, serviceId, action, activityFrom);
                    } else {
                        releasePluginTryOutThemeMain(this, applyType, serviceId, action, activityFrom);
                    }
                }
            } else {
                LogUtil2.info("TryOutTimeFenceService",
                        "pluginReleaseTryOutResource -> releaseTryOutThemeMain actionFromTimeFence");
                startProgressActivity(applyType, serviceId);
                ThemeApplyState status = trialManager.getThemeApplyState();
                if (status == ThemeApplyState.OLD_TRIAL_UPGRADED) {
                    releaseTryOutThemeMain(this, applyType, serviceId, action, activityFrom);
                } else {
                    releasePluginTryOutThemeMain(this, applyType, serviceId, action, activityFrom);
                }
            }
        } else {
            LogUtil2.info("TryOutTimeFenceService", "pluginReleaseTryOutResource -> tryOutResourceReleaseFinished");
            tryOutResourceReleaseFinished(false, applyType, serviceId, action, activityFrom);
            finish();
        }
    }

    /**
     * Plugin font path, with the same branch layout as the legacy font path; it releases only
     * while FontResManager.isTrialFont(0) holds.
     */
    private void pluginFontReleaseTryOutResource(int applyType, int serviceId, String action, String activityFrom) {
        FontResManager fontResManager = FontResManager.INSTANCE;
        if (fontResManager.isTrialFont(0)) {
            if (TextUtils.equals(action, RELEASE_FROM_NOTIFY)) {
                LogUtil2.info("TryOutTimeFenceService",
                        "releaseTryOutResource -> releaseTryOutThemeMain actionFromNotify");
                releasePluginTryOutFontMain(this, applyType, serviceId, action, activityFrom);
            } else if (TextUtils.equals(action, RELEASE_FONT_FROM_TIME_FENCE)) {
                if (RecycleTrialTheme.INSTANCE.supportDetainDialog()) {
                    MainThreadPoster.post(() -> savePluginFontPushData(serviceId));
                    finish();
                } else {
                    LogUtil2.info("TryOutTimeFenceService",
                            "releaseTryOutResource -> releaseTryOutThemeMain actionFromTimeFence");
                    startProgressActivity(applyType, serviceId);
                    releasePluginTryOutFontMain(this, applyType, serviceId, action, activityFrom);
                }
            } else {
                LogUtil2.info("TryOutTimeFenceService",
                        "releaseTryOutResource -> releaseTryOutThemeMain actionFromTimeFence");
                startProgressActivity(applyType, serviceId);
                releasePluginTryOutFontMain(this, applyType, serviceId, action, activityFrom);
            }
        } else {
            LogUtil2.info("TryOutTimeFenceService",
                    "releaseTryOutResource -> tryOutResourceReleaseFinished");
            tryOutResourceReleaseFinished(false, applyType, serviceId, action, activityFrom);
            finish();
        }
    }

    /**
     * Passes the same id and type to the progress screen. NEW_TASK is required because a Service
     * has no activity task to launch into.
     */
    private void startProgressActivity(int applyType, int serviceId) {
        Intent intent = new Intent(this, ReleaseTryOutThemeProgressActivity.class);
        intent.putExtra("service_id", serviceId);
        intent.putExtra("apply_type", applyType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A missing activity is only logged; the release continues without the progress screen.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            LogUtil2.error("TryOutTimeFenceService",
                    "ReleaseTryOutThemeProgressActivity not found:" + exception.getMessage());
        }
        StringBuilder sb = new StringBuilder();
        sb.append("startProgressActivity serviceId ");
        sb.append(serviceId);
        sb.append(" type ");
        sb.append(applyType);
        LogUtil2.info("TryOutTimeFenceService", sb.toString());
    }

    /**
     * Reports a finished release. Notification-started releases report nothing. Otherwise, when
     * sendBroadcast is true, a local themeApplyFinishAction broadcast goes out, and if no receiver
     * takes it the online page is opened instead.
     */
    private void tryOutResourceReleaseFinished(final boolean sendBroadcast, final int applyType,
            final int serviceId, final String action, final String activityFrom) {
        StringBuilder sb = new StringBuilder();
        sb.append("tryOutResourceReleaseFinished APPLY_TYPE ");
        sb.append(applyType);
        sb.append(" SERVICE_ID ");
        sb.append(serviceId);
        sb.append(" sendBroadcast ");
        sb.append(sendBroadcast);
        LogUtil2.info("TryOutTimeFenceService", sb.toString());
        if (TextUtils.equals(action, RELEASE_FROM_NOTIFY)) {
            return;
        }

        // Paths with nothing to release pass false, so they only log.
        if (sendBroadcast) {
            try {
                Intent intent = new Intent();
                intent.setAction("themeApplyFinishAction");
                intent.putExtra(RELEASE_FROM, action);
                intent.putExtra(ACTIVITY_FROM, activityFrom);
                intent.putExtra("apply_type", applyType);
                intent.putExtra("service_id", serviceId);
                intent.setPackage(this.getPackageName());
                // LocalBroadcastManager returns false when no registered receiver matched the
                // intent, and then the service opens the page itself.
                boolean broadCastResult = LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                if (!broadCastResult) {
                    // Id 0 means there is no resource to show, so the page fallback is skipped.
                    if (serviceId == 0) {
                        LogUtil2.info("TryOutTimeFenceService", "serviceId is null");
                        return;
                    }
                    // Type 2 opens the font page and every other type the theme page, matching the
                    // split in releaseTryOutResource.
                    if (applyType == 2) {
                        TryOutHelper.getInstance().openOnlinePageFont(
                                ThemeManagerApp.getApp(), serviceId, action);
                    } else {
                        TryOutHelper.getInstance().openOnlinePage(
                                ThemeManagerApp.getApp(), serviceId, action);
                    }
                }
                LogUtil2.info("TryOutTimeFenceService",
                        "TryOut Resource Release Finished send dismiss Dialog broad Result is = "
                                + broadCastResult);
            } catch (Exception ex) {
                // Failures are logged and swallowed, so the callers' decrement and finish() still
                // run after this method.
                LogUtil2.error("TryOutTimeFenceService", "Exception in broadcast", ex);
            }
        }
        LogUtil2.info("TryOutTimeFenceService", "try out theme :release old release finish");
    }

    /**
     * Push-data savers for the detain-dialog path, posted to the main thread. Theme variants pass
     * 1 and font variants pass 4; each plugin version makes the same call as its legacy
     * counterpart.
     */
    private static void savePluginThemePushData(int serviceId) {
        ArrivedPushManager.INSTANCE.trialSavePushData(serviceId, 1);
    }

    public static void savePluginFontPushData(int serviceId) {
        ArrivedPushManager.INSTANCE.trialSavePushData(serviceId, 4);
    }

    public static void saveThemePushData(int serviceId) {
        ArrivedPushManager.INSTANCE.trialSavePushData(serviceId, 1);
    }

    private static void saveFontPushData(int serviceId) {
        ArrivedPushManager.INSTANCE.trialSavePushData(serviceId, 4);
    }

    /**
     * Main-thread end of a legacy font release: reports with a broadcast, then lowers the count
     * and lets finish() decide whether to stop.
     */
    private void releaseFontFinished(int applyType, int serviceId, String action,
            String activityFrom) {
        tryOutResourceReleaseFinished(true, applyType, serviceId, action, activityFrom);
        pendingCount.decrementAndGet();
        LogUtil2.info("TryOutTimeFenceService", "releaseTryOutFontMain finish");
        finish();
    }

    /**
     * Error path: lowers the count without reporting, so the service can still stop.
     */
    private void abortFontRelease() {
        pendingCount.decrementAndGet();
        finish();
    }

    /**
     * Executor task: deletes the fonts directory under PATH_DATA_SKIN, asks TryOutHelper to
     * recover the last font, waits one second, then posts releaseFontFinished to the main thread.
     */
    private void runFontReleaseMain(final int applyType, final int serviceId, final String action,
            final String activityFrom) {
        try {
            LogUtil2.info("TryOutTimeFenceService", "releaseTryOutFontMain start");
            FileUtil2.deleteDir(ThemeConstants.PATH_DATA_SKIN + "fonts");

            TryOutHelper.getInstance().recoverLastFont();
            // Nothing counts this latch down; it only waits out the timeout
            CountDownLatch countDownLatch = new CountDownLatch(1);
            boolean result = false;
            try {
                result = countDownLatch.await(1, TimeUnit.SECONDS);
                StringBuilder sb = new StringBuilder();
                sb.append("releaseTryOutFontMain result: ");
                sb.append(result);
                LogUtil2.info("TryOutTimeFenceService", sb.toString());
            } catch (InterruptedException exception) {
                LogUtil2.error("TryOutTimeFenceService", "releaseTryOutFontMain interrupted", exception);
            }

            // Read once into a local because finish() may null the field on the main thread
            // meanwhile; if it is already null, no completion is posted.
            Handler handler = mainHandler;
            if (handler != null) {
                handler.post(() -> releaseFontFinished(applyType, serviceId, action, activityFrom));
            }
        } catch (Exception exception) {
            // On failure the abort is posted to the main thread when the handler still exists, and
            // otherwise runs directly on this thread.
            LogUtil2.error("TryOutTimeFenceService", "releaseTryOutFontMain error", exception);
            Handler handler = mainHandler;
            if (handler != null) {
                handler.post(this::abortFontRelease);
            } else {
                abortFontRelease();
            }
        }
    }

    /**
     * ApplySource completion callback: does the action-specific cleanup, waits three seconds, then
     * posts onThemeReleaseFinished.
     */
    private void releaseTryOutThemeMain(final String action, final int applyType, final int serviceId,
            final String activityFrom) {
        try {
            // Subscribers of the default EventBus receive StopServiceTryoutThemeMsg(true) when the
            // release was started by RELEASE_FROM_FINISH_SERVICE.
            if (StringUtils.equals(action, RELEASE_FROM_FINISH_SERVICE)) {
                LogUtil2.info("TryOutTimeFenceService", "release from finish service");
                EventBus.getDefault().post(new StopServiceTryoutThemeMsg(true));
            }
            // The cache file is deleted only if checkCurrentTheme() still returns true after the
            // apply.
            if (StringUtils.equals(action, RELEASE_FROM_DETAILUI)) {
                boolean flag = TryOutHelper.getInstance().checkCurrentTheme();
                if (flag) {
                    LogUtil2.info("TryOutTimeFenceService", "releaseTheme has trialTag, delete it");
                    FileUtil2.deleteFile(TryOutHelper.CACHE_THEME_HNT);
                }
            }

            // Nothing counts this latch down; it only waits out the timeout
            CountDownLatch countDownLatch = new CountDownLatch(1);
            boolean result = false;
            try {
                // The wait is three seconds here against one second in the executor tasks.
                result = countDownLatch.await(3, TimeUnit.SECONDS);

                StringBuilder sb = new StringBuilder();
                sb.append("releaseTryOutThemeMain result: ");
                sb.append(result);
                LogUtil2.info("TryOutTimeFenceService", sb.toString());
            } catch (InterruptedException exception) {
                LogUtil2.error("TryOutTimeFenceService", "releaseTryOutThemeMain interrupted", exception);
            }

            // Same single read of the handler as in the executor tasks, so a stopped service gets
            // no completion.
            Handler handler = mainHandler;
            if (handler != null) {
                handler.post(() -> onThemeReleaseFinished(applyType, serviceId, action, activityFrom));
            }
        } catch (Exception exception) {
            LogUtil2.error("TryOutTimeFenceService", "releaseTryOutThemeMain callback error", exception);
            Handler handler = mainHandler;
            if (handler != null) {
                handler.post(this::abortThemeRelease);
            } else {
                abortThemeRelease();
            }
        }
    }

    /**
     * Main-thread end of a legacy theme release; only the detail-screen action shows a toast
     * before the report.
     */
    private void onThemeReleaseFinished(int applyType, int serviceId, String action, String activityFrom) {
        if (StringUtils.equals(action, RELEASE_FROM_DETAILUI)) {
            // String resource id of the toast text
            ThemeHelper.showToast(ThemeManagerApp.getApp(), 2132019622);
        }

        // Reports before lowering the count, so finish() cannot stop the service before the
        // broadcast or page fallback has happened.
        tryOutResourceReleaseFinished(true, applyType, serviceId, action, activityFrom);
        pendingCount.decrementAndGet();
        finish();
    }

    /**
     * Error path for the legacy theme release: lowers the count without reporting.
     */
    private void abortThemeRelease() {
        pendingCount.decrementAndGet();
        finish();
    }

    /**
     * Main-thread end of a plugin theme revert, reported with a broadcast before the count drops.
     */
    private void onPluginThemeReleaseFinished(int applyType, int serviceId, String action, String activityFrom) {
        tryOutResourceReleaseFinished(true, applyType, serviceId, action, activityFrom);
        pendingCount.decrementAndGet();
        LogUtil2.info("TryOutTimeFenceService", "releasePluginTryOutThemeMain finish");
        finish();
    }

    /**
     * Error path for the plugin theme revert: lowers the count without reporting.
     */
    private void abortPluginThemeRelease() {
        pendingCount.decrementAndGet();
        finish();
    }

    /**
     * Executor task for the plugin theme path: ThemeResManager.revertTheme(), a one-second wait,
     * then a posted completion.
     */
    private void runPluginThemeReleaseMain(int applyType, int serviceId, String action, String activityFrom) {
        try {
            LogUtil2.info("TryOutTimeFenceService", "releasePluginTryOutThemeMain start");
            ThemeResManager.INSTANCE.revertTheme();
            // Nothing counts this latch down; it only waits out the timeout
            CountDownLatch countDownLatch = new CountDownLatch(1);
            boolean result = false;
            try {
                result = countDownLatch.await(1, TimeUnit.SECONDS);
                StringBuilder sb = new StringBuilder();
                sb.append("releasePluginTryOutThemeMain result: ");
                sb.append(result);
                LogUtil2.info("TryOutTimeFenceService", sb.toString());
            } catch (InterruptedException exception) {
                LogUtil2.error("TryOutTimeFenceService", "releasePluginTryOutThemeMain interrupted", exception);
            }

            Handler handler = mainHandler;
            if (handler != null) {
                handler.post(() -> onPluginThemeReleaseFinished(applyType, serviceId, action, activityFrom));
            }
        } catch (Exception exception) {
            LogUtil2.error("TryOutTimeFenceService", "releasePluginTryOutThemeMain error", exception);
            Handler handler = mainHandler;
            if (handler != null) {
                handler.post(this::abortPluginThemeRelease);
            } else {
                abortPluginThemeRelease();
            }
        }
    }

    /**
     * Main-thread end of a plugin font release, reported with a broadcast before the count drops.
     */
    private void onPluginFontReleaseFinished(int applyType, int serviceId, String action, String activityFrom) {
        tryOutResourceReleaseFinished(true, applyType, serviceId, action, activityFrom);
        pendingCount.decrementAndGet();
        LogUtil2.info("TryOutTimeFenceService", "releaseTryOutFontMain finish");
        finish();
    }

    /**
     * Error path for the plugin font release: lowers the count without reporting.
     */
    private void abortPluginFontRelease() {
        pendingCount.decrementAndGet();
        finish();
    }

    /**
     * Executor task for the plugin font path: unlike the legacy font task it deletes no font
     * files; it only recovers the last font, waits one second and posts the completion.
     */
    private void runPluginFontReleaseMain(int applyType, int serviceId, String action, String activityFrom) {
        try {
            LogUtil2.info("TryOutTimeFenceService", "releaseTryOutFontMain start");
            TryOutHelper.getInstance().recoverLastFont();
            // Nothing counts this latch down; it only waits out the timeout
            CountDownLatch countDownLatch = new CountDownLatch(1);
            boolean result = false;
            try {
                result = countDownLatch.await(1, TimeUnit.SECONDS);
                StringBuilder sb = new StringBuilder();
                sb.append("releaseTryOutFontMain result: ");
                sb.append(result);
                LogUtil2.info("TryOutTimeFenceService", sb.toString());
            } catch (InterruptedException exception) {
                LogUtil2.error("TryOutTimeFenceService", "releaseTryOutFontMain interrupted", exception);
            }

            Handler handler = mainHandler;
            if (handler != null) {
                handler.post(() -> onPluginFontReleaseFinished(applyType, serviceId, action, activityFrom));
            }
        } catch (Exception exception) {
            LogUtil2.error("TryOutTimeFenceService", "releasePluginTryOutFontMain error", exception);
            Handler handler = mainHandler;
            if (handler != null) {
                handler.post(this::abortPluginFontRelease);
            } else {
                abortPluginFontRelease();
            }
        }
    }
}
