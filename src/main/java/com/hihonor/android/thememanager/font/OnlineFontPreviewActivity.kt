/*
 * Shows the detail page of one online font and drives what the user can do with it: download,
 * update, trial, purchase, time-limited incentive, apply and uninstall. FontDetailLoader fills the
 * page through showData, which lays out the gallery and detail container, posts showDataActions
 * and starts the payed-list check. initCurrentStatus switches the bottom button state only after
 * payedListChanged or a free item has set mCanUpdateBottomBtStatus. Download progress arrives
 * through the DownloadItemController callbacks, which copy the status onto mItemInfo. applyFont
 * hands the font to ApplyFontTask, whose applyFontFinish callback closes the progress dialogs.
 * mItemInfo is shared mutable state that main-thread callbacks and coroutines both read and write.
 */
package com.hihonor.android.thememanager.font

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.app.KeyguardManager
import android.app.ProgressDialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.BadParcelableException
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.hihonor.android.scroller.HnConsecutiveScrollerLayout
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.OrderManager
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.GoogleAdSdkManager
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics
import com.hihonor.android.thememanager.analytics.helper.DownloadMetricsHelper
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DownloadHelper
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.detail.DetailContainerView
import com.hihonor.android.thememanager.detail.ItemInfoMsg
import com.hihonor.android.thememanager.detail.ResChangeReceiver
import com.hihonor.android.thememanager.detail.ThemeSourceManager
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery
import com.hihonor.android.thememanager.entity.FontPreviewPageRoundImageView
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean
import com.hihonor.android.thememanager.incentive.dialog.IncentiveTimeLimitedExpireDialog
import com.hihonor.android.thememanager.incentive.dialog.PayResRemindDialog
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo
import com.hihonor.android.thememanager.incentive.strategy.FreeReceiveStrategyFactory
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveApplyHelper
import com.hihonor.android.thememanager.incentive.view.TimeLimitedIncentiveSlideView
import com.hihonor.android.thememanager.logic.browse.SlotBrowseHistoryManager
import com.hihonor.android.thememanager.logic.browse.helper.BrowseDataHelper
import com.hihonor.android.thememanager.manager.ThemesKeyStoreManager
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogType
import com.hihonor.android.thememanager.overallretentiondialog.util.OverallRetentionUtil
import com.hihonor.android.thememanager.stats.SortRankFromBean
import com.hihonor.android.thememanager.tryout.TryOutHelper
import com.hihonor.android.thememanager.utils.KeyguardManagerUtils
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.utils.observer
import com.hihonor.android.thememanager.utils.setMarginBottom
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.iap.sdk.bean.PurchaseProductInfo
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AIMagicClickInfo
import unnamed.ApplyFontTask
import unnamed.ApplyMetricsHelper
import unnamed.CollectionUtils
import unnamed.DisplayUtils
import unnamed.DownloadItemController
import unnamed.DownloadCommandManager
import unnamed.ClickThrottle
import unnamed.FontDetailLoader
import unnamed.FontModel
import unnamed.FontHelper
import unnamed.HttpUtils
import unnamed.ITimeLimitIncentiveView
import unnamed.LogUtil2
import unnamed.MainThreadPoster
import unnamed.ScreenUtils2
import unnamed.NetWorkUtil
import unnamed.HitopHelper
import unnamed.ResourcePayMetricsHelper
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.UiHelper
import unnamed.ThemeEventReporter

/**
 * The activity implements the download, uninstall, apply and incentive-view listener interfaces
 * itself, so those tasks report straight back here. It registers itself as the listener in
 * checkDownloadInfo, showUninstallDialog and executeApplyFont.
 */
@NBSInstrumented
@Route(path = "/theme/OnlineFontPreviewActivity")
public class OnlineFontPreviewActivity : OnlinePreviewBaseActivity<FontInfo>(),
    DownloadItemController.DownloadListener2, UninstallFontAsyncTask.UninstallFontListener,
    ApplyFontTask.ApplyFontListener, ITimeLimitIncentiveView {

    /**
     * Timer started by onListenerDismissDialog for a trial apply. cancelListener cancels the
     * earlier timer before a new trial apply starts, so only the latest 10 s timer can close the
     * dialog.
     */
    private var dismissJob: Job? = null

    /**
     * Read from the "font_where_from" extra in initParams. It stays null if reading the extra
     * throws.
     */
    protected var mIntentWhereFrom: String? = null

    /**
     * Filled by setFontPaperGallery only when the gallery, not the single square image, is shown.
     */
    protected var previewPicList: List<String>? = null

    /**
     * Set in onResume. onPause reports it together with the current time, so the pair spans the
     * time the page was visible.
     */
    private var startTime: Long = 0

    private var mFontPreviewRootView: RelativeLayout? = null

    private var mFontGalleryView: DetailHorizontalGallery? = null

    private var mFontImageView: FontPreviewPageRoundImageView? = null

    private var mFontDetailContainer: DetailContainerView? = null

    private var mBottomNavigationView: HnBlurBottomContainer? = null

    /**
     * Overrides the base item field. It is null until showData stores the loaded font, and almost
     * every method here reads or changes it directly.
     */
    override var mItemInfo: FontInfo? = null

    /**
     * Blur pattern found in setBlur. Its callbacks swap the toolbar, top and bottom backgrounds.
     */
    private var mBasePattern: HnBlurBasePattern? = null

    /**
     * Drawable that bottomBlurDisabled puts back on the bottom bar. setBlur replaces it with the
     * card color drawable.
     */
    private var mDrawableNavi: Drawable? = null

    /**
     * Toolbar background captured in setBlur before any blur callback runs. It is restored
     * whenever the top stays opaque.
     */
    private var mDrawableToolBar: Drawable? = null

    /**
     * applyFont clears this flag on each of its early failure exits.
     */
    private var mIsApplyingFont: Boolean = false

    /**
     * Gate for initCurrentStatus. Until it is true, the bottom button keeps its current state.
     * showDataActions sets it for null or free items, and payedListChanged sets it once the
     * payed-list answer arrives.
     */
    private var mCanUpdateBottomBtStatus: Boolean = false

    /**
     * Single shared progress dialog. showApplyingProgressDialog creates it lazily, and
     * dismissApplyingProgressDialog sets it back to null, so the next show builds a new dialog
     * with a fresh message.
     */
    private var mProgressDialog: ProgressDialog? = null

    /**
     * Set by payedFinish when a pay action happened. payedListChanged reads it once, reports
     * either a completed pay or a pay error, and resets it to false.
     */
    private var mIsPayedSuccess: Boolean = false

    /**
     * True until the user chooses to buy from the expire dialog. While it is true, an expired
     * incentive shows that dialog instead of recovering the font directly.
     */
    private var mIsNeedShowExpireDialog: Boolean = true

    /**
     * Kept across calls so showTimeLimitedExpireDialog reuses the same fragment instead of
     * building a new one each time.
     */
    private var mTimeLimitedExpireDialog: IncentiveTimeLimitedExpireDialog? = null

    /**
     * Found in bindViews. Its fling speed factor is set there from AgreeRepo.
     */
    private var mHnConsecutiveScrollerLayout: HnConsecutiveScrollerLayout? = null

    /**
     * Created in initListener and unbound and cleared in onDestroy.
     */
    private var resChangeReceiver: ResChangeReceiver? = null

    /**
     * Makes showData open the free-receive dialog at most once for each activity instance.
     */
    private var freeToReceiveDialogShowed: Boolean = false

    /**
     * Looked up by the same R.id.scroll_content as mHnConsecutiveScrollerLayout. setBlur assigns
     * it and binds it to the blur pattern.
     */
    private var scrollContent: HnConsecutiveScrollerLayout? = null

    /**
     * Built on first use by a separate HnBlurBasePattern, only to read whether device blur is on.
     * topBlurEnabled is the only reader.
     */
    private val isDeviceBlurAbilityOn: Boolean by lazy {
        HnBlurBasePattern(this).isDeviceBlurAbilityOn
    }

    /**
     * 下载状态变化时同步当前字体的下载状态
     */
    override fun onStatusChange(itemInfo: ItemInfo?, progress: Int) {
        // Either a null update or a page with no item yet ends the call before any state changes.
        if (itemInfo == null || mItemInfo == null) {
            LogUtil2.warn(TAG, "onStatusChange fail")
            return
        }
        // Progress goes to the current bottom status before the serviceId check, so the status
        // object sees updates for every item.
        mCurrentStatus?.onProgressUpdate(itemInfo, progress) {}
        val serviceId = itemInfo.serviceId
        // Only the font on this page is updated. On success it is marked trial-downloaded or
        // downloaded according to isTrialItem, and its updateable flag is cleared.
        if (serviceId == mItemInfo!!.serviceId) {
            mItemInfo!!.status = itemInfo.status
            if (mItemInfo!!.isSuccess) {
                if (mItemInfo!!.isTrialItem) {
                    mItemInfo!!.setTrialDownloaded()
                } else {
                    mItemInfo!!.setDownloaded()
                }
                mItemInfo!!.clearUpdateable()
            }
        }
    }

    /**
     * Runs the checks that must pass before a font is applied, in this order: start report, pay
     * and VIP check, storage space, then font file validity. A failed check returns before
     * ApplyFontTask is created. The item kind decides whether a progress dialog is shown and when
     * the task starts.
     */
    private fun applyFont(fontInfo: FontInfo?) {
        if (fontInfo == null) {
            LogUtil2.info(TAG, "applyFont fontInfo is null")
            mIsApplyingFont = false
            return
        }
        if (!isAudit) {
            ApplyMetricsHelper.reportStartApplyEvent(fontInfo)
        }
        // Audit sessions and trial items skip the pay and VIP check. A false result from
        // checkResBeforeApply ends the apply here. The check also receives whether the page item
        // is in an incentive period.
        if (!isAudit && !fontInfo.isTrialItem) {
            if (!ThemeSourceManager.checkResBeforeApply(
                    ThemeSourceManager.VipCheckData(
                        fontInfo.resTypeToUser,
                        isPayedInfo = fontInfo.isNeedPayItem,
                        duringIncentive = mItemInfo?.duringIncentive() == true
                    )
                )
            ) {
                return
            }
        }
        // 先判断空间够不够
        val enoughSpace = ThemeHelper.checkStorageSpace(this)
        if (!enoughSpace) {
            LogUtil2.debug(TAG, "OnlineFontPreviewActivityFontInfo:No Enough Space!")
            mIsApplyingFont = false
            ApplyMetricsHelper.reportApplyFailedEvent("408", "no enough space")
            return
        }
        // An invalid font file resets the item to its default state. The bottom status is then
        // rebuilt from the reset item, and a failure toast is shown.
        if (FontHelper.checkFontValid(fontInfo)) {
            LogUtil2.info(TAG, "mFontInfo check ok")
        } else {
            mIsApplyingFont = false;
            ThemeHelper.showToast(this, R.string.toast_apply_font_fail)
            fontInfo.setDefaulItem()
            initCurrentStatus();
            return
        }
        // 试用中
        if (fontInfo.isTrialItem && ActivityUtils.isActivityAlive(this)) {
            val itemId = fontInfo.serviceId.toString()
            val offlineId = fontInfo.resId
            ThemesKeyStoreManager.requestThemeLicenseOnly(itemId, 4, 1, offlineId, isAudit)
            // The earlier timer is cancelled before a new one starts, so an old timer cannot close
            // this new dialog early.
            cancelListener()
            val message = getString(R.string.hw_font_time_limited_dialog_desc, 5)
            showApplyingProgressDialog(message)
            onListenerDismissDialog()
            // The apply task starts 500 ms later from an IO coroutine, after the dialog is already
            // on screen.
            lifecycleScope.launch(Dispatchers.IO) {
                delay(500)
                executeApplyFont(fontInfo)
            }
        } else if (fontInfo.duringIncentive() == true && ActivityUtils.isActivityAlive(this)) {
            showApplyingProgressDialog()
            executeApplyFont(fontInfo)
        } else {
            executeApplyFont(fontInfo)
        }
    }

    private fun cancelListener() {
        dismissJob?.cancel()
    }

    /**
     * Binds the download progress manager to this activity and the current item again before each
     * download command, so callbacks refer to the present mItemInfo. It does nothing once the
     * activity is finishing or destroyed.
     */
    private fun checkDownloadInfo() {
        if (isFinishing() || isDestroyed) {
            LogUtil2.error(TAG, "checkDownloadInfo activity isDestroyed")
            return
        }
        mDownProgressManager?.setDownloadListener(this)
        mDownProgressManager?.setDownloadItem(mItemInfo)
    }

    /**
     * Waits for the keyguard to be dismissed. A VIP user keeps the font, and only the incentive
     * mark for its service id is cleared. Otherwise detailModel shows dialog 3 if the expire
     * dialog is still wanted and payment is supported; if not, the font is recovered with the
     * reminder.
     */
    private suspend fun checkFontIncentiveExpired() {
        KeyguardManagerUtils.requestDismissKeyguard(this, keyguardManager,
            object : KeyguardManager.KeyguardDismissCallback() {
                override fun onDismissSucceeded() {
                    super.onDismissSucceeded()
                    if (VipManager.isVipUser()) {
                        LogUtil2.info(TAG, "checkIncentiveExpired isVip, clearIncentiveMark")
                        TimeLimitIncentiveApplyHelper.clearTimeLimitIncentiveMark(
                            mItemInfo?.serviceId, 1,
                            "font"
                        )
                    } else {
                        LogUtil2.info(TAG, "checkIncentiveExpired mIsNeedShowExpireDialog:$mIsNeedShowExpireDialog")
                        if (mIsNeedShowExpireDialog && HitopHelper.isSupportPayed()) {
                            detailModel.showDialog(3)
                        } else {
                            recoverAfterFontExpired(true)
                        }
                    }
                }
            }, safeIntent
        )
    }

    /**
     * Launched on the IO dispatcher. A null item, missing incentive info or an unexpired incentive
     * all take the early return. Only an expired incentive goes on to the keyguard-gated check.
     */
    private fun checkIncentiveExpired() {
        lifecycleScope.launch(Dispatchers.IO) {
            mItemInfo?.takeIf { item ->
                item.getTimeLimitIncentiveInfo()?.isExpired() == true
            } ?: run {
                LogUtil2.info(TAG, "checkIncentiveExpired notIncentiveRes or noExpired, return")
                return@launch
            }
            checkFontIncentiveExpired()
        }
    }

    /**
     * Handles two entry intents. The trial-end fence action, without the "arrived again" marker,
     * shows the trial-finished dialog with the font title. The trial notification extra starts a
     * download with type 1. Before acting, each branch writes its marker extra into getIntent().
     */
    private fun checkTryOutBuy() {
        val fromAction = safeIntent.getAction()
        if (TextUtils.equals(fromAction, "release_font_from_time_fence") &&
            !safeIntent.getBooleanExtra("trial_end_fence_arrived_again", false)
        ) {
            getIntent()?.putExtra("trial_end_fence_arrived_again", true)
            LogUtil2.info(TAG, "checkTryOutBuy fromAction = $fromAction")
            val title = getString(R.string.try_out_dialog_failed_title)
            val msg = getString(R.string.try_out_finish_msg, mItemInfo?.title)
            showTrialExpireDialog(title, msg)
        } else if (safeIntent.getBooleanExtra("trial_notification_pay", false)) {
            getIntent()?.putExtra("trial_notification_pay", false)
            startItemDownload(1)
        }
    }

    /**
     * Dismissing can throw when the window is gone; the error is only logged. mProgressDialog is
     * cleared either way, so the next show builds a fresh dialog.
     */
    internal fun dismissApplyingProgressDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog?.isShowing() == true) {
                mProgressDialog?.dismiss()
            }
        } catch (e: Exception) {
            LogUtil2.error(TAG, "dismissApplyingProgressDialog: Activity not attached")
        }
        mProgressDialog = null
    }

    /**
     * An audit session always downloads with type 4, whatever type the caller asked for. The
     * default icon is saved afterwards in both cases.
     */
    private fun downloadItem(type: Int) {
        if (isAudit) {
            download(4)
        } else {
            download(type)
        }
        FontHelper.saveDefaultIcon(mItemInfo)
    }

    /**
     * This activity is the task listener, so the result comes back in applyFontFinish.
     */
    private fun executeApplyFont(fontInfo: FontInfo) {
        val applyFontAsyncTask = ApplyFontTask(this, fontInfo)
        applyFontAsyncTask.setApplyFontListener(this)
        applyFontAsyncTask.execute()
    }

    /**
     * Colors the status bar and toolbar and installs the toolbar with an empty title. Its back
     * action lets PayResRemindDialog block the exit first. Steps that need measured sizes are
     * posted to the toolbar. The method runs from onCreate and again from showDataActions, so each
     * step must tolerate being repeated.
     */
    public fun initActionBar() {
        getWindow().setStatusBarColor(getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview))
        mHwToolbar?.setBackgroundColor(getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview))
        setActionBar(mHwToolbar)
        setHomeAsUp(getActionBar())
        getActionBar().apply {
            setTitle(null)
        }

        mHwToolbar?.setNavigationOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            // The exit lambda runs only when checkBeforeExitPage lets the page close. Pages opened
            // from a poster close every activity through ActivityMgr.finishAll instead of only
            // this one.
            PayResRemindDialog.checkBeforeExitPage(
                detailModel.finishPayOrIncentive,
                mItemInfo,
                this::notifyPayResRemindDialogShow
            ) {
                if (fromPoster) {
                    ActivityMgr.finishAll(false)
                } else {
                    finish()
                }
            }
            NBSActionInstrumentation.onClickEventExit()
        }
        setFloatWindowMode()
        // Posted so the head cover, the bottom placeholder and the blur are set up after the
        // toolbar has been laid out.
        this.mHwToolbar?.post {
            setHeadCover()
            setBottomHeight()
            setBlur()
        }
    }

    private fun initDataObservers() {
        observeTagList()
        initDetailPageAdDataObserver()
        initDetailOverseaPageAdDataObserver()
        initDetailOverseaCpAdDataObserver()
    }

    /**
     * Registers this activity for payed results, which onDestroy unregisters. It also binds a
     * ResChangeReceiver, which onDestroy unbinds and clears.
     */
    private fun initListener() {
        AccountManager.initAccountInfo(this)
        OrderManager.getInstance().registerPayedResultListener(this)
        DownloadCommandManager.getInstance().init()
        resChangeReceiver = ResChangeReceiver()
        // A font resource change refreshes the VIP buttons and tips (OnlineFontPreviewResChangeListener).
        resChangeReceiver?.bind(OnlineFontPreviewResChangeListener(this))
    }

    /**
     * Reading the extra is wrapped because a malformed parcel can throw BadParcelableException. On
     * failure mIntentWhereFrom stays null and creation goes on.
     */
    private fun initParams() {
        if (UiHelper.checkRectPadding()) {
            UiHelper.setDisplaySideMode(this)
        }
        try {
            mIntentWhereFrom = safeIntent.getStringExtra("font_where_from")
        } catch (e: BadParcelableException) {
            LogUtil2.error(TAG, "onCreate BadParcelableException")
        } catch (e: Exception) {
            LogUtil2.error(TAG, "onCreate Exception")
        }
    }

    /**
     * Null lists and a missing item are ignored. The tags are stored on the item and shown with an
     * overseas flag, which is the negation of GrsHelper.isChina.
     */
    private fun observeTagList() {
        detailModel.tagList.observe(this) { list ->
            if (list != null) {
                mItemInfo?.let { itemInfo ->
                    itemInfo.tagList = list.tagList
                    val isOversea = !GrsHelper.isChina()
                    mFontDetailContainer?.setTagList(itemInfo.tagList, itemInfo.getRescType(), isOversea)
                }
            }
        }
    }

    // 应用试用字体超时后，在主线程关闭进度框
    private fun onListenerDismissDialog() {
        // The 10 s timer runs on IO and switches to Main to dismiss the dialog. The isActive check
        // and the finishing/destroyed checks keep a cancelled timer or a dead activity from
        // touching the dialog.
        dismissJob = lifecycleScope.launch(Dispatchers.IO) {
            delay(10000L)
            if (isActive && !isFinishing() && !isDestroyed) {
                withContext(Dispatchers.Main) {
                    dismissApplyingProgressDialog()
                }
            }
        }
    }

    /**
     * Receives the user's payed list. It always opens the bottom-button gate, marks pay as
     * finished, shows the content, and looks for the bean whose hitopId equals this item's
     * serviceId as a string. A match updates pay and incentive state and saves it; no match only
     * recomputes the resource type. Both paths end by checking incentive expiry.
     */
    internal fun payedListChanged(hitopBeans: List<PayedBean.HitopBean>?) {
        LogUtil2.info(TAG, "payedListChanged")
        mCanUpdateBottomBtStatus = true
        setPayFinished(true)
        showContent()
        var payedBean: PayedBean.HitopBean? = null
        // A null list is treated as empty, so no bean matches and the else branch runs.
        for (bean in hitopBeans ?: emptyList()) {
            if (bean.hitopId == mItemInfo?.serviceId?.toString()) {
                payedBean = bean
                break
            }
        }
        if (mItemInfo != null && !CollectionUtils.isEmpty(hitopBeans) && payedBean != null) {
            LogUtil2.info(TAG, "payedListChanged success, orderStatus: ${payedBean.orderStatus}")

            val sourcePage = getIntent().getStringExtra("sourcePage")?: ""
            // The "already purchased" toast appears only for pages opened from the retention
            // dialog when this refresh did not follow a pay action just made.
            if (sourcePage.startsWith("OverallRetentionDialogActivity") && !mIsPayedSuccess) {
                ToastUtils.showShort(getString(R.string.user_has_purchased))
            }

            when(payedBean.orderStatus) {
                // Order status 1 or 3 marks the item payed, drops its incentive info, and clears
                // the stored incentive mark for this font.
                1, 3 -> {
                    LogUtil2.info(TAG, "payedListChanged set payed")
                    mItemInfo?.setPayed(true)
                    mItemInfo?.setTimeLimitIncentiveInfo(null)
                    mItemInfo?.resTypeToUser = ThemeSourceManager.initResTypeToUser(mItemInfo)
                    TimeLimitIncentiveApplyHelper.clearTimeLimitIncentiveMark(
                        mItemInfo?.serviceId, 1, "font"
                    )
                }

                // For status 4 without incentive info, a new object is built for this id, or for
                // "0" if the id is missing, with a zero expire time. Its expiry is then
                // overwritten with the bean's expire time.
                4 -> {
                    var incentiveInfo = mItemInfo?.getTimeLimitIncentiveInfo()
                    if (incentiveInfo == null) {
                        val idString = mItemInfo?.serviceId?.toString() ?: "0"
                        incentiveInfo = TimeLimitIncentiveInfo(idString, 0L)
                    }
                    incentiveInfo.incentiveExpireTime = payedBean.expireTime
                    mItemInfo?.setTimeLimitIncentiveInfo(incentiveInfo)
                    LogUtil2.info(TAG, "payedListChanged set online incentive info: $incentiveInfo")
                }
            }

            // The resource type is recomputed after the status branch, so it reflects the payed
            // and incentive state set just above. The active time, expire time and order status
            // are then copied from the bean.
            mItemInfo?.resTypeToUser = ThemeSourceManager.initResTypeToUser(mItemInfo)
            mItemInfo?.setActiveTime(payedBean.activeTime)
            mItemInfo?.setExpireTime(payedBean.expireTime)
            mItemInfo?.setOrderStatus(payedBean.orderStatus)
            // The two DB writes and the trial follow-up run in a lifecycle coroutine. The status
            // rebuild and the finish-pay handling are posted to the main thread after them.
            lifecycleScope.launch {
                ThemeSourceManager.saveDownloadDB(mItemInfo)
                ThemeSourceManager.saveFontDB(mItemInfo)
                TryOutHelper.getInstance().afterBuyTrialThemeFont(
                    mItemInfo, applicationContext
                )
                // mIsPayedSuccess allows one completion report per payment. It is read and reset
                // here, so a later refresh of the list does not report again.
                MainThreadPoster.postInMainThread(Runnable l@{
                    initCurrentStatus()
                    if (!mIsPayedSuccess) {
                        return@l
                    }
                    LogUtil2.info(TAG, "payedListChanged finishPay")
                    detailModel.finishPayOrIncentive = true
                    ResourcePayMetricsHelper.reportCompletePayEvent("0", "", "")
                    mIsPayedSuccess = false
                })
            }
        } else {
            // A pay action that produced no matching bean starts a pay-error check for this item,
            // once, before the status is rebuilt.
            mItemInfo?.resTypeToUser = ThemeSourceManager.initResTypeToUser(mItemInfo)
            if (mIsPayedSuccess) {
                mItemInfo?.let {
                    detailModel.doPayErrorReportCheck(it.serviceId, it.onlineResType)
                }
                mIsPayedSuccess = false
            }
            initCurrentStatus()
        }
        checkIncentiveExpired()
    }

    /**
     * Shows the loading dialog, runs the recovery on IO, and then dismisses the dialog. If
     * requested, detailModel then shows dialog 9. The bottom status is rebuilt last, on the
     * scope's main dispatcher.
     */
    private fun recoverAfterFontExpired(remindAfterRecover: Boolean) {
        lifecycleScope.launch {
            showApplyingProgressDialog()
            withContext(Dispatchers.IO) {
                recoverAfterFontExpired()
            }
            dismissApplyingProgressDialog()
            if (remindAfterRecover) {
                detailModel.showDialog(9)
            }
            initCurrentStatus()
        }
    }

    /**
     * Sets the detail_status_bar_placeholder height to the bottom container's measured height, for
     * example 168 px. mBottomNavigationView is assigned in setBlur, which runs after this in the
     * same posted block. So this only takes effect on a later run of initActionBar, and only once
     * that container has a height above zero.
     */
    private fun setBottomHeight() {
        val statusbar = findViewById<View>(R.id.detail_status_bar_placeholder)
        val bottomView = mBottomNavigationView
        if (bottomView == null || bottomView.getHeight() <= 0) {
            return
        }
        val layoutParams = statusbar.layoutParams
        layoutParams.height = bottomView.getHeight()
        statusbar.setLayoutParams(layoutParams)
    }

    /**
     * In float window mode the navigation bar gets a fixed height of 76 dp. Otherwise its layout
     * height is left unchanged.
     */
    private fun setFloatWindowMode() {
        if (!ScreenUtils2.isFloatWindowMode(this)) {
            return
        }
        val navigationBar = findViewById<View>(R.id.navigation_bar)
        val params = navigationBar.layoutParams
        params.height = DisplayUtils.dp2px(76f)
        navigationBar.setLayoutParams(params)
    }

    /**
     * The cover height is the notch height plus the action bar height. For example, a 90 px notch
     * and a 144 px bar give a 234 px cover. A missing action bar adds 0.
     */
    private fun setHeadCover() {
        var height = ThemeHelper.getNotchInfos(this)
        height += if (getActionBar() != null) getActionBar().height else 0
        val coverView = findViewById<View>(R.id.detail_head_cover)
        val layoutparams = HnConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        coverView.setLayoutParams(layoutparams)
    }

    /**
     * The message is used only when the dialog is created; an existing dialog keeps its old
     * message. The dialog is not cancelable, so it stays until dismissApplyingProgressDialog
     * closes it.
     */
    private fun showApplyingProgressDialog(message: String = getString(R.string.loading)) {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(this)

            mProgressDialog?.setMessage(message)
            mProgressDialog?.setCancelable(false)
        }
        if (mProgressDialog?.isShowing() != true) {
            mProgressDialog?.myShow()
        }
    }

    /**
     * Posted from showData. It binds the download listener and sets up the VIP buttons, then calls
     * the base initCurrentStatus directly. That skips this class's mCanUpdateBottomBtStatus gate,
     * so a first state is set before the payed list is known.
     */
    private fun showDataActions() {
        initActionBar()
        updateMenuItemDisplay()
        checkDownloadInfo()
        initVipBtnsAndTips()
        // Null or free items need no payed-list answer, so the gate opens now. Payable items wait
        // for payedListChanged.
        if (mItemInfo == null || !mItemInfo!!.isNeedPayItem) {
            mCanUpdateBottomBtStatus = true
        }
        super@OnlineFontPreviewActivity.initCurrentStatus()
        triggerFreeReceiveIfNeeded()
    }

    /**
     * After a configuration change, marks the item as current again when it is the font now
     * applied. It then resets the bottom adapter's device type and reloads the tabs.
     */
    private fun updateConfigView() {
        if (mItemInfo == null) {
            LogUtil2.error(TAG, "updateConfigView fail")
            return
        }
        val fontDto = FontHelper.queryCurrentFontModule(ThemeManagerApp.getApp())
        if (FontHelper.isCurrentAppliedFont(mItemInfo, fontDto)) {
            mItemInfo?.setCurrent()
        }
        val bottomAdapter = this.bottomAdapter
        bottomAdapter?.setDeviceType()
        loadTabTask()
    }

    /**
     * Starts the VIP and payed-list checks. Payable items collect detailModel.payedList through
     * updateOnlineFontInfo while at least CREATED, then request the list. Free items show content
     * on the next main-thread turn. With no item, content is shown at once so the page leaves the
     * loading state.
     */
    private fun updateOnlineFontInfo() {
        if (mItemInfo == null) {
            LogUtil2.error(TAG, "updateOnlineFontInfo fail")
            showContent()
            return
        }
        detailModel.vipState.observe(this) { vipStateChanged() }
        detailModel.onCheckVipStateTask()
        if (mItemInfo!!.isNeedPayItem) {
            // Each payed-list emission refreshes from detailModel's hitop list (UpdateOnlineFontInfo.kt).
            lifecycleScope.launch {
                updateOnlineFontInfo(this@OnlineFontPreviewActivity, Lifecycle.State.CREATED, detailModel.payedList)
            }
            detailModel.onCheckPayedListTask(mItemInfo!!.onlineResType)
        } else {
            MainThreadPoster.postInMainThread { showContent() }
        }
    }

    /**
     * Runs 10 ms later on the main thread, and only for items that need an order. A VIP user's
     * trial item is converted as if bought, and then the bottom status is rebuilt.
     */
    private fun vipStateChanged() {
        LogUtil2.info(TAG, "vipStateChanged " + VipManager.isVipUser())
        MainThreadPoster.postDelayedInMainThread({
            val itemInfo = mItemInfo
            if (itemInfo != null && itemInfo.isNeedOrder) {
                if (VipManager.isVipUser() && itemInfo.isTrialItem) {
                    TryOutHelper.getInstance().afterBuyTrialThemeFont(itemInfo, this)
                }
                LogUtil2.info("OnlineThemePreviewActivity_TAG", "vipStateChanged -- initCurrentStatus()")
                initCurrentStatus()
            }
        }, 10)
    }

    protected override fun adjustDetailContainerForFreeResource() {
        mFontDetailContainer?.adjustUIForFreeResource()
    }

    /**
     * For trial items, dismisses managed dialog 2 and only logs if it is not shown. Items in an
     * incentive period close the progress dialog while the activity is alive. The base finish then
     * runs in a coroutine, and an apply event is reported with the trial-download flag.
     */
    public override fun applyFontFinish(fontInfo: FontInfo) {
        LogUtil2.debug(TAG, "applyFontFinish isTrialItem:${fontInfo.isTrialItem}")
        if (fontInfo.isTrialItem) {
            try {
                dismissDialog(2)
            } catch (e: Exception) {
                LogUtil2.error(TAG, "dismissDialog no show id")
            }

        } else if (fontInfo.duringIncentive() == true && !isFinishing && !isDestroyed) {
            dismissApplyingProgressDialog()
        }
        lifecycleScope.launch { applyFontFinish() }
        val buildFromItemInfo = AIMagicClickInfo.buildFromItemInfo(fontInfo)
        AnalyticsEventReporter.getInstance()
            .applyEvent(buildFromItemInfo, true, null, fontInfo.isTrialDownload)
    }

    /**
     * ClickThrottle drops rapid repeat clicks. Missing ids are reported as -1. When an update is
     * pending, the installed copy read from the DB is applied instead of the online info.
     */
    public override fun applyItem() {
        if (!ClickThrottle.canApplyFontClick()) {
            return
        }
        val serId = mItemInfo?.serviceId ?: -1;
        reportMarketingSpecificTask(
            serId, mItemInfo?.onlineResType ?: -1, "500001"
        )
        var info = mItemInfo
        if (mItemInfo!!.isUpdateable) {
            info = FontInfo.getFontInfoByDb(this, mItemInfo)
        }
        applyFont(info)
    }

    /**
     * Called from onCreate before initParams and loadData. The detail container and the incentive
     * slide view both get this activity and the keyguard manager, and the slide view also gets the
     * intent.
     */
    public override fun bindViews() {
        super.bindViews()
        mFontPreviewRootView = findViewById<RelativeLayout>(R.id.font_preview_root_view)
        mFontDetailContainer = findViewById<DetailContainerView>(R.id.font_container_view)
        mFontGalleryView = findViewById<DetailHorizontalGallery>(R.id.font_gallery_view)
        mFontImageView = findViewById<FontPreviewPageRoundImageView>(R.id.font_imageview)
        mHnConsecutiveScrollerLayout = findViewById(R.id.scroll_content)
        // The !! means the layout must contain scroll_content.
        mHnConsecutiveScrollerLayout!!.refreshFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue())
        mFontDetailContainer?.setActivity(this)
        mFontDetailContainer?.setKeyguardManager(keyguardManager)
        mIncentiveSlideView = findViewById<TimeLimitedIncentiveSlideView>(R.id.incentive_slide_view)
        mIncentiveSlideView?.setActivity(this)
        mIncentiveSlideView?.setKeyguardManager(keyguardManager)
        mIncentiveSlideView?.setSafeIntent(safeIntent)
        mBottomSheet = findViewById<HwBottomSheet>(R.id.detail_bottom_sheet)
        initIncentiveBottomSheet()
    }

    /**
     * Uses download type 4 for audit and 1 otherwise, and reports a click with code "2". Unlike
     * startItemDownload, it does not wait for the keyguard.
     */
    public override fun buyItem() {
        if (isAudit) {
            download(4)
        } else {
            download(1)
        }
        detailClickReport("2", mItemInfo?.serviceId.toString())
    }

    /**
     * Partial files are uninstalled and a cancel event is reported only when the command manager
     * actually removed the download. That uninstall task has no listener, so the page stays open.
     */
    public override fun cancelItemDownload() {
        checkDownloadInfo()
        val cancelItem = DownloadInfo(mItemInfo)
        if (DownloadCommandManager.getInstance().removeDownload(cancelItem)) {
            val uninstallFontAsyncTask = UninstallFontAsyncTask(applicationContext)
            uninstallFontAsyncTask.execute(mItemInfo)
            val buildFromDownloadInfo = AIMagicClickInfo.buildFromDownloadInfo(cancelItem)
            AnalyticsEventReporter.getInstance()
                .downloadEvent(buildFromDownloadInfo, false, "cancel")
        }
    }

    /**
     * Hides the ranking tag unless HttpUtils says to show it. When shown, the title joins the rank
     * name with the rank formatted into ranking_title_rank, and the icon comes from the rank type.
     */
    public override fun checkRankingListTag(itemInfo: ItemInfo) {
        LogUtil2.info(TAG, "checkRankingListTag")
        val isNeedShowRankingListTag = HttpUtils.isNeedShowRankingListTag(itemInfo)
        getRanklingListTagView()
            ?.setVisibility(if (isNeedShowRankingListTag) View.VISIBLE else View.GONE)
        if (isNeedShowRankingListTag) {
            val format = getString(R.string.ranking_title_rank)
            val rank = String.format(format, itemInfo.getRanking())
            getRanklingListTitleTv()?.setText(HttpUtils.setTextBoldItalics(itemInfo.getRankName(), rank))
            val imageId = HttpUtils.getSellPointLabelIcon(itemInfo.getRankType(), 1)
            getRanklingListIcon()?.setImageResource(imageId)
        }
    }

    public override fun deleteItem() {
        showUninstallDialog()
    }

    public override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Checks the download path for this type and binds the listener again. It then queues a
     * DownloadInfo built from the current item, passing true as the last argument.
     */
    public fun download(downloadType: Int) {
        DownloadHelper.checkDownloadPath(mItemInfo, downloadType)
        checkDownloadInfo()
        val downloadInfo = DownloadInfo(mItemInfo)
        DownloadCommandManager.getInstance().addDownloadItem(this, downloadInfo, downloadType, true)
    }

    /**
     * Acts only on a free-claim result for this item. It returns early when there is no item or
     * message, when the item is already payed, or when hitopId differs. It then marks the item
     * payed, recomputes its resource type, saves both DBs, and rebuilds the status on the next
     * main-thread turn.
     */
    public override fun freePayFinish(eventMsg: ItemInfoMsg?) {
        super.freePayFinish(eventMsg)
        if (mItemInfo == null || eventMsg == null || mItemInfo!!.getPayed()) {
            return
        }
        val hitopId = eventMsg.hitopId
        if (hitopId != mItemInfo!!.serviceId) {
            return
        }
        mItemInfo!!.setPayed(true)
        mItemInfo?.resTypeToUser = ThemeSourceManager.initResTypeToUser(mItemInfo)
        lifecycleScope.launch {
            ThemeSourceManager.saveDownloadDB(mItemInfo)
            ThemeSourceManager.saveFontDB(mItemInfo)
        }
        MainThreadPoster.postDelayedInMainThread({ initCurrentStatus() }, 0)
    }

    /**
     * Shows the no-resource view using the "from" extra and checks the network. It lays the
     * content out fullscreen with top padding equal to the notch height, and installs an empty
     * action bar titled with the font title.
     */
    public override fun getDataFailed() {
        showNoResources(safeIntent?.getStringExtra("from"))
        NetWorkUtil.checkNetwork(this)
        getWindow().getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        findViewById<View>(android.R.id.content)
            .setPadding(
                0, ThemeHelper.getNotchInfos(this), 0,
                0
            )
        initEmptyActionBar(getString(R.string.title_font))
    }

    /**
     * On every call, picks the free-receive strategy for the resource type (-1 when there is no
     * item) and registers incentive observers if needed. Only the move to the completed state
     * waits for mCanUpdateBottomBtStatus.
     */
    public override fun initCurrentStatus() {
        LogUtil2.info(TAG, "initCurrentStatus -- mCanUpdateBottomBtStatus: $mCanUpdateBottomBtStatus")
        val onlineResType = if(this.mItemInfo != null) {
            this.mItemInfo!!.onlineResType
        } else {
            mItemInfo?.getRescType()?: -1
        }
        setFreeReceiveStrategy(FreeReceiveStrategyFactory.getStrategy(onlineResType))
        registerIncentiveObserversIfNeeded()
        if (!mCanUpdateBottomBtStatus) return
        changeCurrentStatus(mDownloadCompletedState)
    }

    public override fun isTrialBtnShow(itemInfo: ItemInfo): Boolean {
        return super.isTrialBtnShow(itemInfo)
    }

    /**
     * When refresh_price is set and an item is loaded, the current serviceId is written into the
     * intent and the flag is cleared. This happens before FontDetailLoader reads the intent, so
     * the reload fetches the same font.
     */
    protected override fun loadData() {
        super.loadData()
        if (safeIntent.getBooleanExtra("refresh_price", false) && mItemInfo != null) {
            safeIntent.putExtra(
                "service_id", mItemInfo!!.serviceId
            )
            safeIntent.putExtra("refresh_price", false)
        }
        FontDetailLoader(this@OnlineFontPreviewActivity, FontModel()).loadData(safeIntent)
        // Stays null when the extra is missing or is not a SortRankFromBean.
        sortRankFromBean = safeIntent?.getSerializableExtra("key_enter_from_info") as? SortRankFromBean
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil2.info(TAG, "requestCode = ${requestCode} and resultCode = ${resultCode}")
        // The result code is ignored; any result for request 291 closes the page.
        if (requestCode == 291) {
            finish()
        }
    }

    /**
     * PayResRemindDialog can hold the exit. When the page does close, any pending pay for a
     * positive serviceId is cancelled first.
     */
    public override fun onBackPressed() {
        PayResRemindDialog.checkBeforeExitPage(
            detailModel.finishPayOrIncentive,
            mItemInfo,
            this::notifyPayResRemindDialogShow
        ) {
            if (mItemInfo != null && mItemInfo!!.serviceId > 0) {
                OrderManager.getInstance().cancelPay(mItemInfo!!.serviceId)
            }
            val intent: Intent = SafeIntent(getIntent())
            val isDeepLink = intent.getBooleanExtra("deepLink", false)
            val isOnlyActivity = ActivityMgr.getSize() == 1
            val isDeepLinkBackHome = intent.getBooleanExtra("deepLinkBackHome", false)
            // 深链进入且只剩当前页面时，返回主页
            if (isDeepLink && isOnlyActivity && isDeepLinkBackHome) {
                try {
                    val homeIntent = Intent(this, HwThemeManagerActivity::class.java)
                    homeIntent.setAction(Intent.ACTION_MAIN)
                    homeIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(homeIntent)
                } catch (e: Exception) {
                    LogUtil2.error("Box", "packError Exception : " + LogUtil2.printException(e))
                }
            }
            finish()
        }
    }

    /**
     * Measures the container width again, refreshes the current-font marking and the gallery, and
     * rebuilds the status.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        LogUtil2.info(TAG, "onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        FontHelper.dealDetailContainerWidth(this, mFontDetailContainer, mItemInfo)
        updateConfigView()
        setFontPaperGallery()
        initCurrentStatus()
    }

    /**
     * The order of steps matters. Views are bound before initParams and the state restore, the
     * action bar is set up next, and observers are registered before loadData. showFontLoading
     * shows loading only when a service_id is present.
     */
    protected override fun onCreate(bundle: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(bundle)
        LogUtil2.info(TAG, "OnlineFontPreviewActivity_onCreate")
        AppStartupStatics.reportColdStartup(this)
        setContentView(R.layout.activity_font_preview_detail)
        getWindow()?.getDecorView()?.setBackgroundColor(
            getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview, null)
        )
        GoogleAdSdkManager.initGoogleAdSdk()
        isVipArea = AgreeRepo.isSupportVip()
        bindViews()
        initParams()
        onGetInstanceState(bundle)
        initActionBar()

        initDataObservers()
        loadData()
        showFontLoading()
        super.initDetailSlotData()
        initListener()
        registerNetWorkChange()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Id 2 builds the trial progress dialog that applyFontFinish dismisses. Other ids go to the
     * base class.
     */
    protected override fun onCreateDialog(id: Int): Dialog? {
        if (2 == id) {
            return UiHelper.createProgressDialog(
                this, R.string.hw_font_time_limited_dialog_desc,
                5,
                ""
            )
        } else if (2 == id) {
            return UiHelper.createProgressDialog(
                this, R.string.hw_font_time_limited_dialog_desc,
                5,
                ""
            )
        }
        return super.onCreateDialog(id)
    }

    /**
     * Before the base destroy, cancels the bound download item, unregisters payed results and
     * marks this module inactive. It then dismisses the delete dialog, closes a fullscreen gallery
     * (passing false) and unbinds the receiver.
     */
    protected override fun onDestroy() {
        if (mDownProgressManager != null) {
            mDownProgressManager?.cancelDownloadItem()
        }
        OrderManager.getInstance().unRegisterPayedResultListener(this)
        ThemeManagerApp.getApp()
            .setActiveModule(OnlineFontPreviewActivity::class.java.getName(), false)
        dismissDeleteDialog()
        if (mFontGalleryView != null) {
            if (mFontGalleryView!!.isEnterFullScreen()) {
                mFontGalleryView!!.closeFullScreen(false)
            }
        }
        resChangeReceiver?.unBind()
        resChangeReceiver = null
        super.onDestroy()
    }

    /**
     * Compares the item with mItemInfo using equals. A cancelled item that was neither updateable
     * nor downloaded is reset to its default state, then its status is copied and the current
     * status is told about the cancel.
     */
    public override fun onDownloadCancel(itemInfo: ItemInfo?) {
        if (itemInfo == null) {
            LogUtil2.warn(TAG, "onDownloadCancel fail --> null itemInfo")
            return
        }
        if (itemInfo == mItemInfo) {
            if (mItemInfo != null) {
                if (!mItemInfo!!.isUpdateable) {
                    if (!mItemInfo!!.isDownloaded) {
                        mItemInfo!!.setDefaulItem()
                    }
                }
            }
            mItemInfo!!.status = itemInfo.status
            val onlinePreviewStatus = mCurrentStatus
            onlinePreviewStatus?.onItemDownloadCancel(mItemInfo!!) {}
        }
    }

    /**
     * Back first closes a fullscreen gallery, then shows the pay reminder when a payed or
     * incentive font has not been applied. Each of these consumes the key; other keys go to the
     * base class.
     */
    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fontGalleryView = mFontGalleryView
            if (fontGalleryView != null) {
                if (fontGalleryView.isEnterFullScreen()) {
                    mFontGalleryView!!.closeFullScreen(true)
                    return true
                }
            }
            if (PayResRemindDialog.isPayOrIncentiveResNoApplied(detailModel.finishPayOrIncentive, mItemInfo)) {
                notifyPayResRemindDialogShow();
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    protected override fun onNetworkLost() {
        super.onNetworkLost()
        ToastUtils.showLong(getString(R.string.network_error))
    }

    /**
     * Replaces safeIntent and reloads, so the same page instance can show another font.
     */
    @SuppressLint("MissingSuperCall")
    protected override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        safeIntent = SafeIntent(intent)
        loadData()
    }

    /**
     * Reports detail exposure for the visible span, from startTime to now. Any exception is
     * logged.
     */
    protected override fun onPause() {
        try {
            ExposureReporter.getInstance().resDetailExposure(
                safeIntent.getIntExtra("service_id", -1),
                "font_detail",
                "",
                sortRankFromBean,
                startTime,
                System.currentTimeMillis(),
                mItemInfo,
                true,
                null,
                clickFrom
            )
            super.onPause()
        } catch (e: Exception) {
            LogUtil2.error(TAG, "activity onPause Exception")
        }
    }

    public override fun onRankingListClick() {
        detailClickReport("26", mItemInfo?.serviceId.toString())
        mItemInfo?.let {
            try {
                ThemeNavigator.startSubRankingListActivity(this@OnlineFontPreviewActivity, it.onlineResType.toString(), it.getRankId())
            } catch (e: Exception) {
                LogUtil2.error(TAG, "startSubRankingListActivity error", e)
            }
        }
        LogUtil2.info(TAG, "onRankingListClick")
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * Starts the visible-time span and reports exposure with zero times and the bypass-lock state.
     * It also refreshes the gold coin exposure and rebuilds the status when an item exists.
     * Exceptions are logged.
     */
    protected override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        try {
            startTime = System.currentTimeMillis()
            val isByPassLock = byPassLockUtil?.getIsByPassLock(
                fromPoster, keyguardManager
            )
            ExposureReporter.getInstance().resDetailExposure(
                safeIntent.getIntExtra("service_id", -1),
                "font_detail",
                "",
                sortRankFromBean,
                0,
                0,
                mItemInfo, isByPassLock != null,
                isByPassLock,
                clickFrom
            )
            goldCoinExchangeExposureEvent()
            super.onResume()
            if (mItemInfo != null) {
                initCurrentStatus()
            }
        } catch (e: Exception) {
            LogUtil2.error(TAG, "activity resume Exception")
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * A downloaded item with no pending update is applied. A running download with no pending
     * update is left alone. Every other case reports a start and downloads with type 6.
     */
    public override fun onTimeLimitDownloadClick() {
        super.onTimeLimitDownloadClick()
        if (mItemInfo != null && mItemInfo!!.isDownloaded) {
            if (mItemInfo == null || !mItemInfo!!.isUpdateable) {
                applyItem()
                return
            }
        }
        if (mItemInfo != null && mItemInfo!!.isRunning) {
            if (mItemInfo == null || !mItemInfo!!.isUpdateable) {
                return
            }
        }
        if (!isAudit) {
            DownloadMetricsHelper.reportStartDownloadEvent(
                mItemInfo, "6"
            )
        }
        startItemDownload(6)
    }

    /**
     * Declining recovers the font without the reminder dialog, once the keyguard has been
     * dismissed.
     */
    protected override fun onTimeLimitedExpireNegative() {
        KeyguardManagerUtils.requestDismissKeyguard(
            this,
            keyguardManager, object : KeyguardManager.KeyguardDismissCallback() {
                override fun onDismissSucceeded() {
                    super.onDismissSucceeded()
                    recoverAfterFontExpired(false)
                }
            }, safeIntent
        )
    }

    /**
     * Once the keyguard is dismissed, buying starts and the expire dialog is suppressed from then
     * on.
     */
    protected override fun onTimeLimitedExpirePositive() {
        KeyguardManagerUtils.requestDismissKeyguard(
            this,
            keyguardManager, object : KeyguardManager.KeyguardDismissCallback() {
                override fun onDismissSucceeded() {
                    super.onDismissSucceeded()
                    buyItem()
                    mIsNeedShowExpireDialog = false
                }
            }, safeIntent
        )
    }

    /**
     * Called when the uninstall started from the delete dialog completes, and closes the page.
     * Exceptions are logged.
     */
    public override fun onUninstallFontListener(fontInfo: FontInfo) {
        try {
            finish()
        } catch (e: BadParcelableException) {
            LogUtil2.error(TAG, "onUninstallFontListener BadParcelableException:" + LogUtil2.printException(e))
        } catch (e: Exception) {
            LogUtil2.error(TAG, "onUninstallFontListener Exception:" + LogUtil2.printException(e))
        }
    }

    /**
     * VIP users get the same apply, wait or download decision as onTimeLimitDownloadClick, but
     * with download type 3. Non-VIP users get a click report and are routed to the VIP member
     * center; a routing failure is only logged.
     */
    public override fun onVipBtnClick() {
        if (VipManager.isVipUser()) {
            if (mItemInfo!!.isDownloaded) {
                if (!mItemInfo!!.isUpdateable) {
                    applyItem()
                    return
                }
            }
            if (mItemInfo!!.isRunning) {
                if (!mItemInfo!!.isUpdateable) {
                    return
                }
            }
            if (!isAudit) {
                DownloadMetricsHelper.reportStartDownloadEvent(
                    mItemInfo, "3"
                )
            }
            download(3)
        } else {
            val buildFromItemInfo = AIMagicClickInfo.buildFromItemInfo(mItemInfo)
            ClickReportHelper.getInstance().buildVipInletClickInfo(buildFromItemInfo)
            try {
                ARouter.getInstance().build("/theme/VipMemberCenterActivity")
                    .withBoolean("vip_detail_from", true).navigation()
            } catch (e: Exception) {
                LogUtil2.error(TAG, "ARouter navigation to VIP_CENTER error", e)
            }
        }
    }

    /**
     * Binds the listener again and pauses the download for the current item.
     */
    public override fun pauseItemDownload() {
        checkDownloadInfo()
        val pauseItem = DownloadInfo(mItemInfo)
        DownloadCommandManager.getInstance().pauseDownload(pauseItem)
    }

    /**
     * A pay action or error code 4 requests a fresh payed list, whose answer reaches
     * payedListChanged. Any other result only checks incentive expiry. Codes that mean a cancelled
     * pay show a toast.
     */
    public override fun payedFinish(
        purchaseProductInfo: PurchaseProductInfo?,
        errorCode: Int,
        payAction: Boolean
    ) {
        if (payAction) {
            mIsPayedSuccess = true
        }
        if (mItemInfo != null && (payAction || errorCode == 4)) {
            detailModel.onCheckPayedListTask(mItemInfo!!.onlineResType)
        } else {
            checkIncentiveExpired()
        }
        if (mItemInfo != null && Const.PayErrorCode.isPayCanceled(errorCode)) {
            ThemeHelper.showToastNow(getString(R.string.pay_canceled_by_user))
        }
    }

    /**
     * Stores the serviceId in the intent for a later loadData and skips -1. It does not reload by
     * itself.
     */
    public override fun reloadData(itemInfo: ItemInfo?) {
        if (itemInfo != null) {
            val serviceId = itemInfo.serviceId
            if (-1 != serviceId) {
                safeIntent.putExtra("service_id", serviceId)
            }
        }
    }

    public override fun removeBrowseView() {
        mFontGalleryView?.removeBrowseView()
    }

    /**
     * Resumes only with an item and a working network. Both failing cases do nothing further.
     */
    public override fun resumeItemDownload() {
        checkDownloadInfo()
        if (mItemInfo == null) {
        } else if (!NetWorkUtil.checkNetwork(ThemeManagerApp.getApp())) {
        } else {
            val resumeItem = DownloadInfo(mItemInfo)
            DownloadCommandManager.getInstance().resumeDownload(resumeItem, true)
        }
    }

    /**
     * Binds the scroll content to the blur pattern and swaps the toolbar, top container and bottom
     * bar backgrounds as blur turns on and off. With IS_MAGIC_11_0 the bottom blur is disabled and
     * the bar is transparent, and both bottom callbacks do nothing.
     */
    public fun setBlur() {
        mBasePattern = findViewById<HnBlurBasePattern>(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_pattern)

        mBottomNavigationView = findViewById<HnBlurBottomContainer?>(R.id.detail_bottom_container)
        scrollContent = findViewById(R.id.scroll_content)
        mDrawableToolBar = mHwToolbar?.background
        mDrawableNavi = mBottomNavigationView?.background
        // This card color drawable replaces the bottom bar's captured background. It is what
        // bottomBlurDisabled puts back.
        mDrawableNavi = ResourcesCompat.getDrawable(
            getResources(), com.hihonor.dataupdate.R.color.magic_color_bg_cardview, null
        )
        HnPatternHelper.bindNormalView(scrollContent, mBasePattern)
        mBasePattern?.setScrollableView(null)
        val topContainer = findViewById<View?>(R.id.detail_top_container)
        // Captured once here so the top blur callbacks can restore the original top background.
        val topDrawable = topContainer?.getBackground()
        if (ThemeConstants.IS_MAGIC_11_0) {
            mBasePattern?.setBottomBlurred(false)
            mBottomNavigationView?.setBackgroundColor(Color.TRANSPARENT)
        }
        mBasePattern?.setBlurCallBack(object : HnBlurCallBack {
                override fun bottomBlurDisabled() {
                    if (!ThemeConstants.IS_MAGIC_11_0) {
                        mBottomNavigationView?.setBackground(mDrawableNavi)
                    }
                }

                override fun bottomBlurEnabled() {
                    if (!ThemeConstants.IS_MAGIC_11_0) {
                        mBottomNavigationView?.setBackground(ColorDrawable(Color.TRANSPARENT))
                    }
                }

                override fun topBlurDisabled() {
                    mHwToolbar?.setBackground(mDrawableToolBar)
                    topDrawable?.let {
                        topContainer?.setBackground(it)
                    }
                }

                override fun topBlurEnabled() {
                    // The top stays opaque unless transparency mode is on, or device blur is on
                    // and IS_MAGIC_11_0 is false. In those cases the toolbar and top container
                    // turn transparent.
                    if (!ThemeHelper.transparencyModeYES() && (!isDeviceBlurAbilityOn || ThemeConstants.IS_MAGIC_11_0)) {
                        mHwToolbar?.setBackground(mDrawableToolBar)
                        topDrawable?.let { topContainer?.setBackground(it) }
                    } else {
                        mHwToolbar?.setBackground(ColorDrawable(Color.TRANSPARENT))
                        topContainer?.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
            })
    }

    /**
     * Preview image type "4" shows a single square image. Any other type, including null, shows
     * the horizontal gallery of preview pictures from FontHelper.
     */
    public fun setFontPaperGallery() {
        if ("4" == mItemInfo?.getPreviewImageType()) {
            mFontImageView?.setVisibility(View.VISIBLE)
            mFontGalleryView?.setVisibility(View.GONE)
            DetailHorizontalGallery.dealFontSquarePic(this, mFontImageView, mItemInfo)
        } else {
            mFontImageView?.setVisibility(View.GONE)
            mFontGalleryView?.setVisibility(View.VISIBLE)
            previewPicList = FontHelper.detailGetPreview(mItemInfo)
            mFontGalleryView?.setPreviewInfo(this, mItemInfo, previewPicList)
        }
    }

    /**
     * Entry point for the loaded font. It stores the item, fills resTypeToUser if empty, builds
     * the views and ranking tag, and records browse history. It then starts the follow-up work,
     * auto update and free-receive steps, and overseas sets the buy text.
     */
    public override fun showData(info: FontInfo) {
        mItemInfo = info
        initResType(mItemInfo!!.getRescType())
        if (TextUtils.isEmpty(mItemInfo!!.resTypeToUser)) {
            mItemInfo!!.resTypeToUser =
                ThemeSourceManager.initResTypeToUser(mItemInfo)
        }
        LogUtil2.info(
            TAG,
            "showData  mItemInfo =" + mItemInfo + " mItemInfo.isNeedPayItem = " + mItemInfo?.isNeedPayItem
        )
        updateView()
        checkRankingListTag(info)
        mItemInfo?.let { info1 ->
            SlotBrowseHistoryManager.instance
                .saveRecord(
                    BrowseDataHelper.convertMultiInfoToItemSlot(
                        info1
                    ), AccountManager.hasLoginAccount(this)
                )
        }
        // Posted with zero delay, so it runs after this method returns and after
        // updateOnlineFontInfo has started the payed-list request. The trial-buy check follows 500
        // ms later.
        MainThreadPoster.postDelayedInMainThread({ showDataActions() }, 0)
        updateOnlineFontInfo()
        requestFreeResDetailAdConfig(mItemInfo)
        requestoverseaDetailAdConfig(mItemInfo)
        MainThreadPoster.postDelayedInMainThread({ checkTryOutBuy() }, 500)
        ThemeEventReporter.loadTimeConsume("2", "260.12", null, true)
        FontHelper.saveDefaultIcon(mItemInfo)
        obtainedGoldCoins(false)
        val serId = mItemInfo?.serviceId ?: -1;
        reportMarketingSpecificTask(
            serId, mItemInfo?.onlineResType ?: -1, "600001"
        )
        // An automatic update starts only when auto update is on, an update is pending, and no
        // download is running.
        if (isAutoUpdate && mItemInfo != null && mItemInfo!!.isUpdateable) {
            if (mItemInfo == null || !mItemInfo!!.isRunning) {
                updateItem()
            }
        }
        val fullKey = "OverallRetentionDialogActivity_" + OverallRetentionDialogType.EXPIRED_RESOURCES.type
        val sourcePage =
            getIntent().getStringExtra("sourcePage") ?: ""
        LogUtil2.info(
            TAG,
            "freeToReceiveDialogShowed=${freeToReceiveDialogShowed}   payed=${mItemInfo?.payed} sourcePage=$fullKey  sourcePagePara=$sourcePage" +
                    "freeReceiveBtn.visibility=${freeReceiveBtn?.visibility} freeReceiveSmallView.visibility=${freeReceiveSmallView?.visibility}" +
                    " freeReceiveBigView.visibility=${freeReceiveBigView?.visibility}"
        )
        // The free-receive dialog opens at most once. The decision uses the source page, the
        // item's payed flag, and whether any of the three free-receive views is visible.
        if (OverallRetentionUtil.shouldShowFreeReceiveDialog(
                freeToReceiveDialogShowed,
                sourcePage,
                fullKey,
                mItemInfo?.payed,
                (freeReceiveBtn?.visibility == View.VISIBLE) ||
                        (freeReceiveSmallView?.visibility == View.VISIBLE) ||
                        (freeReceiveBigView?.visibility == View.VISIBLE)
            )
        ) {
            freeToReceiveDialogShowed = true
            freeToReceive()
        }

        // Outside China, the buy button shows the first entry of the price built by
        // buildWallpaperPayedPrice.
        if (!GrsHelper.isChina()) {
            val exchange =
                ThemeHelper.buildWallpaperPayedPrice(mItemInfo)
            mBuyBtn?.setText(exchange.first())
        }
    }

    /**
     * The loading overlay appears only when the intent carries a service_id; -1 means none.
     */
    public fun showFontLoading() {
        if (safeIntent.getIntExtra(
                "service_id",
                -1
            ) != -1
        ) {
            showLoading(mFontPreviewRootView, 4)
        }
    }

    /**
     * The fragment tag joins a fixed prefix with the serviceId, for example
     * "IncentiveTimeLimitedExpireDialog123" for id 123. An existing fragment under that tag is
     * reused instead of adding a second one, and it is shown only when not already added.
     */
    protected override fun showTimeLimitedExpireDialog() {
        val tag = "IncentiveTimeLimitedExpireDialog" + mItemInfo?.serviceId.toString()
        if (mTimeLimitedExpireDialog == null) {
            mTimeLimitedExpireDialog = supportFragmentManager.findFragmentByTag(tag) as? IncentiveTimeLimitedExpireDialog
                ?: IncentiveTimeLimitedExpireDialog(mItemInfo?.title)
            mTimeLimitedExpireDialog?.setOnDialogListener(this)
        }
        if (mTimeLimitedExpireDialog != null && mTimeLimitedExpireDialog?.isAdded() != true) {
            mTimeLimitedExpireDialog?.show(supportFragmentManager, tag)
        }
    }

    /**
     * Builds the uninstall confirmation with red positive text. Confirming runs
     * UninstallFontAsyncTask with this activity as listener, which closes the page. The dialog is
     * kept in mDeleteDialog so onDestroy can dismiss it.
     */
    public fun showUninstallDialog() {
        val builder = AlertDialog.Builder(this)
        val spannableString = ThemeHelper.getSpannableString(
            getString(R.string.uninstall_str),
            Color.RED
        )
        builder.setMessage(R.string.uninstall_font)
        builder.setPositiveButton(spannableString) { _, _ ->
            val uninstallFontAsyncTask = UninstallFontAsyncTask(this)
            uninstallFontAsyncTask.setUninstallFontListener(this)
            uninstallFontAsyncTask.execute(mItemInfo)
        }
            .setNegativeButton(R.string.magic_action_cancel, null)
        mDeleteDialog = builder.create()
        setNegativeTextColor(mDeleteDialog)
        val deleteDialog = mDeleteDialog
        if (deleteDialog != null) {
            deleteDialog.myShow()
            val positiveButton = deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            ThemeHelper.setTextColor(positiveButton, getApplicationContext().getResources())
        }
    }

    /**
     * With the keyguard locked, the download waits for a successful dismiss. Only success is
     * handled, so a failed or cancelled dismiss starts no download.
     */
    public override fun startItemDownload(downLoadState: Int) {
        if (keyguardManager.isKeyguardLocked()) {
            KeyguardManagerUtils.requestDismissKeyguard(
                this,
                keyguardManager, object : KeyguardManager.KeyguardDismissCallback() {
                    override fun onDismissSucceeded() {
                        downloadItem(downLoadState)
                    }
                }
            )
        } else {
            downloadItem(downLoadState)
        }
    }

    /**
     * Needs network. When this font's trial is already recorded, the user can buy it or recover
     * the previous font. Otherwise, once checkTimeAuto passes, the trial package path is set and
     * the item is applied or its trial download starts. updateProgress calls this again after a
     * trial download completes.
     */
    public override fun tryoutItem() {
        LogUtil2.info(TAG, "onTryOutBtnClick")
        if (!NetWorkUtil.checkNetwork(getApplicationContext())) {
            LogUtil2.info(TAG, "onTryOutBtnClick network error")
            return
        }
        val instance = ClickReportHelper.getInstance()
        instance.tryOutClickEvent(
            "THEME_PC_108",
            "1",
            mItemInfo?.serviceId.toString(),
            mFromChannel,
            sortRankFromBean,
            parentResBean
        )
        val instance2 = TryOutHelper.getInstance()
        if (instance2.isTryoutFont(mItemInfo!!.serviceId)) {
            val title = getString(R.string.try_out_font_dialog_title)
            val msg = getString(R.string.try_out_font_failed_msg, mItemInfo!!.title)
            showTrialExpireDialog(title, msg, {
                MashupDialogManager.getInstance().dismissDialog()
                // The mashup dialog is dismissed first, and the paid download with type 1 starts
                // 200 ms later.
                MainThreadPoster.postDelayedInMainThread({ startItemDownload(1) }, 200)
            }, {
                // Recovery and unregistering the time fence run through MainThreadPoster.post. The
                // toast is then posted to the main thread.
                MainThreadPoster.post {
                    TryOutHelper.getInstance().recoverLastFont()
                    TryOutHelper.getInstance().unRegisterMobileTimeFence(applicationContext, 2)
                    MainThreadPoster.postInMainThread {
                        ThemeHelper.showToast(this, R.string.try_out_recover_font_tip)
                    }
                }
            })
            return
        }
        if (TryOutHelper.getInstance().checkTimeAuto(this)) {
            if (mItemInfo == null) {
                return
            }
            // The trial download path is rebuilt from the package name with both flags true before
            // the apply-or-download choice is made.
            mItemInfo!!.packagePath = ThemeHelper.generateDownloadItemPath(
                mItemInfo!!.packageName, true,
                true
            )
            if (mItemInfo!!.isTrialDownload) {
                LogUtil2.info(TAG, "onTryOutBtnClick apply")
                ApplyMetricsHelper.sStartApplySource = "2"
                applyItem()
            } else {
                LogUtil2.info(TAG, "onTryOutBtnClick download")
                changeCurrentStatus(mTrialDownloadStartState)
            }
        }
    }

    /**
     * Update path. The VIP check runs with updateCheck set, a start is reported outside audit, and
     * the stored download record is prepared. The download then uses type 3 when noPay holds for
     * the possibly rewritten resTypeToUser, and 1 otherwise.
     */
    public override fun updateItem() {
        val isVipRes = ThemeSourceManager.checkResBeforeApply(
            ThemeSourceManager.VipCheckData(
                resTypeToUser = mItemInfo?.resTypeToUser,
                isPayedInfo = mItemInfo?.isNeedPayItem == true,
                updateCheck = true,
                duringIncentive = mItemInfo?.duringIncentive() == true,
            )
        )
        if (!isVipRes) {
            return
        }
        if (!isAudit) {
            DownloadMetricsHelper.reportStartDownloadEvent(
                mItemInfo, "5"
            )
        }
        if (mItemInfo != null) {
            // Audit items with a resId look up their download record by resId; all others look it
            // up by serviceId.
            val downloadInfo =
                if (mItemInfo!!.isAudit && !TextUtils.isEmpty(mItemInfo!!.resId)) {
                    DownloadInfo.queryDownloadItemByResId(mItemInfo!!.resId)
                } else {
                    DownloadInfo.queryDownloadItem(
                        mItemInfo!!.serviceId
                    )
                }
            DownloadHelper.preWorkForUpdate(downloadInfo)
            // 无需付费的资源，更新时改为可用状态
            if(mItemInfo?.isNeedPayItem != true && ThemeSourceManager.noPay(mItemInfo!!.resTypeToUser)) {
                mItemInfo?.resTypeToUser = "1|1"
            }
            val downLoadState = if (ThemeSourceManager.noPay(mItemInfo!!.resTypeToUser)) {
                3
            } else {
                1
            }
            startItemDownload(downLoadState)
        }
    }

    /**
     * Acts only on success for this page's item. The package file must exist: if it does, the
     * passed itemInfo is flagged downloaded, the state moves to completed, and a finished trial
     * download goes on to tryoutItem. If not, a toast is shown and the none-downloaded state is
     * set.
     */
    public override fun updateProgress(itemInfo: ItemInfo) {
        if (mItemInfo != null && mItemInfo!!.serviceId == itemInfo.serviceId) {
            mItemInfo!!.status = itemInfo.status
            if (mItemInfo!!.isSuccess) {
                // 校验文件是否存在
                val isFileExist = FileUtil2.isFileExists(mItemInfo!!.packagePath)
                if (isFileExist) {
                    if (itemInfo.isTrialItem) {
                        itemInfo.setTrialDownloaded()
                    } else {
                        itemInfo.setDownloaded()
                    }
                    itemInfo.clearUpdateable()
                    changeCurrentStatus(mDownloadCompletedState)
                    if (itemInfo.isTrialDownload) {
                        tryoutItem()
                    }
                } else {
                    ThemeHelper.showToast(this, R.string.item_res_temp_install)
                    changeCurrentStatus(mNoneDownloadState)
                }
            }
        }
    }


    /**
     * China free resources get a fixed large bottom margin. Otherwise FontHelper sets the margin,
     * passing whether the container holds no recommendation.
     */
    protected override fun updateRecommend(isContainerRecommend: Boolean) {
        super.updateRecommend(isContainerRecommend)
        if (isChinaFreeResource()) {
            mFontDetailContainer?.let {
                it.setMarginBottom(
                    getResources().getDimensionPixelSize(
                        com.hihonor.dataupdate.R.dimen.magic_dimens_element_vertical_large
                    )
                )
            }
        } else {
            FontHelper.setDetailContainerMarginBottom(
                this@OnlineFontPreviewActivity,
                mFontDetailContainer, !isContainerRecommend
            )
        }
    }

    /**
     * Rebuilds the preview first, then the container width, item and parent resource, so the
     * container lays out at its final width.
     */
    public fun updateView() {
        setFontPaperGallery()
        FontHelper.dealDetailContainerWidth(this, mFontDetailContainer, mItemInfo)
        mFontDetailContainer?.setItemInfo(mItemInfo)
        mFontDetailContainer?.setParentResBean(parentResBean)
    }

    companion object {
        private const val TAG = "OnlineFontPreviewActivity"

    }
}
