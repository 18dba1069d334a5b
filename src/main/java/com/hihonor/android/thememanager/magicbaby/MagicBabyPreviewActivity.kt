package com.hihonor.android.thememanager.magicbaby

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.scroller.HnConsecutiveScrollerLayout
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.VideoResLevelUtils
import com.hihonor.android.thememanager.detail.DetailContainerView
import com.hihonor.android.thememanager.detail.ResChangeReceiver
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery
import com.hihonor.android.thememanager.gamecenter.GameCenterGameInfo
import com.hihonor.android.thememanager.gamecenter.ui.GameCenterAdapter
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.data.ObtainTrialTaskResp
import com.hihonor.android.thememanager.mvp.view.MagicBabyView
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogType
import com.hihonor.android.thememanager.theme.DownloadController
import com.hihonor.android.thememanager.theme.MobileSpriteDownloadController
import com.hihonor.android.thememanager.theme.apply.model.ApplyModel
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DownloadItemController
import unnamed.LogUtil
import unnamed.LogUtil2
import unnamed.SpriteEventReportInfo
import unnamed.TaskInfoUtils

@NBSInstrumented
@Route(path = "/theme/MagicBabyPreviewActivity")
class MagicBabyPreviewActivity : OnlinePreviewBaseActivity<MagicBabyInfo>(), DownloadItemController.DownloadListener2,
    MagicBabyView, DownloadController.DownloadProgressListener, AccountObserver {

    private enum class TrialState {
        NOT_STARTED,
        CLAIMED_NOT_DOWNLOADED,
        CLAIMED_DOWNLOADED_NOT_APPLIED,
        TRIAL,
        OWNED_SETTLED,
        OWNED_NOT_SETTLED
    }

    private var currentId: String? = null

    private var isFromSpriteHome = false

    private var spriteHomePageId: String? = null

    private var mBottomNavigationView: HnBlurBottomContainer? = null
    private var mBasePattern: HnBlurBasePattern? = null

    private var mDrawableNavi: Drawable? = null
    private var mDrawableToolBar: Drawable? = null

    private var mHnConsecutiveScrollerLayout: HnConsecutiveScrollerLayout? = null

    override var mItemInfo: MagicBabyInfo? = null

    private val mMobileSpriteDownloadController: MobileSpriteDownloadController by lazy {
        MobileSpriteDownloadController(this)
    }

    private val FROM_SPRITE_HOME = "spritehome"

    private val mMagicBabyViewModel: MagicBabyViewModel by viewModels()
    var mIsTrackingGamePlay = false

    // 点击开始游戏时的时间戳
    var mGameLeaveTime: Long = 0L

    var mTrackingGameInfo: GameCenterGameInfo? = null
    var mRelatedThemeInfo: ThemeInfo? = null
    private var scrollContent: HnConsecutiveScrollerLayout? = null

    private var isNeedApplyAfterTimeLimitDownload: Boolean = false

    private var mIsResumed: Boolean = false

    private var mLocalPreviewLayout: RelativeLayout? = null // 本地预览容器

    private var detailContainerView: DetailContainerView? = null

    private var detailHorizontalGallery: DetailHorizontalGallery? = null

    private var mThemeSwitch: Boolean = true

    private var mWallpaperSwitch: Boolean = true

    private var mPermissionDialog: Dialog? = null

    private var trialTaskResp: ObtainTrialTaskResp? = null

    // 试用任务功能开关是否打开
    private var isTrialTaskEnabled: Boolean = false

    private var isFromFreeReceive: Boolean = false

    private var isFromTrialEndPage: Boolean = false

    private var isFromApply: Boolean = false

    private var isFromSystemSetting: Boolean = false

    private var freeToReceiveDialogShowed = false

    private var isLand: Boolean? = null

    // 标记支付是否已开始
    private var isPaying = false

    // 按钮点击防抖：记录上一次点击游戏开始时间
    private var gameLastClickTime: Long = -1L

    private val applyModel: ApplyModel by lazy {
        Box.viewModelX(this, ApplyModel::class.java)
    }

    private var mPageHadExpose = false
    private var resChangeReceiver: ResChangeReceiver? = null
    private var previewPicList: List<String>? = null
    private val gameTaskClickListener: GameCenterAdapter.OnGameItemClickListener = object  :
        GameCenterAdapter.OnGameItemClickListener {
        override fun onGameStartClick(position: Int, item: GameCenterGameInfo) {
            // 按钮点击防抖
            if (!checkGameClickInterval()) {
                LogUtil2.info(TAG, "onGameStartClick debounced, skip")
                return
            }
            LogUtil2.info(TAG, "onGameStartClick --- $position")
            if (isFinishing || isDestroyed) {
                return
            }
            // This is recorded at click time, before the asynchronous played-game query, so it
            // marks when the user left to play.
            mGameLeaveTime = System.currentTimeMillis()
            // A null resType is reported as "1".
            ClickReportHelper.getInstance().freeToReceiveButtonClick(mItemInfo?.resType?.toString() ?: "1",mItemInfo?.serviceId.toString(),"[3]" ,"3","5")
            TaskInfoUtils.getInstance().getPlayedQuickGameList(this@MagicBabyPreviewActivity, object : ResultCallback<List<String>> {
                override fun onResult(resultCode: Int, errorMsg: String?, result: List<String>?) {
                    // 注意：回调是异步的，此时页面可能已经 destroy
                    if (this@MagicBabyPreviewActivity.isFinishing || this@MagicBabyPreviewActivity.isDestroyed) return
                    // Only a successful query (result code 0) with a non-null list is counted.
                    // Other results are ignored.
                    if (resultCode == 0 && result != null) {
                        val index = result.indexOf(item.packageName)
                        // Converts the 0-based position in the played list to a 1-based count,
                        // with -1 (not played) becoming 0. For example, index 2 gives count 3. The
                        // game is only reported as played when the package appears in the list.
                        val count = if (index == -1) 0 else index + 1
                        if (count > 0) {
                            IncentiveCommonManager.userPlayGame(item.packageName)
                        }
                     }
                }
            })
        }

        override fun onItemClick(position: Int, item: GameCenterGameInfo) {
            LogUtil2.info(TAG, "gameTaskClickListener --- " + position)
        }

    }

    override fun onStatusChange(itemInfo: ItemInfo?, progress: Int, info: DownloadInfo?) {
        LogUtil2.info(TAG, "onStatusChange three params.progress = $progress, info.status=${info?.status}")
        // A null itemInfo is ignored. When info is present, its status is copied onto itemInfo
        // before the two-argument overload runs.
        if (itemInfo != null) {
            if (info != null) {
                info.operationSource = "6"
            }
            if (info != null) {
                itemInfo.status = info.status
            }
            onStatusChange(itemInfo, progress)
        }
    }

    override fun onStatusChange(itemInfo: ItemInfo, progress: Int) {
        LogUtil2.info(TAG, "onStatusChange two params.progress = $progress")
        // Progress is ignored when refresh() returns false.
        if (!refresh(itemInfo)) {
            return
        }
        val currentStatus = mCurrentStatus
        // With no current status object, the progress is stored on the download model so the first
        // status shown starts from it.
        if (currentStatus != null) {
            currentStatus.onProgressUpdate(itemInfo, progress) { }
        } else {
            LogUtil2.info("OnlineThemePreviewActivity_TAG", "onStatusChange mCurrentStatus is null so init progress")
            mDownloadModel.setProgess(progress)
        }
    }

    private fun adjustMagicBabyButtonSizes(trialState: TrialState) {
        // Visibility is captured before the weights are reset, so the mode checks below use the
        // state as it was on entry.
        val isBuyBtnVisible = mBuyBtn?.visibility == View.VISIBLE
        val isFreeReceiveBtnVisible = freeReceiveBtn?.visibility == View.VISIBLE
        val isTimeLimitDownloadBtnVisible = timeLimitDownloadBtn?.visibility == View.VISIBLE
        val isApplyBtnVisible = mApplyBtn?.visibility == View.VISIBLE
        resetButtonToWeight(mBuyBtn)
        resetButtonToWeight(freeReceiveBtn)
        resetButtonToWeight(timeLimitDownloadBtn)
        resetButtonToWeight(mApplyBtn)
        // The apply button shown alone, with buy hidden, counts as single-button mode only in the
        // owned and trial states.
        if (!isBuyBtnVisible && isApplyBtnVisible && (trialState == TrialState.OWNED_SETTLED
                    || trialState == TrialState.OWNED_NOT_SETTLED || trialState == TrialState.TRIAL)
        ) {
            LogUtil2.info(TAG, "adjustMagicBabyButtonSizes: single button mode")
            setDeviceType()
            return
        }
        if (isBuyBtnVisible && (isFreeReceiveBtnVisible || isTimeLimitDownloadBtnVisible || isApplyBtnVisible)) {
            LogUtil2.info(TAG, "adjustMagicBabyButtonSizes: double button mode")
            setDeviceType()
            return
        }
        setDeviceType()
    }

    private fun applyEventReport(
        result: Boolean,
        wallpaperSwitchState: Boolean = false,
        themeSwitchState: Boolean = false
    ) {
        // Nothing is reported when a related theme exists.
        if (hasRelatedTheme()) {
            return
        }
        // Runs on the IO dispatcher within lifecycleScope, so it is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            val resLevel = VideoResLevelUtils.getVideoResLevel(this@MagicBabyPreviewActivity).toInt()
            val reportInfo = SpriteEventReportInfo.buildFromItemInfo(mItemInfo)
            reportInfo.setResLevel(resLevel.toString())
            reportInfo.setThemeResId(mItemInfo?.themeHitopId)
            reportInfo.setSwitchStatePendant("1")
            reportInfo.setOperationSource("6")
            reportInfo.setUserType(IncentiveCommonManager.userType())
            // Only one switch is reported: the wallpaper switch if a sprite wallpaper exists,
            // otherwise the theme switch. "1" means on and "2" means off.
            if (hasSpriteWallpaper()) {
                reportInfo.setSwitchStateWallpaper(if (wallpaperSwitchState) "1" else "2")
            } else {
                reportInfo.setSwitchStateTheme(if (themeSwitchState) "1" else "2")
            }
            AnalyticsEventReporter.getInstance().spriteEventWithEventType(
                reportInfo, "3", result, isTrialTaskEnabled || mItemInfo?.ownType == 2
            )
        }
    }

    internal fun autoShowFreeReceiveDialogIfNeeded(shouldShowFreeReceiveDialog: Boolean) {
        // With a null item this is false, so the item is treated as not free.
        val isFreeResource = mItemInfo?.actualPrice == 0.0
        // A null item or null ownType counts as 0, which is neither owned nor trial.
        val ownType = mItemInfo?.ownType ?: 0
        val isOwned = ownType == 1
        val isTrial = ownType == 2
       // The "from" extra is read once and then overwritten with "". A later call on the same
       // intent sees "" and matches neither branch, so the dialog or purchase is not triggered
       // again.
       val from =  (safeIntent.getStringExtra("from") ?: "").also {
            safeIntent?.putExtra("from", "")
        }


        // Free receive is only offered when the page is opened from the expired-resources
        // retention dialog. The item must also be paid (actualPrice not exactly 0.0) and neither
        // owned (ownType 1) nor in trial (ownType 2).
        if (from == "OverallRetentionDialogActivity_${OverallRetentionDialogType.EXPIRED_RESOURCES.type}") {
            if( !freeToReceiveDialogShowed && isTrialTaskEnabled && shouldShowFreeReceiveDialog && !isFreeResource && !isOwned && !isTrial) {
                // The flag is set before freeToReceive() so this instance shows the dialog at most
                // once.
                freeToReceiveDialogShowed = true
                freeToReceive()
            }
        } else if (from == "OverallRetentionDialogActivity") {
            // buy
            buyItem()
        }

        LogUtil2.info(
            TAG, "autoShowFreeReceiveDialogIfNeeded: from=$from, isTrialTaskEnabled=$isTrialTaskEnabled, shouldShowFreeReceiveDialog=$shouldShowFreeReceiveDialog, isFreeResource=$isFreeResource, ownType=$ownType, isOwned=$isOwned, isTrial=$isTrial"
        )
    }

    private fun buyClickReport() {
        mItemInfo?.let {
            // Reports click type "2" with the original and actual prices. Nothing is sent when
            // mItemInfo is null.
            clickReport("2", it.originalPrice, it.actualPrice.toString())
        }
    }

    /**
     * 是否有悬浮窗权限
     *
     * @return
     */
    private fun canDrawOverlays(): Boolean {
        val canDrawOverlays: Boolean = Settings.canDrawOverlays(this)
        LogUtil2.info(TAG, "canDrawOverlays isSupportPendant:$canDrawOverlays")
        return canDrawOverlays
    }

    companion object {
        const val TAG = "MagicBabyPreviewActivity_TAG"

        /**
         * 无效景深初始值
         */
        const val INVALID_VALUE: Int = -1
    }

    // 两次点击间隔超过700ms才视为有效点击
    private fun checkGameClickInterval(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // abs() keeps a click valid after the clock moves backwards. With the initial 0 the first
        // click always passes.
        if (Math.abs(currentTimeMillis - gameLastClickTime) > 700L) {
            gameLastClickTime = currentTimeMillis
            LogUtil.info(
                "OnlinePreviewBaseActivity",
                "checkClickInterval refresh lastClickTime: $currentTimeMillis"
            )
            return true
        }
        LogUtil.info("OnlinePreviewBaseActivity", "checkClickInterval false")
        return false
    }

    private fun clickReport(eventType: String, originalPrice: String = "", actualPrice: String = "") {
        mItemInfo?.let { itemInfo ->
            val realFreeForCount = if (isTrialTaskEnabled) true else (mItemInfo?.ownType == 2)
            when (eventType) {
                "23" -> {
                    // Event "23" sends one switch value, "1" for on and "2" for off. It sends the
                    // wallpaper switch when the sprite has a wallpaper, otherwise the theme
                    // switch, and the other slot is null.
                    if (hasSpriteWallpaper()) {
                        ClickReportHelper.getInstance().yaobaoActionClickEvent(
                            eventType,
                            itemInfo.serviceId.toString(),
                            itemInfo.themeHitopId,
                            originalPrice, actualPrice, if (mWallpaperSwitch) "1" else "2", null, spriteHomePageId, realFreeForCount
                        )
                    } else {
                        ClickReportHelper.getInstance().yaobaoActionClickEvent(
                            eventType,
                            itemInfo.serviceId.toString(),
                            itemInfo.themeHitopId,
                            originalPrice, actualPrice, null, if (mThemeSwitch) "1" else "2", spriteHomePageId, realFreeForCount
                        )
                    }
                }
                else -> {
                    // Other events send neither switch value.
                    ClickReportHelper.getInstance().yaobaoActionClickEvent(
                        eventType,
                        itemInfo.serviceId.toString(), itemInfo.themeHitopId,
                        originalPrice, actualPrice, null, null, spriteHomePageId, realFreeForCount
                    )
                }
            }
        }
    }

    /**
     * A related theme counts only when hasSpriteWallpaper is false and mRelatedThemeInfo is set.
     * Downloads and event reporting branch on this.
     */
    private fun hasRelatedTheme(): Boolean {
        val hasRelatedTheme = !hasSpriteWallpaper() && mRelatedThemeInfo != null
        LogUtil.info(TAG, "hasRelatedTheme res:$hasRelatedTheme , themeHitopId:${getMItemInfo()?.themeHitopId}")
        return hasRelatedTheme
    }

    /**
     * True when the item has no themeHitopId or no related theme attached. A null item throws
     * inside runCatching, so the result falls back to false.
     */
    private fun hasSpriteWallpaper(
        magicBabyInfo: MagicBabyInfo? = getMItemInfo(),
    ): Boolean = kotlin.runCatching {
        checkNotNull(magicBabyInfo) { "magicBabyInfo is null" }
        (magicBabyInfo.themeHitopId.isNullOrEmpty() || magicBabyInfo.mRelatedThemeInfo == null).also {
            LogUtil.info(TAG, "hasSpriteWallpaper res:$it")
        }
    }.onFailure {
        LogUtil.error(TAG, "hasSpriteWallpaper error:${it.message}")
    }.getOrDefault(false).also {
        LogUtil.info(TAG, "hasSpriteWallpaper res:$it , themeHitopId:${magicBabyInfo?.themeHitopId}")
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

}
