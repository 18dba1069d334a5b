/*
 * Combines the byte progress of several download tasks into one percentage for a listener. The
 * companion keeps one manager per listener group key. Creating a manager for a key that already
 * has one resets that manager's totals, tasks and listener instead of replacing it. For each task,
 * updateTotalSize adds its size, updateProgress stores its bytes and reports the sum, and
 * removeTask drops it.
 */
package com.hihonor.hm.plugin.service.download

import com.hihonor.hm.plugin.service.log.PSLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

class TotalProgressManager(
    var listener: EnhancedDownloadPluginListener
) {
    var downloadSizeMap = ConcurrentHashMap<String, Long>()
    var totalSize = 0L
    var downloadTaskSet = CopyOnWriteArraySet<String>()
    val TAG = "TotalProgressManager"

    fun updateTotalSize(taskId: String, size : Long){
        // Repeat calls for the same task are ignored, so its size is counted only once.
        if(downloadTaskSet.contains(taskId)){
            return
        }
        PSLogger.d(TAG, "updateTotalSize taskId: $taskId, size: $size")
        downloadTaskSet.add(taskId)
        totalSize += size
        PSLogger.d(TAG, "totalSize: $totalSize")
    }

    fun updateProgress(taskId: String, downloadedSize: Long) {
        downloadSizeMap[taskId] = downloadedSize
        var downloadTotalSize = 0L
        // Sums over a copy of the registered tasks, so bytes stored for an unregistered task id
        // are kept but not counted.
        HashSet(downloadTaskSet).forEach {
            downloadTotalSize += downloadSizeMap[it] ?: 0L
            PSLogger.d(TAG, "taskId: $it, downloadedSize: $downloadTotalSize")
        }

        // The percent is the sum times 100 divided by the total, truncated: 150 of 400 bytes gives
        // 37.5, which becomes 37. A total of zero gives 0 instead of dividing by zero.
        listener.onTotalProgress(
            totalSize,
            downloadTotalSize,
            if (totalSize == 0L) 0 else (downloadTotalSize * 100.0 / totalSize).toInt()
        )
    }

    fun removeTask(taskId: String, size: Long) {
        if(!downloadTaskSet.contains(taskId)){
            return
        }
        downloadTaskSet.remove(taskId)
        downloadSizeMap.remove(taskId)
        // Subtracts the size the caller passes in, so totalSize stays consistent only if it equals
        // the size given to updateTotalSize.
        totalSize -= size
    }

    companion object{
        val TAG = "TotalProgressManager"
        val map = ConcurrentHashMap<String, TotalProgressManager>()

        fun clear(){
            map.clear()
        }

        fun createTotalProgressManager(listener: EnhancedDownloadPluginListener) {
            if(map.containsKey(listener.groupId())){
                map[listener.groupId()]?.let {
                    it.totalSize = 0L
                    it.downloadSizeMap.clear()
                    it.downloadTaskSet.clear()
                    it.listener = listener
                }
                PSLogger.d(TAG ,"createTotalProgressManager again")
                return
            }
            map[listener.groupId()] = TotalProgressManager(listener)

        }
    }

}
