/*
 * Reports a role's batch download to JavaScript through a weakly held IBathJsApi, sending failure
 * and progress to cbProgress as "value,roleID" strings. On success it also sends one
 * cbFileProgress call per ResData entry, carrying that entry's type and the role id.
 */
package com.wx.desktop.bathmos.js

import com.misadex.download.logic.core.listener.DownloadListener
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.logic.observer.IBathJsApi
import com.wx.desktop.common.bean.ResData

import java.lang.ref.WeakReference

//下载更新资源文件
class DownloadUpdateResListListener(
    private val cbProgress: String?,
    private val jsApiRef: WeakReference<IBathJsApi>,
    private val roleID: Int,
    private val resDataList:List<ResData>,
    private val cbFileProgress:String?,
) : DownloadListener {


    override fun onFailure(downloadId: String, errorMessage: String, errorCode: Int) {
        // A failure with errorCode 500 for role 7 sends "-500,7" on the same callback as progress;
        // cbProgress must be non-null.
        if (cbProgress!!.isNotEmpty()) {
            jsApiRef.get()
                ?.callJS(cbProgress!!, StringBuilder("-$errorCode,$roleID").toString())
        }
    }

    override fun onProgress(downloadId: String, progress: Double, speed: Long) {
        if (cbProgress!!.isNotEmpty()) {
            jsApiRef.get()?.callJS(cbProgress!!, StringBuilder("$progress,$roleID").toString())
        }
    }

    override fun onSuccess(downloadId: String) {
        ModuleSharedComponents.logger.i(
            "AbsBathMosWebInterface",
            "downloadUpdateResList success id=${downloadId}"
        )
        // One success fans out into resDataList.size calls: entries of types 1 and 3 for role 7
        // send "1,7" then "3,7"; an empty list sends none.
        for (data in resDataList) {
            // 逐个通知每个资源文件已完成
            if (cbFileProgress!!.isNotEmpty()) {
                jsApiRef.get()?.callJS(cbFileProgress!!, StringBuilder("${data.type},$roleID").toString())
            }
        }
    }
}
