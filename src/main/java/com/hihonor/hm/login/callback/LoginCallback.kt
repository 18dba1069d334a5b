package com.hihonor.hm.login.callback

import com.hihonor.hm.login.bean.AccountInfo
import com.hihonor.hm.login.bean.ErrorStatus
import com.hihonor.hm.login.bean.UserInfo

/**
 * 登录结果回调
 */
interface LoginCallback {

    /**
     * 登录成功；userInfo is null when it was not asked for or could not be read.
     */
    fun onSuccess(accountInfo: AccountInfo, userInfo: UserInfo?)

    /**
     * 登录失败
     */
    fun onFail(errorStatus: ErrorStatus) {}

    /**
     * The sub-app auth retry after a login failed too; it is a failure like any other.
     */
    fun onRetryFail(errorStatus: ErrorStatus) {
        onFail(errorStatus)
    }
}
