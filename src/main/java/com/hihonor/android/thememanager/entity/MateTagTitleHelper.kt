/*
 * Maps a numeric content type to its localized category title for tag labels, reading the titles
 * from the given Context's string resources.
 */
package com.hihonor.android.thememanager.entity

import android.content.Context
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import kotlin.jvm.JvmStatic

/**
 * Tag标题展示帮助类。
 */
object MateTagTitleHelper {
    /**
     * 根据类型获取Tag标题，未知类型返回空字符串
     *
     * @param context
     * @param type
     * @return
     */
    @JvmStatic
    fun getTitle(context: Context, type: Int): String = when (type) {
        0 -> context.getString(R.string.theme_category_live)
        1 -> context.getString(R.string.theme_category_skin)
        2 -> context.getString(R.string.theme_category_wallpaper)
        3 -> context.getString(R.string.theme_category_icon)
        // The font title comes from SecondTabBean.getFont rather than from a string resource.
        4 -> SecondTabBean.getFont(context)
        5 -> context.getString(R.string.theme_category_alwayson)
        // Codes 90, 91, 94 and 96 go through context.resources, which is the same lookup that
        // context.getString performs.
        90 -> context.resources.getString(R.string.theme_category_poweronoff_dynamicAnim)
        91 -> context.resources.getString(R.string.theme_category_poweronoff)
        94 -> context.resources.getString(R.string.theme_category_poweronoff_dynamic)
        95 -> context.getString(R.string.theme_category_charging_animation)
        96 -> context.resources.getString(R.string.theme_category_charging_dynamic)
        else -> ""
    }
}
