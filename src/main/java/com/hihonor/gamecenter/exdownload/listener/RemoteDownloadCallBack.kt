/*
 * Routes remote download events to local listeners: one catch-all listener plus per-package
 * listeners held in a map. onPublish and onFail walk the map and notify each entry whose key
 * matches the event's package name, while the catch-all gets every event, so the add and remove
 * methods edit exactly the state those event methods read.
 */
package com.hihonor.gamecenter.exdownload.listener

import android.text.TextUtils
import app.download.aidl.DownloadCallback2
import com.hihonor.gamecenter.exdownload.utils.GCLog
import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo

/**
 * 结果回调
 *
 */
class RemoteDownloadCallBack:  DownloadCallback2.DownloadCallbackStub() {

    var allCallBack: DownloadCallBack? = null
    /**
     * Keyed by package name, so adding a second listener for the same package replaces the first.
     */
    var callBackMap = HashMap<String, DownloadCallBack>()

    override fun onConnSuccess(pid: Int) {
        GCLog.d(TAG, "Remote onConnSuccess" )
    }

    override fun onFail(pkgName: String?, errorCode: Int) {
        GCLog.e(TAG, "Remote onFail: $errorCode")
        for ((key, value) in callBackMap) {
            if (TextUtils.equals(key, pkgName)) {
                value.onFail(pkgName, errorCode)
            }
        }
        allCallBack?.onFail(pkgName, errorCode)
    }

    /**
     * A null transfer is ignored, and any exception thrown by a listener here is caught and logged
     * rather than escaping this method.
     */
    override fun onPublish(transfer: SimpleDownloadInfo?) {
        try {
            GCLog.d(TAG, "onPublish transfer: ${transfer}")
            transfer?.let {
                allCallBack?.onPublish(it)
                for ((key, value) in callBackMap) {
                    if (TextUtils.equals(it.pkgName, key)) {
                        value.onPublish(it)
                    }
                }
            }
        } catch (t: Throwable) {
            GCLog.e(TAG, "onPublish onFailure: $t")
        }
    }


    fun addCallBack(pkgName: String, downloadCallBack: DownloadCallBack) {
        callBackMap[pkgName] = downloadCallBack
    }

    fun removeAllCallBack() {
        allCallBack = null
        callBackMap.clear()
    }

    fun removeCallBack(pkgName: String) {
        if (callBackMap.containsKey(pkgName)) {
            callBackMap.remove(pkgName)
        }
    }

    companion object {
        const val TAG = "RemoteTransferCallBack"
    }
}
