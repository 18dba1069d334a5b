/*
 * Single-method callback that delivers a login status code and a string-to-string result map.
 */
package com.hihonor.membercard.callback

interface McLoginResult {
    /**
     * 登录结果回调
     */
    fun onLoginResult(status: Int, result: Map<String, String>)
}
