package com.quamerel.app.logger

import com.tencent.mars.xlog.Log

/**
 * The process-wide log sink behind [QuamerelLogger]: every line goes to the xlog file log with the
 * process's first letter in front of the tag, and, while logcat output is on, to logcat as well.
 * The doubled-letter calls (dd, ee, ii) write to the file log only.
 */
object DataSource2 {

    /** Whether lines also go to logcat; shared by every logger instance. */
    @JvmField
    @Volatile
    var sLogcatEnabled: Boolean = false

    /** First letter of the process name, put in front of every tag. */
    @JvmField
    @Volatile
    var processNameFirstChar: String = ""

    @JvmStatic
    fun setLogcatEnabled(enabled: Boolean) {
        sLogcatEnabled = enabled
    }

    private fun tagOf(tag: String) = processNameFirstChar + tag

    @JvmStatic
    fun v(tag: String, msg: String?) {
        Log.v(tagOf(tag), msg.orEmpty())
        if (sLogcatEnabled) android.util.Log.v(tagOf(tag), msg.orEmpty())
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tagOf(tag), msg.orEmpty())
        if (sLogcatEnabled) android.util.Log.d(tagOf(tag), msg.orEmpty())
    }

    @JvmStatic
    fun d(tag: String, msg: String?, e: Throwable) = d(tag, msg + "\n" + android.util.Log.getStackTraceString(e))

    @JvmStatic
    fun i(tag: String, msg: String?) {
        Log.i(tagOf(tag), msg.orEmpty())
        if (sLogcatEnabled) android.util.Log.i(tagOf(tag), msg.orEmpty())
    }

    @JvmStatic
    fun i(tag: String, msg: String?, e: Throwable) = i(tag, msg + "\n" + android.util.Log.getStackTraceString(e))

    @JvmStatic
    fun w(tag: String, msg: String?) {
        Log.w(tagOf(tag), msg.orEmpty())
        if (sLogcatEnabled) android.util.Log.w(tagOf(tag), msg.orEmpty())
    }

    @JvmStatic
    fun w(tag: String, msg: String?, e: Throwable) {
        Log.w(tagOf(tag), msg.orEmpty(), e)
        if (sLogcatEnabled) android.util.Log.w(tagOf(tag), msg.orEmpty(), e)
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tagOf(tag), msg.orEmpty())
        if (sLogcatEnabled) android.util.Log.e(tagOf(tag), msg.orEmpty())
    }

    @JvmStatic
    fun e(tag: String, msg: String?, e: Throwable) {
        Log.e(tagOf(tag), msg.orEmpty(), e)
        if (sLogcatEnabled) android.util.Log.e(tagOf(tag), msg.orEmpty(), e)
    }

    @JvmStatic
    fun dd(tag: String, msg: String?) = Log.d(tagOf(tag), msg.orEmpty())

    @JvmStatic
    fun ee(tag: String, msg: String?) = Log.e(tagOf(tag), msg.orEmpty())

    @JvmStatic
    fun ii(tag: String, msg: String?) = Log.i(tagOf(tag), msg.orEmpty())

    @JvmStatic
    fun flush() = Log.appenderFlush(false)
}
