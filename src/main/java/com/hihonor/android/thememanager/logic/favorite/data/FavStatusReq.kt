/*
 * Mutable data class bundling a sign, a hitopId and an integer resType.
 */
package com.hihonor.android.thememanager.logic.favorite.data

data class FavStatusReq(
    var sign: String,
    var hitopId: String,
    var resType: Int
)
