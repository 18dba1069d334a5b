/*
 * Holds one ad's picture URL, jump link and search type; each may be null.
 */
package com.hihonor.android.thememanager.search.entity

data class ADData constructor(
    val adPicUrl: String?,
    val jumpLink: String?,
    val searchType: Int?,
) {
}
