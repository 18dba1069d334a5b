/*
 * Persists the default theme titles in MMKV as one comma-separated string and returns them as a
 * list.
 */
package com.hihonor.android.thememanager.utils

import android.text.TextUtils
import com.hihonor.android.library.mmkv.MMKVManager
import kotlin.jvm.JvmStatic
import unnamed.LogHelper

object ThemeTitleUtils {
    @JvmStatic
    fun getThemeTitle(): MutableList<String> {
        val titleStr = if (MMKVManager.initializeComplete()) {
            MMKVManager.getInstance()
                .decodeString("theme_default_title", "") ?: ""
        } else ""
        val list = mutableListOf<String>()
        // Empty or unavailable storage gives an empty list. Splitting keeps blank and untrimmed
        // items, so "a,,b" yields three entries.
        if (!TextUtils.isEmpty(titleStr)) {
            if (titleStr != null) {
                titleStr.split(",").run {
                    list.addAll(this)
                }
            }
        }
        return list
    }

    @JvmStatic
    fun setThemeTitle(title: String) {
        try {
            // Unlike the reader, this does not check initializeComplete first, and any Exception
            // is caught and logged.
            MMKVManager.getInstance().encode("theme_default_title", title)
        } catch (e: Exception) {
            LogHelper.logWithPrefix("setThemeTitle error title:", title, "CacheDurationUtils")
        }
    }
}
