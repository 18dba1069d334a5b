package com.hihonor.android.thememanager

import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import com.hihonor.android.arch.box.language.LocaleUtil
import com.hihonor.android.thememanager.ads.view.SingleAppAdCardView
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.LanguageHelper
import com.hihonor.android.thememanager.common.PayNavigator
import com.hihonor.android.thememanager.incentive.dialog.OnDialogClickListener
import com.hihonor.android.thememanager.incentive.event.GoldCoinInfoEvent
import com.hihonor.android.thememanager.incentive.event.IncentiveDataEvent
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewSlotActivity
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewStatus
import com.hihonor.android.thememanager.themeWidget.utils.WidgetViewHelper
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdSupportUtils
import unnamed.AppLogger
import unnamed.LogUtils

/**
 * Base for online preview screens. Most button clicks send a detail click report, then hand off to
 * the matching mCurrentStatus handler. Nothing happens while mCurrentStatus is null.
 */
@NBSInstrumented
abstract class OnlinePreviewBaseActivity<T : ItemInfo> : OnlinePreviewSlotActivity(), View.OnClickListener,
    OnDialogClickListener {

    companion object {
        private const val TAG: String = "OnlinePreviewBaseActivity"

        private const val MENU_FAV_ITEM_ID = 9000
        private const val MENU_MORE_ITEM_ID = 9001

        /**
         * Compared against info.designerId in requestFreeResDetailAdConfig to decide whether the
         * ad request is skipped.
         */
        const val AD_DESIGNER_ID_WHITE_LIST: String = "42c13440e4004fd392a77baa3068f04d"
    }

    protected var isFavDisable = false
    protected var mFavBtn: AppCompatImageView? = null
    private var mFavMenuItem: MenuItem? = null
    private var mMoreMenuItem: MenuItem? = null
    private var morePopupWindow: PopupWindow? = null
    private var mItemInfo: T? = null
    protected var deeplinkFrom: String? = null
    protected var isFoldable: Boolean = false
    protected var mAdSingleAppCard: SingleAppAdCardView? = null
    private var mCurrentStatus: OnlinePreviewStatus? = null
    protected var mBuyBtn: HwButton? = null
    private var mFromChannel: String = ""
    protected var mApplyBtn: HwButton? = null
    protected var mBottomBtnGroup: View? = null
    protected var iconCustomBtn: HwButton? = null
    protected var freeReceiveSmallView: View? = null
    protected var freeReceiveBigView: View? = null
    protected var freeReceiveBigTitleView: HwTextView? = null
    protected var freeReceiveBtn: HwButton? = null
    protected var freeIconCustomBtn: HwButton? = null

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        when (v?.id) {
            R.id.favBtn -> {
                // The status is chosen before favItem() runs, so the report reflects the selection
                // as it was before the click.
                val status = if (mFavBtn?.isSelected == true) "15" else "8"
                detailClickReport(status, getMItemInfo()?.serviceId.toString())
                favItem()
            }
            R.id.trialBtn -> {
                detailClickReport("4", getMItemInfo()?.serviceId.toString())
                mCurrentStatus?.apply {
                    onTrialClick {
                        // 试用
                    }
                }
            }
            R.id.buyBtn -> {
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
            R.id.progressBar -> {
                detailClickReport("0", getMItemInfo()?.serviceId.toString())
                mCurrentStatus?.apply {
                    onDownloadClick(0) {
                        // 下载
                    }
                }
                // Runs after the status handler, for both downloadBtn and progressBar.
                this@OnlinePreviewBaseActivity.onDownloadButtonClick()
            }
            R.id.applyBtn,
            R.id.lockscreenApplyBtn -> {
                // Subtype 90 goes to onWidgetApplyClick instead of the "3" report. onApplyClick
                // still runs in both cases.
                if (getMItemInfo()?.subType == 90) {
                    onWidgetApplyClick()
                } else {
                    detailClickReport("3", getMItemInfo()?.serviceId.toString())
                }
                mCurrentStatus?.apply {
                    onApplyClick {
                        // 应用
                    }
                }
            }
            R.id.pauseBtn -> {
                detailClickReport("10", getMItemInfo()?.serviceId.toString())
                mCurrentStatus?.apply {
                    onMashupClick {}
                }
            }
            R.id.delete_small,
            R.id.manageBtn -> {
                detailClickReport("11", getMItemInfo()?.serviceId.toString())
                mCurrentStatus?.apply {
                    onCancelClick {
                        // 取消
                    }
                }
            }
            R.id.delete_big -> {
                detailClickReport("12", getMItemInfo()?.serviceId.toString())
                mCurrentStatus?.apply {
                    onDeleteClick {
                        // 删除
                    }
                }
            }
            R.id.updbtn -> {
                detailClickReport("1", getMItemInfo()?.serviceId.toString())
                mCurrentStatus?.apply {
                    onUpdateClick {
                        // 更新
                    }
                }
            }
            R.id.pluginBtnFreeToReceive -> {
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
            2131298714 -> {
                detailClickReport("6", getMItemInfo()?.serviceId.toString())
                mCurrentStatus?.apply {
                    onVipClick {}
                }
            }
            R.id.open_by_self_big -> {
                detailClickReport("6", getMItemInfo()?.serviceId.toString())
                mCurrentStatus?.apply {
                    onVipClick {
                        // 自主开通
                    }
                }
            }
            R.id.open_by_self_small -> {
                detailClickReport("6", getMItemInfo()?.serviceId.toString())
                mCurrentStatus?.apply {
                    onVipClick {
                        //自主开通
                    }
                }
            }
            R.id.time_limit_download_btn -> {
                detailClickReport("13", getMItemInfo()?.serviceId.toString())
                mCurrentStatus?.onTimeLimitDownloadClick {
                    //限时下载
                }
            }
            R.id.custom_btn,
            R.id.large_icon_custom_btn -> {
                detailClickReport("14", getMItemInfo()?.serviceId.toString())
                mCurrentStatus?.onIconCustom {
                    //自定义图标
                }
            }
        }
        // Paired with onClickEventEnter. No branch returns early, so this is reached unless a
        // handler throws.
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setDeviceType()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per creation and null when absent. requestFreeResDetailAdConfig compares it
        // with "cube" and "setting".
        deeplinkFrom = safeIntent.getStringExtra("from")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // isFavDisable must be set before the menu is created, or the fav item is still added.
        if (!isFavDisable) {
            mFavMenuItem = WidgetViewHelper.createMenuItem(menu, Menu.NONE, MENU_FAV_ITEM_ID, Menu.NONE + 1)
            mFavMenuItem?.setActionView(R.layout.online_preview_menu_fav)
            mFavMenuItem?.actionView?.findViewById<View>(R.id.action_meun_fav)?.apply {
                // Passes the action view itself to onClick, so dispatch goes by that view's id.
                setOnClickListener { onClick(this) }
            }
        }

        mMoreMenuItem = WidgetViewHelper.createMenuItem(menu, Menu.NONE, MENU_MORE_ITEM_ID, Menu.NONE + 3)
        mMoreMenuItem?.setActionView(R.layout.online_preview_menu_more)
        mMoreMenuItem?.actionView?.findViewById<View>(R.id.action_menu_more)?.also { view ->
            view.setOnClickListener { onClick(view) }
        }
        updateMenuItemDisplay()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()

        // Detaches this activity as the download listener when it is destroyed.
        getMDownProgressManager().setDownloadListener(null)
        mAdSingleAppCard?.onClear()
        // Dismissed only while it is showing. The reference is dropped either way.
        if (morePopupWindow?.isShowing == true) {
            morePopupWindow?.dismiss()
        }
        morePopupWindow = null
    }

    open fun onDownloadButtonClick() {}

    fun onGetInstanceState(savedInstanceState: Bundle?) {
        // A null bundle means a fresh start, so nothing is restored.
        if (savedInstanceState == null) {
            return
        }
        val lastFavState = savedInstanceState.getBoolean("favBtn_isSelected")
        LogUtils.logState("onGetInstanceState lastFavState: ", lastFavState, TAG)
        mFavBtn?.isSelected = lastFavState
        // The state goes to both the button and the toolbar view. Either may still be null if this
        // runs before they exist.
        mFavMenuItem?.actionView?.findViewById<View>(R.id.action_meun_fav)?.isSelected = lastFavState

        val currentInfo = savedInstanceState.getParcelable<ItemInfo>("currentInfo")
        val lastLanguage = savedInstanceState.getString("language")
        val currentLanguage = LocaleUtil.getLang(ThemeManagerApp.getApp())
        // If the language changed since the save, the saved item is reloaded. Otherwise it goes
        // back on the intent as key_clicked_item with service_id -1.
        if (lastLanguage != currentLanguage) {
            reloadData(currentInfo)
        } else {
            currentInfo?.let { item ->
                safeIntent.putExtra("key_clicked_item", item)
                safeIntent.putExtra("service_id", -1)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldCoinInfo(event: GoldCoinInfoEvent) {
        obtainedGoldCoins(true)
    }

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
        // Worked out again on every resume. A missing "deepLink" extra counts as false, giving
        // "from_detail".
        mFromChannel = if (safeIntent.getBooleanExtra("deepLink", false)) {
            "from_dp"
        } else {
            "from_detail"
        }
        val isNeedChangeStyle = LanguageHelper.isNeedLanguage("bo")
        if (isNeedChangeStyle) {
            // post runs after layout, so width is measured by then. A width of 0 is skipped.
            // Example: 200 px becomes 240 px.
            mBuyBtn?.post {
                val buyBtnWidth: Int = mBuyBtn!!.width
                val layoutParams: ViewGroup.LayoutParams? = mBuyBtn!!.layoutParams
                if (layoutParams != null && buyBtnWidth > 0) {
                    layoutParams.width = (buyBtnWidth * 1.2).toInt()
                    mBuyBtn!!.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * These keys must match the ones read in onGetInstanceState. favBtn_isSelected is written only
     * when mFavBtn exists, and getBoolean then gives false.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mFavBtn?.isSelected?.also { outState.putBoolean("favBtn_isSelected", it) }
        outState.putString("language", LocaleUtil.getLang(ThemeManagerApp.getApp()))
        outState.putParcelable("currentInfo", getMItemInfo())
    }

    open fun onThemeFreeToReceiveClick() {}

    open fun onTimeLimitDownloadClick() {}

    abstract fun onVipBtnClick()

    open fun onWidgetApplyClick() {}

    abstract fun pauseItemDownload()

    override fun positiveClick(dialogType: Int) {
        // Only dialog type 4 is handled. The finish flag is cleared before the pay list opens with
        // -1.
        if (dialogType == 4) {
            detailModel.setFinishPayOrIncentive(false)
            PayNavigator.startPayListActivity(this, -1)
        }
    }

    open fun reloadData(itemInfo: ItemInfo?) {}

    protected fun requestFreeResDetailAdConfig(info: ItemInfo?) {
        val isAdSupportFromSettingOnline: Boolean = AdSupportUtils.isAdSupportFromSettingOnline()
        val isAdSupportOfficialResourceOnline: Boolean = AdSupportUtils.isAdSupportOfficialResourceOnline()
        val isFromSetting = deeplinkFrom == "cube"
                || deeplinkFrom == "setting"
        // && binds tighter than ||. The request is skipped when official-resource ads are off and
        // the designer matches the constant, or when setting ads are off and the screen was opened
        // from cube or setting, or when this is not a China free resource.
        if (!isAdSupportOfficialResourceOnline
            && info?.designerId == AD_DESIGNER_ID_WHITE_LIST
            || !isAdSupportFromSettingOnline
            && isFromSetting
            || !isChinaFreeResource()
        ) {
            AppLogger.info(TAG, "requestFreeResDetailAdConfig don't request ad")
            return
        }
        // A null info gives the string "null" here. The two lines after it return early in that
        // case.
        val serviceId: String = info?.serviceId.toString()
        // Returns without a request if resId or rescType is null.
        val resId: String = info?.resId ?: return
        val rescType: Int = info?.rescType ?: return
        detailModel.requestResourceCardAdConfig(serviceId, resId, rescType)
    }

    abstract fun resumeItemDownload()

    protected fun setDeviceType() {
        // Two columns when more than one button shows, otherwise one. Called again on
        // configuration change, so button widths follow rotation and folding.
        val num = getBtnShowNum()
        val system = HwColumnSystem(this)
        system.setColumnType(if (num > 1) 2 else 1)
        setBtnLayoutWidth(system.maxColumnWidth)
    }
}
