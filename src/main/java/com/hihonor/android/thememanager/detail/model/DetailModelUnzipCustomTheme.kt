/*
 * Extracts a user-customizable theme package into its sdcard cache path on the IO dispatcher when
 * the package has an assets entry but the assets path is missing, then posts whether that path
 * exists. Exceptions thrown while checking or extracting are logged, and the flag is still posted
 * afterwards.
 */
package com.hihonor.android.thememanager.detail.model

import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.ZipUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

/**
 * 检查自定义主题包是否已经解压完成，如果没有解压完成则进行解压操作
 *
 * @param mItemInfo 主题的详细信息
 * @param startTime 当前的时间戳，用于计算解压缩操作的耗时
 */
suspend fun DetailModel.unzipCustomTheme(mItemInfo: ThemeInfo?, startTime: Long) {
    withContext(Dispatchers.IO) {
        val sdcardAssetsPath = mItemInfo?.sdcardAssetsPath
        try {
            // A null mItemInfo throws here, and the catch below logs it.
            val isCategoryAssetsZipHasEntry =
                ZipUtils.hasEntry(mItemInfo!!.packagePath, "assets")
            LogUtil2.debug(Tag, "unzipCustomTheme isCategoryAssetsZipHasEntry:$isCategoryAssetsZipHasEntry")
            // 判断解压路径是否存在，不存在则准备解压
            if (isCategoryAssetsZipHasEntry && mItemInfo.supportUserCustom
                && !FileUtil2.isFileExists(sdcardAssetsPath)) {
                val mCacheCompressPathTemp: String? = mItemInfo.sdcardCacheInstallPath()
                if (FileUtil2.isFileExists(mItemInfo.packagePath)) {
                    // 解压操作
                    val unZipResult = ZipUtils.unzipFile(
                        mItemInfo.packagePath, mCacheCompressPathTemp
                    )
                    LogUtil2.info(Tag, "unzipCustomTheme unZipResult=:$unZipResult")
                }
            }
        } catch (exception: Exception) {
            ErrorLogger.logError("unzipCustomTheme error:", exception.message, Tag)
        }
        // Re-checked after the attempt so the posted flag reflects the final state on disk.
        val fileExists = FileUtil2.isFileExists(sdcardAssetsPath)
        // postValue is used because this block runs off the main thread.
        _isShowCustomBtn.postValue(fileExists)
        // Integer division logs whole seconds, so 1999 ms shows as 1.
        LogUtil2.debug(Tag, "unzipCustomTheme end useTime ${(System.currentTimeMillis() - startTime) / 1000}")
    }
}
