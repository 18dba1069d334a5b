/*
 * Gathers app, device, update-config and update-availability data into one string map, held in
 * memory and saved to MMKV as a set of "key:value" strings. init takes a file-based cross-process
 * lock, reuses a successful MMKV copy, and skips the network entirely if that copy is under five
 * minutes old. Otherwise it waits up to 30 s for network consent, runs three queries in parallel
 * and merges their results with a status code and timestamp. The merged map is then written to
 * both the cache and MMKV under cacheMutex. getAppInfoCache blocks the caller for up to about 3 s
 * until isInit is set, then returns a read-only snapshot. queryResult tracks the state: 0
 * querying, 1 success, -1 when any query failed, -2 when the consent wait timed out.
 */
package com.hihonor.android.thememanager.capability.impl

import android.content.Context
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.common.UpdateCallUtils
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.http.ThemeServerApi
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import java.io.File
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.ErrorLogger
import unnamed.LogUtil
import com.dorbebex.updater.upsdk.api.AppResponseInfo
import unnamed.LogHelper
import unnamed.MobileInfo
import com.blankj.utilcode.util.ProcessUtils
import unnamed.ScreenUtils
import unnamed.UpdateInfo

@Keep
object AppInfoProvider {

    private const val TAG = "AppInfoProvider"

    /**
     * MMKV key for the persisted cache; toSet writes entries as "key:value" strings and Set.toMap
     * parses them back.
     */
    private const val KV_THEME_APP_INFO = "kv_theme_app_info"

    /**
     * Holds queryResult as a string; init adopts an MMKV copy only when this parses to 1.
     */
    const val QUERY_RESULT = "queryResult"

    const val PREFIX_UPDATE_SWITCH = "fb_app_update_switch"

    const val PREFIX_UPDATE_VERSION = "fb_app_update_version"

    const val SUPPORT_ONLINE_KEY_PREFIX = "10001000"

    /**
     * Epoch millis of the last merge; init compares it with REFRESH_INTERVAL to decide whether the
     * network can be skipped.
     */
    private const val LAST_REQUEST_TIME = "last_request_time"

    private const val APP_NAME = "appName"

    private const val APP_VERSION_CODE = "appVersionCode"

    private const val APP_VERSION_NAME = "appVersionName"

    private const val UPDATE_RESULT_CODE = "updateResultCode"

    private const val UPDATE_VERSION_CODE = "upgradeVersionCode"

    private const val UPDATE_VERSION_NAME = "upgradeVersionName"

    private const val UPDATE_APK_SIZE = "updateApkSize"

    private const val UPDATE_DESC_MARKET = "updateDescMarket"

    private const val FORCE = "force"

    private const val NEED_UPDATE = "needUpdate"

    private const val DEVICE_TYPE_PHONE = "phone"

    private const val DEVICE_TYPE_TABLET = "pad"

    private const val DEVICE_TYPE_FOLDABLE = "fold"

    private const val DEEP_LINK = "deeplink"

    private const val DEVICE_TYPE = "deviceType"

    private const val DEVICE_MODEL = "deviceModel"

    private const val SYSTEM_VERSION = "systemVersion"

    private const val SCREEN = "screen"

    private const val DEFAULT = ""

    private const val DOWNLOAD_TYPE = "&downloadType="

    private const val IS_GRAY = "isGray"

    private const val TYPE_AUTO = "3"

    private const val MARKET_DEEPLINK = "market://details?id="

    private const val UPDATE_DESC = "updateDesc"

    /**
     * Keys written by getUpdateConfig only when the server response carries the matching field.
     */
    private const val CFG_UPDATE_SWITCH = "forceUpdate"

    private const val CFG_UPDATE_VERSION = "targetVersion"

    private const val UPDATE_POP_TITLE = "update_pop_title"

    private const val UPDATE_POP_CONTENT = "update_pop_content"

    private const val UPDATE_POP_CAN_CLOSED = "update_pop_can_closed"

    /**
     * Replaced wholesale by init and refreshAppInfo rather than cleared, so a snapshot taken
     * earlier keeps the old content; getAppInfoCache also writes the version entries into
     * whichever map is current.
     */
    var _appInfoCache = ConcurrentHashMap<String, String>()

    /**
     * Guards only the final merge-and-persist step in init; getAppInfoCache reads without it.
     */
    val cacheMutex = Mutex()

    private const val COLON = ":"

    /**
     * Written concurrently by the three async queries in init, so a single failure anywhere marks
     * the whole run as failed.
     */
    @Volatile
    var queryResult = 0

    private const val CANCELED = -2

    private const val RESULT_FAIL = -1

    private const val RESULT_QUERYING = 0

    private const val RESULT_SUCCESS = 1

    /**
     * Longest wait for consent before the run is canceled, 30,000 ms.
     */
    private const val WAIT_UNTIL_SIGN = 30_000L

    private const val LOCK_FILE_NAME = "theme_file_lock"

    /**
     * Poll step shared by the consent wait and the getAppInfoCache wait.
     */
    private const val DELAY_INTERVAL = 300L

    /**
     * 1000 * 60 * 5 = 300,000 ms; a successful cached result younger than this is served without a
     * new query.
     */
    private const val REFRESH_INTERVAL = 1000 * 60 * 5L

    /**
     * With 300 ms steps, getAppInfoCache polls roughly ten times before giving up.
     */
    private const val MAX_DELAY_TIME = 3000L

    /**
     * Set true when a successful MMKV copy is adopted or a merge completes; set false just before
     * network queries start, so readers wait during a refresh.
     */
    var isInit = AtomicBoolean(false)

    private fun Boolean.toIntString(): String {
        return if (this) {
            "1"
        } else {
            "0"
        }
    }

    /**
     * Flattens UpdateInfo into string entries; force becomes "1"/"0" but needUpdate becomes
     * "true"/"false". Any exception yields an empty map, so the merge simply lacks update keys.
     */
    internal fun toMap(info: UpdateInfo): Map<String, String> {
        val result =
            try {
                mapOf(
                    UPDATE_RESULT_CODE to info.resultCode.toString(),
                    UPDATE_VERSION_CODE to info.versionCode.orEmpty(),
                    UPDATE_VERSION_NAME to info.versionName.orEmpty(),
                    UPDATE_APK_SIZE to info.apkSize.toString(),
                    UPDATE_DESC_MARKET to info.desc.orEmpty(),
                    FORCE to info.force.toIntString(),
                    NEED_UPDATE to info.needUpdate.toString(),
                )
            } catch (t: Throwable) {
                emptyMap()
            }
        MyLog.info(TAG, "updateInfo : $result")
        return result
    }

    private fun Set<String>.toMap(divider: String = COLON): Map<String, String> {
        return this
            .map {
                it.split(divider, limit = 2)
            }
            .filter {
                it.size == 2
            }
            .associate {
                it[0] to it[1]
            }
    }

    private fun <T> alsoPrintLogs(value: T, msg: String): T {
        printLogs<T>(value, msg)
        return value
    }

    /**
     * True only when the source has resultCode 0 and a non-empty versionCode numerically above the
     * installed version, e.g. installed 100 with "101" gives true and "100" gives false. A
     * non-numeric versionCode throws from toLong up to the caller.
     */
    private fun checkNeedUpdate(context: Context, marketSource: AppResponseInfo?): Boolean {
        // 检查自身需不需要更新
        val version = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
        val versionCode = marketSource
            ?.takeIf { it.resultCode == 0 && !TextUtils.isEmpty(it.versionCode) }
            ?.versionCode
            ?.toLong()
        return versionCode != null && versionCode > version
    }

    /**
     * extra is written first and each result after it in list order, so on a key clash the later
     * query result overwrites earlier values.
     */
    internal fun combineMap(
        result: List<Map<String, String>>,
        extra: Map<String, String>
    ): Map<String, String> {
        return buildMap {
            putAll(extra)
            result.forEach {
                putAll(it)
            }
        }
    }

    /**
     * Placeholder used when no update is found or the query fails; needUpdate is false and apkSize
     * is -1.
     */
    internal fun emptyUpdateInfo(): UpdateInfo {
        return UpdateInfo()
            .apply {
                versionCode = ""
                versionName = ""
                desc = ""
                apkSize = -1
                force = false
                needUpdate = false
            }
    }

    @get:VisibleForTesting
    @get:Deprecated("for test only")
    private val fakeUpdateInfo: UpdateInfo
        get() = UpdateInfo().apply {
            resultCode = 1
            versionCode = "990099400"
            versionName = "99.0.99.400"
            apkSize = 67371008
            desc = "为了提供更好的服务，需要先升级版本方可继续访问家园"
        }

    internal fun getMapFromMMKV(): Map<String, String>? {
        // Returns null when nothing is stored under the key; otherwise returns the parsed and
        // logged map.
        val set = MMKVManager
            .getInstance()
            .decodeStringSet(KV_THEME_APP_INFO)
        return set
            ?.toMap()
            .let {
                alsoPrintLogs(it, "set.toMap")
            }
    }

    @Throws(IllegalStateException::class)
    private suspend fun getSign(): String {
        return try {
            OnlineConfigData.sign()
        } catch (t: Exception) {
            throw IllegalStateException("failed to get sign", t)
        }
    }

    @Throws(IllegalStateException::class)
    internal suspend fun getUpdateConfig(): Map<String, String> {
        if (AgreeRepo.isNeedStopNet()) {
            throw IllegalStateException("net stopped by agree repo")
        }
        val api = RetrofitClient.create(ThemeServerApi::class.java)
        val response = try {
            val sign = getSign()
            api.queryForceUpdate(SystemParamManager.buildParamsRequest(sign), Const.Cache.NET)
        } catch (e: Throwable) {
            LogHelper.logMessage("queryForceUpdate error: ", e.message, TAG)
            null
        }
        // A response that is missing or not successful gives an empty map.
        val result = response?.takeIf { it.isSuccess }
        result?.let {
            LogUtil.info(TAG, "getUpdateConfig:" + Gson().toJson(it))
        }
        // Only non-null response fields become entries, so absent settings leave their keys out
        // instead of storing defaults.
        return result
            ?.let {
                val cfg = mutableMapOf<String, String>()
                it.needForceUpdate?.let { update -> cfg[CFG_UPDATE_SWITCH] = update.toIntString() }
                it.targetVersion?.let { version -> cfg[CFG_UPDATE_VERSION] = version }
                it.popupTitle?.let { t -> cfg[UPDATE_POP_TITLE] = t }
                it.popupContent?.let { c -> cfg[UPDATE_POP_CONTENT] = c }
                it.popupClosable?.let { b -> cfg[UPDATE_POP_CAN_CLOSED] = b.toInt().toString() }
                cfg
            }.orEmpty()
    }

    /**
     * Runs block while holding lock; exceptions from locking or from block go to the lock's
     * handler if it has one. unlock runs in finally on every path, including an early return from
     * block.
     */
    private fun CoroutineScope.launchWithLock(
        lock: CrossProcessLock,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return launch {
            val handler = lock.defaultExceptionHandler
            try {
                lock.lock()
                block()
            } catch (t: Exception) {
                handler?.handleException(t)
            } finally {
                lock.unlock()
            }
        }
    }

    private fun <E : Throwable> printError(t: E, msg: String) {
        MyLog.error(TAG, "$msg : ${t.message}, class: ${t::class.java}")
    }

    private fun <T> printLogs(value: T, msg: String) {
        MyLog.info(TAG, "$msg : $value")
    }

    /**
     * Asks the app market first; the system updater is consulted only when the market reports no
     * newer version. checkNeedUpdate returning true implies the result is non-null, which the !!
     * relies on.
     */
    internal suspend fun queryUpdateInfo(context: Context): UpdateInfo {
        // 检查自身需不需要更新
        val info: UpdateInfo?
        val appMarketRet = UpdateCallUtils.queryUpdateInfoFromAppMarket(context)

        val needUpdateFromAppMarket = checkNeedUpdate(context, appMarketRet)
        if (needUpdateFromAppMarket) {
            info = toUpdateInfo(appMarketRet!!)
            printLogs(info, "needUpdate from appMarket, info")
            return info
        }

        val systemUpdatorRet = UpdateCallUtils.queryUpdateInfoFromSystemUpdater(context)

        val needUpdateFromSystemUpdater = checkNeedUpdate(context, systemUpdatorRet)
        if (needUpdateFromSystemUpdater) {
            info = toUpdateInfo(systemUpdatorRet!!)
            printLogs(info, "needUpdate from systemUpdater, info")
            return info
        }
        MyLog.info(TAG, "no need to update")
        return emptyUpdateInfo()
    }

    internal fun saveMapToMMKV(set: Set<String>): Boolean {
        return MMKVManager
            .getInstance()
            .encode(KV_THEME_APP_INFO, set)
    }

    /**
     * Copies into a LinkedHashMap before wrapping, so callers get a snapshot that later writes to
     * the cache do not change.
     */
    internal fun <K, V> Map<K, V>.toImmutableMap(): Map<K, V> {
        return if (isEmpty()) {
            emptyMap()
        } else {
            Collections.unmodifiableMap(LinkedHashMap(this))
        }
    }

    /**
     * Inverse of Set.toMap, e.g. entry appName=Foo becomes "appName:Foo".
     */
    private fun Map<String, String>.toSet(divider: String = COLON): Set<String> {
        return HashSet<String>(size).also {
            forEach { (key, value) ->
                it.add("$key$divider$value")
            }
        }
    }

    /**
     * needUpdate is fixed to true because this is only reached after checkNeedUpdate has returned
     * true; resultCode is not copied.
     */
    private fun toUpdateInfo(source: AppResponseInfo): UpdateInfo {
        return UpdateInfo().apply {
            versionCode = source.versionCode
            versionName = source.versionName
            desc = source.desc
            apkSize = source.apkSize
            force = source.isForce
            needUpdate = true
        }
    }

    @Throws(InterruptedException::class)
    fun getAppInfoCache(): Map<String, String> {
        return if (!isInit.get()) {
            runBlocking {
                var curTime = System.currentTimeMillis()
                while (!isInit.get()) {
                    if (System.currentTimeMillis() - curTime >= MAX_DELAY_TIME) {
                        LogUtil.warn(TAG, "AppInfoProvider request init timeout")
                        break
                    }
                    delay(DELAY_INTERVAL)
                }
                _appInfoCache.also {
                    val appInfo = mutableMapOf(
                        APP_VERSION_CODE to MobileInfo.getVersionCode(),
                        APP_VERSION_NAME to MobileInfo.getVersionName()
                    )
                    it.putAll(appInfo)
                }.toImmutableMap()
            }
        } else {
            _appInfoCache.also {
                val appInfo = mutableMapOf(
                    APP_VERSION_CODE to MobileInfo.getVersionCode(),
                    APP_VERSION_NAME to MobileInfo.getVersionName()
                )
                it.putAll(appInfo)
            }.toImmutableMap()
        }
    }

    /*
     * 1. 从 mmkv 中读取缓存
     * 2. 获取最新更新信息
     * 3. 获取最新的应用信息
     * 4. 获取最近的线上配置
     * 以上信息获取后，保存到 AppInfoProvider
     * 获取缓存的接口为 getAppInfoCache()
    */

    @Synchronized
    fun init(
        context: Context,
        mainProcess: Boolean?,
        skipCache: Boolean = false

    ) {
        // The lock file in filesDir serializes runs across processes sharing it; @Synchronized
        // only serializes launching, since the work runs later on Dispatchers.Default in a fresh,
        // uncanceled scope.
        val lock = CrossProcessLock(File(context.filesDir, LOCK_FILE_NAME))
        CoroutineScope(Dispatchers.Default)
            .launchWithLock(lock) {
                MyLog.info(
                    TAG,
                    "call loadAppInfo on process ${ProcessUtils.getCurrentProcessName()}," +
                            " thread: ${Thread.currentThread().name}"
                )
                // Resets any earlier CANCELED or FAIL state so this run starts clean.
                queryResult = RESULT_QUERYING
                // refreshAppInfo passes skipCache = true to force a network query even when the
                // stored copy is fresh.
                if (!skipCache) {
                    val result =
                        try {
                            getMapFromMMKV()
                        } catch (t: Throwable) {
                            ErrorLogger.logErrorMessage("getMapFromMMKV causeException : ",
                                LogUtil.printException(t), TAG)
                            null
                        }
                    if (result != null) {
                        if (result.containsKey(QUERY_RESULT)) {
                            try {
                                // A missing value maps to -1; a non-numeric one throws and is
                                // caught below, so the network query still runs.
                                val resultCode = result[QUERY_RESULT]?.toInt() ?: -1
                                val lastRequestTime = result[LAST_REQUEST_TIME]?.toLongOrNull()
                                MyLog.info(
                                    TAG,
                                    "load appInfoCache from mmkv success, queryResult = $resultCode, lastRequestTime = $lastRequestTime"
                                )
                                // Only a successful stored run is adopted; failed or canceled
                                // records are ignored and queried again.
                                if (resultCode == RESULT_SUCCESS) {
                                    _appInfoCache = ConcurrentHashMap(result)
                                    isInit.set(true)

                                    if (lastRequestTime != null &&
                                        System.currentTimeMillis() - lastRequestTime < REFRESH_INTERVAL
                                    ) {
                                        MyLog.info(TAG, "no need to request app info again")
                                        // Ends the coroutine; launchWithLock's finally still
                                        // releases the file lock.
                                        return@launchWithLock
                                    }
                                } else {
                                    MyLog.info(TAG, "query is not success: $resultCode")
                                }
                            } catch (e: Exception) {
                                MyLog.error(TAG, "load appInfoCache cache file error", e)
                            }
                        } else {
                            MyLog.info(TAG, "result does not contains query_result")
                        }
                    } else {
                        MyLog.info(TAG, "unable to get appInfoCache from mmkv")
                    }
                }
                // Polls until consent is given or 30 s pass; on timeout the run is marked CANCELED
                // and neither the cache nor MMKV is touched.
                if (AgreeRepo.isNeedStopNet()) {
                    MyLog.info(TAG, "AgreeRepo.isNeedStopNet() == true, wait for user sign")
                    val startWaitTime = System.currentTimeMillis()
                    while (AgreeRepo.isNeedStopNet()) {
                        val waitNow = System.currentTimeMillis()
                        val isAgree = !AgreeRepo.isNeedStopNet()
                        if (isAgree) {
                            MyLog.info(TAG, "user signed, continue querying")
                            break
                        }
                        if (waitNow - startWaitTime >= WAIT_UNTIL_SIGN) {
                            MyLog.info(TAG, "user delayed signing, cancel")
                            queryResult = CANCELED
                            break
                        }
                        delay(DELAY_INTERVAL)
                    }
                }
                if (queryResult != CANCELED) {
                    val startTime = System.currentTimeMillis()
                    // From here until the merge, getAppInfoCache callers wait for up to
                    // MAX_DELAY_TIME.
                    isInit.set(false)
                    // Each of the three queries catches its own failure, sets RESULT_FAIL and
                    // still returns a map, so awaitAll always gets three results.
                    val appInfo = async {
                        val info = HashMap<String, String>()
                        // On failure getOrElse returns whatever entries were put before the
                        // exception, so the app info may be partial.
                        kotlin.runCatching {
                            info.apply {
                                put(APP_NAME, context.getString(R.string.app_name))
                                put(APP_VERSION_CODE, MobileInfo.getVersionCode())
                                put(APP_VERSION_NAME, MobileInfo.getVersionName())
                                put(
                                    DEVICE_TYPE, when {
                                        DeviceBox.isPhone() -> DEVICE_TYPE_PHONE
                                        DeviceBox.isPad() -> DEVICE_TYPE_TABLET
                                        DeviceBox.isFoldable() -> DEVICE_TYPE_FOLDABLE
                                        else -> DEFAULT
                                    }
                                )
                                put(DEVICE_MODEL, MobileInfo.getDeviceName())
                                put(SYSTEM_VERSION, MobileInfo.getMagicVersion())
                                put(SCREEN, ScreenUtils.getScreen())
                                val isGrayValve = MobileInfo.getIsGrayValve()
                                // isGray is added only when the value is non-blank; otherwise the
                                // key is absent.
                                if (!isGrayValve.isNullOrBlank()) {
                                    put(IS_GRAY, isGrayValve)
                                }
                                put(UPDATE_DESC, context.getString(R.string.update_version_desc))
                                put(
                                    DEEP_LINK, MARKET_DEEPLINK +
                                            context.packageName +
                                            DOWNLOAD_TYPE +
                                            TYPE_AUTO
                                )
                            }
                        }
                            .onSuccess {
                                alsoPrintLogs(it, "appInfo")
                            }
                            .onFailure {
                                queryResult = RESULT_FAIL
                                printError(it, "get app info error")
                            }
                            .getOrElse {
                                info
                            }
                    }
                    val configInfo = async {
                        runCatching {
                            getUpdateConfig()
                        }
                            .onSuccess {
                                alsoPrintLogs(it, "configInfo")
                            }
                            .onFailure {
                                queryResult = RESULT_FAIL
                                printError(it, "get config error")
                            }
                            .getOrElse {
                                emptyMap()
                            }
                    }
                    val updateInfo = async {
                        runCatching {
                            queryUpdateInfo(context)
                        }
                            .onFailure {
                                queryResult = RESULT_FAIL
                                printError(it, "query update info error")
                            }
                            .getOrElse {
                                emptyUpdateInfo()
                            }
                            .let {
                                toMap(it)
                            }
                    }
                    // Result order is app info, config, update info, which sets their overwrite
                    // order in combineMap.
                    val temp: List<Map<String, String>> = awaitAll(appInfo, configInfo, updateInfo)
                    MyLog.info(
                        TAG, "time cost : ${System.currentTimeMillis() - startTime}"
                    )
                    cacheMutex.withLock {
                        // Only QUERYING becomes SUCCESS; a FAIL set by any query is kept and
                        // persisted, so the next init will not adopt this copy.
                        if (queryResult == RESULT_QUERYING) {
                            queryResult = RESULT_SUCCESS
                        }
                        // extra carries the status and timestamp; a query result using the same
                        // key would overwrite them.
                        _appInfoCache = ConcurrentHashMap(combineMap(
                            temp,
                            mapOf(
                                QUERY_RESULT to queryResult.toString(),
                                LAST_REQUEST_TIME to System.currentTimeMillis().toString(),
                            )
                        ).also {
                            alsoPrintLogs(it, "combine result")
                        })

                        val set = _appInfoCache
                            .toSet()
                            .also {
                                alsoPrintLogs(it, "map.toSet")
                            }
                        // Runs even after a failed query; the boolean result is not checked.
                        saveMapToMMKV(set)
                        // Released after failures too, so waiting readers get the partial map
                        // instead of timing out.
                        isInit.compareAndSet(false, true)
                    }
                } else {
                    MyLog.info(TAG, "AppInfoProvider request is canceled")
                }
            }
    }

    /**
     * Clears the cache first, so readers see only version entries until the new merge lands. The
     * main-process flag becomes null when it cannot be determined. The catch covers only errors
     * raised while starting init, not failures inside the launched work.
     */
    fun refreshAppInfo(context: Context) {
        try {
            _appInfoCache = ConcurrentHashMap(emptyMap())
            val isMainProcess = try {
                ProcessUtils.isMainProcess()
            } catch (t: Throwable) {
                null
            }
            init(context, isMainProcess, true)
        } catch (t: Exception) {
            printError(t, "refreshAppInfo error")
        }
    }
}
