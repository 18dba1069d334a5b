/*
 * Fetches remote configuration items for an app over a signed HTTPS POST, caches them in a local
 * database and SharedPreferences, and hands the results to caller-supplied listeners. Callers
 * configure the companion (environment, extra network strategies, reporting) before getInstance,
 * then attach success and failure listeners and call fetch or fetchByGroupName. Each request goes
 * through executeFetch, whose OkHttp callback parses the reply, updates the database and cached
 * version, records tracking data and finally calls the listener. The two listeners are single
 * shared fields, so each add call and each suspend fetch replaces whatever was set before.
 */
package com.hihonor.hm.remoteconfig

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Build
import com.google.gson.Gson
import com.hihonor.framework.network.grs.GrsApp
import com.hihonor.framework.network.grs.GrsBaseInfo
import com.hihonor.framework.network.grs.local.model.CountryCodeBean
import com.hihonor.hm.networkkit.strategies.RetryStrategy
import com.hihonor.hm.remoteconfig.db.RemoteConfigDbManager
import com.hihonor.hm.remoteconfig.entity.ConfigItem
import com.hihonor.hm.remoteconfig.entity.ConfigResponseBody
import com.hihonor.hm.remoteconfig.entity.FailureInfo
import com.hihonor.hm.remoteconfig.gson.FailureInfoDeserializer
import com.hihonor.hm.remoteconfig.gson.ResponseBodyDeserializer
import com.hihonor.hm.remoteconfig.track.RemoteConfigTrackEvent
import com.hihonor.hm.remoteconfig.utils.AttributeUtil
import com.hihonor.hm.remoteconfig.utils.RemoteLogUtil
import com.hihonor.hm.remoteconfig.utils.SecretKeyUtil
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import unnamed.DnsStrategy
import unnamed.GrsConfig
import unnamed.GrsStrategy
import unnamed.NetworkClient2
import unnamed.RetryPolicy2
import unnamed.SharedPrefsUtil
import unnamed.RemoteConfigXmlReader

/**
 * Instances are built only through getInstance, which fills every constructor argument. Both
 * network clients are built while the constructor runs, so fetchStrategies and manualEnvType must
 * be final by then.
 */
class RemoteConfigManager private constructor(
    private val mContext: Application,
    private val packageName: String,
    private val appId: String,
    private val signatureSecret: String,
    private val versionName: String,
    private val manualEnvType: EnvType,
    private val country: String,
    private val language: String,
    private val fetchStrategies: List<RemoteConfigFetchStrategy> = mutableListOf(),
    private val reportEnabled: Boolean = true
) {
    /**
     * Pending settings for the next getInstance call, held statically so the setters can be
     * chained before an instance exists.
     */
    companion object {
        private var envType = EnvType.DEFAULT
        private var reportEnable = true
        private var networkStrategies = CopyOnWriteArrayList<RemoteConfigFetchStrategy>()

        @Synchronized
        @JvmOverloads
        @JvmStatic
        fun getInstance(
            context: Context,
            appId: String,
            versionName: String,
            secret: String,
            packageName: String = context.packageName
        ): RemoteConfigManager {
            // The country comes from CountryCodeBean and the language from the first configured
            // locale; both are sent in every request body.
            val countryCodeBean = CountryCodeBean(context, false)
            val language = context.resources.configuration.locales[0].language

            val instance = RemoteConfigManager(
                context.applicationContext as Application,
                packageName,
                appId,
                secret,
                versionName,
                envType,
                countryCodeBean.getCountryCode(),
                language,
                networkStrategies,
                reportEnable
            )
            // The environment and the strategy list go back to defaults once the manager is built,
            // so they must be set again before every getInstance; reportEnable is not reset.
            envType = EnvType.DEFAULT
            networkStrategies.clear()
            return instance
        }

        @JvmStatic
        internal fun addNetworkStrategy(strategy: RemoteConfigFetchStrategy): Companion {
            networkStrategies.add(strategy)
            return this
        }

        @JvmStatic
        fun setEnvType(type: EnvType): Companion {
            envType = type
            return this
        }

        fun setReportEnable(enable: Boolean): Companion {
            reportEnable = enable
            return this
        }
    }

    /**
     * Chooses the host a client posts to and whether a GRS strategy is added; PRD and DEFAULT
     * resolve the same way.
     */
    enum class EnvType {
        DEFAULT,
        UAT,
        PRD,
        PRD_DR1,
        PRD_DR2,
        PRD_DR3,
        PRD_DR4
    }

    /**
     * Sent as "version" in the request body only when it is greater than zero; callers set it
     * directly.
     */
    var version: Int = 0
    private val spFileName: String = "remote_config_" + this.appId
    private val DNS_TTL = 86400L
    private val DNS_IP_RACE_TIME = 10L
    private val RETRY_BASE_DELAY_TIME_MS = 1000L
    private val RETRY_INCREMENT_DELAY_TIME_MS = 2000L
    private val RETRY_MAXIMUM_ATTEMPTS = 3
    /**
     * Hosts and paths come from an XML file in the app assets and are read once, when the manager
     * is constructed.
     */
    private var uatHost: String = RemoteConfigXmlReader.parseXmlFromAssets(mContext, "uat_host")
    private var dr1Host: String = RemoteConfigXmlReader.parseXmlFromAssets(mContext, "dr1_host")
    private var dr2Host: String = RemoteConfigXmlReader.parseXmlFromAssets(mContext, "dr2_host")
    private var dr3Host: String = RemoteConfigXmlReader.parseXmlFromAssets(mContext, "dr3_host")
    private var dr4Host: String = RemoteConfigXmlReader.parseXmlFromAssets(mContext, "dr4_host")
    private var requestPath: String = RemoteConfigXmlReader.parseXmlFromAssets(mContext, "path")
    private var requestGroupPath = RemoteConfigXmlReader.parseXmlFromAssets(mContext, "group_path")
    /**
     * Starts on the UAT host, then getRequestClient overwrites it while networkKitClient is
     * initialized, so after construction it matches manualEnvType.
     */
    private var requestUrl: String = this.uatHost + this.requestPath
    private var requestGroupUrl = this.uatHost + this.requestGroupPath
    private val osVersion = "Android" + Build.VERSION.RELEASE
    /**
     * The aaid is reused from preferences when present; otherwise a random one is generated and
     * the init block saves it, so later managers for the same appId send the same value.
     */
    private val aaid =
        SharedPrefsUtil.getString(mContext, spFileName, "aaid", null)
            ?: SecretKeyUtil.generateRandomString()
    private val customAttributes = CopyOnWriteArrayList<Map<String, String>>()
    private var cacheDuration = 1800000
    private var onFailureExecution: ((FailureInfo) -> Unit)? = null
    private var onSuccessExecution: ((List<ConfigItem>, Int) -> Unit)? = null

    /**
     * Kotlin runs property initializers in declaration order, so these clients must stay below the
     * host and path fields they read; placed above them, the hosts would not be set yet.
     */
    private val networkKitClient: NetworkClient2 = getRequestClient()
    private val networkKitGroupNameClient: NetworkClient2 = getGroupNameRequestClient()
    private val db = RemoteConfigDbManager(appId, mContext)

    init {
        SharedPrefsUtil.putString(mContext, spFileName, "aaid", aaid)
    }

    /**
     * Maps the environment to a full URL and records it in requestUrl. For example, DEFAULT gives
     * dr1Host + requestPath with GRS enabled, while PRD_DR1 gives the same URL without GRS.
     */
    private fun getRequestClient(): NetworkClient2 {
        var isSwitchDefaultGrsTest = false
        val url = when (manualEnvType) {
            EnvType.UAT -> {
                isSwitchDefaultGrsTest = false
                uatHost + requestPath
            }
            EnvType.PRD -> {
                isSwitchDefaultGrsTest = true
                dr1Host + requestPath
            }
            EnvType.DEFAULT -> {
                isSwitchDefaultGrsTest = true
                dr1Host + requestPath
            }
            EnvType.PRD_DR1 -> {
                isSwitchDefaultGrsTest = false
                dr1Host + requestPath
            }
            EnvType.PRD_DR2 -> {
                isSwitchDefaultGrsTest = false
                dr2Host + requestPath
            }
            EnvType.PRD_DR3 -> {
                isSwitchDefaultGrsTest = false
                dr3Host + requestPath
            }
            EnvType.PRD_DR4 -> {
                isSwitchDefaultGrsTest = false
                dr4Host + requestPath
            }
        }
        requestUrl = url
        return buildNetworkClient(url, isSwitchDefaultGrsTest)
    }

    /**
     * Uses the same mapping as getRequestClient, with requestGroupPath in place of requestPath,
     * and records the result in requestGroupUrl.
     */
    private fun getGroupNameRequestClient(): NetworkClient2 {
        var isSwitchDefaultGrsTest = false
        val url = when (manualEnvType) {
            EnvType.UAT -> {
                isSwitchDefaultGrsTest = false
                uatHost + requestGroupPath
            }
            EnvType.PRD -> {
                isSwitchDefaultGrsTest = true
                dr1Host + requestGroupPath
            }
            EnvType.DEFAULT -> {
                isSwitchDefaultGrsTest = true
                dr1Host + requestGroupPath
            }
            EnvType.PRD_DR1 -> {
                isSwitchDefaultGrsTest = false
                dr1Host + requestGroupPath
            }
            EnvType.PRD_DR2 -> {
                isSwitchDefaultGrsTest = false
                dr2Host + requestGroupPath
            }
            EnvType.PRD_DR3 -> {
                isSwitchDefaultGrsTest = false
                dr3Host + requestGroupPath
            }
            EnvType.PRD_DR4 -> {
                isSwitchDefaultGrsTest = false
                dr4Host + requestGroupPath
            }
        }
        requestGroupUrl = url
        return buildNetworkClient(url, isSwitchDefaultGrsTest)
    }

    /**
     * Strategies are added in a fixed order: GRS (only when isGrsTest is set), then the caller's
     * fetch strategies, then DNS, then retry. The GRS binding ties the chosen URL to the issue
     * country of the device.
     */
    private fun buildNetworkClient(url: String, isGrsTest: Boolean): NetworkClient2 {
        val clientBuilder = NetworkClient2.ClientBuilder(mContext)
        if (isGrsTest) {
            val grsBaseInfo = GrsBaseInfo().apply {
                setSerCountry(GrsApp.getInstance().getIssueCountryCode(mContext))
            }
            val grsConfig = GrsConfig().addBindingConfig(
                url, "com.hihonor.hm.remoteConfig", "REMOTECONFIG", grsBaseInfo
            )
            clientBuilder.addStrategy(GrsStrategy(mContext, grsConfig))
        }
        return clientBuilder
            .addStrategies(fetchStrategies)
            .addStrategy(getDnsStrategy(mContext))
            .addStrategy(getRetryStrategy(mContext))
            .build()
    }

    /**
     * Sends one signed POST asynchronously and returns at once. Results reach the caller only
     * through onSuccessExecution or onFailureExecution, read when the response arrives rather than
     * when the call is made.
     */
    private fun executeFetch(
        requestUrl:String,
        requestBody:String,
        trackEvent: RemoteConfigTrackEvent?,
        networkClient: NetworkClient2
    ){
        // 请求时间
        val requestTimeStamp = System.currentTimeMillis().toString()
        val headers = getRequestHeaders(requestBody, requestTimeStamp)
        trackEvent?.recordStartReqTime(requestTimeStamp)
        trackEvent?.recordFetchConfigAppName(mContext.packageName)
        val singleRequest = Request.Builder()
            .headers(headers)
            .url(requestUrl)
            .post(requestBody.toRequestBody("application/json".toMediaTypeOrNull()))
            .build()
        logd("RemoteConfig Request: Header: ${headers.toMultimap()}, Body: $requestBody")
        // enqueue runs the callback on an OkHttp worker thread, so both listeners are invoked off
        // the caller's thread.
        networkClient.httpClient.newCall(singleRequest).enqueue(object : Callback {
            // Network errors, and parse failures routed here from onResponse, are reported with
            // httpCode and serviceCode set to -1, and the tracking event is sent right away.
            override fun onFailure(call: Call, e: IOException) {
                val failureInfo = FailureInfo(
                    httpCode = -1,
                    serviceCode = -1,
                    message = "IO Exception, see Exception for details",
                    exception = e
                )
                trackEvent?.recordFetchConfigNetStatusCode(failureInfo.httpCode)
                trackEvent?.recordFetchConfigErrorMessage("IO Exception: ${failureInfo.exception?.stackTraceToString()}")
                trackEvent?.report()
                onFailureExecution?.invoke(failureInfo) ?: loge("No available onFailureListener")
            }

            override fun onResponse(call: Call, response: Response) {
                // These three locals decide the ending: only branches that clear errorFlag reach
                // the success listener with responseDataList and cacheVersion.
                var responseDataList: List<ConfigItem> = emptyList()
                var cacheVersion = -1
                var errorFlag = true
                // 请求结束时间
                val requestEndTimeStamp = System.currentTimeMillis().toString()
                trackEvent?.recordEndReqTime(requestEndTimeStamp)

                val httpCode = response.code
                trackEvent?.recordFetchConfigNetStatusCode(httpCode)
                var headerStr = response.headers.toString()
                // The body can be read only once, so it is kept as a string; a missing body
                // becomes "{}".
                val bodyString = response.body?.string() ?: "{}"
                when (httpCode) {
                    HttpsURLConnection.HTTP_OK -> {
                        val gson = Gson().newBuilder()
                            .registerTypeAdapter(
                                ConfigResponseBody::class.java,
                                ResponseBodyDeserializer()
                            ).create()
                        // Any parse exception is turned into null so it goes down the same failure
                        // path as a body that parses to null.
                        val responseData = try {
                            gson.fromJson(bodyString, ConfigResponseBody::class.java)
                        } catch (_: Exception) {
                            null
                        }
                        // Reuses onFailure, so the tracked status code is overwritten with -1 even
                        // though the HTTP code was 200.
                        if (responseData == null) {
                            onFailure(
                                call, IOException("Failed to parse response body: $bodyString")
                            )
                            return
                        }
                        trackEvent?.recordFetchConfigServiceCode(responseData.statusCode)
                        trackEvent?.recordFetchConfigErrorMessage(responseData.statusMessage)

                        // An HTTP 200 can still carry a nonzero service status; that is reported
                        // as a failure carrying both codes, and the database is left unchanged.
                        if (responseData.statusCode != 0) {
                            onFailureExecution?.invoke(
                                FailureInfo(
                                    httpCode,
                                    responseData.statusCode,
                                    responseData.statusMessage,
                                    null
                                )
                            ) ?: loge("No available onFailureListener")
                        } else {
                            responseDataList = responseData.configItems
                            cacheVersion = responseData.configVersion
                            errorFlag = false
                            // Update db with latest config items
                            try {
                                // A full fetch replaces the whole table, while a group fetch only
                                // inserts its items and keeps those from other groups. A database
                                // error is logged and the fetched items are still delivered.
                                if (requestUrl != requestGroupUrl) {
                                    db.clear()
                                }
                                db.insertAll(responseData.configItems)
                                saveVersion(responseData.configVersion)
                            } catch (e: SQLiteException) {
                                loge("Failed to update DB: $e")
                            }
                        }
                    }

                    // On 401 the body is parsed as a FailureInfo; if that fails, a fallback with
                    // serviceCode -1 is used.
                    HttpsURLConnection.HTTP_UNAUTHORIZED -> {
                        val gson = Gson().newBuilder()
                            .registerTypeAdapter(
                                FailureInfo::class.java,
                                FailureInfoDeserializer()
                            )
                            .create()
                        val responseData = try {
                            gson.fromJson(bodyString, FailureInfo::class.java)
                        } catch (_: Exception) {
                            FailureInfo(
                                httpCode = HttpsURLConnection.HTTP_UNAUTHORIZED,
                                serviceCode = -1,
                                message = "Auth invalid and failed to parse body, see body for details",
                                exception = null
                            )
                        }
                        // Set after parsing so the reported code is always 401, whatever the body
                        // held.
                        responseData.httpCode = HttpsURLConnection.HTTP_UNAUTHORIZED
                        trackEvent?.recordFetchConfigServiceCode(responseData.serviceCode)
                        trackEvent?.recordFetchConfigErrorMessage(responseData.message)
                        // With no failure listener set, errorFlag stays set, so the success
                        // listener does not run.
                        onFailureExecution?.invoke(responseData) ?: loge("No available onFailureListener")
                    }

                    // For this code no new data arrives; the items already in the database and the
                    // stored cache version are delivered as a success.
                    100429 -> {
                        trackEvent?.recordFetchConfigNetStatusCode(httpCode)
                        trackEvent?.recordFetchConfigErrorMessage(bodyString)
                        responseDataList = getAll()
                        cacheVersion = getCacheVersion()
                        errorFlag = false
                    }

                    else -> {
                        trackEvent?.recordFetchConfigNetStatusCode(httpCode)
                        trackEvent?.recordFetchConfigErrorMessage(bodyString)
                        onFailureExecution?.invoke(
                            FailureInfo(httpCode, httpCode, bodyString, null)
                        ) ?: loge("No available onFailureListener")
                    }
                }
                // The response is closed before tracking is sent, on every branch that reaches
                // this point.
                response.close()
                trackEvent?.report()
                if (errorFlag) {
                    return
                }
                logd("RemoteConfig Response: Header: $headerStr, Body: $bodyString")
                // Recorded only after a successful exchange, in a preferences file named by appId
                // rather than spFileName.
                SharedPrefsUtil.putString(
                    mContext,
                    appId,
                    "last-request-timestamp",
                    requestEndTimeStamp
                )
                onSuccessExecution?.invoke(responseDataList, cacheVersion)
                    ?: loge("No available OnSuccessListener")
            }
        })
    }

    /**
     * Returns -1 when no version has been stored yet.
     */
    private fun getCacheVersion(): Int {
        return SharedPrefsUtil.getInt(mContext, spFileName, "cacheVersion", -1)
    }

    private fun saveVersion(version: Int) {
        SharedPrefsUtil.putInt(mContext, spFileName, "cacheVersion", version)
    }

    /**
     * Collects the distinct host names from all five configured URLs. If uatHost and dr1Host share
     * a host, it appears once; URLs without a host are skipped.
     */
    private fun getHostArray(): Array<String> {
        val hostList = mutableListOf<String>()
        try {
            val urls = listOf(uatHost, dr1Host, dr2Host, dr3Host, dr4Host)
            urls.forEach { url ->
                Uri.parse(url).host?.let { host ->
                    if (!hostList.contains(host)) {
                        hostList.add(host)
                    }
                }
            }
        } catch (e: Exception) {
            RemoteLogUtil.e("RemoteConfigManager", "getHostArray error: $e")
        }
        return hostList.toTypedArray()
    }

    /**
     * The same host list serves as both the DNS whitelist and the preload list; entries live for
     * 86400 seconds, and IP racing runs with a 10-minute window.
     */
    private fun getDnsStrategy(context: Context): DnsStrategy {
        val hosts = getHostArray()
        val dnsConfig = DnsStrategy.DnsConfig2().apply {
            setWhiteArray(hosts)
            setTTL(DNS_TTL)
            setPreloadHosts(hosts)
            setIpRaceEnabled(true)
            setIpRaceTime(DNS_IP_RACE_TIME, TimeUnit.MINUTES)
            setAlternateIps(RemoteConfigXmlReader.getAlternateIps(context))
        }
        return DnsStrategy(context, dnsConfig)
    }

    /**
     * Retries start from a 1000 ms base delay, grow by 2000 ms, and allow at most 3 attempts; how
     * those combine is left to RetryPolicy2.
     */
    private fun getRetryStrategy(mContext: Application): RetryStrategy {
        return RetryStrategy(mContext, RetryPolicy2().apply {
            setBaseDelayTimeMs(RETRY_BASE_DELAY_TIME_MS)
            setIncrementDelayMs(RETRY_INCREMENT_DELAY_TIME_MS)
            setMaximumAttempts(RETRY_MAXIMUM_ATTEMPTS)
        })
    }

    private fun getRequestBody(requestTimeStamp: String): String {
        return getBaseRequestBody(requestTimeStamp).toString()
    }

    /**
     * Builds the JSON shared by both request types. The timestamp passed in becomes "dateTime".
     */
    private fun getBaseRequestBody(requestTimeStamp: String): JSONObject {
        return JSONObject().apply {
            put("aaid", aaid)
            put("osVersion", osVersion)
            put("country", country)
            put("language", language)
            put("versionName", versionName)
            // With version left at 0, the key is omitted; with version = 5 the body contains
            // "version":5.
            if (version > 0) {
                put("version", version)
            }
            val customAttributesArray = JSONArray()
            // Each attribute map becomes one JSON object in the array, so two maps give an array
            // of two objects.
            customAttributes.forEach { attribute ->
                val attributeObject = JSONObject()
                attribute.entries.forEach { (key, value) -> attributeObject.put(key, value) }
                customAttributesArray.put(attributeObject)
            }
            put("customAttributes", customAttributesArray)
            put("dateTime", requestTimeStamp)
        }
    }

    /**
     * Adds "groupName" to the shared body before it is turned into a string.
     */
    private fun getGroupNameRequestBody(requestTimeStamp: String, groupName: String): String {
        return getBaseRequestBody(requestTimeStamp).apply {
            put("groupName", groupName)
        }.toString()
    }

    /**
     * The signature is computed from requestPath, the body, appId, the secret and the same
     * timestamp sent in the timestamp header.
     */
    private fun getRequestHeaders(requestBody: String, requestTimeStamp: String): Headers {
        return Headers.Builder()
            .add("appId", appId)
            .add(
                "signature", SecretKeyUtil.calculateSignature(
                    requestPath, "",
                    requestBody, appId, signatureSecret,
                    requestTimeStamp
                )
            )
            .add("timestamp", requestTimeStamp)
            .add("packageName", packageName)
            .add("sdkName", "remote-config-sdk")
            .add("sdkVersion", "100000000000")
            .add("sdkPlatform", "Android")
            .add("sdkPlatformVersion", Build.VERSION.SDK_INT.toString())
            .add("Content-Type", "application/json")
            .build()
    }

    /**
     * The update logic lives in AttributeUtil; the new attribute is sent with every later request.
     */
    fun addCustomAttribute(key: String, value: String): RemoteConfigManager {
        AttributeUtil.updateCustomAttribute(this.customAttributes, key, value)
        return this
    }

    /**
     * Wraps the one-argument listener so the version is dropped; it replaces any earlier success
     * listener.
     */
    fun addOnSuccessListener(unit: (List<ConfigItem>) -> Unit): RemoteConfigManager {
        this.onSuccessExecution = { configItemList, _ -> unit(configItemList) }
        return this
    }

    /**
     * Replaces any earlier success listener; the Int is the config version from the response, or
     * the stored one when cached data is delivered.
     */
    fun addOnSuccessListener(unit: (List<ConfigItem>, Int) -> Unit): RemoteConfigManager {
        this.onSuccessExecution = unit
        return this
    }

    /**
     * Replaces any earlier failure listener. Without one, failures are only logged and no listener
     * is called.
     */
    fun addOnFailureListener(unit: (FailureInfo) -> Unit): RemoteConfigManager {
        this.onFailureExecution = unit
        return this
    }

    fun setCacheDuration(duration: Int) {
        cacheDuration = duration
    }

    /**
     * Posts a full fetch to requestUrl and returns at once; listeners should be attached before
     * this call.
     */
    fun fetch(): RemoteConfigManager {
        // 埋点
        val trackEvent: RemoteConfigTrackEvent? = if (reportEnable) {
            RemoteConfigTrackEvent.getInstance(mContext, appId)
        } else null

        // 构造请求参数
        val requestTimeStamp = System.currentTimeMillis().toString()
        val requestBody = getRequestBody(requestTimeStamp)
        executeFetch(requestUrl, requestBody, trackEvent, networkKitClient)
        return this
    }

    /**
     * Sends the group body to requestGroupUrl using the client built for it; the results are not
     * cleared from the database first.
     */
    fun fetchByGroupName(groupName: String): RemoteConfigManager {
        val trackEvent: RemoteConfigTrackEvent? = if (reportEnable) {
            RemoteConfigTrackEvent.getInstance(mContext, appId)
        } else null
        val requestTimeStamp = System.currentTimeMillis().toString()
        val requestBody = getGroupNameRequestBody(requestTimeStamp, groupName)
        executeFetch(requestGroupUrl, requestBody, trackEvent, networkKitGroupNameClient)
        return this
    }

    // Debug logging is disabled.
    private fun logd(message: String) {
    }

    private fun loge(message: String) {
        RemoteLogUtil.e("RemoteConfigManager", message)
    }

    /**
     * Any exception while reading the database is logged and turns into an empty list.
     */
    fun getAll(): List<ConfigItem> {
        val result: List<ConfigItem> = try {
            db.getAll()
        } catch (e: Exception) {
            loge("Error getting all configItems: ${e.message}")
            emptyList()
        }
        return result
    }

    /**
     * Installs its own listeners, which stay in place after this returns, and then fetches. It
     * resumes with the item list, or with null after passing the failure to callback.
     */
    suspend fun fetchSuspend(
        callback: ((FailureInfo) -> Unit)?,
    ): List<ConfigItem>? {
        val res = suspendCoroutine { cont ->
            val resumed = AtomicBoolean(false)
            addOnSuccessListener { list ->
                if (resumed.compareAndSet(false, true)) cont.resume(list)
            }.addOnFailureListener { info ->
                callback?.invoke(info)
                if (resumed.compareAndSet(false, true)) cont.resume(null)
            }
            fetch()
        }
        return res
    }

    /**
     * Works like fetchSuspend but resumes with the items paired with the config version.
     */
    suspend fun fetchSuspendWithVersion(callback: ((FailureInfo) -> Unit)?): Pair<List<ConfigItem>, Int>? {
        return suspendCoroutine { cont ->
            val resumed = AtomicBoolean(false)
            addOnSuccessListener { list, version ->
                if (resumed.compareAndSet(false, true)) cont.resume(Pair(list, version))
            }.addOnFailureListener { info ->
                callback?.invoke(info)
                if (resumed.compareAndSet(false, true)) cont.resume(null)
            }
            fetch()
        }
    }

    /**
     * Reads only the cached rows for the group, without any network call; on error it logs and
     * returns an empty list.
     */
    fun getAllByGroupName(groupName: String): List<ConfigItem> {
        val result: List<ConfigItem> = try {
            db.getAllByGroupName(groupName)
        } catch (e: Exception) {
            loge("Error getting configItems with groupName: $groupName: ${e.message}")
            emptyList()
        }
        return result
    }

    /**
     * Returns null for a missing key; only SQLiteException is caught here, unlike getAll.
     */
    fun getValue(key: String): String? {
        val value: String? = try {
            db.getByKey(key)?.value
        } catch (e: SQLiteException) {
            loge("Error get config value for key $key: $e")
            null
        }
        return value
    }
}
