/*
 * Integer end types reported for a card: 1 when its animation stops, 2 when it is deleted.
 */
package com.hihonor.android.thememanager.themeWidget.constants

/**
 *  卡片上报卡片结束类型
 */
class WidgetEndTypeConstant {

    companion object {

        /**
         * 结束动画
         */

        const val TYPE_STOP = 1

        /**
         * 删除
         */
        const val TYPE_DELETE = 2
    }
}
