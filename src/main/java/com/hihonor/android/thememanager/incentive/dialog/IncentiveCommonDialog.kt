/*
 * Base for the incentive dialog fragments. onCreateView sets up a titleless, non-cancelable window
 * with a transparent background, inflates layoutId through data binding, then calls initView to
 * wire both buttons. onStart caps the root width by device type, onResume gives both buttons the
 * same text size, and onViewCreated attaches the host activity as listener when it implements
 * OnDialogClickListener. Subclasses set texts in initView and forward clicks with one of the
 * DIALOG_TYPE codes; the clicked button then dismisses the dialog.
 */
package com.hihonor.android.thememanager.incentive.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.misadex.ipspace.ipc.R
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.utils.sContext
import com.hihonor.android.thememanager.utils.setWidth
import com.hihonor.uikit.hwbutton.widget.HwButton
import kotlin.math.min
import unnamed.LogUtil2
import unnamed.ScreenUtils2

abstract class IncentiveCommonDialog<B : ViewDataBinding> : DialogFragment() {
    protected var rootView: View? = null

    /**
     * Assigned only in createRootView. Reading it earlier throws, since it is lateinit.
     */
    protected lateinit var mBinding: B

    /**
     * When null, a button click still dismisses the dialog but nothing is notified.
     */
    protected var listener: OnDialogClickListener? = null

    protected var btnNavigate: HwButton? = null

    protected var btnPositive: HwButton? = null

    @get:LayoutRes
    protected abstract val layoutId: Int

    abstract fun negativeClick()

    /**
     * Needs rootView, so it runs only after createRootView. Subclasses call super first so the
     * buttons exist before they set labels. Each click runs the subclass handler before dismiss.
     */
    protected open fun initView() {
        btnNavigate = rootView?.findViewById<HwButton>(R.id.btn_navigate)?.apply {
            setOnClickListener {
                negativeClick()
                dismiss()
            }
        }
        btnPositive = rootView?.findViewById<HwButton>(R.id.btn_positive)?.apply {
            setOnClickListener {
                positiveClick()
                dismiss()
            }
        }
    }

    abstract fun positiveClick()

    companion object {
        private const val TAG = "IncentiveCommonDialog"

        // Codes handed to the listener so one listener can tell which dialog and flow produced a
        // click. IncentiveTaskExitDialog picks 2 or 5 at run time.
        const val DIALOG_TYPE_AD_OPEN: Int = 1

        const val DIALOG_TYPE_TASK_EXIT:  Int = 2

        const val DIALOG_TYPE_TIME_LIMITED_EXPIRE:  Int = 3

        const val DIALOG_TYPE_PAY_RES_REMIND:  Int = 4

        const val DIALOG_TYPE_TASK_EXIT_TO_GOLD_COIN: Int = 5

        const val DIALOG_TYPE_GOLD_COIN_SUCCESS_EXCHANGE = 6

        const val DIALOG_TYPE_INCENTIVE_SUCCESS_EXCHANGE = 7

        const val DIALOG_TYPE_REMIND_WATCH_AD = 8

        const val DIALOG_TYPE_REMIND_EXPIRE_AFTER_RECOVER = 9
    }

    protected open fun createRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        // 在这里初始化 ViewBinding
        mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // 返回视图根
        return mBinding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Window setup runs before inflation and before initView, so a subclass initView can
        // override the cancel flags set here, as IncentiveExchangeSuccessDialog does.
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE) // 不显示 标题
            setCanceledOnTouchOutside(false) // 设置点击屏幕不消失
            setCancelable(false) // 设置对话框不可查出
            window?.setBackgroundDrawable(
                ColorDrawable(sContext.getColor(R.color.transparent)),
            )
            window?.setGravity(
                if (DeviceBox.deviceType == DeviceType.PadPort || DeviceBox.deviceType == DeviceType.PadLand || ScreenUtils2.isExpandState()) {
                    Gravity.CENTER
                } else {
                    Gravity.BOTTOM
                }
            )
            window?.attributes?.apply {
                // This vertical offset is applied in both gravity cases.
                y = context.resources.getDimensionPixelSize(com.hihonor.dataupdate.R.dimen.magic_dimens_dialog_bottom)
            }
        }
        // 创建视图
        rootView = createRootView(inflater, container)
        initView()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        runCatching {
            // 两个按钮统一使用较小的字号
            var textSize = 0.0f
            // Nested posts wait until the buttons report their text sizes; both then get the
            // smaller one, e.g. 16 and 14 become 14 on both. If btnPositive is null the minimum
            // becomes 0.
            btnNavigate?.post {
                textSize = btnNavigate?.textSize ?: 0.0f
                btnPositive?.post {
                    textSize = min(
                        textSize,
                        btnPositive?.textSize ?: 0.0f
                    )

                    btnNavigate?.setAutoTextSize(0, textSize)
                    btnPositive?.setAutoTextSize(0, textSize)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        context?.let {
            // 屏幕尺寸减去对话框两端边距
            val maxMaxWidth =
                ScreenUtils2.getScreenWidthAndHeight()[1] - resources.getDimensionPixelSize(com.hihonor.dataupdate.R.dimen.magic_dimens_dialog_start) - resources.getDimensionPixelSize(
                    com.hihonor.dataupdate.R.dimen.magic_dimens_dialog_end
                )
            val maxWidth: Int = dp2px(it, 420.0f)
            val maxExpandWidth: Int = dp2px(it, 396.0f)
            // A pad whose available width exceeds the 420 dp cap gets the cap, an expanded screen
            // wider than the 396 dp cap gets that cap, and anything else uses maxMaxWidth in full.
            // For example, if the 420 dp value comes to 1260 px and a pad has 1600 px available,
            // the width is 1260.
            if ((DeviceBox.deviceType == DeviceType.PadPort || DeviceBox.deviceType == DeviceType.PadLand)
                && maxMaxWidth > maxWidth
            ) {
                rootView?.setWidth(maxWidth)
            } else if (ScreenUtils2.isExpandState() && maxMaxWidth > maxExpandWidth) {
                rootView?.setWidth(maxExpandWidth)
            } else {
                rootView?.setWidth(maxMaxWidth)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil2.info(TAG, "onViewCreated --- ")
        // A listener set through setOnDialogListener before this point is replaced whenever the
        // host activity implements the interface.
        if (activity is OnDialogClickListener) {
            setOnDialogListener(activity as OnDialogClickListener)
        }
    }

    fun setOnDialogListener(listener: OnDialogClickListener) {
        this.listener = listener
    }
}
