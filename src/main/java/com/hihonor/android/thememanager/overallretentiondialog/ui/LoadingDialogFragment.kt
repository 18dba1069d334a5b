/*
 * Shows a progress dialog that the user cannot dismiss; its message depends on a push-type code
 * stored in the fragment arguments. `newInstance` attaches the Bundle and `onCreateDialog` reads
 * it when the dialog is built.
 */
package com.hihonor.android.thememanager.overallretentiondialog.ui

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager

class LoadingDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "LoadingDialogFragment"
        const val PUSH_TYPE_KEY = "pushType"

        fun newInstance(argument: Bundle?): LoadingDialogFragment {
            val fragment = LoadingDialogFragment()
            fragment.arguments = argument
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val progressDialog = ProgressDialog(requireContext())
        val arg = arguments
        // The `TRIAL_ARRIVED` fallback applies only when there are no arguments at all. A Bundle
        // without the key makes `getInt` return 0.
        val pushType = arg?.getInt(PUSH_TYPE_KEY) ?: ArrivedPushManager.PushType.TRIAL_ARRIVED.code
        // Only the `VIP_ARRIVED` code selects the loading string; every other code shows the
        // message string.
        val message = getString(if (pushType == ArrivedPushManager.PushType.VIP_ARRIVED.code) R.string.loading else R.string.message)
        progressDialog.setMessage(message)
        progressDialog.setCancelable(false)
        // `DialogFragment` applies its own cancelable flag to the dialog it hosts, so the fragment
        // flag must also be false for the dialog to stay non-cancelable.
        isCancelable = false
        return progressDialog
    }
}
