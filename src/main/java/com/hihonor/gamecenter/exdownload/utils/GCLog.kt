/*
 * Logging wrapper that writes to Android Log only when DeepLinkHelper reports logging enabled. The
 * single-argument methods use the default ExDownload tag and forward to the tagged versions, which
 * pass a Log priority to print.
 */
package com.hihonor.gamecenter.exdownload.utils

import android.util.Log
import unnamed.DeepLinkHelper

object GCLog {

    private const val TAG = "ExDownload"

    fun d(str: String) {
        d(TAG, str)
    }
    fun e(str: String) {
        e(TAG, str)
    }
    fun i(str: String) {
        i(TAG, str)
    }
    fun v(str: String) {
        v(TAG, str)
    }
    fun w(str: String) {
        w(TAG, str)
    }
    fun d(tag: String, str: String) {
        print(tag,Log.DEBUG, str)
    }
    fun e(tag: String, str: String) {
        print(tag,Log.ERROR, str)
    }
    fun i(tag: String, str: String) {
        print(tag,Log.INFO, str)
    }
    fun v(tag: String, str: String) {
        print(tag,Log.VERBOSE, str)
    }
    fun w(tag: String, str: String) {
        print(tag,Log.WARN, str)
    }
    private fun print(tag: String,mark: Int, values: String) {
        // The flag is checked on every call rather than cached, so a change to it affects the very
        // next message.
        if (!DeepLinkHelper.INSTANCE.isLogEnabled) {
            return
        }
        // Each level maps back to its matching Log method, and any other priority value writes
        // nothing.
        when (mark) {
            Log.DEBUG -> {
                Log.d(tag, values)
            }
            Log.ERROR -> {
                Log.e(tag, values)
            }
            Log.INFO -> {
                Log.i(tag, values)
            }
            Log.VERBOSE -> {
                Log.v(tag, values)
            }
            Log.WARN -> {
                Log.w(tag, values)
            }
        }
    }
}
