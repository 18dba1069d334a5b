/*
 * Loads one page of creation entries by delegating to loadCyberThemeData with a fixed template
 * type of 2.
 */
package com.hihonor.android.thememanager.mvvm.download

import com.hihonor.android.thememanager.mvvm.bean.MyDownloadInfo

/**
 * 加载数据
 */
internal suspend fun MyDownloadSource.loadMyCreationDataBody(
    resType: Int,
    pageSize: Int,
    cursor: Int
): List<MyDownloadInfo> {
    val templateType = 2
    return loadCyberThemeData(resType, templateType, pageSize, cursor)
}
