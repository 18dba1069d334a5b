/*
 * Finds the local HTML for the privacy statement or user agreement in assets. It derives an area
 * from the device country property, maps that area to a folder name and a default language, and
 * picks a language code from the current system language. getLocalHtml then tries up to three
 * asset paths in order and returns the first that opens. readAsset turns an IOException into null,
 * which lets that fallback chain continue. Network links come separately from AmsManager by
 * agreement code.
 */
package com.hihonor.android.thememanager.oobe.utils

import android.content.Context

import com.hihonor.android.os.SystemPropertiesEx
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.utils.HnLanguageUtil

import java.io.IOException
import java.util.Locale

import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ErrorLogger4
import unnamed.ErrorLogger

/**
 * OOBE协议工具类
 * 用于OOBE阶段获取协议网络链接和本地assets HTML
 * assets资源路径: agreement/{area}/{lang}/privacy_statement.html
 *                                       /user_agreement.html
 * area: china / europe / russia / aala
 */
object OobeAgreementUtils {

    private const val TAG = "OobeAgreementUtils"
    private const val PROP_DEVICE_COUNTRY = "msc.sys.country"
    private const val ASSETS_BASE = "agreement"
    const val PRIVACY_STATEMENT_FILE_NAME = "privacy_statement.html"
    const val USER_AGREEMENT_FILE_NAME = "user_agreement.html"
    private val EUROPEAN_COUNTRIES = setOf(
        "AD", "AL", "AT", "BA", "BE", "BG", "CA", "CH", "CY", "CZ", "DE", "DK",
        "EE", "ES", "FI", "FO", "FR", "GB", "GL", "GR", "HR", "HU", "IE", "IO",
        "IS", "IT", "LI", "LT", "LU", "LV", "MC", "MD", "ME", "MK", "MT", "NL",
        "NO", "PL", "PT", "RE", "RO", "RS", "SE", "SI", "SK", "SM", "TF", "US",
        "VA", "XK", "YK", "EU", "EEA"
    )

    private val RUSSIAN_COUNTRIES = setOf(
        "BY", "RU"
    )

    /**
     * 根据设备国家获取Area枚举
     */
    private fun getAreaByDeviceRegion(): Const.AREA {
        // The property defaults to an empty string. Uppercasing with Locale.ENGLISH lets "de"
        // match "DE" whatever the device locale is, so it resolves to EUROPE.
        val region = SystemPropertiesEx.get(PROP_DEVICE_COUNTRY, "")
            .uppercase(Locale.ENGLISH)
        return when {
            // An empty region or CN resolves to CHINA; any region not listed resolves to AALA.
            region.isEmpty() || region == "CN" -> Const.AREA.CHINA
            EUROPEAN_COUNTRIES.contains(region) -> Const.AREA.EUROPE
            RUSSIAN_COUNTRIES.contains(region) -> Const.AREA.RUSSIA
            else -> Const.AREA.AALA
        }
    }

    /**
     * 根据Area获取对应的默认语言缩写
     * @param area 当前区域
     * @return 默认语言缩写
     */
    private fun getAreaDefaultLang(area: Const.AREA): String {
        // The when is exhaustive over the enum, so adding an AREA value forces a new branch both
        // here and in getAreaPath.
        return when (area) {
            Const.AREA.CHINA -> "zh-cn"
            Const.AREA.RUSSIA -> "ru-ru"

            Const.AREA.EUROPE -> "en-us"
            Const.AREA.AALA -> "en-us"
        }
    }

    /**
     * 根据Area获取对应的路径目录名
     * @param area 当前区域
     * @return 路径目录名（如 CHINA→china, EUROPE→europe）
     */
    private fun getAreaPath(area: Const.AREA): String {
        return when (area) {
            Const.AREA.CHINA -> "china"

            Const.AREA.RUSSIA -> "russia"

            Const.AREA.EUROPE -> "europe"
            Const.AREA.AALA -> "aala"
        }
    }

    /**
     * 获取OOBE语言缩写
     * @param defaultLang Area默认语言缩写
     * @return 最终使用的语言缩写
     */
    private fun getOobeLangCode(defaultLang: String): String {
        val currentLang = HnLanguageUtil.getLanguage()?.lowercase(Locale.ROOT)
        // 阿拉伯语系统设置为ar-sa时，使用ar-eg
        val langCode = if (currentLang == "ar-sa") "ar-eg" else currentLang ?: defaultLang
        return langCode.lowercase(Locale.ROOT)
    }

    /**
     * 获取隐私声明网络链接
     * @return URL字符串
     */
    fun getPrivacyStatementUrl(): String {
        return AmsManager.onUrl(Const.AGREE.Privacy.code)
    }

    /**
     * 获取用户协议网络链接
     * @return URL字符串
     */
    fun getUserAgreementUrl(): String {
        return AmsManager.onUrl(Const.AGREE.User.code)
    }

    /**
     * 读取assets中的本地HTML文件内容
     * 优先使用当前语言缩写，若不存在则fallback到Area默认语言，最后使用common目录
     * @param context 上下文
     * @param fileName 文件名，如 privacy_statement.html / user_agreement.html
     * @return HTML内容字符串，文件不存在时返回null
     */
    fun getLocalHtml(context: Context, fileName: String): String? {
        val area = getAreaByDeviceRegion()
        val areaPath = getAreaPath(area)
        val defaultLang = getAreaDefaultLang(area)
        val langCode = getOobeLangCode(defaultLang)

        LogUtil2.info(TAG, "getLocalHtml: area=$area, areaPath=$areaPath, langCode=$langCode, defaultLang=$defaultLang")

        // 1. 优先使用langCode获取
        val path = "$ASSETS_BASE/$areaPath/$langCode/$fileName"
        val html = readAsset(context, path)
        if (html != null) {
            LogHelper.logInfo("getLocalHtml: found at ", path, TAG)
            return html
        }

        // 2. fallback: 如果langCode与defaultLang不同，使用defaultLang获取
        if (langCode != defaultLang) {
            val fallbackPath = "$ASSETS_BASE/$areaPath/$defaultLang/$fileName"
            val fallbackHtml = readAsset(context, fallbackPath)
            if (fallbackHtml != null) {
                LogHelper.logInfo("getLocalHtml: found at ", fallbackPath, TAG)
                return fallbackHtml
            }
        }


        // 3. fallback: 使用common
        val commonPath = "$ASSETS_BASE/$areaPath/common/$fileName"
        val commonHtml = readAsset(context, commonPath)
        if (commonHtml != null) {
            LogHelper.logInfo("getLocalHtml: found at ", commonPath, TAG)
            return commonHtml
        }

        // 文件不存在时记录错误
        ErrorLogger.logError("getLocalHtml: not found for ", fileName, TAG)
        // Callers must handle null once all three paths have failed.
        return null
    }

    /**
     * 读取assets文件内容
     * @param context 上下文
     * @param path assets路径
     * @return 文件内容字符串，文件不存在时返回null
     */
    private fun readAsset(context: Context, path: String): String? {
        return try {
            // use closes the reader even if readText throws. A missing asset raises
            // FileNotFoundException, an IOException subtype, while other exception types
            // propagate.
            context.assets.open(path).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            null
        }
    }
}
