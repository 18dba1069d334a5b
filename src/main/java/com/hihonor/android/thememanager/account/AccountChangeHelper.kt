/*
 * Keeps account-related state: a cached service country code, the last signed area group and a
 * local signed flag, next to GRS country codes read from GrsHelper and GrsBaseInfo. Reads and
 * writes are thin wrappers over PreferenceUtils, keyed by the constants below. On logout,
 * removeAccountInfo first clears the cached code and the AccountManager caches. It then compares
 * the GRS service and issue country codes and resets the local signed flag only when they differ.
 * readLocalHasSigned goes through AgreeRepo, while writeLocalHasSigned writes the LOCAL_HAS_SIGNED
 * preference directly.
 */
package com.hihonor.android.thememanager.account

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.framework.network.grs.GrsBaseInfo
import unnamed.LogHelper
import unnamed.PreferenceUtils
import unnamed.ThemeLog

object AccountChangeHelper {

    private const val TAG = "AccountChangeHelper"

    private const val CACHED_SERVICE_COUNTRY_CODE = "account_iso_code"
    /**
     * Public, so other code can use the same preference key that writeLocalHasSigned writes.
     */
    const val LOCAL_HAS_SIGNED = "local_has_signed"
    private const val LAST_SIGNED_AREA_GROUP = "last_signed_area_group"

    /**
     * 比较GRS服务国家码与发行国家码，不一致时需要重新初始化GRS
     */
    fun isNeedReInitGrsWhenLogout() =
        readGrsSerCountryCode() != readGrsIssueCountryCode()

    /**
     *  弹窗准备前调用，重置本地签署状态
     */
    fun onPrepareDialog() {
        writeLocalHasSigned(false)
    }

    // -----------------------read----------------------

    fun readCachedServiceCountryCode(): String? {
        // Returns null when no code is stored, for example right after
        // removeCachedServiceCountryCode.
        return PreferenceUtils.readStringWithDefault(CACHED_SERVICE_COUNTRY_CODE, null)
    }

    fun readGrsIssueCountryCode(): String {
        // Builds a new GrsBaseInfo from the application context on every call; nothing is cached
        // here.
        return GrsBaseInfo(ThemeManagerApp.getApp()).getIssueCountry()
    }

    fun readGrsSerCountryCode(): String? {
        return GrsHelper.readGrsSerCountryCode()
    }

    fun readLastSignedAreaGroup(): String? {
        return PreferenceUtils.readStringWithDefault(LAST_SIGNED_AREA_GROUP, null)
    }

    /**
     * 本地是否已签署协议
     */
    fun readLocalHasSigned(): Boolean {
        return AgreeRepo.isLocalSigned()
    }


    // -----------------------delete----------------------

    fun removeAccountInfo() {
        // The cached code and the AccountManager caches are cleared before the GRS codes are read,
        // so the log and the check below run on the state after clearing.
        removeCachedServiceCountryCode("AccountChangeHelper.removeAccountInfo")
        AccountManager.clearCacheAccount()
        AccountManager.clearServiceCountryCode()
        LogHelper.logJoined(
            "-->removeAccountInfo:  readGrsSerCountryCode:", readGrsSerCountryCode(),
            ", readGrsIssueCountryCode:", readGrsIssueCountryCode(), TAG
        )

        // The service code is nullable and the issue code is not. For example, "CN" vs "CN" keeps
        // the flag. "CN" vs "DE", or null vs "CN", sets it to false.
        if (isNeedReInitGrsWhenLogout()){
            ThemeLog.info(TAG, "[LocalHasSigned] removeAccountInfo country code changed, set false")
            writeLocalHasSigned(false)
        } else {
            ThemeLog.info(TAG, "-->removeAccountInfo: country code unchanged, keep local_has_signed")
        }
    }

    /**
     * pathTag only goes into the log line, to show which caller cleared the code.
     */
    fun removeCachedServiceCountryCode(pathTag: String? = null) {
        ThemeLog.info(TAG, "removeCachedServiceCountryCode -> pathTag = $pathTag")
        PreferenceUtils.removeKey(CACHED_SERVICE_COUNTRY_CODE, "themename")
    }


    // -----------------------write----------------------

    fun writeCachedServiceCountryCode(countryCode: String, pathTag: String?= null) {
        ThemeLog.info(TAG, "writeCachedServiceCountryCode -> countryCode = $countryCode pathTag = $pathTag")
        PreferenceUtils.writeString(CACHED_SERVICE_COUNTRY_CODE, countryCode)
    }


    /**
     * Like the other writers, this overwrites any earlier value under the same key.
     */
    fun writeLastSignedAreaGroup(areaGroup: String, pathTag: String?= null) {
        ThemeLog.info(TAG, "writeLastSignedAreaGroup -> areaGroup = $areaGroup pathTag = $pathTag")
        PreferenceUtils.writeString(LAST_SIGNED_AREA_GROUP, areaGroup)
    }

    fun writeLocalHasSigned(state: Boolean) {
        ThemeLog.info(TAG, "writeLocalHasSigned $state")
        PreferenceUtils.writeBoolean(LOCAL_HAS_SIGNED, state)
    }

}
