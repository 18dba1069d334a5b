/*
 * Routes every SDK log call to android.util.Log under the one tag "HosSdk", at the level the
 * method name picks: debug, info, warning or error. Messages are filled in with String.format in
 * Locale.ROOT. The Throwable overloads also pass the exception to Log, so its stack trace is
 * printed too. The many method names differ only in level and in whether a Throwable comes along.
 */
package com.hihonor.hos.confusion

import android.util.Log
import java.util.IllegalFormatException
import java.util.Locale

/**
 * Log sink of the hos sdk. logger, instance and errorLogger all name this one object. A message
 * is a format string that the args fill in.
 */
object AppLogger {
    private const val TAG = "HosSdk"

    val logger: AppLogger get() = this
    val instance: AppLogger get() = this
    val errorLogger: AppLogger get() = this

    /**
     * A null message logs "null". With no args the message is logged as is, so a literal "%" needs
     * no escaping. If the pattern and args don't match, for example "%d" with a String, the raw
     * message is logged and the log call does not throw. Locale.ROOT keeps "%.1f" of 1234.5 the
     * same on every device.
     */
    private fun format(msg: String?, args: Array<out Any?>): String {
        if (msg == null) return "null"
        if (args.isEmpty()) return msg
        return try {
            String.format(Locale.ROOT, msg, *args)
        } catch (e: IllegalFormatException) {
            msg
        }
    }

    fun d(msg: String?, vararg args: Any?) { Log.d(TAG, format(msg, args)) }
    fun debug(msg: String?, vararg args: Any?) { Log.d(TAG, format(msg, args)) }
    fun log(msg: String?, vararg args: Any?) { Log.i(TAG, format(msg, args)) }
    fun info(msg: String?, vararg args: Any?) { Log.i(TAG, format(msg, args)) }
    fun w(msg: String?, vararg args: Any?) { Log.w(TAG, format(msg, args)) }
    fun warn(msg: String?, vararg args: Any?) { Log.w(TAG, format(msg, args)) }
    fun warning(msg: String?, vararg args: Any?) { Log.w(TAG, format(msg, args)) }
    fun e(msg: String?, vararg args: Any?) { Log.e(TAG, format(msg, args)) }
    fun error(msg: String?, vararg args: Any?) { Log.e(TAG, format(msg, args)) }
    /**
     * With no message, the throwable's toString is the text, and a null throwable logs "null".
     */
    fun error(t: Throwable?) { Log.e(TAG, t?.toString() ?: "null", t) }
    fun error(t: Throwable?, msg: String?) { Log.e(TAG, msg ?: "null", t) }
    fun logError(msg: String?, args: Array<out Any?>) { Log.e(TAG, format(msg, args)) }
    fun logError(t: Throwable?, msg: String?, args: Array<out Any?>) { Log.e(TAG, format(msg, args), t) }
    fun i(t: Throwable?, msg: String?, args: Array<out Any?>) { Log.i(TAG, format(msg, args), t) }
    fun logThrowable(t: Throwable?, msg: String?, args: Array<out Any?>) { Log.e(TAG, format(msg, args), t) }
    fun logException(t: Throwable?, msg: String?, args: Array<out Any?>) { Log.e(TAG, format(msg, args), t) }
    fun logException(t: Throwable?) { Log.e(TAG, t?.toString() ?: "null", t) }
    fun printStackTrace(t: Throwable?) { Log.e(TAG, t?.toString() ?: "null", t) }
}
