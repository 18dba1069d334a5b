/*
 * Compresses imageFile into targetFile through ImageResolutionScaler, using the given byte limit
 * and quality, and logs the sizes and message. Any exception is logged and becomes a null result,
 * but targetFile is still returned. Callers must check the second element before trusting the
 * file.
 */
package com.hihonor.android.thememanager.aimagic.vm

import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.utils.compress.CompressionResult
import com.hihonor.android.thememanager.aimagic.utils.compress.ImageResolutionScaler
import java.io.File

private const val TAG = "AICloudTourViewModel_TAG"

fun compressImageForTarget(
    targetFile: File,
    maxSize: Long,
    imageFile: File,
    quality: Int
): Pair<File, CompressionResult?> {
    val result = runCatching {
        MyLog.debug(TAG, "image need compress? max size: $maxSize BYTES")
        ImageResolutionScaler.performCompress(imageFile, targetFile, maxSize, quality, 10).also {
            MyLog.info(TAG, "image compress result, isSuccess: ${it.success}, original: ${it.originalSize} BYTES, compress: ${it.compressedSize} BYTES, message: ${it.message}")
        }
    }.onFailure {
        MyLog.error(TAG, "image compress failed", it)
    }.getOrNull()
    return Pair(targetFile, result)
}
