/*
 * Mutable holder for the fields of a signed-in account, filled in by assignment after
 * construction.
 */
package com.hihonor.hm.login.bean

/**
 * Every string starts as null, isRealName as false, loginType as 0 and siteId as 1, so a field
 * that was never set reads back as one of these defaults.
 */
class AccountInfo {

    // 授权码
    var authorizationCode: String? = null
    // 设备号
    var deviceId: String? = null
    // 设备类型
    var deviceType: String? = null
    // 授权令牌
    var accessToken: String? = null
    // ST码
    var serviceToken: String? = null
    // 账号ID
    var userId: String? = null
    // 用户登录名,即登录帐号
    var loginUserName: String? = null
    // 帐号名,别名
    var accountName: String? = null
    // 是否已实名认证
    var isRealName = false
    // 登录类型
    var loginType = 0
    // 用户站点ID
    var siteId = 1
    // 用户头像URL
    var headPictureUrl: String? = null
    // 服务国
    var serviceCountryCode: String? = null
    // 语言
    var languageCode: String? = null
    // 用户昵称
    var nickName: String? = null
    // openId
    var openId: String? = null
    /**
     * Prints all sixteen properties, including both tokens, in an order that differs from their
     * declaration, with siteId last.
     */
    override fun toString(): String =
        "AccountInfo(" +
                "authorizationCode=$authorizationCode, " +
                "deviceId=$deviceId, " +
                "deviceType=$deviceType, " +
                "userId=$userId, " +
                "loginUserName=$loginUserName, " +
                "accountName=$accountName, " +
                "serviceToken=$serviceToken, " +
                "accessToken=$accessToken, " +
                "isRealName=$isRealName, " +
                "loginType=$loginType, " +
                "headPictureUrl=$headPictureUrl, " +
                "serviceCountryCode=$serviceCountryCode, " +
                "languageCode=$languageCode, " +
                "nickName=$nickName, " +
                "openId=$openId, " +
                "siteId=$siteId)"
}
