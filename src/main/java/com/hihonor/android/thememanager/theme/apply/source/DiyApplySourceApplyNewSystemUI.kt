/*
 * Applies the SystemUI parts of a DIY theme. It clears the status cache when the status bar is
 * included, then merges SystemUI resources for the chosen modules from the origin DIY cache. It
 * converts the result when buildSystemUIRes returns true, and finally records the SystemUI skin
 * path in applyDiyModulePath.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants
import com.hihonor.android.thememanager.apply.utils.ResourceMergerUtils
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeConstants
import unnamed.LogUtil
import unnamed.ThemeConvertHelper
import java.nio.file.Paths

internal suspend fun DiyApplySource.applyNewSystemUI(appDiyModule: Int) {
    val convertResult: Boolean
    if (DiyApplyConstants.hasStatusBar(appDiyModule)) {
        // The status cache is cleared before systemUiResMerge runs, so the merge starts without
        // any earlier status cache content.
        FileUtil2.deleteDir(ResourceMergerUtils.statusCache)
    }
    val fileName = ThemeConvertHelper.systemUiResMerge(true, appDiyModule, DiyApplyConstants.originDiyCache)
    val filePath = Paths.get(fileName, "com.android.systemui").toString()
    //com.android.systemui 处理
    if (buildSystemUIRes(appDiyModule)) {
        convertResult = ThemeConvertHelper.convertThemeToMagic("com.android.systemui")
        LogUtil.info("DiyApplySource", "applyNewSystemUI convertResult:$convertResult ")
    }
    LogUtil.info("DiyApplySource", "applyNewSystemUI fileName:com.android.systemui ,filePath:$filePath")

    if (filePath.isNotEmpty()) {
        // Collects the names of the XML modules chosen in appDiyModule in a fixed order:
        // notification, status, control, gestures. For example, notification plus gestures gives
        // [notification, gestures].
        val applyXmlModuleList: MutableList<String> = ArrayList()
        if (DiyApplyConstants.hasNotification(appDiyModule)) {
            applyXmlModuleList.add("notification")
        }

        if (DiyApplyConstants.hasStatusBar(appDiyModule)) {
            applyXmlModuleList.add("status")
        }

        if (DiyApplyConstants.hasNewControl(appDiyModule)) {
            applyXmlModuleList.add("control")
        }
        if (DiyApplyConstants.hasGestures(appDiyModule)) {
            applyXmlModuleList.add("gestures")
        }

        applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN + "com.android.systemui")
        LogUtil.info("DiyApplySource", "applyNewSystemUI finish fileName:com.android.systemui ,filePath:$filePath")
    }
}
