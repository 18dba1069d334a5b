package com.misadex.ipspace

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Headless fragment that starts the cashier (or a debug intent) for a [PaymentSession] and hands
 * the activity result to the callback given with that launch.
 */
class PaymentProxyFragment : Fragment() {

    private var pendingCallback: ((ActivityResult) -> Unit)? = null

    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> b(this, result) }

    /** Starts [intent]; [callback] gets its result once. */
    fun launch(intent: Intent, callback: (ActivityResult) -> Unit) {
        pendingCallback = callback
        launcher.launch(intent)
    }

    companion object {
        /** Delivers [result] to the callback of the last launch and clears it. */
        @JvmStatic
        fun b(fragment: PaymentProxyFragment, result: ActivityResult) {
            val callback = fragment.pendingCallback
            fragment.pendingCallback = null
            callback?.invoke(result)
        }
    }
}
