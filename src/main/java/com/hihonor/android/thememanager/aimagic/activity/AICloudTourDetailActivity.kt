/*
 * Runs the detail screen for one AI-generated template. The view model loads a TemplateInfo,
 * showData renders it, and productStatus decides which bottom layout is shown: generating, failed,
 * download, downloading, update or apply. Two file downloads are tracked through the
 * DownloadItemController callbacks (onStatusChange, onDownloadCancel): the template package and,
 * for subtype 2 templates, an unlock video. A separate AI wallpaper worker reports through
 * updateAIProgress, and checkDownloadStatus or startDownload hands over from that worker to the
 * file downloads. They coordinate through downloadInfo, unlockVideoDownloadInfo, downloadProgress
 * and the view model flags packageDownloading, aiDownloadFinish and isWallpaperEdit.
 * downloadAiViewModel is lateinit and only created when showData first sees a productId, so code
 * that uses it must run after that.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.annotation.SuppressLint
import android.app.ActionBar
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.adapter.AICloudTourWallpaperAdapter
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.aimagic.dialog.ShareBottomSheetDialogFragment
import com.hihonor.android.thememanager.aimagic.entity.view.CloudTourWallpaperEntity
import com.hihonor.android.thememanager.aimagic.entity.view.GenType
import com.hihonor.android.thememanager.aimagic.entity.view.ShareableItem
import com.hihonor.android.thememanager.aimagic.entity.view.buildPreViewDataList
import com.hihonor.android.thememanager.aimagic.entity.view.repeatInitEntry
import com.hihonor.android.thememanager.aimagic.manager.AIDownloadWorker
import com.hihonor.android.thememanager.aimagic.source.DownloadRepository
import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils
import com.hihonor.android.thememanager.aimagic.utils.AiMagicFailReportEvent
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.MMKVUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourDetailViewModel
import com.hihonor.android.thememanager.aimagic.vm.DownloadViewModel
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding
import com.hihonor.android.thememanager.downloader.http.DownloadHandler
import com.hihonor.android.thememanager.entity.preview.GalleryPreviewView
import com.hihonor.android.thememanager.entity.preview.PreviewData
import com.hihonor.android.thememanager.entity.preview.PreviewResType
import com.hihonor.android.thememanager.initImmersiveActionBar
import com.hihonor.android.thememanager.logic.mine.bean.CyberChangeMsg
import com.hihonor.android.thememanager.push.AICYberPushDataSharedViewModel
import com.hihonor.android.thememanager.push.HonorMsgUtil
import com.hihonor.android.thememanager.theme.SelfApplyThemeDialogActivity
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.utils.setMarginBottom
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.android.thememanager.utils.setMarginStart
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.android.widget.ActionBarEx
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.hnbubble.widget.HnBubblePop
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.lang.ref.WeakReference
import kotlin.ReplaceWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import unnamed.BooleanLogger
import unnamed.ClickThrottle
import unnamed.CommonHelper
import unnamed.DownloadCommandManager
import unnamed.DownloadItemController
import unnamed.ErrorLogger
import unnamed.ExceptionLogger2
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.LogUtil2
import unnamed.MiscHelper
import unnamed.NetWorkUtil
import unnamed.ScreenUtils
import unnamed.ScreenUtils2
import unnamed.StringUtils
import unnamed.ValueLogHelper
import unnamed.ValueLogger

/**
 * Registered under an ARouter path. It listens for taps on the wallpaper strip, status changes of
 * the two file downloads, and network availability. It relies on inherited members it does not
 * declare, such as baseModel, aiGenType, templateHitopId, templateResId, openImagePicker and
 * throttle.
 */
@NBSInstrumented
@Route(path = "/theme/AiCloudTourDetailActivity")
class AICloudTourDetailActivity : BaseCloudTourActivity(),
    BaseQuickAdapter.OnItemClickListener,
    DownloadItemController.DownloadListener2,
    NetworkListener {

    /**
     * Holds the shared loading drawable, the dialog and resource type codes, and static helpers
     * that initActionBar and initBottomSheet wrap in lambdas, each taking the activity as an
     * explicit argument.
     */
    companion object {
        const val TAG = "AICloudTourDetailActivity_TAG"

        /**
         * Shared by every instance of this page. showLoadingView only uses it while the reference
         * still holds a BitmapDrawable, and onDestroy sets it back to null.
         */
        var loadingDrawable: WeakReference<Drawable>? = null

        /**
         * Has the same text as TAG; the apply, download-info and unlock-video log lines use this
         * name.
         */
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

        /**
         * Sends the action bar back arrow through onBackPressed, so the leave prompts apply there
         * too; false is returned to initImmersiveActionBar.
         */
        private fun onActionBarBack(activity: AICloudTourDetailActivity): Boolean {
            activity.onBackPressed()
            return false
        }

        /**
         * Stores the toolbar. showShareIcon and hideShareIcon both return early while themeToolBar
         * is null, so the share icon can only appear after this callback has run.
         */
        private fun onToolBarReady(activity: AICloudTourDetailActivity, toolBar: ThemeToolBar): Unit {
            activity.let { activity ->
                activity.themeToolBar = toolBar
                if (ThemeConstants.IS_MAGIC_11_0) {
                    toolBar?.setToolbarDarkMode(true)
                }
                activity.showShareIcon()
            }
        }

        /**
         * Runs on every insets dispatch to the root view and reapplies the bottom margins from the
         * current navigation bar height; the insets are returned unchanged so child views still
         * get them.
         */
        private fun onInsetsApplied(
            activity: AICloudTourDetailActivity,
            view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            activity.setBarAndViewPadding()
            return insets
        }

        /**
         * Set as the sheet's close listener in initBottomSheet; it logs the sheet state and then
         * returns the screen to its normal bottom layout.
         */
        private fun onBottomSheetClosed(
            sheet: HwBottomSheet,
            activity: AICloudTourDetailActivity
        ): Unit {
            MyLog.info(TAG, "closeTempListener:" + sheet.getSheetState())
            activity.restoreBottomDialogState()
        }
        /**
         * Opens the detail page for a task. genResType 1 (the default) opens this activity; null
         * or any other value, such as 2, opens AiWallpaperDetailActivity instead. The return value
         * is true only when startActivity returned normally.
         */
        fun gotoDetailPage(
            context: Context,
            genResType: Int? = 1,
            aiTaskId: String?,
            needReportPushToken: Boolean,
            genImagesNum: Int,
            templateInstruction: String?
        ): Boolean {
            return runCatching {
                MyLog.debug(
                    "AICloudTourCreateActivity_TAG",
                    "gotoDetailPage aiTaskId: $aiTaskId, needReportPushToken: $needReportPushToken, genImagesNum: $genImagesNum"
                )
                val intent = Intent(
                    context, if (genResType != null && genResType == 1
                    ){
                        AICloudTourDetailActivity::class.java
                    } else{
                        AiWallpaperDetailActivity::class.java
                    }
                )
                // Extra keys read by the opened page; key_from_type "0" becomes the "from" value
                // that exposurePage reports.
                intent.putExtra("key_is_ai_magic_task_id", aiTaskId)
                intent.putExtra("extra_need_report_push_token", needReportPushToken)
                intent.putExtra("extra_gen_image_num", genImagesNum)
                intent.putExtra("extra_template_instruction", templateInstruction)
                intent.putExtra("key_from_type", "0")
                // A failed start is logged here and the method returns false. It also returns
                // false if building the intent throws.
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    LogUtil2.error(TAG, "failed to start activity: " + LogUtil2.printException(e))
                    return@runCatching false
                }
                true
            }.onFailure {
                MyLog.error("AICloudTourCreateActivity_TAG", "failed to goto detail page: ${it.message}", it)
            }.getOrDefault(false)
        }
    }

    /**
     * Starts at 0.
     */
    private var aiIndex0ne = 0

    /**
     * The share sheet. showShareDialog shows it again while it is still added, rather than
     * building a new one.
     */
    internal var bottomSheet: ShareBottomSheetDialogFragment? = null

    /**
     * Kept so the button handlers and showProgressDialog can dismiss the leave prompt;
     * showProgressDialog sets it back to null only when it was showing.
     */
    private var closeDialog: AlertDialog? = null

    internal var currentInfo: TemplateInfo? = null

    /**
     * Kept so the button handlers and showProgressDialog can dismiss the delete prompt;
     * showProgressDialog always sets it back to null.
     */
    private var deleteDialog: AlertDialog? = null

    /**
     * Percent (0 to 100) shown on the progress button. When a package and an unlock video both
     * download, each takes half of the scale: progress/2 for the first file and progress/2 + 50
     * for the second.
     */
    private var downloadProgress = 0

    /**
     * One controller shared by both file downloads. It is created lazily by initDownloadInfo or
     * initUnlockVideoDownloadInfo, is given the current item through setDownloadItem, and its
     * listener is removed in onDestroy.
     */
    private var mDownProgressManager: DownloadItemController? = null

    /**
     * Set only by enableCreate; marked volatile so a read from another thread sees the latest
     * value.
     */
    @Volatile
    private var mEnableCreate = false

    /**
     * The bubble from popuptip_layout. The tipText click re-anchors and shows it, and onDestroy
     * dismisses it and clears it.
     */
    private var mPopupWindow: HnBubblePop? = null

    /**
     * The preview pager's adapter, captured after each load. The delete and selection paths load
     * the pager first when it is still null.
     */
    private var mPreviewAdapter: GalleryPreviewView.PreviewAdapter? = null

    /**
     * The wallpaper strip adapter. After each edit its data list is written back into
     * currentInfo.cloudTourWallpaperEntityList.
     */
    private var mWallpaperAdapter: AICloudTourWallpaperAdapter? = null

    /**
     * Fallback share button placed in the action bar when ActionBarEx cannot be loaded; it is
     * reused on later calls.
     */
    private var shareView: View? = null

    /**
     * Stays null until onToolBarReady runs.
     */
    private var themeToolBar: ThemeToolBar? = null

    private var unlockPosition: Int = 0

    /**
     * The ItemInfo built for the unlock video (resource type 202, file name of the form name.mp4).
     * Set to null after a subtype 2 re-creation succeeds.
     */
    private var unlockVideoInfo: ItemInfo? = null

    /**
     * The package download record. It is null until buildDownloadInfo runs; after that call it is
     * always non-null.
     */
    private var downloadInfo: DownloadInfo? = null

    /**
     * The unlock video record. It stays null for templates without a video, and much of the code
     * treats null as "no video to download".
     */
    private var unlockVideoDownloadInfo: DownloadInfo? = null

    /**
     * Created lazily from the activity's ViewModelProvider, so it outlives a configuration change.
     * currentTemplateInfo and currentPreViewPosition saved in onPause are read back by
     * startLoadData and showData.
     */
    private val mViewModel: AICloudTourDetailViewModel by lazy {
        (ViewModelProvider(this).get(AICloudTourDetailViewModel::class.java));
    }

    private val pushShareViewModel: AICYberPushDataSharedViewModel =
        AICYberPushDataSharedViewModel.get()

    /**
     * The last index tapped in the strip, starting at 1. updateHomePreviewData moves the pager to
     * it when no extra preview pages exist.
     */
    private var selectPosition: Int = 1

    private val aiIndexTwo = 1

    /**
     * Created once by initAiDownloadInfo, which only showData calls. Reading it earlier throws
     * UninitializedPropertyAccessException, so cancelDownload, onItemDeleteClickEvent and the
     * progress handlers all depend on showData having run first.
     */
    internal lateinit var downloadAiViewModel: DownloadViewModel

    /**
     * The last themeStatus reported by exposurePage; the page view is only reported again when the
     * status changes or the page resumes.
     */
    private var mStatusAnalytics = ""

    /**
     * Assigned in onCreate after the push debounce check; if that check finishes the page early,
     * this is never set.
     */
    internal lateinit var mBinding: ActivityAiCloudTourThemeDetailBinding

    /**
     * 下载、应用状态改变
     */
    override fun onStatusChange(itemInfo: ItemInfo?, progress: Int) {
        // Receives status for whichever item the controller tracks and routes it by resId. A match
        // with unlockVideoName counts only for subtype 2 templates with a non-empty name and goes
        // to the video branch. A match with currentInfo.resId goes to the package branch. The two
        // checks are independent of each other.
        if (itemInfo != null) {
            LogHelper.logValue("onStatusChange it.resId:", itemInfo.resId, TAG)
            LogHelper.logValue("onStatusChange currentInfo.resId:", currentInfo?.resId, TAG)
            //AI解锁视频
            LogHelper.logValue("onStatusChange unlockVideoName.resId:", currentInfo?.unlockVideoName, TAG)
            LogHelper.logIntValue(itemInfo.status, "onStatusChange: itemInfo status ", TAG)
            ValueLogger.logValue("onStatusChange: unlockVideoDownloadInfo status ", unlockVideoDownloadInfo?.status, TAG)
            ValueLogger.logValue("onStatusChange: downloadInfo status ", downloadInfo?.status, TAG)
            // For example, with genResSubtype 2, unlockVideoName "v1" and itemInfo.resId "v1", the
            // update counts as the unlock video. With genResSubtype 1 it never does, even when the
            // names match.
            val isUnlockVideo: Boolean =
                if (currentInfo?.genResSubtype == 2 && !TextUtils.isEmpty(currentInfo?.unlockVideoName)) {
                    val unlockMatched = itemInfo.resId == currentInfo?.unlockVideoName
                    ExceptionLogger2.logFlag(" isUnlockVideo ", TAG, unlockMatched)
                    unlockMatched
                } else {
                    false
                }
            if (isUnlockVideo) {
                // Copies the status into both the ItemInfo and its DownloadInfo, so later
                // isSuccess, isPause and isDownloading checks see it.
                unlockVideoInfo?.status = itemInfo.status
                unlockVideoDownloadInfo?.status = itemInfo.status
                if (itemInfo.isSuccess) {
                    LogHelper.logValue(" UnlockVideo onStatusChange:", itemInfo.packagePath, TAG)
                    // 将模板信息刷新到UI上，
                    currentInfo?.run {
                        // Finds the strip entry whose imageName equals the video name and marks it
                        // as generated and no longer new. Its image path is pointed at the local
                        // preview file.
                        val unlock = cloudTourWallpaperEntityList.firstOrNull { unlockVideoName == it.imageName }
                        unlock?.let {
                            it.isNew = false
                            it.genType = GenType.TYPE_SUCCESS
                            it.imagePath = TemplateConstants.getLocalTemplatePreview(unlockVideoName, productId, it.fileType)
                            it.loadFileType = it.fileType
                        }
                    }
                    // True only when a package record exists and has not succeeded. In that case
                    // startDownload takes over so the package download can begin; a missing record
                    // goes to the finishing branch instead.
                    if (downloadInfo?.isSuccess != null && !(downloadInfo?.isSuccess!!)) {
                        LogUtil2.info(TAG, " onStatusChange: startDownload")
                        startDownload()
                    } else {
                        currentInfo?.let {
                            it.productStatus = 4
                        }
                        mViewModel.packageDownloading = false
                        val newCount = currentInfo?.refreshAIWallpaper()
                        val aiWorkRunning = downloadAiViewModel.isWorkerRunning(currentInfo?.productId)
                        LogUtil2.info(TAG, "onStatusChange: unlockVideoDownloadInfo newCount = $newCount aiWorkRunning = $aiWorkRunning")
                        // The page is rebuilt when the AI worker has already finished, when
                        // refreshAIWallpaper returns 0, or when the worker is no longer running.
                        // Otherwise the progress dialog stays up and updateAIProgress finishes the
                        // job. showData is passed false so the current preview adapter is kept.
                        if (mViewModel.aiDownloadFinish || newCount == 0 || !aiWorkRunning) {
                            currentInfo?.let { it.preViewDataList = buildPreViewDataList(it) }
                            showData(currentInfo, false)
                        } else {
                            LogUtil2.info(TAG, "onStatusChange unlockVideoDownloadInfo wallpaperDownloading")
                            showProgressDialog(true)
                        }
                    }
                } else {
                    // Video progress fills the upper half once the package is done and the lower
                    // half otherwise. For example, 20% of the video shows as 60 after the package
                    // is done and as 10 before it.
                    downloadProgress = progress
                    if (downloadInfo != null) {
                        downloadProgress = if (downloadInfo!!.isSuccess) {
                            progress / 2 + 50
                        } else {
                            progress / 2
                        }
                    }
                    mBinding.progressButton.setProgress(downloadProgress)
                    // 判断下载失败的情况
                    if (itemInfo.status == DownloadHandler.State.FAILURE.stateValue()) {
                        ThemeHelper.showToastNow(getString(com.hihonor.android.thememanager.R.string.download_failed))
                        cancelDownload()
                    }
                }
            }
            //主题下载
            if (itemInfo.resId == currentInfo?.resId) {
                // Mirrors the package status onto the template and its record before the success
                // check reads them.
                currentInfo?.run {
                    status = itemInfo.status
                }
                downloadInfo?.status = itemInfo.status
                if (itemInfo.isSuccess) {
                    LogHelper.logValue("onStatusChange:", itemInfo.packagePath, TAG)
                    // A success status alone is not enough: the package file has to exist on disk
                    // before the template is marked ready (productStatus 4).
                    if (FileUtil2.isFileExists(itemInfo.packagePath)) {
                        currentInfo?.packagePath = itemInfo.packagePath
                        currentInfo?.productStatus = 4
                        // If an unlock video record exists and FileUtil2.isFilePathEmpty reports
                        // false for its path, startDownload continues with the remaining work.
                        if (unlockVideoDownloadInfo != null && !FileUtil2.isFilePathEmpty(
                            unlockVideoDownloadInfo?.filePath
                        )
                        ) {
                            startDownload()
                        } else {
                            mViewModel.packageDownloading = false
                            val newCount = currentInfo?.refreshAIWallpaper()
                            val aiWorkRunning = downloadAiViewModel.isWorkerRunning(currentInfo?.productId)
                            LogUtil2.info(TAG, "onStatusChange downloadInfo newCount = $newCount aiWorkRunning = $aiWorkRunning")
                            // Same gate as the video branch. Setting isWallpaperEdit means that
                            // leaving afterwards can ask whether to apply the template.
                            if (mViewModel.aiDownloadFinish || (newCount == 0) || !aiWorkRunning) {
                                currentInfo?.let { it.preViewDataList = buildPreViewDataList(it) }
                                showData(currentInfo, false)
                                mViewModel.isWallpaperEdit = true
                            } else {
                                LogUtil2.info(TAG, "onStatusChange downloadInfo wallpaperDownloading")
                                showProgressDialog(true)
                            }
                        }
                    } else {
                        // 主题包文件不存在
                        ThemeHelper.showToastNow(getString(com.hihonor.android.thememanager.R.string.download_failed))
                        // The package file is missing, so the page is rebuilt from the template's
                        // current status, with the preview pager reloaded.
                        showData(currentInfo)
                    }
                } else {
                    // When a video exists, package progress takes the half the video does not use.
                    // For example, 50% of the package shows as 75 once the video is done and as 25
                    // before it.
                    downloadProgress = progress
                    if (!TextUtils.isEmpty(currentInfo?.unlockVideoName) && unlockVideoDownloadInfo != null) {
                        downloadProgress =
                            if (unlockVideoDownloadInfo != null && unlockVideoDownloadInfo!!.isSuccess) {
                                progress / 2 + 50
                            } else {
                                progress / 2
                            }
                    }
                    mBinding.progressButton.setProgress(downloadProgress)
                    // 判断下载失败的情况
                    if (itemInfo.status == DownloadHandler.State.FAILURE.stateValue()) {
                        ThemeHelper.showToastNow(getString(com.hihonor.android.thememanager.R.string.download_failed))
                        cancelDownload()
                    }
                }
            }
        }
    }

    /**
     * Resumes the AI wallpaper download worker of the current template if it is enqueued.
     */
    private fun aiWallpapersDownload() {
        // Runs after each loadCyberTheme emission, after showData has created downloadAiViewModel.
        // It only resumes a worker that is already enqueued for this productId and never starts a
        // new one.
        currentInfo?.productId?.let {
            if (downloadAiViewModel.isWorkerEnqueued(it)) {
                LogUtil2.info(TAG, "resumeWork")
                AIDownloadWorker.resumeWorker(it)
            }
        }
    }

    /**
     * 应用当前AI云图主题
     */
    private fun applyAiMagicTheme() {
        // Returns without doing anything when there is no template or no productId.
        val info = currentInfo ?: return
        val productId = info.productId ?: return
        // 2. 计算最终包路径
        var path = info.packagePath
            ?: TemplateConstants.getCyberThemeTemplatePackageName(info.packageName, productId)
            ?: downloadInfo?.filePath

        // 3. 回写路径并校验文件是否存在
        info.packagePath = path

        // When the file is missing, a toast is shown and secondaryButton is re-enabled.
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
            mBinding.secondaryButton.isEnabled = true
        }

        // 6. 营销任务上报和 PC 上报
        val taskIdHash =
            if (TextUtils.isEmpty(info.productId)) 0 else info.productId.hashCode()
        reportMarketingSpecificTask(taskIdHash, 1, "500001")

        AnalyticsUtilAiMagic.pcWithType("8", currentInfo)
    }

    /**
     * Fills in currentInfo's download fields (package name, package path, resource type 201, resId
     * and serviceId) and looks up any stored record for the same productId. For example, with no
     * packageName and the URL .../pkg.zip, packageName becomes "pkg.zip".
     */
    private fun buildDownloadInfo() {
        currentInfo?.let { info ->
            // 1. 处理 PackageName
            if (info.packageName.isNullOrEmpty()) {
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
                // Sets resId to productId, which is the value the package branch of onStatusChange
                // compares against.
                onlineResType = TYPE_TEMPLATE
                rescType = TYPE_TEMPLATE
                resId = productId
            }

            LogUtil2.info(AICloudTourDetailActivity_TAG,
                "buildDownloadInfo productId=" + info.productId)

            // 4. 查询已存在的下载任务或生成 ServiceId
            downloadInfo = DownloadInfo.queryDownloadItemByResId(info.productId)

            // With no stored record, the serviceId is the Murmur3 value of productId. With a
            // stored record, the old serviceId is fed into getMurmur3Int as well. A null productId
            // gives 0 in both cases.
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
        // Returns early, keeping any earlier unlockVideoInfo, when there is no template or no
        // video name.
        val info = currentInfo ?: return
        val resId = info.unlockVideoName
        if (TextUtils.isEmpty(resId)) {
            return
        }
        // Builds a separate ItemInfo for the video with resource type 202. For example, resId "v1"
        // becomes the file name "v1.mp4", placed by getCyberThemeTemplatePackageName under the
        // template's productId.
        unlockVideoInfo = ItemInfo().apply {
            title = info.title
            onlineResType = AI_VIDEO_SERVICE_TYPE
            rescType = AI_VIDEO_SERVICE_TYPE
            this.resId = resId

            // 2. 设置下载地址
            downloadUrl = info.unlockVideoPath

            // 3. 补全文件后缀 (内部拼接 .mp4)
            val fullFileName = CommonHelper.concat(resId, VIDEO_SUFFIX)
            this.packageName = fullFileName

            // 4. 计算本地保存路径
            this.packagePath = TemplateConstants.getCyberThemeTemplatePackageName(
                fullFileName, info.productId
            )
        }

        LogUtil2.info(AICloudTourDetailActivity_TAG,
            "buildUnlockVideoDownloadInfo downloadInfo resId:=" + resId +
                " downloadUrl:=" + unlockVideoInfo?.downloadUrl)
        // Runs on the object just assigned; the record is looked up by the video name rather than
        // by productId, and serviceId follows the same rule as buildDownloadInfo.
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
        // Each file download that has not succeeded has its record rebuilt and is then removed
        // from the download manager; the flags record which files were left alone because they
        // were missing or already finished.
        val videoInfo = unlockVideoDownloadInfo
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
            // When refreshAIWallpaper returns more than 0, or the worker has stopped, the AI
            // download is cancelled and the update button is shown. Otherwise the apply state is
            // shown. When both files were removed, this method changes no buttons itself.
            val refresh = currentInfo?.refreshAIWallpaper() ?: 0
            val workerRunning = downloadAiViewModel.isWorkerRunning(currentInfo?.productId)
            if (refresh > 0 || !workerRunning) {
                downloadAiViewModel.cancelAiDownload(currentInfo?.productId)
                mViewModel.aiDownloadFinish = false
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
        // Decides whether startDownload should run after the AI wallpaper worker reports. It looks
        // at the video record first and the package record second.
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
                if (isTaskActiveOrDone(videoInfo)) return
            } else {
                // 2. 视频任务“正在下载”或“暂停”时不处理
                if (videoInfo.isDownloading || videoInfo.isPause) {
                    return
                }

                // 视频下载成功后仅在非 hasUpdateRes 状态下尝试启动下载
                if (videoInfo.isSuccess) {
                    if (currentInfo != null && !currentInfo!!.hasUpdateRes) {
                        LogUtil2.info(
                            AICloudTourDetailActivity_TAG,
                            "checkDownloadStatus: re-start download for unlockVideo"
                        )
                        // 检查模板包任务不在活动状态
                        val pkgDownloading =
                            downloadInfo?.isDownloading ?: false
                        val pkgPause = downloadInfo?.isPause ?: false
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
            if (isTaskActiveOrDone(downloadInfo!!)) return
        }

        // 3. 启动条件拦截
        // 如果 hasUpdateRes 为 true，或者当前不处于包下载状态，则不启动下载
        if ((currentInfo != null && currentInfo!!.hasUpdateRes) || !mViewModel.packageDownloading) {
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
        // dialogType 3 asks whether to update before leaving and 4 asks whether to apply. Any
        // other value leaves the message and the positive text empty. The "leave" button finishes
        // the page, and touching outside does not close the dialog.
        val dialogBuilder = AlertDialog.Builder(this)

        // 1. 根据 dialogType 统一配置 UI 文本
        var message = ""
        var positiveText = ""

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
                if (it.isShowing) {
                    ThemeHelper.safeDismissDialog(closeDialog)
                }
            }
            // For type 3, gotoUpdate only runs when the template exists; for type 4,
            // applyAiMagicTheme runs.
            when (dialogType) {
                // 更新后应用
                UPDATE_APPLY -> {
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
            finish()
        }
        closeDialog = dialogBuilder.create()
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
        // dialogType 1 deletes the whole product and 2 deletes one strip item at removeIndex; the
        // positive button text is red.
        val dialogBuilder = AlertDialog.Builder(this)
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
                    // Shows the progress dialog and sends the delete request, using "" and 1 in
                    // place of null ids or type. The deleteProduct observer reports the result and
                    // finishes the page on success.
                    currentInfo?.let {
                        // 有更新点调用删除更新
                        showProgressDialog(true)
                        mViewModel.deleteAICloudTourTheme(
                            it.productId ?: "",
                            it.taskId ?: "",
                            it.genResType ?: 1,
                        )
                    }
                    AnalyticsUtilAiMagic.pcWithType("12", currentInfo)
                }

                DELE_PREVIEW -> {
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

    /**
     * Switches to the downloading layout first, then sets progressButton to state 3 when paused
     * and 2 when downloading. If both flags are true, 2 wins because it is set last.
     */
    private fun handleActiveDownload(isDownloading: Boolean, isPause: Boolean) {
        updateDownloadingState()
        LogUtil.info("AICloudTourDetailActivity_TAG", "handleActiveDownload isPause:=$isPause")
        if (isPause) {
            mBinding.progressButton.setState(3)
        }
        if (isDownloading) {
            mBinding.progressButton.setState(2)
        }
    }

    private fun exposurePage(isOnResume: Boolean = false) {
        // Reads key_from_type, which gotoDetailPage sets to "0"; a missing extra reports as "".
        val intent = SafeIntent(intent)
        val fromTabName = intent.getStringExtra("key_from_type") ?: ""
        this.currentInfo?.let { template ->
            val curStatus = template.themeStatus
            // Reports when the status differs from the last one sent, or on every resume.
            if (mStatusAnalytics != curStatus || isOnResume) {
                mStatusAnalytics = curStatus!!
                AnalyticsUtilAiMagic.pvDetailPage(
                    pageName = "ai_magic_detail_page",
                    from = fromTabName,
                    status = curStatus,
                    taskId = template.taskId ?: "",
                    productId = template.productId ?: "",
                    templateResId = template.templateId ?: "",
                    genResType = template.templateType.toString(),
                    templateTitle = template.title ?: "",
                    templateHitopId = template.templateHitopId ?: "",
                    needInputFile = template.needInputFile.toString(),
                    genResSubType = template.genResSubtype.toString(),
                    templateResType = template.genResType.toString()
                )
            }
        }
    }

    /**
     * Checks the network, clears hasUpdateRes and sets packageDownloading, which
     * checkDownloadStatus requires before it will start the file downloads. The AI wallpaper
     * download is then requested with type 0.
     */
    private fun gotoDownload() {
        if (!NetWorkUtil.checkNetwork(this)) {
            ThemeHelper.showToastNow(getString(2132018738))
            return
        }
        mViewModel.aiDownloadFinish = false
        downloadProgress = 0
        updateDownloadingState()

        LogUtil.info("AICloudTourDetailActivity_TAG", "gotoDownload hasUpdateRes:=${currentInfo?.hasUpdateRes}")
        currentInfo?.hasUpdateRes = false

        mViewModel.packageDownloading = true
        val isDownloading = downloadAiViewModel.startDownload(currentInfo, 0)
        // When the AI download reports false, the AI side counts as finished and the file
        // downloads start at once. Otherwise the progress dialog stays up, and handleDownloading
        // later calls checkDownloadStatus.
        if (!isDownloading) {
            mViewModel.aiDownloadFinish = true
            LogUtil.info("AICloudTourDetailActivity_TAG", "gotoDownload startDownload")
            startDownload()
        } else {
            showProgressDialog(true)
        }
    }

    /**
     * Requests an AI wallpaper update with type 1, whose progress updateAIProgress handles. When
     * that request reports false, the preview list is rebuilt and shown. isWallpaperEdit is
     * cleared so leaving does not prompt to apply.
     */
    private fun gotoUpdate() {
        if (!NetWorkUtil.checkNetwork(this)) {
            ThemeHelper.showToastNow(getString(2132018738))
            return
        }
        LogUtil.info("AICloudTourDetailActivity_TAG", "gotoUpdate: TYPE_UPDATE")
        downloadProgress = 0
        updateDownloadingState()
        val isDownloading = downloadAiViewModel.startDownload(currentInfo, 1)
        if (!isDownloading) {
            currentInfo?.let {
                it.preViewDataList = buildPreViewDataList(it)
            }
            showData(currentInfo)
        }
        mViewModel.isWallpaperEdit = false
    }

    /**
     * Removes one wallpaper from the strip and the matching preview page, then adds a placeholder
     * so the strip keeps its length.
     */
    private fun deletePreviewUpdateHomeData(removeIndex: Int) {
        val wallpaperAdapter: AICloudTourWallpaperAdapter = this.mWallpaperAdapter ?: return

        // 批量替换0-1，显示toast
        val oldSuccessCount =
            wallpaperAdapter.data.count { it.genType == GenType.TYPE_SUCCESS }
        // Nothing is removed while exactly two wallpapers are generated. With three, a toast is
        // shown and removal continues.
        if (oldSuccessCount == 2) {
            return
        } else if (oldSuccessCount == 3) {
            ThemeHelper.showToastNow(getString(2132017351))
        }
        //判断是否删除原首页壁纸
        val removedEntity = wallpaperAdapter.data.getOrNull(removeIndex)
        val removeHome = removedEntity?.defaultHome ?: false
        val imageName: String = removedEntity?.imageName ?: ""

        // 移除逻辑
        if (removeIndex in wallpaperAdapter.data.indices) {
            wallpaperAdapter.data.removeAt(removeIndex)
            wallpaperAdapter.notifyItemRemoved(removeIndex)
        }

        // When the removed item was the home wallpaper, the first remaining item becomes home,
        // lock screen and selected.
        if(removeHome){
            wallpaperAdapter.data.getOrNull(0)?.defaultHome = true
            wallpaperAdapter.data.getOrNull(0)?.isSelected = true
            wallpaperAdapter.data.getOrNull(0)?.defaultUnlock = true
            wallpaperAdapter.notifyItemChanged(0)
        }

        // 2) Sync preview items
        if (this.mPreviewAdapter == null) {
            val previewDataList = this.currentInfo?.preViewDataList
            previewDataList?.let {
                mBinding.galleryPreview.load(it)
                this.mPreviewAdapter = mBinding.galleryPreview.previewAdapter
            }
        }
        val previewAdapter = this.mPreviewAdapter
        if (previewAdapter != null) {
            // Removes the same index from the preview list.
            if (removeIndex in previewAdapter.data.indices) {
                previewAdapter.data.removeAt(removeIndex)
                previewAdapter.notifyItemRemoved(removeIndex)
            }

            mBinding.dotIndicator.setDotCount(previewAdapter.data.size)

            // idleSize counts preview pages beyond the generated wallpapers. These are the pages
            // at the end that this method and updatePreviewData fill with a wallpaper image. For
            // example, 5 pages and 4 generated wallpapers give 1.
            val idleSize =
                previewAdapter.data.size - (this.currentInfo?.cloudTourWallpaperEntityList?.count { it.genType == GenType.TYPE_SUCCESS }
                    ?: 0)
            val firstPreview = previewAdapter.data.getOrNull(0)

            // 和内容区的第一张同步额外数据
            fun syncExtraDataFromFirst(
                previewAdapter: GalleryPreviewView.PreviewAdapter,
                firstPreview: PreviewData?,
                index: Int
            ) {
                previewAdapter.data.getOrNull(index)?.apply {
                    this.path = firstPreview?.path ?: ""
                    previewAdapter.notifyItemChanged(index)
                }
            }

            // After the home wallpaper is removed, the end pages copy the first preview's path.
            // The pager moves to the last page (one extra page) or the second to last (two or
            // more), and to page 0 when there is none.
            if (removeHome) {
                //删除首页
                if (idleSize == 1) {
                    val lastIndex: Int = previewAdapter.data.size - 1
                    if (lastIndex >= 0) {
                        syncExtraDataFromFirst(previewAdapter, firstPreview, lastIndex)

                        mBinding.galleryPreview.viewPager?.let { pager ->
                            pager.post { pager.setCurrentItem(lastIndex, false) }
                        }
                    }
                } else if (idleSize > 1) {
                    val secondLastIndex: Int = previewAdapter.data.size - 2;
                    val lastIndex: Int = previewAdapter.data.size - 1;
                    syncExtraDataFromFirst(previewAdapter, firstPreview, secondLastIndex)
                    syncExtraDataFromFirst(previewAdapter, firstPreview, lastIndex)
                    if (secondLastIndex >= 0) {
                        mBinding.galleryPreview.viewPager?.let { pager ->
                            pager.post { pager.setCurrentItem(secondLastIndex, false) }
                        }
                    }

                } else if (idleSize == 0) {
                    mBinding.galleryPreview.viewPager?.let { pager ->
                        pager.post { pager.setCurrentItem(0, false) }
                    }
                }
            }
        }

        // 3) Add new placeholder entry at end
        val oldCount =
            wallpaperAdapter.data.count { it.genType == GenType.TYPE_SUCCESS }
        // Rebinds the first two rows when at most two generated wallpapers remain.
        if (oldCount <= 2) {
            wallpaperAdapter.notifyItemRangeChanged(0, 2)
        }
        // Adds one placeholder from repeatInitEntry(1), so removing a wallpaper does not shorten
        // the strip.
        wallpaperAdapter.data.addAll(repeatInitEntry(1))
        wallpaperAdapter.notifyItemInserted(wallpaperAdapter.data.size - 1)

        updateContinueBtnState()
        // 4) Update selected if needed
        val selectedIndex = if (removeHome) 0 else -1 // if deleted the default one, reset to 0
        if (selectedIndex >= 0) {
            this.currentInfo?.let {
                mViewModel.selectWallpaper(
                    wallpaperAdapter.data.getOrNull(selectedIndex)?.imageName,
                    it.productId
                )
            }
        }
        // 5) Update currentInfo list snapshot
        this.currentInfo?.let { template ->
            template.cloudTourWallpaperEntityList = wallpaperAdapter.data

            // If the removed item was the last new one and the template is ready (productStatus
            // 4), the page switches to the apply state.
            if (
                !template.hasNewAIContent() &&
                removedEntity?.isNew == true &&
                template.productStatus == 4
            ) {
                updateApplyState()
            }
            // Removing index 0 makes the new first image the cover picture.
            if (removeIndex == 0) {
                template.coverPic = wallpaperAdapter.data.firstOrNull()?.imagePath
            }

            // Sends the delete request; imageName is "" when the index was out of range.
            mViewModel.deleteWallpaperItem(template,imageName)
        }
        mViewModel.isWallpaperEdit = true

        AnalyticsUtilAiMagic.pcWithType("6", currentInfo)
    }

    /**
     * Runs at most once until aiDownloadFinish is cleared again by gotoDownload or cancelDownload.
     */
    private fun handleDownloadFinished() {
        if (mViewModel.aiDownloadFinish) {
            return
        }
        mViewModel.aiDownloadFinish = true
        // When both files are done (or there is no video), the page is rebuilt and the AI download
        // cancelled. Otherwise checkDownloadStatus starts the file downloads that are still
        // missing.
        if (downloadInfo?.isSuccess() == true
            && (unlockVideoDownloadInfo == null || unlockVideoDownloadInfo?.isSuccess() == true)
        ) {
            showProgressDialog(false)
            val newCount = currentInfo?.refreshAIWallpaper()
            val aiWorkRunning = downloadAiViewModel.isWorkerRunning(currentInfo?.productId)
            LogUtil2.info(TAG, "handleDownloadFinished newCount = " + newCount + " aiWorkRunning = " + aiWorkRunning)
            currentInfo?.let { it.preViewDataList = buildPreViewDataList(it) }
            showData(currentInfo)
            downloadAiViewModel.cancelAiDownload(currentInfo?.productId)

        } else {
            showProgressDialog(false)
            LogUtil2.info(TAG, "checkDownloadStatus handleDownloadFinished")
            checkDownloadStatus()
        }
    }

    private fun handleDownloading(items: DownloadRepository.DownloadProgress) {
        // The first wallpaper succeeding closes the dialog and lets checkDownloadStatus start the
        // file downloads.
        if (items.success == 1) {
            showProgressDialog(false)
            LogUtil2.info(TAG, "checkDownloadStatus handleDownloading")
            checkDownloadStatus()
        } else if (items.failed == 1 && items.success < 1) {
            downloadAiViewModel.deleteDBData(currentInfo?.productId)
            showProgressDialog(false)
            ThemeHelper.showLongToast(2132018749)
            showData(currentInfo)
        } else {
            // Otherwise nothing happens until the package, and any video, have finished.
            if (downloadInfo?.isSuccess() != true) {
                return
            }
            if (unlockVideoDownloadInfo != null && unlockVideoDownloadInfo?.isSuccess() != true) {
                return
            }
            val newCount = currentInfo?.refreshAIWallpaper() ?: 0
            LogHelper.logInt(newCount, "handleDownloading newCount = ", TAG)
            // When new wallpapers are waiting and the worker has stopped, gotoUpdate fetches them;
            // while the worker runs, the dialog stays up.
            if (newCount > 0) {
                val aiWorkRunning = downloadAiViewModel.isWorkerRunning(currentInfo?.productId)
                BooleanLogger.logBoolean("handleDownloading aiWorkRunning = ", TAG, aiWorkRunning)
                if (!aiWorkRunning) {
                    showProgressDialog(false)
                    LogUtil2.info(TAG, "handleDownloading gotoUpdate")
                    gotoUpdate()
                } else {
                    showProgressDialog(true)
                }
            }
        }
    }

    // ========== UI (ActionBar, Adapter, BottomSheet) ==========

    private fun initActionBar() {
            // Sets up the immersive action bar with the back and toolbar-ready callbacks, applies
            // the margins once, and then reapplies them on every insets change of the root view.
            val id = R.id.action_bar_container
            initImmersiveActionBar(
                findViewById<ViewGroup>(id),
                { onActionBarBack(this) },
                "",
                null,
                { toolBar -> onToolBarReady(this, toolBar) }
            )
        setBarAndViewPadding()
        val listener = OnApplyWindowInsetsListener { view, insets -> onInsetsApplied(this, view, insets) }
        val root = mBinding.root
        ViewCompat.setOnApplyWindowInsetsListener(
            root,
            listener
        )
    }

    /**
     * Passes false to setEndIcon to hide the toolbar share icon. When ActionBarEx cannot be
     * loaded, the fallback button is hidden instead.
     */
    @SuppressLint("RestrictedApi")
    private fun hideShareIcon() {
        val actionBar = actionBar
        val toolBar = themeToolBar
        if (actionBar == null || toolBar == null) {
            return
        }
        try {
            ActionBarEx.setEndIcon(
                actionBar,
                toolBar,
                false,
                toolBar.resources.getDrawable(R.drawable.hwtoolbar_share_black, null),
                null
            )
        } catch (e: NoClassDefFoundError) {
            shareView?.visibility = View.GONE
        } catch (e: Exception) {
            LogHelper.logText("hideShareIcon error : ", e.message, TAG)
        }
    }

    private fun initAdapter() {
        val binding = mBinding
        // True only on an unfolded screen outside multi-window mode; it is passed to the strip
        // adapter as its first argument.
        val hasWindowFocus = (
            ScreenUtils2.isExpandState()
                && !ScreenUtils2.isMultiWindowMode(this)
            )
        mWallpaperAdapter = AICloudTourWallpaperAdapter(
            hasWindowFocus,
            ItemDeleteClickFunction(this)
        )
        mWallpaperAdapter?.setOnItemClickListener(this)
        binding.recyclerView.let { recyclerView ->
            recyclerView.setLayoutManager(LinearLayoutManager(this, 0, false))
            recyclerView.setAdapter(mWallpaperAdapter)
            // No item animator, so the frequent notifyItemChanged calls redraw rows without change
            // animations.
            recyclerView.setItemAnimator(null)
        }
    }

    /**
     * Slide-to-close is turned off. The sheet width is set as a fraction of the screen width,
     * based on the height left after the notch and the bottom bar.
     */
    private fun initBottomSheet(bottomSheet: HwBottomSheet) {
        bottomSheet.setEnableSlideClose(false)
        val height =
            Box.getScreenHeight() - ThemeHelper.getNotchInfos(this) - WindowManager.getBottomHeight()
        val width = Box.getScreenWidth()
        // On an unfolded foldable the width is int(height × 0.93) × 0.65 / width. For example,
        // height 2000 and width 1800 give 1860 × 0.65 / 1800 ≈ 0.67. A folded foldable uses the
        // full width.
        if (DeviceBox.isFoldable()) {
            bottomSheet.setSheetWidthPercent(
                if (ScreenUtils2.isExpandState()) {
                    (
                        ((height * 0.93).toInt() * 0.65) /
                            width
                        ).toFloat()
                } else {
                    1.0f
                }
            )
        } else {
            // A tablet in landscape uses int(height × 0.88) × 1.34 / width. For example, height
            // 1600 and width 2560 give 1408 × 1.34 / 2560 ≈ 0.74. Other devices use the full
            // width.
            val winHeight = (height * 0.88).toInt()
            if (DeviceBox.isPadLand()) {
                bottomSheet.setSheetWidthPercent(((winHeight * 1.34) / width).toFloat())
            } else {
                bottomSheet.setSheetWidthPercent(1.0f)
            }
        }

        bottomSheet.setCloseTempListener { onBottomSheetClosed(bottomSheet, this) }
        bottomSheet.addSheetSlideListener(BottomSheetSlideListener())
    }

    // ========== Download ==========

    private fun initDownloadInfo() {
        // Does nothing on a finishing or destroyed page. Otherwise it rebuilds the package record
        // and points the shared controller at the template. showData calls this before
        // initUnlockVideoDownloadInfo, so for templates with a video the video item is passed
        // last.
        if (isFinishing || isDestroyed) {
            LogUtil2.error(TAG, "checkDownloadInfo activity isDestroyed")
            return
        }
        buildDownloadInfo()
        ValueLogHelper.logValue("initDownloadInfo packagePath: = ", downloadInfo?.filePath, TAG)
        ValueLogHelper.logValue("initDownloadInfo packageName: = ", downloadInfo?.packageName, TAG)
        ValueLogHelper.logValue("initDownloadInfo uri: = ", downloadInfo?.uri, TAG)
        if (mDownProgressManager == null) {
            mDownProgressManager = DownloadItemController()
        }
        mDownProgressManager?.setDownloadListener(this)
        currentInfo?.let {
            mDownProgressManager?.setDownloadItem(it)
        }
    }

    /**
     * Runs once per activity. The factory is keyed by the first productId, so later showData calls
     * with another id keep the first model.
     */
    private fun initAiDownloadInfo(productId: String?) {
        if (productId == null) {
            return
        }
        if (!this::downloadAiViewModel.isInitialized) {
            var factory = DownloadViewModel.DownloadViewModelFactory(productId)
            downloadAiViewModel = ViewModelProvider(this, factory)[DownloadViewModel::class.java]
            // The progress collector runs while the page is at least STARTED and is started again
            // after each stop.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    DownloadProgressAction(this@AICloudTourDetailActivity).run()
                }
            }
        }
    }

    /**
     * Only runs for templates flagged forceUpdateFile. It copies the type and the min/max object
     * counts into the inherited fields before detection runs.
     */
    private fun initImageSdk() {
        lifecycleScope.launch {
            val info = currentInfo ?: return@launch
            val minNum = info.minInputObjectNum
            val maxNum = info.maxInputObjectNum
            val type = info.templateType
            if (info.forceUpdateFile) {
                aiGenType = type
                minObjectSize = minNum
                maxObjectSize = maxNum
                initSdkAndCheckImage(type, Pair(minNum, maxNum))
            }
        }
    }

    /**
     * Initialises the image check for the template's type and runs it on the chosen image (as the
     * create screen does), its compressed copy going to filesDir.
     */
    private suspend fun initSdkAndCheckImage(newAiGenType: Int?, faceSizeRange: Pair<Int, Int>?) {
        // Runs off the main thread. A null type falls back to the stored aiGenType. The callback
        // returns null when no image path is set or creating the File throws.
        withContext(Dispatchers.Default) {
            baseModel.initSdkAndDetect(this@AICloudTourDetailActivity, newAiGenType ?: aiGenType, mImageFilePath, faceSizeRange) {
                runCatching {
                    mImageFilePath?.takeIf { it.isNotEmpty() }?.let {
                        java.io.File(filesDir, AIMagicThemeCreateActivity.PREFIX_IMAGE_COMPRESS + java.io.File(it).name)
                    }
                }.onFailure {
                    MyLog.error(TAG, "failed to create compress file, error: ${it.message}")
                }.getOrNull()
            }
        }
    }

    private fun initObserver() {
        initBaseObserver()
        // Each load result is shown first, because showData creates downloadAiViewModel, which
        // aiWallpapersDownload then uses.
        mViewModel.loadCyberTheme.observe(this) {
            LogUtil.info("AICloudTourDetailActivity_TAG", "loadData : $it")
            showData(it)
            aiWallpapersDownload()
        }

        mViewModel.deleteProduct.observe(this) {
            showProgressDialog(false)
            // A successful delete posts change code 1 and closes the page; a failed one shows a
            // toast.
            if (it) {
                EventBus.getDefault().post(CyberChangeMsg(1, currentInfo))
                finish()
            }
            if (!it) {
                ThemeHelper.showToastNow(getString(R.string.aimagic_delete_failed))
            }
        }
        mViewModel.deleteAIWallpaper.observe(this) {
            // Posts change code 3 while some wallpaper is still generating, and 4 otherwise.
            if (currentInfo?.hasGeneratingAIContent() == true) {
                EventBus.getDefault().post(CyberChangeMsg(3, currentInfo))
            } else {
                EventBus.getDefault().post(CyberChangeMsg(4, currentInfo))
            }
        }

        mViewModel.taskGenerateResult.observe(this) {
            showProgressDialog(false)
            // Result code "0" means success: forceUpdateFile is cleared and the returned template
            // is posted and shown. Any other code shows its own toast and the failed layout.
            if (it.first == "0") {
                currentInfo?.forceUpdateFile = false
                it.second?.let { info ->
                    EventBus.getDefault().post(CyberChangeMsg(3, info))
                    showData(info)
                }
            } else {
                showGenFailToast(it.first)
                updateGenerateFailState()
            }
        }
        mViewModel.againCreateResult.observe(this) {
            showProgressDialog(false)
            if (it.first == "0") {
                it.second?.let { info ->
                    EventBus.getDefault().post(CyberChangeMsg(3, info))
                    // For subtype 2 the unlock video state is cleared, so showData rebuilds it
                    // from the new template.
                    if (currentInfo?.genResSubtype == 2) {
                        unlockVideoDownloadInfo = null
                        unlockVideoInfo = null
                        mViewModel.isWallpaperEdit = false
                    }
                    showData(info)
                }
                // For subtype 1 the strip scrolls to the first item still generating. Index 0 and
                // "not found" (-1) cause no scroll.
                if (currentInfo?.genResSubtype == 1) {
                    // Scroll to the first wallpaper that is still being generated
                    val generatingIndex = currentInfo?.cloudTourWallpaperEntityList
                        ?.indexOfFirst { entity -> entity.genType == GenType.TYPE_ING } ?: 0
                    if (generatingIndex > 0 &&
                        generatingIndex < (currentInfo?.cloudTourWallpaperEntityList?.size ?: 0)
                    ) {
                        mBinding.recyclerView.smoothScrollToPosition(generatingIndex)
                    }
                }
            } else {
                // A failed re-creation shows a toast for its code and re-evaluates the "create
                // more" button.
                showGenFailToast(it.first)
                updateContinueBtnState()
            }
        }
        // The collector body is empty; it only keeps the shared flow collected while the page is
        // at least CREATED.
        lifecycleScope.launch {
            pushShareViewModel.data.flowWithLifecycle(this@AICloudTourDetailActivity.lifecycle, Lifecycle.State.CREATED).collect {
            }
        }
    }

    /**
     * Same guard as initDownloadInfo. It rebuilds the video record and makes the video item the
     * one the shared controller tracks.
     */
    private fun initUnlockVideoDownloadInfo() {
        if (isFinishing || isDestroyed) {
            LogUtil.error("AICloudTourDetailActivity_TAG", "checkDownloadInfo activity isDestroyed")
            return
        }
        buildUnlockVideoDownloadInfo()
        if (mDownProgressManager == null) {
            mDownProgressManager = DownloadItemController()
        }
        mDownProgressManager?.setDownloadListener(this)
        unlockVideoInfo?.let {
            mDownProgressManager?.setDownloadItem(it)
        }
    }

    private fun initView() {
        // The popup text gets the fixed counts 2 and 8 as format arguments.
        val view = layoutInflater.inflate(R.layout.popuptip_layout, null, false)
        val pointView = view.findViewById<HwTextView>(R.id.tv_tip_count)
        pointView.text = this.getString(R.string.cyber_has_left_count, 2, 8)
        mPopupWindow = view.findViewById<HnBubblePop>(R.id.popup_gathering)
        mBinding.ratingText.setOnClickListener {
            if (ClickThrottle.aiCanClick()) {
                // Opens the aggregation page and closes this one; a failed start is only logged.
                try {
                    startActivity(Intent(this, AIAggregationActivity::class.java))
                    finish()
                } catch (exception: Exception) {
                    LogUtil.error(
                        "AICloudTourDetailActivity_TAG",
                        "failed to start activity: ${LogUtil.printException(exception)}"
                    )
                }
            }
        }
        mBinding.tertiaryButton.setOnClickListener {
            if (ClickThrottle.aiCanClick()) {
                LogUtil.info("AICloudTourDetailActivity_TAG", "btnDownload : setOnClickListener")
                if (currentInfo != null) {
                    gotoDownload()
                } else {
                    ThemeHelper.showToastNow(this.getString(R.string.data_error))
                }
                AnalyticsUtilAiMagic.pcWithType("7", currentInfo)
            }
        }
        // Cancels whichever file downloads have not finished.
        mBinding.progressButton.setOnClickListener {
            if (ClickThrottle.canPauseOrResume()) {
                LogUtil.info("AICloudTourDetailActivity_TAG", "themeCancelDownload : setOnClickListener")
                // 取消下载
                cancelDownload()
            }
        }
        mBinding.secondaryButton.setOnClickListener {
            if (ClickThrottle.canPauseOrResume()) {
                LogUtil.info("AICloudTourDetailActivity_TAG", "btnDownloadProgress : setOnClickListener")
                LogUtil.info("AICloudTourDetailActivity_TAG", "downloadProgress : $downloadProgress")
                // Pause or resume goes to the video while it is unfinished, then to the package.
                // With no video record, it goes straight to the package.
                unlockVideoDownloadInfo?.let {
                    if (!it.isSuccess) {
                        if (it.isPause) {
                            LogUtil.info(
                                "AICloudTourDetailActivity_TAG",
                                "unlockVideoDownloadInfo isPause : ${unlockVideoDownloadInfo?.isPause}"
                            )
                            resumeDownload()
                        } else {
                            pauseDownload()
                        }
                    } else {
                        downloadInfo?.let { info ->
                            if (info.isPause) {
                                LogUtil.info(
                                    "AICloudTourDetailActivity_TAG",
                                    "downloadInfo isPause : ${downloadInfo?.isPause}"
                                )
                                resumeDownload()
                            } else {
                                pauseDownload()
                            }
                        }
                    }
                } ?: downloadInfo?.let {
                    if (it.isPause) {
                        resumeDownload()
                    } else {
                        pauseDownload()
                    }
                }
            }
        }
        mBinding.primaryButton.setOnClickListener {
            if (ClickThrottle.aiCanClick()) {
                LogUtil.info("AICloudTourDetailActivity_TAG", "btnApply : setOnClickListener")
                applyAiMagicTheme()
            }
        }

        // Disabled on tap. updateTaskImage turns it back on when there is no network or no login;
        // forceUpdateFile decides between picking a new image and regenerating.
        mBinding.subtitleText.setOnClickListener {
            if (ClickThrottle.aiCanClick()) {
                LogUtil.info("AICloudTourDetailActivity_TAG", "btnAgainPreviewGenerate : setOnClickListener")
                mBinding.subtitleText.isEnabled = false
                currentInfo?.let {
                    if (it.forceUpdateFile) {
                        updateTaskImage()
                    } else {
                        taskGenerateAgain()
                    }
                }
            }
        }

        mBinding.actionButton.setOnClickListener {
            if (ClickThrottle.aiCanClick()) {
                LogUtil.info("AICloudTourDetailActivity_TAG", "btnReGenerate : setOnClickListener")
                currentInfo?.let {
                    it.productId?.run {
                        // Only subtype 2 templates are re-created here, with mode 4.
                        if (it.genResSubtype == 2) {
                            // 再次创作
                            showProgressDialog(true)
                            mViewModel.againCreateAIMagicWallpaper(this, it, 4)
                            AnalyticsUtilAiMagic.pcWithType("9", it)
                        }
                    }
                }
            }
        }

        mBinding.tipText.setOnClickListener { anchor ->
            mPopupWindow?.run {
                // Dismisses the bubble if it is showing, then configures it against the tapped
                // view and shows it again.
                if (isShowing) {
                    dismiss()
                }
                setSupportRTL(true)
                setIsShowAnim(true)
                setAnchorView(anchor)
                setShowShadow(false)
                setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM)
                setBubbleTouchable(true)
                setBubbleFocusable(true)
                setOutsideTouchable(true)
                show()
            }
        }

        // Opens the sliding sheet and its mask; closeImage hides both again.
        mBinding.toolbarLayout.setOnClickListener {
            mBinding.slidingLayout.visibility = View.VISIBLE
            mBinding.maskView.visibility = View.VISIBLE
        }
        mBinding.closeImage.setOnClickListener {
            mBinding.slidingLayout.visibility = View.GONE
            mBinding.maskView.visibility = View.GONE
        }
        mBinding.backImage.setOnClickListener {
            finish()
        }
        initBottomSheet(mBinding.slidingLayout)

        //阻止点击穿透
        mBinding.linearLayout.run {
            setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {

                    }
                }
            )
            setOnTouchListener(
                object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        return true
                    }
                }
            )
        }

        mBinding.titleText.setOnClickListener {
            if (ClickThrottle.aiCanClick()) {
                startActivity(Intent(this, AICloudTourCreateActivity::class.java))
            }
        }
        // A failed start of the battery page is logged and the page stays.
        mBinding.imageView.setOnClickListener {
            try {
                startActivity(Intent(this@AICloudTourDetailActivity, AIBatteryShowerActivity::class.java))
            } catch (exception: Exception) {
                LogUtil.error(
                    "AICloudTourDetailActivity_TAG",
                    "Failed to start activity:${LogUtil.printException(exception)}"
                )
            }
        }
        mBinding.actionLayout.setOnClickListener {
        }

        mBinding.headerLayout.visibility = View.VISIBLE
        mBinding.coverImage.setOnClickListener {
            // 保留点击穿透的空实现
        }
    }

    // Click and touch handlers wired up by initView()

    private fun onAgainCreateClick(binding: ActivityAiCloudTourThemeDetailBinding, view: View) {
        // Disables the "create more" button and asks for more wallpapers. The result arrives
        // through againCreateResult, and updateContinueBtnState sets the button's enabled state
        // again.
        if (!ClickThrottle.aiCanClick()) {
            return
        }
        LogUtil2.info(TAG, "btnWallpaperAgainCreate : setOnClickListener")
        val productId = currentInfo?.productId
        if (productId != null) {
            showProgressDialog(true)
            mBinding.btnWallpaperAgainCreate.isEnabled = false
            mViewModel.againCreateAIMagicWallpaper(productId, currentInfo)
        } else {
            ThemeHelper.showToastNow(getString(2132019103))
        }
        AnalyticsUtilAiMagic.pcWithType("10", currentInfo)
    }

    /**
     * Starts an update when a template is loaded, and shows a toast otherwise; the click is
     * reported in both cases.
     */
    private fun onUpdateClick(binding: ActivityAiCloudTourThemeDetailBinding, view: View) {
        if (!ClickThrottle.aiCanClick()) {
            return
        }
        LogUtil2.info(TAG, "btnUpdate : setOnClickListener")
        if (currentInfo != null) {
            gotoUpdate()
        } else {
            ThemeHelper.showToastNow(getString(2132017896))
        }
        AnalyticsUtilAiMagic.pcWithType("11", currentInfo)
    }

    private fun onRetryLoadClick(view: View) {
        startLoadData()
    }

    // Swallows clicks so they don't reach the views below
    private fun onConsumeClick(view: View) {
    }

    // Swallows touches so they don't reach the views below
    private fun onConsumeTouch(view: View, event: MotionEvent): Boolean {
        return true
    }

    /**
     * Picks a new image through updateTaskImage, guarded by the inherited throttle.
     */
    private fun onUpdateTaskImageClick(view: View) {
        throttle(view) {
            updateTaskImage()
        }
    }

    /**
     * Disables creation, clears the image check result and cancels the running task.
     */
    private fun onCancelCreateClick(view: View) {
        enableCreate(false)
        baseModel.clearImageValidateResult()
        baseModel.cancelTask()
        AnalyticsUtilAiMagic.pcWithType("4")
    }

    private fun onRestoreBottomDialogClick(view: View) {
        restoreBottomDialogState()
        AnalyticsUtilAiMagic.pcWithType("3")
    }

    /**
     * Asks the base model to update the task image with the current template, or shows the error
     * message when there is none.
     */
    private fun onRetryUpdateImageClick(binding: ActivityAiCloudTourThemeDetailBinding, view: View) {
        throttle(view) {
            val info = currentInfo
            if (info != null) {
                baseModel.updateTaskImage(info)
                AnalyticsUtilAiMagic.pcWithType("19")
            } else {
                showErrorMessage()
            }
        }
    }

    /**
     * Only applies to launches from a push click. Every such launch stores its time and id in
     * HonorMsgUtil.pushClickInfo. The result is true when the same id was clicked less than 1500
     * ms before; for example, a second click 800 ms later finishes the new page in onCreate.
     */
    private fun isPushNoticeNeedDebounce(): Boolean {
        val sintent = SafeIntent(intent)
        if (sintent.getBooleanExtra("key_from_push_click", false)) {
            // Uses the product id, falling back to the task id that gotoDetailPage puts into the
            // intent.
            val productId = sintent.getStringExtra("key_is_ai_magic_product_id")
                ?: sintent.getStringExtra("key_is_ai_magic_task_id")
            // With no stored info, the previous time counts as 0, so the gap is large and there is
            // no debounce.
            val lastPushClickTime = HonorMsgUtil.pushClickInfo?.clickTime ?: 0L
            val lastCheckId = HonorMsgUtil.pushClickInfo?.checkId
            HonorMsgUtil.pushClickInfo?.clickTime = System.currentTimeMillis()
            HonorMsgUtil.pushClickInfo?.checkId = productId
            val spaceTime = System.currentTimeMillis() - lastPushClickTime
            MiscHelper.logLong(spaceTime, "isPushNoticeNeedDebounce spaceTime = ", TAG)
            if (spaceTime < 1500L && lastCheckId == productId) {
                LogUtil2.info(TAG, "ai push notification click debounce finish activity")
                return true
            }
        }
        return false
    }

    /**
     * True when the record is downloading, paused or finished; false for null.
     */
    private fun isTaskActiveOrDone(task: DownloadInfo?): Boolean {
        return (task?.isDownloading ?: false) || (task?.isPause ?: false) || task?.isSuccess ?: false
    }


    /**
     * Deletion is only offered while the AI wallpaper worker is idle, using dialog type 2 for a
     * single item.
     */
    fun onItemDeleteClickEvent(removeIndex: Int) {
        if (!downloadAiViewModel.isWorkerRunning(currentInfo?.productId)) {
            createDeleteDialog(2, removeIndex)
        }
    }

    private fun normalNetworkState() {
        mBinding.cstSuFaBgLat.visibility = View.GONE
        mBinding.rlNetFail.visibility = View.GONE
        mBinding.vpPreview.visibility = View.VISIBLE
        mBinding.animalIndicator.visibility = View.VISIBLE
        mBinding.viewBackground.visibility = View.VISIBLE
        mBinding.bottomLayout.visibility = View.VISIBLE
        mBinding.bottomBgMask.visibility = View.VISIBLE
        showShareIcon()
    }

    /**
     * Pauses the unfinished video first and returns, so a tap pauses at most one file. Each record
     * is rebuilt and checked again before pausing.
     */
    private fun pauseDownload() {
        unlockVideoDownloadInfo?.takeUnless { it.isSuccess }?.run {
            initUnlockVideoDownloadInfo()
            unlockVideoDownloadInfo?.let {
                if (!it.isSuccess) {
                    mBinding.progressButton.setState(3)
                    DownloadCommandManager.getInstance().pauseDownload(it)
                    return
                }
            }
        }
        downloadInfo?.takeUnless { it.isSuccess }?.run {
            initDownloadInfo()
            downloadInfo?.let {
                if (!it.isSuccess) {
                    mBinding.progressButton.setState(3)
                    DownloadCommandManager.getInstance().pauseDownload(it)
                }
            }
        }
    }

    /**
     * The layout changes run at once on the main thread, then the base model results are cleared
     * and its task cancelled. primaryButton is re-enabled straight away, before the coroutine
     * runs.
     */
    private fun restoreBottomDialogState() {
        lifecycleScope.launch {
            withContext(Dispatchers.Main.immediate) {
                mBinding.bottomDialog.visibility = View.GONE
                mBinding.bottomLayout.visibility = View.VISIBLE
                mBinding.bottomBgMask.visibility = View.VISIBLE
            }
            baseModel.clearImageValidateResult()
            baseModel.clearUpdateImageResult()
            baseModel.cancelTask()
        }
        mBinding.primaryButton.isEnabled = true
    }

    /**
     * Mirrors pauseDownload: the unfinished video is resumed first; otherwise the unfinished
     * package is resumed.
     */
    private fun resumeDownload() {
        unlockVideoDownloadInfo?.takeUnless { it.isSuccess }?.run {
            initUnlockVideoDownloadInfo()
            unlockVideoDownloadInfo?.let {
                if (!it.isSuccess) {
                    mBinding.progressButton.setState(2)
                    DownloadCommandManager.getInstance().resumeDownload(it, true)
                    return
                }
            }
        }
        downloadInfo?.takeUnless { it.isSuccess }?.run {
            initDownloadInfo()
            downloadInfo?.let {
                if (!it.isSuccess) {
                    mBinding.progressButton.setState(2)
                    DownloadCommandManager.getInstance().resumeDownload(it, true)
                }
            }
        }
    }

    /**
     * Lifts both bottom bars above the navigation bar, then recomputes the button margins.
     */
    private fun setBarAndViewPadding() {
        mBinding.bottomLayout.setMarginBottom(ScreenUtils2.getNavigationBarHeight(this))
        mBinding.bottomDialog.setMarginBottom(ScreenUtils2.getNavigationBarHeight(this))
        setButMargin()
    }

    private fun setButMargin() {
        // On an unfolded screen outside multi-window mode the bottom buttons get
        // margin + 1.5 column widths + gutter on each side.
        val defaultPadding = resources.getDimensionPixelSize(R.dimen.theme_dimens_24dp)
        val defaultMargin48dp = resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_48)
        if (ScreenUtils.isExpandState() && !ScreenUtils.isMultiWindowMode(this)) {
            val hwColumnSystem = HwColumnSystem(this).apply {
                LogUtil.info(TAG, "hwColumnSystem.singleColumnWidth$singleColumnWidth")
                LogUtil.info(TAG, "hwColumnSystem.margin$margin")
                LogUtil.info(TAG, "hwColumnSystem.gutter$gutter")
            }
            // For example, a column width of 100, a margin of 24 and a gutter of 12 give 150 + 24
            // + 12 = 186 px on each side.
            val marginFoldDp = hwColumnSystem.singleColumnWidth.times(1.5f)
                .plus(hwColumnSystem.margin).plus(hwColumnSystem.gutter)
            LogUtil.info(TAG, "marginFoldDp:= $marginFoldDp")
            mBinding.bottomButView.setMarginStart(marginFoldDp.toInt())
            mBinding.bottomButView.setMarginEnd(marginFoldDp.toInt())
        } else {
            // Otherwise the buttons use 24dp side margins when the regenerate or cancel-download
            // control is visible, and 48dp when neither is.
            val reGenerateVisible = mBinding.btnReGenerate.visibility == View.VISIBLE
            val cancelDownloadVisible = mBinding.themeCancelDownload.visibility == View.VISIBLE
            if (reGenerateVisible || cancelDownloadVisible) {
                mBinding.bottomButView.setMarginStart(defaultPadding)
                mBinding.bottomButView.setMarginEnd(defaultPadding)
            } else {
                mBinding.bottomButView.setMarginStart(defaultMargin48dp)
                mBinding.bottomButView.setMarginEnd(defaultMargin48dp)
            }
        }

        // Only visible buttons get rounded corners and a background; disabled ones get half alpha.
        updateButtonBackground(mBinding.btnUpdate)
        updateButtonBackground(mBinding.btnDownload)
        updateButtonBackground(mBinding.btnApply)
        updateButtonBackground(mBinding.btnAgainPreviewGenerate)
    }

    /**
     * Shows the estimated time with every "|" removed (for example "a|b" becomes "ab"), or the
     * generating title when there is no estimate.
     */
    private fun setGeneratingTip() {
        val estimatedGenerationTime = this.currentInfo?.let {
            it.estimatedGenerationTime
        }
        if (estimatedGenerationTime == null) {
            mBinding.priceText.text = getString(com.hihonor.android.thememanager.R.string.ai_template_renovation_generating_title)
        } else {
            try {
                mBinding.priceText.text = if (estimatedGenerationTime.contains("|")) {
                    estimatedGenerationTime.replace("|", "")
                } else {
                    estimatedGenerationTime
                }
            } catch (e: Exception) {
                ErrorLogger.logError("setGeneratingTip exception: ", e.message, TAG)
                mBinding.priceText.text = estimatedGenerationTime
            }
        }
    }

    private fun showGenFailToast(errCode: String) {
        // Known error codes get their own toast; any other code shows the "system busy" text.
        when (errCode) {
            "E00020003" -> ThemeHelper.showToastNow(getString(com.hihonor.android.thememanager.R.string.cloud_effct_circulation_generate_failed_content))

            "E00030004" -> ThemeHelper.showToastNow(getString(2132017386))

            "E00040007" -> ThemeHelper.showToastNow(getString(2132017359))

            "E00050004" -> ThemeHelper.showToastNow(getString(2132017360))

            else -> ThemeHelper.showToastNow(getString(com.hihonor.android.thememanager.R.string.ai_system_busy_toast))
        }
    }

    /**
     * Hides the content and shows the loader. The loading background is shown only while the weak
     * reference holds a BitmapDrawable and a network is available.
     */
    private fun showLoadingView() {
        mBinding.rlNetFail.visibility = View.GONE
        mBinding.vpPreview.visibility = View.GONE
        mBinding.relativeLayout.visibility = View.INVISIBLE
        mBinding.animalIndicator.visibility = View.GONE
        mBinding.bannerLayout.visibility = View.INVISIBLE
        mBinding.llGenerateLoading.visibility = View.VISIBLE
        mBinding.cstSuFaBgLat.visibility = View.VISIBLE
        mBinding.llGenerateLoading.visibility = View.VISIBLE
        mBinding.backgroundImage.visibility = View.INVISIBLE
        mBinding.lotGenerateLoading.visibility = View.VISIBLE
        mBinding.nameText.visibility = View.INVISIBLE
        mBinding.priceText.visibility = View.INVISIBLE
        mBinding.ratingText.visibility = View.INVISIBLE
        mBinding.topBgMask.visibility = View.GONE
        loadingDrawable?.let {
            if (it.get() is BitmapDrawable) {
                mBinding.ivLoadingBg.setImageDrawable(it.get())
                mBinding.ivLoadingBg.visibility =
                    if (NetWorkUtil.checkNetwork(ThemeManagerApp.getApp())) View.VISIBLE else View.GONE
            }
        }
        mBinding.overlayView.setBackgroundResource(R.drawable.icon_aicloudtour_top_bg)
        hideShareIcon()
    }

    internal fun showShareDialog() {
        if (isFinishing || isDestroyed) {
            return
        }

        val list: List<ShareableItem> = this.currentInfo?.let {
            val preViewDataList = it.preViewDataList

            // Each preview becomes a share item. A video without a loading bitmap uses the cover
            // picture as its path, and video items carry markFilePath as their video path.
            if (preViewDataList == null) {
                emptyList<ShareableItem>()
            } else {
                val mappedList = preViewDataList.map { data ->
                    val path = if (data.type == PreviewResType.video && data.loadingBitmap == null) {
                        it.coverPic ?: ""
                    } else {
                        data.path
                    }
                    val isVideo = data.type == PreviewResType.video
                    val loadingBitmap = data.loadingBitmap
                    val videoPath = if (data.type == PreviewResType.video) {
                        currentInfo?.markFilePath
                    } else {
                        null
                    }

                    ShareableItem(path, isVideo, loadingBitmap, videoPath)
                }

                // 去重
                val set = HashSet<String?>()
                mappedList.filter { set.add(it.path) }
            }
        } ?: emptyList()


        if (list.isEmpty()) {
            ThemeHelper.showToastNow(getString(com.hihonor.android.thememanager.R.string.preview_share_file_error_text))
            return
        }

        // Does nothing while the sheet is showing, and shows the existing sheet again while it is
        // still added.
        if (bottomSheet?.isShowing() == true) {
            return
        }

        if (bottomSheet != null && bottomSheet!!.isAdded) {
            bottomSheet?.show(supportFragmentManager, "ShareBottomSheetDialogFragment_TAG")
            return
        }

        val filteredVideoList: List<ShareableItem> = list.filter { it.isVideo }

        // Video thumbnails are read on the IO dispatcher. The page state is checked again before
        // the sheet is built, because the page may have closed meanwhile.
        lifecycleScope.launch {
            // Video thumbnails are read off the main thread; items without one are skipped.
            val videoThumbCache = LinkedHashMap<String, android.graphics.Bitmap>()
            withContext(Dispatchers.IO) {
                for (item in filteredVideoList) {
                    item.videoBitmap?.let { videoThumbCache[item.path] = it }
                }
            }
            if (isFinishing || isDestroyed) {
                return@launch
            }
            bottomSheet = ShareBottomSheetDialogFragment.newInstance(
                list,
                { selectedItems, platform ->
                    AICloudShareUtils.shareImage(this@AICloudTourDetailActivity, selectedItems, platform)
                },
                { selectedItems ->
                    lifecycleScope.launch { saveSelectedToAlbum(selectedItems) }
                },
                currentInfo?.productId ?: ""
            )
            bottomSheet?.setVideoThumbCache(videoThumbCache)
            bottomSheet?.show(supportFragmentManager, "ShareBottomSheetDialogFragment_TAG")
        }
    }

    /**
     * Adds the share icon through ActionBarEx, with a click listener bound to this page.
     */
    private fun showShareIcon() {
        val actionBar = actionBar
        if (actionBar == null || themeToolBar == null) {
            return
        }
        val mListener = ShareIconClickListener(actionBar, this)
        try {
            ActionBarEx.setEndIcon(
                actionBar, themeToolBar, true,
                themeToolBar!!.resources.getDrawable(
                    com.hihonor.uikit.hnbubble.R.drawable.icsvg_public_share_regular,
                    null
                ),
                mListener
            )

        } catch (e: NoClassDefFoundError) {
            // 系统不支持 ActionBarEx 时改用自定义分享按钮
            shareView?.let {
                it.visibility = View.VISIBLE
                return
            }
            // 获取Actionbar
            this.actionBar?.setDisplayShowCustomEnabled(true)
            // 加载自定义布局
            val shareBtn: HwButton = layoutInflater.inflate(
                R.layout.share_item_layout, null, false
            ) as HwButton
            val layoutParams = ActionBar.LayoutParams(
                ScreenUtils2.dp2px(36f), ScreenUtils2.dp2px(36f), Gravity.END.or(Gravity.CENTER)
            )
            layoutParams.rightMargin = ScreenUtils2.dp2px(18f)
            this.actionBar?.setCustomView(shareBtn, layoutParams)
            shareBtn.setOnClickListener(mListener)
            shareView = shareBtn
        } catch (ex: Exception) {
            LogHelper.logWithString(
                "showShareIcon error : ", ex.message,
                "AICloudTourDetailActivity_TAG",
            )
        }

    }


    /**
     * Tries the unlock video first and the package second; each returns true once it has taken
     * over. When neither does and the AI download has finished, the page is rebuilt and
     * packageDownloading is cleared.
     */
    private fun startDownload() {
        if (currentInfo == null) {
            LogUtil2.error("AICloudTourDetailActivity_TAG", "startDownload fail --> null currentInfo")
            ThemeHelper.showToastNow(getString(R.string.downloadtoast))
            return
        }
        if (startVideoDownload()) {
            return
        }
        if (startPackageDownload()) {
            return
        }
        if (mViewModel.aiDownloadFinish) {
            LogUtil2.info("AICloudTourDetailActivity_TAG", "startDownload DownloadFinish")
            currentInfo?.let {
                it.preViewDataList = buildPreViewDataList(it)
            }
            showProgressDialog(false)
            showData(currentInfo)
            mViewModel.packageDownloading = false
        }
    }

    /**
     *  首次加载详情数据
     */
    private fun startLoadData() {
        // 如果 viewModel 中已有保存的数据，直接使用
        if (mViewModel.currentTemplateInfo != null) {
            showData(mViewModel.currentTemplateInfo!!)
        } else {
            showLoadingView()
            mViewModel.loadIntentData(SafeIntent(intent))
        }
    }

    /**
     * Returns false when there is no record, or when the record has succeeded and
     * FileUtil2.isFilePathEmpty reports true for its path. Otherwise the page shows downloading,
     * the controller's item is cancelled and the record rebuilt. A paused record is resumed and an
     * idle one added; one already downloading is left running, and the method still returns true.
     */
    private fun startPackageDownload(): Boolean {
        if (downloadInfo == null) {
            return false
        }
        LogHelper.logWithInt(downloadInfo!!.status, "startPackageDownload downloadInfo isSuccess", "AICloudTourDetailActivity_TAG")
        LogUtil2.info("AICloudTourDetailActivity_TAG", "startPackageDownload downloadInfo isSuccess${FileUtil2.isFilePathEmpty(downloadInfo!!.filePath)}")
        if (downloadInfo!!.isSuccess && FileUtil2.isFilePathEmpty(downloadInfo!!.filePath)) {
            return false
        }

        // 更新下载状态
        updateDownloadingState()
        mDownProgressManager?.cancelDownloadItem()
        initDownloadInfo()
        if (downloadInfo != null && downloadInfo!!.isPause) {
            LogUtil2.info("AICloudTourDetailActivity_TAG", "startPackageDownload downloadInfo isPause")
            DownloadCommandManager.getInstance().resumeDownload(downloadInfo, true)
        } else if (downloadInfo != null && !downloadInfo!!.isDownloading) {
            LogUtil2.info("AICloudTourDetailActivity_TAG", "startPackageDownload downloadInfo isDownloading == false")
            DownloadCommandManager.getInstance()
                .addDownloadItem(this, downloadInfo, 1, true)
        }
        return true
    }

    /**
     * Same rules as startPackageDownload, applied to the unlock video record.
     */
    private fun startVideoDownload(): Boolean {
        if (unlockVideoDownloadInfo == null) {
            return false
        }
        LogHelper.logWithInt(unlockVideoDownloadInfo!!.status, "startVideoDownload downloadInfo isSuccess", "AICloudTourDetailActivity_TAG")
        LogUtil2.info("AICloudTourDetailActivity_TAG", "startVideoDownload downloadInfo isSuccess${FileUtil2.isFilePathEmpty(unlockVideoDownloadInfo!!.filePath)}")
        if (unlockVideoDownloadInfo!!.isSuccess && FileUtil2.isFilePathEmpty(unlockVideoDownloadInfo!!.filePath)) {
            return false
        }

        // 更新下载状态
        updateDownloadingState()
        mDownProgressManager?.cancelDownloadItem()
        initUnlockVideoDownloadInfo()
        if (unlockVideoDownloadInfo != null && unlockVideoDownloadInfo!!.isPause) {
            LogUtil2.info("AICloudTourDetailActivity_TAG", "startVideoDownload unlockVideoDownloadInfo isPause")
            DownloadCommandManager.getInstance().resumeDownload(unlockVideoDownloadInfo, true)
        } else if (unlockVideoDownloadInfo != null && !unlockVideoDownloadInfo!!.isDownloading) {
            LogUtil2.info("AICloudTourDetailActivity_TAG", "startVideoDownload unlockVideoDownloadInfo isDownloading == false")
            DownloadCommandManager.getInstance()
                .addDownloadItem(this, unlockVideoDownloadInfo, 1, true)
        }
        return true
    }

    /**
     * AI 壁纸 再次生成
     */
    private fun taskGenerateAgain(needReport: Boolean = true) {
        currentInfo?.let {
            if (!TextUtils.isEmpty(it.productId) && it.genResSubtype == 2) {
                showProgressDialog(true)
                mViewModel.againCreateAIMagicWallpaper(it.productId, it, 4)
                AnalyticsUtilAiMagic.pcWithType("9", it)
            } else {
                it.taskId?.let { taskId ->
                    if (!it.forceUpdateFile) {
                        showProgressDialog(true)
                    }
                    mViewModel.taskGenerateAgain(taskId, it)
                    MMKVUtilAiMagic.putStartTimeCreationTheme(taskId, System.currentTimeMillis())
                    // updateTaskImageGenerateAgain passes false, so that path does not report the
                    // click.
                    if (needReport) {
                        AnalyticsUtilAiMagic.pcWithType("19", it)
                    }
                }
            }
        }
    }

    internal fun updateAIProgress(progress: DownloadRepository.DownloadProgress?) {
        // Null progress, or a total of -1 or 0, is ignored; this also means the percent below
        // never divides by zero.
        if (progress == null || progress.total == -1 || progress.total == 0) return
        when (progress.downloadType) {
            // Type 0 goes to the two download handlers, depending on whether downloading is still
            // going on.
            0 -> {
                when {
                    progress.isDownloading -> handleDownloading(progress)
                    !progress.isDownloading -> handleDownloadFinished()
                }
            }
            1 -> {
                // For example, 2 succeeded and 1 failed out of 8 gives 3 / 8 × 100 = 37.
                downloadProgress =
                    ((progress.success + progress.failed) / progress.total.toDouble() * 100).toInt()
                when {
                    // When the first item failed and nothing succeeded, the rows are deleted, a
                    // toast is shown and the page is rebuilt.
                    progress.failed == 1 && progress.success < 1 -> {
                        downloadAiViewModel.deleteDBData(currentInfo?.productId)
                        ThemeHelper.showLongToast(R.string.down_fail_tip)
                        showData(currentInfo)
                    }
                    // Once every item has succeeded or failed, the template is marked ready and
                    // rebuilt, isWallpaperEdit is set and the AI download is cancelled.
                    progress.success + progress.failed == progress.total -> {
                        currentInfo?.productStatus = 4
                        currentInfo?.refreshAIWallpaper()
                        currentInfo?.preViewDataList = buildPreViewDataList(currentInfo!!)
                        showProgressDialog(false)
                        showData(currentInfo)
                        mViewModel.isWallpaperEdit = true
                        downloadAiViewModel.cancelAiDownload(currentInfo?.productId ?: null)
                    }
                    else -> {
                        // While items remain, a stopped worker is resumed. The progress bar is
                        // updated, or the downloading layout is shown first when the bar is
                        // hidden.
                        val productId = currentInfo?.productId
                        if (!downloadAiViewModel.isWorkerRunning(productId)) {
                            AIDownloadWorker.resumeWorker(productId)
                        }
                        if (mBinding.btnDownloadProgress.visibility == View.VISIBLE) {
                            mBinding.btnDownloadProgress.setProgress(downloadProgress)
                        } else {
                            updateDownloadingState()
                        }
                    }
                }
            }
            else -> LogUtil2.warn("AICloudTourDetailActivity_TAG", "error branch")
        }
    }

    /**
     * Shows the apply button; subtype 2 templates also get the regenerate button.
     */
    private fun updateApplyState() {
        mBinding.cstSuFaBgLat.visibility = View.GONE
        mBinding.vpPreview.visibility = View.VISIBLE
        mBinding.animalIndicator.visibility = View.VISIBLE
        mBinding.btnApply.visibility = View.VISIBLE
        mBinding.btnApply.isEnabled = true
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.btnDownloadProgress.visibility = View.GONE
        mBinding.themeCancelDownload.visibility = View.GONE
        mBinding.themeCancelDownload.isEnabled = false
        mBinding.btnDownload.visibility = View.GONE
        mBinding.btnAgainPreviewGenerate.visibility = View.GONE
        mBinding.topBgMask.visibility = View.VISIBLE
        mBinding.overlayView.setBackgroundResource(R.drawable.shape_ai_theme_detail_bottom_overlay)
        currentInfo?.let {
            if (it.genResSubtype == 2) {
                mBinding.btnReGenerate.visibility = View.VISIBLE
            }
        }
        setButMargin()
    }

    /**
     * Subtype 2 templates have no strip, so nothing is updated for them.
     */
    private fun updateContinueBtnState() {
        val tourInfo = currentInfo
        if (tourInfo?.genResSubtype == 2) {
            return
        }

        val wallpapers = tourInfo?.cloudTourWallpaperEntityList

        val (successNum, genNum, newNum) = if (tourInfo != null && wallpapers != null) {
            Triple(
                wallpapers.count { it.genType == GenType.TYPE_SUCCESS },
                wallpapers.count { it.genType == GenType.TYPE_ING },
                wallpapers.count { it.isNew })
        } else {
            Triple(0, 0, 0)
        }

        // The title shows generated plus generating items out of 8.
        val wallpaperNumAll = successNum + genNum

        updateWallpaperNumText(wallpaperNumAll)

        mBinding.btnWallpaperAgainCreate.visibility = if (successNum > 0) View.VISIBLE else View.GONE

        // 按钮状态
        val enable = tourInfo?.productStatus != 1 &&
                (tourInfo?.generateNum ?: 0) <= 0 &&
                genNum <= 0 && wallpaperNumAll < 8

        mBinding.btnWallpaperAgainCreate.isEnabled = enable
    }

    /**
     * Shows the enabled download button and hides every progress and apply control.
     */
    private fun updateDownloadState() {
        mBinding.cstSuFaBgLat.visibility = View.GONE
        mBinding.vpPreview.visibility = View.VISIBLE
        mBinding.animalIndicator.visibility = View.VISIBLE
        mBinding.btnDownload.visibility = View.VISIBLE
        mBinding.btnDownload.isEnabled = true
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.btnApply.visibility = View.GONE
        mBinding.btnDownloadProgress.visibility = View.GONE
        mBinding.themeCancelDownload.visibility = View.GONE
        mBinding.themeCancelDownload.isEnabled = false
        mBinding.btnAgainPreviewGenerate.visibility = View.GONE
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.topBgMask.visibility = View.VISIBLE
        mBinding.overlayView.setBackgroundResource(R.drawable.ai_cloudtour_texturedetail_overlay)
        if (currentInfo?.genResSubtype == 2) {
            mBinding.btnReGenerate.visibility = View.VISIBLE
        }
        setButMargin()
    }

    /**
     * Hides all action buttons and shows the cancel control and a progress bar already set to
     * downloadProgress.
     */
    private fun updateDownloadingState() {
        mBinding.cstSuFaBgLat.visibility = View.GONE
        mBinding.vpPreview.visibility = View.VISIBLE
        mBinding.animalIndicator.visibility = View.VISIBLE
        mBinding.btnReGenerate.visibility = View.GONE
        mBinding.btnWallpaperAgainCreate.isEnabled = false
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.btnUpdate.isEnabled = false
        mBinding.btnDownload.visibility = View.GONE
        mBinding.btnDownload.isEnabled = false
        mBinding.btnApply.visibility = View.GONE
        mBinding.btnAgainPreviewGenerate.visibility = View.GONE
        mBinding.themeCancelDownload.visibility = View.VISIBLE
        mBinding.themeCancelDownload.isEnabled = true
        mBinding.btnDownloadProgress.visibility = View.VISIBLE
        mBinding.btnDownloadProgress.setType(201)
        mBinding.btnDownloadProgress.setState(2)
        mBinding.btnDownloadProgress.setProgress(downloadProgress)
        mBinding.topBgMask.visibility = View.VISIBLE
        mBinding.overlayView.setBackgroundResource(R.drawable.ai_cloudtour_texturedetail_overlay)

        setButMargin()
    }

    /**
     * Hides previews and download controls and shows the failed message. The button text depends
     * on forceUpdateFile.
     */
    private fun updateGenerateFailState() {
        // 隐藏顶部元素
        mBinding.vpPreview.visibility = View.GONE
        mBinding.ivLoadingBg.visibility = View.GONE
        mBinding.animalIndicator.visibility = View.GONE
        mBinding.btnWallpaperAgainCreate.visibility = View.GONE
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.btnUpdate.isEnabled = false
        mBinding.btnDownload.visibility = View.GONE
        mBinding.btnDownload.isEnabled = false
        mBinding.btnDownloadProgress.visibility = View.GONE
        mBinding.themeCancelDownload.visibility = View.GONE
        mBinding.themeCancelDownload.isEnabled = false

        currentInfo?.let {
            LogHelper.logWithValue(
                "updateGenerateFailState forceUpdateFile:=",
                "AICloudTourDetailActivity_TAG",
                it.forceUpdateFile
            )
            if (it.forceUpdateFile) {
                mBinding.tvGenerateMessageTip.setText(R.string.update_appearance)
                val titleText = getString(R.string.au3d_update_appearance)
                val subText = it.userUploadImagePrompt ?: ""
                val buttonText = mBinding.btnAgainPreviewGenerate
                if (buttonText != null) {
                    if (!TextUtils.isEmpty(subText)) {
                        // 构建多层次字体效果
                        val spannableString = SpannableStringBuilder()
                        spannableString.append(titleText + "\n") // 添加标题文字

                        // 标题文字设置字号为16sp
                        spannableString.setSpan(
                            AbsoluteSizeSpan(16, true),
                            0,
                            titleText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        spannableString.append(subText) // 添加副标题文字

                        // 副标题设置字号为10sp
                        spannableString.setSpan(
                            AbsoluteSizeSpan(10, true),
                            titleText.length + 1,
                            titleText.length + 1 + subText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        buttonText.text = SpannedString(spannableString)
                    } else {
                        // 没有副标题时，只显示主标题文字
                        buttonText.textSize = 16f
                        buttonText.text = titleText
                    }
                }
            } else {
                mBinding.tvGenerateMessageTip.setText(R.string.au3d_not_support_ai_magic)
                mBinding.btnAgainPreviewGenerate.textSize = 16f
                mBinding.btnAgainPreviewGenerate.text = getString(R.string.au3d_apply_theme_did)

            }
        }

        mBinding.btnAgainPreviewGenerate.visibility = View.VISIBLE
        mBinding.btnAgainPreviewGenerate.isEnabled = true
        mBinding.cstSuFaBgLat.visibility = View.VISIBLE
        mBinding.llGenerateLoading.visibility = View.VISIBLE
        mBinding.ivGenerateFailed.visibility = View.VISIBLE
        mBinding.lotGenerateLoading.visibility = View.GONE
        mBinding.tvGenerateMessage.setText(R.string.generate_failed)
        mBinding.tvGenerateMessage.visibility = View.VISIBLE
        mBinding.tvGenerateMessageTip.visibility = View.VISIBLE
        mBinding.tvGenerateMoreTemplate.visibility = View.GONE
        mBinding.btnReGenerate.visibility = View.GONE
        mBinding.topBgMask.visibility = View.GONE
        mBinding.overlayView.setBackgroundResource(R.drawable.progress_brightness_reduce)
        setButMargin()
        hideShareIcon()
    }

    /**
     * Shows the generating loader with the estimated-time tip, and a disabled download button.
     */
    private fun updateGeneratingState() {
        mBinding.btnDownloadProgress.visibility = View.GONE
        mBinding.themeCancelDownload.visibility = View.GONE
        mBinding.themeCancelDownload.isEnabled = false
        mBinding.btnAgainPreviewGenerate.visibility = View.GONE
        mBinding.btnApply.visibility = View.GONE
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.btnDownload.visibility = View.VISIBLE
        mBinding.btnDownload.isEnabled = false
        mBinding.cstSuFaBgLat.visibility = View.VISIBLE
        mBinding.llGenerateLoading.visibility = View.VISIBLE
        mBinding.ivGenerateFailed.visibility = View.GONE
        mBinding.lotGenerateLoading.visibility = View.VISIBLE
        mBinding.tvGenerateMessage.setText(R.string.generating)
        mBinding.tvGenerateMessage.visibility = View.VISIBLE
        setGeneratingTip();
        mBinding.tvGenerateMessageTip.visibility = View.VISIBLE
        mBinding.tvGenerateMoreTemplate.visibility = View.VISIBLE
        mBinding.btnReGenerate.visibility = View.GONE
        mBinding.topBgMask.visibility = View.GONE
        mBinding.overlayView.setBackgroundResource(R.drawable.progress_brightness_reduce)
        mBinding.ivLoadingBg.visibility = View.GONE
        setButMargin()
    }

    /**
     * Makes the tapped wallpaper the home, lock and selected item. Tapping the current item
     * changes nothing.
     */
    private fun updateHomePreviewData(position: Int) {
        val homeAdapter = mWallpaperAdapter ?: return
        val currentPosition = homeAdapter.data.indexOfFirst { it.isSelected }
        if (currentPosition == position) { // 如果点击的内容是当前选中的，不进行任何操作
            return
        }
        homeAdapter.data.getOrNull(currentPosition)?.let {
            it.isSelected = false
            it.defaultHome = false
            it.defaultUnlock = false
        }
        val currentItem = homeAdapter.data.getOrNull(position)?.also {
            it.defaultUnlock = true
            it.defaultHome = true
            it.isSelected = true
        }
        selectPosition = position
        homeAdapter.notifyItemChanged(position)
        homeAdapter.notifyItemChanged(currentPosition)
        currentInfo?.let { currentInfo ->
            currentInfo.cloudTourWallpaperEntityList = homeAdapter.data
            mViewModel.selectWallpaper(
                currentItem?.imageName,
                currentInfo.productId
            )
        }
        if (currentItem != null) {
            if (mPreviewAdapter == null) {
                currentInfo?.preViewDataList?.let {
                    mBinding.vpPreview.load(it)
                    mPreviewAdapter = mBinding.vpPreview.previewAdapter
                }
            }
            mPreviewAdapter?.let { previewAdapter ->
                val successCount = currentInfo?.cloudTourWallpaperEntityList?.count { it.genType == GenType.TYPE_SUCCESS } ?: 0
                val previewSize = previewAdapter.data.size
                // leaderSize counts preview pages beyond the generated wallpapers; those end pages
                // get the tapped wallpaper's image. For example, 6 pages and 4 generated give 2,
                // so indices 4 and 5 are updated and the pager shows 4.
                val leaderSize = previewSize - successCount
                if (leaderSize == 1) {
                    previewAdapter.data.lastIndex.takeIf { it >= 0 }?.let { lastIndex ->
                        updatePreviewData(previewAdapter, currentItem, lastIndex)
                        val viewPager = mBinding.vpPreview.viewPager
                        viewPager?.post { viewPager.setCurrentItem(lastIndex, false) }
                    }
                } else if (leaderSize > 1) {
                    val preSelectedIndex = previewSize - 1 - 1
                    val currentIndex = previewSize - 1
                    updatePreviewData(previewAdapter, currentItem, preSelectedIndex)
                    updatePreviewData(previewAdapter, currentItem, currentIndex)
                    val viewPager = mBinding.vpPreview.viewPager
                    viewPager?.post { viewPager.setCurrentItem(preSelectedIndex, false) }
                } else if (leaderSize == 0) {
                    val viewPager = mBinding.vpPreview.viewPager
                    viewPager?.post { viewPager.setCurrentItem(selectPosition, false) }
                }
            }
        }
        mViewModel.isWallpaperEdit = true

// 打点
AnalyticsUtilAiMagic.pcWithType("5", currentInfo)
    }


    /**
     * Without a network or a login account, the tapped button is re-enabled; the login flow is
     * started when there is no account. Otherwise the image picker opens.
     */
    private fun updateTaskImage() {
        when {
            !NetWorkUtil.checkNetwork(ThemeManagerApp.app) -> {
                // toast tip
                ThemeHelper.showToastNow(getString(R.string.ai_cloud_no_network))
                mBinding.subtitleText.isEnabled = true
            }
            !AccountManager.hasLoginAccount(this) -> {
                LogUtil.info("AICloudTourDetailActivity_TAG", "loginAccount")
                AccountManager.getAccountsByType(this, true, true, true)
                mBinding.subtitleText.isEnabled = true
            }
            else -> {
                openImagePicker()
                currentInfo?.let {
                    AnalyticsUtilAiMagic.pcWithType("13", it)
                }
            }
        }
    }

    /**
     * Hides the content and bottom bar and shows the network-failure view.
     */
    private fun updateNoNetworkState() {
        mBinding.cstSuFaBgLat.visibility = View.GONE
        mBinding.bottomLayout.visibility = View.GONE
        mBinding.vpPreview.visibility = View.GONE
        mBinding.ivLoadingBg.visibility = View.GONE
        mBinding.animalIndicator.visibility = View.GONE
        mBinding.viewBackground.visibility = View.GONE
        mBinding.rlNetFail.visibility = View.VISIBLE
        mBinding.llNetFail.visibility = View.VISIBLE
        mBinding.topBgMask.visibility = View.GONE
        mBinding.bottomBgMask.visibility = View.GONE
    }

    /**
     * Shows the enabled update button and hides the other action buttons, including regenerate.
     */
    private fun updateUpdateState() {
        mBinding.cstSuFaBgLat.visibility = View.GONE
        mBinding.vpPreview.visibility = View.VISIBLE
        mBinding.animalIndicator.visibility = View.VISIBLE
        mBinding.btnUpdate.visibility = View.VISIBLE
        mBinding.btnUpdate.isEnabled = true
        mBinding.btnApply.visibility = View.GONE
        mBinding.btnDownloadProgress.visibility = View.GONE
        mBinding.themeCancelDownload.visibility = View.GONE
        mBinding.themeCancelDownload.isEnabled = false
        mBinding.btnDownload.visibility = View.GONE
        mBinding.btnAgainPreviewGenerate.visibility = View.GONE
        mBinding.btnReGenerate.visibility = View.GONE
        mBinding.topBgMask.visibility = View.VISIBLE
        mBinding.bottomBgMask.setBackgroundResource(R.drawable.product_detail_model_background)
        setButMargin()
    }

    /**
     * A null title or description keeps the text already shown; the container is made visible
     * either way.
     */
    private fun updateViewDetailText(title: String?, desc: String?) {
        title?.let {
            mBinding.countText.text = it
        }
        mBinding.expandableContainer.visibility = View.VISIBLE
        desc?.let {
            mBinding.expandableContainer.setText(it.trimIndent())
        }
    }

    private fun updateWallpaperNumText(loadNum: Int) {
        mBinding.tvWallpaperLibraryTitle.visibility = View.VISIBLE
        mBinding.tvWallpaperLibraryTitle.text = getString(R.string.magic_version_describe_v2, loadNum, 8)
    }

    /**
     * Copies the wallpaper's image path (or "" when it has none) into the preview page at
     * position; an out-of-range position is ignored.
     */
    private fun updatePreviewData(
        previewAdapter: GalleryPreviewView.PreviewAdapter,
        wallpaper: CloudTourWallpaperEntity,
        position: Int
    ) {
        previewAdapter.data.getOrNull(position)?.let {
            it.path = wallpaper.imagePath ?: ""
            previewAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Passes the touch to the instrumentation hook before normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * A repeated push click closes the page before any view is built. Otherwise the binding is set
     * first, because every init step after it uses mBinding, and the network listener is added
     * last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        if (isPushNoticeNeedDebounce()) {
            finish()
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        WindowManager.setNavigationBarTransparent(window)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_ai_cloud_tour_theme_detail)
        mBinding.lifecycleOwner = this
        initActionBar()
        initView()
        initAdapter()
        initObserver()
        startLoadData()
        NetworkManager.addListener(this, this)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Turns creation on or off through the tip button's look and clickability. isLoading keeps the
     * upload image and image view visible while creation is off.
     */
    override fun enableCreate(enable: Boolean, isLoading: Boolean) {
        mEnableCreate = enable
        if (mEnableCreate) {
            mBinding.uploadImage.visibility = View.VISIBLE
            mBinding.imageView.visibility = View.VISIBLE
            mBinding.tipText.background = ContextCompat.getDrawable(
                this@AICloudTourDetailActivity,
                R.drawable.aicloud_tour_button_bg
            )
            mBinding.tipText.setTextColor(
                getColor(com.hihonor.dataupdate.R.color.magic_color_black_dark)
            )
            mBinding.tipText.isClickable = true
            mBinding.tipText.isFocusable = true
        } else {
            if (!isLoading) {
                mBinding.uploadImage.visibility = View.GONE
                mBinding.imageView.visibility = View.GONE
            }
            mBinding.tipText.background = ContextCompat.getDrawable(
                this@AICloudTourDetailActivity,
                R.drawable.applay_btn_bg
            )
            mBinding.tipText.setTextColor(
                getColor(com.hihonor.dataupdate.R.color.magic_focused_color_3_dark)
            )
            mBinding.tipText.isClickable = false
            mBinding.tipText.isFocusable = false
        }
    }

    /**
     * The new intent is not read, so the page keeps showing its current template.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * Uses the same resId routing as onStatusChange. A cancelled video or package gets its record
     * rebuilt and the download button shown again.
     */
    override fun onDownloadCancel(itemInfo: ItemInfo?) {
        if (itemInfo == null) {
            return
        }
        val isUnlockVideo = currentInfo?.genResSubtype == 2 &&
                !TextUtils.isEmpty(currentInfo?.unlockVideoName) &&
                itemInfo.resId == currentInfo?.unlockVideoName
        if (isUnlockVideo) {
            unlockVideoDownloadInfo?.status = itemInfo.status
            unlockVideoInfo?.status = itemInfo.status
            initUnlockVideoDownloadInfo()
            updateDownloadState()
        }
        if (itemInfo.resId == currentInfo?.resId) {
            downloadInfo?.status = itemInfo.status
            currentInfo?.status = itemInfo.status
            LogUtil2.logInt(itemInfo.status, "onDownloadCancel status: ", TAG)
            LogUtil2.logString("onDownloadCancel packagePath: ", itemInfo.packagePath, TAG)
            initDownloadInfo()
            updateDownloadState()
            updateContinueBtnState()
        }
    }

    /**
     * Margins depend on the screen state, so they are recomputed on every configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setBarAndViewPadding()
    }

    override fun onTourProgress(id: String?, progress: Int) {
    }

    /**
     * Disables creation, expands the bottom sheet and reports the view for the current
     * templateHitopId.
     */
    override fun showBottomDialogState() {
        enableCreate(false)
        mBinding.slidingLayout.sheetState = HwBottomSheet.SheetState.EXPANDED
        AnalyticsUtilAiMagic.pvBottomDialog(templateHitopId ?: "")
    }

    override val ivImgUpload: ImageView?
        get() = mBinding.uploadImage

    /**
     * Only handles request code 101010 with RESULT_OK. A non-zero code with the message
     * "UNZIP_E_1000" sets productStatus to 2 and cancels the downloads. The apply result is
     * reported in every handled case.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101010 && resultCode == RESULT_OK) {
            val result = data?.getIntExtra("code", -1)
            val resultMsg = data?.getStringExtra("msg")

            LogHelper.info(TAG, "onActivityResult resultCode = $resultCode result = $result")
            LogUtil2.logString("onActivityResult resultMsg = ", resultMsg, TAG)
            if (result != 0 && !TextUtils.isEmpty(resultMsg)) {
                if (StringUtils.equals(resultMsg, "UNZIP_E_1000")) {
                    ThemeHelper.showToastNow(getString(R.string.ai_cloud_tour_apply_failed))
                    currentInfo?.productStatus = 2
                    cancelDownload()
                } else {
                    ThemeHelper.showToast(this, R.string.apply_error)
                }
            }
            mViewModel.isWallpaperEdit = false
            AiMagicFailReportEvent.reportAIMagicApplyEvent(result, currentInfo)

        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("MissingSuperCall")
    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("finish()")
    )
    /**
     * Prompts only for successful subtype 1 templates whose package file exists or whose
     * productStatus is 4. New content with no progress bar gives the update prompt (3), and edited
     * wallpapers give the apply prompt (4). In every other case an expanded bottom sheet is
     * collapsed before the page closes.
     */
    override fun onBackPressed() {
        val downloadStatus =
            currentInfo?.let {
                ((!TextUtils.isEmpty(it.packagePath) && FileUtil2.isFileExists(it.packagePath)) || it.productStatus == 4)
            } ?: false
        ValueLogger.logBoolean("onBackPressed  downloadStatus = ", TAG, downloadStatus)
        if (currentInfo?.isSuccess() == true && downloadStatus && currentInfo?.genResSubtype == 1) {
            if (currentInfo?.hasNewAIContent() == true && mBinding.btnDownloadProgress.visibility != View.VISIBLE) {
                createCloseDialog(3)
            } else if (mViewModel.isWallpaperEdit) {
                createCloseDialog(4)
            } else {
                finish()
            }
        } else {
            if (mBinding.slidingLayout.sheetState == HwBottomSheet.SheetState.EXPANDED) {
                restoreBottomDialogState()
            } else {
                finish()
            }
        }
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * The page view is only reported once showData has set templateHitopId.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        if (templateHitopId != null) {
            exposurePage(true)
        }
        ClickThrottle.sLastClickTimeReset()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * Recycles the preview loading bitmaps only when the page is not being recreated; it also
     * removes the listeners and clears the shared share cache.
     */
    override fun onDestroy() {
        super.onDestroy()
        MyLog.info(TAG, "onDestroy")
        // Clears the shared drawable and, unless the page is being recreated, recycles the
        // preview loading bitmaps so they do not outlive this page.
        loadingDrawable = null
        if (!isChangingConfigurations) {
            currentInfo?.preViewDataList?.forEach {
                it.loadingBitmap?.recycle()
            }
        }
        if (mPopupWindow != null) {
            if (mPopupWindow?.isShowing == true) {
                mPopupWindow?.dismiss()
            }
            mPopupWindow = null
        }
        mDownProgressManager?.setDownloadListener(null)
        NetworkManager.removeListener(this)
        ClickThrottle.sLastClickTimeReset()
        AICloudShareUtils.clearCache(this)
    }

    /**
     * Saves the template and the current pager page, so startLoadData and showData can restore
     * them after a recreation.
     */
    override fun onPause() {
        super.onPause()
        mViewModel.currentTemplateInfo = currentInfo
        mViewModel.currentPreViewPosition = mBinding.previewContainer.viewPager?.currentItem ?: 0
        LogHelper.debug(TAG, "onPause productStatus${currentInfo?.productStatus}")
    }

    /**
     * Re-enables primaryButton when the image picker closes.
     */
    override fun closeImagePicker() {
        mBinding.primaryButton.isEnabled = true
    }

    /**
     * A tap in the strip selects that wallpaper as the home wallpaper.
     */
    @SuppressLint("SuspiciousIndentation")
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        updateHomePreviewData(position)
    }

    /**
     * Reloads only when no template with preview data is shown; each call launches on a new
     * MainScope.
     */
    override fun onAvailable() {
        LogHelper.info(TAG, "onAvailable : updateNetworkState")
        MainScope().launch {
            if (currentInfo != null && !currentInfo?.preViewDataList.isNullOrEmpty()) {
            } else {
                startLoadData()
            }
        }
    }

    /**
     * Shows the no-network state only when no template with preview data is shown.
     */
    override fun onLost() {
        LogHelper.info(TAG, "onLost : updateNoNetworkState")
        MainScope().launch {
            if (currentInfo != null && !currentInfo?.preViewDataList.isNullOrEmpty()) {
            } else {
                updateNoNetworkState()
            }
        }
    }

    /**
     * Stores the template and sets up both download records and the AI model in that order, then
     * renders it. isReLoad false keeps the current preview adapter. Every productStatus branch
     * that finds its data returns; a null template reaches updateNoNetworkState at the end.
     */
    fun showData(templateInfo: TemplateInfo?, isReLoad: Boolean = true) {
        if (templateInfo != null) {
            currentInfo = templateInfo
            templateHitopId = templateInfo.templateHitopId
            templateResId = templateInfo.templateId
            normalNetworkState()
            initDownloadInfo()
            initAiDownloadInfo(templateInfo.productId)

            // Subtype 2 shows the preview tips instead of the strip and builds the video record
            // only when both its name and path are set.
            if (templateInfo.genResSubtype == 2) {
                mBinding.llPreviewTips.visibility = View.VISIBLE
                mBinding.llWallpaperLibraryTitle.visibility = View.GONE
                mBinding.wallpaperRecycler.visibility = View.GONE
                if (!TextUtils.isEmpty(templateInfo.unlockVideoName) && !TextUtils.isEmpty(templateInfo.unlockVideoPath)) {
                    initUnlockVideoDownloadInfo()
                }
            } else {
                mBinding.llPreviewTips.visibility = View.GONE
                mBinding.llWallpaperLibraryTitle.visibility = View.VISIBLE
                mBinding.wallpaperRecycler.visibility = View.VISIBLE
                updateContinueBtnState()
            }
            updateViewDetailText(templateInfo.title, templateInfo.briefInfo)
            LogUtil2.debug(
                TAG, "showData: " + templateInfo.productStatus + " cloudTourWallpaperEntityList: "
                        + templateInfo.cloudTourWallpaperEntityList
            )
            mWallpaperAdapter?.setNewData(templateInfo.cloudTourWallpaperEntityList)

            if (isReLoad) {
                mBinding.vpPreview.load(templateInfo.preViewDataList)
                mPreviewAdapter = mBinding.vpPreview.previewAdapter
            }
            mBinding.animalIndicator.setDotCount(mPreviewAdapter?.data?.size ?: 0)

            // Restores the page saved in onPause only when it is above 0 and within the list, then
            // resets it to 0.
            if (mViewModel.currentPreViewPosition > 0
                && mViewModel.currentPreViewPosition < templateInfo.preViewDataList.size
            ) {
                mBinding.vpPreview.viewPager?.setCurrentItem(
                    mViewModel.currentPreViewPosition, false
                )
                mViewModel.currentPreViewPosition = 0
            }

            exposurePage()
            // The marketing report uses the hash of productId, or 0 when it is empty.
            val productId = if (!TextUtils.isEmpty(templateInfo.productId)) {
                templateInfo.productId.hashCode()
            } else {
                0
            }
            reportMarketingSpecificTask(
                productId,
                1, "600001"
            )
            LogHelper.logValue(templateInfo.productStatus, "showData productStatus:= ", TAG)

            // 2: downloading, 3: generation failed, 4: ready, anything else: still generating
            when (templateInfo.productStatus) {
                2 -> {
                    val unlockVideoDownloadInfo = unlockVideoDownloadInfo
                    if (unlockVideoDownloadInfo != null) {
                        unlockVideoInfo?.status = unlockVideoDownloadInfo.status
                        LogUtil2.info(TAG, "unlockDownloadInfo isDownloading " + unlockVideoDownloadInfo.isDownloading())
                        LogUtil2.info(TAG, "unlockDownloadInfo isPause " + unlockVideoDownloadInfo.isPause())
                        // The unlock video fills the first half of the shown progress, the resource the second half
                        val handled = if (!unlockVideoDownloadInfo.isDownloading() && !unlockVideoDownloadInfo.isPause()) {
                            // A finished video moves on to the package record. The controller's
                            // item is cancelled and the record rebuilt before its status is
                            // copied.
                            if (unlockVideoDownloadInfo.isSuccess()) {
                                val downloadInfo = downloadInfo
                                if (downloadInfo != null) {
                                    mDownProgressManager?.cancelDownloadItem()
                                    initDownloadInfo()
                                    templateInfo.status = downloadInfo.status
                                    LogUtil2.info(
                                        TAG,
                                        "unlockDownloadInfo isSuccess downloadInfo isDownloading " + downloadInfo.isDownloading()
                                    )
                                    LogUtil2.info(
                                        TAG,
                                        "unlockDownloadInfo isSuccess downloadInfo isPause " + downloadInfo.isPause()
                                    )
                                    if (templateInfo.isRunning()) {
                                        // The package takes the upper half here; for example, 60%
                                        // shows as 80.
                                        downloadProgress = downloadInfo.progress / 2 + 50
                                        handleActiveDownload(downloadInfo.isDownloading(), downloadInfo.isPause())
                                    } else {
                                        updateDownloadState()
                                    }
                                    true
                                } else {
                                    false
                                }
                            } else {
                                updateDownloadState()
                                true
                            }
                        } else {
                            // If the resource has already finished, the unlock video fills the
                            // upper half: 40% shows as 70. Otherwise 60% of the video shows as 30.
                            downloadProgress = if (downloadInfo?.isSuccess() == true) {
                                unlockVideoDownloadInfo.progress / 2 + 50
                            } else {
                                unlockVideoDownloadInfo.progress / 2
                            }
                            handleActiveDownload(
                                unlockVideoDownloadInfo.isDownloading(),
                                unlockVideoDownloadInfo.isPause()
                            )
                            true
                        }
                        // If the video branch could not handle the state, the package check below
                        // runs. If there is no package record either, control leaves the when and
                        // reaches updateNoNetworkState.
                        if (handled) {
                            return
                        }
                    }
                    val downloadInfo = downloadInfo
                    if (downloadInfo != null) {
                        templateInfo.status = downloadInfo.status
                        LogUtil2.info(TAG, "isRunning : " + templateInfo.status)
                        if (templateInfo.isRunning()) {
                            // Without a video, the package progress is shown as it is.
                            downloadProgress = downloadInfo.progress
                            handleActiveDownload(downloadInfo.isDownloading(), downloadInfo.isPause())
                        } else {
                            updateDownloadState()
                        }
                        return
                    }
                }

                3 -> {
                    // Shows the failed layout and prepares the image check for templates that need
                    // a new upload.
                    updateGenerateFailState()
                    initImageSdk()
                    return
                }

                4 -> {
                    val isNewCount = templateInfo.hasNewAIContent()
                    ExceptionLogger2.logFlag(
                        "isNewCount : ", TAG, isNewCount
                    )
                    // Ready templates show update when new content exists, otherwise apply. For
                    // subtype 2, update also requires that there is no video name, or that the
                    // video record has succeeded and aiWallpaperIsDownloaded confirms it.
                    if (templateInfo.genResSubtype != 2) {
                        if (isNewCount) updateUpdateState() else updateApplyState()
                    } else {
                        if (!isNewCount) {
                            updateApplyState()
                        } else {
                            val unlockVideoDownloadInfo = unlockVideoDownloadInfo
                            val isVideoDownloaded = unlockVideoDownloadInfo?.isSuccess() == true && TemplateConstants.aiWallpaperIsDownloaded(templateInfo.productId, templateInfo.unlockVideoName, 2)

                            val unlockVideoName = templateInfo.unlockVideoName

                            if (unlockVideoName.isNullOrEmpty() || isVideoDownloaded) {
                                updateUpdateState()
                            } else {
                                updateDownloadState()
                            }
                        }
                    }
                    return
                }

                else -> {
                    // Any other status is treated as generating. Subtype 1 templates that already
                    // have generated wallpapers keep the pager and the share icon visible.
                    updateGeneratingState()
                    if (templateInfo.genResSubtype == 2) {
                        mBinding.vpPreview.visibility = View.GONE
                        mBinding.animalIndicator.visibility = View.GONE
                        hideShareIcon()
                    } else {
                        mBinding.cstSuFaBgLat.visibility =
                            if (templateInfo.hasSuccessAIContent()) View.GONE else View.VISIBLE
                        mBinding.vpPreview.visibility =
                            if (templateInfo.hasSuccessAIContent()) View.VISIBLE else View.GONE
                        mBinding.animalIndicator.visibility =
                            if (templateInfo.hasSuccessAIContent()) View.VISIBLE else View.GONE
                        if (!templateInfo.hasSuccessAIContent()) {
                            hideShareIcon()
                        }
                    }
                    return
                }
            }
        }
        // Reached with a null template, or when status 2 found no download record.
        updateNoNetworkState()
    }

    /**
     * Shows the shared progress dialog if it is not already showing, or hides it; errors are only
     * logged. In both cases it dismisses the delete prompt and any showing leave prompt.
     */
    fun showProgressDialog(show: Boolean, dialogType: Int = 55) {
        runCatching {
            if (show) {
                if (!MashupDialogManager.getInstance().progressShowing()) {
                    MashupDialogManager.getInstance().showProgressDialog(this, dialogType)
                }
            } else {
                MashupDialogManager.getInstance().hideProgressDialog()
            }
        }.onFailure {
            LogUtil2.error(TAG, "showProgressDialog show = $show exception = ${LogUtil2.printException(it)}")
        }
        if (deleteDialog != null) {
            if (deleteDialog!!.isShowing) {
                deleteDialog!!.dismiss()
            }
            deleteDialog = null
        }
        if (closeDialog != null && closeDialog!!.isShowing) {
            closeDialog?.dismiss()
            closeDialog = null
        }
    }

    /**
     * Does nothing for hidden buttons. Visible ones are clipped to 16dp rounded corners and get
     * the bold background at full alpha when enabled and half alpha (128) when disabled.
     */
    fun updateButtonBackground(btn: HwButton) {
        if (btn.visibility == View.VISIBLE) {
            btn.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val radius: Float = resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_16).toFloat()
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            btn.clipToOutline = true
            if (btn.isEnabled) {
                val alphaDrawable = ContextCompat.getDrawable(
                    this, R.drawable.theme_ui4_button_bold_background
                )
                alphaDrawable?.alpha = 255
                btn.setBackground(alphaDrawable)
            } else {
                val alphaDrawable = ContextCompat.getDrawable(
                    this, R.drawable.theme_ui4_button_bold_background
                )
                alphaDrawable?.alpha = 128
                btn.setBackground(alphaDrawable)
            }
        }
    }

    /**
     * Uses the same progress dialog with type 77.
     */
    override fun updateTaskImageLoading(show: Boolean) {
        showProgressDialog(show, 77)
    }

    /**
     * Collapses the bottom dialog, then regenerates without reporting the click.
     */
    override fun updateTaskImageGenerateAgain() {
        restoreBottomDialogState()
        taskGenerateAgain(false)
    }
}
