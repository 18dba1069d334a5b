/*
 * Wraps LogUtil at four levels, prefixing every tag with "ChildProtection" and a space, so a tag
 * "X" is logged as "ChildProtection X". Only the error call passes an optional Throwable.
 */
package com.hihonor.android.thememanager.child

import unnamed.LogUtil

private const val TAG_CHILD_PROTECTION = "ChildProtection"

fun printInfo(tag: String, msg: String?) {
    LogUtil.info("$TAG_CHILD_PROTECTION $tag", msg)
}

fun printError(tag: String, msg: String?, error: Throwable? = null) {
    LogUtil.error("$TAG_CHILD_PROTECTION $tag", msg, error)
}

fun printDebug(tag: String, msg: String?) {
    LogUtil.debug("$TAG_CHILD_PROTECTION $tag", msg)
}

fun printWarn(tag: String, msg: String?) {
    LogUtil.warn("$TAG_CHILD_PROTECTION $tag", msg)
}
