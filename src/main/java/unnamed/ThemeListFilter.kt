package unnamed

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeInfo

/**
 * Lists the local resources of one type that the user downloaded: the installed ones, without
 * preset and trial items. The "my download" slots (resType 1010) of the recommend pages show them.
 */
class ThemeListFilter<T> {

    /**
     * @param type resource type of the slot: 3 always-on-display, 90 widget, 91 icon, any other a theme
     * @param keyword when given, only items whose title holds it are kept
     * @return the items, or null when nothing of the type is installed
     */
    fun filterThemeList(type: Int, keyword: String?): List<ThemeInfo>? {
        val installed: List<ThemeInfo>? = when (type) {
            3 -> ThemeInfo.getAodInstallInfo()
            90 -> ThemeInfo.getSingleWidgetInstallInfo()
            91 -> ThemeInfo.getAllInstallIconInfo()
            else -> ThemeInfo.getThemeInstallInfo(ThemeManagerApp.getApp())
        }
        if (installed.isNullOrEmpty()) {
            return null
        }
        return installed.filter {
            !it.isPresetItem && !it.isTrialItem &&
                (keyword.isNullOrEmpty() || it.title?.contains(keyword) == true)
        }
    }
}
