/*
 * Holds the role information handed to SDK callers and builds it from a server RoleInfoResponse,
 * copying every field one-to-one in convertToSdkRsp. Every constructor parameter has a default, so
 * an instance can also be made with no arguments.
 */
package com.wx.desktop.api.roleinfo

import androidx.annotation.Keep
import com.wx.desktop.core.httpapi.model.RoleInfoResponse

/**
 * 角色信息返回
 */
@Keep
data class RoleInfoRsp(
    val roleName: String = "",
    var settledState: Int = -1,
    val previewUrlPrefix: String = "",
    val previewFiles: List<String> = listOf(),
    val resFileUrl: String = "",
    var spiritHitopId: String = "",
    var roleId: Int = 0,
    var resFileMd5: String = "",
    var sct: String? = null,
    var roleVersion: Int = 0,
    val ownType: Int = 0,
    val roleSaleInfo: RoleSaleInfo = RoleSaleInfo(),
    val extInfo: Map<String, String> = mapOf()
) {
    /**
     * Sale details of the role; every field defaults to zero or empty, which gives the outer class
     * its default.
     */
    data class RoleSaleInfo(
            val itemType: Int = 0,
            val itemId: String = "",
            val actType: Int = 0,
            val actId: String = "",
            val saleType: Int = 0,
            val orderScene: Int = 0,
            val price: Long = 0
    )

    companion object {
        @Throws(Exception::class)
        fun convertToSdkRsp(serverRsp: RoleInfoResponse): RoleInfoRsp {
            // Arguments are positional and must follow the constructor order; neighbours such as
            // roleId and roleVersion share a type, so a reordering would still compile but swap
            // values.
            return RoleInfoRsp(
                serverRsp.roleName,
                serverRsp.settledState,
                serverRsp.previewUrlPrefix,
                serverRsp.previewFiles,
                serverRsp.resFileUrl,
                serverRsp.spiritHitopId,
                serverRsp.roleId,
                serverRsp.resFileMd5,
                serverRsp.sct,
                serverRsp.roleVersion,
                serverRsp.ownType,
                serverRsp.roleSaleInfo,
                serverRsp.extInfo
            )
        }
    }
}
