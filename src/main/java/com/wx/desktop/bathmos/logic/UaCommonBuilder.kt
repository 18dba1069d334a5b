/*
 * Builds a user-agent style string: it starts from the previous UA text, then adds space-separated
 * key/value segments through append, and the package name, version code and device model through
 * appendCommon; string returns the result.
 */
package com.wx.desktop.bathmos.logic

import android.content.Context
import android.os.Build
import unnamed.DeviceInfoUtil

internal class UaCommonBuilder(
    private val context: Context,
    previousUa: String,
) {
    private val uaBuilder: StringBuilder by lazy {
        StringBuilder()
    }

    init {
        uaBuilder.append(previousUa)
    }

    fun append(key: String, value: String): UaCommonBuilder {
        // Each segment is written as " key/value", so append("lang", "en") on "UA" yields "UA
        // lang/en".
        uaBuilder.append(" ").append(key).append("/").append(value)
        return this
    }

    fun appendCommon() {
        uaBuilder
            .append(APP_PKG).append(context.packageName)
            .append(APP_VERSION).append(DeviceInfoUtil.getVersionCode(context))
            .append(MODEL).append(Build.MODEL)
    }

    fun string(): String {
        return uaBuilder.toString()
    }

    companion object {
        fun with(context: Context, previousUa: String) = UaCommonBuilder(context, previousUa)
        private const val APP_PKG = " appPackageName/"
        private const val APP_VERSION = " appVersion/"
        private const val MODEL = " model/"

    }
}
