package com.hihonor.android.thememanager

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toolbar
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.hihonor.android.thememanager.ads.data.DetailAdCardInfo
import com.hihonor.android.thememanager.ads.view.SingleAppAdCardView
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.PriceUtil
import com.hihonor.android.thememanager.entity.ProgressButton
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.dialog.OnDialogClickListener
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewSlotActivity
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewStatus
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.text.NumberFormat
import unnamed.ExposureTracker
import unnamed.HwLogger
import unnamed.LogFormat

@NBSInstrumented
abstract class OnlinePreviewBaseActivity<T : ItemInfo> : OnlinePreviewSlotActivity(), View.OnClickListener,
    OnDialogClickListener {
    // 加入收藏item
    protected var mFavMenuItem: MenuItem? = null

    // 所有状态对象
    protected var mNoneDownloadState: OnlinePreviewStatus? = null
    protected var mDownloadStartState: OnlinePreviewStatus? = null
    protected var mDownloadResumeState: OnlinePreviewStatus? = null
    protected var mDownloadCompletedState: OnlinePreviewStatus? = null
    protected var mTrialDownloadStartState: OnlinePreviewStatus? = null

    protected var mHwToolbar: Toolbar? = null
    private var mBuyBtn: HwButton? = null
    private var mApplyBtn: HwButton? = null
    protected var mTrialBtn: HwButton? = null
    protected var mMashupBtn: HwButton? = null
    protected var mVipBtn: HwButton? = null
    protected var mFreeAccessBtn: HwButton? = null
    private var mDownloadBtn: ProgressButton? = null
    protected var mUpdateBtn: HwButton? = null
    private var iconCustomBtn: HwButton? = null
    private var freeIconCustomBtn: HwButton? = null
    private var mCancelBtn: AppCompatImageView? = null
    private var mDeleteBtn: AppCompatImageView? = null
    protected var mFavBtn: AppCompatImageView? = null

    // 限免通知下载
    protected var timeLimitDownloadBtn: HwButton? = null

    // 限免页面
    protected var mFreeResApplyBtn: HwButton? = null
    protected var mFreeResDownloadBtn: ProgressButton? = null
    protected var mFreeCancelBtn: HwImageView? = null
    protected var mFreeResSettingUpdateIcon: HwImageView? = null
    protected var mFreeResPopupItemUpdateLayout: RelativeLayout? = null

    private var freeReceiveSmallView: View? = null
    private var freeReceiveBigView: View? = null
    protected var vipReceiveSmallView: View? = null
    protected var vipReceiveBigView: View? = null

    private var freeReceiveBtn: HwButton? = null

    open var mItemInfo: T? = null

    protected var mTrialOrMashupContent: RelativeLayout? = null
    protected var mMessageHead: HwTextView? = null
    protected var mMoreMenuItem: MenuItem? = null
    protected var mPreviewWidgetMenuItem: MenuItem? = null
    private var isVipArea = false
    protected var mAdSingleAppCard: SingleAppAdCardView? = null
    protected var mFromChannel: String = ""

    protected fun initEmptyActionBar(actionTitle: String) {
        // Skips the view setup on an activity that is closing or already destroyed.
        if (isFinishing || isDestroyed()) {
            return
        }
        val detailActionbar: RelativeLayout = findViewById(R.id.empty_toolbar_container)
        detailActionbar.visibility = View.VISIBLE
        // The toolbar is installed first, so the action bar read next belongs to it.
        setActionBar(findViewById(R.id.consumeAppbar))
        val actionBar = actionBar
        // With an item, its title for the current locale is shown in the primary text color.
        // Without one, the passed title is used.
        if (mItemInfo != null) {
            val systemConfig = resources.configuration
            val locale = systemConfig.locale
            actionBar!!.title = PriceUtil.getSpannableString(
                mItemInfo!!.getTitle(locale), resources.getColor(R.color.magic_color_text_primary)
            )
        } else {
            actionBar!!.title = actionTitle
        }
        // Clearing the drawables lets the toolbar container's background show through.
        actionBar.setSplitBackgroundDrawable(null)
        actionBar.setBackgroundDrawable(null)
        this.actionBar?.setDisplayHomeAsUpEnabled(true)
        this.actionBar?.setDisplayShowHomeEnabled(true)
    }

    open fun initCurrentStatus() {
        HwLogger.info("OnlinePreviewBaseActivity", "initCurrentStatus")
        // By default a preview starts in the download-completed state. Subclasses override this to
        // pick another state.
        changeCurrentStatus(mDownloadCompletedState)
    }

    /**
     * Every button or view that exists in the layout sends its clicks to this activity's onClick.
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
        // In audit mode the free-access button is relabelled with the same text as the download
        // buttons.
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

    open fun iconCustom() {}

    // 关联UI
    protected fun initDetailPageAdDataObserver() {
        // Ad data can arrive before or without the ad card view. The update only happens when the
        // card exists.
        detailModel.getDetailAdCardInfoSource().observe(this, Observer { detailAdCardInfo: DetailAdCardInfo ->
            LogFormat.infoConcat(
                "detailAdCardInfoSource observer: ", detailAdCardInfo.adData.appPackage, "OnlinePreviewBaseActivity"
            )
            if (mAdSingleAppCard != null) {
                mAdSingleAppCard!!.update(detailAdCardInfo)
            }
        })
    }

    open fun initPriceTips() {
        if (mItemInfo == null) {
            return
        }
        // Each view may be missing from the subclass layout, so every access below is null-safe.
        val priceTips1 = findViewById<LinearLayout>(R.id.price_tips1)
        val priceTips2 = findViewById<TextView>(R.id.price_tips2)
        val priceTips3 = findViewById<TextView>(R.id.price_tips3)
        val priceTips4 = findViewById<TextView>(R.id.price_tips4)
        if (mItemInfo!!.showPrice) {
            priceTips1?.visibility = View.VISIBLE
            val isVipResouce = mItemInfo!!.isVipResouce
            // Example: price 10 and actualPrice 6 give hasOrgPrice true, so priceTips3 shows the
            // struck-through 10 and priceTips2 shows 6. Price 0 never counts as an original price.
            val isPriceChongBaoFree = mItemInfo!!.actualPrice <= 0
            val isPriceOrgFree = mItemInfo!!.price <= 0
            // The tips are free in the VIP area only when both prices are zero or less. Then
            // priceTips2 is hidden and only the VIP tip can show.
            val isFreeInVipArea = isVipArea && isVipResouce && isPriceChongBaoFree && isPriceOrgFree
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
                    text = PriceUtil.getDisplayPay(mItemInfo!!.getPrice(), mItemInfo!!.symbol)
                } else {
                    // Without an item symbol, the currency symbol of the default NumberFormat
                    // locale is used, or an empty string if that has no currency.
                    text = PriceUtil.getDisplayPay(mItemInfo!!.getPrice(), NumberFormat.getInstance().currency?.symbol ?: "")
                }
                val spannableString = SpannableString(text)
                // The strike covers the whole formatted string, symbol included.
                spannableString.setSpan(StrikethroughSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                priceTips3?.text = spannableString
            }
            // The "free" text and the paid text exclude each other, since the paid branch below
            // needs actualPrice above zero. A paid price with an empty symbol keeps the text from
            // the layout.
            if (isPriceChongBaoFree) {
                priceTips2?.text = getString(R.string.resource_list_price_free)
            }
            if (mItemInfo!!.actualPrice > 0 && !TextUtils.isEmpty(mItemInfo!!.symbol)) {
                priceTips2?.text = PriceUtil.getDisplayPay(mItemInfo!!.actualPrice, mItemInfo!!.symbol)
            }
            if (mItemInfo!!.actualPrice != mItemInfo!!.price && mItemInfo!!.price > 0) {
                priceTips2?.setTextColor(getColor(com.hihonor.uikit.hnbubble.R.color.magic_color_text_primary))
            }
            if (isFreeByVip) { //VIP免费
                priceTips4?.text = getString(R.string.resource_vip_free)
            }
            // A resource that is free at both prices and not VIP gets no price row at all, even
            // though showPrice is set.
            if (isPriceChongBaoFree && !isVipResouce && isPriceOrgFree) {
                priceTips1?.visibility = View.GONE
            }
            // Here priceTips2 and priceTips3 are both gone, so priceTips4 stands alone and its
            // margins are cleared.
            if (isFreeInVipArea && !hasOrgPrice && isFreeByVip && priceTips4 != null) {
                val layoutParams = priceTips4.layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(0, 0, 0, 0)
            }
        } else {
            priceTips1?.visibility = View.GONE
        }
        // Queues a redraw of the row after its visibility, text and margin changes.
        priceTips1?.postInvalidate()
    }




    protected fun goldCoinExchangeExposureEvent() {
        val itemInfo = mItemInfo ?: return

        // The event is only counted when the buy button is shown for this item.
        if (!isBuyBtnShow(itemInfo)) return

        // Missing incentive data maps to -1, and any negative type sends no exposure event.
        val themeDetailButtonType = IncentiveCommonManager.getIncentiveData()?.themeDetailButtonType ?: -1
        if (themeDetailButtonType < 0) return
        ExposureTracker.getInstance().detailPageGoldCoinExchangeExposure(
            "", themeDetailButtonType.toString(), IncentiveCommonManager.userType()
        )
    }
}
