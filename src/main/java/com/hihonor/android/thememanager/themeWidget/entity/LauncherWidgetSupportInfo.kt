/*
 * Caches whether the launcher supports widgets, stamping successful checks so callers can skip
 * rechecking within one hour.
 */
package com.hihonor.android.thememanager.themeWidget.entity

data class LauncherWidgetSupportInfo(
    var widgetSupportInit: Boolean = false,
    var lastUpdateTime: Long = 0,
    var curWidgetSupport: Boolean = false
) {
    fun checkInUpdateInterval(): Boolean {
        // An hour is 3,600,000 ms; the initial zero timestamp makes this false.
        return System.currentTimeMillis() - lastUpdateTime < 60 * 60 * 1000L
    }

    fun updateInfo(successInit: Boolean, newSupportValue: Boolean) {
        widgetSupportInit = successInit
        curWidgetSupport = newSupportValue
        // A failed init keeps the old timestamp, so it never looks fresh.
        if (successInit) {
            lastUpdateTime = System.currentTimeMillis()
        }
    }
}
