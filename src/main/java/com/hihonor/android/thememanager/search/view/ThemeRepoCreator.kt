package com.hihonor.android.thememanager.search.view

import android.content.Context
import com.hihonor.uikit.transparency.data.repo.creators.RepoCreator

/**
 * The search views' transparency repo creator: the kit's repos, tinted with the given translucent
 * layer colour (light and dark alike) while a theme is in use.
 */
class ThemeRepoCreator(context: Context, transLucentColor: Int) : RepoCreator(context) {
    init {
        withThemeColor(transLucentColor, transLucentColor)
    }
}
