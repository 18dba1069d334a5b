/*
 * Integer limit codes as stored in preferences; fromInt maps any unknown code to NO_LIMIT.
 */
package com.hihonor.hm.cem_sdk.limit

enum class LimitType(val value: Int) {
    NO_LIMIT(0),            //无限制
    TOTAL_LIMIT(1),         //总次数限制
    DAILY_LIMIT(2),         //每日限制
    FINISHED(3);            //已完成

    companion object {
        fun fromInt(value: Int): LimitType {
            return values().firstOrNull { it.value == value } ?: NO_LIMIT
        }
    }
}
