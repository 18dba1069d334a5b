/*
 * Keeps one process-wide map from package name to TaskStatusPresenter and answers download-channel
 * questions about registered packages. Per-Activity GameTaskStateManager instances register and
 * unregister entries here. Unregistering also cancels the package's market task and download and
 * drops its task and button callbacks. A weakly held InstallStateListener receives install-success
 * pushes until clear() resets it.
 */
package com.hihonor.gamecenter.attributionsdk.base.download;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.callback.InstallStateListener;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DownloadCallbackRegistry;
import unnamed.MarketDownloadManager;
import unnamed.PriorityChecker;
import unnamed.TaskStatusPresenter;

/**
 * Process-wide registry from package name to TaskStatusPresenter. The DOWNLOAD_TYPE_* values are compared
 * against TaskInfo.getDownloadChannel().
 */
@Keep
public class DownloadTaskManager {
    /**
     * 当前下载路径：未知
     */
    public static final int DOWNLOAD_TYPE_UNKNOWN = 0;

    /**
     * 当前下载路径：游戏中心
     */
    public static final int DOWNLOAD_TYPE_GAMECENTER = 1;

    /**
     * 当前下载路径：应用市场
     */
    public static final int DOWNLOAD_TYPE_APPMARKET = 2;
    
    /**
     * The field is volatile so the double-checked locking in get() never hands another thread a
     * reference to a partly constructed instance.
     */
    private static volatile DownloadTaskManager instance;

    /**
     * The listener is held weakly, so one the caller does not keep alive can be collected; after
     * that, install successes are silently dropped.
     */
    private WeakReference<InstallStateListener> mInstallStateListener;

    /**
     * Keys are package names. Registering the same package again replaces the earlier TaskStatusPresenter.
     */
    private final ConcurrentHashMap<String, TaskStatusPresenter> taskMap = new ConcurrentHashMap<>();

    /**
     * Builds the instance lazily; after the first call, get() returns without locking.
     */
    public static DownloadTaskManager get() {
        if (null == instance) {
            synchronized (DownloadTaskManager.class) {
                if (null == instance) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * The app-market support check runs before the package-name check, so it runs even when the
     * name is empty.
     */
    public boolean canUseAmDownload(String pkgName) {
        return PriorityChecker.isAppMarketSupported(HnGW.get().getContext())
                && !TextUtils.isEmpty(pkgName);
    }

    /**
     * This needs all three conditions: game center support, a non-empty package name, and the
     * config flag that prefers game center downloads.
     */
    public boolean canUseGcDownload(String pkgName) {
        return PriorityChecker.isGameCenterSupported(HnGW.get().getContext())
                && !TextUtils.isEmpty(pkgName)
                && HnGW.get().getCfg().isPriorityUseGcDownload();
    }

    /**
     * Iterating a ConcurrentHashMap while unregisterTaskSysState removes its entries does not
     * throw; each presenter's observers are cleared after its global entry and callbacks are gone.
     */
    public void clear() {
        if (!taskMap.isEmpty()) {
            for (Map.Entry<String, TaskStatusPresenter> entry : taskMap.entrySet()) {
                unregisterTaskSysState(entry.getKey());
                entry.getValue().clearObservers();
            }
            taskMap.clear();
        }
        // Resetting the reference here means a later pushInstallSuccess reaches no one until
        // setInstallStateListener is called again.
        mInstallStateListener = null;
    }

    public TaskStatusPresenter findTaskSysState(String pkgName) {
        return taskMap.get(pkgName);
    }

    /**
     * This returns false when the package is unregistered or its presenter has no TaskInfo.
     */
    public boolean isSupportTelDownload(String pkgName) {
        TaskStatusPresenter mSysState = findTaskSysState(pkgName);
        return mSysState != null && mSysState.getTaskInfo() != null
                && mSysState.getTaskInfo().isSupportTelDownload();
    }

    /**
     * This is true only when the channel equals DOWNLOAD_TYPE_GAMECENTER (1); the default 0 counts
     * as unknown.
     */
    public boolean isUsingGcDownload(String pkgName) {
        TaskStatusPresenter mSysState = findTaskSysState(pkgName);
        return mSysState != null && mSysState.getTaskInfo() != null
                && DOWNLOAD_TYPE_GAMECENTER == mSysState.getTaskInfo().getDownloadChannel();
    }

    /**
     * This is true only for DOWNLOAD_TYPE_APPMARKET (2).
     */
    public boolean isUsingMkDownload(String pkgName) {
        TaskStatusPresenter mSysState = findTaskSysState(pkgName);
        return mSysState != null && mSysState.getTaskInfo() != null
                && DOWNLOAD_TYPE_APPMARKET == findTaskSysState(pkgName).getTaskInfo().getDownloadChannel();
    }

    public void pushInstallSuccess(TaskInfo taskInfo) {
        // The field is copied to a local so a concurrent clear() between the null check and get()
        // cannot cause a NullPointerException.
        WeakReference<InstallStateListener> listenerRef = mInstallStateListener;
        if (listenerRef != null) {
            InstallStateListener listener = listenerRef.get();
            if (listener != null) {
                listener.onInstallSuccess(taskInfo);
            }
        }
    }

    /**
     * Returns the TaskStatusPresenter previously registered for the package, or null if there was none.
     */
    public TaskStatusPresenter registerTaskSysState(String pkgName, TaskStatusPresenter sysState) {
        return taskMap.put(pkgName, sysState);
    }

    public void setInstallStateListener(InstallStateListener listener) {
        mInstallStateListener = new WeakReference<>(listener);
    }

    /**
     * The return value tells the caller whether the flag was stored; it is false when there is no
     * presenter or no TaskInfo to hold it.
     */
    public boolean setSupportTelDownload(String pkgName, boolean supportTelDownload) {
        TaskStatusPresenter mSysState = findTaskSysState(pkgName);
        if (mSysState != null && mSysState.getTaskInfo() != null) {
            mSysState.getTaskInfo().setSupportTelDownload(supportTelDownload);
            return true;
        }
        return false;
    }

    /**
     * This only marks a start when the presenter has a TaskInfo; otherwise the call does nothing.
     */
    public void status2start(String pkgName) {
        TaskStatusPresenter sysState = findTaskSysState(pkgName);
        if (sysState != null && sysState.getTaskInfo() != null) {
            sysState.markStartedDownload();
        }
    }

    /**
     * The side effects run even if no entry existed. This does not clear the presenter's
     * observers; clear() and GameTaskStateManager handle those.
     */
    public void unregisterTaskSysState(String pkgName) {
        taskMap.remove(pkgName);
        MarketDownloadManager.getInstance().cancelMarketTask(pkgName);
        MarketDownloadManager.getInstance().cancelDownload(pkgName);
        DownloadCallbackRegistry.getInstance().removeTaskListener(pkgName);
        DownloadCallbackRegistry.getInstance().removeBtnListener(pkgName);
    }
}
