/*
 * Resolves a URL or local path to a watermarked File. It returns null when the source is missing,
 * when any exception occurs, or when addWatermark itself returns null, and it never falls back to
 * the original file.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.content.Context
import java.io.File
import unnamed.ComponentAdapter

internal class ShareImageFileResolver(private val imagePath: String, private val context: Context) {
    suspend operator fun invoke(): File? {
        return try {
            val originalFile = if (AICloudShareUtils.isUrl(imagePath)) {
                AICloudShareUtils.downloadImageToCache(context, imagePath)
            } else {
                File(imagePath)
            }
            if (originalFile == null || !originalFile.exists()) return null
            ImageWatermarkUtils.addWatermark(context, originalFile.absolutePath)
        } catch (e: Exception) {
            ComponentAdapter.logErrorConcat("Failed to process image: ", imagePath, "AICloudShareUtils", e)
            null
        }
    }
}
