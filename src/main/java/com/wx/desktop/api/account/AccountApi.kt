package com.wx.desktop.api.account

import com.misadex.modulecomponent.ModuleApi
import com.wx.desktop.core.util.ContextUtil
import unnamed.RouteConstants

/**
 * @description: 账号相关
 */
interface AccountApi : ModuleApi {
    /**
     * 获取当前登录状态
     *
     * @param ignoreSdk 是否不检查登录SDK状态，默认值是 false
     * @return 登录状态，取值见 LOGIN_STATE_* 常量
     */
    @Throws(Exception::class)
    suspend fun getLoginState(ignoreSdk: Boolean =  false): Int?

    /**
     * 触发登录流程
     *
     * @return 登录结果
     */
    suspend fun initLoginProcess(): LoginResult

    /**
     * 执行登录流程
     *
     * @param forceServerAuth 是否强制进行服务器校验
     * @param from 触发登录的来源
     * @return 登录结果
     *          - success: 是否登录成功
     *          - errorMsg: 如果登录失败，返回错误原因
     */
    suspend fun login(forceServerAuth: Boolean, from: String): LoginResultBean

    /**
     * 获取当前登录的第三方SDK的用户信息Json格式字符串。
     */
    @Throws(Exception::class)
    suspend fun getThirdSdkUserInfo(): String

    /**
     * 主动触发打开登录界面
     */
    fun openLoginPage()

    val channelId:Int

    companion object {

        /**
         * 7000 ms, which is 7 seconds.
         */
        const val TIMEOUT_MILLIS = 7000L

        /**
         * These login-state values are ordered from -1 to 2, and getLoginState returns one of
         * them. A null return falls outside this set.
         */
        const val LOGIN_STATE_ERROR = -1
        const val LOGIN_STATE_NOT_LOGGED_IN = 0
        const val LOGIN_STATE_LOGGED_IN_ONLY_THIRD_PARTY = 1
        const val LOGIN_STATE_LOGGED_IN = 2

        /**
         * Exposed as a static so Java callers can write AccountApi.get() without going through
         * Companion.
         */
        @JvmStatic
        fun get(): AccountApi {
            // Throws ClassCastException if the module at this route does not implement AccountApi.
            return ContextUtil.getApp().moduleApiFinder.find(RouteConstants.ACCOUNT) as AccountApi
        }

        /**
         * 登录状态转换成 human 语义话
         *
         * @param loginState 登录状态枚举值
         */
        fun logStateForHuman(loginState: Int?): String {
            // Any value outside the four constants maps to the unknown-state label, so it never
            // throws.
            return when (loginState) {
                LOGIN_STATE_NOT_LOGGED_IN -> "未登录"
                LOGIN_STATE_LOGGED_IN_ONLY_THIRD_PARTY -> "只登录荣耀账号"
                LOGIN_STATE_LOGGED_IN -> "已登录示例账号"
                LOGIN_STATE_ERROR -> "登录状态错误"
                else -> "未知登录状态"
            }
        }
    }
}
