/*
 * Runs a theme download on a background thread. It first registers the item and a status listener
 * with the download controller, and aborts with ThemeChangeHelper code 3 when storage is short.
 * Otherwise it builds a download command, wraps it for payment and for account login as the item
 * requires, and starts it. The listener acts only when the status changes, reporting success or a
 * failed final retry through ThemeChangeHelper.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.downloader.http.DownloadHandler;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class OnlineThemeDownloadTask extends AsyncTask<Void, Void, Void> {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private static final String TAG = "OTADownloadThemeOnline";

    private Context mContext;
    private ThemeInfo mOnlineUpdateInfo;
    private DownloadItemController mDownProgressManager;

    public OnlineThemeDownloadTask(Context context,
                                   ThemeInfo onlineUpdateInfo, DownloadItemController downloadListener) {
        mContext = context;
        mOnlineUpdateInfo = onlineUpdateInfo;
        mDownProgressManager = downloadListener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The item and listener are registered before the storage check, so they stay set on the
        // controller even when the task aborts.
        mDownProgressManager.setDownloadItem(mOnlineUpdateInfo);
        DownloadInfo map = new DownloadInfo(mOnlineUpdateInfo);
        mDownProgressManager.setDownloadListener(new DownloadStatusListener());

        if (!ThemeHelper.checkStorageSpace(mContext)) {
            ThemeChangeHelper
                    .showDialogOrNotification(mContext, 3, null);
            // Each return path closes the instrumentation bracket that preRunMethod opened.
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }
        DownloadItemCommand command = new DownloadItemCommand(mContext);
        command.setDownloadInfo(map);
        if (map.isPayedItem()) {
            command = new DownloadPayHandler(command);
        }
        // The account wrapper is applied after the payment wrapper, so it ends up outermost. A
        // paid item that needs login becomes DownloadItemWithAccount around DownloadPayHandler
        // around the base command.
        if(mOnlineUpdateInfo.isNeedLogin()) {
            DownloadItemWithAccount withAccount = new DownloadItemWithAccount(command);
            command = withAccount;
        }
        command.downloadItem();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return null;
    }

    private class DownloadStatusListener implements
            DownloadItemController.DownloadListener2 {
        /**
         * Starts at 0, so a first report with status 0 counts as unchanged and is dropped.
         */
        int lastStatus = 0;

        @Override
        public void onStatusChange(ItemInfo downloadItem, int position) {
            if (downloadItem == null) {
                return;
            }
            // Repeated reports of the same status are ignored, so each transition is handled only
            // once.
            if (downloadItem.status != lastStatus) {
                lastStatus = downloadItem.status;
            } else {
                return;
            }

            // On success, the reported ThemeInfo replaces the task's stored one before it is
            // passed on.
            if (downloadItem.isSuccess() && downloadItem instanceof ThemeInfo) {
                mOnlineUpdateInfo = (ThemeInfo) downloadItem;
                ThemeChangeHelper.showDialogOrNotification(mContext, 4, mOnlineUpdateInfo);
            } else if (downloadItem.status == DownloadHandler.State.FAILURE.stateValue()
                    && DownloadInfo.queryDownloadItem(downloadItem.serviceId).isRetryFail()) {
                // A failure is reported only when the stored download record for the serviceId
                // says its retry failed. Other failures go to the log branch.
                ThemeChangeHelper.showDialogOrNotification(mContext,
                        3, null);
            } else {
                LogUtil2.info(TAG, "onStatusChange status error");
            }
        }

        @Override
        public void onDownloadCancel(ItemInfo itemInfo) {
            ThemeChangeHelper.showDialogOrNotification(mContext, 3, null);
        }
    }
}
