/*
 * Downloads each image URL into the cache one at a time and records its local path in
 * preloadCache. URLs that are already cached, or whose download is already in progress (tracked in
 * preloadTasks), are skipped. A failure for one URL is logged and the loop continues.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.content.Context
import unnamed.ErrorLogger4
import unnamed.LogHelper
import unnamed.LogUtil2

/**
 * 预热指定 URL 列表的图片
 */
suspend fun AICloudShareUtils.preloadImages(imageUrls: List<String>, context: Context) {
    // The count logged here is taken before non-URLs are filtered out.
    LogHelper.logNumberBetween(imageUrls.size, "preloadImages started for ", " images", "AICloudShareUtils")
    val urlsToPreload = imageUrls.filter { isUrl(it) }
    for (url in urlsToPreload) {
        // A URL listed twice is skipped the second time if the first download succeeded.
        if (preloadCache.containsKey(url)) continue
        
        // 避免重复预热正在下载的图片
        if (preloadTasks.putIfAbsent(url, true) != null) continue
        
        try {
            // A null or missing file leaves the URL uncached, so a later call tries it again.
            val file = downloadImageToCacheInternal(context, url)
            if (file != null && file.exists()) {
                preloadCache[url] = file.absolutePath
                LogUtil2.info("AICloudShareUtils", "preloadImages cached: $url -> ${file.absolutePath}")
            }
        } catch (e: Exception) {
            LogUtil2.error("AICloudShareUtils", "preloadImages failed for $url: ${e.message}", e)
        } finally {
            // Runs in finally so the in-progress marker is cleared even after a failure, which
            // allows a retry.
            preloadTasks.remove(url)
        }
    }
    // Reports the total cache size, not the number added by this call.
    ErrorLogger4.logNumberAfter(preloadCache.size, "preloadImages finished, cache size: ", "AICloudShareUtils")
}
