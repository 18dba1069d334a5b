/*
 * Outcome of fetching role info: either the role data, or an error code with its message.
 */
package com.wx.desktop.api.roleinfo

sealed class RoleResResult {
    data class Success(val data: RoleInfoRsp) : RoleResResult()

    data class Failure(val errorCode: Int, val errorMsg: String) : RoleResResult()
}
