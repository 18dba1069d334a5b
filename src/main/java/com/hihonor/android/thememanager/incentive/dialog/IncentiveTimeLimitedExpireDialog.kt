/*
 * Shows the reminder that a time-limited free resource is expiring, reusing the common dialog
 * layout. initView runs the base setup and then replaces the title, the message (with resTitle
 * inserted) and both button labels. Both button clicks are forwarded to the listener tagged with
 * dialog type 3.
 */
package com.hihonor.android.thememanager.incentive.dialog

import android.widget.TextView

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.databinding.IncentiveCommonDialogBinding

/**
 * 激励限时免费到期提醒弹窗
 */
class IncentiveTimeLimitedExpireDialog(var resTitle: String? = "") :
    IncentiveCommonDialog<IncentiveCommonDialogBinding>() {
    override val layoutId: Int
        get() = R.layout.incentive_common_dialog

    /**
     * The base setup runs first and the texts are set after it, so these override whatever it
     * sets; each view lookup is null-safe, so a missing view is skipped.
     */
    override fun initView() {
        super.initView()
        rootView?.findViewById<TextView>(R.id.title)?.let { title ->
            title.text = getString(R.string.incentive_dialog_limited_expire_title)
        }
        rootView?.findViewById<TextView>(R.id.message)?.let { message ->
            message.text = String.format(
                getString(R.string.incentive_dialog_limited_expire_message),
                resTitle
            )
        }
        btnNavigate?.let { navigate ->
            navigate.text = getString(R.string.incentive_dialog_limited_expire_navigate)
        }
        btnPositive?.let { positive ->
            positive.text = getString(R.string.incentive_app_get_now)
        }
    }

    /**
     * Type 3 lets a shared OnDialogClickListener tell this dialog apart from PayResRemindDialog,
     * which reports 4.
     */
    override fun negativeClick() {
        listener?.negativeClick(3)
    }

    override fun positiveClick() {
        listener?.positiveClick(3)
    }

    companion object {
        const val TAG: String = "IncentiveTimeLimitedExpireDialog"
    }
}
