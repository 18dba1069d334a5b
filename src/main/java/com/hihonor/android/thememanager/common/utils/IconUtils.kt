/*
 * Decides which icon package is in use by two tests. One compares a title saved in settings under
 * "icons" with the item's titles. The other runs DiyDetailInfo.checkCurrent on a preview image
 * path against the loaded icons module info. getCurrentFromAllLocalIcons runs both tests over a
 * list and prefers a title match. checkIconIsCurrent tests one item and uses the preview test only
 * when no title is saved. getCurAppliedIconInfo relies on the isCurrent flag of each installed
 * item.
 */
package com.hihonor.android.thememanager.common.utils

import android.text.TextUtils

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DiyDetailInfo
import com.hihonor.android.thememanager.common.ModuleInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.utils.GsonUtils

import unnamed.CollectionUtils
import unnamed.CommonUtils2
import unnamed.LogUtil2
import unnamed.ModuleInfoHelper
import unnamed.ThemeTool

object IconUtils {
    private const val TAG = "IconUtils"

    /**
     * check all Icon is Current
     *
     * @param iconInfoList all Icons
     * @param path preview root directory, may be empty
     * @return Icon Info
     */
    @JvmOverloads
    fun getCurrentFromAllLocalIcons(iconInfoList: List<ThemeInfo?>, path: String = ""): ThemeInfo? {
        if (CollectionUtils.isEmpty(iconInfoList)) {
            LogUtil2.info(TAG, "checkAllIconIsCurrent list is null, return")
            return null
        }
        // Slot 0 holds the title match and slot 1 the preview match. Both start null so the
        // fallback after the loop can tell whether either test hit.
        val currentIcon: MutableList<ThemeInfo?> = ArrayList(2)
        currentIcon.add(null)
        currentIcon.add(null)
        val themeIconInfo = ModuleInfoHelper.loadModuleInfo(ThemeManagerApp.Companion.app, "icons")
        val iconTitleSave = ThemeTool.readThemeInfoFromSettings("icons")
        LogUtil2.info(TAG, "checkAllIconIsCurrent iconTitleSave: $iconTitleSave")
        LogUtil2.debug(TAG, "checkAllIconIsCurrent moduleInfo: " + GsonUtils.toJson(themeIconInfo))
        // If several items pass the same test, the later item in the list overwrites the earlier
        // one in that slot.
        for (info in iconInfoList) {
            if (info == null) {
                continue
            }
            var previewImage: String?
            if (TextUtils.isEmpty(path)) {
                previewImage = info.getPreviewImage("icons")
            } else {
                // With a root path, a preview under path/packageName/preview is tried first. If
                // that file does not exist, the item's own icons preview is used instead.
                previewImage = path + "/" + info.packageName + "/preview/preview_icons_0.jpg"
                if (!CommonUtils2.fileExists(previewImage)) {
                    previewImage = info.getPreviewImage("icons")
                }
            }
            // A saved title matches either the item's title or its cnTitle. An empty saved title
            // never matches.
            if (!TextUtils.isEmpty(iconTitleSave) && (iconTitleSave == info.title ||
                    iconTitleSave == info.cnTitle)
            ) {
                LogUtil2.info(TAG, "checkAllIconIsCurrent match iconTitleSave, title: $iconTitleSave")
                currentIcon[0] = info
            }
            if (DiyDetailInfo.checkCurrent(previewImage, themeIconInfo)) {
                LogUtil2.info(TAG, "checkAllIconIsCurrent match previewPath")
                currentIcon[1] = info
            }
        }
        var current = currentIcon[0]
        val currentIcon1 = currentIcon[1]
        // 优先使用标题匹配的结果，未匹配到时使用预览图匹配的结果
        if (current != null) {
            LogUtil2.info(TAG, "checkAllIconIsCurrent prefer match iconTitleSave")
        } else {
            current = currentIcon1
            LogUtil2.info(TAG, "checkAllIconIsCurrent prefer match previewPath")
        }
        return current
    }

    fun checkIconIsCurrent(info: ThemeInfo?, iconInfo: ModuleInfo?): Boolean {
        if (info == null) {
            return false
        }
        val iconTitleSave = ThemeTool.readThemeInfoFromSettings("icons")
        LogUtil2.info(
            TAG, "checkIconIsCurrent infoTitle = ${info.title} " +
                    "infoCnTitle = ${info.cnTitle} iconTitleSave = $iconTitleSave"
        )
        val isCurrent: Boolean
        // Unlike the list version, a saved title here fully replaces the preview test. An item
        // whose titles differ returns false even if its preview would match.
        if (iconTitleSave == null || iconTitleSave.isEmpty()) {
            isCurrent = DiyDetailInfo.checkCurrent(info.getPreviewImage("icons"), iconInfo)
        } else {
            isCurrent = iconTitleSave == info.title || iconTitleSave == info.cnTitle
        }
        return isCurrent
    }

    /**
     * 查找安装包中当前应用的Icon
     */
    fun getCurAppliedIconInfo(): ThemeInfo? {
        // Returns the first installed item with isCurrent set. Returns null when none is current
        // or the list itself is null.
        return ThemeInfo.getAllInstallIconInfo()?.filter {
            it.isCurrent
        }?.getOrNull(0)
    }
}
