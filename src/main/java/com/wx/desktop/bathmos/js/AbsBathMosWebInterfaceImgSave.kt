/*
 * Downloads an image into the app's internal files directory as fileName. It then hands the
 * finished file to ImgSaveDownloadListener, which copies it into DCIM and reports progress and
 * completion. The function returns as soon as the request is enqueued; everything after that
 * happens asynchronously in the listener. Errors detected here, such as a bad fileName or an
 * exception, are reported to the callback as "0".
 */
package com.wx.desktop.bathmos.js

import android.text.TextUtils
import com.misadex.download.IDownloadApi
import com.misadex.download.data.DownloadRequest
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import java.io.File

/**
 * Download an image and copy it into the user's DCIM directory.
 */
internal suspend fun AbsBathMosWebInterface.getImgAndSaveTopDCIM(
    fileName: String,
    downloadPath: String,
    cbJsMethod: String,
) {
    try {
        val baseDir = ContextUtil.getContext().filesDir
        val savePath = baseDir.absolutePath + "/" + fileName
        ModuleSharedComponents.logger.i(
            "AbsBathMosWebInterface",
            "getImgAndSaveTopDCIM savePath : $savePath imgPath: $downloadPath"
        )
        // Empty inputs return before any download starts, and no callback is made on this path.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(downloadPath)) return
        val basePath = baseDir.canonicalPath + File.separator
        // canonicalPath resolves "..", so a fileName such as "../x.png" lands outside filesDir and
        // fails the check. The appended separator stops a sibling folder like "files2" from
        // passing the prefix test.
        if (!File(savePath).canonicalPath.startsWith(basePath)) {
            ModuleSharedComponents.logger.w(
                "AbsBathMosWebInterface",
                "getImgAndSaveTopDCIM invalid fileName: $fileName"
            )
            jsApi.callJS(cbJsMethod, "0")
            return
        }

        // Positional arguments: the source URL comes first and the target path second. The
        // listener, which carries fileName, savePath and the callback name, is the ninth argument.
        val downloadRequest = DownloadRequest(
            downloadPath,
            savePath,
            "",
            null,
            2000,
            null,
            null,
            null,
            ImgSaveDownloadListener(this, fileName, savePath, cbJsMethod),
            null
        )

        val downloadApi = IDownloadApi.get()
        downloadApi.enqueue(downloadRequest)
    } catch (e: Exception) {
        ModuleSharedComponents.logger.e("AbsBathMosWebInterface", "getImgAndSaveTopDCIM", e)
        jsApi.callJS(cbJsMethod, "0")
    }
}
