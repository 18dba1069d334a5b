/*
 * Reads device system properties through reflection and derives device and OS version facts from
 * them. The properties class is chosen once, when the object initializes: the SystemPropertiesEx
 * class if it can be loaded, otherwise android.os.SystemProperties. The getSystemProperty variants
 * call its get, getBoolean or getInt through ReflectionHelper and return the default on any
 * Throwable. The higher-level checks combine the brand and manufacturer properties,
 * Build.VERSION.SDK_INT and the magic API level. The version helpers turn the
 * ro.build.version.magic value into prefixed or underscore-stripped version strings.
 */
package com.hihonor.membercard.utils

import android.content.Context
import android.os.Build
import android.text.TextUtils

import kotlin.jvm.JvmStatic

import unnamed.McCardLogger
import unnamed.ReflectionHelper

object DevicePropUtil {

    const val TAG = "DevicePropUtil"
    private val ANDROID_OS_SYSTEMPROPERTIES = "android.os.SystemProperties"
    const val METHOD_NAME_GET = "get"
    const val METHOD_NAME_GETBOOLEAN = "getBoolean"
    const val METHOD_NAME_GETINT = "getInt"
    private const val HIHONOR_ANDROID_OS_SYSTEMPROPERTIESEX = "com.hihonor.android.os.SystemPropertiesEx"
    const val RO_BUILD_VERSION_MAGIC = "ro.build.version.magic"
    const val RO_PRODUCT_BRAND = "ro.product.brand"
    const val RO_PRODUCT_MANUFACTURER = "ro.product.manufacturer"
    const val RO_PRODUCT_MODEL = "ro.product.model" //设备型号
    const val RO_BUILD_MAGIC_API_LEVEL = "ro.build.magic_api_level"
    const val RO_BUILD_CHARACTERISTICS = "ro.build.characteristics"
    const val TABLET = "tablet"
    const val COM_HIHONOR_SOFTWARE_FEATURES_OVERSEA = "com.hihonor.software.features.oversea"
    const val HONOR = "HONOR"
    const val MAGICUI_VERSION = 6
    const val MAGICUI_PREFIX = "MagicUI_"
    /**
     * This is evaluated during object initialization, before the init block logs it. If
     * Class.forName cannot find the first class, the platform class is used instead.
     */
    val class_name_systemproperties = if (isExsitOfClass(HIHONOR_ANDROID_OS_SYSTEMPROPERTIESEX)) {
        HIHONOR_ANDROID_OS_SYSTEMPROPERTIESEX
    } else {
        ANDROID_OS_SYSTEMPROPERTIES
    }

    init {
        McCardLogger.d(TAG, "class_name_systemproperties：  $class_name_systemproperties")
    }

    private fun getAndoridSdkInt(): Int {
        return Build.VERSION.SDK_INT
    }

    /**
     * Example: a property of "MagicUI_8.0.0" or "8.0.0" gives "MagicUI_8.0.0". An empty property
     * goes through getDeviceVersion's fallback "EmotionUI_1.6" and gives "1.6".
     */
    @JvmStatic
    fun getCcpcMagicVersionParams(): String {
        return if (isMagicUI()) {
            MAGICUI_PREFIX + getMagicVersionNum()
        } else {
            getDeviceVersionNum()
        }
    }

    /**
     * 获取设备系统的版本信息，格式类似MagicUI_8.0.0
     */
    private fun getDeviceVersion(): String {
        // Below the level checked by isMagicUI6AndAbove, the raw value is normalized by
        // getMagicUIVersion; at or above it, the raw value is returned unchanged. An empty
        // property or an exception reaches the fixed fallback.
        try {
            val sysVersion = getSystemProperty(RO_BUILD_VERSION_MAGIC, "")
            if (sysVersion.isNotEmpty()) {
                return if (!isMagicUI6AndAbove()) {
                    getMagicUIVersion(sysVersion)
                } else {
                    sysVersion
                }
            }
        } catch (e: Exception) {
            McCardLogger.d(e)
        }
        return "EmotionUI_1.6"
    }

    /**
     * 返回版本信息中下划线后的部分
     */
    private fun getDeviceVersionNum(): String {
        val deviceVersion = getDeviceVersion()
        return deviceVersion?.let {
            if (deviceVersion.contains("_")) {
                // Only the second piece is kept, so "A_B_C" yields "B".
                deviceVersion.trim().split("_")[1]
            } else {
                deviceVersion.trim()
            }
        } ?: ""
    }

    private fun getMagicApiLevel(): Int {
        return getSystemPropertyInt(RO_BUILD_MAGIC_API_LEVEL, 0)
    }

    private fun getMagicUIVersion(magicVersion: String): String {
        return try {
            if (magicVersion.startsWith(MAGICUI_PREFIX)) {
                return magicVersion
            }
            // Only a leading digit gets the prefix: "9.0" becomes "MagicUI_9.0", and "Other9"
            // stays as is. If indexing fails, the catch returns the input unchanged.
            val c = magicVersion[0]
            if (c.isDigit()) {
                MAGICUI_PREFIX + magicVersion
            } else {
                magicVersion
            }
        } catch (e: Throwable) {
            magicVersion
        }
    }

    @JvmStatic
    fun getPhoneBrand(): String {
        return getSystemProperty(RO_PRODUCT_BRAND, "")
    }

    private fun getPhoneManufacturer(): String {
        return getSystemProperty(RO_PRODUCT_MANUFACTURER, "")
    }

    @JvmStatic
    fun getSystemProperty(propertyName: String, defValue: String): String {
        // Starts as the default, so a missing class or method, an exception, or a result that is
        // not a String (ClassCastException) all return defValue.
        var result = defValue
        try {
            result = ReflectionHelper.invokeStaticFun(
                class_name_systemproperties,
                METHOD_NAME_GET,
                arrayOf<Class<*>>(String::class.java, String::class.java),
                arrayOf<Any>(propertyName, defValue)
            ) as String
        } catch (throwable: Throwable) {
            McCardLogger.d(throwable)
        }
        return result
    }

    @JvmStatic
    fun isAboveMagic90(): Boolean {
        return isMagicUI()
    }

    private fun isExsitOfClass(className: String?): Boolean {
        // Only ClassNotFoundException clears the flag; any other error thrown by Class.forName
        // propagates to the caller.
        var flag = true
        try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            flag = false
        }
        return flag
    }

    @JvmStatic
    fun isMagicUI6AndAbove(): Boolean {
        // All three conditions must hold: the brand property equals HONOR, the SDK is at least
        // Android 12 (S), and the magic API level is at least 33. A missing API level reads as 0
        // and fails the check.
        return isHonorPhone() && getAndoridSdkInt() >= Build.VERSION_CODES.S && getMagicApiLevel() >= 33
    }

    @JvmStatic
    fun isNewHonorPhone(): Boolean {
        // Exact, case-sensitive match on both properties, whereas isHonorDevice compares
        // Build.MANUFACTURER ignoring case.
        return getPhoneBrand() == HONOR && getPhoneManufacturer() == HONOR
    }

    fun getMagicVersionNum(): String {
        return try {
            val sysVersion = getSystemProperty(RO_BUILD_VERSION_MAGIC, "")
            // Same split rule as getDeviceVersionNum, but it reads the property directly with no
            // fallback: empty stays empty.
            if (sysVersion.contains("_")) {
                sysVersion.trim().split("_")[1]
            } else sysVersion.trim()
        } catch (e: Exception) {
            McCardLogger.d(e)
            ""
        }
    }

    fun getPhoneModel(): String {
        return getSystemProperty(RO_PRODUCT_MODEL, "")
    }

    fun getSystemPropertyBoolean(propertyName: String, defValue: Boolean): Boolean {
        var result = defValue
        try {
            // In Kotlin, Boolean::class.java is the primitive boolean class, so the lookup targets
            // getBoolean(String, boolean).
            result = ReflectionHelper.invokeStaticFun(
                class_name_systemproperties,
                METHOD_NAME_GETBOOLEAN,
                arrayOf(String::class.java, Boolean::class.java),
                arrayOf<Any>(propertyName, defValue)
            ) as Boolean
        } catch (throwable: Throwable) {
            McCardLogger.d(throwable)
        }
        return result
    }

    fun getSystemPropertyInt(propertyName: String, defValue: Int): Int {
        var result = defValue
        try {
            // In Kotlin, Int::class.java is the primitive int class, so the lookup targets
            // getInt(String, int); any failure returns defValue.
            result = ReflectionHelper.invokeStaticFun(
                class_name_systemproperties,
                METHOD_NAME_GETINT,
                arrayOf(String::class.java, Int::class.java),
                arrayOf<Any>(propertyName, defValue)
            ) as Int
        } catch (throwable: Throwable) {
            McCardLogger.d(throwable)
        }
        return result
    }

    fun isAboveMagic10(): Boolean {
        return isMagicUI()
    }

    fun isAboveMagic91(): Boolean {
        return isMagicUI()
    }

    fun isHonorDevice(): Boolean {
        return Build.MANUFACTURER.equals(HONOR, ignoreCase = true)
    }

    fun isHonorPhone(): Boolean {
        return getPhoneBrand() == HONOR
    }

    /**
     * True whenever the magic version property is non-empty, whatever its value; an empty value or
     * an exception gives false.
     */
    fun isMagicUI(): Boolean {
        try {
            if (TextUtils.isEmpty(getSystemProperty(RO_BUILD_VERSION_MAGIC, ""))) {
                return false
            }
        } catch (e: Exception) {
            McCardLogger.d(e)
            return false
        }
        return true
    }

    fun isMagicUI7AndAbove(): Boolean {
        // Same conditions as isMagicUI6AndAbove, but the magic API level must be at least 35.
        return isHonorPhone() && getAndoridSdkInt() >= Build.VERSION_CODES.S &&
                getMagicApiLevel() >= 35
    }

    fun isOverSeaPhone(context: Context): Boolean {
        // The brand is checked first, so the package manager is only asked when the brand matches.
        return isHonorPhone() && context.packageManager.hasSystemFeature(COM_HIHONOR_SOFTWARE_FEATURES_OVERSEA)
    }

    fun isPadDev(): Boolean {
        // Defaults to "default", so a missing property or a failed read never equals "tablet".
        val strDevice = getSystemProperty(RO_BUILD_CHARACTERISTICS, "default")
        return strDevice == TABLET
    }
}
