/*
 * Shows the gold coin exchange success message in the shared incentive dialog layout. Either
 * button reports DIALOG_TYPE_GOLD_COIN_SUCCESS_EXCHANGE to the listener, and the base class
 * dismisses the dialog after each click.
 */
package com.hihonor.android.thememanager.incentive.dialog

import android.widget.TextView
import com.misadex.ipspace.ipc.R
import com.hihonor.android.thememanager.databinding.IncentiveCommonDialogBinding

class GoldCoinExchangeSuccessDialog : IncentiveCommonDialog<IncentiveCommonDialogBinding>() {

    override fun initView() {
        // The base call must run first. It looks up btnNavigate and btnPositive, which stay null
        // until then, so without it the two label assignments below would silently do nothing.
        super.initView()
        rootView?.findViewById<TextView>(R.id.title)?.text =
            getString(R.string.gold_coin_success_exchange)
        rootView?.findViewById<TextView>(R.id.content)?.text =
            getString(R.string.gold_coin_success_exchange_tips)
        btnNavigate?.text = getString(R.string.result_dialog_negative)
        btnPositive?.text = getString(R.string.positive_know)
    }

    override fun negativeClick() {
        listener?.negativeClick(DIALOG_TYPE_GOLD_COIN_SUCCESS_EXCHANGE)
    }

    override fun positiveClick() {
        listener?.positiveClick(DIALOG_TYPE_GOLD_COIN_SUCCESS_EXCHANGE)
    }

    override val layoutId: Int
        get() {
            return R.layout.incentive_common_dialog
        }

    companion object {
        const val TAG = "GoldCoinExchangeSuccessDialog"
    }
}
