/*
 * Reads Android system properties through reflection, using the vendor SystemPropertiesEx class
 * when it can be loaded and android.os.SystemProperties otherwise. getMagicVersion uses this for
 * one build property and returns "-1" when the lookup fails or yields an empty value.
 */
package com.hihonor.hm.cem_sdk.util

internal object SystemPropertyUtil {

    fun getMagicVersion(): String {
        var version = "-1"
        try {
            version = getProperties("ro.build.magic_api_level", "-1")
        } catch (e: Exception) {

        }
        return version
    }

    private fun getProperties(propertyName: String, defaultValue: String): String {
        var name = "com.hihonor.android.os.SystemPropertiesEx"
        try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            name = "android.os.SystemProperties"
        }
        return try {
            val obj = Class.forName(name)
            val get = obj.getMethod("get", String::class.java)
            // get is static, so invoke ignores the Class object passed as its receiver.
            get.invoke(obj, propertyName) as String
        } catch (e: Exception) {
            CemLog.e("RemoteConfigManager", "Failed to getProperties: ${e.stackTraceToString()}")
            defaultValue
        }.ifEmpty {
            defaultValue
        }
    }
}
