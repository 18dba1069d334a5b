/*
 * Decides whether a pendant's push plans and data-listen rules are currently met, by checking the
 * clock, battery, screen usage, health, weather, role state, stored preferences and installed
 * resources. checkTriggerDataType and checkId look up an IniDataListen entry by dataListenID in a
 * JSON config. checkParam then gathers up to nine type/param pairs and combines them with AND when
 * relationType is 1, or with OR otherwise, sending each pair through checkTypeAndParam to the
 * checker for its numeric type code. Parameter strings share one grammar: "|" separates
 * alternatives, any one of which may match, and "," separates fields, with "H:MM" times turned
 * into minutes since midnight. Plan-level checks such as role, authority, cooldown, show counts
 * and edge status read IniPushPlanData fields directly, and the class keeps no mutable state of
 * its own.
 */
package com.misadex.ipspace.pd.logic.misc

import com.misadex.androidutils.GsonUtil
import com.misadex.ipspace.pd.data.filesystem.ConfigManager
import com.misadex.ipspace.pd.data.memory.StateManager
import com.misadex.ipspace.pd.data.repo.AppPrefRepo
import com.misadex.ipspace.pd.data.repo.PendantPrefRepo
import com.misadex.ipspace.pd.data.thirdpart.ThirdDataManager
import com.misadex.ipspace.pd.logic.Pendant
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.manager.PendantViewManager
import com.google.gson.Gson
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.common.bean.BatteryChargeInfo
import com.wx.desktop.common.bean.WeatherInfo
import com.wx.desktop.common.ini.bean.IniDataListen
import com.wx.desktop.common.ini.bean.IniPushPlanData
import com.wx.desktop.common.manager.RoleResManager
import com.wx.desktop.common.manager.ShortcutManager

import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

private const val TAG = "ConditionChecker"

@Suppress("unused")
class ConditionChecker(private val pendant: Pendant) {

    companion object {
        private const val TAG = "ConditionChecker"
    }

    /**
     * 调试开关
     */
    private val enableDebug = true

    /**
     * These manager references are read from the pendant's model once, when the checker is
     * constructed, and every check reads through them.
     */
    private val stateManager: StateManager = pendant.pendantModel.stateManager
    private val configManager: ConfigManager = pendant.pendantModel.configManager
    private val thirdDataManager: ThirdDataManager = pendant.pendantModel.thirdDataManager
    private val appPrefRepo: AppPrefRepo = pendant.pendantModel.appPrefRepo
    private val pendantPrefRepo: PendantPrefRepo = pendant.pendantModel.pendantPrefRepo
    private val pendantViewManager: PendantViewManager = pendant.pendantViewManager

    /**
     * 绝对日期循环统计
     */
    fun checkAbsLoopTime(param: String?): Boolean {
        // A null or empty parameter makes the condition fail rather than pass.
        if (param.isNullOrEmpty()) {
            return false
        }
        // Each alternative has the form date,start,end, and the first alternative that matches
        // makes the whole check true.
        val times = param.split("|")
        for (time in times) {
            // 日期循环统计
            val res = checkAbsTimeEnough(time)
            if (res) {
                return true
            }
        }
        return false
    }

    /**
     * 检查绝对日期是否满足区间
     * @param param 绝对日期参数
     * @return true表示满足，false表示不满足
     */
    fun checkAbsTimeEnough(param: String): Boolean {
        // ss[0] is the date. The remaining fields go through parseTimeParam, so "8:30" becomes 510
        // and a bare number is taken as minutes already.
        val ss = param.split(",")
        // 第一项为日期，其余为时间区间
        val iParamList = parseTimeParam(ss.drop(1))

        val calendar = Calendar.getInstance()
        val iYear = calendar.get(Calendar.YEAR)
        val iMonth = calendar.get(Calendar.MONTH) + 1
        val iDay = calendar.get(Calendar.DAY_OF_MONTH)
        // 24小时制
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val iCurrTime = hour * 60 + minute

        // Both the zero-padded and the unpadded date forms are accepted, so for month 5, day 3 the
        // configured date may end in -05-03 or in -5-3.
        val sYearMonthDay = String.format(Locale.US, "%d-%02d-%02d", iYear, iMonth, iDay)
        val sYearDay = "$iYear-$iMonth-$iDay"
        if ((sYearMonthDay == ss[0]) || (sYearDay == ss[0])) {
            // Both bounds are inclusive at minute granularity. There must be at least two time
            // fields, otherwise indexing throws out of this method.
            if (iCurrTime>=iParamList[0] && iCurrTime<=iParamList[1]) {
                return true
            }
        }
        return false
    }

    /**
     * 检查用户身份ID
     *
     * 'authorityId'不大于0时直接满足，否则检查玩家设置中该开关是否打开
     *
     * @param planData 数据配置
     * @return true: 满足; false: 不满足
     */
    fun checkAuthorityId(planData: IniPushPlanData): Boolean {
        val authorityId = planData.authorityId
        ModuleSharedComponents.logger.d(TAG, "checkAuthorityId: $authorityId")
        // An authorityId of zero or less means no permission is required. Otherwise the result is
        // the user's phone-data switch stored under the id as a string.
        if (authorityId <= 0) {
            return true
        }
        return appPrefRepo.getPhoneDataSwitch(authorityId.toString())
    }

    /**
     * 检查电池数据
     */
    fun checkBattery(type: Int, param: String?): Boolean {
        // Battery info is read once per call, so every branch below sees the same snapshot.
        val chargeInfo = thirdDataManager.getBatteryChargeInfo()
        if (enableDebug) {
            ModuleSharedComponents.logger.d(
                TAG, "checkBattery type:" + type +
                        " param:" + param +
                        " mBatteryChargeInfo.isCharge : " + chargeInfo.isCharge
            )
        }
        // Type 102 matches the battery percentage against float ranges. Type 103 treats param as a
        // charging-state code from 1 to 4.
        when (type) {
            // 电量
            102 -> {
                return checkNumInRectFloat(chargeInfo.batteryPct, param)
            }

            // 充电状态
            103 -> {
                // param?.toInt() throws on text that is not a number. A null param gives null,
                // which reaches the else branch and only logs.
                when (param?.toInt()) {
                    // 慢充
                    1 -> {
                        if (isCharge(chargeInfo)) {
                            // Slow and fast charging are told apart by comparing the name of
                            // chargeSpeedAction with a fixed string, and only while the device is
                            // charging.
                            return isChargeType(chargeInfo, "CHARGE_SLOW")
                        }
                    }

                    // 快充
                    2 -> {
                        if (isCharge(chargeInfo)) {
                            return isChargeType(chargeInfo, "CHARGE_QUICK")
                        }
                    }

                    // 充电中
                    3 -> {
                        if (isCharge(chargeInfo)) {
                            return true
                        }
                    }

                    // 未充电
                    4 -> {
                        if (!isCharge(chargeInfo)) {
                            return true
                        }
                    }

                    else -> {
                        ModuleSharedComponents.logger.w(TAG, "checkBattery 未知充电类型错误: $param")
                    }
                }
            }

            else -> {
                ModuleSharedComponents.logger.w(TAG, "checkBattery default type unknown: $param")
            }
        }
        // Any branch whose state does not hold, such as code 1 while not charging, falls through
        // to false.
        return false
    }

    /**
     * 检查卡路里
     */
    @Suppress("RedundantSuspendModifier")
    suspend fun checkCalories(param: String?): Boolean {
        // Missing health data counts as 0 calories, so a range that includes 0 still matches.
        val healthData = thirdDataManager.getHealthData()
        return checkNumInRect(healthData?.caloriesValue ?: 0, param)
    }

    /**
     * 检查气泡冷却时间
     */
    fun checkCooldownTime(planData: IniPushPlanData): Boolean {
        // triggerCt is in seconds and is turned into milliseconds, so 300 becomes 300000.
        val iCoolTime = planData.triggerCt * 1000
        // The last display time is looked up by the plan's performIds, so plans that share
        // performIds also share a cooldown.
        val lastBubbleTime = pendantPrefRepo.getLastBubbleTime(planData.performIds)
        if (enableDebug) {
            ModuleSharedComponents.logger.d(
                TAG, "checkCooldownTime 冷却时间 ：" + iCoolTime
                        + " ,上次显示时间：" + lastBubbleTime
                        + " ,是否符合 ？ " + (abs(System.currentTimeMillis() - lastBubbleTime) > iCoolTime)
            )
        }
        // A missing or zero timestamp means the bubble was never shown, so the cooldown passes.
        if (lastBubbleTime <= 0) {
            return true
        }
        // The gap is taken as an absolute value and must be strictly greater than the cooldown. A
        // gap exactly equal to it fails.
        return if (abs(System.currentTimeMillis() - lastBubbleTime) > iCoolTime) {
            true
        } else {
            false
        }
    }

    /**
     * 每日循环
     */
    fun checkDayLoopTime(param: String?): Boolean {
        // Uses the same alternative grammar as checkAbsLoopTime, but each alternative is
        // day,start,end.
        if (param.isNullOrEmpty()) {
            return false
        }
        // 每日循环统计
        val times = param.split("|")
        for (time in times) {
            val res = checkDayTimeEnough(time)
            if (res) {
                return true
            }
        }
        return false
    }

    /**
     * 检查日期是否满足区间
     * @param param 天
     * @return true:满足; false:不满足
     */
    fun checkDayTimeEnough(param: String): Boolean {
        val ss = param.split(",")
        // The whole string is parsed, the day included, so "15,9:00,10:00" becomes [15, 540, 600].
        // The bare 15 is left unchanged.
        val iParamList = parseTimeParam(ss)

        val calendar = Calendar.getInstance()
        val iDay = calendar.get(Calendar.DAY_OF_MONTH)
        // 24小时制
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val sCurrTime = hour * 60 + minute

        // Only the day of the month is compared, so the rule matches on that day in every month.
        if (iDay == iParamList[0]) {
            if (sCurrTime >= iParamList[1] && sCurrTime <= iParamList[2]) {
                return true
            }
        }
        return false
    }

    /**
     * 检查动作资源
     */
    fun checkFirstResStatus(param: String?): Boolean {
        // The check fails if param is missing or the pendant has no positive role id.
        if ((param.isNullOrEmpty()) || (pendant.roleId <= 0)) {
            return false
        }
        var situation = false
        // "1" means the resource is expected to be present. Any other non-empty value means it is
        // expected to be absent.
        if (param == "1") {
            situation = true
        }
        // A resource version greater than 0 for resource type 1 is treated as meaning the resource
        // is present.
        val versionCode = RoleResManager.getRoleResVersion(
            pendant.roleId,
            1
        )
        // The result is true when the expectation and the actual presence agree, so "0" with no
        // resource also passes.
        return situation == (versionCode > 0)
    }

    /**
     * 检查天气
     */
    fun checkHasWeatherData(weatherInfo: WeatherInfo?, param: String?): Boolean {
        // 0 requires that no weather data exists and 1 requires that it does. Any other value, or
        // text that is not a number, fails.
        when (param?.toIntOrNull()) {
            // 没有天气数据
            0 -> {
                return weatherInfo == null
            }

            // 有天气数据
            1 -> {
                return weatherInfo != null
            }

            else -> {}
        }
        return false
    }

    /**
     * 检查历史气泡显示数量
     *
     * @param planData 数据配置
     * @return true: 满足; false: 不满足
     */
    fun checkHistoryShowCount(planData: IniPushPlanData): Boolean {
        // The configured lifetime limit must be strictly greater than the stored count, so a limit
        // of 3 with 3 already shown gives false.
        val validTimes = planData.showTimesHistory
        val iHasUsedTimes = pendantPrefRepo.getHistoryBubbleCount(planData.performIds)
        if (enableDebug) {
            ModuleSharedComponents.logger.d(
                TAG,
                "checkShowTimeHistory 可以显示总次数 ：" + validTimes +
                        " ,历史已显示次数：" + iHasUsedTimes +
                        " ,是否符合 ？ " + (validTimes > iHasUsedTimes)
            )
        }
        return if (validTimes > iHasUsedTimes) {
            true
        } else {
            false
        }
    }

    /**
     * 检查数据监听ID对应方案
     */
    suspend fun checkId(id: Int): Boolean {
        // Any failure is logged and returns false. This includes a missing entry, which makes the
        // !! or the [0] index throw.
        return try {
            val json = configManager.jsonConfig
            // A JSONPath filter picks the IniDataListen records whose dataListenID equals id.
            val kJsonArray = json.query("$.IniDataListen.data[?(@.dataListenID==" + id + ")]", 1)
            // The first match is turned back into JSON text and parsed with Gson into a typed
            // IniDataListen.
            val jsonStr = GsonUtil.gson.toJson(kJsonArray!![0])
            val ini = GsonUtil.gson.fromJson(jsonStr, IniDataListen::class.java)
            checkParam(ini)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "checkId: ", e)
            false
        }
    }

    /**
     * 按月循环统计
     */
    fun checkMonthLoopTime(param: String?): Boolean {
        // Each alternative has the form month-day,start,end.
        if (param.isNullOrEmpty()) {
            return false
        }
        // 月循环统计
        val times = param.split("|")
        for (time in times) {
            val res = checkMonthTimeEnough(time)
            if (res) {
                return true
            }
        }
        return false
    }

    /**
     * 检查月是否满足区间
     * @param param 天
     * @return true:满足; false:不满足
     */
    fun checkMonthTimeEnough(param: String): Boolean {
        // The first field is an unpadded month-day. The later fields are the inclusive time
        // window.
        val ss = param.split(",")
        // 第一项为月-日，其余为时间区间
        val iParamList = parseTimeParam(ss.drop(1))

        val calendar = Calendar.getInstance()
        val iMonth = calendar.get(Calendar.MONTH) + 1
        val iDay = calendar.get(Calendar.DAY_OF_MONTH)
        // 24小时制
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val iCurrTime = hour * 60 + minute
        // The key is built without padding, so month 5, day 3 gives "5-3", and a configured
        // "05-03" never matches.
        val sMonthDay = "$iMonth-$iDay"
        if (sMonthDay == ss[0]) {
            if (iCurrTime >= iParamList[0] && iCurrTime <= iParamList[1]) {
                return true
            }
        }
        return false
    }

    /**
     * 检查数字是否满足区间
     */
    fun checkNumInRect(n: Int, sRect: String?): Boolean {
        // Logs every call, whatever the debug switch is set to.
        ModuleSharedComponents.logger.d(
            TAG, "检查数字是否在区间里 n : $n , sRect : $sRect"
        )
        if (sRect.isNullOrEmpty()) {
            return false
        }
        // 以"|"区分不同区间
        val rectList = sRect.split("|")
        for (rect in rectList) {
            val ss = rect.split(",")
            if (n >= ss[0].toInt() && n <= ss[1].toInt()) {
                return true
            }
        }
        return false
    }

    /**
     * 判断数字是否在段数据集合内
     */
    fun checkNumInRectFloat(n: Float, sRect: String?): Boolean {
        if (sRect.isNullOrEmpty()) {
            return false
        }
        // 以"|"区分不同区间
        val rectList = sRect.split("|")
        for (rect in rectList) {
            val ss = rect.split(",")
            if ((n >= ss[0].toFloat() && n <= ss[1].toFloat())) {
                return true
            }
        }
        return false
    }

    /**
     * 判断单个数字是否和sRect中的数字某一个相等
     * @param n 目标数字
     * @param sRect 数字集合字符串
     * @return true表示与某一数字相等，false表示没有任何一个数字相等
     */
    fun checkNumInSet(n: Int, sRect: String?): Boolean {
        if (sRect.isNullOrEmpty()) {
            return false
        }
        // 以"|"区分不同集合
        val rectList = sRect.split("|")
        for (rect in rectList) {
            if (n == rect.toInt()) {
                return true
            }
        }
        return false
    }

    /**
     * 检查监听数据方案对象
     *
     * @param ini 数据方案对象
     * @return true：满足，false：不满足
     */
    suspend fun checkParam(ini: IniDataListen?): Boolean {
        // A null rule is logged as an error but counts as satisfied.
        if (ini == null) {
            ModuleSharedComponents.logger.e(TAG, "checkParam ini == null")
            return true
        }
        // 检查数据
        val paramList = mutableListOf<ConditionParam>()
        // Slots 1 to 9 are collected in order, and any slot whose type is zero or less is left
        // out.
        if (ini.dataType1 > 0) {
            paramList.add(ConditionParam(ini.dataType1, ini.dataParam1))
        }
        if (ini.dataType2 > 0) {
            paramList.add(ConditionParam(ini.dataType2, ini.dataParam2))
        }
        if (ini.dataType3 > 0) {
            paramList.add(ConditionParam(ini.dataType3, ini.dataParam3))
        }
        if (ini.dataType4 > 0) {
            paramList.add(ConditionParam(ini.dataType4, ini.dataParam4))
        }
        if (ini.dataType5 > 0) {
            paramList.add(ConditionParam(ini.dataType5, ini.dataParam5))
        }
        if (ini.dataType6 > 0) {
            paramList.add(ConditionParam(ini.dataType6, ini.dataParam6))
        }
        if (ini.dataType7 > 0) {
            paramList.add(ConditionParam(ini.dataType7, ini.dataParam7))
        }
        if (ini.dataType8 > 0) {
            paramList.add(ConditionParam(ini.dataType8, ini.dataParam8))
        }
        if (ini.dataType9 > 0) {
            paramList.add(ConditionParam(ini.dataType9, ini.dataParam9))
        }
        for (dataParam in paramList) {
            // 同时满足
            if (ini.relationType == 1) {
                // 只要有一个未满足
                if (!checkTypeAndParam(dataParam.type, dataParam.param)) {
                    return false
                }
            } else {
                // 只要有一个满足
                if (checkTypeAndParam(dataParam.type, dataParam.param)) {
                    return true
                }
            }
        }
        // With AND, reaching this point means every condition passed. With OR, it means none
        // matched, which is false unless there were no conditions at all. An empty rule is
        // therefore true in both modes.
        return ini.relationType == 1 || paramList.isEmpty()
    }

    /**
     * 检查边缘状态
     */
    fun checkPendantEdgeStatus(planData: IniPushPlanData): Boolean {
        // supportState is a comma list of codes. 1 requires edge status 0, 2 requires any non-zero
        // status, and the loop stops at the first code that holds. A code that is not a number
        // throws.
        val supportState = planData.supportState
        val ss = supportState.split(",")
        var currOrOpposite = false
        val currStatus = pendantViewManager.pendantSpineView.getEdgeStatus()
        for (s in ss) {
            currOrOpposite = when (s.toInt()) {
                1 -> {
                    currStatus == 0
                }

                2 -> {
                    currStatus != 0
                }

                else -> {
                    false
                }
            }
            if (currOrOpposite) {
                break
            }
        }
        return currOrOpposite
    }

    /**
     * 检查角色ID
     *
     * @param planData 数据配置
     * @return true:满足; false:不满足
     */
    fun checkRoleId(planData: IniPushPlanData): Boolean {
        // A plan roleId of zero or less applies to every role. Otherwise it must equal the
        // pendant's current role.
        if ((planData.roleId <= 0) || (pendant.roleId == planData.roleId)) {
            return true
        }
        return false
    }

    /**
     * 检查角色状态是否满足
     * @return true:满足; false:不满足
     */
    fun checkRoleState(type: Int, param: String? = null): Boolean {
        when (type) {
            // 正常挂件状态
            503 -> {
                // The normal state (503) holds only when none of the known states is set on the
                // pendant.
                var hasAnyState = false
                val allStates = StateManager.State.allStates
                if (allStates.isNotEmpty()) {
                    for (state in allStates) {
                        if (stateManager.hasState(state)) {
                            hasAnyState = true
                            break
                        }
                    }
                }
                return !hasAnyState
            }

            // 睡觉状态
            504 -> {
                // The state checks below look up fixed state names in the StateManager.
                return stateManager.hasState("SLEEPING")
            }

            // 静默状态
            505 -> {
                // todo 有静默状态吗？
                return false
            }

            // 生病状态
            512 -> {
                return stateManager.hasState("SICK")
            }

            // 饥饿状态
            510 -> {
                return stateManager.hasState("HUNGER")
            }

            // 心情低落状态
            511 -> {
                return stateManager.hasState("SAD")
            }

            else -> {
                ModuleSharedComponents.logger.w(TAG, "checkRoleState 异常角色状态: $param")
            }
        }
        return false
    }

    /**
     * 检查手机屏幕数据
     */
    fun checkScreen(type: Int, param: String?): Boolean {
        // Without a screen data model, every screen type fails.
        val screenDataModel = thirdDataManager.screenDataModel
        if (screenDataModel != null) {
            when (type) {
                // 当日亮屏次数
                201 -> {
                    return checkNumInRect(
                        screenDataModel.todayScreenOnCount, param
                    )
                }

                // 当日亮屏间隔时间 分钟
                202 -> {
                    // The duration is divided by 60 with truncation before matching against the
                    // minute ranges, so 119 becomes 1.
                    return checkNumInRect(
                        screenDataModel.sinceLastScreenOnDuration / 60, param
                    )
                }

                // 当日解锁次数
                203 -> {
                    return checkNumInRect(
                        screenDataModel.todayUserPresentCount, param
                    )
                }

                // 当日解锁间隔时间 分钟
                204 -> {
                    return checkNumInRect(
                        screenDataModel.sinceLastUserPresentDuration / 60, param
                    )
                }

                // 当日手机总使用时长 分钟
                205 -> {
                    return checkNumInRect(
                        screenDataModel.todayUseDuration / 60, param
                    )
                }

                // 当前使用时间 分钟
                206 -> {
                    return checkNumInRect(
                        screenDataModel.nowUseDuration / 60, param
                    )
                }

                else -> {
                    ModuleSharedComponents.logger.i(TAG, "checkScreen default type unknown")
                }
            }
        } else {
            ModuleSharedComponents.logger.w(TAG, "checkScreen screenDataModel == null")
        }
        return false
    }

    /**
     * 检查动作资源
     */
    fun checkSecondResStatus(param: String?): Boolean {
        // Same rule as checkFirstResStatus, but it reads the version of resource type 2.
        if ((param.isNullOrEmpty()) || (pendant.roleId <= 0)) {
            return false
        }
        var situation = false
        if (param == "1") {
            situation = true
        }
        val versionCode = RoleResManager.getRoleResVersion(
            pendant.roleId,
            2
        )
        return situation == (versionCode > 0)
    }

    /**
     * 检查快捷方式状态
     */
    fun checkShortcutStatus(param: String?): Boolean {
        // As with the resource checks, "1" expects a shortcut to exist and any other non-empty
        // value expects none.
        if (param.isNullOrEmpty()) {
            return false
        }
        var situation = false
        if (param == "1") {
            situation = true
        }
        // A new ShortcutManager is created on every call to ask whether the app shortcut exists.
        val res = ShortcutManager().hasAppShortcut(pendant.context)
        return situation == res
    }
    
    /**
     * 检查步数
     */
    @Suppress("RedundantSuspendModifier")
    suspend fun checkStep(param: String?): Boolean {
        // Missing health data counts as 0 steps.
        val healthData = thirdDataManager.getHealthData()
        return checkNumInRect(healthData?.stepsValue ?: 0, param)
    }

    fun checkSupplyBoxReward(): Boolean {
        // Passes only while the pendant holds the SUPPLYING state.
        return stateManager.hasState("SUPPLYING")
    }
    
    /**
     * 检查温度
     * @param param 当前温度参数
     * @return true:满足；false:不满足
     */
    suspend fun checkTemperature(param: String?): Boolean {
        // Without weather info, the temperature check fails instead of matching against 0.
        val weatherInfo = thirdDataManager.getWeatherInfo() ?: return false

        // 按白天或晚上选择当前温度
        val getWeatherCurrentTemperature = selectDataByTimeOfDay(
            weatherInfo.currentTemperature, weatherInfo.nightCurrentTemperature
        )
        // The day or night temperature is matched against integer ranges in the same lo,hi|lo,hi
        // form used elsewhere.
        return checkNumInRect(
            getWeatherCurrentTemperature, param
        )
    }

    /**
     * 检查时间是否满足区间
     *
     * @param param 参数字符串（0:00,1:30）
     * @return true:满足; false:不满足
     */
    fun checkTime(param: String?): Boolean {
        // Each alternative is a start,end pair of "H:MM" times.
        if (param.isNullOrEmpty()) {
            return false
        }
        // 时间
        val times = param.split("|")
        for (time in times) {
            val res = checkTimeEnough(time)
            if (res) {
                return true
            }
        }
        return false
    }

    /**
     * 检查当日时间是否满足区间
     * @param param 时间
     * @return true:满足; false:不满足
     */
    fun checkTimeEnough(param: String): Boolean {
        // Every field here must contain ":", unlike in parseTimeParam, so "0:00,1:30" gives [0,
        // 90] and a bare number throws.
        val ss = param.split(",")
        val sTotalParamList = ss.map {
            val tt = it.split(":")
            tt[0].toInt() * 60 + tt[1].toInt()
        }

        val calendar = Calendar.getInstance()
        // 24小时制
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val iCurrTime = hour * 60 + minute
        // The window does not wrap past midnight, so "22:00,2:00" gives [1320, 120] and never
        // matches.
        return iCurrTime >= sTotalParamList[0] && iCurrTime <= sTotalParamList[1]
    }

    /**
     * 检查当日气泡显示数量
     *
     * @param planData 数据配置
     * @return true: 满足; false: 不满足
     */
    fun checkTodayBubbleCount(planData: IniPushPlanData): Boolean {
        // showTimesOnDay must be strictly greater than today's count for the plan's performIds.
        val validTimes = planData.showTimesOnDay
        val iHasUsedTimes = pendantPrefRepo.getTodayBubbleCount(planData.performIds)
        if (enableDebug) {
            ModuleSharedComponents.logger.d(
                TAG,
                "checkTodayBubbleCount 可以显示总次数 ：" + validTimes +
                        " ,今日已显示次数：" + iHasUsedTimes +
                        " ,是否符合 ？ " + (validTimes > iHasUsedTimes)
            )
        }

        // 可显示总次数 大于 今日已显示次数
        return if (validTimes > iHasUsedTimes) {
            true
        } else {
            false
        }
    }

    /**
     * Looks up the data-listen rule whose id is the plan's triggerType, in the public config when
     * type is "public" and in the main config otherwise, then evaluates it with checkParam.
     */
    @Suppress("RedundantSuspendModifier")
    suspend fun checkTriggerDataType(planData: IniPushPlanData, type: String): Boolean {
        ModuleSharedComponents.logger.d(TAG, "checkTriggerDataType: type=$type")
        var jsonArray: List<*>? = null
        val typeId = planData.triggerType
        /**
         * todo 处理 主动查询数据、事件触发
         */
        if (type == "public") {
            // publicJsonConfig may be null. In that case jsonArray stays null and the result is
            // false.
            val publicConfig = configManager.publicJsonConfig
            jsonArray = publicConfig?.query(
                "$.IniDataListen.data[?(@.dataListenID==" + typeId + ")]", 1
            )
        } else {
            val json = configManager.jsonConfig
            jsonArray = json.query(
                "$.IniDataListen.data[?(@.dataListenID==" + typeId + ")]", 1
            )
        }
        // 有，则检查该数据方案
        return if (!jsonArray.isNullOrEmpty()) {
            // Only the first matching record is evaluated, using the same Gson round trip as
            // checkId.
            val jsonStr = Gson().toJson(jsonArray[0])
            val ini = Gson().fromJson(jsonStr, IniDataListen::class.java)
            checkParam(ini)
        } else {
            ModuleSharedComponents.logger.w(
                TAG,
                "checkTriggerDataType 数据抓取方案对象不存在 ,typeId : $typeId, $planData"
            )
            false
        }
    }

    /**
     * 检查数据源
     */
    suspend fun checkTypeAndParam(type: Int, param: String?): Boolean {
        // Routes each numeric data type to its checker. Both 106 and 108 mean temperature, and
        // types not listed here give false.
        when (type) {
            // 气温
            108,
            106 -> return checkTemperature(param)
            // 今日亮屏次数、当日亮屏间隔、今日解锁次数、当日解锁间隔、今日总时长、当前使用时间
            201, 202, 203,
            204, 205,
            206,
                -> return checkScreen(type, param)
            // 星期循环统计
            91 -> return checkWeekLoopTime(param)
            // 每日循环统计
            92 -> return checkDayLoopTime(param)
            // 绝对日期循环统计
            100 -> return checkAbsLoopTime(param)
            // 当前月份循环统计
            93 -> return checkMonthLoopTime(param)
            // 当前时间区间
            101 -> return checkTime(param)
            // 电量、充电状态
            102, 103 -> return checkBattery(type, param)
            // 当前步数
            104 -> return checkStep(param)
            // 当前卡路里
            208 -> return checkCalories(param)
            // 天气状态
            105, 207 -> return checkWeather(
                type, param
            )
            // 是否使用拖拽
            301,
                // 是否使用弹射
                302,
                // 是否使用奔跑
                303,
                // 是否触发过（主页）
                304,
                // 是否触发过（展示）
                305,
                // 是否触发过（清扫垃圾）
                306,
                -> return checkUnusedFunction(type)
            // 状态（正常状态）
            503,
                // 熟睡状态
                504,
                // 静默状态
                505,
                // 生病状态
                512,
                // 饥饿状态
                510,
                // 心情低落状态
                511,
                -> return checkRoleState(type)
            // 第一资源状态
            702 -> return checkFirstResStatus(param)
            // 图标状态
            703 -> return checkShortcutStatus(param)
            // 角色类型
            706 -> return checkRoleType(param)
            // 补给箱奖励领取状态
            810 -> return checkSupplyBoxReward()
            // 壁纸引擎状态
            701 -> return checkWallPaperStatus(param)
        }
        return false
    }

    /**
     * 检查角色类型是否满足
     */
    private fun checkRoleType(param: String?): Boolean {
        // A missing param or one that is not a number fails. 0 ignores the role type.
        val type = param?.toIntOrNull() ?: return false

        // 忽略type
        if (type == 0) {
            return true
        }
        val currRoleType = configManager.iniPendant.roleType
        // Code 1 requires roleType 1 and code 2 requires roleType 0. Other codes fail.
        return when (type) {
            1 -> currRoleType == 1
            2 -> currRoleType == 0
            else -> false
        }
    }

    /**
     * 检查是否使用过功能
     * @param type 功能类型
     * @return true 满足; false 不满足
     */
    fun checkUnusedFunction(type: Int) = when (type) {
        // Returns the stored flag itself, so the result is true when the feature has already been
        // used or clicked.
        301 -> appPrefRepo.isDragUsed
        302 -> appPrefRepo.isCatapultUsed
        303 -> appPrefRepo.isRunUsed
        304 -> appPrefRepo.isHomeClicked
        305 -> appPrefRepo.isShowClicked
        306 -> appPrefRepo.isClearUpClicked
        else -> {
            ModuleSharedComponents.logger.i(TAG, "checkUnusedFunction default type unknown")
            false
        }
    }

    /**
     * 检查壁纸引擎状态
     */
    fun checkWallPaperStatus(param: String?): Boolean {
        if (param.isNullOrEmpty()) {
            return false
        }
        // "1" expects the wallpaper engine to be running, and any other non-empty value expects it
        // to be stopped.
        val enginStatus = (param == "1")
        return enginStatus == IWallpaperApi.get().isRunning()
    }

    /**
     * 检查天气
     */
    suspend fun checkWeather(type: Int, param: String?): Boolean {
        // 天气数据允许为空
        val weatherInfo = thirdDataManager.getWeatherInfo()
        return when (type) {
            // 天气状态
            105 -> {
                // Weather state 105 requires weather data whose weatherIcon is one of the "|"
                // values.
                weatherInfo != null && checkNumInSet(weatherInfo.weatherIcon, param)
            }

            // 是否拥有天气数据
            207 -> {
                checkHasWeatherData(weatherInfo, param)
            }

            else -> {
                false
            }
        }
    }

    /**
     * 检查周时间是否满足区间
     * @return true:满足; false:不满足
     */
    fun checkWeekLoopTime(param: String?): Boolean {
        if (param.isNullOrEmpty()) {
            return false
        }
        // 星期循环统计
        val times = param.split("|")
        for (time in times) {
            val res = checkWeekTimeEnough(time)
            if (res) {
                return true
            }
        }
        return false
    }

    /**
     * 根据周检查
     *
     * @param param 参数（周-时间区间）
     * @return true表示满足条件，false表示不满足
     */
    fun checkWeekTimeEnough(param: String): Boolean {
        // Each alternative has the form weekday,start,end. The weekday is a bare number from 1
        // (Monday) to 7 (Sunday), and times may be "H:MM" or minutes.
        val ss = param.split(",")
        val sParamList = ss.map {
            if (it.contains(":")) {
                val tt = it.split(":")
                tt[0].toInt() * 60 + tt[1].toInt()
            } else {
                it.toInt()
            }
        }

        val calendar = Calendar.getInstance()
        // Calendar numbers Sunday as 1 and Monday as 2. The mapping below turns Monday 2 into 1
        // and Sunday 1 into 7.
        val week = calendar[Calendar.DAY_OF_WEEK]
        // 转换为[周一，周日]
        val iCurrentTime = if (week == Calendar.SUNDAY) 7 else week - 1

        // 24小时制
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val currentTime = hour * 60 + minute
        // The weekday must match, and the current minute must lie inside the window with both ends
        // inclusive.
        return if (iCurrentTime == sParamList[0] && currentTime >= sParamList[1] && currentTime <= sParamList[2]) {
            true
        } else {
            false
        }
    }

    /**
     * 是否在充电状态
     *
     * @return true:充电中, false:未在充电
     */
    fun isCharge(batteryInfo: BatteryChargeInfo): Boolean {
        return batteryInfo.isCharge
    }

    /**
     * 是否是指定充电类型
     *
     * @param batteryInfo 电池信息
     * @param chargeType  充电类型
     * @return true：是, false：不是
     */
    fun isChargeType(batteryInfo: BatteryChargeInfo, chargeType: String): Boolean {
        return batteryInfo.chargeSpeedAction.name == chargeType
    }

    /**
     * A field that contains ":" becomes hours*60+minutes, so "9:05" is 545. Any other field is
     * parsed as a plain integer, so "600" stays 600. Text that is not a number throws.
     */
    fun parseTimeParam(s: List<String>): List<Int> {
        return s.map {
            if (it.contains(":")) {
                val tt = it.split(":")
                tt[0].toInt() * 60 + tt[1].toInt()
            } else {
                it.toInt()
            }
        }
    }

    /**
     * 昼夜里数据的选择
     * @param dayData 白天数据
     * @param nightData 晚上数据
     * @return 白天或晚上数据
     */
    fun selectDataByTimeOfDay(dayData: Int, nightData: Int): Int {
        // 6~18点为白天，其余为晚上
        var isNight = true
        // 24小时制
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        // Day is from 6:00 up to but not including 18:00, so at hour 18 the night value is chosen.
        if (6 <= hour && hour < 18) {
            isNight = false
        }
        return if (isNight) {
            nightData // 晚上
        } else {
            dayData
        }
    }
}
