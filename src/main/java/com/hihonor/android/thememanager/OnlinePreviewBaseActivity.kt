package com.hihonor.android.thememanager

import unnamed.LogHelper
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toolbar
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.hihonor.android.arch.box.language.LocaleUtil
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.DetailResHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.ads.data.DetailAdCardInfo
import com.hihonor.android.thememanager.ads.view.OverseaAdCardView
import com.hihonor.android.thememanager.ads.view.OverseaSingleAppAdCardView
import com.hihonor.android.thememanager.ads.view.SingleAppAdCardView
import com.hihonor.android.thememanager.analytics.helper.DownloadMetricsHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.databinding.DetailsTopPopupLayoutBinding
import com.hihonor.android.thememanager.entity.ProgressBarButton
import com.hihonor.android.thememanager.entity.ProgressButton
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.dialog.IncentiveAdOpenDialog
import com.hihonor.android.thememanager.incentive.dialog.IncentiveCommonDialog
import com.hihonor.android.thememanager.incentive.dialog.IncentiveExchangeSuccessDialog
import com.hihonor.android.thememanager.incentive.dialog.IncentiveTaskExitDialog
import com.hihonor.android.thememanager.incentive.dialog.OnDialogClickListener
import com.hihonor.android.thememanager.incentive.dialog.PayResRemindDialog
import com.hihonor.android.thememanager.incentive.dialog.RemindWatchAdDialog
import com.hihonor.android.thememanager.incentive.event.GoldCoinInfoEvent
import com.hihonor.android.thememanager.incentive.event.IncentiveDataEvent
import com.hihonor.android.thememanager.incentive.strategy.BaseIncentiveFreeReceiveStrategy
import com.hihonor.android.thememanager.incentive.strategy.FreeReceiveStrategy
import com.hihonor.android.thememanager.incentive.view.TimeLimitedIncentiveSlideView
import com.hihonor.android.thememanager.logic.favorite.data.ChangeFavListRspData
import com.hihonor.android.thememanager.logic.onlinepreview.DownloadProgressModel
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewSlotActivity
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewStatus
import com.hihonor.android.thememanager.stats.SortRankFromBean
import com.hihonor.android.thememanager.detail.ResChangeReceiver
import com.hihonor.android.thememanager.theme.UninstallThemeTask
import com.hihonor.android.thememanager.themeWidget.utils.WidgetViewHelper
import com.hihonor.android.thememanager.tryout.TryOutHelper
import com.hihonor.android.thememanager.utils.HnSizeUtil
import com.hihonor.android.thememanager.utils.beGone
import com.hihonor.android.thememanager.utils.ifShowElseGone
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.hihonor.android.widget.HwToolbar
import java.text.NumberFormat
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AIMagicClickInfo
import unnamed.AppLogger
import unnamed.DownloadItemController
import unnamed.ActivityDialogClickListener
import unnamed.ClickThrottle
import unnamed.DialogClickDispatcher2
import unnamed.GoldCoinAdOverseaData
import unnamed.HwLogger
import unnamed.LogUtils
import unnamed.Logger
import unnamed.NetWorkUtil
import unnamed.ScreenUtils2
import unnamed.LogUtil2
import unnamed.MainThreadPoster
import unnamed.PageTracker
import unnamed.PurchaseUtils

/**
 * Generic over the item type it shows. As View.OnClickListener it receives the clicks of every
 * bottom button, and as OnDialogClickListener it receives the button callbacks of the incentive
 * dialogs, keyed by dialog type.
 */
@NBSInstrumented
abstract class OnlinePreviewBaseActivity<T : ItemInfo> : OnlinePreviewSlotActivity(),
    View.OnClickListener, OnDialogClickListener {
    /**
     * Middle column of the bottom bar, between the left and right placeholders; setBtnLayoutWidth
     * gives it the button width or whatever room the side icons leave.
     */
    private var centerLayout: View? = null

    /**
     * The "from" extra of the launching intent; the values "cube" and "setting" mark a start from
     * settings, which the ad requests may refuse.
     */
    private var deeplinkFrom: String? = null

    /** The click that opened this detail (the last one tracked), which its exposure reports carry. */
    protected var clickFrom: String? = null

    /** Set once the payed list of the shown item has come back. */
    private var payedListFinished = false

    protected fun setPayFinished(finished: Boolean) {
        payedListFinished = finished
    }

    /**
     * Icon-custom button of the China free-resource layout; changeVipBtnsVisibility shows it in
     * place of iconCustomBtn when isChinaFreeResource holds.
     */
    private var freeIconCustomBtn: HwButton? = null

    /**
     * Title of the big free-receive button; judgingCoins sets it on the first check to the "free"
     * text when the coins cover the price, otherwise to the "to be free" text.
     */
    private var freeReceiveBigTitleView: HwTextView? = null

    /** The description line under the big free-receive title, where the page has one. */
    protected var freeReceiveBigDescView: HwTextView? = null

    /** The layout holding the apply button, where the page has one; shown and hidden with it. */
    protected var applyButtonLayout: View? = null

    /**
     * Shown by updateButtons for button type 1 when no incentive is running.
     */
    protected var freeReceiveBigView: View? = null

    /**
     * Shown for button types 2 and 3 to a non-VIP user, and only while the download button is
     * hidden.
     */
    protected var freeReceiveBtn: HwButton? = null

    /**
     * Shown for button type 0, and for types 2 and 3 when the user is a VIP.
     */
    protected var freeReceiveSmallView: View? = null

    /**
     * Icon-custom button of the normal layout; whenever isShowIconCustom holds it takes the place
     * of the buy button.
     */
    private var iconCustomBtn: HwButton? = null

    /**
     * Read again from AgreeRepo in bindViews. When true, the favourite button stays hidden, no
     * favourite menu item is created, and the login callbacks leave the favourite state alone.
     */
    private var isFavDisable = false

    /** A page whose resources can't be favourited turns the favourite button off. */
    fun setFavDisable(disable: Boolean) {
        // bindViews overwrites this flag from AgreeRepo, so a value set before bindViews runs does
        // not survive.
        isFavDisable = disable
    }

    /**
     * Switches the show rules (buy, download, VIP, free access, trial) to their VIP-aware
     * branches; a VIP user also counts for mashup and icon custom only inside the VIP area.
     */
    protected var isVipArea = false

    /** Opened to update the shown item ("call_update_item"): the page starts the update itself. */
    protected var isAutoUpdate = false

    /** The time-limited incentive slider of the page; each preview page finds it in bindViews. */
    protected var mIncentiveSlideView: TimeLimitedIncentiveSlideView? = null

    /** The page's bottom sheet of details, when its layout has one (found in bindViews). */
    protected var mBottomSheet: HwBottomSheet? = null

    /** Where the page was entered from (list, ranking, search), sent with the click reports. */
    var sortRankFromBean: SortRankFromBean? = null

    /** The resource this one belongs to, when opened from a parent's detail page. */
    var parentResBean: DetailResHelper.ParentResBean? = null

    /** The item and parent shown now, as the incentive strategies read them. */
    val currentItemInfo: T? get() = mItemInfo

    /**
     * The same object as parentResBean, exposed read-only for the incentive strategies.
     */
    val currentParentInfo: DetailResHelper.ParentResBean? get() = parentResBean

    /** The item this detail page shows: the parent that the exposures of its recommended children carry. */
    fun getMainItemInfo(): T? = mItemInfo

    /**
     * Left placeholder of the bottom bar; its width is the centring margin, or the minimum margin
     * plus room for the cancel icon.
     */
    private var leftView: View? = null

    /**
     * Filled by the detailAdCardInfoSource observer and released in onDestroy through onClear.
     */
    private var mAdSingleAppCard: SingleAppAdCardView? = null

    /**
     * changeVipBtnsVisibility resets its text, background and colour on every pass, so the
     * incentive styling that updateButtons applies afterwards lasts only until the next pass.
     */
    protected var mApplyBtn: HwButton? = null

    /**
     * Invalidated after each visibility pass so the changed buttons are redrawn.
     */
    private var mBottomBtnGroup: View? = null

    /**
     * Hidden in bindViews until the first visibility pass; it then stays gone for a China free
     * resource, which uses its own buttons, and is shown otherwise.
     */
    protected var mBottomBtnRoot: View? = null

    /**
     * Hidden whenever icon custom replaces it; onResume may widen it to 1.2 times its first
     * measured width.
     */
    protected var mBuyBtn: HwButton? = null

    /**
     * Cancel-download icon. When it is visible it adds one icon width to the left side in
     * setBtnLayoutWidth.
     */
    protected var mCancelBtn: AppCompatImageView? = null

    /**
     * The state that receives every click and progress callback. Only changeCurrentStatus assigns
     * it.
     */
    protected var mCurrentStatus: OnlinePreviewStatus? = null

    /**
     * Delete icon. When it is visible it adds one icon width to the right side in
     * setBtnLayoutWidth.
     */
    protected var mDeleteBtn: AppCompatImageView? = null

    /** The download button's row, shown or hidden as a whole by the subclasses' button logic. */
    protected val mDownloadBtnLayout: View?
        get() = mDownloadBtn

    /** The cancel-download button, as the subclasses' button logic shows or hides it. */
    protected val mCancelBtnView: View?
        get() = mCancelBtn

    /** The delete button, as the subclasses' button logic shows or hides it. */
    protected val mDeleteBtnView: View?
        get() = mDeleteBtn

    /**
     * Cleared together with its dialog by dismissDeleteDialog.
     */
    protected var mDeleteDialog: AlertDialog? = null

    /**
     * Main download button. The states set state 2 with progress while downloading, 3 while
     * paused, and 1 with the download text when idle; progress calls cast it to ProgressBarButton.
     */
    protected var mDownloadBtn: ProgressButton? = null

    /**
     * Initial state entered by initCurrentStatus. It redirects to the idle, paused or downloading
     * state unless the item is downloaded and idle.
     */
    var mDownloadCompletedState: OnlinePreviewStatus? = null

    /**
     * Paused download: shows the saved progress, and a download click resumes.
     */
    protected var mDownloadPausedState: OnlinePreviewStatus? = null

    /**
     * Running download: keeps the progress and offers pause and cancel.
     */
    protected var mDownloadResumeState: OnlinePreviewStatus? = null

    /**
     * Entered on a download click: it starts a download of type 1 and moves straight on to the
     * running state.
     */
    protected var mDownloadStartState: OnlinePreviewStatus? = null

    /**
     * Selected means the item is favourited. favItem reads this flag to choose between adding and
     * removing.
     */
    protected var mFavBtn: AppCompatImageView? = null

    /**
     * Toolbar favourite item, created only when favourites are enabled; the top_fav view in its
     * action view mirrors mFavBtn.
     */
    protected var mFavMenuItem: MenuItem? = null

    /**
     * Free-access button shown under isFreeAccessBtnShow; a click starts the download from the
     * idle state.
     */
    protected var mFreeAccessBtn: HwButton? = null

    /**
     * Cancel icon of the China free-resource layout.
     */
    private var mFreeCancelBtn: HwImageView? = null

    /**
     * Apply button of the China free-resource layout, styled by setApplyButtonDefaultStyle.
     */
    protected var mFreeResApplyBtn: HwButton? = null

    /**
     * Download button of the China free-resource layout; it gets the same state and progress as
     * mDownloadBtn.
     */
    protected var mFreeResDownloadBtn: ProgressButton? = null

    /**
     * Update row of the "more" popup. It stays null until the first showPopupMenu, so
     * checkUpdateIconVisibility has no effect on it before then.
     */
    private var mFreeResPopupItemUpdateLayout: RelativeLayout? = null

    /**
     * Update badge on the "more" menu item, looked up by updateMoreMenuItemDisplay.
     */
    private var mFreeResSettingUpdateIcon: HwImageView? = null

    /**
     * Built in code by bindViews, not inflated from the layout.
     */
    internal var mHwToolbar: Toolbar? = null

    /**
     * The item shown. Most methods return early or skip their work while it is null, so subclasses
     * set it before calling bindViews and initVipBtnsAndTips.
     */
    open var mItemInfo: T? = null

    /**
     * Mashup button, shown when isShowMashup holds; the China free layout gives it its own
     * background.
     */
    protected var mMashupBtn: HwButton? = null

    /**
     * Message beside the trial and mashup buttons; its end margin is 8 dp while those buttons show
     * and 0 otherwise.
     */
    private var mMessageHead: HwTextView? = null

    /**
     * The "more" item of the toolbar, whose click opens the popup with update and delete.
     */
    private var mMoreMenuItem: MenuItem? = null

    /**
     * Idle state: routes the download, trial, buy, apply, free-receive, free-access, VIP and
     * delete clicks to their hooks.
     */
    protected var mNoneDownloadState: OnlinePreviewStatus? = null

    /**
     * Created once and reused; a show request is skipped while the dialog is visible.
     */
    private var mPayResRemindDialog: PayResRemindDialog? = null

    /**
     * Hidden by default in updatePreviewWidgetMenuItemDisplay; pages that have a widget preview
     * override that method.
     */
    open var mPreviewWidgetMenuItem: MenuItem? = null

    /**
     * Container into which bindViews adds the toolbar.
     */
    private var mToolBarContainer: RelativeLayout? = null

    /**
     * Trial button. It is hidden for items whose onlineResType, or whose ThemeInfo subType, is 90
     * or 91, and its text depends on the trial state.
     */
    protected var mTrialBtn: HwButton? = null

    /**
     * Trial download start: it reports pay type "4", starts a download of type 2 and moves to the
     * running state.
     */
    protected var mTrialDownloadStartState: OnlinePreviewStatus? = null

    /**
     * Holds the trial, mashup and China free buttons; it is hidden when none of them shows.
     */
    private var mTrialOrMashupContent: RelativeLayout? = null

    /**
     * Update button shown by the completed state when the item is updateable.
     */
    protected var mUpdateBtn: HwButton? = null

    /**
     * VIP button, hidden by updateButtons during an incentive and for non-VIP users with button
     * types 2 and 3.
     */
    protected var mVipBtn: HwButton? = null

    /**
     * Built on the first popup request and kept until onDestroy.
     */
    private var morePopupWindow: PopupWindow? = null

    private var resultData = 0

    /**
     * First measured width of the buy button. Widening starts from it, so a 200 px button becomes
     * 240 px on every resume instead of growing to 240 and then 288.
     */
    private var buyBtnBaseWidth = 0

    /**
     * Right placeholder; outside the centred case it is sized for the delete and favourite icons.
     */
    private var rightView: View? = null

    /**
     * Time-limited download button, shown by updateButtons during an incentive until the item is
     * downloaded.
     */
    protected var timeLimitDownloadBtn: HwButton? = null

    private var vipBottom: View? = null

    /**
     * Shown for button type 3 to a non-VIP user while the item is not downloaded.
     */
    protected var vipReceiveBigView: View? = null

    /**
     * Shown for button type 2 to a non-VIP user while the item is not downloaded.
     */
    protected var vipReceiveSmallView: View? = null

    /**
     * Activity-scoped ViewModel that survives configuration changes; the states keep the last
     * download progress in its progess field.
     */
    protected val mDownloadModel by lazy {
        ViewModelProvider(this).get(DownloadProgressModel::class.java)
    }

    /**
     * Read once from DeviceBox when the activity is created.
     */
    protected var isFoldable: Boolean = DeviceBox.isFoldable()

    /**
     * "from_dp" when the intent carries deepLink, otherwise "from_detail". onResume refreshes it,
     * and showTrialExpireDialog copies it into the trial-expire click reports.
     */
    internal var mFromChannel = "from_detail"

    /**
     * Listener whose buttons do nothing more, for the trial-expire dialog without tasks.
     */
    private val normalDialogListener: MashupDialogManager.NormalDialogListener = object : MashupDialogManager.NormalDialogListener {
        override fun onPositiveClick() {
        }

        override fun onNegativeClick() {
        }
    }

    /**
     * One instance reused by every task-carrying trial-expire dialog; each call replaces its
     * tasks, service id and channel.
     */
    private var mTrialExpire = TrialExpire()

    /**
     * Shows the trial-expire dialog with no follow-up tasks and reports its exposure with type
     * "6"; a null item turns the service id into the text "null".
     */
    fun showTrialExpireDialog(title: String, content: String  ) {
        val serviceId = mItemInfo?.serviceId.toString()
        MashupDialogManager.getInstance().createNormalDialog(this, title, content,
                getString(R.string.restore_cancel), getString(2131953037), normalDialogListener)
        ExposureReporter.getInstance().tryOutEndDialogShow("6", serviceId)
    }

    /**
     * Same dialog, but the buttons run the given tasks through mTrialExpire and the exposure is
     * reported with type "7".
     */
    fun showTrialExpireDialog(title: String, content: String, positiveTask:Runnable, negativeTask:Runnable) {
        val serviceId = mItemInfo?.serviceId.toString()
        mTrialExpire.positiveTask = positiveTask
        mTrialExpire.negativeTask = negativeTask
        mTrialExpire.serviceId = serviceId
        mTrialExpire.mFromChannel = mFromChannel
        MashupDialogManager.getInstance().createNormalDialog(this, title, content,
            getString(R.string.restore_cancel), getString(2131953037), mTrialExpire)
        // The dialog that createNormalDialog has just built; its exit transition decides how long
        // the negative task waits.
        val dialog = MashupDialogManager.getInstance().getCurrentDialog()
        dialog?.let {
            // Fall back to 100 ms when the dialog window has no exit transition
            val animationTime = dialog.window?.exitTransition?.duration ?: 100L
            mTrialExpire.endAnimationTime = animationTime
        }
        // Reported after the dialog is built, with the service id read before the tasks were
        // stored.
        ExposureReporter.getInstance().tryOutEndDialogShow("7", serviceId)
    }

    /**
     * Minimum side margin for centring the buttons, read from a dimension resource.
     */
    private fun getRightSafeWidth(): Int{
        return Box.dimen(this, 2131165631)
    }

    /**
     * A null state leaves both favourite views as they are. Otherwise the bottom icon and the
     * toolbar icon both take the state.
     */
    private fun changeFavStatus(favoriteStatus: Boolean?) {
        favoriteStatus?.let {
            LogHelper.info(favoriteStatus, "changeFavStatus() -> favoriteStatus:", TAG)
            mFavBtn?.let {
                it.isSelected = favoriteStatus
                // A selected (favourited) button is described by the action that undoes it, and an
                // unselected one by the favourite action.
                it.contentDescription = if (favoriteStatus) ThemeHelper.getString(R.string.action_unfavorite)
                else ThemeHelper.getString(R.string.action_favorite)
            }
            checkTopFavButtonStatus(favoriteStatus)
        }
    }

    /**
     * Only a toolbar favourite item that is already created and inflated is touched; otherwise
     * nothing happens.
     */
    private fun checkTopFavButtonStatus(favoriteStatus: Boolean) {
        LogHelper.info(favoriteStatus, "checkTopFavButtonStatus ", TAG)
        (mFavMenuItem?.actionView?.findViewById(R.id.top_fav) as? View)?.isSelected =
            favoriteStatus
    }

    /**
     * Shows the update row of the popup and the update badge of the menu item together.
     */
    private fun checkUpdateIconVisibility(updatable: Boolean) {
        mFreeResPopupItemUpdateLayout?.visibility = if (updatable) View.VISIBLE else View.GONE
        mFreeResSettingUpdateIcon?.visibility = if (updatable) View.VISIBLE else View.GONE
    }

    /**
     * Reports a click on the gold-coin exchange: "0" when the coins cover the price, "1" when they
     * do not, and "" for login or a failed query. A missing incentive config is sent as button
     * type -1.
     */
    private fun goldCoinExchangeClickEvent(buttonType: String, freeReceiveTaskModelType: String = "0") {
        val themeDetailButtonType =
            IncentiveCommonManager.incentiveData?.themeDetailButtonType ?: -1
        ClickReportHelper.getInstance().run {
            detailPageGoldCoinExchangeClickEvent(buttonType,
                themeDetailButtonType.toString(),
                IncentiveCommonManager.userType(),
                freeReceiveTaskModelType,
                IncentiveCommonManager.incentiveData?.detailButtonGroupId)
        }
    }

    /**
     * With favourites off, the detail is still queried, but without the favourite state. Otherwise
     * both observers are registered and the detail is queried with the favourite state only for a
     * logged-in account.
     */
    private fun initFavStatus() {
        if (isFavDisable) {
            mFavBtn?.visibility = View.GONE
            LogUtil2.info(TAG, "checkFavState  fav disable")
            mItemInfo?.run {
                detailModel.queryResDetail(false, serviceId.toString(), version, rescType)
            }
            return
        }
        // Initial favourite state that comes back from queryResDetail.
        detailModel.favStatus.observe(this) {
            LogUtil2.info(TAG, "initFavStatus favStatus = $it")
            changeFavStatus(it.state)
        }
        // Result of a favourite change; re-enables the buttons that favItem disabled and shows the
        // outcome.
        detailModel.favStatusChange.observe(this) { rspData ->
            LogUtil2.info(TAG, "initFavStatus favStatusChange = $rspData")
            mFavBtn?.isEnabled = true
            mFavMenuItem?.actionView?.findViewById<View>(R.id.top_fav)?.isEnabled = true
            showResFavResult(rspData)
        }
        mItemInfo?.run {
            if (AccountManager.hasLoginAccount(this@OnlinePreviewBaseActivity)) {
                detailModel.queryResDetail(true, serviceId.toString(), version, rescType)
            } else {
                detailModel.queryResDetail(false, serviceId.toString(), version, rescType)
            }
        }
    }

    /**
     * Hides every incentive button, so updateButtons starts from a clean bar and shows only the
     * one its case needs.
     */
    private fun hideLayout(){
        freeReceiveSmallView?.visibility = View.GONE
        freeReceiveBigView?.visibility = View.GONE
        freeReceiveBtn?.visibility = View.GONE
        vipReceiveSmallView?.visibility = View.GONE
        vipReceiveBigView?.visibility = View.GONE
        timeLimitDownloadBtn?.beGone()
    }

    @SuppressLint("StringFormatMatches")
    private fun judgingCoins(isFirst: Boolean){
        // Without an item there is no price to convert.
        mItemInfo ?: return

        val totalCoinsTemp = IncentiveCommonManager.goldCoinInfo?.data?.totalCoins
        // Missing coin data counts as a balance of 0 and an exchange rate of 1.
        val totalCoins: Int = totalCoinsTemp ?: 0
        val exchangeRateTemp = IncentiveCommonManager.goldCoinInfo?.data?.exchangeRate
        val exchangeRate: Int = exchangeRateTemp ?: 1
        // The price is rounded to two decimals and then rounded up, so 0.333 at rate 10 gives 3.33
        // and then 4 coins, while a product that is a whole number up to float error stays whole.
        val actualPrice = Math.ceil(Math.round(mItemInfo!!.actualPrice * exchangeRate * 100.0) / 100.0).toInt()
        val themeFreeCoins = resources.getQuantityString(R.plurals.theme_free_coins, actualPrice, actualPrice)
        val currentTotalCoins = resources.getQuantityString(R.plurals.theme_free_coins, totalCoins, totalCoins)
        // For example, a price of 199 coins and a balance of 250 takes this branch; a balance of
        // 150 takes the top-up branch.
        if (actualPrice <= totalCoins) {
            if (isFirst) {
                //用户已有的金币数>=金币价格
                freeReceiveBigTitleView?.text = getString(R.string.theme_is_free)
            } else {
                // Dialog type 1 confirms the exchange and buys with coins.
                showFreeToReceiveDialog( this, true, getString(R.string.free_to_receive_dialog_content, themeFreeCoins, currentTotalCoins), 1)
                goldCoinExchangeClickEvent("0")
            }
        } else {
            if (isFirst) {
                //用户已有的金币数<金币价格
                freeReceiveBigTitleView?.text = getString(R.string.theme_to_be_free)
            } else {
                // Dialog type 2 goes to the welfare centre to earn more coins.
                showFreeToReceiveDialog( this, false, getString(R.string.top_up_to_be_exchange_dialog_content, themeFreeCoins, currentTotalCoins), 2)
                goldCoinExchangeClickEvent("1")
            }
        }
    }

    /**
     * Puts back the normal "set" look of both apply buttons. It runs before updateButtons so that
     * an incentive restyle never outlives its case.
     */
    private fun setApplyButtonDefaultStyle() {
            if (mApplyBtn != null) {
                mApplyBtn?.setText(R.string.detail_set)
                mApplyBtn?.setBackgroundResource(R.drawable.btn_imp_selector)

                // Restore default text color programmatically
                mApplyBtn?.setTextColor(getColor(R.color.detail_bottom_btn_text))
            }
            if (mFreeResApplyBtn != null) {
                mFreeResApplyBtn?.setText(R.string.detail_set)
                mFreeResApplyBtn?.setBackgroundResource(R.drawable.magic_btn_accent_emphasize_rest)

                // Restore default text color programmatically
                mFreeResApplyBtn?.setTextColor(getColor(com.hihonor.uikit.hnbubble.R.color.magic_text_primary_inverse))
            }
    }

    /**
     * Finds the shared views of the detail layout; each may be absent, and every user checks for
     * null. Subclasses call it after setting their content and the item, because it ends with a
     * first coin check that needs mItemInfo.
     */
    open fun bindViews() {
        isFavDisable = AgreeRepo.isFavoriteDisable()
        mToolBarContainer = findViewById(R.id.tool_bar_container)
        // The toolbar class depends on ThemeConstants.isMagicUI_6. Both are sized and placed by the same layout
        // params.
        mHwToolbar = if (ThemeConstants.isMagicUI_6) {
            ThemeToolBar(this)
        } else {
            HwToolbar(this)
        }
        // Full width, aligned to the start and centred vertically in the container, whichever
        // toolbar class was built.
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_START)
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        mHwToolbar?.layoutParams = params
        mToolBarContainer?.addView(mHwToolbar)
        mBottomBtnRoot = findViewById(R.id.botton_btn_root)
        // Hidden until changeVipBtnsVisibility decides which bar to show.
        mBottomBtnRoot?.visibility = View.GONE
        mAdSingleAppCard = findViewById(R.id.ad_single_app_card_view)
        mBottomBtnGroup = findViewById(R.id.bottom_btn_group)
        mVipBtn = findViewById(R.id.btn_vip)
        mMessageHead = findViewById(R.id.message_head)
        mTrialOrMashupContent = findViewById(R.id.trial_mashup_content)
        mTrialBtn = findViewById(R.id.btn_trial)

        mMashupBtn = findViewById(R.id.btn_mashup)
        mDownloadBtn = findViewById(R.id.for_download)
        mFreeResDownloadBtn = findViewById(R.id.btn_download_free_res)
        mBuyBtn = findViewById(R.id.for_buy)
        mApplyBtn = findViewById(R.id.btn_apply)
        mFreeResApplyBtn = findViewById(R.id.btn_apply_fr_res)
        mFreeAccessBtn = findViewById(R.id.btn_free_access)
        mUpdateBtn = findViewById(R.id.btn_update)
        iconCustomBtn = findViewById(R.id.icon_custom_btn)
        freeIconCustomBtn = findViewById(R.id.free_icon_custom_btn)
        mCancelBtn = findViewById<AppCompatImageView?>(R.id.cancelBtn)
        mFreeCancelBtn = findViewById(R.id.free_cancelBtn)
        mDeleteBtn = findViewById(R.id.deleteBtn)
        // The initial description follows the selected flag in the layout; changeFavStatus
        // replaces it once the state is known.
        mFavBtn = findViewById<AppCompatImageView>(R.id.favBtn).apply {
            contentDescription = if (isSelected) ThemeHelper.getString(R.string.click_collect) else ThemeHelper.getString(
                R.string.click_uncollect
            )
        }
        leftView = findViewById(R.id.left_placeholder)
        rightView = findViewById(R.id.right_placeholder)
        centerLayout = findViewById(R.id.center_layout)
        freeReceiveSmallView = findViewById(R.id.free_receive_small)
        freeReceiveBigView = findViewById(R.id.free_receive_big)
        freeReceiveBigTitleView = findViewById(R.id.free_receive_btn_title)
        freeReceiveBigDescView = findViewById(R.id.free_receive_btn_desc)
        applyButtonLayout = findViewById(R.id.apply_button_layout)
        // The tag is optional; pages without it skip the listener.
        getRanklingListTagView()?.setOnClickListener { onRankingListClick() }
        freeReceiveBtn = findViewById(R.id.free_receive_btn)
        vipReceiveSmallView = findViewById(R.id.vip_receive_small)
        vipReceiveBigView = findViewById(R.id.vip_receive_big)
        timeLimitDownloadBtn = findViewById(R.id.for_time_limit_download)
        // First coin check: it only sets the big button's title, or queries the coins quietly.
        obtainedGoldCoins(true)
    }

    /**
     * Example with a 1080 px window and 600 px of buttons: the margin is 240. If the safe width
     * fits, the sides get 240 each. Otherwise, at a density of 3, the sides get 60 each plus 120
     * per visible icon; with cancel, delete and favourite shown that is 180 and 300, and the
     * centre gets 1080 - 120 - 240 - 120 = 600.
     */
    private fun setBtnLayoutWidth(btnWidth: Int) {
        // Center the buttons when both sides have enough room, otherwise give each side only what its icons need
        val minMarginWidth: Int
        val mirrorWidth: Int
        val screenWidth = ScreenUtils2.getWindowWidth(this)
        val margin = (screenWidth - btnWidth) / 2
        if (margin >= getRightSafeWidth()) {
            setViewWidth(centerLayout, btnWidth)
            setViewWidth(leftView, margin)
            setViewWidth(rightView, margin)
        } else {
            minMarginWidth = Box.dimen(this, R.dimen.dp_20)
            mirrorWidth = Box.dimen(this, com.hihonor.android.support.R.dimen.dp_40)
            val leftWidth: Int = if (mCancelBtn != null && mCancelBtn!!.visibility == View.VISIBLE) mirrorWidth else 0
            setViewWidth(leftView, minMarginWidth + leftWidth)
            var rightWidth: Int = if (mDeleteBtn != null && mDeleteBtn!!.visibility == View.VISIBLE) mirrorWidth else 0
            rightWidth += if (mFavBtn != null && mFavBtn!!.visibility == View.VISIBLE) mirrorWidth else 0
            setViewWidth(rightView, minMarginWidth + rightWidth)
            setViewWidth(centerLayout, screenWidth - leftWidth - rightWidth - minMarginWidth * 2)
        }
    }

    /**
     * A missing view or missing layout params leaves nothing to set; an exception is logged
     * instead of propagated.
     */
    private fun setViewWidth(view: View?, viewWidth: Int) {
        try {
            val layoutParams = view?.layoutParams?.apply {
                width = viewWidth
            }
            view?.layoutParams = layoutParams
        } catch (ex: java.lang.Exception) {
            LogUtil2.error("ToolBarGroupLayout", LogUtil2.printException(ex))
        }
    }

    /**
     * Hook for pages that reshape their detail container for a China free resource; it is called
     * from updateFunctionButtonMenuItemDisplay.
     */
    protected open fun adjustDetailContainerForFreeResource() {
    }

    /**
     * The field is assigned before start runs, because start may itself call changeCurrentStatus.
     * A chain such as completed to idle to paused therefore leaves the last state entered as
     * current.
     */
    fun changeCurrentStatus(newStatus: OnlinePreviewStatus?) {
        LogUtil2.info("OnlinePreviewBaseActivity", "changeCurrentStatus, newStatus TAG=${newStatus?.tag}")
        this.mCurrentStatus = newStatus
        newStatus?.start { }
    }

    /**
     * Builds the popup once from the anchor's context. The update row is shown or hidden when it
     * is built and later through checkUpdateIconVisibility.
     */
    private fun showPopupMenu(anchor: View?) {
        if (morePopupWindow == null) {
            val root = DetailsTopPopupLayoutBinding.inflate(LayoutInflater.from(anchor?.context), null, false).root
            mFreeResPopupItemUpdateLayout = root.findViewById(R.id.de_res_popup_item_update_layout)
            val mFreeResPopupItemDeleteText = root.findViewById<HwTextView>(R.id.details_menu_delete)
            mFreeResPopupItemUpdateLayout?.visibility =
                if (mItemInfo?.isUpdateable == true) View.VISIBLE else View.GONE
            // The update row closes the popup before starting the update; the delete row leaves
            // the popup open while deleteItem runs.
            mFreeResPopupItemUpdateLayout?.setOnClickListener {
                NBSActionInstrumentation.onClickEventEnter(it)
                morePopupWindow?.dismiss()
                updateItem()
                NBSActionInstrumentation.onClickEventExit()
            }
            mFreeResPopupItemDeleteText.setOnClickListener {
                NBSActionInstrumentation.onClickEventEnter(it)
                deleteItem()
                NBSActionInstrumentation.onClickEventExit()
            }
            // Measured unconstrained so the popup gets the natural width of its content.
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // Focusable, so a touch outside dismisses it.
            morePopupWindow = PopupWindow(root, root.measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        }
        // Dropped below the anchor and aligned to its end edge.
        morePopupWindow?.showAsDropDown(anchor, 0, 0, Gravity.END)
    }

    /**
     * A successful add or removal updates both favourite views and toasts. A hidden resource, a
     * full list and any other failure each get their own toast and analytics code.
     */
    private fun showResFavResult(result: ChangeFavListRspData?) {
        if (result == null) {
            return
        }
        // Add and removal are told apart by the action in the response, not by the button's
        // earlier state.
        if (result.isSuccess() && (result.isFavAction())) {
            // Update favorite state
            AnalyticsEventReporter.getInstance().collectEvent(AIMagicClickInfo.buildFromItemInfo(mItemInfo), true, "1", "8")
            mFavBtn?.run {
                isSelected = true
                contentDescription = ThemeHelper.getString(R.string.click_collect)
            }
            mFavMenuItem?.run {
                actionView?.findViewById<View>(R.id.top_fav)?.run {
                    isSelected = true
                    contentDescription = ThemeHelper.getString(R.string.click_collect)
                }
            }

            // A favorited toast
            ThemeHelper.showShortToast(this.resources.getString(R.string.click_collect))
        } else if (result.isSuccess() && (result.isCancelFavAction())) {
            // Update favorite state
            AnalyticsEventReporter.getInstance().collectEvent(AIMagicClickInfo.buildFromItemInfo(mItemInfo), true, "2", "15")
            mFavBtn?.run {
                isSelected = false
                contentDescription = ThemeHelper.getString(R.string.click_uncollect)
            }
            mFavMenuItem?.run {
                actionView?.findViewById<View>(R.id.top_fav)?.run {
                    isSelected = false
                    contentDescription = ThemeHelper.getString(R.string.click_uncollect)
                }
            }
            // A uncollect toast
            ThemeHelper.showShortToast(this.resources.getString(R.string.click_uncollect))
        } else if (result.isFavResHide()) {
            AnalyticsEventReporter.getInstance().collectEvent(AIMagicClickInfo.buildFromItemInfo(mItemInfo), true, "5", "8")
            ThemeHelper.showShortToast(this.resources.getString(R.string.unable_fav_hidden_res))
        } else if (result.isFavFull()) {
            AnalyticsEventReporter.getInstance().collectEvent(AIMagicClickInfo.buildFromItemInfo(mItemInfo), true, "3", "8")
            ThemeHelper.showShortToast(this.resources.getString(R.string.fav_msg_full))
        } else {
            AnalyticsEventReporter.getInstance().collectEvent(AIMagicClickInfo.buildFromItemInfo(mItemInfo), false, "4", "8")
            ThemeHelper.showShortToast(this.resources.getString(R.string.fav_operation_fail))
        }
    }

    /**
     * Applies the item; called on an apply click from the idle and the completed states.
     */
    abstract fun applyItem()

   /**
    * Starts a purchase; called on a buy click from the idle and the completed states.
    */
   abstract fun buyItem()

    /**
     * Cancels the running or paused download; the state's cancel handler calls it.
     */
    abstract fun cancelItemDownload()

    /**
     * The positive button's text depends on whether the coins suffice. Its type goes to
     * freeReceiveDialogPositive: 1 buys with coins, and any other type opens the welfare centre.
     */
    private fun showFreeToReceiveDialog(context: Context?, hasFreeTitle: Boolean, message: String?, type: Int) {
        val builder = AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId())
        builder.setMessage(message).setTitle(R.string.get_free).setPositiveButton(
            if (hasFreeTitle) R.string.get_free else R.string.to_be_vip
        ) { dialogInterface, i -> freeReceiveDialogPositive(type, this, dialogInterface, i) }
            .setNegativeButton(
                R.string.button_operation_cancel
            ) { dialogInterface, i -> freeReceiveDialogNegative(dialogInterface, i) }
        val dialog: Dialog = builder.create()
        dialog.show()
    }

    /**
     * Get DownProgressManager
     *
     * @return mDownProgressManager
     */
    protected val mDownProgressManager: DownloadItemController by lazy {
        DownloadItemController()
    }

    /**
     * show or hide btns in bottom btn's area
     *
     * @param buy show or hide Buy Button
     * @param trial show or hide Trial Button
     * @param downloand show or hide DownLoad Button
     * @param apply show or hide Apply Button
     * @param vip show or hide Vip Button
     * @param freeAccess show or hide Free Access Button
     * @param cancel show or hide Cancel Button
     * @param delete show or hide Delete Button
     * @param updateable show or hide Update Button
     * @param mash show or hide Mashup Button
     */
    open fun changeVipBtnsVisibility(
        buy: Boolean,
        trial: Boolean,
        downloand: Boolean,
        apply: Boolean,
        vip: Boolean,
        freeAccess: Boolean,
        cancel: Boolean,
        delete: Boolean,
        updateable: Boolean = false,
        mash: Boolean = false
    ) {
        // The redeem (icon custom) case replaces the buy button in both layouts.
        val isCurrentRedeem = isShowIconCustom(mItemInfo)
        // The China free-resource layout uses its own download, apply, cancel and icon buttons and
        // hides the normal bar; any other item gets the normal bar with those buttons hidden.
        if (isChinaFreeResource()) {
            mBottomBtnRoot?.visibility = View.GONE
            mMashupBtn?.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_mashup_button_china, null)
            mFreeResDownloadBtn?.visibility = if (downloand) View.VISIBLE else View.GONE
            mFreeResApplyBtn?.visibility = if (apply) View.VISIBLE else View.GONE
            mFreeCancelBtn?.visibility = if (cancel) View.VISIBLE else View.GONE
            freeIconCustomBtn?.visibility = if (isCurrentRedeem) View.VISIBLE else View.GONE
        } else {
            mBottomBtnRoot?.visibility = View.VISIBLE
            mFreeResDownloadBtn?.visibility = View.GONE
            mFreeResApplyBtn?.visibility = View.GONE
            mFreeCancelBtn?.visibility = View.GONE
            freeIconCustomBtn?.visibility = View.GONE
        }
        // The flags set the shared buttons in both layouts; the China free case has already shown
        // or hidden its own counterparts above.
        mBuyBtn?.visibility = if (buy && !isCurrentRedeem) View.VISIBLE else View.GONE
        iconCustomBtn?.visibility = if (isCurrentRedeem) View.VISIBLE else View.GONE
        mDownloadBtn?.visibility = if (downloand) View.VISIBLE else View.GONE
        mApplyBtn?.visibility = if (apply) View.VISIBLE else View.GONE
        // The trial is never offered for type 90 or 91 items, whatever the trial flag says.
        when {
            mItemInfo?.onlineResType == 90 ||
                (mItemInfo is ThemeInfo && (mItemInfo as? ThemeInfo)?.subType == 90) -> {
                mTrialBtn?.visibility = View.GONE
            }

            mItemInfo?.onlineResType == 91 ||
                (mItemInfo is ThemeInfo &&
                    (mItemInfo as? ThemeInfo)?.subType == 91) -> {
                mTrialBtn?.visibility = View.GONE
            }

            else -> {
                mTrialBtn?.visibility = if (trial) View.VISIBLE else View.GONE
            }
        }
        mMashupBtn?.visibility = if (mash) View.VISIBLE else View.GONE
        // a missing button counts as shown, which keeps the content area visible
        val trialBtnVisible = mTrialBtn?.let { it.visibility == View.VISIBLE } ?: true
        val mashupBtnVisible = mMashupBtn?.let { it.visibility == View.VISIBLE } ?: true
        val freeResDownloadBtnVisible = mFreeResDownloadBtn?.let { it.visibility == View.VISIBLE } ?: true
        val freeResApplyBtnVisible = mFreeResApplyBtn?.let { it.visibility == View.VISIBLE } ?: true
        val freeIconCustomBtnVisible = freeIconCustomBtn?.let { it.visibility == View.VISIBLE } ?: true
        // True if any button in the trial, mashup and China free area is visible.
        val anyBtnVisible = trialBtnVisible || mashupBtnVisible || freeResDownloadBtnVisible ||
            freeResApplyBtnVisible || freeIconCustomBtnVisible
        if (anyBtnVisible) {
            mTrialOrMashupContent?.visibility = View.VISIBLE
            // 8 dp of end margin for the message beside the buttons.
            val minMarginEnd = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.getApp(), DEFAULT_MASHUP_BTN_PADDING_RIGHT.toFloat())
            mMessageHead?.setMarginEnd(minMarginEnd)
            val defaultWidthRatioButtons = listOf(mTrialBtn, mMashupBtn, mFreeResApplyBtn, freeIconCustomBtn)
            defaultWidthRatioButtons.filter { it?.visibility == View.VISIBLE }.forEach { button ->
                val buttonWidth = ScreenUtils2.getWindowWidth(this@OnlinePreviewBaseActivity) * DEFAULT_BTN_WIDTH_RATIO
                button?.maxWidth = buttonWidth.toInt()
            }
            if (mFreeResDownloadBtn?.visibility == View.VISIBLE) {
                mFreeResDownloadBtn?.maxWidth = (ScreenUtils2.getWindowWidth(this) * DEFAULT_BTN_WIDTH_RATIO).toInt()
            }
        } else {
            mTrialOrMashupContent?.visibility = View.GONE
            mMessageHead?.setMarginEnd(0)
        }
        // Resets the apply buttons before the incentive logic below can restyle them.
        setApplyButtonDefaultStyle()
        mVipBtn?.visibility = if (vip) View.VISIBLE else View.GONE
        mFreeAccessBtn?.visibility = if (freeAccess) View.VISIBLE else View.GONE
        mUpdateBtn?.visibility = if (updateable) View.VISIBLE else View.GONE
        checkUpdateIconVisibility(updateable)
        mCancelBtn?.visibility = if (cancel) View.VISIBLE else View.GONE
        mDeleteBtn?.visibility = if (delete) View.VISIBLE else View.GONE
        // Text for a shown trial: the components try-out text when the item is on trial or a
        // try-out font, the download try-out text for a trial download, and the local try-on text
        // otherwise.
        if (trial) {
            val itemInfo = mItemInfo
            if (itemInfo != null) {
                val downloadText = if (TryOutHelper.getInstance().isCurrentThemeOnTrial(itemInfo.serviceId) ||
                    TryOutHelper.getInstance().isTryoutFont(itemInfo.serviceId)) {
                    getString(R.string.components_try_out)
                } else if (itemInfo.isTrialDownload) {
                    getString(R.string.download_try_out)
                } else {
                    getString(R.string.hitop_try_on_local)
                }
                mTrialBtn?.text = downloadText
            }
        }
        // Only ever shows the favourite button; hiding it is left to initFavStatus when favourites
        // are disabled.
        if (!isFavDisable) {
            mFavBtn?.visibility = View.VISIBLE
        }
        mBottomBtnGroup?.postInvalidate()
        // Recomputes the column width from the number of visible buttons.
        setDeviceType()
        // Without an item the incentive buttons are left as they are.
        val itemInfo = mItemInfo ?: return
        hideLayout()
        // Incentive buttons are considered only when the item would show a buy button.
        if (isBuyBtnShow(itemInfo)) {
            val incentiveData = IncentiveCommonManager.incentiveData
            val buttonType = incentiveData?.themeDetailButtonType ?: -1
            val isDuringIncentive = itemInfo.duringIncentive()
            updateButtons(isDuringIncentive, buttonType, downloand)
        }
    }

    /**
     * 金币购买
     */
    protected fun coinsBuyItem() {
        startItemDownload(5)
        detailClickReport("2", mItemInfo?.serviceId.toString())
    }

    /**
     * create Dialog for ThemeInfo delete
     *
     * @return AlertDialog
     */
    protected fun createDeleteDialogForThemeInfo(): AlertDialog {
        val builder = AlertDialog.Builder(this)
        val spannableString = ThemeHelper.getSpannableString(getString(R.string.delete_current_resource), Color.RED)
        // Each check relies on the safe call; a null item fails all three and ends in the last
        // branch.
        val isTypeTheme = mItemInfo != null && mItemInfo?.subType == 3
        val isTypeTryoutTheme = mItemInfo != null && mItemInfo?.subType == 90
        val isTypeTryoutWallpaper = mItemInfo?.subType == 91
        var mDeleteTipStr = 0
        var mResourceType = -1
        // The first match wins: subType 3 as theme, 90 and 91 as their try-out kinds, and anything
        // else as wallpaper with type 1.
        when {
            isTypeTheme -> {
                mDeleteTipStr = R.string.dialog_delete_theme_content
                mResourceType = 3
            }
            isTypeTryoutTheme -> {
                mDeleteTipStr = R.string.dialog_delete_trial_theme_content
                mResourceType = 90
            }
            isTypeTryoutWallpaper -> {
                mDeleteTipStr = R.string.dialog_delete_try_wallpaper_content
                mResourceType = 91
            }
            else -> {
                mDeleteTipStr = R.string.dialog_delete_wallpaper_content
                mResourceType = 1
            }
        }
        // The confirm button carries the red-tinted delete text and the resource type chosen
        // above, which reaches handleDialogClick.
        builder.setMessage(mDeleteTipStr).setPositiveButton(
            spannableString,
            ActivityDialogClickListener(this, mResourceType)
        ).setNegativeButton(
            getString(R.string.cancel),
            DialogClickDispatcher2(5)
        )
        return builder.create()
    }

    /**
     * delete online resource
     */
    abstract fun deleteItem()

    /**
     * Sends the click only when both the event type and the service id are non-empty.
     */
    protected open fun detailClickReport(eventType: String?, serviceId: String?) {
        if (eventType != null && eventType.isNotEmpty() && serviceId != null && serviceId.isNotEmpty()) {
            ClickReportHelper.getInstance()
                .resActionClickEvent(eventType, serviceId, "", null)
        }
    }

    /**
     * dismiss delete Dialog
     */
    protected fun dismissDeleteDialog() {
        // The field is cleared so a later call works on a new dialog.
        ThemeHelper.safeDismissDialog(mDeleteDialog)
        mDeleteDialog = null
    }

    /**
     * favorate or cancel collection
     */
    protected fun favItem() {
        LogUtils.info(TAG, "favItem")
        if (!AccountManager.hasLoginAccount(this)) {
            // not login
            LogUtils.info(TAG, "fav not login")
            detailModel.loginAccount(this)
            return
        }
        // check network
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ThemeHelper.showToastNow(getString(R.string.network_not_ok))
            return
        }
        mFavBtn?.isEnabled = false
        val favViewProgressBar = mFavMenuItem?.actionView?.findViewById<View>(R.id.loadingProgress)
        // The toolbar's loading view is disabled as well.
        favViewProgressBar?.isEnabled = false
        if (mItemInfo != null) {
            // 1 for fav 0 for cancel
            val isFav = mFavBtn?.isSelected == true
            detailModel.changeFavResListStatus(
                mItemInfo!!.serviceId.toString(),
                mItemInfo!!.rescType,
                if (isFav) 0 else 1,
                mItemInfo!!.resId
            )
        }
    }

    /**
     * A logged-out user first logs in, and triggerFreeReceiveIfNeeded resumes the click
     * afterwards. Then a strategy, if set, takes the click. Otherwise a type 1 item goes to the
     * theme hook, and anything else to the coin check.
     */
    open fun freeToReceive() {
        if (!AccountManager.hasLoginAccount(this)) {
            freeReceiveAfterLogin = true
            detailModel.loginAccount(this)
            goldCoinExchangeClickEvent("")
        } else {
            val strategy = freeReceiveStrategy
            if (strategy != null) {
                strategy.onFreeToReceiveClick(this, detailModel, mItemInfo)
                return
            }
            if (mItemInfo != null && (mItemInfo?.onlineResType == 1 ||
                    mItemInfo?.rescType == 1)) {
                onThemeFreeToReceiveClick()
                return
            }
            obtainedGoldCoins(false)
        }
    }

    /**
     * Counts the visible main-bar buttons; setDeviceType uses a double column when more than one
     * shows.
     */
    protected fun getBtnShowNum(): Int {
        var btnCount = 0
        if (mBuyBtn?.visibility == View.VISIBLE) {
            btnCount++
        }
        if (mDownloadBtn?.visibility == View.VISIBLE) {
            btnCount++
        }
        if (mApplyBtn?.visibility == View.VISIBLE) {
            btnCount++
        }
        if (mVipBtn?.visibility == View.VISIBLE) {
            btnCount++
        }
        if (mFreeAccessBtn?.visibility == View.VISIBLE) {
            btnCount++
        }
        if (mUpdateBtn?.visibility == View.VISIBLE) {
            btnCount++
        }
        return btnCount
    }

    /**
     * Used for pages without content. It shows the empty toolbar container and titles the action
     * bar with the item's localised title, or with the given title when there is no item.
     */
    protected fun initEmptyActionBar(actionTitle: String) {
        if (isFinishing || isDestroyed()) {
            return
        }
        val detailActionbar: RelativeLayout = findViewById(R.id.empty_toolbar_container)
        detailActionbar.visibility = View.VISIBLE
        setActionBar(findViewById(R.id.consumeAppbar))
        val actionBar = actionBar
        if (mItemInfo != null) {
            val systemConfig = resources.configuration
            val locale = systemConfig.locale
            // The action bar exists because setActionBar was given the layout's toolbar on the
            // line above.
            actionBar!!.title = ThemeHelper.getSpannableString(
                mItemInfo!!.getTitle(locale), resources.getColor(R.color.magic_color_text_primary)
            )
        } else {
            actionBar!!.title = actionTitle
        }
        actionBar.setSplitBackgroundDrawable(null)
        actionBar.setBackgroundDrawable(null)
        this.actionBar?.setDisplayHomeAsUpEnabled(true)
        this.actionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Entering the completed state picks the real starting state from the item's download flags.
     */
    open fun initCurrentStatus() {
        HwLogger.info("OnlinePreviewBaseActivity", "initCurrentStatus")
        changeCurrentStatus(mDownloadCompletedState)
    }

    /**
     * Gives the download and free-access buttons a placeholder "using" text until a state sets
     * theirs, and routes every present button to onClick.
     */
    fun initBottomBtns() {
        if (mDownloadBtn != null) {
            mDownloadBtn!!.setContentTextAndColor(getString(R.string.res_theme_using), R.color.hwbutton_text_color)
        }
        if (mFreeResDownloadBtn != null) {
            mFreeResDownloadBtn!!.setContentTextAndColor(
                getString(R.string.res_theme_using),
                com.hihonor.uikit.hnbubble.R.color.magic_text_primary_inverse
            )
        }
        // Only in audit mode does the free-access button get the placeholder text.
        if (isAudit) {
            if (mFreeAccessBtn != null) {
                mFreeAccessBtn!!.text = (getString(R.string.res_theme_using))
            }
        }
        if(mTrialBtn != null){
            mTrialBtn!!.setOnClickListener(this)
        }
        if(mMashupBtn != null){
            mMashupBtn!!.setOnClickListener(this)
        }
        if(mDownloadBtn != null){
            mDownloadBtn!!.setOnClickListener(this)
        }
        if(mFreeResDownloadBtn != null){
            mFreeResDownloadBtn!!.setOnClickListener(this)
        }
        if(mBuyBtn != null){
            mBuyBtn!!.setOnClickListener(this)
        }
        if(mApplyBtn != null){
            mApplyBtn!!.setOnClickListener(this)
        }
        if(mFreeResApplyBtn != null){
            mFreeResApplyBtn!!.setOnClickListener(this)
        }
        if(mVipBtn != null){
            mVipBtn!!.setOnClickListener(this)
        }
        if(mFreeAccessBtn != null){
            mFreeAccessBtn!!.setOnClickListener(this)
        }
        if(mUpdateBtn != null){
            mUpdateBtn!!.setOnClickListener(this)
        }
        if(iconCustomBtn != null){
            iconCustomBtn!!.setOnClickListener(this)
        }
        if(freeIconCustomBtn != null){
            freeIconCustomBtn!!.setOnClickListener(this)
        }
        if(mCancelBtn != null){
            mCancelBtn!!.setOnClickListener(this)
        }
        if(mFreeCancelBtn != null){
            mFreeCancelBtn!!.setOnClickListener(this)
        }
        if(mDeleteBtn != null){
            mDeleteBtn!!.setOnClickListener(this)
        }
        if(mFavBtn != null){
            mFavBtn!!.setOnClickListener(this)
        }
        if(freeReceiveBtn != null){
            freeReceiveBtn!!.setOnClickListener(this)
        }
        if(freeReceiveSmallView != null){
            freeReceiveSmallView!!.setOnClickListener(this)
        }
        if(freeReceiveBigView != null){
            freeReceiveBigView!!.setOnClickListener(this)
        }
        if(vipReceiveSmallView != null){
            vipReceiveSmallView!!.setOnClickListener(this)
        }
        if(vipReceiveBigView != null){
            vipReceiveBigView!!.setOnClickListener(this)
        }
        if(timeLimitDownloadBtn != null){
            timeLimitDownloadBtn!!.setOnClickListener(this)
        }
    }

    /**
     * Icon custom hook, reached through the completed state's onIconCustom.
     */
    open fun iconCustom() {}

    /**
     * Shows the ranking-list tag of a resource that is on a ranking list. Pages that have the tag
     * (font, widget) override it; by default the page shows none.
     */
    protected open fun checkRankingListTag(itemInfo: ItemInfo) {
    }

    /** A click on the ranking-list tag; pages that show the tag open the list. */
    open fun onRankingListClick() {
    }

    // 关联UI
    protected fun initDetailPageAdDataObserver() {
        detailModel.detailAdCardInfoSource.observe(this, Observer { detailAdCardInfo: DetailAdCardInfo ->
            LogHelper.infoConcat(
                "detailAdCardInfoSource observer: ", detailAdCardInfo.adData.appPackage, "OnlinePreviewBaseActivity"
            )
            if (mAdSingleAppCard != null) {
                mAdSingleAppCard!!.update(detailAdCardInfo)
            }
        })
    }

    /** The overseas page ad of the detail, shown where the page's layout has an oversea_ad_card_view. */
    protected fun initDetailOverseaPageAdDataObserver() {
        detailModel.detailOverseaAdCardInfoSource.observe(this) { info ->
            findViewById<OverseaAdCardView>(R.id.oversea_ad_card_view)?.update(info)
        }
    }

    /** The overseas CP (single app) ad of the detail, in the page's oversea_single_app_ad_card_view. */
    protected fun initDetailOverseaCpAdDataObserver() {
        detailModel.detailOverseaCpAdCardInfoSource.observe(this) { info ->
            findViewById<OverseaSingleAppAdCardView>(R.id.oversea_single_app_ad_card_view)?.update(info)
        }
    }

    /**
     * Asks for the overseas detail ad of [info], on the terms the wallpaper detail uses: outside China
     * and A&M, not for the white-listed designer while official-resource ads are off, not from cube or
     * setting while setting ads are off, and only for an item with a resource id and type.
     */
    protected fun requestoverseaDetailAdConfig(info: ItemInfo?) {
        info ?: return
        val isFromSetting = deeplinkFrom == "cube" || deeplinkFrom == "setting"
        if ((AgreeRepo.isAdSupportOfficialResourceOnline() || info.designerId != AD_DESIGNER_ID_WHITE_LIST)
            && (AgreeRepo.isAdSupportFromSettingOnline() || !isFromSetting)
            && !GrsHelper.isChina() && !AgreeRepo.isAMGroup()
        ) {
            if (!info.resId.isNullOrEmpty() && info.rescType != 0) {
                detailModel.loadDetailOverseaAdFromCache(
                    info.serviceId.toString(), info.rescType, if (info.price > 0) 1 else 0, this
                )
            }
        } else {
            AppLogger.info(TAG, "requestoverseaDetailAdConfig don't request ad")
        }
    }

    /** The ranking-list tag of the detail content (ranking_list_tag with its title and icon). */
    protected fun getRanklingListTagView(): View? = findViewById(R.id.ranking_list_tag)

    protected fun getRanklingListTitleTv(): HwTextView? = findViewById(R.id.ranking_list_title)

    protected fun getRanklingListIcon(): HwImageView? = findViewById(R.id.ranking_list_icon)

    /**
     * Example outside the VIP area: price 10, actual price 6 and a symbol give "6" in tips 2 and a
     * struck-through "10" in tips 3. With both prices at 0 for a non-VIP resource, the whole row
     * is hidden.
     */
    open fun initPriceTips() {
        if (mItemInfo == null) {
            return
        }
        val priceTips1 = findViewById<LinearLayout>(R.id.price_tips1)
        val priceTips2 = findViewById<TextView>(R.id.price_tips2)
        val priceTips3 = findViewById<TextView>(R.id.price_tips3)
        val priceTips4 = findViewById<TextView>(R.id.price_tips4)
        if (mItemInfo!!.showPrice) {
            priceTips1?.visibility = View.VISIBLE
            val isVipResouce = mItemInfo!!.isVipResouce
            val isPriceChongBaoFree = mItemInfo!!.actualPrice <= 0
            val isPriceOrgFree = mItemInfo!!.price <= 0
            // Free in the VIP area only when the resource is VIP and both prices are zero; tips 2
            // then stays hidden.
            val isFreeInVipArea = isVipArea && isVipResouce && isPriceChongBaoFree && isPriceOrgFree
            // An original price is shown only when it is above the actual price.
            val hasOrgPrice = !isPriceOrgFree && mItemInfo!!.price > mItemInfo!!.actualPrice
            val isFreeByVip = isVipArea && isVipResouce
            priceTips2?.visibility = if (!isFreeInVipArea) View.VISIBLE else View.GONE
            priceTips3?.visibility = if (hasOrgPrice) View.VISIBLE else View.GONE
            priceTips4?.visibility = if (isFreeByVip) View.VISIBLE else View.GONE
            if (priceTips2 != null) {
                priceTips2.setTextColor(getColor(com.hihonor.uikit.hnbubble.R.color.magic_color_text_primary))
            }
            if (priceTips3 != null) {
                priceTips3.setTextColor(getColor(com.hihonor.uikit.hnbubble.R.color.magic_color_text_tertiary))
            }
            //显示原价
            if (hasOrgPrice) {
                var text = ""
                if (mItemInfo!!.symbol != null) {
                    text = ThemeHelper.getDisplayPay(mItemInfo!!.getPrice(), mItemInfo!!.symbol)
                } else {
                    // Without the item's own symbol, the currency of the default number format is
                    // used, or no symbol when it has none.
                    text = ThemeHelper.getDisplayPay(mItemInfo!!.getPrice(), NumberFormat.getInstance().currency?.symbol ?: "")
                }
                val spannableString = SpannableString(text)
                spannableString.setSpan(StrikethroughSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                priceTips3?.text = spannableString
            }
            // A zero actual price shows the free text; a positive price with a symbol overwrites
            // it with the amount just below.
            if (isPriceChongBaoFree) {
                priceTips2?.text = getString(R.string.resource_list_price_free)
            }
            if (mItemInfo!!.actualPrice > 0 && !TextUtils.isEmpty(mItemInfo!!.symbol)) {
                priceTips2?.text = ThemeHelper.getDisplayPay(mItemInfo!!.actualPrice, mItemInfo!!.symbol)
            }
            if (mItemInfo!!.actualPrice != mItemInfo!!.price && mItemInfo!!.price > 0) {
                priceTips2?.setTextColor(getColor(com.hihonor.uikit.hnbubble.R.color.magic_color_text_primary))
            }
            if (isFreeByVip) { //VIP免费
                priceTips4?.text = getString(R.string.resource_vip_free)
            }
            if (isPriceChongBaoFree && !isVipResouce && isPriceOrgFree) {
                priceTips1?.visibility = View.GONE
            }
            // A tips 4 that shows alone loses its margins so it sits flush.
            if (isFreeInVipArea && !hasOrgPrice && isFreeByVip && priceTips4 != null) {
                val layoutParams = priceTips4.layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(0, 0, 0, 0)
            }
        } else {
            priceTips1?.visibility = View.GONE
        }
        priceTips1?.postInvalidate()
    }

    /**
     * Reported only when the buy button would show and an incentive button type is configured,
     * that is, the type is not negative.
     */
    protected fun goldCoinExchangeExposureEvent() {
        val itemInfo = mItemInfo ?: return

        if (!isBuyBtnShow(itemInfo)) return

        val themeDetailButtonType = IncentiveCommonManager.incentiveData?.themeDetailButtonType ?: -1
        if (themeDetailButtonType < 0) return
        ExposureReporter.getInstance().detailPageGoldCoinExchangeExposure(
            "", themeDetailButtonType.toString(), IncentiveCommonManager.userType(),
            IncentiveCommonManager.incentiveData?.detailButtonGroupId
        )
    }

    // Builds the download state objects, wires their callbacks to the activity
    // and then selects the initial state.
    fun initStatus() {
        mDownloadStartState = object :
            OnlinePreviewStatus("OnlinePreviewBaseActivity,mDownloadStartState") {
            override fun start(start: () -> Unit) {
                super.start(start)
                var payType = "1"
                // Pay type "2" marks a paid item and "1" a free one; audit mode sends no report.
                if (mItemInfo != null && (mItemInfo as T).isNeedPayItem()) payType = "2"
                if (!isAudit) {
                    DownloadMetricsHelper.reportStartDownloadEvent(
                        mItemInfo,
                        payType
                    )
                }
                // Type 1 is an ordinary download and type 2 a trial download; the state moves on
                // at once so the next click pauses.
                startItemDownload(1)
                mDownloadBtn?.setState(2)
                (mDownloadBtn as ProgressBarButton?)?.setProgress(0)
                mFreeResDownloadBtn?.setState(2)
                (mFreeResDownloadBtn as ProgressBarButton?)?.setProgress(0)
                // The running state reads the progress reset to 0 just above.
                changeCurrentStatus(mDownloadResumeState)
            }
        }
        mTrialDownloadStartState = object :
            OnlinePreviewStatus("OnlinePreviewBaseActivity,mDownloadStartState") {
            override fun start(start: () -> Unit) {
                super.start(start)
                if (!isAudit) {
                    DownloadMetricsHelper.reportStartDownloadEvent(
                        mItemInfo,
                        "4"
                    )
                }
                startItemDownload(2)
                mDownloadBtn?.setState(2)
                (mDownloadBtn as ProgressBarButton?)?.setProgress(0)
                changeCurrentStatus(mDownloadResumeState)
            }
        }
        mDownloadResumeState = object : OnlinePreviewStatus("OnlinePreviewBaseActivity,mDownloadResumeState") {
            override fun start(start: () -> Unit) {
                super.start(start)
                mDownloadBtn?.setState(2)
                (mDownloadBtn as ProgressBarButton?)?.setProgress(mDownloadModel.progess)
                mFreeResDownloadBtn?.setState(2)
                (mFreeResDownloadBtn as ProgressBarButton?)?.setProgress(mDownloadModel.progess)
                // While downloading, only the download (as pause) and cancel buttons remain.
                changeVipBtnsVisibility(false, false, true, false, false, false, true, false)
            }

            override fun onDownloadClick(progress: Int, onDownloadStart: (Int) -> Unit) {
                // Rapid clicks are dropped so pause and resume cannot overlap.
                if (!ClickThrottle.canPauseOrResume()) return
                super.onDownloadClick(progress) { }
                pauseItemDownload()
                changeCurrentStatus(mDownloadPausedState)
            }

            override fun onItemDownloadCancel(itemInfo: ItemInfo, onDownloadCancel: () -> Unit) {
                super.onItemDownloadCancel(itemInfo, onDownloadCancel)
                Logger.info(tag, "onDownloadCancel item =$itemInfo")
                mDownloadModel.progess = 0
                (mDownloadBtn as ProgressBarButton?)?.setProgress(0)
                // An updateable item still has its old version installed, so it returns to the
                // completed state; anything else goes back to idle.
                changeCurrentStatus(if (itemInfo.isUpdateable()) mDownloadCompletedState else mNoneDownloadState)
            }

            override fun onCancelClick(onCancelClick: () -> Unit) {
                super.onCancelClick(onCancelClick)
                cancelItemDownload()
                Logger.info(tag, "onCancelClick item =$mItemInfo")
            }

            override fun onProgressUpdate(
                itemInfo: ItemInfo,
                progress: Int,
                onProgressUpdate: () -> Unit,
            ) {
                super.onProgressUpdate(itemInfo, progress, onProgressUpdate)
                Logger.info(tag, "onProgressUpdate item =$mItemInfo")
                // A pause reported from outside switches the state, and the progress of that
                // update is not stored.
                if (itemInfo.isPause()) {
                    LogUtils.logWithProgress(
                        "onProgressUpdate item isPause change to mDownloadPausedState.Progress:",
                        progress, tag
                    )
                    changeCurrentStatus(mDownloadPausedState)
                } else {
                    mDownloadModel.progess = progress
                    (mDownloadBtn as ProgressBarButton?)?.setProgress(progress)
                    (mFreeResDownloadBtn as ProgressBarButton?)?.setProgress(progress)
                    // The subclass refreshes whatever else shows progress.
                    updateProgress(itemInfo)
                }
            }
        }
        mDownloadPausedState = object : OnlinePreviewStatus("OnlinePreviewBaseActivity,mDownloadPausedState") {
            override fun start(start: () -> Unit) {
                super.start(start)
                mDownloadBtn?.setState(3)
                (mDownloadBtn as ProgressBarButton?)?.setProgress(mDownloadModel.progess)
                mFreeResDownloadBtn?.setState(3)
                (mFreeResDownloadBtn as ProgressBarButton?)?.setProgress(mDownloadModel.progess)
                // Same buttons as while downloading, with the pause look on the progress button.
                changeVipBtnsVisibility(
                    false, false, true, false,
                    false, false, true, false, false
                )
            }

            override fun onDownloadClick(progress: Int, onDownloadStart: (Int) -> Unit) {
                // Throttled like the pause click.
                if (!ClickThrottle.canPauseOrResume()) return
                super.onDownloadClick(progress) { }
                resumeItemDownload()
                changeCurrentStatus(mDownloadResumeState)
            }

            override fun onItemDownloadCancel(itemInfo: ItemInfo, onDownloadCancel: () -> Unit) {
                super.onItemDownloadCancel(itemInfo, onDownloadCancel)
                Logger.info(tag, "onDownloadCancel item =$itemInfo")
                mDownloadModel.progess = 0
                (mDownloadBtn as ProgressBarButton?)?.setProgress(0)
                (mFreeResDownloadBtn as ProgressBarButton?)?.setProgress(0)
                changeCurrentStatus(if (itemInfo.isUpdateable()) mDownloadCompletedState else mNoneDownloadState)
            }

            override fun onCancelClick(onCancelClick: () -> Unit) {
                super.onCancelClick(onCancelClick)
                Logger.info(tag, "onCancelClick item =$mItemInfo")
                cancelItemDownload()
            }

            override fun onProgressUpdate(
                itemInfo: ItemInfo,
                progress: Int,
                onProgressUpdate: () -> Unit,
            ) {
                super.onProgressUpdate(itemInfo, progress, onProgressUpdate)
                // A download resumed from outside switches to the running state; otherwise the
                // progress is stored as in the running state.
                if (itemInfo.isDownloading()) {
                    LogUtils.logWithProgress(
                        "onProgressUpdate item isDownloading change to mDownloadResumeState.Progress:",
                        progress, tag
                    )
                    changeCurrentStatus(mDownloadResumeState)
                } else {
                    mDownloadModel.progess = progress
                    (mDownloadBtn as ProgressBarButton?)?.setProgress(progress)
                    (mFreeResDownloadBtn as ProgressBarButton?)?.setProgress(progress)
                    updateProgress(itemInfo)
                }
            }
        }
        mNoneDownloadState = object : OnlinePreviewStatus("OnlinePreviewBaseActivity ,NoneDownloadState") {
            override fun start(start: () -> Unit) {
                super.start(start)
                LogUtils.logWithValue("start item = ", mItemInfo?.title, tag)
                // An item already paused or downloading goes straight to that state; otherwise the
                // normal idle buttons are built.
                if (mItemInfo != null && (mItemInfo?.isPause() == true)) {
                    changeCurrentStatus(mDownloadPausedState)
                } else if (mItemInfo != null && (mItemInfo?.isDownloading() == true)) {
                    changeCurrentStatus(mDownloadResumeState)
                } else {
                    initVipBtnsNormalState()
                }
            }

            override fun onDownloadClick(progress: Int, onDownloadStart: (Int) -> Unit) {
                super.onDownloadClick(progress, onDownloadStart)
                // Without a network the click does nothing beyond the check.
                if (!NetWorkUtil.checkNetwork(ThemeManagerApp.app)) return
                changeCurrentStatus(mDownloadStartState)
            }

            override fun onTimeLimitDownloadClick(timeLimitDownloadClick: () -> Unit) {
                super.onTimeLimitDownloadClick(timeLimitDownloadClick)
                this@OnlinePreviewBaseActivity.onTimeLimitDownloadClick()
            }

            override fun onTrialClick(onTrialClick: () -> Unit) {
                super.onTrialClick(onTrialClick)
                tryoutItem()
            }

            override fun onBuyClick(onBuyClick: () -> Unit) {
                super.onBuyClick(onBuyClick)
                buyItem()
            }

            // An item shown with its apply button before its package is here (an owned sprite not
            // yet downloaded) leaves it to the page's applyItem, which downloads first.
            override fun onApplyClick(onApplyClick: () -> Unit) {
                super.onApplyClick(onApplyClick)
                applyItem()
            }

            override fun onFreeToReceiveClick(onFreeToReceiveClick: () -> Unit) {
                super.onFreeToReceiveClick(onFreeToReceiveClick)
                freeToReceive()
            }

            override fun onFreeAccessClick(onFreeAccessClick: () -> Unit) {
                super.onFreeAccessClick(onFreeAccessClick)
                // Free access starts the same download as the download button.
                changeCurrentStatus(mDownloadStartState)
            }

            override fun onVipClick(onTrialThemeApply: () -> Unit) {
                super.onVipClick(onTrialThemeApply)
                onVipBtnClick()
            }

            override fun onProgressUpdate(
                itemInfo: ItemInfo, progress: Int,
                onProgressUpdate: () -> Unit,
            ) {
                super.onProgressUpdate(itemInfo, progress, onProgressUpdate)
                // Progress arriving while idle means a download is running, so the value is kept
                // and the running state takes over.
                mDownloadModel.progess = progress
                changeCurrentStatus(mDownloadResumeState)
            }

            override fun onDeleteClick(onThemeDelete: () -> Unit) {
                super.onDeleteClick(onThemeDelete)
                deleteItem()
            }
        }
        mDownloadCompletedState = object : OnlinePreviewStatus("OnlinePreviewBaseActivity,DownloadCompletedState") {
            override fun start(start: () -> Unit) {
                super.start(start)
                Logger.info(tag, "start item =$mItemInfo")
                // Checked in this order: not downloaded goes to idle, then paused, then
                // downloading, and only a downloaded idle item builds its buttons here.
                if (mItemInfo != null && !(mItemInfo?.isDownloaded() == true)) {
                    changeCurrentStatus(mNoneDownloadState)
                } else if (mItemInfo != null && mItemInfo?.isPause() == true) {
                    changeCurrentStatus(mDownloadPausedState)
                } else if (mItemInfo != null && mItemInfo?.isDownloading() == true) {
                    changeCurrentStatus(mDownloadResumeState)
                } else {
                    updateBtns()
                }
            }

            // The apply button always shows. Delete shows when the item is not the one in use,
            // update when it is updateable, and buy and mashup follow their rules.
            fun updateBtns() {
                Logger.info(tag, "updateBtns")
                if (mItemInfo != null) {
                    val isCheck = mItemInfo?.isCurrent()
                    changeVipBtnsVisibility(
                        isBuyBtnShow((mItemInfo as? T)!!),
                        false,
                        false,
                        true,
                        false,
                        false,
                        false,
                        isCheck == false,
                        mItemInfo?.isUpdateable() == true,
                        isShowMashup((mItemInfo as? T)!!)
                    )
                    updateFunctionButtonMenuItemDisplay()
                }
            }

            override fun onApplyClick(onThemeApply: () -> Unit) {
                super.onApplyClick(onThemeApply)
                applyItem()
            }

            override fun onDeleteClick(onThemeDelete: () -> Unit) {
                super.onDeleteClick(onThemeDelete)
                deleteItem()
            }

            override fun onBuyClick(onBuyClick: () -> Unit) {
                super.onBuyClick(onBuyClick)
                buyItem()
            }

            override fun onFreeToReceiveClick(onFreeToReceiveClick: () -> Unit) {
                super.onFreeToReceiveClick(onFreeToReceiveClick)
                freeToReceive()
            }

            override fun onUpdateClick(updateClick: () -> Unit) {
                super.onUpdateClick(updateClick)
                updateItem()
            }

            override fun onProgressUpdate(
                itemInfo: ItemInfo, progress: Int,
                onProgressUpdate: () -> Unit,
            ) {
                super.onProgressUpdate(itemInfo, progress, onProgressUpdate)
                mDownloadModel.progess = progress
                changeCurrentStatus(mDownloadResumeState)
            }

            override fun onMashupClick(onMashupClick: () -> Unit) {
                super.onMashupClick(onMashupClick)
                mashupItem()
            }

            override fun onIconCustom(onMashupClick: () -> Unit) {
                super.onIconCustom(onMashupClick)
                iconCustom()
            }

            override fun onCancelClick(onCancelClick: () -> Unit) {
                super.onCancelClick(onCancelClick)
                cancelItemDownload()
                Logger.info(tag, "onCancelClick item =$mItemInfo")
            }
        }
        initCurrentStatus()
    }

    /**
     * Example: a downloaded type 1 item that is unpaid, needs payment and has no running
     * time-limited incentive gets false; the same item during an incentive, or once paid, gets
     * true.
     */
    open fun isShowMashup(itemInfo: ItemInfo?): Boolean {
        var isShowMashup = false
        if (itemInfo == null) {
            return isShowMashup
        }
        val isVipUser = isVipArea && VipManager.isVipUser()
        val isMashupRes =
            itemInfo.onlineResType == 1 || itemInfo.rescType == 1
        if (isMashupRes && itemInfo.isDownloaded) {
            if (!itemInfo.payed && !isVipUser && itemInfo.isNeedPayItem) {
                // Unpaid resources only qualify while a time-limited incentive is running
                val timeLimitIncentiveInfo = itemInfo.timeLimitIncentiveInfo
                if (timeLimitIncentiveInfo == null || !timeLimitIncentiveInfo.duringIncentive()) {
                    return isShowMashup
                }
            }
            isShowMashup = true
        }
        return isShowMashup
    }

    /**
     * Only a downloaded, up-to-date type 91 item that the user can use (paid, VIP in the VIP area,
     * or free) offers icon custom.
     */
    open fun isShowIconCustom(itemInfo: ItemInfo?): Boolean {
        var isShowIconCustom = false
        if (itemInfo == null) {
            return isShowIconCustom
        }
        val isVipUser = isVipArea && VipManager.isVipUser()
        isShowIconCustom =
            itemInfo.onlineResType == 91 &&
                    itemInfo.isDownloaded && !itemInfo.isUpdateable &&
                    (itemInfo.payed || isVipUser || !itemInfo.isNeedPayItem)
        return isShowIconCustom
    }

    /**
     * Outside China always false. In China, true for an item whose price is at most 0 and that
     * shows no VIP button; with no item, false.
     */
    protected fun isChinaFreeResource(): Boolean {
        val isChinaNow = GrsHelper.isChina()
        if (!isChinaNow) {
            return false
        }
        var isFreeRes = false
        var isShowVip = false
        val itemInfo = mItemInfo
        if (itemInfo != null) {
            isFreeRes = itemInfo.price <= 0.0
            isShowVip = isVipBtnShow(itemInfo)
        }
        return isFreeRes && !isShowVip
    }

    /*
      * 是否展示购买生息按钮
      * @param itemInfo
      * @return true:显示 false:不显示
      */
    open fun isBuyBtnShow(itemInfo: ItemInfo): Boolean {
        val isFreeRes = !(itemInfo.actualPrice > 0.0)
        val isPayed = itemInfo.payed
        if (!isVipArea) {
            return !(isFreeRes || isPayed)
        }
        val isVipUser = VipManager.isVipUser()
        val isVipRes = itemInfo.isVipResouce
        return !((isVipRes || isFreeRes || isPayed) && (!isVipRes || isFreeRes || isPayed || !isVipUser))
    }

    /*
     * 是否展示下载按钮
     * @param itemInfo
     * @return true:显示 false:不显示
     */
    open fun isDownloadBtnShow(itemInfo: ItemInfo): Boolean {
        val freeRes: Boolean = !(itemInfo.actualPrice > 0.0)
        val payed: Boolean = itemInfo.payed
        val freeBuy = freeRes && !(itemInfo.price > 0.0)
        if (!isVipArea) {
            return !(!payed && (!payed || !freeBuy))
        }
        val vipRes: Boolean = itemInfo.isVipResouce
        return !(!payed && (!payed || !freeBuy || vipRes))
    }

    /*
     * 是否展示VIP按钮
     * @param itemInfo
     * @return true:显示 false:不显示
     */
    open fun isVipBtnShow(itemInfo: ItemInfo): Boolean {
        val freeRes: Boolean = !(itemInfo.actualPrice > 0.0)
        val payed: Boolean = itemInfo.payed
        var ret = false
        if (isVipArea) {
            val vipRes: Boolean = itemInfo.isVipResouce
            ret = freeRes && vipRes && !payed || !freeRes && !payed
        }
        return ret
    }

    /*
     * 免费获取按钮是否显示
     */
    open fun isFreeAccessBtnShow(itemInfo: ItemInfo?): Boolean {
        // Reads the current item from mItemInfo, not the argument.
        val mItemInfo: ItemInfo? = mItemInfo
        if (mItemInfo == null) {
            return false
        }
        val freeRes: Boolean = !(mItemInfo.actualPrice > 0.0)
        val payed: Boolean = mItemInfo.payed
        val freeBuy = freeRes && mItemInfo.price > 0.0
        if (!isVipArea) {
            return freeBuy && !payed
        }
        val vipRes: Boolean = mItemInfo.isVipResouce
        return freeBuy && !vipRes && !payed
    }

    /*
     * 限免按钮是否显示
     */
    open fun isTrialBtnShow(itemInfo: ItemInfo): Boolean {
        if (!AgreeRepo.isTrialSupportOnline()) {
            Logger.info("OnlinePreviewBaseActivity", "now cannot use trail function")
            return false
        }
        if (itemInfo.duringIncentive()) {
            return false
        }
        val freeRes: Boolean = !(itemInfo.actualPrice > 0.0)
        val payed: Boolean = itemInfo.payed
        if (!isVipArea) {
            return !(freeRes || payed)
        }
        val isVipUser = VipManager.isVipUser()
        val isVipRes: Boolean = itemInfo.isVipResouce
        return !(freeRes || payed || isVipUser || isVipRes || itemInfo.isRunning)
    }

    /*
     * 初始化底部按钮和价格展示
     */
    open fun initVipBtnsAndTips(mDownloadItemInfo: ItemInfo? = null) {
        Logger.info("OnlinePreviewBaseActivity", "initVipBtnsAndTips")
        initFavStatus()
        initBottomBtns()
        initStatus()
        initPriceTips()
    }

    /*
     * 初始化按钮为正常情况（包括下载按钮、VIP按钮、限免按钮）
     */
    fun initVipBtnsNormalState() {
        val itemInfo: ItemInfo? = mItemInfo
        if (itemInfo != null) {
            // 重置为下载态
            mDownloadBtn?.setState(1)
            mDownloadBtn?.setContentTextAndColor(getString(R.string.theme_download_too), 2131099705)
            mFreeResDownloadBtn?.setType(201)
            mFreeResDownloadBtn?.setState(1)
            mFreeResDownloadBtn?.setContentTextAndColor(
                getString(R.string.theme_download_too),
                com.hihonor.uikit.hnbubble.R.color.magic_text_primary_inverse
            )
            mFreeResDownloadBtn?.setTextSize(TypedValue.COMPLEX_UNIT_SP, Box.dimens(this, R.dimen.text_size_body1))
            val dimensionPixelSize = resources.getDimensionPixelSize(2131165524)
            mFreeResDownloadBtn?.setTextPadding(dimensionPixelSize, 0, dimensionPixelSize, 0)

            // A trial download that is not the item in use shows the delete button.
            val dirtyTrialDownload =
                itemInfo.isTrialDownload && !itemInfo.isCurrent

            changeVipBtnsVisibility(
                isBuyBtnShow(itemInfo), isTrialBtnShow(itemInfo),
                isDownloadBtnShow(itemInfo), false, isVipBtnShow(
                    itemInfo
                ), isFreeAccessBtnShow(itemInfo), false,
                dirtyTrialDownload, mash = isShowMashup(itemInfo)
            )
        }
    }

    /**
     * 获取是否有金币
     */
    protected fun obtainedGoldCoins(isFirst: Boolean) {
        if (mItemInfo == null) {
            Logger.error("OnlinePreviewBaseActivity", "obtainedGoldCoins mItemInfo is null")
            return
        }
        val goldCoinInfo = IncentiveCommonManager.goldCoinInfo
        if (goldCoinInfo != null && goldCoinInfo.success()) {
            judgingCoins(isFirst)
            return
        }
        if (!isFirst) {
            PurchaseUtils.showDialog(this@OnlinePreviewBaseActivity, true, "OnlinePreviewBaseActivity")
        }
        // lifecycleScope ties the query to the activity, so it ends if the activity is destroyed
        // first.
        lifecycleScope.launch {
            IncentiveCommonManager.queryGoldCoinsSuspend()
            val goldCoinInfo = IncentiveCommonManager.goldCoinInfo
            val success = goldCoinInfo != null && goldCoinInfo.success()
            if (success) {
                judgingCoins(isFirst)
                // Hides the progress dialog; on a first check it was never shown.
                PurchaseUtils.showDialog(this@OnlinePreviewBaseActivity, false, "OnlinePreviewBaseActivity")
            } else if (!isFirst) {
                ToastUtils.showShort(R.string.network_error)
                goldCoinExchangeClickEvent("")
                PurchaseUtils.showDialog(this@OnlinePreviewBaseActivity, false, "OnlinePreviewBaseActivity")
            }
        }
    }

    /**
     * Mashup hook, reached through the completed state's onMashupClick.
     */
    open fun mashupItem() {}

    /*
     * 弹出付费资源提醒弹窗
     */
    fun notifyPayResRemindDialogShow() {
        detailModel.showDialog(4)
    }

    /**
     * Type 4 cancels the pending pay or incentive and closes the page, type 3 hands over to the
     * expire hook, and types 2 and 5 close the incentive sheet.
     */
    override fun negativeClick(dialogType: Int) {
        if (dialogType == 4) {
            detailModel.finishPayOrIncentive = false
            finish()
        } else if (dialogType == 3) {
            onTimeLimitedExpireNegative()
        } else if (dialogType == 2 || dialogType == 5) {
            manuallyCloseIncentiveSlideView()
        }
    }

    /**
     * Shows the dialog that tells the user a time-limited free resource has expired; it reports its
     * buttons as dialog type 3. Pages that offer such resources override it and the two answers.
     */
    protected open fun showTimeLimitedExpireDialog() {
    }

    /** The expire dialog's positive button (type 3). */
    protected open fun onTimeLimitedExpirePositive() {
    }

    /** The expire dialog's negative button (type 3). */
    protected open fun onTimeLimitedExpireNegative() {
    }

    /**
     * The free-receive strategy of the shown resource type; the pages set it from
     * FreeReceiveStrategyFactory once the item is known, and freeToReceive hands clicks to it.
     */
    @set:JvmName("setFreeReceiveStrategyValue")
    var freeReceiveStrategy: FreeReceiveStrategy? = null

    /** Whether the strategy's incentive observers are registered for this page (once per page). */
    private var incentiveObserversRegistered = false

    /** Set when freeToReceive had to start the login; triggerFreeReceiveIfNeeded resumes the click. */
    private var freeReceiveAfterLogin = false

    /** True while the incentive sheet is open because the user asked for it (free receive). */
    @set:JvmName("setMIsClickShowSlideViewValue")
    protected var mIsClickShowSlideView = false

    /**
     * The explicit JVM name keeps this setter from clashing with setClickShowSlideView(Boolean)
     * declared below; both write mIsClickShowSlideView.
     */
    @set:JvmName("setClickShowSlideViewValue")
    var clickShowSlideView: Boolean
        get() = mIsClickShowSlideView
        set(value) {
            mIsClickShowSlideView = value
        }

    /** True while the sheet shows the skeleton and waits for the task info. */
    @set:JvmName("setIncentiveLoadingFromSkeletonValue")
    var incentiveLoadingFromSkeleton = false

    /**
     * Read-only view of the skeleton flag for callers outside the class.
     */
    val isIncentiveLoadingFromSkeleton: Boolean
        get() = incentiveLoadingFromSkeleton

    /**
     * The page's slide view for the strategies; null until a page sets it in bindViews.
     */
    val incentiveSlideView: TimeLimitedIncentiveSlideView?
        get() = mIncentiveSlideView

    /**
     * The page's bottom sheet for the strategies; null when the layout has none.
     */
    val incentiveBottomSheet: HwBottomSheet?
        get() = mBottomSheet

    /**
     * Same effect as assigning freeReceiveStrategy, under the plain setter name for callers
     * outside Kotlin.
     */
    fun setFreeReceiveStrategy(strategy: FreeReceiveStrategy?) {
        freeReceiveStrategy = strategy
    }

    fun setClickShowSlideView(show: Boolean) {
        mIsClickShowSlideView = show
    }

    /**
     * Same write as setClickShowSlideView.
     */
    fun setMIsClickShowSlideView(show: Boolean) {
        mIsClickShowSlideView = show
    }

    fun setIncentiveLoadingFromSkeleton(loading: Boolean) {
        incentiveLoadingFromSkeleton = loading
    }

    /**
     * Registers the strategy's observers of detailModel and the slide view's click handling, once
     * per page, when the strategy runs the full incentive flow.
     */
    protected fun registerIncentiveObserversIfNeeded() {
        // Only strategies that run the full incentive flow register observers; any other strategy
        // or none returns at once.
        val strategy = freeReceiveStrategy as? BaseIncentiveFreeReceiveStrategy ?: return
        if (incentiveObserversRegistered) {
            return
        }
        // The flag is set before registering, so a second call never adds the observers twice.
        incentiveObserversRegistered = true
        strategy.initIncentiveObservers(this, detailModel, mIncentiveSlideView, mBottomSheet)
        strategy.setupSlideViewClickHandlers(this, detailModel, mIncentiveSlideView, mBottomSheet)
    }

    /** Resumes a free-receive click that had to wait for the login, once the account is there. */
    protected fun triggerFreeReceiveIfNeeded() {
        // The flag is cleared before the click is repeated, so a failed repeat does not loop.
        if (freeReceiveAfterLogin && AccountManager.hasLoginAccount(this)) {
            freeReceiveAfterLogin = false
            freeToReceive()
        }
    }

    /**
     * Closing the incentive sheet by hand asks first while an incentive download is unfinished
     * (dialog 2); a sheet that expands without the user's click closes again when the model says so.
     */
    protected fun initIncentiveBottomSheet() {
        // Without a bottom sheet there is nothing to wire.
        val bottomSheet = mBottomSheet ?: return
        bottomSheet.setCloseTempListener {
            if (detailModel.hasUnfinishedDownloadTask()) {
                detailModel.showDialog(2)
            } else {
                manuallyCloseIncentiveSlideView()
            }
        }
        bottomSheet.addSheetSlideListener(object : HwBottomSheet.SheetSlideListener {
            override fun onSheetSlide(v: View, ratio: Float) {
            }

            override fun onSheetStateChanged(
                v: View,
                oldState: HwBottomSheet.SheetState,
                newState: HwBottomSheet.SheetState?
            ) {
                // Expanding on its own while the model asks to close it is undone at once; a sheet
                // the user opened stays open.
                if (newState === HwBottomSheet.SheetState.EXPANDED && !mIsClickShowSlideView
                    && detailModel.needCloseBottomSheet()
                ) {
                    mBottomSheet?.collapseByForce()
                }
            }
        })
    }

    /**
     * Collapses the sheet, clears the user-opened flag and tells the model which item's sheet
     * closed.
     */
    protected fun manuallyCloseIncentiveSlideView() {
        mBottomSheet?.collapseByForce()
        mIsClickShowSlideView = false
        detailModel.closeIncentiveSlideView(mItemInfo?.serviceId.toString())
    }

    /** Refreshes the buttons of a magic baby page; only that page shows them. */
    open fun notifyMagicBabyButtonsUpdate() {
    }

    /**
     * The perform methods are public doors to protected or abstract members, so strategies outside
     * the class can reach them.
     */
    fun performTimeLimitDownloadClick() {
        onTimeLimitDownloadClick()
    }

    fun performStartItemDownload(type: Int) {
        startItemDownload(type)
    }

    fun performCoinsBuyItem() {
        coinsBuyItem()
    }

    fun performObtainedGoldCoins(isFirst: Boolean) {
        obtainedGoldCoins(isFirst)
    }

    /** The resource became free through the incentive: the bottom buttons follow. */
    fun performPayedPriceChanged() {
        initCurrentStatus()
    }

    /**
     * Shows the dialog detailModel asks for: 4 the pay reminder, 1 the ad switch, 2 and 5 the
     * unfinished-task exit (subtype 0 and 1), 7 the exchange success.
     */
    fun performShowIncentiveDialog(dialogType: Int, supportsGoldCoin: Boolean) {
        LogUtil2.info(TAG, "performShowIncentiveDialog $dialogType goldCoin=$supportsGoldCoin")
        val dialog: IncentiveCommonDialog<*> = when (dialogType) {
            4 -> {
                showPayResRemindDialog()
                // The pay reminder has its own reused dialog, so this case returns before the
                // common show call.
                return
            }
            1 -> IncentiveAdOpenDialog()
            // Types 2 and 5 use the same exit dialog and differ only in the subtype argument.
            2, 5 -> IncentiveTaskExitDialog().apply {
                arguments = Bundle().apply {
                    putInt(IncentiveTaskExitDialog.KEY_EXIT_SUBTYPE, if (dialogType == 2) 0 else 1)
                }
            }
            // The success dialog takes the bonus duration that the model returns for argument 2.
            7 -> IncentiveExchangeSuccessDialog.buildIncentiveExchangeSuccessDialog(detailModel.getBonusDuration(2))
            else -> return
        }
        // The activity gets the dialog's clicks through positiveClick and negativeClick with the
        // same type.
        dialog.setOnDialogListener(this)
        dialog.show(supportFragmentManager, dialog.javaClass.simpleName)
    }

    /** Google rewarded video on a detail page: not shown here, as on the theme and wallpaper pages. */
    fun performShowGoogleRewardedAd(rewardedAd: GoldCoinAdOverseaData) {
        LogUtil2.info(TAG, "performShowGoogleRewardedAd - not implemented for oversea ${rewardedAd.adUnitId}")
    }

    /**
     * Dismisses with state loss allowed, so it also works after the state has been saved.
     */
    fun performDismissRemindWatchAdDialog() {
        (supportFragmentManager.findFragmentByTag(RemindWatchAdDialog.TAG) as? DialogFragment)
            ?.dismissAllowingStateLoss()
    }

    /**
     * After a login the detail is queried again with the favourite state; nothing happens when
     * favourites are off or there is no item.
     */
    override fun loginSuccess() {
        Logger.info("OnlinePreviewBaseActivity", "loginSuccess")
        if (isFavDisable) {
            return
        }
        val mItemInfo = this.mItemInfo
        if (mItemInfo != null) {
            detailModel.queryResDetail(
                true, mItemInfo.serviceId.toString(), mItemInfo.version, mItemInfo.rescType
            )
        }
    }

    /**
     * Logging out clears both favourite views, since the state belonged to the account.
     */
    override fun loginOut() {
        Logger.info("OnlinePreviewBaseActivity", "loginOut")
        if (isFavDisable) {
            return
        }
        mFavBtn?.isSelected = false
        val favIv = mFavMenuItem?.actionView?.findViewById<View>(R.id.top_fav)
        if (favIv != null) {
            favIv.setSelected(false)
        }
    }

    /**
     * Each view id reports its click code and then hands the click to the current state. Ids with
     * no state set, or ids not listed, do nothing.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        when (v?.id) {
            R.id.favBtn, R.id.action_meun_fav -> {
                // Code "15" is a removal (the button is selected) and "8" an add.
                val status = if (mFavBtn?.isSelected == true) "15" else "8"
                detailClickReport(status, mItemInfo?.serviceId.toString())
                favItem()
            }
            R.id.trialBtn, R.id.btn_trial -> {
                detailClickReport("4", mItemInfo?.serviceId.toString())
                mCurrentStatus?.apply {
                    onTrialClick {
                        // 试用
                    }
                }
            }
            R.id.buyBtn, R.id.for_buy -> {
                mCurrentStatus?.apply {
                    onBuyClick {
                        // 购买
                    }
                }
            }
            2131297186 -> {
                mCurrentStatus?.apply {
                    onFreeAccessClick {}
                }
            }
            R.id.downloadBtn,
            R.id.progressBar, R.id.for_download, R.id.btn_download_free_res -> {
                detailClickReport("0", mItemInfo?.serviceId.toString())
                mCurrentStatus?.apply {
                    onDownloadClick(0) {
                        // 下载
                    }
                }
                // Runs after the state has handled the click, whatever that state did.
                this@OnlinePreviewBaseActivity.onDownloadButtonClick()
            }
            R.id.applyBtn,
            R.id.lockscreenApplyBtn, R.id.btn_apply, R.id.btn_apply_fr_res -> {
                // subType 90 items take the widget apply hook instead of the apply report; the
                // state handles the click either way.
                if (mItemInfo?.subType == 90) {
                    onWidgetApplyClick()
                } else {
                    detailClickReport("3", mItemInfo?.serviceId.toString())
                }
                mCurrentStatus?.apply {
                    onApplyClick {
                        // 应用
                    }
                }
            }
            R.id.pauseBtn, R.id.btn_mashup -> {
                detailClickReport("10", mItemInfo?.serviceId.toString())
                mCurrentStatus?.apply {
                    onMashupClick {}
                }
            }
            R.id.delete_small,
            R.id.manageBtn, R.id.cancelBtn, R.id.free_cancelBtn -> {
                detailClickReport("11", mItemInfo?.serviceId.toString())
                mCurrentStatus?.apply {
                    onCancelClick {
                        // 取消
                    }
                }
            }
            R.id.delete_big, R.id.deleteBtn -> {
                detailClickReport("12", mItemInfo?.serviceId.toString())
                mCurrentStatus?.apply {
                    onDeleteClick {
                        // 删除
                    }
                }
            }
            R.id.updbtn, R.id.btn_update -> {
                detailClickReport("1", mItemInfo?.serviceId.toString())
                mCurrentStatus?.apply {
                    onUpdateClick {
                        // 更新
                    }
                }
            }
            R.id.pluginBtnFreeToReceive, R.id.free_receive_btn, R.id.free_receive_small, R.id.free_receive_big -> {
                mCurrentStatus?.apply {
                    onFreeToReceiveClick {}
                }
            }
            R.id.receive_btn_layer -> {
                mCurrentStatus?.apply {
                    onFreeToReceiveClick {}
                }
            }
            R.id.receive_btn_small -> {
                mCurrentStatus?.apply {
                    onFreeToReceiveClick {}
                }
            }
            2131298714, R.id.btn_vip -> {
                detailClickReport("6", mItemInfo?.serviceId.toString())
                mCurrentStatus?.apply {
                    onVipClick {}
                }
            }
            R.id.open_by_self_big, R.id.vip_receive_big -> {
                detailClickReport("6", mItemInfo?.serviceId.toString())
                mCurrentStatus?.apply {
                    onVipClick {
                        // 自主开通
                    }
                }
            }
            R.id.open_by_self_small, R.id.vip_receive_small -> {
                detailClickReport("6", mItemInfo?.serviceId.toString())
                mCurrentStatus?.apply {
                    onVipClick {
                        //自主开通
                    }
                }
            }
            R.id.time_limit_download_btn, R.id.for_time_limit_download -> {
                detailClickReport("13", mItemInfo?.serviceId.toString())
                mCurrentStatus?.onTimeLimitDownloadClick {
                    //限时下载
                }
            }
            R.id.custom_btn, R.id.icon_custom_btn, R.id.free_icon_custom_btn,
            R.id.large_icon_custom_btn -> {
                detailClickReport("14", mItemInfo?.serviceId.toString())
                mCurrentStatus?.onIconCustom {
                    //自定义图标
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * The window width may have changed, so the bar widths are computed again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setDeviceType()
    }

    /**
     * Reads the launch extras once; clickFrom is the tracker's last click at creation time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deeplinkFrom = safeIntent.getStringExtra("from")
        parentResBean = DetailResHelper.fromIntent(safeIntent)
        isAutoUpdate = safeIntent.getBooleanExtra("call_update_item", false)
        clickFrom = PageTracker.getInstance().click
    }

    /**
     * The favourite item is created only when favourites are on. Both items use action views whose
     * inner view takes the click, and the display update decides what stays visible.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (!isFavDisable) {
            mFavMenuItem = WidgetViewHelper.createMenuItem(menu, Menu.NONE, MENU_FAV_ITEM_ID, Menu.NONE + 1)
            mFavMenuItem?.setActionView(R.layout.online_preview_menu_fav)
            mFavMenuItem?.actionView?.findViewById<View>(R.id.action_meun_fav)?.apply {
                setOnClickListener { onClick(this) }
            }
        }

        mMoreMenuItem = WidgetViewHelper.createMenuItem(menu, Menu.NONE, MENU_MORE_ITEM_ID, Menu.NONE + 3)
        mMoreMenuItem?.setActionView(R.layout.online_preview_menu_more)
        mMoreMenuItem?.actionView?.findViewById<View>(R.id.action_menu_more)?.also { view ->
            view.setOnClickListener { morePopupMenuClick(this@OnlinePreviewBaseActivity, view, view) }
        }
        updateMenuItemDisplay()
        return true
    }

    /**
     * The download listener is detached and the popup closed after the superclass has run.
     */
    override fun onDestroy() {
        super.onDestroy()

        mDownProgressManager.setDownloadListener(null)
        mAdSingleAppCard?.onClear()
        if (morePopupWindow?.isShowing == true) {
            morePopupWindow?.dismiss()
        }
        morePopupWindow = null
    }

    open fun onDownloadButtonClick() {}

    /**
     * A saved language that differs from the current one reloads the item. With the same language,
     * the saved item goes into the intent with service id -1, so the page takes the item instead
     * of a lookup.
     */
    fun onGetInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        val lastFavState = savedInstanceState.getBoolean("favBtn_isSelected")
        LogUtils.logState("onGetInstanceState lastFavState: ", lastFavState, TAG)
        mFavBtn?.isSelected = lastFavState
        mFavMenuItem?.actionView?.findViewById<View>(R.id.action_meun_fav)?.isSelected = lastFavState

        val currentInfo = savedInstanceState.getParcelable<ItemInfo>("currentInfo")
        val lastLanguage = savedInstanceState.getString("language")
        val currentLanguage = LocaleUtil.getLang(ThemeManagerApp.getApp())
        if (lastLanguage != currentLanguage) {
            reloadData(currentInfo)
        } else {
            currentInfo?.let { item ->
                safeIntent.putExtra("key_clicked_item", item)
                safeIntent.putExtra("service_id", -1)
            }
        }
    }

    /**
     * A coin update only refreshes the title, like the first check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldCoinInfo(event: GoldCoinInfoEvent) {
        obtainedGoldCoins(true)
    }

    /**
     * New incentive data rebuilds the buttons through the completed state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIncentiveData(event: IncentiveDataEvent) {
        initCurrentStatus()
    }

    @Subscribe(priority = 1000, threadMode = ThreadMode.MAIN)
    fun onIncentiveDataEvent() {
        initVipBtnsNormalState()
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume from the intent's deepLink flag.
        mFromChannel = if (safeIntent.getBooleanExtra("deepLink", false)) {
            "from_dp"
        } else {
            "from_detail"
        }
        val isNeedChangeStyle = ThemeHelper.isNeedLanguage("bo")
        if (isNeedChangeStyle) {
            mBuyBtn?.post {
                // The base width is taken once from the first layout pass; a width of 0 is never
                // applied.
                if (buyBtnBaseWidth <= 0) buyBtnBaseWidth = mBuyBtn!!.width
                val buyBtnWidth: Int = buyBtnBaseWidth
                val layoutParams: ViewGroup.LayoutParams? = mBuyBtn!!.layoutParams
                if (layoutParams != null && buyBtnWidth > 0) {
                    layoutParams.width = (buyBtnWidth * 1.2).toInt()
                    mBuyBtn!!.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Saves the favourite flag, the language and the item under the keys that onGetInstanceState
     * reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mFavBtn?.isSelected?.also { outState.putBoolean("favBtn_isSelected", it) }
        outState.putString("language", LocaleUtil.getLang(ThemeManagerApp.getApp()))
        outState.putParcelable("currentInfo", mItemInfo)
    }

    open fun onThemeFreeToReceiveClick() {}

    open fun onTimeLimitDownloadClick() {}

    abstract fun onVipBtnClick()

    open fun onWidgetApplyClick() {}

    abstract fun pauseItemDownload()

    /**
     * Type 4 opens the pay list, type 3 goes to the expire hook, and type 1 switches ads on and
     * repeats the free-receive click through the strategy.
     */
    override fun positiveClick(dialogType: Int) {
        if (dialogType == 4) {
            detailModel.finishPayOrIncentive = false
            ThemeNavigator.startPayListActivity(this, -1)
        } else if (dialogType == 3) {
            onTimeLimitedExpirePositive()
        } else if (dialogType == 1) {
            detailModel.openAdSwitch()
            freeReceiveStrategy?.onFreeToReceiveClick(this, detailModel, mItemInfo)
        }
    }

    open fun reloadData(itemInfo: ItemInfo?) {}

    /**
     * Since && binds tighter than ||, no ad is requested for the white-listed designer while
     * official-resource ads are off, for a settings start while setting ads are off, or for
     * anything that is not a China free resource. A null resource id or type also returns.
     */
    protected fun requestFreeResDetailAdConfig(info: ItemInfo?) {
        val isAdSupportFromSettingOnline: Boolean = AgreeRepo.isAdSupportFromSettingOnline()
        val isAdSupportOfficialResourceOnline: Boolean = AgreeRepo.isAdSupportOfficialResourceOnline()
        val isFromSetting = deeplinkFrom == "cube"
                || deeplinkFrom == "setting"
        if (!isAdSupportOfficialResourceOnline
            && info?.designerId == AD_DESIGNER_ID_WHITE_LIST
            || !isAdSupportFromSettingOnline
            && isFromSetting
            || !isChinaFreeResource()
        ) {
            AppLogger.info(TAG, "requestFreeResDetailAdConfig don't request ad")
            return
        }
        val serviceId: String = info?.serviceId.toString()
        val resId: String = info?.resId ?: return
        val rescType: Int = info?.rescType ?: return
        detailModel.requestResourceCardAdConfig(serviceId, resId, rescType)
    }

    abstract fun resumeItemDownload()

    /**
     * More than one visible main button gives a double column. setBtnLayoutWidth then fits the bar
     * to that column width.
     */
    protected fun setDeviceType() {
        val num = getBtnShowNum()
        val system = HwColumnSystem(this)
        system.setColumnType(if (num > 1) 2 else 1)
        setBtnLayoutWidth(system.maxColumnWidth)
    }

    abstract fun updateItem()

    abstract fun startItemDownload(type: Int)

    abstract fun updateProgress(itemInfo: ItemInfo)

    open fun tryoutItem() {}

    /**
     * A dialog already on screen is not shown again.
     */
    protected fun showPayResRemindDialog() {
        if (mPayResRemindDialog == null) {
            mPayResRemindDialog = PayResRemindDialog()
            mPayResRemindDialog?.setOnDialogListener(this)
        }
        if (mPayResRemindDialog?.isVisible == false) {
            mPayResRemindDialog?.show(supportFragmentManager, "PayResRemindDialog")
        }
    }

    /**
     * 描述:  根据激励状态和详情页按钮类型更新底部按钮展示
     *
     * 参数:  duringIncentive 是否处于激励活动中
     * 参数:  themeDetailButtonType 详情页按钮类型
     */
    open fun updateButtons(
        duringIncentive: Boolean,
        themeDetailButtonType: Int,
        download: Boolean
    ) {
        if (duringIncentive) {
            val downloaded = mItemInfo?.isDownloaded() ?: false
            mVipBtn?.beGone()
            // The time-limited button shows only for an item that is not yet downloaded and only
            // while the download button is off.
            timeLimitDownloadBtn?.ifShowElseGone(!downloaded && !download)
            if (downloaded) {
                mApplyBtn?.apply {
                    setText(R.string.apply_immediately)
                    setBackgroundResource(R.drawable.hw_btn_bg_with_img)
                    setTextColor(getColor(com.hihonor.adsdk.lite.R.color.color_FFFFFF))
                }
            }
            return
        }
        when (themeDetailButtonType) {
            -1 -> hideLayout()
            0 -> freeReceiveSmallView?.visibility = View.VISIBLE
            1 -> freeReceiveBigView?.visibility = View.VISIBLE
            2 -> if (VipManager.isVipUser()) {
                freeReceiveSmallView?.visibility = View.VISIBLE
            } else {
                mVipBtn?.visibility = View.GONE
                freeReceiveBtn?.visibility =
                    if (download) View.GONE else View.VISIBLE
                vipReceiveSmallView?.let {
                    // An unknown item counts as downloaded, so the VIP receive button stays
                    // hidden.
                    it.visibility = if (mItemInfo?.isDownloaded() ?: true) View.GONE else View.VISIBLE
                }
            }
            3 -> if (VipManager.isVipUser()) {
                freeReceiveSmallView?.visibility = View.VISIBLE
            } else {
                mVipBtn?.visibility = View.GONE
                freeReceiveBtn?.visibility = if (download) View.GONE else View.VISIBLE
                vipReceiveBigView?.let {
                    it.visibility = if (mItemInfo?.isDownloaded() ?: true) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * 描述:  更新三个按钮，MenuItem展示
     */
    protected fun updateMenuItemDisplay() {
        updatePreviewWidgetMenuItemDisplay()
        updateFunctionButtonMenuItemDisplay()
    }

    /**
     * 描述:  更新 widget 预览菜单项展示
     */
    protected open fun updatePreviewWidgetMenuItemDisplay() {
        mPreviewWidgetMenuItem?.isVisible = false
    }

    /**
     * 描述:  更新收藏，更多按钮展示
     */
    protected open fun updateFunctionButtonMenuItemDisplay() {
        if (isChinaFreeResource()) {
            adjustDetailContainerForFreeResource()
            if (!isFavDisable) {
                mFavMenuItem?.isVisible = true
            }
            updateMoreMenuItemDisplay()
        } else {
            mMoreMenuItem?.isVisible = false
            mFavMenuItem?.isVisible = false
        }
    }

    /**
     * "More" shows when there is an update or something to delete (downloaded and not in use); its
     * badge marks a downloaded item with an update.
     */
    fun updateMoreMenuItemDisplay() {
        mItemInfo?.apply {
            val showDelete = !isCurrent() && isDownloaded()
            mMoreMenuItem?.isVisible = (isUpdateable() || showDelete)
            mFreeResSettingUpdateIcon =
                mMoreMenuItem?.actionView?.findViewById(R.id.free_res_setting_update_icon)
            mFreeResSettingUpdateIcon?.visibility =
                if (isUpdateable() && isDownloaded()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * Stateful listener for the trial-expire dialog with tasks. The negative button dismisses the
     * dialog and delays its task until the exit animation is over, while the positive button runs
     * its task at once.
     */
    private class TrialExpire : MashupDialogManager.NormalDialogListener {
        var mFromChannel: String? = null
        var negativeTask: Runnable? = null
        var positiveTask: Runnable? = null
        var serviceId: String? = null

        /**
         * Replaced by the dialog's exit transition duration when there is one.
         */
        var endAnimationTime: Long = 100

        override fun onNegativeClick() {
            MashupDialogManager.getInstance().dismissDialog()
            // 关闭弹窗后延迟执行
            negativeTask?.let {
                // Posted to the main thread after the exit animation, so the task does not run
                // under the closing dialog.
                MainThreadPoster.postDelayedInMainThread({ it.run() }, endAnimationTime)
            }
            ClickReportHelper.getInstance().tryOutClickEvent("THEME_PC_108", "4", serviceId, mFromChannel, null)
        }

        /**
         * Runs the task directly; this listener does not dismiss the dialog on this button.
         */
        override fun onPositiveClick() {
            positiveTask?.run()
            ClickReportHelper.getInstance().tryOutClickEvent("THEME_PC_108", "5", serviceId, mFromChannel, null)
        }
    }

    /**
     * The key constants match the literal keys used when saving and restoring the instance state.
     */
    companion object {
        const val CURRENT_INFO = "currentInfo"
        const val FAV_BTN = "favBtn_isSelected"
        const val LANGUAGE = "language"
        const val TAG = "OnlinePreviewBaseActivity"
        private fun favMenuClick(
            favMenuItem: View,
            activity: OnlinePreviewBaseActivity<*>,
            view: View
        ) {
            NBSActionInstrumentation.onClickEventEnter(favMenuItem)
            LogUtil2.info("OnlinePreviewBaseActivity", "Menu click favMenuItem")
            val detailType = if (favMenuItem.isSelected) "15" else "8"
            activity.detailClickReport(detailType, activity.mItemInfo?.serviceId.toString())
            activity.favItem()
            NBSActionInstrumentation.onClickEventExit()
        }
        /**
         * Opens the popup under the tapped view, wrapped in the click instrumentation calls.
         */
        private fun morePopupMenuClick(activity: OnlinePreviewBaseActivity<*>, view: View, anchor: View) {
            NBSActionInstrumentation.onClickEventEnter(view)
            activity.showPopupMenu(view)
            NBSActionInstrumentation.onClickEventExit()
        }
        private fun syncBuyButtonTextSize(activity: OnlinePreviewBaseActivity<*>) {
            activity.mVipBtn?.textSize?.let {
                activity.mBuyBtn?.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
        }
        /**
         * Unwraps the type reference for the free-receive dialog's positive handling; a null
         * dialog interface fails at the unwrap.
         */
        @JvmStatic
        fun onPreviewDialogClick(activity: OnlinePreviewBaseActivity<*>, type: Ref.IntRef, dialogInterface: DialogInterface?, i: Int) {
            freeReceiveDialogPositive(type.element, activity, dialogInterface!!, i)
        }
        /**
         * Type 1 buys with coins. Any other type reports the coin click and opens the welfare
         * centre.
         */
        private fun freeReceiveDialogPositive(type: Int, activity: OnlinePreviewBaseActivity<*>, dialogInterface: DialogInterface, i: Int) {
            if (type == 1) {
                activity.coinsBuyItem()
            } else {
                ClickReportHelper.getInstance().makeGoldCoinClick(activity.mItemInfo?.serviceId?.toString(), "1")
                IncentiveCommonManager.startToWelfareCenterActivity(false)
            }
        }
        /**
         * The delete dialog's confirm button: the previewed theme is uninstalled, and
         * onUninstallThemeFinish gets the resource type the dialog was built for.
         */
        @JvmStatic
        fun handleDialogClick(resourceType: Int, activity: OnlinePreviewBaseActivity<*>, dialogInterface: DialogInterface?, i: Int) {
            // An item that is not a ThemeInfo leaves the click without effect.
            val themeInfo = activity.mItemInfo as? ThemeInfo ?: return
            val type = Ref.IntRef()
            type.element = resourceType
            val task = UninstallThemeTask(activity, themeInfo)
            // The type reference travels to the finish callback, which only logs it.
            task.setUninstallThemeListener { info -> onUninstallThemeFinish(activity, type, info) }
            task.execute()
        }

        /**
         * The previewed theme is gone: the lists that show themes refresh, and the page, whose item
         * is no longer there, closes (as the local theme preview does after its uninstall).
         */
        @JvmStatic
        fun onUninstallThemeFinish(activity: OnlinePreviewBaseActivity<*>, type: Ref.IntRef, info: ThemeInfo?) {
            Logger.info("OnlinePreviewBaseActivity", "onUninstallThemeFinish type ${type.element}")
            ResChangeReceiver.sendResChangeBroadcast(activity, 1)
            activity.finish()
        }

        /** The delete dialog's cancel button only closes the dialog. */
        @JvmStatic
        fun onPreviewDialogDismiss(dialogInterface: DialogInterface?, i: Int) {
            dialogInterface?.dismiss()
        }

        /**
         * Cancel closes the free-receive dialog without buying.
         */
        private fun freeReceiveDialogNegative(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.cancel()
        }
        private const val TYPE_DELETE: Int = 1
        private const val TYPE_CANCEL: Int = 2
        /**
         * End margin in dp of the message beside the trial and mashup buttons.
         */
        private const val DEFAULT_MASHUP_BTN_PADDING_RIGHT: Int = 8
        /**
         * Share of the window width that each trial, mashup or China free button may take at most.
         */
        private const val DEFAULT_BTN_WIDTH_RATIO: Float = 0.25f
        /**
         * Menu ids for the favourite and "more" items, placed in the menu order NONE + 1 and NONE
         * + 3.
         */
        private const val MENU_FAV_ITEM_ID = 9000
        private const val MENU_MORE_ITEM_ID = 9001
        const val AD_DESIGNER_ID_WHITE_LIST: String = "42c13440e4004fd392a77baa3068f04d"
    }
}
