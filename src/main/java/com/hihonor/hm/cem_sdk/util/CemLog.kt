/*
 * Routes each SDK log call, with the caller's own tag, to one shared TaggedLogger built with
 * "CemSdk", so a single setEnabled call reaches the logger that every caller writes through.
 */
package com.hihonor.hm.cem_sdk.util

import kotlin.jvm.JvmStatic

import unnamed.TaggedLogger

object CemLog {
    private val moduleLogger: TaggedLogger = TaggedLogger("CemSdk")

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        moduleLogger.setEnabled(enabled)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        moduleLogger.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        moduleLogger.i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        moduleLogger.w(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        moduleLogger.e(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String, tr: Throwable) {
        moduleLogger.e(tag, msg, tr)
    }
}
