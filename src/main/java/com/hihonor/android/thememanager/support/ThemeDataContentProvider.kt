/*
 * A content provider that serves data only through call(), where a method name picks a handler for
 * health data, home-city weather, theme shortcut state or alarm info, while insert, query, update,
 * delete and getType just log and return null or 0. Health and weather results are cached in
 * methodResultMap with an uptime timestamp. A health query blocks its calling thread: it starts an
 * IO coroutine that connects HealthDataManager, polls until the listener reports a connection,
 * then waits for a sport-data callback. The connection flag, retry counter, shutdown flag and
 * connect job are shared by query threads, listener callbacks and the connect coroutine, and most
 * writes to them happen while holding the provider's monitor.
 */
package com.hihonor.android.thememanager.support

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock

import java.util.concurrent.ConcurrentHashMap

import com.google.gson.JsonObject
import com.hihonor.android.thememanager.support.weather.WeatherManager
import com.hihonor.android.thememanager.theme.guide.LockScreenGuideManager

import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.resume
import kotlin.jvm.Synchronized

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

import unnamed.FitnessClient
import unnamed.HealthDataManager
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ServiceConnectionListener
import unnamed.TypedAdapter

class ThemeDataContentProvider : ContentProvider() {
    /**
     * Built on first use under a lock. If no health query ever ran, shutdown creates it only to
     * call disConnect.
     */
    private val healthDataManager: HealthDataManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        HealthDataManager(context)
    }

    /**
     * Set and cleared only by the listener handlers. doHealthDataQuery reads it every 100 ms while
     * it waits.
     */
    private var isHealthDataConnected = false

    /**
     * Set by shutdown and cleared by onCreate or by the next health query. While true, no connect
     * is started and a disconnect schedules no retry.
     */
    private var isShutdown = false

    /**
     * Passed to healthDataManager.connect, and it forwards both events to the synchronized
     * handlers below.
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
     * Counts failed connect results in the current connect run. stopHealthDataConnect resets it to
     * 0, and at MAX_RECONNECT_HEALTH_TIMES both the retry loop and the query poll give up.
     */
    private var healthConnectRetryTimes = 0

    /**
     * Holds the only connect coroutine that should be running; startHealthDataConnect cancels it
     * before replacing it.
     */
    private var healthDataConnectJob: Job? = null

    /**
     * Every handler takes the call arg and extras and may return null, which reaches the caller
     * unchanged.
     */
    private val methodActionMap = mutableMapOf<String, (arg: String?, callingArgs: Bundle?) -> Bundle?>().apply {
        put(METHOD_HEALTH_DATA, ::handleHealthDataQuery)
        put(METHOD_WEATHER, ::handleWeatherQuery)
        put(METHOD_WRITE_ALARM_INFO, ::handleWritePersistVarAlarmInfo)
        put(METHOD_THEME_SHORTCUT_STATE, ::handleThemeShortcutStateQuery)
    }

    // 最后一次查询的结果，Pair<SystemClock.uptimeMillis(), dataBundle>
    private val methodResultMap = ConcurrentHashMap<String, Pair<Long, Bundle>>()

    /**
     * Known methods return whatever their handler returns. An unknown method is logged with its
     * arg and yields null.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        methodActionMap[method]?.let { methodAction ->
            return methodAction.invoke(arg, extras)
        } ?: run {
            LogUtil2.warn(TAG, "call unknown method=$method,arg=$arg")
        }
        return null
    }

    /**
     * No connection is made here; the flag only adds a log line, and the first health query opens
     * the connection.
     */
    override fun onCreate(): Boolean {
        isShutdown = false
        if (IS_INIT_CONNECT) {
            LogUtil2.info(TAG, "onCreate isInitConnect=$IS_INIT_CONNECT")
        }
        return true
    }

    /**
     * The flag is set before stopping and disconnecting, so the disconnect callback sees it and
     * does not schedule a reconnect.
     */
    override fun shutdown() {
        super.shutdown()
        isShutdown = true
        stopHealthDataConnect()
        LogHelper.logResult(healthDataManager.disConnect(), "shutdown disConnectResult=", TAG)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        LogUtil2.debug(TAG, "insert uri=$uri not support")
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        LogUtil2.debug(TAG, "query uri=$uri not support")
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        LogUtil2.debug(TAG, "update uri=$uri not support")
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        LogUtil2.debug(TAG, "delete uri=$uri not support")
        return 0
    }

    override fun getType(uri: Uri): String? {
        LogUtil2.debug(TAG, "getType uri=$uri not support")
        return null
    }

    private fun handleHealthDataQuery(arg: String?, callingArgs: Bundle?): Bundle? {
        val lastQueryResult = methodResultMap[METHOD_HEALTH_DATA]
        val currentTime = SystemClock.uptimeMillis()
        val spendTime: Long
        // A cache hit needs an entry younger than 4,400 ms of uptime. Stored at uptime 10,000, a
        // call at 14,000 (age 4,000) returns the cached bundle with spendTime 0, and a call at
        // 14,400 queries again.
        val resultBundle: Bundle? = if (lastQueryResult != null && currentTime - lastQueryResult.first < MAX_CACHE_TIME_HEALTH_DATA) {
            spendTime = 0
            lastQueryResult.second
        } else {
            val startTime = System.currentTimeMillis()
            val queryResult = doHealthDataQuery(arg, callingArgs)
            // A null result removes any old entry, so the next call queries again and stale data
            // is not served.
            if (queryResult != null) {
                methodResultMap[METHOD_HEALTH_DATA] = Pair(SystemClock.uptimeMillis(), queryResult)
            } else {
                methodResultMap.remove(METHOD_HEALTH_DATA)
            }
            spendTime = System.currentTimeMillis() - startTime
            queryResult
        }
        // The logged result flag is true when no bundle is returned.
        LogUtil2.info(
            TAG,
            "handleHealthDataQuery arg=$arg,isShutdown=$isShutdown," +
                "isConnected=$isHealthDataConnected,spendTime=$spendTime," +
                "isMockData=$IS_NULL_MOCK_DATA,result=${resultBundle == null}",
        )
        return resultBundle
    }

    private fun handleWeatherQuery(arg: String?, callingArgs: Bundle?): Bundle? {
        val lastQueryResult = methodResultMap[METHOD_WEATHER]
        val currentTime = SystemClock.uptimeMillis()
        val spendTime: Long
        // Same caching scheme as health data, but entries live for 59,400 ms of uptime.
        val resultBundle: Bundle? = if (lastQueryResult != null && currentTime - lastQueryResult.first < MAX_CACHE_TIME_WEATHER_DATA) {
            spendTime = 0
            lastQueryResult.second
        } else {
            val startTime = System.currentTimeMillis()
            // Blocks the binder thread until doWeatherQuery returns, which takes at most the 5,000
            // ms timeout.
            val queryResult = runBlocking {
                doWeatherQuery(arg, callingArgs)
            }
            if (queryResult != null) {
                methodResultMap[METHOD_WEATHER] = Pair(SystemClock.uptimeMillis(), queryResult)
            } else {
                methodResultMap.remove(METHOD_WEATHER)
            }
            spendTime = System.currentTimeMillis() - startTime
            queryResult
        }
        LogUtil2.info(
            TAG,
            "handleWeatherQuery arg=$arg,isShutdown=$isShutdown," +
                "isConnected=$isHealthDataConnected,spendTime=$spendTime," +
                "isMockData=$IS_NULL_MOCK_DATA,result=${resultBundle == null}",
        )
        return resultBundle
    }

    private suspend fun doWeatherQuery(arg: String?, callingArgs: Bundle?): Bundle? {
        val startTime = SystemClock.elapsedRealtime()
        // Missing extras or missing keys fall back to city type 10, day/night mode 0 and 24-hour
        // time.
        val cityType = callingArgs?.getInt(KEY_CITY_TYPE, 10) ?: 10
        val dayNightMode = callingArgs?.getInt(KEY_DAY_NIGHT, 0) ?: 0
        val is24Hour = callingArgs?.getBoolean(KEY_24_HOUR, true) ?: true
        // The WeatherManager call runs on the IO dispatcher. If it takes longer than
        // MAX_CALL_TIME_OUT_TIME, weatherInfo is null.
        val weatherInfo = withTimeoutOrNull(MAX_CALL_TIME_OUT_TIME) {
            suspendCancellableCoroutine<String?> { continuation ->
                CoroutineScope(Dispatchers.IO).launch {
                    continuation.resume(WeatherManager.queryWeatherInfo(cityType, dayNightMode, is24Hour))
                }
            }
        }
        val spendTime = SystemClock.elapsedRealtime() - startTime
        val builder = StringBuilder()
        builder.append("doWeatherQuery cityType=").append(cityType)
        builder.append(",dayNightMode=").append(dayNightMode)
        builder.append(",is24Hour=").append(is24Hour)
        builder.append(",spendTime=").append(spendTime)
        builder.append(",arg=").append(arg)
        LogUtil2.info(TAG, builder.toString())
        builder.clear()
        // An empty string counts as no result, so handleWeatherQuery clears the weather cache
        // entry.
        if (weatherInfo.isNullOrEmpty()) {
            return null
        }
        return TypedAdapter.newStringBundle(KEY_WEATHER_INFO, weatherInfo)
    }

    /**
     * Clears a leftover shutdown flag so a query can reconnect, then starts a connect with a 100
     * ms retry delay if needed. It polls 20 times at 100 ms, about 2 s in all. For example, if the
     * connection comes up during the third wait, times is 3 when the query is made. It returns
     * null early once the retry counter reaches its limit.
     */
    private fun doHealthDataQuery(arg: String?, callingArgs: Bundle?): Bundle? = runBlocking {
        if (isShutdown) {
            isShutdown = false
        }
        if (!isHealthDataConnected) {
            startHealthDataConnect(100L, "outQuery")
        }
        // wait up to 20 rounds of 100 ms for the health service to connect
        var times = 0
        while (times < 20) {
            if (isHealthDataConnected) {
                return@runBlocking doHealthDataQuery(times, arg, callingArgs)
            } else {
                if (healthConnectRetryTimes >= MAX_RECONNECT_HEALTH_TIMES) {
                    return@runBlocking null
                }
                delay(100L)
                times++
            }
        }
        null
    }

    /**
     * dateMillis is only logged, as -1 when the key is absent. failCode and failMsg are written by
     * the callback and read afterwards for the log line.
     */
    private suspend fun doHealthDataQuery(times: Int, arg: String?, callingArgs: Bundle?) : Bundle? {
        val dateMillis = callingArgs?.getLong(KEY_DATE, -1L) ?: -1L
        val startTime = SystemClock.elapsedRealtime()
        var failCode = 0
        var failMsg: String? = null
        var resultData: Bundle? = null
        val dataBundle  = withTimeoutOrNull(MAX_CALL_TIME_OUT_TIME) {
            suspendCancellableCoroutine<Bundle?> { continuation ->
                val dataCallback = object : FitnessClient.SportDataCallback {
                    override fun onFail(errCode: Int, errMsg: String?) {
                        failCode = errCode
                        failMsg = errMsg
                        // The isActive check skips resuming once the timeout has cancelled the
                        // wait or the continuation has already been resumed.
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }

                    override fun onSuccess(data: Bundle?) {
                        resultData = data
                        if (continuation.isActive) {
                            // A successful callback with null data resumes with null, as a failure
                            // does.
                            continuation.resume(parseHealthDataResult(data))
                        }
                    }
                }
                healthDataManager.getTodaySportData(
                    listOf(6, 7, 9), dataCallback
                )
            }
        }
        val spendTime = SystemClock.elapsedRealtime() - startTime
        val builder = StringBuilder()
        builder.append("doHealthDataQuery times=").append(times)
        builder.append(",dateMillis=").append(dateMillis)
        builder.append(",spendTime=").append(spendTime).append(",arg=").append(arg)
        builder.append(",failCode=").append(failCode).append(",failMsg=").append(failMsg)
        LogUtil2.info(TAG, builder.toString())
        builder.clear()
        return dataBundle
    }

    /**
     * Logs and returns null; arg and callingArgs are not read.
     */
    private fun handleWritePersistVarAlarmInfo(arg: String?, callingArgs: Bundle?): Bundle? {
        LogUtil2.info(TAG, "handleWritePersistVarAlarmInfo --- isDebug:false")
        return null
    }

    /**
     * Always returns a new bundle holding the boolean from LockScreenGuideManager, with no
     * caching.
     */
    private fun handleThemeShortcutStateQuery(arg: String?, callingArgs: Bundle?) : Bundle {
        val result = LockScreenGuideManager.isThemeWidgetHadSetForZK()
        val resultBundle = Bundle()
        resultBundle.putBoolean(KEY_THEME_SHORTCUT_STATE, result)
        return resultBundle
    }

    @Synchronized
    private fun onHealthDataManagerConnect() {
        isHealthDataConnected = true
        LogUtil2.info(TAG, "onHealthDataManagerConnect isShutdown=$isShutdown")
    }

    /**
     * Drops the cached health result. Unless the provider is shut down, it starts a new connect
     * run with a 500 ms retry delay.
     */
    @Synchronized
    private fun onHealthDataManagerDisconnect() {
        isHealthDataConnected = false
        LogUtil2.info(TAG, "onHealthDataManagerDisconnect isShutdown=$isShutdown")
        methodResultMap.remove(METHOD_HEALTH_DATA)
        if (!isShutdown) {
            startHealthDataConnect(500L, "disconnectRetry")
        }
    }

    /**
     * The check and connect run under the provider lock, so they cannot overlap the listener
     * handlers or start/stop. A result of 0 ends the run, and a negative delay disables retrying.
     * Otherwise it counts the failure and retries after the delay. With a limit of 3, a run makes
     * at most three connect calls: after the third failure the counter reaches 3 and the run ends.
     */
    private suspend fun connectHealthData(retryDelayTime: Long) {
        val connectResult: Int
        synchronized(this@ThemeDataContentProvider) {
            if (isHealthDataConnected || isShutdown) {
                return
            }
            connectResult = healthDataManager.connect(
                context,
                healthConnectionListener
            )
        }
        LogUtil2.info(
            TAG,
            "connectHealthData retryDelayTime=$retryDelayTime,result=$connectResult" +
                ",healthConnectRetryTimes=$healthConnectRetryTimes"
        )
        if (connectResult == 0 || retryDelayTime < 0) {
            return
        }
        healthConnectRetryTimes++
        if (healthConnectRetryTimes >= MAX_RECONNECT_HEALTH_TIMES) {
            return
        }
        delay(retryDelayTime)
        connectHealthData(retryDelayTime)
    }

    /**
     * Does nothing if already connected or shut down. Stopping first cancels any earlier connect
     * run and resets the counter, so each start gets the full number of attempts.
     */
    @Synchronized
    private fun startHealthDataConnect(retryDelayTime: Long, reason: String) {
        if (isHealthDataConnected || isShutdown) {
            return
        }
        LogUtil2.info(
            TAG,
            "startHealthDataConnect retryDelayTime=$retryDelayTime,retryTimes=$healthConnectRetryTimes" +
                ",reason=$reason"
        )
        stopHealthDataConnect()
        healthDataConnectJob = CoroutineScope(Dispatchers.IO).launch {
            connectHealthData(retryDelayTime)
        }
    }

    @Synchronized
    private fun stopHealthDataConnect() {
        healthDataConnectJob?.cancel()
        healthDataConnectJob = null
        healthConnectRetryTimes = 0
    }

    /**
     * Each of the three ints defaults to 0 when absent. Steps 1200, distance 800 and calories 50
     * give {"steps_value":1200,"distance_value":800,"calories_value":50} under KEY_HEALTH_DATA.
     */
    private fun parseHealthDataResult(data: Bundle?): Bundle? {
        if (data == null) {
            return null
        }
        val jsonObject =
            JsonObject()
        val stepValue = data.getInt("KEY_STEP", 0)
        jsonObject.addProperty(KEY_STEP_VALUE, stepValue)

        val distanceValue = data.getInt("KEY_DISTANCE", 0)
        jsonObject.addProperty(KEY_DISTANCE_VALUE, distanceValue)

        val caloriesValue = data.getInt("KEY_CALORIE", 0)
        jsonObject.addProperty(KEY_CALORIE_VALUE, caloriesValue)

        val resultBundle = Bundle()
        resultBundle.putString(KEY_HEALTH_DATA, jsonObject.toString())
        return resultBundle
    }

    companion object {
        private const val TAG = "ThemeDataContentProvider"
        /**
         * Health data cache lifetime in uptime milliseconds.
         */
        private const val MAX_CACHE_TIME_HEALTH_DATA: Long = 4400L
        private const val IS_INIT_CONNECT = true
        private const val IS_NULL_CACHE = false
        private const val IS_NULL_MOCK_DATA = false
        private const val MAX_CACHE_TIME_WEATHER_DATA = 59400L
        /**
         * Failed connect results allowed per connect run before retrying stops.
         */
        private const val MAX_RECONNECT_HEALTH_TIMES = 3
        /**
         * Timeout in milliseconds for a single weather query or sport-data request.
         */
        private const val MAX_CALL_TIME_OUT_TIME = 5000L

        const val SP_NAME_WARNING_INFO = "variantWriteWarningInfo"
        private const val KEY_VARIANT_NAME = "key"
        private const val KEY_THEME_NAME = "themeName"

        // call method needs
        const val METHOD_THEME_SHORTCUT_STATE = "query_theme_shortcut_state"
        const val KEY_THEME_SHORTCUT_STATE = "key_theme_shortcut_state"

        /**
         * The public method names and keys here form the call() contract for callers outside this
         * class.
         */
        const val METHOD_WEATHER = "query_home_city_weather"
        const val KEY_WEATHER_INFO = "key_home_city_weather"

        const val KEY_CITY_TYPE = "city_type"
        const val KEY_DAY_NIGHT = "dayAndNightWeather"
        const val KEY_24_HOUR = "weather_24hour"

        private const val METHOD_HEALTH_DATA = "query_health_data"
        private const val KEY_HEALTH_DATA = "key_health_data"
        private const val KEY_DATE = "date"
        private const val KEY_STEP_VALUE = "steps_value"
        private const val KEY_DISTANCE_VALUE = "distance_value"
        private const val KEY_CALORIE_VALUE = "calories_value"
        private const val KEY_HEART_RATE_VALUE = "heart_rate_value"
        private const val KEY_REST_HEART_RATE_VALUE = "resting_heart_rate_value"

        const val METHOD_WRITE_ALARM_INFO = "write_alarm_info"
        private const val KEY_ALARM_INFO = "value"

    }
}
