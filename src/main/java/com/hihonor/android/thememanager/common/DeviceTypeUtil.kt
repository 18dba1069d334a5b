/*
 * Maps the current device to one of five integer codes by asking DeviceBox whether it is a phone
 * or foldable and ScreenUtils for expand or landscape state, then logs the code.
 */
package com.hihonor.android.thememanager.common

import unnamed.LogUtil
import unnamed.ScreenUtils

object DeviceTypeUtil {
    private const val TAG = "DeviceTypeUtil"
    const val DEVICE_PHONE = 1 // 手机
    const val DEVICE_FOLDABLE_SCREEN_FOLDED = 2 // 折叠屏(折叠态)
    const val DEVICE_FOLDABLE_SCREEN_EXPANDED = 3 // 折叠屏(展开态)
    const val DEVICE_PAD_PORT = 4 // 平板(竖屏)
    const val DEVICE_PAD_LAND = 5 // 平板(横屏)

    fun getDeviceType(): Int {
        val type = when {
            // The phone check comes first, so a foldable splits only on expand state and
            // orientation never matters for phones.
            DeviceBox.isPhone() -> {
                if (DeviceBox.isFoldable()) {
                    if (ScreenUtils.isExpandState()) {
                        DEVICE_FOLDABLE_SCREEN_EXPANDED // 折叠屏(展开态)
                    } else {
                        DEVICE_FOLDABLE_SCREEN_FOLDED // 折叠屏(折叠态)
                    }
                } else {
                    DEVICE_PHONE // 手机
                }
            }

            // Anything that is not a phone counts as a pad: landscape gives 5, otherwise 4.
            ScreenUtils.isLandMode() -> DEVICE_PAD_LAND // 平板(横屏)
            else -> DEVICE_PAD_PORT // 平板(竖屏)
        }

        LogUtil.logValue(type, "getDeviceType --- type:", TAG)
        return type
    }

    /**
     * 根据设备类型判断是否需要显示特殊预览（仅平板横屏需要）
     */
    fun needShowSpecialPre(deviceType: DeviceType): Boolean {
        // This is true only for PadLand, and it takes the sealed DeviceType rather than the Int
        // codes from getDeviceType.
        return deviceType == DeviceType.PadLand
    }
}
