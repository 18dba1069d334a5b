/*
 * Fills numeric placeholders such as [205] in a text with current values read from the screen,
 * weather and health data of ThirdDataManager. replaceAll finds each bracketed number, and
 * replacePlaceholder maps it through getDataTypeValue to one of the getters. A code that is
 * unknown, yields null or empty, or throws is replaced with NULL_FLAG. If any such marker remains,
 * the whole text is dropped and an empty string returned, so partly filled text is not returned.
 */
package com.misadex.ipspace.pd.utils

import com.misadex.ipspace.pd.data.thirdpart.ThirdDataManager
import com.misadex.modulecomponent.ModuleSharedComponents

internal class PlaceholderReplacer(private val thirdDataManager: ThirdDataManager) {
    private companion object {
        const val TAG = "PlaceholderReplacer_"
        /**
         * Marks a placeholder that could not be filled; replaceAll treats its presence as failure,
         * including a literal "{ } " already in the input.
         */
        const val NULL_FLAG = "{ }"
    }


    /**
     * @param minutes 分钟数
     */
    private fun formatTime(minutes: Double): String {
        // The fraction is truncated. 125.7 gives
        // "2小时5分钟", 120 gives "2小时", 59 gives "59分钟", and 0 gives "0分钟".
        val wholeMinutes = minutes.toInt()
        val hour = wholeMinutes / 60
        val minute = wholeMinutes % 60
        return if (hour > 0 && minute > 0) {
            "$hour" + "小时" + "$minute" + "分钟"
        } else if (hour > 0) "${hour}小时" else "${wholeMinutes}分钟"
    }

    /**
     * Codes not listed return null, which replacePlaceholder turns into NULL_FLAG; 106 and 108
     * both give the temperature.
     */
    private fun getDataTypeValue(dataType: Int): String? {
        return when (dataType) {
            108, 106 -> {
                // 当前温度
                getTemperature()
            }

            208 -> {
                // 当前卡路里
                getTodayCaloriesValue()
            }
            // 当天使用手机时长
            205 -> {
                getPhoneUseTimeDay()
            }
            // 当次观看手机时长
            206 -> {
                getPhoneUseTimeOnce()
            }
            // 亮屏解锁次数(次)
            203 -> {
                getScreenUnlockCount()
            }
            // 当前天气
            105 -> {
                getWeather()
            }

            104 -> {
                getTodayStepCount()
            }

            else -> null
        }
    }

    /**
     * The stored duration is divided by 60 before being formatted as minutes, so 7500 becomes
     * 125.0 and shows as 2小时5分钟; a missing screenDataModel counts as 0 and shows 0分钟.
     */
    private fun getPhoneUseTimeDay(): String? {
        return formatTime(
            (thirdDataManager.screenDataModel?.todayUseDuration
                ?: 0) / 60.toDouble()
        )
    }

    private fun getPhoneUseTimeOnce(): String? {
        return formatTime(
            (thirdDataManager.screenDataModel?.nowUseDuration
                ?: 0) / 60.toDouble()
        )
    }

    /**
     * This getter falls back to "0" rather than null, so a missing screen model never makes the
     * text be dropped.
     */
    private fun getScreenUnlockCount(): String {
        return thirdDataManager.screenDataModel?.todayUserPresentCount?.toString() ?: "0"
    }

    private fun getTemperature(): String? {
        return thirdDataManager.mWeatherInfo?.currentTemperature?.toString()
    }

    /**
     * caloriesValue is divided by 1000 and shown with one decimal, so 12345 becomes 12.3; format
     * uses the default locale, which can change the decimal separator.
     */
    private fun getTodayCaloriesValue(): String? {
        return thirdDataManager.mHealthData?.let { healthData ->
            val calorie = healthData.caloriesValue / 1000.0
            "%.1f".format(calorie)
        }
    }

    private fun getTodayStepCount(): String? {
        return thirdDataManager.mHealthData?.stepsValue?.toString()
    }

    private fun getWeather(): String? {
        return thirdDataManager.mWeatherInfo?.weatherNativeDes
    }

    /**
     * groupValues[1] holds the digits inside the brackets; a number too large for Int makes toInt
     * throw, which is caught and also gives NULL_FLAG.
     */
    private fun replacePlaceholder(result: MatchResult): CharSequence {
        return try {
            val key = result.groupValues[1].toInt()
            getDataTypeValue(key)?.takeIf { it.isNotEmpty() } ?: NULL_FLAG
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "replaceAll error: $e",)
            NULL_FLAG
        }
    }

    fun replaceAll(textContent: String?): String {
        ModuleSharedComponents.logger.d(TAG, "replaceAll textContent: $textContent")

        // Null input returns an empty string and empty input is returned unchanged.
        return if (textContent.isNullOrEmpty()) {
            textContent ?: ""
        } else {
            // Only bracketed runs of digits are placeholders, so [abc] and [] stay as they are.
            // With 8000 steps, "步数[104]" becomes "步数8000"; with no health data it becomes "步数{ }"
            // and the method returns an empty string.
            textContent.replace(Regex("\\[(\\d+)\\]")) {
                replacePlaceholder(it)
            }.let { replacedText ->
                if (replacedText.contains(NULL_FLAG)) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "replaceAll 原始文本: 【$textContent】，替换后包含空占位符，返回空字符串"
                    )
                    ""
                } else {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "replaceAll 原始文本: 【$textContent】, 更换文本: 【$replacedText】"
                    )
                    replacedText
                }
            }
        }
    }


}
