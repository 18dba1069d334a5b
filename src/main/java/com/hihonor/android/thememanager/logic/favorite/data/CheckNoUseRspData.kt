/*
 * Holds a hide-status flag with its result code and text.
 */
package com.hihonor.android.thememanager.logic.favorite.data

import unnamed.BaseResponse

data class CheckNoUseRspData(
    var hideResourceStatus: Boolean,
    var resultCode: String,
    var resultInfo: String
): BaseResponse
