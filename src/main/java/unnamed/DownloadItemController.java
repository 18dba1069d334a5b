/*
 * Tracks download progress for one item and relays it to a UI listener on the main thread.
 * DownloadCancelController reports downloads through onStatusChange or onDownloadCancel. Each
 * report is packed into a Message (what 0 for status, 1 for cancel, arg1 the service id) and
 * handled by ProgressHandler on the main looper. setDownloadItem registers the controller for the
 * item's service id, and a success status, a cancel or cancelDownloadItem unregisters it. The item
 * and listener fields are shared between these callbacks and the handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.android.thememanager.analytics.helper.DownloadMetricsHelper;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.downloader.http.DownloadHandler;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class DownloadItemController implements DownloadCancelController.DownloadListener {
    private ItemInfo item;
    /**
     * Bound to the main looper so listener calls run on the UI thread, whichever thread reports
     * the download.
     */
    private ProgressHandler handler = new ProgressHandler();
    private DownloadListener2 listener;

    @NBSInstrumented
    public class ProgressHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        ProgressHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            // Every return path calls sufRunMethod to pair with this preRunMethod call.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (message.what == 0) {
                Object obj = message.obj;
                DownloadInfo downloadInfo = obj instanceof DownloadInfo ? (DownloadInfo) obj : null;
                // A null item means cancelDownloadItem ran after this message was queued, so late
                // updates are dropped.
                if (downloadInfo == null || DownloadItemController.this.item == null) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                if (downloadInfo.isSuccess()) {
                    // Success is reported to metrics before the service-id filter below, so it is
                    // reported even for another item's download.
                    DownloadMetricsHelper.reportDownloadSuccessEvent(downloadInfo);
                }
                // arg1 carries the service id from onStatusChange, and updates for other downloads
                // are ignored.
                if (message.arg1 != DownloadItemController.this.item.getServiceId()) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                int progress = downloadInfo.getProgress();
                DownloadItemController.this.item.status = downloadInfo.status;
                if (DownloadItemController.this.listener != null) {
                    DownloadItemController.this.listener.onStatusChange(DownloadItemController.this.item, progress);
                    // Both overloads are called, and the three-argument one does nothing unless
                    // the listener overrides it.
                    DownloadItemController.this.listener.onStatusChange(DownloadItemController.this.item, progress, downloadInfo);
                }
                int stateValue = DownloadHandler.State.SUCCESS.stateValue();
                // On success the listener is dropped and the controller unregisters, so no further
                // updates reach it.
                if (DownloadItemController.this.item != null && DownloadItemController.this.item.status == stateValue) {
                    DownloadItemController.this.listener = null;
                    if (downloadInfo.serviceId == TrialBuyHandler.getInstance().readDownloadId()) {
                        TrialBuyHandler.getInstance().sendClickSateBroadcast(true);
                    }
                    DownloadCancelController.getInstence().unregisterDownloadCallbacks(DownloadItemController.this);
                }
            } else {
                if (message.what == 1) {
                    if (DownloadItemController.this.listener != null) {
                        if (DownloadItemController.this.item != null) {
                            // The item's status is reset to 0 before the listener is told of the
                            // cancel.
                            DownloadItemController.this.item.status = 0;
                        }
                        DownloadItemController.this.listener.onDownloadCancel(DownloadItemController.this.item);
                    }
                    if (DownloadItemController.this.item != null && DownloadItemController.this.item.serviceId == TrialBuyHandler.getInstance().readDownloadId()) {
                        TrialBuyHandler.getInstance().sendClickSateBroadcast(true);
                    }
                    DownloadCancelController.getInstence().unregisterDownloadCallbacks(DownloadItemController.this);
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public interface DownloadListener2 {
        default void onStatusChange(ItemInfo itemInfo, int i, DownloadInfo downloadInfo) {
        }

        void onDownloadCancel(ItemInfo itemInfo);

        void onStatusChange(ItemInfo itemInfo, int i);
    }

    public void cancelDownloadItem() {
        if (this.item == null) {
            return;
        }
        // Unregistering before nulling the item stops new callbacks, and messages already queued
        // are then dropped by the null check in handleMessage.
        DownloadCancelController.getInstence().unregisterDownloadCallbacks(this);
        this.item = null;
    }

    @Override // unnamed.DownloadCancelController.DownloadListener
    public void onDownloadCancel(int i, DownloadInfo downloadInfo) {
        ProgressHandler progressHandler = this.handler;
        // Queued status messages are removed first so a stale progress update cannot reach the
        // listener after the cancel.
        progressHandler.removeMessages(0);
        Message obtain = Message.obtain();
        obtain.what = 1;
        obtain.arg1 = i;
        obtain.obj = downloadInfo;
        progressHandler.sendMessage(obtain);
    }

    @Override // unnamed.DownloadCancelController.DownloadListener
    public void onStatusChange(int i, DownloadInfo downloadInfo) {
        Message obtain = Message.obtain();
        obtain.what = 0;
        obtain.arg1 = i;
        obtain.obj = downloadInfo;
        this.handler.sendMessage(obtain);
    }

    public void setDownloadItem(ItemInfo itemInfo) {
        // A null item is ignored and leaves any earlier item and its registration in place.
        if (itemInfo == null) {
            return;
        }
        this.item = itemInfo;
        DownloadCancelController.getInstence().registerDownloadCallbacks(this.item.serviceId, this);
    }

    public void setDownloadListener(DownloadListener2 downloadListener) {
        this.listener = downloadListener;
    }
}
