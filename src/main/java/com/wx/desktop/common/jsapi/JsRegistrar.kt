package com.wx.desktop.common.jsapi

import kotlin.reflect.KFunction

/**
 * Hands the methods of an IJsNative to a script runtime, one namespace at a time.
 */
interface JsRegistrar {
    fun register(namespace: String, target: IJsNative, method: KFunction<*>)

    /**
     * Called once after all methods of a namespace were registered; nothing to do by default.
     */
    fun finalizeNamespace(namespace: String) {
    }
}
