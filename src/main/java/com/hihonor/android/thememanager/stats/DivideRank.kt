/*
 * String flags "0" and "1" telling whether a ranking list exists.
 */
package com.hihonor.android.thememanager.stats

object DivideRank {
    /*无榜单*/
    const val NO_DIVIDE_RANK: String = "0"

    /*有榜单*/
    const val HAVE_DIVIDE_RANK: String = "1"
}
