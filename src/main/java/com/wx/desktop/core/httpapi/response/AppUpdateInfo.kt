/*
 * Describes an app update that is read from and written to JSON with Gson, and checks whether it
 * holds what a download needs.
 */
package com.wx.desktop.core.httpapi.response

import com.misadex.androidutils.isNotNullOrEmpty
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson

data class AppUpdateInfo(
        val versionID: Int,
        val verName: String?,
        val downUrl: String?,
        val md5: String?,
        val size: Long,
) {
    val json: String
        get() = Gson().toJson(this)

    /**
     * Requires a positive versionID and size and a non-empty downUrl and md5; verName is not
     * checked.
     */
    fun isValid(): Boolean = versionID > 0 && downUrl.isNotNullOrEmpty() && md5.isNotNullOrEmpty() && size > 0

    companion object {
        fun of(infoStr: String?): AppUpdateInfo? {
            return try {
                Gson().fromJson(infoStr, AppUpdateInfo::class.java)
            } catch (e: Exception) {
                // A parse failure is logged and gives null instead of being thrown.
                ModuleSharedComponents.logger.e("AppUpdateInfo", "parse AppUpdateInfo failed", e)
                null
            }
        }
    }
}
