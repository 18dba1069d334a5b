/*
 * Pairs a required role id with flags, optional weather, a DlcDetail list and a string map, which
 * default to false, null or empty.
 */
package com.misadex.ipspace.wallpaper.native_.data

data class PenetrateData(
    val roleId: Int,
    val ignoreWallpaperPermission: Boolean = false,
    val weather: WeatherInfo? = null,
    val userDlcList: List<DlcDetail> = emptyList(),
    val isRealRoleDown: Boolean = false,
    val customerParamMap: Map<String, String> = emptyMap()
)
