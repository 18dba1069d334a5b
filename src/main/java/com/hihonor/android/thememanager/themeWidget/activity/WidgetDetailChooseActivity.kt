/*
 * Shows a theme widget's cards in a swipeable banner and drives buying, downloading, updating and
 * adding the selected card. onCreate sets up views, starts collecting two view-model flows, reads
 * the intent extras and asks the view model to load the widget. A successful load sets mItemInfo,
 * fills the banner, registers download and payment listeners, and rebuilds the menu and bottom
 * buttons in that order. Page changes store the selected position in the view model, and apply and
 * report calls later read the current card from there. Payment and VIP results mark mItemInfo as
 * paid, save it, and rerun initCurrentStatus so the buttons match the new state.
 */
package com.hihonor.android.thememanager.themeWidget.activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ActionMenuView
import android.widget.FrameLayout
import android.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.OrderManager
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.DownloadMetricsHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DownloadHelper
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.databinding.ActivityWidgetChooseDetailBinding
import com.hihonor.android.thememanager.detail.ItemInfoMsg
import com.hihonor.android.thememanager.detail.ResChangeReceiver
import com.hihonor.android.thememanager.detail.ThemeSourceManager
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.dialog.IncentiveTimeLimitedExpireDialog
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveApplyHelper
import com.hihonor.android.thememanager.theme.UninstallThemeTask
import com.hihonor.android.thememanager.theme.apply.ThemeResManager
import com.hihonor.android.thememanager.themeWidget.adapter.HnWidgetFullBannerAdapter
import com.hihonor.android.thememanager.themeWidget.entity.Resource.Status
import com.hihonor.android.thememanager.themeWidget.entity.WidgetBaseInfo
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity
import com.hihonor.android.thememanager.themeWidget.utils.ThemeWidgetUtil
import com.hihonor.android.thememanager.themeWidget.utils.WidgetViewHelper
import com.hihonor.android.thememanager.themeWidget.viewmodel.WidgetDetailChooseViewModel
import com.hihonor.android.thememanager.tryout.TryOutHelper
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.utils.HnSizeUtil
import com.hihonor.android.thememanager.utils.beGone
import com.hihonor.android.thememanager.utils.beVisible
import com.hihonor.android.thememanager.utils.ifGoneElseShow
import com.hihonor.android.thememanager.utils.innerViewOperation
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.utils.safeShow
import com.hihonor.android.thememanager.utils.setMarginBottom
import com.hihonor.android.thememanager.utils.setMarginTop
import com.hihonor.android.thememanager.vip.data.VipState
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.iap.sdk.bean.PurchaseProductInfo
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.hihonor.uikit.hwviewpager.widget.HwViewPager
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AIMagicClickInfo
import unnamed.ApplyMetricsHelper
import unnamed.DispatchAdapter
import unnamed.DownloadCommandManager
import unnamed.DownloadItemController
import unnamed.ErrorLogger
import unnamed.HitopHelper
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MainThreadPoster
import unnamed.MathUtils3
import unnamed.NavigationBarUtils
import unnamed.ResourcePayMetricsHelper
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.TrialBuyHandler
import unnamed.CollectionUtils
import unnamed.ExceptionLogger2
import unnamed.UiHelper
import kotlin.math.abs

@Route(path = "/theme/WidgetDetailChooseActivity")
class WidgetDetailChooseActivity : OnlinePreviewBaseActivity<ThemeInfo>(),
    DownloadItemController.DownloadListener2, ActionMenuView.OnMenuItemClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Time in milliseconds of the last apply click that checkClickInterval accepted. Rejected taps
     * leave it unchanged.
     */
    private var lastClickTime = 0L
    /**
     * Read from the "appWidgetId" extra and set to 0 when the extra is absent.
     */
    var limitWidgetId = 0

    /**
     * Value of the "from" extra. When it equals "servicecardcenter", downloads get source code 2
     * instead of 1, and clicks are reported through widgetDetailChooseClickEvent with the parent
     * resource fields.
     */
    private var pageFrom : String? = null

    /**
     * Created on first access. It holds the loading and success flows, the current card position
     * and inner id, and the banner animators that the page listener cancels.
     */
    private val mViewModel: WidgetDetailChooseViewModel by lazy {
        Box.viewModelX(this, WidgetDetailChooseViewModel::class.java)
    }
    /**
     * Parsed from the JSON "widgetBaseInfo" extra. When set, it takes precedence for the service
     * id (hitopId) and the toolbar title. It also forces a network fetch, selects the standard VIP
     * center route and allows the price hint under the card.
     */
    private var mWidgetBaseInfo: WidgetBaseInfo? = null

    /**
     * Created on the first apply and set back to null by every dismissProgressDialog call, so the
     * next apply creates a fresh dialog.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Assigned in initViewPager during onCreate. onResume, the apply paths and the page listener
     * read it, so they rely on initView having run first.
     */
    private lateinit var mWidgetBannerAdapter : HnWidgetFullBannerAdapter

    /**
     * Set by a successful payedFinish. The next payedListChanged reads it once, either to report
     * the completed payment or to run the payment error check, and then clears it.
     */
    private var mIsPayedSuccess = false

    /**
     * Set when the requested widget card is not in the loaded list. showContent shows the "updated
     * to another" toast once and clears it.
     */
    private var mShowUpdateToast = false

    /**
     * Taken from the "flag_need_request_net" extra, which defaults to true. fetchWidgetInfo
     * overwrites it with true whenever mWidgetBaseInfo is present.
     */
    private var needsRequestNet = true

    /**
     * Cached after the first showTimeLimitedExpireDialog call and reused on later calls.
     */
    private var mTimeLimitedExpireDialog: IncentiveTimeLimitedExpireDialog? = null

    /**
     * Created in onCreate, then unbound and set to null in onDestroy.
     */
    private var resChangeReceiver: ResChangeReceiver? = null

    /**
     * Assigned only on the non-Magic-11 branches of initToolBar. showContent checks isInitialized
     * before using it. onCreateOptionsMenu reaches it only on those same branches.
     */
    private lateinit var actionMenuView: ActionMenuView

    /**
     * Receives the title that setToolBarTitle chooses.
     */
    private var widgetTitleHead: HwTextView? = null

    /**
     * Stays true until the user picks buy in the expiry dialog. After that,
     * checkWidgetIncentiveExpired takes the non-dialog branch.
     */
    private var mIsNeedShowExpireDialog = true

    /**
     * Makes the "420" empty-widget-path failure report at most once per activity. applyItem and
     * pluginApplyItem share it.
     */
    private var limitReportOnce: Boolean = false

    /**
     * The menu whose action_buy and action_delete items updateActionMenu shows. It is null until
     * onCreateOptionsMenu runs, so earlier updateActionMenu calls change nothing.
     */
    private var actionMenu: Menu? = null

    /**
     * Looked up in initVipBtnsAndTips. It is shown and hidden together with the other free-receive
     * views.
     */
    private var freeReceiveBigChooseView: View? = null

    private lateinit var mBinding: ActivityWidgetChooseDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // The binding has to exist before initView, because every later setup step reads views
        // from mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_widget_choose_detail)
        isVipArea = AgreeRepo.isSupportVip()
        // 空间模式下不能使用此功能，提示后关闭界面
        checkInSpMode()
        // Views, toolbar and adapter are set up before the observers start and before the fetch.
        // The flow collectors and the page listener write into the binding views and the banner
        // adapter.
        initView()
        initDataObserver()
        initData()
        // Called here with whatever the intent supplied, and called again from showWidgetCardList
        // once the localized title of the loaded item is known.
        setToolBarTitle()
        initResChangeListener()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Runs the space-mode check in a coroutine. If the check is positive, a toast is shown and the
     * activity finishes; finish only takes effect after onCreate returns, so the remaining setup
     * still runs.
     */
    private fun checkInSpMode() {
        lifecycleScope.launch {
            if (WidgetViewHelper.checkInSpMode(this@WidgetDetailChooseActivity)) {
                ThemeHelper.showToast(ThemeManagerApp.getApp(), R.string.theme_notice_user_in_sp)
                finish()
            }
        }
    }

    private fun initView() {
        LogUtil2.info(TAG, "initView ---")
        bindViews()
        initToolBar()
        keepViewSizeInDef()
        initViewStubs()
        initViewPager()
    }

    /**
     * Starts two collectors. Each one restarts whenever the activity reaches STARTED and is
     * cancelled when it drops below. One drives the loading and failure views; the other receives
     * the loaded widget.
     */
    private fun initDataObserver() {
        LogUtil2.info(TAG, "initDataObserver ---")
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.widgetCardListLoadingFlow.collect { resultData ->
                    when (resultData.status) {
                        Status.LOADING -> {
                            showLoadingView()
                        }

                        else -> {
                            showLoadFailedView()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.widgetCardListSuccessFlow.collect { resultData ->
                    val widgetInfo = resultData.data
                    // A success result with null data means nothing was found, so the empty view
                    // is shown rather than the failure view.
                    if (widgetInfo != null) {
                        showWidgetCardList(widgetInfo)
                    } else {
                        showLoadResIsEmpty()
                    }
                }
            }
        }
    }

    private fun initViewStubs() {
        // The retry listener can only be attached once the stub inflates, because the retry text
        // does not exist before then. Retry calls fetchWidgetInfo again with the current
        // intent-derived inputs.
        mBinding.viewStubLoadFailed.setOnInflateListener { stub, inflated ->
            inflated.findViewById<HwTextView>(R.id.retry_text).setOnClickListener {
                fetchWidgetInfo()
            }
        }
    }

    /**
     * The adapter is attached here while still empty. updateWidgetCardArea later replaces its
     * data. The indicator is linked to the pager and also receives the page change callbacks.
     */
    private fun initViewPager() {
        mWidgetBannerAdapter = HnWidgetFullBannerAdapter(this)
        mBinding.viewWidgetBanner.adapter = mWidgetBannerAdapter
        mBinding.pageIndicator.run {
            setRtlEnable(true)
            setOnPageChangeListener(mOnPageChangeListener)
            setViewPager(mBinding.viewWidgetBanner)
        }
    }

    /**
     * Assigned when the activity is constructed, so it already exists when initViewPager passes it
     * to the indicator during onCreate.
     */
    private val mOnPageChangeListener = object : HwViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // An offset of 0 with 0 pixels means the pager is resting on a page, for example at
            // first layout. The banner animations are left running in that case.
            if (positionOffset == 0f && positionOffsetPixels == 0) {
                return
            }
            if (mViewModel.animators.isEmpty()) {
                return
            }
            // As soon as the user actually drags, running animations are cancelled and unstarted
            // ones get zero duration. Clearing the list afterwards makes this happen only once
            // until updateWidgetCardArea builds new animations.
            mViewModel.animators.forEach {
                if (it.isRunning) {
                    it.cancel()
                }
                if (!it.isStarted) {
                    it.duration = 0
                }
            }
            mViewModel.animators.clear()
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        // Refreshes the card title, description and price for the new page, and stores the
        // position that apply and exposure reports use.
        override fun onPageSelected(position: Int) {
            LogHelper.logInt(position, "onPageSelected position: ", TAG)
            updateCardInfoArea(position)
        }
    }

    /**
     * Converts fixed dp values with dp2pxInDefault and applies them with COMPLEX_UNIT_PX. The text
     * sizes and margins therefore come from that conversion, not from the user's sp font scaling.
     */
    private fun keepViewSizeInDef() {
        val widgetAreaHeight =  HnSizeUtil.dp2pxInDefault(ThemeManagerApp.getApp(), 96f)
        val titleTextSize =  HnSizeUtil.dp2pxInDefault(ThemeManagerApp.getApp(), 16f)
        val subtitleTextSize =  HnSizeUtil.dp2pxInDefault(ThemeManagerApp.getApp(), 14f)
        val summaryTextSize =  HnSizeUtil.dp2pxInDefault(ThemeManagerApp.getApp(), 12f)

        val margin =  HnSizeUtil.dp2pxInDefault(ThemeManagerApp.getApp(), 8f)


        // Places the card info block 96 dp from the top, below the widget preview area.
        mBinding.llCardInfo.setMarginTop(widgetAreaHeight)
        // subtitleText shows the card title (see updateCardInfoArea), so it gets the 16 dp size.
        mBinding.subtitleText.run {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
            setMarginBottom(margin)
        }
        mBinding.titleText.run {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize.toFloat())
            setMarginBottom(margin)
        }
        mBinding.tvCardTotalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, summaryTextSize.toFloat())
    }

    /**
     * The base class binds views first. The incentive slide view then receives the activity,
     * keyguard manager and intent, before the incentive bottom sheet is initialized on top of
     * mBottomSheet.
     */
    override fun bindViews() {
        super.bindViews()
        mIncentiveSlideView = findViewById(R.id.slider_coupon_area)
        mIncentiveSlideView?.setActivity(this)
        mIncentiveSlideView?.setKeyguardManager(keyguardManager)
        mIncentiveSlideView?.setSafeIntent(safeIntent)
        mBottomSheet = findViewById<HwBottomSheet>(R.id.slide_main_container)
        initIncentiveBottomSheet()

        initVipBtnsAndTips()
        // Replaces the apply button's label with the widget install text once the bottom buttons
        // exist.
        mApplyBtn?.setText(R.string.theme_stylu_widget_installbutton)
        findViewById<FrameLayout>(R.id.close_button).setOnClickListener {
            finish()
        }
        widgetTitleHead = findViewById<HwTextView>(R.id.widgetTitleHead)
    }

    /**
     * Reads five extras: the widgetBaseInfo JSON, the clicked ThemeInfo, the network flag (default
     * true), the app widget id (default 0) and the "from" page. Any of the objects may be missing;
     * fetchWidgetInfo prefers the widget base info when both are present.
     */
    private fun parsingIntentData() {
        safeIntent.getStringExtra("widgetBaseInfo")?.let {
            mWidgetBaseInfo = GsonUtils.fromJson(it, WidgetBaseInfo::class.java)
        }
        mItemInfo = safeIntent.getParcelableExtra("key_clicked_item", ThemeInfo::class.java)
        needsRequestNet = safeIntent.getBooleanExtra("flag_need_request_net", true)
        limitWidgetId = safeIntent.getIntExtra("appWidgetId", 0)
        pageFrom = safeIntent.getStringExtra("from")
    }

    /**
     * Download progress callback. Events for other items are filtered out by refresh.
     */
    override fun onStatusChange(itemInfo: ItemInfo, precent: Int) {
        LogUtil2.info(TAG, "onStatusChange progress= " + precent)
        if (!refresh(itemInfo)) {
            return
        }
        // The fallback runs whenever the left side is null, which includes mCurrentStatus being
        // null. The progress is then kept in mDownloadModel instead of being dropped.
        mCurrentStatus?.onProgressUpdate(itemInfo, precent) {}
            ?: let {
                LogUtil2.info(TAG, "onStatusChange mCurrentStatus is null so init progress")
                mDownloadModel.progess = precent
            }
    }

    /**
     * Cancel callback. It forwards the event to the current status only after refresh matches the
     * service id.
     */
    override fun onDownloadCancel(itemInfo: ItemInfo?) {
        if (!refresh(itemInfo)) {
            return
        }
        mItemInfo?.let {
            mCurrentStatus?.onItemDownloadCancel(it) {}
        }
    }

    /**
     * Returns true only when both items exist and their service ids match. For example, an event
     * for id 200 while id 100 is shown returns false. On a match, the event's status is copied
     * into mItemInfo as a side effect.
     */
    private fun refresh(itemInfo: ItemInfo?): Boolean {
        if (itemInfo == null || mItemInfo == null) {
            return false
        }
        if (itemInfo.serviceId != mItemInfo!!.serviceId) {
            return false
        }
        mItemInfo!!.status = itemInfo.status
        return true
    }

    override fun freePayFinish(eventMsg: ItemInfoMsg?) {
        super.freePayFinish(eventMsg)
        LogUtil2.info(TAG, "freePayFinish")
        mItemInfo?.let {
            // Acts once per item: only while it is still unpaid and only for an event whose
            // hitopId equals this service id.
            if (!it.payed && eventMsg?.hitopId == it.serviceId) {
                it.payed = true
                mItemInfo?.resTypeToUser = ThemeSourceManager.initResTypeToUser(mItemInfo)
                // The database writes run in a lifecycleScope coroutine, so they are cancelled if
                // the activity is destroyed first.
                lifecycleScope.launch {
                    ThemeSourceManager.saveDownloadDB(mItemInfo)
                    ThemeSourceManager.saveThemeDB(mItemInfo)
                }
                mBinding.tvCardTotalPrice.beGone()
                // Re-evaluates the button state 10 ms later on the main thread, after the paid
                // flag and resTypeToUser above are set.
                MainThreadPoster.postDelayedInMainThread({ initCurrentStatus() }, 10)
            }
        }
    }

    override fun initCurrentStatus() {
        // Trial items are put into the downloaded state first, so the base class's status
        // selection sees them as downloaded.
        mItemInfo?.takeIf { it.isTrialItem }?.apply {
            setDownloaded()
        }
        super.initCurrentStatus()
    }

    /**
     * Only successful downloads are handled here. If the package file is missing, an MD5 error
     * toast is shown and the item goes back to the not-downloaded state.
     */
    override fun updateProgress(itemInfo: ItemInfo) {
        if (itemInfo.isSuccess()) {
            if (FileUtil2.isFileExists(itemInfo.packagePath)) {
                lifecycleScope.launch {
                    finishUpdateProgress(itemInfo, itemInfo)
                }
            } else {
                ThemeHelper.showToast(this, R.string.warning_theme_md5_error)
                changeCurrentStatus(mNoneDownloadState)
            }
        }
    }

    /**
     * Reveals the data area and the action menu view, hides the empty state, hides the price once
     * the item is paid, shows the one-time update toast, and reports marketing task "600001". A
     * missing item is reported with -1 ids.
     */
    override fun showContent() {
        mBinding.clDataArea.beVisible()
        if (::actionMenuView.isInitialized) {
            actionMenuView.beVisible()
        }

        mBinding.clEmptyContent.beGone()
        if (checkWidgetInfoIsPayed()) {
            mBinding.tvCardTotalPrice.beGone()
        }
        if (mShowUpdateToast) {
            mShowUpdateToast = false
            ThemeHelper.showToast(ThemeManagerApp.getApp(), R.string.theme_widget_list_update_to_another_toast)
        }
        reportMarketingSpecificTask(mItemInfo?.serviceId ?: -1,
            mItemInfo?.onlineResType ?: -1, "600001")
    }

    /**
     * The item counts as paid if its payed flag is true, or if ItemInfo.checkLocalResourceIsPayed
     * accepts its resTypeToUser.
     */
    private fun checkWidgetInfoIsPayed(): Boolean {
        return mItemInfo?.payed == true || ItemInfo.checkLocalResourceIsPayed(mItemInfo?.resTypeToUser)
    }

    /**
     * The three state views are view stubs. safeShow displays the chosen one, and
     * innerViewOperation hides another only if it has already been inflated.
     */
    internal fun showLoadingView() {
        mBinding.viewStubLoading.safeShow()
        mBinding.viewStubLoadFailed.innerViewOperation { it.beGone() }
    }

    internal fun showLoadFailedView() {
        mBinding.viewStubLoadFailed.safeShow()
        mBinding.viewStubLoading.innerViewOperation { it.beGone() }
    }

    /**
     * Hides both the loading view and the failure view, so the empty view is the only state shown.
     */
    internal fun showLoadResIsEmpty() {
        mBinding.viewStubLoadEmpty.safeShow()
        mBinding.viewStubLoading.innerViewOperation { it.beGone() }
        mBinding.viewStubLoadFailed.innerViewOperation { it.beGone() }
    }

    /**
     * Makes the loaded widget the current item and fills resTypeToUser when it is empty. The steps
     * then run in order: cards, listeners, download registration, menu, payment and VIP checks,
     * title, gold coins. initDownloadInfo must follow the assignment because it hands mItemInfo to
     * the download manager.
     */
    internal fun showWidgetCardList(widgetInfo: ThemeInfo) {
        mItemInfo = widgetInfo
        mItemInfo?.let {
            if (TextUtils.isEmpty(it.resTypeToUser)) {
                it.resTypeToUser = ThemeSourceManager.initResTypeToUser(it)
            }
        }
        updateWidgetCardArea(widgetInfo)
        initListener()
        initDownloadInfo()
        updateActionMenu()
        updateBottomBts()
        setToolBarTitle()
        obtainedGoldCoins(false)
    }

    /**
     * Uses hitopId when widget base info exists, otherwise the item's numeric service id as text.
     * Returns null when neither is available.
     */
    private fun getServiceId(): String? {
        return if (mWidgetBaseInfo != null) {
            mWidgetBaseInfo?.hitopId
        } else {
            mItemInfo?.serviceId?.toString()
        }
    }

    /**
     * Ignores the passed item. It initializes the bottom buttons and status, then looks up the big
     * "choose" free-receive view used by hideLayout and updateButtons.
     */
    override fun initVipBtnsAndTips(mDownloadItemInfo: ItemInfo?) {
        initBottomBtns()
        initStatus()
        freeReceiveBigChooseView = findViewById<View>(R.id.receive_big_choose)
    }


    override fun changeVipBtnsVisibility(
        isShowBuy: Boolean,
        isShowTryout: Boolean,
        isShowDownload: Boolean,
        isShowApply: Boolean,
        isShowVip: Boolean,
        isShowFreeAccess: Boolean,
        isShowCancel: Boolean,
        isShowDelete: Boolean,
        isShowUpdate: Boolean,
        isShowRefresh: Boolean
    ) {
        mBuyBtn?.visibility = if (isShowBuy) View.VISIBLE else View.GONE
        mDownloadBtn?.visibility = if (isShowDownload) View.VISIBLE else View.GONE
        mDownloadBtnLayout?.visibility = if (isShowDownload) View.VISIBLE else View.GONE

        mApplyBtn?.visibility = if (isShowApply) View.VISIBLE else View.GONE
        applyButtonLayout?.visibility = if (isShowApply) View.VISIBLE else View.GONE
        mVipBtn?.visibility = if (isShowVip) View.VISIBLE else View.GONE
        mFreeAccessBtn?.visibility = if (isShowFreeAccess) View.VISIBLE else View.GONE
        mUpdateBtn?.visibility = if (isShowUpdate) View.VISIBLE else View.GONE
        mCancelBtn?.visibility = if (isShowCancel) View.VISIBLE else View.GONE
        mCancelBtnView?.visibility = if (isShowCancel) View.VISIBLE else View.GONE

        // Delete buttons are always hidden here, because deletion is offered through the toolbar's
        // action_delete item instead.
        mDeleteBtn?.visibility = View.GONE
        mDeleteBtnView?.visibility = View.GONE

        // 判断真实会显示按钮的个数
        if (getBtnShowNum() > MAX_BOTTOM_BUTTON_NUM && isShowBuy) {
            mBuyBtn?.visibility = View.GONE
        }
        setDeviceType()

        // The free-receive and VIP-receive views start hidden. They are only updated further when
        // isBuyBtnShow accepts the item.
        mItemInfo?.let {
            // 初始化为不显示限免和赠送
            hideLayout()
            // 满足条件才进行按钮显示控制
            if (this.isBuyBtnShow(it)) {
                updateButtons(
                    it.duringIncentive(),
                    IncentiveCommonManager.incentiveData?.themeDetailButtonType ?: -1,
                    isShowDownload
                )
            }
        }
    }

    private fun hideLayout() {
        freeReceiveSmallView?.visibility = View.GONE
        freeReceiveBigView?.visibility = View.GONE
        freeReceiveBigChooseView?.visibility = View.GONE
        freeReceiveBtn?.visibility = View.GONE
        vipReceiveSmallView?.visibility = View.GONE
        vipReceiveBigView?.visibility = View.GONE
    }

    /**
     * Button types 0 to 5 show the big free-receive layout with the gift text, and -1 hides every
     * receive view. Other values, such as 6 or -2, leave the views as they are.
     */
    override fun updateButtons(isDuringIncentive: Boolean, type: Int, isShowDownload: Boolean) {
        if (type >= 0 && type < 6) {
            freeReceiveSmallView?.visibility = View.GONE
            freeReceiveBigView?.visibility = View.VISIBLE
            freeReceiveBigChooseView?.visibility = View.VISIBLE
            freeReceiveBtn?.visibility = View.GONE
            vipReceiveSmallView?.visibility = View.GONE
            vipReceiveBigView?.visibility = View.GONE
            freeReceiveBigDescView?.text = getString(
                R.string.theme_incentive_free_right_desc,
                getString(R.string.theme_realname_change_gift_item_btn_text))
        } else if (type == -1) {
            hideLayout()
        }
    }

    /**
     * Only logs. This page shows no ranking tag.
     */
    override fun checkRankingListTag(itemInfo: ItemInfo) {
        LogUtil2.info(TAG, "checkRankingListTag")
    }

    // 取消下载
    override fun cancelItemDownload() {
        // Re-registers the current item with the download manager first. UninstallThemeTask runs
        // only when removeDownload reports that a download was actually removed.
        initDownloadInfo()
        val info = DownloadInfo(mItemInfo)
        if (DownloadCommandManager.getInstance().removeDownload(info)) {
            UninstallThemeTask(applicationContext, mItemInfo).execute(*arrayOf<String>())
        }
    }

    // 暂停下载
    override fun pauseItemDownload() {
        LogUtil2.info(TAG, "pause")
        initDownloadInfo()
        val info = DownloadInfo(mItemInfo)
        DownloadCommandManager.getInstance().pauseDownload(info)
        if (mItemInfo != null && mItemInfo!!.serviceId == TrialBuyHandler.getInstance().readDownloadId()) {
            TrialBuyHandler.getInstance().sendClickSateBroadcast(true)
        }
    }

    /**
     * Does nothing without an item. The last argument is the download source: 2 when opened from
     * the service card center, otherwise 1.
     */
    override fun startItemDownload(downloadType: Int) {
        LogHelper.logInt(downloadType, "download downloadType: ", TAG)
        if (mItemInfo == null) {
            return
        }
        initDownloadInfo()
        if ("servicecardcenter" ==  pageFrom){
            DownloadHelper.startDownloadTheme(this, mItemInfo, downloadType,
                2
            )
        }
        else{
            DownloadHelper.startDownloadTheme(this, mItemInfo, downloadType,
                1
            )
        }

    }

    /**
     * Re-registers the current item before resuming, the same way every other download command
     * does.
     */
    override fun resumeItemDownload() {
        initDownloadInfo()
        DownloadHelper.resumeDownloadTheme(mItemInfo)
    }

    /**
     * Builds an update check from the incentive state, the user resource type and the pay flag.
     * The update stops if checkResBeforeApply rejects it. Items that need no payment and pass
     * noPay get the fixed resTypeToUser "1|1". The download type is then 3 if noPay accepts
     * resTypeToUser, otherwise 1.
     */
    override fun updateItem() {
        val isDuringIncentive = mItemInfo?.duringIncentive() == true
        val resTypeToUser = mItemInfo?.resTypeToUser
        val isNeedPayItem = mItemInfo?.isNeedPayItem() == true
        val checkData = ThemeSourceManager.VipCheckData(
            resTypeToUser,
            duringIncentive = isDuringIncentive,
            isPayedInfo = isNeedPayItem,
            updateCheck = true
        )
        if (!ThemeSourceManager.checkResBeforeApply(checkData)) {
            return
        }
        if (!isAudit) {
            DownloadMetricsHelper.reportStartDownloadEvent(mItemInfo, "5")
        }
        mItemInfo?.let {
            // Prepares the update using the download record stored for this service id.
            DownloadHelper.preWorkForUpdate(DownloadInfo.queryDownloadItem(it.serviceId))
            if (!it.isNeedPayItem() && ThemeSourceManager.noPay(it.resTypeToUser)) {
                it.resTypeToUser = "1|1"
            }
            startItemDownload(if (ThemeSourceManager.noPay(it.resTypeToUser)) 3 else 1)
        }
    }

    // 应用
    override fun applyItem() {
        if (ThemeResManager.isThemeProviderEnabled) {
            pluginApplyItem()
            return
        }
        if (!checkClickInterval()) {
            return
        }

        // The card comes from the position the page listener last stored in the view model.
        val curData = mWidgetBannerAdapter.getCurData(mViewModel.getCurWidgetPos()) ?: let {
            LogUtil2.error(TAG, "add widget --- data is null")
            return
        }
        ApplyMetricsHelper.reportStartApplyEvent(mItemInfo, curData)
        val widgetPath = curData.widgetPath
        if (widgetPath.isNullOrEmpty()) {
            LogUtil2.error(TAG, "add widget --- widgetPath isNullOrEmpty")
            if(!limitReportOnce){
                limitReportOnce = true
                ApplyMetricsHelper.reportApplyFailedEvent("420", "widget path is empty")
            }
            return
        }

        reportMarketingSpecificTask(mItemInfo?.serviceId ?: -1,
            mItemInfo?.onlineResType ?: -1, "500001")
        showProgressDialog()
        // The widget is added on the IO dispatcher in a standalone scope, not lifecycleScope, so
        // it is not cancelled when the activity is destroyed. dismissProgressDialog checks
        // isFinishing and isDestroyed before dismissing.
        CoroutineScope(Dispatchers.IO).launch {
            applyWidgetItem(curData)
        }
    }

    /**
     * VIP users keep the widget: their time-limited incentive mark is cleared with type 1 and
     * "theme-widget". Otherwise, dialog type 3 is requested while the flag is true and payment is
     * supported.
     */
    private suspend fun checkWidgetIncentiveExpired() {
        if (VipManager.isVipUser()) {
            // VIP用户清除限时激励标记
            LogUtil2.info(TAG, "checkIncentiveExpired isVip, clearIncentiveMark")
            TimeLimitIncentiveApplyHelper.clearTimeLimitIncentiveMark(mItemInfo?.serviceId, 1, "theme-widget")
            return
        }
        ExceptionLogger2.logWithBoolean("checkIncentiveExpired mIsNeedShowExpireDialog:", TAG, mIsNeedShowExpireDialog)
        if (mIsNeedShowExpireDialog && HitopHelper.isSupportPayed()) {
            detailModel.showDialog(3)
        } else {
            recoverAfterWidgetExpired(true)
        }
    }

    private fun recoverAfterWidgetExpired(needRemind: Boolean) {
    }

    /**
     * Runs on the IO dispatcher. It only continues when the item has time-limited incentive info
     * that reports itself expired.
     */
    private fun checkIncentiveExpired() {
        lifecycleScope.launch(Dispatchers.IO) {
            val timeLimitIncentiveInfo: TimeLimitIncentiveInfo? = mItemInfo?.timeLimitIncentiveInfo
            if (timeLimitIncentiveInfo == null || !timeLimitIncentiveInfo.isExpired()) {
                LogUtil2.info(TAG, "checkIncentiveExpired notIncentiveRes or noExpired, return")
                return@launch
            }
            checkWidgetIncentiveExpired()
        }
    }

    /**
     * The tag includes the service id. An existing fragment with that tag, such as one restored
     * after recreation, is reused instead of creating a second one, and show is skipped while it
     * is already added.
     */
    override fun showTimeLimitedExpireDialog() {
        val tag = "IncentiveTimeLimitedExpireDialog" + mItemInfo?.serviceId
        if (mTimeLimitedExpireDialog == null) {
            mTimeLimitedExpireDialog = ((supportFragmentManager.findFragmentByTag(tag)
                    as? IncentiveTimeLimitedExpireDialog)
                    ?: IncentiveTimeLimitedExpireDialog(mItemInfo?.title)).also {
                        it.setOnDialogListener(this@WidgetDetailChooseActivity)
                    }
        }

        if (mTimeLimitedExpireDialog != null && !mTimeLimitedExpireDialog!!.isAdded) {
            mTimeLimitedExpireDialog?.show(supportFragmentManager, tag)
        }
    }

    /**
     * Starts the buy flow and turns off the expiry dialog for later checks.
     */
    override fun onTimeLimitedExpirePositive() {
        buyItem()
        mIsNeedShowExpireDialog = false
    }

    override fun onTimeLimitedExpireNegative() {
        recoverAfterWidgetExpired(false)
    }

    // 单击Vip按钮
    override fun onVipBtnClick() {
        if (VipManager.isVipUser()) {
            if (mItemInfo?.isDownloaded == true
                && !mItemInfo?.isUpdateable!!
            ) {
                applyItem()
                return
            }
            if (mItemInfo?.isRunning != true || mItemInfo?.isUpdateable == true) {
                if (!isAudit) {
                    DownloadMetricsHelper.reportStartDownloadEvent(mItemInfo, "3")
                }
                startItemDownload(3)
            }
        } else {
            ClickReportHelper.getInstance().buildVipInletClickInfo(AIMagicClickInfo.buildFromItemInfo(mItemInfo))
            val routePath: String
            if (mWidgetBaseInfo != null) {
                LogUtil2.info(TAG, "onVipBtnClick jump to standard VIP center")
                routePath = "/theme/StandardVipMemberCenterActivity"
            } else {
                LogUtil2.info(TAG, "onVipBtnClick jump to VIP center")
                routePath = "/theme/VipMemberCenterActivity"
            }
            ARouter.getInstance()
                .build(routePath)
                .withBoolean("vip_detail_from", true)
                .navigation(this)
        }
    }

    /**
     * A success hides the price and sets mIsPayedSuccess. The payed list is re-checked on success
     * or when resCode is 4; other failures, or a missing item, go to the incentive expiry check
     * instead. A canceled payment also shows an "incomplete" toast.
     */
    override fun payedFinish(info: PurchaseProductInfo?, resCode: Int, result: Boolean) {
        ErrorLogger.logPayedFinish("payedFinish resCode: ", resCode, ", result: ", TAG, result )
        if (result) {
            mIsPayedSuccess = true
            mBinding.tvCardTotalPrice.beGone()
        }
        if (mItemInfo == null || (!result && resCode != 4)) {
            checkIncentiveExpired()
        } else {
            LogUtil2.info(TAG, "payedFinish success")
            detailModel.onCheckPayedListTask(mItemInfo!!.onlineResType)
        }
        if (mItemInfo != null && Const.PayErrorCode.isPayCanceled(resCode)) {
            ThemeHelper.showToastNow(getString(R.string.payment_incomplete_title))
        }
    }

    /**
     * The item counts as paid only if the list contains its service id. Both branches show the
     * content, rerun initCurrentStatus, consume mIsPayedSuccess at most once and end with the
     * incentive expiry check.
     */
    internal fun payedListChanged(payedList: List<Int>?) {
        LogUtil2.info(TAG, "payedListChanged ")
        if (mItemInfo != null && !CollectionUtils.isEmpty(payedList) && payedList != null && payedList.contains(
                mItemInfo!!.serviceId
            )) {
            LogUtil2.info(TAG, "onPayedItemListChange success")
            mItemInfo?.payed = true
            // resTypeToUser is recomputed after payed is set, so the value reflects the paid state
            // before it is saved.
            mItemInfo?.resTypeToUser = ThemeSourceManager.initResTypeToUser(mItemInfo)
            showContent()
            lifecycleScope.launch {
                ThemeSourceManager.saveDownloadDB(mItemInfo)
                ThemeSourceManager.saveThemeDB(mItemInfo)
            }
            TryOutHelper.getInstance().afterBuyTrialTheme(mItemInfo, this)
            initCurrentStatus()
            // 上报付费成功结果的打点
            if (mIsPayedSuccess) {
                ResourcePayMetricsHelper.reportCompletePayEvent("0", "", "")
                mIsPayedSuccess = false
            }
            checkIncentiveExpired()
        } else {
            LogUtil2.info(TAG, "payedListChanged -- not payed.initCurrentStatus()")
            showContent()
            initCurrentStatus()
            if (mIsPayedSuccess) {
                mItemInfo?.let { detailModel.doPayErrorReportCheck(it.serviceId, it.onlineResType) }
                mIsPayedSuccess = false
            }
            checkIncentiveExpired()
        }
    }

    /**
     * Only items that need an order react. A trial item also completes its trial purchase when the
     * user has become a VIP.
     */
    private fun vipStateChanged() {
        ExceptionLogger2.logWithBoolean("vipStateChanged ", TAG, VipManager.isVipUser())
        if (mItemInfo != null && mItemInfo!!.isNeedOrder()) {
            if (VipManager.isVipUser() && mItemInfo!!.isTrialItem()) {
                TryOutHelper.getInstance().afterBuyTrialTheme(mItemInfo, this)
            }
            LogUtil2.info(TAG, "vipStateChanged -- initCurrentStatus()")
            initCurrentStatus()
        }
    }

    /**
     * Starts download type 1 and then reports click "2", choosing the report call the same way as
     * startItemDownload chooses the source.
     */
    override fun buyItem() {
        startItemDownload(1)
        if ("servicecardcenter" ==  pageFrom) {
            ClickReportHelper.getInstance().widgetDetailChooseClickEvent("2", getServiceId(), null, null, -1, parentResBean?.parentResId, parentResBean?.parentResTitle,
                parentResBean?.parentResType
            )
        }
        else{
            detailClickReport("2", mItemInfo?.serviceId.toString())
        }
    }

    override fun deleteItem() {
        // The positive button's color is set after myShow, because AlertDialog creates its buttons
        // only when shown and getButton returns null before that.
        mDeleteDialog = createDeleteDialogForThemeInfo()
        setNegativeTextColor(mDeleteDialog)
        mDeleteDialog?.myShow()
        ThemeHelper.setTextColor(
            mDeleteDialog?.getButton(AlertDialog.BUTTON_POSITIVE),
            applicationContext.resources
        )
    }

    /**
     * Reports click "0" only for the service card center source.
     */
    override fun onDownloadButtonClick() {
        if ("servicecardcenter" ==  pageFrom) {
            ClickReportHelper.getInstance().widgetDetailChooseClickEvent("0",  getServiceId(), null, null, -1, parentResBean?.parentResId, parentResBean?.parentResTitle,parentResBean?.parentResType)
        }
    }

    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = UiHelper.createProgressDialog(this, R.string.apply)
        }
        progressDialog?.myShow()
    }

    /**
     * Only dismisses while the activity is alive and the dialog is showing, and logs any
     * exception. The finally block clears the reference in every case.
     */
    internal fun dismissProgressDialog() {
        try {
            if (!isFinishing() && !isDestroyed() && progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
            }
        } catch (e: Exception) {
            LogUtil2.warn(TAG, "dismissProgressDialog failed: ${e.message}")
        } finally {
            progressDialog = null
        }
    }

    /**
     * The intent must be parsed before the fetch, because fetchWidgetInfo reads mWidgetBaseInfo,
     * mItemInfo and needsRequestNet.
     */
    private fun initData() {
        LogUtil2.info(TAG, "initData ---")
        // 1、解析Intent数据
        parsingIntentData()
        // 2、加载小组件数据
        fetchWidgetInfo()
    }

    /**
     * With widget base info, a new ThemeInfo carrying only the parsed hitopId is loaded; an
     * unparsable id becomes 0. needsRequestNet becomes true and stays true for retries. Without
     * it, the intent item and flag are used as given.
     */
    private fun fetchWidgetInfo() {
        val itemToLoad = mWidgetBaseInfo?.let {
            ThemeInfo().apply {
                serviceId = MathUtils3.parseInt(it.hitopId, 0)
            }.also {
                needsRequestNet = true
            }
        } ?: mItemInfo
        mViewModel.fetchWidgetInfo(itemToLoad, needsRequestNet)
    }

    /**
     * Runs on every successful load. The payed-result listener registered here is removed in
     * onDestroy.
     */
    private fun initListener() {
        AccountManager.initAccountInfo(this)
        OrderManager.getInstance().registerPayedResultListener(this)
        DownloadCommandManager.getInstance().init()
    }

    private fun initResChangeListener() {
        resChangeReceiver = ResChangeReceiver().apply {
            bind(object : ResChangeReceiver.ResChangeListener {
                override fun onResChanged(resType: Int) {
                }

                // Closes the page when a resource of the same type and service id is deleted,
                // unless the activity is already destroyed. An item with null rescType ignores all
                // deletions.
                override fun onResDeleted(resType: Int, serviceId: Int) {
                    mItemInfo?.rescType?.let {
                        if (it != resType) {
                            // 资源类型不一致，不关注
                            return
                        }
                        if (mItemInfo?.serviceId == serviceId && !this@WidgetDetailChooseActivity.isDestroyed) {
                            finish()
                        }
                    }
                }
            })
        }
    }

    /**
     * Magic 11 uses the toolbar's own menu listener. Magic 7.1 and other versions each use their
     * own ActionMenuView from the binding, so actionMenuView is assigned only on those two
     * branches.
     */
    private fun initToolBar() {
        mHwToolbar = findViewById(R.id.hn_toolbar)
        getWindow().setStatusBarColor(resources.getColor(com.misadex.ipspace.ipc.R.color.transparent))
        mHwToolbar?.setBackgroundColor(resources.getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview))
        getActionBar()?.setTitle(null)
        setActionBar(mHwToolbar)
        setHomeAsUp(getActionBar())

        if (ThemeConstants.IS_MAGIC_11_0) {
            mHwToolbar?.setOnMenuItemClickListener(this)
        } else if (ThemeConstants.IS_MAGIC_7_1) {
            actionMenuView = mBinding.menuview
            actionMenuView.setOnMenuItemClickListener(this)
        } else {
            actionMenuView = mBinding.menuviewOri
            actionMenuView.setOnMenuItemClickListener(this)
        }

        // The navigation button follows the same rule as back: an expanded bottom sheet consumes
        // the press instead of finishing the activity.
        mHwToolbar?.setNavigationOnClickListener {
                if (!checkSlideViewCanBack()) {
                    return@setNavigationOnClickListener
                }
                finish()
        }

    }

    /**
     * An expanded bottom sheet consumes back. It shows dialog type 2 when a download is
     * unfinished, otherwise it closes the slide view, and it returns false. Any other sheet state
     * returns true.
     */
    private fun checkSlideViewCanBack(): Boolean {
        mBottomSheet?.takeIf {
            it.sheetState == HwBottomSheet.SheetState.EXPANDED
        }?.apply {
            if (detailModel.hasUnfinishedDownloadTask()) {
                detailModel.showDialog(2)
            } else {
                manuallyCloseIncentiveSlideView()
            }
            return false
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (ThemeConstants.IS_MAGIC_11_0) {
            menuInflater.inflate(R.menu.online_detail_menu, menu)
            actionMenu = menu
        } else {
            // The ActionMenuView menu is cleared first so that repeated calls do not inflate the
            // items twice.
            actionMenuView.menu.clear()
            menuInflater.inflate(R.menu.online_detail_menu, actionMenuView.menu)
            actionMenu = actionMenuView.menu
        }
        updateActionMenu()
        return true
    }

    /**
     * The title is chosen in order: the item's localized title, then the widget base info title,
     * then the default widget tab name. For example, an empty localized title with base title
     * "Clock" shows "Clock".
     */
    private fun setToolBarTitle() {
        val widgetDisplayName = mItemInfo?.getLocaleTitle(resources.getConfiguration().locale)
        val toolbarTitle = if (widgetDisplayName.isNullOrEmpty()) {
            (mWidgetBaseInfo?.title.let {
                if (it.isNullOrEmpty()) {
                    getString(R.string.theme_tab_widget_name)
                } else {
                    it
                }
            })
        } else {
            widgetDisplayName
        }
        widgetTitleHead?.text = toolbarTitle
    }
    /**
     * Only ever makes items visible. Buy appears under the same over-two-buttons rule used in
     * changeVipBtnsVisibility. Delete appears only for a downloaded item that differs from the
     * current theme; it stays hidden when there is no current theme.
     */
    internal fun updateActionMenu() {
        mItemInfo?.takeIf {
            this.isBuyBtnShow(it)
        }?.let {
            if (getBtnShowNum() > MAX_BOTTOM_BUTTON_NUM) {
                actionMenu?.findItem(R.id.action_buy)?.setVisible(true)
            }
        }
        val currentThemeInfo: ThemeInfo? = ThemeHelper.getCurrentThemeInfo()
        if (currentThemeInfo != null && currentThemeInfo != mItemInfo
            && mItemInfo?.isDownloaded == true
        ) {
            actionMenu?.findItem(R.id.action_delete)?.setVisible(true)
        }
    }

    /**
     * Both the toolbar and the ActionMenuView deliver clicks here. Delete reports click "12"
     * first. The click always counts as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val itemId = item?.itemId
        if (itemId == R.id.action_delete) {
            ClickReportHelper.getInstance().widgetDetailChooseClickEvent("12", getServiceId(), null, null, -1, parentResBean?.parentResId, parentResBean?.parentResTitle,parentResBean?.parentResType)
            deleteItem()
        } else if (itemId == R.id.action_buy) {
            buyItem()
        }
        return true
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        LogUtil2.info(TAG, "onResume ---")
        super.onResume()
        // Before the widget has loaded, curData is null, so the exposure report is sent with null
        // name and category and size type 0.
        val curData = mWidgetBannerAdapter.getCurData(mViewModel.getCurWidgetPos())
        ExposureReporter.getInstance()
            .widgetDetailChooseExposure(getServiceId(),curData?.widgetName,curData?.widgetCategory,curData?.widgetSizeType?: 0,parentResBean)
        // 金币兑换入口曝光事件
        goldCoinExchangeExposureEvent()

        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onBackPressed() {
        LogUtil2.info(TAG, "onBackPressed ---")
        if (!checkSlideViewCanBack()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Stops and detaches the download tracking, unregisters the payed-result listener, closes the
     * delete dialog, clears posted main-thread tasks and unbinds the resource receiver before
     * super.onDestroy.
     */
    override fun onDestroy() {
        LogUtil2.info(TAG, "onDestroy ---")
        mDownProgressManager.cancelDownloadItem()
        mDownProgressManager.setDownloadListener(null)
        OrderManager.getInstance().unRegisterPayedResultListener(this)
        dismissDeleteDialog()
        MainThreadPoster.removeAllTaskFromMainWorker()
        resChangeReceiver?.unBind()
        resChangeReceiver = null
        super.onDestroy()
    }

    private fun updateBottomBts() {
        val result: LiveData<VipState> = detailModel.vipState
        // Every VIP state change reruns vipStateChanged.
        result.observe(this) { vipStateChanged() }

        // VIP状态检查
        detailModel.onCheckVipStateTask()
        // 判断该item是否需要付费
        if (mItemInfo != null && mItemInfo!!.isNeedPayItem()) {
            val payedList = detailModel.payedList
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    payedList.collect {
                        payedListChanged(it)
                    }
                }
            }
            // 客户端检查已支付列表
            detailModel.onCheckPayedListTask(mItemInfo!!.onlineResType)
        } else {
            // 不需要购买的item直接显示布局
            LogUtil2.info(TAG, "updateBottomBts isNeedPayItem false")
            showContent()
        }
        initVipBtnsAndTips()
        initCurrentStatus()
        // The navigation bar is made transparent only on a pad in landscape with the bar at the
        // bottom, and only when power theme mode is off.
        if (!PowerThemeHelper.isPowerThemeOn(this)) {
            if (ThemeHelper.isPad() && ThemeHelper.isLandMode() && ThemeHelper.navbarAtBottom(this)) {
                NavigationBarUtils.setNavigationBarColor(
                    getWindow(),
                    resources.getColor(R.color.transparent)
                )
            }
        }
    }

    /**
     * Called before every download command and after each load, so the progress manager always
     * tracks the current mItemInfo and reports back to this activity. It does nothing once the
     * activity is finishing or destroyed.
     */
    private fun initDownloadInfo() {
        if (isFinishing() || isDestroyed()) {
            LogUtil2.error(TAG, "checkDownloadInfo activity isDestroyed")
            return
        }
        mDownProgressManager.setDownloadListener(this)
        mDownProgressManager.setDownloadItem(mItemInfo)
    }

    /**
     * Mirrors applyItem but passes marker "1" to both reports and runs PluginApplyItemTask.
     * applyItem calls this before its own debounce, so only one interval check applies per click.
     */
    fun pluginApplyItem() {
        if (!checkClickInterval()) {
            return
        }
        val curData = mWidgetBannerAdapter.getCurData(mViewModel.getCurWidgetPos()) ?: let {
            LogUtil2.error(TAG, "add widget --- data is null")
            return
        }
        ApplyMetricsHelper.reportStartApplyEvent(mItemInfo, curData, "1")
        val widgetPath = curData.widgetPath
        if (widgetPath.isNullOrEmpty()) {
            LogUtil2.error(TAG, "add widget --- widgetPath isNullOrEmpty")
            if(!limitReportOnce){
                limitReportOnce = true
                ApplyMetricsHelper.reportApplyFailedEvent("420", "widget path is empty", "1")
            }
            return
        }

        reportMarketingSpecificTask(mItemInfo?.serviceId ?: -1,
            mItemInfo?.onlineResType ?: -1, "500001")
        showProgressDialog()
        CoroutineScope(Dispatchers.IO).launch {
            PluginApplyItemTask(curData, widgetPath, this@WidgetDetailChooseActivity).run()
        }
    }

    /**
     * abs also accepts a clock that moved backwards. For example, clicks at 1000 and 1500 give 500
     * ≤ 700, which is rejected and leaves lastClickTime at 1000; a click at 1800 gives 800 and is
     * accepted.
     */
    private fun checkClickInterval() : Boolean {
        val curTime = System.currentTimeMillis()
        return if (abs(curTime - lastClickTime) > 700L) {
            lastClickTime = curTime
            LogHelper.info(curTime, "checkClickInterval refresh lastClickTime: ", TAG)
            true
        } else {
            LogUtil2.info(TAG, "checkClickInterval false")
            false
        }
    }

    /** The widget info (JSON) of a downloaded theme, built again from its cached widget files. */
    internal fun updateWidgetInfoStr(itemInfo: ItemInfo): String? {
        // Any item that is not a ThemeInfo yields null.
        val themeInfo = itemInfo as? ThemeInfo ?: return null
        themeInfo.buildThemeWidgetInfo()
        return themeInfo.widgetInfoStr
    }

    /**
     * Local widget JSON takes precedence over the online card list, and only the online source
     * sets isOnline. checkTargetCardPos returns the position together with whether the requested
     * card was found. An empty result shows the empty view and returns false.
     */
    internal fun updateWidgetCardArea(widgetInfo: ThemeInfo): Boolean {
        val localWidget = widgetInfo.widgetInfoStr
        widgetInfo.onlineWidgetCardInfoList.let {
            val isOnline: Boolean
            val entityList: List<WidgetInfoEntity>?
            if (!localWidget.isNullOrEmpty()) {
                isOnline = false
                entityList = mViewModel.buildFromLocalData(localWidget)
            } else if (!it.isNullOrEmpty()) {
                isOnline = true
                entityList = mViewModel.buildFromOnlineData(widgetInfo, it)
            } else {
                isOnline = false
                entityList = null
            }
            if (!entityList.isNullOrEmpty()) {
                val targetInnerId = mViewModel.checkTargetCardPos(mWidgetBaseInfo?.widgetInnerId, entityList)
                if (!targetInnerId.second) {
                    mShowUpdateToast = true
                }
                // The adapter is detached while the animations are rebuilt and the data is
                // replaced, then reattached, so the pager rebinds to the new list.
                mBinding.viewWidgetBanner.adapter = null
                mViewModel.buildViewPagerAnimations(mBinding.viewWidgetBanner)
                mBinding.viewWidgetBanner.setAutoRtlLayoutEnabled(true)
                mWidgetBannerAdapter.setDataList(entityList, isOnline)
                mBinding.viewWidgetBanner.adapter = mWidgetBannerAdapter
                mWidgetBannerAdapter.notifyDataSetChanged()
                // Jumps to the target card without a smooth scroll.
                mBinding.viewWidgetBanner.setCurrentItem(targetInnerId.first, false)
                LogUtil2.info(TAG,  "updateWidgetCardArea, isOnline: " + isOnline + ", targetPosAndRes: " + targetInnerId)
            } else {
                LogUtil2.error(TAG,  "updateWidgetCardArea error, show failed")
                showLoadResIsEmpty()
                return false
            }
        }
        return true
    }

    /**
     * Stores the position and inner id for later apply and report calls, and hides the title or
     * description views when their text is empty.
     */
    private fun updateCardInfoArea(selectedPosition: Int) {
        val data = mWidgetBannerAdapter.getCurData(selectedPosition) ?: let {
            LogUtil2.error(TAG, "updateCardInfoArea data at " + selectedPosition + " is null")
            return
        }
        // The inner id is built with concat3 from the card's category, "-" and name.
        mViewModel.setCurWidgetPosAndInnerId(selectedPosition,
            DispatchAdapter.concat3(data.widgetCategory, "-", data.widgetName))
        val curLocale = ThemeManagerApp.getApp().resources.configuration.locale
        val title = ThemeWidgetUtil.getWidgetEntityLocaleTitle(curLocale, data)
        mBinding.subtitleText.run {
            ifGoneElseShow(title.isNullOrEmpty())
            text = title
        }
        val desc = ThemeWidgetUtil.getWidgetEntityLocaleBriefInfo(curLocale, data)
        val descEmpty = desc.isNullOrEmpty()
        mBinding.titleText.run {
            ifGoneElseShow(descEmpty)
            text = desc
        }
        mItemInfo?.run {
            // The price hint shows only for unpaid items opened with widget base info whose
            // actualPrice is above 0.0 and whose currency symbol is not empty. A price of 0.0
            // hides it.
            if (checkWidgetInfoIsPayed()) {
                mBinding.tvCardTotalPrice.beGone()
            } else if (mWidgetBaseInfo != null && actualPrice > 0.0 && !symbol.isNullOrEmpty()) {
                mBinding.tvCardTotalPrice.text = resources.getString(R.string.theme_widget_pay_info_hint, ThemeHelper.getDisplayPay(this.actualPrice, this.symbol))
                mBinding.tvCardTotalPrice.beVisible()
            } else {
                mBinding.tvCardTotalPrice.beGone()
            }
        }
    }

    /**
     * Each lifecycle override places the super call between instrumentation calls, so the recorded
     * span includes it.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onRankingListClick() {
        LogUtil2.info(TAG, "onRankingListClick")
    }

    /**
     * Only reports click "3" with the selected card's category, name and size type. Size type 0 is
     * used when no card is available.
     */
    override fun onWidgetApplyClick()  {
        val curData = mWidgetBannerAdapter.getCurData(mViewModel.getCurWidgetPos())
        // 点击应用小组件，上报埋点
        ClickReportHelper.getInstance()
            .widgetDetailChooseClickEvent("3", getServiceId(),curData?.widgetCategory,curData?.widgetName,curData?.widgetSizeType?:0,
                parentResBean?.parentResId, parentResBean?.parentResTitle,
                parentResBean?.parentResType)

    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    companion object {
        private const val TAG = "WidgetDetailChooseActivity_TAG"

        /**
         * Shared by changeVipBtnsVisibility and updateActionMenu, so the buy action moves from the
         * bottom bar to the menu under one threshold.
         */
        private const val MAX_BOTTOM_BUTTON_NUM = 2

    }

}
