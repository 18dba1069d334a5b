package com.hihonor.hm.remoteconfig.utils

import unnamed.LogPrinter
import unnamed.TaggedLogger

object RemoteLogUtil {

    private var moduleName: String = "remote-config"
    /**
     * The tag is read once here, so a later setModuleName does not change this logger's tag.
     */
    private val sLogger: TaggedLogger = TaggedLogger(moduleName)

    /**
     * Logs a debug message.
     * @param tag The tag for the log message.
     * @param message The debug message to log.
     */
    fun d(tag: String, message: String?) {
        // A null message throws NullPointerException here instead of being logged. Every method
        // below does the same.
        sLogger.d(tag, message!!)
    }

    fun e(tag: String, message: String?) {
        sLogger.e(tag, message!!)
    }

    fun i(tag: String, message: String?) {
        sLogger.i(tag, message!!)
    }

    fun w(tag: String, message: String?) {
        sLogger.w(tag, message!!)
    }

    /**
     * Logs a debug message with an optional throwable.
     * @param tag The tag for the log message.
     * @param message The debug message to log.
     * @param tr The throwable to log (may be null).
     */
    fun d(tag: String, message: String?, tr: Throwable?) {
        // tr may be null and is passed on unchanged.
        sLogger.d(tag, message!!, tr)
    }

    /**
     * Logs an error message with an optional throwable.
     * @param tag The tag for the log message.
     * @param message The error message to log.
     * @param tr The throwable to log (may be null).
     */
    fun e(tag: String, message: String?, tr: Throwable?) {
        sLogger.e(tag, message!!, tr)
    }

    /**
     * Logs an information message with an optional throwable.
     * @param tag The tag for the log message.
     * @param message The informational message to log.
     * @param tr The throwable to log (may be null).
     */
    fun i(tag: String, message: String?, tr: Throwable?) {
        sLogger.i(tag, message!!, tr)
    }

    /**
     * Logs a warning message with an optional throwable.
     * @param tag The tag for the log message.
     * @param message The warning message to log.
     * @param tr The throwable to log (may be null).
     */
    fun w(tag: String, message: String?, tr: Throwable?) {
        sLogger.w(tag, message!!, tr)
    }

    /**
     * 设置logger打印方式
     */
    fun setDevLogger(devLogger: LogPrinter) {
        sLogger.setDevLogger(devLogger)
    }

    /**
     * 设置日志打印开关
     */
    fun setEnabled(enabled: Boolean) {
        sLogger.setEnabled(enabled)
    }

    /**
     * 设置模块名称
     */
    fun setModuleName(name: String) {
        // Only the field changes; sLogger keeps the name it was built with.
        moduleName = name
    }
}
