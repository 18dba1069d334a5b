package com.hihonor.android.thememanager.aimagic.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.aimagic.dialog.ShareBottomSheetDialogFragment
import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils
import com.hihonor.android.thememanager.aimagic.utils.AiMagicFailReportEvent
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding
import com.hihonor.uikit.hnbubble.widget.HnBubblePop
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.lang.ref.WeakReference
import kotlin.ReplaceWith
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ClickThrottle
import unnamed.DownloadItemController
import unnamed.KeyValueLogger
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.StringUtils

/**
 * ai life albums detailed page
 */

@Route(path = "/theme/AiCloudTourDetailActivity")
@NBSInstrumented
class AICloudTourDetailActivity : BaseCloudTourActivity(), BaseQuickAdapter.OnItemClickListener,
    DownloadItemController.DownloadListener2, NetworkListener {

    lateinit var mBinding: ActivityAiCloudTourThemeDetailBinding

    var currentInfo: TemplateInfo? = null

    private var downloadInfo: DownloadInfo? = null

    private var unlockVideoInfo: ItemInfo? = null

    private var unlockVideoDownloadInfo: DownloadInfo? = null

    var bottomSheet: ShareBottomSheetDialogFragment? = null

    /***********popupWindow***************/
    private var mPopupWindow: HnBubblePop? = null

    /**
     * Volatile so the latest create flag set by enableCreate is visible to any thread that reads
     * it.
     */
    @Volatile
    private var mEnableCreate: Boolean = false

    /**
     * 下载管理
     */
    private var mDownProgressManager: DownloadItemController? = null

    companion object {

        private const val TAG = "AICloudTourDetailActivity_TAG"

        /**
         * Shared by every instance of this page. The weak reference keeps it from holding the
         * drawable alive, and onDestroy clears it.
         */
        private var loadingDrawable: WeakReference<Drawable>? = null
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        // A debounced push-notice launch closes at once. The create-end hook still runs first so
        // every begin call is paired with an end call.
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
            // While loading, the upload image and its overlay stay visible. Only the button
            // changes to the disabled style.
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

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onDownloadCancel(itemInfo: ItemInfo?) {
        if (itemInfo == null) {
            return
        }
        // This counts as the unlock video only when genResSubtype is 2, an unlock video name is
        // set and it equals the cancelled item's resId.
        val isUnlockVideo = currentInfo?.genResSubtype == 2 &&
                !TextUtils.isEmpty(currentInfo?.unlockVideoName) &&
                itemInfo.resId == currentInfo?.unlockVideoName
        if (isUnlockVideo) {
            unlockVideoDownloadInfo?.status = itemInfo.status
            unlockVideoInfo?.status = itemInfo.status
            initUnlockVideoDownloadInfo()
            updateDownloadState()
        }
        // Checked on its own, not as an else branch, so an item that matches both the unlock video
        // and the main resource updates both states.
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

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setBarAndViewPadding()
    }

    override fun onTourProgress(id: String?, progress: Int) {
    }

    override fun showBottomDialogState() {
        enableCreate(false)
        mBinding.bottomSheet.sheetState = HwBottomSheet.SheetState.EXPANDED
        // An empty id is reported when the template id is null.
        AnalyticsUtilAiMagic.pvBottomDialog(getTemplateHitopId() ?: "")
    }

    override fun getIvImgUpload(): ImageView? {
        return mBinding.uploadImage
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request 101010 that came back RESULT_OK are handled. If data is
        // missing, result is null and no message is shown.
        if (requestCode == 101010 && resultCode == RESULT_OK) {
            val result = data?.getIntExtra("code", -1)
            val resultMsg = data?.getStringExtra("msg")

            LogHelper.info(TAG, "onActivityResult resultCode = $resultCode result = $result")
            LogUtil2.logString("onActivityResult resultMsg = ", resultMsg, TAG)
            // A toast is shown only for a nonzero result that has a message. For "UNZIP_E_1000"
            // the product status is set to 2 and the download is cancelled.
            if (result != 0 && !TextUtils.isEmpty(resultMsg)) {
                if (StringUtils.equals(resultMsg, "UNZIP_E_1000")) {
                    ThemeHelper.showToastNow(getString(R.string.ai_cloud_tour_apply_failed))
                    currentInfo?.productStatus = 2
                    cancelDownload()
                } else {
                    ThemeHelper.showToast(this, R.string.apply_error)
                }
            }
            // This runs for success and failure alike, so wallpaper edit mode always ends and the
            // apply event is always reported.
            getMViewModel().setWallpaperEdit(false)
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
    override fun onBackPressed() {
        // The item counts as downloaded if its package file exists on disk or its productStatus is
        // 4.
        val downloadStatus =
            currentInfo?.let {
                ((!TextUtils.isEmpty(it.packagePath) && FileUtil2.isFileExists(it.packagePath)) || it.productStatus == 4)
            } ?: false
        KeyValueLogger.logBoolean("onBackPressed  downloadStatus = ", TAG, downloadStatus)
        // Only a successful, downloaded template with genResSubtype 1 can ask for confirmation
        // before closing. Every other case first collapses an expanded bottom sheet.
        if (currentInfo?.isSuccess() == true && downloadStatus && currentInfo?.genResSubtype == 1) {
            // Dialog 3 is shown only when there is new AI content and the download progress view
            // is hidden.
            if (currentInfo?.hasNewAIContent() == true && mBinding.btnDownloadProgress.visibility != View.VISIBLE) {
                createCloseDialog(3)
            } else if (getMViewModel().isWallpaperEdit()) {
                createCloseDialog(4)
            } else {
                finish()
            }
        } else {
            if (mBinding.bottomSheet.sheetState == HwBottomSheet.SheetState.EXPANDED) {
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

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // The page exposure is logged only once the template id is known.
        if (getTemplateHitopId() != null) {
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

    override fun onDestroy() {
        super.onDestroy()
        MyLog.info(TAG, "onDestroy")
        // Clears the shared drawable and recycles the preview loading bitmaps so they do not
        // outlive this page.
        loadingDrawable = null
        currentInfo?.preViewDataList?.forEach {
            it.loadingBitmap?.recycle()
        }
        if (mPopupWindow != null) {
            if (mPopupWindow?.isShowing == true) {
                mPopupWindow?.dismiss()
            }
            mPopupWindow = null
        }
        // The download and network callbacks are detached so they no longer reach this destroyed
        // page.
        mDownProgressManager?.setDownloadListener(null)
        NetworkManager.removeListener(this)
        ClickThrottle.sLastClickTimeReset()
        AICloudShareUtils.clearCache(this)
    }

    override fun onPause() {
        super.onPause()
        // Keeps the template and the current preview page in the view model. The position falls
        // back to 0 when the pager is absent.
        getMViewModel().setCurrentTemplateInfo(currentInfo)
        getMViewModel().setCurrentPreViewPosition(mBinding.previewContainer.viewPager?.currentItem ?: 0)
        LogHelper.debug(TAG, "onPause productStatus${currentInfo?.productStatus}")
    }

    override fun closeImagePicker() {
        mBinding.primaryButton.isEnabled = true
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        updateHomePreviewData(position)
    }

    override fun onAvailable() {
        LogHelper.info(TAG, "onAvailable : updateNetworkState")
        // Each callback starts its own main-thread scope, and that scope is never cancelled.
        MainScope().launch {
            // If preview data is already shown, regaining the network does nothing. Otherwise the
            // data is loaded again.
            if (currentInfo != null && !currentInfo?.preViewDataList.isNullOrEmpty()) {
            } else {
                startLoadData()
            }
        }
    }

    override fun onLost() {
        LogHelper.info(TAG, "onLost : updateNoNetworkState")
        MainScope().launch {
            // Pages that already show preview data keep it, and only an empty page switches to the
            // no-network state.
            if (currentInfo != null && !currentInfo?.preViewDataList.isNullOrEmpty()) {
            } else {
                updateNoNetworkState()
            }
        }
    }
}
