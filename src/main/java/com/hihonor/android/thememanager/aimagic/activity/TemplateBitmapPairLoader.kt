/*
 * Starts the main and fold preview decoders concurrently inside one scope and pairs their bitmaps.
 */
package com.hihonor.android.thememanager.aimagic.activity

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import unnamed.ImageGroupWithFold

/**
 * Decodes both template preview bitmaps in parallel.
 *
 */
internal class TemplateBitmapPairLoader(private val activity: AICloudTourCreateActivity) {
    suspend fun load(): ImageGroupWithFold = coroutineScope {
        val bitmap = async { TemplateBitmapLoader(activity).load() }
        val foldBitmap = async { TemplateFoldBitmapLoader(activity).load() }
        // awaitAll keeps argument order, so index 0 is the main bitmap and index 1 is the fold one
        // (null on non-foldable devices); a failure in either cancels the other and rethrows.
        val result = awaitAll(bitmap, foldBitmap)
        ImageGroupWithFold(result[0], result[1])
    }
}
