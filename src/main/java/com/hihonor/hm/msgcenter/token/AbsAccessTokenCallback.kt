/*
 * An open default token source with no user identity and a placeholder token.
 */
package com.hihonor.hm.msgcenter.token

/**
 * AccessToken接口的默认实现
 */
open class AbsAccessTokenCallback : AccessTokenInterface {
    override val userIdentify: String? = null
    override val token: String = "NOT_INITIALIZED"
}
