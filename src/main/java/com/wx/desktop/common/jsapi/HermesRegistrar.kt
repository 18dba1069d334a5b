/*
 * Adapts JsRegistrar to a Hermes runtime by registering each function under its namespace name.
 * The target argument is not used.
 */
package com.wx.desktop.common.jsapi

import com.misadex.hermes.HermesRuntime
import com.misadex.hermes.withNamespace
import kotlin.reflect.KFunction

class HermesRegistrar(private val hr: HermesRuntime) : JsRegistrar {
    override fun register(namespace: String, target: IJsNative, method: KFunction<*>) {
        hr.withNamespace(namespace).registerMethod(method)
    }

    override fun finalizeNamespace(namespace: String) {
        super.finalizeNamespace(namespace)
    }
}
