package com.hihonor.hm.msgcenter.utils

import unnamed.LogPrinter
import unnamed.TaggedLogger

internal object MsgCenterLogPrinter {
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
        sLogger.i(moduleName, message!!)
    }

    fun i(tag: String, message: String?) {
        sLogger.i(tag, message!!)
    }

    fun i(tag: String, message: String?, tr: Throwable?) {
        sLogger.i(tag, message!!, tr)
    }

    fun e(message: String?) {
        sLogger.e(moduleName, message!!)
    }

    fun e(tag: String, message: String?) {
        sLogger.e(tag, message!!)
    }

    fun e(tag: String, message: String?, tr: Throwable?) {
        sLogger.e(tag, message!!, tr)
    }

    fun d(message: String?) {
        sLogger.d(moduleName, message!!)
    }

    fun d(tag: String, message: String?) {
        sLogger.d(tag, message!!)
    }

    fun d(tag: String, message: String?, tr: Throwable?) {
        sLogger.d(tag, message!!, tr)
    }

    fun w(tag: String, message: String?) {
        sLogger.w(tag, message!!)
    }

    fun w(tag: String, message: String?, tr: Throwable?) {
        sLogger.w(tag, message!!, tr)
    }
}
