package com.hihonor.android.thememanager.theme

import android.app.AlertDialog
import android.app.KeyguardManager
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.OrderManager
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.DownloadMetricsHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DownloadHelper
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ResInitHelper
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.detail.ResChangeReceiver
import com.hihonor.android.thememanager.detail.ThemeSourceManager
import com.hihonor.android.thememanager.incentive.dialog.PayResRemindDialog
import com.hihonor.android.thememanager.incentive.strategy.FreeReceiveStrategyFactory
import com.hihonor.android.thememanager.mvp.model.helper.tryout.TryOutTimeFenceService
import com.hihonor.android.thememanager.theme.apply.ExternalApplyInfo
import com.hihonor.android.thememanager.themeWidget.utils.WidgetViewHelper
import com.hihonor.android.thememanager.tryout.TryOutHelper
import com.hihonor.android.thememanager.utils.KeyguardManagerUtils
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.iap.sdk.bean.PurchaseProductInfo
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnbubble.widget.HnBubbleView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AIMagicClickInfo
import unnamed.CallbackDispatcher2
import unnamed.MathUtils3
import unnamed.PreviewCallable
import unnamed.ThemePreviewTask
import unnamed.DownloadItemController
import unnamed.RecommendDataPresenter
import unnamed.ThemeDataCallback
import unnamed.ThemeDataLoader
import unnamed.DownloadCommandManager
import unnamed.GoldCoinAdOverseaData
import unnamed.LogUtil2
import unnamed.NetWorkUtil
import unnamed.RewardItem2

/**
 * Preview page of an online theme: the base class shows the item and its buttons; this class
 * downloads, applies, updates and deletes the theme and adds the widget preview menu item. Only
 * the members that its callers use.
 */
@Route(path = "/theme/OnlineThemePreviewActivity")
open class OnlineThemePreviewActivity : OnlinePreviewBaseActivity<ThemeInfo>(), ThemeDataCallback,
    DownloadItemController.DownloadListener2 {

    /**
     * Confirm dialog shown before a theme that carries a sprite is applied or downloaded. The
     * keyguard callback dismisses it once the screen is unlocked.
     */
    var applySpriteDialog: AlertDialog? = null

    /**
     * Widget preview item of the action bar. It is created hidden and shown by
     * updatePreviewWidgetMenuItemDisplay(serviceId) when the theme holds a widget.
     */
    override var mPreviewWidgetMenuItem: MenuItem? = null

    private var mProgressDialog: ProgressDialog? = null

    private var mHnBubbleView: HnBubbleView? = null

    private var lastIsFullScreen: Boolean? = null

    /** The device's blur ability decides whether the action bar is drawn transparent. */
    private val isDeviceBlurAbilityOn: Boolean by lazy(PreviewCallable(this, 0) as () -> Boolean)

    /** Set by a purchase that went through, until the payed list confirms it. */
    private var mIsPayedSuccess = false

    /** The payed list is followed once per page, whatever item it shows. */
    private var payedListObserved = false

    /** The free-receive request of the intent is looked at on the first show only. */
    private var freeApplyChecked = false

    private var resChangeReceiver: ResChangeReceiver? = null

    /**
     * The page is built from its layout, then the theme is loaded (service_id, else the clicked
     * item, as ThemeDataLoader reads them) and downloads report back to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_theme_preview)
        bindViews()
        initActionBar()
        loadData()
        initListener()
        DownloadCommandManager.getInstance().init()
        registerNetWorkChange()
    }

    /** Payment results and theme changes (a theme installed or deleted elsewhere) reach this page. */
    private fun initListener() {
        OrderManager.getInstance().registerPayedResultListener(this)
        resChangeReceiver = ResChangeReceiver()
        resChangeReceiver?.bind(ThemeResChangeListener(this))
    }

    /** Home of the action bar leaves the page through the pay reminder check, as the back key does. */
    private fun initActionBar() {
        mHwToolbar?.setNavigationOnClickListener { onActionBarHomeClick(this, it) }
        if (!ThemeHelper.transparencyModeYES() && !isDeviceBlurAbilityOn) {
            mHwToolbar?.setBackgroundColor(getColor(R.color.magic_color_bg_cardview))
        }
    }

    /** A paid or incentive theme not yet applied asks first (the pay reminder), else the page closes. */
    override fun onBackPressed() {
        PayResRemindDialog.checkBeforeExitPage(detailModel.finishPayOrIncentive, mItemInfo, onBackPressedPayResAction()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        OrderManager.getInstance().unRegisterPayedResultListener(this)
        resChangeReceiver?.unBind()
        resChangeReceiver = null
        super.onDestroy()
    }

    /** Back from the apply dialog or another page, the state is read again once the page shows. */
    override fun onResume() {
        super.onResume()
        if (mItemInfo != null) {
            window.decorView.post(ThemePreviewTask(this, 2))
        }
    }

    /** Full screen or split window decides the widget bubble, once the new layout is in. */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        window.decorView.post(ThemePreviewTask(this, 1))
    }

    /**
     * A purchase that went through (or error 4, already bought) asks the server's payed list again;
     * the list decides.
     */
    override fun payedFinish(purchaseProductInfo: PurchaseProductInfo?, resourceId: Int, payedFree: Boolean) {
        val theme = mItemInfo ?: return
        if (payedFree) {
            mIsPayedSuccess = true
        }
        if (payedFree || resourceId == 4) {
            detailModel.onCheckPayedListTask(theme.onlineResType)
        }
    }

    /**
     * The server's payed list: a theme on it is the user's; a purchase of this page finishes its
     * pay-or-incentive step, so leaving before applying brings the pay reminder.
     */
    private fun payedListChanged(payedList: List<Int>?) {
        val theme = mItemInfo ?: return
        if (payedList == null || !payedList.contains(theme.serviceId)) {
            return
        }
        theme.setPayed(true)
        theme.resTypeToUser = ThemeSourceManager.initResTypeToUser(theme)
        if (mIsPayedSuccess) {
            detailModel.finishPayOrIncentive = true
            mIsPayedSuccess = false
        }
        window.decorView.post(ThemePreviewTask(this, 3))
    }

    /** A price refresh asks again for the shown theme by its service id and type. */
    override fun loadData() {
        super.loadData()
        if (safeIntent.getBooleanExtra("refresh_price", false) && mItemInfo != null) {
            safeIntent.putExtra("service_id", mItemInfo!!.serviceId)
            safeIntent.putExtra("resType", mItemInfo!!.rescType)
            safeIntent.putExtra("refresh_price", false)
        }
        val presenter = RecommendDataPresenter(this)
        presenter.setModel(ThemeDataLoader())
        presenter.loadData(safeIntent)
        if (safeIntent.getIntExtra("service_id", -1) != -1 && mItemInfo == null) {
            showLoading(findViewById(R.id.online_theme_preview_root), safeIntent.getIntExtra("resType", 1))
        }
    }

    /**
     * The loaded theme: the buttons are built, this page follows its download, and the state is
     * read from the download record.
     */
    override fun showData(themeInfo: ThemeInfo?) {
        val theme = themeInfo ?: return getDataFailed()
        mItemInfo = theme
        setFreeReceiveStrategy(FreeReceiveStrategyFactory.getStrategy(theme.onlineResType))
        registerIncentiveObserversIfNeeded()
        initResType(theme.rescType)
        if (TextUtils.isEmpty(theme.resTypeToUser)) {
            theme.resTypeToUser = ThemeSourceManager.initResTypeToUser(theme)
        }
        showContent()
        mDownProgressManager.setDownloadListener(this)
        mDownProgressManager.setDownloadItem(theme)
        initVipBtnsAndTips()
        updateStatus()
        updatePreviewWidgetMenuItemDisplay()
        if (theme.isNeedPayItem && !theme.payed) {
            if (!payedListObserved) {
                payedListObserved = true
                lifecycleScope.launch { detailModel.payedList.collect { payedListChanged(it) } }
            }
            detailModel.onCheckPayedListTask(theme.onlineResType)
        }
        if (!freeApplyChecked) {
            freeApplyChecked = true
            window.decorView.post(ThemePreviewTask(this, 0))
        }
    }

    override fun getDataFailed() {
        showNoResources(safeIntent.getStringExtra("from"))
    }

    /** Progress of any item goes to the current state; this page's theme takes the status. */
    override fun onStatusChange(itemInfo: ItemInfo?, progress: Int) {
        val current = mItemInfo ?: return
        if (itemInfo == null) return
        mCurrentStatus?.onProgressUpdate(itemInfo, progress) {}
        if (itemInfo.serviceId == current.serviceId) {
            current.status = itemInfo.status
            if (current.isSuccess) {
                if (current.isTrialItem) current.setTrialDownloaded() else current.setDownloaded()
                current.clearUpdateable()
                updateStatus()
            }
        }
    }

    /** A cancelled download of a theme never downloaded returns it to its default state. */
    override fun onDownloadCancel(itemInfo: ItemInfo?) {
        val current = mItemInfo ?: return
        if (itemInfo == null || itemInfo.serviceId != current.serviceId) return
        if (!current.isUpdateable && !current.isDownloaded) {
            current.setDefaulItem()
        }
        current.status = itemInfo.status
        mCurrentStatus?.onItemDownloadCancel(current) {}
    }

    /**
     * Downloaded themes open the apply dialog; an item still being updated waits for its update.
     */
    override fun applyItem() {
        val theme = mItemInfo ?: return
        if (keyguardManager?.isKeyguardLocked == true) {
            KeyguardManagerUtils.requestDismissKeyguard(this, keyguardManager,
                object : KeyguardManager.KeyguardDismissCallback() {
                    override fun onDismissSucceeded() {
                        openApplyDialog(ExternalApplyInfo(theme = theme, isAudit = isAudit, activity = this@OnlineThemePreviewActivity))
                    }
                })
            return
        }
        openApplyDialog(ExternalApplyInfo(theme = theme, isAudit = isAudit, activity = this))
    }

    /**
     * Audit pages always download with type 4; a purchase downloads with type 1.
     */
    override fun buyItem() {
        download(if (isAudit) 4 else 1)
        detailClickReport("2", mItemInfo?.serviceId.toString())
    }

    /**
     * The trial button, as the font page's: with a network and network time, a theme already
     * downloaded for trial is applied, else its trial download (type 2) starts at the trial path.
     */
    override fun tryoutItem() {
        val theme = mItemInfo ?: return
        if (!NetWorkUtil.checkNetwork(applicationContext) || !TryOutHelper.getInstance().checkTimeAuto(this)) return
        theme.packagePath = ThemeHelper.generateDownloadItemPath(theme.packageName, true, true)
        if (theme.isTrialDownload) applyItem() else changeCurrentStatus(mTrialDownloadStartState)
    }

    override fun cancelItemDownload() {
        val cancelItem = DownloadInfo(mItemInfo)
        if (DownloadCommandManager.getInstance().removeDownload(cancelItem)) {
            AnalyticsEventReporter.getInstance()
                .downloadEvent(AIMagicClickInfo.buildFromDownloadInfo(cancelItem), false, "cancel")
        }
    }

    override fun deleteItem() {
        createDeleteDialogForThemeInfo().myShow()
    }

    /**
     * VIP users download (type 3) or apply a VIP theme at once; everyone else goes to the VIP
     * center.
     */
    override fun onVipBtnClick() {
        val itemInfo = mItemInfo ?: return
        if (VipManager.isVipUser()) {
            if (itemInfo.isDownloaded && !itemInfo.isUpdateable) {
                applyItem()
                return
            }
            if (itemInfo.isRunning && !itemInfo.isUpdateable) {
                return
            }
            if (!isAudit) {
                DownloadMetricsHelper.reportStartDownloadEvent(itemInfo, "3")
            }
            download(3)
        } else {
            ClickReportHelper.getInstance().buildVipInletClickInfo(AIMagicClickInfo.buildFromItemInfo(itemInfo))
            try {
                ARouter.getInstance().build("/theme/VipMemberCenterActivity")
                    .withBoolean("vip_detail_from", true).navigation()
            } catch (e: Exception) {
                LogUtil2.error(TAG, "ARouter navigation to VIP_CENTER error", e)
            }
        }
    }

    override fun pauseItemDownload() {
        DownloadCommandManager.getInstance().pauseDownload(DownloadInfo(mItemInfo))
    }

    override fun resumeItemDownload() {
        if (mItemInfo != null && NetWorkUtil.checkNetwork(ThemeManagerApp.getApp())) {
            DownloadCommandManager.getInstance().resumeDownload(DownloadInfo(mItemInfo), true)
        }
    }

    /**
     * A paid theme is downloaded again with type 1, a free one with type 3, after the old download
     * record is prepared for the update.
     */
    override fun updateItem() {
        val itemInfo = mItemInfo ?: return
        if (!isAudit) {
            DownloadMetricsHelper.reportStartDownloadEvent(itemInfo, "5")
        }
        val downloadInfo = if (itemInfo.isAudit && !TextUtils.isEmpty(itemInfo.resId)) {
            DownloadInfo.queryDownloadItemByResId(itemInfo.resId)
        } else {
            DownloadInfo.queryDownloadItem(itemInfo.serviceId)
        }
        DownloadHelper.preWorkForUpdate(downloadInfo)
        startItemDownload(if (ThemeSourceManager.noPay(itemInfo.resTypeToUser)) 3 else 1)
    }

    /**
     * On a locked screen the download starts only after the keyguard is dismissed.
     */
    override fun startItemDownload(type: Int) {
        val downloadType = if (isAudit) 4 else type
        if (keyguardManager?.isKeyguardLocked == true) {
            KeyguardManagerUtils.requestDismissKeyguard(this, keyguardManager,
                object : KeyguardManager.KeyguardDismissCallback() {
                    override fun onDismissSucceeded() {
                        download(downloadType)
                    }
                })
        } else {
            download(downloadType)
        }
    }

    /**
     * Only progress of this page's theme counts. A success is trusted only when the package file
     * exists.
     */
    override fun updateProgress(itemInfo: ItemInfo) {
        val current = mItemInfo ?: return
        if (current.serviceId != itemInfo.serviceId) {
            return
        }
        current.status = itemInfo.status
        if (current.isSuccess) {
            if (FileUtil2.isFileExists(current.packagePath)) {
                if (itemInfo.isTrialItem) itemInfo.setTrialDownloaded() else itemInfo.setDownloaded()
                itemInfo.clearUpdateable()
            } else {
                ThemeHelper.showToast(this, R.string.item_res_temp_install)
            }
            updateStatus()
        }
    }

    /**
     * Mashup of a downloaded theme: as on the local preview, after the keyguard, the modules the
     * user picks in the mashup dialog are applied alone.
     */
    override fun mashupItem() {
        if (keyguardManager?.isKeyguardLocked == true) {
            KeyguardManagerUtils.requestDismissKeyguard(this, keyguardManager,
                object : KeyguardManager.KeyguardDismissCallback() {
                    override fun onDismissSucceeded() {
                        runMashupItem()
                    }
                })
        } else {
            runMashupItem()
        }
    }

    private fun runMashupItem() {
        val theme = mItemInfo ?: return
        if (!ThemeSourceManager.checkResBeforeApply(theme.resTypeToUser, false, theme.duringIncentive())) {
            return
        }
        // The online item knows no modules; the installed package does.
        val allDiyModule = theme.allDiyModule.takeUnless { it.isNullOrEmpty() }
            ?: ThemeInfo.getThemeInfoByServiceId(theme.serviceId.toLong())?.allDiyModule
        val diyModule = MathUtils3.parseInt(allDiyModule, 0)
        MashupDialogManager.getInstance().createDialog(this, 102, diyModule, theme.mashupRequire, CallbackDispatcher2(this, 0))
    }

    private fun applyMashup(applyDiyModule: Int) {
        val theme = mItemInfo ?: return
        openApplyDialog(ExternalApplyInfo(theme = theme, isAudit = isAudit, applyDiyModule = applyDiyModule, activity = this))
    }

    private fun isOpenFreeReceive() = safeIntent.getBooleanExtra(ThemeConstants.IS_OPEN_FREE_RECEIVE_DIALOG, false)

    private fun download(downloadType: Int) {
        DownloadHelper.checkDownloadPath(mItemInfo, downloadType)
        DownloadCommandManager.getInstance().addDownloadItem(this, DownloadInfo(mItemInfo), downloadType, true)
    }

    private fun openApplyDialog(applyInfo: ExternalApplyInfo) {
        ApplyThemeDialogActivity.safeStartApplyDialog(applyInfo)
    }

    /**
     * The downloaded state is read again from the download record: present when the record's file
     * or the package exists (an update is flagged when the server version is newer), else the item
     * goes back to its default state. Then the buttons and the menu follow it.
     */
    fun updateStatus() {
        val itemInfo = mItemInfo ?: return
        val info = if (isAudit) {
            DownloadInfo.queryDownloadItemByResId(itemInfo.resId)
        } else {
            DownloadInfo.queryDownloadItem(itemInfo.serviceId)
        }
        if (info != null) {
            itemInfo.status = info.status
        }
        if (!itemInfo.isRunning && info != null
            && (FileUtil2.isFileExists(info.filePath) || FileUtil2.isFileExists(itemInfo.packagePath))
        ) {
            itemInfo.setDownloaded()
            if (!TextUtils.isEmpty(info.version) && !TextUtils.isEmpty(itemInfo.version)
                && ResInitHelper.prepareInfoVersion(itemInfo.version, info.version, 3) > 0
            ) {
                itemInfo.setUpdateable()
            }
        } else {
            itemInfo.setDefaulItem()
        }
        initCurrentStatus()
        updateMoreMenuItemDisplay()
    }

    /**
     * Parent-control dialog button: with autoRetry the interrupted download starts again, else
     * the page only refreshes its buttons.
     */
    fun pcOnClickDialogBtn(autoRetry: Boolean) {
        if (autoRetry) {
            startItemDownload(1)
        } else {
            initCurrentStatus()
        }
    }

    /**
     * Applies the theme's widget: the package must be on disk, then the widget chooser opens.
     */
    fun applySingleWidget() {
        val theme = mItemInfo ?: return
        if (TextUtils.isEmpty(theme.packagePath) || !FileUtil2.isFileExists(theme.packagePath)) {
            ThemeHelper.showToastNow(resources.getString(R.string.unable_find_sdcard))
            return
        }
        WidgetViewHelper.jumpWidgetDetailChooseActivityForResult(this, theme, false)
    }

    /**
     * The widget bubble shows in full screen only (not split or floating window) until it has
     * been seen; otherwise any bubble is dismissed.
     */
    fun handleShowBubble() {
        val isFullScreen = !WidgetViewHelper.checkInSpMode(this)
        val isNeedShow = WidgetViewHelper.isNeedShowBubble(BUBBLE_CACHE_KEY, isFullScreen, lastIsFullScreen)
        lastIsFullScreen = isFullScreen
        if (isNeedShow) {
            if (mHnBubbleView == null || mHnBubbleView?.isShowing == true) {
                WidgetViewHelper.handleDismissBubble(BUBBLE_CACHE_KEY, mHnBubbleView)
                if (mPreviewWidgetMenuItem != null) {
                    mHnBubbleView = WidgetViewHelper.handleShowBubble(BUBBLE_CACHE_KEY, mHwToolbar,
                        layoutInflater, window, R.string.widget_settting_menu_bubble_content)
                }
            }
        } else {
            WidgetViewHelper.handleDismissBubble(BUBBLE_CACHE_KEY, mHnBubbleView)
        }
    }

    /**
     * dismiss can throw when the window is already detached; the reference is cleared either way.
     */
    fun dismissApplyingProgressDialog() {
        try {
            if (mProgressDialog?.isShowing == true) {
                mProgressDialog?.dismiss()
            }
        } catch (e: Exception) {
            LogUtil2.error(TAG, "dismissApplyingProgressDialog: Activity not attached")
        }
        mProgressDialog = null
    }

    /**
     * Overseas rewarded ads come from the mobile-ads SDK, which is not part of this build.
     */
    fun showGoogleRewardedAd(rewardedAd: GoldCoinAdOverseaData) {
        LogUtil2.info(TAG, "showGoogleRewardedAd - not implemented for oversea")
    }

    /**
     * Adds the widget preview item, hidden until the theme is known to hold a widget.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        mPreviewWidgetMenuItem = WidgetViewHelper.createMenuItem(menu, R.drawable.selector_widget_setting_menu)
        mPreviewWidgetMenuItem?.isVisible = false
        updatePreviewWidgetMenuItemDisplay()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item == mPreviewWidgetMenuItem) {
            applySingleWidget()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updatePreviewWidgetMenuItemDisplay() {
        val serviceId = mItemInfo?.serviceId ?: return
        lifecycleScope.launch(Dispatchers.IO) { updatePreviewWidgetMenuItemDisplay(serviceId) }
    }

    companion object {
        private const val TAG = "OnlineThemePreviewActivity_TAG"

        private const val BUBBLE_CACHE_KEY = "is_preview_card_bubble_click_close"

        /** "Apply anyway" in the overlay permission dialog: the apply dialog opens without the check. */
        @JvmStatic
        fun confirmOverlayPermission(
            applyInfo: ExternalApplyInfo, activity: OnlineThemePreviewActivity, dialog: DialogInterface?, which: Int
        ) {
            applyInfo.isNeedCheckPermission = false
            activity.openApplyDialog(applyInfo)
        }

        /** Positive button of the sprite dialog: apply a downloaded theme, else download it. */
        @JvmStatic
        fun onApplySpriteDialogConfirm(activity: OnlineThemePreviewActivity, dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
            if (activity.mItemInfo?.isDownloaded == true) {
                activity.applyItem()
            } else {
                activity.startItemDownload(1)
            }
        }

        /** Any other button of the sprite dialog only closes it. */
        @JvmStatic
        fun handleDialogClick(activity: OnlineThemePreviewActivity, dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
            activity.applySpriteDialog = null
        }

        /** Ends the theme trial from the detail page (TryOutTimeFenceService.RELEASE_FROM_DETAILUI). */
        @JvmStatic
        fun releaseTryoutTheme() {
            TryOutHelper.getInstance().releaseTheme(ThemeManagerApp.getApp(), TryOutTimeFenceService.RELEASE_FROM_DETAILUI)
        }

        /** Apply of the mashup dialog: the theme is applied with just the chosen modules (mask i). */
        @JvmStatic
        fun onMashupItemSelected(activity: OnlineThemePreviewActivity, i: Int) {
            LogUtil2.info(TAG, "applyDiyModule = $i")
            MashupDialogManager.getInstance().dismissDialog()
            activity.applyMashup(i)
        }

        /** The rewarded ad paid out: the time-limited task is settled for this theme. */
        @JvmStatic
        fun onRewardEarned(activity: OnlineThemePreviewActivity, rewardedAd: GoldCoinAdOverseaData, reward: RewardItem2) {
            LogUtil2.info(TAG, "onUserEarnedReward")
            activity.detailModel.handleCacheTimeLimitedTaskResult(activity.mItemInfo)
        }

        @JvmStatic
        fun onOptionsMenuClick(activity: OnlineThemePreviewActivity, view: View?) {
            activity.applySingleWidget()
        }

        /** Home of the action bar: same exit check as the back key; leaving closes the page. */
        @JvmStatic
        fun onActionBarHomeClick(activity: OnlineThemePreviewActivity, view: View?) {
            PayResRemindDialog.checkBeforeExitPage(activity.detailModel.finishPayOrIncentive, activity.mItemInfo,
                activity.initActionBarPayResAction(), PreviewCallable(activity, 1) as () -> Unit)
        }

        /** The exit task of the action bar's home. */
        @JvmStatic
        fun handleActionBarClick(activity: OnlineThemePreviewActivity): Any {
            activity.finish()
            return Unit
        }

        @JvmStatic
        fun isBlurAbilityOn(activity: OnlineThemePreviewActivity): Boolean =
            HnBlurBasePattern(activity).isDeviceBlurAbilityOn

        /** Opened to receive the theme for free (is_open_free_receive_dialog): the free receive starts. */
        @JvmStatic
        fun checkFreeApply(activity: OnlineThemePreviewActivity) {
            if (activity.isOpenFreeReceive()) {
                activity.freeToReceive()
            }
        }

        @JvmStatic
        fun handleViewAction(activity: OnlineThemePreviewActivity) {
            activity.handleShowBubble()
        }

        @JvmStatic
        fun runDeferredUpdate(activity: OnlineThemePreviewActivity) {
            activity.updateStatus()
        }

        /** The buttons follow a change of the theme's price or payment. */
        @JvmStatic
        fun runDeferredRefresh(activity: OnlineThemePreviewActivity) {
            activity.initVipBtnsAndTips()
            activity.updateStatus()
        }
    }
}
