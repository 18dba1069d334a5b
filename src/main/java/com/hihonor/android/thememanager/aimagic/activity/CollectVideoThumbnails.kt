/*
 * Stores each item's non-null video bitmap in the cache by its path; a repeated path keeps the
 * last one.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.graphics.Bitmap
import com.hihonor.android.thememanager.aimagic.entity.view.ShareableItem

internal fun collectVideoThumbnails(
    videoItems: List<ShareableItem>,
    videoThumbCache: MutableMap<String, Bitmap>
) {
    videoItems.forEach { item ->
        item.videoBitmap?.let { videoThumbCache[item.path] = it }
    }
}
