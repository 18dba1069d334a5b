package com.hihonor.android.thememanager.utils

import unnamed.LogUtil

/*
 * Logging with the message built by a block, for the files of this package.
 */

inline fun logDebug(tag: String, message: () -> String) = LogUtil.debug(tag, message())

inline fun logInfo(tag: String, message: () -> String) = LogUtil.info(tag, message())

inline fun logError(tag: String, message: () -> String) = LogUtil.error(tag, message())

fun Throwable.printException(): String = LogUtil.printException(this)
