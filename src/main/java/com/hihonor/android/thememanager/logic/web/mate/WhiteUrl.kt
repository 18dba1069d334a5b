/*
 * Loads two URL lists from app resources whenever an instance is constructed.
 */
package com.hihonor.android.thememanager.logic.web.mate

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp

class WhiteUrl {
    /**
     * A single string resource becomes a one-element list.
     */
    val whiteUrlList: List<String> = listOf(ThemeManagerApp.app.resources.getString(R.string.web_white_url))
    val tokenInjectUrlList: List<String> = ThemeManagerApp.app.resources.getStringArray(R.array.token_inject_url_list).toList()
}
