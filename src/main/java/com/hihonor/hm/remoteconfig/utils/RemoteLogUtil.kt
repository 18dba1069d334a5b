package com.hihonor.hm.remoteconfig.utils

import unnamed.LogPrinter
import unnamed.TaggedLogger

object RemoteLogUtil {

    private var moduleName: String = "remote-config"
    private var devLogger: LogPrinter? = null
    private var enabled: Boolean? = null
    /**
     * The tag is read from moduleName; setModuleName rebuilds this logger with the new tag.
     */
    @Volatile
    private var sLogger: TaggedLogger = TaggedLogger(moduleName)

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
        this.devLogger = devLogger
        sLogger.setDevLogger(devLogger)
    }

    /**
     * 设置日志打印开关
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        sLogger.setEnabled(enabled)
    }

    /**
     * 设置模块名称
     */
    fun setModuleName(name: String) {
        // The logger is rebuilt with the new name, keeping the printer and switch already set.
        moduleName = name
        val logger = TaggedLogger(name)
        devLogger?.let { logger.setDevLogger(it) }
        enabled?.let { logger.setEnabled(it) }
        sLogger = logger
    }
}
