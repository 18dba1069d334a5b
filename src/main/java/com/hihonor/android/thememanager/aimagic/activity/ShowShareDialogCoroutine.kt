/*
 * Loads video thumbnails on the IO dispatcher, then, if the activity is still alive, builds the
 * share bottom sheet with share and save callbacks, hands it the thumbnails and shows it.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.lifecycleScope

import com.hihonor.android.thememanager.aimagic.dialog.ShareBottomSheetDialogFragment
import com.hihonor.android.thememanager.aimagic.entity.view.ShareableItem
import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 协程版：加载视频缩略图并显示 BottomSheetDialogFragment
 */
suspend fun AICloudTourDetailActivity.showShareDialogItems(
    videoItems: List<ShareableItem>,
    shareableItems: List<ShareableItem>,
) {
    // Filled only when there are videos; otherwise the sheet receives an empty map.
    val newThumbCache = mutableMapOf<String, Any>()
    if (videoItems.isNotEmpty()) {
        // 在IO线程加载视频缩略图
        withContext(Dispatchers.IO) {
            loadVideoThumbs(videoItems, newThumbCache)
        }
    }

    // 检查Activity是否有效
    if (isFinishing || isDestroyed) {
        // Thumbnail loading suspends, so the activity may be finishing by now; in that case
        // nothing is shown.
        return
    }
    // Each callback launches in lifecycleScope, so a share or save that is still running is
    // cancelled when the activity is destroyed.
    bottomSheet = ShareBottomSheetDialogFragment.newInstance(
        shareableItems,
        { selectedPaths: List<String>, platform: AICloudShareUtils.SharePlatform ->
            // 分享到所选平台
            lifecycleScope.launch {
                AICloudShareUtils.shareToPlatform(this@showShareDialogItems, selectedPaths, platform)
            }
            Unit
        },
        { selectedPaths: List<String> ->
            // 保存到相册
            lifecycleScope.launch {
                saveSelectedToAlbum(selectedPaths)
            }
            Unit
        },
        currentInfo?.productId ?: "",
    )
    bottomSheet?.setVideoThumbCache(newThumbCache)

    bottomSheet?.show(supportFragmentManager, "ShareBottomSheetDialogFragment_TAG")
}
