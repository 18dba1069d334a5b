/*
 * Stores a JSON object under the MMKV key show_dismiss_name_price and reads single int fields back
 * from it. setShowInfo writes the raw string and getShowInfo parses it again on every call. Both
 * skip MMKV until its initialization has completed.
 */
package com.hihonor.android.thememanager.utils

import android.text.TextUtils
import com.hihonor.android.library.mmkv.MMKVManager
import kotlin.jvm.JvmStatic
import com.alibaba.fastjson.JSON
import unnamed.LogHelper
import unnamed.LogUtil2

object ThemeShowInfoUtils {

    private const val TAG: String = "ThemeShowInfoUtils"
    const val DISMISS_PRICE: Int = 1
    const val DISMISS_NAME: Int = 2
    const val DISMISS_ALL: Int = 3

    const val SEARCH: String =  "1"
    const val LEVEL_2_LABEL: String =  "2"
    const val LEVEL_3_LABEL: String =  "3"
    const val VIP_PAGE: String=  "5"
    const val SPECIAL_AREA: String =  "6"
    const val DESIGNER_PAGE: String =  "7"
    const val BROWSE_PAGE: String =  "8"
    const val RANK_SORT: String =  "4"
    const val TRIAL_PAGE: String =  "9"

    @JvmStatic
    fun getShowInfo(key: String): Int {
        // Returns 0 when MMKV is not ready, nothing is stored, the key is absent, or parsing
        // throws, so a stored 0 looks the same as a missing value.
        return try {
            val jsonStr = if (MMKVManager.initializeComplete()) {
                MMKVManager.getInstance()
                    .decodeString("show_dismiss_name_price", "") ?: ""
            } else ""
            if (TextUtils.isEmpty(jsonStr)) {
                 0
            } else {
                val jsonObject = JSON.parseObject(jsonStr)
                jsonObject.getIntValue(key)
            }
        } catch (t: Throwable) {
            LogHelper.logWithPrefix("getShowInfo error:", LogUtil2.printException(t), TAG)
            0
        }
    }

    @JvmStatic
    fun setShowInfo(content: String) {
        try {
            // The content is stored as given, so malformed JSON only shows up later as 0 from
            // getShowInfo.
            if (MMKVManager.initializeComplete()) {
                MMKVManager.getInstance()
                    .encode("show_dismiss_name_price", content)
            }
        } catch (t: Throwable) {
            LogHelper.logWithPrefix("setShowInfo error content:", content, TAG)
        }
    }
}
