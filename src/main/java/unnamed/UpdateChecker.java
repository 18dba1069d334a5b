/*
 * Checks whether a newer version of the host app exists and then drives the update prompt for it.
 * It uses one of two sources: an app-market content provider with an HTTP detail request as
 * fallback, or a system-updater detail request. Each query runs through a CallListener and caches
 * the AppInfo5 it found in a static field. The later handleUpdateWith* call reads that field,
 * passes a throttle and a series of validity checks, and shows a reminder dialog. Every failed
 * path reports a numeric code to AppStoreCallbacks, and shared static flags such as loading and
 * lastCheckTime tie the calls together.
 */
package unnamed;

import com.dorbebex.updater.upsdk.api.AppResponseInfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.BuildConfig;
import com.dorbebex.updater.upsdk.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Checks for a newer version of the host app through either the app market or the system updater.
 * Each query caches its AppInfo5, and the matching handleUpdateWith* method later reads it back.
 */
public class UpdateChecker {

    private static final String TAG = "UpdateSDKImpl";

    /**
     * Last successful result of each source, written by the query methods and read by the matching
     * handleUpdateWith* method; null after a failed query.
     */
    private static AppInfo5 systemAppInfo;
    private static AppInfo5 marketAppInfo;

    /**
     * Set by handleUpdateResponse once a request passes the throttle, and cleared by
     * notifyInteractionEnd; while true, a new handle request within 5000 ms is rejected.
     */
    public static volatile boolean loading = false;
    /**
     * elapsedRealtime of the last handle request that passed the throttle; starting at 0 means the
     * first request always passes.
     */
    public static volatile long lastCheckTime = 0;

    /**
     * Status and version set from outside through the setters; handleUpdateResponse uses both to
     * reject a second prompt while the same version is already being updated.
     */
    private static volatile int currentStatus = -1;
    private static volatile String updatingVersion = null;

    /**
     * Held weakly so this static does not keep a dismissed dialog, and the Context it was built
     * on, alive; showRemindDialog dismisses it before showing a new one.
     */
    private static WeakReference<Dialog> remindDialog = null;

    /**
     * Executor through which dialog creation and the onToastShow callback are posted.
     */
    private static final MainThreadExecutor MAIN_EXECUTOR = new MainThreadExecutor();
    /**
     * Validates the context on the caller's thread and reports code 2 at once if it is unusable;
     * otherwise the whole market query is handed to TaskExecutor and results arrive later through
     * callListener.
     */
    @SuppressLint("MissingPermission")
    public static void checkUpdateFromAppMarket(final Context context, final CallListener callListener) {
        Logger.info(TAG, "checkUpdateFromAppMarket " + BuildConfig.versionCode + ", inner");
        if (context == null || context.getApplicationContext() == null) {
            Logger.warn(TAG, "context is invalid");
            if (callListener != null) {
                AdCallbackDispatcher.dispatchCall(2, callListener);
            }
            return;
        }

        TaskExecutor.execute(() -> queryAppMarket(context, callListener));
    }

    /**
     * Checks run in order: market installed (code 10), then network (code 4). If the market
     * supports the SDK, its provider is asked first. Code 0 there is final, any other code except
     * 6 is final too, while code 6 or a null bundle falls through to the HTTP detail request used
     * for markets without SDK support.
     */
    private static void queryAppMarket(final Context context, final CallListener callListener) {
        Context appContext = context.getApplicationContext();

        if (!AppUpdateUtils.isMarketInstalled(appContext)) {
            Logger.warn(TAG, "app market is not installed");
            if (callListener != null) {
                AdCallbackDispatcher.dispatchCall(10, callListener);
            }
            return;
        }

        if (!NetworkUtils.isNetworkConnected(appContext)) {
            Logger.warn(TAG, "network is not available");
            if (callListener != null) {
                AdCallbackDispatcher.dispatchCall(4, callListener);
            }
            return;
        }

        if (AppUpdateUtils.isUpdateSdkSupported(appContext)) {
            Logger.info(TAG, "queryUpdateFromAppMarket");
            Bundle bundle = queryAppMarketBundle(appContext);
            if (bundle != null) {
                // A bundle without resultCode yields -1, which is treated as a failure and passed
                // to the listener with the provider's message.
                int resultCode = bundle.getInt("resultCode", -1);
                String resultMessage = bundle.getString("resultMessage");
                String resultData = bundle.getString("resultData");

                Logger.info(TAG, "result code=" + resultCode + " message=" + resultMessage);
                if (resultCode != 6) {
                    if (resultCode == 0) {
                        AppInfo5 appInfo = parseAppInfo(resultData);
                        notifyNewVersion(appInfo, callListener);
                    } else {
                        // Clearing the cache keeps handleUpdateWithAppMarket from prompting with
                        // info from an earlier, older query.
                        marketAppInfo = null;
                        if (callListener != null) {
                            callListener.onCall(new AppResponseInfo(resultCode, resultMessage));
                        }
                    }
                    return;
                }
            } else {
                Logger.warn(TAG, "query update from app market, bundle is null");
            }
        }

        // The installed version of the host app, compared by hasResponseError with the first entry
        // of the detail response.
        long currentVersionCode = PackageUtils.parseVersionCode(PackageUtils.getVersionCode(
                PackageUtils.getPackageInfo(context, context.getPackageName())));
        Logger.info(TAG, "request app info form app market, " + currentVersionCode);
        AppDetailResponse response = AppMarketDetailRequest.requestAppInfo(appContext, appContext.getPackageName());

        if (hasResponseError(response, currentVersionCode)) {
            marketAppInfo = null;
            String errorInfo = "respondCode:" + response.getRespondCode() + ", msg:" + response.getMsg();
            Logger.info(TAG, "code=1 " + errorInfo);
            if (callListener != null) {
                callListener.onCall(new AppResponseInfo(1, errorInfo));
            }
            return;
        }

        // Only the first AppInfo5 of the response is used; hasResponseError has already checked
        // that it exists and is newer.
        notifyNewVersion(response.getAppInfos().get(0), callListener);
    }

    /**
     * A parse failure still returns the partly filled AppInfo5, never null, so notifyNewVersion
     * runs regardless. inAppMarket is set so that handleUpdateResponse sends this info straight to
     * the dialog.
     */
    private static AppInfo5 parseAppInfo(String resultData) {
        AppInfo5 appInfo = new AppInfo5();
        try {
            JSONObject jsonObject = new JSONObject(resultData);

            appInfo.setAppName(JsonUtil3.getString(jsonObject, "appName"));
            appInfo.setPkgName(JsonUtil3.getString(jsonObject, "pkgName"));
            appInfo.setVersionCode(JsonUtil3.getString(jsonObject, "versionCode"));
            appInfo.setVersionName(JsonUtil3.getString(jsonObject, "versionName"));
            appInfo.setIconAddr(JsonUtil3.getString(jsonObject, "iconAddr"));
            appInfo.setDesc(JsonUtil3.getString(jsonObject, "desc"));
            // 全量包大小
            appInfo.setApkSize(JsonUtil3.getLong(jsonObject, "apkSize"));
            appInfo.setForced(JsonUtil3.getString(jsonObject, "forced"));
            appInfo.setPkgChannel(JsonUtil3.getString(jsonObject, "pkgChannel"));
            appInfo.setSubChannel(JsonUtil3.getString(jsonObject, "subChannel"));
            appInfo.setWarnForIcon(false);
            appInfo.setInAppMarket(true);

            // 增量信息
            JSONObject patchInfoObj = JsonUtil3.getJSONObject(jsonObject, "patchInfo");
            // With patch info present, downloadType becomes 1 and the patch size is recorded;
            // without it, downloadType keeps whatever value a new AppInfo5 starts with.
            if (patchInfoObj != null) {
                PatchInfo patchInfo = new PatchInfo();

                appInfo.setSignInfo(patchInfo);
                appInfo.setDownloadType(1);

                patchInfo.setSize(JsonUtil3.getLong(patchInfoObj, "patchSize"));
            }
        } catch (Throwable e) {
            // Any failure, including bad JSON, is only logged; fields read before the failure stay
            // set, but inAppMarket is set late, so an early failure leaves it unset.
            LogHelper.logErrorWithThrowable("parseAppInfo error ", TAG, e);
        }

        return appInfo;
    }

    /**
     * Shared success path of the market query. It turns the AppInfo5 into a result-code-0
     * AppResponseInfo for the listener; forced is true only when the forced field is exactly "Y".
     */
    private static void notifyNewVersion(final AppInfo5 appInfo, final CallListener callListener) {
        Logger.info(TAG, "find new version, " + appInfo.getVersionCode());

        final AppResponseInfo marketSrc =
                new AppResponseInfo(0, "", appInfo.getVersionCode(), appInfo.getVersionName(),
                        AppInfoUtils3.getDownloadSize(appInfo), appInfo.getDesc(),
                        "Y".equals(appInfo.getForced()));
        // The cache is written before the listener runs, so a handleUpdateWithAppMarket call made
        // from inside onCall already sees this AppInfo5.
        marketAppInfo = appInfo;
        if (callListener != null) {
            callListener.onCall(marketSrc);
        }
    }

    /**
     * Same entry pattern as the market check: bad context reports code 2 synchronously, and
     * everything else runs through TaskExecutor.
     */
    @SuppressLint("MissingPermission")
    public static void checkUpdateFromSystemUpdater(final Context context,
                                                    final CallListener callListener) {
        Logger.info(TAG, "checkUpdateFromSystemUpdater " + BuildConfig.versionCode + ", inner");
        if (context == null || context.getApplicationContext() == null) {
            Logger.warn(TAG, "context is invalid");
            if (callListener != null) {
                AdCallbackDispatcher.dispatchCall(2, callListener);
            }
            return;
        }

        TaskExecutor.execute(() -> queryFromSystemUpdater(context, callListener));
    }

    /**
     * Checks run in order: updater version support (code 10), updater stopped by the user (code
     * 23), network (code 4). Then the detail request runs, and success caches systemAppInfo in the
     * same way notifyNewVersion caches marketAppInfo.
     */
    private static void queryFromSystemUpdater(final Context context, final CallListener callListener) {
        Context appContext = context.getApplicationContext();
        // Logs the installed version of the system updater package for diagnosis only; the result
        // is not used.
        Logger.info(TAG, "updater version:" +
                PackageUtils.getVersionCode(PackageUtils.getPackageInfo(appContext, "com.hihonor.systemappsupdater")));

        if (!AppUpdateUtils.isUpdateSupportV2(appContext)) {
            Logger.warn(TAG, "updater version is not support");
            if (callListener != null) {
                AdCallbackDispatcher.dispatchCall(10, callListener);
            }
            return;
        }

        if (AppUpdateUtils.isStoppedByUser2(appContext)) {
            Logger.warn(TAG, "updater is stopped by user");
            if (callListener != null) {
                AdCallbackDispatcher.dispatchCall(23, callListener);
            }
            return;
        }

        if (!NetworkUtils.isNetworkConnected(appContext)) {
            Logger.warn(TAG, "network is not available");
            if (callListener != null) {
                AdCallbackDispatcher.dispatchCall(4, callListener);
            }
            return;
        }

        long currentVersionCode = PackageUtils.parseVersionCode(PackageUtils.getVersionCode(
                PackageUtils.getPackageInfo(context, context.getPackageName())));
        Logger.info(TAG, "request app info form system updater, localVersion=" + currentVersionCode);
        // Unlike the market path, there is no provider step here; the detail request is the only
        // source.
        AppDetailResponse response = AppDetailRequest.requestAppInfo(appContext, appContext.getPackageName());

        if (hasResponseError(response, currentVersionCode)) {
            systemAppInfo = null;
            String errorInfo = "respondCode:" + response.getRespondCode() + ", msg:" + response.getMsg();
            Logger.info(TAG, "code=1 " + errorInfo);
            if (callListener != null) {
                callListener.onCall(new AppResponseInfo(1, errorInfo));
            }
            return;
        }

        AppInfo5 appInfo = response.getAppInfos().get(0);
        Logger.info(TAG, "find new version, " + appInfo.getVersionCode());

        final AppResponseInfo marketSrc =
                new AppResponseInfo(0, "", appInfo.getVersionCode(), appInfo.getVersionName(),
                        AppInfoUtils3.getDownloadSize(appInfo), appInfo.getDesc(),
                        "Y".equals(appInfo.getForced()));
        systemAppInfo = appInfo;
        if (callListener != null) {
            callListener.onCall(marketSrc);
        }
    }

    /**
     * Runs the system-updater query directly on the calling thread, without the context check or
     * the TaskExecutor hand-off done by checkUpdateFromSystemUpdater.
     */
    public static void startSystemUpdaterQuery(final Context context,
                                               final CallListener callListener) {
        queryFromSystemUpdater(context, callListener);
    }

    /**
     * Synchronous counterpart of checkUpdateFromAppMarket; the caller's thread performs the
     * provider call and network request.
     */
    public static void startAppMarketQuery(final Context context,
                                           final CallListener callListener) {
        queryAppMarket(context, callListener);
    }

    /**
     * Returns true, after logging why, unless the response has a non-empty first entry whose
     * version is strictly newer. For example, local 120 with remote "121" returns false, and local
     * 120 with remote "120" returns true, logging "newVerCode=120 localVersion=120".
     */
    private static boolean hasResponseError(AppDetailResponse response, long currentVersionCode) {
        String errorMsg;
        String newVersionCode;

        if (response == null) {
            errorMsg = "appInfoData is null";
        } else if (response.getAppInfos() == null) {
            errorMsg = "appInfoData data is null";
        } else if (response.getAppInfos().isEmpty()) {
            errorMsg = "appInfoData data is empty";
        } else {
            newVersionCode = response.getAppInfos().get(0).getVersionCode();
            if (TextUtils.isEmpty(newVersionCode)) {
                errorMsg = "appInfoData verCode is empty";
            } else {
                long newVerCode = PackageUtils.parseVersionCode(newVersionCode);
                if (currentVersionCode >= newVerCode) {
                    errorMsg = "newVerCode=" + newVerCode + " localVersion=" + currentVersionCode;
                } else {
                    return false;
                }
            }
        }

        Logger.info(TAG, errorMsg);
        return true;
    }

    /**
     * Asks the app market's provider for update info by calling its "queryAppUpdateInfo" method
     * with this package name, the SDK version and sdkType "inner". Returns null when the provider
     * is missing or the call throws.
     */
    private static Bundle queryAppMarketBundle(Context context) {
        Bundle bundle = null;
        ContentProviderClient client = null;

        try {
            Uri uri = Uri.parse(context.getString(R.string.app_market_provider_uri_string));
            // An unstable client lets the call fail with an exception, caught below, if the
            // provider's process dies, instead of taking this process down with it.
            client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client != null) {
                Bundle inputData = new Bundle();
                inputData.putString("packageName", context.getPackageName());
                inputData.putString("sdkVersion", String.valueOf(BuildConfig.versionCode));
                inputData.putString("sdkType", "inner");
                bundle = client.call("queryAppUpdateInfo", "", inputData);
            }
        } catch (Throwable e) {
            Logger.error(TAG, "queryUpdateFromAppMarket error " + " " + e.toString());
        } finally {
            // Runs on every path, including a null client or a thrown call, so the client is
            // always released.
            AppUpdateUtils.closeQuietly(client);
        }

        return bundle;
    }

    /**
     * Market prompts pass no DownloadListener2; the system-updater variant below forwards one.
     */
    public static void handleUpdateWithAppMarket(final Context context, final boolean showToast,
                                                 AppResponseInfo marketSrc, AppStoreCallbacks callbacks) {
        Logger.info(TAG, "handleUpdateWithAppMarket");
        handleUpdateResponse(context, showToast, marketSrc, marketAppInfo, callbacks, null);
    }

    public static void handleUpdateWithSystemUpdater(final Context context, final boolean showToast,
                                                 AppResponseInfo marketSrc, AppStoreCallbacks callbacks,
                                                     DownloadListener2 downloadListener) {
        Logger.info(TAG, "handleUpdateWithSystemUpdater");
        handleUpdateResponse(context, showToast, marketSrc, systemAppInfo, callbacks, downloadListener);
    }

    /**
     * marketSrc is the AppResponseInfo the query delivered, and appInfo is the cached AppInfo5
     * from the same source. Checks run in order and each failure ends with its own code: throttle
     * 3018, bad context 3015, finishing Activity 3001, missing overlay permission 3016, null
     * response 3002, network 3003, other error 3004, bad info 3005, not newer 3006, same version
     * already updating 3014. Then the reminder is shown directly or after a status query.
     */
    private static void handleUpdateResponse(final Context context, final boolean showToast,
                                             AppResponseInfo marketSrc, AppInfo5 appInfo,
                                             AppStoreCallbacks callbacks, DownloadListener2 downloadListener) {
        long offset = SystemClock.elapsedRealtime() - lastCheckTime;
        boolean isLoading = UpdateChecker.isLoading();
        Logger.info(TAG, "interval=" + offset + ", loading=" + isLoading);
        // Throttle example: the last pass at t=10000 ms and now t=10600 gives offset 600, which is
        // rejected. With loading still true at t=13000, offset 3000 is rejected. At t=15500,
        // offset 5500 passes even while loading.
        if (offset < 1000L ||
                (isLoading && offset < 5000L)) {
            // This rejection calls onInteractionEnd directly rather than notifyInteractionEnd, so
            // the loading flag keeps its value.
            Logger.info(TAG, "onInteractionEnd code=" + 3018);
            if (callbacks != null) {
                callbacks.onInteractionEnd(3018);
            }
            return;
        }

        // From here on, every early return goes through notifyInteractionEnd, which clears the
        // loading flag set here.
        lastCheckTime = SystemClock.elapsedRealtime();
        UpdateChecker.setLoading(true);

        if (context == null || context.getApplicationContext() == null) {
            Logger.error(TAG, "context is invalid");

            notifyInteractionEnd(callbacks, 3015);
            return;
        }

        Context appContext = context.getApplicationContext();
        // An Activity context can host the dialog itself as long as it is not finishing. Any other
        // context needs overlay permission, since the dialog then cannot attach to an Activity
        // window.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                Logger.error(TAG, "activity is null or finishing");
                notifyFailure(appContext, appContext.getString(R.string.update_get_info_fail),
                        showToast, callbacks);

                notifyInteractionEnd(callbacks, 3001);
                return;
            }
        } else if (!Settings.canDrawOverlays(context)) {
            Logger.error(TAG, "no permission draw overlays");
            notifyFailure(appContext, appContext.getString(R.string.update_get_info_fail),
                    showToast, callbacks);

            notifyInteractionEnd(callbacks, 3016);
            return;
        }

        if (marketSrc == null) {
            Logger.warn(TAG, "responseInfo is invalid");
            notifyFailure(appContext, appContext.getString(R.string.update_get_info_fail),
                    showToast, callbacks);

            notifyInteractionEnd(callbacks, 3002);
            return;
        }

        int resultCode = marketSrc.getResultCode();
        if (resultCode != 0) {
            // Code 4 is the network code the query reports when there is no connection; every
            // other non-zero code is shown as "no new version".
            if (resultCode == 4) {
                Logger.warn(TAG, "network is not available");
                notifyFailure(appContext, appContext.getString(R.string.app_list_net_not_connect_des),
                        showToast, callbacks);

                notifyInteractionEnd(callbacks, 3003);
            } else {
                notifyFailure(appContext, appContext.getString(R.string.update_no_new_version),
                        showToast, callbacks);

                notifyInteractionEnd(callbacks, 3004);
            }
            return;
        }

        if (appInfo == null || TextUtils.isEmpty(appInfo.getPkgName())) {
            Logger.warn(TAG, "appInfo is invalid");
            notifyFailure(appContext, appContext.getString(R.string.update_no_new_version),
                    showToast, callbacks);

            notifyInteractionEnd(callbacks, 3005);
            return;
        }

        // Checked again here because the app may have been updated between the query and this
        // call; the cached info is then no longer newer.
        long localVersion = PackageUtils.parseVersionCode(PackageUtils.getVersionCode(
                PackageUtils.getPackageInfo(appContext, appContext.getPackageName())));
        long remoteVersion = PackageUtils.parseVersionCode(appInfo.getVersionCode());
        if (localVersion >= remoteVersion) {
            Logger.warn(TAG, "currentVerCode=" + localVersion + " cacheVerCode=" + remoteVersion);
            notifyFailure(appContext, appContext.getString(R.string.update_no_new_version),
                    showToast, callbacks);

            notifyInteractionEnd(callbacks, 3006);
            return;
        }

        // Later steps set downloadType on this copy, so the cached AppInfo5 keeps its own value
        // for the next call.
        AppInfo5 tempInfo = appInfo.clone();

        // Info parsed from the market provider goes straight to the dialog with its own
        // downloadType, skipping the updating-status checks below.
        if (tempInfo.isInAppMarket()) {
            showRemind(context, tempInfo, showToast, tempInfo.getDownloadType(), callbacks, downloadListener);
            return;
        }

        // Both the static status and version must match, so a stale status alone does not block a
        // prompt for a different version.
        if (isUpdatingStatus(currentStatus)
                && isUpdatingVersion(tempInfo.getVersionCode())) {
            notifyFailure(appContext, appContext.getString(R.string.update_message_updating),
                    showToast, callbacks);
            notifyInteractionEnd(callbacks, 3014);
            return;
        }

        // Without status-query support, the dialog is shown with downloadType 0 instead of asking
        // the updater.
        if(!AppUpdateUtils.isUpdateSupportV4(appContext)) {
            Logger.info(TAG, "query app status not support");
            remindUpdate(context, tempInfo, showToast, callbacks, downloadListener);
            return;
        }

        // The provider query runs on TaskExecutor; its result decides between starting the
        // download and showing the dialog.
        TaskExecutor.submit(() -> handleUpdatingStatus(tempInfo, appContext, showToast, callbacks, context, downloadListener));
    }

    /**
     * Asks the system updater for this app's update status. If an update started by this SDK for
     * the same version is in progress, it reports 3014 and starts the download again without a
     * dialog; in every other case, including a null bundle, it shows the reminder.
     */
    private static void handleUpdatingStatus(AppInfo5 tempInfo,
                                             Context appContext,
                                             final boolean showToast,
                                             AppStoreCallbacks callbacks,
                                             Context context,
                                             DownloadListener2 downloadListener) {
        int downloadType = tempInfo.getDownloadType();
        Bundle bundle = querySystemUpdaterBundle(appContext);
        if (bundle != null) {
            int resultCode = bundle.getInt("resultCode", -1);
            Logger.info(TAG, "queryAppUpdateStatus result=" + resultCode);

            // 系统应用升级状态
            boolean sdkInitiatedUpdate = bundle.getBoolean("SDK_INITIATED_UPDATE", false);
            // This local shadows the static currentStatus; only the value just read from the
            // updater is used in this method.
            int currentStatus = bundle.getInt("APP_UPDATE_STATUS", -1);
            long updateVersion = bundle.getLong("APP_UPDATE_VERSION", -1);
            // For status 2012 the download type reported by the updater is ignored and the
            // AppInfo5's own type is kept.
            if(currentStatus != 2012) {
                downloadType = bundle.getInt("APP_UPDATE_DOWNLOAD_TYPE", downloadType);
            }
            boolean supportMobileNet = bundle.getBoolean("supportMobileNet", false);
            Logger.info(TAG, "sdkInitiatedUpdate=" + sdkInitiatedUpdate + " state=" + currentStatus
                    + " updateVersion=" + updateVersion + " downloadType=" + downloadType
                    + " supportMobileNet=" + supportMobileNet);
            // The version match compares strings, so updateVersion 121 matches versionCode "121"
            // but not "0121"; a missing APP_UPDATE_VERSION gives "-1", which never matches a valid
            // code.
            if (sdkInitiatedUpdate
                    && isUpdatingStatus(currentStatus)
                    && String.valueOf(updateVersion).equals(tempInfo.getVersionCode())) {
                notifyFailure(appContext, appContext.getString(R.string.update_message_updating),
                        showToast, callbacks);
                notifyInteractionEnd(callbacks, 3014);

                // Runs after notifyInteractionEnd has already reported 3014 and cleared the
                // loading flag.
                UpdateDialogHelper.startDownload(context, false, tempInfo, supportMobileNet, callbacks, downloadListener);
                return;
            }
        } else {
            Logger.warn(TAG, "bundle is null");
        }

        // downloadType is the updater's value when it reported one, unless the status was 2012;
        // otherwise it is the AppInfo5's own.
        showRemind(context, tempInfo,  showToast, downloadType, callbacks, downloadListener);
    }

    /**
     * Only posts the work to MAIN_EXECUTOR and returns at once; the dialog and any failure report
     * happen in showRemindDialog.
     */
    public static void showRemind(final Context context, final AppInfo5 tempInfo,
                                  final boolean showToast, int downloadType, AppStoreCallbacks callbacks,
                                  DownloadListener2 downloadListener) {
        MAIN_EXECUTOR.execute(() -> showRemindDialog(tempInfo, downloadType, context, showToast, callbacks, downloadListener));
    }

    public static void remindUpdate(final Context context, final AppInfo5 tempInfo,
                                    final boolean showToast, AppStoreCallbacks callbacks,
                                    DownloadListener2 downloadListener) {
        // Fixed downloadType 0 is used when the updater cannot report a status.
        showRemind(context, tempInfo, showToast, 0, callbacks, downloadListener);
    }

    /**
     * Same pattern as queryAppMarketBundle, but against the system updater's provider and its
     * "queryAppUpdateStatus" method, without sdkType. Returns null on a missing provider or any
     * exception.
     */
    private static Bundle querySystemUpdaterBundle(Context context) {
        Bundle bundle = null;
        ContentProviderClient client = null;

        try {
            Uri uri = Uri.parse(context.getString(R.string.sys_updater_provider_uri_string));
            client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client != null) {
                Bundle inputData = new Bundle();
                inputData.putString("packageName", context.getPackageName());
                inputData.putString("sdkVersion", String.valueOf(BuildConfig.versionCode));
                bundle = client.call("queryAppUpdateStatus", "", inputData);
            }
        } catch (Throwable e) {
            Logger.error(TAG, "queryAppUpdateStatus error " + e);
        } finally {
            AppUpdateUtils.closeQuietly(client);
        }

        return bundle;
    }

    /**
     * getInfoResult carries the caller's showToast flag and is passed on unchanged to the dialog
     * and to notifyFailure.
     */
    private static void showRemindDialog(AppInfo5 appInfo, int downloadType, final Context context,
                                         boolean getInfoResult, AppStoreCallbacks callback,
                                         DownloadListener2 downloadListener) {
        try {
            // Only one reminder is kept on screen; a still-showing earlier dialog is closed first,
            // and a failure to close it does not stop the new one.
            if (remindDialog != null && remindDialog.get() != null
                    && remindDialog.get().isShowing()) {
                Logger.info(TAG, "dismiss last dialog");
                remindDialog.get().dismiss();
            }
        } catch (Throwable e) {
            Logger.warn(TAG, "dismiss dialog catch error," + e);
        }

        try {
            // Writes onto the cloned AppInfo5 from handleUpdateResponse, so the cached info is
            // left unchanged.
            appInfo.setDownloadType(downloadType);
            Dialog dialog = UpdateDialogHelper.createUpdateDialog(context, appInfo, getInfoResult, callback, downloadListener);
            remindDialog = new WeakReference<>(dialog);
        } catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "showRemind error", e);

            Context appContext = context.getApplicationContext();
            String errorString = appContext.getString(R.string.update_get_info_fail);
            notifyFailure(appContext, errorString, getInfoResult, callback);

            // 3017 is reported only when building or showing the dialog throws; success leaves the
            // loading flag as it is.
            notifyInteractionEnd(callback, 3017);
        }
    }

    public static boolean isLoading() {
        return loading;
    }

    public static void setLoading(boolean loading) {
        UpdateChecker.loading = loading;
    }

    public static void setCurrentStatus(int statusCode) {
        currentStatus = statusCode;
    }

    /**
     * False when no updating version has been set; otherwise an exact string match, so "121" and
     * "0121" differ.
     */
    public static boolean isUpdatingVersion(String newVersion) {
        Logger.info(TAG, "updating version=" + updatingVersion + " newVersion=" + newVersion);
        return !TextUtils.isEmpty(updatingVersion) && updatingVersion.equals(newVersion);
    }

    /**
     * True for exactly four status codes: 2009, 2003, 2004 and 2011.
     */
    public static boolean isUpdatingStatus(int statusCode) {
        Logger.info(TAG, "current status=" + statusCode);
        return 2009 == statusCode
                || 2003 == statusCode
                || 2004 == statusCode
                || 2011 == statusCode;
    }

    public static void setUpdatingVersion(String version) {
        updatingVersion = version;
    }


    public static void showToast(AppStoreCallbacks callback, String message) {
        displayToast(callback, message);
    }

    /**
     * The two channels are independent: the callback is told through MAIN_EXECUTOR whenever one is
     * given, and a short toast is shown on the given context only when show is true.
     */
    public static void notifyFailure(final Context context, final String message,
                                     final boolean show, final AppStoreCallbacks callback) {
        if (callback != null) {
            MAIN_EXECUTOR.execute(() -> showToast(callback, message));
        }

        if (show) {
            ToastUtil.showShort(context, message);
        }
    }

    /**
     * Every end path except the throttle comes through here; clearing the loading flag leaves only
     * the 1000 ms window to throttle the next handle request.
     */
    public static void notifyInteractionEnd(AppStoreCallbacks callback, int code) {
        Logger.info(TAG, "onInteractionEnd code=" + code);

        if (callback != null) {
            callback.onInteractionEnd(code);
        }
        UpdateChecker.setLoading(false);
    }

    /**
     * Assumes a non-null callback; notifyFailure, the caller here, checks that before posting.
     */
    private static void displayToast(AppStoreCallbacks callback, String message) {
        callback.onToastShow(message);
    }
}
