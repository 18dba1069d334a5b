/*
 * Holds a snapshot of app state for Gson serialization: feature states as Int flags, the current
 * role id and version, and the set of locally stored roles.
 */
package com.wx.desktop.core.app.data.model

import com.google.gson.annotations.SerializedName

open class AppState {
    var appVersion: Int = 0
    /**
     * Status flags start at OFF (-1), not UNDEFINED (0).
     */
    var ctaStatus: Int = OFF
    var desktopWallpaper: Int = OFF
    var lockWallpaperStatus: Int = OFF
    var pendantStatus: Int = OFF
    var callShowStatus: Int = OFF
    var roleState : Int = OFF
    var curRoleId: Int? = null
    var curRoleVersion: Int? = null
    /**
     * RoleInfo equality uses roleId only, so two entries with the same id but different versions
     * collapse into one.
     */
    var localSourceSet: Set<RoleInfo>? = null

    /**
     * Gson reads and writes this field under the JSON key enableCallShow instead of the property
     * name.
     */
    @SerializedName("enableCallShow")
    var callShowFeatureAvailable: Int = AVAILABLE

    /**
     * roleState and callShowFeatureAvailable are left out of this string.
     */
    override fun toString(): String {
        return "AppState(appVersion=$appVersion, ctaStatus=$ctaStatus, wallpaperStatus=${desktopWallpaper}" +
                ", lockscreenStatus=${lockWallpaperStatus}, pendantStatus=${pendantStatus}" +
        ", callShowStatus=${callShowStatus}" +
                ", curRoleId=$curRoleId, curRoleVersion=$curRoleVersion" +
                ", localSourceSet=$localSourceSet" +
                ")"
    }

    companion object {
        const val UNDEFINED: Int = 0
        const val ON: Int = 1
        const val OFF: Int = -1
        const val AVAILABLE: Int = 1
        const val NOT_AVAILABLE: Int = -1
    }
}
