/*
 * Operation codes for widget state reports: 1 when a widget is applied, 2 when it is stopped.
 */
package com.hihonor.android.thememanager.themeWidget.constants

class WidgetStateReportConstants {
    companion object {
        /**
         * 应用
         */
        const val OP_APPLY_WIDGET = 1

        /**
         * 停用
         */
        const val OP_STOP_WIDGET = 2
    }
}
