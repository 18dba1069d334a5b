package com.hihonor.hm.msgcenter.token

/**
 * token must be non-null, while userIdentify may be null.
 */
interface AccessTokenInterface {
    /**
     * 获取用户的AccessToken
     * @return String
     */
    val token: String

    /**
     * 获取用户标识
     * @return String?
     */
    val userIdentify: String?
}
