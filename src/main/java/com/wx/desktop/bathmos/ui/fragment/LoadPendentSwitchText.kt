/*
 * Suspends for a table lookup and returns its text, falling back to the default label only when
 * the lookup yields null.
 */
package com.wx.desktop.bathmos.ui.fragment

import com.wx.desktop.bathmos.cachedata.GameIniTableManager

/**
 * 从gameIniTable 里加载挂件开关文本，取不到时使用默认文本;
 */
suspend fun loadPendentSwitchText():String {
    val dbValue = GameIniTableManager.getGlobalTip(224)
    // An empty string from the table is returned as is.
    return dbValue ?: "挂件"
}
