/*
 * Mutable data class carrying a result code, result info and a favorite flag, typed as a
 * BaseResponse.
 */
package com.hihonor.android.thememanager.logic.favorite.data

import unnamed.BaseResponse

data class FavStatusRspData(
    var resultCode: String,
    var resultInfo: String,
    var favoriteStatus: Boolean
) : BaseResponse
