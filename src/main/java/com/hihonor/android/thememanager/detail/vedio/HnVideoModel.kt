/*
 * Works out where an item's preview video should be read from and decodes a thumbnail drawable
 * from it. A ThemeInfo only uses an existing local copy, while a MagicBabyInfo falls back to its
 * cover URL when isOnline is true.
 */
package com.hihonor.android.thememanager.detail.vedio

import android.graphics.drawable.BitmapDrawable
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import unnamed.BitmapUtils3
import unnamed.LogUtil2

class HnVideoModel {
    @JvmOverloads
    fun previewVideoPath(itemInfo: ItemInfo, isOnline: Boolean = true): String? {
        if (itemInfo is ThemeInfo) {
            val info = itemInfo as ThemeInfo?
            val localFile = info!!.onlinePreviewVideoLocalPath()
            return if (FileUtil2.isFileNotEmpty(localFile)) {
                localFile
            } else null
        } else if (itemInfo is MagicBabyInfo) {
            val info = itemInfo
            val onlineAddress = info.coverUrl
            // The cover URL is used both to find the local copy and as the fallback returned when
            // isOnline is true.
            val localFile = info.onlinePreviewVideoLocalPath(onlineAddress)
            return if (FileUtil2.isFileNotEmpty(localFile)) {
                localFile
            } else if (isOnline) {
                info.coverUrl
            } else {
                null
            }
        }
        return null
    }

    /**
     * @param width  宽度
     * @param height 高度
     * @return 视频缩略图
     */
    fun loadThumbVideoPicture(itemInfo: ItemInfo, width: Int = 0, height: Int = 0): BitmapDrawable? {
        val start = System.currentTimeMillis()
        // Relies on the default isOnline, so a MagicBabyInfo with no local file is thumbnailed
        // from its cover URL.
        val videoThumbDrawable: BitmapDrawable? =
            BitmapUtils3.getVideoThumbDrawable(previewVideoPath(itemInfo), width, height)
        LogUtil2.info(TAG, "loadThumbVideoPicture " + (System.currentTimeMillis() - start) + "ms")
        return videoThumbDrawable
    }

    companion object {
        const val TAG = "video-HnVideoModel"
    }
}
