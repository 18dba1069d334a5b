package com.hihonor.android.thememanager.common

/**
 * 设备类型
 */
sealed class DeviceType {
    /**
     * Singleton states; compare by identity with == or is.
     */
    object FoldLand : DeviceType()      // 折叠屏横屏
    object FoldPort : DeviceType()      // 折叠屏竖屏
    object PadPort : DeviceType()       // 平板竖屏
    object PadLand : DeviceType()       // 平板横屏
    object PhoneLand : DeviceType()     // 手机横屏
    object PhonePort : DeviceType()     // 手机竖屏
}
