package com.hihonor.android.thememanager.logic.recommend.fm

import com.hihonor.android.thememanager.common.StoreBox

/**
 * 将 store_app_init_scan 标记置为 false
 */
suspend fun scanThemeFinish() {
    // Suspends while StoreBox.union writes false under the "store_app_init_scan" key.
    StoreBox.union("store_app_init_scan", false)
}
