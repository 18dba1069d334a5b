/*
 * Lets scripts call a Kotlin function under a namespace by wrapping it in a NativeFunction that
 * converts each incoming argument to the parameter's declared type. Parameter types are read once
 * at registration, and the wrapper is registered under the function's own name. The toSafe helpers
 * turn missing or mismatched values into defaults instead of failing.
 */
package com.misadex.hermes

import kotlin.reflect.KClass
import kotlin.reflect.KFunction

/**
 * Extension: register a Kotlin method into JS namespace.
 * The KFunction parameter can be a bound function (e.g. ::foo on an instance).
 * The function will be called using reflection.
 */
fun HermesRuntime.registerJavaMethod(
    namespace: String,
    method: KFunction<*>
): HermesRuntime {

    // When a classifier is a type parameter rather than a class, rawType is null, and calls then
    // throw in the else branch.
    val paramInfos: List<ParamInfo> = method.parameters.map { param ->
        ParamInfo(
            rawType = param.type.classifier as? KClass<*>,
            isNullable = param.type.isMarkedNullable
        )
    }

    val safeCall = object : NativeFunction {
        override fun invoke(args: List<*>): Any? {
            val callArgs = paramInfos.mapIndexed { index, info ->
                val arg = args.getOrNull(index)
                // A null or missing argument passes through only for nullable parameters;
                // otherwise it becomes a default, e.g. 0 for Int.
                if (arg == null && info.isNullable) return@mapIndexed null
                when (info.rawType) {
                    Int::class -> toSafeInt(arg)
                    Double::class -> toSafeDouble(arg)
                    // Long goes through Double, so "42.9" gives 42.
                    Long::class -> toSafeDouble(arg).toLong()
                    String::class -> toSafeString(arg)
                    Boolean::class -> toSafeBoolean(arg)
                    List::class -> (arg as? List<*>) ?: emptyList<Any>()
                    Map::class -> (arg as? Map<*, *>) ?: emptyMap<Any, Any>()
                    else -> throw IllegalArgumentException("Unsupported type: ${info.rawType}")
                }
            }
            // A null result is returned as Unit.
            return method.call(*callArgs.toTypedArray()) ?: Unit
        }
    }

    // The Boolean result of registration is dropped.
    registerFunction(namespace, method.name, safeCall)
    return this
}

/**
 * Other values count as true only if their string form is "true", ignoring case, so 1 gives false.
 */
private fun toSafeBoolean(value: Any?): Boolean = when (value) {
    null -> false
    is Boolean -> value
    else -> value.toString().toBoolean()
}

private fun toSafeDouble(value: Any?): Double = when (value) {
    null -> 0.0
    is Number -> value.toDouble()
    else -> value.toString().toDoubleOrNull() ?: 0.0
}

/**
 * Strings are parsed as Double and truncated, so "3.7" gives 3 and "abc" gives 0.
 */
private fun toSafeInt(value: Any?): Int = when (value) {
    null -> 0
    is Number -> value.toInt()
    else -> value.toString().toDoubleOrNull()?.toInt() ?: 0
}

private fun toSafeString(value: Any?): String = when (value) {
    null -> ""
    is String -> value
    else -> value.toString()
}

fun HermesRuntime.withNamespace(namespace: String): NamespaceRegistration {
    return NamespaceRegistration(this, namespace)
}
