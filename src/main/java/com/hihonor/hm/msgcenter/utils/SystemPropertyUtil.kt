/*
 * Reports the Android version, device model, a magic version string, and the locale's country and
 * language. The three build getters go through getProperties, which reads a system property by
 * reflection and returns the given default when reflection fails or the property is empty. The
 * locale getters read Locale.getDefault(). getSystemLanguage rewrites Chinese and English codes
 * into region-tagged forms.
 */
package com.hihonor.hm.msgcenter.utils

import android.os.Build
import java.util.Locale

internal object SystemPropertyUtil {
    private const val TAG = "SystemPropertyUtil"

    fun getAndroidVersion(): String {
        return getProperties("ro.build.version.release", Build.VERSION.RELEASE)
    }

    fun getDeviceModel(): String {
        return getProperties("ro.product.model", Build.MODEL)
    }

    fun getMagicVersion(): String {
        return getProperties("ro.build.version.magic", "unknown")
    }


    fun getSystemCountry(): String {
        return Locale.getDefault().country
    }

    fun getSystemLanguage(): String {
        var language = Locale.getDefault().language

        MsgCenterLogPrinter.d(TAG, "getSystemLanguage: language:${language}country:" + getSystemCountry())
        // Examples: zh with CN gives "zh-CN", zh with TW gives "zh-TW", zh with HK gives "zh-CN",
        // en with any country gives "en-US", and "fr" stays "fr".
        if (language == "zh") {
            if (getSystemCountry() == "CN" || getSystemCountry() == "TW") {
                language = "$language-${getSystemCountry()}"
            } else {
                language += "-CN"
            }
        } else if (language == "en") {
            language = "en-US"
        }
        return language
    }

    // Reads a system property via reflection, preferring SystemPropertiesEx when it exists.
    private fun getProperties(name: String, value: String): String {
        var className = "com.hihonor.android.os.SystemPropertiesEx"
        try {
            // This only probes whether the class loads; the class that is actually used is loaded
            // again below.
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            className = "android.os.SystemProperties"
        }
        var result: String
        try {
            val clazz = Class.forName(className)
            // get is called as a static method, so the receiver passed to invoke is only nominal.
            result = clazz.getMethod("get", String::class.java).invoke(clazz, name) as String
        } catch (e: Exception) {
            MsgCenterLogPrinter.e("RemoteConfigManager", "Failed to getProperties: ${e.stackTraceToString()}")
            result = value
        }
        // An unset property comes back empty, so getMagicVersion then yields "unknown" and the
        // others yield the Build field.
        return result.ifEmpty { value }
    }
}
