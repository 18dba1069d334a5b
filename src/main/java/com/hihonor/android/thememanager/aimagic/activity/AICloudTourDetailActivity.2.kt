package com.hihonor.android.thememanager.aimagic.activity

import android.app.AlertDialog
import android.graphics.Color
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.aimagic.vm.DownloadViewModel
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding
import com.hihonor.android.thememanager.theme.SelfApplyThemeDialogActivity
import com.hihonor.android.thememanager.utils.myShow
import unnamed.CommonHelper
import unnamed.DownloadCommandManager
import unnamed.DownloadDispatcher
import unnamed.LogUtil2

@Route(path = "/theme/AiCloudTourDetailActivity")
class AICloudTourDetailActivity :
    BaseCloudTourActivity(),
    BaseQuickAdapter.OnItemClickListener,
    DownloadDispatcher.DownloadListener2,
    NetworkListener {
    private var currentInfo: TemplateInfo? = null

    private var downloadInfo: DownloadInfo? = null

    /**
     * 解锁视频ItemInfo
     */
    private var unlockVideoInfo: ItemInfo? = null
    private var unlockVideoDownloadInfo: DownloadInfo? = null

    /**
     * closeDialog 退出离开该页面时的弹窗
     */
    private var closeDialog: AlertDialog? = null

    /**
     * deleteDialog 删除时的弹窗
     */
    private var deleteDialog: AlertDialog? = null

    private lateinit var mBinding: ActivityAiCloudTourThemeDetailBinding

    /**
     * AI云图应用任务VM
     */
    private lateinit var downloadAiViewModel: DownloadViewModel

    /**
     * 应用当前AI云图主题
     */
    private fun applyAiMagicTheme() {
        // Without a theme or its productId nothing happens at all, including the reports at the
        // end.
        val info = currentInfo ?: return
        // The path is taken from the first non-null source: the stored packagePath, then the
        // template path built from packageName and productId, then the file path of the queried
        // download task.
        val productId = info.productId ?: return
        // 2. 计算最终包路径
        var path = info.packagePath
            ?: TemplateConstants.getCyberThemeTemplatePackageName(info.packageName, productId)
            ?: downloadInfo?.filePath

        // 3. 回写路径并校验文件是否存在
        info.packagePath = path

        if (FileUtil2.isFileExists(path)) {
            // 4. 打印包路径
            LogUtil2.info(
                AICloudTourDetailActivity_TAG,
                "applyAiMagicTheme packagePath : " + info.packagePath
            )
            LogUtil2.info(
                AICloudTourDetailActivity_TAG,
                "applyAiMagicTheme packagePath : " + info.packagePath
            )

            // 5. 启动应用主题界面
            SelfApplyThemeDialogActivity.safeStartApplyDialog(
                this,
                info.productId,
                info.packagePath,
                info.title,
                info.templateHitopId,
                info.genResSubtype
            )
        } else {
            ThemeHelper.showToastNow(getString(R.string.download_failed))
            // The missing file is treated as a failed download. The secondary button is re-enabled
            // so the user can try again.
            mBinding.secondaryButton.isEnabled = true
        }

        // 6. 营销任务上报和 PC 上报
        val taskIdHash =
            if (TextUtils.isEmpty(info.productId)) 0 else info.productId.hashCode()
        // Reporting runs whether or not the apply dialog was opened. An empty productId reports 0
        // instead of a hash.
        reportMarketingSpecificTask(taskIdHash, 1, "500001")

        AnalyticsUtilAiMagic.pcWithType("8", currentInfo)
    }

    private fun buildDownloadInfo() {
        currentInfo?.let { info ->
            // 1. 处理 PackageName
            if (info.packageName.isNullOrEmpty()) {
                // The file name is the last URL segment, so ".../x/pkg.zip" gives "pkg.zip". A URL
                // without '/' is used whole.
                info.packageName = info.downloadUrl?.substringAfterLast('/')
            }

            // 2. 处理 PackagePath
            info.packageName?.let { name ->
                info.productId?.let { id ->
                    info.packagePath = TemplateConstants.getCyberThemeTemplatePackageName(name, id)
                }
            }

            // 3. 构建 DownloadInfo 核心数据
            info.apply {
                onlineResType = TYPE_TEMPLATE
                rescType = TYPE_TEMPLATE
                // resId is set to productId, the same key the stored task is looked up by just
                // below.
                resId = productId
            }

            LogUtil2.info(AICloudTourDetailActivity_TAG,
                "buildDownloadInfo productId=" + info.productId)

            // 4. 查询已存在的下载任务或生成 ServiceId
            downloadInfo = DownloadInfo.queryDownloadItemByResId(info.productId)

            // With no stored task, the id is the murmur3 hash of productId alone. With a stored
            // task, the stored serviceId also goes into the hash. A null productId gives 0 in both
            // cases.
            val serviceId = if (downloadInfo == null) {
                // 如果没有现有任务，用主ID生成
                info.productId?.let { TemplateConstants.getMurmur3Int(it) } ?: 0
            } else {
                // 如果有现有任务，基于现有任务的 ServiceId 生成
                val originServiceId = downloadInfo!!.serviceId
                LogUtil2.info(AICloudTourDetailActivity_TAG,
                    "buildDownloadInfo downloadInfo serviceId:=$originServiceId")

                info.productId?.let { TemplateConstants.getMurmur3Int(it, originServiceId) } ?: 0
            }

            // 5. 回写 ServiceId 并打印
            info.serviceId = serviceId
            LogUtil2.info(AICloudTourDetailActivity_TAG,
                "buildDownloadInfo serviceId:=$serviceId")
        }

        // 6. 确保最终 downloadInfo 不为空
        downloadInfo = downloadInfo ?: DownloadInfo(currentInfo)
    }

    /**
     * 构建解锁视频的 DownloadInfo
     */
    private fun buildUnlockVideoDownloadInfo() {
        val info = currentInfo ?: return
        val resId = info.unlockVideoName
        // With no unlock video name, the fields keep their earlier values and no video task is
        // prepared.
        if (TextUtils.isEmpty(resId)) {
            return
        }
        unlockVideoInfo = ItemInfo().apply {
            title = info.title
            onlineResType = AI_VIDEO_SERVICE_TYPE
            rescType = AI_VIDEO_SERVICE_TYPE
            // The local resId shadows the property inside apply, so "this." is needed to assign
            // the property.
            this.resId = resId

            // 2. 设置下载地址
            downloadUrl = info.unlockVideoPath

            // 3. 补全文件后缀 (内部拼接 .mp4)
            val fullFileName = CommonHelper.concat(resId, VIDEO_SUFFIX)
            // For a resId of "intro", the file name becomes "intro.mp4". It is stored under the
            // path built with the theme's productId.
            this.packageName = fullFileName

            // 4. 计算本地保存路径
            this.packagePath = TemplateConstants.getCyberThemeTemplatePackageName(
                fullFileName, info.productId
            )
        }

        LogUtil2.info(AICloudTourDetailActivity_TAG,
            "buildUnlockVideoDownloadInfo downloadInfo resId:=" + resId +
                " downloadUrl:=" + unlockVideoInfo?.downloadUrl)
        unlockVideoInfo?.let { videoItem ->
            // 1. 从数据库查询现有下载任务
            unlockVideoDownloadInfo = DownloadInfo.queryDownloadItemByResId(resId)

            // 2. 计算 ServiceId (核心逻辑)
            val serviceId = if (unlockVideoDownloadInfo == null) {
                // 没有关联任务，直接由 resId 生成
                resId?.let { TemplateConstants.getMurmur3Int(it) } ?: 0
            } else {
                // 存在关联任务，基于原 ServiceId 生成
                val originServiceId = unlockVideoDownloadInfo!!.serviceId
                LogUtil2.info(AICloudTourDetailActivity_TAG,
                    "buildUnlockVideoDownloadInfo downloadInfo serviceId:=$originServiceId")

                // This uses the same serviceId rule as the template package, keyed on the video
                // resId instead of productId.
                resId?.let { TemplateConstants.getMurmur3Int(it, originServiceId) } ?: 0
            }

            // 3. 赋值并打印日志
            videoItem.serviceId = serviceId
            LogUtil2.info(AICloudTourDetailActivity_TAG,
                "buildUnlockVideoDownloadInfo serviceId:=$serviceId")

            // 4. 升级为 DownloadInfo 对象
            unlockVideoDownloadInfo = unlockVideoDownloadInfo ?: DownloadInfo(unlockVideoInfo)
        }
    }

    /**
     * 取消下载
     */
    private fun cancelDownload() {
        // 1. 分别取消未完成的解锁视频和模板包下载
        var unlockVideoKept = true
        val videoInfo = unlockVideoDownloadInfo
        // Only unfinished tasks are removed. A finished video or package stays on disk.
        if (videoInfo != null && !videoInfo.isSuccess) {
            initUnlockVideoDownloadInfo()
            DownloadCommandManager.getInstance().removeDownload(unlockVideoDownloadInfo)
            unlockVideoKept = false
        }
        var packageKept = true
        val pkgInfo = downloadInfo
        if (pkgInfo != null && !pkgInfo.isSuccess) {
            initDownloadInfo()
            DownloadCommandManager.getInstance().removeDownload(downloadInfo)
            packageKept = false
        }

        // 2. 任意一个下载未被取消（为空或已完成）时，执行全局状态同步
        if (unlockVideoKept || packageKept) {
            val refresh = currentInfo?.refreshAIWallpaper() ?: 0
            val workerRunning = downloadAiViewModel.isWorkerRunning(currentInfo?.productId)
            // A positive refresh result, or no running worker, cancels the AI task and resets the
            // buttons. Otherwise the page shows the apply state.
            if (refresh > 0 || !workerRunning) {
                downloadAiViewModel.cancelAiDownload(currentInfo?.productId)
                mViewModel.setAiDownloadFinish(false)
                updateUpdateState()
                updateContinueBtnState()
            } else {
                updateApplyState()
            }
        }
    }

    /**
     * 检查下载状态
     */
    private fun checkDownloadStatus() {
        val videoInfo = unlockVideoDownloadInfo
        if (videoInfo != null) {
            val status = videoInfo.status
            val pkgStatus = downloadInfo?.status

            LogUtil2.info(
                AICloudTourDetailActivity_TAG,
                "checkDownloadStatus: check unlockVideo. status=$status, pkgStatus=$pkgStatus"
            )

            // 1. 模板包已下载完成时，视频任务进行中或已完成则不再下载
            if (downloadInfo != null && downloadInfo!!.isSuccess) {
                // Once the package is done, an active or finished video task blocks a new start. A
                // video in any other state falls through to the checks below.
                if (isTaskActiveOrDone(videoInfo)) return
            } else {
                // 2. 视频任务“正在下载”或“暂停”时不处理
                if (videoInfo.isDownloading || videoInfo.isPause) {
                    return
                }

                // 视频下载成功后仅在非 hasUpdateRes 状态下尝试启动下载
                if (videoInfo.isSuccess) {
                    // A finished video only restarts the download when no update resource is
                    // pending. This branch returns whether or not it started.
                    if (currentInfo != null && !currentInfo!!.hasUpdateRes) {
                        LogUtil2.info(
                            AICloudTourDetailActivity_TAG,
                            "checkDownloadStatus: re-start download for unlockVideo"
                        )
                        // 检查模板包任务不在活动状态
                        val pkgDownloading =
                            downloadInfo?.isDownloading ?: false
                        val pkgPause = downloadInfo?.isPause ?: false
                        // Starting is skipped while the package task is still downloading or
                        // paused, so it is not queued twice.
                        if (!pkgDownloading && !pkgPause) {
                            startDownload()
                        }
                        return
                    }
                }
            }
        } else if (downloadInfo != null) {
            val pkgStatus = downloadInfo!!.status
            LogUtil2.info(
                AICloudTourDetailActivity_TAG,
                "checkDownloadStatus: check packageDownload. status=$pkgStatus"
            )
            // With no video task, an active or finished package task needs no new download.
            if (isTaskActiveOrDone(downloadInfo!!)) return
        }

        // 3. 启动条件拦截
        // 如果 hasUpdateRes 为 true，或者当前不处于包下载状态，则不启动下载
        if ((currentInfo != null && currentInfo!!.hasUpdateRes) || !mViewModel.packageDownloading) {
            // Even without an active task, nothing starts while an update is pending or the view
            // model is not in package-download state.
            LogUtil2.info(
                AICloudTourDetailActivity_TAG,
                "checkDownloadStatus: cancel by basic conditions. hasUpdateRes=" +
                    (if (currentInfo != null) currentInfo!!.hasUpdateRes else null)
            )
            return
        }

        // 4. 执行下载
        LogUtil2.info(AICloudTourDetailActivity_TAG, "checkDownloadStatus startDownload")
        startDownload()
    }

    /**
     * 关闭页面弹窗
     * 3 更新后应用，4 应用
     */
    private fun createCloseDialog(dialogType: Int) {
        val dialogBuilder = AlertDialog.Builder(this)

        // 1. 根据 dialogType 统一配置 UI 文本
        var message = ""
        var positiveText = ""

        // Any other dialogType leaves the message and the positive text empty.
        when (dialogType) {
            // 更新后应用
            UPDATE_APPLY -> {
                message = getString(R.string.ai_magic_update_apply_hint)
                positiveText = getString(R.string.ai_magic_btn_update_apply)
            }

            // 应用
            APPLY -> {
                message = getString(R.string.ai_magic_apply_hint)
                positiveText = getString(R.string.ai_magic_btn_apply)
            }

            else -> {}
        }

        // 2. 统一设置对话框内容
        dialogBuilder.setMessage(message)

        // 3. 设置积极按钮（通常为确认操作）
        dialogBuilder.setPositiveButton(positiveText) { _, _ ->
            closeDialog?.let {
                // The dialog is dismissed before the action runs, so the apply dialog or update
                // flow does not open over it.
                if (it.isShowing) {
                    ThemeHelper.safeDismissDialog(closeDialog)
                }
            }
            when (dialogType) {
                // 更新后应用
                UPDATE_APPLY -> {
                    // Without a theme there is nothing to update, so only the updating toast is
                    // shown.
                    if (currentInfo != null) {
                        gotoUpdate()
                    } else {
                        ThemeHelper.showToastNow(getString(R.string.theme_updating))
                    }
                }

                APPLY -> {
                    applyAiMagicTheme()
                }

                else -> {}
            }
        }

        // 4. 设置消极按钮（通常为离开）
        dialogBuilder.setNegativeButton(getString(R.string.ai_magic_later_leave)) { _, _ ->
            closeDialog?.let {
                if (it.isShowing) {
                    ThemeHelper.safeDismissDialog(closeDialog)
                }
            }
            // Choosing "later" leaves the page without applying anything.
            finish()
        }
        closeDialog = dialogBuilder.create()
        // Touching outside does not dismiss the dialog. Only the two buttons close it.
        closeDialog?.setCanceledOnTouchOutside(false)

        // 弹窗显示
        closeDialog?.let {
            it.myShow()
        }
    }

    /**
     * 删除弹窗
     * 1 删除主题，2 删除预览
     */
    private fun createDeleteDialog(dialogType: Int, removeIndex: Int = -1) {
        val dialogBuilder = AlertDialog.Builder(this)
        // An unknown dialogType gives an empty message, and its positive button then only
        // dismisses the dialog.
        val message = when (dialogType) {
            DELE_UPDATE -> {
                getString(R.string.ai_magic_delete_not_recover_hint)
            }

            DELE_PREVIEW -> {
                getString(R.string.ai_magic_preview_delete_hint)
            }

            else -> ""
        }

        // 设置对话框内容
        dialogBuilder.setMessage(message)

        // 设置积极按钮（通常为确认,删除）
        dialogBuilder.setPositiveButton(
            ThemeHelper.getSpannableString(
                getString(R.string.delete),
                Color.RED
            )
        ) { _, _ ->
            deleteDialog?.let {
                if (it.isShowing) {
                    ThemeHelper.safeDismissDialog(deleteDialog)
                }
            }
            when (dialogType) {
                DELE_UPDATE -> {
                    currentInfo?.let {
                        // 有更新点调用删除更新
                        showProgressDialog(true)
                        // Missing ids are sent as empty strings, and a missing genResType is sent
                        // as 1.
                        mViewModel.deleteAICloudTourTheme(
                            it.productId ?: "",
                            it.taskId ?: "",
                            it.genResType ?: 1,
                        )
                    }
                    // This report is sent even when currentInfo is null.
                    AnalyticsUtilAiMagic.pcWithType("12", currentInfo)
                }

                DELE_PREVIEW -> {
                    // removeIndex keeps its default of -1 unless the caller passes an index.
                    deletePreviewUpdateHomeData(removeIndex)
                }

                else -> {}
            }
        }
        // 设置消极按钮（通常为取消）
        dialogBuilder.setNegativeButton(getString(R.string.strcancel)) { _, _ ->
            deleteDialog?.let {
                if (it.isShowing) {
                    ThemeHelper.safeDismissDialog(deleteDialog)
                }
            }
        }
        deleteDialog = dialogBuilder.create()
        deleteDialog?.setCanceledOnTouchOutside(false)

        // 弹窗显示
        deleteDialog?.let {
            it.myShow()
        }
    }

    companion object {
        private const val AICloudTourDetailActivity_TAG = "AICloudTourDetailActivity_TAG"

        // 删除更新
        private const val DELE_UPDATE = 1

        // 删除预览
        private const val DELE_PREVIEW = 2

        // 更新后应用
        private const val UPDATE_APPLY = 3

        // 应用
        private const val APPLY = 4

        // 模板包下载资源类型
        private const val TYPE_TEMPLATE = 201

        // 解锁视频下载资源类型
        private const val AI_VIDEO_SERVICE_TYPE = 202

        // 解锁视频后缀名称
        private const val VIDEO_SUFFIX = ".mp4"
    }
}
