/*
 * Forwards system download-complete broadcasts to a consumer as the DownloadManager action string
 * plus a JSON payload holding downloadId. The companion register creates, registers and returns
 * the receiver; the caller keeps it and calls unregister to stop delivery.
 */
package com.misadex.ipspace.wallpaper.event

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.misadex.modulecomponent.ModuleSharedComponents
import org.json.JSONObject

/**
 * 监听系统下载完成广播，将 downloadId 派发给事件消费者处理。
 */
class SystemDownloadReceiver(
    private val eventObjectConsumer: (String, String) -> Unit,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // -1 is the default when the extra is absent, and such broadcasts are dropped.
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        if (downloadId == -1L) return
        ModuleSharedComponents.logger.i(TAG, "onReceive: DOWNLOAD_COMPLETE downloadId=$downloadId")
        val payload = JSONObject().apply {
            put("downloadId", downloadId)
        }
        // The payload looks like {"downloadId":42}; unlike the other sources here, the first
        // argument is the action string, not "SYSTEM_EVENT".
        eventObjectConsumer(DownloadManager.ACTION_DOWNLOAD_COMPLETE, payload.toString())
    }

    /**
     * Android throws IllegalArgumentException if this receiver is not currently registered on that
     * context.
     */
    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }

    companion object {
        private const val TAG = "SystemDownloadReceiver"

        fun register(
            context: Context,
            eventObjectConsumer: (String, String) -> Unit,
        ): SystemDownloadReceiver {
            ModuleSharedComponents.logger.d(TAG, "register: ")
            val receiver = SystemDownloadReceiver(eventObjectConsumer)
            val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            // API 33 and up take an explicit export flag; older versions use the two-argument
            // overload, which has none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(receiver, filter)
            }
            return receiver
        }
    }
}
