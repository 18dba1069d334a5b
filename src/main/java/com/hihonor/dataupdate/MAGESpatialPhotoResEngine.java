/*
 * Manages a downloadable resource package kept under the app's data directory in an SPM folder,
 * with a staging folder SPM_NEW next to it. It checks whether the package is present, asks an
 * update service for a newer version, downloads and installs it, and copies the result into place.
 * A caller normally runs isSpatialPhotoResExists or querySpatialPhotoResVersion first, because
 * those set the application context and folder paths and store the found version info that
 * requestInstallSpatialPhotoRes then needs. Each asynchronous service call races a scheduled
 * timeout task through a shared AtomicBoolean, so the caller's callback gets either the service
 * result or a timeout status, not both. Per-user system settings hold, separately for each caller
 * type, the last query time, the update-dialog time and count, and a process id.
 */
package com.hihonor.dataupdate;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.provider.SettingsEx;
import com.hihonor.dataupdate.callback.DownloadCallback;
import com.hihonor.dataupdate.callback.InstallCallback;
import com.hihonor.dataupdate.param.DataUpdateNewVersionInfo;
import com.hihonor.dataupdate.param.DataUpdateResultInfo;
import com.hihonor.dataupdate.provider.ResRequestParam;
import com.dorbebex.mage.business.spatialphoto.enums.CallerType;
import com.dorbebex.mage.core.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AdCallbackDispatcher;
import unnamed.CommonHelper;
import unnamed.CompositeCallbacks;
import unnamed.LogHelper;

/**
 * 数据资源加载工具类
 */
public class MAGESpatialPhotoResEngine {
    /**
     * Engine build number returned by getVersion and logged at construction; nothing compares it
     * with the resource package's version.
     */
    private static final int VERSION = 20251127;

    public static final String TAG = "MAGESpatialPhotoResEngine";

    /**
     * Sent as the compatible version in every version query.
     */
    public static final String RES_COMPATIBLE_VERSION = "1.0";
    /**
     * Shared-preferences key for the installed package's version name, reduced to an int by
     * convertVersionString; the query callback compares it with the server's version to decide
     * whether an update is needed.
     */
    private static final String KEY_RES_CURRENT_VERSION_NAME = "key_res_current_version_name";

    // 单例实例
    private static MAGESpatialPhotoResEngine mResParamUtil;

    /**
     * Branch name sent with every version request. The constructor replaces this initial value
     * with the device SoC model plus the same suffix, but calls getSocModel first, so the initial
     * model (suffix stripped) only serves as the fallback when the system property is absent.
     */
    private String RES_BRANCH = "SM8850-NPU-1B-CM";

    /**
     * Guards SPM_NEW. It is held while installNewVersion copies into that folder, while
     * copyToResNewDir fills it, and while syncNewVersion copies it over SPM, so a sync does not
     * read a staging copy that is still being written by these paths. The rename in
     * isSpatialPhotoResExists does not take it.
     */
    private ReentrantLock resNewDirLock = new ReentrantLock();

    /**
     * Paths of <dataDir>/SPM and <dataDir>/SPM_NEW. Both stay null until refreshResDirPath runs,
     * which isSpatialPhotoResExists, querySpatialPhotoResVersion, getSpatialPhotoResPath and
     * syncLocalResVersionToNew call; the install and sync methods use whatever those calls last
     * set.
     */
    private String mDataResDirPath;
    private String mDataResNewDirPath;

    /**
     * Shared-preferences key for the version code string; isSpatialPhotoResExists only accepts an
     * SPM folder when this value is non-empty and contains "SPM".
     */
    public static final String KEY_RES_CURRENT_VERSION = "key_res_current_version";

    /**
     * Statuses delivered in ResNewVersionInfo by the query. FIRST_DOWNLOAD and HAS_UPDATE both
     * mean a newer version was found; they differ only in whether a package already existed
     * locally when the service answered.
     */
    public static final int RES_VERSION_STATE_SUCCESS_FIRST_DOWNLOAD = 1;
    public static final int RES_VERSION_STATE_SUCCESS_HAS_UPDATE = 2;
    public static final int RES_VERSION_STATE_SUCCESS_NO_UPDATE = 3;
    public static final int RES_VERSION_STATE_FAILED_NO_NEW_VERSION = 4;
    public static final int RES_VERSION_STATE_TIMEOUT = 5;

    /**
     * Reported without contacting the service when a package exists and the last recorded query is
     * less than one hour old.
     */
    public static final int RES_VERSION_STATE_CHECK_TOO_FREQUENTLY = 6;

    /**
     * Statuses delivered in ResResultInfo by the install flow: negative values end the flow as
     * failures, pause or timeout, positive values are steps of a successful run that ends with
     * INSTALL_SUCCESS at progress 100.
     */
    public static final int RES_INSTALL_STATE_NOT_FIND_VERSION_INFO_FAIL = -1;
    public static final int RES_INSTALL_STATE_SPACE_NO_ENOUGH_FAIL = -2;
    public static final int RES_INSTALL_STATE_START_DOWNLOAD = 1;
    public static final int RES_INSTALL_STATE_DOWNLOADING = 2;
    public static final int RES_INSTALL_STATE_DOWNLOAD_SUCCESS = 3;
    public static final int RES_INSTALL_STATE_DOWNLOAD_FAILED = -3;
    public static final int RES_INSTALL_STATE_DOWNLOAD_PAUSE = -7;
    public static final int RES_INSTALL_STATE_INSTALL_SUCCESS = 4;
    public static final int RES_INSTALL_STATE_INSTALL_FAILED = -4;
    public static final int RES_INSTALL_STATE_INSTALL_FILE_COPY_FAILED = -5;
    public static final int RES_INSTALL_STATE_TIMEOUT = -6;

    /**
     * Assigned only in querySpatialPhotoResVersion, so downloading, installing and cancelling all
     * rely on a prior query on this instance.
     */
    private DataUpdateApi mDataUpdateApi;

    /**
     * Version info from the latest query; cleared when a query starts and on the no-network path,
     * and read by the install flow, cancelDownload and the preset copy for the version id and the
     * version values to store.
     */
    private DataUpdateNewVersionInfo mDataUpdateNewVersionInfo;

    /**
     * Progress and result notifications share one channel id and name. Their notification ids
     * differ, so cancelNotification, which cancels only the progress id, leaves a posted result
     * notification in place.
     */
    private String mProgressChannelId = "HonorPluginSourceID";
    private String mProgressChannelName = "AcmePluginSourceChanel";
    private int mProgressNotificationId = 9004;
    private int mSuccessNotificationId = 9005;

    /**
     * Created lazily by the create methods and then reused; each builder stays null while
     * needShowNotification is false or no application context is known.
     */
    private NotificationManager mNotificationManager = null;
    private NotificationCompat.Builder mNotificationBuilder = null;
    private NotificationCompat.Builder mResultNotificationBuilder = null;
    /**
     * Written by the last query that found a newer version: true when a package already existed.
     * The install flow passes it to the create methods to pick update or first-download titles
     * when the builders are still missing.
     */
    private boolean isUpdate = false;
    public static final String RES_UPDATE_ACTION = "recovery";
    /**
     * Application context taken from the latest caller; methods that receive a context replace it
     * when the caller's application context differs, and later callbacks, settings access and
     * notifications use whichever is current.
     */
    private Context mApplicationContext;
    /**
     * Set through setNeedShowNotification; when false, the create, update and show notification
     * methods return early without building or posting anything.
     */
    private boolean needShowNotification = true;

    /**
     * Four runs of digits, each separated by one character; the dot is unescaped, so any single
     * character counts as a separator. getDateResLocalVersion takes the first match from the
     * preset folder name.
     */
    private static final String REGEX_DATA = "\\d+.\\d+.\\d+.\\d+";
    private static final Pattern REGEX_PATTERN;

    /**
     * Anchored run of uppercase letters and digits, used to cut a SoC model string at its first
     * other character.
     */
    private static final String REGEX_SOC = "^[A-Z0-9]+";
    private static final Pattern SOC_MODEL_PATTERN;

    /**
     * Read once from a system property in the constructor; when true, the query callback and
     * shouldShowUpdateDialog log extra values.
     */
    private boolean isDebugMode = false;

    /**
     * Plain holder written and read only through its two accessors; no other engine method reads
     * it.
     */
    private String mAutoUpdateVersion = "";

    /**
     * Status report for install callbacks. It is an inner, non-static class, so creating one needs
     * an engine instance, which every creation site here supplies implicitly.
     */
    public class ResResultInfo {
        public int status;
        /**
         * Percent from 0 to 100; stays 0 for status-only reports such as failures and timeouts.
         */
        public int progress;
        public String message;

        public ResResultInfo(int status, int progress, String message) {
            this.status = status;
            this.progress = progress;
            this.message = message;
        }

        public ResResultInfo(int status, int progress) {
            this.status = status;
            this.progress = progress;
            this.message = null;
        }

        /**
         * Status-only form: progress 0 and no message.
         */
        public ResResultInfo(int status) {
            this.status = status;
            this.progress = 0;
            this.message = null;
        }

        @Override
        public String toString() {
            return String.format(java.util.Locale.getDefault(),
                    "[ResResultInfo] status:%d,progress:%d,message:%s",
                    status, progress, message);
        }
    }

    /**
     * Query result: packageSize is the size reported by the service and stays 0 when only a status
     * is given, as for timeouts, throttling and failures.
     */
    public class ResNewVersionInfo {
        public int status;
        public long packageSize;

        public ResNewVersionInfo(int status, long packageSize) {
            this.status = status;
            this.packageSize = packageSize;
        }

        public ResNewVersionInfo(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return String.format(java.util.Locale.getDefault(),
                    "[ResNewVersionInfo] status:%d,packageSize:%d",
                    status, packageSize);
        }
    }

    /**
     * Minutes since the Unix epoch, small enough for the int settings store: 1,700,000,000,000 ms
     * divides to 28,333,333. Every stored dialog and query time uses this unit, and readers
     * multiply it back by 60,000 before comparing with the current millisecond time.
     */
    private int getCurrentTimeMinutes() {
        return (int) (System.currentTimeMillis() / 60000);
    }

    /**
     * Called when the user dismisses the update dialog: stamps the cancel time, then stamps the
     * show time and adds one to the show count through saveResUpdateDialogTime; those values set
     * the daily or weekly spacing in shouldShowUpdateDialog.
     */
    public void recordCancelResUpdateDialogEvent(CallerType caller) {
        if (mApplicationContext == null) {
            Log.e(TAG, "recordCancelResUpdateDialogEvent failed, mApplicationContext is null!!!");
            return;
        }
        String keyLastCancelTime =
                getSettingKey("spm_wallpaper_last_dlg_cancel_time", caller);
        SettingsEx.System.putIntForUser(mApplicationContext.getContentResolver(),
                keyLastCancelTime, getCurrentTimeMinutes(),
                ActivityManagerEx.getCurrentUser());

        saveResUpdateDialogTime(caller);

        Log.d(TAG, "recordCancelResUpdateDialogEvent, caller= " + caller);
    }

    /**
     * Stamps the show time and adds one to the show count; the count only grows here and is reset
     * to 0 by recordDoResUpdateDialogEvent.
     */
    private void saveResUpdateDialogTime(CallerType caller) {
        if (mApplicationContext == null) {
            Log.e(TAG, "saveResUpdateDialogTime failed, mApplicationContext is null!!!");
            return;
        }
        String keyLastUpdateDlgTime =
                getSettingKey("spm_wallpaper_last_update_dlg_show_time", caller);
        SettingsEx.System.putIntForUser(mApplicationContext.getContentResolver(),
                keyLastUpdateDlgTime, getCurrentTimeMinutes(),
                ActivityManagerEx.getCurrentUser());

        String keyTotalCount =
                getSettingKey("spm_wallpaper_update_dlg_show_total_count", caller);
        // A missing count reads as 0, so the first dismissal stores 1.
        int totalCount = SettingsEx.System.getIntForUser(mApplicationContext.getContentResolver(), keyTotalCount, 0,
                ActivityManagerEx.getCurrentUser());
        SettingsEx.System.putIntForUser(mApplicationContext.getContentResolver(),
                keyTotalCount, totalCount + 1, ActivityManagerEx.getCurrentUser());
    }
    /**
     * Called when the user accepts the update: stamps the show time, resets the count to 0 and
     * writes -1 as the cancel time, which shouldShowUpdateDialog reads as never dismissed, so the
     * dialog may show again at once.
     */
    public void recordDoResUpdateDialogEvent(CallerType caller) {
        if (mApplicationContext == null) {
            Log.e(TAG, "recordDoResUpdateDialogEvent failed, mApplicationContext is null!!!");
            return;
        }
        String keyLastUpdateDlgTime =
                getSettingKey("spm_wallpaper_last_update_dlg_show_time", caller);
        SettingsEx.System.putIntForUser(mApplicationContext.getContentResolver(),
                keyLastUpdateDlgTime, getCurrentTimeMinutes(),
                ActivityManagerEx.getCurrentUser());

        String keyTotalCount =
                getSettingKey("spm_wallpaper_update_dlg_show_total_count", caller);
        SettingsEx.System.putIntForUser(mApplicationContext.getContentResolver(),
                keyTotalCount, 0, ActivityManagerEx.getCurrentUser());

        String keyLastCancelTime =
                getSettingKey("spm_wallpaper_last_dlg_cancel_time", caller);
        SettingsEx.System.putIntForUser(mApplicationContext.getContentResolver(),
                keyLastCancelTime, -1, ActivityManagerEx.getCurrentUser());

        Log.d(TAG, "recordDoResUpdateDialogEvent, caller= " + caller);
    }

    /**
     * Maps a wallpaper key name to its gallery counterpart, so the two callers keep separate
     * timers, counters and pid slots; wallpaper keys pass through unchanged. An unknown base key
     * or caller is logged and returned as given, which makes it share the wallpaper slot.
     */
    private String getSettingKey(String keyBase, CallerType caller) {
        if (caller == CallerType.GALLERY) {
            return switch (keyBase) {
                case "spm_wallpaper_pid" -> "spm_gallery_pid";
                case "spm_wallpaper_last_query_version_time" -> "spm_gallery_last_query_version_time";
                case "spm_wallpaper_last_update_dlg_show_time" -> "spm_gallery_last_update_dlg_show_time";
                case "spm_wallpaper_last_dlg_cancel_time" -> "spm_gallery_last_dlg_cancel_time";
                case "spm_wallpaper_update_dlg_show_total_count" ->
                        "spm_gallery_update_dlg_show_total_count";
                default -> {
                    Log.w(TAG, "baseKey is invalid: " + keyBase);
                    yield keyBase;
                }
            };
        } else if (caller == CallerType.WALLPAPER) {
            return keyBase;
        } else {
            Log.w(TAG, "caller is invalid: " + caller);
            return keyBase;
        }
    }

    /**
     * Walks every network the ConnectivityManager lists and returns true at the first one whose
     * detailed state is CONNECTED or BLOCKED. A null context, missing manager, null array or no
     * matching entry all give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            Log.e(TAG, "isNetworkAvailable context is null");
            return false;
        }
        ConnectivityManager mgr =
            (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (mgr == null) {
            Log.e(TAG, "isNetworkAvailable couldn't get connectivity manager");
        } else {
            NetworkInfo[] info = mgr.getAllNetworkInfo();
            if (info == null) {
                Log.e(TAG, "isNetworkAvailable info is null");
                return false;
            }
            for (int i = 0; i < info.length; i++) {
                NetworkInfo.DetailedState detailedState = info[i].getDetailedState();
                if (detailedState == NetworkInfo.DetailedState.CONNECTED || detailedState == NetworkInfo.DetailedState.BLOCKED) {
                    Log.i(TAG, "network is available");
                    return true;
                }
            }
        }
        Log.i(TAG, "network is not available");
        return false;
    }

    /**
     * Writes a shared static timeout, in seconds, used by every timeout task scheduled afterwards
     * on any engine instance; tasks already scheduled keep the delay they were given.
     */
    public void configApiCallTimeout(int timeout) {
        MAGEResEngineConfig.API_CALL_TIMEOUT = timeout;
    }

    public String getResBranch() {
        return RES_BRANCH;
    }

    public int getVersion() {
        return VERSION;
    }

    /**
     * Recomputes both paths from the given context on each call, so the result reflects that
     * context's data directory even when no other method has run.
     */
    public String getSpatialPhotoResPath(Context context) {
        refreshResDirPath(context);
        return mDataResDirPath;
    }

    static {
        REGEX_PATTERN = Pattern.compile(REGEX_DATA);
        SOC_MODEL_PATTERN = Pattern.compile(REGEX_SOC);
    }

    /**
     * Builds RES_BRANCH from the SoC model. A model containing "MT" is cut to its leading
     * uppercase letters and digits, so "MT1234_x" gives "MT1234" and the branch
     * "MT1234-NPU-1B-CM"; any other model is used whole. A null model would be passed on to the
     * concat helper as is.
     */
    public MAGESpatialPhotoResEngine() {
        String ro_soc = getSocModel();
        if (ro_soc != null && ro_soc.contains("MT")) {
            Matcher matcher = SOC_MODEL_PATTERN.matcher(ro_soc);
            if (matcher.find()) {
                ro_soc = matcher.group();
            }
        }
        RES_BRANCH = CommonHelper.concat(ro_soc, "-NPU-1B-CM");

        isDebugMode = SystemPropertiesEx.getBoolean("mage_spatial_photo_resupdate_debug", false);
        Log.i(TAG, "Welcome to use MAGESpatialPhotoResEngine:" + VERSION + "," + RES_BRANCH + "," + isDebugMode);
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static synchronized MAGESpatialPhotoResEngine getInstance() {
        // Synchronized lazy creation, so concurrent first calls receive the same instance; the
        // constructor is public, so other instances with their own state can still be made.
        if (mResParamUtil == null) {
            mResParamUtil = new MAGESpatialPhotoResEngine();
        }
        return mResParamUtil;
    }

    private static int convertVersionString(String versionStr) {
        if (versionStr == null || versionStr.isEmpty()) {
            Log.e(TAG, "convertVersionString: versionStr is null or empty");
            return 0;
        }
        String numericStr = versionStr.replaceAll("[^0-9]", "");
        if (numericStr.isEmpty()) {
            Log.e(TAG, "convertVersionString: numericStr is null or empty");
            return 0;
        }
        int version = 0;
        try {
            version = Integer.parseInt(numericStr);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Failed to parse version: " + versionStr, e);
        }
        return version;
    }
    /*
     * 检查本地SPM资源是否存在
     * @param context 应用上下文
     * @return true表示本地已看存在SPM资源，false表示不存在
     */
    public boolean isSpatialPhotoResExists(Context context) {
        // Records the application context and refreshes both folder paths, which later install and
        // sync calls depend on.
        if(mApplicationContext != context.getApplicationContext()) {
            mApplicationContext = context.getApplicationContext();
            Log.i(TAG, "isSpatialPhotoResExists ApplicationContext:" + context.hashCode());
        }
        refreshResDirPath(context);

        // 先检查临时目录 SPM_NEW 是否存在，若 SPM 不存在则将其重命名为 SPM
        try {
            // A staged SPM_NEW holding config.json while SPM has none is promoted by renaming the
            // folder; the method then returns the rename's result without looking at the stored
            // version. Any exception while checking or renaming counts as no package.
            if (new File(mDataResNewDirPath, "config.json").exists() &&
                    !new File(mDataResDirPath, "config.json").exists()) {
                Log.i(TAG, "isSpatialPhotoResExists rename SPM_NEW to SPM !!!");
                return new File(mDataResNewDirPath).renameTo(new File(mDataResDirPath));
            }
        } catch (Exception e) {
            return false;
        }

        // 检查核心数据资源库下载包认是否存在
        String currentVersionStr =
                MAGESpatialPhotoSpUtils.readStringInSP(context, KEY_RES_CURRENT_VERSION, "");
        // Otherwise a package counts as present only when the stored version code contains "SPM"
        // and SPM/config.json exists; an exception during the file check reads as absent.
        if (currentVersionStr.isEmpty() || !currentVersionStr.contains("SPM")) {
            Log.d(TAG, "isSpatialPhotoResExists currentVersionStr is empty or not contain res type");
            return false;
        }
        try {
            if (new File(mDataResDirPath, "config.json").exists()) {
                Log.d(TAG, "isSpatialPhotoResExists config.json exists");
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /*
     * 查询SPM版本更新
     * @param application 应用上下文
     * @param resultCallback 异步结果回调，返回ResNewVersionInfo对象， 包含两个字段：
     *                       查询状态
     *                       RES_VERSION_STATE_FAILED_NO_NEW_VERSION：未获取到新版本信息
     *                       RES_VERSION_STATE_SUCCESS_HAS_UPDATE：当前不是最新版本，需要更新
     *                       RES_VERSION_STATE_SUCCESS_NO_UPDATE：当前为最新版本，不需要更新
     *                       RES_VERSION_STATE_TIMEOUT：查询超时
     *                       新版本的包大小
     */
    public void querySpatialPhotoResVersion(
            Application application,
            Consumer<ResNewVersionInfo> resultCallback) {
        // Recording the context first lets isSpatialPhotoResExists and the settings reads below
        // work against this application.
        if(mApplicationContext != application.getApplicationContext()) {
            mApplicationContext = application.getApplicationContext();
            Log.i(TAG, "querySpatialPhotoResVersion ApplicationContext:" + application.getApplicationContext().hashCode());
        }
        String packageName = application.getPackageName();
        boolean exists_res = isSpatialPhotoResExists(mApplicationContext);
        // The caller type is chosen from the package name: names containing the fixed gallery
        // marker use the gallery keys, any other package uses the wallpaper keys.
        CallerType caller = CallerType.WALLPAPER;
        if (packageName.contains("honor.photos"))
            caller = CallerType.GALLERY;
        String keyLastQueryVersionTime =
                getSettingKey("spm_wallpaper_last_query_version_time", caller);

        int lastQueryTimeMinutes =
                SettingsEx.System.getIntForUser(mApplicationContext.getContentResolver(),
                        keyLastQueryVersionTime, 0,
                        ActivityManagerEx.getCurrentUser());
        // The throttle applies only when a package exists. With a stored time of 28,333,333
        // minutes and now at 28,333,350 minutes, 17 minutes have passed, under the 60 minute
        // limit, so CHECK_TOO_FREQUENTLY is reported without a request. A missing setting reads as
        // 0, which is far in the past and never throttles.
        if (exists_res) {
            if (System.currentTimeMillis() - (long)lastQueryTimeMinutes * 60 * 1000 < 3600000L) {
                Log.i(TAG, "querySpatialPhotoResVersion res exists and query interval " +
                        "less than 1 hour, return");
                resultCallback.accept(new ResNewVersionInfo(RES_VERSION_STATE_CHECK_TOO_FREQUENTLY));
                return;
            }
        }

        // The current version sent is the stored version code, empty before the first install; the
        // app's version code and the branch go with it.
        mDataUpdateApi = DataUpdateApi.getInstance(application);
        refreshResDirPath(mApplicationContext);
        String currentVersion =
                MAGESpatialPhotoSpUtils.readStringInSP(mApplicationContext, KEY_RES_CURRENT_VERSION, "");
        String apkVersionCode = Integer.toString(getVersionCode(mApplicationContext));
        ResRequestParam resRequestParam = new ResRequestParam();
        resRequestParam.setType("SPM");
        resRequestParam.setBranch(RES_BRANCH);
        resRequestParam.setPresetDir("");
        resRequestParam.setCurrentVersion(currentVersion);
        resRequestParam.setCompatibleVersion(RES_COMPATIBLE_VERSION);
        resRequestParam.setApkPackageName(packageName);
        resRequestParam.setApkVersionCode(apkVersionCode);
        resRequestParam.setInstallTimeout(5);
        resRequestParam.setUpdateAction(RES_UPDATE_ACTION);
        resRequestParam.setPeriod(1);
        Log.i(TAG, "searchNewVersion: " + currentVersion + "," + apkVersionCode +
                ","  + RES_BRANCH);
        // Cleared so that a timed-out or no-network query leaves requestInstallSpatialPhotoRes
        // with nothing to install.
        mDataUpdateNewVersionInfo = null;
        
        // Whichever of the timeout task and the service callback first flips responded from false
        // to true reports to resultCallback; the other returns without reporting. The callback
        // cancels the timeout and shuts its executor down, while the timeout task shuts the
        // executor down itself.
        AtomicBoolean responded = new AtomicBoolean(false);
        ScheduledExecutorService timeoutExecutor = Executors.newSingleThreadScheduledExecutor();
        ScheduledFuture<?> timeoutFuture =
                timeoutExecutor.schedule(new QueryTimeoutTask(MAGESpatialPhotoResEngine.this, responded,
                                resultCallback, timeoutExecutor),
                        MAGEResEngineConfig.API_CALL_TIMEOUT, TimeUnit.SECONDS);
        // Returning here leaves the timeout task scheduled, so the caller still receives
        // RES_VERSION_STATE_TIMEOUT after API_CALL_TIMEOUT seconds.
        if (mDataUpdateApi == null) {
            Log.e(TAG, "querySpatialPhotoResVersion: mDataUpdateApi is null");
            return;
        }
        mDataUpdateApi.searchNewVersion(resRequestParam, dataUpdateNewVersionInfo -> {
            // The network check runs inside the result callback. Each path claims the response
            // flag before reporting.
            boolean networkAvailable = isNetworkAvailable(mApplicationContext);
            if (!networkAvailable) {
                if (!responded.compareAndSet(false, true)) {
                    Log.w(TAG, "searchNewVersion callback received after timeout, ignoring");
                    return;
                }
                timeoutFuture.cancel(false);
                timeoutExecutor.shutdown();
                // The service's answer is dropped and the query time is not recorded, so the next
                // call is not throttled.
                mDataUpdateNewVersionInfo = null;
                Log.i(TAG, "searchNewVersion: dataUpdateNewVersionInfo is null, " +
                        "because no network!!!");
                resultCallback.accept(new ResNewVersionInfo(RES_VERSION_STATE_FAILED_NO_NEW_VERSION));
                return;
            }
            // 检查回调是否已经被调用，如果没有则设置为已调用
            if (!responded.compareAndSet(false, true)) {
                // 如果超时任务已经调用了回调，忽略结果回调
                Log.w(TAG, "searchNewVersion callback received after timeout, ignoring");
                return;
            }
            
            // 取消超时任务
            timeoutFuture.cancel(false);
            timeoutExecutor.shutdown();
            
            // Stored before the checks below, so the info stays set on the empty-name and
            // no-update paths as well.
            mDataUpdateNewVersionInfo = dataUpdateNewVersionInfo;
            // A null answer still records the query time, which throttles the next query for an
            // hour when a package exists; the empty-name path below does not record it.
            if (dataUpdateNewVersionInfo == null) {
                Log.i(TAG, "searchNewVersion: dataUpdateNewVersionInfo is null");
                // 更新最后查询版本时间戳
                SettingsEx.System.putIntForUser(mApplicationContext.getContentResolver(),
                        keyLastQueryVersionTime, getCurrentTimeMinutes(),
                        ActivityManagerEx.getCurrentUser());
                resultCallback.accept(new ResNewVersionInfo(RES_VERSION_STATE_FAILED_NO_NEW_VERSION));
                return;
            }
            if (TextUtils.isEmpty(dataUpdateNewVersionInfo.newVersionName)) {
                Log.i(TAG, "searchNewVersion: newVersionName is empty");
                resultCallback.accept(new ResNewVersionInfo(RES_VERSION_STATE_FAILED_NO_NEW_VERSION));
                return;
            }

            if (isDebugMode) {
                Log.i(TAG, "searchNewVersion: dataUpdateNewVersionInfo[" + mDataUpdateNewVersionInfo.versionId
                        + "," + mDataUpdateNewVersionInfo.newVersionName
                        + "," + mDataUpdateNewVersionInfo.newVersionCode
                        + "," + mDataUpdateNewVersionInfo.packageSize + "]");
            }

            int newVersion = convertVersionString(dataUpdateNewVersionInfo.newVersionName);
            int currentVersionName = MAGESpatialPhotoSpUtils.readInSP(mApplicationContext, KEY_RES_CURRENT_VERSION_NAME, 0);
            Log.i(TAG, "searchNewVersion: cur." + currentVersionName + "/new." + newVersion);

            // A test system property forces the stored value to 0, so any positive server version
            // counts as newer.
            if (SystemPropertiesEx.getBoolean("mage_spatial_photo_resupdate_test", false))
                currentVersionName = 0;

            if (currentVersionName >= newVersion) {
                Log.i(TAG, "searchNewVersion: new version not need to be updated:" + currentVersionName
                    + ">=" + newVersion);
                resultCallback.accept(new ResNewVersionInfo(RES_VERSION_STATE_SUCCESS_NO_UPDATE,
                        dataUpdateNewVersionInfo.packageSize));
                return;
            }
            // Rechecked when the service answers; this call may also promote SPM_NEW, and its
            // result picks FIRST_DOWNLOAD or HAS_UPDATE and the notification titles.
            boolean exists_old_res = isSpatialPhotoResExists(mApplicationContext);
            isUpdate = exists_old_res;
            // Builders are created only once per instance, so titles fixed by the first found
            // update stay in use for later installs.
            if (mNotificationBuilder == null) {
                createNotificationForProgress(exists_old_res);
            }
            if (mResultNotificationBuilder == null) {
                createNotificationForResult(exists_old_res);
            }
            if (exists_old_res) {
                resultCallback.accept(new ResNewVersionInfo(RES_VERSION_STATE_SUCCESS_HAS_UPDATE,
                        dataUpdateNewVersionInfo.packageSize));
            } else {
                resultCallback.accept(new ResNewVersionInfo(RES_VERSION_STATE_SUCCESS_FIRST_DOWNLOAD,
                        dataUpdateNewVersionInfo.packageSize));
            }
            // 更新最后查询版本时间戳
            SettingsEx.System.putIntForUser(mApplicationContext.getContentResolver(),
                    keyLastQueryVersionTime, getCurrentTimeMinutes(),
                    ActivityManagerEx.getCurrentUser());
        });
    }

    public boolean shouldShowUpdateDialog(Context context, CallerType caller) {
        if(mApplicationContext != context.getApplicationContext()) {
            mApplicationContext = context.getApplicationContext();
            Log.i(TAG, "shouldShowUpdateDialog ApplicationContext:" + context.hashCode());
        }
        if (mApplicationContext == null) {
            return false;
        }
        String keyLastCancelTime =
                getSettingKey("spm_wallpaper_last_dlg_cancel_time", caller);
        String keyTotalCount =
                getSettingKey("spm_wallpaper_update_dlg_show_total_count", caller);
        String keyLastShowTime =
                getSettingKey("spm_wallpaper_last_update_dlg_show_time", caller);

        // A cancel time below 0, which is both the default and the value
        // recordDoResUpdateDialogEvent writes, means the dialog was never dismissed, so it may
        // show right away.
        int cancelTimeMinutes = SettingsEx.System.getIntForUser(mApplicationContext.getContentResolver(),
                keyLastCancelTime, -1, ActivityManagerEx.getCurrentUser());
        if (cancelTimeMinutes < 0) {
            return true;
        }
        int totalCount = SettingsEx.System.getIntForUser(mApplicationContext.getContentResolver(),
                keyTotalCount, 0, ActivityManagerEx.getCurrentUser());
        int lastUpdateDlgShowTimeMinutes = SettingsEx.System.getIntForUser(mApplicationContext.getContentResolver(),
                keyLastShowTime, 0, ActivityManagerEx.getCurrentUser());

        if (isDebugMode) {
            CommonHelper.logBuilderInt(CompositeCallbacks.buildMixedString("cancelTimeMinutes=", cancelTimeMinutes,
                            ",totalCount=", totalCount, ",lastShowTimeMinutes="),
            MAGESpatialPhotoResEngine.TAG, lastUpdateDlgShowTimeMinutes);
        }
        
        // 弹窗累计超过3次后，间隔改为一周
        if (totalCount > 3) {
            // Intervals count from the last show time, not the dismissal. After two dismissals the
            // dialog may return 24 hours (86,400,000 ms) after the last show; once four dismissals
            // are counted, it waits 7 days (604,800,000 ms).
            return (System.currentTimeMillis() - (long)lastUpdateDlgShowTimeMinutes * 60 * 1000) >= (24 * 3600 * 1000L * 7);
        }
        
        return (System.currentTimeMillis() - (long)lastUpdateDlgShowTimeMinutes * 60 * 1000) >= (24 * 3600 * 1000L);
    }

    
    /**
     * 请求安装空间照片资源
     *
     * @param resultCallback 异步结果回调，返回ResResultInfo对象，包含三个字段： 当前安装状态、安装进度和错误信息
     *         RES_INSTALL_STATE...：为安装状态，同下
     *         0 ~ 100：为安装进度
     */
    public void requestInstallSpatialPhotoRes(Consumer<ResResultInfo> resultCallback) {
        // Needs version info from a prior query and a live network; otherwise
        // NOT_FIND_VERSION_INFO_FAIL is reported at once. A null mApplicationContext also lands
        // here, because isNetworkAvailable returns false for it.
        if (mDataUpdateNewVersionInfo == null || !isNetworkAvailable(mApplicationContext)) {
            resultCallback.accept(new ResResultInfo(RES_INSTALL_STATE_NOT_FIND_VERSION_INFO_FAIL));
            return;
        }

        if (mNotificationBuilder == null) {
            createNotificationForProgress(isUpdate);
        }
        if (mResultNotificationBuilder == null) {
            createNotificationForResult(isUpdate);
        }

        // A preset under the relative path data/res/SPM whose folder name yields the same version
        // int as the server version is copied locally instead of downloaded. A local value of 0
        // means no readable preset and always takes the download branch.
        int newVersion = convertVersionString(mDataUpdateNewVersionInfo.newVersionName);
        int localVersion = getDateResLocalVersion();
        Log.i(TAG, String.valueOf(localVersion) + "/" + String.valueOf(newVersion));
        if (localVersion > 0 && localVersion == newVersion) {
            Log.i(TAG, "requestInstallSpatialPhotoRes local already exists, use it!!!");
            // The copy runs on a fresh single-thread executor so this call returns at once;
            // shutdown still lets the queued zero-delay task run and then frees the thread.
            ScheduledExecutorService copyExecutor = Executors.newSingleThreadScheduledExecutor();
            copyExecutor.schedule(new SaveImageFileTask(MAGESpatialPhotoResEngine.this,
                    resultCallback), 0, TimeUnit.SECONDS);
            copyExecutor.shutdown();
        } else {
            // 创建回调结果标记，用于确保只有第一个回调被执行
            AtomicBoolean isCallbackCalled = new AtomicBoolean(false);
            // 卡异常超时，启动一个新线程来触发超时通知
            ScheduledExecutorService timeoutExecutor = Executors.newSingleThreadScheduledExecutor();
            // If no download callback arrives within API_CALL_TIMEOUT seconds, this task reports
            // RES_INSTALL_STATE_TIMEOUT once through handleInstallTimeout.
            ScheduledFuture<?> timeoutFuture =
                    timeoutExecutor.schedule(new QueryUpdateTask(MAGESpatialPhotoResEngine.this,
                                    isCallbackCalled, resultCallback, timeoutExecutor),
                            MAGEResEngineConfig.API_CALL_TIMEOUT, TimeUnit.SECONDS);
            if (mDataUpdateApi == null) {
                return;
            }
            // The first callback of any kind claims isCallbackCalled and cancels the timeout;
            // isCallbackProcessed then lets later progress and result callbacks skip the claim.
            // When the timeout claimed the flag first and the service is set, the callback cancels
            // the download and returns.
            mDataUpdateApi.downloadNewVersion(mDataUpdateNewVersionInfo.versionId, false,
                    new DownloadCallback() {
                        // Per-download flag, read and written only by this callback object's
                        // methods.
                        private boolean isCallbackProcessed = false;
                        
                        @Override
                        public void downloadResult(boolean result, int errorCode,
                                                   String errorMsg) {
                            if (!isCallbackProcessed && !isCallbackCalled.compareAndSet(false, true)) {
                                Log.w(TAG, "downloadResult callback received after timeout, ignoring");
                                // 如果超时任务已经调用了回调，取消下载
                                if (mDataUpdateApi != null) {
                                    mDataUpdateApi.cancelDownload(mDataUpdateNewVersionInfo.versionId);
                                    return;
                                }
                            }
                            // 取消超时任务
                            if (!timeoutExecutor.isShutdown()) {
                                timeoutFuture.cancel(false);
                                timeoutExecutor.shutdown();
                            }
                            isCallbackProcessed = true;
                            Log.i(TAG, "downloadNewVersion: downloadResult = " + errorCode + "," + result + "," + errorMsg);
                            // Success hands over to installNewVersion with the same caller
                            // callback. Any failure first removes the progress notification, then
                            // reports DOWNLOAD_FAILED with progress 0 and the service's message,
                            // except for the two codes reported as a pause.
                            if (result) {
                                installNewVersion(mDataUpdateNewVersionInfo, resultCallback);
                            } else {
                                cancelNotification();
                                if (errorCode == -202 || errorCode == -206) {
                                    // 错误码 -202、-206 按下载暂停上报
                                    resultCallback.accept(
                                            new ResResultInfo(RES_INSTALL_STATE_DOWNLOAD_PAUSE, 0, errorMsg));
                                } else {
                                    resultCallback.accept(
                                            new ResResultInfo(RES_INSTALL_STATE_DOWNLOAD_FAILED, 0, errorMsg));
                                }
                            }
                        }

                        @Override
                        public void onDownloadProgress(int processValue) {
                            if (!isCallbackProcessed && !isCallbackCalled.compareAndSet(false, true)) {
                                Log.w(TAG, "onDownloadProgress callback received after timeout, ignoring");
                                // 如果超时任务已经调用了回调，取消下载
                                if (mDataUpdateApi != null) {
                                    mDataUpdateApi.cancelDownload(mDataUpdateNewVersionInfo.versionId);
                                    return;
                                }
                            }
                            // 取消超时任务
                            if (!timeoutExecutor.isShutdown()) {
                                timeoutFuture.cancel(false);
                                timeoutExecutor.shutdown();
                            }
                            isCallbackProcessed = true;
                            Log.e(TAG, "onDownloadProgress:" + processValue);
                            // Download fills the first 90 percent of the bar and install the rest:
                            // 50 shows 50, 80 shows 80, 100 shows 90, and installNewVersion maps
                            // its own progress onto 90 to 100. The caller still receives the raw
                            // download value.
                            if (processValue < 80) {
                                updateNotificationForProgress(processValue);
                            } else {
                                updateNotificationForProgress(processValue / 2 + 40);
                            }
                            resultCallback.accept(new ResResultInfo(
                                RES_INSTALL_STATE_DOWNLOADING, processValue));
                        }

                        @Override
                        public void onSpaceNotEnough(long requiredSize, long surplusSize) {
                            if (!isCallbackProcessed && !isCallbackCalled.compareAndSet(false, true)) {
                                Log.w(TAG, "onSpaceNotEnough callback received after timeout, ignoring");
                                // 如果超时任务已经调用了回调，取消下载
                                if (mDataUpdateApi != null) {
                                    mDataUpdateApi.cancelDownload(mDataUpdateNewVersionInfo.versionId);
                                    return;
                                }
                            }
                            // 取消超时任务
                            if (!timeoutExecutor.isShutdown()) {
                                timeoutFuture.cancel(false);
                                timeoutExecutor.shutdown();
                            }
                            isCallbackProcessed = true;
                            Log.e(TAG, CommonHelper.buildLongString(requiredSize, "downloadNewVersion " +
                                    "space not enough!!!", "/")
                                    .append(surplusSize)
                                    .toString());
                            // A space shortage ends the flow with SPACE_NO_ENOUGH_FAIL, no message
                            // and no progress notification.
                            cancelNotification();
                            resultCallback.accept(
                                    new ResResultInfo(RES_INSTALL_STATE_SPACE_NO_ENOUGH_FAIL));
                        }
                    });
        }
    }

    /**
     * Cancels the download of the last queried version and removes its progress notification;
     * returns false, doing nothing, when no service instance or no version info is held.
     */
    public boolean cancelDownload() {
        if (mDataUpdateApi != null && mDataUpdateNewVersionInfo != null) {
            mDataUpdateApi.cancelDownload(mDataUpdateNewVersionInfo.versionId);
            cancelNotification();
            return true;
        }
        return false;
    }

    /**
     * Asks the service to install the downloaded version; on success copies the files from the
     * path it reports into SPM or SPM_NEW, records the version and reports INSTALL_SUCCESS. The
     * returned DataUpdateResultInfo tells the service whether the whole step, copy included,
     * succeeded.
     */
    private void installNewVersion(DataUpdateNewVersionInfo dataUpdateNewVersionInfo,
                                   Consumer<ResResultInfo> resultCallback) {
        if (mDataUpdateApi == null) {
            Log.e(TAG, "installNewVersion: mDataUpdateApi is null");
            return;
        }
        mDataUpdateApi.installNewVersion(dataUpdateNewVersionInfo.versionId,
                new InstallCallback() {
                    @Override
                    public DataUpdateResultInfo installResult(boolean result, String name,
                                                              int errorCode,
                                                              String errorMsg) {
                        Log.i(TAG, "installNewVersion: installResult = " + result + "," + name);
                        // The progress notification is removed on every install result, before any
                        // copying starts.
                        cancelNotification();
                        boolean installSuc = false;
                        if (result) {
                            // 已有资源时先拷贝到 SPM_NEW，避免覆盖正在使用的目录
                            boolean useNewDir = false;
                            // A failing existence check counts as no package, so files go straight
                            // into SPM. Files staged in SPM_NEW take effect only after
                            // syncNewVersion or the rename in isSpatialPhotoResExists.
                            try {
                                useNewDir = new File(mDataResDirPath, "config.json").exists();
                            } catch (Exception e) {
                                ;
                            }
                            String targetDirPath = useNewDir ? mDataResNewDirPath : mDataResDirPath;
                            if (useNewDir)
                                resNewDirLock.lock();
                            boolean copySuc = false;
                            try {
                                copySuc = MAGESpatialPhotoResEngine.copyDirectory(new File(name),
                                        new File(targetDirPath));
                            } finally {
                                if (useNewDir)
                                    resNewDirLock.unlock();
                            }
                            // Version info is stored only after a complete copy, so a failed copy
                            // keeps the old stored version, though files copied before the failure
                            // remain on disk.
                            if (!copySuc) {
                                resultCallback.accept(
                                        new ResResultInfo(RES_INSTALL_STATE_INSTALL_FILE_COPY_FAILED));
                            } else {
                                saveDataVersionInfoToSp("installNewVersion",
                                        dataUpdateNewVersionInfo);
                                resultCallback.accept(
                                        new ResResultInfo(RES_INSTALL_STATE_INSTALL_SUCCESS, 100));
                                installSuc = true;
                                showNotificationForResult();
                            }
                        } else {
                            resultCallback.accept(
                                    new ResResultInfo(RES_INSTALL_STATE_INSTALL_FAILED, 0, errorMsg));
                        }
                        // errorCode is reported as 0 whatever the outcome; only result and the
                        // message tell success from failure.
                        DataUpdateResultInfo dataUpdateResultInfo = new DataUpdateResultInfo();
                        dataUpdateResultInfo.result = installSuc;
                        dataUpdateResultInfo.moduleName = "SPATIAL_PHOTO_MODEL";
                        dataUpdateResultInfo.errorCode = 0;
                        dataUpdateResultInfo.errorMessage = installSuc ? "install success" : "install failed";
                        return dataUpdateResultInfo;
                    }

                    @Override
                    public void onInstallProgress(int progress) {
                        // Install progress 0 to 100 lands on 90 to 100 of the bar: 50 shows 95,
                        // 100 shows 100.
                        updateNotificationForProgress(progress / 10 + 90);
                        Log.e(TAG, "installNewVersion onInstallProgress:" + progress);
                    }

                    @Override
                    public void onSpaceNotEnough(long requiredSize, long surplusSize) {
                        Log.e(TAG, CommonHelper.buildLongString(requiredSize,
                                "installNewVersion space not enough!!!",
                                "/").append(surplusSize).toString());
                        cancelNotification();
                        resultCallback.accept(
                                new ResResultInfo(RES_INSTALL_STATE_SPACE_NO_ENOUGH_FAIL));
                    }
                });
    }

    /**
     * Registers the shared silent channel and builds the result notification with an update or
     * first-download title; the builder is kept for showNotificationForResult and the built
     * Notification is returned. Returns null when notifications are off or no context is known.
     */
    public Notification createNotificationForResult(boolean isUpdate) {
        if (!needShowNotification) {
            Log.d(TAG, "createNotificationForResult, needShowNotification is false");
            return null;
        }
        Log.i(TAG, "createNotificationForResult");
        // The manager is looked up once and cached; registering an existing channel id again does
        // not create a second channel.
        if (mNotificationManager == null && mApplicationContext != null) {
            mNotificationManager = (NotificationManager) mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationChannel channel = new NotificationChannel(mProgressChannelId,
                mProgressChannelName, NotificationManager.IMPORTANCE_HIGH);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        // A null sound URI keeps the channel silent even at high importance.
        channel.setSound(null, audioAttributes);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(channel);
        } else {
            Log.w(TAG, "createNotificationForProgress failed, mNotificationManager is null!!!");
        }
        if (mApplicationContext != null) {
            // Tapping does not dismiss the result notification because auto-cancel is off.
            if (isUpdate) {
                mResultNotificationBuilder =
                        new NotificationCompat.Builder(mApplicationContext,
                                mProgressChannelId)
                                .setContentTitle(mApplicationContext.getResources().getString(R.string.res_update_success))
                                .setSmallIcon(R.drawable.sp_plugin)
                                .setDefaults(32)
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setAutoCancel(false);
            } else {
                mResultNotificationBuilder =
                        new NotificationCompat.Builder(mApplicationContext,
                                mProgressChannelId)
                                .setContentTitle(mApplicationContext.getResources().getString(R.string.res_download_success))
                                .setSmallIcon(R.drawable.sp_plugin)
                                .setDefaults(32)
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setAutoCancel(false);
            }
        }
        if (mResultNotificationBuilder != null) {
            return mResultNotificationBuilder.build();
        }
        return null;
    }

    /**
     * Sets the bar out of 100 and the percent text formatted for the default locale, so 45 shows
     * as "45%" in English, then reposts under the progress id so the same notification is replaced
     * rather than stacked.
     */
    public void updateNotificationForProgress(int progress) {
        if (!needShowNotification) {
            Log.d(TAG, "updateNotificationForProgress, needShowNotification is false");
            return;
        }
        if (mNotificationBuilder != null) {
            AdCallbackDispatcher.logInfo(progress, "updateNotificationForProgress progress:", TAG);
            // 设置Notification的进度条
            mNotificationBuilder.setContentText(NumberFormat.getPercentInstance().format(
                    (double) progress / 100)).setProgress(100, progress, false);
        } else {
            Log.w(TAG, "updateNotificationForProgress failed, mNotificationBuilder is null!!!");
            return;
        }
        if (mNotificationManager != null) {
            mNotificationManager.notify(mProgressNotificationId, mNotificationBuilder.build());
        } else {
            Log.w(TAG, "updateNotificationForProgress failed, mNotificationManager is null!!!");
        }
    }

    /**
     * Posts the result notification under its own id, separate from the progress id, so a later
     * cancelNotification leaves it visible.
     */
    public void showNotificationForResult() {
        if (!needShowNotification) {
            Log.d(TAG, "showNotificationForResult, needShowNotification is false");
            return;
        }
        if (mResultNotificationBuilder != null) {
            if (mNotificationManager != null) {
                mNotificationManager.notify(mSuccessNotificationId, mResultNotificationBuilder.build());
            } else {
                Log.w(TAG, "showNotificationForResult failed, mNotificationManager is null!!!");
            }
        } else {
            Log.w(TAG, "showNotificationForResult failed, mResultNotificationBuilder is null!!!");
        }
    }

    /**
     * Does nothing but log when no manager has been cached yet, that is, before any create method
     * ran with a context.
     */
    public void cancelNotification() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(mProgressNotificationId);
        }
        Log.i(TAG, "cancelNotification clearDownloadServiceStartStatus");
    }

    /**
     * App version code from PackageManager's int field, sent with each query; 0 when the context
     * is null or the package is not found.
     */
    private int getVersionCode(Context ctx) {
        int versionCode = 0;
        if (ctx == null) {
            return versionCode;
        }
        PackageManager packageManager = ctx.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ;
        }
        return versionCode;
    }

    /**
     * Reads the SoC model system property, falling back to the model part of RES_BRANCH.
     */
    private String getSocModel() {
        return SystemPropertiesEx.get("ro.soc.model", RES_BRANCH.replace("-NPU-1B-CM", ""));
    }


    /**
     * 刷新资源目录和临时目录路径
     *
     * @param context context
     */
    private void refreshResDirPath(Context context) {
        // A data directory D gives D/SPM and D/SPM_NEW. The staging path is derived from the
        // freshly set main path, so these two assignments must keep this order.
        mDataResDirPath = CompositeCallbacks.appendStrings(new StringBuilder().append(context.getDataDir().getPath()), File.separator,
                "SPM");
        mDataResNewDirPath = CompositeCallbacks.appendStrings(new StringBuilder(),
                mDataResDirPath, "_NEW");
    }

    /**
     * Affects only later create, update and show calls; builders already made and notifications
     * already posted stay as they are.
     */
    public void setNeedShowNotification(boolean noti) {
        needShowNotification = noti;
    }
    /**
     * Builds the ongoing progress notification, marked CATEGORY_PROGRESS, with an update or
     * first-download title, keeping the builder for updateNotificationForProgress. Returns null
     * when notifications are off or no context is known.
     */
    public Notification createNotificationForProgress(boolean isUpdate) {
        if (!needShowNotification) {
            Log.d(TAG, "createNotificationForProgress, needShowNotification is false");
            return null;
        }
        LogHelper.logFlagged("createNotificationForProgress, isUpdate: ", 
                      MAGESpatialPhotoResEngine.TAG, isUpdate);
        if (mNotificationManager == null && mApplicationContext != null) {
            mNotificationManager = (NotificationManager) mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationChannel channel = new NotificationChannel(mProgressChannelId,
                mProgressChannelName, NotificationManager.IMPORTANCE_HIGH);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        channel.setSound(null, audioAttributes);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(channel);
        } else {
            Log.w(TAG, "createNotificationForProgress failed, mNotificationManager is null!!!");
        }
        if (mApplicationContext != null) {
            if (isUpdate) {
                mNotificationBuilder =
                        new NotificationCompat.Builder(mApplicationContext,
                                mProgressChannelId)
                                .setContentTitle(mApplicationContext.getResources().getString(R.string.res_update_tip))
                                .setSmallIcon(R.drawable.sp_plugin)
                                .setDefaults(32)
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setCategory(Notification.CATEGORY_PROGRESS)
                                .setAutoCancel(false);
            } else {
                mNotificationBuilder =
                        new NotificationCompat.Builder(mApplicationContext,
                                mProgressChannelId)
                                .setContentTitle(mApplicationContext.getResources().getString(R.string.res_download_tip))
                                .setSmallIcon(R.drawable.sp_plugin)
                                .setDefaults(32)
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setCategory(Notification.CATEGORY_PROGRESS)
                                .setAutoCancel(false);
            }
        }
        if (mNotificationBuilder != null) {
            return mNotificationBuilder.build();
        }
        return null;
    }

    public void syncLocalResVersionToNew(Context context, String version) {
        if(mApplicationContext != context.getApplicationContext()) {
            mApplicationContext = context.getApplicationContext();
            Log.i(TAG, "syncLocalResVersionToNew ApplicationContext:" + context.hashCode());
        }
        refreshResDirPath(context);
        // Relative path, resolved against the process working directory.
        File srcDir = new File("data/res/SPM");
        // 检查源文件是否存在
        if (!srcDir.exists()) {
            Log.e(TAG, "syncLocalResVersionToNew execute failed, because src dir not exists!!!");
            return;
        }

        // 获取源文件夹内所有文件/文件夹
        File[] files = srcDir.listFiles();

        // 判断文件夹内是否有文件或文件夹
        if (files != null && files.length > 0) {
            // Only the first entry listFiles returns is used; it must be a folder holding
            // config.json, and an empty or unreadable folder ends the call without any log.
            File srcFile = files[0];
            if (!srcFile.exists() || !new File(srcFile, "config.json").exists()) {
                Log.e(TAG, "syncLocalResVersionToNew execute failed, because src file not exists!!!");
                return;
            }
            File dstFile = new File(mDataResNewDirPath);
            boolean copySuc = copyToResNewDir(srcFile, dstFile);
            if (copySuc) {
                String realVersion = "";
                if (!TextUtils.isEmpty(version)) {
                    String[] parts = version.split(" ");
                    if (parts != null && parts.length > 1) {
                        realVersion = parts[1];
                    }
                }
                saveDataVersionInfoToSp("syncLocalResVersionToNew", version, realVersion);
            } else {
                Log.e(TAG, "syncLocalResVersionToNew execute failed, because copyDirectory failed!!!");
            }
        }
    }

    /**
     * True when a version code is stored and the update service reports an existing folder for the
     * SPM package on this branch.
     */
    private boolean isDownloadCloud(Application application) {
        String packageDataResPath = DataUpdateApi.getInstance(application).getUpdateResPath("SPM", RES_BRANCH);
        boolean isValidVersion = !TextUtils.isEmpty(MAGESpatialPhotoSpUtils.readStringInSP(application,
                KEY_RES_CURRENT_VERSION, ""));
        return isValidVersion && isValidDirectory(packageDataResPath);
    }

    /*
     * 用于判断给定路径是否为存在的目录
     * @param directoryPath 目录路径
     * @return true表示路径有效，false表示路径无效
     */
    private static boolean isValidDirectory(String directoryPath) {
        if (TextUtils.isEmpty(directoryPath)) {
            return false;
        }
        File directory = new File(directoryPath);
        return directory.exists() && directory.isDirectory();
    }

    // Copies into SPM_NEW under the same lock as the other writers of that directory.
    private boolean copyToResNewDir(File srcFile, File dstFile) {
        resNewDirLock.lock();
        try {
            return copyDirectory(srcFile, dstFile);
        } finally {
            resNewDirLock.unlock();
        }
    }

    // 保存版本号到SP
    private void saveDataVersionInfoToSp(String method, DataUpdateNewVersionInfo newVersionInfo) {
        // Takes code and name from the service's version info; the name is stored as its
        // convertVersionString int.
        saveDataVersionInfoToSp(method, newVersionInfo.newVersionCode, newVersionInfo.newVersionName);
    }

    /**
     * Empty values are skipped, so each key keeps its previous value; a non-empty name that
     * converts to 0 is still written as 0.
     */
    private void saveDataVersionInfoToSp(String method, String newVersionCode, String newVersionName) {
        if (!TextUtils.isEmpty(newVersionCode)) {
            Log.i(TAG, method + ": newVersionCode = " + newVersionCode);
            MAGESpatialPhotoSpUtils.writeStringToSP(mApplicationContext, KEY_RES_CURRENT_VERSION, newVersionCode);
        }

        if (!TextUtils.isEmpty(newVersionName)) {
            Log.i(TAG, method + ": newVersionName = " + newVersionName);
            MAGESpatialPhotoSpUtils.writeToSP(mApplicationContext, KEY_RES_CURRENT_VERSION_NAME,
                    convertVersionString(newVersionName));
        }
    }

    public void setAutoUpdateVersion(String version) {
        mAutoUpdateVersion = version;
    }

    public String getAutoUpdateVersion() {
        return mAutoUpdateVersion;
    }

    /**
     * Returns the name of the first entry in data/res/SPM when it is a folder holding config.json,
     * otherwise an empty string; getDateResLocalVersion reads the version from that name.
     */
    public String getDateResLocalVersionString() {
        File srcDir = new File("data/res/SPM");
        if (!srcDir.exists()) {
            return "";
        }
        File[] files = srcDir.listFiles();
        if (files == null || !(files.length > 0)) {
            return "";
        }
        File srcFile = files[0];
        if (!srcFile.exists() || !new File(srcFile, "config.json").exists()) {
            return "";
        }
        return srcFile.getName();
    }

    public int getDateResLocalVersion() {
        String localVersionFull =  getDateResLocalVersionString();
        String localVersion = null;
        if (localVersionFull != null) {
            Matcher matcher = REGEX_PATTERN.matcher(localVersionFull);
            if (matcher.find()) {
                localVersion = matcher.toMatchResult().group();
            }
        }
        int newVersion = 0;
        if (localVersion != null) {
            newVersion = convertVersionString(localVersion);
        }
        return newVersion;
    }

    /**
     * Copies the tree recursively, creating missing target folders and overwriting same-named
     * files, while files that exist only in the target remain. It stops at the first failure and
     * returns false, leaving whatever was copied so far.
     */
    public static boolean copyDirectory(File srcDir, File dstDir) {
        if (!dstDir.exists()) {
            if (!dstDir.mkdirs()) {
                Log.e(TAG, "copyDirectory failed to create directory: " + dstDir.getPath());
                return false;
            }
        }

        String[] files = srcDir.list();
        if (files == null) {
            Log.w(TAG, "copyDirectory failed, sourceDir files is null!!!");
            return false;
        }
        // ownerOnly false opens each target folder for read and write by all users, not only the
        // owner.
        dstDir.setReadable(true, false);
        dstDir.setWritable(true, false);
        for (String file : files) {
            File srcFile = new File(srcDir, file);
            File dstFile = new File(dstDir, file);
            if (srcFile.isDirectory()) {
                if (!copyDirectory(srcFile, dstFile)) {
                    return false;
                }
            } else if (!copyFile(srcFile, dstFile)) {
                Log.w(TAG, "copyDirectory failed, copyFile failed!!!");
                return false;
            }
        }
        return true;
    }

    /**
     * Deletes depth-first; a missing path counts as deleted and a plain file is deleted directly.
     * Failed children are skipped so the rest are still removed, but then the folder itself is
     * kept and false is returned.
     */
    private boolean safeDeleteDirectory(File directory) {
        if (directory == null) {
            Log.w(TAG, "safeDeleteDirectory failed, directory is null!!!");
            return false;
        }
        if (!directory.exists()) {
            Log.i(TAG, "safeDeleteDirectory failed, not exist: " + directory.getPath());
            return true;
        }
        if (!directory.isDirectory()) {
            Log.w(TAG, "safeDeleteDirectory failed, not dir: " + directory.getPath());
            return directory.delete(); // 如果是文件则直接删除
        }
        try {
            File[] files = directory.listFiles();
            if (files == null) {
                Log.w(TAG, "safeDeleteDirectory failed, files empty: " + directory.getPath());
                return false;
            }
            boolean allDeleted = true;
            for (File file : files) {
                if (file.isDirectory()) {
                    if (!safeDeleteDirectory(file)) {
                        allDeleted = false;
                        continue;
                    }
                } else {
                    boolean deleted = file.delete();
                    if (!deleted) {
                        allDeleted = false;
                        Log.w(TAG, "safeDeleteDirectory failed, file delete failed: " + file.getPath());
                    }
                }
            }
            
            if (allDeleted) {
                boolean dirDeleted = directory.delete();
                if (!dirDeleted) {
                    Log.w(TAG, "safeDeleteDirectory failed, dirDeleted failed: " + directory.getPath());
                }
                return dirDeleted;
            }
            Log.w(TAG, "safeDeleteDirectory failed, some delete failed: " + directory.getPath());
            return false;
        } catch (SecurityException e) {
            Log.e(TAG, "safeDeleteDirectory failed security, " + directory.getPath(), e);
            return false;
        } catch (Exception e) {
            Log.e(TAG, "safeDeleteDirectory failed: " + directory.getPath(), e);
            return false;
        }
    }

    /**
     * Streams in 8 KB chunks and truncates any existing target first; read returns -1 at the end,
     * which stops the loop. Both streams close through try-with-resources even on error, and any
     * IOException gives false.
     */
    public static boolean copyFile(File srcFile, File dstFile) {
        try {
            try (InputStream in = new FileInputStream(srcFile);
                 OutputStream out = new FileOutputStream(dstFile)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                out.flush(); // 确保所有数据被写入
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copyFile failed, " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * 读取记录的进程号
     *
     * @return 进程号，未记录或 context 为空时返回 -1
     */
    public int readPid(Context context, CallerType caller) {
        if (context == null) {
            Log.e(TAG, "readPid failed, context is null!!!");
            return -1;
        }

        // Gallery and wallpaper callers read separate per-user slots through getSettingKey.
        String key = getSettingKey("spm_wallpaper_pid", caller);
        return SettingsEx.System.getIntForUser(context.getContentResolver(), key, -1,
                ActivityManagerEx.getCurrentUser());
    }

    /**
     * Stores the pid in the caller's per-user slot that readPid reads; a null context is logged
     * and ignored.
     */
    public void recordPid(Context context, int pid, CallerType caller) {
        if (context == null) {
            Log.e(TAG, "recordPid failed, context is null!!!");
            return;
        }
        String key = getSettingKey("spm_wallpaper_pid", caller);
        SettingsEx.System.putIntForUser(context.getContentResolver(),
                key, pid, ActivityManagerEx.getCurrentUser());
    }

    /**
     * Relies on paths set by an earlier refreshResDirPath. Under resNewDirLock, copies a staged
     * package holding config.json from SPM_NEW over SPM and deletes SPM_NEW only when the copy
     * completed, so a failed copy stays staged for the next call.
     */
    public void syncNewVersion() {
        resNewDirLock.lock();
        try {
            boolean isNewExists = new File(mDataResNewDirPath, "config.json").exists();
            if (isNewExists) {
                Log.i(TAG, "Sync SPM_NEW to SPM......");
                boolean copySuc = MAGESpatialPhotoResEngine.copyDirectory(new File(mDataResNewDirPath), new File(mDataResDirPath));
                if (copySuc)
                    safeDeleteDirectory(new File(mDataResNewDirPath));
            }
        } finally {
            resNewDirLock.unlock();
        }
    }

    /**
     * Runs on the copy executor: reports START_DOWNLOAD, DOWNLOADING 50, DOWNLOAD_SUCCESS 80 and
     * INSTALL_SUCCESS 100 around a copy into SPM_NEW, so callers see the same steps as a download.
     * It records the server's version info, whose version matched the preset. A missing preset
     * sends no report, and any exception is logged and swallowed.
     */
    private void performLocalResCopy(Consumer<ResResultInfo> resultCallback) {
        try {
            File srcDir = new File("data/res/SPM");
            // 检查源文件是否存在
            if (!srcDir.exists()) {
                Log.e(TAG, "localCopy execute failed, because src not exists!!!");
                return;
            }

            // 获取源文件夹内所有文件/文件夹
            File[] files = srcDir.listFiles();

            // 判断文件夹内是否有文件或文件夹
            if (files != null && files.length > 0) {
                File srcFile = files[0];
                if (!srcFile.exists() || !new File(srcFile, "config.json").exists()) {
                    Log.e(TAG, "localCopy execute failed, because version not exists!!!");
                    return;
                }
                resultCallback.accept(new ResResultInfo(RES_INSTALL_STATE_START_DOWNLOAD));
                resultCallback.accept(new ResResultInfo(RES_INSTALL_STATE_DOWNLOADING, 50));
                File dstFile = new File(mDataResNewDirPath);
                boolean copySuc = copyToResNewDir(srcFile, dstFile);
                if (copySuc) {
                    resultCallback.accept(new ResResultInfo(RES_INSTALL_STATE_DOWNLOAD_SUCCESS, 80));
                    saveDataVersionInfoToSp("installLocalVersion", mDataUpdateNewVersionInfo);
                    resultCallback.accept(new ResResultInfo(RES_INSTALL_STATE_INSTALL_SUCCESS, 100));
                } else {
                    resultCallback.accept(new ResResultInfo(RES_INSTALL_STATE_DOWNLOAD_FAILED));
                }
            }
        } catch(Exception e) {
            Log.e(TAG, "async copyDirectory failed:"+e.getLocalizedMessage());
        }
    }

    /**
     * Run by QueryTimeoutTask after API_CALL_TIMEOUT seconds: reports TIMEOUT only if the service
     * callback has not claimed responded first, then stops the executor, whose only task is this
     * one.
     */
    private void handleQueryTimeout(AtomicBoolean responded,
                                    Consumer<ResNewVersionInfo> callback, ScheduledExecutorService timeoutExecutor) {
        if (responded.compareAndSet(false, true)) {
            Log.e(TAG, "querySpatialPhotoResVersion timeout after " + MAGEResEngineConfig.API_CALL_TIMEOUT + " seconds");
            callback.accept(new ResNewVersionInfo(RES_VERSION_STATE_TIMEOUT));
            if (!timeoutExecutor.isShutdown()) {
                timeoutExecutor.shutdown();
            }
        }
    }

    /**
     * Run by QueryUpdateTask after API_CALL_TIMEOUT seconds: reports the install timeout only if
     * no download callback claimed the flag first, then stops that executor.
     */
    private void handleInstallTimeout(AtomicBoolean responded,
                                    Consumer<ResResultInfo> callback, ScheduledExecutorService timeoutExecutor) {
        if (responded.compareAndSet(false, true)) {
            Log.e(TAG, "requestInstallSpatialPhotoRes timeout after " + MAGEResEngineConfig.API_CALL_TIMEOUT + " seconds");
            callback.accept(new ResResultInfo(RES_INSTALL_STATE_TIMEOUT));
            if (!timeoutExecutor.isShutdown()) {
                timeoutExecutor.shutdown();
            }
        }
    }

    /**
     * QueryTimeoutTask 静态内部类，用于处理查询超时
     */
    private static class QueryTimeoutTask implements Runnable {
        /**
         * Captures the engine together with the shared flag, callback and executor of one query;
         * run hands them to handleQueryTimeout.
         */
        private final MAGESpatialPhotoResEngine engine;
        private final AtomicBoolean responded;
        private final Consumer<ResNewVersionInfo> callback;
        private final ScheduledExecutorService timeoutExecutor;

        public QueryTimeoutTask(MAGESpatialPhotoResEngine engine, AtomicBoolean responded,
                                Consumer<ResNewVersionInfo> callback, ScheduledExecutorService timeoutExecutor) {
            this.engine = engine;
            this.responded = responded;
            this.callback = callback;
            this.timeoutExecutor = timeoutExecutor;
        }

        @Override
        public void run() {
            engine.handleQueryTimeout(responded, callback, timeoutExecutor);
        }
    }

    /**
     * SaveImageFileTask 静态内部类，用于拷贝本地预置资源
     */
    private static class SaveImageFileTask implements Runnable {
        /**
         * run performs the preset package copy through performLocalResCopy with the caller's
         * callback.
         */
        private final MAGESpatialPhotoResEngine engine;
        private final Consumer<ResResultInfo> callback;

        public SaveImageFileTask(MAGESpatialPhotoResEngine engine, Consumer<ResResultInfo> callback) {
            this.engine = engine;
            this.callback = callback;
        }

        @Override
        public void run() {
            engine.performLocalResCopy(callback);
        }
    }

    /**
     * QueryUpdateTask 静态内部类，用于处理安装超时
     */
    private static class QueryUpdateTask implements Runnable {
        /**
         * Captures the shared flag, callback and executor of one download; run hands them to
         * handleInstallTimeout.
         */
        private final MAGESpatialPhotoResEngine engine;
        private final AtomicBoolean responded;
        private final Consumer<ResResultInfo> callback;
        private final ScheduledExecutorService timeoutExecutor;

        public QueryUpdateTask(MAGESpatialPhotoResEngine engine, AtomicBoolean responded,
                               Consumer<ResResultInfo> callback, ScheduledExecutorService timeoutExecutor) {
            this.engine = engine;
            this.responded = responded;
            this.callback = callback;
            this.timeoutExecutor = timeoutExecutor;
        }

        @Override
        public void run() {
            engine.handleInstallTimeout(responded, callback, timeoutExecutor);
        }
    }

}
