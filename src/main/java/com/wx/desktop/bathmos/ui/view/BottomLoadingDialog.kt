/*
 * Shows a bottom-sheet loading dialog, inset from the screen edges, that cannot be dragged away.
 * show() builds a fresh BottomSheetDialog each time and reshapes its sheet container, while
 * dismiss() drops that instance. The two flag properties are stored here and copied onto whichever
 * dialog is live, so they can be set before or after show().
 */
package com.wx.desktop.bathmos.ui.view

import android.content.Context
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.wx.desktop.bathmos.R
import unnamed.DisplayUtils

/**
 * 底部Loading弹框
 */
class BottomLoadingDialog(private val context: Context) {

    /**
     * Null until show() runs and again after dismiss(); every member reads it null-safely.
     */
    private var dialog: BottomSheetDialog? = null

    /**
     * 可以通过点击可以取消该dialog，默认不可以
     */
    var canceledOnTouchOutside: Boolean = false
        set(value) {
            field = value
            // Only affects a dialog that exists; otherwise the stored value is applied at the next
            // show().
            dialog?.setCanceledOnTouchOutside(value)
        }

    /**
     * 可以通过back键取消该dialog，默认可以
     * 可以监听到 "取消" 事件
     */
    var cancelable: Boolean = true
        set(value) {
            field = value
            // As above, a null dialog means the value waits for the next show().
            dialog?.setCancelable(value)
        }

    /**
     * Called from the cancel listener, so it fires on back or on an enabled outside touch, but not
     * on dismiss().
     */
    var onBackPressedListener: (() -> Unit)? = null
    fun dismiss() {
        dialog?.dismiss()
        // Clearing the reference makes isShowing() false and lets show() build a new dialog.
        dialog = null
    }

    fun isShowing(): Boolean = dialog?.isShowing ?: false

    fun show() {
        // A dialog that exists but is hidden is not reused; it is replaced below.
        if (dialog?.isShowing ?: false) return

        dialog = BottomSheetDialog(context, R.style.CustomBottomSheetDialogStyle)

        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_loading, null)
        dialog?.setContentView(dialogView)

        // 圆角裁剪加载容器
        val container = dialogView.findViewById<View>(R.id.ll_loading_container)
        // The outline is computed from the view's current size, so the rounding follows layout
        // changes.
        container.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    DisplayUtils.dip2px(context, 30f).toFloat()
                )
            }
        }
        container.clipToOutline = true

        // 获取弹框根容器（com.google.android.material.R.id.design_bottom_sheet）
        val bottomSheet =
            dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // 设置底部内边距
        bottomSheet?.setPadding(0, 0, 0, DisplayUtils.dip2px(context, 16f))

        val screenWidth = context.resources.displayMetrics.widthPixels
        val margin = DisplayUtils.dip2px(context, 16f)
        // For example, a 1080 px wide screen with a 48 px margin gives a 984 px wide sheet.
        val dialogWidth = screenWidth - margin * 2

        // 获取根容器的 LayoutParams
        val layoutParams = bottomSheet?.layoutParams

        // 设置宽度
        layoutParams?.width = dialogWidth

        // 适配不同 LayoutParams 类型
        when (layoutParams) {
            // 处理 FrameLayout.LayoutParams
            is FrameLayout.LayoutParams -> {
                // 设置外边距（距离屏幕两侧间距）
                layoutParams.bottomMargin = DisplayUtils.dip2px(context, 16f)
                layoutParams.leftMargin = margin
                layoutParams.rightMargin = margin
            }
            // 兼容其他 MarginLayoutParams
            is ViewGroup.MarginLayoutParams -> {
                layoutParams.bottomMargin = DisplayUtils.dip2px(context, 16f)
                layoutParams.leftMargin = margin
                layoutParams.rightMargin = margin
            }
        }

        // 将修改后的 LayoutParams 回赋给根容器
        bottomSheet?.layoutParams = layoutParams

        // 配置 BottomSheetBehavior（禁止滑动关闭、固定弹框）
        bottomSheet?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet).apply {
                // 禁止拖动关闭 Dialog
                isDraggable = false
                // 设置默认状态为展开
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnCancelListener {
            onBackPressedListener?.invoke()
        }
        // Applied after the defaults above, so the stored property values are the ones that take
        // effect.
        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog?.show()
    }
}
