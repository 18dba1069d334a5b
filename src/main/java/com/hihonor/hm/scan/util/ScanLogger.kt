package com.hihonor.hm.scan.util

import unnamed.LogPrinter
import unnamed.TaggedLogger

/**
 * Scan logger.
 *
 */
object ScanLogger {

    /**
     * One shared instance backs every call, so setEnabled and setDevLogger change logging for all
     * of these methods at once.
     */
    private val sLogger = TaggedLogger("scanSdk")

    /**
     * logD.
     * Log some debug information.
     *
     * @param tag String, log tag.
     * @param message String, log content.
     */
    fun d(tag: String, message: String?) {
        // The message is nullable in the signature but asserted here, so a null message throws
        // NullPointerException and nothing is logged. Every overload below behaves the same way.
        sLogger.d(tag, message!!)
    }

    /**
     * logE.
     * Log some error information.
     *
     * @param tag String, log tag.
     * @param message String, log content.
     */
    fun e(tag: String, message: String?) {
        sLogger.e(tag, message!!)
    }

    /**
     * logI.
     * Information level log.
     *
     * @param tag String, log tag.
     * @param message String, log content.
     */
    fun i(tag: String, message: String?) {
        sLogger.i(tag, message!!)
    }

    /**
     * logW.
     * Log information of warning type.
     *
     * @param tag String, log tag.
     * @param message String, log content.
     */
    fun w(tag: String, message: String?) {
        sLogger.w(tag, message!!)
    }

    /**
     * logD.
     *
     * @param tag String log tag
     * @param message String log content
     * @param tr Throwable exception thrown
     */
    fun d(tag: String, message: String?, tr: Throwable?) {
        // The throwable is forwarded as given, and a null one is accepted.
        sLogger.d(tag, message!!, tr)
    }

    /**
     * logE.
     *
     * @param tag String log tag
     * @param message String log content
     * @param tr Throwable exception thrown
     */
    fun e(tag: String, message: String?, tr: Throwable?) {
        sLogger.e(tag, message!!, tr)
    }

    /**
     * logI.
     *
     * @param tag String log tag
     * @param message String log content
     * @param tr Throwable exception thrown
     */
    fun i(tag: String, message: String?, tr: Throwable?) {
        sLogger.i(tag, message!!, tr)
    }

    /**
     * logW.
     *
     * @param tag String log tag
     * @param message String log content
     * @param tr Throwable exception thrown
     */
    fun w(tag: String, message: String?, tr: Throwable?) {
        sLogger.w(tag, message!!, tr)
    }

    /**
     * Sets the developer logger.
     */
    fun setDevLogger(devLogger: LogPrinter) {
        // Installs the printer on the shared logger, so it covers every method of this object.
        sLogger.setDevLogger(devLogger)
    }

    /**
     * setEnabled.
     *
     * @param enabled Boolean, if the log function is enabled.
     */
    fun setEnabled(enabled: Boolean) {
        sLogger.setEnabled(enabled)
    }
}
