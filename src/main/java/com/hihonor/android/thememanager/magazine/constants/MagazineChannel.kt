/*
 * Defines string codes for magazine channels: one for all, one for unknown, and six categories
 * (travel, traffic, celebrity, fashion, life, sport) listed twice in the same order, as tab codes
 * 13 to 18 and phone codes 01 to 06.
 */
package com.hihonor.android.thememanager.magazine.constants

class MagazineChannel {
    /**
     * Each value is const, so callers inline it at compile time, and changing one means
     * recompiling every user. Phone codes keep a leading zero, so compare them as strings, not
     * numbers.
     */
    companion object {
        /**
         *  全部
         */
        const val CHANNEL_ALL = ""

        /**
         * 未知渠道
         */
        const val CHANNEL_UNKNOWN = "unknown"


        /**
         * 旅游渠道
         */
        const val CHANNEL_TAB_TRAVEL = "13"

        /**
         * 交通渠道
         */
        const val CHANNEL_TAB_TRAFFIC = "14"

        /**
         * 名人渠道
         */
        const val CHANNEL_TAB_CELEBRITY = "15"

        /**
         * 时尚渠道
         */
        const val CHANNEL_TAB_FASHIONS = "16"

        /**
         * 人文渠道
         */
        const val CHANNEL_TAB_LIFE = "17"

        /**
         * 体育渠道
         */
        const val CHANNEL_TAB_SPORT = "18"

        /**
         * 旅游渠道
         */
        const val CHANNEL_PHONE_TRAVEL = "01"

        /**
         * 交通渠道
         */
        const val CHANNEL_PHONE_TRAFFIC = "02"

        /**
         * 名人渠道
         */
        const val CHANNEL_PHONE_CELEBRITY = "03"

        /**
         * 时尚渠道
         */
        const val CHANNEL_PHONE_FASHIONS = "04"

        /**
         * 人文渠道
         */
        const val CHANNEL_PHONE_LIFE = "05"

        /**
         * 体育渠道
         */
        const val CHANNEL_PHONE_SPORT = "06"
    }
}
