/*
 * Answers device-form questions (foldable, tablet or phone, orientation, system UI version) from
 * system properties and the fold-screen and screen helpers. Only isVerFold is read once, at object
 * initialization. Every other method reads its source again on each call, so results follow
 * rotation or unfolding. deviceType combines isPhone with the expanded and landscape states into
 * one of six DeviceType values.
 */
package com.hihonor.android.thememanager.common

import com.hihonor.android.fsm.HwFoldScreenManagerEx
import com.hihonor.android.os.SystemPropertiesEx
import unnamed.LogUtil
import unnamed.ScreenUtils2

object DeviceBox {

    /**
     * Computed once. Any Throwable from the fold manager leaves it false, so the device is then
     * treated as not vertically folding.
     */
    private val isVerFold: Boolean = try {
        HwFoldScreenManagerEx.isVerticalInwardFoldDevice()
    } catch (t: Throwable) {
        false
    }

    @JvmStatic
    fun foldDevice(): Boolean {
        // True when either fold property has any non-empty value; the value itself is not
        // inspected.
        return SystemPropertiesEx.get("msc.config.fold_disp").isNotEmpty() || SystemPropertiesEx.get(
            "persist.sys.fold.disp.size").isNotEmpty()
    }

    @JvmStatic
    fun foldExceptVertical(): Boolean {
        if (foldDevice()) {
            return !isVerFold
        }
        return false
    }

    @JvmStatic
    fun isFoldable(): Boolean {
        // Uses the fold manager's own answer rather than the properties read by foldDevice, so the
        // two methods can disagree on the same device.
        return HwFoldScreenManagerEx.isFoldable() && !isVerFold
    }

    @JvmStatic
    fun isPad(): Boolean {
        // Exact match only: an unset property gives "", and any value other than "tablet" makes
        // isPhone true.
        return "tablet" == SystemPropertiesEx.get("ro.build.characteristics", "")
    }

    @JvmStatic
    fun isPhone(): Boolean {
        return !isPad()
    }

    /**
     * Recomputed on every access, so it follows the current orientation and unfolded state.
     * Callers read it as the property or through getDeviceType().
     */
    @get:JvmName("currentDeviceType")
    val deviceType: DeviceType
        get() = if (isPhone()) {
            // A phone that is expanded and in landscape gives FoldLand. A pad in landscape gives
            // PadLand whether or not it is expanded, because the pad branch never checks the
            // expanded state.
            if (ScreenUtils2.isExpandState()) {
                if (ScreenUtils2.isLandMode()) DeviceType.FoldLand else DeviceType.FoldPort
            } else {
                if (ScreenUtils2.isLandMode()) DeviceType.PhoneLand else DeviceType.PhonePort
            }
        } else {
            if (ScreenUtils2.isLandMode()) DeviceType.PadLand else DeviceType.PadPort
        }

    /**
     * The property getter is renamed currentDeviceType on the JVM, because its default name would
     * clash with this function's signature.
     */
    @JvmStatic
    fun getDeviceType(): DeviceType = deviceType

    @JvmStatic
    fun isFoldLand(): Boolean {
        return deviceType == DeviceType.FoldLand
    }

    @JvmStatic
    fun isPadLand(): Boolean {
        return deviceType == DeviceType.PadLand
    }

    @JvmStatic
    fun isPadPort(): Boolean {
        return deviceType == DeviceType.PadPort
    }

    @JvmStatic
    fun getMagicApiLevel(): Int {
        var magicApiLevel = 0
        try {
            magicApiLevel = SystemPropertiesEx.getInt("ro.build.magic_api_level", 0)
        } catch (e: Exception) {
            LogUtil.error("getMagicApiLevel", LogUtil.printException(e))
        }
        return magicApiLevel
    }

    /**
     * An unset property or a read failure yields level 0, so this then returns false.
     */
    @JvmStatic
    fun isMagicUi9(): Boolean {
        // magic ui 9.0版本的api_level为40
        return getMagicApiLevel() >= 40
    }

    @JvmStatic
    fun getMagicVersionNum(): String {
        try {
            val magicVersion = SystemPropertiesEx.get("ro.build.version.magic", "")
            // 含有"_"时取其后的第一段作为版本号
            return if (magicVersion.contains("_")) {
                val magicVerArray: List<String> =
                    magicVersion.trim().split("_")
                // Index 1 is the segment after the first "_": "X_9.0.0" gives "9.0.0", "a_b_c"
                // gives "b", and "abc_" gives "". The contains check runs on the untrimmed value;
                // trim runs only before the split.
                magicVerArray[1]
            } else {
                magicVersion.trim()
            }
        } catch (e: Exception) {
            LogUtil.error("getMagicVersionNum", LogUtil.printException(e))
        }
        return ""
    }
}
