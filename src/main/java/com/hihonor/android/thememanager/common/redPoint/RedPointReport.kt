/*
 * Report code strings for app icon, menu and inner red point events.
 */
package com.hihonor.android.thememanager.common.redPoint

object RedPointReport {
    const val appIcon = "884000000001"
    const val appInner = "884000002001"
    const val appMenu = "884000001001"
    const val innerExposure = "884000002002"
}
