/*
 * Stores false under the store_app_init_scan key through StoreBox.union.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.thememanager.common.StoreBox

internal suspend fun scanThemeFinish() {
    StoreBox.union("store_app_init_scan", false)
}
