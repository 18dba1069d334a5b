/*
 * Sets up the base widget behavior for widget type "25". It keeps actionWidgetDeleted null, so
 * deleting these widgets sends no delete broadcast.
 */
package com.hihonor.android.thememanager.themeWidget.provider

/**
 * 桌面小部件（SlotData 接入层）
 *
 * 继承 [BaseWidgetProvider]，复用其生命周期处理与事件上报逻辑。
 */
class MyWidgetProvider : BaseWidgetProvider() {

    // ── 属性 ──

    override val widgetType: String = "25"

    override val widgetNameResId: Int = 2132019837

    override val tag: String = "MyWidgetProvider"
}
