/*
 * Keeps the local Room record of each AI-generated template theme in step with server data and
 * builds the TemplateInfo objects that the detail pages display. A push message enters through
 * transDataFromPushMsg, which fetches product or task detail from AIMagicDetailApiSource. That
 * detail either goes to initDBData alone or through initDataByTaskOrProduct, which runs initDBData
 * first and then fills a TemplateInfo from the same data. initByDownloadInfo and
 * initDataFromDownload then reconcile a TemplateInfo with download records and with the stored
 * delete list. The selection, deletion and query helpers read and rewrite the same TemplateTheme
 * row, whose name lists are comma-joined strings, and every database call except insertSync runs
 * on Dispatchers.IO.
 */
package com.hihonor.android.thememanager.aimagic.source

import com.hihonor.android.thememanager.aimagic.source.loadIntentData as loadIntentDataFromExtras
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
 * One shared instance is reached through INSTANCE; the internal constructor keeps other modules
 * from creating more, so all callers use the same DAO and API source.
 */
class AIMagicDetailHelperSource internal constructor() {

    companion object {
        /**
         * Separator for the comma-joined name columns; the rest of the class writes the literal
         * "," instead, so the two must stay equal or reading and writing stop matching.
         */
        private const val SPLIT = ","
        private const val TAG = "AIMagicDetailHelperSource_TAG"

        /**
         * Resolved on first access and then shared by every instance through the companion object.
         */
        internal val cloudTourRepository: CloudTourRepository by lazy {
            CloudTourRepository.INSTANCE
        }

        /**
         * SYNCHRONIZED mode means the first access from several threads at once still creates
         * exactly one instance.
         */
        val INSTANCE: AIMagicDetailHelperSource by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AIMagicDetailHelperSource()
        }
    }

    /**
     * Values stored in TemplateInfo.productStatus; initByDownloadInfo moves a product from
     * AI_RES_GENERATE_SUCCESS to AI_RES_GENERATE_DOWNLOADED once its downloaded file is found on
     * disk.
     */
    object ResStatus {
        // 刚跳转进入模板
        const val AI_RES_INIT_VIEW = 0

        // 正在生成
        const val AI_RES_GENERATING = 1

        // 生成成功
        const val AI_RES_GENERATE_SUCCESS = 2

        // 生成失败
        const val AI_RES_GENERATE_FAIL = 3

        // 下载成功
        const val AI_RES_GENERATE_DOWNLOADED = 4
    }

    /**
     * Fetched from the application's Room database on first use, so the application object must
     * already be set up when any query or insert here first runs.
     */
    internal val templateThemeDao: TemplateThemeDao by lazy {
        ThemeManagerApp.app.getRoom().onTemplateThemeDao()
    }

    /**
     * Created eagerly with the instance and used for the product-detail and task-info requests
     * made while handling push messages.
     */
    internal val aiMagicDetailApiSource = AIMagicDetailApiSource()

    /**
     * Parses a push JSON string, updates the stored row and, when a listed page is in front,
     * builds a TemplateInfo; it returns that TemplateInfo (or null) paired with the parsed
     * response (or null when the string is null or unparsable).
     */
    internal suspend fun transDataFromPushMsg(pushMsg: String?): Pair<TemplateInfo?, PushMsgResponse?> =
        withContext<Pair<TemplateInfo?, PushMsgResponse?>>(Dispatchers.IO) {
            // Declared outside runCatching so that the genStatus update further down still sees
            // the response even when a later step inside the block throws.
            var pushMsgResponse: PushMsgResponse? = null
            var loadTemplateInfo: TemplateInfo? = null
            // Any failure in parsing, network or database work inside this block is only logged;
            // the method still goes on to the genStatus update and returns whatever was set before
            // the failure.
            runCatching {
                pushMsg?.let {
                    GsonUtils.fromJson(it, PushMsgResponse::class.java)?.let { response ->
                        pushMsgResponse = response
                        val currentClassName =
                            ThemeManagerApp.app.currentActivity?.javaClass?.simpleName
                        // The foreground activity decides the path. Example: with
                        // AIMyCreationActivity in front, isFromMainPage is true but
                        // isFromDetailPage is false, so a TemplateInfo is built with openMain
                        // false; with any activity outside the first list, only the database is
                        // updated.
                        val isFromMainPage =
                            (currentClassName in listOf(
                                "AICloudTourDetailActivity",
                                "NewLocalThemeActivity",
                                "AIMyCreationActivity",
                                "AiWallpaperDetailActivity",
                                "AiMagicThemeDetailActivity"
                            ))
                        val isFromDetailPage = (currentClassName in listOf<String?>(
                            "AICloudTourDetailActivity",
                            "AiWallpaperDetailActivity",
                            "AiMagicThemeDetailActivity"
                        ))
                        LogUtil2.info(TAG, "openMain: $isFromMainPage,transDataFromPushMsg : $it")
                        // A successful generation (geneResultStatus 1) or scene type 3 is resolved
                        // by productId through product detail; every other message is resolved by
                        // taskId through task info.
                        if (response.geneResultStatus == 1 || response.genSceneType == 3) {
                            response.productId?.let { productId ->
                                aiMagicDetailApiSource.getProductDetail(
                                    AiMagicProductDetailBody(
                                        OnlineConfigData.sign(),
                                        productId,
                                    )
                                )?.data?.let { data ->
                                    if (!isFromMainPage) {
                                        // With no listed page in front, only the row is merged;
                                        // loadTemplateInfo stays null, so the later
                                        // initByDownloadInfo call does nothing.
                                        initDBData(false, data)
                                    } else {
                                        // Missing status fields from the push arrive as -1 on the
                                        // TemplateInfo, which tells callers that the push did not
                                        // carry them.
                                        loadTemplateInfo = initDataByTaskOrProductWithGeneResult(
                                            productId = productId,
                                            onlineData = data,
                                            openMain = isFromDetailPage,
                                            geneResultStatus = response.geneResultStatus ?: -1,
                                            genSceneType = response.genSceneType ?: -1
                                        )
                                    }
                                }
                                    ?: run {
                                        // 没有产品详情时，按生成成功数累加在线资源数
                                        if (response.geneResultStatus == 1) {
                                            // Without product detail, the row is found by
                                            // productId and its online count is raised by the
                                            // number of successes; example: count 3 and
                                            // generateSuccessNum 2 give 5, and a missing
                                            // generateSuccessNum adds 0.
                                            val genResType = response.genResType ?: 1
                                            queryByProductId(response.productId, genResType)?.let { productDetail ->
                                                productDetail.productPicOnlineCount =
                                                    productDetail.productPicOnlineCount + (response.generateSuccessNum
                                                        ?: 0)
                                                insert(productDetail)
                                            }
                                        }
                                    }
                            }
                        } else {
                            // The task path needs a taskId; a message with neither success status,
                            // scene type 3 nor a taskId leaves the database untouched apart from
                            // the genStatus step.
                            response.taskId?.let { taskId ->
                                aiMagicDetailApiSource.getTaskInfo(
                                    AiMagicTaskInfoBody(
                                        OnlineConfigData.sign(),
                                        taskId,
                                    )
                                )?.data?.let { data ->
                                    if (isFromMainPage) {
                                        // The branch order is the reverse of the product path, but
                                        // the rule is the same: listed pages get a TemplateInfo,
                                        // other pages get only the database merge.
                                        loadTemplateInfo =
                                            initDataByTaskOrProduct(
                                                taskId = taskId,
                                                onlineData = data,
                                                openMain = isFromDetailPage
                                            )
                                    } else {
                                        initDBData(
                                            openMain = false,
                                            onlineData = data
                                        )
                                    }
                                }
                            }
                        }
                        // Checks the just-built TemplateInfo against any finished download so that
                        // the caller receives the final productStatus; a null argument is a no-op.
                        initByDownloadInfo(loadTemplateInfo)
                    }
                }
            }.exceptionOrNull()?.let { e ->
                ErrorLogger.log("transDataFromPushMsg CauseException : ", LogUtil2.printException(e), TAG)
            }
            // 根据后台消息，更新genStatus
            queryByTaskId(
                pushMsgResponse?.taskId,
                pushMsgResponse?.genResType ?: 1
            )?.let {
                // Maps the server result onto the stored row: geneResultStatus 1 sets genStatus 2
                // and 2 sets genStatus 3; any other value leaves genStatus as it is, but the row
                // is still written back. This step sits outside runCatching, so its failures reach
                // the caller.
                when (pushMsgResponse?.geneResultStatus) {
                    1 -> {
                        it.genStatus = 2
                    }
                    2 -> {
                        it.genStatus = 3
                    }
                }
                insert(it)
            }

            // The caller receives both values so it can tell a parsed message that built no
            // TemplateInfo apart from a message that failed to parse.
            loadTemplateInfo to pushMsgResponse
        }


    /**
     * Runs initDataByTaskOrProduct and then copies the push status fields onto the result; when
     * onlineData is null the result is null and nothing is copied.
     */
    private suspend fun initDataByTaskOrProductWithGeneResult(
        productId: String? = null,
        taskId: String? = null,
        onlineData: AIMagicProductDetailData?,
        openMain: Boolean = true,
        geneResultStatus: Int,
        genSceneType: Int
    ): TemplateInfo? {
        var loadTemplateInfo = initDataByTaskOrProduct(productId, taskId, onlineData, openMain)
        loadTemplateInfo?.geneResultStatus = geneResultStatus
        loadTemplateInfo?.genSceneType = genSceneType
        return loadTemplateInfo
    }

    /**
     * Merges server data into the row keyed by aiTaskId and genResType, creating the row when it
     * is missing. The Boolean is true only when an existing row had its local count set to the
     * online count with openMain on; initDataByTaskOrProduct uses it to post a CyberChangeMsg.
     */
    private suspend fun initDBData(
        openMain: Boolean = true,
        onlineData: AIMagicProductDetailData
    ): Pair<TemplateTheme?, Boolean> = withContext<Pair<TemplateTheme?, Boolean>>(Dispatchers.IO) {
        var isOnMain = false
        val productDetail: TemplateTheme? =
            queryByTaskId(onlineData.aiTaskId, onlineData.genResType)
        // 数据库有数据的，就更新数据
        if (productDetail != null) {
            productDetail.templateType = onlineData.aiGenType
            productDetail.templateResType = onlineData.genResType
            productDetail.genResSubtype = onlineData.genResSubtype
            // templateResId is filled only when still empty and is never overwritten, while
            // templateHitopId below is replaced whenever the server sends one.
            if (TextUtils.isEmpty(productDetail.templateResId)) {
                onlineData.templateResId?.let { templateResId ->
                    productDetail.templateResId = templateResId
                }
            }
            onlineData.templateHitopId?.let { templateHitopId ->
                productDetail.templateHitopId = templateHitopId
            }

            // Only non-blank file keys count as online images; a null list gives an empty one,
            // which the check below treats as nothing new to record.
            val newImageList = onlineData.imagePathList
                ?.mapNotNull { it.fileKey?.takeIf { fileKey -> fileKey.isNotBlank() } }
                ?: emptyList()
            val oldImageList = productDetail.allAIWallpaperNameArray?.split(",")
                ?: emptyList()
            // 在线图片都已记录在本地时，只在需要时同步本地资源数
            if (newImageList.isEmpty() || oldImageList.containsAll(newImageList)) {
                // Example: local 2 and online 5 with openMain set local to 5, flag isOnMain and
                // save; with openMain off, or local already equal or higher, nothing is written.
                if (openMain && productDetail.productPicLocalCount < productDetail.productPicOnlineCount) {
                    productDetail.productPicLocalCount = productDetail.productPicOnlineCount
                    isOnMain = true
                    insert(productDetail)
                } else {
                    LogUtil2.info(TAG, "else branch")
                }
            }
            // 在线图片有变化：刷新图片列表和默认壁纸
            else {
                // Here newImageList is never empty, because the empty case took the branch above;
                // the stored list becomes exactly the current online keys.
                productDetail.allAIWallpaperNameArray = newImageList.joinToString(",")
                // A stored default that is still online is kept; an empty or vanished one falls
                // back to the first entry of the raw image list, whose key is taken unfiltered.
                if (productDetail.unlockWallpaperName.isNullOrEmpty() ||
                    newImageList.isNotEmpty() && !newImageList.contains(productDetail.unlockWallpaperName)
                ) {
                    productDetail.unlockWallpaperName = onlineData.imagePathList?.firstOrNull()?.fileKey
                }
                if (productDetail.homeWallpaperName.isNullOrEmpty() ||
                    newImageList.isNotEmpty() && !newImageList.contains(productDetail.homeWallpaperName)
                ) {
                    productDetail.homeWallpaperName = onlineData.imagePathList?.firstOrNull()?.fileKey
                }
                // Explicit usage tags win over the defaults above: usage 1 sets the lock-screen
                // name and usage 2 the home name, and when several images share a usage the last
                // one wins. A missing fileType is stored as 1.
                onlineData.imagePathList?.forEach {
                    val fileKey = it.fileKey ?: ""
                    val fileType = it.fileType ?: 1
                    if (it.usage == 1) { // 锁屏壁纸
                        productDetail.unlockWallpaperName = fileKey
                        productDetail.unlockWallpaperFileType = fileType
                    } else if (it.usage == 2) { // 桌面壁纸
                        productDetail.homeWallpaperName = fileKey
                        productDetail.homeWallpaperFileType = fileType
                    }
                }
                // 补上productId，有可能是通过taskId获得的
                if (productDetail.productId.isNullOrEmpty()) {
                    productDetail.productId = onlineData.productId
                }
                // The delete list is read before counting so that images the user removed are not
                // counted as online again.
                val oldDeleteList = productDetail.deleteAIWallpaperNameArray?.split(",") ?: emptyList()
                // 在线资源数剔除已删除的元素
                val localImageSet = onlineData.imagePathList?.filter {
                    !oldDeleteList.contains(it.fileKey)
                }?.toSet()
                // Example: four online images with one key in the delete list give an online count
                // of 3; no remaining images give 0.
                productDetail.productPicOnlineCount = if (localImageSet?.isNotEmpty() == true) localImageSet.size else 0
                // Opening from a main page marks every online image as seen locally, which is what
                // isOnMain reports to the caller.
                if (openMain) {
                    productDetail.productPicLocalCount = productDetail.productPicOnlineCount
                    isOnMain = true
                }
                productDetail.templateTitle = onlineData.templateTitle
                productDetail.templateBriefInfo = onlineData.instructions
                productDetail.productBriefInfo = onlineData.aiThemeDetailsInstructions
                // lastUpdateTime is converted by TemplateConstants.timeStamp before being stored,
                // so the row keeps that helper's format rather than the raw server value.
                productDetail.timeStamp = TemplateConstants.timeStamp(onlineData.lastUpdateTime)
                insert(productDetail)
            }
            productDetail to isOnMain
        }
        // 数据库没数据，则全量插入
        else {
            // A row is created only when the server sent an aiTaskId; otherwise the result is null
            // paired with false and nothing is written.
            var createdDetail: TemplateTheme? = null
            onlineData.aiTaskId?.let { aiTaskId ->
                createdDetail = TemplateTheme(aiTaskId)
                createdDetail?.run {
                    this.productId = onlineData.productId
                    this.templateType = onlineData.aiGenType
                    this.templateResType = onlineData.genResType
                    this.genResSubtype = onlineData.genResSubtype
                    if (TextUtils.isEmpty(this.templateResId)) {
                        onlineData.templateResId?.let { templateResId ->
                            this.templateResId = templateResId
                        }
                    }
                    onlineData.templateHitopId?.let { templateHitopId ->
                        this.templateHitopId = templateHitopId
                    }

                    this.templateTitle = onlineData.templateTitle
                    this.templateBriefInfo = onlineData.instructions
                    this.productBriefInfo = onlineData.aiThemeDetailsInstructions
                    // Empty keys are dropped from the joined list, so a server list with no usable
                    // keys stores an empty string rather than separators.
                    this.allAIWallpaperNameArray =
                        onlineData.imagePathList?.mapNotNull { it.fileKey }
                            ?.filter { it.isNotEmpty() }?.joinToString(",")
                    // 默认先取第一张图作为锁屏和桌面壁纸
                    this.unlockWallpaperName = onlineData.imagePathList?.firstOrNull()?.fileKey
                    this.homeWallpaperName = onlineData.imagePathList?.firstOrNull()?.fileKey
                    onlineData.imagePathList?.forEach {
                        val fileKey = it.fileKey ?: ""
                        val fileType = it.fileType ?: 1
                        if (it.usage == 1) { // 锁屏壁纸
                            this.unlockWallpaperName = fileKey
                            this.unlockWallpaperFileType = fileType
                        } else if (it.usage == 2) { // 桌面壁纸
                            this.homeWallpaperName = fileKey
                            this.homeWallpaperFileType = fileType
                        }
                    }
                    // The first count on a new row is the raw number of image entries, including
                    // ones with empty keys, since a new row has no delete list yet.
                    this.productPicOnlineCount = onlineData.imagePathList?.size ?: 0
                    this.timeStamp = TemplateConstants.timeStamp(onlineData.lastUpdateTime)
                    insert(this)
                }
            }
            // isOnMain is never set on this path, so creating a row never triggers the
            // CyberChangeMsg post in initDataByTaskOrProduct.
            createdDetail to isOnMain
        }
    }

    /**
     * Read and write happen under the instance lock so that two threads calling this method never
     * lose an increment; the counter key is scoped to the current user id and starts from 0.
     */
    @Synchronized
    private fun setGeneratingNumber() {
        val num = PreferenceUtils.getInt(
            "ai_number_${AccountManager.getUserId()}", 0
        )
        PreferenceUtils.writeInt("ai_number_${AccountManager.getUserId()}", num + 1)
    }

    /**
     * 生成主题
     *
     * @param aiTaskId 当前生成任务的ID
     */
    internal fun startGenerate(aiTaskId: String?) {
        // A null task id skips every step, so neither the counter nor the stored generate time
        // changes.
        if (aiTaskId != null) {
            try {
                setGeneratingNumber()
                val generateFinishMsg = GenerateFinishMsg(aiTaskId)
                // Subscribers receive the task id before the time and product id are saved in
                // MMKV; any throwable in these steps is logged by message and does not reach the
                // caller.
                EventBus.getDefault().post(generateFinishMsg)
                MMKVManager.getInstance()
                    .encode("ai_generate_time", System.currentTimeMillis())
                MMKVManager.getInstance().encode("ai_generate_product", aiTaskId)
            } catch (e: Throwable) {
                ErrorLogger.log("generate error : ", e.message, TAG)
            }
        }
    }

    /**
     * 重排列表：将第一个包含目标字符串的元素移到最前
     *
     * @param target 目标字符串
     * @param strList 待重排的列表
     * @return 重排后的列表
     */
    internal fun reorderListByMatch(target: String?, strList: MutableList<String>?): MutableList<String>? {
        // Matching is by substring and the list is changed in place; example: target "b" with
        // ["xa","yb","zb"] moves index 1 to the front, giving ["yb","xa","zb"]. A null or empty
        // target or list, or no match, returns the input unchanged.
        if (!target.isNullOrEmpty() && !strList.isNullOrEmpty()) {
            val index = strList.indexOfFirst { it.contains(target) }
            if (index >= 0) {
                strList.add(0, strList.removeAt(index))
            }
        }
        return strList
    }

    /**
     * Looks up the download record by productId and acts only when that record reports success;
     * the branches below are checked in order and the first match sets packagePath, status or
     * productStatus.
     */
    internal fun initByDownloadInfo(loadTemplateInfo: TemplateInfo?) {
        loadTemplateInfo?.let {
            val downloadInfo = DownloadInfo.queryDownloadItemByResId(loadTemplateInfo.productId)
            if (downloadInfo != null) {
                IntValueLogger.log(
                    "initByDownloadInfo : loadTemplateInfo status = ",
                    loadTemplateInfo.status,
                    ", genResSubtype=",
                    loadTemplateInfo.genResSubtype,
                    TAG
                )
                ValueLogger.log(
                    "initByDownloadInfo : loadTemplateInfo downloadInfo  = ",
                    downloadInfo.filePath,
                    TAG
                )
                if (downloadInfo.status == DownloadHandler.State.SUCCESS.stateValue()) {
                    // genResType 2 is treated as a cloud-tour product, whose package name comes
                    // from the first image key instead of the download URL.
                    val isCloudTour = loadTemplateInfo.genResType == 2
                    if (!isCloudTour) {
                            // Example: a downloadUrl ending in "/abc.zip" gives packageName
                            // "abc.zip"; a null URL gives null.
                            loadTemplateInfo.packageName = loadTemplateInfo.downloadUrl?.substringAfterLast('/')
                    } else {
                            loadTemplateInfo.packageName = loadTemplateInfo.aiOnlineUrlList?.keys?.firstOrNull()
                    }
                    // For cloud tour the extension is dropped, so a file path ending "/k1.jpg"
                    // gives "k1" to match an image key; other products keep the full file name to
                    // match the URL name.
                    val downloadPackageName =
                        downloadInfo.filePath?.substringAfterLast('/')?.let { fileName ->
                            if (isCloudTour) {
                                fileName.substringBeforeLast('.')
                            } else {
                                fileName
                            }
                        }
                    ValueLogger.log(
                        "initByDownloadInfo : downloadPackageName = ",
                        downloadPackageName,
                        TAG
                    )
                    ValueLogger.log(
                        "initByDownloadInfo : packageName = ",
                        loadTemplateInfo.packageName,
                        TAG
                    )
                    // A non-cloud file whose name differs from the current package name is treated
                    // as outdated: its download record is removed and the product is shown as an
                    // update back in the generated state.
                    if (!isCloudTour && !TextUtils.equals(
                            downloadPackageName,
                            loadTemplateInfo.packageName
                        )
                    ) {
                        LogUtil2.info(
                            TAG,
                            "initByDownloadInfo : UPDATE"
                        )
                        DownloadCommandManager.getInstance().removeDownloadItem(downloadInfo, false)
                        loadTemplateInfo.hasUpdateRes = true
                        loadTemplateInfo.productStatus = ResStatus.AI_RES_GENERATE_SUCCESS
                    } else if (!FileUtil2.isFileExists(downloadInfo.filePath) && !loadTemplateInfo.aiWallpaperNameList.isNullOrEmpty()) {
                        // 如果本地下载资源不存在，且当前有图片
                        // 那么说明这个downloadInfo不符合加载条件，删除这个条目
                        LogUtil2.info(
                            TAG,
                            "initByDownloadInfo : CLEAR"
                        )
                        // Removing the record here means the next lookup for this product finds no
                        // download and the page falls back to the online images.
                        DownloadCommandManager.getInstance().removeDownloadItem(downloadInfo, false)
                        loadTemplateInfo.hasUpdateRes = true
                        loadTemplateInfo.productStatus = ResStatus.AI_RES_GENERATE_SUCCESS
                    } else if (isCloudTour && FileUtil2.isFileExists(downloadInfo.filePath) && loadTemplateInfo.productStatus == ResStatus.AI_RES_GENERATE_SUCCESS) {
                        // 若已经存在资源
                        LogUtil2.info(
                            TAG,
                            "initByDownloadInfo : WALLPAPER DOWNLOADED " +
                                    " filePath = ${downloadInfo.filePath}" +
                                    ", packagePath = ${loadTemplateInfo.packagePath}" +
                                    ", status = ${loadTemplateInfo.status}" +
                                    ", sProductStatus = ${loadTemplateInfo.productStatus}"
                        )
                        // Cloud tour is promoted to downloaded only when the file exists and
                        // generation already succeeded, so a product still generating keeps its
                        // status.
                        loadTemplateInfo.packagePath = downloadInfo.filePath
                        loadTemplateInfo.status = downloadInfo.status
                        loadTemplateInfo.productStatus = ResStatus.AI_RES_GENERATE_DOWNLOADED
                    } else if (FileUtil2.isFileExists(downloadInfo.filePath) && loadTemplateInfo.productStatus == ResStatus.AI_RES_GENERATE_SUCCESS && loadTemplateInfo.genResSubtype == 2) {
                        // 若已经存在资源
                        LogUtil2.info(
                            TAG,
                            "initByDownloadInfo : DOWNLOADED " +
                                    " filePath = ${downloadInfo.filePath}" +
                                    ", packagePath = ${loadTemplateInfo.packagePath}" +
                                    ", status = ${loadTemplateInfo.status}" +
                                    ", sProductStatus = ${loadTemplateInfo.productStatus}"
                        )
                        // Subtype 2 needs both an existing file and a successful generation before
                        // switching to the downloaded state.
                        loadTemplateInfo.packagePath = downloadInfo.filePath
                        loadTemplateInfo.status = downloadInfo.status
                        loadTemplateInfo.productStatus = ResStatus.AI_RES_GENERATE_DOWNLOADED
                    } else if (FileUtil2.isFileExists(downloadInfo.filePath) && loadTemplateInfo.genResSubtype == 1) {
                        // 若已经存在资源
                        LogUtil2.info(
                            TAG,
                            "initByDownloadInfo : DOWNLOADED " +
                                    " filePath = ${downloadInfo.filePath}" +
                                    ", packagePath = ${loadTemplateInfo.packagePath}" +
                                    ", status = ${loadTemplateInfo.status}" +
                                    ", sProductStatus = ${loadTemplateInfo.productStatus}"
                        )
                        // Subtype 1 switches to downloaded whenever the file exists, whatever
                        // productStatus was before.
                        loadTemplateInfo.packagePath = downloadInfo.filePath
                        loadTemplateInfo.status = downloadInfo.status
                        loadTemplateInfo.productStatus = ResStatus.AI_RES_GENERATE_DOWNLOADED
                    }
                }
            }
        }
    }

    /**
     * Applies the stored row to a TemplateInfo that came in through the intent: it removes deleted
     * wallpapers, refreshes new and selected flags, pads subtype 1 to eight entries, rebuilds
     * previews and corrects the stored counts. Nothing happens when no row exists for the product
     * id and resource type.
     */
    internal suspend fun initDataFromDownload(loadTemplateInfo: TemplateInfo) {
        queryByProductId(loadTemplateInfo.productId, loadTemplateInfo.genResType)?.let {
            val deleteAIWallpaperNameArray = it.deleteAIWallpaperNameArray
            val cloudTourWallpaperEntityList = loadTemplateInfo.cloudTourWallpaperEntityList
            LogUtil2.info(
                TAG,
                "initDataFromDownload db:$it, deleteAIWallpaperNameArray:$deleteAIWallpaperNameArray cloudTourWallpaperEntityList:$cloudTourWallpaperEntityList"
            )
            // 1、移除已删除的壁纸
            it.deleteAIWallpaperNameArray?.let { deleteAIWallpaperNameArray ->
                val deleteAIWallpaperNameList = deleteAIWallpaperNameArray.split(",").filter { filterIt -> filterIt.isNotEmpty() }
                // Entries are matched exactly against the split delete list, which skips empty
                // segments, so a trailing comma removes nothing extra.
                loadTemplateInfo.cloudTourWallpaperEntityList.removeAll { entity ->
                    deleteAIWallpaperNameList.contains(entity.imageName)
                }
            }
            // 2、刷新新建标签位和选中标签位
            if (it.homeWallpaperName != null && it.unlockWallpaperName != null) {
                loadTemplateInfo.cloudTourWallpaperEntityList.forEach { cloudTourWallpaperEntity ->
                    cloudTourWallpaperEntity.isNew =
                        !TextUtils.isEmpty(cloudTourWallpaperEntity.imageName) && !TemplateConstants.aiWallpaperIsDownloaded(
                            loadTemplateInfo.productId,
                            cloudTourWallpaperEntity.imageName
                        )
                    // The selected entry is always the home wallpaper here, even when the
                    // lock-screen default is a different image.
                    cloudTourWallpaperEntity.defaultHome = cloudTourWallpaperEntity.imageName == it.homeWallpaperName
                    cloudTourWallpaperEntity.isSelected = cloudTourWallpaperEntity.imageName == it.homeWallpaperName
                    cloudTourWallpaperEntity.defaultUnlock = cloudTourWallpaperEntity.imageName == it.unlockWallpaperName
                    LogUtil2.debug(
                        TAG,
                        "initDataFromDownload item:$cloudTourWallpaperEntity"
                    )
                }
            }
            if (loadTemplateInfo.genResSubtype == 1) {
                loadTemplateInfo.cloudTourWallpaperEntityList.run {
                    // Example: five entries left after removals get three placeholders, so the
                    // page shows eight slots.
                    this.addAll(repeatInitEntry(8 - this.size))
                }
            }
            // Previews are rebuilt after removals and padding so that they match the final entry
            // list.
            loadTemplateInfo.preViewDataList = buildPreViewDataList(loadTemplateInfo)

            // 3、按未删除的壁纸数刷新数据库中的资源数目
            val deleteAIWallpaperNameListInner = mutableListOf<String>()
            it.deleteAIWallpaperNameArray?.let { deletes ->
                val deleteNames = deletes.split(",").filter { filterIt -> filterIt.isNotEmpty() }
                deleteAIWallpaperNameListInner.addAll(deleteNames)
            }
            // Example: six names with two in the delete list give 4; a null name list gives 0. The
            // row is saved only when the local and online counts disagree or the online count
            // differs from this figure.
            val allImageSize = loadTemplateInfo.aiWallpaperNameList?.count { name ->
                !deleteAIWallpaperNameListInner.contains(name)
            } ?: 0
            if (it.productPicLocalCount != it.productPicOnlineCount ||
                it.productPicOnlineCount != allImageSize
            ) {
                it.productPicOnlineCount = allImageSize
                it.productPicLocalCount = it.productPicOnlineCount
                insert(it)
            }
        }
    }


    /**
     * 加载intent传递过来的数据
     */
    suspend fun loadIntentData(intent: SafeIntent?): TemplateInfo? =
        withContext<TemplateInfo?>(Dispatchers.IO) {
            // The extra is cast with as?, so a missing or differently typed extra gives null and
            // control falls through to the extras-based loader.
            val loadTemplateInfo: TemplateInfo? = intent?.getSerializableExtra(
                TemplateConstants.TEMPLATE_PARAM_TEMPLATE_INFO
            )?.run { this as? TemplateInfo }
            loadTemplateInfo?.let {
                LogUtil2.info(
                    TAG,
                    "loadIntentData : initDataFromDownload loadTemplateInfo"
                )
                // initDataFromDownload runs first so that its deletions and count fixes are
                // already applied when initByDownloadInfo decides on the download state.
                initDataFromDownload(it)
                LogUtil2.debug(
                    TAG,
                    "loadIntentData : initByDownloadInfo loadTemplateInfo"
                )
                initByDownloadInfo(it)
            }
            // the pages are started with "key_template_info", a task id or a product id
            loadTemplateInfo ?: loadIntentDataFromExtras(intent)
        }

    /**
     * Builds a TemplateInfo from server data after merging that data into the row through
     * initDBData, so stored delete lists and default names are current when the entries are built.
     * A null onlineData skips everything and returns null.
     */
    internal suspend fun initDataByTaskOrProduct(
        productId: String? = null,
        taskId: String? = null,
        onlineData: AIMagicProductDetailData?,
        openMain: Boolean = true
    ): TemplateInfo? {
        var loadTemplateInfo: TemplateInfo? = null
        onlineData?.let {
            val (productDetail, isOnMain) = initDBData(openMain, onlineData)
            loadTemplateInfo = TemplateInfo()
            loadTemplateInfo!!.productId = it.productId
            loadTemplateInfo!!.taskId = it.aiTaskId
            loadTemplateInfo!!.genResType = it.genResType
            loadTemplateInfo!!.templateId = it.templateResId
            loadTemplateInfo!!.genResSubtype = it.genResSubtype
            loadTemplateInfo!!.templateType = it.aiGenType
            loadTemplateInfo!!.title = onlineData.templateTitle
            // The theme-detail text is preferred, and the plain instructions are used only when it
            // is empty.
            loadTemplateInfo!!.briefInfo =
                if (TextUtils.isEmpty(onlineData.aiThemeDetailsInstructions)) {
                    onlineData.instructions
                } else {
                    onlineData.aiThemeDetailsInstructions
                }
            loadTemplateInfo!!.packagePath = productDetail?.packagePath
            loadTemplateInfo!!.downloadUrl = it.templatePackagePath
            loadTemplateInfo!!.estimatedGenerationTime = it.estimatedGenerationTime
            loadTemplateInfo!!.aiOnlineUrlList = mutableMapOf()
            loadTemplateInfo!!.aiWallpaperNameList = mutableListOf()
            loadTemplateInfo!!.productStatus = it.status
            onlineData.whetherReachLimit?.let { whetherReachLimit ->
                loadTemplateInfo!!.whetherReachLimit = whetherReachLimit
            }
            // A missing templateStatus defaults to 1 so that the page always gets a status value.
            loadTemplateInfo!!.templateStatus = it.templateStatus ?: 1
            // The updateable flag comes from the stored row, not from the server data.
            if (productDetail?.isUpdateAble() == true) loadTemplateInfo!!.setUpdateable()
            if (TextUtils.isEmpty(loadTemplateInfo!!.templateHitopId)) loadTemplateInfo!!.templateHitopId = onlineData.templateHitopId
            onlineData.generateFailedCode?.let { generateFailedCode ->
                loadTemplateInfo!!.generateFailedCode = generateFailedCode
            }
            onlineData.forceUpdateFile?.let { forceUpdateFile ->
                loadTemplateInfo!!.forceUpdateFile = forceUpdateFile
            }
            onlineData.userUploadImagePrompt?.let { userUploadImagePrompt ->
                loadTemplateInfo!!.userUploadImagePrompt = userUploadImagePrompt
            }
            onlineData.maxInputObjectNum?.let { maxInputObjectNum ->
                loadTemplateInfo!!.maxInputObjectNum = maxInputObjectNum
            }
            onlineData.minInputObjectNum?.let { minInputObjectNum ->
                loadTemplateInfo!!.minInputObjectNum = minInputObjectNum
            }
            onlineData.needInputFile?.let { needInputFile ->
                loadTemplateInfo!!.needInputFile = needInputFile
            }
            onlineData.genVideoRes?.let { genVideoRes ->
                loadTemplateInfo!!.genVideoRes = genVideoRes
            }
            loadTemplateInfo!!.extraPrefixPath = onlineData.extraPrefixPath
            loadTemplateInfo!!.maskFiles = onlineData.maskFiles
            // 封面默认取第一张图
            loadTemplateInfo!!.coverPic = onlineData.imagePathList?.firstOrNull()?.run {
                preFilePath ?: filePath
            }

            loadTemplateInfo!!.previewList = ArrayList()
            loadTemplateInfo!!.cloudTourWallpaperEntityList = ArrayList()
            val isCloudTour = loadTemplateInfo!!.genResType == 2
            // Split with SPLIT and stripped of empty segments; null when there is no row or no
            // delete list, in which case no image is skipped.
            val deletedNames = productDetail?.deleteAIWallpaperNameArray?.split(SPLIT)?.filter { name -> name.isNotEmpty() }
            onlineData.imagePathList?.forEachIndexed { index, img ->
                val fileKey = if (!img.fileKey.isNullOrEmpty()) {
                    img.fileKey!!
                } else {
                    ""
                }
                val type =
                    if (img.fileType != null) img.fileType!!.toInt() else 1
                // Both names are reset from the row for each image, so a usage tag below marks
                // only that image as a default and does not carry over to later images.
                var unlockWallpaperName = productDetail?.unlockWallpaperName
                var homeWallpaperName = productDetail?.homeWallpaperName
                // The video path is set from every type 2 image, deleted or not, and the last such
                // image wins.
                if (type == 2) {
                    loadTemplateInfo!!.videoPath =
                        if (TextUtils.isEmpty(img.filePath)) img.preFilePath else img.filePath
                }
                if (img.markFilePath != null) {
                    loadTemplateInfo!!.markFilePath = img.markFilePath
                }
                val deleteAIWallpaperNameArray = productDetail?.deleteAIWallpaperNameArray
                // 跳过已删除的壁纸
                if (deletedNames == null || !deletedNames.contains(fileKey)) {
                    if (img.usage == 1) {
                        unlockWallpaperName = fileKey
                        if (type == 2) {
                            loadTemplateInfo!!.unlockVideoName = fileKey
                            loadTemplateInfo!!.unlockVideoPath =
                                if (TextUtils.isEmpty(img.filePath)) img.preFilePath else img.filePath
                        }
                    } else if (img.usage == 2) {
                        homeWallpaperName = fileKey
                    }
                    PairLogger.log(
                        "initData : fileKey = ",
                        fileKey,
                        " , filePath = ",
                        img.filePath,
                        TAG
                    )
                    LogUtil2.info(
                        TAG,
                        "initData : fileKey = $fileKey , img.preFilePath = ${img.preFilePath}"
                    )
                    PairLogger.log(
                        "initData : unlock = ",
                        unlockWallpaperName,
                        " home = ",
                        homeWallpaperName,
                        TAG
                    )
                    // The URL prefers filePath and falls back to preFilePath; images with the same
                    // key overwrite each other's URL, while the name list keeps every copy.
                    loadTemplateInfo!!.aiWallpaperNameList.add(fileKey)
                    loadTemplateInfo!!.aiOnlineUrlList[fileKey] =
                        if (TextUtils.isEmpty(img.filePath)) img.preFilePath else img.filePath
                    // When the server sent no package path, the first kept image URL becomes
                    // downloadUrl, which cloud-tour products then pass on to the preview path
                    // lookup.
                    if (loadTemplateInfo!!.downloadUrl == null) loadTemplateInfo!!.downloadUrl =
                        loadTemplateInfo!!.aiOnlineUrlList[fileKey]

                    val localFilePath = TemplateConstants.getLocalTemplatePreview(
                        fileKey, productId, type,
                        if (isCloudTour) loadTemplateInfo!!.downloadUrl else null
                    )
                    var isOnline = true
                    // Picks where each entry loads from: a type 1 local file, a type 2 successful
                    // download whose file still exists, or otherwise the online path. isOnline
                    // turns false only when a local file is used.
                    val imagePath =
                        if (type == 1 && FileUtil2.isFileExists(
                                localFilePath
                            )
                        ) {
                            isOnline = false
                            localFilePath
                        } else if (type == 2 && !TextUtils.isEmpty(
                                fileKey
                            )
                        ) {
                            val downloadItem =
                                DownloadInfo.queryDownloadItemByResId(fileKey)
                            if (downloadItem != null) {
                                (if (downloadItem.isSuccess) {
                                    if (FileUtil2.isFileExists(localFilePath)) { // 本地资源存在则直接使用
                                        isOnline = false
                                        localFilePath
                                    } else { // 本地资源不存在，则删除下载记录
                                        // A successful download record whose file has gone is
                                        // removed, so later lookups treat the video as never
                                        // downloaded.
                                        DownloadCommandManager.getInstance()
                                            .removeDownloadItem(downloadItem, false)
                                        img.filePath
                                    }
                                } else { // 下载失败或下载中
                                    img.filePath
                                })
                                    ?: img.filePath
                            } else { // 没有下载过
                                img.filePath
                            }
                        } else {
                            img.preFilePath.takeUnless { TextUtils.isEmpty(it) } ?: img.filePath
                        }
                    // An empty key marks the entry as failed. The default flags are true when the
                    // key equals the stored name, or when that name is empty and the image is the
                    // first in the server list.
                    loadTemplateInfo!!.cloudTourWallpaperEntityList.add(
                        CloudTourWallpaperEntity(
                            fileKey,
                            imagePath,
                            img.preFilePath,
                            type,
                            type,
                            fileKey == homeWallpaperName || TextUtils.isEmpty(
                                homeWallpaperName
                            ) && index == 0,
                            isOnline,
                            if (TextUtils.isEmpty(fileKey)) GenType.TYPE_FAIL else GenType.TYPE_SUCCESS,
                            productDetail != null && deleteAIWallpaperNameArray != null && deleteAIWallpaperNameArray.contains(
                                fileKey
                            ),
                            fileKey == homeWallpaperName || TextUtils.isEmpty(
                                homeWallpaperName
                            ) && index == 0,
                            fileKey == unlockWallpaperName || TextUtils.isEmpty(
                                unlockWallpaperName
                            ) && index == 0,
                        )
                    )
                }
            }
            // 不足8张时补齐占位项
            if (loadTemplateInfo!!.genResSubtype != 2) {
                // Subtypes other than 2 are padded. Example: three images and generateNum 4 give
                // seven entries and then one more placeholder to reach eight; with generateNum 0
                // and status 3, two images get six placeholders of gen type 3, and any other
                // status uses 0.
                if (onlineData.generateNum > 0) {
                    loadTemplateInfo!!.generateNum = onlineData.generateNum
                    loadTemplateInfo!!.cloudTourWallpaperEntityList.addAll(
                        repeatInitEntry(onlineData.generateNum, 1)
                    )
                    loadTemplateInfo!!.cloudTourWallpaperEntityList.addAll(repeatInitEntry(8 - loadTemplateInfo!!.cloudTourWallpaperEntityList.size))
                } else {
                    val genType = if (onlineData.status == 3) {
                        3
                    } else {
                        0
                    }
                    loadTemplateInfo!!.cloudTourWallpaperEntityList.addAll(
                        repeatInitEntry(
                            8 - loadTemplateInfo!!.cloudTourWallpaperEntityList.size,
                            genType
                        )
                    )
                }
            }
            // Built after every entry is added, placeholders included, so previews cover the whole
            // list.
            loadTemplateInfo!!.preViewDataList = buildPreViewDataList(loadTemplateInfo!!)
            LogUtil2.info(
                TAG,
                "loadIntentData : ${loadTemplateInfo!!.packagePath}"
            )
            // Posted only when initDBData synced the local count to the online count, which tells
            // listeners that the product's content changed.
            if (isOnMain) {
                val cyberChangeMsg = CyberChangeMsg(
                    2, loadTemplateInfo
                )
                EventBus.getDefault().post(cyberChangeMsg)
            }
        }
        return loadTemplateInfo
    }

    /**
     * Returns the stored wallpaper names with empty segments removed; null when there is no row or
     * no stored list.
     */
    suspend fun showAIWallpaper(
        productId: String?,
        resType: Int = 1
    ): List<String>? = withContext<List<String>?>(Dispatchers.IO) {
        queryByProductId(
            productId,
            resType
        )?.let {
            it.allAIWallpaperNameArray?.split(",")?.filter {
                allAIWallpaperNameArray -> allAIWallpaperNameArray.isNotEmpty() }
        }
    }

    /**
     * 选中ai壁纸
     *
     * @param wallpaperName 壁纸名字
     * @param productId 产品id
     */
    suspend fun selectAIWallpaper(
        wallpaperName: String?,
        productId: String?,
        resType: Int = 1
    ): TemplateTheme? = withContext<TemplateTheme?>(Dispatchers.IO) {
        // Lock-screen and home names are set to the same value, so a null wallpaperName clears
        // both; the saved row is returned, or null when none exists.
        queryByProductId(productId, resType)?.let {
            it.unlockWallpaperName = wallpaperName
            it.homeWallpaperName = wallpaperName
            insert(it)
            it
        }
    }

    /**
     * 删除ai壁纸
     *
     * @param onlineList 待删除的壁纸名列表
     * @param productId  产品id
     */
    internal suspend fun checkDeleteAIWallpaper(
        onlineList: List<String>?, productId: String?,
        resType: Int = 1
    ): TemplateTheme? = withContext<TemplateTheme?>(Dispatchers.IO) {
        // Marks the given names as deleted, recomputes the remaining wallpapers and reassigns the
        // defaults when a default was deleted, then saves and returns the row; null when no row
        // exists.
        queryByProductId(productId, resType)?.let {
            // The working set joins the stored list with both default names, so a default missing
            // from the list can still be deleted.
            var currentOnlines = mutableSetOf<String>()
            it.allAIWallpaperNameArray?.let { oldAll ->
                currentOnlines.addAll(oldAll.split(",").filter { name -> name.isNotEmpty() })
            }
            it.unlockWallpaperName?.let { unlock ->
                currentOnlines.add(unlock)
            }
            it.homeWallpaperName?.let { home ->
                currentOnlines.add(home)
            }
            // 只处理当前存在的壁纸
            val deleteAIWallpaperNames = onlineList?.filter {
                // Names that are not currently stored are ignored, so deleting the same name twice
                // does not add it to the delete list again.
                deteleAIWallpaperName -> currentOnlines.contains(deteleAIWallpaperName)
            }
            // 删除列表参数增加
            if (deleteAIWallpaperNames?.isNotEmpty() == true) {
                val oldDeleteList = it.deleteAIWallpaperNameArray?.split(",").orEmpty()
                // New names go in front of the old list; the list is replaced only when at least
                // one name was accepted, and an empty join is stored as null.
                it.deleteAIWallpaperNameArray = (deleteAIWallpaperNames + oldDeleteList)
                    .joinToString(",").ifEmpty { null }
            }
            // 从预览集中去除删除壁纸
            currentOnlines = currentOnlines.filter { currentOnline
                ->
                deleteAIWallpaperNames?.none { deleteWallparperName -> currentOnline.contains(deleteWallparperName) } == true
            }.toMutableSet()
            // 处理是否替换主图逻辑
            var isChange = false
            // variableWithParam is true when the deleted name is the stored unlock or home name. A
            // single true turns isChange on.
            deleteAIWallpaperNames?.forEach { deleteWallpaper ->
                val variableWithParam = run {
                    it.unlockWallpaperName == deleteWallpaper || it.homeWallpaperName == deleteWallpaper
                }
                // Stays true once any deleted name matched a stored default.
                isChange = isChange || variableWithParam
            }
            // When isChange is on, or a name is missing, both wallpapers fall back to the first
            // remaining name. That is null when nothing is left.
            if (deleteAIWallpaperNames?.isNotEmpty() == true && isChange || it.unlockWallpaperName.isNullOrEmpty()) {
                it.unlockWallpaperName = currentOnlines.firstOrNull()
            }
            if (deleteAIWallpaperNames?.isNotEmpty() == true && isChange || it.homeWallpaperName.isNullOrEmpty()) {
                it.homeWallpaperName = currentOnlines.firstOrNull()
            }
            // 重新计算资源总数
            it.productPicOnlineCount = currentOnlines.size
            // Example: stored "a,b,c" with home and lock-screen "a" and a request to delete [a]
            // leave {b,c}; isChange is true, so both defaults become "b" and the online count
            // becomes 2.
            LogUtil2.info(TAG, "productPicOnlineCount:${it.productPicOnlineCount}")
            insert(it)
            it
        }
    }

    /**
     * 通过productId删除数据
     *
     * @param productId 产品id
     */
    private suspend fun deleteByProductId(productId: String?, resType: Int = 1): Int? = withContext<Int?>(Dispatchers.IO) {
        // A null id is sent as an empty string, and rows are matched together with resType, which
        // defaults to 1.
        templateThemeDao.deleteByProductId(resType, productId.orEmpty())
    }

    /**
     * 通过taskId删除数据
     *
     * @param taskId 任务id
     */
    private suspend fun deleteByTaskId(taskId: String?, resType: Int = 1): Int? = withContext<Int?>(Dispatchers.IO) {
        // Same rules as deleteByProductId, keyed by task id instead.
        templateThemeDao.deleteByTaskId(resType, taskId.orEmpty())
    }

    /**
     * 通过productId获取数据
     *
     * @param productId 产品id
     */
    private suspend fun queryByProductId(productId: String?, resType: Int = 1): TemplateTheme? =
        withContext<TemplateTheme?>(Dispatchers.IO) {
            // Rows are scoped by resType, so the same product id under another resource type is a
            // different row; a null id is sent as an empty string.
            templateThemeDao.queryByProductId(resType, productId.orEmpty())
        }

    /**
     * 通过taskId获取数据
     *
     * @param taskId 任务id
     */
    private suspend fun queryByTaskId(taskId: String?, resType: Int = 1): TemplateTheme? =
        withContext<TemplateTheme?>(Dispatchers.IO) {
            // Used to find the row that initDBData merges into and that push messages update; the
            // same null-id and resType rules apply.
            templateThemeDao.queryByTaskId(resType, taskId.orEmpty())
        }

    /**
     * 向数据库中插入数据
     *
     * @param templateTheme
     */
    suspend fun insert(templateTheme: TemplateTheme?): Unit = withContext<Unit>(Dispatchers.IO) {
        // A null argument writes nothing; the DAO call runs on the IO dispatcher like every other
        // suspend helper here.
        templateTheme?.let {
            templateThemeDao.insert(it)
        }
        Unit
    }

    /**
     * 同步插入
     */
    fun insertSync(templateTheme: TemplateTheme?) {
        templateTheme?.let {
            // Unlike insert, this call runs on the caller's thread without switching dispatchers;
            // a null argument writes nothing.
            templateThemeDao.insertSync(it)
        }
    }
}
