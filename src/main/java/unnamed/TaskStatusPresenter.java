/*
 * Keeps one app's download, install and reservation status in a single TaskInfo and pushes each
 * change to the registered TaskStateObserver instances on the main thread. bindData must run
 * first: it loads the button labels and context that the handlers read without null checks, then
 * queues refreshDownloadChannel. That method picks download channel 1, driven by
 * SimpleDownloadInfo callbacks, or channel 2, driven by DIState lists, and seeds the starting
 * state. The download and install callbacks then move the numeric task state and button text. The
 * reservation paths flip the ad's order status and rerun setReserveState.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.dlinstall.DownloadInstallBtnListener;
import com.hihonor.dlinstall.state.DIDownloadPausedState;
import com.hihonor.dlinstall.state.DIDownloadSuccessState;
import com.hihonor.dlinstall.state.DIDownloadingState;
import com.hihonor.dlinstall.state.DIInstallingState;
import com.hihonor.dlinstall.state.DINoneState;
import com.hihonor.dlinstall.state.DIState;
import com.hihonor.dlinstall.state.DIWaitingState;
import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.R;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.download.DownloadTaskManager;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskStateObserver;
import com.hihonor.gamecenter.attributionsdk.base.net.request.ReserveRequest;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.ReportResp;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.ReserveResp;
import com.hihonor.gamecenter.attributionsdk.base.report.ReserveResultReportTask;
import com.hihonor.gamecenter.attributionsdk.download.deeplink.DeeplinkManage;
import com.hihonor.gamecenter.exdownload.listener.DownloadCallBack;
import com.hihonor.gamecenter.exdownload.utils.DownloadStatus;
import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 任务状态Presenter
 */
public class TaskStatusPresenter implements ClientInfo2, DownloadStateListener, DownloadCallBack, DownloadInstallBtnListener {

    private static final String TAG = "TaskSysState";

    /**
     * Set from HnGW in bindData; it is used for resources, install checks and toasts.
     */
    private Context context;

    private BaseGW baseAd;

    /**
     * Button labels read from resources in bindData; they stay null until then, and the state
     * handlers call toString on them directly.
     */
    private CharSequence resumeText;
    private CharSequence installText;
    private CharSequence installingText;
    private CharSequence openText;
    private CharSequence reserveText;
    private CharSequence reservedText;
    private CharSequence waitText;

    /**
     * Copy-on-write, so each notify loop walks a snapshot and observers can be added or removed
     * from another thread, or during a notification, without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<TaskStateObserver> taskObservers = new CopyOnWriteArrayList<>();
    /**
     * The one mutable state object handed by reference to every observer. As this class uses it,
     * the codes pair with labels: 0 install, 1 downloading (percent text), 2 resume, 3 installing,
     * 4 open, 5 wait, 6 reserve, 7 reserved.
     */
    private TaskInfo taskInfo = new TaskInfo();

    /**
     * Stays 0 until refreshDownloadChannel sets it to 1 or 2. onFail acts only on channel 1 and
     * onInstallFail only on channel 2, so failures from the other channel are just logged.
     */
    private int downloadChannel = 0;
    /**
     * Captured once at construction and never refreshed afterwards.
     */
    private String localLanguage = "";
    private String pageTag = "";

    /**
     * Raised by onFail on a service shutdown. When the next reconnectDownload finds no download
     * info, this flag makes it reset the button to install, and that method leaves the flag false
     * on every path.
     */
    private boolean pendingReconnect = false;

    /**
     * Holds the last runnable queued by scheduleChannelCheck so unregisterObserver can cancel it;
     * each new schedule overwrites it, so only the latest pending check can be cancelled.
     */
    public Runnable delayedTask;

    public TaskStatusPresenter() {
        this.localLanguage = LanguageHelper2.getLocalLanguage();
    }

    public BaseGW getBaseAd() {
        return baseAd;
    }

    /**
     * Stores the ad and fetches the context before the null check, so a null ad still leaves
     * context set but no labels loaded. On a valid ad it registers this presenter as the package's
     * task listener, shows the install label, and queues a non-forced channel check with zero
     * delay.
     */
    public void bindData(BaseGW ad) {
        baseAd = ad;
        context = HnGW.get().getContext();
        if (baseAd == null) {
            AppLog.error(TAG, "bindData baseAd is null ");
            return;
        }
        AppLog.info(TAG, "bindData start ");
        taskInfo.setAppName(baseAd.getAppName());
        taskInfo.setPkgName(baseAd.getAppPackage());
        resumeText = context.getText(R.string.attributionsdk_base_download_button_resume);
        installText = context.getText(R.string.attributionsdk_base_download_button_install);
        installingText = context.getText(R.string.attributionsdk_base_download_button_installing);
        openText = context.getText(R.string.attributionsdk_base_download_button_open);
        waitText = context.getText(R.string.attributionsdk_base_download_button_wait);
        context.getText(R.string.attributionsdk_base_download_button_update);
        reserveText = context.getText(R.string.attributionsdk_base_download_button_reserve);
        reservedText = context.getText(R.string.attributionsdk_base_download_button_reserved);
        DownloadCallbackRegistry.getInstance().putTaskListener(baseAd.getAppPackage(), this);
        // Install text is the placeholder until the queued channel check finds the real state.
        taskInfo.setBtnDes(installText.toString());
        // Zero delay still goes through TaskExecutor2, so the channel lookup does not block the
        // caller.
        scheduleChannelCheck(0, false);
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public String getPageTag() {
        return pageTag;
    }

    /**
     * Requires bindData to have stored an ad, then swaps in the passed ad. The observer is added
     * only when the ad's app name matches the bound task and the observer is not already present,
     * so duplicates are ignored. Either way the reserve state is recomputed for reservable ads and
     * a refresh goes to all current observers.
     */
    public void bindObserver(BaseGW ad, TaskStateObserver taskObserver) {
        if (baseAd == null) {
            AppLog.error(TAG, "bindOnlyTaskStateObserve baseAd is null ");
            return;
        }
        baseAd = ad;
        if (TextUtils.equals(ad.getAppName(), taskInfo.getAppName()) && !taskObservers.contains(taskObserver)) {
            taskObservers.add(taskObserver);
            AppLog.debug(TAG, "bindOnlyTaskStateObserve");
        } else {
            AppLog.warn(TAG, "bindOnlyTaskStateObserve baseAd error status ");
        }
        if (baseAd.isCanReserve()) {
            setReserveState();
        }
        refreshUi();
    }

    /**
     * Cancels the pending channel check along with removing the observer, so the check is dropped
     * even if other observers remain.
     */
    public void unregisterObserver(TaskStateObserver taskStateObserver) {
        if (baseAd == null) {
            AppLog.error(TAG, "Invalid Inputs Parameter Ad is null");
            return;
        }
        AppLog.debug(TAG, " release register resource");
        if (delayedTask != null) {
            TaskExecutor2.cancel(delayedTask);
            delayedTask = null;
        }
        removeObserver(taskStateObserver);
    }

    /**
     * Removing an observer that is absent or already removed has no effect.
     */
    public void removeObserver(TaskStateObserver taskStateObserver){
        taskObservers.remove(taskStateObserver);
    }

    public void clearObservers() {
        taskObservers.clear();
    }

    public int getObserverCount() {
        return taskObservers.size();
    }

    /**
     * Reconnects stale listeners when the view becomes visible again. For the DIState path it
     * reconnects at once when the task is paused (state 2) or not connected; for the download-info
     * path it waits 5000 ms, and only when not connected. Both checks run independently. The
     * uninstall check below runs synchronously, before either queued reconnect.
     */
    public void checkTaskState() {
        if (baseAd == null || taskInfo == null) {
            AppLog.error(TAG, "Invalid Inputs Parameter");
            return;
        }
        if (DownloadTaskManager.get().isUsingMkDownload(baseAd.getAppPackage())) {
            if (taskInfo.getTaskState() == 2 || !taskInfo.isConnecting()) {
                TaskExecutor2.executeTaskDelay(() -> reconnectAppStatus(), 0);
            }
        }
        if (DownloadTaskManager.get().isUsingGcDownload(baseAd.getAppPackage())) {
            if (!taskInfo.isConnecting()) {
                TaskExecutor2.executeTaskDelay(() -> reconnectDownload(), 5000);
            }
        }
        // An app shown as installed (4) but since removed drops back to install with zero
        // progress.
        if (taskInfo.getTaskState() == 4 && !AppUtils2.isAppInstalled(context, baseAd.getAppPackage())) {
            taskInfo.setTaskState(0);
            taskInfo.setProgress(0);
            taskInfo.setBtnDes(installText.toString());
            refreshUi();
            AppLog.info(TAG, "reconnectListener app removed: " + taskInfo.getTaskState() + ", desBtn: "
                + taskInfo.getBtnDes() + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
        }
    }

    /**
     * An order status of "1" gives state 7 with the reserved label; any other value, null
     * included, gives state 6 with the reserve label. It does not notify anyone, so callers follow
     * it with refreshUi.
     */
    private void setReserveState() {
        AppLog.debug(TAG, "setReserveState");
        if ("1".equals(baseAd.getOrderStatus())) {
            taskInfo.setTaskState(7);
            taskInfo.setBtnDes(reservedText.toString());
        } else {
            taskInfo.setTaskState(6);
            taskInfo.setBtnDes(reserveText.toString());
        }
    }

    /**
     * Sends the cancel request for this ad's package. Only a returned order status of 1 or 0
     * resets the ad to "0" and refreshes; anything else is just logged.
     */
    public void cancelReserve() {
        new ReserveRequest().cancelReserveApp(baseAd.getAppPackage(), baseAd.getTrackParam(), new ResultCallback10<ReserveResp>() {
            @Override
            public void onResult(ReserveResp res) {
                // Appending "" turns the field into text whatever its type, e.g. 1 becomes "1"; a
                // null field becomes "null" and matches neither branch.
                if ("1".equals(res.orderStatus + "") || "0".equals(res.orderStatus + "")) {
                    baseAd.setOrderStatus("0");
                    setReserveState();
                    refreshUi();
                } else {
                    AppLog.debug(TAG, "cancelReserveReq onResult");
                }
            }

            @Override
            public void onException(String errorCode, Throwable ex) {
                // Error code "3" and "10001" each get their own toast; any other error code is
                // silent.
                if ("3".equals(errorCode)) {
                    ToastUtils2.showOnlyShortToast(context, R.string.attributionsdk_base_account_disabled);
                } else if ("10001".equals(errorCode)) {
                    ToastUtils2.showOnlyShortToast(context, R.string.attributionsdk_base_appointment_for_risk_control_failed_tip);
                }
            }
        });
    }

    /**
     * Reserves by calling the ad's reserve tracking URL. A missing or empty URL is reported as
     * code -1 with no network call. Success needs an HTTP 2xx, a non-null body and isSuccess; code
     * then stays 0, which reportReserveResult treats as success. For example, a 200 whose body
     * says not successful is reported as code 200, counted as a failure.
     */
    public void reportReserve() {
        String reserveTrackUrl = baseAd.getReserveTrackUrl();
        if (reserveTrackUrl == null || reserveTrackUrl.isEmpty()) {
            reportReserveResult(-1, "reserveTrackUrl is null");
            return;
        }
        HnRepository.getInstance().getAdApi().report(reserveTrackUrl)
                .enqueue(new Callback<ReportResp>() {
                    @Override
                    public void onResponse(Call<ReportResp> call, Response<ReportResp> response) {
                        ReportResp reportReserve = response.body();
                        int code = 0;
                        String msg = "";
                        if (response.isSuccessful() && reportReserve != null && reportReserve.isSuccess()) {
                            if (HnGW.get().getCfg().isShowReserveToast()) {
                                ToastUtils2.showOnlyShortToast(context, R.string.attributionsdk_base_subscribe_tip_content_new);
                            }
                            // The order status is set before setReserveState so the button
                            // switches to the reserved label.
                            baseAd.setOrderStatus("1");
                            setReserveState();
                            refreshUi();
                        } else {
                            code = response.code();
                            msg = response.message();
                        }
                        reportReserveResult(code, msg);
                    }

                    @Override
                    public void onFailure(Call<ReportResp> call, Throwable e) {
                        // A transport failure is reported as -1 with the exception message, after
                        // an optional toast.
                        AppLog.error(TAG, CompositeCallbacks.appendErrorMessage(e, new StringBuilder("reserveReq onFailure, ")));
                        if (HnGW.get().getCfg().isShowReserveToast()) {
                            ToastUtils2.showOnlyShortToast(context, R.string.attributionsdk_base_appointment_for_risk_control_failed_tip);
                        }
                        reportReserveResult(-1, e.getMessage());
                    }
                });
    }

    /**
     * Reserve changes from elsewhere; events for other packages are ignored. A status of 1 maps to
     * "1" and any other value, e.g. 0 or 2, maps to "0".
     */
    @Override
    public void onBookStatusChanged(String pkgName, int status) {
        AppLog.debug(TAG, "TaskView onBookStatusChanged, status: " + status);
        if (Objects.equals(baseAd.getAppPackage(), pkgName)) {
            baseAd.setOrderStatus(status == 1 ? "1" : "0");
            setReserveState();
            refreshUi();
        }
    }

    /**
     * Moves to open (4) with progress cleared, then passes the task to DownloadTaskManager after
     * the refresh has been queued.
     */
    @Override
    public void onInstallSuccess(int taskId, @NonNull String pkgName) {
        AppLog.info(TAG, "onInstallSuccess" + taskInfo.getBtnDes());
        taskInfo.setTaskState(4);
        taskInfo.setBtnDes(openText.toString());
        taskInfo.setProgress(0);
        refreshUi();
        AppLog.info(TAG, "onInstallSuccess: " + taskInfo.getTaskState() + ", desBtn: "
            + taskInfo.getBtnDes() + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
        DownloadTaskManager.get().pushInstallSuccess(taskInfo);
    }

    /**
     * Only the state code changes; the button keeps its current text.
     */
    @Override
    public void onInstallStart(int taskId, @NonNull String pkgName) {
        taskInfo.setTaskState(3);
        refreshUi();
        AppLog.info(TAG, "onInstallStart: " + taskInfo.getTaskState() + ", desBtn: "
            + taskInfo.getBtnDes() + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
    }

    /**
     * Does nothing when the app turns out to be installed anyway, and ignores failures unless the
     * channel is 2. Otherwise it resets to install; error codes 105 and 317 also raise the
     * card-exception toast.
     */
    @Override
    public void onInstallFail(int taskId, @NonNull String pkgName, int errorCode, @NonNull String errorMessage) {
        if (PriorityChecker.isInstalled(context, baseAd.getAppPackage())) {
            AppLog.info(TAG, "onInstallFail:" + errorMessage);
            AppLog.info(TAG, "onInstallFail: " + taskInfo.getTaskState() + ", desBtn: "
                + taskInfo.getBtnDes() + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
            return;
        }
        if (downloadChannel != 2) {
            AppLog.info(TAG, CommonUtils2.concatThree("onInstallFail:", errorMessage, " Download Channel error"));
            AppLog.info(TAG, "onInstallFail: " + taskInfo.getTaskState() + ", desBtn: "
                + taskInfo.getBtnDes() + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
            return;
        }
        taskInfo.setTaskState(0);
        taskInfo.setBtnDes(installText.toString());
        refreshUi();
        if (errorCode == 105 || errorCode == 317){
            postRetryTask();
        }
        AppLog.info(TAG, LogHelper2.appendErrorCode(new StringBuilder("onInstallFail: ")
                .append(taskInfo.getTaskState()).append(", desBtn: ")
                .append(taskInfo.getBtnDes()).append(" , app ")
                .append(taskInfo.getAppName()).append(", channel ")
                .append(taskInfo.getDownloadChannel()), ",errorCode=", errorCode));
    }

    /**
     * Unlike onInstallFail this does not check the channel. It resets to install but keeps the
     * last progress, except for error 401, which clears it; 105 and 317 also raise the toast.
     */
    @Override
    public void onDownloadFail(int taskId, @NonNull String pkgName, int errorCode, @NonNull String errorMessage) {
        if (PriorityChecker.isInstalled(context, baseAd.getAppPackage())) {
            AppLog.info(TAG, "onDownloadFail:" + errorMessage);
            AppLog.info(TAG, "onDownloadFail: " + taskInfo.getTaskState() + ", desBtn: "
                + taskInfo.getBtnDes() + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
            return;
        }
        taskInfo.setTaskState(0);
        taskInfo.setBtnDes(installText.toString());
        if (errorCode == 401) {
            taskInfo.setProgress(0);
        }
        refreshUi();
        if (errorCode == 105 || errorCode == 317){
            postRetryTask();
        }
        AppLog.info(TAG, LogHelper2.appendErrorCode(new StringBuilder("onDownloadFail: ")
            .append(taskInfo.getTaskState()).append(", desBtn: ")
            .append(taskInfo.getBtnDes()).append(" , app ")
            .append(taskInfo.getAppName()).append(", channel ")
            .append(taskInfo.getDownloadChannel()), ",errorCode=", errorCode));
    }

    @Override
    public void onDownloadStart(int taskId, @NonNull String pkgName) {
        taskInfo.setTaskState(1);
        refreshUi();
        AppLog.info(TAG, "onDownloadStart: " + taskInfo.getTaskState() + ", desBtn: "
            + taskInfo.getBtnDes() + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
    }

    /**
     * Progress is a truncated whole percent of bytes received, e.g. 512 of 2048 gives 25 and the
     * label "25%"; a total of 0 or less gives 0%. Each tick also forces state 1.
     */
    @Override
    public void onDownloadProgress(int taskId, @NonNull String pkgName, long curSize, long totalSize, float speed) {
        taskInfo.setCurSize(curSize);
        taskInfo.setTotalSize(totalSize);
        taskInfo.setProgress(calcProgress(taskInfo.getTotalSize(), taskInfo.curSize));
        taskInfo.setBtnDes(taskInfo.getProgress() + "%");
        taskInfo.setTaskState(1);
        refreshUi();
        AppLog.debug(TAG, "onDownloadProgress: " + taskInfo.getTaskState() + ", desBtn: "
            + taskInfo.getBtnDes() + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
    }

    /**
     * A finished download is shown as installing (3) until an install callback arrives.
     */
    @Override
    public void onDownloadSuccess(int taskId, @NonNull String pkgName) {
        taskInfo.setTaskState(3);
        taskInfo.setBtnDes(installingText.toString());
        refreshUi();
        AppLog.info(TAG, "onDownloadSuccess: " + taskInfo.getTaskState() + ", desBtn: "
            + taskInfo.getBtnDes() + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
    }

    @Override
    public void onDownloadWaiting(int taskId, @NonNull String pkgName) {
        taskInfo.setTaskState(5);
        taskInfo.setBtnDes(waitText.toString());
        refreshUi();
        AppLog.info(TAG, "onDownloadWaiting: " + taskInfo.getTaskState() + ", desBtn: "
            + taskInfo.getBtnDes() + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
    }

    @Override
    public void onDownloadPause(int taskId, @NonNull String pkgName) {
        taskInfo.setTaskState(2);
        taskInfo.setBtnDes(resumeText.toString());
        refreshUi();
        AppLog.info(TAG, "onDownloadPause: " + taskInfo.getTaskState() + ", desBtn: "
            + taskInfo.getBtnDes() + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
    }


    /**
     * An installed app is forced to open (4), and observers are notified only when the state
     * actually changes. Otherwise only channel 1 continues. Error 3003 with a signed agreement
     * opens the details deeplink and resets to install. A service shutdown marks the task
     * disconnected and sets pendingReconnect so a later reconnectDownload can reset it. Other
     * codes are only logged.
     */
    @Override
    public void onFail(@Nullable String pkgName, int errorCode) {
        AppLog.info(TAG, CommonUtils2
            .buildIntStrings(errorCode, "onFail errorCode:",",state: ").append(taskInfo.getTaskState())
            + ", desBtn: " + taskInfo.getBtnDes() + " , app " + taskInfo.getAppName() + ", channel "
            + taskInfo.getDownloadChannel());
        if (PriorityChecker.isInstalled(context, baseAd.getAppPackage())) {
            AppLog.info(TAG, "onFail: " + taskInfo.getTaskState() + ", desBtn: " + taskInfo.getBtnDes()
                + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
            if (taskInfo.getTaskState() != 4) {
                taskInfo.setTaskState(4);
                taskInfo.setBtnDes(openText.toString());
                taskInfo.setProgress(0);
                refreshUi();
            }
            return;
        }
        if (downloadChannel != 1) {
            AppLog.info(TAG, "onFail: " + taskInfo.getTaskState() + ", desBtn: " + taskInfo.getBtnDes()
                + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
            return;
        }
        if (errorCode == 3003 && PriorityChecker.isAgreementSigned(context)) {
            AppLog.info(TAG, "3003");
            DeeplinkManage.deeplinkGCDetails(context, baseAd.getGmDplinkUrl(), baseAd.getAppPackage(),
                HnGW.get().getCfg().getpName(), baseAd.getTrackParam(), baseAd.getExtTrackParam());
            taskInfo.setTaskState(0);
            taskInfo.setBtnDes(installText.toString());
            refreshUi();
        } else if (errorCode == DownloadStatus.ONSHUTDOWN.getStatus()) {
            AppLog.info(TAG, "ONSHUTDOWN: " + taskInfo.getTaskState() + ", desBtn: "
                + taskInfo.getBtnDes() + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
            taskInfo.setConnecting(false);
            pendingReconnect = true;
            scheduleShutdownReconnect();
        }
    }

    /**
     * Push updates for channel 1. Install state on the device wins over the reported state. A
     * FAILED report shows resume, and codes 1007, 2024 and 2029 raise the toast. Every other state
     * goes to convertGcTaskStatus as an active pull, so FAILED never reaches that method from
     * here.
     */
    @Override
    public void onPublish(@NonNull SimpleDownloadInfo downloadInfo) {
        AppLog.info(TAG, "onPublish: " + taskInfo.getTaskState() + ", desBtn: " + taskInfo.getBtnDes()
            + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
        if (PriorityChecker.isInstalled(context, baseAd.getAppPackage())) {
            AppLog.info(TAG, "onPublish Install :" + downloadInfo.getState());
            taskInfo.setTaskState(4);
            taskInfo.setBtnDes(openText.toString());
            taskInfo.setProgress(0);
            refreshUi();
            DownloadTaskManager.get().pushInstallSuccess(taskInfo);
        } else if (downloadInfo.getState() == DownloadStatus.FAILED.getStatus()) {
            AppLog.info(TAG, "onPublish FAILED :" + downloadInfo.getState());
            taskInfo.setTaskState(2);
            taskInfo.setBtnDes(resumeText.toString());
            refreshUi();
            if ("1007".equals(downloadInfo.getErrorCode()) || "2024".equals(downloadInfo.getErrorCode()) || "2029".equals(downloadInfo.getErrorCode())) {
                postRetryTask();
            }
        } else {
            convertGcTaskStatus(downloadInfo, true, true);
            refreshUi();
        }
    }

    /**
     * Clears progress only for packages on the download-info path, then rechecks the channel after
     * 300 ms without forcing, so the current state is looked up again.
     */
    @Override
    public void onGcRemove() {
        AppLog.error(TAG, " on Gc Remove " + taskInfo.getPkgName());
        if (baseAd != null && DownloadTaskManager.get().isUsingGcDownload(baseAd.getAppPackage())) {
            AppLog.debug(TAG, "gcRemove reset progress");
            taskInfo.setProgress(0);
        }
        scheduleChannelCheck(300, false);
        AppLog.info(TAG, "gcRemove: " + taskInfo.getTaskState() + ", desBtn: " + taskInfo.getBtnDes()
            + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
    }

    @Override
    public void onOpenApp(String pkgName, int errorCode, boolean result) {

    }

    /**
     * Unlike the shutdown branch of onFail, this does not set pendingReconnect, so a later
     * reconnect that finds no download info leaves the button unchanged.
     */
    @Override
    public void onServiceShutdown() {
        taskInfo.setConnecting(false);
        scheduleShutdownReconnect();
    }

    /**
     * Called off an unknown thread, so it hops to the main thread before telling observers.
     */
    @Override
    public void onTrafficDownload(int channel, String pkgName) {
        AppLog.debug(TAG,"onTrafficDownload channel : " + channel + " pkgName " + pkgName);
        TaskExecutor2.executeMainThreadTask(() -> notifyTrafficDownload(channel, pkgName));
    }

    @Override
    public void onClickDownloadInstallBtn(String pkgName, int source, int downloadSource) {

    }

    public String getLocalLanguage() {
        AppLog.debug(TAG, "TaskSysState getLocalLanguage localLanguage： " + localLanguage);
        return localLanguage;
    }

    /**
     * Returns the live object, so callers see, and can change, the state that observers receive.
     */
    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    /**
     * 在主线程通知观察者服务已断开
     */
    private void scheduleShutdownReconnect() {
        TaskExecutor2.executeMainThreadTask(() -> notifyShutdown());
    }

    /**
     * 通知任务更新
     */
    private void notifyTaskStatusChanged() {
        // Null entries are skipped; each observer gets the same TaskInfo instance and this ad's
        // package.
        for (TaskStateObserver observer: taskObservers) {
            if (observer != null) {
                observer.onTaskStatusChange(taskInfo, baseAd.getAppPackage());
            }
        }
    }

    private void notifyReserveResult(int code, String msg) {
        for (TaskStateObserver observer: taskObservers) {
            if (observer != null) {
                observer.onReserveResult(code, msg, baseAd.getAppPackage());
            }
        }
    }

    private void notifyTrafficDownload(int channel, String pkgName) {
        for (TaskStateObserver observer: taskObservers) {
            if (observer != null) {
                observer.onTrafficDownload(channel, pkgName);
            }
        }
    }

    /**
     * Sends the shutdown notice for this ad's package to each registered observer.
     */
    private void notifyShutdown() {
        for (TaskStateObserver observer: taskObservers) {
            observer.onShutdown(baseAd.getAppPackage());
        }
    }

    /**
     * Observers get the result on the main thread, and a ReserveResultReportTask records it, with
     * code 0 counted as success and any other code, e.g. -1 or an HTTP status, as failure.
     */
    private void reportReserveResult(int code, String msg) {
        TaskExecutor2.executeMainThreadTask(() -> notifyReserveResult(code, msg));
        ReserveResultReportTask reportResultTask = new ReserveResultReportTask(baseAd, code == 0, msg);
        reportResultTask.execute();
    }


    /**
     * Reservable ads skip channel detection: the reserve state is shown at once, and when
     * canUseAmDownload accepts the ad's deeplink, this presenter is also registered as the
     * package's button listener. Other ads queue refreshDownloadChannel after delay milliseconds.
     * Passing isForce as true skips the stored-state lookups, so the channel comes only from
     * deeplink checks and the state only from whether the app is installed.
     */
    public void scheduleChannelCheck(long delay,boolean isForce){
        if (baseAd == null) {
            AppLog.error(TAG, "Invalid Inputs Parameter Ad is null");
            return;
        }
        if (baseAd.isCanReserve()) {
            AppLog.debug(TAG, "asyncGetDownloadChannel isCanReserve");

            setReserveState();
            refreshUi();
            if (DownloadTaskManager.get().canUseAmDownload(baseAd.getMakDplinkUrl())){
                DownloadCallbackRegistry.getInstance().putBtnListener(baseAd.getAppPackage(), this);
            }
        } else {
            delayedTask = () -> refreshDownloadChannel(isForce);
            TaskExecutor2.executeTaskDelay(delayedTask, delay);
        }
    }

    /**
     * Chooses the channel, seeds the task state from it, then registers with that channel. Stored
     * download info, read only when the config prefers that path, wins with channel 1 if its state
     * is not NONE and the deeplink allows it. Otherwise channel 2 is used when the first DIState
     * is not DINoneState and the other deeplink passes, or when the first deeplink fails. Anything
     * else is channel 1. Example: when forced with an allowed deeplink, both lookups stay null and
     * the result is channel 1.
     */
    private void refreshDownloadChannel(boolean isForce){

        AppLog.debug(TAG, "asyncGetDownloadChannel executeTaskDelay");
        List<DIState> stateList = null;
        SimpleDownloadInfo gcState = null;
        boolean isInstall = PriorityChecker.isInstalled(context, baseAd.getAppPackage());
        if(!isForce){
            if (HnGW.get().getCfg().isPriorityUseGcDownload()) {
                gcState = MarketDownloadManager.getInstance().getDownloadInfo(baseAd.getAppPackage());
            }
            stateList = MarketDownloadManager.getInstance().getInstallStates(context, baseAd.getAppPackage());
        }
        if (DownloadTaskManager.get().canUseGcDownload(baseAd.getGmDplinkUrl()) && gcState != null && DownloadStatus.NONE.getStatus() != gcState.getState()) {
            // This parses as (state is INSTALLED) != installed-on-device, so stored info that
            // disagrees with the device, such as INSTALLED for a removed app, is dropped while
            // channel 1 is kept.
            if (DownloadStatus.INSTALLED.getStatus() == gcState.getState() != PriorityChecker.isInstalled(context, baseAd.getAppPackage())) {
                gcState = null;
            }
            downloadChannel = 1;
        } else if ((DownloadTaskManager.get().canUseGcDownload(baseAd.getMakDplinkUrl())
            && stateList != null && stateList.size() >= 1 && !(stateList.get(0) instanceof DINoneState))
            || !DownloadTaskManager.get().canUseGcDownload(baseAd.getGmDplinkUrl())) {
            downloadChannel = 2;
        } else {
            downloadChannel = 1;
        }
        taskInfo.setDownloadChannel(downloadChannel);
        // Marks the listener connected so checkTaskState will not reconnect it needlessly.
        taskInfo.setConnecting(true);

        AppLog.info(TAG, "getAppStatus downloadSource=" + downloadChannel + ",pkg=" + baseAd.getAppPackage()
            + ",name=" + baseAd.getAppName());
        if (downloadChannel == 2 && stateList != null && !stateList.isEmpty()) {
            convertMkTaskStatus(stateList.get(0));
        } else if (downloadChannel == 1 && gcState != null) {
            convertGcTaskStatus(gcState, false, false);
        } else {
            // With no usable stored state, the button shows open or install depending only on
            // whether the app is installed.
            if (isInstall) {
                taskInfo.setTaskState(4);
                taskInfo.setBtnDes(openText.toString());
            } else {
                taskInfo.setTaskState(0);
                taskInfo.setBtnDes(installText.toString());
            }
        }
        // Each channel calls its own cancel method before registering its own listener, so only
        // the chosen channel keeps this presenter as its listener.
        if (downloadChannel == 1) {
            MarketDownloadManager.getInstance().cancelMarketTask(baseAd.getAppPackage());
            MarketDownloadManager.getInstance().registerCallback(baseAd.getAppPackage(), this);
        } else {
            MarketDownloadManager.getInstance().cancelDownload(baseAd.getAppPackage());
            MarketDownloadManager.getInstance().setClientInfo(this, baseAd.getAppPackage());
        }
        refreshUi();
    }


    /**
     * Maps a SimpleDownloadInfo state onto taskInfo without notifying. START and DOWNLOADING copy
     * the progress and set state 1 but leave the button text alone. FAILED and INSTALL_FAILED
     * raise the toast for their listed error codes only when isActivePull is true. UPDATE and any
     * unmatched state leave taskInfo unchanged.
     */
    private void convertGcTaskStatus(SimpleDownloadInfo downloadInfo, boolean isAutoResume, boolean isActivePull) {
        if (baseAd == null) {
            AppLog.error(TAG, "convertGcTaskStatus baseAd is null ");
            return;
        }
        AppLog.debug(TAG, "convertGcTaskStatus " + downloadInfo.getState() + " app " + downloadInfo.getAppName() + ",code=" + downloadInfo.getErrorCode());
        if (DownloadStatus.WAITING.getStatus() == downloadInfo.getState()) {
            taskInfo.setTaskState(5);
            taskInfo.setBtnDes(waitText.toString());
        } else if (DownloadStatus.START.getStatus() == downloadInfo.getState() || DownloadStatus.DOWNLOADING.getStatus() == downloadInfo.getState()) {
            taskInfo.setProgress(downloadInfo.getProgress());
            taskInfo.setTaskState(1);
            return;
        } else if (DownloadStatus.PAUSED.getStatus() == downloadInfo.getState()) {
            taskInfo.setProgress(downloadInfo.getProgress());
            taskInfo.setTaskState(2);
            taskInfo.setBtnDes(resumeText.toString());
        } else if (DownloadStatus.CANCELED.getStatus() == downloadInfo.getState()) {
            taskInfo.setTaskState(0);
            taskInfo.setBtnDes(installText.toString());
        } else if (DownloadStatus.COMPLETED.getStatus() == downloadInfo.getState()) {
            taskInfo.setTaskState(3);
            taskInfo.setBtnDes(installingText.toString());
        } else if (DownloadStatus.FAILED.getStatus() == downloadInfo.getState()) {
            taskInfo.setTaskState(2);
            taskInfo.setBtnDes(resumeText.toString());
            // Passive reads such as reconnects and channel checks only set the state and never
            // show a toast.
            if (!isActivePull) return;
            if ("1007".equals(downloadInfo.getErrorCode()) || "2024".equals(downloadInfo.getErrorCode()) || "2029".equals(downloadInfo.getErrorCode())) {
                postRetryTask();
            }
            return;
        } else if (DownloadStatus.INSTALLING.getStatus() == downloadInfo.getState()) {
            taskInfo.setProgress(downloadInfo.getProgress());
            taskInfo.setTaskState(3);
            taskInfo.setBtnDes(installingText.toString());
        } else if (DownloadStatus.INSTALLED.getStatus() == downloadInfo.getState()) {
            taskInfo.setTaskState(4);
            taskInfo.setBtnDes(openText.toString());
        } else if (DownloadStatus.INSTALL_FAILED.getStatus() == downloadInfo.getState()) {
            taskInfo.setTaskState(0);
            taskInfo.setBtnDes(installText.toString());
            if (!isActivePull) return;
            if ("2".equals(downloadInfo.getErrorCode()) || "-4".equals(downloadInfo.getErrorCode()) || "12".equals(downloadInfo.getErrorCode())) {
                postRetryTask();
            }
            return;
        } else if (DownloadStatus.UPDATE.getStatus() == downloadInfo.getState()) {
            // 其余状态（如更新）保持按钮不变
        }
    }

    /**
     * Maps a DIState subtype onto taskInfo through separate instanceof checks, without notifying.
     * The paused and downloading types recompute the percentage from their byte counts.
     * DINoneState becomes open or install depending on the device. A type that matches none of the
     * checks leaves taskInfo unchanged.
     */
    private void convertMkTaskStatus(DIState diState) {
        if (baseAd == null) {
            AppLog.error(TAG, "convertMkTaskStatus baseAd is null ");
            return;
        }
        AppLog.info(TAG, "convertMkTaskStatus diState : " + diState + " appPackage " + baseAd.getAppPackage());
        if (diState instanceof DIDownloadPausedState) {
            DIDownloadPausedState pausedState = (DIDownloadPausedState) diState;
            taskInfo.setCurSize(pausedState.getCurrSize());
            taskInfo.setTotalSize(pausedState.getTotalSize());
            taskInfo.setProgress(calcProgress(taskInfo.getTotalSize(), taskInfo.curSize));
            taskInfo.setTaskState(2);
            taskInfo.setBtnDes(resumeText.toString());
        }
        if (diState instanceof DINoneState) {
            if (PriorityChecker.isInstalled(HnGW.get().getContext(), baseAd.getAppPackage())) {
                taskInfo.setTaskState(4);
                taskInfo.setBtnDes(openText.toString());
            } else {
                taskInfo.setTaskState(0);
                taskInfo.setBtnDes(installText.toString());
                taskInfo.setProgress(0);
            }
        }
        if (diState instanceof DIDownloadingState) {
            DIDownloadingState downloadingState = (DIDownloadingState) diState;
            taskInfo.setCurSize(downloadingState.getCurrSize());
            taskInfo.setTotalSize(downloadingState.getTotalSize());
            taskInfo.setProgress(calcProgress(taskInfo.getTotalSize(), taskInfo.curSize));
            taskInfo.setTaskState(1);
        }
        if (diState instanceof DIDownloadSuccessState) {
            taskInfo.setTaskState(3);
            taskInfo.setBtnDes(openText.toString());
        }
        if (diState instanceof DIInstallingState) {
            taskInfo.setTaskState(3);
            taskInfo.setBtnDes(installingText.toString());
        }
        if (diState instanceof DIWaitingState) {
            taskInfo.setTaskState(5);
            taskInfo.setBtnDes(waitText.toString());
        }
    }

    /**
     * Re-attaches channel 1: it cancels, registers the callback again, marks the task connected
     * and reads the current download info. With no info, the button resets to install only if a
     * shutdown left pendingReconnect set. Found info is mapped passively, so no toast is shown.
     */
    private void reconnectDownload() {
        MarketDownloadManager.getInstance().cancelDownload(baseAd.getAppPackage());
        MarketDownloadManager.getInstance().registerCallback(baseAd.getAppPackage(), this);
        taskInfo.setConnecting(true);
        AppLog.info(TAG, "reconnectListener: " + taskInfo.getTaskState() + ", desBtn: " + taskInfo.getBtnDes() + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
        SimpleDownloadInfo downloadInfo = MarketDownloadManager.getInstance().getDownloadInfo(baseAd.getAppPackage());
        if (downloadInfo == null) {
            AppLog.info(TAG, "reconnectListener: downloadInfo null");
            if (pendingReconnect) {
                pendingReconnect = false;
                taskInfo.setTaskState(0);
                taskInfo.setBtnDes(installText.toString());
                refreshUi();
            }
            return;
        }
        pendingReconnect = false;
        AppLog.info(TAG, "reconnectListener: downloadInfo state=" + downloadInfo.getState());
        convertGcTaskStatus(downloadInfo, false, false);
    }

    /**
     * Re-attaches channel 2. It cancels the market task, reads the install states, then registers
     * as client. With no states, it falls back to open or install from the device check, clearing
     * progress for install. The connected flag is set only after the refresh has been queued.
     */
    private void reconnectAppStatus() {
        MarketDownloadManager.getInstance().cancelMarketTask(baseAd.getAppPackage());
        List<DIState> states = MarketDownloadManager.getInstance().getInstallStates(context, baseAd.getAppPackage());
        MarketDownloadManager.getInstance().setClientInfo(this, baseAd.getAppPackage());
        if (states != null && !states.isEmpty()) {
            AppLog.info(TAG, "reconnectListener: appStatus state=" + states.get(0));
            convertMkTaskStatus(states.get(0));
        } else {
            boolean isInstalled = PriorityChecker.isInstalled(context, baseAd.getAppPackage());
            AppLog.info(TAG, MiscHelper.appendBoolean("reconnectListener: appStatus null, hasInstall: ", isInstalled));
            if (isInstalled) {
                taskInfo.setTaskState(4);
                taskInfo.setBtnDes(openText.toString());
            } else {
                taskInfo.setTaskState(0);
                taskInfo.setBtnDes(installText.toString());
                taskInfo.setProgress(0);
            }
        }
        refreshUi();
        taskInfo.setConnecting(true);
        AppLog.info(TAG, "reconnectListener: " + taskInfo.getTaskState() + ", desBtn: " + taskInfo.getBtnDes() + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
    }

    /**
     * 刷新UI
     */
    private void refreshUi() {
        TaskExecutor2.executeMainThreadTask(() -> notifyTaskStatusChanged());
    }

    /**
     * 显示卡片异常提示
     */
    private void showCardExceptionToast() {
        ToastUtils2.showOnlyShortToast(context, R.string.attributionsdk_base_card_exception);
    }

    /**
     * Queues the card-exception toast on the main thread; it schedules no other work.
     */
    private void postRetryTask() {
        TaskExecutor2.executeMainThreadTask(() -> showCardExceptionToast());
    }

    /**
     * Integer division truncates, e.g. 999 of 1000 gives 99. A sum of 0 or less returns 0 and
     * avoids dividing by zero.
     */
    private int calcProgress(long sum, long num) {
        if (sum <= 0) {
            return 0;
        }
        return (int) ((num * 100) / sum);
    }

    /**
     * Shows downloading at 0% right away, before any callback arrives; the button text is left as
     * it was.
     */
    public void markStartedDownload() {
        // 立即将任务置为下载中状态
        AppLog.debug(TAG, "status2start");
        taskInfo.setProgress(0);
        taskInfo.setTaskState(1);
        refreshUi();
    }
}
