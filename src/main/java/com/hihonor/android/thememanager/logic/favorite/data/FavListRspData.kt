/*
 * Holds a list of favorite resources with cursor, currency, symbol and result fields.
 */
package com.hihonor.android.thememanager.logic.favorite.data

import unnamed.BaseResponse

data class FavListRspData(
    var resultCode: String,
    var resultInfo: String,
    var cursor: Int,
    var currency: String,
    var symbol: String,
    var resourceList: List<FavResourceInfo>
): BaseResponse
