/*
 * Resolves each image path to a share URI on the IO dispatcher and passes the non-null results to
 * doShareImage, closing the loading dialog on every exit and showing a failure toast when none
 * remain.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.content.Context

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

import unnamed.ErrorLogHelper
import unnamed.LogUtil

private const val TAG = "AICloudShareUtils"

internal suspend fun shareImageOperation(
    context: Context, platform: AICloudShareUtils.SharePlatform, imagePaths: List<String>
) {
    try {
        LogUtil.info(TAG, "shareImage started")
        val startTime = System.currentTimeMillis()

        // 并行处理所有路径，丢弃处理失败的结果
        val uriList = coroutineScope {
            // Results keep the order of imagePaths; if any resolver throws, awaitAll rethrows it,
            // coroutineScope cancels the rest, and the catch below handles it.
            imagePaths.map { path ->
                async(Dispatchers.IO) {
                    ShareImageFileResolver(path, context)()
                }
            }.awaitAll().filterNotNull()
        }

        val endTime = System.currentTimeMillis()
        LogUtil.info(TAG, "shareImage processed in ${endTime - startTime}ms")

        // An empty imagePaths list also ends here.
        if (uriList.isEmpty()) {
            AICloudShareUtils.dismissLoadingDialog()
            ThemeHelper.showToastNow(context.getString(R.string.savefailed))
            return
        }

        AICloudShareUtils.doShareImage(context, uriList, platform)
        // Runs only after doShareImage returns; if doShareImage throws, the catch closes the
        // dialog instead.
        AICloudShareUtils.dismissLoadingDialog()
    } catch (e: Exception) {
        ErrorLogHelper.logError("shareImage failed: ", e.message, TAG, e)
        AICloudShareUtils.dismissLoadingDialog()
        ThemeHelper.showToastNow(context.getString(R.string.savefailed))
    }
}
