/*
 * Asks the server to continue AI generation for a product, then brings the local records and the
 * given templateInfo in line with the new run. A null productId or null response returns at once.
 * Otherwise it saves any deletion record from checkDeleteAIWallpaper, sends a request with the
 * sign and push token, and on success takes one of two paths. Scene type 4 wipes earlier results;
 * any other scene marks the next wallpaper entries as in progress. Both paths then call
 * startGenerate. The result pairs a code ("0", the server's errCode or "-1") with the same
 * templateInfo, which may have been changed in place.
 */
package com.hihonor.android.thememanager.aimagic.source

import android.text.TextUtils
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicProductContinueGenerateBody
import com.hihonor.android.thememanager.aimagic.entity.view.CloudTourWallpaperEntity
import com.hihonor.android.thememanager.aimagic.entity.view.GenType
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.push.PushManager
import kotlin.coroutines.cancellation.CancellationException
import unnamed.DownloadCommandManager
import unnamed.LogUtil

suspend fun AIMagicDetailHelperSource.continueGenerate(
    productId: String?,
    templateInfo: TemplateInfo?,
    genSceneType: Int
): Pair<String, TemplateInfo?> {
    // Starts as "-1" so every early return and every caught throwable reports failure.
    var error = "-1"
    try {
        if (productId == null) {
            return Pair<String, TemplateInfo?>(error, templateInfo)
        }

        // genResType falls back to 1 when templateInfo is null, and a non-null result is stored
        // before the request is sent.
        checkDeleteAIWallpaper(productId, templateInfo?.genResType ?: 1, templateInfo?.aiWallpaperNameList)?.let {
            insert(it)
        }

        val clientId = OnlineConfigData.sign()
        val pushToken = PushManager.partyPushToken()
        // aiTaskId is sent as an empty string when templateInfo or its taskId is null.
        val requestMap = AiMagicProductContinueGenerateBody(
            sign = clientId,
            aiTaskId = templateInfo?.taskId ?: "",
            productId = productId,
            pushToken = pushToken,
            genSceneType = genSceneType
        )
        val generateInfo = aiMagicDetailApiSource.continueGenerate(requestMap)
        LogUtil.info(
            "AIMagicDetailHelperSource_TAG",
            "continueGenerate : $generateInfo"
        )
        generateInfo ?: return Pair<String, TemplateInfo?>(error, templateInfo)
        if (generateInfo.success && generateInfo.data != null) {
            // A missing genImagesNum counts as 0, so the other branch marks no entries for that
            // response.
            val continueNum: Int = generateInfo.data?.genImagesNum ?: 0
            if (genSceneType == 4) {
                // Scene type 4 discards the previous results before generating again
                if (TextUtils.isEmpty(templateInfo?.unlockVideoName).not()) {
                    // Only a download item already registered for the unlock video is removed, and
                    // the stored MMKV key goes with it.
                    val videoRunningTaskItem = DownloadInfo.queryDownloadItemByResId(templateInfo?.unlockVideoName)
                    if (videoRunningTaskItem != null) {
                        DownloadCommandManager.getInstance().removeDownloadItem(videoRunningTaskItem, false)
                        templateInfo?.unlockVideoName?.let { unlockVideoName ->
                            if (TemplateConstants.getMurmur3Int(unlockVideoName) > 0) {
                                MMKVManager.getInstance().remove(unlockVideoName)
                            }
                        }
                    }
                }

                // Looks up files by templateInfo's own productId, not the productId argument, and
                // deletes each listed path.
                val allAiWallpaper = TemplateConstants.listAllAIWallpaperByProductId(templateInfo?.productId)
                if (!allAiWallpaper.isNullOrEmpty()) {
                    for (path in allAiWallpaper) {
                        FileUtil2.deleteFile(path)
                    }
                }
                val orderResType = templateInfo?.genResType ?: 1
                // The stored record is reset to an empty, zero-count state with genStatus 1 and
                // written back, so later reads see a fresh run.
                val templateTheme = queryByProductId(
                    productId,
                    orderResType
                )
                if (templateTheme != null) {
                    templateTheme.allAIWallpaperNameArray = ""
                    templateTheme.productPicLocalCount = 0
                    templateTheme.productPicOnlineCount = 0
                    templateTheme.homeWallpaperName = ""
                    templateTheme.unlockWallpaperName = ""
                    templateTheme.genStatus = 1
                    insert(templateTheme)
                }

                // The in-memory object is cleared the same way, so a caller holding this
                // templateInfo sees no stale previews or video.
                templateInfo?.cloudTourWallpaperEntityList?.clear()
                templateInfo?.preViewDataList?.clear()
                templateInfo?.unlockVideoName = null
                templateInfo?.unlockVideoPath = null
                templateInfo?.productStatus = 1
            } else {
                if (templateInfo != null) {
                    templateInfo.generateNum = continueNum
                    if (continueNum > 0) {
                        val wallpaperList: List<CloudTourWallpaperEntity>? = templateInfo.cloudTourWallpaperEntityList
                        if (wallpaperList != null) {
                            // Gives the index of the last entry that succeeded or is in progress,
                            // or -1 when there is none.
                            val lastIndex = wallpaperList.indexOfLast {
                                it.genType == GenType.TYPE_SUCCESS
                                        || it.genType == GenType.TYPE_ING
                            }
                            LogUtil.info(
                                "AIMagicDetailHelperSource_TAG",
                                "continueGenerate lastSuccessIndex = $lastIndex  generateNum = ${templateInfo.generateNum}" +
                                        "  entityList.size = ${wallpaperList.size}" +
                                        " ctWallpaperEntityList.size = ${templateInfo.cloudTourWallpaperEntityList.size}" +
                                        " cloudTourWallpaperEntityList = ${templateInfo.cloudTourWallpaperEntityList}"
                            )
                            // Sets the last entry to mark, capped at the list end. With lastIndex
                            // 2, generateNum 3 and 10 entries, endIndex is 5, so entries 3 to 5
                            // are marked. With 5 entries the cap gives 4, so only 3 and 4 are
                            // marked. With lastIndex -1 and generateNum 3, entries 0 to 2 are
                            // marked.
                            val endIndex = (lastIndex + templateInfo.generateNum).coerceAtMost(
                                wallpaperList.lastIndex
                            )
                            // When lastIndex is already the final index, endIndex equals it, and
                            // this check skips the loop.
                            if (lastIndex + 1 <= endIndex) {
                                for (i in (lastIndex + 1)..endIndex) {
                                    val cloudTourWallpaperEntity: CloudTourWallpaperEntity = wallpaperList[i]
                                    cloudTourWallpaperEntity.genType = GenType.TYPE_ING
                                }
                            }
                        }

                        // When no path is stored, one is built from the last segment of
                        // downloadUrl and the productId, then saved for later calls.
                        val packagePath = templateInfo.packagePath
                            ?: TemplateConstants.getCyberThemeTemplatePackageName(
                                templateInfo.downloadUrl?.substringAfterLast('/'),
                                productId
                            )
                        templateInfo.packagePath = packagePath
                        // productStatus goes to 1 when the package file is missing or an update is
                        // flagged.
                        if (FileUtil2.isFileExists(packagePath).not() || templateInfo.hasUpdateRes) {
                            templateInfo.productStatus = 1
                        }
                    }
                }
            }
            // Runs after either path has updated the state, and a null taskId is passed through
            // unchanged.
            startGenerate(templateInfo?.taskId)
            // A null data field or a failed isPassed check counts as unpaid, and then a non-empty
            // push token is reported again.
            val paySuccess = generateInfo.data?.isPassed() == true
            if (!paySuccess && !TextUtils.isEmpty(pushToken)) {
                PushManager.remoteReportPushToken(pushToken)
            }
            error = "0"
        } else {
            // Falls back to "-1" when the server gives no errCode.
            error = generateInfo.errorInfo?.errCode ?: "-1"
            return Pair<String, TemplateInfo?>(error, templateInfo)
        }
    } catch (exception: Throwable) {
        // Rethrowing cancellation lets the coroutine stop as usual instead of being logged as a
        // failure.
        if (exception is CancellationException) throw exception
        // Any other throwable is logged here. The code stays "-1" because "0" is set only as the last
        // step.
        LogUtil.error(
            "AIMagicDetailHelperSource_TAG",
            "continueGenerate causeException : ${
                LogUtil.printException(exception)
            }"
        )
    }
    // Gives "0" only when the success branch ran to its end.
    return Pair<String, TemplateInfo?>(error, templateInfo)
}
