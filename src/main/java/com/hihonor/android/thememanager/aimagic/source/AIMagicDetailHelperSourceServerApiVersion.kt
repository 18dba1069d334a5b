package com.hihonor.android.thememanager.aimagic.source

import android.text.TextUtils
import com.hihonor.android.arch.room.dao.TemplateThemeDao
import com.hihonor.android.arch.room.mate.TemplateTheme
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.entity.domain.AIMagicProductDetailData
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicProductDetailBody
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicTaskInfoBody
import com.hihonor.android.thememanager.aimagic.entity.domain.GenerateFinishMsg
import com.hihonor.android.thememanager.aimagic.entity.view.CloudTourWallpaperEntity
import com.hihonor.android.thememanager.aimagic.entity.view.GenType
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo
import com.hihonor.android.thememanager.aimagic.entity.view.buildPreViewDataList
import com.hihonor.android.thememanager.aimagic.entity.view.repeatInitEntry
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.downloader.http.DownloadHandler
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.logic.mine.bean.CyberChangeMsg
import com.hihonor.android.thememanager.push.PushMsgResponse
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.secure.android.common.intent.SafeIntent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DownloadCommandManager
import unnamed.ErrorLogger
import unnamed.IntValueLogger
import unnamed.LogUtil2
import unnamed.PairLogger
import unnamed.PreferenceUtils
import unnamed.ValueLogger
import org.greenrobot.eventbus.EventBus


/**
 * A second version of AIMagicDetailHelperSource's generate/apply/delete calls (continueGenerate,
 * updateTaskImageAndGenerate, uploadImage, taskGenerateAgain, createDynamicWallpaper,
 * applyCyberTheme, deleteProduct, removeProductContent), written against a server API and beans
 * (ContinueGenerateBody, ContinueGenerateItem, TaskAgainGenerateBody, ...) that this tree does not
 * hold. The program's callers use the versions in AIMagicDetailHelperSource*.kt; this copy stays
 * out of the build (tools/left-out.txt).
 */
private class AIMagicDetailHelperSourceServerApiVersion {

    /**
     * 继续生成
     *
     * @param productId    产品id
     * @param templateInfo 模板信息
     * @param genSceneType 生成场景类型
     */
    suspend fun continueGenerate(
        productId: String?, templateInfo: TemplateInfo?,
        genSceneType: Int = 3
    ): Pair<String?, TemplateInfo?>? =
        withContext<Pair<String?, TemplateInfo?>?>(Dispatchers.IO) {
            templateInfo?.let { info ->
                val body = ContinueGenerateBody(
                    sign = OnlineConfigData.sign(),
                    prefixPicId = null,
                    productId = productId,
                    aiTaskId = null,
                    aiThemeId = info.templateId,
                    templateName = info.title,
                    averageState = false,
                    outputTempPicInfo = OutputTempPicInfo(
                        firstPicResult = info.firstPicResult,
                        thumbnail = info.thumbnail,
                        thumbnailMd5 = info.thumbnailMd5,
                        thumbnailSize = info.thumbnailSize,
                        tempPicId = info.tempPicId
                    ),
                    isFromCloudTour = info.genResType == 2,
                    cloudTourGenSceneType = if (info.genResSubtype == 2) genSceneType else null,
                )
                // The record is read before the request so it can be updated from the response.
                val templateTheme = queryByProductId(productId, info.genResType)
                val continueGenerateRes =
                    aiMagicDetailApiSource.continueGenerate(body = body)
                if (continueGenerateRes is ContinueGenerateItem) {
                    // This status resets the info to the init view and sets tokenInvalid. The
                    // returned id is null.
                    if (continueGenerateRes.status == 17002) {
                        null to info.apply {
                            productStatus = ResStatus.AI_RES_INIT_VIEW
                            initKeepStatus()
                            tokenInvalid = true
                        }
                    } else {
                        continueGenerateRes.newMessage.let { newMessage ->
                            // 异常状态刷新
                            info.whetherReachLimit = newMessage.whetherReachLimit
                            info.specialGenerateFailedCode = newMessage.specialGenerateFailedCode
                            // When the limit is reached or a failure code arrives, every entry is
                            // marked failed and deselected, and the database is not written.
                            // Generation is not started on this path.
                            if (info.whetherReachLimit == true || info.specialGenerateFailedCode != 0) {
                                info.cloudTourWallpaperEntityList = info.cloudTourWallpaperEntityList.map {
                                    it.copy(genType = GenType.TYPE_FAIL, isSelected = false).apply {
                                        isNew = false
                                    }
                                }.toMutableList()
                                info.taskId = newMessage.taskId
                                info.productId = productId
                                info.title = newMessage.title
                                info.allImageTmpIdList = newMessage.allImageTmpIdList
                                info.modifyObjectName = newMessage.modifyObjectName
                                info.initKeepStatus()
                            } else {
                                info.childPicStyle = newMessage.childPicStyle
                                info.templateVersionEntity = newMessage.templateVersionEntity
                                info.personChildInfoDtoList = newMessage.personChildInfoDtoList
                                info.genResType = newMessage.genResType
                                info.whetherReachLimit = newMessage.whetherReachLimit
                                info.taskId = newMessage.taskId
                                info.productId = productId
                                info.title = newMessage.title
                                info.allImageTmpIdList = newMessage.allImageTmpIdList
                                info.modifyObjectName = newMessage.modifyObjectName
                                info.initKeepStatus()

                                // Placeholders for the new images are appended after the existing
                                // entries.
                                newMessage.generateNum?.let { genrateNum ->
                                    info.generateNum = genrateNum
                                    info.cloudTourWallpaperEntityList.addAll(
                                        repeatInitEntry(
                                            genrateNum,
                                            1
                                        )
                                    )
                                }
                                // The stored names are replaced, and both counts are set to the
                                // number of returned images, blank keys included.
                                templateTheme?.allAIWallpaperNameArray =
                                    newMessage.imagePathList?.mapNotNull { it.fileKey }
                                        ?.filter { it.isNotBlank() }
                                        ?.joinToString(",") { it }
                                templateTheme?.productPicOnlineCount =
                                    newMessage.imagePathList?.size ?: 0
                                templateTheme?.productPicLocalCount =
                                    templateTheme?.productPicOnlineCount ?: 0
                                insert(templateTheme)
                            }

                        }

                        if (info.whetherReachLimit != true && info.specialGenerateFailedCode == 0) {
                            startGenerate(info.taskId)
                        }
                        info.taskId to info
                    }
                } else {
                    // Any other result type resets the info to the init view and returns a null
                    // id.
                    null to info.apply {
                        productStatus = ResStatus.AI_RES_INIT_VIEW
                        initKeepStatus()
                    }
                }
            } ?: (null to null)
        }

    /**
     * 替换用户图片并重新生成
     *
     * @param templateInfo 模板信息
     * @param validateInfo 图片校验信息
     * @param imageFile    图片文件
     */
    suspend fun updateTaskImageAndGenerate(
        templateInfo: TemplateInfo?,
        validateInfo: ImageValidateInfo?, imageFile: File?
    ): Pair<String?, TemplateInfo?>? = withContext<Pair<String?, TemplateInfo?>?>(Dispatchers.IO) {
        // Updates the task, uploads the image, then continues generation. A failure at any step
        // returns null to null.
        templateInfo?.let { info ->
            val resultMap = aiMagicDetailApiSource.updateTaskImageAndGenerate(
                UpdateTaskImageAndGenerateBody(
                    sign = OnlineConfigData.sign(),
                    modifyObjectName = info.modifyObjectName.orEmpty(),
                    productId = info.productId.orEmpty(),
                    taskId = info.taskId.orEmpty(),
                    whereModify = info.modifyBasicInfo?.run { 2 } ?: 1
                )
            )
            if (resultMap is Boolean && resultMap) {
                val ossResource = validateInfo?.ossResource
                // bucket and objId go into aiOssUrl and tmpId. A missing ossResource leaves both
                // null.
                val (aiOssUrl, tmpId) = ossResource?.run {
                    bucket to objId
                } ?: (null to null)
                aiMagicDetailApiSource.uploadImage(
                    UploadImageBody(
                        sign = OnlineConfigData.sign(),
                        uploadImage = UploadImage(
                            bucket = aiOssUrl.orEmpty(),
                            objId = tmpId.orEmpty(),
                            token = ossResource?.token.orEmpty()
                        )
                    ), imageFile
                ).let {
                    if (it) {
                        continueGenerate(templateInfo = info.apply {
                            tempPicId = tmpId
                            firstPicResult = validateInfo?.firstPicResult.orEmpty()
                            // validateInfo and its thumbnail must be non-null here; otherwise !!
                            // throws to the caller.
                            thumbnail = validateInfo?.thumbnail!!
                            thumbnailMd5 = validateInfo.thumbnailMd5.orEmpty()
                            thumbnailSize = validateInfo.thumbnailSize
                        }, productId = info.productId.orEmpty())
                    } else {
                        null to null
                    }
                }
            } else {
                null to null
            }
        } ?: (null to null)
    }

    /**
     * Without an objId nothing is uploaded and the result is null.
     */
    private suspend fun uploadImage(
        uploadUrl: String?,
        imageFile: File?,
        validateInfo: ImageValidateInfo?
    ): Boolean? =
        withContext<Boolean?>(Dispatchers.IO) {
            val ossResource = validateInfo?.ossResource
            val (aiOssUrl, tmpId) = ossResource?.run {
                bucket to objId
            } ?: (null to null)
            tmpId?.let {
                aiMagicDetailApiSource.uploadImage(
                    UploadImageBody(
                        sign = OnlineConfigData.sign(),
                        requestUrl = uploadUrl,
                        uploadImage = UploadImage(
                            bucket = aiOssUrl.orEmpty(),
                            objId = tmpId,
                            token = ossResource?.token.orEmpty()
                        )
                    ), imageFile
                )
            }
        }

    /**
     * 任务重新生成
     *
     * @param aiTaskId     任务id
     * @param templateInfo 模板信息
     */
    suspend fun taskGenerateAgain(aiTaskId: String?, templateInfo: TemplateInfo?):
            Pair<String?, TemplateInfo?>? = withContext<Pair<String?, TemplateInfo?>?>(Dispatchers.IO) {
        // A null task id is sent as "0". Only a ContinueGenerateItem with status 200 counts as
        // success. Anything else returns null with templateInfo unchanged.
        aiMagicDetailApiSource.taskAgainGenerate(
            TaskAgainGenerateBody(
                sign = OnlineConfigData.sign(),
                continueGenerateModifyApp = 1,
                aiTaskId = aiTaskId ?: "0"
            )
        ).let {
            if (it is ContinueGenerateItem && it.status == 200) {
                templateInfo?.apply {
                    whetherReachLimit = it.newMessage.whetherReachLimit
                    specialGenerateFailedCode =
                        it.newMessage.specialGenerateFailedCode
                    if (whetherReachLimit == true || specialGenerateFailedCode != 0) {
                        val cartoonItemList: MutableList<CloudTourWallpaperEntity> =
                            cloudTourWallpaperEntityList.map { entity -> entity.copy(genType = GenType.TYPE_FAIL, isSelected = false).apply {
                                isNew = false
                            } }.toMutableList()
                        cloudTourWallpaperEntityList = cartoonItemList
                        taskId = it.newMessage.taskId
                        title = it.newMessage.title
                        allImageTmpIdList = ""
                        modifyObjectName = ""
                        initKeepStatus()
                    } else {
                        // If the response has no generateNum, the earlier generateNum sizes the
                        // placeholders.
                        it.newMessage.generateNum?.let { num ->
                            generateNum = num
                        }
                        childPicStyle = it.newMessage.childPicStyle
                        this.templateVersionEntity = it.newMessage.templateVersionEntity
                        this.personChildInfoDtoList = it.newMessage.personChildInfoDtoList

                        cloudTourWallpaperEntityList.addAll(
                            repeatInitEntry(
                                generateNum,
                                1
                            )
                        )
                        taskId = it.newMessage.taskId
                        title = it.newMessage.title
                        allImageTmpIdList = ""
                        modifyObjectName = ""
                        // This uses the taskId assigned just above. The stored names are filled
                        // only when the record has none.
                        val queryResult = queryByTaskId(templateInfo.taskId, templateInfo.genResType)
                        if (queryResult != null && queryResult.allAIWallpaperNameArray.isNullOrEmpty()) {
                            queryResult.allAIWallpaperNameArray =
                                it.newMessage.imagePathList?.mapNotNull { image -> image.fileKey }
                                    ?.filter { name -> name.isNotBlank() }
                                    ?.joinToString(",")
                        }
                        insertSync(queryResult)
                        templateInfo.productId = it.newMessage.productId
                        initKeepStatus()
                        // Both startGenerate and the returned pair use newMessage.taskId.
                        startGenerate(aiTaskId = it.newMessage.taskId)
                        templateInfo.productStatus = ResStatus.AI_RES_GENERATING
                    }
                }
                it.newMessage.taskId to templateInfo
            } else {
                null to templateInfo
            }
        }
    }

    /**
     * 创建AI动态壁纸
     *
     * @param productId    产品id
     * @param templateInfo 模板信息
     */
    suspend fun createDynamicWallpaper(
        productId: String?,
        templateInfo: TemplateInfo?
    ): Pair<String?, TemplateInfo?>? =
        withContext<Pair<String?, TemplateInfo?>?>(Dispatchers.IO) {
            templateInfo?.let { info ->
                val result =
                    aiMagicDetailApiSource.createDynamicWallpaper(
                        CreateDynamicWallpaperBody(
                            sign = OnlineConfigData.sign(),
                            productId = productId,
                            dynamicData = DynamicData()
                        )
                    )
                if (result is DynamicWallpaperData) {
                    queryByProductId(
                        productId = productId,
                        resType = info.genResType
                    )?.let {
                        it.aiThemeName = result.newMessage.aiThemeName
                        it.videoResPath = result.newMessage.filePath
                        it.videoMd5 = result.newMessage.videoMd5
                        it.thumbnailMd5 = result.newMessage.thumbnailMd5
                        it.videoTemplatePath = result.newMessage.videoTemplatePath
                        it.videoResPath = result.newMessage.videoResPath
                        insert(it)
                    }
                    info.productId = result.newMessage.productId
                    info.taskId = result.newMessage.taskId
                    // The productId passed in is returned, while info takes the ids from the
                    // response.
                    productId to info
                } else {
                    null to info
                }
            } ?: (null to null)
        }

    /**
     * 应用赛博主题
     *
     * @param templateInfo 模板信息
     */
    suspend fun applyCyberTheme(templateInfo: TemplateInfo?):
    String? = withContext(Dispatchers.IO) {
        var themeName: String? = null
        aiMagicDetailApiSource.applyCyberTheme(
            ApplyCyberThemeBody(
                sign = OnlineConfigData.sign(),
                productId = templateInfo?.productId
            )
        ).let {
            if (it is ApplyCyberThemeData) {
                it.applyCyberThemeBean[0]?.filePath?.apply {
                    // The slash is kept, for example "/a/b/t.zip" gives "/t.zip".
                    themeName = substring(lastIndexOf('/'))
                }
            }
        }
        themeName
    }

    /**
     * 删除某一条产品数据
     *
     * @param productId 产品id
     * @param aiTaskId  任务id
     * @param resType   资源类型
     */
    suspend fun deleteProduct(
        productId: String?, aiTaskId: String?,
        resType: Int
    ): Boolean = withContext(Dispatchers.IO) {
        val body = DeleteProductBody(
            sign = OnlineConfigData.sign(),
            productId = productId,
            aiTaskId = aiTaskId
        )
        // The local record is deleted whatever the server returns, and the result is always true.
        aiMagicDetailApiSource.deleteProduct(
            body = body
        )
        // 数据库也清除
        deleteByProductId(productId, resType)
        true
    }

    /**
     * 从产品中删除指定的资源
     *
     * @param templateInfo 模板信息
     * @param contentId    资源id
     */
    suspend fun removeProductContent(templateInfo: TemplateInfo?, contentId: String):
            Boolean = withContext(Dispatchers.IO) {
        templateInfo?.let { info ->
            if (aiMagicDetailApiSource.removeProductContent(
                    body = RemoveProductContentBody(
                        sign = OnlineConfigData.sign(),
                        deleteData = ResourcePathArrays(
                            productId = contentId
                        ),
                        taskId = info.taskId
                    )
                )
            ) {
                // The content id is added to the delete list only after the server accepts the
                // removal. This returns false when info is null or the server refuses.
                queryByProductId(info.productId, info.genResType)?.let { templateTheme ->
                    templateTheme.deleteAIWallpaperNameArray =
                        templateTheme.deleteAIWallpaperNameArray?.let { deleteAIWallpaperNameArray ->
                            "$deleteAIWallpaperNameArray,$contentId"
                        } ?: contentId
                    insert(templateTheme)
                }
                return@withContext true
            }
        }
        false
    }
}
