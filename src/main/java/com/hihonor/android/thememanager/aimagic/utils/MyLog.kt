/*
 * Routes error, debug, info and warn calls through one private Logger, set to hwLogger, which
 * forwards to LogUtil2. defaultLogger offers the same calls on android.util.Log.
 */
package com.hihonor.android.thememanager.aimagic.utils

import unnamed.LogUtil2

/**
 * 日志打印工具类
 */
object MyLog {

    private val hwLogger: Logger = object : Logger {
        // A null throwable selects the two-argument overload instead of passing null on.
        override fun error(tag: String, msg: String, throwable: Throwable?) {
            if (throwable != null) {
                LogUtil2.error(tag, msg, throwable)
            } else {
                LogUtil2.error(tag, msg)
            }
        }
        override fun debug(tag: String, msg: String) {
            LogUtil2.debug(tag, msg)
        }
        override fun info(tag: String, msg: String) {
            LogUtil2.info(tag, msg)
        }
        override fun warn(tag: String, msg: String) {
            LogUtil2.warn(tag, msg)
        }
    }

    /**
     * This interface is private to this object, and its four methods mirror the public ones one to
     * one.
     */
    private interface Logger {
        fun error(tag: String, msg: String, throwable: Throwable?)
        fun debug(tag: String, msg: String)
        fun info(tag: String, msg: String)
        fun warn(tag: String, msg: String)
    }

    private val defaultLogger: Logger = object : Logger {
        override fun error(tag: String, msg: String, throwable: Throwable?) {
            if (throwable != null) {
                android.util.Log.e(tag, msg, throwable)
            } else {
                android.util.Log.e(tag, msg)
            }
        }
        override fun debug(tag: String, msg: String) {
            android.util.Log.d(tag, msg)
        }
        override fun info(tag: String, msg: String) {
            android.util.Log.i(tag, msg)
        }
        override fun warn(tag: String, msg: String) {
            android.util.Log.w(tag, msg)
        }
    }

    /**
     * Every public method goes through this one field, so assigning defaultLogger here redirects
     * all logging to android.util.Log.
     */
    private val logger: Logger = hwLogger

    /**
     * 打印错误日志
     */
    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, throwable: Throwable? = null) {
        // @JvmOverloads also gives Java callers an error(tag, msg) form, which passes a null
        // throwable here.
        logger.error(tag, msg, throwable)
    }

    /**
     * 打印调试日志
     */
    @JvmStatic
    fun debug(tag: String, msg: String) {
        logger.debug(tag, msg)
    }
    /**
     * 打印信息日志
     */
    @JvmStatic
    fun info(tag: String, msg: String) {
        logger.info(tag, msg)
    }
    /**
     * 打印警告日志
     */
    @JvmStatic
    fun warn(tag: String, msg: String) {
        logger.warn(tag, msg)
    }
}
