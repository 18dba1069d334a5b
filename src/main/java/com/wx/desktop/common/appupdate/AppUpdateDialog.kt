/*
 * Shows a bottom-sheet prompt for an app update and reports its lifecycle through optional
 * callbacks. show builds the dialog, inflates the layout with initView, wires the callbacks and
 * clears the sheet background. Outside an Activity it raises the window to an overlay when that
 * permission is granted, and then shows the dialog. The primary button runs the stored action and
 * then dismisses, while the close button cancels; both end in the dismiss listener, so onClose
 * fires either way.
 */
package com.wx.desktop.common.appupdate

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.wx.desktop.common.R

/**
 *  <p>
 *  app更新提示dialog
 *<p>
 */
class AppUpdateDialog constructor(context: Context) : BottomSheetDialog(context) {

    companion object {
        fun show(
            context: Context,
            onPrimaryClick: (() -> Unit)?,
            onShow: (() -> Unit)? = null,
            onClose: (() -> Unit)? = null,
            onFailedToShow: (() -> Unit)? = null,
        ) {
            try {
                // Any exception from construction through show() is caught below, logged and
                // turned into onFailedToShow.
                AppUpdateDialog(context).run {
                    setCanceledOnTouchOutside(false)
                    initView(context)
                    setOnShowListener { onShow?.invoke() }
                    setOnDismissListener { onClose?.invoke() }
                    setOnPrimaryClickListener(onPrimaryClick)
                    (delegate.findViewById(com.google.android.material.R.id.design_bottom_sheet) as View?)?.apply {
                        // Clears the sheet container's background so only the inflated layout's
                        // own drawing is seen.
                        setBackgroundColor(Color.TRANSPARENT)
                    }
                    // 应用外展示 设置dialog type
                    if (context !is Activity) {
                        // 确认是否开启了悬浮窗权限
                        if (Settings.canDrawOverlays(context)) {
                            window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                        }
                    }
                    if (context is Activity) {
                        // A finishing or destroyed activity cannot host the dialog, so nothing is
                        // shown and onFailedToShow fires.
                        if (!context.isFinishing && !context.isDestroyed) {
                            show()
                        } else {
                            onFailedToShow?.invoke()
                        }
                    } else {
                        // Without the overlay permission the window keeps its default type and is
                        // shown anyway; an exception thrown here falls into the catch.
                        show()
                    }

                }
            } catch (e: Exception) {
                ModuleSharedComponents.logger.w(com.wx.desktop.common.appupdate.TAG, "exception not shown", e)
                onFailedToShow?.invoke()
            }
        }
    }

    private var onPrimaryClickListener: (() -> Unit)? = null

    /**
     * A null action is ignored and leaves any earlier listener in place.
     */
    fun setOnPrimaryClickListener(action: (() -> Unit)?) {
        if (action == null) {
            return
        }
        onPrimaryClickListener = action
    }

    private lateinit var view: View

    @SuppressLint("InflateParams")
    fun initView(context: Context) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_app_update, null, false)
        setContentView(view)
        view.findViewById<View>(R.id.close).setOnClickListener {
            cancel()
        }
        view.findViewById<Button>(R.id.float_dialog_main_btn).setOnClickListener {
            // The field is read at click time, so a listener set after initView still takes
            // effect.
            onPrimaryClickListener?.invoke()
            dismiss()
        }
    }

}
