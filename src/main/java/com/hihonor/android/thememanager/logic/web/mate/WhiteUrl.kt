package com.hihonor.android.thememanager.logic.web.mate

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.AppResources

class WhiteUrl {
    /**
     * Both lists are read from app resources each time a WhiteUrl is constructed.
     */
    val whiteUrlList: List<String> = listOf(AppResources.getString(2132018517))
    val tokenInjectUrlList: List<String> = ThemeManagerApp.app.resources.getStringArray(R.array.token_inject_url_list).toList()
}
