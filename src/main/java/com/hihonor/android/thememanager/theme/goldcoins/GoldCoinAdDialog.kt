/*
 * Shows a dialog with continue and exit buttons, which outside taps do not close, styled and sized
 * for the device. onCreateView positions the window, inflates the layout, wires the buttons,
 * applies the light style when setOnlyLightMode stored the flag in arguments, and resizes the root
 * view whenever the shared window insets change. Callers chain setOnDialogClose, setOnExitClick
 * and setOnlyLightMode before showing, because the callbacks are plain fields and the flag is read
 * only during view creation. onResume then gives both buttons the same text size, and the
 * remaining overrides forward lifecycle events to tracking hooks.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.content.DialogInterface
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
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.utils.sContext
import com.hihonor.android.thememanager.utils.setWidth
import com.hihonor.dataupdate.R
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlin.jvm.internal.Ref
import unnamed.ScreenUtils2

@NBSInstrumented
class GoldCoinAdDialog : DialogFragment() {
    /**
     * A cancel, such as the back key, reports closing through the same callback that onDismiss
     * uses.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDialogClose?.invoke()
    }

    /**
     * 金币广告关闭回调
     */
    private var onDialogClose: (() -> Unit)? = null

    /**
     * 金币广告退出按钮点击回调
     */
    private var onExitClick: (() -> Unit)? = null

    /**
     * 是否只显示亮色模式
     */
    private var onlyLightMode = false

    /**
     * Root of the inflated layout; the insets observer resizes it later.
     */
    private var view: View? = null

    private var btnExit: HwButton? = null

    private var btnContinue: HwButton? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        // When dialog is null, window setup is skipped and only the content is built.
        dialog?.run {
            // 去除dialog, fragment的标题
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(sContext.getColor(com.misadex.ipspace.ipc.R.color.transparent)))
            // Pads and the expanded screen state center the window; every other case pins it to
            // the bottom.
            window?.setGravity(if (DeviceBox.getDeviceType() == DeviceType.PadPort || DeviceBox.getDeviceType() == DeviceType.PadLand || ScreenUtils2.isExpandState()) {
                Gravity.CENTER
            } else {
                Gravity.BOTTOM
            })
            // The vertical offset is set whichever gravity was chosen above.
            window?.attributes?.y = context.resources.getDimensionPixelSize(R.dimen.magic_dimens_dialog_bottom)
        }
        view = inflater.inflate(R.layout.layout_gold_coins_ad, container)
        btnContinue = view?.findViewById(R.id.dialog_btn_continue)
        // Continue only dismisses; onDialogClose still fires through onDismiss.
        btnContinue?.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            dismiss()
            NBSActionInstrumentation.onClickEventExit()
        }
        btnExit = view?.findViewById(R.id.dialog_btn_exit)
        // Exit dismisses first and then runs onExitClick; onDialogClose also runs through
        // onDismiss.
        btnExit?.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            dismiss()
            onExitClick?.invoke()
            NBSActionInstrumentation.onClickEventExit()
        }
        // Missing arguments and a missing key both yield false, which keeps the default styling.
        onlyLightMode = arguments?.getBoolean("onlyLightMode", false) ?: false
        if (onlyLightMode) {
            view?.findViewById<View>(R.id.bg)?.setBackgroundResource(R.drawable.bg_gold_coin_dialog_light)
            btnExit?.run {
                setBackgroundResource(R.drawable.magic_btn_emphasize_light)
                setTextColor(context.getColor(R.color.magic_white_always))
            }
            btnContinue?.setBackgroundResource(R.drawable.magic_btn_emphasize)
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; runCatching
        // drops any failure and leaves the previous width in place.
        WindowManager.windowInsets.observe(viewLifecycleOwner) { insets ->
            // 根据设备类型和屏幕状态调整对话框宽度
            runCatching {
                // Width is the value at index 1 of the screen size minus the right inset and both
                // dialog margins. Example: 2000 px with inset 0 and margins of 48 and 48 gives
                // 1904 px.
                context?.let { context ->
                    val width =
                        ScreenUtils2.getScreenWidthAndHeight()[1] - insets.right - resources.getDimensionPixelSize(
                            R.dimen.magic_dimens_dialog_start
                        ) - resources.getDimensionPixelSize(
                            R.dimen.magic_dimens_dialog_end
                        )
                    val maxWidth = dp2px(context, 420f)
                    val expendWidth = dp2px(context, 396f)
                    // On pads the width is capped at 420 dp, and in the expanded state at 396 dp;
                    // otherwise the computed width is used uncapped. At density 3, 1904 px on a
                    // pad becomes 1260 px.
                    if ((DeviceBox.getDeviceType() == DeviceType.PadPort || DeviceBox.getDeviceType() == DeviceType.PadLand) && width > maxWidth) {
                        view?.let {
                            it.setWidth(maxWidth)
                        }
                    } else if (ScreenUtils2.isExpandState() && width > expendWidth) {
                        view?.let {
                            it.setWidth(expendWidth)
                        }
                    } else {
                        view?.let {
                            it.setWidth(width)
                        }
                    }
                }
            }
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogClose?.invoke()
    }

    /**
     * 设置对话框关闭回调, 取消或关闭对话框时回调
     */
    fun setOnDialogClose(onDialogClose: () -> Unit): GoldCoinAdDialog {
        this.onDialogClose = onDialogClose
        return this
    }

    /**
     * 设置金币广告退出按钮点击回调
     */
    fun setOnExitClick(onExitClick: () -> Unit): GoldCoinAdDialog {
        this.onExitClick = onExitClick
        return this
    }

    /**
     * Creates arguments when absent so the flag can be stored; this must run before onCreateView
     * reads it.
     */
    fun setOnlyLightMode(): GoldCoinAdDialog {
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments?.putBoolean("onlyLightMode", true)
        return this
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        runCatching {
            // FloatRef lets both posted lambdas share one mutable value.
            val exitDesize = Ref.FloatRef() // 两个按钮统一使用较小的字号
            // The nested posts read textSize after each button is laid out; the continue post runs
            // only after the exit value is stored.
            btnExit?.post {
                exitDesize.element = btnExit?.textSize ?: 0f
                btnContinue?.post {
                    // A missing button contributes 0f, which then becomes the minimum applied to
                    // both buttons.
                    exitDesize.element = Math.min(exitDesize.element, btnContinue?.textSize ?: 0f)
                    btnExit?.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, exitDesize.element)
                    btnContinue?.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, exitDesize.element)
                }
            }
        }
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    /**
     * This and the following overrides only add tracking calls around the default behavior.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(
            this, isVisibleToUser
        )
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(
            this, hidden
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(
            this, view, savedInstanceState
        )
    }

    /**
     * Start is wrapped in begin and end session calls, like onCreateView and onResume.
     */
    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }
}
