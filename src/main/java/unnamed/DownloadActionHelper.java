/*
 * Turns a tap on a download control into an action chosen by the task state. performDownloadAction
 * checks its arguments and the package name, reads the state from the presenter's TaskInfo, and
 * then opens a detail page, shows a no-network toast, reserves, starts or resumes through
 * startDownload, or calls handlePauseDownload. startDownload decides between a data-usage prompt,
 * routing through one of two market paths, and a direct install call. Only a fresh start (status
 * 0) sends the click report.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.R;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.download.DownloadTaskManager;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo;
import com.hihonor.gamecenter.attributionsdk.base.event.ClickReportEvent;
import com.hihonor.gamecenter.attributionsdk.base.utils.GameOperationManager;

public class DownloadActionHelper {
    public static void startDownload(Activity activity, BaseGW baseGW, int nativeStatus) {
        if (activity == null || baseGW == null) {
            AppLog.e("DownloadActionHelper", "handleStartDownload: invalid params");
            return;
        }
        String appPackage = baseGW.getAppPackage();
        // The network type is read twice, once for the Wi-Fi test and once for the nonzero test
        // below.
        boolean wifi = NetworkUtils.getPhoneNetworkType(activity) == NetworkUtils.TYPE_WIFI;
        int networkType = NetworkUtils.getPhoneNetworkType(activity);
        int jumpType = AppUtils4.getJumpType(baseGW);
        boolean useGc = DownloadTaskManager.get().isUsingGcDownload(appPackage);
        boolean useTel = DownloadTaskManager.get().isSupportTelDownload(appPackage);

        // Off Wi-Fi, with a nonzero network type, with the GC path in use and the config
        // preferring it, the user gets a data-flow prompt and no download starts here.
        if (!wifi && networkType != 0 && useGc && HnGW.get().getCfg().isPriorityUseGcDownload()) {
            AppUtils4.openDataFlowTip(activity, baseGW, nativeStatus);
        } else if (nativeStatus == 0) {
            // Jump types 0 and 1 go through a market path, and the GC flag picks which one; any
            // other jump type installs directly.
            if (jumpType == 0 || jumpType == 1) {
                if (useGc) {
                    AppLog.i("DownloadActionHelper", "handleStartDownload: jump to gc and download", new Object[0]);
                    MarketDownloadManager.getInstance().executeInstallAsync(HnGW.get().getContext(), useGc, useTel, appPackage, AppUtils4.getTrackParam(baseGW), null);
                    GameOperationManager.getInstance().openApkGameDetailWithoutReport(activity, baseGW);
                } else {
                    AppLog.i("DownloadActionHelper", "handleStartDownload: jump to am and download", new Object[0]);
                    MarketDownloadManager.getInstance().installInMarket(activity, HnGW.get().getContext(), useTel, appPackage, AppUtils4.getTrackParam(baseGW), null);
                }
            } else {
                AppLog.i("DownloadActionHelper", "handleStartDownload: direct download");
                MarketDownloadManager.getInstance().executeInstallAsync(HnGW.get().getContext(), useGc, useTel, appPackage, AppUtils4.getTrackParam(baseGW), null);
            }
            // Reported for every fresh start, whichever of the three routes ran; resumes send no
            // report.
            reportFirstDownloadClick(baseGW);
        } else {
            // Resume calls the same asynchronous install as the direct path, with the same flags.
            AppLog.i("DownloadActionHelper", "handleStartDownload: resume download");
            MarketDownloadManager.getInstance().executeInstallAsync(HnGW.get().getContext(), useGc, useTel, appPackage, AppUtils4.getTrackParam(baseGW), null);
        }
    }

    public static void performDownloadAction(Activity activity, BaseGW baseGW, TaskStatusPresenter taskTarget) {
        if (activity == null || baseGW == null || taskTarget == null) {
            AppLog.e("DownloadActionHelper", "performDownloadAction: invalid params");
            return;
        }
        String appPackage = baseGW.getAppPackage();
        if (TextUtils.isEmpty(appPackage)) {
            AppLog.e("DownloadActionHelper", "performDownloadAction: packageName is empty");
            return;
        }
        TaskInfo taskInfo = taskTarget.getTaskInfo();
        if (taskInfo == null) {
            AppLog.e("DownloadActionHelper", "performDownloadAction: taskInfo is null");
            return;
        }
        int taskState = taskInfo.getTaskState();
        AppLog.i("DownloadActionHelper", "performDownloadAction: state=" + taskState + ", pkg=" + appPackage);

        // State 4 is handled before the connectivity check, so opening the detail page works
        // offline.
        if (taskState == 4) {
            GameOperationManager.getInstance().openApkGameDetail(baseGW);
        } else if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils2.showOnlyShortToast(activity, R.string.attributionsdk_base_no_network_tip);
        } else if (taskState == 6) {
            taskTarget.reportReserve();
        } else if (taskState == 7) {
            AppLog.w("DownloadActionHelper", "performDownloadAction: already reserved");
        } else if (taskState == 0 || taskState == 2) {
            startDownload(activity, baseGW, taskState);
        } else if (taskState == 1 || taskState == 5) {
            handlePauseDownload(baseGW);
        }
    }

    public static void handlePauseDownload(BaseGW baseGW) {
        if (baseGW == null) {
            AppLog.e("DownloadActionHelper", "handlePauseDownload: baseGW is null");
            return;
        }
        String appPackage = baseGW.getAppPackage();
        // Uses the synchronous executeInstall, which takes only the GC flag and not the
        // telephone-download flag.
        MarketDownloadManager.getInstance().executeInstall(HnGW.get().getContext(), DownloadTaskManager.get().isUsingGcDownload(appPackage), appPackage, AppUtils4.getTrackParam(baseGW), null);
    }


    private DownloadActionHelper() {
    }

    public static void reportFirstDownloadClick(BaseGW baseGW) {
        if (baseGW == null) {
            return;
        }
        // A failing report is logged and swallowed, so the download action that called it is not
        // interrupted.
        try {
            new ClickReportEvent(baseGW, "101").report();
        } catch (Exception e) {
            AppLog.e("DownloadActionHelper", "reportFirstDownloadClick failed: " + e.getMessage());
        }
    }
}
