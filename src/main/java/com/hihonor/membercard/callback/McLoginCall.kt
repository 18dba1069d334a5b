/*
 * The host implements refreshToken and pullUpLogin, and the companion functions pass login results
 * and user details unchanged to McSingle.
 */
package com.hihonor.membercard.callback

import com.hihonor.membercard.McSingle

/**
 * 登录状态回调接口
 */
interface McLoginCall {

    /**
     * 刷新token
     * @return Boolean
     */
    fun refreshToken(): Boolean {
        // Returns false unless an implementation overrides it.
        return false
    }

    /**
     * 拉起登录
     */
    fun pullUpLogin()

    companion object {
        /**
         * 登录成功, 提供用户 id 及 accessToken
         */
        fun onLoginSuccess(userId: String?, accessToken: String?) {
            // Both values are nullable and are passed on without checks.
            McSingle.onLoginSuccess(userId, accessToken)
        }

        /**
         * 登录失败
         */
        fun onLoginFail() {
            McSingle.onLoginFail()
        }

        /**
         * 登出
         */
        fun onLogout() {
            McSingle.onLogout()
        }

        /**
         * 设置用户信息
         */
        fun setUserInfo(
            nickName: String?, userPhone: String?, userAvatar: String?
        ) {
            // Any of the three fields may be null and is forwarded as given.
            McSingle.setUserInfo(nickName, userPhone, userAvatar)
        }
    }
}
