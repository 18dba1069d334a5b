/*
 * Applies the systemui part of a DIY theme, driven by the module bit set in appDiyModule. When the
 * status-bar module is on, it first clears the status cache. It then merges and converts the
 * systemui resources from the origin DIY cache, builds the systemUI resources, and removes
 * "status" from the applied types. Last, it records the systemui skin path.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants
import com.hihonor.android.thememanager.apply.utils.ResourceMergerUtils
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeConstants
import unnamed.LogUtil2
import unnamed.ThemeConvertHelper
import java.nio.file.Paths

internal suspend fun PluginDiyApplySource.runNewSystemUi(appDiyModule: Int) {
    // The status cache is deleted only when the status-bar bit is set; other module combinations
    // leave it untouched.
    if (DiyApplyConstants.hasStatusBar(appDiyModule)) {
        FileUtil2.deleteDir(ResourceMergerUtils.statusCache)
    }
    val originDiyCache = DiyApplyConstants.originDiyCache
    val fileName = "com.android.systemui"
    // The directory returned by systemUiResMerge (called with true, the module bits and the origin
    // cache) is joined with the package name; the result is used only for logging and the
    // emptiness check.
    val filePath = Paths.get(
        ThemeConvertHelper.systemUiResMerge(
            true, appDiyModule,
            originDiyCache
        ),
        fileName
    ).toString()
    // The conversion result is only logged, so a false or failed result does not stop the build
    // and removal steps below.
    val convertResult =
        ThemeConvertHelper.convertSrcToMagic(
            originDiyCache,
            fileName
        )
    LogUtil2.info("DiyApplySource", "applyNewSystemUI convertResult:$convertResult ")
    buildSystemUIRes(appDiyModule)
    removeAppliedType("status")
    LogUtil2.info("DiyApplySource", "applyNewSystemUI fileName:$fileName ,filePath:$filePath")
    if (filePath.isNotEmpty()) {
        val applyPartList: MutableList<String?> = arrayListOf()
        //判断是否开启notification模块
        if (DiyApplyConstants.hasNotification(appDiyModule)) {
            applyPartList.add("notification")
        }
        //判断是否开启status模块
        if (DiyApplyConstants.hasStatusBar(appDiyModule)) {
            applyPartList.add("status")
        }
        //判断是否开启control模块
        if (DiyApplyConstants.hasNewControl(appDiyModule)) {
            applyPartList.add("control")
        }
        //判断是否开启gestures模块
        if (DiyApplyConstants.hasGestures(appDiyModule)) {
            applyPartList.add("gestures")
        }
        // The recorded path is PATH_DATA_SKIN with the package name appended directly, with no
        // separator added here.
        applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN + fileName)
        LogUtil2.info(
            "DiyApplySource",
            "applyNewSystemUI finish fileName:$fileName ,filePath:$filePath"
        )
    }
}
