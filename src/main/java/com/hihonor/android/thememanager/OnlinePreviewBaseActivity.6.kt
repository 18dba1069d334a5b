package com.hihonor.android.thememanager

import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.entity.ProgressButton
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.dialog.OnDialogClickListener
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewSlotActivity
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.IncentiveDialogs
import unnamed.Logger
import unnamed.TrialUtils

@NBSInstrumented
abstract class OnlinePreviewBaseActivity<T : ItemInfo> : OnlinePreviewSlotActivity(),
    View.OnClickListener, OnDialogClickListener {
    protected var isVipArea: Boolean = false
    protected var isFoldable: Boolean = false
    protected var isFavDisable: Boolean = false
    /**
     * Returns false for a null item. An unpaid paid item qualifies for a non-VIP user only while
     * its time-limited incentive is running. VIP status counts only inside the VIP area.
     */
    open fun isShowMashup(itemInfo: ItemInfo?): Boolean {
        var isShowMashup = false
        if (itemInfo == null) {
            return isShowMashup
        }
        val isVipUser = isVipArea && VipManager.isVipUser()
        val isMashupRes =
            itemInfo.onlineResType == 1 || itemInfo.rescType == 1
        // Only downloaded items with onlineResType 1 or rescType 1 qualify.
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

    open fun isShowIconCustom(itemInfo: ItemInfo?): Boolean {
        var isShowIconCustom = false
        if (itemInfo == null) {
            return isShowIconCustom
        }
        val isVipUser = isVipArea && VipManager.isVipUser()
        // Requires type 91, downloaded with no pending update, and paid, free, or VIP-covered in
        // the VIP area.
        isShowIconCustom =
            itemInfo.onlineResType == 91 &&
                    itemInfo.isDownloaded && !itemInfo.isUpdateable &&
                    (itemInfo.payed || isVipUser || !itemInfo.isNeedPayItem)
        return isShowIconCustom
    }

    protected fun isChinaFreeResource(): Boolean {
        val isChinaNow = GrsHelper.isChina()
        if (!isChinaNow) {
            return false
        }
        var isFreeRes = false
        var isShowVip = false
        val itemInfo = getMItemInfo()
        if (itemInfo != null) {
            // Uses the list price, not actualPrice, so a discounted-to-zero item is not treated as
            // free here.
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
            // Outside the VIP area this is shown only for an unpaid item with actualPrice above
            // zero.
            return !(isFreeRes || isPayed)
        }
        val isVipUser = VipManager.isVipUser()
        val isVipRes = itemInfo.isVipResouce
        // Shown when unpaid and priced, except a VIP resource for a non-VIP user, who gets the VIP
        // button instead.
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
            // Both branches reduce to returning payed.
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
            // Shown when unpaid and either priced, or free but a VIP resource.
            ret = freeRes && vipRes && !payed || !freeRes && !payed
        }
        return ret
    }

    /*
     * 免费获取按钮是否显示
     */
    open fun isFreeAccessBtnShow(itemInfo: ItemInfo?): Boolean {
        // Reads the current item from getMItemInfo(), not the argument.
        val mItemInfo: ItemInfo? = getMItemInfo()
        if (mItemInfo == null) {
            return false
        }
        val freeRes: Boolean = !(mItemInfo.actualPrice > 0.0)
        val payed: Boolean = mItemInfo.payed
        // A list price with a zero actual price, e.g. price 6.0 and actualPrice 0.0, gives
        // freeBuy.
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
        if (!TrialUtils.isTrialSupportOnline()) {
            Logger.info("OnlinePreviewBaseActivity", "now cannot use trail function")
            return false
        }
        // Hidden while an incentive is running.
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
        // In the VIP area it is also hidden for VIP users, VIP resources and items marked running.
        return !(freeRes || payed || isVipUser || isVipRes || itemInfo.isRunning)
    }

    /*
     * 初始化底部按钮和价格展示
     */
    open fun initVipBtnsAndTips() {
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
        val itemInfo: ItemInfo? = getMItemInfo()
        // With no item loaded nothing is reset.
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

            // A trial download that is no longer the applied item.
            val dirtyTrialDownload =
                itemInfo.isTrialDownload && !itemInfo.isCurrent

            changeVipBtnsVisibility(
                isBuyBtnShow(itemInfo), isTrialBtnShow(itemInfo),
                isDownloadBtnShow(itemInfo), false, isVipBtnShow(
                    itemInfo
                ), isFreeAccessBtnShow(itemInfo), false,
                dirtyTrialDownload, isBoutiqueMashupBtnShow = isShowMashup(itemInfo)
            )
        }
    }

    /**
     * 获取是否有金币
     */
    protected fun obtainedGoldCoins(isFirst: Boolean) {
        // With no item there is nothing to judge coins against.
        if (getMItemInfo() == null) {
            Logger.error("OnlinePreviewBaseActivity", "obtainedGoldCoins mItemInfo is null")
            return
        }
        val goldCoinInfo = IncentiveCommonManager.goldCoinInfo
        // A cached successful result is used directly, with no network query.
        if (goldCoinInfo != null && goldCoinInfo.success()) {
            judgingCoins(isFirst)
            return
        }
        // The first call runs silently. Later calls show the loading dialog and close it when the
        // query ends.
        if (!isFirst) {
            IncentiveDialogs.showDialog(this@OnlinePreviewBaseActivity, true, "OnlinePreviewBaseActivity")
        }
        // lifecycleScope cancels the query if the activity is destroyed.
        lifecycleScope.launch {
            IncentiveCommonManager.queryGoldCoinsSuspend()
            val goldCoinInfo = IncentiveCommonManager.goldCoinInfo
            val success = goldCoinInfo != null && goldCoinInfo.success()
            if (success) {
                judgingCoins(isFirst)
                IncentiveDialogs.showDialog(this@OnlinePreviewBaseActivity, false, "OnlinePreviewBaseActivity")
            } else if (!isFirst) {
                ToastUtils.showShort(R.string.network_error)
                goldCoinExchangeClickEvent("")
                IncentiveDialogs.showDialog(this@OnlinePreviewBaseActivity, false, "OnlinePreviewBaseActivity")
            }
        }
    }

    open fun mashupItem() {}

    /*
     * 弹出付费资源提醒弹窗
     */
    fun notifyPayResRemindDialogShow() {
        detailModel.showDialog(4)
    }

    override fun negativeClick(dialogType: Int) {
        // Only type 4, the pay reminder from notifyPayResRemindDialogShow, closes the activity on
        // cancel.
        if (dialogType == 4) {
            detailModel.setFinishPayOrIncentive(false)
            finish()
        }
    }

    override fun loginSuccess() {
        Logger.info("OnlinePreviewBaseActivity", "loginSuccess")
        if (isFavDisable) {
            return
        }
        val mItemInfo = getMItemInfo()
        if (mItemInfo != null) {
            // Re-queries the detail so payment and favourite state match the new account.
            detailModel.queryResDetail(
                true, mItemInfo.serviceId.toString(), mItemInfo.version, mItemInfo.rescType
            )
        }
    }

    override fun loginOut() {
        Logger.info("OnlinePreviewBaseActivity", "loginOut")
        if (isFavDisable) {
            return
        }
        // The favourite state lives on both the button and the menu action view, so both are
        // cleared.
        mFavBtn?.isSelected = false
        val favIv = mFavMenuItem?.actionView?.findViewById<View>(R.id.favourite_iv)
        if (favIv != null) {
            favIv.setSelected(false)
        }
    }

    private var mFavBtn: AppCompatImageView? = null
    private var mFavMenuItem: MenuItem? = null
    private var mDownloadBtn // 购买/下载
            : ProgressButton? = null
    private var mFreeResDownloadBtn // 免费下载
            : ProgressButton? = null
}
