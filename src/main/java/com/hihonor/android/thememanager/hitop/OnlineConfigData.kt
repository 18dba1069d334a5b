/*
 * Builds a percent-encoded sign string from locale, country, screen density and device fields.
 * Every public entry point goes through computeSign, and the object holds no state, so each call
 * reads current values.
 */
package com.hihonor.android.thememanager.hitop

import java.util.Locale
import unnamed.MobileInfo
import unnamed.ScreenUtils2

object OnlineConfigData {

    private const val DELIMITER_PLUS = "%2B"
    private const val DELIMITER_AT = "%40"

    fun getSign(languageParm: String = "zh", needChangeLanguage: Boolean = false): String =
        computeSign(languageParm, needChangeLanguage)

    fun requestSign(): String = computeSign()

    fun resetSign() { }

    fun sign(): String = computeSign()

    private fun computeSign(languageParm: String = "zh", needChangeLanguage: Boolean = false): String {
        // Only getSign with needChangeLanguage true uses the passed language; the other entry
        // points use the device language.
        val languageCode = if (needChangeLanguage) {
            languageParm
        } else {
            MobileInfo.getLanguageCodeAndScript()
        }
        val simCountry = MobileInfo.getAccountIsoCodeOrIsoCode()?.lowercase(Locale.getDefault())
        val densityDpi = ScreenUtils2.getScreen()
        // The !! throws if MobileInfo returns null. A device name longer than 50 characters is cut
        // to its first 49, so a 60-character name becomes 49.
        val deviceName = MobileInfo.getDeviceName()!!.let {
            if (it.isNotBlank() && it.length > 50) it.substring(0, 49) else it
        }
        val version = MobileInfo.getVersionName()!!.let {
            if (it.isNotBlank() && it.length > 20) it.substring(0, 19) else it
        }
        val magicVersion = MobileInfo.getMagicVersion()!!.let {
            if (it.isNotBlank() && it.length > 100) it.substring(0, 100) else it
        }
        val magicOSFourMinVersion = MobileInfo.getMagicOSFourMinVersion()
        val guId = MobileInfo.getGuId()
        // The layout is "1.6", then the fields joined by %2B (an encoded '+'), with guId appended
        // after %40 (an encoded '@').
        return "1.6$DELIMITER_PLUS$languageCode$DELIMITER_PLUS$simCountry$DELIMITER_PLUS" +
            "$densityDpi$DELIMITER_PLUS$deviceName$DELIMITER_PLUS" +
            "$version$DELIMITER_PLUS$magicVersion$DELIMITER_PLUS" +
            "$magicOSFourMinVersion$DELIMITER_AT$guId"
    }
}
