/*
 * Serves other apps through ContentProvider.call: each method name is looked up in a dispatch map
 * of local handlers, and ServerManager receives any name the map lacks, while the table-style
 * insert, query, update and delete entry points only log. Health and weather answers are cached in
 * methodResultMap, keyed by method name and stamped with SystemClock.uptimeMillis, so repeat calls
 * inside a short window skip the data source. A health query blocks the calling thread with
 * runBlocking while it waits for HealthDataManager to connect, then turns the callback result into
 * a JSON string inside a Bundle. Connection is started on demand by an IO coroutine that retries a
 * bounded number of times. The connect and disconnect callbacks flip a volatile flag that the
 * waiting query polls, and a disconnect schedules a new connect unless shutdown has run. The
 * widget handlers unpack Bundle extras, pass them to widget helpers, and answer with a code of 0
 * on success or -1 with a message.
 */
package com.hihonor.android.thememanager.support

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import com.google.gson.JsonObject
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics
import com.hihonor.android.thememanager.support.server.ServerManager
import com.hihonor.android.thememanager.support.server.SlotDataManager
import com.hihonor.android.thememanager.support.weather.WeatherManager
import com.hihonor.android.thememanager.themeWidget.entity.DeskWidgetInfo
import com.hihonor.android.thememanager.themeWidget.manager.AddCardManager
import com.hihonor.android.thememanager.themeWidget.utils.WidgetApplyHelper
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.utils.GsonUtils
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.CommonHelper
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.FitnessClient
import unnamed.HealthDataManager
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MiscHelper
import unnamed.PreferenceUtils
import unnamed.ServiceConnectionListener
import unnamed.TypedAdapter

/**
 * 主题与其他应用交互的回调类
 */
class ThemeCallContentProvider : ContentProvider() {
    /**
     * Method names and Bundle keys shared with callers; the cache lifetimes below are in
     * milliseconds and are compared against differences of SystemClock.uptimeMillis.
     */
    companion object {
        const val METHOD_WRITE_ALARM_INFO = "write_alarm_info"
        const val METHOD_WEATHER = "query_home_city_weather"
        const val SP_NAME_WARNING_INFO = "variantWriteWarningInfo"
        private const val KEY_ALARM_INFO = "value"
        private const val KEY_HEALTH_DATA = "key_health_data"
        const val KEY_WEATHER_INFO = "key_home_city_weather"
        private const val KEY_STEP_VALUE = "steps_value"
        private const val KEY_DISTANCE_VALUE = "distance_value"
        private const val KEY_CALORIE_VALUE = "calories_value"
        const val KEY_CITY_TYPE = "city_type"
        const val KEY_DAY_NIGHT = "dayAndNightWeather"
        const val KEY_24_HOUR = "weather_24hour"
        private const val KEY_DATE = "date"
        private const val KEY_THEME_NAME = "themeName"
        private const val KEY_VARIANT_NAME = "key"

        private const val METHOD_HEALTH_DATA = "query_health_data"
        /**
         * Health cache window: a result stored at uptime 10,000 is served for calls up to uptime
         * 14,399, and a call at 14,400 queries again.
         */
        private const val MAX_CACHE_TIME_HEALTH_DATA = 4400L
        /**
         * Upper bound for each withTimeoutOrNull wait on the health or weather source; when it
         * expires the query yields null.
         */
        private const val MAX_CALL_TIME_OUT_TIME = 5000L
        /**
         * Cap on connect attempts, used both by connectHealthData and by the polling loop in
         * doHealthDataQuery.
         */
        private const val MAX_RECONNECT_HEALTH_TIMES = 3

        /**
         * Weather cache window: 59,400 ms, much longer than the health window.
         */
        private const val MAX_CACHE_TIME_WEATHER_DATA = 59400L

        // 模拟获取数据
        private const val IS_NULL_MOCK_DATA = false
        /**
         * When true, successful results are never stored, and every call also removes any existing
         * cache entry for its method.
         */
        private const val IS_NULL_CACHE = false
        /**
         * Only read by the onCreate log line; onCreate does not connect.
         */
        private const val IS_INIT_CONNECT = true
        private const val TAG = "ThemeCallContentProvider"

        private const val KEY_HEART_RATE_VALUE = "heart_rate_value"
        private const val KEY_REST_HEART_RATE_VALUE = "resting_heart_rate_value"
    }

    /**
     * Dispatch table that call() consults before ServerManager; every entry takes (arg, extras)
     * and returns a Bundle or null, bound to this provider instance.
     */
    private val methodActionMap = linkedMapOf<String, (arg: String?, extras: Bundle?) -> Bundle?>(
        METHOD_HEALTH_DATA to this::handleHealthDataQuery,
        METHOD_WEATHER to this::handleWeatherQuery,
        METHOD_WRITE_ALARM_INFO to this::handleWritePersistVarAlarmInfo,
        "create_default_widget" to this::createDefaultWidget,
        "get_widget_online_switch" to this::getWidgetOnlineSwitch,
        "report_apply_widget" to this::reportApplyWidgetEvent,
        "report_end_widget" to this::reportEndWidgetEvent,
        "report_add_widget_card_event" to this::reportAddWidgetCardEvent,
        "report_click_widget_card_event" to this::reportClickWidgetCardEvent,
        "report_delete_widget_card_event" to this::reportDeleteWidgetCardEvent,
        "query_sp_string" to this::handleQuerySpString,
        "get_slot_id_by_widget_id" to this::handleGetSlotIdByWidgetId,
        "get_all_widget_slot_mappings" to this::handleGetAllWidgetSlotMappings
    )

    // 数据缓存机制，减少和数据中心的连接通讯
    private val methodResultMap: MutableMap<String, Pair<Long, Bundle>> = ConcurrentHashMap()
    /**
     * Built on first use with the provider's context, whether that first use is connect, query or
     * shutdown; SYNCHRONIZED makes concurrent first accesses share one instance.
     */
    private val healthDataManager: HealthDataManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        HealthDataManager(context)
    }
    /**
     * Passed to healthDataManager.connect; it forwards to the synchronized handlers, which own the
     * connected flag.
     */
    private val healthConnectionListener = object : ServiceConnectionListener {
        override fun onServiceConnect() {
            onHealthDataManagerConnect()
        }

        override fun onServiceDisconnect() {
            onHealthDataManagerDisconnect()
        }
    }
    /**
     * Coroutine running the current connect attempt chain; startHealthDataConnect cancels it
     * before replacing it.
     */
    private var healthDataConnectJob: Job? = null
    /**
     * These flags are written by binder threads, IO coroutines and service callbacks, and read
     * without a lock in the polling loop, so they are volatile.
     */
    @Volatile
    private var isHealthDataConnected = false
    @Volatile
    private var isShutdown = false
    /**
     * Failed connect attempts since the last stopHealthDataConnect reset; once it reaches 3, the
     * polling loop stops waiting.
     */
    @Volatile
    private var healthConnectRetryTimes = 0

    /**
     * 外部调用入口，按 method 分发到对应的处理方法
     * @param method 方法名
     * @param arg 参数
     * @param extras 额外信息
     * @return Bundle?
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // The startup report happens before dispatch, so unknown methods are counted as well.
        if (AppStartupStatics.checkCallingPackage(this, context)) {
            AppStartupStatics.reportColdStartup(this, "$callingPackage::$method")
        }
        // A local handler wins over ServerManager for the same method name.
        val action = methodActionMap[method]
        if (action != null) {
            return action.invoke(arg, extras)
        }
        // A null result from ServerManager means nobody handled the method, so the call is logged
        // and null is returned.
        val bundle = ServerManager.call(this, method, arg, extras)
        if (bundle != null) {
            return bundle
        }
        LogUtil2.warn(TAG, "call unknown method=$method,arg=$arg")
        return null
    }

    // 查询健康数据
    private fun handleHealthDataQuery(arg: String?, extras: Bundle?): Bundle? {
        val bundle: Bundle? // 返回的结果
        // 计时器
        val spendTime: Long // 总过程中所花费时间
        val cachePair = methodResultMap[METHOD_HEALTH_DATA]
        val nowUpTime = SystemClock.uptimeMillis()
        // The age check uses uptime, which does not advance during deep sleep, so a cached entry
        // can outlive 4.4 s of wall time across a sleep.
        if (cachePair != null && nowUpTime - cachePair.first < MAX_CACHE_TIME_HEALTH_DATA) {
            // 得到缓存数据
            bundle = cachePair.second
            spendTime = 0L
        } else {
            // 拿到最新数据 拿不到数据采用重试机制
            val startTime = System.currentTimeMillis()
            // 查询
            bundle = if (IS_NULL_MOCK_DATA) {
                null
            } else {
                // This may block the binder thread for about 2 s of connection polling plus up to
                // 5 s for the query itself.
                doHealthDataQuery(arg, extras)
            }
            // 做缓存
            if (bundle != null && !IS_NULL_CACHE) {
                // The timestamp is taken after the query finishes, so the window counts from
                // completion, not from the request.
                methodResultMap[METHOD_HEALTH_DATA] = Pair(SystemClock.uptimeMillis(), bundle)
            } else {
                // On failure the stale entry is dropped, so the next call queries again instead of
                // serving old data.
                methodResultMap.remove(METHOD_HEALTH_DATA)
            }
            // Wall-clock duration for the log; a cache hit reports 0.
            spendTime = System.currentTimeMillis() - startTime
        }
        val msg =
            "handleHealthDataQuery arg=$arg,isShutdown=$isShutdown,isConnected=$isHealthDataConnected,spendTime=$spendTime,isMockData=$IS_NULL_MOCK_DATA,result=" +
                "${bundle == null}"
        LogUtil2.info(TAG, msg)
        return bundle
    }

    /**
     * 查询天气数据
     */
    private fun handleWeatherQuery(arg: String?, extras: Bundle?): Bundle? {
        // Same cache-then-query pattern as the health path, with the 59.4 s window.
        val cachePair = methodResultMap[METHOD_WEATHER]
        val nowUpTime = SystemClock.uptimeMillis()
        val resultBundle: Bundle?
        val spendTime: Long
        if (cachePair != null && nowUpTime - cachePair.first < MAX_CACHE_TIME_WEATHER_DATA) {
            resultBundle = cachePair.second
            spendTime = 0L
        } else {
            val startTime = System.currentTimeMillis()
            // runBlocking holds the calling thread until doWeatherQuery returns or its 5 s timeout
            // fires.
            resultBundle = runBlocking { doWeatherQuery(arg, extras) }
            if (resultBundle != null && !IS_NULL_CACHE) {
                methodResultMap[METHOD_WEATHER] = Pair(SystemClock.uptimeMillis(), resultBundle)
            } else {
                methodResultMap.remove(METHOD_WEATHER)
            }
            spendTime = System.currentTimeMillis() - startTime
        }
        val msg =
            "handleWeatherQuery arg=$arg,isShutdown=$isShutdown,isConnected=$isHealthDataConnected,spendTime=$spendTime,isMockData=$IS_NULL_MOCK_DATA,result=" +
                "${resultBundle == null}"
        LogUtil2.info(TAG, msg)
        return resultBundle
    }

    /**
     * 写入闹钟
     */
    private fun handleWritePersistVarAlarmInfo(arg: String?, extras: Bundle?): Bundle? {
        // Only logs; nothing is written and every caller receives null.
        val isDebug = false
        LogUtil2.info(TAG, "handleWritePersistVarAlarmInfo --- isDebug:$isDebug")
        return null
    }

    /**
     * 查询健康数据的操作
     */
    private fun doHealthDataQuery(arg: String?, extras: Bundle?): Bundle? = runBlocking<Bundle?> {
        // A query after shutdown clears the flag, because startHealthDataConnect and
        // connectHealthData both do nothing while it is set.
        if (isShutdown) {
            isShutdown = false
        }
        if (!isHealthDataConnected) {
            // The 100 ms value is the delay between retries if connect reports failure.
            startHealthDataConnect(100L, "outQuery")
        }
        // 等待健康服务连接，每100ms检查一次，最多20次
        for (times in 0 until 20) {
            // Polls up to 20 times at 100 ms, so it waits about 2 s for the connection before
            // returning null.
            if (isHealthDataConnected) {
                // The loop index is passed only so the log shows how many polls elapsed before the
                // connection appeared.
                return@runBlocking doHealthDataQuery(times, arg, extras)
            }
            // Gives up early once the connect chain has used all of its attempts, instead of
            // sleeping out the remaining polls.
            if (healthConnectRetryTimes >= MAX_RECONNECT_HEALTH_TIMES) {
                return@runBlocking null
            }
            delay(100L)
        }
        null
    }

    /**
     * Adapts the callback API to a suspension. Each callback resumes only while the continuation
     * is active, since the timeout may already have cancelled it. The result is null on timeout,
     * on onFail, or when onSuccess delivers null.
     */
    private suspend fun doHealthDataQuery(times: Int, arg: String?, extras: Bundle?): Bundle? {
        // dateMillis defaults to -1 when extras or the key is missing, and it appears only in the
        // log.
        val dateMillis = extras?.getLong(KEY_DATE, -1L) ?: -1L
        val startTime = SystemClock.elapsedRealtime()
        var failMsg: String? = null
        var failCode = 0
        var bundle: Bundle? = null
        val result = withTimeoutOrNull(MAX_CALL_TIME_OUT_TIME) {
            suspendCancellableCoroutine<Bundle?> { emitter ->
                healthDataManager.getTodaySportData(
                    listOf(6, 7, 9),
                    object : FitnessClient.SportDataCallback {
                        // The failure code and message are captured for the log line written after
                        // the wait.
                        override fun onFail(errCode: Int, errMsg: String?) {
                            failCode = errCode
                            failMsg = errMsg
                            // 已完成或已取消时不再恢复
                            if (emitter.isActive) {
                                emitter.resume(null)
                            }
                        }

                        override fun onSuccess(resultData: Bundle?) {
                            bundle = resultData
                            if (emitter.isActive) {
                                // Success is converted by parseHealthDataResult into the
                                // caller-facing JSON bundle.
                                emitter.resume(parseHealthDataResult(resultData))
                            }
                        }
                    }
                )
            }
        }
        val spendTime = SystemClock.elapsedRealtime() - startTime
        val msgBuilder = StringBuilder().append("doHealthDataQuery times=").append(times)
            .append(",dateMillis=").append(dateMillis).append(",spendTime=").append(spendTime)
            .append(",arg=").append(arg).append(",failCode=").append(failCode)
            .append(",failMsg=").append(failMsg)
        LogUtil2.info(TAG, msgBuilder.toString())
        msgBuilder.clear()
        return result
    }

    /**
     * 查询天气的操作
     */
    private suspend fun doWeatherQuery(arg: String?, extras: Bundle?): Bundle? {
        val startTime = SystemClock.elapsedRealtime()
        // Each option falls back to its default, whether extras is null or the key is absent.
        val cityType = extras?.getInt(KEY_CITY_TYPE, 10) ?: 10
        val dayAndNight = extras?.getInt(KEY_DAY_NIGHT, 0) ?: 0
        val is24Hour = extras?.getBoolean(KEY_24_HOUR, true) ?: true
        val result = withTimeoutOrNull(MAX_CALL_TIME_OUT_TIME) {
            suspendCancellableCoroutine<String?> { emitter ->
                CoroutineScope(Dispatchers.IO).launch {
                    emitter.resume(WeatherManager.queryWeatherInfo(cityType, dayAndNight, is24Hour))
                }
            }
        }
        val spendTime = SystemClock.elapsedRealtime() - startTime
        val msgBuilder = StringBuilder().append("doWeatherQuery")
            .append(" cityType=").append(cityType)
            .append(",dayNightMode=").append(dayAndNight)
            .append(",is24Hour=").append(is24Hour)
            .append(",spendTime=").append(spendTime)
            .append(",arg=").append(arg)
        LogUtil2.info(TAG, msgBuilder.toString())
        msgBuilder.clear()
        // An empty string is treated like null, so it produces no bundle and no cache entry.
        if (result == null || result.isEmpty()) {
            return null
        }
        // On success the caller gets a single string under KEY_WEATHER_INFO.
        return TypedAdapter.newStringBundle(KEY_WEATHER_INFO, result)
    }

    /**
     * 实际启动连接
     */
    private suspend fun connectHealthData(retryDelayTime: Long) {
        // Holds the return code of connect, where 0 ends the chain without retrying.
        var isConnecting: Int = 0
        // Shares the lock with the connect and disconnect callbacks, so the state check and the
        // connect call happen without a flag update in between.
        synchronized(this) {
            if (isHealthDataConnected || isShutdown) {
                return
            }
            isConnecting = healthDataManager.connect(context, healthConnectionListener)
        }
        val msg = CommonHelper.buildLongIntString(retryDelayTime, isConnecting, "connectHealthData retryDelayTime=", ",result=")
            .append(",healthConnectRetryTimes=").append(healthConnectRetryTimes).toString()
        LogUtil2.info(TAG, msg)

        // A negative delay turns off retries after the first attempt.
        if (isConnecting == 0 || retryDelayTime < 0) {
            return
        }
        // Pre-increment bounds the chain to three connect calls: failures move the counter to 1
        // and then 2, each followed by a retry, and the third failure makes it 3 and stops.
        if (++healthConnectRetryTimes >= MAX_RECONNECT_HEALTH_TIMES) {
            return
        }
        delay(retryDelayTime)
        // The retry recurses inside the same job, so cancelling the job during delay ends the
        // whole chain.
        connectHealthData(retryDelayTime)
    }

    @Synchronized
    private fun onHealthDataManagerConnect() {
        // Set under the lock; the polling loop sees it through the volatile read.
        isHealthDataConnected = true
        LogUtil2.info(TAG, "onHealthDataManagerConnect isShutdown=$isShutdown")
    }

    @Synchronized
    private fun onHealthDataManagerDisconnect() {
        isHealthDataConnected = false
        LogUtil2.info(TAG, "onHealthDataManagerDisconnect isShutdown=$isShutdown")
        // The cached health result is dropped on disconnect, so the next query has to go to the
        // data source.
        methodResultMap.remove(METHOD_HEALTH_DATA)
        if (!isShutdown) {
            // Reconnects with a 500 ms retry delay, unless shutdown has set the flag.
            startHealthDataConnect(500L, "disconnectRetry")
        }
    }

    private fun startHealthDataConnect(retryDelayTime: Long, reason: String) {
        // Checked outside the lock; connectHealthData repeats the check under the lock before
        // connecting.
        if (isHealthDataConnected || isShutdown) {
            return
        }
        val msg = CommonHelper.buildLongIntString(retryDelayTime, healthConnectRetryTimes, "startHealthDataConnect retryDelayTime=", ",retryTimes=")
            .append(",reason=").append(reason).toString()
        LogUtil2.info(TAG, msg)
        // Cancels any running chain and resets the attempt counter, so each start gets a fresh
        // three attempts.
        stopHealthDataConnect()
        healthDataConnectJob = CoroutineScope(Dispatchers.IO).launch {
            connectHealthData(retryDelayTime)
        }
    }

    private fun stopHealthDataConnect() {
        healthDataConnectJob?.cancel()
        healthDataConnectJob = null
        healthConnectRetryTimes = 0
    }

    /**
     * Missing keys read as 0; for example, KEY_STEP=1200 alone becomes
     * {"steps_value":1200,"distance_value":0,"calories_value":0} under KEY_HEALTH_DATA.
     */
    private fun parseHealthDataResult(bundle: Bundle?): Bundle? {
        if (bundle == null) {
            return null
        }
        val jsonObject = JsonObject().apply {
            addProperty(KEY_STEP_VALUE, bundle.getInt("KEY_STEP", 0))
            addProperty(KEY_DISTANCE_VALUE, bundle.getInt("KEY_DISTANCE", 0))
            addProperty(KEY_CALORIE_VALUE, bundle.getInt("KEY_CALORIE", 0))
        }
        return Bundle().apply {
            putString(KEY_HEALTH_DATA, jsonObject.toString())
        }
    }

    /**
     * @param uri uri
     * @param selection selection
     * @param selectionArgs selectionArgs
     * @return Int
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        // The table-style operations are not served: delete, insert, query, update and getType
        // only log and return 0 or null.
        LogUtil2.debug(TAG, "delete uri=$uri not support")
        return 0
    }

    /**
     * @param uri uri
     * @return String?
     */
    override fun getType(uri: Uri): String? {
        LogUtil2.debug(TAG, "getType uri=$uri not support")
        return null
    }

    /**
     * @param uri uri
     * @param values values
     * @return Uri?
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        LogUtil2.debug(TAG, "insert uri=$uri not support")
        return null
    }

    /**
     * @param uri uri
     * @param projection projection
     * @param selection selection
     * @param selectionArgs selectionArgs
     * @param sortOrder sortOrder
     * @return Cursor?
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        LogUtil2.debug(TAG, "query uri=$uri not support")
        return null
    }

    /**
     * @param uri uri
     * @param values values
     * @param selection selection
     * @param selectionArgs selectionArgs
     * @return Int
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        LogUtil2.debug(TAG, "update uri=$uri not support")
        return 0
    }

    /**
     * @return Boolean
     */
    override fun onCreate(): Boolean {
        // Clears the shutdown flag; the health connection is opened later, on the first health
        // query.
        isShutdown = false
        LogUtil2.info(TAG, "onCreate isInitConnect=$IS_INIT_CONNECT")
        return true
    }

    override fun shutdown() {
        super.shutdown()
        // The flag is set before disconnecting, so the disconnect callback does not schedule a
        // reconnect.
        isShutdown = true
        stopHealthDataConnect()
        // Touching healthDataManager here creates it if no query has used it yet.
        LogHelper.logResult(healthDataManager.disConnect(), "shutdown disConnectResult=", "ThemeCallContentProvider")
    }

    private fun reportApplyWidgetEvent(arg: String?, extras: Bundle?): Bundle? {
        // Nothing is reported when extras is null or when the JSON does not yield a
        // DeskWidgetInfo; the caller always receives null.
        extras?.let {
            val appWidgetId = extras.getInt("appWidgetId", 0)
            val widgetInfoSer = extras.getString("widget_info_entity", "")
            val widgetNeedsReportToServer =
                extras.getBoolean("widget_needs_report_to_server", false)
            val widgetInfo = GsonUtils.fromJson<DeskWidgetInfo>(widgetInfoSer, DeskWidgetInfo::class.java)
            widgetInfo?.let {
                LogUtil2.info(
                    TAG,
                    "reportApplyWidgetEvent --- $appWidgetId, ${widgetNeedsReportToServer}, $widgetInfo"
                )
                WidgetApplyHelper.dealWithReportApplyState(appWidgetId, it, widgetNeedsReportToServer)
            }
        }
        return null
    }

    private fun reportEndWidgetEvent(arg: String?, extras: Bundle?): Bundle? {
        extras?.let {
            val appWidgetId = extras.getInt("appWidgetId", 0)
            val widgetInfoSer = extras.getString("widget_info_entity", "")
            // 添加卡片成功失败
            var widgetEndType = extras.getInt("widget_end_type", 1)
            val widgetNeedsReportToServer =
                extras.getBoolean("widget_needs_report_to_server", false)
            val widgetInfo = GsonUtils.fromJson<DeskWidgetInfo>(widgetInfoSer, DeskWidgetInfo::class.java)
            widgetInfo?.let {
                LogUtil2.info(
                    TAG,
                    "reportEndWidgetEvent --- $appWidgetId, $widgetEndType, ${widgetNeedsReportToServer}, $widgetInfo"
                )
                WidgetApplyHelper.dealWithReportEndState(appWidgetId, it, widgetEndType, widgetNeedsReportToServer)
            }
        }
        return null
    }

    /**
     * Always returns both flags read from AgreeRepo, with no input needed.
     */
    private fun getWidgetOnlineSwitch(arg: String?, extras: Bundle?): Bundle? {
        val switchBundle = Bundle()
        val widgetSupportOnline = AgreeRepo.isWidgetSupportOnline()
        val needStopNet = AgreeRepo.isNeedStopNet()
        switchBundle.putBoolean("widget_support_online", widgetSupportOnline)
        switchBundle.putBoolean("local_need_stop_net", needStopNet)
        MiscHelper.logBooleans(
            "getWidgetOnlineSwitch result: ",
            " ",
            TAG,
            widgetSupportOnline,
            needStopNet
        )
        return switchBundle
    }

    /**
     * 创建默认卡片
     * 此方法用于创建桌面默认卡片
     * @param arg 预留参数，暂时未用
     * @param extras 包含卡片信息的Bundle，应包含以下键值对：
     *               - appWidgetId: 卡片ID，整型，默认值为0
     *               - widget_size: 卡片尺寸，整型，默认值为0
     * @return 返回一个Bundle对象，此处返回值为null
     */
    private fun createDefaultWidget(arg: String?, extras: Bundle?): Bundle? {
        // Catches Throwable, so any failure in widget creation is logged here rather than thrown
        // back to the caller; the result is null either way.
        try {
            val appWidgetId = extras?.getInt("appWidgetId", 0)
            val widgetSize = extras?.getInt("widget_size", 0)
            // Both values are non-null whenever extras is non-null, and absent keys give 0.
            if (appWidgetId != null && widgetSize != null) {
                WidgetUtil.createWidgetToDesktop(context, appWidgetId, null, widgetSize, null)
                LogUtil2.info(TAG, "provider create default widget id = $appWidgetId size = $widgetSize")
            }
        } catch (e: Throwable) {
            ErrorLogger.logError("createDefaultWidget error: ", e.message, TAG)
        }
        return null
    }

    /**
     * The three card-event handlers share one reply shape: code 0 after SlotDataManager accepts
     * the extras, which may be null, or code -1 plus the exception message.
     */
    private fun reportAddWidgetCardEvent(arg: String?, extras: Bundle?): Bundle? {
        val resultBundle = Bundle()
        try {
            LogUtil2.info(TAG, "reportAddWidgetCardEvent --- extras: $extras")
            SlotDataManager.reportAddWidgetCardEvent(extras)
            resultBundle.putInt("code", 0)
        } catch (e: Exception) {
            ErrorLogger.logError("reportAddWidgetCardEvent error: ", e.message, TAG)
            resultBundle.putInt("code", -1)
            resultBundle.putString("msg", e.message)
        }
        return resultBundle
    }

    private fun reportClickWidgetCardEvent(arg: String?, extras: Bundle?): Bundle? {
        val resultBundle = Bundle()
        try {
            LogUtil2.info(TAG, "reportClickWidgetCardEvent --- extras: $extras")
            SlotDataManager.reportClickWidgetCardEvent(extras)
            resultBundle.putInt("code", 0)
        } catch (e: Exception) {
            ErrorLogger.logError("reportClickWidgetCardEvent error: ", e.message, TAG)
            resultBundle.putInt("code", -1)
            resultBundle.putString("msg", e.message)
        }
        return resultBundle
    }

    private fun reportDeleteWidgetCardEvent(arg: String?, extras: Bundle?): Bundle? {
        val resultBundle = Bundle()
        try {
            LogUtil2.info(TAG, "reportDeleteWidgetCardEvent --- extras: $extras")
            SlotDataManager.reportDeleteWidgetCardEvent(extras)
            resultBundle.putInt("code", 0)
        } catch (e: Exception) {
            ErrorLogger.logError("reportDeleteWidgetCardEvent error: ", e.message, TAG)
            resultBundle.putInt("code", -1)
            resultBundle.putString("msg", e.message)
        }
        return resultBundle
    }

    private fun handleGetSlotIdByWidgetId(arg: String?, extras: Bundle?): Bundle? {
        val resultBundle = Bundle()
        try {
            val widgetId = extras?.getInt("widget_id", 0)
            // A missing id and an id of 0 are both rejected before AddCardManager is asked.
            if (widgetId == null || widgetId == 0) {
                resultBundle.putInt("code", -1)
                resultBundle.putString("msg", "invalid widget_id")
                return resultBundle
            }
            val slotId = AddCardManager.getInstance().getSlotIdByWidgetId(widgetId)
            LogUtil2.info(TAG, "handleGetSlotIdByWidgetId: widgetId=$widgetId, slotId=$slotId")
            resultBundle.putInt("code", 0)
            // With no mapped slot the reply is code 0 with no data key.
            if (slotId != null) {
                resultBundle.putString("data", slotId)
            }
        } catch (e: Exception) {
            ErrorLogger.logError("handleGetSlotIdByWidgetId error: ", e.message, TAG)
            resultBundle.putInt("code", -1)
            resultBundle.putString("msg", e.message)
        }
        return resultBundle
    }

    private fun handleGetAllWidgetSlotMappings(arg: String?, extras: Bundle?): Bundle? {
        val resultBundle = Bundle()
        try {
            val allMappings = AddCardManager.getInstance().getHadAddedCards()
            LogUtil2.info(TAG, "handleGetAllWidgetSlotMappings: mappings=$allMappings")
            resultBundle.putInt("code", 0)
            // An empty mapping collection also answers code 0, but without data.
            if (allMappings.isNotEmpty()) {
                val json = GsonUtils.toJson(allMappings)
                resultBundle.putString("data", json)
            }
        } catch (e: Exception) {
            ErrorLogger.logError("handleGetAllWidgetSlotMappings error: ", e.message, TAG)
            resultBundle.putInt("code", -1)
            resultBundle.putString("msg", e.message)
        }
        return resultBundle
    }

    private fun handleQuerySpString(arg: String?, extras: Bundle?): Bundle? {
        val resultBundle = Bundle()
        try {
            val key = extras?.getString("sp_key")
            if (key == null || key.isEmpty()) {
                resultBundle.putInt("code", -1)
                resultBundle.putString("msg", "sp_key is null or empty")
                return resultBundle
            }
            // A stored key that is absent yields the fixed default "24", still with code 0.
            val value = PreferenceUtils.readStringWithDefault(key, "24")
            LogUtil2.info(TAG, "handleQuerySpString: key=$key, value=$value")
            resultBundle.putInt("code", 0)
            resultBundle.putString("data", value)
        } catch (e: Exception) {
            ErrorLogger.logError("handleQuerySpString error: ", e.message, TAG)
            resultBundle.putInt("code", -1)
            resultBundle.putString("msg", e.message)
        }
        return resultBundle
    }
}
