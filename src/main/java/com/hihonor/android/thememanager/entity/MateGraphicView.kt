/*
 * Shows a picture card whose extra parts are inflated from view stubs only when first needed: a
 * title, price or content text, a corner tag, a select mark, a stroke, a rank list, a trial button
 * and an icon-with-title block. Each part has a private onBind method that inflates its stub,
 * caches its views in lateinit fields, sets an is*Exit flag and pins the part to the image. The
 * public onMate methods bind a part on first use or switch its visibility. Setters that fill text
 * return early while their part is unbound. For that reason, onMateType must run before
 * onMateTitle, onMateContent and onMatePriceSub. renderMateResTag picks the tag label from a Slot.
 */
package com.hihonor.android.thememanager.entity

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.databinding.MtGraphicContentBinding
import com.hihonor.android.magicui.databinding.MtGraphicInnerPriceTagBinding
import com.hihonor.android.magicui.databinding.MtGraphicSelectBinding
import com.hihonor.android.magicui.databinding.MtGraphicSellPointTagBinding
import com.hihonor.android.magicui.databinding.MtGraphicStrokeBinding
import com.hihonor.android.magicui.databinding.MtGraphicTagBinding
import com.hihonor.android.magicui.databinding.MtGraphicTitleBinding
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.core.recommend.base.PageConstants
import com.hihonor.android.thememanager.databinding.MtGraphicBinding
import com.hihonor.android.thememanager.databinding.MtGraphicTrialBinding
import com.hihonor.android.thememanager.hitop.entity.res.PreviewColor
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.logic.recommend.ui.customview.rank.RecommendRankItemView
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlowAdapter
import com.hihonor.android.thememanager.logic.recommend.utils.TagBgUtil
import com.hihonor.android.thememanager.utils.parseColor
import com.hihonor.dataupdate.R
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView

import unnamed.HttpUtils
import unnamed.LogUtil
import com.hihonor.android.thememanager.common.setMagicBackgroundResource
import com.hihonor.android.thememanager.common.setMagicLayoutBackground
import unnamed.PreviewBtnControl

/**
 * The is*Exit flags are the only record of which lateinit fields hold views. Any new access to
 * those fields must check the flag or isInitialized first, or it throws
 * UninitializedPropertyAccessException.
 */
class MateGraphicView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Instances built from code skip the attribute block in init, so the caller must call
     * onMateType and the other setters itself.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * onMateType gives its own layout to TYPE_PIC_TITLE, TYPE_GRAPHIC, TYPE_RANK and
     * TYPE_ICON_TITLE only. TYPE_PIC, TYPE_CATEGORY, TYPE_COLLECTION and any unknown value all
     * take the else branch, which adds the price tag and the sell-point tag.
     */
    companion object {
        const val TYPE_PIC = 0
        const val TYPE_PIC_TITLE = 1 //图片下方有标题
        const val TYPE_GRAPHIC = 2 //图片下方有标题和价格说明
        const val TYPE_CATEGORY = 3
        const val TYPE_COLLECTION = 4
        const val TYPE_RANK = 5
        const val TYPE_ICON_TITLE = 24

        /**
         * Ratio type of the radio.
         */
        const val RATIO_9_16 = 0
        // onMateRadio turns these values into ratio strings, and any value outside 0 to 5 falls
        // back to 16:9.
        const val RATIO_16_9 = 1
        const val RATIO_1_1 = 2
        const val RATIO_3_2 = 3
        @Deprecated("103:200比例已废弃，使用RATIO_9_18替代，下版本移除")
        const val RATIO_103_200 = 4
        const val RATIO_9_18 = 5

        // True only for TYPE_PIC_TITLE. Every other type, including TYPE_GRAPHIC, gives false.
        fun needShowSpecialPre(mateGraphicViewType: Int) = mateGraphicViewType == TYPE_PIC_TITLE
    }

    /**
     * values[0] is the main text size in dp, and values[1] is the smaller size for a struck-out
     * original price in onMatePriceSub. For example, NORMAL draws the new price at 12dp and the
     * old one at 10dp.
     */
    enum class Size(val values: IntArray) {
        NORMAL(intArrayOf(12, 10)), SMALL(intArrayOf(10, 8))
    }

    private lateinit var mtGraphicContentLayout: LinearLayout

    private lateinit var mtGraphicYellow: HwTextView

    private lateinit var mtGraphicBlack: HwTextView

    private lateinit var mtIconGraphicPic: ImageView

    private lateinit var mtIconGraphicTitle: HwTextView

    private lateinit var mtGraphicTitle: HwTextView

    private lateinit var mtGraphicPriceSub: FrameLayout

    private lateinit var mtGraphicSellPointTag: ConstraintLayout

    private lateinit var mtGraphicPriceSubText: HwTextView

    private lateinit var mtGraphicTag: FrameLayout

    private lateinit var mtGraphicTagTitle: HwTextView

    private lateinit var mtSellPointTagIcon: HwImageView

    private lateinit var mtSellPointTagNO: HwTextView

    private lateinit var mtSellPointTagName: HwTextView

    private lateinit var mtGraphicSelect: HwImageView

    private lateinit var mtGraphicStroke: HwImageView

    private lateinit var mtGraphicRecommendRank: RecommendRankItemView

    private lateinit var previewStateButton: ListTrialProgressBarButton

    /**
     * Each flag becomes true inside its onBind method and is never reset. Hiding a part leaves its
     * flag true, so a later show only changes visibility and does not inflate again.
     */
    private var isIconTitleExit = false

    private var isContentExit = false

    private var isTagExit = false

    private var isSelectExit = false

    private var isStrokeExit = false

    /**
     * Set by onBindMoreText. The text it guards, binding.titleText, belongs to the main binding,
     * so no stub is involved.
     */
    private var isMoreTextExit = false

    private var isTitleExit = false

    private var isPriceSubExit = false

    private var isTrialBtnExit = false

    private var isRankItemViewExit = false

    /**
     * Becomes true once the sell-point stub is bound, which happens only in onMateType's else
     * branch. onMateSellPointTab shows rank content only when this is set.
     */
    private var isSellPointTab = false

    /**
     * Created on the first onMateControl call that has data, then reused and re-initialised for
     * each later data item.
     */
    private var previewBtnControl: PreviewBtnControl<Any>? = null

    /**
     * Written by onMateType, returned by getTypes and logged by onMateRadio.
     */
    protected var type: Int = TYPE_PIC
    private var currentRadiusType: Int = 0
    /**
     * Inflated and attached to this view in the property initializer. Because it is declared
     * before the init block, the binding already exists when init calls onMateAll.
     */
    val binding: MtGraphicBinding = MtGraphicBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Unwraps exactly one ContextWrapper level; a Context that is not a wrapper is returned as is.
     * This is the context passed to PreviewBtnControl.init.
     */
    private val baseContext: Context
        get() = when (val ctx: Context = context) {
            is ContextWrapper -> ctx.baseContext
            else -> ctx
        }

    /**
     * Runs only when attributes are supplied. Attribute values are read by their index in the
     * MateGraphicView styleable array, so the indexes must follow that array's order.
     */
    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, com.hihonor.android.thememanager.R.styleable.MateGraphicView).also {
                type = it.getInt(9, TYPE_PIC)
                val radio = it.getInt(4, RATIO_9_16)
                val res = it.getResourceId(2, 0)
                val select = it.getBoolean(5, false)
                val showTag = it.getBoolean(7, false)
                val innerPriceTag = it.getString(3)
                val showStroke = it.getBoolean(6, false)
                val title = it.getString(8)
                val content = it.getString(1)
                val hasControl = it.getBoolean(0, false)
                // Recycled before use, which is fine because every value has already been copied
                // into a local.
                it.recycle()
                onMateAll(
                    type, radio, res, select, showTag, innerPriceTag, showStroke, title, content, hasControl
                )
            }
        }
    }

    /**
     * The order matters. onMateType binds the title, content and price views first, so the text
     * setters that follow have views to fill. If type were applied later, those setters would
     * return early without doing anything.
     */
    private fun onMateAll(
        type: Int = TYPE_PIC,
        radio: Int = RATIO_9_16,
        resourceId: Int,
        select: Boolean,
        showTag: Boolean,
        innerPriceTag: String?,
        showStroke: Boolean,
        title: String?,
        content: String?,
        bindControl: Boolean
    ) {
        onMateType(type)
        onMateRadio(radio)
        onMatePic(resourceId)
        onMateSelect(select)
        onMateTag(showTag)
        onMateStroke(showStroke)
        onMateTitle(title)
        // onMatePriceSub and onMateMagicBabyTitle both receive innerPriceTag. With a non-blank
        // value the second one writes the same text again. With a blank value the first clears and
        // hides the text and the second returns at once.
        onMatePriceSub(innerPriceTag, size = Size.NORMAL)
        onMateMagicBabyTitle(innerPriceTag, Size.NORMAL)
        onMateContent(content)
        // Data is always null here, so the trial button is never bound from XML attributes. The
        // call can only hide a button that is already bound.
        onMateControl(bindControl, null)
    }

    /**
     * 根据displayMode隐藏特定模式下的组件
     *
     * @param displayMode display 模式
     */
    fun onDisplayModeCtrl(displayMode: Int? = 0, title: String? = null) {
        try {
            when (displayMode) {
                0 -> {}

                1 -> {
                    if (::mtGraphicPriceSubText.isInitialized) {
                        Box.gone(mtGraphicPriceSubText)
                    }
                    if (::mtGraphicYellow.isInitialized) {
                        Box.gone(mtGraphicYellow)
                    }
                    if (::mtGraphicBlack.isInitialized) {
                        Box.gone(mtGraphicBlack)
                    }
                }

                2 -> {

                    binding.statusLabel.viewStub?.let { Box.gone(it) }
                    if (::mtGraphicTitle.isInitialized) {
                        Box.gone(mtGraphicTitle)
                    }
                    setContentDescription(title)
                }

                3 -> {
                    binding.statusLabel.viewStub?.let { Box.gone(it) }
                    if (::mtGraphicTitle.isInitialized) {
                        Box.gone(mtGraphicTitle)
                    }
                    if (::mtGraphicPriceSubText.isInitialized) {
                        Box.gone(mtGraphicPriceSubText)
                    }
                    if (::mtGraphicYellow.isInitialized) {
                        Box.gone(mtGraphicYellow)
                    }
                    if (::mtGraphicBlack.isInitialized) {
                        Box.gone(mtGraphicBlack)
                    }
                    setContentDescription(title)
                }
            }
        } catch (e: Exception) {
            LogUtil.error("onDisplayModeCtrl", "onDisplayModeCtrl error: ${e.message}")
        }
    }


    /**
     * Showing marks the more-text flag on first use and then makes binding.titleText visible.
     * Hiding has no effect until the text has been shown once.
     */
    fun onMateMoreText(show: Boolean) {
        if (show) {
            if (!isMoreTextExit) onBindMoreText()
            Box.visible(binding.titleText)
        } else {
            if (isMoreTextExit) {
                Box.gone(binding.titleText)
            }
        }
    }

    /**
     * onMatePic
     *
     * @param resId resourceId
     */
    fun onMatePic(@DrawableRes resId: Int) {
        binding.imageView.setImageResource(resId)
    }

    /**
     * Gives callers the main image view so they can load pictures into it themselves.
     */
    fun onMatePic(): ImageView {
        return binding.imageView
    }

    /**
     * hasTag
     *
     * @param show show
     */
    fun onMateTag(show: Boolean) {
        if (show) {
            if (isTagExit) {
                Box.visible(mtGraphicTag)
            } else {
                onBindTag()
            }
        } else {
            if (isTagExit) {
                Box.gone(mtGraphicTag)
            }
        }
    }

    /**
     * 显示榜单卖点标签，无榜单信息时显示价格标签
     *
     * @param slot slot
     * @param onTagClick 标签点击回调
     */
    fun onMateSellPointTab(slot: Slot?, onTagClick: (() -> Unit)? = null) {
        if (!isSellPointTab || slot?.hotRankVo == null) {
            Box.gone(mtGraphicSellPointTag)
            Box.gone(binding.badgeImage)
            Box.visible(mtGraphicPriceSub)
            return
        }
        Box.visible(binding.badgeImage)
        Box.visible(mtGraphicSellPointTag)
        Box.gone(mtGraphicPriceSub)
        mtSellPointTagName.text = slot.hotRankVo?.rankName.toString()
        mtSellPointTagNO.text = " NO." + slot.hotRankVo?.ranking
        slot.hotRankVo?.rankType?.let {
            // rankType goes through toInt before the icon lookup, and 1 is always passed as the
            // second argument.
            mtSellPointTagIcon.setImageResource(
                HttpUtils.getSellPointLabelIcon(
                    it.toInt(), 1
                )
            )
        }
        mtGraphicSellPointTag.setOnClickListener { onTagClick?.invoke() }
    }

    /**
     * Only onMateType's else branch calls this. The container is pinned along the bottom of the
     * image, from its start edge to its end edge.
     */
    private fun onBindSellPointTab() {
        binding.progressLabel.viewStub?.let { Box.visible(it) }
        mtGraphicSellPointTag = (binding.progressLabel.binding as MtGraphicSellPointTagBinding).container
        mtSellPointTagIcon = (binding.progressLabel.binding as MtGraphicSellPointTagBinding).pointIcon
        mtSellPointTagName = (binding.progressLabel.binding as MtGraphicSellPointTagBinding).titleText
        mtSellPointTagNO = (binding.progressLabel.binding as MtGraphicSellPointTagBinding).subtitleText
        isSellPointTab = true
        (mtGraphicSellPointTag.layoutParams as ConstraintLayout.LayoutParams).apply {
            startToStart = binding.imageView.id
            bottomToBottom = binding.imageView.id
            endToEnd = binding.imageView.id
        }
    }

    /**
     * 根据设备类型选择tag控件背景
     *
     * @param deviceType
     * @param size
     */
    fun setMagicBackgroundResource(deviceType: DeviceType, size: Int) {
        if (binding.countLabel.isInflated) {
            mtGraphicTag.setMagicLayoutBackground(deviceType, size, 2131234540, 2131234539)
        }
        if (binding.rightIcon.isInflated) {
            mtGraphicPriceSub.setMagicLayoutBackground(deviceType, size, 2131234537, 2131234536)
        }
        binding.imageView.setMagicBackgroundResource(deviceType, size)
    }

    /**
     * Making the stub visible inflates it, and then its generated binding is read. The tag is
     * pinned to the top-start corner of the image.
     */
    private fun onBindTag() {
        binding.countLabel.viewStub?.let { Box.visible(it) }
        (binding.countLabel.binding as MtGraphicTagBinding).let {
            mtGraphicTag = it.container
            mtGraphicTagTitle = it.tagText
        }
        isTagExit = true
        (mtGraphicTag.layoutParams as ConstraintLayout.LayoutParams).apply {
            startToStart = binding.imageView.id
            topToTop = binding.imageView.id
        }
    }

    /**
     * 显示 mtGraphicTag 以及 mtGraphicTagTitle 文字内容
     * [displayCategory] 不为空时展示在标题前
     *
     * @param displayCategory 展示类别
     * @param targetType 目标类别
     */
    private fun showMateTag(displayCategory: String?, targetType: String?) {
        if (targetType.isNullOrEmpty()) {
            onMateTag(false)
        } else {
            onMateTag(true)
            onMateTagTitle(displayCategory, targetType.toInt())
        }
    }

    /**
     * 显示 mtGraphicTag 以及 mtGraphicTagTitle 文字内容
     *
     * @param targetType
     */
    private fun showMateTag(targetType: String?) {
        // Same as the overload above but with no category prefix. An empty or null targetType
        // hides the tag.
        if (targetType.isNullOrEmpty()) {
            onMateTag(false)
        } else {
            onMateTag(true)
            onMateTagTitle(targetType.toInt())
        }
    }

    /**
     * hasContent
     *
     * @param text text
     * @param subText subText
     * @param vipDisPay vipDisPay
     * @param onlyDisplayPreview 为true时隐藏价格说明
     */
    fun onMateContent(
        text: String?,
        subText: CharSequence? = null,
        vipDisPay: String? = null,
        onlyDisplayPreview: Boolean = false
    ) {
        if (isContentExit) {
            if (onlyDisplayPreview) {
                Box.gone(mtGraphicYellow)
                Box.gone(mtGraphicBlack)
            } else {
                // The lower line is reset to body size on every call, because the strike-through
                // case shrinks it to caption size. Without this reset, a reused card would keep
                // the small size.
                mtGraphicBlack.setTextSize(TypedValue.COMPLEX_UNIT_PX, Box.dimens(this, R.dimen.magic_text_size_body3).toFloat())
                if (text.isNullOrBlank() || subText.isNullOrBlank()) {
                    if (text.isNullOrBlank()) {
                        mtGraphicYellow.text = null
                        mtGraphicBlack.text = null
                    } else if (vipDisPay.isNullOrBlank()) {
                        mtGraphicBlack.setTextColor(binding.root.context.getColor(R.color.magic_color_text_secondary))
                        mtGraphicYellow.text = null
                        mtGraphicBlack.text = text
                        Box.gone(mtGraphicYellow)
                        Box.visible(mtGraphicBlack)
                    } else {
                        mtGraphicYellow.setTextColor(binding.root.context.getColor(R.color.magic_color_text_secondary))
                        mtGraphicBlack.setTextColor(binding.root.context.getColor(2131103262))
                        mtGraphicYellow.text = text
                        mtGraphicBlack.text = vipDisPay
                        Box.visible(mtGraphicYellow)
                        Box.visible(mtGraphicBlack)
                    }
                } else {
                    mtGraphicBlack.setTextColor(binding.root.context.getColor(R.color.magic_color_text_tertiary))
                    mtGraphicBlack.setTextSize(TypedValue.COMPLEX_UNIT_PX, Box.dimens(this, R.dimen.magic_master_caption_1).toFloat())
                    mtGraphicYellow.text = subText
                    // This local hides the text parameter and wraps it so the strikethrough can
                    // cover every character.
                    val text = SpannableString(text)
                    text.setSpan(StrikethroughSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    mtGraphicBlack.text = text
                    Box.visible(mtGraphicYellow)
                    Box.visible(mtGraphicBlack)
                }
            }
        }
    }

    /**
     * The layout sits below mtGraphicTitle, so the title must be bound first, as onMateType does
     * for TYPE_GRAPHIC. A bottomToBottom of 0 is ConstraintLayout's PARENT_ID.
     */
    private fun onBindContent() {
        binding.leftIcon.viewStub?.let { Box.visible(it) }
        (binding.leftIcon.binding as MtGraphicContentBinding).let {
            mtGraphicContentLayout = it.graphicLayout
            mtGraphicYellow = it.graphicTitle
            mtGraphicBlack = it.graphicText
        }
        isContentExit = true
        (mtGraphicContentLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            startToStart = binding.imageView.id
            endToEnd = binding.imageView.id
            topToBottom = mtGraphicTitle.id
            bottomToBottom = 0
        }
    }

    /**
     * control
     *
     * @param bindControl bindControl
     * @param data data
     */
    fun onMateControl(bindControl: Boolean, data: Any?) {
        if (bindControl && (data != null)) {
            if (previewBtnControl == null) {
                previewBtnControl = PreviewBtnControl<Any>()
            }

            if (!isTrialBtnExit) {
                onBindControl()
                previewBtnControl?.init(baseContext, data, previewStateButton)
            } else {
                previewBtnControl?.init(baseContext, data, previewStateButton)
            }
        } else {
            if (isTrialBtnExit) {
                Box.gone(previewStateButton)
            }
        }
    }

    private fun onBindControl() {
        binding.actionLabel.viewStub?.let { Box.visible(it) }
        previewStateButton = (binding.actionLabel.binding as MtGraphicTrialBinding).trialButton
        isTrialBtnExit = true
    }

    /**
     * Valid only after onMateType(TYPE_ICON_TITLE) has bound the icon block. Before that, reading
     * the lateinit field throws.
     */
    fun onMateIconPic(): ImageView {
        return mtIconGraphicPic
    }

    /**
     * Returns null until the icon-title block is bound, so callers can tell whether it exists.
     */
    fun onMateIconTitle(): HwTextView? {
        return if (isIconTitleExit) {
            mtIconGraphicTitle
        } else {
            null
        }
    }

    /**
     * title
     *
     * @param title title
     * @param maxLine maxLine
     * @param minLine minLine
     */
    fun onMateTitle(title: String?, maxLine: Int = 2, minLine: Int = 1) {
        if (isTitleExit) {
            if (mtGraphicTitle.maxLines != maxLine) {
                mtGraphicTitle.maxLines = maxLine
            }
            if (mtGraphicTitle.minLines != minLine) {
                mtGraphicTitle.minLines = minLine
            }
            mtGraphicTitle.text = title
            mtGraphicTitle.setTextColor(context.getColor(R.color.magic_color_text_primary))
            mtGraphicTitle.visibility = VISIBLE
        }
    }
    /**
     * The title is pinned under the image and spans the image's width.
     */
    private fun onBindTitle() {
        binding.statusLabel.viewStub?.let { Box.visible(it) }
        mtGraphicTitle = (binding.statusLabel.binding as MtGraphicTitleBinding).titleText
        isTitleExit = true
        (mtGraphicTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
            startToStart = binding.imageView.id
            endToEnd = binding.imageView.id
            topToBottom = binding.imageView.id
        }
    }

    /**
     * title默认两行展示
     */
    fun onMateTitle(title: String?, maxLine: Int = 2) {
        if (isTitleExit) {
            if (mtGraphicTitle.maxLines != maxLine) {
                mtGraphicTitle.maxLines = maxLine
            }
            mtGraphicTitle.text = title
            mtGraphicTitle.setTextColor(context.getColor(R.color.magic_color_text_primary))
            mtGraphicTitle.visibility = VISIBLE
        }
    }

    /**
     * 获取TextView
     */
    fun onMateTitle(): HwTextView? {
        return if (isTitleExit) {
            mtGraphicTitle
        } else {
            null
        }
    }

    /**
     * Hides the whole content block, meaning both text lines, and it does so only when that block
     * exists. runCatching swallows any exception.
     */
    fun onPriceGone() {
        runCatching {
            if (isContentExit) {
                if (::mtGraphicContentLayout.isInitialized) {
                    Box.gone(mtGraphicContentLayout)
                }
            }
        }
    }

    /**
     * Hides the title only when it exists. Any exception is swallowed.
     */
    fun onTitleGone() {
        runCatching {
            if (isTitleExit) {
                if (::mtGraphicTitle.isInitialized) {
                    Box.gone(mtGraphicTitle)
                }
            }
        }
    }

    /**
     * select
     *
     * @param select select
     */
    fun onMateSelect(select: Boolean) {
        if (select) {
            if (isSelectExit) {
                Box.visible(mtGraphicSelect)
            } else {
                onBindSelect()
            }
        } else {
            if (isSelectExit) {
                Box.gone(mtGraphicSelect)
            }
        }
    }

    /**
     * The select mark is pinned to the bottom-end corner of the image.
     */
    private fun onBindSelect() {
        binding.discountLabel.viewStub?.let { Box.visible(it) }
        mtGraphicSelect = (binding.discountLabel.binding as MtGraphicSelectBinding).selectImage
        isSelectExit = true
        (mtGraphicSelect.layoutParams as ConstraintLayout.LayoutParams).apply {
            endToEnd = binding.imageView.id
            bottomToBottom = binding.imageView.id
        }
    }

    /**
     * stroke
     *
     * @param show show
     * @param deviceType deviceType
     * @param spanCount spanCount
     */
    fun onMateStroke(show: Boolean, deviceType: DeviceType = DeviceType.PhonePort, spanCount: Int = 0) {
        if (show) {
            if (!isStrokeExit) {
                onBindStroke()
            }
            if (isStrokeExit) {
                Box.visible(mtGraphicStroke)
                if (spanCount != 0) {
                    updateStrokeRadius(deviceType, spanCount)
                }
            }
        } else {
            if (isStrokeExit) {
                Box.gone(mtGraphicStroke)
            }
        }
    }

    /**
     * The stroke is pinned to the top, start and bottom edges of the image.
     */
    private fun onBindStroke() {
        binding.subtitleLabel.viewStub?.let { Box.visible(it) }
        mtGraphicStroke = (binding.subtitleLabel.binding as MtGraphicStrokeBinding).strokeImage
        isStrokeExit = true
        (mtGraphicStroke.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToTop = binding.imageView.id
            startToStart = binding.imageView.id
            bottomToBottom = binding.imageView.id
        }
    }

    /**
     * The first background is used only for portrait or landscape phones with more than two
     * columns. For example, PhonePort with 3 columns takes the first background, while PhonePort
     * with 2 columns, or any other device type with 4, takes the second.
     */
    private fun updateStrokeRadius(deviceType: DeviceType, spanCount: Int = 0) {
        val deviceIsPhone =
            (deviceType == DeviceType.PhonePort) || (deviceType == DeviceType.PhoneLand)
        if (deviceIsPhone && spanCount > 2) {
            mtGraphicStroke.setBackgroundResource(2131234042)
        } else {
            mtGraphicStroke.setBackgroundResource(2131234041)
        }
    }

    /**
     * type
     *
     * @param type type
     */
    fun onMateType(type: Int = TYPE_PIC) {
        this.type = type
        when (type) {
            TYPE_PIC_TITLE -> {
                if (isTitleExit) {
                    Box.visible(mtGraphicTitle)
                } else {
                    onBindTitle()
                }
                if (isContentExit) {
                    Box.gone(mtGraphicContentLayout)
                }

                if (isRankItemViewExit) {
                    Box.gone(mtGraphicRecommendRank)
                }
                Box.visible(binding.imageView)
            }

            TYPE_GRAPHIC -> {
                if (isTitleExit) {
                    Box.visible(mtGraphicTitle)
                } else {
                    // The title is bound before the content block, because onBindContent
                    // constrains the content block under mtGraphicTitle.
                    onBindTitle()
                }
                if (isContentExit) {
                    Box.visible(mtGraphicContentLayout)
                } else {
                    onBindContent()
                }
                if (isRankItemViewExit) {
                    Box.gone(mtGraphicRecommendRank)
                }

                Box.visible(binding.imageView)
            }

            TYPE_RANK -> {
                if (isRankItemViewExit) {
                    Box.visible(mtGraphicRecommendRank)
                } else {
                    onBindRankControl()
                }
                if (isTitleExit) {
                    Box.gone(mtGraphicTitle)
                }
                if (isContentExit) {
                    Box.gone(mtGraphicContentLayout)
                }

                Box.gone(binding.imageView)
            }
            TYPE_ICON_TITLE -> {
                if (isIconTitleExit) {
                    Box.visible(mtIconGraphicPic)
                } else {
                    onBindIconTitle()
                }
                if (isTitleExit) {
                    Box.gone(mtGraphicTitle)
                }
                if (isContentExit) {
                    Box.gone(mtGraphicContentLayout)
                }
                if (isRankItemViewExit) {
                    Box.gone(mtGraphicRecommendRank)
                }

                Box.gone(binding.imageView)
            }
            else -> {
                if (isTitleExit) {
                    Box.gone(mtGraphicTitle)
                }
                if (isContentExit) {
                    Box.gone(mtGraphicContentLayout)
                }
                if (isPriceSubExit) {
                    Box.visible(mtGraphicPriceSub)
                } else {
                    onBindPriceSub()
                }
                if (isRankItemViewExit) {
                    Box.gone(mtGraphicRecommendRank)
                }

                // The sell-point tag is bound once and left in whatever state it is in.
                // onMateSellPointTab later decides whether it or the price tag shows.
                if (!isSellPointTab) {
                    onBindSellPointTab()
                }
                Box.visible(binding.imageView)
            }
        }
    }

    /**
     * After inflation, the rank view is found by id within this card rather than through a stub
     * binding.
     */
    private fun onBindRankControl() {
        binding.priceLabel.viewStub?.let { Box.visible(it) }
        mtGraphicRecommendRank = findViewById(R.id.mtGraphicRecommendRank)
        isRankItemViewExit = true
    }

    private fun onBindIconTitle() {
        binding.footerLabel.viewStub?.let { Box.visible(it) }
        mtIconGraphicPic = findViewById(R.id.mtIconGraphicPic)
        mtIconGraphicTitle = findViewById(R.id.mtIconGraphicTitle)
        isIconTitleExit = true
    }

    private fun onBindMoreText() {
        isMoreTextExit = true
    }

    /**
     * The price tag is pinned to the bottom-start corner of the image.
     */
    private fun onBindPriceSub() {
        binding.rightIcon.viewStub?.let { Box.visible(it) }
        mtGraphicPriceSub = (binding.rightIcon.binding as MtGraphicInnerPriceTagBinding).container
        mtGraphicPriceSubText = (binding.rightIcon.binding as MtGraphicInnerPriceTagBinding).priceText
        isPriceSubExit = true
        (mtGraphicPriceSub.layoutParams as ConstraintLayout.LayoutParams).apply {
            startToStart = binding.imageView.id
            bottomToBottom = binding.imageView.id
        }
    }

    /**
     * rank
     *
     * @param rankSlots rankSlots
     * @param clickListener clickListener
     */
    fun onMateRank(rankSlots: Slot, clickListener: View.OnClickListener) {
        if (isRankItemViewExit) {
            Box.visible(mtGraphicRecommendRank)
        } else {
            onBindRankControl()
        }
        Box.gone(binding.imageView)
        Box.visible(mtGraphicRecommendRank)
        mtGraphicRecommendRank.setData(rankSlots, clickListener)
    }

    /**
     * 类似 onMatePriceSub()，只显示标题文字
     */
    fun onMateMagicBabyTitle(title: String? = null, size: Size) {
        if (!isPriceSubExit || title.isNullOrBlank()) {
            return
        }
        mtGraphicPriceSubText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.values[0].toFloat())
        Box.visible(mtGraphicPriceSubText)
        mtGraphicPriceSubText.text = title
    }

    /**
     * 类似 onMatePriceSub()，标题为空时隐藏
     */
    fun setMagicBabyResourceTitle(title: String?) {
        if (title.isNullOrBlank()) {
            onBindPriceSub()
            mtGraphicPriceSubText.text = null
            Box.gone(mtGraphicPriceSubText)
        } else {
            mtGraphicPriceSubText.text = title
            Box.visible(mtGraphicPriceSubText)
            Box.visible(mtGraphicPriceSub)
        }
    }

    /**
     * 显示价格标签，有折后价时原价显示删除线
     *
     * @param priceText price
     * @param newPriceText newPriceText
     * @param appendText appendText
     * @param size size
     */
    fun onMatePriceSub(
        priceText: String?, newPriceText: String? = null, appendText: String? = null, size: Size
    ) {
        if (!isPriceSubExit) {
            return
        }

        if (priceText.isNullOrBlank()) {
            mtGraphicPriceSubText.text = null
            Box.gone(mtGraphicPriceSubText)
        } else {
            mtGraphicPriceSubText.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP, size.values[0].toFloat()
            )
            Box.visible(mtGraphicPriceSubText)
            if (newPriceText.isNullOrBlank()) {
                if (appendText.isNullOrBlank()) {
                    mtGraphicPriceSubText.text = priceText
                } else {
                    val appendBuilder = StringBuilder("$priceText $appendText")
                    mtGraphicPriceSubText.text = appendBuilder.toString()
                }
            } else {
                // A single space separates the two prices, which is why the old-price spans start
                // at newPriceText.length + 1. For example, "3" and "6" give "3 6": index 0 is the
                // new price, index 1 is the space with no span, and index 2 is the old price.
                val moneyStr = "$newPriceText $priceText"
                val span = SpannableString(moneyStr)
                span.setSpan(
                    AbsoluteSizeSpan(size.values[0], true),
                    0,
                    newPriceText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                span.setSpan(
                    AbsoluteSizeSpan(size.values[1], true),
                    newPriceText.length + 1,
                    span.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                span.setSpan(
                    StrikethroughSpan(),
                    newPriceText.length + 1,
                    span.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mtGraphicPriceSubText.text = span
            }
        }
    }

    /**
     * The "H," prefix makes ConstraintLayout compute the height from the width. For example,
     * RATIO_16_9 on a 320px-wide image gives a height of 180px.
     */
    fun onMateRadio(ratio: Int = RATIO_9_16) {
        val ratioStr = when (ratio) {
            RATIO_9_16 -> "9:16"
            RATIO_16_9 -> "16:9"
            RATIO_1_1 -> "1:1"
            RATIO_3_2 -> "3:2"
            RATIO_103_200 -> "103:200"
            RATIO_9_18 -> "9:18"
            else -> "16:9"
        }
        LogUtil.info("MateGraphicView", "[RATIO_DEBUG] onMateRadio ratio=$ratioStr radio=$ratio viewType=$type")
        val lp = binding.imageView.layoutParams as ConstraintLayout.LayoutParams
        lp.dimensionRatio = "H,$ratioStr"
    }

    /**
     * Radius values 1 and 2 each pick their own background. Every other value uses the default
     * background.
     */
    fun onMateRadius(radius: Int) {
        currentRadiusType = radius
        when (radius) {
            1 -> {
                binding.imageView.setBackgroundResource(2131231472)
            }

            2 -> {
                binding.imageView.setBackgroundResource(2131231470)
            }

            else -> {
                binding.imageView.setBackgroundResource(2131231469)
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun setTabBg(imgUrl: String?, previewFilesColor: List<PreviewColor>?, isShowPriceBg: Boolean = true) {
        try {
            val tagBg = TagBgUtil.getTagBg(imgUrl, previewFilesColor)
            var tagTextColor = tagBg?.get("resTypeColor")?.parseColor()
            var tagBgColor = tagBg?.get("backgroundColor")?.parseColor()
            if (tagTextColor == null) {
                tagTextColor = resources.getColor(2131099824, null)
            }
            if (tagBgColor == null) {
                tagBgColor = resources.getColor(2131099823, null)
            }
            if (::mtGraphicTag.isInitialized) {
                val options: GradientDrawable = mtGraphicTag.background.mutate() as GradientDrawable
                options.setColor(tagTextColor)
                mtGraphicTag.background = options
            }
            if (::mtGraphicPriceSub.isInitialized && isShowPriceBg) {
                if (::mtGraphicPriceSubText.isInitialized) {
                    if (TextUtils.isEmpty(mtGraphicPriceSubText.text)) {
                        Box.gone(mtGraphicPriceSub)
                    } else {
                        Box.visible(mtGraphicPriceSub)
                    }
                }
                // The gradient starts transparent and ends at tagBgColor. The drawable's own
                // orientation decides which edge is which.
                val colorNormal = IntArray(2)
                colorNormal[0] = Color.TRANSPARENT
                colorNormal[1] = tagBgColor
                val options: GradientDrawable = mtGraphicPriceSub.background.mutate() as GradientDrawable
                options.colors = colorNormal
                mtGraphicPriceSub.background = options
            }
        } catch (e: Throwable) {
            LogUtil.info("setTabBg", "error")
        }
    }

    fun getTypes(): Int {
        return type
    }

    /**
     * 刷新tag
     *
     * @param slot
     * @param fragmentTabId
     */
    fun renderMateResTag(slot: Slot, fragmentTabId: Int?, isWaterfallView: Boolean = false) {
        val title = slot.title
        val id = slot.targetId
        val resType = slot.resType
        val targetType = slot.targetType
        LogUtil.debug(
            "renderMateResTag",
            "sysTheme myDownloadSlotListReset processing slotList: fragmentId: $fragmentTabId title=$title,slotId=$id, resType=$resType, targetType=$targetType"
        )

        // The checks above this point use slot.fragmentTabId, while the recommend-tab check
        // further down uses the fragmentTabId parameter, and those two values can differ.
        if (PageConstants.isSystemSettingLikePage(slot.fragmentTabId)) {
            onMateTag(false)
            return
        }
        if (slot.fragmentTabId == null) {
            onMateTag(false)
            return
        }
        if (slot.targetType.isNullOrEmpty()) {
            onMateTag(false)
            return
        }
        if (isWaterfallView && slot.targetType == "94") {
            showMagicBabyTag(slot.magicBabyIpSource ?: "")
            setMagicBabyResourceTitle(slot.title ?: "")
            return
        }
        if (MateFlowAdapter.isCategory(slot) || MateFlowAdapter.isPlaceHolderCategory(slot)) {
            // 分类tab
            showMateTag(context.getString(2132019072), slot.targetType)
            return
        }
        if (MateFlowAdapter.isCollect(slot) || MateFlowAdapter.isPlaceHolderCollect(slot)) {
            // 收藏tab
            showMateTag(context.getString(2132019073), slot.targetType)
            return
        }
        // 榜单和算法榜不显示
        if (MateFlowAdapter.isRank(slot) || HttpUtils.isDetailAlgorithm(slot.resType)) {
            onMateTag(false)
            return
        }
        if (fragmentTabId == null || HttpUtils.isRecommendTab(fragmentTabId)) { // 推荐tab
            // rescType from the slot's localData is checked as a fallback when resType alone does
            // not mark the slot as a single resource.
            val itemInfo = slot.localData as? ItemInfo
            val resTypeStr = itemInfo?.rescType?.toString()
            if (HttpUtils.isSingleResourcesOrAlgorithm(slot.resType) || HttpUtils.isSingleResources(resTypeStr)) {
                showMateTag(slot.targetType)
            } else {
                onMateTag(false)
            }
        } else if (slot.targetType == "3") {
            showMateTag(slot.targetType)
        } else {
            onMateTag(false)
        }
    }

    /**
     * 设置tag的显示标签
     *
     * @param ipSource [Slot.magicBabyIpSource]
     */
    fun setMagicBabyIpSourceText(ipSource: String) {
        if (!isTagExit) return
        if (ipSource.isNotEmpty()) {
            mtGraphicTagTitle.text = "# " + ipSource
        } else {
            Box.gone(mtGraphicTag)
        }
    }

    /**
     * The tag is shown, and bound if needed, before its text is set, so the early return in
     * setMagicBabyIpSourceText does not block the text.
     */
    private fun showMagicBabyTag(ipSource: String?) {
        if (ipSource.isNullOrEmpty()) {
            onMateTag(false)
        } else {
            onMateTag(true)
            setMagicBabyIpSourceText(ipSource)
        }
    }

    /**
     * The label is resolved from the numeric targetType. An empty result hides the tag instead of
     * showing an empty one.
     */
    private fun onMateTagTitle(targetType: Int = 1) {
        if (!isTagExit) return
        val title = MateTagTitleHelper.getTitle(context, targetType)
        if (title.isNotEmpty()) {
            mtGraphicTagTitle.text = title
        } else {
            Box.gone(mtGraphicTag)
        }
    }

    /**
     * A non-null category is joined to the resolved label with a middle dot, so "A" and "B" give
     * "A·B". An empty resolved label hides the tag even when a category is given.
     */
    private fun onMateTagTitle(displayCategory: String?, targetType: Int = 1) {
        if (!isTagExit) return
        var title = MateTagTitleHelper.getTitle(context, targetType)
        if (title.isNotEmpty()) {
            if (displayCategory != null) {
                title = "$displayCategory·$title"
            }
            mtGraphicTagTitle.text = title
        } else {
            Box.gone(mtGraphicTag)
        }
    }

    /**
     * The current price text is appended after a comma, so "Title" with price text "6" gives
     * "Title,6". The price tag must already be bound for this to work.
     */
    fun setReadContent(content: String) {
        val newContent = "$content,${mtGraphicPriceSubText.text}"
        setContentDescription(newContent)
    }
}
