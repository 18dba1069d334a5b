/*
 * Adds download and quick-game handling to the self-rendered view. For a quick-game item,
 * bindTaskState answers at once with a built TaskInfo. Otherwise it looks up or creates a
 * TaskStatusPresenter for the item's package in DownloadTaskManager and builds an inner
 * TaskStateObserver that forwards status, reserve and shutdown events to the caller's observer.
 * That inner observer is bound to the presenter on attach, or during a bind while attached, and
 * unregistered on detach. Clicks are debounced with FastClickUtils and then go to the quick-game
 * launcher, the download action or the base class click report.
 */
package com.hihonor.gamecenter.attributionsdk.base.widget.download;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.gamecenter.attributionsdk.base.R;
import com.hihonor.gamecenter.attributionsdk.base.event.GameClickReport;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.bean.QuickGameInfo;
import com.hihonor.gamecenter.attributionsdk.base.download.DownloadSelfRenderGW;
import com.hihonor.gamecenter.attributionsdk.base.download.DownloadTaskManager;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskStateObserver;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseSelfRenderGWView;
import com.hihonor.gamecenter.attributionsdk.utils.QuickGameHelper;

import unnamed.AppLog;
import unnamed.DispatchHelper;
import unnamed.DownloadActionHelper;
import unnamed.FastClickUtils;
import unnamed.LanguageHelper2;
import unnamed.TaskStatusPresenter;
import unnamed.TypedDispatcher;

@Keep
public class DownloadSelfRenderGWImpl extends BaseSelfRenderGWView<BaseGW> implements DownloadSelfRenderGW {

    private static final String TAG = "DownloadSelfRenderGWImpl";

    /**
     * Inner observer rebuilt on each APK bind. It is the one registered on taskSysState.
     */
    private TaskStateObserver mTaskState;

    /**
     * The caller's observer that receives forwarded events. It is replaced on each bindTaskState
     * and cleared by unbindTaskState.
     */
    private TaskStateObserver mTargetTaskState;

    /**
     * Presenter for the bound package, looked up by package from DownloadTaskManager, so an
     * existing presenter for that package is reused unless needBindData asks for a new one.
     */
    private TaskStatusPresenter taskSysState = null;

    /**
     * Last window visibility seen. onShutdown rechecks task state only when this is View.VISIBLE.
     */
    private int visibility;

    private boolean isFirst = false;

    private boolean mAttached = false;

    /**
     * Item from the latest bindTaskState. The click paths check it, and it is passed to the
     * presenter on attach.
     */
    private BaseGW baseGW;
    /**
     * 当前的语言环境。
     */
    private String currentLanguage = LanguageHelper2.getLocalLanguage();


    public DownloadSelfRenderGWImpl(View gwView) {
        super(gwView);
    }

    /**
     * 绑定下载监听数据
     */
    public void bindTaskState(BaseGW adItemData, boolean isRefresh, Activity activity, TaskStateObserver taskStateLis) {
        // Defaults isCompareRequestId to true, so a changed request id also forces a fresh
        // presenter.
        bindTaskState(adItemData, isRefresh, activity, true, taskStateLis);
    }

    /**
     * 绑定下载监听数据
     */
    public void bindTaskState(BaseGW baseGW, boolean isRefresh, Activity activity, boolean isCompareRequestId, TaskStateObserver taskStateLis) {
        // Requires a non-null item, because it is dereferenced on the next line.
        this.baseGW = baseGW;
        //判断是否为快游戏
        if (baseGW.isQuickGame()) {
            AppLog.i(TAG, "bindTaskState isQuickGame");
            //快游戏不用维护下载监听，在此存下监听结束返回
            mTargetTaskState = taskStateLis;
            QuickGameInfo quickGameInfo = baseGW.getQuickGameInfo();
            // The caller is answered at once with a TaskInfo of game type 1 whose button text is
            // the open-in-seconds string. Package and app name stay unset when there is no
            // QuickGameInfo.
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setBtnDes(activity.getString(R.string.attributionsdk_base_open_in_seconds));
            taskInfo.setGameType(1);
            if (quickGameInfo != null) {
                taskInfo.setPkgName(quickGameInfo.getPackageName());
                taskInfo.setAppName(quickGameInfo.getAppName());
            }
            taskStateLis.onTaskStatusChange(taskInfo, taskInfo.getPkgName());
            return;
        }

        AppLog.i(TAG, "bindTaskState isApkGame");
        // Unregisters the previous inner observer from the old presenter before both are replaced,
        // so it does not stay registered alongside the new one.
        if (mAttached && taskSysState != null) {
            taskSysState.unregisterObserver(mTaskState);
        }
        // May be null when nothing is registered for the package, and needBindData then returns
        // true.
        taskSysState = DownloadTaskManager.get().findTaskSysState(baseGW.getAppPackage());
        mTaskState = new TaskStateObserver() {
            @Override
            public void onTrafficDownload(int channelId, String pkgName) {
                AppLog.i(TAG, TypedDispatcher.concatStringIntStrings(channelId, "onTrafficDownload channel ", " pkgName ", pkgName));
                // The activity is the one captured by this bindTaskState call. The page opens only
                // while that activity is not finishing.
                if (null != activity && !activity.isFinishing()) {
                    DownloadInstallClient.openTrafficDownloadPage(activity, channelId, pkgName);
                }
            }

            @Override
            public void onReserveResult(int reserveType, String pkgName, String msg) {
                if (mTargetTaskState != null) {
                    mTargetTaskState.onReserveResult(reserveType, pkgName, msg);
                }
            }

            @Override
            public void onTaskStatusChange(TaskInfo taskInfo, String pkgName) {
                if (mTargetTaskState != null) {
                    mTargetTaskState.onTaskStatusChange(taskInfo, pkgName);
                }
            }

            @Override
            public void onShutdown(String pkgName) {
                // When visible, asks the presenter to recheck task state after a shutdown. An
                // exception is only logged, so the forward below still runs.
                if (visibility == View.VISIBLE) {
                    try {
                        if (taskSysState != null) {
                            taskSysState.checkTaskState();
                        }
                    } catch (Exception ex) {
                        AppLog.e(TAG, DispatchHelper.concatException(" onShutdown ", ex));
                    }
                }

                if (mTargetTaskState != null) {
                    mTargetTaskState.onShutdown(pkgName);
                }
            }
        };

        // A rebind replaces the package's presenter with a fresh one tagged with the request id.
        // Otherwise the existing presenter is kept and only the listener changes. mTaskState is
        // bound to the presenter in onAttachedToWindow, or here when already attached.
        if (needBindData(baseGW, isRefresh, isCompareRequestId)) {
            AppLog.i(TAG, "bindTaskState new taskSysState");
            DownloadTaskManager.get().unregisterTaskSysState(baseGW.getAppPackage());
            mTargetTaskState = taskStateLis;
            taskSysState = new TaskStatusPresenter();
            DownloadTaskManager.get().registerTaskSysState(baseGW.getAppPackage(), taskSysState);
            taskSysState.bindData(baseGW);
            // This request id is what needBindData compares on the next bind.
            taskSysState.setPageTag(baseGW.getRequestId());
        } else {
            mTargetTaskState = taskStateLis;
            AppLog.i(TAG, "bindTaskState Bindviewholder");
        }
        // Only when attached; otherwise onAttachedToWindow does the binding.
        if (mAttached && taskSysState != null) {
            taskSysState.bindObserver(baseGW, mTaskState);
        }
    }

    /**
     * 执行点击方法
     */
    private void callQuickGameOnClick(Activity activity) {
        if ((activity == null) || (baseGW == null)) {
            AppLog.e(TAG, "callQuickGameOnClick: invalid params");
            return;
        }
        AppLog.i(TAG, "callQuickGameOnClick");
        QuickGameInfo quickGameInfo = baseGW.getQuickGameInfo();
        if (quickGameInfo == null) {
            return;
        }
        // Launches through the QuickGameInfo deeplink with the item's track params, then reports
        // the click for mGW, the item set by bindData.
        QuickGameHelper.getInstance().startQuickGame(activity, quickGameInfo.getDeeplink(), baseGW.getTrackParam(),baseGW.getExtTrackParam());
        new GameClickReport(mGW).report();
    }

    /**
     * 判断是否需要重绑
     */
    private boolean needBindData(BaseGW baseGW, boolean isRefresh, boolean isCompareRequestId) {
        // Example: presenter exists, not a refresh, same language, page tag "r1" and item request
        // id "r2". The result is true when isCompareRequestId is true, and false otherwise, in
        // which case the old presenter is kept.
        if (baseGW == null) {
            AppLog.d(TAG, "needBindData baseGW is null");
            return false;
        }
        // taskSysState为null，
        // 不可复用，会重新创建并走bindData流程
        // languageChanged，
        // 语言变化
        // ，会重绑
        if (taskSysState == null || (isRefresh || (!TextUtils.equals(currentLanguage, taskSysState.getLocalLanguage())))) {
            return true;
        } else {
            // requestId 与上次不一样时需要重绑
            return isCompareRequestId && (!TextUtils.equals(taskSysState.getPageTag(), baseGW.getRequestId()));
        }
    }

    /**
     * 点击触发下载 或打开等事件
     */
    @Override
    public void callButtonOnClick(Activity activity) {
        // A click that FastClickUtils reports as too fast is dropped. A download action receives
        // the current presenter, which is null if no APK item was bound.
        if (FastClickUtils.isFastClick()) {
            AppLog.i(TAG, "callButtonOnClick: fast click");
            return;
        }
        if ((baseGW != null) && baseGW.isQuickGame()) {
            callQuickGameOnClick(activity);
            return;
        }
        DownloadActionHelper.performDownloadAction(activity, baseGW, taskSysState);
    }

    /**
     * 触发view 点击事件
     */
    @Override
    public void callViewOnClick(Activity activity) {
        if (FastClickUtils.isFastClick()) {
            AppLog.i(TAG, "callViewOnClick: fast click");
            return;
        }
        if ((baseGW != null) && baseGW.isQuickGame()) {
            callQuickGameOnClick(activity);
            return;
        }
        // Items that are not quick games use the base class click, which reports and then renders.
        triggerClick(activity);
    }

    /**
     * 获取当前的下载状态信息
     */
    public TaskInfo getTaskStatus() {
        // Null until an APK item has been bound and a presenter exists.
        if (taskSysState != null) {
            return taskSysState.getTaskInfo();
        }
        return null;
    }

    @Override
    public void onAttachedToWindow() {
        // Base attach runs first (monitoring and owner check), then mAttached is set so later
        // binds register the observer directly.
        super.onAttachedToWindow();
        mAttached = true;
        if (taskSysState != null) {
            taskSysState.bindObserver(baseGW, mTaskState);
            AppLog.d(TAG, " onAttachedToWindow bind " + taskSysState.getObserverCount());
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // The base class may report an impression first. The visibility recorded next is later
        // read by onShutdown.
        super.onWindowVisibilityChanged(visibility);
        this.visibility = visibility;
        AppLog.d(TAG, "onWindowVisibilityChanged visibility=" + visibility);
        if (visibility == View.VISIBLE) {
            if (taskSysState == null) {
                AppLog.w(TAG, " onWindowVisibilityChanged taskSysState is null ");
                return;
            }
            try {
                // Rechecks task state on becoming visible only when the presenter has observers.
                // Failures are logged, not thrown.
                if (taskSysState.getObserverCount() > 0) {
                    taskSysState.checkTaskState();
                    AppLog.d(TAG, " try reconnectListener ");
                }
            } catch (Exception ex) {
                AppLog.e(TAG, DispatchHelper.concatException(" onViewStartShow ", ex));
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared so a bind made while detached does not register the observer. The presenter
        // stays registered in DownloadTaskManager.
        mAttached = false;
        if (taskSysState != null) {
            taskSysState.unregisterObserver(mTaskState);
            AppLog.d(TAG, " onDetachedFromWindow release " + taskSysState.getObserverCount());
        }
    }

    /**
     * Removes the inner observer from the presenter and drops the caller's observer. The inner
     * observer's forwards check for null, so any later event is ignored.
     */
    public void unbindTaskState() {
        if (taskSysState != null) {
            taskSysState.removeObserver(mTaskState);
        }
        mTargetTaskState = null;
    }
}
