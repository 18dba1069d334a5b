package unnamed;

import com.dorbebex.updater.upsdk.api.AppResponseInfo;

import android.app.Activity;
import android.content.Context;

/**
 * Static entry points for app update queries and installs.
 */
public class AppUpdateApi {
    /**
     * Queries app update info.
     *
     * @param context      Context
     * @param callListener result listener
     */
    @Deprecated
    public static void queryAppUpdateInfo(Context context, CallListener callListener) {
        // isForceCheckSelf is always false on this path.
        queryAppUpdateInfo(context, false, callListener);
    }

    /**
     * Starts app update and install.
     *
     * @param context      Context
     * @param callListener result listener
     */
    @Deprecated
    public static void startAppUpdateAndInstall(Context context, final CallListener callListener) {
        // isForceCheckSelf is always false on this path.
        startAppUpdateAndInstall(context, false, callListener);
    }

    /**
     * Updates and reports progress.
     *
     * @param context          Context
     * @param isForceCheckSelf passed as the second flag
     * @param listener         progress listener
     */
    public static void updateAndMonitorProgress(Context context, boolean isForceCheckSelf,
                                                final DownloadListener2 listener) {
        // finishTaskAction is always false. Only isForceCheckSelf comes from the caller.
        updateAndMonitorProgress(context, false, isForceCheckSelf, listener);
    }

    /**
     * Queries app update info.
     *
     * @param ctx              Context
     * @param isForceCheckSelf force check flag
     * @param callListener     result listener
     */
    @Deprecated
    public static void queryAppUpdateInfo(Context ctx, boolean isForceCheckSelf,
                                          CallListener callListener) {
        // This query goes to startUpdate on the shared implementation, not to checkUpdate.
        UpdateApiImpl.getInstance().startUpdate(ctx, isForceCheckSelf, callListener);
    }

    /**
     * Starts app update and install.
     *
     * @param ctx              Context
     * @param isForceCheckSelf force check flag
     * @param callListener     result listener
     */
    @Deprecated
    public static void startAppUpdateAndInstall(Context ctx, boolean isForceCheckSelf,
                                                final CallListener callListener) {
        // This start-and-install path goes to checkUpdate, not to startUpdate.
        UpdateApiImpl.getInstance().checkUpdate(ctx, isForceCheckSelf, callListener);
    }

    /**
     * Updates and reports progress.
     *
     * @param ctx              Context
     * @param finishTaskAction first flag
     * @param isForceCheckSelf second flag
     * @param listener         progress listener
     */
    public static void updateAndMonitorProgress(Context ctx, boolean finishTaskAction,
            boolean isForceCheckSelf, final DownloadListener2 listener) {
        UpdateApiImpl.getInstance().checkUpdateWithListener(ctx, finishTaskAction, isForceCheckSelf,
                listener);
    }

    /**
     * Reads the can-update mark.
     *
     * @param context Context
     * @return the stored mark
     */
    public static boolean getMarkCanUpdate(Context context) {
        // The mark is the enabled state of the marker service; one never changed reads as set.
        return UpdateApiImpl.getInstance().checkAppCanUpdate(context, false);
    }

    /**
     * Writes the can-update mark.
     *
     * @param context      Context
     * @param isForceCheck the mark value
     * @return result of the update implementation
     */
    public static boolean setMarkCanUpdate(Context context, boolean isForceCheck) {
        // The result comes from checkAppCanUpdate. The flag is passed through and nothing is kept
        // here.
        return UpdateApiImpl.getInstance().checkAppCanUpdate(context, isForceCheck);
    }

    /**
     * Holds activity, flags, directed version and callback.
     */
    public static class UpdateConfig {
        /**
         * All fields are final. The static methods of the outer class read them directly, so there
         * are no getters.
         */
        private final Activity activity;

        private final boolean showAgreement;

        private final boolean autoCheck;

        private final boolean showLoading;

        private final long directedVersion;

        private final CallListener callback;

        /**
         * The only way to get an instance is through UpdateConfigBuilder.build.
         */
        private UpdateConfig(UpdateConfigBuilder builder) {
            this.activity = builder.activity;
            this.showAgreement = builder.showAgreement;
            this.autoCheck = builder.autoCheck;
            this.showLoading = builder.showLoading;
            this.directedVersion = builder.directedVersion;
            this.callback = builder.callback;
        }
    }

    /**
     * For construct UpdateConfig.
     */
    public static class UpdateConfigBuilder {
        private Activity activity;

        private boolean showAgreement;

        private boolean autoCheck;

        private boolean showLoading;

        /**
         * -1 is the default when no directed version is set. The booleans default to false, and
         * activity and callback to null.
         */
        private long directedVersion = -1;

        private CallListener callback;

        public UpdateConfigBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public UpdateConfigBuilder setShowAgreement(boolean showAgreement) {
            this.showAgreement = showAgreement;
            return this;
        }

        public UpdateConfigBuilder setAutoCheck(boolean autoCheck) {
            this.autoCheck = autoCheck;
            return this;
        }

        public UpdateConfigBuilder setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public UpdateConfigBuilder setDirectedVersion(long directedVersion) {
            this.directedVersion = directedVersion;
            return this;
        }

        public UpdateConfigBuilder setCallback(CallListener callback) {
            this.callback = callback;
            return this;
        }

        public UpdateConfig build() {
            // Copies the builder's current values. Later setter calls on the same builder do not
            // change a config that was already built.
            return new UpdateConfig(this);
        }
    }

    /**
     * check directed version.
     *
     * @param config UpdateConfig
     */
    public static void checkDirectedVersion(UpdateConfig config) {
        // This is the only entry that passes directedVersion, so -1 reaches the implementation if
        // it was never set.
        UpdateApiImpl.getInstance().checkDirectedVersion(config.activity, config.showAgreement,
                config.autoCheck, config.showLoading, config.directedVersion, config.callback);
    }

    /**
     * check update and show remind.
     *
     * @param config UpdateConfig
     */
    @Deprecated
    public static void checkUpdateAndShowRemind(UpdateConfig config) {
        // directedVersion from the config is not passed on this path.
        UpdateApiImpl.getInstance()
            .checkUpdateAndShowRemind(config.activity, config.showAgreement, config.autoCheck,
                config.showLoading, config.callback);
    }

    /**
     * cancelUpdateRemind.
     *
     * @param activity Activity
     * @return boolean
     */
    public static boolean cancelUpdateRemind(Activity activity) {
        return UpdateApiImpl.getInstance().cancelUpdateRemind(activity);
    }

    /**
     * Checks update info from the app market.
     *
     * @param context      {@link Context}
     * @param callListener {@link CallListener}
     */
    public static void checkUpdateFromAppMarket(Context context, CallListener callListener) {
        // Goes to the static UpdateChecker, not to the UpdateApiImpl singleton.
        UpdateChecker.checkUpdateFromAppMarket(context, callListener);
    }

    /**
     * Checks update info from the system updater.
     *
     * @param context      {@link Context}
     * @param callListener {@link CallListener}
     */
    public static void checkUpdateFromSystemUpdater(Context context, CallListener callListener) {
        UpdateChecker.checkUpdateFromSystemUpdater(context, callListener);
    }

    /**
     * Handles update with the app market.
     *
     * @param activity           {@link Activity}
     * @param needContinueUpdate continue update flag
     * @param source             {@link AppResponseInfo}
     * @param callback           {@link AppStoreCallbacks} Result Callback
     */
    public static void handleUpdateWithAppMarket(Activity activity, boolean needContinueUpdate,
                                                 AppResponseInfo source, AppStoreCallbacks callback) {
        // Same checker call as the context variant below, but here it receives an Activity.
        UpdateChecker.handleUpdateWithAppMarket(activity, needContinueUpdate,
                source, callback);
    }

    /**
     * Handles update with the app market from any context.
     *
     * @param context            {@link Context}
     * @param needContinueUpdate continue update flag
     * @param source             {@link AppResponseInfo}
     * @param callback           {@link AppStoreCallbacks} Result Callback
     */
    public static void handleUpdateWithAppMarketAdaptAppContext(Context context,
                                                                boolean needContinueUpdate,
                                                                AppResponseInfo source,
                                                                AppStoreCallbacks callback) {
        // Reaches the same UpdateChecker method as handleUpdateWithAppMarket, with a plain Context
        // in place of an Activity.
        UpdateChecker.handleUpdateWithAppMarket(context, needContinueUpdate,
                source, callback);
    }

    /**
     * Whether updating other apps is supported.
     *
     * @param context Context
     * @return support flag
     */
    public static boolean updateOtherAppSupport(Context context) {
        // Support is decided only by isUpdateSupportV5.
        return AppUpdateUtils.isUpdateSupportV5(context);
    }

    /**
     * Updates another app.
     *
     * @param context          {@link Context}
     * @param appId            AppID
     * @param finishTaskAction first flag
     * @param isForceCheckSelf second flag
     * @param listener         {@link DownloadListener2}
     */
    public static void updateOtherApp(Context context, String appId, boolean finishTaskAction,
                                      boolean isForceCheckSelf, DownloadListener2 listener) {
        UpdateApiImpl.getInstance().updateOtherAppWithListener(context, appId, finishTaskAction, isForceCheckSelf,
                listener);
    }

    /**
     * Query other app updateView info.
     *
     * @param ctx {@link Context}
     * @param appId   AppID
     * @param versionCode  VersionCode
     * @param hasUserVisible    UI Operation
     * @param callListener {@link CallListener}
     */
    public static void queryAppInfoFromSystemUpdater(Context ctx, String appId, long versionCode,
                                                     boolean hasUserVisible,
                                                     CallListener callListener) {
        UpdateApiImpl.getInstance().queryOtherAppInfo(ctx, appId, versionCode, hasUserVisible,
                callListener);
    }

    /**
     * Handles update with the system updater.
     *
     * @param activity           {@link Activity}
     * @param needContinueUpdate continue update flag
     * @param source             {@link AppResponseInfo}
     * @param callback           {@link AppStoreCallbacks} Result Callback
     * @param downloadListener   {@link DownloadListener2} Download Progress Callback
     */
    public static void handleUpdateWithSystemUpdater(Activity activity, boolean needContinueUpdate,
                                                     AppResponseInfo source,
                                                     AppStoreCallbacks callback,
                                                     DownloadListener2 downloadListener) {
        // Same checker call as the context variant below, but here it receives an Activity.
        UpdateChecker.handleUpdateWithSystemUpdater(activity, needContinueUpdate, source, callback,
                downloadListener);
    }

    /**
     * Handles update with the system updater from any context.
     *
     * @param context            {@link Context}
     * @param needContinueUpdate continue update flag
     * @param source             {@link AppResponseInfo}
     * @param callback           {@link AppStoreCallbacks} Result Callback
     * @param downloadListener   {@link DownloadListener2} Download Progress Callback
     */
    public static void handleUpdateWithSystemUpdaterAdaptAppContext(Context context,
                                                                    boolean needContinueUpdate,
                                                                    AppResponseInfo source,
                                                                    AppStoreCallbacks callback,
                                                                    DownloadListener2 downloadListener) {
        // Reaches the same UpdateChecker method as handleUpdateWithSystemUpdater, with a plain
        // Context.
        UpdateChecker.handleUpdateWithSystemUpdater(context, needContinueUpdate, source, callback,
                downloadListener);
    }

    /**
     * volatile, so a write from one thread is seen by readers on other threads without locking.
     */
    private static volatile boolean appMarketTestMode = false;

    /**
     * Set Test Mode For AppMarket.
     *
     * @param isTest {@code true} if open the test mode.
     */
    public static void setAppMarketTestMode(boolean isTest) {
        // Logs every change, including setting the same value again.
        Logger3.info("UpdateCallAPI", "setAppMarketTestMode " + isTest);
        appMarketTestMode = isTest;
    }

    /**
     * Get Test Mode Switcher for AppMarket.
     *
     * @return {@code true} if the test mode is open.
     */
    public static boolean isAppMarketTestMode() {
        return appMarketTestMode;
    }
}
