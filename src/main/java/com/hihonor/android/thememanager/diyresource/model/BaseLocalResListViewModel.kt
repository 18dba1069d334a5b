/*
 * Maps the DIY resource type stored in mDiyType to the preference key that the base list view
 * model uses to remember the sort order of that type, so each DIY category keeps its own saved
 * sort order. setDiyType must be called before historySortTypeKey is read; otherwise the default
 * type 1 applies.
 */
package com.hihonor.android.thememanager.diyresource.model

import android.app.Application
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListViewModel

/**
 * ClassName: BaseLocalResListViewModel.
 * Description: 定义基类BaseLocalResListViewModel,存储数据.
 *
 */
class BaseLocalResListViewModel(app : Application) : BaseOnlineListViewModel(app ) {
    companion object {
        private const val TAG = "BaseLocalResListViewModel"
        private const val KEY_DIY_TYPE_LOCK_STYLE_SORT_TYPE = "KEY_DIY_TYPE_LOCK_STYLE_SORT_TYPE"
        private const val KEY_DIY_TYPE_LOCK_WALLPAPER_SORT_TYPE = "KEY_DIY_TYPE_LOCK_WALLPAPER_SORT_TYPE"
        private const val KEY_DIY_TYPE_HOME_WALLPAPER_SORT_TYPE = "KEY_DIY_TYPE_HOME_WALLPAPER_SORT_TYPE"
        private const val KEY_DIY_TYPE_FONT_SORT_TYPE = "KEY_DIY_TYPE_FONT_SORT_TYPE"
        private const val KEY_DIY_TYPE_ICON_SORT_TYPE = "KEY_DIY_TYPE_ICON_SORT_TYPE"
        private const val KEY_DIY_TYPE_PANEL_WIDGET_SORT_TYPE = "KEY_DIY_TYPE_PANEL_WIDGET_SORT_TYPE"
    }
    /**
     * Starts at 1, which falls into the else branch of historySortTypeKey and selects the lock
     * style key.
     */
    private var mDiyType: Int = 1
    override val logTAG: String
        get() = TAG

    /**
     * The numbers match the resource types used by DiyListSource: 2 lock wallpaper, 3 home
     * wallpaper, 4 font, 5 icon, 6 widget. Any other value, including 1, gives the lock style key.
     * For example, setDiyType(4) makes this return KEY_DIY_TYPE_FONT_SORT_TYPE.
     */
    override val historySortTypeKey: String
        get() = when (mDiyType) {
            5 -> {
                KEY_DIY_TYPE_ICON_SORT_TYPE
            }
            4 -> {
                KEY_DIY_TYPE_FONT_SORT_TYPE
            }
            3 -> {
                KEY_DIY_TYPE_HOME_WALLPAPER_SORT_TYPE
            }
            2 -> {
                KEY_DIY_TYPE_LOCK_WALLPAPER_SORT_TYPE
            }
            6 -> {
                KEY_DIY_TYPE_PANEL_WIDGET_SORT_TYPE
            }
            else -> {
                KEY_DIY_TYPE_LOCK_STYLE_SORT_TYPE
            }
        }

    /**
     * Only changes which key later reads return; no list is reloaded here.
     */
    fun setDiyType(diyType: Int) {
        mDiyType = diyType
    }
}
