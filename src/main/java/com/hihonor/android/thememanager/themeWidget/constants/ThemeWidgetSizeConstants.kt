/*
 * Pixels per widget grid cell: 240 on a phone and 120 on a tablet, so two phone cells span 480 px.
 */
package com.hihonor.android.thememanager.themeWidget.constants

class ThemeWidgetSizeConstants {
    companion object {
        /**
         * 每尺寸在手机上等于多少px
         */
        const val PX_PER_CELL_IN_PHONE = 240

        /**
         * 每尺寸在平板上等于多少px
         */
        const val PX_PER_CELL_IN_PAD = 120
    }
}
