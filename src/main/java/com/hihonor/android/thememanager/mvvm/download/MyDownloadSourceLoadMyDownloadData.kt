/*
 * Maps a resource type code to the local loader for that kind of download and returns that
 * loader's result. Unhandled codes return null. Most codes pass sortType straight to one loader.
 * Code 1 runs the theme loader on the IO dispatcher and sorts its list by create time. Code 911
 * filters ThemeInfo.getAllInstallIconInfo and hands the result to themeRebuild. The return type is
 * Any?, so callers must know which result shape each code produces.
 */
package com.hihonor.android.thememanager.mvvm.download

import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.mvvm.bean.MyDownloadInfo
import com.hihonor.android.thememanager.mvvm.bean.sortByCreateTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

import unnamed.LogHelper

/**
 * coroutineScope makes the code-1 async a child of this call, so the function waits for it and
 * rethrows its failure.
 */
internal suspend fun MyDownloadSource.loadMyDownloadDataBody(resType: Int, sortType: String): Any? =
    coroutineScope {
        when (resType) {
            3,
            90 -> {
                loadLocalThemeData(resType, sortType)
            }

            1 -> {
                val allThemeDefer = listOf(
                    async(Dispatchers.IO) {
                        loadLocalThemeData(resType, sortType)
                    },
                )
                // 等待所有异步任务完成
                val result = allThemeDefer.awaitAll()
                val allThemeList = mutableListOf<MyDownloadInfo>()
                // Only the first deferred result is read; getOrNull covers an empty result list
                // and the safe let skips a null loader result, leaving the list empty in both
                // cases.
                result.getOrNull(0)?.let { allThemeList.addAll(it) }
                allThemeList.sortByCreateTime(sortType)
            }

            2 -> {
                loadLocalStaticWallpaper(false, sortType)
            }

            5 -> {
                loadLocalLiveWallpaperData(sortType)
            }

            21 -> {
                loadLocalStaticWallpaper(true, sortType)
            }

            4 -> {
                loadLocalFontData(sortType)
            }

            911 -> {
                val amendThemeList = mutableListOf<ThemeInfo>()
                val amendAllThemeList = ThemeInfo.getAllInstallIconInfo()
                if (amendAllThemeList != null) {
                    for (themeInfo in amendAllThemeList) {
                        val desStream = ThemeInfo.getZipEntryStream(
                            themeInfo.packagePath,
                            "description.xml",
                        )
                        // An entry is kept when its package has no description.xml stream or that
                        // stream's iconShow is anything other than "false". Kept entries are reset
                        // with setDefaulItem, and the current one is logged.
                        if (desStream == null || "false" != desStream.iconShow) {
                            themeInfo.setDefaulItem()
                            amendThemeList.add(themeInfo)
                            if (themeInfo.isCurrent) {
                                LogHelper.log(
                                    "themeInfo isCurrent title:",
                                    themeInfo.title,
                                    "cnTitle:",
                                    themeInfo.cnTitle,
                                    "MyDownloadSource",
                                )
                            }
                        }
                    }
                }
                // sortType is not applied here; a null from getAllInstallIconInfo passes an empty
                // list to themeRebuild.
                themeRebuild(911, 91, amendThemeList)
            }

            91 -> {
                loadLocalThemeData(resType, sortType)
            }

            else -> {
                null
            }
        }
    }
