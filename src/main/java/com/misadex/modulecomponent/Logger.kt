/*
 * Logging contract with d, v, i, w and e levels plus dd, ii and ee variants; the overloads that
 * take a Throwable attach a cause. Logcat toggling and flush default to doing nothing, logcat is
 * reported as enabled, and getErrorDiagnosis may return null.
 */
package com.misadex.modulecomponent

import androidx.annotation.Keep

/**
 * 日志
 */
@Keep
interface Logger {
    fun d(tag: String, msg: String?)
    fun d(tag: String, msg: String?, e: Throwable)
    fun dd(tag: String, msg: String?)
    fun v(tag: String, msg: String?)
    fun i(tag: String, msg: String?)
    fun i(tag: String, msg: String?, e: Throwable)
    fun ii(tag: String, msg: String?)
    fun w(tag: String, msg: String?)
    fun w(tag: String, msg: String?, e: Throwable)
    fun e(tag: String, msg: String?)
    fun e(tag: String, msg: String?, e: Throwable)
    fun ee(tag: String, msg: String?)
    fun setLogcatEnabled(enabled: Boolean) {}
    fun isLogcatEnabled() = true
    fun flush() {}
    fun getErrorDiagnosis(): ErrorDiagnosis?
}
