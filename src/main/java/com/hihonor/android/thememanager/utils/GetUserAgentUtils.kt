/*
 * Builds a comma-separated key=value string of the device model, screen pixel size, brand, the
 * system property ro.build.version.magic and the Android release.
 */
package com.hihonor.android.thememanager.utils

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import com.hihonor.android.os.SystemPropertiesEx
import unnamed.ErrorLogger

fun getUserAgent(context: Context): String {
    var magic: String? = null
    // A failing property read is logged and leaves magic null, which both the rom and magic fields
    // then print as unknown.
    try {
        magic = SystemPropertiesEx.get(MAGIC_VERSION, null)
    } catch (e: Exception) {
        ErrorLogger.logError("Failed to get system property for MAGIC_VERSION: ", e.message, "UserAgent")
    }

    val displayMetrics: DisplayMetrics = context.getResources().getDisplayMetrics()
    // A full result such as model=X,screen=1080*2400,brand=Y,rom=unknown,magic=unknown,os=14
    // outgrows this 16-char capacity; StringBuilder grows as needed.
    val sb = StringBuilder(DEFAULT_SB_SIZE)
    sb.append("model=").append(Build.MODEL).append(COMMA)
        .append("screen=").append(displayMetrics.widthPixels).append("*").append(displayMetrics.heightPixels).append(COMMA)
        .append("brand=").append(Build.BRAND).append(COMMA)
        .append("rom=").append(if (magic == null) "unknown" else magic).append(COMMA)
        .append("magic=").append(if (magic == null) "unknown" else magic).append(COMMA)
        .append("os=").append(Build.VERSION.RELEASE)
    return sb.toString()
}
private const val MAGIC_VERSION: String = "ro.build.version.magic"
private val COMMA = ","
private val DEFAULT_SB_SIZE: Int = 16
