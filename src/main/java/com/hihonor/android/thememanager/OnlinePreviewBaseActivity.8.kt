package com.hihonor.android.thememanager

import android.app.AlertDialog
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toolbar
import androidx.appcompat.widget.AppCompatImageView
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.entity.ProgressButton
import com.hihonor.android.thememanager.incentive.dialog.OnDialogClickListener
import com.hihonor.android.thememanager.incentive.dialog.PayResRemindDialog
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewSlotActivity
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewStatus
import com.hihonor.android.thememanager.utils.beGone
import com.hihonor.android.thememanager.utils.ifShowElseGone
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.android.thememanager.wallpaper.a as TrialDialogManager
import com.hihonor.android.thememanager.wallpaper.a.d as TrialDialogClickListener
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.hb as MainThreadHandler
import unnamed.qk as ClickEventReporter

@NBSInstrumented
abstract class OnlinePreviewBaseActivity<T : ItemInfo> : OnlinePreviewSlotActivity(), View.OnClickListener, OnDialogClickListener {
    protected var mBottomBtnRoot: View? = null
    protected var mVipBtn: HwButton? = null
    private var mApplyBtn: HwButton? = null
    protected var mBuyBtn: HwButton? = null
    protected var mUpdateBtn: HwButton? = null
    protected var mMashupBtn: HwButton? = null
    protected var mTrialOrMashupContent: RelativeLayout? = null
    protected var mTrialBtn: HwButton? = null
    protected var mFreeAccessBtn: HwButton? = null
    protected var mDownloadBtn: ProgressButton? = null
    protected var mCancelBtn: AppCompatImageView? = null
    protected var mDeleteBtn: AppCompatImageView? = null
    protected var mFavBtn: AppCompatImageView? = null
    protected var mFreeResApplyBtn: HwButton? = null
    protected var mFreeCancelBtn: HwImageView? = null
    protected var mFreeResDownloadBtn: ProgressButton? = null
    private var freeReceiveBigView: View? = null
    protected var vipReceiveBigView: View? = null

    private var freeReceiveSmallView: View? = null
    protected var vipReceiveSmallView: View? = null
    protected var timeLimitDownloadBtn: HwButton? = null
    private var freeReceiveBtn: HwButton? = null
    protected var mFreeResSettingUpdateIcon: HwImageView? = null
    protected var mFreeResPopupItemUpdateLayout: RelativeLayout? = null
    protected var mMoreMenuItem: MenuItem? = null
    protected var mFavMenuItem: MenuItem? = null
    protected var mPreviewWidgetMenuItem: MenuItem? = null
    protected var mHwToolbar: Toolbar? = null
    protected var mFromChannel: String = ""
    open var mItemInfo: T? = null
        protected set
    protected var mCurrentStatus: OnlinePreviewStatus? = null
    protected var mNoneDownloadState: OnlinePreviewStatus? = null
    protected var mDownloadCompletedState: OnlinePreviewStatus? = null

    protected var mTrialDownloadStartState: OnlinePreviewStatus? = null
    protected var mDownloadPausedState: OnlinePreviewStatus? = null
    protected var mDownloadResumeState: OnlinePreviewStatus? = null
    protected var mDownloadStartState: OnlinePreviewStatus? = null
    protected var mDeleteDialog: AlertDialog? = null

    protected var isVipArea = false
    protected var isFavDisable = false
    protected var mMessageHead: HwTextView? = null
    abstract fun updateItem()
    abstract fun startItemDownload(type: Int)
    abstract fun updateProgress(itemInfo: ItemInfo)
    open fun tryoutItem() {}
    private var mPayResRemindDialog: PayResRemindDialog? = null

    protected fun showPayResRemindDialog() {
        // Created once and reused, so the listener is registered only once.
        if (mPayResRemindDialog == null) {
            mPayResRemindDialog = PayResRemindDialog()
            mPayResRemindDialog?.setOnDialogListener(this)
        }
        // A null dialog also fails this check, and a dialog already showing is not added twice to
        // the fragment manager.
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
            // A null item counts as not downloaded, the opposite default from the VIP receive
            // views below.
            val downloaded = mItemInfo?.isDownloaded() ?: false
            mVipBtn?.beGone()
            timeLimitDownloadBtn?.ifShowElseGone(!downloaded && !download)
            if (downloaded) {
                mApplyBtn?.apply {
                    setText(R.string.apply_immediately)
                    setBackgroundResource(R.drawable.hw_btn_bg_with_img)
                    setTextColor(getColor(com.hihonor.adsdk.lite.R.color.color_FFFFFF))
                }
            }
            // During an incentive the button-type switch is skipped entirely, so no receive views
            // are shown.
            return
        }
        // This switch only ever makes views visible, apart from -1; any other value leaves the
        // layout unchanged.
        when (themeDetailButtonType) {
            -1 -> hideLayout()
            0 -> freeReceiveSmallView?.visibility = View.VISIBLE
            1 -> freeReceiveBigView?.visibility = View.VISIBLE
            // VIP users get the small free-receive view for both type 2 and type 3.
            2 -> if (VipManager.isVipUser()) {
                freeReceiveSmallView?.visibility = View.VISIBLE
            } else {
                mVipBtn?.visibility = View.GONE
                freeReceiveBtn?.visibility =
                    if (download) View.GONE else View.VISIBLE
                vipReceiveSmallView?.let {
                    // A null item counts as downloaded here, so the VIP receive view stays hidden
                    // until item info is set.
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
        // The widget preview item is updated before the favourite and more items.
        updatePreviewWidgetMenuItemDisplay()
        updateFunctionButtonMenuItemDisplay()
    }

    /**
     * 描述:  更新 widget 预览菜单项展示
     */
    protected open fun updatePreviewWidgetMenuItemDisplay() {
        // Hidden by default; subclasses that support widget preview override this.
        mPreviewWidgetMenuItem?.isVisible = false
    }

    /**
     * 描述:  更新收藏，更多按钮展示
     */
    protected open fun updateFunctionButtonMenuItemDisplay() {
        // Outside this case both the more and favourite items are hidden.
        if (isChinaFreeResource()) {
            adjustDetailContainerForFreeResource()
            // When favourites are disabled the item is left as it was, not hidden.
            if (!isFavDisable) {
                mFavMenuItem?.isVisible = true
            }
            updateMoreMenuItemDisplay()
        } else {
            mMoreMenuItem?.isVisible = false
            mFavMenuItem?.isVisible = false
        }
    }

    fun updateMoreMenuItemDisplay() {
        // With no item info the menu items keep their previous visibility.
        mItemInfo?.apply {
            // Delete is offered only for a downloaded item that is not the current one.
            val showDelete = !isCurrent() && isDownloaded()
            mMoreMenuItem?.isVisible = (isUpdateable() || showDelete)
            // Looked up again on every call, so it is null when the menu item has no action view.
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

    private class TrialExpire : TrialDialogClickListener {
        var mFromChannel: String? = null
        var negativeTask: Runnable? = null
        var positiveTask: Runnable? = null
        var serviceId: String? = null

        var endAnimationTime: Long = 100

        override fun onNegativeClick() {
            TrialDialogManager.getInstance().dismissDialog()
            // 关闭弹窗后延迟执行
            negativeTask?.let {
                // The task waits endAnimationTime (100 ms by default) after dismissal, so it runs
                // after the dialog's closing animation.
                MainThreadHandler.postDelayedInMainThread({ it.run() }, endAnimationTime)
            }
            // Negative and positive clicks report the same event with different codes.
            ClickEventReporter.getInstance().tryOutClickEvent("THEME_PC_108", "4", serviceId, mFromChannel)
        }

        override fun onPositiveClick() {
            // Unlike the negative path, the dialog is not dismissed here and the task runs at
            // once.
            positiveTask?.run()
            ClickEventReporter.getInstance().tryOutClickEvent("THEME_PC_108", "5", serviceId, mFromChannel)
        }
    }

    companion object {
    }
}
