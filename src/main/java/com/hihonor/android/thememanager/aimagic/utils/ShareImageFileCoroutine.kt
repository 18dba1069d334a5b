/*
 * Downloads one image to the cache and opens the system share chooser for it, passing a
 * FileProvider content URI with read permission granted. If the download returns null or the file
 * does not exist, a share-failed toast is shown instead.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper

internal class ShareImageFileCoroutine(private val context: Context, private val imagePath: String) {
    suspend operator fun invoke() {
        val imageFile = AICloudShareUtils.downloadImageToCache(context, imagePath)
        if (imageFile == null || !imageFile.exists()) {
            ThemeHelper.showToastNow(context.getString(R.string.share_failed))
            return
        }
        // The authority is the package name plus ".fileprovider". FileProvider.getUriForFile
        // throws IllegalArgumentException if the file is outside that provider's configured paths.
        val imageUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", imageFile)
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, imageUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val chooserIntent = Intent.createChooser(shareIntent, context.getString(R.string.ai_cloud_share_title))
        context.startActivity(chooserIntent)
    }
}
