/*
 * Sealed result: either a successful RoleSettleRsp or an error code and message.
 */
package com.wx.desktop.api.roleinfo

sealed class RoleSettleResult {

    data class Success(val data: RoleSettleRsp) : RoleSettleResult()

    data class Failure(val errorCode: Int, val errorMsg: String) : RoleSettleResult()
}
