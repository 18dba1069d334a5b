/*
 * Shows the VIP card on the personal page as one of nine data-binding layouts, chosen from
 * VipState.vipStatus. setDatanew maps the status to a VipCardType. If the type is unchanged it
 * rebinds the current layout; otherwise it clears the view, inflates the matching binding and
 * stores it with the type, and updateCard later casts the binding back by that type. Each bind
 * method fills its texts and passes the shared pieces (title gradient, secondary-title row, scaled
 * and blurred background, font adjustment) to setupCommonCardElements, while setupClickListeners
 * wires regions to jumps from getClickConfig plus click reports. The time-limited cards need
 * setVipCardViewModel to run before data arrives so the countdown can start, and the ViewModel's
 * expiry event is forwarded to OnCardExpiredListener.
 */
package com.hihonor.android.thememanager.logic.mine.widget

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.findViewTreeLifecycleOwner

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.LayoutMineVipCard1NotVipBinding
import com.hihonor.android.thememanager.databinding.LayoutMineVipCard2SingleWithSaveBinding
import com.hihonor.android.thememanager.databinding.LayoutMineVipCard3SingleNoSaveBinding
import com.hihonor.android.thememanager.databinding.LayoutMineVipCard4ContinueWithSaveBinding
import com.hihonor.android.thememanager.databinding.LayoutMineVipCard5ContinueNoSaveBinding
import com.hihonor.android.thememanager.databinding.LayoutMineVipCard6Single15dWithSaveBinding
import com.hihonor.android.thememanager.databinding.LayoutMineVipCard7Single15dNoSaveBinding
import com.hihonor.android.thememanager.databinding.LayoutMineVipCard8ExpiredWithSaveBinding
import com.hihonor.android.thememanager.databinding.LayoutMineVipCard9ExpiredNoSaveBinding
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.logic.mine.viewmodel.VipCardViewModel
import com.hihonor.android.thememanager.utils.SourcePage
import com.hihonor.android.thememanager.utils.adjustFontHeight
import com.hihonor.android.thememanager.utils.beGone
import com.hihonor.android.thememanager.utils.formatNumericYMDStr
import com.hihonor.android.thememanager.utils.setViewRTLSupport
import com.hihonor.android.thememanager.vip.data.VipState
import com.hihonor.dataupdate.R
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.math.BigDecimal

import unnamed.ApiCompat
import unnamed.LogUtil
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.ScreenUtils

/**
 * 个人页VIP卡片
 */
@NBSInstrumented
class MineVipCardView : ConstraintLayout {

    /**
     * Log tag used by every LogUtil call in this view.
     */
    companion object {
        const val TAG = "MineVipCardView"
    }

    // 1、未开通VIP vipStatus 1
    // 2、单订【有省钱记录】 vipStatus 2
    // 3、单订 【无省钱记录】 vipStatus 3
    // 4、连续包月【有省钱记录】 vipStatus 4
    // 5、连续包月【无省钱记录】 vipStatus 5
    // 6、单订限时 【有省钱记录】 vipStatus 6
    // 7、单订限时 【无省钱记录】 vipStatus 7
    // 8、过期【有省钱记录】 vipStatus 8
    // 9、过期【无省钱记录】 vipStatus 9
    enum class VipCardType {
        /**
         * Constant order follows vipStatus 1 to 9, but getVipCardType maps statuses explicitly and
         * no code reads ordinals, so reordering these does not change which layout a status gets.
         */
        NOT_VIP,          // 1
        SINGLE_WITH_SAVE,      // 2
        SINGLE_NO_SAVE,        // 3
        CONTINUE_WITH_SAVE,    // 4
        CONTINUE_NO_SAVE,      // 5
        SINGLE_15D_WITH_SAVE,  // 6
        SINGLE_15D_NO_SAVE,    // 7
        EXPIRED_WITH_SAVE,     // 8
        EXPIRED_NO_SAVE        // 9
    }

    /**
     * Targets handled by handleJump; each one maps to one navigation call and one value passed to
     * mainMeClick.
     */
    enum class JumpType {
        VIP_PAGE,           // 跳转到VIP页面
        DEEPLINK,           // 跳转到Deeplink
        SAVED_DETAIL,         // 跳转到已省明细
    }

    /**
     * Per card type, which jump each clickable region triggers; a null field means
     * setupClickListeners attaches no listener for that region.
     */
    data class VipCardClickConfig(
        val cardBodyJumpType: JumpType? = null,
        val savedAmountJumpType: JumpType? = null,
        val secondaryTitleJumpType: JumpType? = null,
        val actionButtonJumpType: JumpType? = null
    )

    /**
     * Every VipCardType has an entry, so renderCard's early return on a missing layout is not
     * reached with the current constants; inflation itself goes through the generated binding
     * classes, not these ids.
     */
    private val layoutMap = mapOf(
        VipCardType.NOT_VIP to R.layout.layout_mine_vip_card1_not_vip,
        VipCardType.SINGLE_WITH_SAVE to R.layout.layout_mine_vip_card2_single_with_save,
        VipCardType.SINGLE_NO_SAVE to R.layout.layout_mine_vip_card3_single_no_save,
        VipCardType.CONTINUE_WITH_SAVE to R.layout.layout_mine_vip_card4_continue_with_save,
        VipCardType.CONTINUE_NO_SAVE to R.layout.layout_mine_vip_card5_continue_no_save,
        VipCardType.SINGLE_15D_WITH_SAVE to R.layout.layout_mine_vip_card6_single_15d_with_save,
        VipCardType.SINGLE_15D_NO_SAVE to R.layout.layout_mine_vip_card7_single_15d_no_save,
        VipCardType.EXPIRED_WITH_SAVE to R.layout.layout_mine_vip_card8_expired_with_save,
        VipCardType.EXPIRED_NO_SAVE to R.layout.layout_mine_vip_card9_expired_no_save
    )

    // ViewModel相关
    private var vipCardViewModel: VipCardViewModel? = null

    // 缓存当前的 VIP 状态
    private var currentVipState: VipState? = null

    // 当前卡片类型
    private var currentCardType: VipCardType? = null

    // 当前的binding引用，用于更新配置
    private var currentBinding: ViewDataBinding? = null

    // 当前的过期文本视图
    private var currentExpireTextView: HwTextView? = null

    // 回调接口
    fun interface OnCardExpiredListener {
        /**
         * Invoked through onCardExpired each time the attached VipCardViewModel reports expiry.
         */
        fun onCardExpired()
    }

    /**
     * Optional; when null, expiry events are only logged.
     */
    private var onCardExpiredListener: OnCardExpiredListener? = null

    // 卡片过期回调
    private fun onCardExpired() {
        LogUtil.info(TAG, "onCardExpired CALLED - currentVipState: $currentVipState")
        onCardExpiredListener?.onCardExpired()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    /**
     * Both shorter constructors delegate here with null attributes and style 0, so init runs
     * exactly once on every construction path.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int)
        : super(context, attributeSet, defStyleAttr) {
        init()
    }

    /**
     * The card starts by calling beGone on itself; no other method in this class changes the
     * visibility of the view itself.
     */
    private fun init() {
        this.beGone()
    }

    /**
     * Stops the countdown and drops the cached binding, type and expire view. With currentBinding
     * null, the next setDatanew takes the renderCard path and inflates afresh even for the same
     * status. The ViewModel and currentVipState are kept.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 离开时停止倒计时
        vipCardViewModel?.stopCountdown()

        // 清理引用
        currentExpireTextView = null
        currentBinding = null
        currentCardType = null
    }

    /**
     * 新的数据设置方法
     */
    fun setDatanew(vipState: VipState) {
        // Cached before rendering so the click reporters, which read currentVipState rather than
        // the captured state, see the newest status.
        currentVipState = vipState

        val newCardType = getVipCardType(vipState)
        LogUtil.info(TAG, "setDatanew --- cardType $vipState $newCardType")
        // Reuse needs both a matching type and a live binding: status 2 followed by 2 rebinds in
        // place, while 2 followed by 3, or any call after detach, rebuilds the layout.
        if (currentCardType == newCardType && currentBinding != null) {
            updateCard(newCardType, vipState)
        } else {
            renderCard(newCardType, vipState)
        }
    }

    /**
     * 设置ViewModel
     */
    fun setVipCardViewModel(viewModel: VipCardViewModel) {
        // Should be set before setDatanew for the 15-day cards, because
        // setupCountdownWithViewModel skips the countdown when no ViewModel is present. A new
        // ViewModel gets its own expiry listener registered here.
        this.vipCardViewModel = viewModel

        // 监听过期事件
        viewModel.setOnExpiredListener(object : VipCardViewModel.OnExpiredListener {
            override fun onExpired() {
                LogUtil.info(TAG, "VIP card expired, refresh vip state")
                onCardExpired()
            }
        })
    }

    /**
     * 设置卡片过期回调
     */
    fun setOnCardExpiredListener(listener: OnCardExpiredListener?) {
        this.onCardExpiredListener = listener
    }

    /**
     * Maps vipStatus 1 to 9 one to one onto the enum; any other value, such as 0 or 10, yields
     * NOT_VIP.
     */
    fun getVipCardType(vipState: VipState): VipCardType {
        return when (vipState.vipStatus) {
            1 -> VipCardType.NOT_VIP
            2 -> VipCardType.SINGLE_WITH_SAVE
            3 -> VipCardType.SINGLE_NO_SAVE
            4 -> VipCardType.CONTINUE_WITH_SAVE
            5 -> VipCardType.CONTINUE_NO_SAVE
            6 -> VipCardType.SINGLE_15D_WITH_SAVE
            7 -> VipCardType.SINGLE_15D_NO_SAVE
            8 -> VipCardType.EXPIRED_WITH_SAVE
            9 -> VipCardType.EXPIRED_NO_SAVE
            else -> VipCardType.NOT_VIP  // 默认返回未开通VIP类型
        }
    }

    /**
     * Full rebuild: clears the children, forgets the expire view and inflates the binding for
     * cardType without a parent. It then attaches the root with match-width, wrap-height params
     * and records the type and binding before calling updateCard.
     */
    private fun renderCard(cardType: VipCardType, vipState: VipState) {
        // 清除所有子view
        removeAllViews()

        // 清理引用
        currentExpireTextView = null

        // 没有对应布局的类型不渲染
        val layoutId = layoutMap[cardType] ?: return

        // 使用DataBinding进行binding
        val binding: ViewDataBinding = when (cardType) {
            VipCardType.NOT_VIP ->
                LayoutMineVipCard1NotVipBinding.inflate(LayoutInflater.from(context))

            VipCardType.SINGLE_WITH_SAVE ->
                LayoutMineVipCard2SingleWithSaveBinding.inflate(LayoutInflater.from(context))

            VipCardType.SINGLE_NO_SAVE ->
                LayoutMineVipCard3SingleNoSaveBinding.inflate(LayoutInflater.from(context))

            VipCardType.CONTINUE_WITH_SAVE ->
                LayoutMineVipCard4ContinueWithSaveBinding.inflate(LayoutInflater.from(context))

            VipCardType.CONTINUE_NO_SAVE ->
                LayoutMineVipCard5ContinueNoSaveBinding.inflate(LayoutInflater.from(context))

            VipCardType.SINGLE_15D_WITH_SAVE ->
                LayoutMineVipCard6Single15dWithSaveBinding.inflate(LayoutInflater.from(context))

            VipCardType.SINGLE_15D_NO_SAVE ->
                LayoutMineVipCard7Single15dNoSaveBinding.inflate(LayoutInflater.from(context))

            VipCardType.EXPIRED_WITH_SAVE ->
                LayoutMineVipCard8ExpiredWithSaveBinding.inflate(LayoutInflater.from(context))

            VipCardType.EXPIRED_NO_SAVE ->
                LayoutMineVipCard9ExpiredNoSaveBinding.inflate(LayoutInflater.from(context))
        }

        // 设置布局参数
        binding.root.layoutParams = createCommonLayoutParams()
        addView(binding.root)

        // 更新状态
        this.currentCardType = cardType
        // Must be stored before updateCard, which returns at its null check and binds nothing if
        // currentBinding is still null.
        this.currentBinding = binding

        // 更新卡片内容
        updateCard(cardType, vipState)

        // 设置点击事件
        setupClickListeners(cardType, vipState, binding)
    }

    /**
     * Binds vipState into the current binding by casting it to the class for cardType. This is
     * only correct while currentBinding was inflated for the same type, which renderCard and the
     * type check in setDatanew keep. It ends by rewiring the click listeners so the vipState
     * captured in them is current.
     */
    private fun updateCard(cardType: VipCardType, vipState: VipState) {
        val binding = currentBinding ?: return

        // 根据类型更新对应的卡片内容
        when (cardType) {
            VipCardType.NOT_VIP ->
                bindNotVipCard(binding as LayoutMineVipCard1NotVipBinding, vipState)
            VipCardType.SINGLE_WITH_SAVE ->
                bindSingleWithSaveCard(binding as LayoutMineVipCard2SingleWithSaveBinding, vipState)
            VipCardType.SINGLE_NO_SAVE ->
                bindSingleNoSaveCard(binding as LayoutMineVipCard3SingleNoSaveBinding, vipState)
            VipCardType.CONTINUE_WITH_SAVE ->
                bindContinueWithSaveCard(binding as LayoutMineVipCard4ContinueWithSaveBinding, vipState)
            VipCardType.CONTINUE_NO_SAVE ->
                bindContinueNoSaveCard(binding as LayoutMineVipCard5ContinueNoSaveBinding, vipState)
            VipCardType.SINGLE_15D_WITH_SAVE ->
                bindSingle15dWithSaveCard(binding as LayoutMineVipCard6Single15dWithSaveBinding, vipState)
            VipCardType.SINGLE_15D_NO_SAVE ->
                bindSingle15dNoSaveCard(binding as LayoutMineVipCard7Single15dNoSaveBinding, vipState)
            VipCardType.EXPIRED_WITH_SAVE ->
                bindExpiredWithSaveCard(binding as LayoutMineVipCard8ExpiredWithSaveBinding, vipState)
            VipCardType.EXPIRED_NO_SAVE ->
                bindExpiredNoSaveCard(binding as LayoutMineVipCard9ExpiredNoSaveBinding, vipState)
        }

        // 更新点击事件
        setupClickListeners(cardType, vipState, binding)
    }

    /**
     * Attaches listeners for each non-null jump in the config, region by region in this order:
     * card body, saved amount, secondary title, action button. Each listener first sends its
     * report event and then calls handleJump with the vipState captured here. When two regions map
     * to the same view, the later setOnClickListener replaces the earlier one.
     */
    private fun setupClickListeners(cardType: VipCardType, vipState: VipState, binding: ViewDataBinding) {
        val clickConfig = getClickConfig(cardType)
        // Card 4 uses buttonRow and card 3 uses packageLayout as the body target; all other cards
        // use the root view.
        clickConfig.cardBodyJumpType?.let { jumpType ->
            when (binding) {
                is LayoutMineVipCard4ContinueWithSaveBinding -> {
                    binding.buttonRow.setOnClickListener {
                        uploadCardClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard3SingleNoSaveBinding -> {
                    binding.packageLayout.setOnClickListener {
                        uploadCardClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                else -> {
                    binding.root.setOnClickListener {
                        uploadCardClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }
            }
        }
        // Only the four with-save layouts get a saved-amount target. For card 4 this reuses
        // buttonRow, so the body listener set above is replaced: a tap on that row reports the
        // right-amount event and opens the saved detail instead of the VIP page.
        clickConfig.savedAmountJumpType?.let { jumpType ->
            when (binding) {
                is LayoutMineVipCard2SingleWithSaveBinding -> {
                    binding.buttonRow.setOnClickListener {
                        uploadContentClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard4ContinueWithSaveBinding -> {
                    binding.buttonRow.setOnClickListener {
                        uploadRightAmountClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard8ExpiredWithSaveBinding -> {
                    binding.savedAmountLayout.setOnClickListener {
                        uploadContentClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard6Single15dWithSaveBinding -> {
                    binding.savedAmountLayout.setOnClickListener {
                        uploadContentClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }
            }
        }
        // The secondary-title target varies by layout (cardContainer, cardLayout, packageLayout or
        // arrowImage). These are the same views the bind methods pass as secondaryContainer, which
        // setupSecondaryTitleContainer hides when the title or link is missing.
        clickConfig.secondaryTitleJumpType?.let { jumpType ->
            when (binding) {
                is LayoutMineVipCard1NotVipBinding -> {
                    binding.cardContainer.setOnClickListener {
                        uploadSecondaryTitleClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard2SingleWithSaveBinding -> {
                    binding.cardContainer.setOnClickListener {
                        uploadSecondaryTitleClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard3SingleNoSaveBinding -> {
                    binding.cardContainer.setOnClickListener {
                        uploadSecondaryTitleClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard4ContinueWithSaveBinding -> {
                    binding.cardContainer.setOnClickListener {
                        uploadSecondaryTitleClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard5ContinueNoSaveBinding -> {
                    binding.cardContainer.setOnClickListener {
                        uploadSecondaryTitleClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard6Single15dWithSaveBinding -> {
                    binding.cardContainer.setOnClickListener {
                        uploadSecondaryTitleClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard7Single15dNoSaveBinding -> {
                    binding.cardLayout.setOnClickListener {
                        uploadSecondaryTitleClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard8ExpiredWithSaveBinding -> {
                    binding.packageLayout.setOnClickListener {
                        uploadSecondaryTitleClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard9ExpiredNoSaveBinding -> {
                    binding.arrowImage.setOnClickListener {
                        uploadSecondaryTitleClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }
            }
        }
        // getClickConfig gives cards 4 and 5 a null action jump, so their empty branches are never
        // entered. The 15-day no-save card and both expired cards use vipButton instead of
        // actionButton.
        clickConfig.actionButtonJumpType?.let { jumpType ->
            when (binding) {
                is LayoutMineVipCard1NotVipBinding -> {
                    binding.actionButton.setOnClickListener {
                        uploadActionBtnClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard2SingleWithSaveBinding -> {
                    binding.actionButton.setOnClickListener {
                        uploadActionBtnClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard3SingleNoSaveBinding -> {
                    binding.actionButton.setOnClickListener {
                        uploadActionBtnClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard4ContinueWithSaveBinding -> {
                }

                is LayoutMineVipCard5ContinueNoSaveBinding -> {
                }

                is LayoutMineVipCard6Single15dWithSaveBinding -> {
                    binding.actionButton.setOnClickListener {
                        uploadActionBtnClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard7Single15dNoSaveBinding -> {
                    binding.vipButton.setOnClickListener {
                        uploadActionBtnClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard8ExpiredWithSaveBinding -> {
                    binding.vipButton.setOnClickListener {
                        uploadActionBtnClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }

                is LayoutMineVipCard9ExpiredNoSaveBinding -> {
                    binding.vipButton.setOnClickListener {
                        uploadActionBtnClickPoint()
                        handleJump(jumpType, vipState)
                    }
                }
            }
        }
    }

    /**
     * Every type sends the card body to the VIP page and the secondary title to the deeplink. The
     * saved amount goes to the detail page only for types 2, 4, 6 and 8, and the action button is
     * off only for the continuous types 4 and 5.
     */
    private fun getClickConfig(cardType: VipCardType): VipCardClickConfig {
        return when (cardType) {

            VipCardType.NOT_VIP -> VipCardClickConfig(
                cardBodyJumpType = JumpType.VIP_PAGE,
                savedAmountJumpType = null,
                secondaryTitleJumpType = JumpType.DEEPLINK,
                actionButtonJumpType = JumpType.VIP_PAGE
            )

            VipCardType.SINGLE_WITH_SAVE -> VipCardClickConfig(
                cardBodyJumpType = JumpType.VIP_PAGE,
                savedAmountJumpType = JumpType.SAVED_DETAIL,  // 已省明细
                secondaryTitleJumpType = JumpType.DEEPLINK,
                actionButtonJumpType = JumpType.VIP_PAGE
            )

            VipCardType.SINGLE_NO_SAVE -> VipCardClickConfig(
                cardBodyJumpType = JumpType.VIP_PAGE,
                savedAmountJumpType = null,  // 无省钱记录
                secondaryTitleJumpType = JumpType.DEEPLINK,
                actionButtonJumpType = JumpType.VIP_PAGE
            )

            VipCardType.CONTINUE_WITH_SAVE -> VipCardClickConfig(
                cardBodyJumpType = JumpType.VIP_PAGE,
                savedAmountJumpType = JumpType.SAVED_DETAIL,  // 已省明细
                secondaryTitleJumpType = JumpType.DEEPLINK,
                actionButtonJumpType = null  // 连续包月类型中没有按钮
            )

            VipCardType.CONTINUE_NO_SAVE -> VipCardClickConfig(
                cardBodyJumpType = JumpType.VIP_PAGE,
                savedAmountJumpType = null,  // 无省钱记录
                secondaryTitleJumpType = JumpType.DEEPLINK,
                actionButtonJumpType = null  // 连续包月类型中没有按钮
            )

            VipCardType.SINGLE_15D_WITH_SAVE -> VipCardClickConfig(
                cardBodyJumpType = JumpType.VIP_PAGE,
                savedAmountJumpType = JumpType.SAVED_DETAIL,  // 已省明细
                secondaryTitleJumpType = JumpType.DEEPLINK,
                actionButtonJumpType = JumpType.VIP_PAGE
            )

            VipCardType.SINGLE_15D_NO_SAVE -> VipCardClickConfig(
                cardBodyJumpType = JumpType.VIP_PAGE,
                savedAmountJumpType = null,  // 无省钱记录
                secondaryTitleJumpType = JumpType.DEEPLINK,
                actionButtonJumpType = JumpType.VIP_PAGE
            )

            VipCardType.EXPIRED_WITH_SAVE -> VipCardClickConfig(
                cardBodyJumpType = JumpType.VIP_PAGE,
                savedAmountJumpType = JumpType.SAVED_DETAIL,  // 已省明细
                secondaryTitleJumpType = JumpType.DEEPLINK,
                actionButtonJumpType = JumpType.VIP_PAGE
            )

            VipCardType.EXPIRED_NO_SAVE -> VipCardClickConfig(
                cardBodyJumpType = JumpType.VIP_PAGE,
                savedAmountJumpType = null,  // 无省钱记录
                secondaryTitleJumpType = JumpType.DEEPLINK,
                actionButtonJumpType = JumpType.VIP_PAGE
            )
        }
    }

    /**
     * A null jumpType is treated like VIP_PAGE. After navigating, two reports always follow: the
     * fixed vip-center event, and mainMeClick with the value chosen per branch, for example 4022
     * for DEEPLINK.
     */
    private fun handleJump(jumpType: JumpType?, vipState: VipState) {
        val reportFrom = when (jumpType) {
            JumpType.VIP_PAGE, null -> {
                jumpToVipPage()
                4007
            }

            JumpType.DEEPLINK -> {
                // With a null linkUrl no navigation happens, yet both reports below are still
                // sent.
                jumpToDeeplink(vipState.linkUrl)
                4022
            }

            JumpType.SAVED_DETAIL -> {
                jumpToSavedDetail()
                4023
            }
        }
        ClickReportHelper.getInstance().gotoVipCenterClick("vip_inlet_mine_card_click")
        ClickReportHelper.getInstance().mainMeClick(reportFrom)
    }

    /**
     * Appends the source page as an extra query parameter joined with '&', so a link ending in
     * '?id=5' becomes '?id=5&from=' followed by the page value. A null link is ignored.
     */
    fun jumpToDeeplink(deeplink: String?) {
        if (deeplink != null) {
            AppDeeplinkHelper.startDeeplink("$deeplink&from=${SourcePage.LocalMineFragment.page}")
        }
    }

    /**
     * Opens the saved-detail route through ARouter with no extras.
     */
    fun jumpToSavedDetail() {
        ARouter.getInstance()
            .build("/theme/VipResSavedActivity")
            .navigation()
    }

    /**
     * Opens the member-center route with sourcePage set to the personal page's SourcePage value.
     */
    fun jumpToVipPage() {
        val refreshEntry = SourcePage.LocalMineFragment.page
        ARouter.getInstance().build("/theme/VipMemberCenterActivity")
            .withString("sourcePage", refreshEntry)
            .navigation()
    }

    /**
     * Full width and content height, applied to each inflated root before addView.
     */
    private fun createCommonLayoutParams(): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Not-VIP card: fixed subtitle, then the common elements, then the buy button priced from
     * lowestPrice; a missing or unparsable price hides the button.
     */
    private fun bindNotVipCard(binding: LayoutMineVipCard1NotVipBinding, vipState: VipState) {
        binding.subtitleText.text = context.getString(R.string.vip_unopen_enjoy_up_to_5_off)

        setupCommonCardElements(
            titleView = binding.tvVipTitle,
            vipIcon = binding.imageThird,
            secondaryContainer = binding.cardContainer,
            secondaryTitleView = binding.divider,
            cardBg = binding.imageSecond,
            blurBg = binding.imageFirst,
            vipState = vipState,
            binding.subtitleText
        )

        // 设置按钮文本
        setupPriceButton(binding.actionButton, vipState.lowestPrice, R.string.vip_buy_beans_1)
    }

    /**
     * Single-purchase card with savings: the end date comes from displayTimeTimestamp, the saved
     * amount is shown only when positive, and actionButton gets the buy text. tvSavedAmount is
     * font-adjusted even when it is hidden.
     */
    private fun bindSingleWithSaveCard(binding: LayoutMineVipCard2SingleWithSaveBinding, vipState: VipState) {
        binding.titleText.text =
            context.getString(R.string.vip_end_time, formatNumericYMDStr(vipState.displayTimeTimestamp))
        setTvSavedAmount(vipState, binding.tvSavedAmount, R.string.vip_vip_has_saved_beans)
        binding.actionButton.text = context.getString(R.string.vip_buy_beans)

        setupCommonCardElements(
            titleView = binding.tvVipTitle,
            vipIcon = binding.imageSecond,
            secondaryContainer = binding.cardContainer,
            secondaryTitleView = binding.priceText,
            cardBg = binding.cardBgImage,
            blurBg = binding.imageFirst,
            vipState = vipState,
            binding.tvSavedAmount
        )
    }

    /**
     * Same as the with-save variant, except that priceText carries a fixed expiry reminder instead
     * of an amount and is font-adjusted along with the title.
     */
    private fun bindSingleNoSaveCard(binding: LayoutMineVipCard3SingleNoSaveBinding, vipState: VipState) {
        binding.subtitleText.text =
            context.getString(R.string.vip_end_time, formatNumericYMDStr(vipState.displayTimeTimestamp))
        binding.priceText.text = context.getString(R.string.vip_expiry_reminder_beans)
        binding.actionButton.text = context.getString(R.string.vip_buy_beans)

        setupCommonCardElements(
            titleView = binding.tvVipTitle,
            vipIcon = binding.imageSecond,
            secondaryContainer = binding.cardContainer,
            secondaryTitleView = binding.titleText,
            cardBg = binding.imageThird,
            blurBg = binding.imageFirst,
            vipState = vipState,
            binding.priceText
        )
    }

    /**
     * Continuous subscription with savings: renewal reminder plus the saved amount in
     * tvActionText, with both extra text views going through font adjustment. No action button is
     * bound here, in line with the null action jump for this type.
     */
    private fun bindContinueWithSaveCard(binding: LayoutMineVipCard4ContinueWithSaveBinding, vipState: VipState) {
        binding.priceText.text = context.getString(R.string.vip_auto_renew_reminder)
        setTvSavedAmount(vipState, binding.tvActionText, R.string.vip_vip_has_saved_beans1)
        setupCommonCardElements(
            titleView = binding.tvVipTitle,
            vipIcon = binding.imageSecond,
            secondaryContainer = binding.cardContainer,
            secondaryTitleView = binding.imageThird,
            cardBg = binding.imageFirst,
            blurBg = binding.blurBgImage,
            vipState = vipState,
            binding.priceText, binding.tvActionText
        )
    }

    /**
     * Continuous subscription without savings: only the renewal subtitle and the common elements.
     */
    private fun bindContinueNoSaveCard(binding: LayoutMineVipCard5ContinueNoSaveBinding, vipState: VipState) {
        binding.subtitleText.text = context.getString(R.string.vip_auto_renew_reminder1)

        setupCommonCardElements(
            titleView = binding.tvVipTitle,
            vipIcon = binding.imageThird,
            secondaryContainer = binding.cardContainer,
            secondaryTitleView = binding.titleText,
            cardBg = binding.imageSecond,
            blurBg = binding.imageFirst,
            vipState = vipState,
            binding.subtitleText
        )
    }

    /**
     * Time-limited card with savings: saved amount, live countdown into tvExpireNumber, and a
     * service row shown only when Box.isChineseLanguage() returns true.
     */
    private fun bindSingle15dWithSaveCard(binding: LayoutMineVipCard6Single15dWithSaveBinding, vipState: VipState) {
        setTvSavedAmount(vipState, binding.tvSavedAmount, R.string.vip_vip_has_saved_beans)
        // 设置倒计时文本
        setupCountdownWithViewModel(binding.tvExpireNumber, vipState)

        val serviceVisibility = if (Box.isChineseLanguage()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.buttonRowSecond.visibility = serviceVisibility
        binding.actionButton.text = context.getString(R.string.vip_buy_beans)

        setupCommonCardElements(
            titleView = binding.tvVipTitle,
            vipIcon = binding.imageThird,
            secondaryContainer = binding.cardContainer,
            secondaryTitleView = binding.divider,
            cardBg = binding.imageSecond,
            blurBg = binding.imageFirst,
            vipState = vipState,
            binding.tvSavedAmount
        )
    }

    /**
     * Time-limited card without savings. packageLayout visibility follows the same language check,
     * and the countdown needs the ViewModel to be set already.
     */
    private fun bindSingle15dNoSaveCard(binding: LayoutMineVipCard7Single15dNoSaveBinding, vipState: VipState) {
        binding.priceText.text = context.getString(R.string.vip_auto_renew_reminder)
        // 设置倒计时文本
        setupCountdownWithViewModel(binding.tvExpireNumber, vipState)
        binding.packageLayout.visibility = if (Box.isChineseLanguage()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.vipButton.text = context.getString(R.string.vip_buy_beans)

        setupCommonCardElements(
            titleView = binding.tvVipTitle,
            vipIcon = binding.arrowImage,
            secondaryContainer = binding.cardLayout,
            secondaryTitleView = binding.titleText,
            cardBg = binding.badgeImage,
            blurBg = binding.coverImage,
            vipState = vipState,
            binding.priceText
        )
    }

    /**
     * Expired card with savings: fixed expired subtitle, saved amount with its own format string,
     * and a renew button priced from lowestPrice that hides when the price cannot be parsed.
     * cardLayout serves as the background view here.
     */
    private fun bindExpiredWithSaveCard(binding: LayoutMineVipCard8ExpiredWithSaveBinding, vipState: VipState) {
        binding.subtitleText.text = context.getString(R.string.vip_title_expired)
        setTvSavedAmount(vipState, binding.tvSavedAmount, R.string.vip_has_saved_beans)
        setupPriceButton(binding.vipButton, vipState.lowestPrice, R.string.vip_renew_beans)

        setupCommonCardElements(
            titleView = binding.tvVipTitle,
            vipIcon = binding.badgeImage,
            secondaryContainer = binding.packageLayout,
            secondaryTitleView = binding.dividerView,
            cardBg = binding.cardLayout,
            blurBg = binding.coverImage,
            vipState = vipState,
            binding.tvSavedAmount
        )
    }

    /**
     * Expired card without savings; arrowImage serves both as the secondary container and as the
     * secondary-title click target.
     */
    private fun bindExpiredNoSaveCard(binding: LayoutMineVipCard9ExpiredNoSaveBinding, vipState: VipState) {
        binding.titleText.text = context.getString(R.string.vip_title_expired)
        binding.subtitleText.text = context.getString(R.string.vip_expired_tips1)
        // 设置按钮文本
        setupPriceButton(binding.vipButton, vipState.lowestPrice, R.string.vip_renew_beans)

        setupCommonCardElements(
            titleView = binding.tvVipTitle,
            vipIcon = binding.badgeImage,
            secondaryContainer = binding.arrowImage,
            secondaryTitleView = binding.priceText,
            cardBg = binding.cardLayout,
            blurBg = binding.coverImage,
            vipState = vipState,
            binding.subtitleText
        )
    }

    /**
     * Decodes the phone or large-screen background, scales it uniformly to cover the card and
     * shows it in cardBgImageView. When a secondary row is shown, the same bitmap is offset into
     * blurBgImageView and blurred on API 31 and above. If the view is not yet laid out, the same
     * work is deferred to its next layout pass.
     */
    private fun setCardBackground(
        cardBgImageView: ImageView,
        blurBgImageView: ImageView?,
        secondaryContainer: View?,
        hasSecondaryTitle: Boolean
    ) {
        // Sizes are only valid after layout; isLaidOut with no pending layout request means width
        // and height can be read now.
        if (cardBgImageView.isLaidOut && !cardBgImageView.isLayoutRequested) {
            val isLargeScreen = ScreenUtils.isLargeScreen()
            val isExpandState = ScreenUtils.isExpandState()
            val isPad = ThemeHelper.isPad()
            LogUtil.info(
                TAG,
                "setCardBackground - isLargeScreen: $isLargeScreen, isExpandState: $isExpandState, isPad: $isPad"
            )

            // The card size is the parent's size when the parent is a ViewGroup, otherwise the
            // image view's own size.
            val parent = cardBgImageView.parent
            val cardContainer = if (parent is ViewGroup) parent else null
            val cardWidth = cardContainer?.width ?: cardBgImageView.width
            val cardHeight = cardContainer?.height ?: cardBgImageView.height

            // A zero size would make the scale zero, so the method logs and leaves both images
            // untouched.
            if (cardWidth <= 0 || cardHeight <= 0) {
                LogUtil.error(TAG, "setCardBackground - Invalid card size: width=$cardWidth, height=$cardHeight")
                return
            }
            LogUtil.info(TAG, "setCardBackground - Card size: width=$cardWidth, height=$cardHeight")

            // Only isLargeScreen chooses the drawable; isExpandState and isPad are logged but play
            // no part in the choice.
            val backgroundResId = if (isLargeScreen) {
                LogUtil.info(TAG, "setCardBackground - Using large screen background: local_mine_card_bg_drawable_large")
                R.drawable.local_mine_card_bg_drawable_large
            } else {
                LogUtil.info(TAG, "setCardBackground - Using phone background: local_mine_card_bg_drawable_phone")
                R.drawable.local_mine_card_bg_drawable_phone
            }

            // Decode failures, including OutOfMemoryError, are caught and turned into null, which
            // ends the method without changing either image.
            val bitmap = try {
                NBSBitmapFactoryInstrumentation.decodeResource(context.resources, backgroundResId)
            } catch (e: OutOfMemoryError) {
                LogUtil.error(TAG, "setCardBackground - OutOfMemoryError when decoding bitmap", e)
                null
            } catch (e: Exception) {
                LogUtil.error(TAG, "setCardBackground - Exception when decoding bitmap", e)
                null
            }

            if (bitmap == null) {
                LogUtil.error(TAG, "setCardBackground - Failed to decode bitmap from resource: $backgroundResId")
                return
            }
            LogUtil.info(TAG, "setCardBackground - Bitmap size after decode: width=${bitmap.width}, height=${bitmap.height}")
            LogUtil.info(
                TAG,
                "setCardBackground - ImageView size: width=${cardBgImageView.width}, height=${cardBgImageView.height}"
            )

            // Taking the larger factor makes the bitmap cover the card in both directions.
            // Example: a 1000x400 card and a 500x300 bitmap give 2.0 and 1.33, so 2.0 is used and
            // the bitmap becomes 1000x600. With the matrix anchored at the origin, the extra 200
            // px extend past the card's bottom.
            val scaleByWidth = cardWidth.toFloat() / bitmap.width
            val scaleByHeight = cardHeight.toFloat() / bitmap.height
            val finalScale = maxOf(scaleByWidth, scaleByHeight)
            LogUtil.info(
                TAG,
                "setCardBackground - Scale: scaleByWidth=$scaleByWidth, scaleByHeight=$scaleByHeight, finalScale=$finalScale"
            )

            val matrix = Matrix().apply {
                setScale(finalScale, finalScale)
                postTranslate(0f, 0f)
            }

            cardBgImageView.setImageBitmap(bitmap)
            cardBgImageView.imageMatrix = matrix

            // The blur layer needs all three: a shown secondary title, a blur view and its
            // container. setupCommonCardElements passes null for both views when there is no
            // secondary title.
            if (hasSecondaryTitle && blurBgImageView != null && secondaryContainer != null) {
                val secondaryHeight = secondaryContainer.height
                LogUtil.info(TAG, "setCardBackground - Secondary container height: $secondaryHeight")
                if (secondaryHeight > 0) {
                    val blurMatrix = Matrix().apply {
                        setScale(finalScale, finalScale)
                        // Shifts the scaled bitmap up by the card height minus the row height.
                        // Example: a card height of 400 and a row height of 100 move it up 300 px,
                        // so the blur view starts with the part of the background lying 300 px
                        // down the card.
                        val verticalOffset = -(cardHeight - secondaryHeight).toFloat()
                        postTranslate(0f, verticalOffset)
                    }

                    blurBgImageView.setImageBitmap(bitmap)
                    blurBgImageView.imageMatrix = blurMatrix
                    // setRenderEffect exists only from API 31; on older versions the blur view
                    // shows the unblurred slice.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        blurBgImageView.setRenderEffect(
                            ApiCompat.createBlurEffect(Shader.TileMode.CLAMP)
                        )
                    }
                }
            }
        } else {
            // 布局未完成，等待布局完成后再设置背景图片
            cardBgImageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed on the first callback so the setup runs once per call; the body
                    // repeats the laid-out branch now that sizes are available.
                    v?.removeOnLayoutChangeListener(this)
                    val isLargeScreen = ScreenUtils.isLargeScreen()
                    val isExpandState = ScreenUtils.isExpandState()
                    val isPad = ThemeHelper.isPad()
                    LogUtil.info(
                        TAG,
                        "setCardBackground - isLargeScreen: $isLargeScreen, isExpandState: $isExpandState, isPad: $isPad"
                    )

                    val parent = cardBgImageView.parent
                    val cardContainer = if (parent is ViewGroup) parent else null
                    val cardWidth = cardContainer?.width ?: cardBgImageView.width
                    val cardHeight = cardContainer?.height ?: cardBgImageView.height

                    // Even after a layout pass the size can still be zero. In that case the
                    // background is skipped, and since the listener is already removed, no later
                    // attempt follows.
                    if (cardWidth <= 0 || cardHeight <= 0) {
                        LogUtil.error(TAG, "setCardBackground - Invalid card size: width=$cardWidth, height=$cardHeight")
                        return
                    }
                    LogUtil.info(TAG, "setCardBackground - Card size: width=$cardWidth, height=$cardHeight")

                    val backgroundResId = if (isLargeScreen) {
                        LogUtil.info(
                            TAG,
                            "setCardBackground - Using large screen background: local_mine_card_bg_drawable_large"
                        )
                        R.drawable.local_mine_card_bg_drawable_large
                    } else {
                        LogUtil.info(
                            TAG,
                            "setCardBackground - Using phone background: local_mine_card_bg_drawable_phone"
                        )
                        R.drawable.local_mine_card_bg_drawable_phone
                    }

                    val bitmap = try {
                        NBSBitmapFactoryInstrumentation.decodeResource(context.resources, backgroundResId)
                    } catch (e: OutOfMemoryError) {
                        LogUtil.error(TAG, "setCardBackground - OutOfMemoryError when decoding bitmap", e)
                        null
                    } catch (e: Exception) {
                        LogUtil.error(TAG, "setCardBackground - Exception when decoding bitmap", e)
                        null
                    }

                    if (bitmap == null) {
                        LogUtil.error(TAG, "setCardBackground - Failed to decode bitmap from resource: $backgroundResId")
                        return
                    }
                    LogUtil.info(
                        TAG,
                        "setCardBackground - Bitmap size after decode: width=${bitmap.width}, height=${bitmap.height}"
                    )
                    LogUtil.info(
                        TAG,
                        "setCardBackground - ImageView size: width=${cardBgImageView.width}, height=${cardBgImageView.height}"
                    )

                    val scaleByWidth = cardWidth.toFloat() / bitmap.width
                    val scaleByHeight = cardHeight.toFloat() / bitmap.height
                    val finalScale = maxOf(scaleByWidth, scaleByHeight)
                    LogUtil.info(
                        TAG,
                        "setCardBackground - Scale: scaleByWidth=$scaleByWidth, scaleByHeight=$scaleByHeight, finalScale=$finalScale"
                    )

                    val matrix = Matrix().apply {
                        setScale(finalScale, finalScale)
                        postTranslate(0f, 0f)
                    }

                    cardBgImageView.setImageBitmap(bitmap)
                    cardBgImageView.imageMatrix = matrix

                    if (hasSecondaryTitle && blurBgImageView != null && secondaryContainer != null) {
                        val secondaryHeight = secondaryContainer.height
                        LogUtil.info(TAG, "setCardBackground - Secondary container height: $secondaryHeight")
                        if (secondaryHeight > 0) {
                            val blurMatrix = Matrix().apply {
                                setScale(finalScale, finalScale)
                                val verticalOffset = -(cardHeight - secondaryHeight).toFloat()
                                postTranslate(0f, verticalOffset)
                            }

                            blurBgImageView.setImageBitmap(bitmap)
                            blurBgImageView.imageMatrix = blurMatrix
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                blurBgImageView.setRenderEffect(
                                    ApiCompat.createBlurEffect(Shader.TileMode.CLAMP)
                                )
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Colors the leading run of digits with the theme color and the rest with a fixed lighter
     * color. Example: '15 days' splits at index 2, so '15' gets the theme color and ' days' the
     * light one. Text that starts with a non-digit, is all digits or is empty gets the light color
     * throughout, because splitIndex stays 0 or -1.
     */
    private fun setExpireTextWithColors(numberView: HwTextView, text: String) {
        val spannable = SpannableString(text)
        val targetColor = context.getColor(R.color.magic_color_9)
        val lightColor = 0x99FFE3CC.toInt()
        // 开头的数字部分用主题色，其余部分用浅色
        var splitIndex = -1
        // Char.isDigit accepts any Unicode digit, not only ASCII 0 to 9.
        for (index in text.indices) {
            if (!text[index].isDigit()) {
                splitIndex = index
                break
            }
        }
        if (splitIndex > 0) {
            spannable.setSpan(ForegroundColorSpan(targetColor), 0, splitIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(
                ForegroundColorSpan(lightColor),
                splitIndex,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            spannable.setSpan(ForegroundColorSpan(lightColor), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        numberView.text = spannable
    }

    /**
     * Applies adjustFontHeight to every non-null view passed in.
     */
    private fun adjustFonts(vararg views: TextView?) {
        views.forEach { view ->
            view?.let { it.adjustFontHeight() }
        }
    }

    /**
     * Called by every bind method. Order: gradient title, RTL support on the icon, secondary-title
     * row, background, then font adjustment of the title, the secondary title view and any extra
     * text views. Returns whether the secondary title was shown.
     */
    private fun setupCommonCardElements(
        titleView: TextView,
        vipIcon: ImageView?,
        secondaryContainer: View?,
        secondaryTitleView: TextView?,
        cardBg: ImageView?,
        blurBg: ImageView?,
        vipState: VipState,
        vararg additionalViews: TextView
    ): Boolean {
        setVipTitleGradient(titleView)
        setupVipIconRTL(vipIcon)
        val hasSecondaryTitle = setupSecondaryTitleContainer(secondaryContainer, secondaryTitleView, vipState)
        // The blur view and container are passed only when the secondary row is shown, so
        // setCardBackground skips the blur layer otherwise; a null cardBg skips the background
        // entirely.
        cardBg?.let {
            setCardBackground(it, if (hasSecondaryTitle) blurBg else null, if (hasSecondaryTitle) secondaryContainer else null, hasSecondaryTitle)
        }
        // 组合所有需要适配的view
        val viewsToAdjust = mutableListOf<TextView>().apply {
            add(titleView)
            secondaryTitleView?.let { add(it) }
            addAll(additionalViews)
        }
        adjustFonts(*viewsToAdjust.toTypedArray())
        return hasSecondaryTitle
    }

    /**
     * Builds a two-color gradient across the text's measured width and down its text size, clamped
     * beyond those bounds. Example: text 120 px wide at a 40 px size gives a gradient from (0,0)
     * to (120,40). Width is measured from the text present at bind time.
     */
    private fun setVipTitleGradient(textView: TextView) {
        val textWidth = textView.paint.measureText(textView.text.toString())
        textView.paint.shader = LinearGradient(
            0f,
            0f,
            textWidth,
            textView.textSize,
            Color.parseColor("#FCE6D4"),
            Color.parseColor("#FFD5B3"),
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Shows the row only when both secondTitle and linkUrl are non-empty, since a tap on the same
     * container opens linkUrl; otherwise the container is hidden. The return value reflects the
     * state alone: with both strings present but a null view, nothing is changed and true is still
     * returned.
     */
    private fun setupSecondaryTitleContainer(
        secondaryContainer: View?,
        secondaryTitleView: TextView?,
        vipState: VipState
    ): Boolean {
        val shouldDisplay = vipState.secondTitle?.isNotEmpty() == true && vipState.linkUrl?.isNotEmpty() == true
        if (shouldDisplay && secondaryContainer != null && secondaryTitleView != null) {
            secondaryTitleView.text = vipState.secondTitle
            secondaryContainer.visibility = View.VISIBLE
        } else {
            secondaryContainer?.visibility = View.GONE
        }
        return shouldDisplay
    }

    private fun setupVipIconRTL(imageView: ImageView?) {
        imageView?.let {
            it.setViewRTLSupport()
        }
    }

    /**
     * Shows the amount only when it parses to a positive number. A trailing '.0' is stripped
     * first, so '12.0' displays as '12', while '12.50' is kept as is. Null, empty, '0', negative
     * or non-numeric input hides the view. The string is formatted with the view's own context.
     */
    fun setTvSavedAmount(vipState: VipState?, tvSavedAmount: HwTextView, resId: Int) {
        val savedAmount = vipState?.totalSavedAmount ?: ""
        val cleanedAmount = savedAmount.removeSuffix(".0")
        val numericValue = cleanedAmount.toDoubleOrNull()
        if (numericValue == null || numericValue <= 0.0) {
            tvSavedAmount.visibility = View.GONE
        } else {
            tvSavedAmount.visibility = View.VISIBLE
            tvSavedAmount.text = tvSavedAmount.context.getString(resId, cleanedAmount)
        }
    }

    /**
     * Hides the button when the price is missing or unparsable, or when the button is null;
     * otherwise fills formatResId with the formatted price. Returns whether the button is shown.
     */
    private fun setupPriceButton(button: HwButton?, priceString: String?, formatResId: Int): Boolean {
        val priceText = parsePriceText(priceString)
        LogUtil.info(TAG, "setupPriceButton - price: $priceString, priceText: $priceText")
        if (priceText == null || button == null) {
            button?.visibility = View.GONE
            LogUtil.info(TAG, "setupPriceButton - button is GONE")
            return false
        }
        button.visibility = View.VISIBLE
        button.text = context.getString(formatResId, priceText)
        LogUtil.info(TAG, "setupPriceButton - button is VISIBLE, text: ${button.text}")
        return true
    }

    /**
     * Without a ViewModel this returns at once and the expire text stays as inflated. Otherwise it
     * starts the countdown and then follows uiState when a lifecycle owner is found in the view
     * tree; without an owner it renders the current value once.
     */
    private fun setupCountdownWithViewModel(numberView: HwTextView, vipState: VipState) {
        val viewModel = vipCardViewModel ?: return

        // Cached so that onDetachedFromWindow and renderCard can drop the reference.
        currentExpireTextView = numberView

        viewModel.startCountdown(vipState)

        val lifecycleOwner = this.findViewTreeLifecycleOwner()

        if (lifecycleOwner != null) {
            viewModel.uiState.observe(lifecycleOwner) { uiState ->
                val displayText = viewModel.getExpireText(context, uiState.expireTextState)
                setExpireTextWithColors(numberView, displayText)
            }
        } else {
            // A null current value is passed on as a null expireTextState, leaving the resulting
            // text to getExpireText.
            val displayText = viewModel.getExpireText(context, viewModel.uiState.value?.expireTextState)
            setExpireTextWithColors(numberView, displayText)
        }
    }

    /**
     * Converts the price string through BigDecimal and ThemeHelper.getVIPShowPrice. Null gives
     * null. Strings BigDecimal rejects, such as '' or 'abc', throw NumberFormatException, which is
     * caught, logged and also yields null.
     */
    private fun parsePriceText(price: String?): String? {
        return try {
            price?.let { ThemeHelper.getVIPShowPrice(BigDecimal(it)) }
        } catch (e: Exception) {
            LogUtil.error(TAG, "parsePriceText - parse price error: $price", e)
            null
        }
    }

    /**
     * 上报点击卡片event
     */
    private fun uploadCardClickPoint() {
        // Skips the report when there is no cached state or its status is 0, whereas the other
        // reporters send 0 in that case.
        if ((currentVipState?.vipStatus ?: 0) == 0) {
            return
        }
        ClickReportHelper.getInstance().vipStatusClick(
            "884002004001",
            currentVipState?.vipStatus ?: 0
        )
    }

    /**
     * 上报点击副标题event
     */
    private fun uploadSecondaryTitleClickPoint() {
        // Each report helper sends its own fixed event id with the cached vipStatus, or 0 when
        // none is cached; this one fires for secondary-title taps on all nine cards.
        ClickReportHelper.getInstance().vipStatusClick(
            "884002003001",
            currentVipState?.vipStatus ?: 0
        )
    }

    /**
     * 上报点击内容event
     */
    private fun uploadContentClickPoint() {
        // Sent for saved-amount taps on cards 2, 6 and 8.
        ClickReportHelper.getInstance().vipStatusClick(
            "884002002001",
            currentVipState?.vipStatus ?: 0
        )
    }

    /**
     * 上报点击右侧已省event
     */
    private fun uploadRightAmountClickPoint() {
        // Sent only from card 4's buttonRow, whose listener replaces the body listener on that
        // row.
        ClickReportHelper.getInstance().vipStatusClick(
            "884002005001",
            currentVipState?.vipStatus ?: 0
        )
    }

    /**
     * 上报点击按钮event
     */
    private fun uploadActionBtnClickPoint() {
        // Sent for action-button taps on every card type except 4 and 5.
        ClickReportHelper.getInstance().vipStatusClick(
            "884002001001",
            currentVipState?.vipStatus ?: 0
        )
    }
}
