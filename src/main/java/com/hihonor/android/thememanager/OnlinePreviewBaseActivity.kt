package com.hihonor.android.thememanager

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.view.MenuItem
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toolbar
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.view.SingleAppAdCardView
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.h
import com.hihonor.android.thememanager.entity.ProgressButton
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.dialog.OnDialogClickListener
import com.hihonor.android.thememanager.incentive.dialog.PayResRemindDialog
import com.hihonor.android.thememanager.logic.onlinepreview.DownloadProgressModel
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewSlotActivity
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewStatus
import com.hihonor.android.thememanager.utils.beGone
import com.hihonor.android.thememanager.wallpaper.a
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.jk0
import unnamed.m60
import unnamed.qk
import unnamed.v9

@NBSInstrumented
abstract class OnlinePreviewBaseActivity<T : ItemInfo> : OnlinePreviewSlotActivity(),
    View.OnClickListener, OnDialogClickListener {
    private var centerLayout: View? = null
    private var deeplinkFrom: String? = null
    private var freeIconCustomBtn: HwButton? = null
    private var freeReceiveBigTitleView: HwTextView? = null
    private var freeReceiveBigView: View? = null
    private var freeReceiveBtn: HwButton? = null
    private var freeReceiveSmallView: View? = null
    private var iconCustomBtn: HwButton? = null
    private var isFavDisable = false
    private var isVipArea = false
    private var leftView: View? = null
    private var mAdSingleAppCard: SingleAppAdCardView? = null
    private var mApplyBtn: HwButton? = null
    private var mBottomBtnGroup: View? = null
    private var mBottomBtnRoot: View? = null
    private var mBuyBtn: HwButton? = null
    private var mCancelBtn: AppCompatImageView? = null
    private var mCurrentStatus: OnlinePreviewStatus? = null
    private var mDeleteBtn: AppCompatImageView? = null
    private var mDeleteDialog: AlertDialog? = null
    private var mDownloadBtn: ProgressButton? = null
    private var mDownloadCompletedState: OnlinePreviewStatus? = null
    private var mDownloadPausedState: OnlinePreviewStatus? = null
    private var mDownloadResumeState: OnlinePreviewStatus? = null
    private var mDownloadStartState: OnlinePreviewStatus? = null
    protected var mFavBtn: AppCompatImageView? = null
    protected var mFavMenuItem: MenuItem? = null
    private var mFreeAccessBtn: HwButton? = null
    private var mFreeCancelBtn: HwImageView? = null
    private var mFreeResApplyBtn: HwButton? = null
    private var mFreeResDownloadBtn: ProgressButton? = null
    private var mFreeResPopupItemUpdateLayout: RelativeLayout? = null
    private var mFreeResSettingUpdateIcon: HwImageView? = null
    private var mHwToolbar: Toolbar? = null
    open var mItemInfo: T? = null
    private var mMashupBtn: HwButton? = null
    private var mMessageHead: HwTextView? = null
    private var mMoreMenuItem: MenuItem? = null
    private var mNoneDownloadState: OnlinePreviewStatus? = null
    private var mPayResRemindDialog: PayResRemindDialog? = null
    private var mPreviewWidgetMenuItem: MenuItem? = null
    private var mToolBarContainer: RelativeLayout? = null
    private var mTrialBtn: HwButton? = null
    private var mTrialDownloadStartState: OnlinePreviewStatus? = null
    private var mTrialOrMashupContent: RelativeLayout? = null
    private var mUpdateBtn: HwButton? = null
    private var mVipBtn: HwButton? = null
    private var morePopupWindow: PopupWindow? = null
    private var resultData = 0
    private var rightView: View? = null
    private var timeLimitDownloadBtn: HwButton? = null
    private var vipBottom: View? = null
    private var vipReceiveBigView: View? = null
    private var vipReceiveSmallView: View? = null
    /**
     * Created on first access, and scoped to this activity through ViewModelProvider.
     */
    private val mDownloadModel by lazy {
        ViewModelProvider(this).get(DownloadProgressModel::class.java)
    }
    /**
     * Read once when the activity is constructed.
     */
    protected var isFoldable: Boolean = DeviceBox.isFoldable()
    private var mFromChannel = "from_detail"
    /**
     * Both callbacks are empty, so the first showTrialExpireDialog overload runs no task on either
     * button.
     */
    private val normalDialogListener: a.d = object : a.d {
        override fun onPause() {
        }

        override fun onResume() {
        }
    }
    private var mTrialExpire = TrialExpire()

    fun showTrialExpireDialog(title: String, content: String  ) {
        // A null item or service id becomes the string "null" here.
        val serviceId = mItemInfo?.serviceId.toString()
        a.getInstance().createNormalDialog(this, title, content,
                getString(R.string.restore_cancel), getString(2131953037), normalDialogListener)
        // The two overloads report different codes ("6" and "7") to tryOutEndDialogShow.
        m60.getInstance().tryOutEndDialogShow("6", serviceId)
    }
    fun showTrialExpireDialog(title: String, content: String, positiveTask:Runnable, negativeTask:Runnable) {
        val serviceId = mItemInfo?.serviceId.toString()
        // Tasks, service id and channel are set on mTrialExpire before the dialog is created with
        // it as the listener.
        mTrialExpire.setPositiveTask(positiveTask)
        mTrialExpire.setNegativeTask(negativeTask)
        mTrialExpire.setServiceId(serviceId)
        mTrialExpire.setMFromChannel(mFromChannel)
        a.getInstance().createNormalDialog(this, title, content,
            getString(R.string.restore_cancel), getString(2131953037), mTrialExpire)
        // Reads the dialog that createNormalDialog just made, to take its exit animation time.
        val dialog = a.getInstance().getCurrentDialog()
        dialog?.let {
            // Fall back to 100 ms when the dialog window has no exit transition
            val animationTime = dialog.window?.exitTransition?.duration ?: 100L
            mTrialExpire.setEndAnimationTime(animationTime)
        }
        m60.getInstance().tryOutEndDialogShow("7", serviceId)
    }

    private fun getRightSafeWidth(): Int{
        return Box.dimen(this, 2131165631)
    }

    private fun changeFavStatus(favoriteStatus: Boolean?) {
        // A null status leaves the button and menu icon unchanged.
        favoriteStatus?.let {
            v9.y("changeFavStatus() -> favoriteStatus:", favoriteStatus, TAG)
            mFavBtn?.let {
                it.isSelected = favoriteStatus
                // The description names the action a tap would do, so a selected (favourited)
                // button reads as "unfavorite".
                it.contentDescription = if (favoriteStatus) h.getString(R.string.action_unfavorite)
                else h.getString(R.string.action_favorite)
            }
            checkTopFavButtonStatus(favoriteStatus)
        }
    }

    private fun checkTopFavButtonStatus(favoriteStatus: Boolean) {
        v9.y("checkTopFavButtonStatus ", favoriteStatus, TAG)
        (mFavMenuItem?.actionView?.findViewById(R.id.fav_item_icon) as? View)?.isSelected =
            favoriteStatus
    }

    private fun checkUpdateIconVisibility(updatable: Boolean) {
        // Both update indicators always share one visibility.
        mFreeResPopupItemUpdateLayout?.visibility = if (updatable) View.VISIBLE else View.GONE
        mFreeResSettingUpdateIcon?.visibility = if (updatable) View.VISIBLE else View.GONE
    }

    private fun goldCoinExchangeClickEvent(buttonType: String, freeReceiveTaskModelType: String = "0") {
        val themeDetailButtonType =
            IncentiveCommonManager.incentiveData?.themeDetailButtonType ?: -1
        qk.getInstance().run {
            detailPageGoldCoinExchangeClickEvent(buttonType,
                themeDetailButtonType.toString(),
                IncentiveCommonManager.userType(),
                freeReceiveTaskModelType)
        }
    }

    private fun initFavStatus() {
        // With favourites disabled, the button is hidden, no favourite observers are registered,
        // and the detail is always queried with false.
        if (isFavDisable) {
            mFavBtn?.visibility = View.GONE
            jk0.info(TAG, "checkFavState  fav disable")
            mItemInfo?.run {
                detailModel.queryResDetail(false, serviceId.toString(), version, rescType)
            }
            return
        }
        detailModel.getFavStatus().observe(this) {
            jk0.info(TAG, "initFavStatus favStatus = $it")
            changeFavStatus(it.state)
        }
        detailModel.getFavStatusChange().observe(this) { rspData ->
            jk0.info(TAG, "initFavStatus favStatusChange = $rspData")
            // Re-enables both favourite controls whenever a change result arrives.
            mFavBtn?.isEnabled = true
            mFavMenuItem?.actionView?.findViewById<View>(R.id.fav_item_icon)?.isEnabled = true
            showResFavResult(rspData)
        }
        mItemInfo?.run {
            // The first queryResDetail argument is true only when an account is logged in.
            if (AccountManager.hasLoginAccount(this@OnlinePreviewBaseActivity)) {
                detailModel.queryResDetail(true, serviceId.toString(), version, rescType)
            } else {
                detailModel.queryResDetail(false, serviceId.toString(), version, rescType)
            }
        }
    }
    private fun hideLayout(){
        freeReceiveSmallView?.visibility = View.GONE
        freeReceiveBigView?.visibility = View.GONE
        freeReceiveBtn?.visibility = View.GONE
        vipReceiveSmallView?.visibility = View.GONE
        vipReceiveBigView?.visibility = View.GONE
        // The time-limit button is hidden through beGone, unlike the direct visibility writes
        // above.
        timeLimitDownloadBtn?.beGone()
    }

    @SuppressLint("StringFormatMatches")
    private fun judgingCoins(isFirst: Boolean){
        // Returns early with no item, so the !! below cannot throw unless mItemInfo changes in
        // between.
        mItemInfo ?: return

        val totalCoinsTemp = IncentiveCommonManager.goldCoinInfo?.data?.totalCoins
        // Missing coin info counts as zero coins, so only a price of 0 counts as affordable.
        val totalCoins: Int = totalCoinsTemp ?: 0
        val exchangeRateTemp = IncentiveCommonManager.goldCoinInfo?.data?.exchangeRate
        // Missing exchange rate falls back to 1, so the price is taken as-is.
        val exchangeRate: Int = exchangeRateTemp ?: 1
        // Rounds to cents before ceil so floating error doesn't add a coin. A price of 0.07 at
        // rate 100 gives 7.000000000000001, which rounds to 7.0 and ceils to 7 rather than 8. A
        // price of 2.5 at rate 3 gives 7.5, which ceils to 8.
        val actualPrice = Math.ceil(Math.round(mItemInfo!!.actualPrice * exchangeRate * 100.0) / 100.0).toInt()
        val themeFreeCoins = resources.getQuantityString(R.plurals.theme_free_coins, actualPrice, actualPrice)
        val currentTotalCoins = resources.getQuantityString(R.plurals.theme_free_coins, totalCoins, totalCoins)
        // Equal counts as affordable.
        if (actualPrice <= totalCoins) {
            // The first pass only sets the title. Later passes show the dialog and report click
            // type "0" (affordable) or "1" (top-up needed).
            if (isFirst) {
                //用户已有的金币数>=金币价格
                freeReceiveBigTitleView?.text = getString(R.string.theme_is_free)
            } else {
                showFreeToReceiveDialog( this, true, getString(R.string.free_to_receive_dialog_content, themeFreeCoins, currentTotalCoins), 1)
                goldCoinExchangeClickEvent("0")
            }
        } else {
            if (isFirst) {
                //用户已有的金币数<金币价格
                freeReceiveBigTitleView?.text = getString(R.string.theme_to_be_free)
            } else {
                showFreeToReceiveDialog( this, false, getString(R.string.top_up_to_be_exchange_dialog_content, themeFreeCoins, currentTotalCoins), 2)
                goldCoinExchangeClickEvent("1")
            }
        }
    }

    companion object {
        const val CURRENT_INFO = "currentInfo"
        const val FAV_BTN = "favBtn_isSelected"
        const val LANGUAGE = "language"
        const val TAG = "OnlinePreviewBaseActivity"
    }
}
