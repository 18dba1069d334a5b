/*
 * Shows the share bottom sheet from a suspend function. Video thumbnails are first loaded on the
 * IO dispatcher into a map. If the activity is still alive, the sheet is then built, stored on the
 * activity, given the thumbnail map and shown.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.lifecycleScope
import com.hihonor.android.thememanager.aimagic.dialog.ShareBottomSheetDialogFragment
import com.hihonor.android.thememanager.aimagic.entity.view.ShareableItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 加载视频缩略图并弹出分享底部弹窗的动作封装。
 *
 * 视频缩略图在 IO 线程中加载到缓存，随后创建 [ShareBottomSheetDialogFragment] 完成展示。
 *
 * @property activity 当前分享场景所属的详情界面。
 * @property videoItems 需要加载缩略图的视频资源集合。
 * @property shareableItems 待分享的展示元素集合。
 */
internal class ShowShareDialogAction(
    private val activity: AiProductDetailActivity,
    private val videoItems: List<ShareableItem>,
    private val shareableItems: List<ShareableItem>
) {
    /**
     * 展示分享底部弹窗；界面已结束或已销毁时不展示。
     */
    suspend fun showShareDialog() {
        // The sheet always receives this map, which stays empty when there are no video items.
        val videoThumbMap = mutableMapOf<String, Any?>()
        if (videoItems.isNotEmpty()) {
            // This call suspends until loading finishes, so the sheet is built only after the map
            // is filled.
            withContext(Dispatchers.IO) {
                loadVideoThumbs(videoItems, videoThumbMap)
            }
        }

        // Checked after the IO wait because the activity may have finished meanwhile.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        // The product id falls back to an empty string when there is no current info.
        activity.shareBottomSheet = ShareBottomSheetDialogFragment.newInstance(
            shareableItems,
            { items, platform ->
                activity.lifecycleScope.launch {
                    // Each callback starts its own coroutine in the activity's lifecycle scope,
                    // which is cancelled with the activity.
                    activity.launchSharePlatform(items, platform)
                }
            },
            { items ->
                activity.lifecycleScope.launch {
                    activity.launchShareList(items)
                }
            },
            activity.viewModel.currentInfo.value?.productId ?: ""
        )
        // The cache is set before show, so thumbnails are available once the sheet appears.
        activity.shareBottomSheet?.setVideoThumbCache(videoThumbMap)

        activity.shareBottomSheet?.show(
            activity.supportFragmentManager,
            "ShareBottomSheetDialogFragment_TAG"
        )
    }
}
