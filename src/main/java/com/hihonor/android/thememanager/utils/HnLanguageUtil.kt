/*
 * Resolves a display name for the current default locale and answers simple Chinese and Tibetan
 * locale checks. getLanguage builds a lowercase key such as "zh-hans-cn" and returns the
 * preference entry stored under it if there is one. Otherwise it searches three sources in a fixed
 * order: the files listed by a configuration-policy class found by reflection, a bundled asset,
 * and a fixed system path. Each search tries the full key and then shorter prefixes, and the first
 * hit is stored back in preferences.
 */
package com.hihonor.android.thememanager.utils

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import java.io.File
import java.lang.reflect.Method
import java.util.HashMap
import java.util.Locale
import unnamed.LogUtil
import unnamed.PreferenceUtils

public object HnLanguageUtil {
    private const val TAG: String = "HnLanguageUtil"

    private const val ASSET_FILE_NAME: String = "hnouc_languagelist.xml"
    private const val NormalConfigPath: String = "/system/magic/base/xml/hnouc_languagelist.xml"

    /**
     * Joins the non-empty language, script and country parts with hyphens, lowercased with the
     * English locale so the key does not change with the device language; a zh_Hans_CN default
     * gives "zh-hans-cn", and en_US gives "en-us".
     */
    public fun getLanguageRegex(): String {
        val languageCountry: StringBuffer = StringBuffer()
        val language = Locale.getDefault().language
        val scripts = Locale.getDefault().script
        val country = Locale.getDefault().country
        val languageLow = language.lowercase(Locale.ENGLISH)
        val scriptLow = scripts.lowercase(Locale.ENGLISH)
        val countryLow = country.lowercase(Locale.ENGLISH)
        if (!TextUtils.isEmpty(languageLow)) {
            languageCountry.append(languageLow).append("-")
        }
        if (!TextUtils.isEmpty(scriptLow)) {
            languageCountry.append(scriptLow).append("-")
        }
        if (!TextUtils.isEmpty(countryLow)) {
            languageCountry.append(countryLow).append("-")
        }
        // Drop the trailing separator
        if (languageCountry.endsWith("-")) {
            languageCountry.deleteCharAt(languageCountry.length - 1)
        }
        LogUtil.info(
            TAG,
            "language " + languageLow + " " + scriptLow + " " + countryLow
        )
        return languageCountry.toString()
    }

    /**
     * Merges the maps in list order, so a later file overrides an earlier one for the same key; a
     * null parse is skipped, and an empty list yields an empty map, which compareRegex reports as
     * no match.
     */
    private fun getLanguageMap(pathList: List<String>): MutableMap<String, String> {
        val languageMap = HashMap<String, String>()
        for (i in pathList) {
            val itemMap = HnLanguageConfigParser.parseFile(i)
            if (itemMap != null) {
                languageMap.putAll(itemMap)
            }
        }
        return languageMap
    }

    private fun getCachedLanguageName(regex: String): String? {
        return PreferenceUtils.readStringWithDefault(regex, null)
    }

    private fun putLanguageNameCached(languageRegex: String, languageName: String) {
        PreferenceUtils.writeString(languageRegex, languageName)
    }

    /**
     * Reflection or cast failures are logged and leave the list empty instead of throwing, so
     * getLanguage moves on to the asset lookup.
     */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    private val systemConfigPath: MutableList<String>
        get() {
            val path: MutableList<String> = ArrayList()
            try {
                val cfgCls = Class.forName("com.hihonor.android.cust.HwCfgFilePolicy")
                val getCfgFileList: Method = cfgCls.getMethod(
                    "getCfgFileList",
                    String::class.java,
                    Int::class.javaPrimitiveType
                )
                // getCfgFileList is static, so no instance is needed (the class may hide its constructor).
                val result = getCfgFileList.invoke(null, "xml/hnouc_languagelist.xml", 0)
                val fileList: List<File> = result as List<File>
                for (file in fileList) {
                    path.add(file.canonicalPath)
                }
            } catch (e: Exception) {
                LogUtil.error(TAG, "get config file path error")
            }
            return path
        }

    public fun getLanguage(): String? {
        val languageRegex: String = getLanguageRegex()
        LogUtil.info(TAG, "languageRegex " + languageRegex)
        // A cached hit returns at once, so for that locale key the configuration files are not
        // read again.
        var languageName: String? = getCachedLanguageName(languageRegex)
        if (languageName != null) {
            LogUtil.info(
                TAG,
                "getchached languageName susscess " + languageRegex + " " + languageName
            )
            return languageName
        }
        var systemConfigPath: MutableList<String>? = this.systemConfigPath
        if (systemConfigPath != null) {
            // Only the first source with a match is cached; reordering these blocks changes which
            // source wins when several define the same locale.
            languageName = compareRegex(getLanguageMap(systemConfigPath), languageRegex)
            if (languageName != null) {
                LogUtil.info(
                    TAG,
                    "getSystem languageName susscess " + languageRegex + " " + languageName
                )
                putLanguageNameCached(languageRegex, languageName!!)
                return languageName
            }
        }
        languageName =
            compareRegex(HnLanguageConfigParser.parseAssetResource(ASSET_FILE_NAME), languageRegex)
        if (languageName != null) {
            LogUtil.info(
                TAG,
                "getAssetFile languageName susscess " + languageRegex + " " + languageName
            )
            putLanguageNameCached(languageRegex, languageName!!)
            return languageName
        }
        languageName =
            compareRegex(HnLanguageConfigParser.parseFile(NormalConfigPath), languageRegex)
        if (languageName != null) {
            LogUtil.info(
                TAG,
                "getDefaultPath languageName susscess " + languageRegex + " " + languageName
            )
            putLanguageNameCached(languageRegex, languageName!!)
            return languageName
        }
        // Nothing is cached on a miss, so the next call repeats the whole search.
        return null
    }

    /**
     * Tries hyphen prefixes of the key from longest to shortest and matches each against the map
     * keys ignoring case: "zh-hans-cn", then "zh-hans", then "zh". A file that lists only "zh"
     * therefore still matches; a null map or key gives null.
     */
    private fun compareRegex(parseFileMap: Map<String, String>?, languageRegex: String?): String? {
        if (parseFileMap == null || languageRegex == null) {
            return null
        }
        val languageRegexArr: List<String> = languageRegex.split("-")
        for (i in languageRegexArr.size - 1 downTo 0) {
            val newRegex: String = getNewRegex(i, languageRegexArr)
            for (regex in parseFileMap.keys) {
                if (regex.equals(newRegex, true)) {
                    return parseFileMap.get(regex)
                }
            }
        }
        return null
    }

    /**
     * size is the last index kept, not a count: with ["zh","hans","cn"] and size 1 the result is
     * "zh-hans".
     */
    private fun getNewRegex(size: Int, arr: List<String>): String {
        val newRegex = StringBuffer()
        for (i in 0..size) {
            newRegex.append(arr[i])
            if (i != size) {
                newRegex.append("-")
            }
        }
        return newRegex.toString()
    }

    /**
     * "zh-CN" and "zh-Hans-CN" pass, while "zh-Hant-CN", "zh-TW", "zh-HK" and "zh-MO" fail; the
     * region checks depend on toLanguageTag writing regions in upper case.
     */
    public val isSimpleChinese: Boolean
        get() = isChinese && !Locale.getDefault().toLanguageTag().contains("zh-Hant") &&!Locale.getDefault().toLanguageTag().contains("zh-TW") &&!Locale.getDefault().toLanguageTag().contains("zh-HK") &&!Locale.getDefault().toLanguageTag().contains("zh-MO")

    /**
     * The configuration is copied before its locale is set, so the caller's context keeps its own
     * locale; only the temporary context built from the copy resolves the string as zh_CN.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun getChinaString(context: Context, stringId: Int): String {
        val config: Configuration = Configuration(context.resources.configuration)
        config.setLocale(Locale("zh", "CN"))
        return context.createConfigurationContext(config).resources.getString(stringId)
    }

    /**
     * Only the language subtag is compared, so every Chinese script and region counts; isBo below
     * applies the same test to "bo".
     */
    public val isChinese: Boolean
        get() {
            val local = Locale.getDefault().language
            return "zh" == local || "ZH" == local
        }

    public val isBo: Boolean
        get() {
            val local = Locale.getDefault().language
            return "bo" == local || "BO" == local
        }
}
