/*
 * String result codes for primary-account calls, separating success, general failure and expired
 * login credentials.
 */
package com.hihonor.membercard.datasource

/**
 * 主账号错误码
 */
internal object ErrorStatus {

    /**
     * 接口调用成功
     */
    const val SUCCESS = "200000"

    /**
     * 接口调用失败
     */
    const val FAIL = "4550000"

    /**
     * 主账号登录凭证失效
     */
    const val TOKEN = "4550001"

    const val ESCAPE = "999999"
}
