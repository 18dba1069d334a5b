/*
 * Request holding an id and agreement types; country, jwt and language default to null, visitor to
 * true.
 */
package bean

data class AmsBaseRequest (
        var country: String? = null,
        var id: String,
        var agrTypeList: List<Int>, // 协议类型
        var jwt: String? = null, // jwt令牌
        var isVisitor: Boolean = true, // 是否游客登录
        val language: String? = null

)
