/*
 * Registers several functions of one target under a namespace, then finalizes that namespace once,
 * after all of them are added.
 */
@file:JvmName("JsRegistrarKt")

package com.wx.desktop.common.jsapi

import kotlin.reflect.KFunction

inline fun JsRegistrar.registerAll(namespace: String, target: IJsNative, vararg methods: KFunction<*>) {
    methods.forEach { method -> register(namespace, target, method) }
    finalizeNamespace(namespace)
}
