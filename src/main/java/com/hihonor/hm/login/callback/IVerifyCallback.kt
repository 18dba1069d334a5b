package com.hihonor.hm.login.callback

import com.hihonor.hm.login.bean.ErrorStatus

/**
 * 二次验证回调业务层需要操作的接口类
 *
 */
interface IVerifyCallback {

    /**
     * 二次校验成功时的回调
     */
    fun verifySucceed()

    /**
     * 二次校验失败时的回调
     */
    fun verifyFailed(errorStatus: ErrorStatus)
}
