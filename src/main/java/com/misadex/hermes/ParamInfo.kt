/*
 * Holds a parameter's class, or null, and its nullability.
 */
package com.misadex.hermes

import kotlin.reflect.KClass

internal data class ParamInfo(
    val rawType: KClass<*>?,
    val isNullable: Boolean
)
