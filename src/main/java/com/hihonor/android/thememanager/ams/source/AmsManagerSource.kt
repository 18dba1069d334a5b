/*
 * Builds the country and language values sent to the agreement service, asks that service whether
 * agreements are signed, and posts a request revoking every agreement listed in AmsManager.allAms.
 * The language helpers take the device language from HnLanguageUtil first and fall back to a
 * default for the GrsHelper area group. Both suspend functions move their work onto
 * Dispatchers.IO.
 */
package com.hihonor.android.thememanager.ams.source

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.api.AmsApi
import com.hihonor.android.thememanager.ams.bean.AMSRemoveSignReq
import com.hihonor.android.thememanager.ams.bean.DeviceInfo
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.BaseResponse
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.utils.HnLanguageUtil
import unnamed.MobileInfo
import unnamed.CommonHelper
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AmsManagerSource {
    /**
     * Calls RetrofitClient.create on every access rather than keeping a stored result.
     */
    private val api: AmsApi
        get() = RetrofitClient.create(AmsApi::class.java)

    /**
     * A null area, or any area other than these four, throws NoWhenBranchMatchedException.
     */
    private fun getAreaDefaultLang(area: Const.AREA?): String {
        return when (area) {
            Const.AREA.CHINA -> {
                "zh-cn"
            }
            Const.AREA.EUROPE -> {
                "en-us"
            }
            Const.AREA.AALA -> "en-us"
            Const.AREA.RUSSIA -> {
                "ru-ru"
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Maps the GRS area group to one country code, for example EUROPE gives "de" and AALA gives
     * "hk"; any other or null group throws.
     */
    fun countCountryByGRS(): String {
        return when (GrsHelper.getAreaCountryGroup()) {
            Const.AREA.CHINA -> {
                "cn"
            }
            Const.AREA.EUROPE -> {
                "de"
            }
            Const.AREA.AALA -> {
                "hk"
            }
            Const.AREA.RUSSIA -> {
                "ru"
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The device language is used whenever it is non-null; only null falls back to the area
     * default.
     */
    fun countLanguageForAMS(): String {
        return HnLanguageUtil.getLanguage() ?: getAreaDefaultLang(GrsHelper.getAreaCountryGroup())
    }

    /**
     * The check ignores case but returns the tag with its original casing, so "EN-US" comes back
     * as "EN-US". Any tag outside these five, or null, gives "zh-cn", for example "fr-fr".
     */
    fun countLanguageForAMSSummary(): String {
        val lang = HnLanguageUtil.getLanguage()
        if (lang != null) {
            when (lang.lowercase(Locale.ROOT)) {
                "zh-hk", "zh-tw", "ug-cn", "bo-cn", "en-us" -> {
                    return lang
                }
            }
        }
        return "zh-cn"
    }

    fun getLanguageCode(): String {
        // China uses the five-tag list; other regions use the device language or the area default.
        return if (GrsHelper.isChina()) countLanguageForAMSSummary() else countLanguageForAMS()
    }

    fun getLanguageCodeForAmsAgreement(): String {
        var lang = HnLanguageUtil.getLanguage()
        // Any casing of "ar-sa" becomes "ar-EG", which the final lowercase turns into "ar-eg".
        if (lang?.lowercase(Locale.ROOT) == "ar-sa") {
            lang = "ar-EG"
        } else if (lang == null) {
            lang = getAreaDefaultLang(GrsHelper.getAreaCountryGroup())
        }

        return lang.lowercase(Locale.ROOT)
    }

    /**
     * A null result from amsService becomes Pair(false, false).
     */
    suspend fun countIsSigned(id: String): Pair<Boolean, Boolean> = withContext(Dispatchers.IO) {
        val country = countCountryByGRS()
        ThemeManagerApp.getApp().amsService
            .checkBaseAmsAgrSigned(country, AgreeRepo.isVisitorId(id), id) ?: Pair(false, false)
    }

    suspend fun remoteStopService(): BaseResponse? {
        return withContext(Dispatchers.IO) {
            val signReq =
                AMSRemoveSignReq().apply {
                    userId = AccountManager.getUserId()
                    sign = OnlineConfigData.sign()
                    udid = MobileInfo.getUdId()
                    deviceInfo = DeviceInfo.buildDefaultDeviceInfo()
                }
            // Country and language are computed once and shared by every entry, one entry per
            // agreement; an empty allAms gives an empty list.
            signReq.revokeInfo = ArrayList<AMSRemoveSignReq.RevokeInfoBean>().apply {
                val country = countCountryByGRS()
                val lang = countLanguageForAMS()
                for (agr in AmsManager.allAms) {
                    this.add(
                        AMSRemoveSignReq.RevokeInfoBean().apply {
                            agrType = agr.code
                            this.country = country
                            this.language = lang
                        })
                }
            }
            // Network failures are logged and reported as a null response
            try {
                api.stopService(signReq)
            } catch (e: Throwable) {
                // Rethrowing cancellation lets coroutine cancellation propagate instead of turning
                // it into a null result.
                if (e is CancellationException) throw e
                CommonHelper.dotConcat("netDispose - ", BaseResponse::class.simpleName, " - ", e.message)
                null
            }
        }
    }

    companion object {
        private const val TAG = "AmsManagerSource"
    }
}
