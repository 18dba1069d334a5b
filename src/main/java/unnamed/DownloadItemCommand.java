/*
 * Holds one DownloadInfo and a weak reference to a context, and restarts or cancels that item's
 * download. downloadItem clears the item's stored data and settles its file path: a few type codes
 * keep their preset path, and the others get a generated one through downPrepare. It then asks
 * ShellUtils to remove the file at that path and stamps the download time. Any entry the manager
 * holds under the same service id is removed, the item is resumed, and the download service is
 * started. setDownloadInfo must come first: without it, downloadItem only logs a warning and
 * abortDownload does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.hihonor.android.thememanager.analytics.helper.DownloadMetricsHelper;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.OnlineManager;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeHelper;

import java.io.File;
import java.lang.ref.WeakReference;

public class DownloadItemCommand {
    public static final int MODE_DOWNLOAD = 1;

    public static final int MODE_GOTO_URL = 2;

    private DownloadInfo downloadInfo;

    /**
     * Weak, so holding the command does not keep an Activity reachable; getContext and
     * getAcContext fall back to the last activity, then the app, once it is cleared.
     */
    private final WeakReference<Context> contextRef;

    public DownloadItemCommand(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * set download mode
     */
    public void setDownloadMode(int mode) {
    }

    /**
     * set downloadinfo for download
     */
    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    /**
     * get downloadinfo for download
     */
    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * init download
     */
    public void downloadItem() {
        downloadItemInfo();
    }

    /**
     * abort Download
     */
    public void abortDownload() {
        if (downloadInfo == null || downloadInfo.serviceId == -1) {
            return;
        }
        DownloadMetricsHelper.reportDownloadCancelEvent(downloadInfo);
        // The cancel event is reported before the controller is told to cancel.
        DownloadCancelController.getInstence().setDownloadCancel(downloadInfo.serviceId, downloadInfo);
    }

    /**
     * generates the download path and creates its parent folder
     */
    private void downPrepare(DownloadInfo di) {
        if (di == null) {
            return;
        }
        String path;
        path = ThemeHelper.generateDownloadItemPath(di.packageName, di.isPayedItem(), di.isTrialItem(), di.isSpecialEncrypt);
        // filePath is assigned even when generation returns null, so an earlier path is
        // overwritten and the folder step is skipped.
        di.filePath = path;
        if (path == null) {
            return;
        }
        FileUtil2.checkFileFolder(new File(path).getParentFile());
    }

    /**
     * restarts the download of the current item
     */
    private void downloadItemInfo() {
        if (downloadInfo == null) {
            LogUtil2.warn("DownloadItemCommand", "downloadItem error item info is null");
            return;
        }
        LogUtil2.info("DownloadItemCommand", "downloadItemInfo");
        DownloadInfo.deleteData(downloadInfo);

        // these types keep their preset file path
        if (downloadInfo.getTypeInt() == 201
            || downloadInfo.getTypeInt() == 203
            || downloadInfo.getTypeInt() == 204
            || downloadInfo.getTypeInt() == 94
            || downloadInfo.getTypeInt() == 202) {
            // For these type codes filePath must already be set, because new File throws
            // NullPointerException on a null path.
            FileUtil2.checkFileFolder(new File(downloadInfo.filePath).getParentFile());
        } else {
            downPrepare(downloadInfo);
        }
        ShellUtils.rm("root", downloadInfo.filePath);
        downloadInfo.downloadTime = System.currentTimeMillis();
        // The existing entry under this serviceId is dropped first, so resumeDownload registers
        // the refreshed info instead of leaving the old one in place.
        if (DownloadCommandManager.getInstance().getDownload(downloadInfo.serviceId) != null) {
            DownloadCommandManager.getInstance().removeDownloadItem(downloadInfo, false);
        }
        DownloadCommandManager.getInstance().resumeDownload(downloadInfo, false);
        OnlineManager.startDownloadService("com.hihonor.thememanager.download_update");
    }

    /**
     * returns an activity context, else the last activity, else the app
     */
    public Context getAcContext() {
        Context res = this.contextRef.get();
        // instanceof already excludes null; a held Context that is not an Activity falls through
        // to the last activity.
        if (res != null && res instanceof Activity) {
            return res;
        }
        res = ActivityMgr.INSTANCE.getLastActivity();
        if (res != null) {
            return res;
        }
        return ThemeManagerApp.getApp();
    }

    /**
     * returns the held context, else the last activity, else the app
     */
    public Context getContext() {
        // Unlike getAcContext, any held context is accepted, whether or not it is an Activity.
        Context res = this.contextRef.get();
        if (res != null) {
            return res;
        }
        res = ActivityMgr.INSTANCE.getLastActivity();
        if (res != null) {
            return res;
        }
        return ThemeManagerApp.getApp();
    }

}
