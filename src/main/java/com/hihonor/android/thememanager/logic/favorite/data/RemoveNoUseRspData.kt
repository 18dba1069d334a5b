/*
 * Holds the resultCode and resultInfo strings of a reply, typed as a BaseResponse.
 */
package com.hihonor.android.thememanager.logic.favorite.data

import unnamed.BaseResponse

data class RemoveNoUseRspData(
    var resultCode: String,
    var resultInfo: String
) : BaseResponse
