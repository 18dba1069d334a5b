/*
 * Runs download housekeeping as a queued job service and as a started service. Enqueued work with
 * the "actionType" extra set to download_update resumes running downloads, and work set to
 * network_change pauses them on a mobile network and asks for a dialog. Notification actions
 * arrive through onStartCommand and are posted to a worker handler on a background thread. That
 * handler ends in pause, remove or resume calls on DownloadCommandManager. onCreate builds both
 * handlers, and onDestroy quits the worker thread under the lock. Static helpers report download
 * state or counts to the server, optionally retrying after 5 seconds.
 */
package com.hihonor.android.thememanager.downloader;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.core.app.ThemeJobIntentService;

import com.hihonor.android.thememanager.HiStatAgent;
import com.hihonor.android.thememanager.OrderManager;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.NetworkManager;
import com.hihonor.android.thememanager.downloader.http.DownloadHandler;
import com.hihonor.android.thememanager.hitop.NetHelper;
import com.hihonor.android.thememanager.hitop.entity.BaseResponse;
import com.hihonor.android.thememanager.theme.NetworkChangeDialogActivity;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DownloadCommandManager;
import unnamed.DownloadTask2;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;
import unnamed.RetryFeedbackTask;
import unnamed.TrialBuyHandler;
import unnamed.AppForegroundUtils;

public class DownloadService extends ThemeJobIntentService {
    /**
     * Message codes shared by checkTask and the handlers; onStartCommand and DownloadWorkerHandler
     * use the literals 2 and 10, which equal MSG_NOTIFACTION_SEND and MSG_NTF_OPER, so changing a
     * constant here does not change them.
     */
    public static final int MSG_NET_CHANGE = 3;

    public static final int MSG_NOTIFACTION_SEND = 2;

    public static final int MSG_NTF_OPER = 10;

    public static final int MSG_RESUME_DOWNLOAD = 5;

    public static final int MSG_UI_DIALOG = 4;

    private HandlerThread handlerThread;

    private NetChangeDialogHandler dialogHandler;

    private DownloadWorkerHandler workerHandler;

    /**
     * Set by setNotificionMsgMsgTask; once true, checkTask stops early for both the notification
     * and network-change codes whenever no task is running.
     */
    boolean notificationTaskRan = false;

    /**
     * Only onDestroy takes this lock, around quitting and clearing handlerThread.
     */
    private final Object lock = new Object();

    private void checkTask(int what) {
        checkTask(what, null);
    }

    /**
     * Routes by code: MSG_NTF_OPER expects the SafeIntent posted by onStartCommand,
     * MSG_RESUME_DOWNLOAD expects an ArrayList of DownloadInfo, and the remaining codes need a
     * network and a list of running tasks.
     */
    private <T> void checkTask(int what, T object) {
        if (what == MSG_NTF_OPER) {
            // A non-null payload of another type would throw ClassCastException here, so only
            // SafeIntent payloads may be sent with MSG_NTF_OPER.
            SafeIntent objectIntent = (SafeIntent)object;
            if (objectIntent == null) {
                return;
            }
            int serviceId = objectIntent.getIntExtra("service_id", -1);
            int downloadAction = objectIntent.getIntExtra("downloadAction", -1);
            // -1 marks a missing service_id; a missing downloadAction also reads -1 but passes on,
            // and setDownloadAction ignores it.
            if (serviceId == -1) {
                return;
            }
            DownloadInfo downloadItem = DownloadInfo.queryDownloadItem(serviceId);
            if (downloadItem == null) {
                return;
            }
            setDownloadAction(downloadAction, downloadItem);
            return;
        }
        if (what == MSG_RESUME_DOWNLOAD) {
            ArrayList objectArrayList = null;
            // A payload that is not an ArrayList is treated as empty; each element is cast to
            // DownloadInfo, so the list must hold only those.
            if (object instanceof ArrayList) {
                objectArrayList = (ArrayList) object;
            }
            if (objectArrayList != null && objectArrayList.size() > 0) {
                int objectArrayListSize = objectArrayList.size();
                for (int i = 0; i < objectArrayListSize; i++) {
                    DownloadCommandManager.getInstance().resumeDownload((DownloadInfo)objectArrayList.get(i), true);
                }
            }
            return;
        }
        LogUtil2.info("DownloadService", "exception what in checkTask");
        if (!NetworkManager.isNetworkAvailable(getApplication())) {
            return;
        }
        List<DownloadInfo> runningDownloadItems = DownloadInfo.queryRunningTasks();
        // Example: with no running tasks and notificationTaskRan still false, the code goes on,
        // and both task methods then loop over nothing; after the first notification pass the same
        // case returns here.
        if (runningDownloadItems.size() <= 0 && notificationTaskRan) {
            return;
        }
        if (what == MSG_NOTIFACTION_SEND) {
            setNotificionMsgMsgTask(runningDownloadItems);
            return;
        }
        if (what == MSG_NET_CHANGE) {
            setNetChangeTask(runningDownloadItems);
            return;
        }
        LogUtil2.info("DownloadService", "exception what in checkTask");
    }

    public static void reportDownloadStateWithRetry(int type, String hitopId, String resId) {
        downloadStateBackToServer(type, hitopId, resId, true);
    }

    public static void reportDownloadState(int type, String hitopId, String resId) {
        downloadStateBackToServer(type, hitopId, resId, false);
    }

    /**
     * Sends resType, hitopId and resId through NetHelper; a null response counts as a failed
     * request and returns false, after scheduling a RetryFeedbackTask 5000 ms later when retry is
     * set. Otherwise it returns true only when the result info equals "SUCCESS", ignoring case.
     */
    public static boolean downloadStateBackToServer(int type, String hitopId, String resId, boolean retry) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resType", String.valueOf(type));
        params.put("hitopId", hitopId);
        params.put("resId", resId);
        BaseResponse response = NetHelper.INSTANCE.downloadFeedback(params, Const.Cache.NET);
        if (response == null) {
            if (retry) {
                MainThreadPoster.postDelayed(new RetryFeedbackTask(type, hitopId, resId, 5), 5000);
            }
            return false;
        }
        return response.getResultInfo() != null && "SUCCESS".equalsIgnoreCase(response.getResultInfo());
    }

    static void dispatchTaskMessage(DownloadService service, Object payload) {
        service.checkTask(MSG_NTF_OPER, payload);
    }

    public static void enqueueWork(Context context, Intent work) {
        // JobIntentService requires the same job id for every enqueue of a given service class, so
        // 11345 must stay the same across callers.
        JobIntentService.enqueueWork(context, DownloadService.class, 11345, work);
    }

    /**
     * Returns without reporting for null info; otherwise submits a DownloadTask2 with the ids as
     * strings and 0 as its last argument, and the retry flag is not read.
     */
    public static void feedbackDownloadCount(DownloadInfo info, int type, boolean retry) {
        if (info == null) {
            return;
        }
        String serviceId = String.valueOf(info.serviceId);
        String hitopId = String.valueOf(info.hitopId);
        MainThreadPoster.submit(new DownloadTask2(type, serviceId, hitopId, 0));
    }

    /**
     * Paid items ask OrderManager for a fresh URL instead of the stored uri; a null result is
     * logged and returned, so callers must check it.
     */
    private String getDownloadUrl(DownloadInfo item) {
        String url = item.uri;
        if (item.isPayedItem()) {
            url = OrderManager.getInstance().getDownloadUrl(item);
        }
        if (url == null) {
            LogUtil2.error("DownloadService", "payeditem getDownloadUrl can not get url");
        }
        return url;
    }

    /**
     * Action 1 pauses the item, first broadcasting a click state when it is the trial download; 2
     * records count 1405 and removes it; 3 records count 1404 and resumes it; any other value does
     * nothing.
     */
    private void setDownloadAction(int downloadAction, DownloadInfo downloadItem) {
        if (downloadAction == 1) {
            if (downloadItem.serviceId == TrialBuyHandler.getInstance().readDownloadId()) {
                LogUtil2.info("DownloadService", "download Pause Cancel ListTrialDownload");
                TrialBuyHandler.getInstance().sendClickSateBroadcast(true);
            }
            DownloadCommandManager.getInstance().pauseDownload(downloadItem);
            return;
        }
        if (downloadAction == 2) {
            HiStatAgent.getInstance().recordCount("CountRecord", String.valueOf(1405), true, 0);
            DownloadCommandManager.getInstance().removeDownload(downloadItem);
            return;
        }
        if (downloadAction != 3) {
            return;
        }
        HiStatAgent.getInstance().recordCount("CountRecord", String.valueOf(1404), true, 0);
        DownloadCommandManager.getInstance().resumeDownload(downloadItem, true);
    }

    /**
     * Acts only on a mobile network: each item that is downloading and not updateOldDownload is
     * paused and collected, then the list goes to dialogHandler so the main thread can show the
     * dialog; dialogHandler must already be set by onCreate.
     */
    private void setNetChangeTask(List<DownloadInfo> items) {
        if (NetworkManager.isMobileNetwork(getApplication())) {
            List<DownloadInfo> pausedItems = new ArrayList<>(16);
            int itemsSize = items.size();
            for (int i = 0; i < itemsSize; i++) {
                DownloadInfo item = items.get(i);
                if (!item.updateOldDownload() && item.isDownloading()) {
                    DownloadCommandManager.getInstance().pauseDownload(item);
                    pausedItems.add(item);
                }
            }
            if (!pausedItems.isEmpty()) {
                Message msg = dialogHandler.obtainMessage();
                msg.what = MSG_UI_DIALOG;
                msg.obj = pausedItems;
                dialogHandler.sendMessage(msg);
            }
        }
    }

    /**
     * For each downloading item, one marked as retry-failed only gets startMonitor(""), while the
     * others are resumed; a FAILURE item first gets its paid URL refreshed so the resume uses the
     * new uri.
     */
    private void setNotificionMsgMsgTask(List<DownloadInfo> items) {
        notificationTaskRan = true;
        int itemsSize = items.size();
        for (int i = 0; i < itemsSize; i++) {
            DownloadInfo item = items.get(i);
            if (!item.updateOldDownload() && item.isDownloading()) {
                if (item.isRetryFail()) {
                    item.startMonitor("");
                } else {
                    if (item.status == DownloadHandler.State.FAILURE.stateValue()) {
                        setPayedTask(item);
                    }
                    DownloadCommandManager.getInstance().resumeDownload(item, true);
                }
            }
        }
    }

    /**
     * Affects only paid items without a fixed URL. A non-empty new URL is stored in uri and
     * persisted with all content values. With no URL and no logged-in account, retryCount is set
     * to 300 both in memory and in the retry_count column.
     */
    private void setPayedTask(DownloadInfo info) {
        if (info.isPayedItem() && !info.isFixUrl()) {
            String newUrl = getDownloadUrl(info);
            if (!TextUtils.isEmpty(newUrl)) {
                info.uri = newUrl;
                LogUtil2.info("DownloadService", "payeditem updateDownloadUrl to retry ");
                DownloadInfo.updateData(info, info.toContentValues());
                return;
            }
            if (!AccountManager.INSTANCE.hasLoginAccount(ThemeManagerApp.getApp())) {
                LogUtil2.error("DownloadService", "payeditem url is null and has no account login ");
                info.startMonitor("payeditem url is null and has no account login ");
                info.retryCount = 300;
                ContentValues values = new ContentValues();
                values.put("retry_count", 300);
                DownloadInfo.updateData(info, values);
            } else {
                LogUtil2.info("DownloadService", "exception condition in setPayedTask");
            }
        }
    }

    @Override // androidx.core.app.JobIntentService
    protected final void onHandleWork(@NonNull Intent intent) {
        if (intent == null) {
            LogUtil2.debug("DownloadService", "download intent is null");
            return;
        }
        // The command manager is initialised before checkTask, which resumes or pauses through it;
        // other actionType values are ignored.
        DownloadCommandManager.getInstance().init();
        SafeIntent safeIntent = new SafeIntent(intent);
        String actionType = safeIntent.getStringExtra("actionType");
        if ("com.hihonor.thememanager.download_update".equals(actionType)) {
            checkTask(MSG_NOTIFACTION_SEND);
        } else if ("com.hihonor.thememanager.network_change".equals(actionType)) {
            checkTask(MSG_NET_CHANGE);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ThemeManagerApp.getApp().setActiveModule(getClass().getName(), true);
        // The dialog handler runs on the main looper because it starts an activity; the worker
        // falls back to the main looper if the new thread gives no looper.
        dialogHandler = new NetChangeDialogHandler(Looper.getMainLooper());
        HandlerThread handlerThread0 = new HandlerThread("DownloadService");
        handlerThread = handlerThread0;
        handlerThread0.start();
        Looper looper = handlerThread.getLooper();
        if (looper != null) {
            workerHandler = new DownloadWorkerHandler(looper);
        } else {
            workerHandler = new DownloadWorkerHandler(getMainLooper());
        }
    }

    @Override
    public void onDestroy() {
        synchronized (lock) {
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
        }
        ThemeManagerApp.getApp().setActiveModule(getClass().getName(), false);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent == null) {
            LogUtil2.info("DownloadService", "download intent is null");
            // 2 is Service.START_NOT_STICKY; a null intent returns before super.onStartCommand, so
            // nothing is enqueued for it.
            return 2;
        }
        super.onStartCommand(intent, flags, startId);
        DownloadCommandManager.getInstance().init();
        SafeIntent safeIntent = new SafeIntent(intent);
        String actionType = safeIntent.getStringExtra("actionType");
        // Pending messages 2 and 10 are removed first, so a queued but unhandled notification
        // action is dropped in favour of this newer one.
        if ("downloadAction".equals(actionType) && workerHandler != null) {
            workerHandler.removeMessages(2);
            workerHandler.removeMessages(10);
            Message msg = workerHandler.obtainMessage();
            msg.what = 10;
            msg.obj = safeIntent;
            workerHandler.sendMessage(msg);
        }
        return 2;
    }

    @NBSInstrumented
    private final class DownloadWorkerHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler;

        public DownloadWorkerHandler(Looper looper) {
            super(looper);
            this.nbsHandler = new NBSRunnableInspect();
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            if (msg.what == 10) {
                DownloadService.dispatchTaskMessage(DownloadService.this, msg.obj);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    @NBSInstrumented
    private static class NetChangeDialogHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler;

        public NetChangeDialogHandler(Looper looper) {
            super(looper);
            this.nbsHandler = new NBSRunnableInspect();
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            ArrayList objects = null;
            if (msg.what == DownloadService.MSG_UI_DIALOG) {
                if (msg.obj instanceof ArrayList) {
                    objects = (ArrayList) msg.obj;
                }
                if (AppForegroundUtils.isForeground()) {
                    Intent dialogIntent = new Intent(ThemeManagerApp.getApp(), NetworkChangeDialogActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("list", objects);
                    dialogIntent.putExtras(bundle);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context, not from an activity.
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        ThemeManagerApp.getApp().startActivity(dialogIntent);
                    } catch (ActivityNotFoundException e) {
                        LogUtil2.error("DownloadService", "startNetworkChangeDialogActivity exception ");
                    }
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
