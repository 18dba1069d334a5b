/*
 * Ties a runtime to one namespace so several Kotlin functions can be registered in a chain, each
 * under its own name.
 */
package com.misadex.hermes

import kotlin.reflect.KFunction

class NamespaceRegistration(
    private val runtime: HermesRuntime,
    private val namespace: String
) {
    fun registerMethod(method: KFunction<*>): NamespaceRegistration {
        runtime.registerJavaMethod(namespace, method)
        return this
    }

    fun registerMethods(vararg methods: KFunction<*>): NamespaceRegistration {
        methods.forEach { runtime.registerJavaMethod(namespace, it) }
        return this
    }
}
