/*
 * Decides whether a wallpaper scene entry may be chosen, using checks configured by id in
 * iniDataCheckMap. checkScenePermission looks up the entry and evaluates its up to four
 * "type;value" conditions against the local clock and the injected weatherInfo. It then applies
 * per-chooseKey play limits and a percentage roll, and returns -1, 0 or 1. Play counters live in
 * chooseNumMap for the lifetime of this instance, and playNum and totalNum are incremented only
 * when checkScenePermission returns 1 for a chooseKey. hasDataParamType only reports whether an
 * entry carries a given condition type, without evaluating it.
 */
package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.ipspace.wallpaper.native_.data.WeatherInfo
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.ini.bean.IniDataCheck
import java.util.Calendar
import kotlin.random.Random

class DataCheckHelper(
    private val iniDataCheckMap: Map<String, IniDataCheck> = emptyMap(),
    private val weatherInfo: WeatherInfo? = null
) {
    companion object {
        private const val TAG = "wp_DataCheckHelper"
        
        // 数据类型常量
        private const val DATA_TYPE_TIME = 101      // 时间范围
        private const val DATA_TYPE_WEATHER = 105   // 实时天气（weatherId）
    }

    /**
     * 内容能否播放的几个关键衡量指标, 在内存中记录
     */
    class ContentPlayNum {
        /**
         * totalNum counts plays plus scene rounds, since both add methods bump it alongside their
         * own counter.
         */
        var totalNum = 0
        var dayNum = 0  //天数
        var sceneNum = 0    //场景轮数
        var playNum = 0 //单个内容播放次数(场景数)
        
        // 增加播放数
        fun addPlayNum() {
            playNum++
            totalNum++
        }
        
        // 增加场景数
        fun addSceneNum() {
            sceneNum++
            totalNum++
        }
    }

    /**
     * Keyed by chooseKey. Entries are created lazily on first lookup, so a key that was only
     * checked still gets a zeroed counter.
     */
    private val chooseNumMap = mutableMapOf<String, ContentPlayNum>()

    /**
     * 校验数据是否满足条件（通用方法，不带chooseKey）
     */
    private fun checkDataCondition(dataCheck: IniDataCheck): Boolean {
        // Params are checked in checkParam1..4 order, and an entry with none configured passes.
        val paramList = getConditionParamList(dataCheck)
        if (paramList.isEmpty()) return true

        // 根据 relationType 处理多个条件
        for (param in paramList) {
            // relationType 1 means AND and any other value means OR, and both branches stop at the
            // first deciding param.
            if (dataCheck.relationType == 1) {
                // 且关系：所有条件都必须满足
                if (!checkSingleCondition(param)) return false
            } else {
                // 或关系：任意条件满足即可
                if (checkSingleCondition(param)) return true
            }
        }
        // Reached only when no param decided early: under AND every param passed, so the result is
        // true, and under OR none passed, so it is false. Example: relationType 2 with a time
        // window and a weather list that both fail returns false.
        return dataCheck.relationType == 1
    }

    /**
     * 检查数字是否在指定集合中
     * @param n 需要检查的数字
     * @param sRect 数字集合，支持 | 或 , 分隔
     * @return Boolean 是否在集合中
     */
    private fun checkNumInSet(n: Int, sRect: String?): Boolean {
        if (sRect.isNullOrEmpty()) {
            return false
        }

        // One separator is picked for the whole string, so "1|2,3" splits into "1" and "2,3". The
        // second item then fails to parse and counts as no match.
        val splitChar = if (sRect.contains("|")) "|" else ","
        val nList = sRect.split(splitChar)
        
        // A bad item is logged and skipped rather than failing the set, so "3|x" still matches
        // weather 3.
        return nList.any { nStr ->
            try {
                val num = nStr.trim().toInt()
                n == num
            } catch (e: Exception) {
                ModuleSharedComponents.logger.w(TAG, "checkNumInSet: 解析数字失败 item=$nStr", e)
                false
            }
        }
    }

    /**
     * 检查播放次数是否满足条件
     */
    private fun checkPlayNum(
        chooseKey: String,
        totalNum: Int,
        dayNum: Int,
        sceneNum: Int,
        playNum: Int
    ): Boolean {
        // A limit of -1 means unlimited; otherwise the counter must still be below the limit.
        // Example: totalNum 3 with the counter at 3 fails, which makes checkScenePermission return
        // -1.
        val contentPlayNum = createContentPlayNum(chooseKey)
        
        // 检查总播放次数
        if (totalNum != -1 && contentPlayNum.totalNum >= totalNum) return false
        
        // 检查天数
        if (dayNum != -1 && contentPlayNum.dayNum >= dayNum) return false
        
        // 检查场景轮数
        if (sceneNum != -1 && contentPlayNum.sceneNum >= sceneNum) return false
        
        // 检查单个内容播放次数
        if (playNum != -1 && contentPlayNum.playNum >= playNum) return false
        
        return true
    }

    /**
     * 校验单个数据条件（不带chooseKey）
     */
    private fun checkSingleCondition(param: String): Boolean {
        return try {
            // A param has the form "type;value", and anything after a second semicolon is ignored.
            val parts = param.split(";")
            if (parts.size < 2) {
                ModuleSharedComponents.logger.w(TAG, "checkSingleCondition: 参数格式错误 param=$param")
                // 参数格式错误，不满足条件
                return false
            }

            // A non-numeric type throws and is caught below, so the condition fails rather than
            // passing as unknown.
            val dataType = parts[0].toInt()
            val value = parts[1]

            when (dataType) {
                DATA_TYPE_TIME -> checkTime(value)
                DATA_TYPE_WEATHER -> checkWeather(value)
                else -> {
                    // 未知类型不校验，返回 true
                    ModuleSharedComponents.logger.d(TAG, "checkSingleCondition: 未知数据类型，默认通过 type=$dataType, value=$value")
                    // Unknown types pass, so under AND they never block, and under OR they let the
                    // whole entry pass.
                    true
                }
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(TAG, "checkSingleCondition: 解析参数失败 param=$param", e)
            // 解析失败，不满足条件
            false
        }
    }

    /**
     * 校验时间条件
     * @param value 时间范围，格式为 "09:00,18:00"
     */
    private fun checkTime(value: String): Boolean {
        return try {
            // Both bounds are minutes since midnight on the device's local clock, compared
            // inclusively. Example: "09:00,18:00" gives 540..1080, so 18:00 (1080) passes and
            // 18:01 (1081) fails.
            val times = value.split(",")
            if (times.size < 2) {
                return false
            }

            val startTime = parseTime(times[0])
            val endTime = parseTime(times[1])
            
            val calendar = Calendar.getInstance()
            val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
            val currentMinute = calendar.get(Calendar.MINUTE)
            val currentTime = currentHour * 60 + currentMinute
            
            val result = currentTime in startTime..endTime
            ModuleSharedComponents.logger.d(TAG, "checkTime: 时间检查 currentTime=$currentTime, startTime=$startTime, endTime=$endTime, result=$result")
            result
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(TAG, "checkTime: 解析时间失败 value=$value", e)
            // 解析失败，不满足条件
            false
        }
    }

    /**
     * 将时间字符串转换为分钟数
     * @param timeStr 时间字符串，格式为 "09:00"（不含冒号时按0点整处理）
     */
    private fun parseTime(timeStr: String): Int {
        val parts = timeStr.split(":")
        // A bound without a colon becomes 0, and a non-numeric hour or minute throws, which
        // checkTime turns into false.
        if (parts.size < 2) return 0
        
        val hour = parts[0].toInt()
        val minute = parts[1].toInt()
        return hour * 60 + minute
    }

    /**
     * 校验实时天气条件
     * @param param 参数（支持 | 或 , 分隔的多个 weatherId）
     * @return Boolean 是否满足条件
     */
    private fun checkWeather(param: String): Boolean {
        return try {
            // The weatherInfo reference is fixed at construction, and a null one fails every
            // weather condition.
            val realTimeWeather = weatherInfo
            if (realTimeWeather != null) {
                val realTimeWeatherId = realTimeWeather.weather
                val result = checkNumInSet(realTimeWeatherId, param)
                ModuleSharedComponents.logger.i(TAG, "checkWeather: 实时天气 weatherId=$realTimeWeatherId, 匹配天气=$param, return result=$result")
                result
            } else {
                ModuleSharedComponents.logger.w(TAG, "checkWeather: 天气信息为空")
                false
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "checkWeather: 天气未知类: $param", e)
            false
        }
    }

    /**
     * 创建或获取内容播放次数对象
     */
    private fun createContentPlayNum(chooseKey: String): ContentPlayNum {
        // Returns the stored instance, so increments made through it persist in chooseNumMap.
        return chooseNumMap.computeIfAbsent(chooseKey) { ContentPlayNum() }
    }

    /**
     * 检查场景权限，判断场景是否可挑选
     * 
     * @param checkId 检查ID，用于从iniDataCheckMap中获取配置数据
     * @param chooseKey 挑选标识符（可选），如果提供则进行播放次数校验
     * @return Int 返回检查结果：-1检查失败（需要终止下面的流程，直接退出挑选最终结果为没找到资源），0跳过（不需要终止，只是跳过本内容，对后续无影响），1全部通过（播放此内容）
     */
    fun checkScenePermission(checkId: Int, chooseKey: String? = null): Int {
        // A checkId of 0 or below means no check is attached, so play counters are not touched
        // either.
        if (checkId <= 0) {
            return 1  // 无需检查，直接通过
        }

        // Entries are keyed by the decimal string of the id, so checkId 12 looks up "12".
        val dataCheck = iniDataCheckMap[checkId.toString()]
        if (dataCheck == null) {
            ModuleSharedComponents.logger.w(TAG, "checkScenePermission: 配置表中无记录 checkId=$checkId，返回-1")
            return -1  // 检查失败（需要终止下面的流程，直接退出挑选最终结果为没找到资源）
        }

        // 1. 校验数据条件
        if (!checkDataCondition(dataCheck)) {
            ModuleSharedComponents.logger.i(TAG, "checkScenePermission: 数据条件检查失败 checkId=$checkId")
            return -1  // 检查失败（需要终止下面的流程，直接退出挑选最终结果为没找到资源）
        }

        // 2. 如果提供了chooseKey，检查播放次数限制
        if (chooseKey != null) {
            // Only the counters of this chooseKey are consulted; without a chooseKey, play limits
            // are ignored entirely.
            val passed = checkPlayNum(
                chooseKey,
                dataCheck.totalNum,
                dataCheck.dayNum,
                dataCheck.sceneNum,
                dataCheck.playNum
            )
            if (!passed) {
                ModuleSharedComponents.logger.d(TAG, "checkScenePermission: 播放次数检查失败 checkId=$checkId, chooseKey=$chooseKey")
                return -1  // 检查失败（需要终止下面的流程，直接退出挑选最终结果为没找到资源）
            }
        }

        // 3. 检查概率
        if (dataCheck.percent > 0) {
            // The draw is 0..99 and content is kept when the draw is below percent. Percent 30
            // keeps draws 0..29, and 100 or more always keeps. Percent 0 or below skips the roll.
            val random = Random.nextInt(0, 100)
            if (random >= dataCheck.percent) {
                ModuleSharedComponents.logger.d(TAG, "checkScenePermission: 概率检查失败 checkId=$checkId, percent=${dataCheck.percent}")
                return 0  // 跳过（不需要终止，只是跳过本内容，对后续无影响）
            }
        }

        // Only this path returns 1, after conditions, play limits and the roll have all passed in
        // that order. Earlier returns leave the counters unchanged.
        ModuleSharedComponents.logger.i(TAG, "checkScenePermission: 检查通过 checkId=$checkId")
        // A pass plays the content, so it counts against the chooseKey's play limits.
        if (chooseKey != null) createContentPlayNum(chooseKey).addPlayNum()
        return 1  // 全部通过（播放此内容）
    }

    /**
     * 检查 checkId 对应的配置中是否包含指定数据类型
     * 
     * @param checkId 检查ID
     * @param dataType 数据类型（如 DATA_TYPE_TIME, DATA_TYPE_WEATHER 等）
     * @return Boolean 是否包含指定数据类型
     */
    fun hasDataParamType(checkId: Int, dataType: Int): Boolean {
        if (checkId <= 0) {
            return false
        }

        val dataCheck = iniDataCheckMap[checkId.toString()]
        if (dataCheck == null) {
            return false
        }

        val paramList = getConditionParamList(dataCheck)
        // Only the type part is compared and the value is not evaluated, so "105;1|2" reports true
        // for 105 even when the current weather does not match. Malformed params count as not
        // found.
        return paramList.any { param ->
            val parts = param.split(";")
            if (parts.size < 2) {
                return@any false
            }
            
            try {
                val typeValue = parts[0].toInt()
                val found = typeValue == dataType
                if (found) {
                    ModuleSharedComponents.logger.d(TAG, "hasDataParamType: 找到数据类型 checkId=$checkId, dataType=$dataType")
                }
                found
            } catch (e: Exception) {
                ModuleSharedComponents.logger.w(TAG, "hasDataParamType: 解析参数失败 param=$param", e)
                false
            }
        }
    }

    /**
     * 获取条件参数列表
     */
    private fun getConditionParamList(dataCheck: IniDataCheck): List<String> {
        // Empty strings are dropped, so the list holds zero to four params in field order.
        val result = mutableListOf<String>()
        if (dataCheck.checkParam1.isNotEmpty()) {
            result.add(dataCheck.checkParam1)
        }
        if (dataCheck.checkParam2.isNotEmpty()) {
            result.add(dataCheck.checkParam2)
        }
        if (dataCheck.checkParam3.isNotEmpty()) {
            result.add(dataCheck.checkParam3)
        }
        if (dataCheck.checkParam4.isNotEmpty()) {
            result.add(dataCheck.checkParam4)
        }
        return result
    }
}
