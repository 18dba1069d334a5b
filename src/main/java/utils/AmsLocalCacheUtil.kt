/*
 * Caches a user's agreement sign state locally, then caches that agreement's version data under a
 * separate key. setCache copies an AgreementVO into a CompleteSignInformation and chooses a
 * visitor or consumer key from the userId length. It then calls saveAgrVersionInfo, which stores
 * an AgreementVersionInformation keyed only by type, country and branch. check reports whether the
 * required fields are set; setCache's !! on userId, country, agrType and branchId throws for a VO
 * that check rejects.
 */
package utils

import com.hihonor.privacy.ams.android.cache.CacheStrategy
import com.hihonor.privacy.ams.android.cache.CacheStrategyFactory
import com.hihonor.privacy.ams.common.model.commons.AgreementVersionInformation
import com.hihonor.privacy.ams.common.model.commons.CompleteSignInformation
import unnamed.CommonUtil

object AmsLocalCacheUtil {
    // 生成访客模式标识
    private fun generateVisitorKey(
        visitorAuid: String,
        agrType: Int,
        country: String,
        branchId: Int,
    ): String {
        // For userId "u1", agrType 2 and country "CN", the joined string is "Visitor.u1.2.cn".
        // That string goes through generateUUID, and the result gets the branch prefix, for
        // example "5_" for branchId 5.
        val stringList = listOf(
            "Visitor", visitorAuid, "$agrType", country.lowercase()
        )
        var visitorKey = stringList.joinToString(".")
        visitorKey = CommonUtil.generateUUID(visitorKey)
        return "${branchId}_${visitorKey}"
    }

    // 生成用户标识
    private fun generateUserKey(userId: String, agrType: Int, country: String, branchId: Int): String {
        // Same shape as the visitor key, but the "Consumer" lead part keeps a consumer key
        // distinct from a visitor key for the same id.
        val stringList = listOf(
            "Consumer", userId, "$agrType", country.lowercase()
        )
        var needSignKey = stringList.joinToString(".")
        needSignKey = CommonUtil.generateUUID(needSignKey)
        return "${branchId}_${needSignKey}"
    }

    // 缓存签署信息
    fun setCache(vo: AgreementVO) {
        val cacheStrategy = CacheStrategyFactory.getStrategy()
        val completeSignInformation = CompleteSignInformation()
        // Only the value 1 maps to true; 0, 2 or any other value map to false.
        completeSignInformation.isAgree = vo.isAgree == 1
        completeSignInformation.setNeedSign(vo.needSign == 1)
        completeSignInformation.agrType = vo.agrType
        // The country is lowercased here to match the lowercasing in all three key builders.
        completeSignInformation.country = vo.country!!.lowercase()
        completeSignInformation.language = vo.language
        completeSignInformation.version = vo.version
        completeSignInformation.branchId = vo.branchId
        completeSignInformation.latestVersion = vo.latestVersion
        // Both version fields take vo.latestVersion, since the VO carries no separate newest
        // version.
        completeSignInformation.newestVersion = vo.latestVersion
        completeSignInformation.signTime = vo.signTime
        completeSignInformation.createTime = System.currentTimeMillis()
        // 32位的标识按访客处理
        if (vo.userId!!.length == 32) {
            cacheStrategy.put(
                generateVisitorKey(
                    vo.userId!!, vo.agrType!!, vo.country!!, vo.branchId!!
                ), completeSignInformation.toJsonStringWithHeader()
            )
        } else {
            cacheStrategy.put(
                generateUserKey(
                    vo.userId!!, vo.agrType!!, vo.country!!, vo.branchId!!
                ), completeSignInformation.toJsonStringWithHeader()
            )
        }
        // 缓存签署信息后，保存协议版本信息
        saveAgrVersionInfo(completeSignInformation, cacheStrategy)
    }

    /**
     * 保存协议版本信息json
     *
     * @param info 签署信息
     */
    private fun saveAgrVersionInfo(info: CompleteSignInformation, cacheStrategy: CacheStrategy) {
        val agreementVersionInformation = AgreementVersionInformation()
        agreementVersionInformation.agrType = info.agrType
        agreementVersionInformation.country = info.country
        agreementVersionInformation.branchId = info.branchId
        agreementVersionInformation.latestVersion = info.latestVersion
        agreementVersionInformation.newestVersion = info.newestVersion
        // The key holds no user id, so each setCache with the same type, country and branch
        // overwrites this entry.
        val key = generateAgreementVersionKey(info.agrType, info.country, info.branchId)
        agreementVersionInformation.createTime = System.currentTimeMillis()
        cacheStrategy.put(key, agreementVersionInformation.toJsonStringWithHeader())
    }

    // 生成协议版本查询标识
    private fun generateAgreementVersionKey(
        agrType: Int,
        country: String,
        branchId: Int,
    ): String {
        // For agrType 2, country "CN" and branchId 5, the result is "Version_Query.2.cn.5". Unlike
        // the sign keys, it is not passed through generateUUID and has no branch prefix.
        val string = "$agrType"
        val country2: String = country.lowercase()
        val string2 = "$branchId"
        val stringList = listOf("Version_Query", string, country2, string2)
        return stringList.joinToString(".")
    }


    fun check(vo: AgreementVO): Boolean {
        vo ?: return false
        val userId = vo.userId
        val agrType = vo.agrType
        val country = vo.country
        val branchId = vo.branchId
        val version = vo.version
        val isAgree = vo.isAgree
        val needSign = vo.needSign
        val latestVersion = vo.latestVersion
        // language and signTime are not required; an empty userId or country fails, like a null
        // one.
        return !(userId.isNullOrEmpty() || agrType == null || country.isNullOrEmpty() ||
                branchId == null || version == null || isAgree == null || needSign == null || latestVersion == null)
    }

    /**
     * Nullable holder of one sign record, where isAgree and needSign encode booleans as 1 for
     * true.
     */
    data class AgreementVO(
        var userId: String?,
        var agrType: Int?,
        var country: String?,
        var branchId: Int?,
        var language: String?,
        var version: Long?,
        var isAgree: Int?,
        var needSign: Int?,
        var latestVersion: Long?,
        var signTime: Long?,
    )
}
