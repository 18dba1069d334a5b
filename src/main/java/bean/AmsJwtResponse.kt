package bean

/**
 * All four fields are nullable without defaults; callers must pass each, even as null.
 */
data class AmsJwtResponse (
        val expireTime: Long?, // jwt过期时间
        val jwtToken: String?, // jwt令牌
        val resultCode: String?,  // 错误码
        val resultInfo: String? // 错误的提示信息

)
