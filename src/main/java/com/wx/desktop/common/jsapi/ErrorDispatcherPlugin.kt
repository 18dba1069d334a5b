/*
 * Lets script code in a Hermes runtime report errors. register() exposes dispatch under the
 * "errorDispatcher" namespace, and dispatch joins the code and message into one string for the
 * shared issue reporter.
 */
package com.wx.desktop.common.jsapi

import androidx.annotation.Keep
import com.misadex.hermes.HermesRuntime
import com.misadex.hermes.withNamespace
import com.misadex.modulecomponent.ModuleSharedComponents

@Keep
sealed class ErrorDispatcherPlugin {

    abstract fun register()

    fun dispatch(code: Int, msg: String) {
        ModuleSharedComponents.issueReporter.report("js error code:$code, msg:$msg")
    }

    class HermesErrorDispatcher(private val hr: HermesRuntime) : ErrorDispatcherPlugin(){

        override fun register() {
            hr.withNamespace("errorDispatcher")
                .registerMethod(::dispatch)
        }

    }
}
