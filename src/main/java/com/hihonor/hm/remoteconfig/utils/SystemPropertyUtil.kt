/*
 * Reads system properties by reflection to get the Android version, device model and Magic
 * version. Each lookup falls back to its given default when the read fails or returns an empty
 * string.
 */
package com.hihonor.hm.remoteconfig.utils

import android.os.Build

/**
 * 获取系统属性
 */
object SystemPropertyUtil {
    /**
     * SystemPropertiesEx is used when that class loads; otherwise android.os.SystemProperties is
     * used, and in both cases get(String) is called by reflection.
     */
    private fun getProperties(strProperty: String, defaultProperty: String): String {
        var systemProperties = "com.hihonor.android.os.SystemPropertiesEx"
        try {
            Class.forName("com.hihonor.android.os.SystemPropertiesEx")
        } catch (ex: ClassNotFoundException) {
            systemProperties = "android.os.SystemProperties"
        }
        var value: String = defaultProperty
        try {
            val c = Class.forName(systemProperties)
            val m = c.getMethod("get", String::class.java)
            value = m.invoke(c, strProperty) as String
        } catch (e: Exception) {
            RemoteLogUtil.e("RemoteConfigManager", "Failed to getProperties: " + e.stackTraceToString())
        }
        // Any exception, such as a missing get method or a non-String result, leaves value at the
        // default, and an empty result is also replaced by the default.
        return value.ifEmpty { defaultProperty }
    }

    /**
     * 获取安卓版本
     * 获取不到则默认返回Build.VERSION.RELEASE值
     * */
    fun getAndroidVersion(): String {
        return getProperties("ro.build.version.release", Build.VERSION.RELEASE)
    }

    /**
     * 获取设备型号
     * 获取不到则默认返回Build.MODEL值
     * */
    fun getDeviceModel(): String {
        return getProperties("ro.product.model", Build.MODEL)
    }

    /**
     * 获取 Magic版本
     * */
    fun getMagicVersion(): String {
        // Unlike the other lookups this has no Build fallback, so "unknown" is returned when the
        // read fails or the property is empty.
        return this.getProperties("ro.build.version.magic", "unknown")
    }
}
