package com.hihonor.hm.login.callback

/**
 * 荣耀帐号登录态查询结果
 */
fun interface LoginStateCallback {

    /**
     * isLogin: whether an account is logged in; level: its security level.
     */
    fun result(isLogin: Boolean, level: Int)

    /**
     * The query got no answer in time.
     */
    fun timeout() {}
}
