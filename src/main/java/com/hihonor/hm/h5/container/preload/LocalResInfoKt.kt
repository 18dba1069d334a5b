/*
 * Compares expires with the current time, so the default -1 is always expired.
 */
@file:JvmName("LocalResInfoKt")

package com.hihonor.hm.h5.container.preload

fun LocalResInfo.isExpired(): Boolean {
    val now = System.currentTimeMillis()
    return expires < now
}
