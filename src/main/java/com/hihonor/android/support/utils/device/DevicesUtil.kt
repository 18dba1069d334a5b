/*
 * Reads the magic build version system property and turns it into a major version number, and
 * checks whether the device manufacturer is HONOR. getMagicVersionNum asks getSystemProperty for
 * the value. getSystemProperty calls SystemPropertiesEx by reflection when isExsitOfClass can load
 * it, and android.os.SystemProperties otherwise. Any failure falls back to a default instead of
 * throwing.
 */
package com.hihonor.android.support.utils.device

import android.os.Build
import android.util.Log
import com.hihonor.android.support.logservice.utils.AppLogUtils

/**
 * Strips the brand prefixes and underscores, then keeps the part before the first dot:
 * "MagicOS_7.1" becomes "7.1", which yields 7. A missing or non-numeric value throws inside the
 * try, so the function returns 0.
 */
internal fun getMagicVersionNum(): Int {
    return try {
        var version = getSystemProperty("ro.build.version.magic", "")
        version = Regex("MAGICUI").replace(version, "")
        version = Regex("MAGICOS").replace(version, "")
        version = Regex("MagicOS").replace(version, "")
        version = version.replace("_", "")
        val str = version.trim { it <= ' ' }
        val regex = Regex("\\.")
        val versionList = regex.split(str, 0)
        versionList[0].toInt()
    } catch (e: Throwable) {
        0
    }
}

private fun getSystemProperty(name: String, defaultProp: String): String {
    val SystemPropertiesExClazz = "com.hihonor.android.os.SystemPropertiesEx"
    return try {
        // The reflective call and the String cast share one try, so a missing method or a wrong
        // result type both end in defaultProp.
        val result = if (isExsitOfClass(SystemPropertiesExClazz)) {
            AppLogUtils.invokeStaticFun(
                SystemPropertiesExClazz,
                "get",
                arrayOf(String::class.java, String::class.java),
                arrayOf(name, defaultProp)
            ) as String
        } else {
            AppLogUtils.invokeStaticFun(
                "android.os.SystemProperties",
                "get",
                arrayOf(String::class.java, String::class.java),
                arrayOf(name, defaultProp)
            ) as String
        }
        result
    } catch (e: Throwable) {
        Log.e("getSystemProperty", e.toString())
        defaultProp
    }
}

private fun isExsitOfClass(className: String?): Boolean {
    return try {
        Class.forName(className)
        true
    } catch (e: Throwable) {
        false
    }
}

internal fun isHonorDevice(): Boolean {
    // The comparison ignores case, so "Honor" and "honor" also match.
    return "HONOR".equals(Build.MANUFACTURER, true)
}
