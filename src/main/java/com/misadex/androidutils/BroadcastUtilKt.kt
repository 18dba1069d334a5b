@file:JvmName("BroadcastUtilKt")

package com.misadex.androidutils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Registers a broadcast receiver, passing the exported/not-exported flag on SDK versions above Tiramisu (API 33).
 *
 * @param broadcastReceiver The broadcast receiver to register
 * @param intentFilter The intent filter for the receiver
 * @param exported Whether the receiver should be exported to other apps
 * @return The result of [Context.registerReceiver]
 */
fun Context.registerReceiverCompat(
    broadcastReceiver: BroadcastReceiver?,
    intentFilter: IntentFilter,
    exported: Boolean
): Intent? {
    // The flag is passed only above API 33; on older releases "exported" is ignored.
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(
            broadcastReceiver, intentFilter, if (exported) {
                Context.RECEIVER_EXPORTED
            } else {
                Context.RECEIVER_NOT_EXPORTED
            }
        )
    } else {
        // The return value is the matching sticky broadcast, or null if none exists.
        registerReceiver(broadcastReceiver, intentFilter)
    }
}
