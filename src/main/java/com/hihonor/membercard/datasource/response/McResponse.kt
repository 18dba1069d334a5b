/*
 * Groups the Gson-mapped response models of the member card data source in one object. Most
 * top-level replies extend BaseResp, so callers read the shared responseCode to tell success from
 * the failure, escape and token error states. Login replies wrap their payload in a nullable
 * responseData. Card replies carry grade tiers whose string codes sort numerically, and whose
 * rights are read from the first map entry.
 */
package com.hihonor.membercard.datasource.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.McCardLogger
import unnamed.CloneUtils

object McResponse {
    @Keep
    data class MallLoginInfo(val isSuccess:Boolean, val euid:String?, val code: String?, val csrfToken: String?)
    @Keep
    data class MallLogin(val responseData: MallLoginInfo?) : BaseResp()

    @Keep
    data class LoginStatusInfo(val login:Boolean, val isSuccess:Boolean, val code: String?)
    @Keep
    data class LoginStatus(val responseData: LoginStatusInfo?) : BaseResp()

    @Keep
    data class MemberLogin(
        val mcToken:String = "",
        val gradeLevelLink: String = "",
        val rightLink:String = "",
        val shopH5RedirectUrl: String = "",
        val webviewWhiteList: String = "",
        val tokenWhiteList: String = "",
        val noReloadWhiteList: String = "",
        val mcTokenExpireAt: Long = 0L,
        val mcTokenOffset: Long = 0L
    ) : BaseResp()

    @Keep
    data class AssetInfo(var totalBalance: Int, var growValue:Int) :
        BaseResp()

    @Keep
    data class CardInfo(
        var h5Url: String? = "",
        var experience: Int,
        var gradeLevel: String = "",
        var status: String = "",
        var gradeConfigVO: GradeConfig,
        var gradeCfgList: MutableList<GradeCfg> = mutableListOf()
    )  : BaseResp(), Cloneable {
        public override fun clone(): CardInfo {
            // If deepClone yields null, the same instance is returned, so the caller may hold a
            // shared object rather than a copy.
            return CloneUtils.deepClone(this, CardInfo::class.java) ?: this
        }
    }

    @Keep
    data class GradeConfig(
        var middleScreenBackgroundIcon: String?,
        var wideScreenBackgroundIcon: String?,
        var middleScreenIcon: String?,
        var wideScreenIcon: String?,
        var gradeIcon: String?,
        var code: Int,
        var minScores: Int,
        var name: String?,
        var maxScores: Int,
        var fontColor: String?

    )

    @Keep
    data class GradeCfg (
        var code:String = "",
        var minScores: String = "",
        var name: String = "",
        var maxScores: String = "",
        var fontColor: String = "",
        var narrowScreenIcon: String = "",
        var middleScreenIcon: String = "",
        var wideScreenIcon: String = "",
        var narrowScreenBackgroundIcon: String = "",
        var middleScreenBackgroundIcon: String = "",
        var wideScreenBackgroundIcon: String? = "",
        var isSeizeseat: Boolean = false,
        private var right: Map<String, RightItemList> = mutableMapOf()
    ) : Comparable<GradeCfg> {
        override fun compareTo(other: GradeCfg): Int {
            return try {
                // Codes are numeric strings: comparing "3" with "1" gives 2, so sorting orders
                // tiers by ascending code.
                code.toInt() - other.code.toInt()
            } catch (ignore: Throwable) {
                McCardLogger.e(ignore)
                0
            }
        }
        fun getRight(): RightItemList? {
            // Only the first value of the rights map is used, and an empty map gives null.
            return right.values.firstOrNull()
        }
    }

    @Keep
    data class RightItemList(
        var allRightIconUrl: String?,
        var count: Int,
        var rightList: MutableList<RightItemInfo> = mutableListOf()
    )

    @Keep
    data class RightItemInfo(
        var iconUrl: String?,
        var memberRightName: String = "",
        var memberRightCode:String = "",
        var equityListAll: Int
    ) {
        fun getMemberRightId():String {
            // Strips leading zeros, but the lookahead keeps one zero when the code is all zeros:
            // "00123" becomes "123" and "000" becomes "0".
            return memberRightCode.replaceFirst(Regex("^0+(?!$)"), "")
        }
    }

    /**
     * create simple empty gradecfg
     */
    @JvmStatic
    fun simpleGradeCfg(isFlag: Boolean): GradeCfg {
        // Every field except the seat flag keeps its constructor default.
        return GradeCfg(isSeizeseat = isFlag)
    }

    abstract class BaseResp : RespStatus {
        @Keep
        @SerializedName(value = "responseCode", alternate = ["resultCode"],)
        var responseCode: String = "" //响应编码

        @Keep
        @SerializedName(value = "responseDesc", alternate = ["info"],)
        var responseDesc: String? = "" //响应提示内容

        /**
         * Each check compares one literal code, so any other code matches none of the four states.
         */
        override fun isSuccess() = "200000" == responseCode

        override fun isFailError() = "4550000" == responseCode

        override fun isEscapeError() = "999999" == responseCode

        override fun isTokenError() = "4550001" == responseCode

    }
}
