/*
 * Mutable holder for the logged-in user's account id, selected role, openID, machine ID, ports,
 * DLC list and weather. It is created empty or from an account id and then filled by assignment.
 * All fields except weather and dataUpdateTime start as null. toString passes the identifiers
 * through LogMaskUtil and leaves out ip, gamePort and webPort.
 */
package com.wx.desktop.core.app.data.model

import androidx.annotation.Keep

import com.misadex.magic.LogMaskUtil
import com.wx.desktop.core.httpapi.model.PlayerDetail

/**
 * 当前登录用户信息
 * 包括账号信息（accountID）、当前选中的角色ID（roleID）、
 * 第三方的openID、机器ID（machineID）、DLC列表（dlcList）、
 * 以及天气信息字段
 */
@Keep
class UserInfo : GsonModel {
    /** 账号id */
    var accountID: Long? = null
    /** 当前选中的角色id */
    var roleID: Int? = null
    /** 当前账号对应的第三方账号openID */
    var openID: String? = null
    /** 机器ID */
    var machineID: String? = null
    /** IP 地址 */
    var ip: String? = null
    /** 游戏端口号 */
    var gamePort: Int? = null
    /** Web 端口号 */
    var webPort: String? = null

    /** DLC 列表 */
    var dlcList: List<PlayerDetail>? = null

    /** 天气 */
    var weather: Int = 0

    /** 当前温度 */
    var temperature: String? = null

    /** 数据刷新时间戳 */
    var dataUpdateTime: Long = 0

    constructor()

    /** 通过accountID构造UserInfo */
    constructor(id: Long) : this() {
        this.accountID = id
    }

    /**
     * 输出用户信息调试字符串
     */
    override fun toString(): String {
        // A null accountID prints as nothing and never reaches the mask helper, whereas openID and
        // machineID are passed to their helpers even when null.
        return "UserInfo(" +
                "accountID=${accountID?.let { LogMaskUtil.maskAccountIdForLog(it) } ?: ""}, " +
                "roleID=$roleID, " +
                "openID=${LogMaskUtil.maskOpenIdForLog(openID)}, " +
                "machineID=${LogMaskUtil.maskMachineIdForLog(machineID)}, " +
                "dlcList=$dlcList, " +
                "weather=$weather, " +
                "temperature=$temperature, " +
                "dataUpdateTime=$dataUpdateTime)"
    }

    //region 静态方法
    companion object {

        @JvmStatic
        fun isValidRoleId(id: Int) : Boolean {
            // Only positive ids pass: 0 and -1 give false, 1 gives true.
            return id > 0
        }
    }
    //endregion
}
