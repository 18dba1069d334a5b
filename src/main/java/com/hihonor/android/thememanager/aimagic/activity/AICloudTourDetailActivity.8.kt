package com.hihonor.android.thememanager.aimagic.activity

import android.app.ActionBar
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.aimagic.entity.view.buildPreViewDataList
import com.hihonor.android.thememanager.aimagic.manager.AIDownloadWorker
import com.hihonor.android.thememanager.aimagic.source.DownloadRepository
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.MMKVUtilAiMagic
import com.hihonor.android.thememanager.aimagic.vm.DownloadViewModel
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding
import com.hihonor.android.widget.ActionBarEx
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.hwbutton.widget.HwButton
import unnamed.ScreenUtils2
import unnamed.DownloadCommandManager
import unnamed.LogUtil2
import unnamed.LogHelper
import unnamed.DownloadItemController

/**
 * AI天幕模板详情界面
 */
@Route(path = "/theme/AiCloudTourDetailActivity")
class AICloudTourDetailActivity : BaseCloudTourActivity(), BaseQuickAdapter.OnItemClickListener,
    DownloadItemController.DownItemListener2, NetworkListener {

    private var currentInfo: TemplateInfo? = null
    private var mDownProgressManager: DownloadItemController? = null
    private var downloadInfo: DownloadInfo? = null
    private var shareView: View? = null
    private var themeToolBar: ThemeToolBar? = null
    lateinit var mBinding: ActivityAiCloudTourThemeDetailBinding
    private var unlockVideoDownloadInfo: DownloadInfo? = null
    /**
     * -1 means no progress has been computed yet.
     */
    private var downloadProgress = -1
    lateinit var downloadAiViewModel: DownloadViewModel

    private fun showShareIcon() {
        val actionBar = actionBar
        if (actionBar == null || themeToolBar == null) {
            return
        }
        val mListener = ShareViewListener(actionBar, this)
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
                // The fallback button is created once and reused. Later calls only make it visible
                // again instead of inflating a second custom view.
                it.visibility = View.VISIBLE
                return
            }
            // 获取Actionbar
            this.actionBar?.setDisplayShowCustomEnabled(true)
            // 加载自定义布局
            val shareBtn: HwButton = layoutInflater.inflate(
                R.layout.share_item_layout, null, false
            ) as HwButton
            // A 36dp square pinned to the end of the action bar, with an 18dp right margin.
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


    private fun startDownload() {
        if (currentInfo == null) {
            LogUtil2.error("AICloudTourDetailActivity_TAG", "startDownload fail --> null currentInfo")
            ThemeHelper.showToastNow(getString(R.string.downloadtoast))
            return
        }
        // The video download is tried first and the package download second. Each returns true
        // once it has taken over, and the finish handling below only runs when neither did.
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

    private fun startPackageDownload(): Boolean {
        if (downloadInfo == null) {
            return false
        }
        LogHelper.logWithInt(downloadInfo!!.status, "startPackageDownload downloadInfo isSuccess", "AICloudTourDetailActivity_TAG")
        LogUtil2.info("AICloudTourDetailActivity_TAG", "startPackageDownload downloadInfo isSuccess${FileUtil2.isFilePathEmpty(downloadInfo!!.filePath)}")
        // An item that already succeeded with FileUtil2.isFilePathEmpty true is not downloaded
        // again, so startDownload falls through.
        if (downloadInfo!!.isSuccess && FileUtil2.isFilePathEmpty(downloadInfo!!.filePath)) {
            return false
        }

        // 更新下载状态
        updateDownloadingState()
        // The previous item is cancelled before the info is rebuilt. initDownloadInfo may replace
        // or clear downloadInfo, so it is null-checked again.
        mDownProgressManager?.cancelDownloadItem()
        initDownloadInfo()
        // A paused item is resumed and an idle one is queued. One that is already downloading is
        // left alone, but the call still counts as handled.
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
        // Same sequence as startPackageDownload: cancel, rebuild, then resume if paused or queue
        // if idle.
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
            // Subtype 2 with a product id regenerates by product and is always reported. Otherwise
            // a taskId is required, and without one nothing happens.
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
                    // The start time is stored per taskId.
                    MMKVUtilAiMagic.putStartTimeCreationTheme(taskId, System.currentTimeMillis())
                    if (needReport) {
                        AnalyticsUtilAiMagic.pcWithType("19", it)
                    }
                }
            }
        }
    }

    internal fun updateAIProgress(progress: DownloadRepository.DownloadProgress?) {
        // A total of -1 or 0 is dropped here, before the percentage below divides by total. It
        // also means a batch with no items never reaches either finish branch.
        if (progress == null || progress.total == -1 || progress.total == 0) return
        when (progress.downloadType) {
            0 -> {
                when {
                    progress.isDownloading -> handleDownloading(progress)
                    !progress.isDownloading -> handleDownloadFinished()
                }
            }
            1 -> {
                downloadProgress =
                    ((progress.success + progress.failed) / progress.total.toDouble() * 100).toInt()
                when {
                    // This is checked before the completion branch. So with total 1, a single
                    // failure deletes the stored record and shows the failure toast instead of
                    // being treated as finished.
                    progress.failed == 1 && progress.success < 1 -> {
                        downloadAiViewModel.deleteDBData(currentInfo?.productId)
                        ThemeHelper.showLongToast(R.string.down_fail_tip)
                        showData(currentInfo)
                    }
                    // Every item has reported, even if some failed, so the template is marked as
                    // status 4 and its preview list is rebuilt.
                    progress.success + progress.failed == progress.total -> {
                        currentInfo?.productStatus = 4
                        currentInfo?.refreshAIWallpaper()
                        // currentInfo is forced non-null here, so progress for this type must only
                        // arrive after a template has been set.
                        currentInfo?.preViewDataList = buildPreViewDataList(currentInfo!!)
                        showProgressDialog(false)
                        showData(currentInfo)
                        mViewModel.wallpaperEdit = true
                        downloadAiViewModel.cancelAiDownload(currentInfo?.productId ?: null)
                    }
                    else -> {
                        val productId = currentInfo?.productId
                        // Progress is still coming in but the worker for this product has stopped,
                        // so it is resumed rather than restarted.
                        if (!downloadAiViewModel.isWorkerRunning(productId)) {
                            AIDownloadWorker.resumeWorker(productId)
                        }
                        // While the progress button is hidden, the view is first switched to the
                        // downloading state. The percentage is applied on the next update.
                        if (mBinding.btnDownloadProgress.visibility == View.VISIBLE) {
                            mBinding.btnDownloadProgress.progress = downloadProgress
                        } else {
                            updateDownloadingState()
                        }
                    }
                }
            }
            else -> LogUtil2.warn("AICloudTourDetailActivity_TAG", "error branch")
        }
    }

    private fun updateApplyState() {
        mBinding.cstSuFaBgLat.visibility = View.GONE
        mBinding.vpPreview.visibility = View.VISIBLE
        mBinding.animalIndicator.visibility = View.VISIBLE
        mBinding.btnApply.visibility = View.VISIBLE
        mBinding.btnApply.isEnabled = true
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.btnDownloadProgress.visibility = View.GONE
        mBinding.themeCancelDownload.visibility = View.GONE
        // The cancel button is disabled as well as hidden, so it cannot fire while hidden.
        mBinding.themeCancelDownload.isEnabled = false
        mBinding.btnDownload.visibility = View.GONE
        mBinding.btnAgainPreviewGenerate.visibility = View.GONE
        mBinding.topBgMask.visibility = View.VISIBLE
        mBinding.overlayView.setBackgroundResource(R.drawable.shape_ai_theme_detail_bottom_overlay)
        currentInfo?.let {
            // The regenerate button is only made visible for subtype 2. It is never hidden here.
            if (it.genResSubtype == 2) {
                mBinding.btnReGenerate.visibility = View.VISIBLE
            }
        }
        setButMargin()
    }

}
