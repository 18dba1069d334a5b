/*
 * Groups resource type, operation code, sign and resources into one mutable request.
 */
package com.hihonor.android.thememanager.logic.favorite.data

data class ChangeFavListReq(
    var resType: Int,
    var favoriteOperation: Int,
    var sign: String,
    var resourceList: List<ResourceInfo>
)
