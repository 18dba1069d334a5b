/*
 * Drives setup and teardown of the pendant service from lifecycle callbacks. On create it installs
 * a TrackIssueReporter as the shared issue reporter. On destroy it shuts down MMKV and the
 * download API, flushes the logger, and then kills its own process.
 */
package com.misadex.ipspace.pd.observer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.misadex.download.IDownloadApi
import com.misadex.issue_tracker.TrackIssueReporter
import com.misadex.modulecomponent.ModuleSharedComponents
import com.tencent.mmkv.MMKV

private const val TAG = "PendantServiceObserver"

/**
 * 桌宠服务的生命周期观察者：创建时初始化，销毁时释放资源并结束当前进程。
 */
class PendantServiceObserver(private val context: Context) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        ModuleSharedComponents.logger.d(TAG, "onCreate: ")
        initialize()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ModuleSharedComponents.logger.d(TAG, "onDestroy: ")
        destroy()
    }

    /**
     * 初始化问题上报组件。
     */
    private fun initialize() {
        ModuleSharedComponents.logger.i(TAG, "initialize pendant service")
        ModuleSharedComponents.issueReporter = TrackIssueReporter()
    }

    private fun destroy() {
        // Storage and downloads are closed and logs flushed before the kill is scheduled, so their
        // pending work is not cut off when the process dies.
        MMKV.onExit()
        IDownloadApi.get().onDestroy()
        ModuleSharedComponents.logger.flush()
        // 延迟 100ms 后结束当前进程
        Handler(Looper.getMainLooper()).postDelayed(
            {
                Log.i(TAG, "Kill Process onDestroy")
                // The 100 ms delay lets onDestroy return first. Killing its own pid then ends
                // everything else running in this process too.
                Process.killProcess(Process.myPid())
            },
            100
        )
    }
}
