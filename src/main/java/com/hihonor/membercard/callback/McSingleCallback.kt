package com.hihonor.membercard.callback

import com.hihonor.membercard.datasource.response.McResponse

/**
 * McSingle 回调接口
 */
internal interface McSingleCallback {

    /**
     * 获取sdk版本
     * @return String
     */
    fun getSdkVersion(): String

    /**
     * 获取sdk versionCode
     * @return Int
     */
    fun getSdkVersionCode(): Int

    /**
     * 获取sdk env
     * @return String
     */
    fun getSdkEnv(): String

    /**
     * 是否生产环境
     * @return Boolean
     */
    fun isProEnv(): Boolean

    /**
     * 登出
     */
    fun onLogout()

    /**
     * 登录成功, 提供用户 id 及 accessToken
     */
    fun onLoginSuccess(userId: String?, accessToken: String?)

    /**
     * 登录失败
     */
    fun onLoginFail()

    /**
     * 获取会员等级
     * @return Int
     */
    fun getMemberLevel(): Int

    /**
     * 查询资产信息
     * @param assetType String 资产类型
     * @param call McAssetInfoCall
     */
    fun queryAssetInfo(assetType: String, call: McAssetInfoCall?)

    /**
     * 查询资产信息
     * @param assetType String 资产类型
     * @param block (AssetInfo) -> Unit
     */
    fun queryAssetInfo(assetType: String, block: (McResponse.AssetInfo?) -> Unit)


    /**
     * @param call McLevelCall
     */
    fun setLevelCall(call: McLevelCall?)

    /**
     * @param block (Int) -> Unit
     */
    fun setLevelCall(block: (Int) -> Unit)


    /**
     * 设置用户信息
     */
    fun setUserInfo(nickName: String?, userPhone: String?, userAvatar: String?)

    /**
     * 设置额外参数
     * @param map Map<String?, String?>
     */
    fun setMcExtras(map: Map<String, String>)

    /**
     * 设置 webview 的白名单
     * @param white String
     */
    fun setMcWebWhiteList(white: String)

    /**
     * 设置 webview 的 JsBridge 白名单
     * @param white String
     */
    fun setMcJsBridgeWhiteList(white: String)


}
