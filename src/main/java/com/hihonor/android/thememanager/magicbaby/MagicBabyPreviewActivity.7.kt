package com.hihonor.android.thememanager.magicbaby

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.scroller.HnConsecutiveScrollerLayout
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.DownloadHelper
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ResInitHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.detail.MagicBabyPreviewWrapper
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery
import com.hihonor.android.thememanager.mvp.view.MagicBabyView
import com.hihonor.android.thememanager.theme.DownloadController
import com.hihonor.android.thememanager.theme.apply.ExternalApplyInfo
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.CNPositiveClickListener
import unnamed.DisplayUtils
import unnamed.DownloadItemController
import unnamed.ErrorLogger4
import unnamed.LogUtil2
import unnamed.NavigationBarUtils
import unnamed.OverlayPermissionClickListener
import unnamed.ScreenUtils2

// This excerpt shows part of MagicBabyPreviewActivity: its magic baby refresh, button and
// dialog handling, and the static callbacks that forward to the rest of the class.
// Members used here that are declared in other parts:
//   suspend fun combineSpriteSdkInfo(magicBabyInfo: MagicBabyInfo): MagicBabyInfo
//   private fun displayThemeGalleryInfo()
//   fun downloadSprite(i: Int = <default>)
//   private fun freePayFinish(activity: MagicBabyPreviewActivity)
//   private fun hasRelatedTheme(): Boolean
//   fun initButtonsAndTips()
//   fun loadAdAndShowContent(i: Int, z: Boolean = <default>)
//   private fun mashupItem(activity: MagicBabyPreviewActivity, i: Int)
//   private fun showOpenOverlayPermissionDialogClick(info: ExternalApplyInfo, activity: MagicBabyPreviewActivity, di: DialogInterface, i: Int)
//   private fun updateButtonsForMagicBaby()
//   fun initActionBar()
//   fun initDownloadInfo()
//   fun initPriceTips()
@NBSInstrumented
@Route(path = "/theme/MagicBabyPreviewActivity")
class MagicBabyPreviewActivity : OnlinePreviewBaseActivity<MagicBabyInfo>(), DownloadItemController.Listener,
    MagicBabyView, DownloadController.DownloadProgressListener, AccountObserver {

    /**
     * 关联主题信息
     */
    var mRelatedThemeInfo: ThemeInfo? = null

    private var detailHorizontalGallery: DetailHorizontalGallery? = null
    private var mBottomNavigationView: HnBlurBottomContainer? = null

    /**缓存精灵信息*/
    protected var mItemInfo: MagicBabyInfo? = null

    /**预览图路径列表*/
    private var previewPicList: List<String>? = null

    /**该页面是否已曝光*/
    private var mPageHadExpose = false

    private var mPermissionDialog: Dialog? = null

    /**是否开启试用任务*/
    private var isTrialTaskEnabled = false

    /**精灵主页ID*/
    private var spriteHomePageId: String? = null

    /**
     * Reports the detail exposure at most once per page. A null intent returns before the flag is
     * set, so a later call can still report.
     */
    private fun pageExposure() {
        if (mPageHadExpose) {
            return
        }
        if (safeIntent == null) {
            return
        }
        // Set before reporting, so a repeated call returns early even if the report below throws.
        mPageHadExpose = true
        val mId = mItemInfo?.getThemeHitopId()
        LogUtil2.info(
            "MagicBabyPreviewActivity_TAG",
            "fromPoster=$fromPoster    isDeviceSecure=${keyguardManager?.isDeviceSecure()}  "
        )
        val isByPassLock = byPassLockUtil?.getIsByPassLock(fromPoster, keyguardManager)
        val instance = ExposureReporter.getInstance()
        // The trial flag is sent as true when a trial task is enabled or the owned type is 2.
        instance.resMagicBabyDetailExposure(
            safeIntent.getIntExtra("service_id", -1),
            "magic_baby_detail", mId, spriteHomePageId,
            isTrialTaskEnabled || mItemInfo?.getOwnType() == 2, isByPassLock
        )
    }

    /**
     * 按serviceId刷新状态
     *
     * @param itemInfo 最新的数据
     * @return 是否更新了
     */
    private fun refresh(itemInfo: ItemInfo?): Boolean {
        // A ThemeInfo update is checked against the related theme, not the cached magic baby.
        if (itemInfo is ThemeInfo) {
            return refreshRelativeTheme(itemInfo)
        }
        val serviceId = itemInfo?.getServiceId()
        val mServiceId = mItemInfo?.getServiceId()
        val mStauts = mItemInfo?.status
        val stauts = itemInfo?.status
        LogUtil2.info(
            "MagicBabyPreviewActivity_TAG", "refresh itemInfo.getServiceId() = $serviceId, mItemInfo" +
                    ".getServiceId() = $mServiceId,mItemInfo.Stauts = $mStauts,itemInfo.Stauts = $stauts"
        )
        // Only the status is copied, and only when both sides exist and their service ids match. A
        // null on either side returns false.
        if (itemInfo != null && mItemInfo != null && itemInfo.getServiceId() == mItemInfo?.getServiceId()) {
            mItemInfo?.setStatus(itemInfo.status)
            return true
        }
        return false
    }

    /**
     * Updates buttons and price tips after merging sprite SDK data into the cached info. With no
     * cached info nothing runs.
     */
    private fun refreshMagicBabyInfoBeforeUpdateButtons() {
        lifecycleScope.launch {
            val magicBabyInfo = mItemInfo ?: return@launch
            // A service id of zero or less skips the merge and draws from the cached info as it
            // is.
            if (magicBabyInfo.serviceId <= 0) {
                updateButtonsForMagicBaby()
                initPriceTips()
                return@launch
            }

            // If the merge fails, mItemInfo keeps its previous value and the buttons below are
            // still updated.
            runCatching {
                mItemInfo = combineSpriteSdkInfo(magicBabyInfo)
                LogUtil2.info(
                    "MagicBabyPreviewActivity_TAG",
                    "refreshMagicBabyInfoBeforeUpdateButtons: ownType=${mItemInfo?.getOwnType()}, settledState=${mItemInfo?.getSettledState()}"
                )
            }.onFailure {
                ErrorLogger4.logError(
                    "refreshMagicBabyInfoBeforeUpdateButtons failed: ", it.message,
                    "MagicBabyPreviewActivity_TAG"
                )
            }

            // Runs after the merge attempt on both paths, so buttons reflect the newest info
            // available.
            updateButtonsForMagicBaby()
            initPriceTips()
        }
    }

    /**
     * 按serviceId刷新关联主题状态
     *
     * @param itemInfo 最新的数据
     * @return 是否更新了
     */
    private fun refreshRelativeTheme(itemInfo: ItemInfo?): Boolean {
        val serviceId = itemInfo?.getServiceId()
        val mServiceId = mRelatedThemeInfo?.getServiceId()
        val mStauts = mRelatedThemeInfo?.status
        val stauts = itemInfo?.status
        LogUtil2.info(
            "MagicBabyPreviewActivity_TAG", "refresh itemInfo.getServiceId() = $serviceId, mRelatedThemeInfo" +
                    ".getServiceId() = $mServiceId,mRelatedThemeInfo.Stauts = $mStauts,itemInfo.Stauts = $stauts"
        )
        if (itemInfo != null && mRelatedThemeInfo != null && itemInfo.getServiceId() == mRelatedThemeInfo?.getServiceId()) {
            mRelatedThemeInfo?.setStatus(itemInfo.status)
            return true
        }
        return false
    }

    /**
     * 继续下载
     */
    private fun resumeDownload() {
        // Download info is set up before either download path resumes.
        initDownloadInfo()
        // The related theme takes priority; the sprite downloads only when there is none.
        if (hasRelatedTheme()) {
            DownloadHelper.resumeDownloadTheme(mRelatedThemeInfo)
        } else {
            downloadSprite()
        }
    }

    private fun setBottomHeight() {
        val bottomSpace = findViewById<View>(R.id.bottom_space)
        val bottomNavigationView = mBottomNavigationView

        // Height is zero until the bar has been laid out. The spacer then keeps its current height
        // instead of being collapsed.
        if (bottomNavigationView != null && bottomNavigationView.height > 0) {
            val layoutParams = bottomSpace.layoutParams
            layoutParams.height = bottomNavigationView.height
            bottomSpace.layoutParams = layoutParams
        }
    }

    private fun setFloatWindowMode() {
        if (ScreenUtils2.isFloatWindowMode(this)) {
            val view = findViewById<View>(R.id.detail_preview_container)
            val layoutParams = view.layoutParams
            // In float window mode the preview container is fixed at 76dp.
            layoutParams.height = DisplayUtils.dp2px(76F)
            view.layoutParams = layoutParams
        }
    }

    private fun setHeadCover() {
        val statusBarHeight = ThemeHelper.getNotchInfos(this)
        val actionBar = actionBar
        // With no action bar the cover spans only the status bar height.
        val mActionBarHeight = actionBar?.height ?: 0
        val topCoverHight = statusBarHeight + mActionBarHeight
        val topCover = findViewById<View>(R.id.topCover)
        // -1 is MATCH_PARENT for the width.
        val params = HnConsecutiveScrollerLayout.LayoutParams(-1, topCoverHight)
        topCover.layoutParams = params
    }

    private fun setPreviewPicList() {
        // With no cached info the previous preview list is left unchanged.
        val itemInfo = mItemInfo ?: return
        val wrapper = MagicBabyPreviewWrapper(itemInfo)
        val list = wrapper.getPreviewPathList(this)
        previewPicList = list

        detailHorizontalGallery?.setPreviewInfoForMagicBaby(this, itemInfo, list)
    }

    private fun setTwoLineApplyButtonStyle() {
        val title = getString(R.string.detail_bottom_use)
        val content = getString(R.string.detail_bottom_use_desc)

        // Builds "title\ncontent"; the spans below size each line separately in dp.
        val head = title + "\n" + content
        val spannable = SpannableString(head)
        spannable.setSpan(AbsoluteSizeSpan(17, true), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Starts at title.length + 1 to skip the newline. For a 3-char title, the 17dp span covers
        // 0..3 and the 12dp span starts at 4.
        spannable.setSpan(
            AbsoluteSizeSpan(12, true), title.length + 1, head.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        getMApplyBtn()?.let {
            it.setBackgroundResource(R.drawable.button_bg_purple_sys_ui)
            it.setTextColor(it.resources.getColor(R.color.magic_color_black))
            // Multi-line with at most 2 lines, so the title and the description each get their own
            // line.
            it.setSingleLine(false)
            it.maxLines = 2
            it.textAlignment = View.TEXT_ALIGNMENT_CENTER
            it.gravity = Gravity.CENTER
            it.text = spannable
        }
    }

    /**
     * 显示数据
     *
     * @param isConfigurationChanged 是否是手机旋转导致的window改变
     */
    private fun showDataOnMainThread(isConfigurationChanged: Boolean) {
        LogUtil2.info("MagicBabyPreviewActivity_TAG", "showDataOnMainThread --- ")
        // State is initialized before content, buttons and status are drawn from it.
        ResInitHelper.run {
            initThemeInfoState(mRelatedThemeInfo)
            initMagicBabyInfoState(mItemInfo)
        }

        showContent()

        displayThemeGalleryInfo()
        initButtonsAndTips()
        initCurrentStatus()

        triggerFreeReceiveIfNeeded()
        initActionBar()

        updateMenuItemDisplay()

        // The navigation bar is made transparent only on a pad in landscape with a bottom
        // navigation bar and power theme off.
        if (!PowerThemeHelper.isPowerThemeOn(this) && ThemeHelper.isPad()
            && ThemeHelper.isLandMode() && ThemeHelper.navbarAtBottom(this)
        ) {
            NavigationBarUtils.setNavigationBarColor(
                window,
                resources.getColor(R.color.magic_color_preview_transparent)
            )
        }
    }

    /**
     * @param targetNum 目标数量
     */
    private fun showFreeReceiveDialog(targetNum: Int) {
        loadAdAndShowContent(targetNum)
    }

    private fun showLoadingDialog() {
        // Shown on the last tracked activity, which may not be this one.
        MashupDialogManager.getInstance()
            .showProgressDialog(ActivityMgr.getLastActivity(), 77)
    }

    private fun showOpenOverlayPermissionDialog(myApplyInfo: ExternalApplyInfo) {
        try {
            // An open dialog is dismissed first, so only one permission dialog is shown at a time.
            if (mPermissionDialog?.isShowing == true) {
                ThemeHelper.safeDismissDialog(mPermissionDialog)
            }

            val message = getString(R.string.detail_popupwindow_overlay_permission_hint) + "\n\n" +
                    getString(R.string.detail_popupwindow_overlay_permission_message)
            mPermissionDialog = AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.detail_popupwindow_overlay_permission_setting,
                    CNPositiveClickListener(this, 13)
                )
                .setNegativeButton(R.string.cancel, OverlayPermissionClickListener(4, myApplyInfo, this))
                .create()
            mPermissionDialog?.let {
                it.setCancelable(true)
                it.setCanceledOnTouchOutside(true)
                // Skipped while finishing, since showing a dialog on a finishing activity can
                // fail.
                if (!isFinishing) {
                    myShow(it)
                }
            }
        } catch (e: Throwable) {
            LogUtil2.info("OnlineThemePreviewActivity_TAG", LogUtil2.printException(e))
        }
    }

    companion object {
        @JvmStatic
        fun runFreePayFinish(activity: MagicBabyPreviewActivity) {
            freePayFinish(activity)
        }

        @JvmStatic
        fun onOverlayPermissionDialogClick(info: ExternalApplyInfo, activity: MagicBabyPreviewActivity, dialog: DialogInterface, which: Int) {
            showOpenOverlayPermissionDialogClick(info, activity, dialog, which)
        }

        @JvmStatic
        fun runMashupItem(activity: MagicBabyPreviewActivity, position: Int) {
            mashupItem(activity, position)
        }
    }
}
