/*
 * Picks the color pair for a preview image by matching the preview path's file name against each
 * PreviewColor title. It returns a map of resTypeColor and backgroundColor, or null for missing or
 * empty input, no match, or any thrown error.
 */
package com.hihonor.android.thememanager.logic.recommend.utils

import com.hihonor.android.thememanager.hitop.entity.res.PreviewColor

import java.io.File

import unnamed.LogUtil

object TagBgUtil {
    fun getTagBg(preview: String?, previewFilesColor: List<PreviewColor>?): Map<String, String?>? {
        return try {
            if (preview != null && preview.isNotEmpty() && previewFilesColor != null && previewFilesColor.isNotEmpty()) {
                val file = File(preview)
                for (fileColor in previewFilesColor) {
                    // Only the last path segment is compared, so "/a/b/p1.png" matches the title
                    // "p1.png"; the first match in list order wins.
                    if (fileColor.title == file.name) {
                        return mutableMapOf("resTypeColor" to fileColor.resTypeColor, "backgroundColor" to fileColor.backgroundColor)
                    }
                }
                null
            } else {
                null
            }
        } catch (_: Throwable) {
            LogUtil.info("getTagBg", "error")
            null
        }
    }
}
