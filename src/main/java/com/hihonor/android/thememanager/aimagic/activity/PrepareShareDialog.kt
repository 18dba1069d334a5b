/*
 * Shows the share bottom sheet for AITemplatePreviewActivity. It collects video thumbnails off the
 * main thread, then builds a dialog whose share and save callbacks each launch in lifecycleScope,
 * stores it in bottomSheet and shows it under a fixed tag.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.hihonor.android.thememanager.aimagic.dialog.ShareBottomSheetDialogFragment
import com.hihonor.android.thememanager.aimagic.entity.view.ShareableItem
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun AITemplatePreviewActivity.prepareShareDialog(
    videoItems: List<ShareableItem>,
    shareables: List<ShareableItem>,
    page: TemplateInfoVo?
) {
    val videoThumbCache = LinkedHashMap<String, Bitmap>()
    if (videoItems.isNotEmpty()) {
        // videoBitmap is read on the IO dispatcher. Items with a null bitmap are skipped, and a
        // repeated path keeps the last bitmap while LinkedHashMap preserves first-seen order.
        withContext(Dispatchers.IO) {
            for (item in videoItems) {
                val bitmap = item.videoBitmap
                if (bitmap != null) {
                    videoThumbCache[item.path] = bitmap
                }
            }
        }
    }

    // The activity may have ended during the IO switch, so the dialog is not created or shown once
    // it is finishing or destroyed.
    if (isFinishing || isDestroyed) {
        return
    }

    bottomSheet = ShareBottomSheetDialogFragment.newInstance(
        shareables,
        { selectedItems, platform ->
            lifecycleScope.launch {
                AICloudShareUtils.shareImage(this@prepareShareDialog, selectedItems, platform)
            }
        },
        { selectedItems ->
            lifecycleScope.launch {
                AICloudShareUtils
                    .saveToAlbum(this@prepareShareDialog, selectedItems)
            }
        },
        page?.templateHitopId
    )
    bottomSheet?.setVideoThumbCache(videoThumbCache)
    bottomSheet?.show(supportFragmentManager, "ShareBottomSheetDialogFragment_TAG")
}
