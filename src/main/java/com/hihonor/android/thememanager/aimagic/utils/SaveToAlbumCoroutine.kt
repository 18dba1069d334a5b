/*
 * Saves a list of images to the device album. Each path is resolved in parallel on the IO
 * dispatcher: URLs are downloaded to the cache, local paths are used as files, and every existing
 * file is then watermarked. Paths that fail are dropped, and the remaining files are inserted in
 * one batch. Results and failures are reported on the Main dispatcher. An exception outside the
 * per-image work is logged and shown as a save failure.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import unnamed.LogUtil2

internal class SaveToAlbumCoroutine(private val context: Context, private val imagePaths: List<String>) {
    suspend operator fun invoke() {
        try {
            LogUtil2.info("AICloudShareUtils", "saveToAlbum started")
            val startTime = System.currentTimeMillis()
            // coroutineScope returns only after every async child finishes. Exceptions are caught
            // inside each child, so one bad path does not cancel the other downloads.
            val imageFiles = coroutineScope {
                imagePaths.map { path ->
                    async(Dispatchers.IO) {
                        try {
                            val file = if (AICloudShareUtils.isUrl(path)) {
                                AICloudShareUtils.downloadImageToCache(context, path)
                            } else {
                                File(path)
                            }
                            if (file != null && file.exists()) {
                                // If addWatermark returns null, the unwatermarked file is saved
                                // instead.
                                ImageWatermarkUtils.addWatermark(context, file.absolutePath) ?: file
                            } else null
                        } catch (e: Exception) {
                            LogUtil2.error("AICloudShareUtils", "saveToAlbum failed for $path: ${e.message}", e)
                            null
                        }
                    }
                }.awaitAll().filterNotNull()
            }
            // This list is empty when every path failed or when imagePaths was empty, and in that
            // case nothing is inserted.
            if (imageFiles.isEmpty()) {
                withContext(Dispatchers.Main) { AICloudShareUtils.showNoImagesSaved(context) }
                return
            }
            val successCount = AICloudShareUtils.batchInsertToAlbum(context, imageFiles)
            // The album view is refreshed even when successCount is 0.
            withContext(Dispatchers.Main) { AICloudShareUtils.refreshAlbumView() }
            if (successCount > 0) {
                withContext(Dispatchers.Main) { AICloudShareUtils.showSaveResult(startTime, context) }
            }
            // For example, with 5 files and 3 inserted, the success message is still shown because
            // 3 > 0, and this logs 2 failures.
            if (successCount < imageFiles.size) {
                LogUtil2.error("AICloudShareUtils", "Failed to save ${imageFiles.size - successCount} images")
            }
        } catch (e: Exception) {
            LogUtil2.error("AICloudShareUtils", "saveToAlbum failed: ${e.message}", e)
            withContext(Dispatchers.Main) { AICloudShareUtils.showSaveFailure(context) }
        }
    }
}
