/*
 * Pairs a GrsBaseInfo with a GrsClient that is built from the app context on first use.
 */
package com.hihonor.android.thememanager.grs

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.framework.network.grs.GrsBaseInfo
import com.hihonor.framework.network.grs.GrsClient

data class GrsData(
    val info: GrsBaseInfo,
) {
    val client: GrsClient by lazy {
        GrsClient(ThemeManagerApp.getApp(), info)
    }
}
