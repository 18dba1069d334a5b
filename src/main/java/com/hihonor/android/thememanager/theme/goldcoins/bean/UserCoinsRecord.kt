/*
 * Describes one gold-coin earning entry as a parcelable record, whose type is matched against the
 * integer constants declared below.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Keep stops shrinking tools from removing or renaming this class and its members.
 */
@Keep
@Parcelize
data class UserCoinsRecord(
    var coinsEarnType: Int, //赚取金币类型
    var coinsEarnAmount: Int, //赚取金额
    var coinsEarnTime: Long, //赚取时间
    var coinsEarnTypeTrans: String? //赚取描述
) : Parcelable{
    /**
     * Type codes group by thousand: the 1000s cover download, sign-in and compensation, the 2000s
     * resource exchange and special activities, and 3001 other marketing channels.
     */
    companion object {
        /**
         * 下载
         */
        const val TYPE_DOWNLOAD: Int = 1001
        /**
         * 下载并打开
         */
        const val TYPE_DOWNLOAD_OPEN: Int = 1002

        /**
         * 签到
         */
        const val TYPE_SIGN_IN: Int = 1003

        /**
         * 补偿
         */
        const val TYPE_COMPENSATION: Int = 1005

        /**
         * 兑换资源
         */
        const val TYPE_EXCHANGE_RES: Int = 2001
        /**
         * 专项活动-抽奖
         */
        const val TYPE_LOTTERY: Int = 2002

        /**
         * 专项活动-兑换
         */
        const val TYPE_ACTION_EXCHANGE: Int = 2003
        /**
         * 专项活动-过期失效
         */
        const val TYPE_EXPIRE_AND_INVALID: Int = 2004

        /**
         * 营销其他渠道获取
         */
        const val TYPE_MARKETING_OTHER: Int = 3001
    }
}
