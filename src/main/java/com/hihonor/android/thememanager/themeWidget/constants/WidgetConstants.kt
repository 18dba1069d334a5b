/*
 * Intent keys and values for choosing a theme desktop widget: request code 1001, an extra flag
 * value, and keys for the widget base info and the network-request flag.
 */
package com.hihonor.android.thememanager.themeWidget.constants

/**
 * widget Constants
 */
class WidgetConstants {

    companion object {
        /**
         * 主题桌面小部件选择回退flag
         */
        const val KEY_FINISH_CHOOSE_WIDGET: String = "finish_choose_widget"

        /**
         * 主题桌面小部件请求码
         */
        const val REQUEST_CODE_WIDGET_CHOOSE: Int = 1001

        /**
         * extra flag 取值
         */
        const val VALUE_EXTRA_FLAG = 4

        /**
         * intent 加在 extra数据相关key
         */
        const val KEY_WIDGET_BASE_INFO = "widgetBaseInfo"

        /**
         * 是否要请求网络的flag
         */
        const val KEY_FLAG_NEED_REQUEST_NET = "flag_need_request_net"

        /**
         * Fixed tag string with no description, unlike the other constants here.
         */
        const val DISC_SCREEN_TAG = "WIDGET"
    }
}
