/*
 * Decides whether a VIP reminder dialog should appear, based on the package type and the deadline
 * string, and limits how often it appears by storing marks in MMKV. fetchShouldDialogByDefault
 * parses the deadline and picks a time window using the day-range checks built on remindDays. It
 * then asks isFirstStartInDay or isFirstStartInNDays, and each of these records the current visit
 * under its key whenever it returns true. The only shared state is those MMKV keys, so each key's
 * last-shown mark persists across launches.
 */
package com.hihonor.android.thememanager.vip.datasource

import com.hihonor.android.library.mmkv.MMKVManager

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

import com.blankj.utilcode.util.TimeUtils

/**
 * description 默认配置信息模型
 */
class VipDefaultConfigDataSource {

    /**
     * 默认情况下是否需要弹窗
     *
     * @param vipType 套餐类型
     * @param deadline 到期时间
     * @return 是否需要弹窗
     */
    suspend fun fetchShouldDialogByDefault(vipType: Int, deadline: String): Boolean {
        // Type 1 uses the day windows and type 3 uses the same-day check. Any other type returns
        // false without reading or writing storage.
        when (vipType) {
            // vip-单品
            1 -> {
                // A deadline that TimeUtils cannot parse gives null, so the !! throws here instead
                // of returning false.
                val millis = TimeUtils.string2Date(deadline)!!
                // Branches are tried in order, and the MMKV check inside a branch runs only when
                // its window matches, so a mark is stored only inside that window. Example: with
                // 3.5 days left, remindDays gives 3 and the daily key is consulted; with less than
                // one full day left it gives 0 and the result is false.
                return when {
                    // 距VIP到期：1 <= 天数 < 7天
                    isRemindIn0Until7Days(millis) -> {
                        // 提醒距离到期0-7天期间，每天提醒一次
                        isFirstStartInDay("VIP_TYPE_SINGLE_CHECK_IN_0_UNTIL_7")
                    }
                    // 距VIP到期：14-7天
                    isRemindIn7Until14Days(millis) -> {
                        // 提醒距离到期7-14天期间，每7天提醒一次
                        isFirstStartInNDays("VIP_TYPE_SINGLE_CHECK_IN_7_UNTIL_14", 7)
                    }
                    // 默认
                    else -> {
                        false
                    }
                }
            }
            // vip-到期
            3 -> {
                // 最后一天需要每天提醒
                var millis = TimeUtils.string2Date(deadline)!!
                // 当月，VIP失效，每天触发一次
                return isTodayIsLastExpireDay(millis) &&
                        isFirstStartInDay("VIP_TYPE_EXPIRE_CHECK_IN_MONTH")
            }

            else -> return false
        }
    }


    /**
     * 一天进入首页是第一次
     *
     * @param key 标记
     * @return 一天进入首页是第一次
     */
    fun isFirstStartInDay(key: String): Boolean {
        val mmkv = MMKVManager.getInstance()
        // This default cannot equal a formatted real date, so the first call for a key always
        // returns true.
        var lastTime: String? = mmkv.decodeString(key, "0000.00.00")
        val today: String? = SimpleDateFormat("yyyy.MM.dd").format(Date(System.currentTimeMillis()))
        // Comparing calendar-day strings makes the answer change once per local date, not once per
        // 24 hours: a visit at 23:59 and another at 00:01 both return true.
        if (lastTime != today) {
            // Writing here uses up the day, so a second call with the same key on the same date
            // returns false.
            MMKVManager.getInstance().encode(key, today)
            return true
        }
        return false
    }

    /**
     * 每隔n天进入首页第一次
     *
     * @param key  标志n天的的key值（同时要作为存储上次进入时间的key值 ）
     * @param delayDays 需要间隔的天数
     * @return 每隔n天进入首页第一次
     */
    fun isFirstStartInNDays(key: String, delayDays: Long): Boolean {
        // A missing key reads as 0, the epoch, so the first call is far past the delay and returns
        // true.
        var getTime = MMKVManager.getInstance().decodeLong(key, 0)
        var lastDate = TimeUtils.millis2Date(getTime)
        val currentDate1 = TimeUtils.getNowDate()
        val curTime = TimeUtils.date2Millis(currentDate1)
        // getDate adds delayDays times one day in milliseconds to the stored time. With delayDays
        // 7 and a mark at Monday 10:00, calls return false until the next Monday 10:00.
        var oldDays = TimeUtils.getDate(lastDate, delayDays, 86400000)
        var oldTime = TimeUtils.date2Millis(oldDays)
        if (curTime >= oldTime) {
            // The stored value is the full millisecond time of this call, so the next window
            // counts from this moment, not from midnight.
            MMKVManager.getInstance().encode(key, curTime)
            return true
        }
        return false
    }

    /**
     * 距VIP到期：1 <= 天数 < 7天
     *
     * @param targetDate 目标时间
     * @return 距VIP到期：1 <= 天数 < 7天
     */
    fun isRemindIn0Until7Days(targetDate: Date): Boolean {
        // getTimeSpan divides (targetDate minus now) by one day in milliseconds using integer
        // division, so partial days are dropped. A deadline that has passed gives zero or a
        // negative number, which falls outside both windows.
        val day = remindDays(targetDate)
        return day >= 1L && day < 7L
    }

    /**
     * 距VIP到期：7 <= 天数 < 15天
     *
     * @param targetDate 目标时间
     * @return 距VIP到期：7 <= 天数 < 15天
     */
    fun isRemindIn7Until14Days(targetDate: Date): Boolean {
        val day = remindDays(targetDate)
        return day >= 7L && day < 15L
    }

    /**
     * 测试：距离到期时间为：0 <= X <= n天
     *
     * @param n          测试距离到期时间是否在n天内
     * @param targetDate 目标时间
     * @return 距离到期时间为：0 <= X <= n天
     */
    fun isRemindInNDays(n: Long, targetDate: Date): Boolean {
        // This is the same day count as remindDays, but the range 0..n includes both ends.
        val value = TimeUtils.getTimeSpan(
            targetDate,
            TimeUtils.getNowDate(),
            86400000
        )
        return value in 0..n
    }

    /**
     * 当天是否是到期当天
     *
     * @param expireDate 距离vip到期时间
     * @return 当天是否是到期当天
     */
    fun isTodayIsLastExpireDay(expireDate: Date): Boolean {
        // Both dates are formatted with the "dd" pattern and compared as strings. For example, an
        // expiry on the 9th matches any date whose day field formats as 09.
        val format: DateFormat = TimeUtils.getSafeDateFormat("dd")
        val expireDay = format.format(expireDate)
        val today: String = format.format(TimeUtils.getNowDate())
        return expireDay == today
    }

    /**
     * 获取距离到期的天数
     *
     * @param targetDate 目标时间
     * @return 距离到期的天数
     */
    fun remindDays(targetDate: Date): Long {
        return TimeUtils.getTimeSpan(targetDate, TimeUtils.getNowDate(), 86400000)
    }

    companion object {
        @Volatile
        private var instance: VipDefaultConfigDataSource? = null

        fun getInstance(): VipDefaultConfigDataSource {
            if (instance == null) {
                synchronized(VipDefaultConfigDataSource::class.java) {
                    if (instance == null) {
                        instance = VipDefaultConfigDataSource()
                    }
                }
            }
            return instance!!
        }
    }
}
