/*
 * A padded frame holding an inflated banner image and text, reached through getMatePic and
 * getMateText. It reports touches in two ways: touchEventListener hears both the finger going down
 * and the click, while clickListener hears only the click.
 */
package com.hihonor.android.magicui.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

import com.hihonor.android.magicui.R
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.databinding.MtBannerItemBinding
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * 魔幻自定义banner item View
 * @constructor 目前支持构造参数, 其他构造请自行解决!!!
 */
@NBSInstrumented
internal class MateBannerItemView constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int, isWrapInCard: Boolean = false
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Builds the item in code with no attributes; isWrapInCard halves the side padding.
     */
    constructor(context: Context, isWrapInCard: Boolean) : this(context, null, 0, isWrapInCard)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Inflated with attach set to true, so the layout becomes a child of this frame.
     */
    private val binding: MtBannerItemBinding =
        MtBannerItemBinding.inflate(LayoutInflater.from(context), this, true)

    interface TouchEvent {
        /**
         * 手指按下事件
         */
        fun onTouchDown()

        /**
         * 手指抬起事件
         */
        fun onClickUp()
    }

    var touchEventListener: TouchEvent? = null
    var clickListener: (() -> Unit)? = null

    /**
     * 获取image
     */
    fun getMatePic(): HwImageView = binding.mtBannerItemPic

    /**
     * 获取text
     */
    fun getMateText(): HwTextView = binding.mtBannerItemText

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Side padding only; inside a card it is halved by integer division, so 17 px becomes 8,
        // and vertical padding stays 0.
        var padding = Box.dimens(context, R.dimen.mt_banner_margin_small).toInt()
        if (isWrapInCard) { // 提供卡片情况下的外边距
            padding /= 2
        }
        binding.root.layoutParams
        this.setPadding(padding, 0, padding, 0)
        // The click goes to the inner listener before the outer one, with both calls wrapped
        // between the instrumentation enter and exit calls.
        setOnClickListener { NBSActionInstrumentation.onClickEventEnter(it);
            // 向内分发事件
            touchEventListener?.onClickUp()
            // 向外分发事件
            clickListener?.invoke()
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    /** 向内兼容的事件分发
     * @param event 手事件
     * @return super
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Reports ACTION_DOWN before any child sees it; the result of super is returned, so
        // interception itself is unchanged.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            touchEventListener?.onTouchDown()
        }
        return super.onInterceptTouchEvent(event)
    }
}
