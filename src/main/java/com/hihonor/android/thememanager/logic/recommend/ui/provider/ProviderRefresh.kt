/*
 * Contract for providers that recompute their layout for a given device type.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import android.content.Context
import com.hihonor.android.thememanager.common.DeviceType

interface ProviderRefresh {
    fun refresh(context: Context, checkDeviceType: DeviceType)

    fun onCount(context: Context, checkDeviceType: DeviceType)

    /**
     * Does nothing by default. Only implementers that need a special column count override it.
     */
    fun onCount(context: Context, checkDeviceType: DeviceType, specialColumn: Int) {
    }

    fun needShowSpecialPre(deviceType: DeviceType): Boolean
}
