/*
 * Implementers expose their own methods to script code through the given registrar and namespace.
 */
package com.wx.desktop.common.jsapi

interface IJsNative {
    fun registerMethods(registrar: JsRegistrar, namespace : String)
}
