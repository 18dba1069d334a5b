/*
 * An opt-in dialog fragment with cancel and open buttons. onCreateView styles the window, inflates
 * the layout and wires both buttons through companion helpers. It also observes window insets, so
 * the width is recomputed on each change while the view lives. onResume runs two posted steps that
 * read both buttons' text sizes and give the smaller one to both. setOnlyLightMode has to run
 * before the view is created, because onCreateView is the only place that reads the flag.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.graphics.Insets
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import com.hihonor.android.support.utils.dp2px
import com.hihonor.dataupdate.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.utils.sContext
import com.hihonor.android.thememanager.utils.setWidth
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

import kotlin.jvm.internal.Ref

import unnamed.ScreenUtils2

/**
 * 开启个人化推荐弹窗
 */
class AdOpenDialog : DialogFragment() {
    private var dialogView: View? = null
    private var btnCancel: HwButton? = null
    private var btnOpen: HwButton? = null
    private var onlyLightMode = false

    companion object {
        /**
         * 根据窗口缩进调整弹窗宽度
         */
        private fun AdOpenDialog.adjustWidthForInsets(insets: Insets) {
            // runCatching swallows any exception here, so a failure leaves the current width
            // unchanged.
            runCatching {
                val context = context ?: return
                val windowBounds = ScreenUtils2.getScreenWidthAndHeight()
                val windowWidth = windowBounds[1]
                val safeInset = insets.right
                val marginStart = resources.getDimensionPixelSize(com.hihonor.dataupdate.R.dimen.magic_dimens_dialog_start)
                val marginEnd = resources.getDimensionPixelSize(com.hihonor.dataupdate.R.dimen.magic_dimens_dialog_end)
                // Example: a width of 1200px, right inset 0 and margins of 48px each give 1104px
                // available.
                val availableWidth = windowWidth - safeInset - marginStart - marginEnd
                val dialog600WidthLimit = dp2px(context, 420f)
                val dialog440WidthLimit = dp2px(context, 396f)
                // Tablets are capped at 420dp and expanded screens at 396dp; any other device uses
                // the full available width. At density 3 the tablet cap is 1260px, so the 1104px
                // from the example is used as is.
                val actualDialogWidth = when {
                    (DeviceBox.deviceType == DeviceType.PadPort ||
                        DeviceBox.deviceType == DeviceType.PadLand) &&
                        availableWidth > dialog600WidthLimit -> dialog600WidthLimit

                    ScreenUtils2.isExpandState() && availableWidth > dialog440WidthLimit -> { // 折叠屏
                        dialog440WidthLimit
                    }

                    else -> {
                        availableWidth
                    }
                }
                dialogView?.setWidth(actualDialogWidth)
            }
        }

        private fun AdOpenDialog.syncButtonTextSize(minTextSize: Ref.FloatRef) {
            // Keeps the smaller of the cancel size recorded earlier and the open button's size, so
            // both buttons end up with the same size. A missing open button makes it 0.
            minTextSize.element = minOf(minTextSize.element, btnOpen?.textSize ?: 0f)
            btnCancel?.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize.element)
            btnOpen?.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize.element)
        }

        /**
         * Cancel button handler: reports the switch event with the value false, then dismisses.
         */
        private fun handleAdSwitchClick(dialog: AdOpenDialog, view: View) {
            NBSActionInstrumentation.onClickEventEnter(view)
            ClickReportHelper.getInstance().switchClickEvent(
                "personal_ad_switch",
                false,
                "gold_coin_ad_open_dialog"
            )
            dialog.dismiss()
            NBSActionInstrumentation.onClickEventExit()
        }

        private fun measureButtonTextSize(dialog: AdOpenDialog, minTextSize: Ref.FloatRef) {
            // Records the cancel button's size first, then posts again so the open button is
            // measured on a later main-thread pass.
            minTextSize.element = dialog.btnCancel?.textSize ?: 0f
            dialog.btnOpen?.post { dialog.syncButtonTextSize(minTextSize) }
        }

        private fun handleOpenClick(dialog: AdOpenDialog, view: View) {
            NBSActionInstrumentation.onClickEventEnter(view)
            // Dismisses before notifying, and notifies only if the hosting context implements
            // AdOpenDialogListener. A null or non-implementing context ends in a caught exception
            // and no callback.
            dialog.dismiss()
            runCatching {
                dialog.context as AdOpenDialogListener
            }.onSuccess { listener: AdOpenDialogListener ->
                listener.onOpenClick()
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    /**
     * 开启弹窗按钮的点击回调
     */
    interface AdOpenDialogListener {
        fun onOpenClick()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Touching outside does not close the dialog; only the buttons dismiss it.
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(sContext.getColor(com.misadex.ipspace.ipc.R.color.transparent)))
            // Tablets and expanded screens center the dialog; other devices pin it to the bottom.
            // The bottom-margin dimension is applied as the y offset in both cases.
            val gravity = if (DeviceBox.deviceType == DeviceType.PadPort ||
                DeviceBox.deviceType == DeviceType.PadLand || ScreenUtils2.isExpandState()
            ) {
                Gravity.CENTER
            } else {
                Gravity.BOTTOM
            }
            window?.setGravity(gravity)
            window?.attributes?.y = context.resources.getDimensionPixelSize(com.hihonor.dataupdate.R.dimen.magic_dimens_dialog_bottom)
        }
        dialogView = inflater.inflate(R.layout.app_layout_ad_open_dialog, container)
        btnCancel = dialogView?.findViewById(R.id.btn_cancel)
        btnCancel?.setOnClickListener { handleAdSwitchClick(this, it) }
        btnOpen = dialogView?.findViewById(R.id.btn_open)
        btnOpen?.setOnClickListener { handleOpenClick(this, it) }

        // The flag is read here from the arguments, so setOnlyLightMode must run before this point
        // to take effect.
        onlyLightMode = arguments?.getBoolean("onlyLightMode") ?: false
        if (onlyLightMode) {
            dialogView?.findViewById<View>(R.id.content)?.setBackgroundResource(R.drawable.theme_advance_dialog_bg)
            btnCancel?.apply {
                setBackgroundResource(R.drawable.theme_album_item_import_icon_bg)
                setTextColor(context.getColor(R.color.hwmagicwidget_textview_default_color_dark))
            }
            btnOpen?.setBackgroundResource(R.drawable.theme_max_import_icon_bg)
        }

        // The observer is tied to the view lifecycle, so width updates stop when the view is
        // destroyed.
        WindowManager.windowInsets.observe(viewLifecycleOwner) { adjustWidthForInsets(it) }
        return dialogView
    }

    override fun onResume() {
        super.onResume()
         runCatching {
             // The FloatRef is shared by the two posted steps: the first writes the cancel size,
             // the second reduces it and applies it.
             val minTextSize = Ref.FloatRef()
             btnCancel?.post { measureButtonTextSize(this, minTextSize) }
        }

    }

    /**
     * Creates the arguments bundle if there is none and returns this, so the call can be chained
     * before showing the dialog.
     */
    fun setOnlyLightMode(): AdOpenDialog {
        if (arguments == null) arguments = Bundle()
        arguments?.putBoolean("onlyLightMode", true)
        return this
    }
}
