/*
 * Describes how a page's bottom button looks and behaves as immutable style values, with CLASSIC
 * and SINGLE presets, and turns a style into view objects through two stateless companion helpers.
 * createBackgroundDrawable maps the colors and radius to rounded rectangles, and adds a pressed
 * state when a pressed color is set. createScrollListener returns a BottomButtonScrollListener
 * bound to the container, model and page id only when hideOnScroll is true, and null otherwise.
 */
package com.hihonor.android.thememanager.core.recommend.base

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.LinearLayout
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout
import unnamed.LogUtil

/**
 * 底部按钮样式配置
 */
data class BottomButtonStyle(
    val type: ButtonStyleType,
    val backgroundColor: Int? = null,
    val textColor: Int? = null,
    val cornerRadius: Float? = null,
    val pressedBackgroundColor: Int? = null,
    val backgroundDrawable: Drawable? = null,
    /** 父容器背景透明度 */
    val parentBackgroundAlpha: Int? = null,
    /** 是否在滚动时隐藏底部按钮 */
    val hideOnScroll: Boolean = false
) {
    companion object {
        private const val DEFAULT_CORNER_RADIUS = 18f
        private const val TAG = "BottomButtonStyle"

        /** 经典样式：默认按钮样式，不设置背景 */
        val CLASSIC = BottomButtonStyle(
            type = ButtonStyleType.CLASSIC
        )

        /**
         * 单按钮圆角样式
         * - 背景色：#256FFF
         * - 文字颜色：白色
         * - 圆角：52
         * - 按下背景色：#1E5AE6
         * - 父容器背景透明度：0
         * - 滚动时不隐藏
         */
        val SINGLE = BottomButtonStyle(
            type = ButtonStyleType.SINGLE,
            backgroundColor = Color.parseColor("#256FFF"),
            textColor = Color.WHITE,
            cornerRadius = 52f,
            pressedBackgroundColor = Color.parseColor("#1E5AE6"),
            backgroundDrawable = null,
            parentBackgroundAlpha = 0,
            hideOnScroll = false
        )

        /**
         * 根据配置创建背景 Drawable
         * - 优先使用提供的背景Drawable
         * - 如果设置了pressedBackgroundColor，返回包含按下状态的StateListDrawable
         * - 否则创建简单的圆角背景
         */
        fun createBackgroundDrawable(style: BottomButtonStyle): Drawable? {
            // An explicit backgroundDrawable wins over the colors. With neither set this returns
            // null, so CLASSIC gets no background. The radius comes from the style's cornerRadius,
            // or DEFAULT_CORNER_RADIUS when unset, through Box.getDp.
            return style.backgroundDrawable ?: style.backgroundColor?.let { normalColor ->
                val cornerRadiusValue = Box.getDp(style.cornerRadius ?: DEFAULT_CORNER_RADIUS)

                // 创建常规状态背景
                val normalDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(normalColor)
                    cornerRadius = cornerRadiusValue
                }

                // 如果有按下态颜色，添加状态选择器
                style.pressedBackgroundColor?.let { pressedColor ->
                    val pressedDrawable = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(pressedColor)
                        cornerRadius = cornerRadiusValue
                    }
                    // For SINGLE both colors are set, so this yields two rectangles that share the
                    // Box.getDp(52f) radius. A StateListDrawable uses the first entry whose states
                    // all match, and the empty set matches every state, so it has to be added
                    // last; added first, it would hide the pressed and focused entries. Focused
                    // reuses the pressed rectangle, so keyboard focus looks the same as a touch.
                    StateListDrawable().apply {
                        addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
                        addState(intArrayOf(android.R.attr.state_focused), pressedDrawable)
                        addState(intArrayOf(), normalDrawable)
                    }
                } ?: normalDrawable
            }
        }

        /**
         * 创建底部按钮的滚动监听器
         *
         * @param container 底部按钮容器
         * @param style 按钮样式配置
         * @param model BaseRecommendModel 实例
         * @param pageId 页面类型ID
         * @return ScrollListener 滚动监听器，如果不需要隐藏则返回null
         */
        fun createScrollListener(
            container: LinearLayout,
            style: BottomButtonStyle,
            model: BaseRecommendModel? = null,
            pageId: Int = 0
        ): LinkMaxHeightRVLayout.ScrollListener? {
            // hideOnScroll defaults to false and both presets keep it false, so they get null here
            // and the caller has no listener to attach.
            return if (style.hideOnScroll) {
                LogUtil.info(LOG_TAG, "[CAUSE_SCROLL] createScrollListener pageId=$pageId container=$container")
                BottomButtonScrollListener(container, model, pageId)
            } else {
                null
            }
        }
    }
}

/**
 * File-level tag for the scroll-listener log line, which prints the page id and the container.
 */
private const val LOG_TAG = "CAUSE_SCROLL"
