/*
 * Logging helpers for any CallServer. Each one prefixes the message with the server's name() and
 * logs it at one level under the shared ThemeCallServer tag. printError can also attach a
 * throwable.
 */
@file:JvmName("CallServerKt")

package com.hihonor.android.thememanager.support.server

import unnamed.LogUtil2

const val TAG_CALL_SERVER = "ThemeCallServer"

fun CallServer<*>.printDebug(message: String?) {
    LogUtil2.debug(TAG_CALL_SERVER,"${name()} $message")
}

fun CallServer<*>.printInfo(message: String?) {
    LogUtil2.info(TAG_CALL_SERVER,"${name()} $message")
}

fun CallServer<*>.printWarn(message: String?) {
    LogUtil2.warn(TAG_CALL_SERVER,"${name()} $message")
}

fun CallServer<*>.printError(message: String?, e: Throwable? = null) {
    LogUtil2.error(TAG_CALL_SERVER,"${name()} $message", e)
}
