package com.hihonor.android.thememanager.aimagic.activity

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.initImmersiveActionBar
import com.hihonor.android.thememanager.aimagic.adapter.AICloudTourWallpaperAdapter
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.aimagic.entity.view.buildPreViewDataList
import com.hihonor.android.thememanager.aimagic.source.DownloadRepository
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.vm.DownloadViewModel
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding
import com.hihonor.android.widget.ActionBarEx
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.BooleanLogger
import unnamed.DownloadItemController
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ScreenUtils2
import unnamed.ValueLogHelper

@NBSInstrumented
@Route(path = "/theme/AiCloudTourDetailActivity")
class AICloudTourDetailActivity : BaseCloudTourActivity(), BaseQuickAdapter.OnItemClickListener,
    DownloadItemController.DownloadListener2, NetworkListener {

    lateinit var mBinding: ActivityAiCloudTourThemeDetailBinding
    lateinit var downloadAiViewModel: DownloadViewModel
    private var mDownProgressManager: DownloadItemController? = null
    private var mWallpaperAdapter: AICloudTourWallpaperAdapter? = null
    private var shareView: View? = null
    var currentInfo: TemplateInfo? = null
    private var themeToolBar: ThemeToolBar? = null
    private var downloadInfo: DownloadInfo? = null
    private var unlockVideoDownloadInfo: DownloadInfo? = null

    private fun handleDownloadFinished() {
        // Guarded by a flag on the view model so repeated FINISH events run this at most once. The
        // flag is set before any work, so a second event arriving during the refresh is also
        // ignored.
        if (getMViewModel().aiDownloadFinish) {
            return
        }
        getMViewModel().aiDownloadFinish = true
        // The unlock video is optional. When it is null, only the main package has to succeed.
        // Otherwise both must succeed before the wallpapers are refreshed.
        if (downloadInfo?.isSuccess() == true
            && (unlockVideoDownloadInfo == null || unlockVideoDownloadInfo?.isSuccess() == true)
        ) {
            showProgressDialog(false)
            val newCount = currentInfo?.refreshAIWallpaper()
            val aiWorkRunning = downloadAiViewModel.isWorkerRunning(currentInfo?.productId)
            LogUtil2.info(TAG, "handleDownloadFinished newCount = " + newCount + " aiWorkRunning = " + aiWorkRunning)
            // The preview list is rebuilt after refreshAIWallpaper so that showData renders the
            // newly added wallpapers rather than the old list.
            currentInfo?.let { it.preViewDataList = it.buildPreViewDataList() }
            showData(currentInfo)
            downloadAiViewModel.cancelAiDownload(currentInfo?.productId)

        } else {
            showProgressDialog(false)
            LogUtil2.info(TAG, "checkDownloadStatus handleDownloadFinished")
            checkDownloadStatus()
        }
    }

    private fun handleDownloading(items: DownloadRepository.DownloadProgress) {
        // A success count of exactly 1 re-checks the overall status. A failure with no success
        // removes this product's stored download data and shows the plain data with a toast.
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
            // An intermediate progress event only matters once the main package, and the unlock
            // video if present, have both succeeded.
            if (downloadInfo?.isSuccess() != true) {
                return
            }
            if (unlockVideoDownloadInfo != null && unlockVideoDownloadInfo?.isSuccess() != true) {
                return
            }
            // A null currentInfo counts as 0 new wallpapers, so nothing further happens.
            val newCount = currentInfo?.refreshAIWallpaper() ?: 0
            LogHelper.logInt(newCount, "handleDownloading newCount = ", TAG)
            if (newCount > 0) {
                val aiWorkRunning = downloadAiViewModel.isWorkerRunning(currentInfo?.productId)
                BooleanLogger.logBoolean("handleDownloading aiWorkRunning = ", TAG, aiWorkRunning)
                // gotoUpdate runs only when no AI worker is active for this product. Otherwise the
                // progress dialog stays up until a later event.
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
            val id = R.id.action_bar_container
            initImmersiveActionBar(
                this, findViewById<ViewGroup>(id),
                { onActionBarBack(this) },
                "",
                null,
                { toolBar -> onToolBarReady(this, toolBar) }
            )
        // Padding is applied once now, because the insets listener only runs on the next insets
        // dispatch.
        setBarAndViewPadding()
        val listener = OnApplyWindowInsetsListener { view, insets -> onInsetsApplied(this, view, insets) }
        val root = mBinding.root
        ViewCompat.setOnApplyWindowInsetsListener(
            root,
            listener
        )
    }

    @SuppressLint("RestrictedApi")
    private fun hideShareIcon() {
        val actionBar = getActionBar()
        val toolBar = themeToolBar
        if (actionBar == null || toolBar == null) {
            return
        }
        // If ActionBarEx cannot be loaded, the share view is hidden directly instead. Other
        // failures are only logged, and the icon is left as it was.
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
        val hasWindowFocus = (
            ScreenUtils2.isExpandState()
                && !ScreenUtils2.isMultiWindowMode(this)
            )
        mWallpaperAdapter = AICloudTourWallpaperAdapter(
            hasWindowFocus,
            WallpaperAdapterCallback(this)
        )
        mWallpaperAdapter?.setOnItemClickListener(this)
        binding.recyclerView.let { recyclerView ->
            recyclerView.setLayoutManager(LinearLayoutManager(this, 0, false))
            recyclerView.setAdapter(mWallpaperAdapter)
            // With no item animator, adapter updates are applied without change animations.
            recyclerView.setItemAnimator(null)
        }
    }

    private fun initBottomSheet(bottomSheet: HwBottomSheet) {
        // The sheet cannot be dismissed by sliding it down.
        bottomSheet.setEnableSlideClose(false)
        val height =
            Box.getScreenHeight() - ThemeHelper.getNotchInfos(this) - WindowManager.getBottomHeight()
        val width = Box.getScreenWidth()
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
            // Example: height 1600 gives winHeight 1408, then 1886 at 1.34. With width 2560 the
            // sheet width percent is about 0.74.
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
        // No download setup happens once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) {
            LogUtil2.error(TAG, "checkDownloadInfo activity isDestroyed")
            return
        }
        buildDownloadInfo()
        ValueLogHelper.logValue("initDownloadInfo packagePath: = ", downloadInfo?.filePath, TAG)
        ValueLogHelper.logValue("initDownloadInfo packageName: = ", downloadInfo?.packageName, TAG)
        ValueLogHelper.logValue("initDownloadInfo uri: = ", downloadInfo?.uri, TAG)
        // One controller is reused across calls. The listener and item are set again each time.
        if (mDownProgressManager == null) {
            mDownProgressManager = DownloadItemController()
        }
        mDownProgressManager?.setDownloadListener(this)
        currentInfo?.let {
            mDownProgressManager?.setDownloadItem(it)
        }
    }

    private fun initAiDownloadInfo(productId: String?) {
        if (productId == null) {
            return
        }
        // The view model and its collector are created only once per activity instance. Later
        // calls with another productId do not rebind them.
        if (!this::downloadAiViewModel.isInitialized) {
            var factory = DownloadViewModel.DownloadViewModelFactory(productId)
            downloadAiViewModel = ViewModelProvider(this, factory)[DownloadViewModel::class.java]
            lifecycleScope.launch {
                // Collection stops when the activity falls below STARTED and restarts from the
                // flow when it is started again.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    downloadAiViewModel.dataFlow.collect { info ->
                        run {
                            var downloadProgress = (productId to info)
                            when (downloadProgress.second.status) {
                                AIDownloadStatus.ON_EVENT_RESULT_DOWNLOADING -> {
                                    handleDownloading(downloadProgress.second)
                                    showDoneView(false)
                                }

                                AIDownloadStatus.ON_EVENT_RESULT_FINISH -> {
                                    handleDownloadFinished()
                                }

                                AIDownloadStatus.ON_EVENT_RESULT_FAILED -> {
                                    LogUtil2.info(TAG, "DownloadAI pid = " + productId + " status = " + downloadProgress.second.status)
                                    LogUtil2.info(TAG, "checkDownloadStatus ON_EVENT_RESULT_FAILED")
                                    checkDownloadStatus()
                                }

                                else -> {
                                    LogUtil2.info(TAG, "DownloadAI pid = " + productId + " status = " + downloadProgress.second.status)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initImageSdk() {
        lifecycleScope.launch {
            val info = currentInfo ?: return@launch
            val minNum = info.minInputObjectNum
            val maxNum = info.maxInputObjectNum
            val type = info.templateType
            // The SDK is initialised only for templates that force a file update. The type and
            // object-count range are stored before the image check uses them.
            if (info.forceUpdateFile) {
                aiGenType = type
                minObjectSize = minNum
                maxObjectSize = maxNum
                initSdkAndCheckImage(type, Pair(minNum, maxNum))
            }
        }
    }

    companion object {

        private const val TAG: String = "AICloudTourDetailActivity_TAG"

        private fun onActionBarBack(activity: AICloudTourDetailActivity): Boolean {
            activity.onBackPressed()
            return false
        }

        private fun onToolBarReady(activity: AICloudTourDetailActivity, toolBar: ThemeToolBar): Unit {
            activity.let { activity ->
                activity.themeToolBar = toolBar
                // Dark toolbar mode applies only when IS_MAGIC_11_0 is set.
                if (ThemeConstants.IS_MAGIC_11_0) {
                    toolBar?.setToolbarDarkMode(true)
                }
                activity.showShareIcon()
            }
        }

        private fun onInsetsApplied(
            activity: AICloudTourDetailActivity,
            view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            // Padding is recomputed on every insets change. The insets are returned unchanged.
            activity.setBarAndViewPadding()
            return insets
        }

        private fun onBottomSheetClosed(
            sheet: HwBottomSheet,
            activity: AICloudTourDetailActivity
        ): Unit {
            MyLog.info(TAG, "closeTempListener:" + sheet.getSheetState())
            activity.restoreBottomDialogState()
        }
    }
}
