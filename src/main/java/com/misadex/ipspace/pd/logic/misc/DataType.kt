/*
 * Groups integer codes into numeric ranges: time loops in the 90s and at 100, device and weather
 * readings from 101, phone-usage counters and related values in the 200s, unused-desktop durations
 * in the 300s, health and recovery states in the 500s, modes and customization at 600 and 601, and
 * opening, download and role codes in the 700s, with a reward code at 810.
 */
package com.misadex.ipspace.pd.logic.misc

object DataType {
    /**
     * Zero marks an unknown type, and every other code here is nonzero and distinct.
     */
    const val UNKNOW = 0
    // 时间
    // 开始时间循环
    const val WEEK_TIME_LOOP = 91
    const val MONTH_TIME_LOOP = 92
    const val YEAR_TIME_LOOP = 93
    const val ABS_TIME_LOOP = 100
    const val TIME = 101
    // 电量
    const val POWER = 102
    const val CHARGE_TYPE = 103
    const val STEP = 104
    const val WEATHER = 105
    const val TEMPERATURE = 106 // current degree
    const val TEMPERATURE2 = 108 // high/low degree
    // 桌面 - 手机使用行为
    // 开屏数
    const val SCREEN_ON = 201
    // 开屏秒数
    const val SCREEN_ON_TIME = 202
    // 解锁次数
    const val SCREEN_UNLOCK = 203
    // 解锁时长
    const val SCREEN_UNLOCK_TIME = 204
    // 手机使用日总时长
    const val PHONE_USE_TIME_DAY = 205
    // 单次最大使用时长
    const val PHONE_USE_TIME_ONCE = 206

    const val HAS_WEATHER_DATA = 207
    const val CALORIES = 208
    // 健康睡眠类型
    const val IDLE = 503
    const val SLEEP = 504
    const val WORK_ING = 505

    // 桌面使用以及未使用时长
    const val UNUSED_DRAG = 301
    const val UNUSED_CATAPULT = 302
    const val UNUSED_RUN = 303
    const val UNUSED_HOME = 304
    const val UNUSED_BIG_SHOW = 305
    const val UNUSED_CLEAR_UP = 306
    const val RECOVER_PHYSICAL_POWER = 510
    const val RECOVER_MOOD = 511
    const val RECOVER_HEALTH = 512
    /**
     * This belongs to the 700 range by value, even though it sits among the recovery codes.
     */
    const val SHORTCUT_OPEN = 703
    const val PHONE_MODE_TYPE = 600
    // 定制
    const val CUSTOM_TYPE = 601
    const val WALLPAPER_OPEN = 701
    //第一套资源下载
    const val FIRST_RES_LOAD = 702
    const val SUPPLY_BOX_REWARD = 810
    //角色id
    const val ROLE_TYPE = 706
}
