/*
 * Holds a remaining refresh count together with a refresh time in milliseconds.
 */
package com.hihonor.android.thememanager.theme.goldcoins.jsbean

data class UserRemainRefreshInfo (val remainRefreshTime: Int? = 0, var refreshTimeInMillis: Long? = 0)
