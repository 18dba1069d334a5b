/*
 * Builds the network client for plugin-service calls once and derives the Retrofit ApiService from
 * it. init picks a Base64-decoded base URL for the given Env and attaches the header and
 * response-unwrapping interceptors. It also adds retry and DNS strategies, plus GRS for PRO when
 * GRS is enabled. apiService is then created lazily from that client, so init must run before
 * apiService is first read.
 */
package com.hihonor.hm.plugin.service.network

import android.content.Context
import com.hihonor.framework.network.grs.GrsApp
import com.hihonor.framework.network.grs.GrsBaseInfo
import com.hihonor.hm.networkkit.strategies.RetryStrategy
import com.hihonor.hm.plugin.service.ConfigManager
import com.hihonor.hm.plugin.service.PluginService
import com.hihonor.hm.plugin.service.R
import com.hihonor.hm.plugin.service.enums.Env
import com.hihonor.hm.plugin.service.ktx.gsonInstance
import com.hihonor.hm.plugin.service.log.PSLogger
import com.hihonor.hm.plugin.service.utils.EncryptionUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.DnsStrategy
import unnamed.GrsConfig
import unnamed.GrsStrategy
import unnamed.JsonItemFactory
import unnamed.NetworkClient2
import unnamed.RetryPolicy2
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * 网络管理类
 */
object NetworkManager {
    /**
     * Null until init; once set, later init calls do nothing, so the Env of the first call stays
     * in effect.
     */
    private var networkClient: NetworkClient2? = null

    @JvmStatic
    val apiService: ApiService? by lazy { createApiService() }

    private const val GRS_SERVER_NAME = "com.hihonor.hm.pluginLibs"

    private const val GRS_DOMAIN_KEY = "PLUGINLIBS"

    /**
     * All three timeouts are 10000 ms (10 seconds) and are applied in getOkHttpClientBuilder.
     */
    private const val NETWORK_TIMEOUT_READ: Long = 10000L

    private const val NETWORK_TIMEOUT_WRITE: Long = 10000L

    private const val NETWORK_TIMEOUT_CONNECT: Long = 10000L

    @JvmStatic
    fun init(context: Context, env: Env) {
        if (networkClient == null) {
            val clientBuilder = getOkHttpClientBuilder()
            val baseUrl = getBaseUrlByEnv(context = context, env = env)
            val cBuilder = NetworkClient2.ClientBuilder(context.applicationContext)
            cBuilder.setOkHttpBuilder(clientBuilder)
                .setBaseUrl(baseUrl)
                .addInterceptor(ApiRequestHeaderInterceptor())
                .addInterceptor(ApiResponseInterceptor())
            // GRS is bound only for Env.PRO with ConfigManager.enableGRS set; SG_PRO, EU_PRO and
            // every test Env use only their fixed base URL.
            if (env == Env.PRO && ConfigManager.enableGRS) {
                cBuilder.addStrategy(getGrsStrategy(context))
            }
            cBuilder.addStrategy(getRetryStrategy(context))
            cBuilder.addStrategy(getDNSStrategy(context))
            networkClient = cBuilder.build()
        }
    }

    /**
     * Binds the PRO base URL to GRS_SERVER_NAME and GRS_DOMAIN_KEY together with the issue country
     * code; the callback leaves request builders unchanged.
     */
    private fun getGrsStrategy(context: Context): JsonItemFactory {
        val grsBaseInfo = GrsBaseInfo()
        // 获取海外安装的国家码
        grsBaseInfo.setSerCountry(GrsApp.getInstance().getIssueCountryCode(context))
        val grsConfig = GrsConfig().addBindingConfig(
            getBaseUrlByEnv(context, Env.PRO),
            GRS_SERVER_NAME, GRS_DOMAIN_KEY, grsBaseInfo
        )
        val strategy = GrsStrategy(context, grsConfig)
        strategy.setCallback { _: Request.Builder ->
            // 请求头无需额外处理
        }
        return strategy
    }

    private fun getBaseUrlByEnv(context: Context, env: Env): String {
        // Each Env reads its own string resource and Base64-decodes it. The when has no else
        // branch, so adding an Env constant fails to compile until it gets a branch here.
        return when (env) {
            Env.DEV -> {
                EncryptionUtil.decodeBase64ToString(context.getString(R.string.dev_base_url))
            }
            Env.SIT -> {
                EncryptionUtil.decodeBase64ToString(context.getString(R.string.sit_base_url))
            }
            Env.UAT -> {
                EncryptionUtil.decodeBase64ToString(context.getString(R.string.uat_base_url))
            }
            Env.STG -> {
                EncryptionUtil.decodeBase64ToString(context.getString(R.string.stg_base_url))
            }
            Env.SG_STG -> {
                EncryptionUtil.decodeBase64ToString(context.getString(R.string.sg_stg_base_url))
            }
            Env.EU_STG -> {
                EncryptionUtil.decodeBase64ToString(context.getString(R.string.eu_stg_base_url))
            }
            Env.PRO -> {
                EncryptionUtil.decodeBase64ToString(context.getString(R.string.pro_base_url))
            }
            Env.SG_PRO -> {
                EncryptionUtil.decodeBase64ToString(context.getString(R.string.sg_pro_base_url))
            }
            Env.EU_PRO -> {
                EncryptionUtil.decodeBase64ToString(context.getString(R.string.eu_pro_base_url))
            }
        }
    }

    /**
     * Enables HTTP priority and IP racing with a 10-minute race time; the TTL passed is 2 * 1000 =
     * 2000.
     */
    private fun getDNSStrategy(context: Context): JsonItemFactory {
        val dnsConfig = DnsStrategy.DnsConfig2()
        dnsConfig.setHttpPriority(true)
        dnsConfig.setTTL(2 * 1000L)
        dnsConfig.setIpRaceEnabled(true)
        dnsConfig.setIpRaceTime(10, TimeUnit.MINUTES)
        return DnsStrategy(context, dnsConfig)
    }

    /**
     * Sets a base delay of 1000 ms, increments of 2000 ms and at most 5 attempts; the retry modes
     * below choose how RetryStrategy applies these values.
     */
    private fun getRetryStrategy(context: Context): JsonItemFactory {
        val retryConfig = RetryPolicy2()
        retryConfig.setBaseDelayTimeMs(1000L)
        retryConfig.setIncrementDelayMs(2000L)
        retryConfig.setMaximumAttempts(5)
        val strategy = RetryStrategy(context, retryConfig)
        strategy.addHttpRetryStrategy(502, RetryStrategy.RetryMode.EXP)
        val exceptionStrategies = HashMap<Class<out Throwable>, RetryStrategy.RetryMode>()
        exceptionStrategies[IOException::class.java] = RetryStrategy.RetryMode.INC
        strategy.setExceptionStrategies(exceptionStrategies)
        val responseCodeStrategies = HashMap<Int, RetryStrategy.RetryMode>()
        // 404 is marked IGNORE; 502 uses EXP here and in the call above, while any IOException
        // uses INC.
        responseCodeStrategies[404] = RetryStrategy.RetryMode.IGNORE
        responseCodeStrategies[502] = RetryStrategy.RetryMode.EXP
        strategy.setHttpRetryStrategies(responseCodeStrategies)
        return strategy
    }

    private fun getOkHttpClientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        builder.readTimeout(NETWORK_TIMEOUT_READ, TimeUnit.MILLISECONDS)
            .writeTimeout(NETWORK_TIMEOUT_WRITE, TimeUnit.MILLISECONDS)
            .connectTimeout(NETWORK_TIMEOUT_CONNECT, TimeUnit.MILLISECONDS)
        return builder
    }

    /**
     * Returns null if init has not run. Otherwise it copies networkClient's Retrofit via
     * newBuilder and adds a Gson converter on the shared gsonInstance, which parses the unwrapped
     * data JSON into ApiService return types.
     */
    private fun createApiService(): ApiService? {
        if (networkClient == null) {
            PSLogger.d(
                PluginService.TAG,
                "networkClient is null, please init NetworkManager before use it"
            )
            return null
        }
        val retrofit = networkClient!!.retrofit.newBuilder()
            .addConverterFactory(GsonConverterFactory.create(gsonInstance))
            .build()
        return retrofit.create(ApiService::class.java)
    }
}
