/*
 * Nullable jwt token with its expiry time, both null by default.
 */
package bean

data class AmsJwtData (
        var expireTime: Long? = null, // jwt过期时间
        var jwtToken: String? = null // jwt令牌
        )
