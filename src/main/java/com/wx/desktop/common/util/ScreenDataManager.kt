/*
 * Tracks daily phone-use statistics: screen-on count, unlock count, total use time today and the
 * current session length, on a day that rolls over at 06:00 local time. Screen and unlock events
 * update one shared in-memory ScreenDataModel, and saveData pushes it through a 500 ms debounced
 * subject that writes it to SpUtils as JSON. When an event finds the stored reset time has passed,
 * nextDaySaveData first turns the last persisted snapshot into per-date history entries and merges
 * them into a separate stored map. Callers outside the data process reach this state only through
 * IPC requests; inside it, initScreenInfo must run before the model is meaningful, which
 * getNewScreenData ensures lazily.
 */
package com.wx.desktop.common.util

import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.wx.desktop.common.bean.PhoneDataBeat
import com.wx.desktop.common.bean.ScreenDataModel
import com.wx.desktop.core.util.ContextUtil
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import unnamed.ProcessChecker
import unnamed.SpUtils

/**
 * 屏幕数据管理
 */
class ScreenDataManager {
    private val tag = "ScreenDataManager"
    /**
     * True when the last recorded session had continueUseRecordTime equal to userPresentTime.
     * nextDaySaveData clears it, getTimeRange may set it, and getLastScreenData reads it, so those
     * calls must keep that order.
     */
    private var isRunOn = false
    /**
     * Set only after initScreenInfo finishes without an exception; if it throws, this stays false
     * and getNewScreenData tries initialization again.
     */
    private var initialized = false
    /**
     * Blocks repeated screen-off handling until the next unlock or initScreenInfo clears it.
     */
    private var isScreenOff = false
    /**
     * The single live model every event method mutates in place; saveData hands out this same
     * reference rather than a snapshot.
     */
    private var screenDataModel = ScreenDataModel()
    private val gson = Gson()
    private val pattern = "yyyy-MM-dd"
    /**
     * Day-level key format for the history map, shared by getTimeRange and pushDaysInMap.
     */
    private val format = SimpleDateFormat(pattern, Locale.CHINA)
    /**
     * Cached history map keyed by yyyy-MM-dd; it is reloaded from SpUtils on every nextDaySaveData
     * and stays null until the first one.
     */
    private var dateBeanMap: MutableMap<String, PhoneDataBeat>? = null
    /**
     * Assigned in init before any event method can run, so saveData always has a subject.
     */
    private lateinit var saveDataSubject: PublishSubject<ScreenDataModel>

    /**
     * Only the debounced subscription calls this. It serializes whatever state the shared model
     * holds at write time, not at the moment saveData was called.
     */
    private fun persistScreenData(model: ScreenDataModel) {
        val str = gson.toJson(model)
        ModuleSharedComponents.logger.i(tag, "saveData 保存屏幕数据 data=$str")
        SpUtils.setNewScreenData(str)
    }

    companion object {

        /**
         * Volatile so the double-checked locking in getInstance publishes a fully constructed
         * instance to other threads.
         */
        @Volatile
        private var Instance: ScreenDataManager? = null

        /**
         * Lazily creates one process-wide instance. The second null check inside the lock stops
         * two threads that both saw null from creating two managers.
         */
        fun getInstance(): ScreenDataManager {
            if (Instance == null) {
                synchronized(ScreenDataManager::class.java) {
                    if (Instance == null) {
                        Instance = ScreenDataManager()
                    }
                }
            }
            return Instance!!
        }
    }

    /**
     * Debounce collapses a burst of saveData calls into one write of the last model, issued after
     * 500 ms with no new call. Persistence happens on the io scheduler, off the caller's thread.
     */
    init {
        saveDataSubject = PublishSubject.create()
        saveDataSubject.debounce(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe { persistScreenData(it) }
    }

    /**
     * 获取之前到当前时间的差值
     */
    private fun getCurScreenDataIn(oldScreenData: ScreenDataModel?): ScreenDataModel? {
        // Projects a stored snapshot forward to now. Returns null for a null snapshot.
        if (oldScreenData == null) {
            return null
        }
        var model: ScreenDataModel?

        val todayUseDuration = getTodayUseDuration(
            oldScreenData.reFlushDataTime,
            oldScreenData.recordDataTime,
            oldScreenData.todayUseDuration
        )
        val nowUseDuration = getCurrentUseDuration(
            oldScreenData.reFlushDataTime,
            oldScreenData.recordDataTime,
            oldScreenData.nowUseDuration,
            todayUseDuration
        )
        val todayUserPresentCount = getUserPresentCount(
            oldScreenData.reFlushDataTime,
            oldScreenData.todayUserPresentCount
        )
        val todayScreenOnCount = getScreenOnCount(
            oldScreenData.reFlushDataTime,
            oldScreenData.todayScreenOnCount
        )
        val sinceLastScreenOnDuration =
            getSinceLastScreenOnDuration(oldScreenData.screenOnTime)
        val sinceLastUserPresentDuration =
            getSinceLastUserPresentDuration(oldScreenData.userPresentTime)

        // Starts from a copy of the in-memory model, not of oldScreenData, so every field not
        // overwritten below, such as the timestamps, reflects the current live state.
        model = screenDataModel.copy()
        model.let {
            it.todayUseDuration = todayUseDuration
            it.nowUseDuration = nowUseDuration
            it.todayUserPresentCount = todayUserPresentCount
            it.todayScreenOnCount = todayScreenOnCount
            it.sinceLastScreenOnDuration = sinceLastScreenOnDuration
            it.sinceLastUserPresentDuration = sinceLastUserPresentDuration
        }

        return model
    }

    /**
     * 这里之前接到的nowUseDuration 是从新的一天到上一次记录的使用时间（秒）
     */
    private fun getCurrentUseDuration(
        reFlushTime: Long,
        recordDataTime: Long,
        nowUseDuration: Int,
        todayUseDuration: Int
    ): Int {
        // If the reset time has passed, the session length equals time since the reset, since a
        // session is not carried across the day boundary. Otherwise it is the stored length plus
        // seconds since recordDataTime. A reFlushTime of 0 always takes the second branch.
        val cur = System.currentTimeMillis()
        var curUseDuration: Int

        //是否跨日期。是则只算重置时间到现在的时长
        if (reFlushTime in 1..cur) {
            // The todayUseDuration argument has no effect on this path: getTodayUseDuration takes
            // the same crossed-reset branch and returns (cur - reFlushTime)/1000 mod 86400. For
            // example, a reset at 06:00 and now 06:10 gives 600.
            curUseDuration = getTodayUseDuration(reFlushTime, recordDataTime, todayUseDuration)
            ModuleSharedComponents.logger.d(
                tag,
                "getCurrentUseDuration 获取本次总时长 / 60 (分钟) ：" + (curUseDuration / 60) + ", 已跨天数 "
            )
        } else {
            val deta = cur - recordDataTime
            // Example: nowUseDuration 120 and recordDataTime 30 s ago give 150. A recordDataTime
            // in the future adds nothing.
            curUseDuration = nowUseDuration + if (deta <= 0) 0 else (deta / 1000).toInt()
            ModuleSharedComponents.logger.d(tag, "getCurrentUseDuration 获取本次总时长 / 60 (分钟) : " + (curUseDuration / 60))
        }

        return curUseDuration
    } 

    /**
     * Reads the persisted snapshot, not the live model, and returns only the three values
     * pushDaysInMap archives for the recorded day.
     */
    private fun getLastScreenData(): ScreenDataModel {
        val screenDataStr = SpUtils.getNewScreenData()
        ModuleSharedComponents.logger.d(
            tag,
            "getLastScreenData ----------screenDataStr: $screenDataStr ,isRunOn : $isRunOn"
        )
        val oldScreenData: ScreenDataModel =
            gson.fromJson<ScreenDataModel>(screenDataStr, ScreenDataModel::class.java)

        var todayUseDuration: Int
        var nowUseDuration: Int
        var todayUserPresentCount: Int
        // When the session was still running at the end of the recorded day, the time from
        // recordDataTime up to the 06:00 boundary is added to both durations. Otherwise the stored
        // values are used as they are.
        if (isRunOn) {//昨日还在u主App里面
            todayUseDuration =
                getLastTimeCount(oldScreenData.recordDataTime, oldScreenData.todayUseDuration)
            nowUseDuration = getLastTimeCount(oldScreenData.recordDataTime, oldScreenData.nowUseDuration)
            todayUserPresentCount = oldScreenData.todayUserPresentCount

        } else { //昨日不在u主App里面
            todayUseDuration = oldScreenData.todayUseDuration
            nowUseDuration = oldScreenData.nowUseDuration
            todayUserPresentCount = oldScreenData.todayUserPresentCount
        }
        ModuleSharedComponents.logger.v(
            tag,
            "getLastScreenData ---------- 昨日总使用时长/ 60 : " + (todayUseDuration / 60)
                    + " ,昨日单次使用时长/ 60 : "
                    + (nowUseDuration / 60)
        )
        return ScreenDataModel(
            todayUseDuration = todayUseDuration,
            nowUseDuration = nowUseDuration,
            todayUserPresentCount = todayUserPresentCount,
        )
    }

    /**
     * 昨日时长
     * 如果在当天内 使用时长加上当前时间到下一个凌晨的差值。
     * 如果不在当天内重新计算当日时长至0点的差值，加使用时长总值
     */
    private fun getLastTimeCount(recordDataTime: Long, useTime: Int): Int {
        // Returns seconds from recordDataTime to 05:59:59 before the next 06:00, plus useTime.
        // Milliseconds are computed only for the log and are not added.
        val curCalendar = Calendar.getInstance()
        curCalendar.timeInMillis = recordDataTime
        val hour = curCalendar[Calendar.HOUR_OF_DAY]
        val min = curCalendar[Calendar.MINUTE]
        val sec = curCalendar[Calendar.SECOND]
        val mill = curCalendar[Calendar.MILLISECOND]
        ModuleSharedComponents.logger.v(
            tag,
            "getLastTimeCount hour : $hour ,min : $min ,sec : $sec mill : $mill"
        )
        // Hours remaining to the 5 o'clock hour. Example: 22:30:15 gives hour 22, so diffHour is
        // 7, diffMin 29 and diffSec 44. That makes diffAllMin 449 and 26984 s before useTime,
        // which is exactly 7h29m44s. At 03:00:00, diffHour is 2, giving 10799 s.
        val diffHour = if (hour >= 6) 24 + 5 - hour else 5 - hour
        val diffMin = 59 - min
        val diffSec = 59 - sec
        val diffMill = 1000 - mill
        ModuleSharedComponents.logger.d(
            tag,
            "getLastTimeCount diffHour : $diffHour ,diffMin : $diffMin ,diffSec : $diffSec diffMill : $diffMill"
        )
        val diffAllMin = diffHour * 60 + diffMin
        val diffAll = diffAllMin * 60 + diffSec + useTime

        ModuleSharedComponents.logger.d(
            tag,
            "getLastTimeCount diffAllMin : $diffAllMin ,use_time: ${useTime / 60 } ,diffAll: $diffAll"
        )
        return diffAll
    }

    /**
     * 获取下次重置时间
     */
    private fun getNextReFlushTime(time: Long): Long {
        // Builds today's 06:00:00.000 from the current clock; the date of `time` is not used, only
        // its comparison with that instant. Every caller passes the current time.
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 6
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        // At or after today's 06:00, the next reset is tomorrow's 06:00, reached by adding 24
        // hours in milliseconds. For example, 07:00 gives tomorrow 06:00 and 05:00 gives today
        // 06:00.
        if (time >= calendar.timeInMillis) {
            val day = calendar[Calendar.DAY_OF_MONTH]
            val month = calendar[Calendar.MONTH] + 1
            val year = calendar[Calendar.YEAR]
            val hour = calendar[Calendar.HOUR_OF_DAY]
            val date = "$year-$month-$day $hour"
            ModuleSharedComponents.logger.d(
                tag,
                "getNextReFlushTime 到达清理时间 点 ---------- date: $date 重新设置下次清理时间"
            )
            calendar.timeInMillis = calendar.timeInMillis + 1000 * 60 * 60 * 24
        }
        ModuleSharedComponents.logger.d(tag, "getNextReFlushTime: ${calendar.time}")
        return calendar.timeInMillis
    }

    /**
     * 获取当日亮屏次数
     * 当在重置时长的范围里累加
     */
    private fun getScreenOnCount(reFlushTime: Long, todayScreenOnCount: Int): Int {
        // Once the stored reset time has passed, the count restarts at 1 for the screen-on that is
        // happening now. A reFlushTime of 0 counts as not crossed.
        val cur = System.currentTimeMillis()
        var count = todayScreenOnCount
        if (reFlushTime in 1..cur) { //跨重置时间
            ModuleSharedComponents.logger.d(tag, "getScreenOnCount 获取当日亮屏次数: 1, 已跨天数")
            count = 1
        } else {
            ModuleSharedComponents.logger.d(tag, "getScreenOnCount 获取当日亮屏次数: $count")
        }
        return count
    }

    /**
     * 获取距离上次亮屏时间(秒)
     * 有时间戳，时差除1000得秒
     * 有限制最大为24小时
     * 没有是0
     */
    private fun getSinceLastScreenOnDuration(lastScreenOnTime: Long): Int {
        // Elapsed seconds since the timestamp, capped at 86400. A zero timestamp or one in the
        // future yields 0.
        var sinceLastScreenOnDuration: Int
        val diff = System.currentTimeMillis() - lastScreenOnTime
        if (diff >= 0 && lastScreenOnTime != 0L) {
            sinceLastScreenOnDuration =
                Math.abs((diff / 1000).toInt())
            // Example: a screen-on 30 hours ago reports 86400, not 108000.
            if (sinceLastScreenOnDuration >= 60 * 60 * 24) {
                sinceLastScreenOnDuration = 60 * 60 * 24
            }
            ModuleSharedComponents.logger.d(
                tag,
                "getSinceLastScreenOnDuration 距离上次亮屏时间(秒): $sinceLastScreenOnDuration"
            )
        } else {
            sinceLastScreenOnDuration = 0
            ModuleSharedComponents.logger.d(tag, "getSinceLastScreenOnDuration 距离上次亮屏时间(秒): 0")
        }
        return sinceLastScreenOnDuration
    }

    /**
     * 获取距离上次亮屏解锁时间
     * 有时间戳，时差除1000得秒
     * 有限制最大为24小时
     * 没有是0
     */
    private fun getSinceLastUserPresentDuration(lastPresentUse: Long): Int {
        // Same rule as getSinceLastScreenOnDuration applied to the last unlock: whole seconds,
        // capped at 86400, and 0 for a missing or future timestamp.
        var sinceLastUserPresentDuration: Int
        val diff = System.currentTimeMillis() - lastPresentUse
        if (diff >= 0 && lastPresentUse != 0L) {
            sinceLastUserPresentDuration =
                Math.abs((diff / 1000).toInt())
            if (sinceLastUserPresentDuration >= 60 * 60 * 24) {
                sinceLastUserPresentDuration = 60 * 60 * 24
            }
            ModuleSharedComponents.logger.d(
                tag,
                "getSinceLastUserPresentDuration 距离上次解屏时间(秒): $sinceLastUserPresentDuration"
            )
        } else {
            sinceLastUserPresentDuration = 0
            ModuleSharedComponents.logger.d(
                tag,
                "getSinceLastUserPresentDuration 距离上次解屏时间(秒): 0"
            )
        }
        return sinceLastUserPresentDuration
    }

    /**
     * Lists the yyyy-MM-dd days to archive between startDate and endDate. endDate's own day is
     * excluded because it is the new current day.
     */
    private fun getTimeRange(
        data: ScreenDataModel,
        recodeStr: String,
        startDate: Long,
        endDate: Long
    ): MutableList<String> {
        val startDateStr = format.format(startDate)
        val endDateStr = format.format(endDate)
        ModuleSharedComponents.logger.i(
            tag,
            "getTimeRange ---------- ,recodeStr : $recodeStr ,startDate : $startDateStr ,endDate : $endDateStr"
        )
        val dateArr = mutableListOf<String>()
        ModuleSharedComponents.logger.v(
            tag,
            "getTimeRange ---------- ,continueUseRecordTime: " + data.continueUseRecordTime +
                    " , userPresentTime: " + data.userPresentTime
        )
        //判断是否是正常退出
        if (data.continueUseRecordTime == data.userPresentTime) {
            isRunOn = true

            var index = startDate
            // 循环直到达到最终时间
            while (index < endDate) {
                // Caps the history at 31 days however long the gap is.
                if (dateArr.size >= 31) {
                    break
                }

                val date = index
                val curDateStr = format.format(date)
                // Reaching endDate's day ends the walk. If no day was added yet, the span only
                // crossed 06:00 inside one calendar day; for example, 05:00 to 07:00 on day D
                // yields the single key D-1.
                if (curDateStr == endDateStr) {
                    if (dateArr.isNotEmpty()) {
                        ModuleSharedComponents.logger.d(
                            tag,
                            "getTimeRange ---------- 丢弃最后一个日期 : $curDateStr"
                        )
                        break
                    } else {
                        val yesterdayStr = format.format(startDate - 24L * 60L * 60L * 1000L)
                        dateArr.add(yesterdayStr)
                        ModuleSharedComponents.logger.d(
                            tag,
                            "getTimeRange ---------- 同天跨6点时，取前一天日期 : $yesterdayStr"
                        )
                    }
                } else {
                    // 否则添加到数组
                    dateArr.add(curDateStr)
                    ModuleSharedComponents.logger.d(
                        tag,
                        "getTimeRange ---------- dataStr : $curDateStr"
                    )
                }

                // Example: start day D at 22:00 and end day D+3 at 08:00 visit D, D+1 and D+2. The
                // next step, D+3 at 22:00, is past endDate.
                index += 24 * 60 * 60 * 1000  // 增加一天的毫秒数
            }

        } else {
            dateArr.add(recodeStr)
            ModuleSharedComponents.logger.d(
                tag,
                "getTimeRange ---------- 应用异常退出多天后，上报异常退出时的日期 : $recodeStr"
            )
        }
        return dateArr
    }

    /**
     * 获取今日总时长
     * 如果在重置时长的范围里累加从同一天的话累加
     * 停留在游戏里从跨天的话只算之后的使用时长
     */
    private fun getTodayUseDuration(
        reFlushTime: Long,
        recordDataTime: Long,
        todayUseDuration: Int
    ): Int {
        // When the reset has passed, the result is seconds since the reset. Otherwise it is the
        // stored total plus seconds since recordDataTime. Both are taken modulo 86400, so a value
        // of 86500 wraps to 100.
        val cur = System.currentTimeMillis()
        var curUseDuration: Int
        //是否跨重置时间。是则只算重置时间到现在的时长
        if (reFlushTime in 1..cur) {
            curUseDuration =
                if (cur - reFlushTime > 0) ((cur - reFlushTime) / 1000).toInt() else 0
            curUseDuration %= 24 * 60 * 60
            ModuleSharedComponents.logger.d(
                tag,
                "getTodayUseDuration 获取今日总时长 / 60 (分钟) ：" + (curUseDuration / 60) + ", 已跨天数 "
            )
        } else {
            val deta = cur - recordDataTime
            // Example: a stored 3600 with recordDataTime 600 s ago gives 4200.
            curUseDuration =
                todayUseDuration + if (deta > 0) (deta / 1000).toInt() else 0
            curUseDuration %= 24 * 60 * 60 
            ModuleSharedComponents.logger.d(
                tag,
                "getTodayUseDuration 获取今日总时长 / 60 (分钟) : " + (curUseDuration / 60)
            )
        }
        return curUseDuration
    }

    /**
     * 获取当日解锁次数
     */
    private fun getUserPresentCount(reFlushTime: Long, todayUserPresentCount: Int): Int {
        // Same rule as getScreenOnCount: 1 after the reset has passed, otherwise the stored count.
        val cur = System.currentTimeMillis()
        var count = todayUserPresentCount
        if (reFlushTime in 1..cur) {//跨重置时间
            ModuleSharedComponents.logger.d(tag, "getUserPresentCount 获取当日解锁次数: 1, 已跨天数")
            count = 1
        } else {
            ModuleSharedComponents.logger.d(tag, "getUserPresentCount 获取当日解锁次数: $count")
        }
        return count
    }

    private fun initScreenDataModel(screenDataStr: String?) {
        val nowTime = System.currentTimeMillis()
        // With nothing stored, all timestamps become now and both counts start at 1. The next
        // reset is the coming 06:00.
        if (screenDataStr == null || screenDataStr.isEmpty()) {//表示第一次安装应用
            screenDataModel.continueUseRecordTime = nowTime
            screenDataModel.reFlushDataTime = getNextReFlushTime(nowTime)
            screenDataModel.recordDataTime = nowTime
            screenDataModel.screenOnTime = nowTime
            screenDataModel.screenOffTime = 0
            screenDataModel.userPresentTime = nowTime
            screenDataModel.todayScreenOnCount = 1
            screenDataModel.todayUserPresentCount = 1
            screenDataModel.todayUseDuration = 0
            screenDataModel.nowUseDuration = 0
        } else {
            val model = gson.fromJson(screenDataStr, ScreenDataModel::class.java)
            // Alias of the live model, so the assignments below change screenDataModel directly.
            val screenData = screenDataModel
            screenData.continueUseRecordTime = model.continueUseRecordTime
            screenData.screenOnTime = model.screenOnTime
            screenData.userPresentTime = model.userPresentTime
            val isDiff = nowTime >= model.reFlushDataTime
            ModuleSharedComponents.logger.i(tag, "initScreenDataModel 当前数据是否跨天？$isDiff")
            // Past the stored reset: the old day is archived first, while storage still holds the
            // old snapshot. Today's durations are then recomputed from the reset time, and both
            // counts restart at 1.
            if (isDiff) {
                nextDaySaveData()
                var curScreenData = getCurScreenDataIn(model)
                screenData.todayUseDuration = curScreenData?.todayUseDuration ?: 0
                screenData.nowUseDuration = curScreenData?.nowUseDuration ?: 0
                screenData.todayUserPresentCount = 1
                screenData.todayScreenOnCount = 1
                screenData.recordDataTime = nowTime
                screenData.reFlushDataTime = getNextReFlushTime(nowTime)
            } else {
                // Same day: the totals and counts carry over, but recordDataTime becomes now, so
                // time while the app was not running is never added. The session length restarts
                // at 0.
                screenData.todayUseDuration = model.todayUseDuration
                screenData.nowUseDuration = 0
                screenData.todayUserPresentCount = model.todayUserPresentCount
                screenData.todayScreenOnCount = model.todayScreenOnCount
                screenData.recordDataTime = nowTime
                screenData.reFlushDataTime = model.reFlushDataTime
            }
            // 此处格式化的对象是：当前实体
            ModuleSharedComponents.logger.i(
                tag,
                "initScreenDataModel ScreenDataModel=$screenDataModel"
            )
        }
    }

    /**
     * Archives every elapsed day into the stored history map. It works from the last persisted
     * snapshot, so model changes still waiting in the 500 ms debounce are not included.
     */
    private fun nextDaySaveData() {
        isRunOn = false

        val mapStr = SpUtils.getUsePhoneData()
        // An empty stored string, as written by clearUserPhoneData, starts a fresh map.
        if (mapStr.isEmpty()) {
            dateBeanMap = mutableMapOf()

        } else {
            val jsonElement: JsonObject = JsonParser.parseString(mapStr).asJsonObject
            val dataMapTpe = object : TypeToken<Map<String, PhoneDataBeat>>() {}.type
            dateBeanMap = gson.fromJson<Map<String, PhoneDataBeat>>(
                jsonElement,
                dataMapTpe
            ) as MutableMap<String, PhoneDataBeat>
        }

        val screenDataStr = SpUtils.getNewScreenData()
        ModuleSharedComponents.logger.v(
            tag,
            "nextDaySaveData ----------screenDataStr: $screenDataStr"
        )
        val screenData: ScreenDataModel? =
            gson.fromJson<ScreenDataModel>(screenDataStr, ScreenDataModel::class.java)
        // Without a stored snapshot nothing is archived, and the stored history is left unchanged.
        if (screenData == null) {
            ModuleSharedComponents.logger.w(tag, "nextDaySaveData 无数据保存 return ")
            return
        }

        // 保存昨天的数据
        val data = Date(screenData.recordDataTime)
        val recordStr = format.format(data)

        //获取中间间隔日期
        val dateArr =
            getTimeRange(screenData, recordStr, screenData.recordDataTime, System.currentTimeMillis())
        val dateBeatMap = pushDaysInMap(screenData.recordDataTime, recordStr, dateArr)
        // This pass's dates are merged into the map read above, and the result is stored.
        dateBeanMap!!.putAll(dateBeatMap)
        val mapStrForSave = gson.toJson(dateBeanMap)
        ModuleSharedComponents.logger.d(
            tag,
            "nextDaySaveData 跨天保存数据 ----------mapStr: $mapStrForSave"
        )
        SpUtils.setUsePhoneData(mapStrForSave)
    }

    /**
     * 群组记录历史数据
     */
    private fun pushDaysInMap(
        recordDataTime: Long,
        recodeStr: String,
        dateArr: List<String>?
    ): MutableMap<String, PhoneDataBeat> {
        // Builds one PhoneDataBeat per listed date and returns an empty map for a null or empty
        // list. The seven constructor arguments are positional, and their meaning is defined by
        // PhoneDataBeat.
        val dateBeatMap = mutableMapOf<String, PhoneDataBeat>()
        if (dateArr == null || dateArr.isEmpty()) {
            ModuleSharedComponents.logger.w(
                tag,
                "pushDaysInMap dateArr == null || dateArr.length == 0 "
            )
            return dateBeatMap
        }

        ModuleSharedComponents.logger.v(
            tag,
            "pushDaysInMap ---------- dateArr.size : " + dateArr.size
                    + " ,recodeStr : "
                    + recodeStr
        )

        dateArr.forEach { dataStr: String ->
            ModuleSharedComponents.logger.v(
                tag,
                "pushDaysInMap ---------- dataStr : $dataStr"
            )
            var dataBeat: PhoneDataBeat? = null
            //记录当天或只有一天时，取上次保存的屏幕数据
            if (dataStr == recodeStr || dateArr.size == 1) {
                val lastScreenData = getLastScreenData()
                // Seconds are converted to minutes, and anything over a day is capped at 1439.
                // Example: 5400 s becomes 90, and 90000 s becomes 1439.
                val todayUseTime = if (lastScreenData.todayUseDuration > 24 * 60 * 60) {
                    24 * 60 - 1
                } else {
                    lastScreenData.todayUseDuration / 60
                }
                val nowUseTime = if (lastScreenData.nowUseDuration > 24 * 60 * 60) {
                    24 * 60 - 1
                } else {
                    lastScreenData.nowUseDuration / 60
                }
                ModuleSharedComponents.logger.v(
                    tag,
                    "pushDaysInMap ---------- todayUseDuration : $todayUseTime" +
                            " , nowUseDuration : $nowUseTime"
                )
                dataBeat = PhoneDataBeat(
                    recordDataTime,
                    lastScreenData.todayUserPresentCount.toString() + "",
                    todayUseTime.toString() + "",
                    nowUseTime.toString() + "",
                    "0",
                    "0",
                    "0"
                )
            } else { //跨天
                // Days fully inside the gap get zero unlocks and 1439 minutes for both durations,
                // stamped with local midnight of that date. If a date fails to parse, it is logged
                // and left out of the map.
                try {
                    val curDate = format.parse(dataStr)
                    val calendar = Calendar.getInstance()
                    calendar.time = curDate
                    val timStamp = calendar.timeInMillis
                    dataBeat = PhoneDataBeat(
                        timStamp,
                        "0",
                        "" + (24 * 60 - 1),
                        "" + (24 * 60 - 1),
                        "0",
                        "0",
                        "0"
                    )
                } catch (e: Exception) {
                    ModuleSharedComponents.logger.e(tag, "pushDaysInMap: ", e)
                }
            }
            if (dataBeat != null) {
                dateBeatMap[dataStr] = dataBeat
            }
        }
        return dateBeatMap
    }

    /**
     *  重新清理数据
     */
    fun clearUserPhoneData() {
        // Clearing storage to the empty string makes the next nextDaySaveData start from an empty
        // map; the cached map is also emptied.
        if (dateBeanMap != null) {
            dateBeanMap!!.clear()
        }
        SpUtils.setUsePhoneData("")
    }

    /**
     * 获取踢体感使用时间
     * 小窝外从首页进入小窝可以调用
     */
    fun getNewScreenData(): ScreenDataModel? {
        // Outside the data process, this blocks the calling thread until the IPC reply arrives,
        // and returns null for an empty reply. Inside it, the persisted snapshot is projected
        // forward to now.
        if (!ProcessChecker.isDataProcessByName()) {
            val data: String? =
                ContextUtil.getApp().ipcClient.requestSingle(2, 28, "")
                    .blockingGet() as String?
            if (data == null || data.isEmpty()) {
                return null
            }
            return Gson().fromJson(data, ScreenDataModel::class.java)
        } else {
            if (!initialized) {
                initScreenInfo()
            }
            val screenDataStr = SpUtils.getNewScreenData()
            var screenData: ScreenDataModel? =
                gson.fromJson<ScreenDataModel>(screenDataStr, ScreenDataModel::class.java)
            //从之前到当前时间的差值
            val curScreenData = getCurScreenDataIn(screenData)
            ModuleSharedComponents.logger.i(
                tag,
                "获取最新的屏幕数据：newScreenData = $curScreenData".toString()
            )
            return curScreenData
        }
    }

    /**
     * 应用启动
     * 应用打开时的初始值设置
     */
    fun initScreenInfo() {
        // Resets the screen-off guard, rebuilds the live model from storage and schedules a save.
        // Any exception is logged and leaves initialized false.
        ModuleSharedComponents.logger.i(tag, "initScreenInfo 程序启动时初始屏幕数据")

        try { //得到屏幕数据
            val screenDataStr = SpUtils.getNewScreenData()
            isScreenOff = false

            initScreenDataModel(screenDataStr)
            initialized = true
            saveData()
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(tag, "initScreenInfo 程序启动时初始屏幕数据错误 msg：" + e.message)
        }
    }

    /**
     * 向首页保存踢体感使用时间
     * 从小窝返回首页才能调用
     */
    fun savePhoneScreenData() {
        // Outside the data process the request is sent asynchronously over IPC and no result is
        // awaited.
        if (!ProcessChecker.isDataProcessByName()) {
            ContextUtil.getApp().ipcClient.requestAsync(2, 15, "")
        } else {
            saveTimeIntoHome()
        }
    }

    /**
     * 进入小窝时保存一下使用时间
     */
    fun saveTimeIntoHome() {
        // Brings the live totals up to now. When cur equals reFlushDataTime, the else branch runs
        // even though the log prints false.
        val cur = System.currentTimeMillis()
        val model = screenDataModel
        ModuleSharedComponents.logger.d(
            tag,
            "saveTimeIntoHome 进入小窝时判断是否跨天 : " + (cur > model.reFlushDataTime)
        )
        if (cur < model.reFlushDataTime) { //不跨天
            val todayUseDuration = getTodayUseDuration(
                model.reFlushDataTime,
                model.recordDataTime,
                model.todayUseDuration
            )
            // Computed with the old recordDataTime, before it is moved below.
            val nowUseDuration = getCurrentUseDuration(
                model.reFlushDataTime, model.recordDataTime, model.nowUseDuration, todayUseDuration
            )
            // recordDataTime advances only when the total grew, so the same interval is not
            // counted again by the next call.
            if (todayUseDuration > model.todayUseDuration) {
                model.recordDataTime = cur
            }
            model.todayUseDuration = todayUseDuration
            model.nowUseDuration = nowUseDuration
            ModuleSharedComponents.logger.d(
                tag,
                "saveTimeIntoHome 进入小窝时保存一下使用时间 今日使用总时间 / 60 (分钟): " + (model.todayUseDuration / 60)
            )
        } //进入小窝不跨天时需要新增的时长
        else { //跨天了，保存昨天数据
            ModuleSharedComponents.logger.d(tag, "saveTimeIntoHome 进入小窝时保存一下使用时间 已跨天 ")

            // Archive first, because the calls below rely on reFlushDataTime still holding the
            // passed reset time. Both helpers then return 1 for the counts, and both durations
            // become the seconds since that reset.
            nextDaySaveData()
            val todayUseDuration = getTodayUseDuration(
                model.reFlushDataTime, model.recordDataTime, model.todayUseDuration
            )
            model.todayUseDuration = todayUseDuration
            model.nowUseDuration = todayUseDuration

            val todayUserPresentCount =
                getUserPresentCount(model.reFlushDataTime, model.todayUserPresentCount)
            model.todayUserPresentCount = todayUserPresentCount
            model.todayScreenOnCount = getScreenOnCount(model.reFlushDataTime, model.todayScreenOnCount)

            model.recordDataTime = cur
            model.reFlushDataTime = getNextReFlushTime(cur)
        }
        saveData()
    }

    /**
     * Persistence is deferred; the write happens after 500 ms with no further call.
     */
    private fun saveData() {
        saveDataSubject.onNext(screenDataModel)
    }

    /**
     * 息屏
     * 记数时间，在非跨天的情况下，会加上息屏前记录的数据
     * 有限制最大为24小时
     * 跨天不清理所有记录
     */
    fun updateScreenOffInfo() {
        // recordDataTime is not moved here, so a second screen-off before the next unlock would
        // add the same interval again. This flag stops that from happening.
        if (isScreenOff) { //说明已经息屏了
            ModuleSharedComponents.logger.d(
                tag,
                "updateScreenOffInfo 息屏了未解屏 不处理保存数据 "
            )
            return
        }
        val cur = System.currentTimeMillis()

        val model = screenDataModel

        model.screenOffTime = cur
        val flushDataTime = model.reFlushDataTime
        if (cur < flushDataTime) { //当前未跨天
            // Seconds since recordDataTime, which is the last unlock or the last advancing save.
            // The session length below is computed from the same base.
            val duration = if (cur - model.recordDataTime > 0) ((cur - model.recordDataTime) / 1000).toInt() else 0
            //体感总时长
            model.todayUseDuration = model.todayUseDuration + duration
            // 单次使用时长
            model.nowUseDuration = getCurrentUseDuration(
                model.reFlushDataTime, model.recordDataTime, model.nowUseDuration, model.todayUseDuration
            )
            ModuleSharedComponents.logger.d(
                tag,
                "updateScreenOffInfo 息屏 今日使用新增时长 / 60 (分钟)：" + (duration / 60) +
                        " ,今日使用总时长 / 60 (分钟): " + (model.todayUseDuration / 60)
            )
        } else {
            // Past the reset: the old day is archived, and only the time since the reset counts
            // for the new day. The counts drop to 0, because the next screen-on and unlock
            // increment them. Example: reset 06:00, screen off at 06:20, gives 1200 s.
            nextDaySaveData()
            val duration = cur - model.reFlushDataTime
            model.todayUseDuration = (if (duration <= 0) 0 else (duration / 1000).toInt()) % (24 * 60 * 60)
            model.nowUseDuration = model.todayUseDuration

            model.todayUserPresentCount = 0
            model.todayScreenOnCount = 0
            ModuleSharedComponents.logger.d(
                tag,
                "updateScreenOffInfo 已跨天 息屏 今日使用总时长 / 60 (分钟)　：" + (model.todayUseDuration / 60)
                        + " ,新增时长 / 60 (分钟): "
                        + ((if ((duration <= 0)) 0 else (duration / 1000).toInt()) / 60)
            )
            //重新设置下次刷新时间
            model.reFlushDataTime = getNextReFlushTime(cur)
        }
        saveData()

        isScreenOff = true
    }

    /**
     * 亮屏
     */
    fun updateScreenOnInfo() {
        // The count is incremented before the crossing check; if a crossing is found, it is
        // overwritten with 1 for this screen-on.
        val cur = System.currentTimeMillis()
        val model = screenDataModel
        model.todayScreenOnCount = model.todayScreenOnCount + 1
        model.screenOnTime = cur
        ModuleSharedComponents.logger.d(
            tag,
            "updateScreenOnInfo 今日亮屏次数：" + model.todayScreenOnCount
        )
        // Uses the current time, so this event is what detects a 06:00 crossing that happened
        // while the screen was off.
        val isDiffTime = cur >= model.reFlushDataTime
        if (isDiffTime) {
            nextDaySaveData()
            model.todayUseDuration = 0
            model.todayUserPresentCount = 0
            model.todayScreenOnCount = 1
            //重置下次时间
            model.reFlushDataTime = getNextReFlushTime(cur)
        }
        ModuleSharedComponents.logger.d(
            tag,
            "updateScreenOnInfo 今日使用时长 / 60(分钟) ：" + (model.todayUseDuration / 60) +
                    " ，今日亮屏次数 ： " + model.todayScreenOnCount
        )
        saveData()
    }

    /**
     * 解锁
     */
    fun updateUnlockInfo() {
        val cur = System.currentTimeMillis()
        val model = screenDataModel
        // Setting continueUseRecordTime and userPresentTime to the same value is what later makes
        // getTimeRange treat the session as still running. recordDataTime becomes the start of the
        // new usage interval.
        model.continueUseRecordTime = cur
        model.userPresentTime = cur
        model.recordDataTime = cur
        model.todayUserPresentCount = model.todayUserPresentCount + 1
        // Re-enables updateScreenOffInfo for the next screen-off.
        isScreenOff = false
        ModuleSharedComponents.logger.d(
            tag,
            "updateUnlockInfo 今日解屏次数： " + model.todayUserPresentCount
        )
        // Compares screenOnTime, not now. If updateScreenOnInfo already archived the crossing and
        // moved reFlushDataTime, screenOnTime falls before the new reset and no second archive
        // happens. For example, a screen-on at 06:05 followed by an unlock at 06:06 archives once.
        val isDiffTime = model.screenOnTime >= model.reFlushDataTime
        if (isDiffTime) {
            nextDaySaveData()
            model.todayUseDuration = 0
            model.todayUserPresentCount = 1
            model.todayScreenOnCount = 1
            //重置下次时间
            model.reFlushDataTime = getNextReFlushTime(cur)
        }
        // 单次使用时长
        model.nowUseDuration = 0
        ModuleSharedComponents.logger.d(
            tag,
            "updateUnlockInfo 今日使用时长/ 60(分钟) ：" + (model.todayUseDuration / 60) +
                    " ，今日解锁次数 ： " + model.todayUserPresentCount
        )
        saveData()
    }
}
