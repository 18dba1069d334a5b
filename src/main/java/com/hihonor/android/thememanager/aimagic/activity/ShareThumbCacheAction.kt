package com.hihonor.android.thememanager.aimagic.activity

import android.graphics.Bitmap
import com.hihonor.android.thememanager.aimagic.entity.view.ShareableItem

/**
 * 文件: ShareThumbCacheAction
 * 关键类:
 *   - ShareThumbCacheAction / 把视频条目的位图放进缩略图缓存
 *
 * 接口:
 *   - run / 逐个把有位图的条目按路径放进缓存
 *
 * 变量:
 *   - videoItems / 视频条目列表
 *   - videoThumbCache / 路径到位图的缓存
 */
internal class ShareThumbCacheAction(
    private val videoItems: List<ShareableItem>,
    private val videoThumbCache: MutableMap<String, Bitmap>
) {
    fun run() {
        // Items without a bitmap are skipped. A repeated path keeps the later item's bitmap, and
        // existing entries stay.
        videoItems.forEach { item ->
            item.videoBitmap?.let { videoThumbCache[item.path] = it }
        }
    }
}
