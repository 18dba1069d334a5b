/*
 * Tracks, per survey, how many times a questionnaire has been shown, and decides whether it may be
 * shown again. Each instance reads and writes a private SharedPreferences file named from the
 * survey id. That file holds a lifetime count, a count for each day under the date as key, and the
 * limit type and number copied from the questionnaire info. Run initLimit before
 * inExposureTimeLimit, because until then the stored type reads as 0 (no limit). Call
 * addExposureCount once for each showing.
 */
package com.hihonor.hm.cem_sdk.limit

import android.content.Context
import android.content.SharedPreferences

import com.hihonor.hm.cem_sdk.bean.QuestionnaireInfo

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ExposureLimitManager private constructor(context: Context, private val info: QuestionnaireInfo) {
    companion object {
        private const val cemSpName = "cem_limit_exposure_"
        private const val limitCount = "limit_count"
        private const val limitType = "limit_type"
        private const val limitNum = "limit_num"

        /**
         * Builds a new manager on every call; managers for the same survey share state only
         * through the preferences file.
         */
        fun getInstance(context: Context, info: QuestionnaireInfo): ExposureLimitManager {
            return ExposureLimitManager(context, info)
        }
    }

    /**
     * One file per survey id, so counts and limits of different surveys never mix.
     */
    private val exposureSp: SharedPreferences =
            context.getSharedPreferences(cemSpName + info.surveyId, Context.MODE_PRIVATE)

    /**
     * The yyyy-MM-dd string in the device time zone is the daily counter key, so the daily count
     * starts again from 0 whenever the date string changes.
     */
    private fun getDateInFixedFormat(): String {
        // 创建一个SimpleDateFormat对象，指定日期格式
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

        // 获取当前系统日期
        val currentDate = Calendar.getInstance().time

        // 将当前日期格式化为指定格式的字符串
        return sdf.format(currentDate)
    }

    /**
     * Both counters go into one editor and one apply, so they change together; missing keys start
     * at 0, so the first showing stores 1 and 1.
     */
    fun addExposureCount() {
        val count = exposureSp.getInt(limitCount, 0)
        val dailyCount = exposureSp.getInt(getDateInFixedFormat(), 0)
        exposureSp.edit()
                .putInt(limitCount, count + 1)
                .putInt(getDateInFixedFormat(), dailyCount+1)
                .apply()
    }

    val exposureCount: Int
        get() = exposureSp.getInt(limitCount, 0)


    /**
     * An end time of 0 or below means no end time and never limits.
     */
    fun inEndTimeLimit(): Boolean {
        return if (info.endTime > 0) {
            System.currentTimeMillis() > info.endTime
        } else {
            false
        }
    }

    /**
     * True means no further showing is allowed. For example, with TOTAL_LIMIT and a limit of 3,
     * the check passes after 0, 1 or 2 showings and blocks after 3. DAILY_LIMIT counts only
     * today's showings. A stored limit of 0 blocks every showing under either counting type.
     */
    fun inExposureTimeLimit(): Boolean {
        val type = exposureSp.getInt(limitType, 0)
        return when (type) {
            LimitType.NO_LIMIT.value -> {
                false
            }

            LimitType.TOTAL_LIMIT.value -> {
                exposureCount >= exposureSp.getInt(limitNum, 0)
            }

            LimitType.DAILY_LIMIT.value -> {
               exposureSp.getInt(getDateInFixedFormat(), 0) >= exposureSp.getInt(limitNum, 0)
            }

            LimitType.FINISHED.value -> {
               true
            }

            else -> {
                true
            }
        }
    }

    /**
     * Unknown type codes are stored as NO_LIMIT through fromInt, and a null limitNum is stored as
     * 0.
     */
    fun initLimit(){
        exposureSp.edit()
                .putInt(limitType, LimitType.Companion.fromInt(info.limitType).value)
                .putInt(limitNum, info.limitNum ?: 0)
                .apply()
    }

}
