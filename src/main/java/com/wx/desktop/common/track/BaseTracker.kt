/*
 * Sends a tracking event either to another process or to a subclass reporter. Outside the data
 * process, track turns the event into JSON and sends it by IPC with the subclass's action id.
 * Inside that process, track launches work on the app IO scope, which runs checkTrackData and then
 * realTrack only if the check passes.
 */
package com.wx.desktop.common.track

import android.content.Context
import com.misadex.androidutils.GsonUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.track.bean.TrackData
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ProcessChecker

abstract class BaseTracker {

    val TAG: String = javaClass.simpleName
    /**
     * Getter, so the application context is looked up again on every access.
     */
    protected val context: Context
        get() = ContextUtil.getContext().applicationContext
    protected val scope: CoroutineScope = ContextUtil.getApp().ioScope

    protected abstract fun checkTrackData(trackData: TrackData): Boolean

    protected abstract suspend fun realTrack(trackData: TrackData)

    protected abstract fun getIpcActionId(): Int

    /**
     * Returns at once on both paths. Exceptions from the launched work are logged and not thrown
     * to the caller, including a failed cast inside realTrack.
     */
    open fun track(data: TrackData) {
        // 判断当前进程
        if (!ProcessChecker.isDataProcessByName()) {
            // 获取 IPC 客户端
            val ipcClient = ContextUtil.getApp().ipcClient
            // 通过 IPC 进行异步跟踪数据传输
            ipcClient.requestAsync(1, getIpcActionId(), GsonUtil.toJsonIgnoreException(data))
            // 如果不在数据处理进程中，直接返回
            return
        }
        // 启动协程在调度器中异步执行数据跟踪逻辑
        scope.launch {
            try {
                // 检查数据有效性
                if (!checkTrackData(data)) {
                    return@launch
                }
                // 调用实际的数据跟踪实现
                realTrack(data)
            } catch (e: Exception) {
                // 记录跟踪数据失败的错误日志
                ModuleSharedComponents.logger.e(TAG, "track error data=$data", e)
            }
        }
    }
}
