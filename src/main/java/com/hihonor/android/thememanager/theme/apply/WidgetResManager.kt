/*
 * Lets the BaseManager flow describe a desktop widget: setWidgetRes must run first to store a
 * DeskWidgetInfo, which the title, designer and version overrides then read.
 */
package com.hihonor.android.thememanager.theme.apply

import android.content.Context
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.themeWidget.entity.DeskWidgetInfo

object WidgetResManager : BaseManager() {

    private const val TAG = "WidgetResManager"

    private val mContext: Context by lazy { ThemeManagerApp.getApp() }

    /**
     * Stays null until setWidgetRes runs, so each getter falls back to an empty string.
     */
    private var mWidgetInfo: DeskWidgetInfo? = null

    override fun getMethodType() = "theme-widget"

    override fun getTitle() = mWidgetInfo?.title ?: ""

    override fun getDesigner() = mWidgetInfo?.designer ?: ""

    override fun getVersion() = mWidgetInfo?.version ?: ""

    override fun getAodModeSupported() = ""

    override fun handleApplyResult(isSuccess: Boolean) {
    }

    override fun isNeedExportTheme() = false

    fun setWidgetRes(widgetInfo: DeskWidgetInfo): WidgetResManager {
        mWidgetInfo = widgetInfo
        // Replaces any earlier widget and returns the singleton so callers can chain.
        return WidgetResManager
    }

}
