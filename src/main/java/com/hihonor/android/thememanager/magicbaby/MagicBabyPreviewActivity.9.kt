package com.hihonor.android.thememanager.magicbaby

import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.scroller.HnConsecutiveScrollerLayout
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.detail.DetailContainerView
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery
import com.hihonor.android.thememanager.incentive.strategy.AdOnlyIncentiveStrategy
import com.hihonor.android.thememanager.incentive.view.TimeLimitedIncentiveSlideView
import com.hihonor.android.thememanager.mvp.view.MagicBabyView
import com.hihonor.android.thememanager.theme.DownloadController
import com.hihonor.android.thememanager.theme.UninstallThemeTask
import com.hihonor.android.thememanager.vip.manager.ThirdPayManger
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.AIMagicClickInfo
import unnamed.DownloadCommandManager
import unnamed.DownloadItemController
import unnamed.LogUtil2
import unnamed.PurchaseUtils
import unnamed.TouchConsumerListener

@Route(path = "/theme/MagicBabyPreviewActivity")
@NBSInstrumented
class MagicBabyPreviewActivity : OnlinePreviewBaseActivity<MagicBabyInfo>(), DownloadItemController.Callback,
        MagicBabyView, DownloadController.DownloadProgressListener, AccountObserver {
    private var mItemInfo: MagicBabyInfo? = null
    private var isFromApply = false
    private var isPaying = false
    private var mLocalPreviewLayout: RelativeLayout? = null
    private var detailHorizontalGallery: DetailHorizontalGallery? = null
    private var detailContainerView: DetailContainerView? = null
    private var mHnConsecutiveScrollerLayout: HnConsecutiveScrollerLayout? = null
    private var spriteHomePageId: String? = null
    private var currentId: String? = null

    override fun bindViews() {
        super.bindViews()
        setFavDisable(true)
        mLocalPreviewLayout = findViewById<RelativeLayout>(R.id.preview_layout)
        detailHorizontalGallery = findViewById<DetailHorizontalGallery>(R.id.card_gallery_view)
        detailContainerView = findViewById<DetailContainerView>(R.id.container_main)
        mHnConsecutiveScrollerLayout = findViewById(R.id.hn_consecutive_scroller_layout)
        // The layout must contain this view, or the non-null assertion throws.
        mHnConsecutiveScrollerLayout!!.refreshFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue())
        detailContainerView?.setOnTouchListener(TouchConsumerListener(2))
        mDownloadBtn?.setHideProgressDefault()
        mDownloadBtn?.setContentBg()
        detailContainerView?.setActivity(this)
        detailContainerView?.setKeyguardManager(keyguardManager)
        mIncentiveSlideView = findViewById<TimeLimitedIncentiveSlideView>(R.id.time_limited_incentive_slide_view)
        mIncentiveSlideView?.setActivity(this)
        mIncentiveSlideView?.setKeyguardManager(keyguardManager)
        mIncentiveSlideView?.setSafeIntent(safeIntent)

        // 初始化底部弹窗
        mBottomSheet = findViewById<HwBottomSheet>(R.id.hw_bottom_sheet)
        mBottomSheet?.addSheetSlideListener(object : HwBottomSheet.SheetSlideListener {
            override fun onSheetSlide(sheetView: View?, slideOffset: Float) {}

            override fun onSheetStateChanged(
                view: View,
                oldState: HwBottomSheet.SheetState,
                newState: HwBottomSheet.SheetState
            ) {
                LogUtil2.info(TAG, "onSheetStateChanged:$oldState--$newState")
                // Hiding the bottom sheet refreshes item info before the buttons are updated, so
                // the buttons reflect the latest state after the sheet closes.
                if (newState == HwBottomSheet.SheetState.HIDDEN) {
                    refreshMagicBabyInfoBeforeUpdateButtons()
                }
            }
        })
        freeReceiveBtn = findViewById<HwButton>(R.id.incentive_receive_btn)
        initIncentiveBottomSheet()
    }

    override fun applyItem() {
        LogUtil2.info(TAG, "applyItem")
        val magicBabyInfo = getMItemInfo()
        val ownType = magicBabyInfo?.ownType ?: 0
        val isOwned = ownType == 1
        val hasSpriteWallpaper = isOwned || ownType == 2
        val isTrial = ownType == 2
        val settledState = getMItemInfo()?.settledState
        LogUtil2.info(TAG, "applyItem: ownType=$ownType, settledState=$settledState, isTrial=$isTrial, isSettled=${isSettled()}")
        // ownType 1 means owned and 2 means trial, and both count as having the sprite wallpaper.
        // The settled check comes first, so a settled item of either type always opens the sprite
        // home and is never re-downloaded or re-applied.
        if (hasSpriteWallpaper && isSettled()) {
            jumpToSpriteHome()
        } else if (isOwned && !isSettled()) {
            if (isAllDownloaded()) {
                doApply()
            } else {
                LogUtil2.info(TAG, "applyItem: resource not downloaded, start download first")
                startItemDownload()
            }
        } else if (isTrial && !isSettled()) {
            if (isAllDownloaded()) {
                doApply()
            } else {
                onTimeLimitDownloadClick()
            }
        } else if (getMMagicBabyViewModel().accountSource.isLogin(this)) {
            if (isAllDownloaded()) {
                LogUtil2.info(TAG, "applyItem: else branch, file already downloaded, apply directly")
                doApply()
            } else {
                LogUtil2.info(TAG, "applyItem: else branch, file not found, start download")
                startItemDownload()
            }
        } else {
            // Marks that the login was started from apply, and shows a loading dialog while login
            // runs.
            isFromApply = true
            showLoadingDialog()
            getMMagicBabyViewModel().startLogin(this)
        }
    }


    override fun deleteItem() {
        LogUtil2.info(TAG, "deleteItem")
    }

    override fun cancelItemDownload() {
        initDownloadInfo()
        if (!hasRelatedTheme()) {
            val info = DownloadInfo(getMItemInfo())
            DownloadCommandManager.getInstance().removeDownload(info)
        } else {
            val info = DownloadInfo(mRelatedThemeInfo)
            // The theme is uninstalled and the cancel reported only when the download was really
            // removed.
            if (DownloadCommandManager.getInstance().removeDownload(info)) {
                UninstallThemeTask(applicationContext, mRelatedThemeInfo).execute(*arrayOfNulls(0))
                AnalyticsEventReporter.getInstance().downloadEvent(
                    AIMagicClickInfo.buildFromDownloadInfo(info), false, "cancel"
                )
            }
        }
    }

    override fun changeVipBtnsVisibility(
        buy: Boolean, trial: Boolean, downloand: Boolean, apply: Boolean, vip: Boolean,
        freeAccess: Boolean, cancel: Boolean, delete: Boolean, updateable: Boolean, mash: Boolean,
    ) {
        mMashupBtn?.setVisibility(if (mash) View.VISIBLE else View.GONE)
        // While a download is in progress or paused, the buttons are set directly and the method
        // returns. The async info refresh is skipped here, so download and cancel stay visible.
        if (downloand && (mCurrentStatus == mDownloadResumeState || mCurrentStatus == mDownloadPausedState)) {
            mBottomBtnRoot?.setVisibility(View.VISIBLE)
            mDownloadBtn?.setVisibility(View.VISIBLE)
            mDownloadBtnLayout?.setVisibility(View.VISIBLE)
            mCancelBtn?.setVisibility(if (cancel) View.VISIBLE else View.GONE)
            mCancelBtnView?.setVisibility(if (cancel) View.VISIBLE else View.GONE)
            mApplyBtn?.setVisibility(View.GONE)
            applyButtonLayout?.setVisibility(View.GONE)
            mBuyBtn?.setVisibility(if (buy) View.VISIBLE else View.GONE)
            timeLimitDownloadBtn?.setVisibility(View.GONE)
            freeReceiveBtn?.setVisibility(View.GONE)
            setDeviceType()
            LogUtil2.info(TAG, "changeVipBtnsVisibility: download progress/paused mode, skip async refresh")
            return
        }
        // In every other state, the buttons come from a fresh item-info refresh rather than from
        // the flags passed in.
        refreshMagicBabyInfoBeforeUpdateButtons()
    }

    override fun checkRankingListTag(itemInfo: ItemInfo) {
        LogUtil2.info(TAG, "checkRankingListTag")
    }

    override fun buyItem() {
        // Stops a second purchase while one is running. The flag is set inside the coroutine, so
        // it turns on only once the coroutine reaches setPaying(true).
        if (this.isPaying) {
            LogUtil2.info(TAG, "is paying")
            return
        }
        LogUtil2.info(TAG, "buyItem")
        lifecycleScope.launch {
            // Set before doBuy, so the value is already in place when the purchase runs.
            ThirdPayManger.spriteHomePageId = this@MagicBabyPreviewActivity.spriteHomePageId
            buyClickReport()
            setPaying(true)
            val resBuy = doBuy()
            setPaying(false)
            LogUtil2.info(TAG, "buyItem resBuy:$resBuy")
            // On a failed purchase, only the ad-only strategy puts the trial-state buttons back.
            // Other strategies leave the buttons unchanged.
            if (!resBuy) {
                if (freeReceiveStrategy is AdOnlyIncentiveStrategy) {
                    (freeReceiveStrategy as? AdOnlyIncentiveStrategy)
                        ?.updateBottomButtonsForTrialState(this@MagicBabyPreviewActivity, getMItemInfo())
                }
                return@launch
            }
            getMItemInfo()?.setPayed(true)
            initPriceTips()
            runOnUiThread {
                // The dialog is shown (true) while the sprite resource is fetched and dismissed
                // (false) once the fetch returns, whether or not a resource came back.
                PurchaseUtils.showDialog(this@MagicBabyPreviewActivity, true, TAG)
            }
            val itemInfo = getMItemInfo() ?: return@launch
            val res = detailModel.getSpriteResInfo(itemInfo.serviceId, hasSpriteWallpaper(), true)
            LogUtil2.info(TAG, "buyItem success and get spriteResInfoWithResType: res: $res")
            runOnUiThread {
                PurchaseUtils.showDialog(this@MagicBabyPreviewActivity, false, TAG)
            }
            // A null resource leaves the item marked paid but starts no download. Otherwise the
            // URL and MD5 are copied onto both the item and the related theme before downloading,
            // so either download path uses the purchased file.
            if (res != null) {
                getMItemInfo()?.downloadUrl = res.resFileUrl
                mRelatedThemeInfo?.spriteDownloadUrl = res.resFileUrl
                mRelatedThemeInfo?.resFileMd5 = res.resFileMd5
                getMItemInfo()?.resFileMd5 = res.resFileMd5
                getMItemInfo()?.ownType = res.ownType
                startItemDownload()
            }
        }
    }

    var mRelatedThemeInfo: ThemeInfo? = null


    fun dealAccountChange() {
        // Redraws only when the user id has changed, then stores it. Repeated callbacks for the
        // same account do nothing.
        if (AccountManager.getUserId() != this.currentId) {
            if (getMItemInfo() != null) {
                LogUtil2.debug(TAG, " dealAccountChange")
                displayThemeInfo(getMItemInfo(), false)
            }
            this.currentId = AccountManager.getUserId()
        }
    }

    companion object {
        private const val TAG = "MagicBabyPreviewActivity_TAG"
    }
}
