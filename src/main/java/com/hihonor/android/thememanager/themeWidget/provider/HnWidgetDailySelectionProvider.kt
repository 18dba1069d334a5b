/*
 * Sets up the base widget behavior for widget type "26" with its own log tag. It turns on the
 * delete broadcast by reusing the shared ACTION_WIDGET_DELETED action.
 */
package com.hihonor.android.thememanager.themeWidget.provider

/**
 * 每日精选桌面小部件
 * 继承自主题管理自带的小部件基类
 */
class HnWidgetDailySelectionProvider : BaseWidgetProvider() {

    companion object {
        /** 日志标签 */
        private const val TAG = "HnWidgetDailySelection"
    }

    // ── 属性 ──
    override val widgetType: String = "26"
    override val widgetNameResId: Int = 2132019849
    override val tag: String = TAG
    override val actionWidgetDeleted: String = ACTION_WIDGET_DELETED
}
