/*
 * Applies the charging and fingerprint parts of a theme package. Each module bit set in
 * appDiyModule adds its part name to the list. The theme's package name, package path and that
 * list then go to applyModuleSuspend.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.apply.ThemeAssetsProviderHelper
import unnamed.LogUtil2

internal suspend fun runNewWayUseHnt(theme: ThemeInfo, appDiyModule: Int) {
    val fileName = theme.packageName
    val filePath = theme.packagePath
    val applyPartList: MutableList<String> = arrayListOf()
    //系统皮肤特色包充电动画部分
    if (DiyApplyConstants.hasCharging(appDiyModule)) {
        applyPartList.add("charging")
    }
    //系统皮肤特色包指纹部分
    if (DiyApplyConstants.hasFingerprint(appDiyModule)) {
        applyPartList.add("fingerprint")
    }
    // Both packageName and packagePath must be non-null, or the !! operators throw before anything
    // is applied.
    ThemeAssetsProviderHelper.applyModuleSuspend(theme, fileName!!, filePath!!, applyPartList.toTypedArray())
    LogUtil2.info("DiyApplySource", "applyNewWayUseHnt finish fileName:$fileName ,filePath:$filePath")
}
