/*
 * Sends every plugin-service log call to one shared TaggedLogger created with the tag
 * "PluginService", replacing a null message with the text "null" first. setDevLogger and
 * setEnabled change that same logger, so they affect every later call made through any of the
 * methods.
 */
package com.hihonor.hm.plugin.service.log

import unnamed.LogPrinter
import unnamed.TaggedLogger

/**
 * 插件服务日志打印工具类，包装TaggedLogger实现
 */
object PSLogger {
    /**
     * Created once when the object is first used; each method passes its own per-call tag
     * alongside this logger's tag.
     */
    private val sLogger = TaggedLogger("PluginService")

    /**
     * 打印debug日志
     */
    fun d(tag: String, message: String?) {
        // A null message is logged as the literal text "null", so the underlying logger always
        // receives a non-null string.
        sLogger.d(tag, message ?: "null")
    }

    /**
     * 打印error日志
     */
    fun e(tag: String, message: String?) {
        sLogger.e(tag, message ?: "null")
    }

    /**
     * 打印info日志
     */
    fun i(tag: String, message: String?) {
        sLogger.i(tag, message ?: "null")
    }

    /**
     * 打印warn日志
     */
    fun w(tag: String, message: String?) {
        sLogger.w(tag, message ?: "null")
    }

    /**
     * 打印debug日志
     */
    fun d(tag: String, message: String?, tr: Throwable?) {
        sLogger.d(tag, message ?: "null", tr)
    }

    /**
     * 打印error日志
     */
    fun e(tag: String, message: String?, tr: Throwable?) {
        sLogger.e(tag, message ?: "null", tr)
    }

    /**
     * 打印info日志
     */
    fun i(tag: String, message: String?, tr: Throwable?) {
        sLogger.i(tag, message ?: "null", tr)
    }

    /**
     * 打印warn日志
     */
    fun w(tag: String, message: String?, tr: Throwable?) {
        sLogger.w(tag, message ?: "null", tr)
    }

    /**
     * 设置开发模式日志实现
     */
    fun setDevLogger(devLogger: LogPrinter) {
        sLogger.setDevLogger(devLogger)
    }

    /**
     * 设置日志打印使能
     */
    fun setEnabled(enabled: Boolean) {
        sLogger.setEnabled(enabled)
    }
}
