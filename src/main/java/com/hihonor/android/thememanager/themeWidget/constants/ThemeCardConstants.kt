/*
 * Holds the shared string and int codes used when adding theme cards: where an add request comes
 * from, result codes, add modes, card type ids with their provider class names, size labels and
 * card screen codes. Result codes and card type ids are strings, while add modes and screen codes
 * are ints, so each comparison must use the matching type.
 */
package com.hihonor.android.thememanager.themeWidget.constants

class ThemeCardConstants {
    companion object {
        /**
         * Source value for an add request that comes from a theme; ADD_CARD_FROM_H5 below is the
         * other source value.
         */
        const val ADD_CARD_FROM_THEME = "theme"

        /**
         * 卡片添加异常状态-卡片添加成功
         */
        const val ADD_RESULT_SUCCESS = "0"

        /**
         * 卡片添加异常状态-卡片添加失败
         */
        const val ADD_RESULT_FAIL = "1"

        /**
         * 卡片添加异常状态-卡片添加取消
         */
        const val ADD_RESULT_CANCEL = "2"

        /**
         * 添加卡片类型：静默
         */
        const val ADD_TYPE_SILENCE = 0

        /**
         * 添加卡片类型：提示
         */
        const val ADD_TYPE_TIPS = 1

        /**
         * 添加卡片类型：桌面
         */
        const val ADD_TYPE_DESKTOP = 2

        /**
         * 添加卡片类型：静默提示
         */
        const val ADD_TYPE_SILENCE_TIPS = 3

        /**
         * 卡片类型_每日精选
         */
        const val CARD_TYPE_DAILY_RECOMMEND = "26"

        /**
         * 卡片类型_福利中心
         */
        const val CARD_TYPE_WELFARE_CENTER = "25"

        /**
         * 卡片合作方ID
         */
        const val DEFAULT_TP_ID = "2500"

        /**
         * 每日精选合作方Provider
         */
        const val CARD_TYPE_DAILY_RECOMMEND_PROVIDER =
            "com.hihonor.android.thememanager.themeWidget.provider.HnWidgetDailySelectionProvider"

        /**
         * 福利中心合作方Provider
         */
        const val CARD_TYPE_WELFARE_CENTER_PROVIDER =
            "com.hihonor.android.thememanager.themeWidget.provider.MyWidgetProvider"

        /**
         * 尺寸_XS
         */
        const val CARD_SIZE_XS = "XS"

        /**
         * 尺寸_SM
         */
        const val CARD_SIZE_SM = "SM"

        /**
         * 尺寸_S
         */
        const val CARD_SIZE_S = "S"

        /**
         * 尺寸_M
         */
        const val CARD_SIZE_M = "M"

        /**
         * 尺寸_L
         */
        const val CARD_SIZE_L = "L"

        /**
         * 非应用主题添加卡片按钮提示来源_h5
         */
        const val ADD_CARD_FROM_H5 = "h5"

        /**
         * 退出福利中心
         */
        const val CARD_SCREEN_EXIT_WELFARE_CENTER = 3

        /**
         * Screen codes 1, 2, 4 and 5 sit around CARD_SCREEN_EXIT_WELFARE_CENTER (3), so the five
         * screen values stay distinct.
         */
        const val CARD_SCREEN_APPLY_THEME: Int = 1

        const val CARD_SCREEN_APPLY_DY_WALLPAPER: Int = 2

        const val CARD_SCREEN_MY_PAGE: Int = 4

        /**
         * This is the highest screen code, so a new screen needs a value other than 1 to 5.
         */
        const val CARD_SCREEN_RECOMMEND_PAGE: Int = 5
    }
}
