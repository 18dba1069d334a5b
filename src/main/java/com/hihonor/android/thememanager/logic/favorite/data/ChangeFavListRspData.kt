/*
 * Holds a response's result code and operation, and classifies them through plain string and
 * integer comparisons.
 */
package com.hihonor.android.thememanager.logic.favorite.data

import unnamed.BaseResponse

data class ChangeFavListRspData(
    var resultCode: String,
    var resultInfo: String,
    var favorateOperation: Int,
    var hitopId: String?
): BaseResponse {
    fun isSuccess(): Boolean = "0" == resultCode
    fun isFavResHide(): Boolean = resultCode == "E000117"
    fun isFavFull(): Boolean = resultCode == "E010400"
    /**
     * Values other than 1 and 0 make both action checks false.
     */
    fun isFavAction(): Boolean = favorateOperation == 1
    fun isCancelFavAction(): Boolean = favorateOperation == 0
}
