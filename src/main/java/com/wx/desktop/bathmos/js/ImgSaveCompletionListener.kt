/*
 * Reports the outcome of saving an image to a JavaScript callback on the web interface's jsApi:
 * "1" on finish, "0" on failure. After success, the file at savePath is deleted on the app's IO
 * scope.
 */
package com.wx.desktop.bathmos.js

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil

import kotlinx.coroutines.launch

import unnamed.CompletionCallback2
import unnamed.FileUtils6

class ImgSaveCompletionListener(
    private val webInterface: AbsBathMosWebInterface,
    private val cbJsMethod: String,
    private val savePath: String
):CompletionCallback2 {
    override fun onFinish() {
        ModuleSharedComponents.logger.i(
            "AbsBathMosWebInterface",
            "getImgAndSaveTopDCIM-onFinish"
        )
        // 存储完毕，删除该文件
        webInterface.jsApi.callJS(cbJsMethod, "1")
        // Deletion runs asynchronously after the callback, so the page hears of success before the
        // file is removed.
        ContextUtil.getApp().ioScope.launch {
            FileUtils6.deleteFile(savePath)
        }
    }

    override fun onFailed() {
        ModuleSharedComponents.logger.i(
            "AbsBathMosWebInterface",
            "getImgAndSaveTopDCIM-onFailed"
        )
        webInterface.jsApi.callJS(cbJsMethod, "0")
    }

}
