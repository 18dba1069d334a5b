/*
 * Confirms an incentive exchange in the shared layout. The companion factory stores the bonus
 * duration in the fragment arguments, and initView reads it back to fill or hide the content line,
 * shows the tips line and sets the labels. Unlike the base, this dialog can be dismissed by an
 * outside touch or back. Both buttons report DIALOG_TYPE_INCENTIVE_SUCCESS_EXCHANGE.
 */
package com.hihonor.android.thememanager.incentive.dialog

import android.os.Bundle
import android.widget.TextView
import com.misadex.ipspace.ipc.R
import com.hihonor.android.thememanager.databinding.IncentiveCommonDialogBinding
import com.hihonor.android.thememanager.utils.HnStringUtil
import com.hihonor.android.thememanager.utils.beGone
import com.hihonor.android.thememanager.utils.beVisible

class IncentiveExchangeSuccessDialog : IncentiveCommonDialog<IncentiveCommonDialogBinding>() {
    override fun initView() {
        super.initView()
        // This takes effect because initView runs after the base has set both flags to false.
        dialog?.setCanceledOnTouchOutside(true) // 设置点击屏幕消失
        dialog?.setCancelable(true) // 设置对话框可查出
        rootView?.findViewById<TextView>(R.id.title)?.text =
            getString(R.string.incentive_success_exchange)
        // Missing arguments or a missing key yield -1. Only positive values show the plural day
        // count, e.g. 3 picks the plural form for 3, while 0 or -1 hide the content view.
        val bonusDuration = arguments?.getInt(KEY_BONUS_DURATION, -1) ?: -1
        rootView?.findViewById<TextView>(R.id.content)?.run {
            if(bonusDuration > 0) {
                text = HnStringUtil.getQuantityString(R.plurals.exchange_days_count, bonusDuration)
                beVisible()
            } else {
                beGone()
            }
        }
        rootView?.findViewById<TextView>(R.id.tips)?.apply {
            text = getString(R.string.gold_coin_success_exchange_tips)
            beVisible()
        }
        btnNavigate?.text = getString(R.string.result_dialog_negative)
        btnPositive?.text = getString(R.string.result_dialog_positive)
    }

    override fun negativeClick() {
        listener?.negativeClick(DIALOG_TYPE_INCENTIVE_SUCCESS_EXCHANGE)
    }

    override fun positiveClick() {
        listener?.positiveClick(DIALOG_TYPE_INCENTIVE_SUCCESS_EXCHANGE)
    }

    override val layoutId: Int
        get() {
            return R.layout.incentive_common_dialog
        }

    companion object {
        const val TAG = "IncentiveExchangeSuccessDialog"
        private const val KEY_BONUS_DURATION = "key_bonus_duration"

        /**
         * Keeping the value in arguments rather than a field lets it survive the system recreating
         * the fragment.
         */
        fun buildIncentiveExchangeSuccessDialog(bonusDuration: Int) = IncentiveExchangeSuccessDialog().apply {
            val bundle = Bundle()
            bundle.putInt(KEY_BONUS_DURATION, bonusDuration)
            arguments =  bundle
        }
    }
}
