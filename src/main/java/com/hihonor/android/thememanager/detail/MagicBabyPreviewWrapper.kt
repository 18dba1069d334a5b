/*
 * Builds the ordered list of preview paths for the wrapped magicBabyInfo. It works on a mutable
 * copy and drops the unlock preview video on systems below MagicOS 9.0. It then sorts the result
 * with PreviewComparator in normal mode.
 */
package com.hihonor.android.thememanager.detail

import android.content.Context
import com.hihonor.android.arch.utils.MagicVersionUtils
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.magicbaby.MagicBabyHelper
import com.hihonor.android.thememanager.magicbaby.PreviewComparator
import unnamed.CollectionUtils
import unnamed.LogUtil

class MagicBabyPreviewWrapper(var magicBabyInfo: MagicBabyInfo) {
    fun getPreviewPathList(context: Context): List<String> {
        val allPreviewPathList = magicBabyInfo.previewPathList.toMutableList()
        // An empty list is returned as it is, so filtering and sorting are skipped.
        if (CollectionUtils.isEmpty(allPreviewPathList)) {
            LogUtil.info(TAG, "getPreviewPathList allPreviewPathList isEmpty")
            return allPreviewPathList
        }

        // Below MagicOS 9.0 the unlock preview video is left out
        if (!MagicVersionUtils.aboveMagicOS_9_0) {
            allPreviewPathList.removeAll { it.contains("preview_elf_unlock.mp4") }
        }
        // Sorting runs after filtering, so removed entries never reach the comparator.
        allPreviewPathList.sortWith(PreviewComparator(MagicBabyHelper.PREVIEW_SORT_NORMAL))
        LogUtil.debug(TAG, "getPreviewPathList allPreviewPathList sorted:$allPreviewPathList")
        return allPreviewPathList
    }

    companion object {
        private const val TAG = "MagicBabyPreviewWrapper_TAG"
    }
}
