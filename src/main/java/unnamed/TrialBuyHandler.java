/*
 * Process-wide singleton that relays download, payment, uninstall and trial-button events to
 * listeners held by weak reference, so registering does not keep a listener reachable. Each
 * notification walks the copy-on-write list and removes entries whose referent has been collected;
 * removal does not disturb the loop because it reads a snapshot. init stores the context and
 * registers with OrderManager for payed-list changes, and destroy resets the button state and
 * download id before unregistering. A payment result can be posted: the payed list is loaded, then
 * listeners are told on the main thread only if that list contains the result.
 */
package unnamed;


import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.hihonor.android.thememanager.OrderManager;
import com.hihonor.android.thememanager.PayManager;
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.detail.BasePreviewActivity;
import com.hihonor.android.thememanager.detail.ResChangeReceiver;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrialBuyHandler implements DownloadItemController.DownloadListener2, PayManager.ThemePayedChangeListener {
    /**
     * Volatile for the double-checked locking in getInstance; it is read once into a local so the
     * common path costs one volatile read.
     */
    private static volatile TrialBuyHandler instance;

    /**
     * Set by init; payPriceChanged and onPriceChangedConfirm dereference it, so init must run
     * first or they throw NullPointerException.
     */
    private Context context;

    /**
     * Weak references let listeners be collected without unregistering; the copy-on-write list
     * lets loops remove cleared entries while iterating.
     */
    private final CopyOnWriteArrayList<WeakReference<TrialBuyListener>> listeners = new CopyOnWriteArrayList<>();

    /**
     * Reset to -1 by destroy and by downloadStateNotify(true).
     */
    private int downloadId;

    /**
     * Milliseconds of the last accepted doTrialApply, compared against for its three-second
     * window.
     */
    private long lastTrialApplyTime;

    /**
     * Read and written only through the synchronized accessors; starts true and destroy restores
     * true.
     */
    private boolean trialBtnState = true;

    private boolean listTrialSupport = true;

    /**
     * Matched by serviceId against finished trial downloads in onStatusChange.
     */
    private ThemeInfo currentTrialDownloadInfo;

    private TrialBuyHandler() {
    }

    /**
     * Static bridges that the lambdas below call to reach the private handlers.
     */
    public static void runLoadPayedList(TrialBuyHandler handler, int result, int id) {
        handler.loadPayedListAndNotify(result, id);
    }

    public static void runPriceChangedConfirm(TrialBuyHandler handler, DialogInterface dialog, int which) {
        handler.onPriceChangedConfirm(dialog, which);
    }

    public static void runNotifyPayed(TrialBuyHandler handler, List payedList, int result, int id) {
        handler.notifyPayedIfOwned(payedList, result, id);
    }

    public static TrialBuyHandler getInstance() {
        TrialBuyHandler trialBuyHandler = instance;
        if (trialBuyHandler == null) {
            synchronized (TrialBuyHandler.class) {
                trialBuyHandler = instance;
                // The second read inside the lock keeps two threads from each creating an
                // instance.
                if (trialBuyHandler == null) {
                    trialBuyHandler = new TrialBuyHandler();
                    instance = trialBuyHandler;
                }
            }
        }
        return trialBuyHandler;
    }

    public void init(Context context) {
        this.context = context;
        OrderManager.getInstance().registerThemePayedChangeListener(this);
        // Clearing here drops anything added before init, so listeners must be added after it.
        listeners.clear();
    }

    public void destroy() {
        setTrialBtnState(true);
        savePayedThemeList(null);
        writeDownloadId(-1);
        OrderManager.getInstance().unRegisterThemePayedChangeListener(this);
        listeners.clear();
    }

    public void setCurrentTrialDownloadInfo(ThemeInfo res) {
        this.currentTrialDownloadInfo = res;
    }

    public boolean isListTrialSupport() {
        return listTrialSupport;
    }

    public void setListTrialSupport(boolean listHeadTrialSupport) {
        this.listTrialSupport = listHeadTrialSupport;
    }

    public void writeDownloadId(int id) {
        this.downloadId = id;
    }

    public int readDownloadId() {
        return this.downloadId;
    }

    public void addTrialBuyListener(TrialBuyListener listener) {
        // Pruning first keeps dead references from piling up; adding the same listener twice makes
        // it notified twice.
        removeClearedTrialRef();
        listeners.add(new WeakReference<>(listener));
    }

    public void removeTrialBuyListener(TrialBuyListener listener) {
    }

    public void removeAllTrialBuyListener() {
        this.listeners.clear();
    }

    private void removeClearedTrialRef() {
        CopyOnWriteArrayList<WeakReference<TrialBuyListener>> copyOnWriteArrayList = this.listeners;
        // Removing during the loop works because the iterator walks a snapshot of the
        // copy-on-write array.
        for (WeakReference<TrialBuyListener> listenerWeakReference : copyOnWriteArrayList) {
            if (listenerWeakReference.get() == null) {
                copyOnWriteArrayList.remove(listenerWeakReference);
            }
        }
    }

    public synchronized boolean getTrialBtnState() {
        return this.trialBtnState;
    }

    public synchronized void setTrialBtnState(boolean state) {
        this.trialBtnState = state;
    }

    /**
     * Synchronized, so listeners run while this object's monitor is held.
     */
    public synchronized void sendClickSateBroadcast(boolean state) {
        setTrialBtnState(state);
        downloadStateNotify(state);
    }

    public synchronized void sendUninstallBroadcast(int resId) {
        // Non-positive ids such as 0 or -1 send nothing.
        if (resId > 0) {
            getInstance().uninstallNotify(resId);
        }
    }

    public void uninstallNotify(int id) {
        CopyOnWriteArrayList<WeakReference<TrialBuyListener>> copyOnWriteArrayList = this.listeners;
        for (WeakReference<TrialBuyListener> listenerWeakReference : copyOnWriteArrayList) {
            TrialBuyListener listener = listenerWeakReference.get();
            if (listener != null) {
                listener.uninstall(id);
            } else {
                copyOnWriteArrayList.remove(listenerWeakReference);
            }
        }
    }

    public void payedFinish(int id, boolean isVip, int result, boolean needPostUi) {
        ErrorLogger4.logWithValue(StringBuilderUtil.concat("payedFinish result = ", result, " serviceId = ", " resultCode = ", isVip), "ListTrialBuyHandler", id);
        // With needPostUi the listeners are reached through a task posted to the main thread.
        // Otherwise they run on the caller's thread.
        if (needPostUi) {
            // The posted task loads the payed list, then posts again so listeners are reached on
            // the main thread.
            MainThreadPoster.post(() -> runLoadPayedList(this, result, id));
        } else {
            CopyOnWriteArrayList<WeakReference<TrialBuyListener>> copyOnWriteArrayList = this.listeners;
            for (WeakReference<TrialBuyListener> listenerWeakReference : copyOnWriteArrayList) {
                TrialBuyListener listener = listenerWeakReference.get();
                if (listener != null) {
                    listener.payedFinish(id, true, result);
                } else {
                    copyOnWriteArrayList.remove(listenerWeakReference);
                }
            }
        }
    }

    private void notifyPayedIfOwned(List payedList, int result, int id) {
        // Skips the notification when the list is empty or lacks result; for example result 5 with
        // list [3, 5] notifies, with [3] it does not.
        if (!CollectionUtils.isEmpty(payedList) && payedList.contains(result)) {
            CopyOnWriteArrayList<WeakReference<TrialBuyListener>> copyOnWriteArrayList = this.listeners;
            for (WeakReference<TrialBuyListener> listenerWeakReference : copyOnWriteArrayList) {
                TrialBuyListener listener = listenerWeakReference.get();
                if (listener != null) {
                    listener.payedFinish(id, true, result);
                } else {
                    copyOnWriteArrayList.remove(listenerWeakReference);
                }
            }
        }
    }

    private void loadPayedListAndNotify(int result, int id) {
        // Fetched on the thread running this task, before switching to the main thread to notify.
        List<Integer> payedItemList = OrderManager.getInstance().getPayedItemList(1, false);
        MainThreadPoster.postInMainThread(() -> runNotifyPayed(this, payedItemList, result, id));
    }

    @Override
    public void onPayedItemListChange(List<Integer> payedThemeList) {
        LogUtil.info("ListTrialBuyHandler", "onPayedItemListChange");
        // Each live listener gets the new list unchanged; collected entries are dropped along the
        // way.
        CopyOnWriteArrayList<WeakReference<TrialBuyListener>> copyOnWriteArrayList = this.listeners;
        for (WeakReference<TrialBuyListener> listenerWeakReference : copyOnWriteArrayList) {
            TrialBuyListener listener = listenerWeakReference.get();
            if (listener != null) {
                listener.onPayedItemListChange(payedThemeList);
            } else {
                copyOnWriteArrayList.remove(listenerWeakReference);
            }
        }
    }

    public void savePayedThemeList(Set<Integer> payedThemeList) {
        OrderManager.getInstance().registerThemePayedChangeListener(this);
    }

    public void downloadStateNotify(boolean isStart) {
        CopyOnWriteArrayList<WeakReference<TrialBuyListener>> copyOnWriteArrayList = this.listeners;
        for (WeakReference<TrialBuyListener> listenerWeakReference : copyOnWriteArrayList) {
            TrialBuyListener listener = listenerWeakReference.get();
            if (listener != null) {
                listener.downloadState(isStart);
            } else {
                copyOnWriteArrayList.remove(listenerWeakReference);
            }
        }
        // Listeners are told first; only a start then resets the stored download id to -1.
        if (isStart) {
            writeDownloadId(-1);
        }
    }

    // Requests within three seconds of the last one are ignored.
    public void doTrialApply(ThemeInfo res) {
        ActivityMgr.INSTANCE.getLastActivity();
        // With the last time at 10000 ms, a call at 12500 ms gives 2500, below 3000, so the time
        // stays; a call at 13000 ms records the new time.
        if (System.currentTimeMillis() - this.lastTrialApplyTime >= 3000) {
            this.lastTrialApplyTime = System.currentTimeMillis();
        }
    }

    public void payPriceChanged() {
        // Skips the dialog when the last activity is a BasePreviewActivity; otherwise the dialog
        // is built on that activity.
        if (!(ActivityMgr.INSTANCE.getLastActivity() instanceof BasePreviewActivity)) {
            new AlertDialog.Builder(ActivityMgr.INSTANCE.getLastActivity()).setMessage(this.context.getResources().getString(2132018973)).setPositiveButton(2132019089, (dialog, which) -> runPriceChangedConfirm(this, dialog, which)).create().show();
        }
    }

    private void onPriceChangedConfirm(DialogInterface dialogInterface, int which) {
        // Broadcasts a resource change with the context from init before closing the dialog.
        ResChangeReceiver.sendResChangeBroadcast(this.context, 1);
        dialogInterface.cancel();
        dialogInterface.dismiss();
    }

    @Override
    public void onDownloadCancel(ItemInfo info) {
        LogUtil.info("ListTrialBuyHandler", "onDownloadCancel");
        CopyOnWriteArrayList<WeakReference<TrialBuyListener>> copyOnWriteArrayList = this.listeners;
        for (WeakReference<TrialBuyListener> listenerWeakReference : copyOnWriteArrayList) {
            TrialBuyListener listener = listenerWeakReference.get();
            if (listener != null) {
                listener.downloadCancel(info);
            } else {
                copyOnWriteArrayList.remove(listenerWeakReference);
            }
        }
    }

    @Override
    public void onStatusChange(ItemInfo info, int connectionStatus) {
        ItemInfo itemDetailCompatInfo;
        // The current info is only read after the success and trial checks pass, and a null value
        // skips the block; a match is marked downloaded and applied before listeners hear the
        // status.
        if (info.isSuccess() && info.isTrialItem() && (itemDetailCompatInfo = this.currentTrialDownloadInfo) != null && info.serviceId == itemDetailCompatInfo.serviceId) {
            itemDetailCompatInfo.setTrialDownloaded();
            doTrialApply(this.currentTrialDownloadInfo);
            ErrorLogger4.logWithValue(new StringBuilder("start to trial apply listRes "), "ListTrialBuyHandler", info.serviceId);
        }
        // Listeners get every status change, whether or not the trial branch ran.
        CopyOnWriteArrayList<WeakReference<TrialBuyListener>> copyOnWriteArrayList = this.listeners;
        for (WeakReference<TrialBuyListener> listenerWeakReference : copyOnWriteArrayList) {
            TrialBuyListener listener = listenerWeakReference.get();
            if (listener != null) {
                listener.downloadProgress(info, connectionStatus);
            } else {
                copyOnWriteArrayList.remove(listenerWeakReference);
            }
        }
    }

    /**
     * Callbacks run on whichever thread triggers the matching handler method, except that
     * payedFinish arrives on the main thread when the payment result was posted.
     */
    public interface TrialBuyListener {
        void downloadCancel(ItemInfo itemInfo);

        void downloadProgress(ItemInfo itemInfo, int status);

        void downloadState(boolean isStart);

        void onPayedItemListChange(List<Integer> list);

        void payedFinish(int id, boolean isVip, int result);

        void uninstall(int id);
    }
}
