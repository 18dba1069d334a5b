package com.hihonor.android.thememanager

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toolbar
import androidx.appcompat.widget.AppCompatImageView
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.ads.view.SingleAppAdCardView
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.b
import com.hihonor.android.thememanager.common.h
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.entity.ProgressButton
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.dialog.OnDialogClickListener
import com.hihonor.android.thememanager.logic.favorite.data.ChangeFavListRspData
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewSlotActivity
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewStatus
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import hihonor.android.widget.HwToolbar
import unnamed.fx
import unnamed.jk0
import unnamed.ow1
import unnamed.qk
import unnamed.rz1
import unnamed.u3
import unnamed.w40

/**
 * Provide base function of detail and online preview for all resources
 *
 * Implement most of common layout and function
 *
 * @param T the resource data model, extends [ItemInfo]
 */
@NBSInstrumented
abstract class OnlinePreviewBaseActivity<out T : ItemInfo> : OnlinePreviewSlotActivity(), View.OnClickListener,
    OnDialogClickListener {

    protected var mCurrentStatus: OnlinePreviewStatus? = null
    private var isFavDisable = false
    private var mHwToolbar: Toolbar? = null
    private var mToolBarContainer: RelativeLayout? = null
    private var mBottomBtnRoot: View? = null

    /**
     * Resource item info
     */
    private var mItemInfo: T? = null

    // Favorite menu item for checking favorite status
    private var mFavMenuItem: MenuItem? = null

    // More menu popup window
    private var morePopupWindow: PopupWindow? = null
    private var mFavBtn: AppCompatImageView? = null
    private var mMessageHead: HwTextView? = null
    private var mTrialOrMashupContent: RelativeLayout? = null
    private var mDownloadBtn: ProgressButton? = null
    private var mFreeResDownloadBtn: ProgressButton? = null

    private var mBuyBtn: HwButton? = null

    /*
   * Apply a bottom button of freeResource adapter layout
   */
    private var mFreeResApplyBtn: HwButton? = null
    private var mAdSingleAppCard: SingleAppAdCardView? = null

    private var mVipBtn: HwButton? = null

    private var mTrialBtn: HwButton? = null

    private var mMashupBtn: HwButton? = null
    private var mApplyBtn: HwButton? = null
    private var mFreeResPopupItemUpdateLayout: RelativeLayout? = null

    // Update button
    private var mUpdateBtn: HwButton? = null

    // Free access button
    private var mFreeAccessBtn: HwButton? = null

    private var mCancelBtn: AppCompatImageView? = null
    private var mFreeCancelBtn: HwImageView? = null
    private var mDeleteBtn: AppCompatImageView? = null
    private var iconCustomBtn: HwButton? = null

    private var freeReceiveSmallView: View? = null
    private var freeReceiveBigView: View? = null

    private var freeReceiveBigTitleView: HwTextView? = null
    private var freeReceiveBtn: HwButton? = null
    private var vipReceiveSmallView: View? = null
    private var vipReceiveBigView: View? = null
    private var mBottomBtnGroup: View? = null
    private var timeLimitDownloadBtn: HwButton? = null
    private var freeIconCustomBtn: HwButton? = null
    private var leftView: View? = null
    private var rightView: View? = null
    private var centerLayout: View? = null
    private fun setApplyButtonDefaultStyle() {
            // Each apply button is reset on its own, so one missing from the layout does not block
            // resetting the other.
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

    open fun bindViews() {
        isFavDisable = u3.isFavoriteDisable()
        mToolBarContainer = findViewById(R.id.tool_bar_container)
        // The toolbar class depends on b.isMagicUI_6. Both are sized and placed by the same layout
        // params.
        mHwToolbar = if (b.isMagicUI_6) {
            ThemeToolBar(this)
        } else {
            HwToolbar(this)
        }
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_START)
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        // The params are set before addView, so the container lays out the toolbar with these
        // rules from the start.
        mHwToolbar?.layoutParams = params
        mToolBarContainer?.addView(mHwToolbar)
        mBottomBtnRoot = findViewById(R.id.botton_btn_root)
        // The bottom buttons stay hidden until a status decides which of them to show.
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
        mFavBtn = findViewById<AppCompatImageView>(R.id.favBtn).apply {
            // A selected button describes itself with the "collect" text and an unselected one
            // with the "uncollect" text, matching showResFavResult.
            contentDescription = if (isSelected) h.getString(R.string.click_collect) else h.getString(
                R.string.click_uncollect
            )
        }
        leftView = findViewById(R.id.left_placeholder)
        rightView = findViewById(R.id.right_placeholder)
        centerLayout = findViewById(R.id.center_layout)
        freeReceiveSmallView = findViewById(R.id.free_receive_small)
        freeReceiveBigView = findViewById(R.id.free_receive_big)
        freeReceiveBigTitleView = findViewById(R.id.free_receive_btn_title)
        freeReceiveBtn = findViewById(R.id.free_receive_btn)
        vipReceiveSmallView = findViewById(R.id.vip_receive_small)
        vipReceiveBigView = findViewById(R.id.vip_receive_big)
        timeLimitDownloadBtn = findViewById(R.id.for_time_limit_download)
        // This runs after every view above has been looked up.
        obtainedGoldCoins(true)
    }

    private fun setBtnLayoutWidth(btnWidth: Int) {
        // Center the buttons when both sides have enough room, otherwise give each side only what its icons need
        val minMarginWidth: Int
        val mirrorWidth: Int
        val screenWidth = ow1.getWindowWidth(this)
        // Half of the space the buttons leave free. For example, a 1080 px window with 600 px of
        // buttons gives 240 px on each side.
        val margin = (screenWidth - btnWidth) / 2
        // If each side has enough room, the buttons stay centred with equal side widths. Otherwise
        // each side gets a 20 dp margin plus 40 dp for each visible toolbar icon.
        if (margin >= rightSafeWidth) {
            setViewWidth(centerLayout, btnWidth)
            setViewWidth(leftView, margin)
            setViewWidth(rightView, margin)
        } else {
            minMarginWidth = Box.dimen(this, R.dimen.dp_20)
            mirrorWidth = Box.dimen(this, com.hihonor.android.support.R.dimen.dp_40)
            // Only a visible cancel icon reserves width on the left. A missing or hidden one adds
            // nothing.
            val leftWidth: Int = if (mCancelBtn != null && mCancelBtn!!.visibility == View.VISIBLE) mirrorWidth else 0
            setViewWidth(leftView, minMarginWidth + leftWidth)
            var rightWidth: Int = if (mDeleteBtn != null && mDeleteBtn!!.visibility == View.VISIBLE) mirrorWidth else 0
            rightWidth += if (mFavBtn != null && mFavBtn!!.visibility == View.VISIBLE) mirrorWidth else 0
            setViewWidth(rightView, minMarginWidth + rightWidth)
            // The centre takes whatever the two sides leave. For example, with no icons visible it
            // is the window width minus two 20 dp margins.
            setViewWidth(centerLayout, screenWidth - leftWidth - rightWidth - minMarginWidth * 2)
        }
    }

    /**
     * A null view or a view without layout params is skipped. Any exception is logged rather than
     * thrown, so layout sizing never crashes the screen.
     */
    private fun setViewWidth(view: View?, viewWidth: Int) {
        try {
            val layoutParams = view?.layoutParams?.apply {
                width = viewWidth
            }
            view?.layoutParams = layoutParams
        } catch (ex: java.lang.Exception) {
            jk0.error("ToolBarGroupLayout", jk0.printException(ex))
        }
    }

    protected open fun adjustDetailContainerForFreeResource() {
    }

    fun changeCurrentStatus(newStatus: OnlinePreviewStatus?) {
        jk0.info("OnlinePreviewBaseActivity", "changeCurrentStatus, newStatus TAG=${newStatus?.tag}")
        // A null status clears the current one, and nothing is started.
        this.mCurrentStatus = newStatus
        // The status is stored before start runs, so mCurrentStatus already holds it while
        // starting. The completion callback is empty.
        newStatus?.start { }
    }

    private fun showPopupMenu(anchor: View?) {
        // The popup is built only once and then reused. The update row's visibility is therefore
        // set from isUpdateable only at that first build.
        if (morePopupWindow == null) {
            val root = androidx.databinding.e.inflate<fx>(LayoutInflater.from(anchor?.context), R.layout.online_preview_popup_layout, null, false).root
            mFreeResPopupItemUpdateLayout = root.findViewById(R.id.de_res_popup_item_update_layout)
            val mFreeResPopupItemDeleteText = root.findViewById<HwTextView>(R.id.details_menu_delete)
            mFreeResPopupItemUpdateLayout?.visibility =
                if (getMItemInfo()?.isUpdateable == true) View.VISIBLE else View.GONE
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
            // The root is measured unconstrained so the popup window can be given the content's
            // natural width.
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // Passing true makes the popup focusable, so touches outside it dismiss it.
            morePopupWindow = PopupWindow(root, root.measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        }
        morePopupWindow?.showAsDropDown(anchor, 0, 0, Gravity.END)
    }

    private fun showResFavResult(result: ChangeFavListRspData?) {
        // A null response is ignored, and no toast or event is sent.
        if (result == null) {
            return
        }
        // Success with a favorite action is checked first. The hidden and full cases are reached
        // only when neither the favorite nor the cancel-favorite branch applies.
        if (result.isSuccess() && (result.isFavAction)) {
            // Update favorite state
            w40.getInstance().collectEvent(rz1.buildFromItemInfo(getMItemInfo()), true, "1")
            // The bottom favorite button and the toolbar menu view are both updated so their
            // selected state and accessibility text stay in step.
            mFavBtn?.run {
                isSelected = true
                contentDescription = h.getString(R.string.click_collect)
            }
            mFavMenuItem?.run {
                actionView?.findViewById<View>(R.id.top_fav)?.run {
                    isSelected = true
                    contentDescription = h.getString(R.string.click_collect)
                }
            }

            // A favorited toast
            h.showShortToast(this.resources.getString(R.string.click_collect))
        } else if (result.isSuccess() && (result.isCancelFavAction)) {
            // Update favorite state
            w40.getInstance().collectEvent(rz1.buildFromItemInfo(getMItemInfo()), true, "2")
            mFavBtn?.run {
                isSelected = false
                contentDescription = h.getString(R.string.click_uncollect)
            }
            mFavMenuItem?.run {
                actionView?.findViewById<View>(R.id.top_fav)?.run {
                    isSelected = false
                    contentDescription = h.getString(R.string.click_uncollect)
                }
            }
            // A uncollect toast
            h.showShortToast(this.resources.getString(R.string.click_uncollect))
        } else if (result.isFavResHide) {
            w40.getInstance().collectEvent(rz1.buildFromItemInfo(getMItemInfo()), true, "5")
            h.showShortToast(this.resources.getString(R.string.unable_fav_hidden_res))
        } else if (result.isFavFull) {
            w40.getInstance().collectEvent(rz1.buildFromItemInfo(getMItemInfo()), true, "3")
            h.showShortToast(this.resources.getString(R.string.fav_msg_full))
        } else {
            // Only this generic failure reports false to collectEvent. Every other case reports
            // true with its own code.
            w40.getInstance().collectEvent(rz1.buildFromItemInfo(getMItemInfo()), false, "4")
            h.showShortToast(this.resources.getString(R.string.fav_operation_fail))
        }
    }

    abstract fun applyItem()

   abstract fun buyItem()

    abstract fun cancelItemDownload()

    private fun showFreeToReceiveDialog(context: Context?, hasFreeTitle: Boolean, message: String?, type: Int) {
        val builder = AlertDialog.Builder(context, h.getAlertDialogThemeId())
        // The positive label is "get free" when hasFreeTitle is set and "to be vip" otherwise. The
        // type is passed through to decide the action.
        builder.setMessage(message).setTitle(R.string.get_free).setPositiveButton(
            if (hasFreeTitle) R.string.get_free else R.string.to_be_vip
        ) { dialogInterface, i -> freeReceiveDialogPositive(type, this, dialogInterface, i) }
            .setNegativeButton(
                R.string.button_operation_cancel
            ) { dialogInterface, i -> freeReceiveDialogNegative(dialogInterface, i) }
        val dialog: Dialog = builder.create()
        dialog.show()
    }

    companion object {
        private fun favMenuClick(
            favMenuItem: View,
            activity: OnlinePreviewBaseActivity<*>,
            view: View
        ) {
            NBSActionInstrumentation.onClickEventEnter(favMenuItem)
            jk0.info("OnlinePreviewBaseActivity", "Menu click favMenuItem")
            // The selected state is read before favItem runs. So "15" is reported when the item is
            // already a favorite and "8" when it is not.
            val detailType = if (favMenuItem.isSelected) "15" else "8"
            // A null item info gives the literal string "null" here, because toString is called on
            // a nullable value.
            activity.detailClickReport(detailType, activity.getMItemInfo()?.serviceId.toString())
            activity.favItem()
            NBSActionInstrumentation.onClickEventExit()
        }

        private fun morePopupMenuClick(activity: OnlinePreviewBaseActivity<*>, view: View, anchor: View) {
            NBSActionInstrumentation.onClickEventEnter(view)
            // The popup is anchored to the clicked view.
            activity.showPopupMenu(view)
            NBSActionInstrumentation.onClickEventExit()
        }

        private fun syncBuyButtonTextSize(activity: OnlinePreviewBaseActivity<*>) {
            // The vip button's textSize is in pixels, so applying it with COMPLEX_UNIT_PX gives
            // the buy button the same size.
            activity.mVipBtn?.textSize?.let {
                activity.mBuyBtn?.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
        }

        private fun freeReceiveDialogPositive(type: Int, activity: OnlinePreviewBaseActivity<*>, dialogInterface: DialogInterface, i: Int) {
            // Type 1 buys with coins. Any other type records the gold-coin click and opens the
            // welfare center.
            if (type == 1) {
                activity.coinsBuyItem()
            } else {
                qk.getInstance().makeGoldCoinClick(activity.getMItemInfo()?.serviceId?.toString())
                IncentiveCommonManager.startToWelfareCenterActivity(false)
            }
        }

        private fun freeReceiveDialogNegative(dialogInterface: DialogInterface, i: Int) {
            // Cancelling also dismisses the dialog and notifies any cancel listener.
            dialogInterface.cancel()
        }
    }
}
