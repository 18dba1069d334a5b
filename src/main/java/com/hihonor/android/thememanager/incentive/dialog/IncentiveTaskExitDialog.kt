/*
 * Asks whether to leave a task, using the shared layout with fixed exit texts. The type reported
 * by either button comes from the KEY_EXIT_SUBTYPE argument, read in onViewCreated. Callers choose
 * between the normal exit and the exit-to-gold-coin flow by setting that argument before showing
 * the dialog.
 */
package com.hihonor.android.thememanager.incentive.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.misadex.ipspace.ipc.R
import com.hihonor.android.thememanager.databinding.IncentiveCommonDialogBinding
import unnamed.LogHelper

class IncentiveTaskExitDialog: IncentiveCommonDialog<IncentiveCommonDialogBinding>() {

    /**
     * Stays DIALOG_TYPE_TASK_EXIT when no arguments are given.
     */
    private var mDialogType: Int = DIALOG_TYPE_TASK_EXIT

    private fun parsingArguments() {
        arguments?.let {
            val subType: Int = it.getInt(KEY_EXIT_SUBTYPE, SUBTYPE_NORMAL_EXIT)
            // Only subtype 1 maps to type 5; 0, a missing key or any other value maps to type 2.
            mDialogType = if (subType == SUBTYPE_EXIT_TO_GOLD_COIN) {
                DIALOG_TYPE_TASK_EXIT_TO_GOLD_COIN
            } else {
                DIALOG_TYPE_TASK_EXIT
            }
        }
        LogHelper.logValue(mDialogType, "parsingArguments ", TAG)
    }

    override fun initView() {
        super.initView()
        rootView?.findViewById<TextView>(R.id.title)?.text = getString(R.string.exit_title)
        rootView?.findViewById<TextView>(R.id.content)?.text = getString(R.string.exit_content)
        btnNavigate?.text = getString(R.string.exit_btn_negative)
        btnPositive?.text = getString(R.string.exit_btn_positive)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists, after the base has attached the listener, so later clicks
        // report the parsed type.
        parsingArguments()
    }

    override fun negativeClick() {
        listener?.negativeClick(mDialogType)
    }

    override fun positiveClick() {
        listener?.positiveClick(mDialogType)
    }

    override val layoutId: Int
        get() {
            return R.layout.incentive_common_dialog
        }

    companion object {
        private const val TAG = "IncentiveTaskExitDialog"
        const val KEY_EXIT_SUBTYPE: String = "key_exit_subtype"
        const val SUBTYPE_NORMAL_EXIT: Int = 0
        const val SUBTYPE_EXIT_TO_GOLD_COIN: Int = 1
    }
}
