/*
 * Starts analytics uploads from system broadcasts and from the app moving to the background. start
 * registers one receiver for connectivity, time, date, timezone and screen broadcasts, then asks
 * for activity lifecycle callbacks. While the screen is on, each broadcast runs a task on the
 * report executor that retries any pending lifecycle registration, may send a stat event, tries a
 * monitor report and may fall back to an old-mode report. When the last resumed activity stops, or
 * the process lifecycle reaches ON_STOP in the fallback path, each registered instance except the
 * SDK's own tag is told to report. The started, lifecycleRegistered and retryCount fields are
 * shared between synchronized methods and executor tasks.
 */
package com.hihonor.hianalytics.event.tasks;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.hihonor.hianalytics.BaseRunnable;
import com.hihonor.hianalytics.HiAnalyticsLogger;
import com.hihonor.hianalytics.InstanceRegistry;
import com.hihonor.hianalytics.ReportConfig;
import com.hihonor.hianalytics.TaskExecutor;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.util.HiAnalyticTools;
import com.hihonor.hianalytics.util.NetworkTypeUtils;
import com.hihonor.hianalytics.util.NewModeReportState;
import com.hihonor.hianalytics.util.OldModeReportState;
import com.hihonor.hianalytics.util.ReportTimeRecorder;
import com.hihonor.hianalytics.util.SystemUtils;
import com.hihonor.hianalytics.util.UserUnlockState;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Set;

import unnamed.AppLifecycleObserver;

/**
 * Acts as both the broadcast receiver and the activity callback object, so one instance is
 * registered with the context and with the Application.
 */
public class HaInnerStateMonitor extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "HaInnerStateMonitor";

    private static final String MAIN_TAG = "sign_v2_1";

    /**
     * Set once by start; the lifecycle code compares it with lifecycleRegistered to decide whether
     * to register or unregister.
     */
    private boolean started = false;

    /**
     * True once activity callbacks or the process lifecycle observer have been attached, so later
     * checks do nothing.
     */
    private boolean lifecycleRegistered = false;

    /**
     * Kept as one instance so the same observer object can be both added to and removed from the
     * process lifecycle.
     */
    private Object lifecycleObserver = null;

    /**
     * Seeded from the current display state and then kept up to date only by SCREEN_ON and
     * SCREEN_OFF broadcasts.
     */
    private boolean screenOn = SystemUtils.isScreenOn();

    /**
     * Counts attempts that found no Application; at two the process lifecycle fallback is used,
     * and it is reset to zero after unregistering.
     */
    private int retryCount = 0;

    /**
     * A weak reference, so tracking the last resumed activity does not keep that activity alive.
     */
    private WeakReference<Activity> currentActivity = null;


    /**
     * Synchronized and idempotent: a second call, or a call before a context is available, returns
     * without registering the receiver again.
     */
    public synchronized void start() {
        Context context = SystemUtils.getContext();
        HiAnalyticsLogger.debug(TAG, "start isStarted=" + started + ",isLifecycleRegister=" + lifecycleRegistered
            + ",context=" + context);
        if (started || context == null) {
            return;
        }
        started = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The system sends TIME_TICK every minute to receivers registered at runtime, so this acts
        // as a periodic trigger for the report checks in onReceive.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(this, filter);
        checkToUpdateLifecycleListener();

    }

    /**
     * The condition is true only when started and lifecycleRegistered differ, that is when the
     * registration state lags behind the started flag.
     */
    private synchronized void checkToUpdateLifecycleListener() {
        if (!(started && lifecycleRegistered) && !(!started && !lifecycleRegistered)) {
            TaskExecutor.executeLifecycleTask(new BaseRunnable() {

                public void run() {
                    // Checked again inside the task because it runs later on the lifecycle
                    // executor and another task may already have done the registration.
                    if (!(started && lifecycleRegistered)
                        && !(!started && !lifecycleRegistered)) {
                        Application application = SystemUtils.getApplication();
                        // No retry is scheduled here; the next broadcast calls this method again
                        // through onReceive. For example, the first null Application gives a count
                        // of 1 and a debug log, and the next broadcast gives 2 and switches to the
                        // process lifecycle.
                        if (application == null) {
                            retryCount++;
                            if (retryCount >= 2) {
                                // Fall back to the process lifecycle after repeated failures
                                HiAnalyticsLogger.warn(TAG,
                                    "checkToUpdateLifecycleListener application null,count="
                                        + retryCount);
                                checkToUpdateByLifecycle();
                            } else {
                                HiAnalyticsLogger.debug(TAG,
                                    "checkToUpdateLifecycleListener application null,count="
                                        + retryCount);
                            }
                            return;
                        }
                        if (started) {
                            // The flag is set before registering so the outer condition turns
                            // false and later broadcasts stop queuing this task.
                            lifecycleRegistered = true;
                            application.registerActivityLifecycleCallbacks(
                                HaInnerStateMonitor.this);
                        } else {
                            lifecycleRegistered = false;
                            application.unregisterActivityLifecycleCallbacks(
                                HaInnerStateMonitor.this);
                            //Activity注销完，置0次数
                            retryCount = 0;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        HiAnalyticsLogger.debug(TAG,
            "onActivityCreated activity=" + activity + ",savedInstanceState=" + savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        HiAnalyticsLogger.debug(TAG, "onActivityDestroyed activity=" + activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        HiAnalyticsLogger.debug(TAG, "onActivityPaused activity=" + activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        HiAnalyticsLogger.debug(TAG, "onActivityResumed activity=" + activity);
        // Remembers the foreground activity so onActivityStopped can tell a switch between
        // activities from the app leaving the foreground.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        HiAnalyticsLogger.debug(TAG,
            "onActivitySaveInstanceState activity=" + activity + ",outState=" + outState);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        HiAnalyticsLogger.debug(TAG, "onActivityStarted activity=" + activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        HiAnalyticsLogger.debug(TAG, "onActivityStopped activity=" + activity);
        // With A then B resumed, stopping A does not report because B is current; stopping B, or
        // any stop when nothing is tracked, counts as going to the background.
        Activity curActivity = currentActivity == null ? null : currentActivity.get();
        if (curActivity == null || curActivity.equals(activity)) {
            backgroundToReport();
        }
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        // Screen broadcasts only update the flag; they never trigger a report themselves.
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            screenOn = true;
            return;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenOn = false;
            return;
        }
        // All other broadcasts are ignored while the screen is off, so time ticks cause no upload
        // work then.
        if (!screenOn) {
            return;
        }

        TaskExecutor.executeReportTask(new BaseRunnable() {

            public void run() {
                // Reports are skipped until the user has unlocked the device; the broadcast is
                // simply dropped, not queued.
                if (!UserUnlockState.getInstance().isUserUnlocked()) {
                    HiAnalyticsLogger.debug(TAG,
                        "onReceive userUnlock with intent=" + intent);
                    return;
                }
                // Each accepted broadcast is also the retry point for a lifecycle registration
                // that is still pending.
                checkToUpdateLifecycleListener();
                HiAnalyticsLogger.debug(TAG,
                    "onReceive action=" + action + ",intent=" + intent);
                boolean newMode = ReportConfig.isNewReportMode();
                boolean isNetChanged = intent != null
                    && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction());
                // The stat check runs first and on its own interval, whatever happens to the event
                // reports after it.
                triggerReportStat();
                boolean isReportedNew = checkToReportAll(newMode, true, isNetChanged);
                // The old-mode report runs only in new mode and only when the new-mode monitor
                // report did not go out; in old mode checkToReportAll has already covered the old
                // path.
                if (newMode && !isReportedNew) {
                    triggerReportOld();
                }
            }
        });
    }


    private void backgroundToReport() {
        // When background reporting is turned off in the config, nothing is queued at all.
        if (!ReportConfig.isBackgroundReportEnabled()) {
            HiAnalyticsLogger.info(TAG, "backgroundToReport not able");
            return;
        }
        TaskExecutor.executeReportTask(new BaseRunnable() {
            public void run() {
                if (!UserUnlockState.getInstance().isUserUnlocked()) {
                    HiAnalyticsLogger.debug(TAG, "backgroundToReport userUnlock");
                    return;
                }
                // Each tag from the config is looked up in the registry; tags with no registered
                // instance are skipped.
                Set<String> tags = ReportConfig.getTags();
                HiAnalyticsLogger.info(TAG,
                    "backgroundToReport tagSize=" + tags.size());
                boolean newMode = ReportConfig.isNewReportMode();
                for (String tag : tags) {
                    if ("hianalytics_sdk_tag".equals(tag)) {
                        //测量数据不跟着其他唤醒上报
                        continue;
                    }
                    HiAnalyticsInstance instance = InstanceRegistry.getInstance(tag);
                    if (instance == null) {
                        continue;
                    }
                    if (newMode) {
                        // The argument 0 is passed the same way to both the new and the old report
                        // entry point.
                        instance.onReportNew(0);
                    } else {
                        instance.onReport(0);
                    }
                }
            }
        });
    }


    static void triggerReportOld() {
        checkToReportOld();
    }


    static void triggerReportStat() {
        checkToReportStat();
    }

    /**
     * Returns true only when a report was actually dispatched; every skip path returns false, and
     * onReceive relies on this to decide on the old-mode fallback.
     */
    public static boolean checkToReportAll(boolean newMode, boolean fromMonitor,
        boolean netChanged) {
        // The record count is only queried for monitor-triggered reports
        if (fromMonitor && (newMode ? NewModeReportState.getRecordCount(MAIN_TAG)
            : OldModeReportState.getRecordCount(MAIN_TAG)) <= 0) {
            HiAnalyticsLogger.debug(TAG,
                "checkToReportAll noEventRecordWithNewMode=" + newMode);
            return false;
        }
        // Each mode checks its own reportable state for MAIN_TAG, so the two modes keep separate
        // timing state.
        if (newMode && NewModeReportState.isReportable(MAIN_TAG)) {
            String netType = NetworkTypeUtils.getNetworkType(SystemUtils.getContext());
            // An empty network type or 2G blocks the upload; any other non-empty type is allowed.
            if (!TextUtils.isEmpty(netType) && !"2G".equals(netType)) {
                HiAnalyticsLogger.info(TAG,
                    "checkToReportAll newModeWithSatisfyNetWorkType=" + netType
                        + ",isFromMonitor=" + fromMonitor);
                // The network-change flag is stored in the stat manager before the report, so the
                // stat contents can record what triggered it.
                ReportStatManager.getInstance().setNetworkChanged(netChanged);
                ReportTaskManager.getInstance().report("", "", true, true, "monitor");
                // The tag is marked as reported only after the report call has been made, so a
                // blocked network leaves it reportable for the next trigger.
                NewModeReportState.markReported(MAIN_TAG);
                return true;
            } else {
                HiAnalyticsLogger.debug(TAG,
                    "checkToReportAll newModeWithIllegalNetWorkType=" + netType
                        + ",isFromMonitor=" + fromMonitor);
                return false;
            }
        } else if (!newMode && OldModeReportState.isReportable(MAIN_TAG)) {
            String netType = NetworkTypeUtils.getNetworkType(SystemUtils.getContext());
            if (!TextUtils.isEmpty(netType) && !"2G".equals(netType)) {
                HiAnalyticsLogger.info(TAG,
                    "checkToReportAll oldModeWithSatisfyNetWorkType=" + netType
                        + ",isFromMonitor=" + fromMonitor);
                ReportStatManager.getInstance().setNetworkChanged(netChanged);
                ReportTaskManager.getInstance().report("", "", false, true, "monitor");
                OldModeReportState.markReported(MAIN_TAG);
                return true;
            } else {
                HiAnalyticsLogger.debug(TAG,
                    "checkToReportAll oldModeWithIllegalNetWorkType=" + netType
                        + ",isFromMonitor=" + fromMonitor);
                return false;
            }
        } else {
            HiAnalyticsLogger.debug(TAG,
                "checkToReportAll notAbleWithMode=" + newMode + ",isFromMonitor=" + fromMonitor);
            return false;
        }
    }

    private static void checkToReportStat() {
        // When own-data reporting is disabled this returns before touching the stored timestamp.
        if (!HiAnalyticTools.isEnableOwnDataReport()) {
            return;
        }
        long lastTime = ReportTimeRecorder.getLastStatReportTime();
        long currentTime = System.currentTimeMillis();
        // The elapsed time is in seconds and is compared with the configured interval in seconds.
        // For example, last 1,000,000 ms and now 1,600,000 ms give 600; with an interval of 300
        // the stat event is sent, and with 900 it returns early.
        long intervalTime = (currentTime - lastTime) / 1000;
        long configInterval = ReportConfig.getStatReportInterval();
        // Without a valid previous time only the timestamp is recorded
        if (intervalTime >= 0 && lastTime > 0) {
            if (intervalTime < configInterval) {
                // Returning here leaves the old timestamp in place, so the elapsed time keeps
                // growing until the interval is reached.
                return;
            }
            HiAnalyticsLogger.info(TAG,
                "checkToReportStat interval=" + intervalTime + ",configInterval=" + configInterval);
            LinkedHashMap<String, String> contents = ReportStatManager.getInstance().getStatContents();
            EventReporter.getInstance()
                .reportEvent("883501010001", contents);
        }
        // Reached after a report, on the first run, or when the clock moved back; each of these
        // restarts the interval from now.
        ReportTimeRecorder.setLastStatReportTime(currentTime);
    }

    private static void checkToReportOld() {
        long lastTime = ReportTimeRecorder.getLastOldReportTime();
        long currentTime = System.currentTimeMillis();
        long intervalTime = (currentTime - lastTime) / 1000;
        long configInterval = ReportConfig.getOldReportInterval();
        // Unlike the stat check, a missing previous time (0) goes straight to the report branch,
        // so the first call reports immediately if the network allows it.
        if (lastTime > 0 && intervalTime < configInterval) {
            // A negative interval (clock moved back) only resets the timestamp
            if (intervalTime >= 0) {
                return;
            }
        } else {
            String netType = NetworkTypeUtils.getNetworkType(SystemUtils.getContext());
            // On an empty or 2G network this returns before the timestamp is updated, so the next
            // broadcast tries again instead of waiting a full interval.
            if (TextUtils.isEmpty(netType) || "2G".equals(netType)) {
                HiAnalyticsLogger.debug(TAG,
                    "checkToReportOld oldModeWithIllegalNetWorkType=" + netType);
                return;
            }
            HiAnalyticsLogger.debug(TAG,
                "checkToReportOld oldModeWithSatisfyNetWorkType=" + netType);
            ReportTaskManager.getInstance().report("", "", false, false, "monitorOld");
        }
        // Updated both after a report and after a negative interval, so a clock moved back
        // restarts the interval from the current time.
        ReportTimeRecorder.setLastOldReportTime(currentTime);
    }


    private boolean checkToUpdateByLifecycle() {
        try {
            // Checks that the process lifecycle library is present; if it is missing, the
            // Throwable catch below logs the error and the method returns false.
            Class.forName("androidx.lifecycle.ProcessLifecycleOwner");
            if (lifecycleObserver == null) {
                // Created only once and reused, so removeObserver later gets the same object that
                // was added.
                lifecycleObserver = new AppLifecycleObserver() {

                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    private void onAppForeground() {
                        HiAnalyticsLogger.debug(TAG, "onAppForeground");
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                    private void onAppBackground() {
                        HiAnalyticsLogger.debug(TAG, "onAppBackground");
                        // The process-level ON_STOP takes the place of the per-activity stop check
                        // when activity callbacks could not be registered.
                        HaInnerStateMonitor.this.backgroundToReport();
                    }
                };
            }

            // Same register-or-unregister rule as the Application path, with the flag set before
            // the observer is attached.
            if (started) {
                lifecycleRegistered = true;
                ProcessLifecycleOwner.get().getLifecycle()
                    .addObserver((AppLifecycleObserver) lifecycleObserver);
            } else {
                lifecycleRegistered = false;
                ProcessLifecycleOwner.get().getLifecycle()
                    .removeObserver((AppLifecycleObserver) lifecycleObserver);
                retryCount = 0;
            }
            return true;
        } catch (Throwable e) {
            HiAnalyticsLogger.error(TAG,
                "checkToUpdateByLifecycle failEx=" + SystemUtils.getDesensitizedException(e));
        }
        return false;
    }
}
