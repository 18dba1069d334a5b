/*
 * Holds the result of a login attempt: a status code from the companion constants plus optional
 * account name, user id, token, device type, site and error number.
 */
package com.hihonor.android.thememanager.support.server

data class LoginResultInfo (
    val code: Int,
    val message: String? = null,
    val accountName: String? = null,
    val userId: String? = null,
    val token: String? = null,
    val deviceType: String? = null,
    val siteId: Int? = null,
    val error: Int? = null
) {
    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_LOGIN_OUT = 1 //未登陆
        const val CODE_LOGIN_RETRY = 2 //登陆失败未取消
        const val CODE_LOGIN_CANCEL = 3 //登陆取消
        const val CODE_ERROR = -1
    }
}
