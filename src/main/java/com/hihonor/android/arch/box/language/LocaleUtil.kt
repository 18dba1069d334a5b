/*
 * Works out the language code the app should use from the device's first locale, remapping it
 * through a JSON table read from assets and caching the result until the full language tag
 * changes. getLang owns that cache in sLastLangTag and sLastLang, getLanguageCode separately turns
 * "es" into ES_LA for countries in countryList, and getLocaleIsRTL reads layout direction from the
 * default locale.
 */
package com.hihonor.android.arch.box.language

import android.content.Context
import android.os.LocaleList
import android.text.TextUtils
import android.view.View

import com.google.gson.Gson

import java.util.Locale
import java.util.regex.Pattern

import kotlin.jvm.JvmStatic

import unnamed.FileUtils6
import unnamed.LogUtil

/**
 * LocalUtil
 *
 */
object LocaleUtil {
    private const val ES_LA = "es-la"

    private const val PATH = "language_map.json"

    /**
     * Checked with contains against the upper-cased default country; for example "es" with country
     * "MX" becomes "es-la", while "es" with "ES" stays "es".
     */
    private val countryList = mutableListOf(
        "US",
        "AR",
        "BZ",
        "BO",
        "BR",
        "CA",
        "CL",
        "CO",
        "CR",
        "CU",
        "EC",
        "SV",
        "GT",
        "HN",
        "MX",
        "NI",
        "PA",
        "PY",
        "PE",
        "PR",
        "DO",
        "UY",
        "CL",
        "CO",
        "CR",
        "CU",
        "EC",
        "SV",
        "GT",
        "HN",
        "MX",
        "NI",
        "PA",
        "PY",
        "PE",
        "PR",
        "DO",
        "UY",
        "VE")

    /**
     * On failure "" is returned, which matches no entry, so getLanguageCode leaves the code
     * unchanged.
     */
    private fun getCountryCode(): String {
        return try {
            Locale.getDefault().country.uppercase(Locale.getDefault())
        } catch (ec: Exception) {
            LogUtil.error(
                "getCountryCode",
                "getCountryCode exception!")
            ""
        }
    }

    /**
     * Cache shared across getLang calls; it starts empty, and the non-empty check on sLastLang
     * keeps the first call from hitting it.
     */
    private var sLastLangTag = ""
    private var sLastLang = ""

    /**
     * 根据语言匹配配置获取语言代码
     *
     * @param context context
     * @return language code
     */
    @JvmStatic
    fun getLang(context: Context?): String {
        val locale = LocaleList.getDefault()[0]
        val lanTag = locale.toLanguageTag()
        var lan = locale.language
        if (lanTag == sLastLangTag && !TextUtils.isEmpty(sLastLang)) {
            return sLastLang // 语言未发生变化，直接返回缓存
        }
        try {
            val jsonArray = FileUtils6.readAssets(context, PATH) // 读取json配置文件
            val response = Gson().fromJson(jsonArray, LangRsp::class.java)
            val data = response.data ?: return lan
            for (item in data) {
                // The bare language must equal src and the whole tag must match the regex, since
                // Pattern.matches anchors both ends; e.g. language "es" and tag "es-MX" with an
                // item of src "es" and tag "es-(MX|AR)" yield that item's lang, and the first
                // match wins.
                if ((lan == item.src) && Pattern.matches(item.tag, lanTag)) {
                    lan = item.lang
                    break
                }
            }
            // The cache is written only after a successful parse, so a missing data list or an
            // exception returns the plain language and the next call reads the asset again.
            sLastLang = lan
            sLastLangTag = lanTag
        } catch (e: Exception) {
            LogUtil.error(
                "getLang",
                "getLang exception! " + e.javaClass.simpleName)
        }
        return lan
    }

    /**
     * Get language code
     *
     * @return language code
     */
    @JvmStatic
    fun getLanguageCode(languageCode: String): String {
        val country = getCountryCode()
        return if (languageCode.equals("es") && countryList.contains(country)) {
            ES_LA
        } else {
            languageCode
        }
    }

    /**
     * 获取语言排序是否是RTL
     *
     */
    fun getLocaleIsRTL(): Boolean {
        //获取当前语言的布局方向。1是RTL
        return TextUtils.getLayoutDirectionFromLocale(
            Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    }
}
