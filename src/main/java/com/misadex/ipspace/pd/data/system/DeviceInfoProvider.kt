/*
 * Answers device and system state questions by delegating screen size and navigation bar
 * visibility to DisplayUtil and the rest to PowerManager, KeyguardManager and
 * AccessibilityManager, each fetched from the context only on first use.
 */
package com.misadex.ipspace.pd.data.system

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import android.util.Size
import android.view.accessibility.AccessibilityManager
import unnamed.DisplayUtil

/**
 * 设备与系统状态信息（屏幕大小、锁屏状态、导航栏可见性、交互状态、是否开启读屏软件）的统一入口
 */
class DeviceInfoProvider(private val context: Context) {

    private val powerManager by lazy {
        context.getSystemService(Context.POWER_SERVICE) as PowerManager
    }

    private val keyguardManager by lazy {
        context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    }

    private val accessibilityManager by lazy {
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    }

    fun getRealScreenSize(): Size = DisplayUtil.getRealScreenSize(context)

    fun isDeviceInteractive(): Boolean = powerManager.isInteractive

    fun isDeviceKeyguardLocked(): Boolean = keyguardManager.isKeyguardLocked

    fun isNavigationBarVisible(): Boolean = DisplayUtil.isNavigationBarVisible(context)

    /**
     * Counts as a screen reader only when accessibility is on and touch exploration is enabled;
     * accessibility services without touch exploration return false.
     */
    fun isScreenReaderEnabled(): Boolean =
        accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
}
