package bean

/**
 * Only isAgree has a default (false); version and latestVersion may be null.
 */
data class AmsQueryData (
        var agrType: Int, // 协议类型
        var country: String, // 国家或区域编号
        var isAgree: Boolean = false, // 是否已同意
        var version: Long?, // 客户端当前协议版本号
        var latestVersion: Long?, // 最新的协议版本号
        var chgNotice: String?, // 协议的变更消息
        var needSign: Boolean // 是否需要再次签字
)
