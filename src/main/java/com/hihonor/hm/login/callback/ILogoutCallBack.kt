/*
 * Reports a logout's outcome: success, or failure with an error message.
 */
package com.hihonor.hm.login.callback

/**
 * 退出结果
 */
interface ILogoutCallBack {

    fun loginOutSuccess()

    fun loginOutFailed(errorMsg: String)
}
