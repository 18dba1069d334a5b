/*
 * Builds web URLs from a parameter map, appending new query parameters unless the URL already
 * carries the language or dark-mode marker, in which case it rewrites the values of parameters
 * already present.
 */
package com.hihonor.android.thememanager.logic.web.tool

import android.net.Uri
import android.text.TextUtils
import unnamed.LogUtil

/**
 * 处理网页 url 参数
 *
 */
class WebParamsUtil {
    private fun changeParamForKey(url: String, hashMap: HashMap<String, String>): String {
        var replace = url
        for ((key, value) in hashMap) {
            if (!TextUtils.isEmpty(replace) && !TextUtils.isEmpty(key)) {
                // Example: key lang, value en, url a?lang=zh&x=1 gives a?lang=en&x=1; keys not
                // already in the url are not added, and the key is used as regex text.
                val pattern = "($key=[^&]*)".toRegex()
                replace = pattern.replace(replace, "$key=$value")
            }
        }
        LogUtil.info("WebFM", "filterUrl--: $replace")
        return replace
    }

    /**
     * 添加请求的url的参数
     *
     * @param url 请求的 url
     * @param map 添加到 url 的参数的map
     * @return 新的url
     */
    fun addParams(url: String, map: HashMap<String, String>): String {
        val builder = Uri.parse(url).buildUpon()
        var finalUrl: String
        // A plain substring check anywhere in the url, query or not.
        if (!url.contains("honorThemeLang") && !url.contains("isHonorDarkMode")) {
            for ((key, value) in map) {
                builder.appendQueryParameter(key, value)
            }
            // Empties the caller's map, but only on this appending branch.
            map.clear()
            finalUrl = builder.build().toString()
        } else {
            finalUrl = changeParamForKey(url, map)
        }
        LogUtil.info("WebFM", "finalUrl--: “$finalUrl")
        return finalUrl
    }
}
