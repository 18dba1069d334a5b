/*
 * Decides when to fetch resource updates silently, asks for the update list, and starts a download
 * for each item in that list. The flow runs handleScreenOff on the app's ioScope, then
 * checkSilentDownloadConditions(true), then either checkRoleResourceUpdate, which builds a version
 * report, sends it through processCommunicator and passes the reply list to DownloadService, or a
 * plain restart of that service when the last check is too recent. startByCheckUpdate takes a list
 * of update items and sends each one through handleResListBean, which chooses an action by
 * resType. Types 1, 2 and 3 go to ResUpdateManager, and types 4 and 5 go through downloadFiles and
 * then unzipFilesForDownloadItems. The shared state is mLastCheckUpdateAt, the single
 * resUpdateManager, and a cloud config JSON read from preferences each time it is needed.
 */
package com.wx.desktop.bathmos.logic

import android.content.Intent
import android.text.TextUtils
import com.misadex.androidutils.isNotNullOrEmpty
import com.misadex.download.IDownloadApi
import com.misadex.download.data.DownloadRequest
import com.misadex.download.logic.core.listener.DownloadListener
import com.misadex.download.logic.exception.TaskNotFoundException
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.api.bathmos.ISilentDownloader
import com.wx.desktop.api.bathmos.model.DownloadItem
import com.wx.desktop.api.bathmos.model.ResUpdateDetail
import com.wx.desktop.api.bathmos.model.ResourceConfig
import com.wx.desktop.api.bathmos.model.RoleResourceUpdateRsp
import com.wx.desktop.bathmos.ui.broadcast.SystemStateReceiver
import com.wx.desktop.bathmos.ui.service.DownloadService
import com.wx.desktop.common.bean.PublicTemporary
import com.wx.desktop.common.bean.ResData
import com.wx.desktop.common.manager.ResUpdateManager
import com.wx.desktop.common.manager.RoleResManager
import com.wx.desktop.common.manager.ShareDataManager
import com.wx.desktop.common.util.MediaCodecCapabilityTester
import com.wx.desktop.core.httpapi.request.ResourceUpdateCheckReq
import com.wx.desktop.core.httpapi.request.RoleResDetail
import com.wx.desktop.core.httpapi.request.RoleStoryResource
import com.wx.desktop.core.httpapi.request.StoryResourceVersion
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.BatteryHelper
import unnamed.FileUtils6
import unnamed.PreferenceUtil
import unnamed.ProcessChecker
import unnamed.SpUtils
import unnamed.ZipUtils

/**
 * 静默下载管理器
 */
class SilentDownloadManager : ISilentDownloader {
    // 下载管理器
    private val resUpdateManager = ResUpdateManager()

    // 上一次检查更新时间
    private var mLastCheckUpdateAt: Long = 0

    /**
     * 请求服务器检查资源更新，根据服务器返回的答复进行下一步处理
     */
    private fun checkRoleResourceUpdate() {
        // The Throwable catch covers building, sending and parsing. If any of them fails,
        // mLastCheckUpdateAt is left unchanged, so the next screen-off queries the server again
        // instead of waiting out the interval.
        try {
            val req = createCheckResourceUpdateReq()
            val reqJson = Gson().toJson(req)
            ModuleSharedComponents.logger.d(TAG, "checkRoleResourceUpdate $reqJson")
            // blockingGet waits for the single reply on the calling thread, which is why
            // handleScreenOff calls this from ioScope. A missing or unparsable reply leads into
            // the catch block below.
            val resJson = ContextUtil.getApp().processCommunicator
                .requestSingle(4, -12, reqJson)
                .blockingGet() as String?
            ModuleSharedComponents.logger.i(TAG, "checkRoleResourceUpdate result=${resJson}")
            val resp = Gson().fromJson(resJson, RoleResourceUpdateRsp::class.java)
            // The timestamp is set once a reply has been parsed, before its contents are checked.
            // An empty update list therefore still starts a new interval.
            mLastCheckUpdateAt = System.currentTimeMillis()
            // isNullOrEmpty treats a null list and an empty list the same way: nothing is started
            // and only an error is logged.
            if (resp.resList.isNullOrEmpty()) {
                ModuleSharedComponents.logger.e(TAG, "checkRoleResourceUpdate 目前没有需要更新的资源")
            } else {
                ModuleSharedComponents.logger.i(TAG, "checkRoleResourceUpdate 更新资源：${resp}")
                // The whole list goes to DownloadService unfiltered. Items are screened for
                // isUpdate, size and other fields later, in handleResListBean.
                startServiceForDownload(resp.resList!!)
            }
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "checkRoleResourceUpdate", e)
        }
    }

    /**
     * 封装发给UI请求版本升级的所需信息
     *      1. version3 客户端的公共资源版本信息
     *      2. version4 客户端本地的节日资源版本
     *      3. resSplitType 客户端的解码能力测试结果
     *     roles 需要检查更新的角色信息
     *      4. version1 角色的一级包版本
     *      5. version2 角色的二级包版本
     * @return ResourceUpdateCheckReq 资源更新请求信息
     */
    private fun createCheckResourceUpdateReq(): ResourceUpdateCheckReq {
        // The request always carries the common resource version, the festival versions found on
        // disk and the codec test result. The role entries are added below.
        val resourceUpdateCheckReq = ResourceUpdateCheckReq()
        resourceUpdateCheckReq.version3 = RoleResManager.getCommonResVersion()
        val listFestivalVersion = getFestivalRes()
        resourceUpdateCheckReq.version4 = listFestivalVersion
        val context = ContextUtil.getContext()
        resourceUpdateCheckReq.resSplitType = MediaCodecCapabilityTester(context).loadTestResultWithDefault()

        //ROLE
        val currentChangePlan = ContextUtil.getApp().roleChangePlanRepo.findByType(2)
        // A missing change plan and a plan with no daily roles both give an empty list, which
        // falls back to the single role id stored in SpUtils.
        val dailyRoleDetail = currentChangePlan?.dailyRoles ?: emptyList()
        ModuleSharedComponents.logger.i(TAG, "createCheckResourceUpdateReq dailyRoleDetail = $dailyRoleDetail")
        if (dailyRoleDetail.isEmpty()) {
            val singleRoleId = SpUtils.getRoleID()
            // A role id of zero or less returns the request without any role entry. The common,
            // festival and codec fields are still sent.
            if (singleRoleId <= 0) return resourceUpdateCheckReq

            // For each role the request holds its level-1 and level-2 package versions, taken from
            // getRoleResVersion with 1 and 2, plus its local resource level.
            val resRoleDetail = RoleResDetail().apply {
                roleID = singleRoleId
                version1 = RoleResManager.getRoleResVersion(singleRoleId, 1)
                version2 = RoleResManager.getRoleResVersion(singleRoleId, 2)
                localResourceLevel = RoleResManager.getLocalResourceLevelByRoleId(singleRoleId)
            }
            ModuleSharedComponents.logger.i(TAG, "createCheckResourceUpdateReq single Role：$singleRoleId")
            resourceUpdateCheckReq.roles.add(resRoleDetail)
        } else {
            // return@forEach leaves only the lambda for that element, so roles with a non-positive
            // id are skipped and the rest are still added. For example, daily role ids [0, 5, 7]
            // give role entries for 5 and 7.
            dailyRoleDetail.forEach { roleDetail ->
                if (roleDetail.roleID <= 0) return@forEach

                val role = RoleResDetail().apply {
                    val targetRoleId = roleDetail.roleID
                    roleID = targetRoleId
                    version1 = RoleResManager.getRoleResVersion(targetRoleId, 1)
                    version2 = RoleResManager.getRoleResVersion(roleDetail.roleID, 2)
                    localResourceLevel = RoleResManager.getLocalResourceLevelByRoleId(roleDetail.roleID)
                }
                resourceUpdateCheckReq.roles.add(role)
            }
        }

        ModuleSharedComponents.logger.i(TAG, "createCheckResourceUpdateReq：$resourceUpdateCheckReq")
        return resourceUpdateCheckReq
    }

    /**
     * 下载资源文件，下载成功后解压
     * @param resUpdateDetail 本次下载项
     */
    private fun downloadFiles(resUpdateDetail: ResUpdateDetail) {
        // The checks run in order: a URL, a size and a checkCode must all be present, and external
        // storage must be available. A failed check logs and returns without any download.
        if (resUpdateDetail.downUrl.isNullOrEmpty()) {
            ModuleSharedComponents.logger.e(TAG, "downloadFiles: resListBean.downUrl.isNullOrEmpty")
            return
        }
        if (resUpdateDetail.size == null) {
            ModuleSharedComponents.logger.e(TAG, "downloadFiles: resListBean.size is null")
            return
        }
        if (resUpdateDetail.checkCode == null) {
            ModuleSharedComponents.logger.e(TAG, "downloadFiles: resListBean.size is null")
            return
        }
        if (!FileUtils6.externalStorageIsAvailable()) {
            ModuleSharedComponents.logger.e(TAG, "downloadFiles: !externalStorageIsAvailable")
            return
        }
        if (!FileUtils6.externalStorageIsAvailable()) {
            ModuleSharedComponents.logger.e(TAG, "downloadFiles: !externalStorageIsAvailable")
            return
        }
        val context = ContextUtil.getContext()
        // getExternalFilesDir can return null when external storage is unavailable, and the method
        // then returns without logging.
        val resDir = context.getExternalFilesDir("") ?: return
        val downUrl = resUpdateDetail.downUrl!!

        // 解析服务器下载链接，用作保存文件名称
        val fileName = downUrl.substring(downUrl.lastIndexOf("/") + 1)
        // 保存路径
        var downloadPath: String
        // resType 4 is saved under publicTemporary, where getFestivalRes looks for resourceConfig
        // files. Every other type is saved under <roleID>/favorability, the folder
        // getRoleStoryResourceVersionInfo scans. For example, roleID 12 and s.zip give
        // <ext>/12/favorability/s.zip.
        if (resUpdateDetail.resType == 4) {
            downloadPath =
                "$resDir${File.separator}publicTemporary${File.separator}${fileName}"
        } else {
            downloadPath =
                "$resDir${File.separator}${resUpdateDetail.roleID}${File.separator}favorability${File.separator}${fileName}"
        }
        ModuleSharedComponents.logger.i(TAG, "fileName等于：$fileName")
        // This single-item list is captured by the listener so that the same item, with its save
        // path, reaches the unzip step once the download succeeds.
        val list = listOf(
            DownloadItem(
                resUpdateDetail.size!!.toLong(),
                downloadPath,
                downUrl,
                fileName,
                resUpdateDetail.checkCode!!
            )
        )
        // A val copy of the var path, used by the listener callbacks for their log messages.
        val finalDownloadPath = downloadPath
        // The request is built and enqueued inside ioScope, so this method returns before anything
        // is queued. Errors from building or enqueuing are logged in the catch below, while errors
        // during the transfer arrive through onFailure.
        ContextUtil.getApp().ioScope.launch {
            try {
                val request = DownloadRequest(downUrl, downloadPath, list[0].md5,
                    downloadListener = object : DownloadListener {
                        override fun onProgress(downloadId: String, progress: Double, speed: Long) {
                        }

                        // The archive is complete at this point. unzipFilesForDownloadItems
                        // extracts it, deletes the zip and refreshes the public temporary config.
                        override fun onSuccess(downloadId: String) {
                            ModuleSharedComponents.logger.i(TAG, "downloadFiles onSuccess: $finalDownloadPath")
                            // zip包已经下载到savePath路径，开始解压
                            unzipFilesForDownloadItems(list)
                        }

                        // A failure is only logged. Nothing here retries, so the item is requested
                        // again only if a later update check returns it.
                        override fun onFailure(
                            downloadId: String,
                            errorMessage: String,
                            errorCode: Int
                        ) {
                            ModuleSharedComponents.logger.e(
                                TAG,
                                "downloadFiles $finalDownloadPath failure: $errorMessage"
                            )
                        }

                        override fun getThreadType(): Int {
                            return 2
                        }
                    })
                // enqueue hands the request to the shared download API. Progress, success and
                // failure come back through the listener above.
                IDownloadApi.get().enqueue(request)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "downloadFiles, error = ${e.message}")
            }
        }
    }

    /**
     * Reads "intervalTime" as a number of minutes and converts it to milliseconds. For example,
     * "30" gives 30 × 60000 = 1,800,000 ms. A missing key, a non-numeric value or bad JSON is
     * caught and falls back to INTERVAL_DURATION_TIME.
     */
    private fun getIntervalTime(): Long {
        val config = getSilentDownloadCloudConfig()
        try {
            val json = JSONObject(config)
            val IntervalTimeString = json.getString("intervalTime")
            ModuleSharedComponents.logger.i(TAG, "IntervalTimeString 等于：$IntervalTimeString")
            return IntervalTimeString.toLong() * 60000

        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "checkCloudDownloadConfig:${e.message}")
        }
        return INTERVAL_DURATION_TIME
    }

    /**
     * 封装发给UI汇报本地剧情资源的所需信息
     *      1. roleId 角色标识符
     *      2. favorability 好感度
     *      3. storyResourceList 剧情资源版本
     * @return RoleStoryResource 剧情资源信息
     */
    @Throws(IOException::class)
    private fun getRoleStoryResourceVersionInfo(roleId: Int): RoleStoryResource {
        // Builds a report of the story resources on disk for one role. It scans each entry under
        // <ext>/<roleId>/favorability for a config.version file, and adds the role's favorability
        // count.
        val storyResourceInfo = RoleStoryResource()
        storyResourceInfo.roleID = roleId
        val context = ContextUtil.getContext()
        // listFiles returns null when the favorability folder does not exist. The chain then falls
        // through to the empty list and logs that it is empty.
        val storyResourceList = File(
            context.getExternalFilesDir(""),
            "${roleId}${File.separator}favorability"
        ).listFiles()?.let { files ->
            files.map { file ->
                val resourceVersionFile = File(file, "config.version")
                resourceVersionFile
            }
        }
            ?.filter {
                it.exists()
            }
            ?.map {
                // A config.version file that cannot be read or parsed is not skipped. The
                // exception propagates out of this method to its caller.
                val readText = FileUtils6.readText(it.absolutePath)
                val communicationModel = Gson().fromJson(readText, StoryResourceVersion::class.java)
                communicationModel
            } ?: emptyList<StoryResourceVersion>().also {
            ModuleSharedComponents.logger.i(TAG, "storyResourceList参数为：空")
        }
        storyResourceInfo.storyResourceList = storyResourceList
        val loveCountByRoleId =
            ShareDataManager.getLoveCountByRoleId(roleId.toString())
        storyResourceInfo.favorability = loveCountByRoleId
        ModuleSharedComponents.logger.i(TAG, "loveCountByRoleId参数为：$loveCountByRoleId")
        return storyResourceInfo
    }

    /**
     * Returns the stored cloud config, or the built-in default JSON when nothing is stored.
     * getIntervalTime, checkCloudDownloadConfig and checkCloudMinimumPower each parse it again on
     * every call.
     */
    private fun getSilentDownloadCloudConfig(): String {
        val configJson = PreferenceUtil.getString(
            "SILENT_DOWNLOAD_FUNCTION",
            """{"minimum_battery_limitation":"70","is_screenOn_pause_download":false,"is_screenOff_start_download":true,"intervalTime":"30"}"""
        )
        return configJson
    }

    /**
     * 处理下载项，需要区分下载的资源类型，做不同的处理
     *
     * @param resUpdateDetail
     */
    private fun handleResListBean(resUpdateDetail: ResUpdateDetail) {
        // Only items flagged isUpdate == true are handled. A null flag counts as false.
        ModuleSharedComponents.logger.i(TAG, "handleResListBean $resUpdateDetail")
        if (resUpdateDetail.isUpdate != true) {
            ModuleSharedComponents.logger.d(TAG, "handleResListBean: isUpdate=[${resUpdateDetail.isUpdate}]")
            return
        }
        // A null size is rejected for every type here, which is what makes the later size!! calls
        // in the branches below succeed.
        if (resUpdateDetail.size == null) {
            ModuleSharedComponents.logger.e(TAG, "handleResListBean: resListBean.newVersion is null")
            return
        }

        // resType chooses the path. 3 goes to the common-resource download, 1 and 2 are role
        // packages saved as first.zip and second.zip in the role folder, 4 and 5 go to
        // downloadFiles, and any other value is only logged.
        when (resUpdateDetail.resType) {
            3 -> {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "正在下载公共资源"
                )
                if (resUpdateDetail.downUrl.isNotNullOrEmpty() && resUpdateDetail.newVersion != null && resUpdateDetail.size != null) {
                    //创建下载资源对象
                    val resData = ResUpdateManager.createResData(
                        0,
                        resUpdateDetail.downUrl!!,
                        resUpdateDetail.checkCode,
                        resUpdateDetail.newVersion!!,
                        resUpdateDetail.size!!.toLong(),
                        10
                    )
                    if (null == resData) {
                        ModuleSharedComponents.logger.e(
                            TAG,
                            "handleResListBean: resData is null"
                        )
                    } else {
                        // The common resource download runs with no listener, so nothing in this
                        // class learns whether it finished.
                        resUpdateManager.downloadCommonRes(
                            resData, null
                        )
                    }

                } else {
                    ModuleSharedComponents.logger.w(
                        TAG,
                        "handleResListBean: resListBean.downUrl is null || resListBean.newVersion is null || resListBean.size is null"
                    )
                }
            }

            1 -> {
                // The role id and new version must both be present before the role folder is
                // created. A missing one ends the handling of this item only.
                if (resUpdateDetail.roleID == null) {
                    ModuleSharedComponents.logger.e(TAG, "resListBean.roleID is null")
                    return
                }
                if (resUpdateDetail.newVersion == null) {
                    ModuleSharedComponents.logger.e(TAG, "handleResListBean: resListBean.newVersion is null")
                    return
                }
                ModuleSharedComponents.logger.i(
                    TAG,
                    "正在下载1级资源"
                )
                if (resUpdateDetail.downUrl == null) {
                    ModuleSharedComponents.logger.e(TAG, "handleResListBean: resListBean.downUrl is null")
                    return
                }
                // getAndCreateRoleDir returns null when the folder is not available, and the item
                // is then dropped.
                val roleDir = RoleResManager.getAndCreateRoleDir(resUpdateDetail.roleID!!)
                if (null == roleDir) {
                    ModuleSharedComponents.logger.e(TAG, "downloadUpdate: getAndCreateRoleDir failed")
                    return
                }

                val resData = ResData(
                    url = resUpdateDetail.downUrl!!,
                    savaPath = "$roleDir${File.separator}first.zip",
                    md5 = resUpdateDetail.checkCode,
                    type = resUpdateDetail.resType!!,
                    version = resUpdateDetail.newVersion!!,
                    fileSize = resUpdateDetail.size!!.toLong()
                )

                // A throwaway DownloadRequest with the same URL and save path as the real task,
                // built only to get its id, so a running task for the same file can be detected.
                val downloadId = DownloadRequest(
                    resData.url,
                    resData.savaPath
                ).id

                // 如果已经有同样下载任务，跳过当前
                try {
                    // Only a task that is currently downloading stops this item. A
                    // TaskNotFoundException is logged and the code goes on to start the download
                    // anyway.
                    val isDownloading = IDownloadApi.get().isDownloading(downloadId)
                    if (isDownloading) {
                        ModuleSharedComponents.logger.i(TAG, "handleResListBean: $downloadId 正在下载中")
                        return
                    }
                } catch (e: TaskNotFoundException) {
                    ModuleSharedComponents.logger.w(TAG, "handleResListBean: TaskNotFoundException.downloadId:$downloadId 忽略下载")
                }

                // Empty callback names and a null listener mean this call reports nothing back to
                // this class.
                resUpdateManager.downloadRes(
                    finishCallback = "",
                    errorCallback = "",
                    roleId = resUpdateDetail.roleID!!,
                    downloadListener = null,
                    resData
                )
            }

            2 -> {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "正在下载2级资源"
                )
                // Level-2 handling makes the same checks as level 1, in a different order, and
                // writes to second.zip.
                if (resUpdateDetail.downUrl == null) {
                    ModuleSharedComponents.logger.e(TAG, "handleResListBean: resListBean.downUrl is null")
                    return
                }
                if (resUpdateDetail.roleID == null) {
                    ModuleSharedComponents.logger.e(TAG, " resListBean.roleID is null")
                    return
                }
                if (resUpdateDetail.newVersion == null) {
                    ModuleSharedComponents.logger.e(TAG, "handleResListBean: resListBean.newVersion is null")
                    return
                }
                val roleDir = RoleResManager.getAndCreateRoleDir(resUpdateDetail.roleID!!)
                if (null == roleDir) {
                    ModuleSharedComponents.logger.e(TAG, "downloadUpdate: getAndCreateRoleDir failed")
                    return
                }

                val resData = ResData(
                    url = resUpdateDetail.downUrl!!,
                    savaPath = "$roleDir${File.separator}second.zip",
                    md5 = resUpdateDetail.checkCode,
                    type = resUpdateDetail.resType!!,
                    version = resUpdateDetail.newVersion!!,
                    fileSize = resUpdateDetail.size!!.toLong()
                )
                // The same duplicate check as in the level-1 branch, keyed on the second.zip save
                // path.
                val downloadId = DownloadRequest(
                    resData.url,
                    resData.savaPath
                ).id
                // 如果已经有同样下载任务，跳过当前
                try {
                    val isDownloading = IDownloadApi.get().isDownloading(downloadId)
                    if (isDownloading) {
                        ModuleSharedComponents.logger.i(TAG, "handleResListBean:  $downloadId 正在下载中")
                        return
                    }
                } catch (e: TaskNotFoundException) {
                    ModuleSharedComponents.logger.w(TAG, "handleResListBean: TaskNotFoundException.downloadId:$downloadId 忽略下载")
                }

                // As in level 1, the download starts with no callbacks and no listener.
                resUpdateManager.downloadRes(
                    finishCallback = "",
                    errorCallback = "",
                    roleId = resUpdateDetail.roleID!!,
                    downloadListener = null,
                    resData
                )
            }

            5 -> {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "正在下载剧情资源"
                )
                // Story resources are saved under <roleID>/favorability by downloadFiles.
                downloadFiles(resUpdateDetail)
            }

            4 -> {
                ModuleSharedComponents.logger.i(TAG, "正在下载节日资源")
                // Festival resources are saved under publicTemporary by downloadFiles.
                downloadFiles(resUpdateDetail)
            }

            else -> {
                // Unknown types are logged as warnings and ignored, and the other items in the
                // list are still handled.
                ModuleSharedComponents.logger.w(TAG, "unknown type:${resUpdateDetail.resType}")
            }
        }
    }

    /**
     * Collects "resourceId,resourceVersion" for each festival folder under publicTemporary that
     * has a readable resourceConfig. For example, id 8 and version 3 give "8,3".
     */
    private fun getFestivalRes(): List<String> {
        val context = ContextUtil.getContext()
        val listFestivalVersion = File(context.getExternalFilesDir(""), "publicTemporary").listFiles()?.let { files ->
            files.map { file ->
                val festivalJsonFile = File(file, "resourceConfig")
                festivalJsonFile
            }
        }?.filter {
            // Missing and empty config files are filtered out before parsing, and parse failures
            // are dropped by mapNotNull.
            it.exists() && it.length() > 0
        }?.mapNotNull {
            parseJson(it.absolutePath)
        }?.map {
            "${it.resourceId},${it.resourceVersion}"
        } ?: return emptyList<String>().also {
            ModuleSharedComponents.logger.i(TAG, "getFestivalRes参数为：空")
        }
        ModuleSharedComponents.logger.i(TAG, "getFestivalRes参数为:${listFestivalVersion}")
        return listFestivalVersion
    }

    /**
     * 检查静默下载配置
     */
    private fun checkCloudDownloadConfig(): Boolean {
        // Returns the "is_screenOn_pause_download" flag. getBoolean throws JSONException when the
        // key is missing or is not a boolean, and that case returns false, which means no pause.
        val config = getSilentDownloadCloudConfig()
        try {
            val json = JSONObject(config)
            val isScreenOnPauseDownload = json.getBoolean("is_screenOn_pause_download")
            ModuleSharedComponents.logger.i(TAG, "is_screenOn_pause_download参数为：$isScreenOnPauseDownload")
            return isScreenOnPauseDownload
        } catch (e: JSONException) {
            ModuleSharedComponents.logger.e(TAG, "checkCloudDownloadConfig:${e.message}")
        }
        return false
    }

    /**
     * True only when the battery level is strictly above "minimum_battery_limitation". With the
     * default 70, a battery at 70 gives false and one at 71 gives true. A missing key makes
     * optString return "", and toInt then throws, so the result is false.
     */
    private fun checkCloudMinimumPower(): Boolean {
        val config = getSilentDownloadCloudConfig()
        try {
            val json = JSONObject(config)
            val minimumBatteryLimitationString = json.optString("minimum_battery_limitation")
            val minimumBatteryLimitation = minimumBatteryLimitationString.toInt()
            val batteryInt = BatteryHelper.getInstance().batteryInt
            ModuleSharedComponents.logger.i(
                TAG,
                "minimumBatteryLimitation 等于：$minimumBatteryLimitation " +
                        ",getBatteryInt()等于：$batteryInt"
            )
            val isBatteryInt = batteryInt > minimumBatteryLimitation
            return isBatteryInt

        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "checkCloudDownloadConfig:${e.message}")
        }
        return false
    }

    /**
     * The list is copied into an ArrayList because putParcelableArrayListExtra needs one. An
     * exception from startService is caught and logged, and no retry follows.
     */
    private fun startServiceForDownload(resList: List<ResUpdateDetail>) {
        try {
            val context = ContextUtil.getContext()
            val intent = Intent(context, DownloadService::class.java)
            val list = ArrayList<ResUpdateDetail>()
            list.addAll(resList)
            intent.putParcelableArrayListExtra("updateList", list)
            context.startService(intent)
            ModuleSharedComponents.logger.i(TAG, "服务启动了")
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, " startServiceForDownload error ${e.message}")
        }
    }

    /**
     * Runs on ioScope because checkRoleResourceUpdate blocks while it waits for the reply. A
     * last-check time of 0, either at start or after clearLastCheckTime, always passes the
     * interval test.
     */
    override fun handleScreenOff() {
        ContextUtil.getApp().ioScope.launch {
            // For example, a last check at 10:00, a 30-minute interval and the time now 10:20 give
            // 20 < 30, so false. The service is only restarted and the server is not queried.
            val checkIntervalTime = System.currentTimeMillis() - mLastCheckUpdateAt > getIntervalTime()
            ModuleSharedComponents.logger.i(
                TAG,
                "checkIntervalTime状态为：$checkIntervalTime"
            )

            // If the screen-off conditions are not met, nothing happens, whatever the interval.
            if (checkSilentDownloadConditions(true)) {
                if (checkIntervalTime) {
                    ModuleSharedComponents.logger.i(TAG, "间隔时间大于30分钟，请求服务器")
                    checkRoleResourceUpdate()
                } else {
                    ModuleSharedComponents.logger.i(TAG, "间隔时间小于30分钟")
                    startDownloaderService()
                }
            }
        }
    }

    /**
     * Returns null on any read or parse failure, which getFestivalRes then drops through
     * mapNotNull.
     */
    private fun parseJson(absolutePath: String): ResourceConfig? {
        return try {
            val readText = FileUtils6.readText(absolutePath)
            val communicationModel = Gson().fromJson(readText, ResourceConfig::class.java)
            communicationModel
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "parseJson: Failed", e)
            null
        }
    }

    /**
     * 清除上次检查更新的时间
     */
    override fun clearLastCheckTime() {
        // Resetting to 0 makes the next handleScreenOff query the server regardless of the
        // configured interval.
        mLastCheckUpdateAt = 0
    }

    /**
     * 继续下载任务
     */
    override fun continueDownload() {
        // resumeAll runs on ioScope. Any error is logged and not rethrown.
        ContextUtil.getApp().ioScope.launch {
            try {
                IDownloadApi.get().resumeAll()
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "continueDownload, error = ${e.message}")
            }
        }
    }

    /**
     * The checks run in order: the switch must be on and Wi-Fi must be connected. Charging then
     * allows the download outright. Otherwise the result is the cloud minimum-battery check.
     */
    override fun isBathMosNeedSilentDownload(isSwitchOpen: Boolean): Boolean {
        var isAllowDownload = isSwitchOpen
        if (!isAllowDownload) {
            ModuleSharedComponents.logger.i(TAG, "isBathMosNeedSilentDownload:小窝静默开关未打开")
            return false
        }
        val batteryIsCharge = BatteryHelper.getInstance().batteryIsCharge
        val isWifeConnect = ContextUtil.getApp().networkMonitor.isWifiConnected
        if (!isWifeConnect) {
            ModuleSharedComponents.logger.i(TAG, "isBathMosNeedSilentDownload:wifi未链接")
            return false
        }
        if (batteryIsCharge) {
            ModuleSharedComponents.logger.i(TAG, "isBathMosNeedSilentDownload:充电中. 符合条件")
            return true
        } else {
            val checkCloudMinimumPower = checkCloudMinimumPower()
            ModuleSharedComponents.logger.i(TAG, "isBathMosNeedSilentDownload wifi有，未充电，当前电量是否大于百分之70：$checkCloudMinimumPower")
            return checkCloudMinimumPower
        }

    }

    /**
     * 暂停所有下载任务
     */
    override fun pauseAllDownload() {
        // pauseAll runs later on ioScope, while destroy and unregister run at once. Those two can
        // therefore finish before the pause is applied.
        ModuleSharedComponents.logger.i(TAG, "pauseAllDownload() called")
        ContextUtil.getApp().ioScope.launch {
            IDownloadApi.get().pauseAll()
        }
        resUpdateManager.destroy()
        SystemStateReceiver.unregister(ContextUtil.getContext())
    }

    /**
     * 检查静默下载条件是否满足
     *
     * @return true 满足条件
     */
    override fun checkSilentDownloadConditions(isScreenOff: Boolean): Boolean {
        // The screen-off rules need the preference switch, charging and Wi-Fi all at once. The
        // screen-on rules do not read the switch: they require no pause-on-screen-on config,
        // Wi-Fi, and either charging or a battery above the cloud minimum.
        val isSilentDownloadOpen = PreferenceUtil.getBoolean("isSilentDownloadOpen", false)
        val isWifeConnect = ContextUtil.getApp().networkMonitor.isWifiConnected
        if (isScreenOff) {
            // 屏幕熄灭
            if (!isSilentDownloadOpen) {
                ModuleSharedComponents.logger.i(TAG, "静默下载开关未打开")
                return false
            }

            if (!BatteryHelper.getInstance().batteryIsCharge) {
                ModuleSharedComponents.logger.i(TAG, "isPowerConnect状态为false")
                return false
            }

            if (!isWifeConnect) {
                ModuleSharedComponents.logger.i(TAG, "isWifeConnect状态为false")
                return false
            }
        } else {
            // 屏幕点亮
            if (checkCloudDownloadConfig()) {
                ModuleSharedComponents.logger.i(TAG, "云控配置打开了亮屏暂停")
                return false
            }

            if (!isWifeConnect) {
                ModuleSharedComponents.logger.i(TAG, "wifi中断暂停下载")
                return false
            }

            // For example, a phone that is not charging, at 50% with a 70% limit, gives false. At
            // 80% with the same limit it passes.
            if (!BatteryHelper.getInstance().batteryIsCharge && !checkCloudMinimumPower()) {
                ModuleSharedComponents.logger.i(TAG, "充电停止并且电量低于云控配置的最低电量 中断下载")
                return false
            }
        }
        return true
    }

    /**
     * 处理资源更新项，此处列表中包含不同类型的资源，需要挨个检测处理
     * @param updateList 资源更新详情
     */
    override fun startByCheckUpdate(updateList: List<ResUpdateDetail>) {
        // The system state receiver is registered before any item is handled, and pauseAllDownload
        // unregisters it. The items are handled one after another, and each may start its own
        // asynchronous download.
        ModuleSharedComponents.logger.i(TAG, " handleResList  size=${updateList.size}")
        val context = ContextUtil.getContext()
        SystemStateReceiver.create(context)
        updateList.forEach { item ->
            // 需要根据资源类型进行不同的处理
            handleResListBean(item)
        }
    }

    override fun startDownloaderService() {
        val context = ContextUtil.getContext()
        try {
            ModuleSharedComponents.logger.i(TAG, "startDownloaderService")
            // This start carries no updateList extra, unlike startServiceForDownload.
            context.startService(Intent(context, DownloadService::class.java))
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, " startServiceForRestart error ${e.message}")
        }
    }

    override fun stopDownloaderService(reason: String) {
        ModuleSharedComponents.logger.i(TAG, "stopDownloaderService原因是:$reason")
        val context = ContextUtil.getContext()
        // stopService is called only when ProcessChecker reports the service running. Otherwise
        // only a log line is written.
        if (ProcessChecker.isServiceRunning(context, DownloadService::class.java.name)) {
            context.stopService(Intent(context, DownloadService::class.java))
        } else {
            ModuleSharedComponents.logger.i(TAG, "DownloadService不存在")
        }
    }

    /**
     * zip文件的解压缩
     */
    override fun unzipFilesForDownloadItems(
        downloadItems: List<DownloadItem>,
        callback: ((Boolean) -> Unit)?
    ) {
        // The work runs on ioScope, so this returns at once, and the callback fires from that
        // coroutine after every item has been tried. One failing item sets allUnZipSuccess to
        // false but does not stop the others.
        ModuleSharedComponents.logger.i(TAG, "unzipFilesForDownloadItems开始解压文件")
        var allUnZipSuccess = true
        ContextUtil.getApp().ioScope.launch {
            downloadItems.forEach {
                val savaPath = it.savePath
                ModuleSharedComponents.logger.d(TAG, "unzipDownloadFiles: $savaPath")
                val dstFile = File(savaPath)
                try {
                    // 如果unzipPath为空，则解压在dstFile所在的目录下
                    if (TextUtils.isEmpty(it.unzipPath)) {
                        // When no unzipPath is set, the archive is extracted into its own folder.
                        // If parentFile is null, the text before the last '/' in the path is used
                        // instead.
                        val dstFileParent =
                            dstFile.parentFile?.path ?: savaPath.substring(
                                0,
                                savaPath.lastIndexOf("/")
                            )
                        ZipUtils.unzip(dstFile, dstFileParent)
                    } else {
                        ZipUtils.unzip(dstFile, it.unzipPath)
                    }
                    // 删除原始文件
                    FileUtils6.deleteFile(it.savePath)
                } catch (e: Exception) {
                    // The archive is deleted only after a successful extraction, so an archive
                    // that fails to extract stays on disk.
                    ModuleSharedComponents.logger.e(TAG, "unzipFilesForDownloadItems解压文件异常", e)
                    allUnZipSuccess = false
                }
            }

            // 回调
            callback?.invoke(allUnZipSuccess)
            // 更新公共临时资源配置
            PublicTemporary().updateConfig()
        }
    }

    companion object {
        /**
         * The log tag shared by every message in this class.
         */
        private const val TAG = "SilentDownloadProvider"

        /**
         * 默认的资源更新时间间隔
         */
        private const val INTERVAL_DURATION_TIME: Long = 30 * 60 * 1000
    }
}
