/*
 * Shows a loading dialog whose tip text, cancel behaviour and cancel notification come from
 * fragment arguments. The newInstance factories pack these into a Bundle, and onCreate and
 * onCreateDialog read them back, so the settings survive fragment recreation. onCreateDialog
 * builds a LoadingViewDialog around the loading_view layout. onCancel reports a cancel to the
 * hosting activity when the notify flag is set and the activity implements
 * OnBathDialogDismissListener. The remaining overrides forward lifecycle events to
 * FragmentTrackHelper.
 */
package com.wx.desktop.bathmos.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.common.R
import com.wx.desktop.core.R as CoreR

import unnamed.LoadingViewDialog

class BathDialogFragment : DialogFragment() {
    companion object {
        const val TAG = "BathDialogFragment"
        /**
         * Argument keys shared by the factories and by the lifecycle methods that read them.
         */
        const val SHOW_TXT = "show_txt"
        const val IS_CANCELABLE = "is_cancelable"
        const val CANCEL_ON_TOUCH_OUTSIDE = "cancel_on_touch_outside"
        const val SHOULD_NOTIFY_ON_DISMISS = "should_notify_on_dismiss"

        /**
         * 创建一个实例以显示“正在处理中的dialog”
         *
         * @param progressBean ProgressBean
         * @return BathDialogFragment
         */
        fun newInstance(progressBean: ProgressBean): BathDialogFragment {
            val fragment = BathDialogFragment()
            val args = Bundle()
            args.putString(SHOW_TXT, progressBean.tip)
            args.putBoolean(IS_CANCELABLE, false)
            args.putBoolean(CANCEL_ON_TOUCH_OUTSIDE, false)
            fragment.arguments = args
            return fragment
        }

        /**
         * 创建一个实例以显示“正在处理中的dialog”
         *
         * @param tip 提示
         * @param isCancelable 是否可以cancel
         * @param cancelOnTouchOutside 触摸外部是否取消
         * @param shouldNotifyOnDismiss 是否启用监听器，监听对话框取消事件
         * @return BathDialogFragment
         */
        fun newInstance(
            tip: String? = null,
            isCancelable: Boolean = false,
            cancelOnTouchOutside: Boolean = false,
            shouldNotifyOnDismiss: Boolean = false
        ): BathDialogFragment {
            val fragment = BathDialogFragment()
            val args = Bundle()
            args.putString(SHOW_TXT, tip)
            args.putBoolean(IS_CANCELABLE, isCancelable)
            args.putBoolean(CANCEL_ON_TOUCH_OUTSIDE, cancelOnTouchOutside)
            args.putBoolean(SHOULD_NOTIFY_ON_DISMISS, shouldNotifyOnDismiss)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Dialog消失时的回调接口
     */
    interface OnBathDialogDismissListener {
        fun onBathDialogDismissed()
    }

    /**
     * Called when the dialog is cancelled, not when it is only dismissed.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        
        // 通知监听器Dialog已取消
        if (arguments?.getBoolean(SHOULD_NOTIFY_ON_DISMISS, false) == true) {
            (activity as? OnBathDialogDismissListener)?.onBathDialogDismissed()
        }
    }

    /**
     * Sets the DialogFragment's own cancelable flag from the same argument that onCreateDialog
     * applies to the dialog, so the two agree.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isCancelable = arguments?.getBoolean(IS_CANCELABLE, false) ?: false
        ModuleSharedComponents.logger.i(TAG, "onCreate isCancelable:$isCancelable")
        setCancelable(isCancelable)
    }

    @NBSInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val context = requireContext()
        val isCancelable = arguments?.getBoolean(IS_CANCELABLE, false) ?: false
        // Outside-touch cancel is read separately from isCancelable, and both default to false
        // when arguments are missing.
        val isTouch = arguments?.getBoolean(CANCEL_ON_TOUCH_OUTSIDE, false) ?: false
        val dialog = LoadingViewDialog(context, CoreR.style.DialogLoading)
        ModuleSharedComponents.logger.i(TAG, "isCancelable:$isCancelable, cancelOnTouchOutside:$isTouch")
        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(isTouch)
        // Inflated without a parent, since the dialog becomes its container through
        // setContentView.
        val view = LayoutInflater.from(context).inflate(R.layout.loading_view, null)
        val showTxt = arguments?.getString(SHOW_TXT)
        // A null tip leaves the layout's own text in show_txt unchanged.
        if (showTxt != null) {
            val textView = view.findViewById<TextView>(R.id.show_txt)
            textView.text = showTxt
        }
        // Hands the layout's progress bar to the dialog before the view is set as its content.
        dialog.setProgressBar(view.findViewById<ProgressBar>(R.id.loading_progress))
        dialog.setContentView(view)
        return dialog
    }

    @NBSInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)

    }

    @NBSInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @NBSInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
