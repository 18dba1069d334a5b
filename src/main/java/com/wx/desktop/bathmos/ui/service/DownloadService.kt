/*
 * Android started service that drives a silent resource downloader. A start intent carrying a
 * parcelable list of ResUpdateDetail starts downloads for those items, a start intent without that
 * extra resumes downloading, and destroying the service pauses all downloads. It cannot be bound,
 * and every start returns START_NOT_STICKY.
 */
package com.wx.desktop.bathmos.ui.service

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.annotation.Keep

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.api.bathmos.model.ResUpdateDetail


private const val TAG = "DownloadService"

@Keep
class DownloadService : Service(){
    companion object {
        const val PARAM_UPDATE_LIST = "updateList"
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        ModuleSharedComponents.logger.i(TAG, "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pausing here keeps downloads from running on after the service that drives them is gone.
        IBathmosApi.get().silentDownloader().pauseAllDownload()
        ModuleSharedComponents.logger.i(TAG, "onDestroy")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A null intent starts nothing.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        if (intent.hasExtra(PARAM_UPDATE_LIST)) {
            // The class loader must be set before the list is read so the ResUpdateDetail
            // parcelables can be unmarshalled.
            intent.setExtrasClassLoader(ResUpdateDetail::class.java.classLoader)
            // On API 33 and above the list is read through the typed getter instead of
            // the untyped getter.
            val list: ArrayList<ResUpdateDetail>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra(PARAM_UPDATE_LIST, ResUpdateDetail::class.java)
            } else {
                intent.getParcelableArrayListExtra(PARAM_UPDATE_LIST)
            }
            // An empty list is treated like a missing one: it only logs a warning and starts
            // nothing.
            if (list.isNullOrEmpty()) {
                ModuleSharedComponents.logger.w(TAG, "onStartCommand: updateList is null or empty.")
            } else {
                IBathmosApi.get().silentDownloader().startByCheckUpdate(list)
            }
        } else {
            ModuleSharedComponents.logger.i(TAG, "onStartCommand RESTART_OR_CONTINUE")
            IBathmosApi.get().silentDownloader().continueDownload()
        }
        return START_NOT_STICKY
    }
}
