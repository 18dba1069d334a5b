/*
 * Builds a SimpleReceiverActionMap from a DSL block, registers a SimpleActionReceiver for exactly
 * the actions defined as keys, and returns it so the caller can unregister it later.
 */
@file:JvmName("SimpleActionReceiverKt")

package com.wx.desktop.common.receiver

import android.content.Context
import android.content.IntentFilter
import com.misadex.androidutils.registerReceiverCompat
import com.misadex.modulecomponent.ModuleSharedComponents

private const val TAG = "SimpleActionReceiver"

fun Context.registerSimpleReceiver(
    tag: String,
    scope: SimpleReceiverActionMap.() -> Unit
): SimpleActionReceiver {
    // The scope block has to add every action before this point, because the filter is built once
    // from the keys that exist now.
    val processors = SimpleReceiverActionMap().apply(scope)
    val intentFilter = IntentFilter().apply {
        // For example, "A" then handler with "B" then handler gives a filter for both A and B.
        // Setting only finally gives a filter with no actions.
        processors.keys.forEach { key ->
            addAction(key)
        }
    }
    val receiver = SimpleActionReceiver(processors, tag)
    registerReceiverCompat(receiver, intentFilter, true)
    ModuleSharedComponents.logger.d(TAG, "registered receiver for " + tag)
    return receiver
}
