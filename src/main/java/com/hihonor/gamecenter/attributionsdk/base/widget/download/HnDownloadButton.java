/*
 * Turns an ad-like BaseGW object into a download button: it mirrors a per-package task presenter
 * and routes clicks to market download, pause, reserve or app launch. setBaseGW must run first. It
 * looks up or creates a TaskStatusPresenter registered with DownloadTaskManager under the app
 * package, and builds an observer that maps task states onto the progress-button calls. Attaching
 * to a window binds that observer and starts the visibility monitor; detaching unregisters it and
 * stops the monitor. Clicks arrive through ClickListener and ChevronClickDelegate, and the static
 * handleClick forwards them to the private onClick.
 */
package com.hihonor.gamecenter.attributionsdk.base.widget.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.R;
import com.hihonor.gamecenter.attributionsdk.base.event.ClickReportEvent;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.callback.ClickListener;
import com.hihonor.gamecenter.attributionsdk.base.download.DownloadTaskManager;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskStateObserver;
import com.hihonor.gamecenter.attributionsdk.base.plugin.DataFlowTipActivity;

import unnamed.ChevronClickDelegate;
import unnamed.NetworkUtils;
import unnamed.TaskStatusPresenter;
import unnamed.AppLog;
import unnamed.BaseViewController;
import unnamed.ToastUtils2;
import unnamed.ViewVisibilityMonitor;
import unnamed.AppUtils4;
import unnamed.MarketDownloadManager;
import unnamed.LanguageHelper2;

@Keep
public class HnDownloadButton extends HnProgressButton {
    private static final String TAG_LOG = "HnDownloadButton";
    /**
     * Receives the object in setBaseGW and renders it after a first click that takes the gc
     * download path.
     */
    private final BaseViewController baseViewController = new BaseViewController();
    /**
     * Captured when the button is built; needBindData compares it with the presenter's language,
     * so a locale change forces a new presenter.
     */
    private String currentLanguage;
    private BaseGW mBaseGW;
    private TaskStateObserver mTaskStateObserver;
    /**
     * Shared per package through DownloadTaskManager, so several buttons for one package may
     * observe the same instance; it stays null until setBaseGW looks it up.
     */
    public TaskStatusPresenter taskSysState = null;
    private CharSequence viewText;
    /**
     * Shown while the task reports state 5; read from attributes in initData, with a string
     * resource as fallback.
     */
    private CharSequence waitText;
    /**
     * May be null; renderAd then uses the view context, and the traffic page is skipped.
     */
    private Activity activity;
    private boolean isFirst = false;

    /**
     * HnDownloadButton Constructor.
     *
     * @param context context.
     */
    public HnDownloadButton(@NonNull Context context) {
        super(context);
        saveLanguage();
    }

    /**
     * HnDownloadButton Constructor.
     *
     * @param context context.
     * @param attrs   attrs.
     */
    public HnDownloadButton(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        saveLanguage();
    }

    /**
     * HnDownloadButton Constructor.
     *
     * @param context  context.
     * @param attrs    attrs.
     * @param defStyle defStyle.
     */
    public HnDownloadButton(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        saveLanguage();
    }

    /**
     * Static bridge that runs the private click handling for a given button; the view only
     * supplies the context for network checks.
     */
    public static void handleClick(HnDownloadButton button, View view) {
        button.onClick(view);
    }

    private String getChannelInfo() {
        return AppUtils4.getTrackParam(mBaseGW);
    }

    private int getMagicDialogThemeAlert() {
        return 33947691;
    }

    /**
     * Returns false without an object. It returns true when there is no presenter or its language
     * differs from currentLanguage. Otherwise it returns true only when the presenter's page tag
     * differs from the request id. Example: same language, tag "r1" and request id "r1" gives
     * false, so the presenter is reused.
     */
    private boolean needBindData() {
        if (mBaseGW == null) {
            AppLog.d("HnProgressButton", "needBindData mBaseGW is null");
            return false;
        }
        if (taskSysState != null && TextUtils.equals(currentLanguage, taskSysState.getLocalLanguage())) {
            return !TextUtils.equals(taskSysState.getPageTag(), mBaseGW.getRequestId());
        }
        return true;
    }

    /**
     * Branches on the button state from getState(). It reads mBaseGW at once, and setBaseGW sets
     * that field before it installs the click listener.
     */
    private void onClick(View view) {
        int curState = getState();
        String log = "onDownloadAndInstallClick: state -> " + curState + ","
                + "pkg=" + mBaseGW.getAppPackage();
        AppLog.i(TAG_LOG, log);
        // Stays true when there is no connection, but that branch only shows a toast and never
        // reads it.
        boolean isWifiNetWork = true;
        // State 4 opens the installed app; every other state goes through the download flow.
        if (curState != 4) {
            if (NetworkUtils.isNetworkConnected(view.getContext())) {
                isWifiNetWork = NetworkUtils.getPhoneNetworkType(view.getContext()) == NetworkUtils.TYPE_WIFI;
                int typeNewWork = NetworkUtils.getPhoneNetworkType(view.getContext());
                AppLog.i(TAG_LOG, "onDownloadAndInstallClick state: " + curState + ", isWifi: " + isWifiNetWork + ", NetworkType: " + typeNewWork);
                // States 0 and 2 start or resume a download, unless the presenter already reports
                // task state 5.
                boolean isIgnoreBuffering = (curState == 0 || curState == 2);
                // State 6 only reports a reservation through the presenter, and state 7 does
                // nothing.
                if (curState == 6) {
                    if (taskSysState != null) {
                        taskSysState.reportReserve();
                    }
                } else if (curState != 7) {
                    if (isIgnoreBuffering) {
                        if (taskSysState != null && taskSysState.getTaskInfo().getTaskState() == 5) {
                            // A task in state 5 is handled like a running download, so the click
                            // goes to onPaused instead of starting a new install.
                            onPaused();
                        } else {
                            boolean isUsingGcDownload = DownloadTaskManager.get().isUsingGcDownload(mBaseGW.getAppPackage());
                            // Proceeds unless all four hold: not on Wi-Fi, a nonzero network type,
                            // gc download in use for the package, and the config preferring gc
                            // download. Example: cellular with gc in use and the preference on
                            // goes to onNoWifi; the same case on Wi-Fi proceeds.
                            if (isWifiNetWork || typeNewWork == 0 || !isUsingGcDownload || !HnGW.get().getCfg().isPriorityUseGcDownload()) {
                                int jumpType = mBaseGW.getJumpType();
                                // On the first click (state 0), jump types 0 and 1 pick gc async
                                // install plus renderAd, or the market install that is handed the
                                // activity; other jump types go straight to async install.
                                if (curState == 0) {
                                    if (jumpType == 1 || jumpType == 0) {
                                        if (DownloadTaskManager.get().isUsingGcDownload(mBaseGW.getAppPackage())) {
                                            AppLog.i("HnProgressButton", "First Click MyHonor Jump to gc");
                                            MarketDownloadManager.getInstance().executeInstallAsync(
                                                    HnGW.get().getContext(),
                                                    DownloadTaskManager.get().isUsingGcDownload(mBaseGW.getAppPackage()),
                                                    DownloadTaskManager.get().isSupportTelDownload(mBaseGW.getAppPackage()),
                                                    mBaseGW.getAppPackage(),
                                                    AppUtils4.getTrackParam(mBaseGW),
                                                    null);
                                            baseViewController.renderAd(activity == null ? getContext() : activity);
                                        } else {
                                            AppLog.i("HnProgressButton", "First Click MyHonor Jump to am");
                                            MarketDownloadManager.getInstance().installInMarket(activity,
                                                    HnGW.get().getContext(),
                                                    DownloadTaskManager.get().isSupportTelDownload(mBaseGW.getAppPackage()),
                                                    mBaseGW.getAppPackage(),
                                                    AppUtils4.getTrackParam(mBaseGW),
                                                    null);
                                        }
                                    } else {
                                        MarketDownloadManager.getInstance().executeInstallAsync(
                                                HnGW.get().getContext(),
                                                DownloadTaskManager.get().isUsingGcDownload(mBaseGW.getAppPackage()),
                                                DownloadTaskManager.get().isSupportTelDownload(mBaseGW.getAppPackage()),
                                                mBaseGW.getAppPackage(),
                                                AppUtils4.getTrackParam(mBaseGW),
                                                null);
                                    }
                                    // The click report "101" is sent only for a state-0 click that
                                    // reaches this branch; resuming from state 2 sends none.
                                    new ClickReportEvent(mBaseGW, "101").report();
                                } else {
                                    // State 2 resumes through the same async install call, with no
                                    // report.
                                    MarketDownloadManager.getInstance().executeInstallAsync(
                                            HnGW.get().getContext(),
                                            DownloadTaskManager.get().isUsingGcDownload(mBaseGW.getAppPackage()),
                                            DownloadTaskManager.get().isSupportTelDownload(mBaseGW.getAppPackage()),
                                            mBaseGW.getAppPackage(),
                                            AppUtils4.getTrackParam(mBaseGW),
                                            null);
                                }
                            } else {
                                onNoWifi(curState);
                            }
                        }
                    } else if (curState == 1 || curState == 5) {
                        // States 1 and 5 pause through onPaused, which also notifies the market
                        // manager.
                        onPaused();
                    } else {
                        AppLog.i("HnDownloadButton", "state -> " + curState);
                    }
                }
            } else {
                // Without a connection only a toast is shown, and the button state is left
                // unchanged.
                ToastUtils2.showOnlyShortToast(getContext(), R.string.attributionsdk_base_no_network_tip);
            }
        } else {
            // State 4 launches the installed app and sends the "102" click report.
            openGameApp();
            new ClickReportEvent(mBaseGW, "102").report();
        }
    }

    private void onNoWifi(int curState) {
        // Passes the current state on, so the tip screen gets the state the click was made in.
        DataFlowTipActivity.launch(getContext(), mBaseGW, curState);
    }

    private void openGameApp() {
        try {
            // Uses the HnGW context rather than the view context. A null intent or any thrown
            // exception is only logged, so a failed launch leaves the button as it was.
            Intent intent = HnGW.get().getContext().getPackageManager()
                    .getLaunchIntentForPackage(mBaseGW.getAppPackage());
            if (null != intent) {
                HnGW.get().getContext().startActivity(intent);
            } else {
                AppLog.w("HnProgressButton", "the app to pullUP without default entrance activity!!!");
            }
        } catch (Exception e) {
            AppLog.w("HnProgressButton", "openDetailPage, exception: " + e);
        }
    }

    private void saveLanguage() {
        currentLanguage = LanguageHelper2.getLocalLanguage();
    }

    @RequiresApi(api = 4)
    @Override
    public void initData(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        // Reads the view and wait texts, with string resources as defaults, then recycles the
        // TypedArray. It tags the view with click type 1.
        TypedArray typeArr = context.obtainStyledAttributes(attrs,
                R.styleable.HnDownloadButton, defStyle, 0);
        viewText = getText(typeArr, R.styleable.HnDownloadButton_attributionsdk_text_view,
                R.string.attributionsdk_base_click_view);
        waitText = getText(typeArr, R.styleable.HnDownloadButton_attributionsdk_text_wait,
                R.string.attributionsdk_base_download_button_wait);
        typeArr.recycle();
        setTag(R.id.attributionsdk_common_click_type_tag, 1);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-binding on attach restores updates after a detach, because onDetachedFromWindow
        // unregisters the observer.
        mViewMonitor.startMonitor();
        if (taskSysState != null) {
            taskSysState.bindObserver(mBaseGW, mTaskStateObserver);
            String log = "onAttachedToWindow bind " + taskSysState.getObserverCount();
            AppLog.i(TAG_LOG, log);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mViewMonitor != null) {
            mViewMonitor.stopMonitor();
        }
        if (taskSysState != null) {
            // Unregistering keeps the shared presenter from updating a detached view; the count is
            // logged to show how many observers remain.
            taskSysState.unregisterObserver(mTaskStateObserver);
            AppLog.i(TAG_LOG, "onDetachedFromWindow release ", taskSysState.getObserverCount());
        }
    }

    /**
     * Override this method to customize DOWNLOADING action.
     *
     * @param progress the current progress of downloading.
     */
    public void onDownloading(int progress) {
        setProgress(progress);
    }

    /**
     * Override this method to customize DOWNLOADING PAUSE action.
     */
    public void onPaused() {
        // Updates the button to paused first, then calls the market manager synchronously for the
        // same package with its channel info. The click path reaches it for states 1 and 5, and
        // for a 0 or 2 click whose task is in state 5.
        pause();
        AppLog.i(TAG_LOG, "onPaused");
        MarketDownloadManager.getInstance().executeInstall(HnGW.get().getContext(),
                DownloadTaskManager.get().isUsingGcDownload(mBaseGW.getAppPackage()),
                mBaseGW.getAppPackage(), getChannelInfo(),
                null);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            if (taskSysState == null) {
                AppLog.w("HnProgressButton", " onWindowVisibilityChanged taskSysState is null ");
            } else {
                try {
                    // Rechecks the task only when some observer is bound, so a hidden, unbound
                    // button triggers no work; failures are only logged.
                    if (taskSysState.getObserverCount() > 0) {
                        taskSysState.checkTaskState();
                        AppLog.d("HnProgressButton", " try reconnectListener ");
                    }
                } catch (Exception e) {
                    AppLog.e("HnProgressButton", " onViewStartShow " + e);
                }
            }
        }
    }

    /**
     * setBaseAd.
     *
     * @param iAd      iAd.
     * @param activity activity.
     */
    public void setBaseGW(Object iAd, Activity activity) {
        AppLog.i("HnDownloadButton", "setBaseAd start");
        // Anything that is not a BaseGW is ignored, leaving the previous binding in place.
        if (!(iAd instanceof BaseGW)) {
            AppLog.i("HnDownloadButton", "Error not BaseAd");
            return;
        }
        this.activity = activity;
        mBaseGW = (BaseGW) iAd;
        // A nonzero target action resets the text to viewText and returns without a click listener
        // or presenter binding. The object and activity stay stored.
        if (mBaseGW.getTargetAction() != 0) {
            AppLog.i("HnDownloadButton", "checkAdValidity ad Non-App Promotion (Download)");
            reset(viewText);
            return;
        }

        baseViewController.setAd(mBaseGW);
        setOnClickListener(new ClickListener(new ChevronClickDelegate(this, 19)));
        // Drops the observer from the old presenter before replacing it, so an earlier package's
        // updates stop reaching this view.
        if (taskSysState != null && mTaskStateObserver != null) {
            taskSysState.unregisterObserver(mTaskStateObserver);
        }
        taskSysState = DownloadTaskManager.get().findTaskSysState(mBaseGW.getAppPackage());
        // Maps task states to calls: 1 downloading with progress, 2 paused, 3 installing, 4
        // complete, 5 waiting with waitText, 6 reserve, 7 reserved, and any other value reset.
        mTaskStateObserver = new TaskStateObserver() {
            @Override
            public void onTaskStatusChange(TaskInfo taskInfo, String packageName) {
                int taskState = taskInfo.getTaskState();
                if (taskState == 1) {
                    HnDownloadButton.this.onDownloading(taskInfo.getProgress());
                } else if (taskState == 2) {
                    // Moves the bar to the reported progress before pausing, only when it differs,
                    // so a pause shows the last known percentage.
                    if (HnDownloadButton.this.mProgressBar.getProgress() != taskInfo.getProgress()) {
                        HnDownloadButton.this.mProgressBar.setProgress(taskInfo.getProgress());
                    }
                    HnDownloadButton.this.pause();
                } else if (taskState == 3) {
                    HnDownloadButton.this.installing();
                } else if (taskState == 4) {
                    HnDownloadButton.this.complete();
                } else if (taskState != 5) {
                    if (taskState == 6) {
                        HnDownloadButton.this.reserve();
                    } else if (taskState != 7) {
                        HnDownloadButton.this.reset();
                    } else {
                        HnDownloadButton.this.reserved();
                    }
                } else {
                    HnDownloadButton hnDownloadButton = HnDownloadButton.this;
                    hnDownloadButton.waiting(hnDownloadButton.waitText);
                }
                AppLog.i("HnDownloadButton", "bindData state: " + taskInfo.getTaskState() + ", desBtn: " + taskInfo.getBtnDes() + " , app " + taskInfo.getAppName() + ", channel " + taskInfo.getDownloadChannel());
            }

            @Override
            public void onTrafficDownload(int superChannel, String appPkgName) {
                AppLog.i("HnDownloadButton", "onTrafficDownload channel -> " + superChannel + " pkgName -> " + appPkgName);
                // Opens the traffic download page only while a live activity is held; otherwise
                // the event is just logged.
                if (activity != null && !activity.isFinishing()) {
                    DownloadInstallClient.openTrafficDownloadPage(activity, superChannel, appPkgName);
                }
            }

            @Override
            public void onShutdown(String pkgName) {
            }
        };
        // Replaces any presenter registered for the package with a fresh one. The object and
        // request id are bound to it, so a later call with the same request id and language reuses
        // it.
        if (needBindData()) {
            AppLog.d("HnProgressButton", "setBaseGW new TaskSysState");
            DownloadTaskManager.get().unregisterTaskSysState(mBaseGW.getAppPackage());
            taskSysState = new TaskStatusPresenter();
            DownloadTaskManager.get().registerTaskSysState(mBaseGW.getAppPackage(), taskSysState);

            taskSysState.bindData(mBaseGW);
            taskSysState.setPageTag(mBaseGW.getRequestId());
        } else {
            AppLog.i("HnProgressButton", "bindTaskState bind data");
        }
        // Binds at once only if the view is already attached; otherwise onAttachedToWindow binds.
        // taskSysState is non-null here, because needBindData returns false only when one exists.
        if (getWindowToken() != null) {
            taskSysState.bindObserver(mBaseGW, mTaskStateObserver);
        }
    }

    /**
     * Uses removeObserver, not the unregisterObserver used on detach and rebinding, and tolerates
     * a missing presenter.
     */
    public void unbindTaskState(TaskStateObserver stateObserver) {
        if (taskSysState != null) {
            taskSysState.removeObserver(stateObserver);
        }
    }

    /**
     * Created as a field, so it exists before onAttachedToWindow starts it; on hide it logs how
     * long and how much of the view was shown.
     */
    public final ViewVisibilityMonitor mViewMonitor = new ViewVisibilityMonitor(this) {
        @Override
        public void onViewHidden(long showDuration, int showPercent) {
            super.onViewHidden(showDuration, showPercent);
            AppLog.d("HnDownloadButton", "onViewHide#showDuration %s, showPercent %s", showDuration, showPercent);
        }

        @Override
        public void reset() {
            super.reset();
        }
    };
}
