/*
 * Extension helpers that parse a string into a reified type T, or serialize any value, through the
 * shared Moshi instance in MoshiHolder.
 */
package com.hihonor.hos.utils

import unnamed.MoshiHolder
import com.google.gson.reflect.TypeToken

/**
 * Because T is reified, the TypeToken captures the full type, generic arguments included.
 */
inline fun <reified T : Any> String.fromJson(): T? =
    MoshiHolder.moshi
        .adapter<T>(object : TypeToken<T>() {}.type)
        .fromJson(this)

/**
 * Serialization goes through an adapter for Any. A null result becomes "".
 */
fun Any.toJson(): String =
    MoshiHolder.moshi
        .adapter<Any>(object : TypeToken<Any>() {}.type)
        .toJson(this) ?: ""
