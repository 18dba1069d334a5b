/*
 * Shows a one-button guide dialog whose window is configured in onCreateView before its content is
 * inflated. The window has no title, ignores outside taps and has a transparent background. It is
 * centered on tablets and expanded foldables and sits at the bottom otherwise. Tapping the button
 * dismisses the dialog and reports to the hosting context through
 * WelfareCenterGuideDialogListener. While the view lifecycle is active, each window-insets update
 * resizes the content to fit the screen.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.utils.sContext
import com.hihonor.android.thememanager.utils.setWidth
import com.hihonor.dataupdate.R
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwimageview.widget.HwImageView
import kotlin.math.min
import unnamed.LogUtil2
import unnamed.ScreenUtils2

/**
 * 福利中心引导弹窗
 */
class WelfareCenterGuideDialog : DialogFragment() {
    private var btnHaveKnown: HwButton? = null
    /**
     * Root of the inflated content, kept so the insets observer can resize it.
     */
    private var view: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This holds the Dialog, so inside apply, this.window is that dialog's Window.
        val window = dialog
        window?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(false)
            this.window?.setBackgroundDrawable(
                ColorDrawable(sContext.getColor(com.misadex.ipspace.ipc.R.color.transparent))
            )
            this.window?.setGravity(
                if (DeviceBox.deviceType == DeviceType.PadPort || DeviceBox.deviceType == DeviceType.PadLand || ScreenUtils2.isExpandState()) {
                    // 窗口居中
                    Gravity.CENTER
                } else {
                    Gravity.BOTTOM
                }
            )
            this.window?.attributes?.apply {
                // The offset applies relative to the chosen gravity, so with BOTTOM it lifts the
                // dialog above the bottom edge by the dialog-bottom dimension.
                y = context.resources.getDimensionPixelSize(R.dimen.magic_dimens_dialog_bottom)
            }
        }

       view = inflater.inflate(R.layout.hn_dialog_welfare_center_guide, container).apply {
           // Outside China the top image is replaced with a different drawable.
           if (!GrsHelper.isChina()) {
               findViewById<HwImageView>(R.id.sk_welfare_center_guide_top)?.setImageResource(R.drawable.sp_icon_member_center_en)
           }
           btnHaveKnown = findViewById<HwButton>(R.id.btnHaveKnown)
           btnHaveKnown?.setOnClickListener {
               dismiss()
               val fragmentContext = this@WelfareCenterGuideDialog.context
               // Only a host context that implements the listener is notified. Otherwise the click
               // just dismisses the dialog and logs an error.
               if (fragmentContext is WelfareCenterGuideDialogListener) {
                   fragmentContext.onHaveKnowClick()
               } else {
                   LogUtil2.error(
                       TAG,
                       "Context does not implement WelfareCenterGuideDialogListener"
                   )
               }
           }
        }

        // Bound to viewLifecycleOwner so updates stop when the view is destroyed. runCatching
        // drops any exception thrown during sizing.
        WindowManager.windowInsets.observe(viewLifecycleOwner) { insets ->
            kotlin.runCatching {
                context?.let {
                    // Available width is the value at index 1 of getScreenWidthAndHeight minus the
                    // right inset and the start and end margins.
                    val actualScreenWidth =
                        ScreenUtils2.getScreenWidthAndHeight()[1] - insets.right -
                            resources.getDimensionPixelSize(R.dimen.magic_dimens_dialog_start) -
                            resources.getDimensionPixelSize(R.dimen.magic_dimens_dialog_end)
                    // The width is the smaller of the device cap and the available width. For
                    // example, if 328 dp is 984 px and 900 px are available, the dialog gets 900
                    // px.
                    val minWidth = min(
                        if (DeviceBox.deviceType == DeviceType.PadPort || DeviceBox.deviceType == DeviceType.PadLand) {
                            // 平板
                            ScreenUtils2.dp2px(410f)
                        } else if (ScreenUtils2.isExpandState()) {
                            // 折叠屏展开
                            ScreenUtils2.dp2px(398f)
                        } else { // 手机
                            ScreenUtils2.dp2px(328f)
                        }, actualScreenWidth
                    )
                    view?.setWidth(minWidth)
                }
            }
        }
        return view
    }

    interface WelfareCenterGuideDialogListener {
        fun onHaveKnowClick()
    }

    companion object {
        private const val TAG = "WelfareCenterGuideDialog"
    }
}
