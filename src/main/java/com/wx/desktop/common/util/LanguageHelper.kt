/*
 * Maps the device default Locale to one of the short codes sc, tc, id, th or en, falling back to
 * en for any other language.
 */
package com.wx.desktop.common.util

import com.misadex.modulecomponent.ModuleSharedComponents
import java.util.Locale

private const val TAG = "LanguageHelper"

class LanguageHelper {
    companion object {
        const val SIMPLIFIED_CHINESE = "sc"

        @JvmStatic
        fun getOverseaSupportLanguageCode(): String {
            val locale = Locale.getDefault()
            val localeTag = locale.toString()
            ModuleSharedComponents.logger.d(TAG, "getOverseaSupportLanguageCode: ${locale.country}, lang=${locale.language}, ${locale.isO3Language}")
            // The language is compared case-insensitively; the CN country check is exact.
            if (locale.language.equals("zh", true)) {
                if (locale.country == "CN") {
                    return SIMPLIFIED_CHINESE
                } else {
                    // Uses Locale.toString, so "zh_TW" or "zh_HK_#Hant" gives tc, while "zh_SG"
                    // falls through to sc.
                    if (localeTag.contains("Hant", true)
                        || localeTag.contains("HK")
                        || localeTag.contains("TW")
                    ) {
                        return "tc"
                    }
                    return SIMPLIFIED_CHINESE
                }
            } else if (locale.language.equals("in", true)) {
                return "id"
            } else if (locale.language.equals("th", true)) {
                return "th"
            } else {
                return "en"
            }
        }
    }
}
