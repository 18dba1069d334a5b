/*
 * Stores the update-status flag under the "update_status" preference key, with the write done on
 * the IO dispatcher.
 */
package com.hihonor.android.thememanager.logic.mine.source

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.PreferenceUtils

class MineSource {
    suspend fun roomUpdateStatus(input: Boolean) {
        withContext(Dispatchers.IO) {
            PreferenceUtils.writeBoolean("update_status", input)
        }
    }


}
