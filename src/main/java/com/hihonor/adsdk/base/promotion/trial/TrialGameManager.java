/*
 * Routes trial-game callbacks from the game back to SDK listeners and reports every event. The
 * static LISTENERS map holds one TrialListener per ad key from AdUtils.getAdKey, maintained by
 * registerCallback and removeCallback. A listener must be registered under the same key before
 * events arrive, or they are dropped. TrialGameCallback is the binder stub passed to the game in
 * the launch extras: onTrialEvent reports each event, then dispatches three event codes to the
 * matching listener, mostly through TaskExecutor. getSupportedQuickGameVersion checks whether the
 * installed quick game package declares trial-play ad support.
 */
package com.hihonor.adsdk.base.promotion.trial;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.AdEventPublisher;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.report.hianalytics.event.TrialEventReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.thread.TaskExecutor;
import com.hihonor.adsdk.common.safe.SafeMap;
import com.hihonor.gameengine.trial.ITrialGameCallback;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.CallbackTask2;
import unnamed.ActionRunnable4;
import unnamed.AdLoadTask;
import unnamed.CompositeCallbacks;
import unnamed.TypedAdapter;

public class TrialGameManager {
    private static final String TAG = "TrialGameManager";
    private static final String QUICK_GAME_PACKAGE = "com.hihonor.quickgame";
    private static final String META_SUPPORT_TRIAL_PLAY_AD = "isSupportTrailPlayAd";
    /**
     * Must be thread-safe: binder callbacks run on binder threads while registration and removal
     * come from other threads. registerCallback never inserts a null listener, which this map type
     * rejects.
     */
    private static final ConcurrentHashMap<String, TrialListener> LISTENERS = new SafeMap<>();

    public @interface TrialPhase {
        public static final int PHASE_FIRST = 0;
        public static final int PHASE_SECOND = 1;
    }

    /**
     * reportTrialGameEvent reads the bundle using these same strings written as literals.
     */
    public interface EventDataKey {
        public static final String AD_ID = "ad_id";
        public static final String AD_REQUEST_ID = "ad_request_id";
        public static final String AD_UNIT_ID = "ad_unit_id";
        public static final String CURRENT_DURATION_SECONDS = "current_duration_seconds";
        public static final String CURRENT_STATUS = "current_status";
        public static final String IS_MUTED = "is_muted";
        public static final String IS_PAUSED = "is_paused";
        public static final String IS_SUCCESSFUL = "is_successful";
        public static final String MESSAGE = "message";
        public static final String REASON = "reason";
        public static final String TOTAL_DURATION_SECONDS = "total_duration_seconds";
    }

    public interface TrialEventType {
        public static final int EVENT_CODE_1001 = 1001;
        public static final int EVENT_CODE_1002 = 1002;
        public static final int EVENT_CODE_1003 = 1003;
        public static final int EVENT_CODE_1004 = 1004;
        public static final int EVENT_CODE_1005 = 1005;
        public static final int EVENT_CODE_1006 = 1006;
        public static final int EVENT_CODE_1007 = 1007;
        public static final int EVENT_CODE_1008 = 1008;
        public static final int EVENT_CODE_1009 = 1009;
        public static final int EVENT_CODE_1010 = 1010;
        public static final int EVENT_CODE_1011 = 1011;
        public static final int EVENT_CODE_1012 = 1012;
        public static final int EVENT_CODE_1013 = 1013;
        public static final int EVENT_CODE_1014 = 1014;
    }

    public interface LaunchExtraKey {
        public static final String SRC_CP_PACKAGE_NAME = "SRC_CP_PACKAGE_NAME";
        public static final String SRC_MEDIA_PACKAGE_NAME = "SRC_MEDIA_PACKAGE_NAME";
        public static final String TRIAL_CALLBACK = "trial_callback";
        public static final String TRIAL_PLAY_EXTRAS = "trial_play_extras";
    }

    public interface TrialListener {
        void onTrialData(@Nullable Bundle bundle);

        void onTrialEnd();

        void onTrialStart();
    }

    public @interface TrialState {
        public static final int STATE_FIRST = 1;
        public static final int STATE_SECOND = 2;
        public static final int STATE_THIRD = 3;
    }

    public static class TrialGameCallback extends ITrialGameCallback.Stub {
        private final BaseAd baseAd;

        public TrialGameCallback(@NonNull BaseAd baseAd) {
            this.baseAd = baseAd;
        }

        /**
         * Returns "" when the key is absent or maps to null; otherwise returns String.valueOf, so
         * a boolean becomes "true" or "false" and a number becomes its decimal text.
         */
        private String getString(@NonNull Bundle bundle, String key) {
            Object value = bundle.get(key);
            return value != null ? String.valueOf(value) : "";
        }

        private void reportEventDataNullEvent(int eventType) {
            ReportParams reportParams = PrimaryEventFactory.adEvent(this.baseAd);
            new TrialEventReport(this.baseAd.getAdUnitId(), eventType, reportParams).addParam("type", String.valueOf(eventType)).addParam("msg", "eventData is null").report();
            AdLogger.d(TAG, "onTrialEvent: eventData is null");
        }

        /**
         * The bundle's "message" value is sent under the param name "msg", while all other keys
         * keep their own names.
         */
        private void reportTrialGameEvent(int eventType, @NonNull Bundle bundle) {
            ReportParams reportParams = PrimaryEventFactory.adEvent(this.baseAd);
            new TrialEventReport(this.baseAd.getAdUnitId(), eventType, reportParams).addParam("msg", getString(bundle, "message")).addParam("is_muted", getString(bundle, "is_muted")).addParam("is_successful", getString(bundle, "is_successful")).addParam("current_status", getString(bundle, "current_status")).addParam("is_paused", getString(bundle, "is_paused")).addParam("reason", getString(bundle, "reason")).addParam("total_duration_seconds", getString(bundle, "total_duration_seconds")).addParam("current_duration_seconds", getString(bundle, "current_duration_seconds")).report();
        }

        @Override
        public void onTrialEvent(int eventType, Bundle bundle) {
            try {
                AdLogger.i(TAG, "onTrialEvent: eventType=" + eventType);
                if (bundle == null) {
                    reportEventDataNullEvent(eventType);
                    return;
                }
                reportTrialGameEvent(eventType, bundle);
                if (eventType == 1002) {
                    TrialGameManager.notifyTrialEnded(this.baseAd);
                } else if (eventType == 1004) {
                    TrialGameManager.notifyRewardAsync(this.baseAd);
                } else if (eventType == 1013) {
                    TrialGameManager.notifyCallbackWithBundle(this.baseAd, bundle);
                }
            } catch (Throwable throwable) {
                AdLogger.e(TAG, CompositeCallbacks.appendErrorMessage(throwable, new StringBuilder("onTrialEvent: exception = ")));
            }
        }
    }

    public static ITrialGameCallback.Stub createCallback(@NonNull BaseAd baseAd) {
        return new TrialGameCallback(baseAd);
    }

    /**
     * Calls onTrialData synchronously on the caller's thread, with no lookup in LISTENERS.
     */
    public static void dispatchBundleToListener(TrialListener listener, Bundle bundle) {
        deliverBundle(listener, bundle);
    }

    /**
     * Does nothing when no listener is registered for the ad's key; otherwise queues an AdLoadTask
     * holding the listener on TaskExecutor.
     */
    private static void notifyTrialEnded(@NonNull BaseAd baseAd) {
        String adKey = AdUtils.getAdKey(baseAd);
        TrialListener listener = LISTENERS.get(adKey);
        if (listener == null) {
            return;
        }
        TaskExecutor.execute(new AdLoadTask(listener, 13));
    }

    /**
     * Does nothing without a registered listener. Otherwise it delivers, on a delayed task, a
     * bundle whose single "reason" entry is the given text, through onTrialData.
     */
    public static void notifyTrialStopped(@NonNull BaseAd baseAd, String reason) {
        String adKey = AdUtils.getAdKey(baseAd);
        TrialListener listener = LISTENERS.get(adKey);
        if (listener != null) {
            Bundle bundle = TypedAdapter.newStringBundle("reason", reason);
            TaskExecutor.executeDelayed(() -> deliverBundle(listener, bundle));
        }
    }

    public static void onIncentiveAchieved(BaseAd baseAd) {
        handleIncentiveAchieved(baseAd);
    }

    /**
     * Passing a null listener removes the entry. Registering again under the same key replaces the
     * previous listener.
     */
    public static void registerCallback(@NonNull String adKey, @Nullable TrialListener listener) {
        if (listener == null) {
            LISTENERS.remove(adKey);
            return;
        }
        LISTENERS.put(adKey, listener);
    }

    public static void removeCallback(@NonNull String adKey) {
        LISTENERS.remove(adKey);
    }

    private static void deliverBundle(TrialListener listener, Bundle bundle) {
        listener.onTrialData(bundle);
    }

    /**
     * Returns "" when the SDK context is null, the quick game package has no meta-data, or the
     * "isSupportTrailPlayAd" flag is absent or false. It also returns "" when any lookup throws,
     * such as NameNotFoundException if the package is not installed. Otherwise it returns the
     * package's versionName. The flag 128 is PackageManager.GET_META_DATA, which metaData needs in
     * order to be filled.
     */
    public static String getSupportedQuickGameVersion() {
        Context context = HnAds.get().getContext();
        if (context == null) {
            AdLogger.e(TAG, "getSupportedQuickGameVersion: context is null");
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            BaseBundle metaData = packageManager.getApplicationInfo("com.hihonor.quickgame", 128).metaData;
            if (metaData == null) {
                AdLogger.w(TAG, (Object) "getSupportedQuickGameVersion: metaData is null");
                return "";
            } else if (!metaData.getBoolean(META_SUPPORT_TRIAL_PLAY_AD, false)) {
                AdLogger.w(TAG, (Object) "getSupportedQuickGameVersion: not support trial play ad");
                return "";
            } else {
                PackageInfo packageInfo = packageManager.getPackageInfo("com.hihonor.quickgame", 0);
                AdLogger.w(TAG, (Object) ("getSupportedQuickGameVersion: " + packageInfo.versionName));
                return packageInfo.versionName;
            }
        } catch (Throwable throwable) {
            AdLogger.e(TAG, CompositeCallbacks.appendErrorMessage(throwable, new StringBuilder("getSupportedQuickGameVersion Throwable: ")));
            return "";
        }
    }

    /**
     * Ad type 4, which the log treats as reward video, drops the event 9 registration for the key
     * and calls onTrialEnd synchronously on the current thread. Any other type publishes event 9
     * for the key instead.
     */
    private static void handleIncentiveAchieved(BaseAd baseAd) {
        String adKey = AdUtils.getAdKey(baseAd);
        if (baseAd.getAdType() == 4) {
            AdLogger.i(TAG, "handleIncentiveAchieved: reward video ad, remove reward and callback");
            AdEventPublisher.removeAdEvent(adKey, 9);
            TrialListener listener = LISTENERS.get(adKey);
            if (listener != null) {
                listener.onTrialEnd();
            }
        } else {
            AdLogger.i(TAG, "handleIncentiveAchieved: non reward video ad, publish reward");
            AdEventPublisher.getInstance().publish(adKey, 9);
        }
    }

    /**
     * Same lookup as notifyTrialEnded, but the queued task also carries the event's bundle.
     */
    private static void notifyCallbackWithBundle(@NonNull BaseAd baseAd, @Nullable Bundle bundle) {
        String adKey = AdUtils.getAdKey(baseAd);
        TrialListener listener = LISTENERS.get(adKey);
        if (listener == null) {
            return;
        }
        TaskExecutor.execute(new CallbackTask2(16, listener, bundle));
    }

    private static void notifyListenerBundle(TrialListener listener, Bundle bundle) {
        listener.onTrialData(bundle);
    }

    /**
     * Hands the ad to an ActionRunnable4 on TaskExecutor without checking LISTENERS first.
     */
    private static void notifyRewardAsync(@NonNull BaseAd baseAd) {
        TaskExecutor.execute(new ActionRunnable4(baseAd, 24));
    }

    /**
     * Like dispatchBundleToListener, this passes the bundle to onTrialData synchronously on the
     * caller's thread.
     */
    public static void sendBundleToListener(TrialListener listener, Bundle bundle) {
        notifyListenerBundle(listener, bundle);
    }

    @Nullable
    public static TrialListener getCallback(@NonNull String adKey) {
        return LISTENERS.get(adKey);
    }
}
