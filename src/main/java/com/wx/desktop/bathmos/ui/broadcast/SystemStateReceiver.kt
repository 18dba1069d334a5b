/*
 * Listens for screen-on, power-disconnected, Wi-Fi state and a silent-download-finished broadcast,
 * and drives the silent downloader from them. The companion holds the single registered instance:
 * create registers it unless one is already held, and unregister removes it and clears the
 * reference so create can register again. Turning the screen on or unplugging power triggers a
 * re-check that pauses all downloads when conditions fail. Losing Wi-Fi stops the downloader
 * service, and the finish broadcast makes the receiver unregister itself.
 */
package com.wx.desktop.bathmos.ui.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager

import com.misadex.androidutils.registerReceiverCompat
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.core.util.ContextUtil

import kotlinx.coroutines.launch

class SystemStateReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "SystemStateReceiver"
        /**
         * Set by create and cleared by unregister; while it is non-null, create logs a warning and
         * returns early.
         */
        private var receiver: SystemStateReceiver? = null

        /**
         * 注册该广播
         *
         * @param context Context
         */
        fun create(context: Context) {
            if (receiver != null) {
                ModuleSharedComponents.logger.w(TAG, "create: registered already.")
                return
            }
            receiver = SystemStateReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_SCREEN_ON)
            intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            intentFilter.addAction("com.misadex.action.silentDownloadFinish")// 广播下载完成
            ModuleSharedComponents.logger.d(TAG, "Register: ${ContextUtil.getApp().myProcessName},receiver=${receiver.hashCode()}")
            context.registerReceiverCompat(receiver!!, intentFilter, false)
        }

        /**
         * 取消注册
         *
         * @param context Context
         */
        fun unregister(context: Context) {
            // Errors from unregisterReceiver, such as the receiver not being registered with this
            // context, are swallowed.
            try {
                if (receiver != null) {
                    ModuleSharedComponents.logger.d(TAG, "unRegister: ${receiver.hashCode()}")
                    context.unregisterReceiver(receiver)
                    receiver = null
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without an action is ignored.
        when (intent.action ?: return) {
            Intent.ACTION_POWER_DISCONNECTED, Intent.ACTION_SCREEN_ON -> {
                ModuleSharedComponents.logger.i(TAG, "电池停止充电或亮屏" + intent.action)
                // The condition check runs on the app's IO scope, outside onReceive, and downloads
                // are paused only when it returns false.
                ContextUtil.getApp().ioScope.launch {
                    if (!IBathmosApi.get().silentDownloader().checkSilentDownloadConditions(false)){
                        IBathmosApi.get().silentDownloader().pauseAllDownload()
                    }
                }
            }
            WifiManager.NETWORK_STATE_CHANGED_ACTION ->{
                ModuleSharedComponents.logger.i(TAG, "NETWORK_STATE_CHANGED_ACTION")
                val networkMonitor = ContextUtil.getApp().networkMonitor
                // Any Wi-Fi state change while not connected stops the downloader service, rather
                // than only pausing it.
                if (!networkMonitor.isWifiConnected()){
                    ModuleSharedComponents.logger.i(TAG, "wifi断开链接了")
                    IBathmosApi.get().silentDownloader().stopDownloaderService("wifi中断了")
                }
            }
            "com.misadex.action.silentDownloadFinish" ->{
                ModuleSharedComponents.logger.i(TAG, "APP_ACTION_SILENT_DOWNLOAD_COMPLETED  接收到了下载完成广播")
                // The receiver unregisters itself once downloads are done, so create must run
                // again before any of these broadcasts are handled.
                unregister(ContextUtil.getContext())
            }
            else -> {
                ModuleSharedComponents.logger.d(TAG, "onReceive: unknown action ${intent.action}")
            }
        }

    }
}
