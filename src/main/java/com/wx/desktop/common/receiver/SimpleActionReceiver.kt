/*
 * Dispatches each received intent to the handler mapped to its action, then to the optional
 * finally handler. Intents with a null action are ignored before either handler runs. unregister
 * detaches the receiver and empties the map, so later calls find no handlers.
 */
package com.wx.desktop.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil

class SimpleActionReceiver(
    private val processors: SimpleReceiverActionMap ,
    private val tag: String = "SimpleActionReceiver"
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action ?: return
        ModuleSharedComponents.logger.d(tag, "receive $action")
        processors[action]?.invoke(intent)
        // finally runs for every intent with a non-null action, whether or not a handler matched
        // it.
        processors.finally?.invoke(intent)
    }

    fun unregister(context: Context = ContextUtil.getContext()) {
        ModuleSharedComponents.logger.d(tag, "unregister receiver")
        context.unregisterReceiver(this@SimpleActionReceiver)
        // After destroy, the map and finally are empty, so a broadcast still in flight does
        // nothing.
        processors.destroy()
    }
}
