package com.hihonor.android.thememanager.aimagic.activity

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourDetailViewModel
import com.hihonor.android.thememanager.aimagic.vm.DownloadViewModel
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding
import com.hihonor.android.thememanager.push.HonorMsgUtil
import com.hihonor.android.thememanager.utils.setMarginBottom
import com.hihonor.secure.android.common.intent.SafeIntent
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ClickThrottle
import unnamed.DownloadCommandManager
import unnamed.DownloadItemController
import unnamed.LogUtil2
import unnamed.MiscHelper
import unnamed.ScreenUtils2

@Route(path = "/theme/AiCloudTourDetailActivity")
@NBSInstrumented
class AICloudTourDetailActivity : BaseCloudTourActivity(), BaseQuickAdapter.OnItemClickListener, DownloadItemController.DownloadListener2, NetworkListener {
    private var currentInfo: TemplateInfo? = null
    private lateinit var downloadAiViewModel: DownloadViewModel
    private lateinit var mBinding: ActivityAiCloudTourThemeDetailBinding
    private var downloadInfo: DownloadInfo? = null

    private var unlockVideoDownloadInfo: DownloadInfo? = null

    private val mViewModel: AICloudTourDetailViewModel by lazy {
        Box.viewModelX(this, AICloudTourDetailViewModel::class.java)
    }

    // Click and touch handlers wired up by initView()

    private fun onAgainCreateClick(binding: ActivityAiCloudTourThemeDetailBinding, view: View) {
        // Throttled clicks return before the analytics event, so they are not counted.
        if (!ClickThrottle.aiCanClick()) {
            return
        }
        LogUtil2.info(TAG, "btnWallpaperAgainCreate : setOnClickListener")
        val productId = currentInfo?.productId
        if (productId != null) {
            showProgressDialog(true)
            // Disabled while the re-create request runs so repeated taps cannot submit it twice.
            mBinding.btnWallpaperAgainCreate.isEnabled = false
            mViewModel.againCreateAIMagicWallpaper(productId, currentInfo)
        } else {
            ThemeHelper.showToastNow(getString(2132019103))
        }
        // Logged whether or not a product id was present.
        AnalyticsUtilAiMagic.pcWithType("10", currentInfo)
    }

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

    private fun onUpdateTaskImageClick(view: View) {
        throttle(view) {
            updateTaskImage()
        }
    }

    private fun onCancelCreateClick(view: View) {
        // The stored validation result is cleared before the task is cancelled.
        enableCreate(false)
        getBaseModel().clearImageValidateResult()
        getBaseModel().cancelTask()
        AnalyticsUtilAiMagic.pcWithType("4")
    }

    private fun onRestoreBottomDialogClick(view: View) {
        restoreBottomDialogState()
        AnalyticsUtilAiMagic.pcWithType("3")
    }

    private fun onRetryUpdateImageClick(binding: ActivityAiCloudTourThemeDetailBinding, view: View) {
        throttle(view) {
            val info = currentInfo
            if (info != null) {
                getBaseModel().updateTaskImage(info)
                AnalyticsUtilAiMagic.pcWithType("19")
            } else {
                showErrorMessage()
            }
        }
    }

    /**
     * Returns true when the same product (or task) id was opened from a push within 1500 ms of the
     * previous push open, e.g. last at 10000 and now 11000 with the same id.
     */
    private fun isPushNoticeNeedDebounce(): Boolean {
        val sintent = SafeIntent(intent)
        if (sintent.getBooleanExtra("key_from_push_click", false)) {
            // Falls back to the task id when no product id was passed.
            val productId = sintent.getStringExtra("key_is_ai_magic_product_id")
                ?: sintent.getStringExtra("key_is_ai_magic_task_id")
            // With no stored click info the last time is 0, so the gap is huge and the check never
            // debounces.
            val lastPushClickTime = HonorMsgUtil.getPushClickInfo()?.clickTime ?: 0L
            val lastCheckId = HonorMsgUtil.getPushClickInfo()?.checkId
            // The stored time and id are overwritten before the comparison, so every push-opened
            // launch resets the window.
            HonorMsgUtil.getPushClickInfo()?.clickTime = System.currentTimeMillis()
            HonorMsgUtil.getPushClickInfo()?.checkId = productId
            val spaceTime = System.currentTimeMillis() - lastPushClickTime
            MiscHelper.logLong(spaceTime, "isPushNoticeNeedDebounce spaceTime = ", TAG)
            // Two launches with no id on either side also compare equal here.
            if (spaceTime < 1500L && lastCheckId == productId) {
                LogUtil2.info(TAG, "ai push notification click debounce finish activity")
                return true
            }
        }
        return false
    }

    private fun isTaskActiveOrDone(task: DownloadInfo?): Boolean {
        // A null task counts as neither active nor done.
        return (task?.isDownloading ?: false) || (task?.isPause ?: false) || task?.isSuccess ?: false
    }


    fun onItemDeleteClickEvent(removeIndex: Int) {
        // The delete dialog is offered only while no worker runs for the current product id.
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

    private fun pauseDownload() {
        // The unlock video download takes priority: its info is re-read and checked again after
        // the refresh. If it is still unfinished, only it is paused and the main download is left
        // alone.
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
        // Reached only when there is no unfinished unlock video download.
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

    private fun restoreBottomDialogState() {
        // The views switch back first, then the stored results are cleared and the task cancelled.
        // Nothing here runs once the lifecycle scope is cancelled.
        lifecycleScope.launch {
            withContext(Dispatchers.Main.immediate) {
                mBinding.bottomDialog.visibility = View.GONE
                mBinding.bottomLayout.visibility = View.VISIBLE
                mBinding.bottomBgMask.visibility = View.VISIBLE
            }
            getBaseModel().clearImageValidateResult()
            getBaseModel().clearUpdateImageResult()
            getBaseModel().cancelTask()
        }
        // Set by the caller directly, without waiting for the coroutine body.
        mBinding.primaryButton.isEnabled = true
    }

    private fun resumeDownload() {
        // Mirrors pauseDownload: an unfinished unlock video download is resumed alone and the main
        // download is skipped.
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

    private fun setBarAndViewPadding() {
        // Both bottom panels are lifted by the navigation bar height so they stay above it.
        mBinding.bottomLayout.setMarginBottom(ScreenUtils2.getNavigationBarHeight(this))
        mBinding.bottomDialog.setMarginBottom(ScreenUtils2.getNavigationBarHeight(this))
        setButMargin()
    }

    companion object {
        private const val TAG = "AICloudTourDetailActivity_TAG"
    }
}
