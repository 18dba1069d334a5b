package com.hihonor.android.thememanager

import android.app.AlertDialog
import android.graphics.Color
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.view.SingleAppAdCardView
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.CommonUtils
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.entity.ProgressButton
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.dialog.OnDialogClickListener
import com.hihonor.android.thememanager.logic.onlinepreview.DownloadProgressModel
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewSlotActivity
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewStatus
import com.hihonor.android.thememanager.tryout.TryoutManager
import com.hihonor.android.thememanager.utils.HnSizeUtil
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.CancelDialogClickListener
import unnamed.DeleteDialogClickListener
import unnamed.DownProgressManager
import unnamed.LogUtils
import unnamed.NetworkUtils
import unnamed.ReportUtil
import unnamed.WindowUtil

/**
 * This is the shared bottom-button logic for online preview screens of item type T. Subclasses
 * supply deleteItem.
 */
@NBSInstrumented
abstract class OnlinePreviewBaseActivity<T : ItemInfo> : OnlinePreviewSlotActivity(), View.OnClickListener,
                                                         OnDialogClickListener {
    companion object {
        private const val TAG = "OnlinePreviewBaseActivity"

        private const val TYPE_DELETE: Int = 1

        private const val TYPE_CANCEL: Int = 2

        private const val DEFAULT_MASHUP_BTN_PADDING_RIGHT: Int = 8

        private const val DEFAULT_BTN_WIDTH_RATIO: Float = 0.25f
    }

    protected var deeplinkFrom: String? = null

    protected var mCurrentStatus: OnlinePreviewStatus? = null

    var mDownloadCompletedState: OnlinePreviewStatus? = null

    protected var mDownloadPausedState: OnlinePreviewStatus? = null

    private var isFavDisable = false

    protected var mDeleteDialog: AlertDialog? = null

    /**
     * Get DownProgressManager
     *
     * @return mDownProgressManager
     */
    protected val mDownProgressManager: DownProgressManager by lazy {
        DownProgressManager()
    }

    /**
     * DownloadProgressModel
     */
    protected val mDownloadModel: DownloadProgressModel by lazy { DownloadProgressModel() }

    protected var mTrialBtn: HwButton? = null

    protected var mBuyBtn: HwButton? = null

    open var mItemInfo: T? = null

    protected var mVipBtn: HwButton? = null

    protected var mApplyBtn: HwButton? = null

    protected var mFreeAccessBtn: HwButton? = null

    protected var mFavBtn: AppCompatImageView? = null

    protected var mFavMenuItem: MenuItem? = null

    protected var mUpdateBtn: HwButton? = null

    protected var mCancelBtn: AppCompatImageView? = null

    protected var mDeleteBtn: AppCompatImageView? = null

    protected var freeReceiveBtn: HwButton? = null

    /**
     * “下载”按钮
     */
    protected var mDownloadBtn: ProgressButton? = null

    /**
     * 一般布局“联动”按钮
     */
    protected var mMashupBtn: HwButton? = null

    /**
     * 中国地区 “下载”按钮
     */
    protected var mFreeResDownloadBtn: ProgressButton? = null

    /**
     * 中国地区 “应用”按钮
     */
    protected var mFreeResApplyBtn: HwButton? = null

    /**
     * 中国地区 “取消”按钮
     */
    protected var mFreeCancelBtn: HwImageView? = null

    /**
     * 资源管理icon自定义编辑按钮
     */
    protected var iconCustomBtn: HwButton? = null

    /**
     * 免费资源管理icon自定义编辑按钮
     */
    protected var freeIconCustomBtn: HwButton? = null

    protected var mAdSingleAppCard: SingleAppAdCardView? = null

    protected var mTrialOrMashupContent: RelativeLayout? = null

    /**
     * “消息”头
     */
    protected var mMessageHead: HwTextView? = null

    protected var freeReceiveBigView: View? = null

    protected var freeReceiveSmallView: View? = null

    protected var freeReceiveBigTitleView: HwTextView? = null

    protected var mBottomBtnRoot: View? = null

    protected var mBottomBtnGroup: View? = null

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
        updateable: Boolean,
        mash: Boolean
    ) {
        val isCurrentRedeem = isShowIconCustom(mItemInfo)
        // China free resources hide the whole regular bottom root and use their own buttons. The
        // else branch hides those, so only one set is on screen.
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
        // A redeem item (isShowIconCustom) swaps Buy for the icon-custom button whatever the buy
        // flag says.
        mBuyBtn?.visibility = if (buy && !isCurrentRedeem) View.VISIBLE else View.GONE
        iconCustomBtn?.visibility = if (isCurrentRedeem) View.VISIBLE else View.GONE
        mDownloadBtn?.visibility = if (downloand) View.VISIBLE else View.GONE
        mApplyBtn?.visibility = if (apply) View.VISIBLE else View.GONE
        // Type 90 or 91, whether from onlineResType or from a ThemeInfo subType, always hides the
        // trial button even when trial is true.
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
        // Any one of these being true shows the trial/mashup area. Outside the China branch the
        // free-resource buttons are GONE, so there trial or mashup alone decides.
        val anyBtnVisible = trialBtnVisible || mashupBtnVisible || freeResDownloadBtnVisible ||
            freeResApplyBtnVisible || freeIconCustomBtnVisible
        if (anyBtnVisible) {
            mTrialOrMashupContent?.visibility = View.VISIBLE
            // An 8 dp end margin on the message head is used while the area shows, and it drops to
            // 0 when the area is gone.
            val minMarginEnd = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.getApp(), DEFAULT_MASHUP_BTN_PADDING_RIGHT.toFloat())
            mMessageHead?.setMarginEnd(minMarginEnd)
            val defaultWidthRatioButtons = listOf(mTrialBtn, mMashupBtn, mFreeResApplyBtn, freeIconCustomBtn)
            // Each visible button is capped at a quarter of the window width. For example, a 1080
            // px window gives maxWidth 270.
            defaultWidthRatioButtons.filter { it?.visibility == View.VISIBLE }.forEach { button ->
                val buttonWidth = WindowUtil.getWindowWidth(this@OnlinePreviewBaseActivity) * DEFAULT_BTN_WIDTH_RATIO
                button?.maxWidth = buttonWidth.toInt()
            }
            // The download button is not in the list above, so it gets the same 0.25 cap
            // separately.
            if (mFreeResDownloadBtn?.visibility == View.VISIBLE) {
                mFreeResDownloadBtn?.maxWidth = (WindowUtil.getWindowWidth(this) * DEFAULT_BTN_WIDTH_RATIO).toInt()
            }
        } else {
            mTrialOrMashupContent?.visibility = View.GONE
            mMessageHead?.setMarginEnd(0)
        }
        setApplyButtonDefaultStyle()
        mVipBtn?.visibility = if (vip) View.VISIBLE else View.GONE
        mFreeAccessBtn?.visibility = if (freeAccess) View.VISIBLE else View.GONE
        mUpdateBtn?.visibility = if (updateable) View.VISIBLE else View.GONE
        checkUpdateIconVisibility(updateable)
        mCancelBtn?.visibility = if (cancel) View.VISIBLE else View.GONE
        mDeleteBtn?.visibility = if (delete) View.VISIBLE else View.GONE
        // The label order is: an active trial of this theme or font, then trial download, then
        // local try-on. The text is left alone when trial is false or no item is set.
        if (trial) {
            val itemInfo = mItemInfo
            if (itemInfo != null) {
                val downloadText = if (TryoutManager.getInstance().isCurrentThemeOnTrial(itemInfo.serviceId) ||
                    TryoutManager.getInstance().isTryoutFont(itemInfo.serviceId)) {
                    getString(R.string.components_try_out)
                } else if (itemInfo.isTrialDownload) {
                    getString(R.string.download_try_out)
                } else {
                    getString(R.string.hitop_try_on_local)
                }
                mTrialBtn?.text = downloadText
            }
        }
        // This only ever shows the favourite button. While favourites are disabled it is left as
        // it was.
        if (!isFavDisable) {
            mFavBtn?.visibility = View.VISIBLE
        }
        mBottomBtnGroup?.postInvalidate()
        setDeviceType()
        // Without an item, layout hiding and incentive buttons are skipped, but every visibility
        // change above still applies.
        val itemInfo = mItemInfo ?: return
        hideLayout()
        if (isBuyBtnShow(itemInfo)) {
            val incentiveData = IncentiveCommonManager.getIncentiveData()
            // -1 is passed when there is no incentive data.
            val buttonType = incentiveData?.themeDetailButtonType ?: -1
            val isDuringIncentive = itemInfo.duringIncentive()
            updateButtons(isDuringIncentive, buttonType, downloand)
        }
    }

    /**
     * 金币购买
     */
    protected fun coinsBuyItem() {
        // This starts a download with mode 5 and reports event "2". With no item the id becomes
        // the string "null", which is non-empty, so the report is still sent.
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
        val spannableString = CommonUtils.getSpannableString(getString(R.string.delete_current_resource), Color.RED)
        // The checks run in this order. Any other subType, or no item at all, falls back to the
        // wallpaper text with resource type 1.
        val isTypeTheme = mItemInfo != null && mItemInfo?.subType == 3
        val isTypeTryoutTheme = mItemInfo != null && mItemInfo?.subType == 90
        val isTypeTryoutWallpaper = mItemInfo?.subType == 91
        var mDeleteTipStr = 0
        var mResourceType = -1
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
        // The dialog is only built here, and nothing is shown or stored.
        builder.setMessage(mDeleteTipStr).setPositiveButton(
            spannableString,
            DeleteDialogClickListener(TYPE_DELETE, this, mResourceType)
        ).setNegativeButton(
            getString(R.string.cancel),
            CancelDialogClickListener(TYPE_CANCEL)
        )
        return builder.create()
    }

    /**
     * delete online resource
     */
    abstract fun deleteItem()

    protected fun detailClickReport(eventType: String?, serviceId: String?) {
        // A null or empty event type or service id skips the report without any notice.
        if (eventType != null && eventType.isNotEmpty() && serviceId != null && serviceId.isNotEmpty()) {
            ReportUtil.getInstance()
                .resActionClickEvent(eventType, serviceId)
        }
    }

    /**
     * dismiss delete Dialog
     */
    protected fun dismissDeleteDialog() {
        CommonUtils.safeDismissDialog(mDeleteDialog)
        // The reference is cleared so the dismissed dialog is not held.
        mDeleteDialog = null
    }

    /**
     * favorate or cancel collection
     */
    protected fun favItem() {
        LogUtils.info(TAG, "favItem")
        // When not logged in, login is started and no favourite change is sent.
        if (!AccountManager.hasLoginAccount(this)) {
            // not login
            LogUtils.info(TAG, "fav not login")
            detailModel.loginAccount(this)
            return
        }
        // check network
        if (!NetworkUtils.isNetworkAvailable(this)) {
            CommonUtils.showToastNow(getString(R.string.network_not_ok))
            return
        }
        // Both the button and the progress view are disabled before the request to stop repeat
        // taps. Nothing in this method enables them again.
        mFavBtn?.isEnabled = false
        val favViewProgressBar = mFavMenuItem?.actionView?.findViewById<View>(R.id.loadingProgress)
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

    open fun freeToReceive() {
        // When logged out, this starts login and sends a click event with an empty string. When
        // logged in, items with onlineResType or rescType 1 use the theme free-receive flow, and
        // all others call obtainedGoldCoins(false).
        if (!AccountManager.hasLoginAccount(this)) {
            detailModel.loginAccount(this)
            goldCoinExchangeClickEvent("")
        } else {
            if (mItemInfo != null && (mItemInfo?.onlineResType == 1 ||
                    mItemInfo?.rescType == 1)) {
                onThemeFreeToReceiveClick()
                return
            }
            obtainedGoldCoins(false)
        }
    }

    /**
     * Only the six main bottom buttons are counted, so the result is 0 to 6. Trial, mashup,
     * cancel, delete and free-resource buttons are not included.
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
}
