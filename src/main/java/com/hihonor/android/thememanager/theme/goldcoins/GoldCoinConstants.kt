/*
 * Holds the string keys, integer tags and server result codes that the gold coin features share,
 * as compile-time constants in a companion object.
 */
package com.hihonor.android.thememanager.theme.goldcoins

class GoldCoinConstants {
    companion object {
        const val KEY_CONTENT_ID = "contentId"
        const val KEY_CONTENT_TYPE = "contentType"

        const val KEY_AD_OPEN_CHECKED = "isAdOpenChecked"
        const val VIP_TAG_IS_GUEST = 0
        const val VIP_TAG_IS_NOT_VIP = 1
        const val VIP_TAG_IS_VIP = 2

        const val CARD_TYPE_WELFARE_CENTER = 1

        const val KEY_GOLDCOIN_ADACTIVITY_FROM = "from"
        const val GOLDCOIN_ADACTIVITY_FROM_DEEP_LINK = 0
        const val GOLDCOIN_ADACTIVITY_FROM_DETAIL = 1
        const val GOLDCOIN_ADACTIVITY_FROM_SEARCH_KEYWORD_TOUCH = 3

        // 是否只亮色 在深色模式下
        const val ONLY_LIGHT_MODE = "onlyLightMode"

        /**
         * Server result codes are zero-padded strings, so compare them as strings and not as
         * numbers.
         */
        const val CODE_GOLD_COINS_COUNT_CHANGED = "00020009"
        const val CODE_NON_TARGET_UN_LOGIN = "00020001"
        const val CODE_NON_TARGET = "00020012"
    }
}
