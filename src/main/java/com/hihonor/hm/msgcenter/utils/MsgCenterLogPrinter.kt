/*
 * Forwards info, error, debug and warning messages to one shared TaggedLogger, replacing a null
 * message with the text "null". Overloads without a tag use a module name that defaults to
 * "MsgCenter" and can be changed through setModuleName. The other overloads pass their tag through
 * unchanged. Enabling logging and installing a developer printer act directly on the shared
 * logger, so they affect every later call.
 */
package com.hihonor.hm.msgcenter.utils

import unnamed.LogPrinter
import unnamed.TaggedLogger

internal object MsgCenterLogPrinter {
    /**
     * Read on every tagless call, so a rename applies to later messages only; the logger's own
     * constructor tag stays "MsgCenter".
     */
    private var moduleName = "MsgCenter"
    private val sLogger = TaggedLogger("MsgCenter")

    fun setModuleName(name: String) {
        moduleName = name
    }

    fun setEnabled(enabled: Boolean) {
        sLogger.setEnabled(enabled)
    }

    fun setDevLogger(devLogger: LogPrinter) {
        sLogger.setDevLogger(devLogger)
    }

    fun i(message: String?) {
        sLogger.i(moduleName, message ?: "null")
    }

    fun i(tag: String, message: String?) {
        sLogger.i(tag, message ?: "null")
    }

    fun i(tag: String, message: String?, tr: Throwable?) {
        sLogger.i(tag, message ?: "null", tr)
    }

    fun e(message: String?) {
        sLogger.e(moduleName, message ?: "null")
    }

    fun e(tag: String, message: String?) {
        sLogger.e(tag, message ?: "null")
    }

    fun e(tag: String, message: String?, tr: Throwable?) {
        sLogger.e(tag, message ?: "null", tr)
    }

    fun d(message: String?) {
        sLogger.d(moduleName, message ?: "null")
    }

    fun d(tag: String, message: String?) {
        sLogger.d(tag, message ?: "null")
    }

    fun d(tag: String, message: String?, tr: Throwable?) {
        sLogger.d(tag, message ?: "null", tr)
    }

    /**
     * Warnings have no tagless overload, so callers must always supply a tag.
     */
    fun w(tag: String, message: String?) {
        sLogger.w(tag, message ?: "null")
    }

    fun w(tag: String, message: String?, tr: Throwable?) {
        sLogger.w(tag, message ?: "null", tr)
    }
}
