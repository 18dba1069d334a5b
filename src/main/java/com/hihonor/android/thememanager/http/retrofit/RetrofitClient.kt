/*
 * Builds and caches the app's main Retrofit instance. Its OkHttp client has custom DNS, a chain of
 * app interceptors, fixed timeouts and a small connection pool, and NetworkClient2 wraps it with a
 * DNS strategy and a Brotli strategy. The retrofit getter creates the instance once, using
 * double-checked locking on the volatile retrofitValue. create hands out services from that
 * instance and drops the cache when the recorded baseUrl no longer matches
 * HitopHelper.getBaseUrl(), which forces a rebuild. The DNS strategy preloads the analytics and
 * API hosts and, in China only, adds fallback IPs read as JSON from remote config.
 */
package com.hihonor.android.thememanager.http.retrofit

import android.content.Context

import com.google.gson.GsonBuilder
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.app.other.DebugManager
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.http.GsonTypeAdapterFactory
import com.hihonor.android.thememanager.http.MockServerTool
import com.hihonor.android.thememanager.http.interceptor.CacheInterceptor
import com.hihonor.android.thememanager.http.interceptor.FunctionInterceptor
import com.hihonor.android.thememanager.http.interceptor.HeaderInterceptor
import com.hihonor.android.thememanager.http.interceptor.ReTryInterceptor
import com.hihonor.android.thememanager.http.interceptor.SignInterceptor
import com.hihonor.android.thememanager.http.log.OkHttpEventListenerLogger
import com.hihonor.hm.httpdns.data.entity.DnsData
import com.hihonor.hm.httpdns.sa.EventType
import com.hihonor.hm.remoteconfig.RemoteConfigManager

import java.net.URL
import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONArray
import org.json.JSONException

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import unnamed.BrotliCompressionStrategy
import unnamed.DnsStrategy
import unnamed.HitopHelper
import unnamed.LogUtil
import unnamed.MobileInfo
import unnamed.NetworkClient2
import unnamed.TencentDnsConfig

const val TAG_OKHTTP = "OkHttp"

object RetrofitClient {
    /**
     * Passed to ReTryInterceptor for each client built here.
     */
    private const val RETRY_COUNT = 3

    /**
     * Only the starting value of alertIpsTag; getAlternateIps replaces it with the PRD or UAT key
     * before any lookup.
     */
    private const val KEY_DNS_ALTERNATE_IPS = "alternateIps"
    private const val KEY_DNS_ALTERNATE_IPS_PRD = "alternateIpsPRD"
    private const val KEY_DNS_ALTERNATE_IPS_UAT = "alternateIpsUAT"
    private const val KEY_DNS_HOST = "host"
    private const val KEY_DNS_IPS = "ips"

    /**
     * The retrofit getter reads this without a lock, so writes from the getter and from create
     * must be visible to other threads.
     */
    @Volatile
    private var retrofitValue: Retrofit? = null

    /**
     * The base URL the cached Retrofit was built with; create compares it with HitopHelper's
     * current value to decide whether to rebuild.
     */
    private var baseUrl: String? = null

    var TAG = "RetrofitClient"
    private var alertIpsTag = KEY_DNS_ALTERNATE_IPS
    private const val DEFAULT_TIMEOUT = 10

    private fun getAlternateHostIps(alternateIpsArr: String): Map<String, Collection<String>>? {
        val map = HashMap<String, Collection<String>>()
        val alternateIpsJsonArray = JSONArray(alternateIpsArr)
        val length = alternateIpsJsonArray.length()
        if (length > 0) {
            for (i in 0 until length) {
                val jsonObject = alternateIpsJsonArray.getJSONObject(i)
                val host = jsonObject.getString(KEY_DNS_HOST)
                val ipsArr = jsonObject.getJSONArray(KEY_DNS_IPS)
                map[host] = ipsArr.jsonArrayToArray()
            }
        }
        // An empty array gives an empty map, not null.
        return map
    }

    /**
     * Returns null if the agreement check stops network use, outside China, if the remote value is
     * missing or empty, or if parsing fails.
     */
    private fun getAlternateIps(): Map<String, Collection<String>>? {
        if (AgreeRepo.isNeedStopNet()) {
            LogUtil.info(TAG, "getAlternateIps: network forbid return")
            return null
        }
        if (!GrsHelper.isChina()) {
            return null
        }
        val instance = RemoteConfigManager.setEnvType(RemoteConfigManager.EnvType.PRD_DR1)
            .getInstance(
                ThemeManagerApp.app,
                ThemeManagerApp.app.getString(R.string.client_id),
                MobileInfo.getVersionCode(),
                ThemeManagerApp.app.getString(R.string.client_channel)
            )
        // Only an env of exactly "Online" reads the production key; every other env reads the UAT
        // key.
        alertIpsTag = if (DebugManager.appEnv() == "Online") {
            KEY_DNS_ALTERNATE_IPS_PRD
        } else {
            KEY_DNS_ALTERNATE_IPS_UAT
        }

        // The value is read before fetch() is called, so this call uses what the instance already
        // held, and anything fetch() brings in shows up only in later reads.
        val alternateIpsArr = instance.getValue(alertIpsTag)
        instance.fetch()
        return try {
            if (alternateIpsArr.isNullOrEmpty()) {
                null
            } else {
                getAlternateHostIps(alternateIpsArr)
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "getAlternateHostIps error")
            null
        }
    }

    /**
     * If either GRS URL fails to parse, the exception is logged and hosts keeps only what was
     * added before it, which may be nothing, so the white list and preload list can be empty.
     */
    private fun getDnsStrategy(context: Context): DnsStrategy {
        val analyticsUrl = GrsHelper.getGrsUrl("AnalyticsUrl")
        val baseUrl = GrsHelper.getGrsUrl("BASEURL")
        val hosts = mutableListOf<String>()
        try {
            URL(analyticsUrl).host.let {
                hosts.add(it)
            }
            URL(baseUrl).host.let {
                hosts.add(it)
            }
        } catch (e: Exception) {
            LogUtil.printException(e)
        }

        val dnsConfig = DnsStrategy.DnsConfig2()
        dnsConfig.setHttpPriority(false)
        //白名单，对特定 host 请求使用 http
        dnsConfig.whiteArray = hosts.toTypedArray()
        //DNS 缓存过期时间
        dnsConfig.ttl = 2000L
        //设置需要预加载的 host
        dnsConfig.setPreloadHosts(hosts.toTypedArray())
        //httpDns 设置腾讯 Dns
        dnsConfig.setTencentDnsConfig(TencentDnsConfig("YOUR_TENCENT_DNS_ID", 2000))
        //日志监听
        dnsConfig.addDnsEventListener { eventType: EventType, _: DnsData, params ->
            LogUtil.debug(TAG, "DataReporter eventType=$eventType  data=${params}")
        }

        val dnsStrategy = DnsStrategy(context, dnsConfig)
        dnsConfig.setIpRaceEnabled(true)
        dnsConfig.setIpRaceTime(10, TimeUnit.MINUTES)
        // A null from getAlternateIps (network stopped, outside China, missing or bad config) is
        // passed through unchanged.
        dnsConfig.setAlternateIps(getAlternateIps())
        return dnsStrategy
    }

    /**
     * The unlocked read returns an existing instance quickly; the check inside the lock stops two
     * threads from both building one.
     */
    private val retrofit: Retrofit
        get() {
            retrofitValue?.let { return it }
            return synchronized(this) {
                retrofitValue ?: initRetrofitClient().also { retrofitValue = it }
            }
        }

    /**
     * The only call here uses both defaults: HitopHelper's base URL with logging off. baseUrl is
     * recorded first so that create can detect later URL changes.
     */
    private fun initRetrofitClient(
        retrofitBaseUrl: String = HitopHelper.getBaseUrl(),
        loggable: Boolean = false
    ): Retrofit {
        baseUrl = retrofitBaseUrl
        val okHttpBuilder = OkHttpClient.Builder()
        okHttpBuilder.dns(OkHttpDnsCompat())
        MockServerTool.config(okHttpBuilder)
        // Application interceptors run in the order added (function, header, sign, cache, retry,
        // then logging when enabled), so the logger sees the request after the others have changed
        // it.
        okHttpBuilder.addInterceptor(FunctionInterceptor())
        okHttpBuilder.addInterceptor(HeaderInterceptor())
        okHttpBuilder.addInterceptor(SignInterceptor())
        okHttpBuilder.addInterceptor(CacheInterceptor())
        okHttpBuilder.addInterceptor(ReTryInterceptor(RETRY_COUNT))
        okHttpBuilder.readTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        okHttpBuilder.connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        okHttpBuilder.writeTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        // Keeps up to 8 idle connections, each evicted after 15 idle seconds.
        okHttpBuilder.connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
        LogUtil.info(TAG, "initRetrofitClient loggable=$loggable")
        if (loggable) {
            okHttpBuilder.eventListener(OkHttpEventListenerLogger(TAG_OKHTTP))
            //网络请求记录日志
            val logging =
                HttpLoggingInterceptor { message ->
                    val startLog = "{\"body"
                    val endLog = "{\"head"
                    // Messages are routed by prefix: lines starting with {"body go to the
                    // request-body tag, lines starting with {"head go to the response-body tag,
                    // and all others go to the OkHttp tag.
                    if (message.startsWith(startLog)) {
                        LogUtil.info("OkHttp_RequestBody", message)
                    } else if (message.startsWith(endLog)) {
                        LogUtil.info("OkHttp_ResponseBody", message)
                    } else {
                        LogUtil.info(TAG_OKHTTP, message)
                    }
                }
            // BODY level logs headers and full bodies of both requests and responses.
            logging.level = HttpLoggingInterceptor.Level.BODY
            okHttpBuilder.addInterceptor(logging)
        }
        val clientBuilder = NetworkClient2.ClientBuilder(ThemeManagerApp.app)
        clientBuilder.addStrategy(getDnsStrategy(ThemeManagerApp.app))
        clientBuilder.addStrategy(BrotliCompressionStrategy())
        // baseUrl holds retrofitBaseUrl, assigned at the top of this method under the getter's
        // lock.
        clientBuilder.setBaseUrl(baseUrl!!)
        clientBuilder.setOkHttpBuilder(okHttpBuilder)
        // Gson converter and RxJava2 call adapter for the built Retrofit
        clientBuilder.setRetrofitBuildingFilter { retrofitBuilder: Retrofit.Builder ->
            retrofitBuilder.addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                    .registerTypeAdapterFactory(
                        GsonTypeAdapterFactory()
                    )
                    .create()
                )
            )
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            // The filter has to return the builder it was given, now carrying the Gson converter
            // and RxJava2 call adapter.
            retrofitBuilder
        }

        return clientBuilder.build().getRetrofit()
    }

    /**
     * A null service throws RuntimeException. When the recorded URL differs, the lock is taken and
     * the URL checked again, so only one thread clears the cache. For example, baseUrl is "A" and
     * HitopHelper now returns "B": retrofitValue becomes null, the getter builds for "B", and
     * later calls take the unlocked branch. On the first call baseUrl is null, so the locked path
     * runs even though nothing is cached yet.
     */
    fun <T : Any> create(service: Class<T>?): T {
        if (service == null) {
            throw RuntimeException("Api service is null!")
        }
        return if(baseUrl != HitopHelper.getBaseUrl()){
            synchronized(this) {
                when(baseUrl){
                    HitopHelper.getBaseUrl() -> {
                        retrofit.create(service)
                    }
                    else -> {
                        retrofitValue = null
                        retrofit.create(service)
                    }
                }
            }
        }else{
            retrofit.create(service)
        }
    }

    /**
     * A null or empty array gives an empty set. Elements are turned into strings in order and
     * duplicates are dropped; an element that can't be read is logged and skipped while the rest
     * are kept.
     */
    private fun JSONArray?.jsonArrayToArray(): Collection<String> {
        val strArr = LinkedHashSet<String>()
        if (this != null && this.length() != 0) {
            for (i in 0 until this.length()) {
                try {
                    strArr.add(this[i].toString())
                } catch (e: JSONException) {
                    LogUtil.error(TAG, "jsonArrayToArray error:${e.message}")
                }
            }
        }
        return strArr
    }
}
