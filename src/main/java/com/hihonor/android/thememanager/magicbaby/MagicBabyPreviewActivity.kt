/*
 * Runs the detail screen for one MagicBabyInfo resource and the theme that may be bundled with it.
 * loadData hands the intent to MagicBabyPresenter, and showData, the MagicBabyView callback,
 * passes the loaded item to displayThemeInfo. displayThemeInfo first asks the incentive API for a
 * trial task and its progress, then merges server role data in combineSpriteSdkInfo and renders
 * the page. The shared fields mItemInfo, mRelatedThemeInfo, isTrialTaskEnabled and trialTaskResp
 * drive what follows: determineTrialState turns them into a TrialState and
 * updateButtonsForMagicBaby picks the bottom buttons from it, while hasRelatedTheme decides
 * whether download, pause and cancel go through the theme download path or
 * MobileSpriteDownloadController. Finished downloads arrive in updateProgress, which marks the
 * item downloaded and may start doApply; apply results come back through onActivityResult with
 * request code 4096.
 */
package com.hihonor.android.thememanager.magicbaby

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.hihonor.android.magicui.box.Box as MagicBox
import com.hihonor.android.scroller.HnConsecutiveScrollerLayout
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.OrderManager
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DownloadHelper
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.MobileSpriteInfo
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ResInitHelper
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.VideoResLevelUtils
import com.hihonor.android.thememanager.detail.DetailContainerView
import com.hihonor.android.thememanager.detail.ItemInfoMsg
import com.hihonor.android.thememanager.detail.MagicBabyPreviewWrapper
import com.hihonor.android.thememanager.detail.ResChangeReceiver
import com.hihonor.android.thememanager.detail.ThemeSourceManager
import com.hihonor.android.thememanager.downloader.http.DownloadHandler
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery
import com.hihonor.android.thememanager.gamecenter.GameCenterGameInfo
import com.hihonor.android.thememanager.gamecenter.GameCenterUtils
import com.hihonor.android.thememanager.gamecenter.ui.GameCenterAdapter
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.incentive.IncentiveApi
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.data.ApiResponse
import com.hihonor.android.thememanager.incentive.data.ObtainTrialProgressReq
import com.hihonor.android.thememanager.incentive.data.ObtainTrialProgressResp
import com.hihonor.android.thememanager.incentive.data.ObtainTrialTaskReq
import com.hihonor.android.thememanager.incentive.data.ObtainTrialTaskResp
import com.hihonor.android.thememanager.incentive.dialog.PayResRemindDialog
import com.hihonor.android.thememanager.incentive.strategy.AdOnlyIncentiveStrategy
import com.hihonor.android.thememanager.incentive.view.TimeLimitedIncentiveSlideView
import com.hihonor.android.thememanager.logic.browse.SlotBrowseHistoryManager
import com.hihonor.android.thememanager.logic.browse.helper.BrowseDataHelper
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.mvp.model.MagicBabyModel
import com.hihonor.android.thememanager.mvp.presenter.MagicBabyPresenter
import com.hihonor.android.thememanager.mvp.view.MagicBabyView
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogType
import com.hihonor.android.thememanager.push.PushManager
import com.hihonor.android.thememanager.theme.DownloadController
import com.hihonor.android.thememanager.theme.MobileSpriteDownloadController
import com.hihonor.android.thememanager.theme.SelfApplyThemeDialogActivity
import com.hihonor.android.thememanager.theme.UninstallThemeTask
import com.hihonor.android.thememanager.theme.apply.ExternalApplyInfo
import com.hihonor.android.thememanager.theme.apply.model.ApplyModel
import com.hihonor.android.thememanager.theme.dialog.SpriteOnTipBottomDialog
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdRewardEvent
import com.hihonor.android.thememanager.theme.sprite.SpriteManager
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.vip.manager.ThirdPayManger
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AIMagicClickInfo
import unnamed.ValueLogger
import unnamed.AccountSourceInitializer
import unnamed.ActivityTransition
import unnamed.BooleanLogger
import unnamed.CNPositiveClickListener
import unnamed.CompositeCallbacks
import unnamed.DisplayUtils
import unnamed.DownloadCommandManager
import unnamed.DownloadItemController
import unnamed.ElfSupportChecker
import unnamed.ErrorLogger
import unnamed.ErrorLogger4
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.LogUtil2
import unnamed.MagicBabyClickListener
import unnamed.MagicBabyRunnable
import unnamed.MainThreadPoster
import unnamed.MobileInfo
import unnamed.NavigationBarUtils
import unnamed.NetWorkUtil
import unnamed.OverlayPermissionClickListener
import unnamed.PurchaseUtils
import com.hihonor.gamecenter.attributionsdk.quickgame.QuickGameManager
import unnamed.ScreenUtils
import unnamed.ScreenUtils2
import unnamed.TouchConsumerListener
import unnamed.ValueLogHelper

/**
 * The activity is itself the download listener, the MagicBabyView and the AccountObserver, so
 * progress events, presenter results and login changes all land on this instance; the account
 * observer and ResChangeReceiver are set up in initListener and released in onDestroy.
 */
@NBSInstrumented
@Route(path = "/theme/MagicBabyPreviewActivity")
class MagicBabyPreviewActivity : OnlinePreviewBaseActivity<MagicBabyInfo>(), DownloadItemController.DownloadListener2,
    MagicBabyView, DownloadController.DownloadProgressListener, AccountObserver {

    /**
     * Button layouts chosen by determineTrialState from ownType (1 owned, 2 trial), the downloaded
     * flag and settledState, where 1 is also what onActivityResult writes after a successful apply
     * result.
     */
    private enum class TrialState {
        NOT_STARTED,
        CLAIMED_NOT_DOWNLOADED,
        CLAIMED_DOWNLOADED_NOT_APPLIED,
        TRIAL,
        OWNED_SETTLED,
        OWNED_NOT_SETTLED
    }

    /**
     * Account id last seen; onPause stores it, and dealAccountChange reloads the page only when
     * AccountManager reports a different id.
     */
    private var currentId: String? = null

    /**
     * Set by loadData when the from extra equals FROM_SPRITE_HOME; when true, onExitPageConfirmed
     * does not relaunch the launcher activity.
     */
    private var isFromSpriteHome = false

    /**
     * Taken from the channel extra on the sprite-home path; sent with click reports, page
     * exposure, download reports and given to ThirdPayManger before each purchase.
     */
    private var spriteHomePageId: String? = null

    private var mBottomNavigationView: HnBlurBottomContainer? = null
    private var mBasePattern: HnBlurBasePattern? = null

    /**
     * Backgrounds kept by setBlur so the blur callbacks can put them back when blur is switched
     * off.
     */
    private var mDrawableNavi: Drawable? = null
    private var mDrawableToolBar: Drawable? = null

    private var mHnConsecutiveScrollerLayout: HnConsecutiveScrollerLayout? = null

    override var mItemInfo: MagicBabyInfo? = null

    /**
     * Created on first use by initDownloadInfo, downloadSprite or pauseItemDownload, with this
     * activity's lifecycle and the activity as its progress listener.
     */
    private val mMobileSpriteDownloadController: MobileSpriteDownloadController by lazy {
        MobileSpriteDownloadController(this, lifecycle, null, this)
    }

    /**
     * Compared with the from extra in loadData to recognise an entry from the sprite home page.
     */
    private val FROM_SPRITE_HOME = "spritehome"

    private val mMagicBabyViewModel: MagicBabyViewModel by viewModels()
    /**
     * Public so game callbacks outside this class can start tracking; checkGamePlayTimeOnResume
     * acts only while it is true and clears it on every path once mTrackingGameInfo is set.
     */
    var mIsTrackingGamePlay = false

    // 点击开始游戏时的时间戳
    var mGameLeaveTime: Long = 0L

    /**
     * Game whose play time is being checked; its isTracking flag is reset together with
     * mIsTrackingGamePlay.
     */
    var mTrackingGameInfo: GameCenterGameInfo? = null
    /**
     * Copied from magicBabyInfo.mRelatedThemeInfo in displayThemeInfo; while it is non-null and
     * hasSpriteWallpaper is false, downloads, pauses and cancels act on this theme instead of the
     * sprite package.
     */
    var mRelatedThemeInfo: ThemeInfo? = null
    private var scrollContent: HnConsecutiveScrollerLayout? = null

    /**
     * Set true by onTimeLimitDownloadClick just before it starts a download; updateProgress
     * consumes it on success to call doApply once, and it is cleared on download failure, lost
     * network or a missing download URL.
     */
    private var isNeedApplyAfterTimeLimitDownload: Boolean = false

    /**
     * True between onResume and onPause; a successful apply result in onActivityResult also sets
     * it.
     */
    private var mIsResumed: Boolean = false

    private var mLocalPreviewLayout: RelativeLayout? = null // 本地预览容器

    private var detailContainerView: DetailContainerView? = null

    private var detailHorizontalGallery: DetailHorizontalGallery? = null

    /**
     * Switch states from the mashup dialog, both true until handleMashupItemResult overwrites
     * them; reports send them as "1" for on and "2" for off.
     */
    private var mThemeSwitch: Boolean = true

    private var mWallpaperSwitch: Boolean = true

    /**
     * Only one overlay-permission dialog is kept; showOpenOverlayPermissionDialog dismisses a
     * showing one before building a new one.
     */
    private var mPermissionDialog: Dialog? = null

    /**
     * Last data from obtainTrialTask; supplies trialId, adSlotId, gameSlotId and the trial
     * duration to the progress, task and reward calls. displayThemeInfo and the retry in
     * freeToReceive replace it, and it stays null when the request fails.
     */
    private var trialTaskResp: ObtainTrialTaskResp? = null

    // 试用任务功能开关是否打开
    private var isTrialTaskEnabled: Boolean = false

    /**
     * Set when freeToReceive has to log in first; doLoginSucceed clears it and runs freeToReceive
     * again.
     */
    private var isFromFreeReceive: Boolean = false

    /**
     * True when the from extra is "OverallRetentionDialogActivity_3"; getDataFailed then adds an
     * offline toast.
     */
    private var isFromTrialEndPage: Boolean = false

    /**
     * Set when applyItem has to log in first so doLoginSucceed goes straight to doApply;
     * resumeItemDownload sets it false before starting its own login.
     */
    private var isFromApply: Boolean = false

    /**
     * Read in initActionBar from either of two intent extras; when true, onExitPageConfirmed does
     * not relaunch the launcher activity.
     */
    private var isFromSystemSetting: Boolean = false

    /**
     * Keeps the automatic free-receive flow to one run per activity instance.
     */
    private var freeToReceiveDialogShowed = false

    /**
     * Orientation captured in onCreate; checkOrientationOnResume recreates the activity when
     * ScreenUtils2.isLandMode() no longer matches it.
     */
    private var isLand: Boolean? = null

    // 标记支付是否已开始
    private var isPaying = false

    // 按钮点击防抖：记录上一次点击游戏开始时间
    private var gameLastClickTime: Long = -1L

    /**
     * Obtained lazily through Box.viewModelX; handleMashupItemResult uses it to show the desktop
     * sprite for the role id.
     */
    private val applyModel: ApplyModel by lazy {
        Box.viewModelX(this, ApplyModel::class.java)
    }

    /**
     * pageExposure sends the detail exposure only once per activity instance, whether data loaded
     * or failed.
     */
    private var mPageHadExpose = false
    /**
     * Created once in initListener even though that runs again on configuration changes; unbound
     * and dropped in onDestroy.
     */
    private var resChangeReceiver: ResChangeReceiver? = null
    /**
     * Last preview path list built by setPreviewPicList from MagicBabyPreviewWrapper.
     */
    private var previewPicList: List<String>? = null
    /**
     * Given to mIncentiveSlideView in setupGameCenterAdapterListener, which bindViews calls.
     */
    private val gameTaskClickListener: GameCenterAdapter.OnGameItemClickListener = object  :
        GameCenterAdapter.OnGameItemClickListener {
        // Order matters: the debounce runs first, then finishing or destroyed activities are
        // skipped. Only then is mGameLeaveTime recorded, which checkGamePlayTimeOnResume later
        // uses as the start of the time-difference check. The click is reported and the played
        // quick-game list is requested with a MagicBabyGameStartCallback.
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
            mGameLeaveTime = System.currentTimeMillis()
            // resType falls back to "1" when the item or its resType is null.
            ClickReportHelper.getInstance().freeToReceiveButtonClick(mItemInfo?.resType?.toString() ?: "1",mItemInfo?.serviceId.toString(),"[3]" ,"3","5")
            QuickGameManager.getInstance().getPlayedQuickGameList(
                this@MagicBabyPreviewActivity,
                MagicBabyGameStartCallback(item, this@MagicBabyPreviewActivity)
            )
        }

        override fun onItemClick(position: Int, item: GameCenterGameInfo) {
            LogUtil2.info(TAG, "gameTaskClickListener --- " + position)
        }

    }

    /**
     * Stamps operation source "6" and copies the download status onto the item before the
     * two-argument overload handles it; events with a null item are dropped.
     */
    override fun onStatusChange(itemInfo: ItemInfo?, progress: Int, info: DownloadInfo?) {
        LogUtil2.info(TAG, "onStatusChange three params.progress = $progress, info.status=${info?.status}")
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

    /**
     * Events for other items are ignored because refresh returns false for them. When no status
     * object exists yet, the progress is kept in mDownloadModel so the status created later can
     * start from it.
     */
    override fun onStatusChange(itemInfo: ItemInfo, progress: Int) {
        LogUtil2.info(TAG, "onStatusChange two params.progress = $progress")
        if (!refresh(itemInfo)) {
            return
        }
        val currentStatus = mCurrentStatus
        if (currentStatus != null) {
            currentStatus.onProgressUpdate(itemInfo, progress) { }
        } else {
            LogUtil2.info("OnlineThemePreviewActivity_TAG", "onStatusChange mCurrentStatus is null so init progress")
            mDownloadModel.progess = progress
        }
    }

    /**
     * Visibilities are read before the weights are reset, so they reflect what
     * updateButtonsForMagicBaby just chose. All four buttons go back to equal weights. The
     * branches differ only in their log line and every path ends in setDeviceType; for example,
     * OWNED_SETTLED with buy hidden and apply shown logs single button mode.
     */
    private fun adjustMagicBabyButtonSizes(trialState: TrialState) {
        val isBuyBtnVisible = mBuyBtn?.visibility == View.VISIBLE
        val isFreeReceiveBtnVisible = freeReceiveBtn?.visibility == View.VISIBLE
        val isTimeLimitDownloadBtnVisible = timeLimitDownloadBtn?.visibility == View.VISIBLE
        val isApplyBtnVisible = mApplyBtn?.visibility == View.VISIBLE
        resetButtonToWeight(mBuyBtn)
        resetButtonToWeight(freeReceiveBtn)
        resetButtonToWeight(timeLimitDownloadBtn)
        resetButtonToWeight(mApplyBtn)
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

    /** Gives the button an equal share of its row again (width 0, weight 1), undoing a fixed width. */
    private fun resetButtonToWeight(button: View?) {
        val params = button?.layoutParams as? LinearLayout.LayoutParams ?: return
        params.width = 0
        params.weight = 1f
        button.layoutParams = params
    }

    /**
     * Skipped when a related theme is present. Otherwise the event is built on Dispatchers.IO with
     * the video resource level, pendant switch "1" and operation source "6". Callers that omit the
     * switch states report both as off.
     */
    private fun applyEventReport(
        result: Boolean,
        wallpaperSwitchState: Boolean = false,
        themeSwitchState: Boolean = false
    ) {
        if (hasRelatedTheme()) {
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val resLevel = VideoResLevelUtils.getVideoResLevel(this@MagicBabyPreviewActivity).toInt()
            val reportInfo = AIMagicClickInfo.buildFromItemInfo(mItemInfo)
            reportInfo.setResLevel(resLevel.toString())
            reportInfo.setThemeResId(mItemInfo?.themeHitopId)
            reportInfo.setSwitchStatePendant("1")
            reportInfo.setOperationSource("6")
            reportInfo.setUserType(IncentiveCommonManager.userType())
            // Only one switch goes into the report: the wallpaper switch when the item has a
            // sprite wallpaper, otherwise the theme switch.
            if (hasSpriteWallpaper()) {
                reportInfo.setSwitchStateWallpaper(if (wallpaperSwitchState) "1" else "2")
            } else {
                reportInfo.setSwitchStateTheme(if (themeSwitchState) "1" else "2")
            }
            // The last argument is true when the trial task is enabled or the item is already a
            // trial (ownType 2).
            AnalyticsEventReporter.getInstance().spriteEventWithEventType(
                reportInfo, "3", result, isTrialTaskEnabled || mItemInfo?.ownType == 2
            )
        }
    }

    /**
     * Acts on the from extra once per intent, because the extra is cleared as soon as it is read.
     * The expired-resources entry runs freeToReceive only when trial tasks are enabled, the caller
     * allows it, the item is paid, and it is neither owned nor on trial. The plain
     * retention-dialog entry starts a purchase directly.
     */
    internal fun autoShowFreeReceiveDialogIfNeeded(shouldShowFreeReceiveDialog: Boolean) {
        val isFreeResource = mItemInfo?.actualPrice == 0.0
        val ownType = mItemInfo?.ownType ?: 0
        val isOwned = ownType == 1
        val isTrial = ownType == 2
       // Clearing the extra right after reading it keeps a later call on the same intent from
       // repeating the purchase or the free-receive flow.
       val from =  (safeIntent.getStringExtra("from") ?: "").also {
            safeIntent?.putExtra("from", "")
        }


        // freeToReceiveDialogShowed is set before freeToReceive so a second call in this instance
        // cannot start it again.
        if (from == "OverallRetentionDialogActivity_${OverallRetentionDialogType.EXPIRED_RESOURCES.type}") {
            if( !freeToReceiveDialogShowed && isTrialTaskEnabled && shouldShowFreeReceiveDialog && !isFreeResource && !isOwned && !isTrial) {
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

    /**
     * Event "2" carries the original price string and the actual price, for example "12.0" and
     * "6.0".
     */
    private fun buyClickReport() {
        mItemInfo?.let {
            clickReport("2", it.originalPrice.orEmpty(), it.actualPrice.toString())
        }
    }

    /**
     * 是否有悬浮窗权限
     *
     * @return
     */
    private fun canDrawOverlays(): Boolean {
        // doApply opens the apply dialog only when this returns true; otherwise the
        // overlay-permission dialog is shown first.
        val canDrawOverlays: Boolean = Settings.canDrawOverlays(this)
        LogUtil2.info(TAG, "canDrawOverlays isSupportPendant:$canDrawOverlays")
        return canDrawOverlays
    }

    /**
     * Static entry points take the activity as an argument and forward to its private members, so
     * helper listeners and runnables can reach them through an activity reference.
     */
    companion object {
        const val TAG = "MagicBabyPreviewActivity_TAG"

        /**
         * 无效景深初始值
         */
        const val INVALID_VALUE: Int = -1

        /**
         * After a free claim completes, redraws the buttons and the price line as owned.
         */
        @JvmStatic
        fun runFreePayFinish(activity: MagicBabyPreviewActivity) {
            freePayFinish(activity)
        }

        /**
         * Forwards an overlay-permission dialog click to showOpenOverlayPermissionDialogApply,
         * which opens the apply dialog without checking the permission again.
         */
        @JvmStatic
        fun onOverlayPermissionDialogClick(info: ExternalApplyInfo, activity: MagicBabyPreviewActivity, dialog: DialogInterface, which: Int) {
            showOpenOverlayPermissionDialogApply(info, activity, dialog, which)
        }

        // 免费领取完成后，按已拥有的状态刷新按钮和价格
        private fun freePayFinish(activity: MagicBabyPreviewActivity) {
            activity.updateButtonsForMagicBaby()
            activity.initPriceTips()
        }

        /**
         * Passes the bit mask chosen in the mashup dialog on to handleMashupItemResult.
         */
        @JvmStatic
        fun runMashupItem(activity: MagicBabyPreviewActivity, position: Int) {
            activity.handleMashupItemResult(activity, position)
        }

        /** Once the toolbar is laid out: the head cover under it and the blur. */
        @JvmStatic
        fun runInitActionBarTask(activity: MagicBabyPreviewActivity) {
            activity.refreshHeadCoverAndBlur()
        }

        /** On resume: a screen whose orientation changed while away is built again. */
        @JvmStatic
        fun recreateOnOrientationChange(activity: MagicBabyPreviewActivity) {
            activity.checkOrientationOnResume(activity)
        }

        /** Once the blur pattern measured its containers: the bottom spacer takes the bar's height. */
        @JvmStatic
        fun updateBottomHeight(activity: MagicBabyPreviewActivity) {
            activity.refreshBottomHeight()
        }

        // 打开悬浮窗权限设置页
        @JvmStatic
        fun showOpenOverlayPermissionDialogSettings(activity: MagicBabyPreviewActivity, dialog: DialogInterface?, which: Int) {
            // Opens the system overlay-permission screen for this app, addressed by a package: URI
            // built from the application's package name.
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            val uri = Uri.parse("package:" + ThemeManagerApp.getApp().packageName)
            intent.setData(uri)
            activity.startActivity(intent)
        }

        // 不再检查权限，直接打开应用弹窗
        private fun showOpenOverlayPermissionDialogApply(mNeedCheckPermission: ExternalApplyInfo, activity: MagicBabyPreviewActivity, dialog: DialogInterface?, which: Int) {
            // Clearing the flag lets the apply dialog proceed without asking for the overlay
            // permission a second time.
            mNeedCheckPermission.isNeedCheckPermission = false
            activity.openApplyDialog(mNeedCheckPermission)
        }
    }

    // 两次点击间隔超过700ms才视为有效点击
    private fun checkGameClickInterval(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: a click at 10,000 ms after one at 9,500 ms differs by 500, which is not over
        // 700, so it is rejected and the stored time stays 9,500. Math.abs also lets a click
        // through when the clock has gone back by more than 700 ms.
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

    /**
     * realFreeForCount is true when the trial task is enabled or the item is a trial. Event "23"
     * also sends one switch state, the wallpaper switch for sprite-wallpaper items and the theme
     * switch otherwise; every other event sends neither.
     */
    private fun clickReport(eventType: String, originalPrice: String = "", actualPrice: String = "") {
        mItemInfo?.let { itemInfo ->
            val realFreeForCount = if (isTrialTaskEnabled) true else (mItemInfo?.ownType == 2)
            when (eventType) {
                "23" -> {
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
     * True only when the item has a related theme it does not treat as a sprite wallpaper and the
     * activity holds mRelatedThemeInfo; this choice routes every download, pause and cancel to the
     * theme path.
     */
    private fun hasRelatedTheme(): Boolean {
        val hasRelatedTheme = !hasSpriteWallpaper() && mRelatedThemeInfo != null
        LogUtil.info(TAG, "hasRelatedTheme res:$hasRelatedTheme , themeHitopId:${mItemInfo?.themeHitopId}")
        return hasRelatedTheme
    }

    /**
     * True when the item has no themeHitopId or its own mRelatedThemeInfo is null. A null item
     * makes checkNotNull throw, which runCatching turns into false, so a missing item counts as
     * having no sprite wallpaper.
     */
    private fun hasSpriteWallpaper(
        magicBabyInfo: MagicBabyInfo? = mItemInfo,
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
        // Status events for a ThemeInfo belong to the related theme and are matched against it in
        // refreshRelativeTheme.
        if (itemInfo is ThemeInfo) {
            return refreshRelativeTheme(itemInfo)
        }
        val serviceId = itemInfo?.serviceId
        val mServiceId = mItemInfo?.serviceId
        val mStauts = mItemInfo?.status
        val stauts = itemInfo?.status
        LogUtil2.info(
            "MagicBabyPreviewActivity_TAG", "refresh itemInfo.serviceId = $serviceId, mItemInfo" +
                    ".serviceId = $mServiceId,mItemInfo.Stauts = $mStauts,itemInfo.Stauts = $stauts"
        )
        // Only an event with the same serviceId updates the item; its status is copied and true
        // tells callers to go on handling the event.
        if (itemInfo != null && mItemInfo != null && itemInfo.serviceId == mItemInfo?.serviceId) {
            mItemInfo?.setStatus(itemInfo.status)
            return true
        }
        return false
    }

    /**
     * 在页面恢复时检查游戏时长是否达标
     */
    private fun checkGamePlayTimeOnResume() {
        // Runs from onResume. It checks play time only while tracking is on, the bottom sheet is
        // expanded and the incentive slide view is visible; otherwise it stops tracking without
        // checking.
        if (!mIsTrackingGamePlay || mTrackingGameInfo == null) {
            return
        }

        // 检查BottomSheet是否在展开状态
        val currentBottomSheet = mBottomSheet
        // A closed sheet means the task panel is gone, so no reward check is made for a game
        // started from it.
        if (currentBottomSheet?.sheetState != HwBottomSheet.SheetState.EXPANDED) {
            LogUtil.info(TAG, "checkGamePlayTimeOnResume: bottomSheet not showing, skip check")
            mIsTrackingGamePlay = false
            mTrackingGameInfo?.isTracking = false
            return
        }

        // 检查IncentiveSlideView是否可见
        val incentiveSlideView = mIncentiveSlideView
        if (incentiveSlideView?.visibility != View.VISIBLE) {
            LogUtil.info(TAG, "checkGamePlayTimeOnResume: slideView not visible, skip check")
            mIsTrackingGamePlay = false
            mTrackingGameInfo?.isTracking = false
            return
        }

        val gameInfo = mTrackingGameInfo ?: return
        LogUtil.info(TAG, "checkGamePlayTimeOnResume: checking game=${gameInfo.gameName}")

        // 判断是否支持SDK获取游戏时长
        val isSupportSdk = GameCenterUtils.isSupportSdkPlayTime(this)
        LogUtil.info(
            TAG,
            "checkGamePlayTimeOnResume: isSupportSdk=$isSupportSdk"
        )

        // 检查activity状态
        if (isFinishing || isDestroyed) {
            mIsTrackingGamePlay = false
            return
        }

        // With SDK support, CheckGamePlayTimeOnResumeCallback judges the time from the played-game
        // list; without it, the time away from the page is used.
        if (isSupportSdk) {
            // 使用SDK获取游戏时长
            QuickGameManager.getInstance().getPlayedQuickGameList(
                this@MagicBabyPreviewActivity,
                CheckGamePlayTimeOnResumeCallback(gameInfo, this)
            )
        } else {
            // 使用时间差方式判断
            val currentTime = System.currentTimeMillis()
            // Integer seconds since the game was started; for example, leaving at 100,000 ms and
            // returning at 195,500 ms gives 95 s, which meets a requirement of 60 but not one of
            // 120.
            val playedSeconds = (currentTime - mGameLeaveTime) / 1000
            val isGameTimeEnough = playedSeconds >= gameInfo.requiredPlayTimeSeconds

            gameInfo.isTracking = false

            LogUtil.info(
                TAG,
                "checkGamePlayTimeOnResume: Time diff method - playedSeconds=$playedSeconds, required=${gameInfo.requiredPlayTimeSeconds}, isSufficient=$isGameTimeEnough"
            )

            if (isGameTimeEnough) {
                // A long enough play counts the game task as done; otherwise a not-enough-time
                // toast is shown.
                detailModel.onGameTaskComplete(mItemInfo, gameInfo)
            } else {
                ToastUtils.showShort(com.hihonor.android.thememanager.R.string.incentive_game_task_not_enough)
            }
        }
        mIsTrackingGamePlay = false
    }

    /**
     * 检查试用上限并显示对应弹窗
     * 调用接口查询下载广告和游戏广告的进度状态
     */
    private fun checkTrialLimitAndShowDialog() {
        // Without a trialId no progress can be queried, so a network-error toast is shown and
        // nothing else happens.
        val trialId = trialTaskResp?.trialId
        if (trialId.isNullOrEmpty()) {
            LogUtil.warn(
                TAG,
                "checkTrialLimitAndShowDialog: trialId is null or empty, show network error"
            )
            ThemeHelper.showToastNow(
                getString(com.hihonor.android.thememanager.R.string.member_network_error)
            )
            return
        }

        lifecycleScope.launch {
            // 检查广告位ID是否为空
            val hasAdSlotId = !trialTaskResp?.adSlotId.isNullOrEmpty()
            val hasGameSlotId = !trialTaskResp?.gameSlotId.isNullOrEmpty()
            LogUtil.info(
                TAG,
                "checkTrialLimitAndShowDialog: hasAdSlotId=$hasAdSlotId, hasGameSlotId=$hasGameSlotId"
            )

            // 如果两个广告位都没有配置，直接提示，不调用查询进度接口
            if (!hasAdSlotId && !hasGameSlotId) {
                LogUtil.error(
                    TAG,
                    "checkTrialLimitAndShowDialog: no ad slot id, show dialog directly"
                )
                ThemeHelper.showToastNow(
                    getString(com.hihonor.android.thememanager.R.string.reach_trial_limit_dialog_content)
                )
                return@launch
            }

            // 初始化变量
            var downloadAdProgressResp: ApiResponse<ObtainTrialProgressResp>? = null
            var gameAdProgressResp: ApiResponse<ObtainTrialProgressResp>? = null

            // The download-ad and game progress queries start together and both are awaited before
            // anything is decided.
            val downloadDeferred = async {
                downloadAdProgress(hasAdSlotId, trialId)
            }
            val gameDeferred = async {
                gameAdProgress(hasGameSlotId, trialId)
            }

            downloadAdProgressResp = downloadDeferred.await()
            gameAdProgressResp = gameDeferred.await()

            LogUtil.info(
                TAG,
                "checkTrialLimitAndShowDialog: downloadProgress=$downloadAdProgressResp, gameProgress=$gameAdProgressResp"
            )

            // 检查是否有已完成的广告任务
            val completedTaskOrderId = findCompletedTaskOrderId(
                downloadAdProgressResp,
                gameAdProgressResp
            )

            // 如果找到已完成的任务，处理其奖励
            if (!completedTaskOrderId.isNullOrEmpty()) {
                LogUtil.info(
                    TAG,
                    "checkTrialLimitAndShowDialog: found completed task with taskOrderId=$completedTaskOrderId"
                )
                // A task already finished with a known taskOrderId is turned into the trial reward
                // at once and nothing else is shown.
                handleCompletedTaskReward(completedTaskOrderId)
                return@launch
            }

            // 优先使用下载广告的接口结果判断
            val progressResp = if (hasAdSlotId) downloadAdProgressResp else gameAdProgressResp

            // 检查接口调用结果
            val isApiSuccess = progressResp?.success == true && progressResp.data != null
            // Limits are read from the download-ad response when an ad slot exists, otherwise from
            // the game response; a failed or empty response shows the network-error toast.
            LogUtil.info(
                TAG,
                "checkTrialLimitAndShowDialog: mainProgress result, success=$isApiSuccess, data=${progressResp?.data}"
            )
            if (!isApiSuccess) {
                LogUtil.warn(
                    TAG,
                    "checkTrialLimitAndShowDialog: progress query failed, show network error"
                )
                ThemeHelper.showToastNow(
                    getString(com.hihonor.android.thememanager.R.string.member_network_error)
                )
                return@launch
            }

            // 用户已试用次数，为空时为0
            val userUsedCount = (progressResp?.data?.trialUsedCount ?: 0)
            // 试用上限次数
            val trialLimitCount = progressResp?.data?.trialLimitCount ?: -1
            // adCount is how many ads remain this period; for example, targetNum 3 with
            // periodCompletedNum 1 gives 2, which is passed on as the target to the ad or game
            // loader.
            val targetNum = progressResp?.data?.targetNum ?: 0
            val periodCompletedNum = progressResp?.data?.periodCompletedNum ?: 0
            val adCount = targetNum - periodCompletedNum
            LogUtil.info(
                TAG,
                "checkTrialLimitAndShowDialog: usedCount=$userUsedCount, limitCount=$trialLimitCount, serverTargetNum=$targetNum, periodCompletedNum=$periodCompletedNum, adCount=$adCount"
            )

            // 检查用户是否达到试用上限（trialUsedCount >= trialLimitCount）
            if (trialLimitCount != -1 && userUsedCount >= trialLimitCount) {
                // A trialLimitCount of -1 means no limit was sent; otherwise, for example, 3 used
                // against a limit of 3 blocks the claim with the maximum-reached toast.
                LogUtil.info(
                    TAG,
                    "checkTrialLimitAndShowDialog: trial limit reached, showing toast"
                )
                ThemeHelper.showToastNow(
                    getString(com.hihonor.android.thememanager.R.string.year_free_use_out_of_maximum)
                )
                return@launch
            }

            // 任一广告任务的当期完成数 == 其当期达标数，视为已试用过
            val isDownloadCompleted = hasAdSlotId && downloadAdProgressResp?.data?.let {
                // A task counts as completed when its target minus completed is 0. Completed tasks
                // with a taskOrderId already returned through findCompletedTaskOrderId, so this
                // branch is reached only for completed tasks without one.
                val target = it.targetNum
                val completed = it.periodCompletedNum
                target != null && completed != null && target - completed == 0
            } == true

            val isGameCompleted = hasGameSlotId && gameAdProgressResp?.data?.let {
                val target = it.targetNum
                val completed = it.periodCompletedNum
                target != null && completed != null && target - completed == 0
            } == true
            // 两个都没完成则加载广告内容，有一个完成则刷新信息并提示
            if (!isDownloadCompleted && !isGameCompleted) {
                // With no task complete, the skeleton and sheet are shown first, then the download
                // ad loads with a game fallback when a game slot exists, or the game task loads
                // directly.
                showSkeletonAndExpand()

                if (hasAdSlotId) {
                    LogUtil.info(
                        TAG,
                        "checkTrialLimitAndShowDialog: loading download ad with fallback=$hasGameSlotId"
                    )
                    loadAdAndShowContent(adCount, needGameFallback = hasGameSlotId)
                } else {
                    LogUtil.info(TAG, "checkTrialLimitAndShowDialog: loading game ad directly")
                    loadGameAndShowContent(adCount)
                }
            } else {
                // With a task complete, the item is refetched and the buttons redrawn; the
                // trial-limit tip is shown only if the item is not already on trial.
                val ownType = mItemInfo?.ownType ?: 0
                val isAlreadyTrial = ownType == 2
                LogUtil.info(
                    TAG,
                    "checkTrialLimitAndShowDialog: one ad type completed, downloadTaskCompleted=$isDownloadCompleted, gameTaskCompleted=$isGameCompleted, isAlreadyTrial=$isAlreadyTrial"
                )
                refreshMagicBabyInfoBeforeUpdateButtons()
                if (!isAlreadyTrial) {
                    ThemeHelper.showToastNow(
                        getString(com.hihonor.android.thememanager.R.string.reach_trial_limit_tip)
                    )
                }
            }
        }
    }

    /**
     * The back key passes true and onDestroy passes false. When the notch setting hides the notch,
     * the status bar color is restored, and with a screen reader on the preview layout is made
     * accessible again.
     */
    private fun closeFullScreen(isKeyDown: Boolean) {
        LogUtil.info(TAG, "LocalThemePreviewActivity closeFullScreen")
        detailHorizontalGallery?.closeFullScreen(isKeyDown)
        if (ThemeHelper.isHideNotchSetting(this)) {
            window.statusBarColor = resources.getColor(R.color.second_background)
        }
        if (ThemeHelper.isScreenReaderOn(this)) {
            mLocalPreviewLayout?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

    /**
     * Clears the click and skeleton-loading flags before the forced collapse, so the next
     * expansion starts from a clean state.
     */
    private fun collapseBottomSheet() {
        mIsClickShowSlideView = false
        incentiveLoadingFromSkeleton = false
        mBottomSheet?.collapseByForce()
        LogUtil.info(TAG, "collapseBottomSheet: bottomSheet collapsed")
    }

    /**
     * Merges server role data for the item's serviceId into the same object and returns it. The
     * designer is always cleared. Download fields and the package path are set only when the
     * server gives a non-empty URL; price, ownership and settled state are copied whenever a
     * response arrives. Exceptions from the lookup reach the caller, and both callers wrap the
     * call in runCatching.
     */
    internal suspend fun combineSpriteSdkInfo(magicBabyInfo: MagicBabyInfo): MagicBabyInfo {
        val skuId = magicBabyInfo.serviceId
        val res = detailModel.getSpriteResInfo(skuId, hasSpriteWallpaper(magicBabyInfo), true)

        LogUtil.info(
            TAG,
            "combineSpriteSdkInfo " + "magicBabyInfo.hitopId:" + magicBabyInfo.hitopId + ","
                + "spriteId: " + skuId + ","
                + "mRelatedThemeInfo?.spriteHitopId=" + magicBabyInfo.mRelatedThemeInfo?.spriteHitopId
                + ",magicBabyInfo.price=" + magicBabyInfo.price + ",res: $res"
        )

        magicBabyInfo.designer = null
        res?.let {
            val downloadUrl = it.resFileUrl
            LogUtil.info(TAG, "combineInfo downloadUrl $downloadUrl")
            if (!MagicBox.isNull(downloadUrl)) {
                magicBabyInfo.downloadUrl = downloadUrl
                magicBabyInfo.mRelatedThemeInfo?.spriteDownloadUrl = downloadUrl
                magicBabyInfo.mRelatedThemeInfo?.resFileMd5 = it.resFileMd5

                // The file name is the last URL segment; for example, ".../pkg/role.zip" with
                // serviceId 42 gives packageName "role.zip" and packagePath mobileSpriteDir + "42"
                // + separator + "role.zip".
                val packageName = downloadUrl.substringAfterLast('/')
                magicBabyInfo.packageName = packageName
                magicBabyInfo.packagePath = MobileSpriteInfo.mobileSpriteDir + magicBabyInfo.serviceId + File.separator + packageName
                LogUtil.info(TAG, "combineInfo packagePath ${magicBabyInfo.packagePath}")
            }
            magicBabyInfo.payInfo = it.roleSaleInfo
            // The server price is divided by 100, so 600 becomes 6.0; determineTrialState and
            // initPriceTips compare actualPrice with 0.0 to spot free items.
            magicBabyInfo.actualPrice = it.roleSaleInfo.price.toDouble() / 100

            magicBabyInfo.roleId = it.roleId
            magicBabyInfo.settledState = it.settledState
            magicBabyInfo.ownType = it.ownType

            // 角色资源Md5
            magicBabyInfo.resFileMd5 = it.resFileMd5
            magicBabyInfo.sct = it.sct
            LogUtil.info(TAG, "combineInfo resFileMd5 ${magicBabyInfo.resFileMd5}")

            // Only ownType 1 counts as paid; a trial (ownType 2) leaves payed false.
            magicBabyInfo.payed = it.ownType == 1

            // A settled role is treated as downloaded, together with its related theme.
            if (it.settledState == 1) {
                magicBabyInfo.setDownloaded()
                magicBabyInfo.mRelatedThemeInfo?.setDownloaded()
            }

            magicBabyInfo.mRelatedThemeInfo?.spriteRoleId = it.roleId
        }
        return magicBabyInfo
    }

    /**
     * 判断试用的状态
     */
    private fun determineTrialState(): TrialState {
        // The branches are checked in order, so free or owned items win before the trial checks.
        // For example, actualPrice 0.0 with ownType 0 and settledState 0 gives OWNED_NOT_SETTLED,
        // and ownType 2 with nothing downloaded gives CLAIMED_NOT_DOWNLOADED.
        if (mItemInfo == null) {
            return TrialState.NOT_STARTED
        }

        val state = mItemInfo?.settledState ?: 0
        val isSettled = state == 1

        val mOwn = mItemInfo?.ownType ?: 0
        val isOwned = mOwn == 1
        val isTrial = mOwn == 2

        val isFreeResource = mItemInfo!!.actualPrice == 0.0
        // The downloaded flag is considered only for trials, which are the only states that split
        // on it.
        val isDownloaded = isTrial && mItemInfo!!.isDownloaded()

        LogUtil.info(
            TAG,
            "determineTrialState: isFreeResource=$isFreeResource, isOwned=$isOwned, isTrial=$isTrial, isDownloaded=$isDownloaded, isSettled=$isSettled, ownType=$mOwn"
        )
        // An unsettled trial reaches CLAIMED_DOWNLOADED_NOT_APPLIED only after the not-downloaded
        // case above has been ruled out.
        return when {
            // 免费资源或已购买，且已生效
            (isFreeResource || isOwned) && isSettled -> TrialState.OWNED_SETTLED
            // 免费资源或已购买，未生效
            (isFreeResource || isOwned) -> TrialState.OWNED_NOT_SETTLED
            // 已试用待下载
            isTrial && !isDownloaded -> TrialState.CLAIMED_NOT_DOWNLOADED
            // 已试用已下载待生效
            isTrial && !isSettled -> TrialState.CLAIMED_DOWNLOADED_NOT_APPLIED
            // 已试用且已生效
            isTrial && isSettled -> TrialState.TRIAL
            // 其他状态（未开始领取）
            else -> TrialState.NOT_STARTED
        }
    }

    /**
     * Gives the detail container the item and its related theme, then redraws the price line.
     */
    private fun displayThemeDetailInfo() {
        detailContainerView?.setItemInfo(mItemInfo)
        detailContainerView?.setRelateTheme(mItemInfo?.mRelatedThemeInfo)
        initPriceTips()
    }

    /**
     * Binds download progress and then fills the gallery with the preview paths.
     */
    private fun displayThemeGalleryInfo() {
        updateStatus()
        setPreviewPicList()
    }

    /**
     * Main load path. It queries the trial task, then trial progress when a trialId exists, then
     * merges server role data. After that it records browse history and renders the page, buttons
     * and price, and finally schedules the free-receive check. A failed merge leaves mItemInfo
     * null and ends in getDataFailed.
     */
    private fun displayThemeInfo(magicBabyInfo: MagicBabyInfo?, isFromLogin: Boolean) {
        lifecycleScope.launch {
            // Query privilege trial task config first, then fetch trial progress with the resolved trialId.
            val req = ObtainTrialTaskReq().apply {
                sign = OnlineConfigData.requestSign()
                apkVersion = MobileInfo.getVersionName()
                deviceType = MobileInfo.getDeviceName()
                hitopId = magicBabyInfo?.hitopId.orEmpty()
                resId = magicBabyInfo?.resId.orEmpty()
                resType = 94
            }
            // A failed request leaves resp null, which disables the trial task and clears
            // trialTaskResp.
            val resp = runCatching {
                mIncentiveApi.obtainTrialTask(req)
            }.onFailure { e ->
                LogUtil.error(TAG, "displayThemeInfo obtainTrialTask failed message=${e.message}")
            }.getOrNull()
            val errorCode = resp?.data?.errorCode
            // An errorCode of null, "" or "0" enables the trial task; any other code such as "1"
            // disables it even when the call succeeded.
            isTrialTaskEnabled = resp != null &&
                resp.success &&
                resp.data != null &&
                (errorCode.isNullOrEmpty() || errorCode == "0")
            trialTaskResp = resp?.data
            LogUtil.info(
                TAG, "displayThemeInfo obtainTrialTask result: " +
                    "success=${resp?.success}, errorCode=$errorCode, " +
                    "isTrialTaskEnabled=$isTrialTaskEnabled, trialTaskResp=${trialTaskResp}"
            )

            // Stays false unless the progress query succeeds and shows the user still below the
            // limit.
            var shouldShowFreeReceiveDialog = false
            // Only query trial progress if the trial task is enabled and trialId is not empty
            if (isTrialTaskEnabled && !trialTaskResp?.trialId.isNullOrEmpty()) {
                val paramsReq = ObtainTrialProgressReq().apply {
                    resId = magicBabyInfo?.resId
                    hitopId = magicBabyInfo?.hitopId
                    trialId = trialTaskResp?.trialId
                }
                val progressResp = runCatching {
                    mIncentiveApi.obtainTrialProgress(paramsReq)
                }.onFailure { e ->
                    LogUtil.error(TAG, "displayThemeInfo obtainTrialProgress failed, message=${e.message}")
                }.getOrNull()

                //立即上报push token
                PushManager.immediatelyReportPushToken(AccountManager.getUserId())

                // Response is usable when success && data != null
                val isProgressSuccess = progressResp != null && progressResp.success && progressResp.data != null
                LogUtil.info(
                    TAG, "displayThemeInfo obtainTrialProgress result: " +
                        "success=$isProgressSuccess, " +
                        "data=${progressResp?.data}"
                )

                if (isProgressSuccess) {
                    val usedCount = progressResp!!.data!!.trialUsedCount ?: 0
                    val limitCount = progressResp.data!!.trialLimitCount ?: -1
                    // For example, usedCount 2 with limitCount 3 allows the dialog, 3 of 3 forbids
                    // it, and a missing limit (-1) always allows it.
                    shouldShowFreeReceiveDialog = !(limitCount != -1 && usedCount >= limitCount)
                    LogUtil.info(
                        TAG, "displayThemeInfo obtainTrialProgress: " +
                            "usedCount=$usedCount, limitCount=$limitCount, " +
                            "shouldShowFreeReceiveDialog=$shouldShowFreeReceiveDialog"
                    )
                }
            }

            if (magicBabyInfo != null) {
                // mItemInfo is replaced by the merged object, or by null if merging threw; the
                // related theme comes from the incoming object either way.
                mItemInfo = runCatching {
                    combineSpriteSdkInfo(magicBabyInfo)
                }.onFailure { e ->
                    LogUtil.error(TAG, "displayThemeInfo combineSpriteSdkInfo failed message=${e.message}")
                }.getOrNull()
                mRelatedThemeInfo = magicBabyInfo.mRelatedThemeInfo
                mRelatedThemeInfo?.onlineResType = 94
                if (mRelatedThemeInfo?.title.isNullOrEmpty() && !magicBabyInfo.title.isNullOrEmpty()) {
                    mRelatedThemeInfo?.title = magicBabyInfo.title
                }
            }
            mItemInfo?.apply {
                SlotBrowseHistoryManager.instance.saveRecord(
                    BrowseDataHelper.convertMultiInfoToItemSlot(this),
                    AccountManager.hasLoginAccount(this@MagicBabyPreviewActivity)
                )
            }
            // With a related theme, the item takes the theme's size.
            if (hasRelatedTheme()) {
                mRelatedThemeInfo?.size?.apply {
                    if (mItemInfo != null) {
                        mItemInfo?.size = this
                    }
                }
            }
            if (mItemInfo == null) {
                getDataFailed()
                return@launch
            }
            initResType(mItemInfo!!.rescType)
            if (TextUtils.isEmpty(mItemInfo!!.resTypeToUser)) {
                mItemInfo!!.resTypeToUser = ThemeSourceManager.initResTypeToUser(mItemInfo)
            }
            // Rendering runs before the button refresh, so updateBottomButtonsForTrialConfig sees
            // the views and status set up here. Logins resume the pending download after the page
            // is shown.
            showDataOnMainThread(false)
            displayThemeDetailInfo()
            if (isFromLogin) {
                hideLoadingDialog()
                resumeDownload()
            }
            super.initCurrentStatus()
            updateBottomButtonsForTrialConfig()
            if (ElfSupportChecker.isSupportElfEnabled(ThemeManagerApp.getApp())) {
                LogUtil.debug(TAG, "Support sprite Pendant keep-alive")
                detailModel.findPendantImgUrl(mItemInfo)
            }
            // After resource is ready, trigger dialog if conditions met
            val showFreeReceiveDialogRef = kotlin.jvm.internal.Ref.BooleanRef()
            // The flag goes into a separate coroutine so the outer one can continue without
            // waiting for the delayed dialog check.
            showFreeReceiveDialogRef.element = shouldShowFreeReceiveDialog
            lifecycleScope.launch {
                showFreeReceiveDialogAfterDelay(showFreeReceiveDialogRef)
            }
            // Saves the item's updateable flag, serviceId and detail preview URLs through
            // MagicBabyHelper.
            MagicBabyHelper.saveMagicBabyPreview(
                mItemInfo!!.isUpdateable,
                mItemInfo!!.serviceId,
                mItemInfo!!.detailPreviewUrlList
            )
            // The exposure is sent after the trial flag is known, because it reports whether a
            // free trial is offered.
            pageExposure()
            mtLinkTop?.visibility = if (mItemInfo != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * The related theme when present, otherwise the item itself.
     */
    private val downloadItemInfo: ItemInfo?
        get() = mRelatedThemeInfo ?: mItemInfo

    /**
     * Calls RetrofitClient.create on every access instead of keeping a reference.
     */
    internal val mIncentiveApi: IncentiveApi
        get() = RetrofitClient.create(IncentiveApi::class.java)

    // string resource id of the shortcut apply text
    private val stringResShortcutApply: Int
        get() = 2132019268

    /**
     * Suspends until the pay callback fires: true on success, false on failure; the pay manager is
     * released either way, and also when the coroutine is cancelled first.
     */
    private suspend fun doBuy(): Boolean = suspendCancellableCoroutine { impl ->
        ThirdPayManger(this).also { payManger ->
            payManger.startPay(mItemInfo, DoBuyPayCallback(impl, payManger))
            impl.invokeOnCancellation(DoBuyCancelHandler(payManger))
        }
    }

    /**
     * A mashup apply with the theme switch off passes isJustOnlyApplyRelatedTheme=true and
     * switchCheckedRelatedTheme=false, which substitutes the default theme; otherwise the related
     * theme is used. Any exception is logged and no dialog opens.
     */
    private fun doApply(isJustOnlyApplyRelatedTheme: Boolean = false, switchCheckedRelatedTheme: Boolean = false) {
        runCatching {
            val themeInfo = if (isJustOnlyApplyRelatedTheme && !switchCheckedRelatedTheme) {
                ThemeHelper.getDefaultThemeInfo(this)
            } else {
                mRelatedThemeInfo
            }
            val isNullOfRelatedTheme = themeInfo == null
            // Only the sprite is applied when the item has a sprite wallpaper or no theme was
            // found.
            val isJustOnlyApplySprite = hasSpriteWallpaper() || isNullOfRelatedTheme
            // hitopId must parse as an integer; "1234" becomes 1234, while "abc" or null becomes
            // -1, as does a missing roleId.
            val spriteTaskId = mItemInfo?.hitopId?.toIntOrNull() ?: -1
            val spriteRoleId = mItemInfo?.roleId ?: -1
            val spritePackagePath = mItemInfo?.packagePath
            LogUtil.info(
                TAG, "doApply isJustOnlyApplySprite:$isJustOnlyApplySprite,isNullOfRelatedTheme:$isNullOfRelatedTheme" +
                    ",serviceId:${mItemInfo?.serviceId},hitopId:$spriteTaskId,roleId:$spriteRoleId" +
                    ",spritePackagePath:$spritePackagePath,switchCheckedRelatedTheme:$switchCheckedRelatedTheme"
            )
            if (!hasSpriteWallpaper() && isNullOfRelatedTheme) {
                LogUtil.warn(TAG, "doApply. The related theme of themeHitopId = ${mItemInfo?.themeHitopId} is null.")
            }
            val myApplyInfo = ExternalApplyInfo(
                theme = themeInfo,
                isJustOnlyApplySprite = isJustOnlyApplySprite,
                hitopId = spriteTaskId,
                filePath = spritePackagePath,
                roleId = spriteRoleId,
                hasSpriteWallpaper = hasSpriteWallpaper(),
                sct = mItemInfo?.sct,
            )
            // Without overlay permission the permission dialog opens first; its buttons lead
            // either to system settings or to an apply without the check.
            if (canDrawOverlays()) {
                openApplyDialog(myApplyInfo)
            } else {
                showOpenOverlayPermissionDialog(myApplyInfo)
            }
        }.onFailure {
            LogUtil.error(TAG, "doApply error:${it.message}")
        }
    }

    /**
     * 登录成功后刷新界面
     */
    internal fun doLoginSucceed() {
        // Poster entries with files missing start the download right away. Otherwise the action
        // that asked for login is resumed: apply, free receive, or a full reload of the page.
        if (fromPoster && !isAllDownloaded()) {
            hideLoadingDialog()
            startItemDownload(1)
            return
        }
        when {
            isFromApply -> {
                hideLoadingDialog()
                doApply()
            }
            isFromFreeReceive -> {
                hideLoadingDialog()
                isFromFreeReceive = false
                freeToReceive()
            }
            else -> {
                /* 根据mItemInfo更新当前页面 */
                displayThemeInfo(mItemInfo, true)
            }
        }
    }

    /**
     * Skipped for items with a related theme; otherwise reports download result event "0" on
     * Dispatchers.IO with the sprite-home page id.
     */
    private fun downLoadEventReport(result: Boolean) {
        if (hasRelatedTheme()) {
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val resLevel = VideoResLevelUtils.getVideoResLevel(this@MagicBabyPreviewActivity)
            AIMagicClickInfo.buildFromItemInfo(mItemInfo).also {
                it.resLevel = resLevel.toString()
                it.themeResId = mItemInfo?.themeHitopId
                it.operationSource = "6"
                it.userType = IncentiveCommonManager.userType()
                it.magicBabyHomePageId = spriteHomePageId
            }.also {
                AnalyticsEventReporter.getInstance().spriteEventWithEventType(
                    it, "0", result
                )
            }
        }
    }

    /**
     * The MD5 is set on the controller before starting so it can check the file. Nothing starts
     * when the URL is empty or serviceId is not positive.
     */
    private fun downloadSprite(downloadType: Int = 1) {
        mMobileSpriteDownloadController.also { controller ->
            controller.downloadMd5 = mItemInfo?.resFileMd5
            mItemInfo?.also { item ->
                val downloadUrl = item.downloadUrl
                val serviceId = item.serviceId
                if (!downloadUrl.isNullOrEmpty() && serviceId > 0) {
                    controller.startDownload(controller.buildMobileSpriteInfo(item.resId, serviceId, downloadUrl, false, item.title), true, downloadType)
                }
            }
        }
    }

    /* 根据完成进度接口返回的数据找到已完成的taskOrderId */
    private fun findCompletedTaskOrderId(
        downloadAdProgressResp: ApiResponse<ObtainTrialProgressResp>?,
        gameAdProgressResp: ApiResponse<ObtainTrialProgressResp>?,
    ): String? {
        // 先检查广告下载任务
        downloadAdProgressResp?.data?.let {
            // The download-ad task is checked before the game task; for example, targetNum 3 and
            // periodCompletedNum 3 with taskOrderId "T1" returns "T1", while a missing taskOrderId
            // skips the task.
            val targetNum = it.targetNum
            val completedNum = it.periodCompletedNum
            val taskOrderId = it.taskOrderId
            LogUtil.info(
                TAG, "findCompletedTaskOrderId: downloadProgress targetNum=$targetNum, " + "completedNum=$completedNum, " + "taskOrderId=$taskOrderId"
            )
            if (targetNum != null && completedNum != null && targetNum == completedNum && !taskOrderId.isNullOrEmpty()) {
                LogUtil.info(TAG, "findCompletedTaskOrderId: found completed download task")
                return taskOrderId
            }
        }

        // 再检查游戏任务
        gameAdProgressResp?.data?.let {
            val targetNum = it.targetNum
            val completedNum = it.periodCompletedNum
            val taskOrderId = it.taskOrderId
            LogUtil.info(
                TAG, "findCompletedTaskOrderId: gameProgress targetNum=$targetNum, " + "completedNum=$completedNum, " + "taskOrderId=$taskOrderId"
            )
            if (targetNum != null && completedNum != null && targetNum == completedNum && !taskOrderId.isNullOrEmpty()) {
                LogUtil.info(TAG, "findCompletedTaskOrderId: found completed game task")
                return taskOrderId
            }
        }

        LogUtil.info(TAG, "findCompletedTaskOrderId: no completed task found")
        return null
    }

    /**
     * Marks the gallery's sprite image ready only when the model reports true; false or null marks
     * it not ready. Nothing happens while mItemInfo is null.
     */
    private fun findSpriteInfoEndObserver() {
        with(detailModel) {
            checkReadyForPendantEnd.observe(this@MagicBabyPreviewActivity) {
                LogUtil.debug(TAG, "findSpriteInfoEndObserver  checkReadyForPendantEnd $it")
                if (it == true) {
                    if (mItemInfo != null) {
                        detailHorizontalGallery?.setElfImageStatus(mItemInfo, true)
                    }
                } else {
                    if (mItemInfo != null) {
                        detailHorizontalGallery?.setElfImageStatus(mItemInfo, false)
                    }
                }
            }
        }
    }

    /**
     * 处理已完成任务的奖励发放
     * @param taskOrderId 获取到的完成任务的taskOrderId
     */
    private fun handleCompletedTaskReward(taskOrderId: String) {
        // The reward uses the trial duration and unit from trialTaskResp, which are null when the
        // task query failed.
        LogUtil.info(TAG, "handleCompletedTaskReward: taskOrderId=$taskOrderId")
        detailModel.grantTrialRoleByTaskOrderId(
            taskOrderId, mItemInfo, trialTaskResp?.trialDuration, trialTaskResp?.trialDurationUnit
        )
    }

    internal fun hideLoadingDialog() {
        MashupDialogManager.getInstance().hideProgressDialog()
    }

    /**
     * PayResRemindDialog decides between plain finish and onExitPageConfirmed based on whether a
     * payment or incentive just finished.
     */
    private fun onBackButtonClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        PayResRemindDialog.checkBeforeExitPage(
            detailModel.finishPayOrIncentive, mItemInfo,
            ::finish, { onExitPageConfirmed() }
        )
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Reports event "25" first. A poster entry closes every activity. A deep link that is the only
     * activity relaunches the launcher activity before finishing, unless the page came from system
     * settings or sprite home.
     */
    private fun onExitPageConfirmed() {
        clickReport("25")
        if (fromPoster) {
            ActivityMgr.finishAll(false)
        } else {
            val local =
                SafeIntent(
                    intent
                ).getBooleanExtra("deepLink", false) && ActivityMgr.getSize() == 1
            if (local && !isFromSystemSetting && !isFromSpriteHome) {
                val intent = Intent(this, HwThemeManagerActivity::class.java)
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                // NEW_TASK with CLEAR_TASK starts the launcher activity as a fresh task, so
                // leaving this page does not exit the app.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
            finish()
        }
    }

    /**
     * The head cover is sized before blur is set up because the blur binds to the laid-out views.
     */
    private fun refreshHeadCoverAndBlur() {
        setHeadCover()
        setBlur()
    }

    /**
     * Fires from the blur pattern's measured callback, after the bottom bar has a height.
     */
    private fun refreshBottomHeight() {
        setBottomHeight()
    }

    fun initButtonsAndTips() {
        initVipBtnsAndTips()
    }

    /**
     * Registers the ad, sprite-download and pendant-readiness observers; onCreate calls it before
     * loadData so early results are not missed.
     */
    private fun initDataObservers() {
        initDetailPageAdDataObserver()
        initDetailOverseaPageAdDataObserver()
        initDetailOverseaCpAdDataObserver()
        observeSpriteDownload()
        findSpriteInfoEndObserver()
    }

    /**
     * Called from onCreate and onConfigurationChanged; the receiver is created once, but account
     * info is initialised and the observer registered on every call.
     */
    private fun initListener() {
        AccountManager.initAccountInfo(this)
        if (resChangeReceiver == null) {
            resChangeReceiver = ResChangeReceiver().also { it.bind(ResChangeCallback(this)) }
        }
        AccountManager.registerAccountObserver(this)
    }

    /**
     * Login results are collected with the CREATED lifecycle state, and each trial grant is merged
     * in its own coroutine by MagicBabyTrailCombiner.
     */
    private fun initObservers() {
        val userLoginResult = mMagicBabyViewModel.getUserLoginResult()
        lifecycleScope.launch {
            // Collection starts once the lifecycle reaches CREATED and is cancelled when it is
            // destroyed. Every emitted login result goes to doLoginSucceed (or the error toast).
            ObserveLoginResult(this@MagicBabyPreviewActivity, Lifecycle.State.CREATED, userLoginResult,
                this@MagicBabyPreviewActivity).observe()
        }
        detailModel.magicBabyTrailed.observe(this, Observer { info ->
            LogUtil2.info(TAG, "magicBabyTrailed: $info, ownType=${(info as? MagicBabyInfo)?.ownType}")
            lifecycleScope.launch {
                MagicBabyTrailCombiner(this@MagicBabyPreviewActivity, info).combine()
            }
        })
    }

    /**
     * With a related theme, both the sprite package and the theme must be marked downloaded and
     * present on disk; without one, only the sprite package is checked.
     */
    private fun isAllDownloaded(): Boolean {
        // 检查力动片主包路径有效性
        if (mItemInfo?.packagePath.isNullOrEmpty() && !mItemInfo?.downloadUrl.isNullOrEmpty()) {
            // A missing packagePath is rebuilt from the URL; for example, serviceId 42 and URL
            // ".../a.zip" give mobileSpriteDir + "42" + separator + "a.zip".
            val res = mItemInfo?.serviceId ?: -1
            val filePath = mItemInfo?.downloadUrl?.substringAfterLast('/') ?: ""
            if (filePath.isNotEmpty()) {
                mItemInfo?.packageName = filePath
                mItemInfo?.packagePath = "${MobileSpriteInfo.mobileSpriteDir}$res${File.separator}$filePath"
                LogHelper.logString(
                    "isAllDownloaded: rebuilt packagePath from downloadUrl, path=",
                    mItemInfo?.packagePath, TAG
                )
            }
        }

        // 检查力动片包文件是否存在
        val isEffectValid =
            !mItemInfo?.packagePath.isNullOrEmpty() && FileUtil2.isFileExists(mItemInfo?.packagePath!!)

        // 判断是否有关联主题
        return if (hasRelatedTheme()) {
            // Each package needs both its downloaded flag and an existing file; a flag without the
            // file counts as not downloaded.
            val isThemeValid = !mRelatedThemeInfo?.packagePath.isNullOrEmpty()
                    && FileUtil2.isFileExists(mRelatedThemeInfo?.packagePath!!)
            val isMagicBabyDownloaded = (mItemInfo?.isDownloaded ?: false) && isEffectValid // 力动片下载条件
            val isRelateThemeDownloaded = (mRelatedThemeInfo?.isDownloaded ?: false) && isThemeValid // 关联主题下载条件
            isMagicBabyDownloaded && isRelateThemeDownloaded
        } else {
            (mItemInfo?.isDownloaded ?: false) && isEffectValid // 力动片下载条件
        }
    }

    /**
     * Only settledState 1 counts; null or 0 is false.
     */
    private fun isSettled(): Boolean {
        val res: Boolean = mItemInfo?.settledState == 1
        BooleanLogger.logBoolean("isSettled res:", TAG, res)
        return res
    }

    /**
     * An empty homeDeepLink raises an error that is only logged, so the tap does nothing.
     */
    private fun jumpToSpriteHome() {
        LogUtil2.info(TAG, "jumpToSpriteHome")
        runCatching {
            val homeDeepLink = mItemInfo?.homeDeepLink
            if (TextUtils.isEmpty(homeDeepLink)) {
                error("homeDeepLink is invalid. homeDeepLink: $homeDeepLink")
            } else {
                AppDeeplinkHelper.startDeeplink(homeDeepLink!!)
            }
        }.onFailure { error ->
            ErrorLogger.logMessage("jumpToSpriteHome error: ", error.message, TAG)
        }
    }

    /**加载游戏任务数据*/
    private fun loadGameAndShowContent(targetNum: Int) {
        LogHelper.logInt(
            targetNum, "loadAdAndShowContent: targetNum=",
            TAG
        )
        // The target number is the remaining ad count from checkTrialLimitAndShowDialog, sent with
        // the trial task data.
        detailModel.requestGameTaskInfo(targetNum,trialTaskResp,mItemInfo)
    }

    private fun loadAdAndShowContent(targetNum: Int,
                                     needGameFallback:Boolean = false) {
        ErrorLogger.logIntBoolean(
            "loadAdAndShowContent: targetNum=", targetNum,
            ", needGameFallback=", TAG, needGameFallback
        )
        // needGameFallback tells the model it may fall back to the game task when a game slot is
        // configured.
        detailModel.requestMagicBabyTrialTaskInfo(
            mItemInfo,
            trialTaskResp,
            targetNum,
            needGameFallback
        )
    }

    private fun createSpriteDownloadController(activity: MagicBabyPreviewActivity): MobileSpriteDownloadController {
        // Builds a controller for the given activity with its lifecycle and the activity as
        // listener.
        return MobileSpriteDownloadController(
            activity, activity.lifecycle, listener = activity
        )
    }

    /**
     * Reports dialog exposure "4" with the item's serviceId and theme id; nothing is sent while
     * the item is null.
     */
    private fun mashupDialogExposure() {
        mItemInfo?.let {
            ExposureReporter.getInstance().dialogWindowExposure("4", AIMagicClickInfo().apply {
                resId = it.serviceId.toString()
                themeResId = it.themeHitopId
            })
        }
    }

    /**
     * Closes the mashup dialog and shows the desktop sprite for the role id. A non-positive role
     * id throws and is only logged, so nothing is applied.
     */
    private fun handleMashupItemResult(activity: MagicBabyPreviewActivity, result: Int) {
        ErrorLogger.logIntBoolean(
            "mashupItem result= ", result,
            "，hasRelatedTheme=", TAG, activity.hasRelatedTheme()
        )

        clickReport("23")
        MashupDialogManager.getInstance().dismissDialog()
        runCatching {
            val roleId = activity.mItemInfo?.roleId ?: -1
            if (roleId <= 0) {
                error("roleId is invalid. roleId = $roleId")
            }
            activity.applyModel.showDesktopSprite(roleId, "260.24", "6")

            // Bit 4 is the theme switch and bit 2 the wallpaper switch; for example, 6 turns both
            // on and 2 turns on only the wallpaper.
            val switchCheckedRelatedTheme: Boolean = (result and 4) == 4
            val switchCheckedWallpaper: Boolean = (result and 2) == 2

            activity.mThemeSwitch = switchCheckedRelatedTheme
            activity.mWallpaperSwitch = switchCheckedWallpaper
            LogUtil2.info(
                TAG, "mashupItem switchCheckedWallpaper = "
                        + switchCheckedWallpaper + ", switchCheckedRelatedTheme = " + switchCheckedRelatedTheme
            )
            // Sprite-wallpaper items only switch the wallpaper and report success; other items go
            // through doApply with the theme switch.
            if (activity.hasSpriteWallpaper()) {
                SpriteManager.switchSpriteWallpaper(switchCheckedWallpaper, roleId)
                ThemeHelper.showToast(ThemeManagerApp.getApp(), R.string.apply_success)
                activity.applyEventReport(true, switchCheckedWallpaper)
            } else {
                activity.doApply(true, switchCheckedRelatedTheme)
            }
        }.onFailure {
            ErrorLogger.logMessage("mashupItem onFailure: ", it.message, TAG)
        }
    }

    /**力动片下载完成结果*/
    private fun observeSpriteDownload() {
        // Each finished sprite download asks the model to settle the related theme's sprite type.
        detailModel.spriteDownloadEvent.observe(this, Observer { result ->
            ValueLogHelper.logValue(
                "observeSpriteDownload sprite Download Finish. result = ",
                TAG, result
            )
            detailModel.initSpriteTypeAfterDownload(mRelatedThemeInfo)
        })
    }

    private fun onDownloadCancelDone() {
    }

    /**
     * Compares the orientation saved in onCreate with the current one and rebuilds the whole
     * activity on a mismatch.
     */
    private fun checkOrientationOnResume(activity: MagicBabyPreviewActivity) {
        if (activity.isLand != ScreenUtils2.isLandMode()) {
            activity.recreate()
        }
    }

    private fun onStatusChangeDone() {
    }

    /**
     * Adds this activity, operation source "6" and the poster flag to the apply info before
     * starting the apply dialog activity.
     */
    private fun openApplyDialog(myApplyInfo: ExternalApplyInfo) {
        LogUtil2.info(
            TAG,
            "openApplyDialog myApplyInfo:" + myApplyInfo + "   from1111=" + fromPoster
        )
        myApplyInfo.activity = this
        myApplyInfo.operationSource = "6"
        myApplyInfo.from = fromPoster
        SelfApplyThemeDialogActivity.safeStartApplyDialog(myApplyInfo)
    }

    /**
     * Sends at most once per instance and not before safeIntent exists. The service id comes from
     * the intent, with -1 when absent, and the free flag matches the one used in the click
     * reports.
     */
    private fun pageExposure() {
        if (mPageHadExpose) {
            return
        }
        if (safeIntent == null) {
            return
        }
        mPageHadExpose = true
        val mId = mItemInfo?.themeHitopId
        LogUtil2.info(
            "MagicBabyPreviewActivity_TAG",
            "fromPoster=$fromPoster    isDeviceSecure=${keyguardManager?.isDeviceSecure()}  "
        )
        val isByPassLock = byPassLockUtil?.getIsByPassLock(fromPoster, keyguardManager)
        val instance = ExposureReporter.getInstance()
        instance.resMagicBabyDetailExposure(
            safeIntent.getIntExtra("service_id", -1),
            "magic_baby_detail", mId, spriteHomePageId,
            isTrialTaskEnabled || mItemInfo?.ownType == 2, isByPassLock
        )
    }

    /**
     * Items with a positive serviceId are refetched first so the buttons reflect server ownership.
     * A failed refetch keeps the old item. The buttons and price are redrawn in every case.
     */
    private fun refreshMagicBabyInfoBeforeUpdateButtons() {
        lifecycleScope.launch {
            val magicBabyInfo = mItemInfo ?: return@launch
            if (magicBabyInfo.serviceId <= 0) {
                updateButtonsForMagicBaby()
                initPriceTips()
                return@launch
            }

            runCatching {
                mItemInfo = combineSpriteSdkInfo(magicBabyInfo)
                LogUtil2.info(
                    "MagicBabyPreviewActivity_TAG",
                    "refreshMagicBabyInfoBeforeUpdateButtons: ownType=${mItemInfo?.ownType}, settledState=${mItemInfo?.settledState}"
                )
            }.onFailure {
                ErrorLogger.logError(
                    "refreshMagicBabyInfoBeforeUpdateButtons failed: ", it.message,
                    "MagicBabyPreviewActivity_TAG"
                )
            }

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
        // Same serviceId match as refresh, but against the related theme.
        val serviceId = itemInfo?.serviceId
        val mServiceId = mRelatedThemeInfo?.serviceId
        val mStauts = mRelatedThemeInfo?.status
        val stauts = itemInfo?.status
        LogUtil2.info(
            "MagicBabyPreviewActivity_TAG", "refresh itemInfo.serviceId = $serviceId, mRelatedThemeInfo" +
                    ".serviceId = $mServiceId,mRelatedThemeInfo.Stauts = $mStauts,itemInfo.Stauts = $stauts"
        )
        if (itemInfo != null && mRelatedThemeInfo != null && itemInfo.serviceId == mRelatedThemeInfo?.serviceId) {
            mRelatedThemeInfo?.setStatus(itemInfo.status)
            return true
        }
        return false
    }

    /**
     * 继续下载
     */
    private fun resumeDownload() {
        // Binds progress first, then resumes either the theme download or the sprite download.
        initDownloadInfo()
        if (hasRelatedTheme()) {
            DownloadHelper.resumeDownloadTheme(mRelatedThemeInfo)
        } else {
            downloadSprite()
        }
    }

    private fun setBottomHeight() {
        val bottomSpace = findViewById<View>(R.id.bottom_space)
        val bottomNavigationView = mBottomNavigationView

        // Before the bar is measured its height is 0, so the spacer is left unchanged until a
        // later call.
        if (bottomNavigationView != null && bottomNavigationView.height > 0) {
            val layoutParams = bottomSpace.layoutParams
            layoutParams.height = bottomNavigationView.height
            bottomSpace.layoutParams = layoutParams
        }
    }

    private fun setFloatWindowMode() {
        // In floating-window mode the preview container shrinks to 76 dp.
        if (ScreenUtils2.isFloatWindowMode(this)) {
            val view = findViewById<View>(R.id.detail_preview_container)
            val layoutParams = view.layoutParams
            layoutParams.height = DisplayUtils.dp2px(76F)
            view.layoutParams = layoutParams
        }
    }

    private fun setHeadCover() {
        // The cover under the toolbar spans the status area plus the action bar; for example, 80
        // px and 150 px give 230 px. The width -1 means match parent.
        val statusBarHeight = ThemeHelper.getNotchInfos(this)
        val actionBar = actionBar
        val mActionBarHeight = actionBar?.height ?: 0
        val topCoverHight = statusBarHeight + mActionBarHeight
        val topCover = findViewById<View>(R.id.topCover)
        val params = HnConsecutiveScrollerLayout.LayoutParams(-1, topCoverHight)
        topCover.layoutParams = params
    }

    /**
     * Does nothing while mItemInfo is null.
     */
    private fun setPreviewPicList() {
        val itemInfo = mItemInfo ?: return
        val wrapper = MagicBabyPreviewWrapper(itemInfo)
        val list = wrapper.getPreviewPathList(this)
        previewPicList = list

        detailHorizontalGallery?.setPreviewInfoForMagicBaby(this, itemInfo, list)
    }

    private fun setTwoLineApplyButtonStyle() {
        val title = getString(R.string.detail_bottom_use)
        val content = getString(R.string.detail_bottom_use_desc)

        // The title gets 17 dp and the description 12 dp; with title "Use" (length 3) the first
        // span covers 0 to 3 and the second starts at 4, after the newline.
        val head = title + "\n" + content
        val spannable = SpannableString(head)
        spannable.setSpan(AbsoluteSizeSpan(17, true), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            AbsoluteSizeSpan(12, true), title.length + 1, head.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        mApplyBtn?.let {
            it.setBackgroundResource(R.drawable.button_bg_purple_sys_ui)
            it.setTextColor(it.resources.getColor(R.color.magic_color_black))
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
        // Item states are initialised before rendering so the buttons and status read current
        // flags. onConfigurationChanged runs this again with true.
        LogUtil2.info("MagicBabyPreviewActivity_TAG", "showDataOnMainThread --- ")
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

        // Only on pads in landscape with the bar at the bottom and the power theme off is the
        // navigation bar made transparent.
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
        // Loads the download ad with the given target and no game fallback.
        loadAdAndShowContent(targetNum)
    }

    private fun showLoadingDialog() {
        // Shows the progress dialog on whichever activity ActivityMgr reports last.
        MashupDialogManager.getInstance()
            .showProgressDialog(ActivityMgr.getLastActivity(), 77)
    }

    private fun showOpenOverlayPermissionDialog(myApplyInfo: ExternalApplyInfo) {
        try {
            // Any dialog that is still showing is dismissed before a new one is built.
            if (mPermissionDialog?.isShowing == true) {
                ThemeHelper.safeDismissDialog(mPermissionDialog)
            }

            val message = getString(R.string.detail_popupwindow_overlay_permission_hint) + "\n\n" +
                    getString(R.string.detail_popupwindow_overlay_permission_message)
            // The positive button goes to the permission settings and the negative button applies
            // without the check; the dialog is shown only while the activity is not finishing.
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
                if (!isFinishing) {
                    it.myShow()
                }
            }
        } catch (e: Throwable) {
            LogUtil2.info("OnlineThemePreviewActivity_TAG", LogUtil2.printException(e))
        }
    }

    //显示骨架屏和拉起bottomSheet
    private fun showSkeletonAndExpand() {
        // Sets the click and skeleton flags and shows the skeleton in the slide view before asking
        // the sheet to expand.
        setMIsClickShowSlideView(true)
        setIncentiveLoadingFromSkeleton(true)
        if (mIncentiveSlideView != null) {
            mIncentiveSlideView!!.showSkeleton(true)
        }
        if (mIncentiveSlideView != null) {
            mIncentiveSlideView!!.setVisibility(View.VISIBLE)
        }
        if (mIncentiveSlideView != null) mIncentiveSlideView!!
            .post(Runnable {
                run {
                    if (mBottomSheet != null) mBottomSheet!!
                        .setSheetState(HwBottomSheet.SheetState.EXPANDED)
                }
            })
        LogUtil2.info("MagicBabyPreviewActivity_TAG", ("showSkeletonAndExpand: skeleton shown and bottomSheet expanded"))
    }

    private fun updateBottomButtonsForTrialConfig() {
        // Kept as a named step of the load path; it only triggers the refetch and redraw.
        refreshMagicBabyInfoBeforeUpdateButtons()
    }

    /**
     * 决定按钮显示状态
     */
    private fun updateButtonsForMagicBaby() {
        // Skipped while a download is running or paused, so it does not hide the progress and
        // cancel buttons that changeVipBtnsVisibility showed.
        if (mCurrentStatus == mDownloadResumeState || mCurrentStatus == mDownloadPausedState) {
            LogUtil2.info(
                "MagicBabyPreviewActivity_TAG",
                "updateButtonsForMagicBaby: skip update, current status is downloading or paused"
            )
            return
        } else {
            val state = determineTrialState()
            val isMagicBabyTrialActive = isTrialTaskEnabled
            LogUtil2.info(
                "MagicBabyPreviewActivity_TAG",
                "updateButtonsForMagicBaby: trialState=" + state + ", isTrialTaskEnabled=" + isMagicBabyTrialActive
            )

            // 先隐藏所有可能冲突的按钮
            run {
                // Buttons that no trial state uses are hidden first, so each branch below only
                // switches on what it needs.
                if (mFreeAccessBtn != null) mFreeAccessBtn!!.setVisibility(View.GONE) }
            if (freeReceiveSmallView != null) freeReceiveSmallView!!.setVisibility(View.GONE)
            if (freeReceiveBigView != null) freeReceiveBigView!!.setVisibility(View.GONE)
            if (vipReceiveSmallView != null) vipReceiveSmallView!!.setVisibility(View.GONE)
            if (vipReceiveBigView != null) vipReceiveBigView!!.setVisibility(View.GONE)
            if (mVipBtn != null) mVipBtn!!.setVisibility(View.GONE)
            if (timeLimitDownloadBtn != null) timeLimitDownloadBtn!!.setVisibility(View.GONE)
            if (mCancelBtn != null) mCancelBtn!!.setVisibility(View.GONE)
            if (mCancelBtnView != null) mCancelBtnView!!.setVisibility(View.GONE)

            when (state) {
                MagicBabyPreviewActivity.TrialState.NOT_STARTED -> {
                    if (mBuyBtn != null) mBuyBtn!!.setVisibility(View.VISIBLE)
                    // Without the trial task, NOT_STARTED shows only the buy button.
                    if (isTrialTaskEnabled) {
                        if (freeReceiveBtn != null) freeReceiveBtn!!.setVisibility(
                            View.VISIBLE
                        )
                        if (freeReceiveBtn != null) freeReceiveBtn!!.setText(
                            getString(2132018052)
                        )
                    } else {
                        if (freeReceiveBtn != null) freeReceiveBtn!!.setVisibility(View.GONE)
                    }
            if (mDownloadBtn != null) mDownloadBtn!!.setVisibility(View.GONE)
            if (mDownloadBtnLayout != null) mDownloadBtnLayout!!.setVisibility(View.GONE)
            if (mApplyBtn != null) mApplyBtn!!.setVisibility(View.GONE)
            if (applyButtonLayout != null) applyButtonLayout!!.setVisibility(View.GONE)
                }

                MagicBabyPreviewActivity.TrialState.CLAIMED_NOT_DOWNLOADED -> {
                    if (mBuyBtn != null) mBuyBtn!!.setVisibility(View.VISIBLE)
                    if (freeReceiveBtn != null) freeReceiveBtn!!.setVisibility(View.GONE)
                    // A claimed trial that is not downloaded keeps buy and offers the time-limited
                    // download instead of apply.
                    if (timeLimitDownloadBtn != null) timeLimitDownloadBtn!!.visibility = View.VISIBLE
                    if (timeLimitDownloadBtn != null) timeLimitDownloadBtn!!.text =
                        getString(2132018356)

            if (mDownloadBtn != null) mDownloadBtn!!.setVisibility(View.GONE)
            if (mDownloadBtnLayout != null) mDownloadBtnLayout!!.setVisibility(View.GONE)
            if (mApplyBtn != null) mApplyBtn!!.setVisibility(View.GONE)
            if (applyButtonLayout != null) applyButtonLayout!!.setVisibility(View.GONE)
                }

                MagicBabyPreviewActivity.TrialState.CLAIMED_DOWNLOADED_NOT_APPLIED -> {
                    if (mBuyBtn != null) mBuyBtn!!.setVisibility(View.VISIBLE)
                    if (freeReceiveBtn != null) freeReceiveBtn!!.setVisibility(View.GONE)

                    if (mDownloadBtn != null) mDownloadBtn!!.setVisibility(View.GONE)
                    if (mDownloadBtnLayout != null) mDownloadBtnLayout!!.setVisibility(
                        View.GONE
                    )

                    //应用按钮：显示，并修改其样式
                    if (mApplyBtn != null) mApplyBtn!!.setVisibility(View.VISIBLE)
                    if (applyButtonLayout != null) applyButtonLayout!!.setVisibility(
                        View.VISIBLE
                    )
                    if (mApplyBtn != null) mApplyBtn!!.setText(2132019539)
                    if (mApplyBtn != null) mApplyBtn!!.setBackgroundResource(2131234486)
                    if (mApplyBtn != null) mApplyBtn!!.setTextColor(
                        resources.getColor(
                            2131099937
                        )
                    )
                }

                MagicBabyPreviewActivity.TrialState.TRIAL -> {
                    if (mBuyBtn != null) mBuyBtn!!.setVisibility(View.VISIBLE)
                    if (freeReceiveBtn != null) freeReceiveBtn!!.setVisibility(View.GONE)
            if (mDownloadBtn != null) mDownloadBtn!!.setVisibility(View.GONE)
            if (mDownloadBtnLayout != null) mDownloadBtnLayout!!.setVisibility(View.GONE)

            //应用按钮：显示，并修改其样式
            if (mApplyBtn != null) mApplyBtn!!.setVisibility(View.VISIBLE)
            if (applyButtonLayout != null) applyButtonLayout!!.setVisibility(View.VISIBLE)
                    // The active trial uses the two-line apply style built by
                    // setTwoLineApplyButtonStyle.
                    setTwoLineApplyButtonStyle()
                }

                MagicBabyPreviewActivity.TrialState.OWNED_SETTLED -> {
                    //隐藏：下载按钮，购买按钮
                    if (mBuyBtn != null) mBuyBtn!!.setVisibility(View.GONE)
                    if (freeReceiveBtn != null) freeReceiveBtn!!.setVisibility(View.GONE)
            if (mDownloadBtn != null) mDownloadBtn!!.setVisibility(View.GONE)
            if (mDownloadBtnLayout != null) mDownloadBtnLayout!!.setVisibility(View.GONE)

                    if (mApplyBtn != null) mApplyBtn!!.setVisibility(View.VISIBLE)
                    if (applyButtonLayout != null) applyButtonLayout!!.setVisibility(
                        View.VISIBLE
                    )
                    if (mApplyBtn != null) mApplyBtn!!.setText(2132018385)
                    // On the IS_MAGIC_11_0 flag the apply button has no background; otherwise a
                    // fixed drawable is set.
                    if (ThemeConstants.IS_MAGIC_11_0) {
                        if (mApplyBtn != null) mApplyBtn!!.setBackground(null)
                    } else {
                        if (mApplyBtn != null) mApplyBtn!!.setBackgroundResource(2131231225)
                    }
                    if (mApplyBtn != null) mApplyBtn!!.setTextColor(
                        resources.getColor(
                            2131099841
                        )
                    )
                }

                MagicBabyPreviewActivity.TrialState.OWNED_NOT_SETTLED -> {
                    //隐藏：下载按钮，购买按钮
                    if (mBuyBtn != null) mBuyBtn!!.setVisibility(View.GONE)
                    if (freeReceiveBtn != null) freeReceiveBtn!!.setVisibility(View.GONE)
            if (mDownloadBtn != null) mDownloadBtn!!.setVisibility(View.GONE)
            if (mDownloadBtnLayout != null) mDownloadBtnLayout!!.setVisibility(View.GONE)

                    if (mApplyBtn != null) mApplyBtn!!.setVisibility(View.VISIBLE)
                    if (applyButtonLayout != null) applyButtonLayout!!.setVisibility(
                        View.VISIBLE
                    )
                    if (mApplyBtn != null) mApplyBtn!!.setText(2132019268)
                    if (ThemeConstants.IS_MAGIC_11_0) {
                        if (mApplyBtn != null) mApplyBtn!!.setBackground(null)
                    } else {
                        if (mApplyBtn != null) mApplyBtn!!.setBackgroundResource(2131231225)
                    }
                    if (mApplyBtn != null) mApplyBtn!!.setTextColor(resources.getColor(2131099841))
                }
            }

            // The bottom root and the mashup background are set for every state, and the
            // free-resource buttons are always hidden.
            if (mBottomBtnRoot != null) mBottomBtnRoot!!.setVisibility(
                View.VISIBLE
            )

            //创作
            if (mMashupBtn != null) mMashupBtn!!.setBackground(
                ResourcesCompat.getDrawable(
                    resources, 2131231555, null
                )
            )
            //隐藏免费资源下载和应用按钮
            if (mFreeResDownloadBtn != null) mFreeResDownloadBtn!!.setVisibility(View.GONE)
            if (mFreeResApplyBtn != null) mFreeResApplyBtn!!.setVisibility(View.GONE)

            //处理幻之之叫的状态
            adjustMagicBabyButtonSizes(state)
        }
    }

    /**
     * Binds download progress listeners; called before the gallery is filled.
     */
    fun updateStatus() {
        LogUtil2.info("MagicBabyPreviewActivity_TAG", ("updateStatus"))
        initDownloadInfo()
    }

    override fun adjustDetailContainerForFreeResource() {
        if (detailContainerView != null) {
            detailContainerView!!.adjustUIForFreeResource()
        }
    }

    /**
     * Runs before onGetInstanceState, the observers and loadData in onCreate, so every view field
     * is bound before data arrives.
     */
    override fun bindViews() {
        super.bindViews()
        setFavDisable(true)
        mLocalPreviewLayout = findViewById<RelativeLayout>(R.id.preview_layout)
        detailHorizontalGallery = findViewById<DetailHorizontalGallery>(R.id.card_gallery_view)
        detailContainerView = findViewById<DetailContainerView>(R.id.container_main)
        mHnConsecutiveScrollerLayout = findViewById(R.id.hn_consecutive_scroller_layout)
        // The fling speed factor is read from AgreeRepo each time the views are bound.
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
        setupGameCenterAdapterListener()

        // 初始化底部弹窗
        mBottomSheet = findViewById<HwBottomSheet>(R.id.hw_bottom_sheet)
        // Each time the sheet becomes hidden, the item is refetched and the buttons redrawn, so a
        // task finished inside the sheet shows at once.
        mBottomSheet?.addSheetSlideListener(object : HwBottomSheet.SheetSlideListener {
            override fun onSheetSlide(sheetView: View?, slideOffset: Float) {}

            override fun onSheetStateChanged(
                view: View,
                oldState: HwBottomSheet.SheetState,
                newState: HwBottomSheet.SheetState
            ) {
                LogUtil2.info(TAG, "onSheetStateChanged:$oldState--$newState")
                if (newState == HwBottomSheet.SheetState.HIDDEN) {
                    refreshMagicBabyInfoBeforeUpdateButtons()
                }
            }
        })
        freeReceiveBtn = findViewById<HwButton>(R.id.incentive_receive_btn)
        initIncentiveBottomSheet()
    }

    /**
     * Owned or trial items that are settled open the sprite home. Unsettled owned items are
     * applied or downloaded first, and unsettled trials are applied or use the time-limited
     * download. Other cases apply or download when logged in, and otherwise log in with
     * isFromApply set.
     */
    override fun applyItem() {
        LogUtil2.info(TAG, "applyItem")
        val magicBabyInfo = mItemInfo
        val ownType = magicBabyInfo?.ownType ?: 0
        val isOwned = ownType == 1
        val hasSpriteWallpaper = isOwned || ownType == 2
        val isTrial = ownType == 2
        val settledState = mItemInfo?.settledState
        LogUtil2.info(TAG, "applyItem: ownType=$ownType, settledState=$settledState, isTrial=$isTrial, isSettled=${isSettled()}")
        if (hasSpriteWallpaper && isSettled()) {
            jumpToSpriteHome()
        } else if (isOwned && !isSettled()) {
            if (isAllDownloaded()) {
                doApply()
            } else {
                LogUtil2.info(TAG, "applyItem: resource not downloaded, start download first")
                startItemDownload(1)
            }
        } else if (isTrial && !isSettled()) {
            if (isAllDownloaded()) {
                doApply()
            } else {
                onTimeLimitDownloadClick()
            }
        } else if (mMagicBabyViewModel.accountSource.isLogin(this)) {
            if (isAllDownloaded()) {
                LogUtil2.info(TAG, "applyItem: else branch, file already downloaded, apply directly")
                doApply()
            } else {
                LogUtil2.info(TAG, "applyItem: else branch, file not found, start download")
                startItemDownload(1)
            }
        } else {
            isFromApply = true
            showLoadingDialog()
            mMagicBabyViewModel.startLogin(this)
        }
    }


    override fun deleteItem() {
        LogUtil2.info(TAG, "deleteItem")
    }

    /**
     * For the sprite, the download is only removed. For a related theme, a successful removal also
     * runs UninstallThemeTask and reports a cancel download event.
     */
    override fun cancelItemDownload() {
        initDownloadInfo()
        if (!hasRelatedTheme()) {
            val info = DownloadInfo(mItemInfo)
            DownloadCommandManager.getInstance().removeDownload(info)
        } else {
            val info = DownloadInfo(mRelatedThemeInfo)
            if (DownloadCommandManager.getInstance().removeDownload(info)) {
                UninstallThemeTask(applicationContext, mRelatedThemeInfo).execute(*arrayOfNulls(0))
                AnalyticsEventReporter.getInstance().downloadEvent(
                    AIMagicClickInfo.buildFromDownloadInfo(info), false, "cancel"
                )
            }
        }
    }

    /**
     * In download or paused state, download, cancel and buy are shown directly and the call
     * returns; in every other state only the mashup visibility is taken from the arguments and the
     * rest comes from the async refetch.
     */
    override fun changeVipBtnsVisibility(
        buy: Boolean, trial: Boolean, downloand: Boolean, apply: Boolean, vip: Boolean,
        freeAccess: Boolean, cancel: Boolean, delete: Boolean, updateable: Boolean, mash: Boolean,
    ) {
        mMashupBtn?.setVisibility(if (mash) View.VISIBLE else View.GONE)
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
        refreshMagicBabyInfoBeforeUpdateButtons()
    }

    override fun checkRankingListTag(itemInfo: ItemInfo) {
        LogUtil2.info(TAG, "checkRankingListTag")
    }

    /**
     * Sets the sprite-home id on ThirdPayManger, reports the click and marks paying around doBuy.
     * On success it marks the item paid, refetches the download data and starts a download; on
     * failure only the AdOnly strategy's buttons are refreshed.
     */
    override fun buyItem() {
        if (this.isPaying) {
            LogUtil2.info(TAG, "is paying")
            return
        }
        LogUtil2.info(TAG, "buyItem")
        lifecycleScope.launch {
            ThirdPayManger.spriteHomePageId = this@MagicBabyPreviewActivity.spriteHomePageId
            buyClickReport()
            setPaying(true)
            val resBuy = doBuy()
            setPaying(false)
            LogUtil2.info(TAG, "buyItem resBuy:$resBuy")
            if (!resBuy) {
                if (freeReceiveStrategy is AdOnlyIncentiveStrategy) {
                    (freeReceiveStrategy as? AdOnlyIncentiveStrategy)
                        ?.updateBottomButtonsForTrialState(this@MagicBabyPreviewActivity, mItemInfo)
                }
                return@launch
            }
            mItemInfo?.setPayed(true)
            initPriceTips()
            runOnUiThread {
                PurchaseUtils.showDialog(this@MagicBabyPreviewActivity, true, TAG)
            }
            val itemInfo = mItemInfo ?: return@launch
            // PurchaseUtils.showDialog is called with true before this fetch and with false after
            // it, both on the UI thread.
            val res = detailModel.getSpriteResInfo(itemInfo.serviceId, hasSpriteWallpaper(), true)
            LogUtil2.info(TAG, "buyItem success and get spriteResInfoWithResType: res: $res")
            runOnUiThread {
                PurchaseUtils.showDialog(this@MagicBabyPreviewActivity, false, TAG)
            }
            // When the refetch returns null after a successful payment, no download starts.
            if (res != null) {
                mItemInfo?.downloadUrl = res.resFileUrl
                mRelatedThemeInfo?.spriteDownloadUrl = res.resFileUrl
                mRelatedThemeInfo?.resFileMd5 = res.resFileMd5
                mItemInfo?.resFileMd5 = res.resFileMd5
                mItemInfo?.ownType = res.ownType
                startItemDownload(1)
            }
        }
    }


    /**
     * Reloads the page only when the account id changed since the last check and an item is
     * loaded; the new id is stored in either case.
     */
    fun dealAccountChange() {
        if (AccountManager.getUserId() != this.currentId) {
            if (mItemInfo != null) {
                LogUtil2.debug(TAG, " dealAccountChange")
                displayThemeInfo(mItemInfo, false)
            }
            this.currentId = AccountManager.getUserId()
        }
    }

    /**
     * Sub-detail click report.
     *
     * @param eventType String
     */
    override fun detailClickReport(eventType: String?, serviceId: String?) {
        // Maps page events to report codes. "0" becomes "22" only in the none or start download
        // states. "13" becomes "27", and other codes pass through unchanged. Empty codes are not
        // reported.
        var sub = eventType
        if (eventType == "0") {
            if (mCurrentStatus == null) {
                return
            }
            if (mNoneDownloadState != mCurrentStatus && mDownloadStartState != mCurrentStatus) {
                return
            }
            sub = "22"
        }
        // "3" becomes "28" when the apply button shows the standard apply text and "29" otherwise;
        // with the trial task off and the item not on trial it becomes "24".
        if (eventType == "3") {
            sub = if (!isTrialTaskEnabled) {
                if (mItemInfo?.ownType == 2) {
                    if (mApplyBtn?.text == getString(R.string.btn_apply_text)) {
                        "28"
                    } else {
                        "29"
                    }
                } else {
                    "24"
                }
            } else {
                if (mApplyBtn?.text == getString(R.string.btn_apply_text)) {
                    "28"
                } else {
                    "29"
                }
            }
        }

        if (eventType == "13") {
            sub = "27"
        }
        if (sub.isNullOrEmpty()) {
            return
        }
        clickReport(sub)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Acts only when the item is unpaid and the message's hitopId equals its serviceId. The item
     * is marked paid, its download data is refetched in a coroutine, and MagicBabyRunnable with
     * code 2 is posted without waiting for that fetch.
     */
    override fun freePayFinish(eventMsg: ItemInfoMsg?) {
        super.freePayFinish(eventMsg)

        // 更新数据
        mItemInfo?.let { item ->
            if (!item.payed && eventMsg?.hitopId == item.serviceId) {
                item.payed = true
                mItemInfo?.resTypeToUser = ThemeSourceManager.initResTypeToUser(mItemInfo)
                lifecycleScope.launch {
                    // 重新获取资源信息并写回当前条目和关联主题
                    val spriteResInfo = detailModel.getSpriteResInfo(mItemInfo!!.serviceId, hasSpriteWallpaper(), false)
                    spriteResInfo?.let {
                        mItemInfo?.downloadUrl = it.resFileUrl
                        mItemInfo?.resFileMd5 = it.resFileMd5
                        mItemInfo?.ownType = it.ownType
                        mRelatedThemeInfo?.spriteDownloadUrl = it.resFileUrl
                        mRelatedThemeInfo?.resFileMd5 = it.resFileMd5
                    }
                }

                MainThreadPoster.postDelayedInMainThread(MagicBabyRunnable(this, 2), 0L)
            }
        }
    }

    // 免费领取主流程
    override fun freeToReceive() {
        // Owned or trial items skip the flow. Without login, the flow logs in and resumes
        // afterwards. Without network, a no-service toast is shown. When the trial task is off,
        // obtainTrialTask is asked once more before checkTrialLimitAndShowDialog.
        val ownType = mItemInfo?.ownType ?: 0
        val isOwned = ownType == 1

        val isTrial = ownType == 2
        // 已领取试用任务，不再显示
        if (isOwned || isTrial) {
            LogUtil.info(TAG, "freeToReceive: ownType=$ownType, isOwned=$isOwned, isTrial=$isTrial, skip free receive dialog")
            return
        }

        // 检查登录状态
        if (!mMagicBabyViewModel.accountSource.isLogin(this)) {
            LogUtil.info(TAG, "freeToReceive: not logged in, start login first")
            isFromFreeReceive = true // 标记来源

            showLoadingDialog()
            // 发起登录
            mMagicBabyViewModel.startLogin(this)
        } else {
            // 检查网络
            if (!NetWorkUtil.checkNetwork(ThemeManagerApp.getApp())) {
                ThemeHelper.showToastNow(getString(R.string.theme_have_no_service_tip))
                return
            }

            // 如果试用任务未启用，重新调用 obtainTrialTask
            if (!isTrialTaskEnabled) {
                LogUtil.info(TAG, "freeToReceive: isTrialTaskEnabled=false, calling obtainTrialTask again")

                lifecycleScope.launch {
                    // 先查询试用任务
                    val req = ObtainTrialTaskReq().apply {
                        sign = OnlineConfigData.requestSign()
                        apkVersion = MobileInfo.getVersionName()
                        deviceType = MobileInfo.getDeviceName()
                        hitopId = mItemInfo?.hitopId ?: ""
                        resId = mItemInfo?.resId ?: ""
                        resType = 94
                    }
                    val resp = runCatching { mIncentiveApi.obtainTrialTask(req) }.onFailure { e ->
                        LogUtil.error(TAG, "freeToReceive obtainTrialTask failed message=" + e.message)
                    }.getOrNull()

                    // errorCode 含义判断，空字符串或"0"表示应该显示入口
                    val errorCode = resp?.data?.errorCode
                    val shouldShowEntry = errorCode.isNullOrEmpty() || errorCode == "0"

                    // Same enable rule as in displayThemeInfo: success, data present and errorCode
                    // null, "" or "0".
                    isTrialTaskEnabled = resp != null && resp.success && resp.data != null && shouldShowEntry
                    trialTaskResp = resp?.data

                    LogUtil.info(TAG, "freeToReceive obtainTrialTask result: success=${resp?.success}, errorCode=$errorCode, isTrialTaskEnabled=$isTrialTaskEnabled")

                    if (isTrialTaskEnabled) {
                        // 重新调用成功，检查试用限制
                        checkTrialLimitAndShowDialog()
                    } else {
                        // 重新调用后仍然不可用
                        LogUtil.info(TAG, "freeToReceive: trial task not enabled after retry, skip free receive dialog")
                    }
                }
                return
            }

            // 检查试用限制并显示弹窗
            checkTrialLimitAndShowDialog()
        }
    }

    /**
     * Still sends the page exposure once. Without network the no-network view is shown; otherwise
     * the no-resources view is laid out full screen, padded by the notch height and given a
     * default title for resType, which is 94 when absent.
     */
    override fun getDataFailed() {
        pageExposure()
        mtLinkTop?.visibility = View.GONE
        val isNetworkAvailable = NetWorkUtil.isNetworkAvailable(this)
        if (!isNetworkAvailable) {
            showNoNetwork()
        } else {
            showNoResources(safeIntent?.getStringExtra("from"))
            val resType = safeIntent.getIntExtra("resType", 94)
            window.decorView
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            findViewById<View>(android.R.id.content).setPadding(0, ThemeHelper.getNotchInfos(this), 0, 0)
            val actionTitle = ThemeHelper.defaultActionTitle(resType)
            initEmptyActionBar(actionTitle)
        }
        
        // 来自试用结束页时显示特殊 Toast
        if (isFromTrialEndPage) {
            LogUtil.info(TAG, "getDataFailed isFromTrialEndPage show toast")
            ThemeHelper.showToastNow(getString(R.string.module_hitop_toast_resource_offline))
        }
    }

    /**
     * Owned or trial items that are settled get the cancel text; all others get the shortcut-apply
     * text.
     */
    fun getDefaultApplyBtnStringRes(): Int {
        val ownType = mItemInfo?.ownType ?: 0
        return if ((ownType == 1 || ownType == 2) && isSettled()) {
            R.string.mw_cancel_btn
        } else {
            stringResShortcutApply
        }.also {
            val settledState = mItemInfo?.settledState
            LogUtil.info(TAG, "getDefaultApplyBtnStringRes res:$it, ownType=$ownType, settledState=$settledState")
        }
    }

    fun getDefaultDownloadBtnStringRes(): Int {
        return stringResShortcutApply
    }

    /**
     * Installs mHwToolbar as the action bar with the card background color. It reads the two
     * settings extras and hooks navigation to onBackPressed. It also posts MagicBabyRunnable with
     * code 0 and registers the measured-container callback.
     */
    fun initActionBar() {
        // Any existing action bar is cleared and the old toolbar hidden before mHwToolbar is
        // installed.
        if (actionBar != null) {
            setActionBar(null)
            findViewById<View?>(R.id.consumeAppbar)?.visibility = View.GONE
        }
        window.statusBarColor = resources.getColor(com.misadex.ipspace.ipc.R.color.transparent)
        setActionBar(mHwToolbar)
        setHomeAsUp(actionBar)
        mHwToolbar!!.setBackgroundColor(
            resources.getColor(
                com.hihonor.dataupdate.R.color.magic_color_bg_cardview
            )
        )
        actionBar?.setTitle(null)
        setHomeAsUp(actionBar)
        ThemeHelper.sendTalkBack(this, getString(R.string.digitalworld_online_preview))
        isFromSystemSetting = SafeIntent(intent).getBooleanExtra("deepLinkFromSystemSetting", false)
        if (isFromSystemSetting.not()) {
            isFromSystemSetting =
                SafeIntent(intent).getBooleanExtra("KEY_IS_FROM_SETTINGS_ENTRANCE", false)
        }

        mHwToolbar?.setNavigationOnClickListener { onBackPressed() }
        setFloatWindowMode()
        mHwToolbar?.post(MagicBabyRunnable(this, 0))
        mBasePattern?.setContainerMeasuredCallBack(MagicBabyClickListener(this))
    }

    /**
     * Does nothing on a finishing or destroyed activity. With a related theme, progress follows
     * the theme and the model is asked to download the sprite with source "6". Otherwise the
     * sprite controller listens, provided the item has a download URL.
     */
    fun initDownloadInfo() {
        if (isFinishing || isDestroyed) {
            LogUtil.error("MagicBabyPreviewActivity_TAG", "checkDownloadInfo activity isDestroyed")
            return
        }
        if (hasRelatedTheme()) {
            // 有关联主题时，走主题下载逻辑
            mDownProgressManager?.setDownloadListener(this@MagicBabyPreviewActivity)
            mDownProgressManager?.setDownloadItem(mRelatedThemeInfo)
            detailModel.downloadSprite(mRelatedThemeInfo, "6", true)
            return
        }

        // 无关联主题时，走自己的下载逻辑
        val info = mItemInfo ?: return
        mMobileSpriteDownloadController.listener = this@MagicBabyPreviewActivity
        val downloadUrl = info.downloadUrl ?: return
        val serviceId = info.serviceId
        val resId = info.resId
        val name = info.title
        val mobileSpriteInfo =
            mMobileSpriteDownloadController.buildMobileSpriteInfo(resId, serviceId, downloadUrl, false, name)
        mMobileSpriteDownloadController.setDownProgressListener(mobileSpriteInfo)
    }

    /**
     * Trials show the special-offer label. Free and downloaded, or paid, items show the free
     * label; free but not downloaded items show the limited-time label. Paid items show the actual
     * price.
     */
    override fun initPriceTips() {
        mItemInfo?.run {
            val free = actualPrice == 0.0
            val payedState = payed
            val isTxtDownloaded = isDownloaded
            if (ownType == 2) {
                showSpecialPriceText(getString(R.string.divider_text_special_offer))
                return
            }
            if ((free && isTxtDownloaded) || (!free && payedState)) {
                showSpecialPriceText(getString(R.string.divider_text_free))
            } else if (free) {
                showSpecialPriceText(getString(R.string.divider_text_free_limit_time))
            } else {
                val llPriceViewGroup = findViewById<LinearLayout?>(R.id.ll_price_viewgroup)
                val tvPayStatus = findViewById<TextView?>(R.id.tvPayStatus)
                val tvDivider = findViewById<TextView?>(R.id.tvDivider)
                val tvPrice = findViewById<TextView?>(R.id.tvPrice)
                llPriceViewGroup?.visibility = View.VISIBLE
                tvPayStatus?.visibility = View.VISIBLE
                tvDivider?.visibility = View.GONE
                // The original price is shown struck through only when it is higher; for example,
                // price 12 with actualPrice 6 shows 12 crossed out next to 6.
                tvPrice?.visibility = if (actualPrice < price) View.VISIBLE else View.GONE
                if (tvPrice?.visibility == View.VISIBLE) {
                    tvPrice.setTextColor(getColor(com.hihonor.dataupdate.R.color.magic_color_text_tertiary))
                    val priceStr = ThemeHelper.getDisplayPay(getPrice())
                    val ss = SpannableString(priceStr)
                    val strikethroughSpan = StrikethroughSpan()
                    ss.setSpan(strikethroughSpan, 0, priceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvPrice.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(com.hihonor.dataupdate.R.dimen.magic_text_size_body3)
                    )
                    tvPrice.text = ss
                }
                tvPayStatus?.setTextColor(getColor(com.hihonor.dataupdate.R.color.magic_color_text_primary))
                tvPayStatus?.text = ThemeHelper.getDisplayPay(actualPrice)
                llPriceViewGroup?.postInvalidate()
            }
        }
    }

    /**
     * The download button is the exact opposite of the buy button.
     */
    override fun isDownloadBtnShow(itemInfo: ItemInfo): Boolean {
        val isBuyBtnShow = isBuyBtnShow(itemInfo)
        val shouldShowDownloadBtn = !isBuyBtnShow
        ValueLogger.o(
            "isDownloadBtnShow shouldShowDownloadBtn:", ",shouldShowBuyBtn:",
            "MagicBabyPreviewActivity_TAG", shouldShowDownloadBtn, isBuyBtnShow
        )
        return shouldShowDownloadBtn
    }

    /**
     * Mashup is offered only once the item is settled.
     */
    override fun isShowMashup(itemInfo: ItemInfo?): Boolean {
        val settled = isSettled()
        BooleanLogger.logBoolean("isShowMashup res:", "MagicBabyPreviewActivity_TAG", settled)
        return settled
    }

    override fun isTrialBtnShow(itemInfo: ItemInfo): Boolean {
        return false
    }

    /**
     * A refresh_price request rewrites service_id and resType in the intent from the loaded item
     * before the presenter reads it. The sprite-home and trial-end flags are then derived from the
     * from extra.
     */
    override fun loadData() {
        super.loadData()
        if (safeIntent.getBooleanExtra("refresh_price", false)) {
            if (mItemInfo != null) {
                safeIntent.putExtra("service_id", mItemInfo!!.serviceId)
                safeIntent.putExtra("refresh_price", false)
                safeIntent.putExtra("resType", mItemInfo!!.rescType)
            }
        }
        showLoading(mLocalPreviewLayout, safeIntent.getIntExtra("resType", 94))
        val presenter = MagicBabyPresenter(this@MagicBabyPreviewActivity)
        presenter.setModel(MagicBabyModel())
        presenter.loadData(safeIntent)

        val from = safeIntent.getStringExtra("from")
        if (FROM_SPRITE_HOME == from) {
            isFromSpriteHome = true
            spriteHomePageId = safeIntent.getStringExtra("channel")
        }
        isFromTrialEndPage = from == "OverallRetentionDialogActivity_3"
        LogUtil.debug("MagicBabyPreviewActivity_TAG", " loadData() from $from isFromTrialEndPage=$isFromTrialEndPage")
    }

    /**
     * The mashup choices depend on whether the item lacks a sprite wallpaper; the dialog's result
     * comes back through MagicBabyClickListener.
     */
    override fun mashupItem() {
        LogUtil.info("MagicBabyPreviewActivity_TAG", "mashupItem")
        val beans = mMagicBabyViewModel.getMashupBeans(!hasSpriteWallpaper())

        MashupDialogManager.getInstance().createMashupDialogInMagicBaby(
            this,
            beans,
            MagicBabyClickListener(this),
        )
        mashupDialogExposure()
    }

    /**
     * Dialog type 7 refetches the item and redraws the buttons; other types use the base handling.
     */
    override fun negativeClick(dialogType: Int) {
        LogHelper.logIntWithTag(dialogType, "negativeClick:", "MagicBabyPreviewActivity_TAG")
        when (dialogType) {
            7 -> {
                refreshMagicBabyInfoBeforeUpdateButtons()
            }

            else -> {
                super.negativeClick(dialogType)
            }
        }
    }

    override fun notifyMagicBabyButtonsUpdate() {
        refreshMagicBabyInfoBeforeUpdateButtons()
    }


    /**
     * Only request 4096 with both data and a loaded item is handled. Success sets settledState 1
     * and redraws the buttons. Failure shows a toast after 300 ms. Either way the apply is
     * reported and the status moves to download completed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.info("MagicBabyPreviewActivity_TAG", "onActivityResult $requestCode $resultCode,data:$data")
        val mItemInfo = mItemInfo
        if (mItemInfo == null || data == null) {
            return
        }
        if (requestCode == 4096) {
            var spriteResult =
                SafeIntent(data).getBooleanExtra("sprite_result", false)
            val spriteApplyCode = SafeIntent(data).getIntExtra("sprite_result_code", 0)
            val hasNoSpriteWallpaper = hasSpriteWallpaper().not()
            val hasNoSpriteData =
                SafeIntent(data).getBooleanExtra("has_sprite_data", false)
            LogUtil.info(
                "MagicBabyPreviewActivity_TAG",
                "onActivityResult result:" + spriteApplyCode + ",spriteApplyCode:" + "  hasNoSpriteWallpaper=" + spriteResult + hasNoSpriteWallpaper + "  hasNoSpriteData=" + hasNoSpriteData
            )
            // Success also counts when there is no sprite wallpaper and has_sprite_data is true;
            // for example, sprite_result false with has_sprite_data true on a theme-bound item
            // counts as applied.
            spriteResult = spriteResult || (hasNoSpriteWallpaper && hasNoSpriteData)
            if (spriteResult) {
                mIsResumed = true
                mItemInfo.settledState = 1
                updateButtonsForMagicBaby()
            } else {
                // Codes -2 and -1 show the try-again-later text; any other failure code shows the
                // generic apply error.
                val msgId =
                    if (spriteApplyCode == -2 || spriteApplyCode == -1) {
                        R.string.sprite_is_working_please_try_again_later_tip
                    } else {
                        R.string.online_preview_applying_sprite_error
                    }
                GlobalScope.launch(Dispatchers.Main) {
                    delay(300)
                    ThemeHelper.showToast(this@MagicBabyPreviewActivity, msgId)
                }
            }
            applyEventReport(spriteResult, mWallpaperSwitch, mThemeSwitch)
            changeCurrentStatus(mDownloadCompletedState)
        }
    }

    /**
     * Runs on the main thread for each ad reward event and passes it to the model with the current
     * trialId, which is null when no trial task was loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdRewardEvent(event: AdRewardEvent) {
        LogUtil.info("MagicBabyPreviewActivity_TAG", "onAdRewardEvent:" + event + ", trialId=" + trialTaskResp?.trialId)
        detailModel.onMagicBabyAdRewardEvent(event, mItemInfo, trialTaskResp?.trialId)
    }

    /**
     * Redraws with the configuration flag, re-enters full screen, runs initListener again and
     * drops the cached menu items.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.info("MagicBabyPreviewActivity_TAG", "onConfigurationChanged success")
        showDataOnMainThread(true)
        detailHorizontalGallery?.reEnterFullScreen()
        initListener()
        mPreviewWidgetMenuItem = null
        mFavMenuItem = null
    }

    /**
     * Views are bound before saved state is read, and observers are registered before loadData so
     * the first results are observed. Orientation is captured early for the resume check.
     */
    @SuppressLint("ActivitySecurityDetector")
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        LogUtil.info("MagicBabyPreviewActivity_TAG", "MagicBabyPreviewActivity onCreate")
        super.onCreate(savedInstanceState)
        AppStartupStatics.reportColdStartup(this, safeIntent.action)
        setContentView(R.layout.dw_preview_sprite)
        isLand = ScreenUtils.isLandMode()

        bindViews()
        onGetInstanceState(savedInstanceState)

        mtLinkTop?.visibility = View.GONE
        initObservers()
        initDataObservers()
        loadData()
        super.initDetailSlotData()
        // The top link stays hidden until an item is loaded.
        mtLinkTop?.visibility = if ((mItemInfo != null).not()) View.GONE else View.VISIBLE
        initListener()
        GameCenterUtils.updateConfig("046")
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Create options menu
     *
     * @param menu The option menu
     * @return true for display the menu
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning false means no options menu is shown.
        return false
    }

    /**
     * On destroy
     */
    override fun onDestroy() {
        // Dialogs, the download listener, the pay result listener, full screen, posted main-thread
        // tasks, the receiver and the account observer are all released before super.onDestroy.
        LogUtil2.info(TAG, "onDestroy")
        MashupDialogManager.getInstance().dismissDialog()
        val manager = mDownProgressManager
        manager?.setDownloadListener(null)
        OrderManager.getInstance().unRegisterPayedResultListener(this)
        closeFullScreen(false)
        dismissDeleteDialog()

        ActivityTransition(this).overrideTransition(2)
        MainThreadPoster.removeAllTaskFromMainWorker()
        if (resChangeReceiver != null) {
            (resChangeReceiver as ResChangeReceiver).unBind()
        }
        resChangeReceiver = null
        SpriteOnTipBottomDialog.releaseDialog()

        AccountManager.unRegisterAccountObserver(this)
        super.onDestroy()
    }

    /**
     * Only cancels for the shown item or its related theme reach the current status.
     */
    override fun onDownloadCancel(itemInfo: ItemInfo?) {
        if (!refresh(itemInfo)) {
            return
        }
        mItemInfo?.let { mCurrentStatus?.onItemDownloadCancel(it, AccountSourceInitializer(14)) }
    }

    /**
     * onKeyDown
     *
     * @param keyCode the key code
     * @param event the Key event
     * @return true for do it
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back closes the most recent layer first. An expanded sheet collapses, or shows dialog 2
        // when a download task is unfinished; then full-screen gallery mode closes; then the page
        // finishes with event "25" when the gallery can show detail.
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        LogUtil2.info(TAG, "onKeyDown $keyCode")
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBottomSheet?.sheetState == HwBottomSheet.SheetState.EXPANDED) {
                LogUtil2.info(TAG, "onKeyDown: bottomSheet is expanded, collapse it first")
                val hasUnfinishedTask = detailModel.hasUnfinishedDownloadTask()
                if (hasUnfinishedTask) {
                    detailModel.showDialog(2)
                } else {
                    collapseBottomSheet()
                }
                return true
            }

            if (detailHorizontalGallery != null && detailHorizontalGallery!!.isEnterFullScreen) {
                closeFullScreen(true)
                return true
            }
            if (detailHorizontalGallery != null && detailHorizontalGallery!!.canShowDetail) {
                clickReport("25")
                finish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onLoginError(error: Int) {
    }

    /**
     * A logout goes through the same account-change check as a login.
     */
    override fun onLoginOut(accountName: String?) {
        LogUtil2.debug(TAG, " AccountObserver onLoginOut usrId")
        dealAccountChange()
    }

    override fun onLoginRetry() {
    }

    override fun onLoginSuccess(
        accountName: String?, userId: String?, token: String?, deviceType: String?,
        siteId: Int
    ) {
        LogUtil2.debug(TAG, " AccountObserver onLoginSuccess ")
        dealAccountChange()
    }

    /**
     * The new intent replaces safeIntent and the page reloads; it may show over the lock screen
     * only when from is "Pictorial".
     */
    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtil2.info(TAG, "from=" + intent.getStringExtra("from") + " ")
        setShowWhenLocked("Pictorial" == intent.getStringExtra("from"))
        LogUtil2.info(TAG, "onNewIntent")
        safeIntent = SafeIntent(intent)
        mtLinkTop?.visibility = View.GONE
        loadData()
    }

    /**
     * On pause
     */
    override fun onPause() {
        // Stores the current user id so account changes while away can be detected.
        super.onPause()
        LogUtil2.info(TAG, "onPause")
        mIsResumed = false
        currentId = AccountManager.getUserId()
    }

    override fun onRankingListClick() {
        LogUtil2.info(TAG, "onRankingListClick")
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * On resume
     */
    override fun onResume() {
        // Game play time is checked first because the user may be coming back from a game. The
        // gallery runnable is posted and, with an item loaded, details, buttons and price are
        // refreshed. A pending model toast is shown once.
        NBSAppInstrumentation.activityResumeBeginIns(this)
        LogUtil2.info(TAG, "onResume")
        super.onResume()
        checkGamePlayTimeOnResume()
        mIsResumed = true

        detailHorizontalGallery?.post(MagicBabyRunnable(this, 1))
        if (mItemInfo != null) {
            LogUtil2.info(TAG, "fragmentList isEmpty initSubTabLayout")
            displayThemeDetailInfo()
            refreshMagicBabyInfoBeforeUpdateButtons()
        }
        detailHorizontalGallery?.fullScreenPlayVideo()
        if (detailModel.isNeedShowToast) {
            ThemeHelper.showToastNow(getString(detailModel.toastResId))
            detailModel.isNeedShowToast = false
        }

        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
        LogUtil2.info(TAG, "onStop")
    }

    //处理限时下载点击操作（核心：判断网络→拉验证信息→校验权限→处理下载/应用）
    override fun onTimeLimitDownloadClick() {
        // Needs the network both before and after the resource refetch. Unowned paid items are
        // refused with a toast. A present file applies at once; otherwise packagePath is rebuilt
        // and a type-6 download starts, with apply armed to follow.
        LogUtil2.info(TAG, "onTimeLimitDownloadClick: isDownloaded=${mItemInfo?.isDownloaded}, packagePath=${mItemInfo?.packagePath}")

        //无网络可用：提示并返回
        if (!NetWorkUtil.checkNetwork(ThemeManagerApp.getApp())) {
            ThemeHelper.showToastNow(getString(R.string.explorer_page_status_no_network))
            return
        }

        lifecycleScope.launch {
            //有 serviceId 时先拉取资源信息，刷新下载链接等
            val serviceId = mItemInfo?.serviceId ?: -1
            // The refetch runs only for a positive serviceId and refreshes the URL, MD5 and
            // ownership from the server.
            if (serviceId > 0) {
                val rsp = detailModel.getSpriteResInfo(
                    serviceId,
                    hasSpriteWallpaper(),
                    false
                )
                if (rsp != null) {
                    //更新下载链接、资源文件MD5和拥有类型
                    mItemInfo?.downloadUrl = rsp.resFileUrl
                    mItemInfo?.resFileMd5 = rsp.resFileMd5
                    mItemInfo?.ownType = rsp.ownType
                    mRelatedThemeInfo?.spriteDownloadUrl = rsp.resFileUrl
                    mRelatedThemeInfo?.resFileMd5 = rsp.resFileMd5
                    LogUtil2.info(TAG, "onTimeLimitDownloadClick: refresh sprite info, ownType=${rsp.ownType}")
                }
            }

            // ownType 0 with a non-zero price stops here; free items go on even when not owned.
            val ownType = mItemInfo?.ownType ?: 0
            //是否为免费资源
            val isFreeItem = mItemInfo?.actualPrice == 0.0

            // Not owned and not free: show toast
            if (ownType == 0 && !isFreeItem) {
                LogUtil2.info(TAG, "onTimeLimitDownloadClick: ownType is UNOWNED and not free, show toast")
                val wallpaperText = getString(R.string.wallpaper_video_text)
                ThemeHelper.showToastNow(getString(R.string.update_sdcard_tip7, wallpaperText))
                return@launch
            }

            //检查本地资源文件是否存在
            val packagePath = mItemInfo?.packagePath
            val isFileExists = !packagePath.isNullOrEmpty() && FileUtil2.isFileExists(packagePath)
            LogUtil2.info(TAG, "onTimeLimitDownloadClick: isFileExists=$isFileExists")
            // Re-check network connectivity before starting the download.
            if (!NetWorkUtil.checkNetworkConnect(ThemeManagerApp.getApp())) {
                // The network may drop during the refetch, so it is checked again before anything
                // is downloaded.
                LogUtil2.info(TAG, "onTimeLimitDownloadClick: network lost after getSpriteResInfo, abort download")
                isNeedApplyAfterTimeLimitDownload = false
                ThemeHelper.showToastNow(getString(R.string.explorer_page_status_no_network))
                return@launch
            }
            //已下载且资源文件存在时直接应用
            if (mItemInfo?.isDownloaded == true && isFileExists) {
                // Files marked downloaded and present on disk go straight back through applyItem.
                applyItem()
                return@launch
            }
            //需要下载，下载完成后自动应用
            isNeedApplyAfterTimeLimitDownload = true
            //下载链接为空则无法下载
            val downloadUrl = mItemInfo?.downloadUrl
            // Without a URL nothing can download, so the auto-apply flag is cleared again.
            if (downloadUrl.isNullOrEmpty()) {
                LogUtil2.info(TAG, "onTimeLimitDownloadClick: downloadUrl is empty, cannot download")
                isNeedApplyAfterTimeLimitDownload = false
                return@launch
            }

            // Generate packageName & packagePath from downloadUrl
            val portion = mItemInfo?.downloadUrl?.substringAfterLast('/') ?: ""
            // Rebuilds packageName and packagePath from the URL, as in combineSpriteSdkInfo.
            if (portion.isNotEmpty()) {
                mItemInfo?.packageName = portion
                mItemInfo?.packagePath =
                    MobileSpriteInfo.mobileSpriteDir + serviceId + File.separator + portion
            }
            // A file already on disk at the rebuilt path is marked downloaded and applied without
            // downloading.
            if (!mItemInfo?.packagePath.isNullOrEmpty() && FileUtil2.isFileExists(mItemInfo!!.packagePath)) {
                LogUtil2.info(TAG, "onTimeLimitDownloadClick: file already exists, apply directly")
                mItemInfo?.setDownloaded()
                isNeedApplyAfterTimeLimitDownload = false
                applyItem()
                return@launch
            }

            // Download type 6 marks this time-limited download.
            startItemDownload(6)
        }
    }

    override fun onVipBtnClick() {
        LogUtil2.info(TAG, "onVipBtnClick")
    }

    override fun updateItem() {
        LogUtil2.info(TAG, "updateItem")
    }

    /**
     * Writes service_id and resType into the intent for the next load, except when serviceId is -1
     * or the item is null.
     */
    override fun reloadData(newItemInfo: ItemInfo?) {
        if (newItemInfo != null) {
            val serviceId = newItemInfo.serviceId
            if (-1 != serviceId) {
                safeIntent.putExtra("service_id", serviceId)
                safeIntent.putExtra("resType", mItemInfo?.rescType)
            }
        }
    }

    /**
     * After the browse view is removed the gallery may show detail again, which onKeyDown checks
     * for back.
     */
    override fun removeBrowseView() {
        detailHorizontalGallery?.let {
            it.removeBrowseView()
            it.canShowDetail = true
        }
    }

    /**
     * Resumes only when logged in; otherwise it clears isFromApply and logs in, so doLoginSucceed
     * does not run an apply.
     */
    override fun resumeItemDownload() {
        LogUtil2.info(TAG, "resumeItemDownload")
        val observerSource = mMagicBabyViewModel.accountSource
        observerSource.let {
            if (it.isLogin(this)) {
                LogUtil2.info(TAG, "checkByAccount hasLogin")
                resumeDownload()
            } else {
                isFromApply = false
                showLoadingDialog()
                mMagicBabyViewModel.startLogin(this)
            }
        }
    }

    /**
     * Binds progress first. Related themes download through DownloadHelper with login required;
     * otherwise the sprite downloads with the given type. Exceptions are logged and nothing else
     * happens.
     */
    override fun startItemDownload(downloadType: Int) {
        LogUtil2.info(TAG, "startItemDownload downloadType:$downloadType")
        if (mItemInfo == null) {
            return
        }
        initDownloadInfo()
        try {
            if (hasRelatedTheme()) {
                mRelatedThemeInfo?.apply { setNoNeedLogin(false) }
                DownloadHelper.startDownloadTheme(
                    this,
                    mRelatedThemeInfo,
                    downloadType,
                    1
                )
            } else {
                downloadSprite(downloadType)
            }
        } catch (e: Throwable) {
            LogUtil2.error(TAG, "startItemDownload error:${e.message}")
        }
    }

    /**
     * The sprite pause rebuilds the same MobileSpriteInfo as the start, with MD5, URL and a
     * positive serviceId; related themes pause through DownloadCommandManager.
     */
    override fun pauseItemDownload() {
        LogUtil2.info(TAG, "pause")
        initDownloadInfo()
        if (!hasRelatedTheme()) {
            val downloadController = mMobileSpriteDownloadController
            downloadController.downloadMd5 = mItemInfo?.resFileMd5
            val info = mItemInfo
            info?.apply {
                val downloadUrl = downloadUrl
                val serviceId = serviceId
                if (!TextUtils.isEmpty(downloadUrl) && serviceId > 0) {
                    downloadController.pauseDownload(
                        downloadController.buildMobileSpriteInfo(
                            resId,
                            serviceId,
                            downloadUrl!!,
                            false,
                            title
                        )
                    )
                }
            }
        } else {
            val downloadInfo = DownloadInfo(mRelatedThemeInfo)
            DownloadCommandManager.getInstance().pauseDownload(downloadInfo)
        }
    }

    /**
     * Presenter results go into the non-login path of displayThemeInfo.
     */
    override fun showData(info: MagicBabyInfo?) {
        displayThemeInfo(info, false)
    }

    /**
     * Keeps the toolbar background and binds the scroll content to the blur pattern. The callbacks
     * make bars transparent while blurred and restore the kept backgrounds afterwards.
     */
    fun setBlur() {
        LogUtil2.info(TAG, "magicBabyPreview setBlur")
        mBasePattern = findViewById(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_pattern)
        mBottomNavigationView = findViewById(R.id.bottom_navigation_view)
        scrollContent = findViewById(R.id.scroller_layout)
        mDrawableToolBar = mHwToolbar?.background
        mDrawableNavi = mBottomNavigationView?.background
        // The navigation background kept for restore is replaced by the card color drawable, so
        // turning blur off gives the bar that color.
        mDrawableNavi = ResourcesCompat.getDrawable(
            resources,
            com.hihonor.dataupdate.R.color.magic_color_bg_cardview,
            null
        )
        HnPatternHelper.bindNormalView(scrollContent, mBasePattern)
        mBasePattern?.setScrollableView(null)
        val topView = findViewById<View?>(R.id.slide_content_bg)
        val topDrawable = topView?.background
        mBasePattern?.setBlurCallBack(object : HnBlurCallBack {
            override fun topBlurEnabled() {
                mHwToolbar?.setBackground(ColorDrawable(Color.TRANSPARENT))
                topView?.setBackgroundColor(Color.TRANSPARENT)
            }

            override fun topBlurDisabled() {
                mHwToolbar?.setBackground(mDrawableToolBar)
                topDrawable?.let {
                    topView?.background = it
                }
            }

            override fun bottomBlurEnabled() {
                mBottomNavigationView?.background = ColorDrawable(Color.TRANSPARENT)
            }

            override fun bottomBlurDisabled() {
                mBottomNavigationView?.background = mDrawableNavi
            }
        })
    }

    /**
     * setter of currentId
     */
    fun setCurrentId(currentId: String?) {
        this.currentId = currentId
    }

    /**
     * setter of mThemeSwitch
     */
    fun setMThemeSwitch(mThemeSwitch: Boolean) {
        this.mThemeSwitch = mThemeSwitch
    }

    /**
     * setter of mWallpaperSwitch
     */
    fun setMWallpaperSwitch(mWallpaperSwitch: Boolean) {
        this.mWallpaperSwitch = mWallpaperSwitch
    }

    /**
     * setter of isPaying
     */
    fun setPaying(isPaying: Boolean) {
        // buyItem sets this true before doBuy and false after it returns.
        this.isPaying = isPaying
    }

    /**
     * 更改价格显示属性
     */
    fun showSpecialPriceText(str: String) {
        // Shows the price layout with the given text and hides the discount and VIP price views;
        // views missing from the layout are skipped.
        val priceLayout = findViewById<LinearLayout>(R.id.price_layout)
        val mPrice = findViewById<TextView>(R.id.vip_price)
        val mPriceDiscount = findViewById<TextView?>(R.id.price_discount)
        val mPriceVip = findViewById<TextView?>(R.id.price_vip)
        if (priceLayout != null) {
            priceLayout.visibility = View.VISIBLE
        }
        if (mPrice != null) {
            mPrice.visibility = View.VISIBLE
        }
        if (mPriceDiscount != null) {
            mPriceDiscount.visibility = View.GONE
        }
        if (mPriceVip != null) {
            mPriceVip.visibility = View.GONE
        }
        mPrice?.setTextColor(getColor(com.hihonor.dataupdate.R.color.magic_color_text_primary))
        mPrice?.text = str
        priceLayout?.let { it.postInvalidate() }
    }

    override fun updateButtons(isDlBtn: Boolean, _type: Int, isTrialBtn: Boolean) {
        super.updateButtons(isDlBtn, _type, isTrialBtn)
    }

    /**
     * On success with the file present, the item is marked trial-downloaded or downloaded, update
     * flags are cleared and the apply chain is tried. A missing file resets the status to not
     * downloaded. A failure is reported and clears the auto-apply flag.
     */
    override fun updateProgress(item: ItemInfo) {
        if (item.isSuccess()) {
            var themeInfo: ItemInfo? = mItemInfo
            if (hasRelatedTheme()) {
                themeInfo = mRelatedThemeInfo
            }
            val isFile = FileUtil2.isFileExists(item.packagePath)
            val trialItem = item.isTrialItem
            LogUtil2.info(
                TAG,
                "updateProgress success." +
                    "isFileExists:$isFile,isTrialItem:$trialItem packagePath:${item.packagePath}"
            )
            if (isFile) {
                // Trial downloads mark only the item; normal downloads mark the theme or item
                // chosen above as well.
                if (item.isTrialItem) {
                    item.setTrialDownloaded()
                } else {
                    item.setDownloaded()
                    themeInfo?.setDownloaded()
                }
                if (hasRelatedTheme()) {
                    ResInitHelper.updateInfoFromThemeDB(themeInfo)
                }
                item.clearUpdateable()
                themeInfo?.clearUpdateable()
                // A trial download goes to tryoutItem; otherwise a pending apply request from the
                // model clicks the apply button once.
                if (item.isTrialDownload) {
                    tryoutItem()
                } else {
                    // 下载完成后，点击先设置按钮，则先设置
                    val continueApplyAfterDownloaded = detailModel.continueApplyAfterDownloaded
                    val btnApply = mApplyBtn
                    LogUtil2.info(
                        TAG,
                        "updateProgress $continueApplyAfterDownloaded ${btnApply?.visibility}"
                    )
                    if (detailModel.continueApplyAfterDownloaded) {
                        detailModel.continueApplyAfterDownloaded = false
                        mApplyBtn?.performClick()
                    }
                }
                // Without a related theme, the item takes the finished package path so later file
                // checks find it.
                if (!hasRelatedTheme()) {
                    val mItemInfo = mItemInfo
                    mItemInfo?.let {
                        it.packagePath = item.packagePath
                    }
                }
                downLoadEventReport(true)
                // 兜底:如果是限时激励下载且未被上述分支拦截,也需要自动弹框
                if (isNeedApplyAfterTimeLimitDownload) {
                    // The flag from onTimeLimitDownloadClick is cleared before doApply so the
                    // apply runs once; without the flag, doApply still runs when this activity is
                    // on top.
                    LogUtil2.info(
                        TAG,
                        "updateProgress: isNeedApplyAfterTimeLimitDownload=true, auto apply"
                    )
                    // 重置标记,避免重复弹框
                    isNeedApplyAfterTimeLimitDownload = false
                    doApply()
                } else if (ActivityMgr.getLastActivity() is MagicBabyPreviewActivity) {
                    doApply()
                }
                initPriceTips()
            } else {
                ThemeHelper.showToast(this, R.string.no_less_than_five_theme_str)
                changeCurrentStatus(mNoneDownloadState)
            }
        } else if (item.status == DownloadHandler.State.FAILURE.stateValue()) {
            downLoadEventReport(false)
            // 下载失败,重置自动弹框标记
            isNeedApplyAfterTimeLimitDownload = false
        }
    }

    /**
     * Called from bindViews once mIncentiveSlideView is found; does nothing when the view is
     * missing.
     */
    fun setupGameCenterAdapterListener() {
        mIncentiveSlideView?.setGameCenterAdapterListener(gameTaskClickListener)
    }
}
