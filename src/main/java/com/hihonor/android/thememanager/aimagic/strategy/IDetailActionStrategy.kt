/*
 * Contract between a caller and a resource-type strategy. The caller sets a DownloadCallback and
 * registers the template, then drives download, pause, resume, cancel and apply while polling
 * progress and status. Only getDownloadProgress has a default, which returns 0.
 */
package com.hihonor.android.thememanager.aimagic.strategy

import android.app.Activity
import com.hihonor.android.thememanager.common.TemplateInfo

interface IDetailActionStrategy {

    interface DownloadCallback {
        fun onDownloadCancel()

        fun onProgressChanged(progress: Int)

        fun onStatusChanged(status: DownloadStatus)
    }

    fun apply(activity: Activity, templateInfo: TemplateInfo?)

    fun cancelDownload()

    fun download(activity: Activity, templateInfo: TemplateInfo?)

    fun getDownloadProgress(): Int {
        return 0
    }

    fun getDownloadStatus(): DownloadStatus

    fun getType(): String

    fun initDownloadChain(templateInfo: TemplateInfo?)

    fun pauseDownload()

    fun registerLifecycle(templateInfo: TemplateInfo?)

    fun resumeDownload(activity: Activity, templateInfo: TemplateInfo?)

    fun setDownloadCallback(callback: DownloadCallback?)

    fun unregisterLifecycle()
}
