/*
 * A data class with no defaults, so every field must be passed in; copy() shares the same
 * previewFilesUrl list.
 */
package com.hihonor.android.thememanager.logic.favorite.data

data class FavResourceInfo(
    var hitopId: String,
    var resId: String,
    var title: String,
    var resType: Int,
    var price: String,
    var actualPrice: String,
    var version: String,
    var previewFilesUrl: MutableList<String>,
    var vipOnly: Int
)
