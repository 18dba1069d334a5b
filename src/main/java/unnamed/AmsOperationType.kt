/*
 * Sealed set of AMS operation kinds used in reports, each object holding a fixed Chinese typeName:
 * user and visitor query, sign and revoke, plus fetching change notices, a JWT and the agreement
 * version.
 */
package unnamed

sealed class AmsOperationType(val typeName: String) {

    object USER_QUERY : AmsOperationType("用户查询")

    object USER_SIGN : AmsOperationType("用户签署")

    object VISITOR_SIGN : AmsOperationType("游客签署")

    object USER_REVOKE : AmsOperationType("用户撤销")

    object VISITOR_REVOKE : AmsOperationType("游客撤销")

    object VISITOR_QUERY : AmsOperationType("游客查询")

    object GET_CHANGE_NOTICES : AmsOperationType("获取协议变更通知")

    object GET_JWT_TOKEN : AmsOperationType("获取jwt")

    object GET_AGR_VERSION : AmsOperationType("获取协议版本")
}
