/*
 * Shortcuts for string and plural resources, with overloads that use the application context.
 */
package com.hihonor.android.thememanager.utils

import android.content.Context
import com.hihonor.android.thememanager.app.ThemeManagerApp

/**
 * 与字符串相关的辅助方法
 */
public object HnStringUtil {
    /**
     * count both selects the plural form and fills the format argument, so a "%d" in the resource
     * shows count.
     */
    public fun getQuantityString(context: Context, resId: Int, count: Int): String {
        return context.resources.getQuantityString(resId, count, count)
    }

    public fun getQuantityString(resId: Int, count: Int): String {
        return getQuantityString(ThemeManagerApp.getApp(), resId, count)
    }

    public fun getString(context: Context, resId: Int): String {
        return context.resources.getString(resId)
    }

    public fun getString(resId: Int): String {
        return getString(ThemeManagerApp.getApp(), resId)
    }
}
