/*
 * Handles a generation result made of a status code, an optional template and a type number. The
 * progress dialog is hidden first, even when the result is null. Status "0" means success: the
 * template is posted on the event bus and shown, and in gallery mode the wallpaper list scrolls to
 * the first entry still generating. Any other status shows a failure toast and refreshes the
 * gallery from the view model's current template.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.entity.view.CloudTourWallpaperEntity
import com.hihonor.android.thememanager.aimagic.entity.view.GenType
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.logic.mine.bean.CyberChangeMsg
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import unnamed.AppEventBus

@Suppress("CyclomaticComplexMethod", "LongMethod")
internal fun AiProductDetailActivity.onGenerateResult(result: Triple<String, TemplateInfo?, Int>?) {
    MashupDialogManager.getInstance().hideProgressDialog()
    result ?: return
    if (result.first == "0") {
        result.second?.let {
            // Every third value except 5 maps to 3; for example, 4 gives 3 and 5 stays 5.
            val cyberType = if (result.third != 5) 3 else 5
            AppEventBus.getDefault().post(CyberChangeMsg(cyberType, it))
            showData(it)
        }
        if (isShowWallpapersGallery()) {
            val currentInfo: TemplateInfo? = viewModel.currentInfo.value
            var pos = -1
            currentInfo?.let {
                val itemList: List<CloudTourWallpaperEntity>? = it.cloudTourWallpaperEntityList
                if (itemList != null) {
                    for (index in itemList.indices) {
                        val item: CloudTourWallpaperEntity = itemList[index]
                        val type = item.genType
                        if (type == GenType.TYPE_ING) {
                            pos = index
                            break
                        }
                    }
                }
            }
            // A match at index 0 and the -1 left when nothing matched both leave the list where it
            // is.
            if (pos > 0) {
                mBinding.wallpaperRecycler.smoothScrollToPosition(pos)
            }
        }
    } else {
        showGenFailToast(result.first)
        if (isShowWallpapersGallery()) {
            val currentInfo: TemplateInfo? = viewModel.currentInfo.value
            currentInfo?.let {
                updateWallpaperLibrary(it)
            }
        }
    }
}
