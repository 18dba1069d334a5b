/*
 * Turns a one-touch share event into a share request for the current theme. It builds ShareManager
 * parameters with the theme's localized title and a cropped cover thumbnail. It adds the theme
 * package file as a content URI, with read permission granted to the instant share package. The
 * request is then handed to ShareManager. themeInfo must be set before an event arrives, since
 * every field is read from it. State changes are only logged.
 */
package com.hihonor.android.thememanager.theme.share

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeInfo
import java.io.ByteArrayOutputStream
import java.io.File
import unnamed.BitmapUtils3
import unnamed.LogUtil
import unnamed.OneTouchShareCallback
import unnamed.ShareManager

class OneTouchShareListener : OneTouchShareCallback {
    var themeInfo: ThemeInfo? = null

    override fun onOneTouchEvent(state: Int, extra: String?) {
        LogUtil.info(TAG, "onOneTouchEvent  state:${state} extra:${extra}")
        val shareParams = ShareManager.ShareParams().apply {
            dataType = 4
            title = themeInfo?.getLocaleTitle(
                ThemeManagerApp.getApp().resources.configuration.locale
            ).toString()
            thumbnail =
                cropTopToFiveFour(File(themeInfo?.previewInstalledPath, "cover.jpg"))
            appendJsonToEncryptedZip(
                themeInfo?.packagePath,
                ShareExtra(
                    themeInfo?.resId,
                    themeInfo?.productId,
                    themeInfo?.serviceId,
                    themeInfo?.title,
                    themeInfo?.designer,
                    themeInfo?.spriteHitopId
                )
            )
            val app = ThemeManagerApp.getApp()
            // The package file is exposed through the app's FileProvider authority rather than as
            // a raw path. The receiving package can only open it because of the read grant that
            // follows.
            val fileUri: Uri = FileProvider.getUriForFile(
                app, FILE_PROVIDER_AUTHORITY, File(themeInfo?.packagePath ?: "")
            )
            app.grantUriPermission(
                OneTouchShareUtils.SHARE_PACKAGE, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            uris = mutableListOf(fileUri)
            action = ACTION
        }
        ShareManager.getInstance().share(shareParams)
    }

    override fun onStateChange(
        type: Int,
        state: Int,
        extra: String?
    ) {
        LogUtil.info(TAG, "onStateChange  type:${type} state:${state} extra:${extra}")
    }

    companion object {
        const val TAG = "OneTouchShareListener_TAG"
        private const val ACTION = "com.hihonor.android.thememanager.ONE_TOUCH_SHARE"

        private const val FILE_PROVIDER_AUTHORITY = "com.hihonor.android.thememanager.fileprovider"

        // Keeps the top part of the image at most 5:4 (height:width) and returns it as JPEG bytes
        private fun cropTopToFiveFour(imageFile: File?): ByteArray? {
            // Returns null without decoding when the file is missing or is not a regular file,
            // such as a directory.
            if (!FileUtil2.isFileExists(imageFile) || (imageFile != null) && !imageFile.isFile){
                return null
            }
            return runCatching {
                val bitmap = BitmapUtils3.decodeFileWithSizeLimit(imageFile?.absolutePath)?: return null
                val width = bitmap.width
                // The target height is 1.25 times the width. For an 800-wide cover this is 1000. A
                // 1200-high image keeps its top 1000 rows, while a 900-high image keeps all 900,
                // so the image is never stretched. A failed decode also returns null.
                val height = (width * 5.0f / 4.0f).toInt()
                val croppedBitmap = if (bitmap.height >= height) {
                    Bitmap.createBitmap(bitmap, 0, 0, width, height)
                } else {
                    Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.height)
                }
                val outputStream = ByteArrayOutputStream()
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                // Both bitmaps are recycled only after compression has copied the pixels into the
                // byte stream.
                bitmap.recycle()
                croppedBitmap.recycle()
                outputStream.toByteArray()
            }.onFailure {
                LogUtil.error(TAG, "cropTopToFiveFour CauseException: ${LogUtil.printException(it)}")
            }.getOrNull()
        }
    }
}
