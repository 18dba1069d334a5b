/*
 * Returns the locally cached image for a URL at the requested size as bytes, or an empty array
 * when no cached file exists. Reading and decoding run on the IO dispatcher.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.magicui.box.BitmapBox
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.themes.imageloader.util.ImageLoadUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BitmapUtils3
import unnamed.LogUtil2

suspend fun ADSource.remotePicTask(input: String, width: Int, height: Int): ByteArray {
    return withContext(Dispatchers.IO) {
        val context = ThemeManagerApp.app
        val cachePicFile = ImageLoadUtil.getFileByUrl(context, input, width, height)
        LogUtil2.info("ADSource", "remotePic:$input:$cachePicFile")
        if (cachePicFile != null && cachePicFile.exists() && cachePicFile.isFile) {
            val bitmapOptions =
                BitmapUtils3.getBitmapOptionsByFileAndLimit(
                    null, cachePicFile, null, 10,
                )
            val picByte =
                if (bitmapOptions.inSampleSize == 1) { // 原图
                    FileUtil2.fileToBytes(cachePicFile)
                } else { // 分辨率过大，缩图（拍照等等）
                    BitmapUtils3.flattenBitmap(BitmapUtils3.getBitmap(cachePicFile, bitmapOptions))
                }
            BitmapBox.scaleBitmapToLimit(picByte, 2)
        } else {
            byteArrayOf()
        }
    }
}
