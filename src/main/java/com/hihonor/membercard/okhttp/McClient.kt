/*
 * Builds one OkHttpClient on first use, and every Retrofit instance from retrofit() shares it. The
 * header interceptor goes in first, then a body-level logging interceptor when logging is enabled,
 * then the caller's interceptors and the chosen dispatcher; NBSOkHttp3Instrumentation wraps the
 * result. The interceptors and dispatcher are read only when the client is first built, so
 * setDispatcher, addInterceptor and setInterceptors take effect only if they are called before the
 * first retrofit() call.
 */
package com.hihonor.membercard.okhttp

import android.annotation.SuppressLint
import android.text.TextUtils
import com.hihonor.membercard.McSingle
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory
import com.hihonor.secure.android.common.ssl.SecureX509TrustManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.LoggingInterceptor
import unnamed.McCardLogger
import unnamed.MemberCardHeaderInterceptor

/**
 * OkHttp客户端
 */
@NBSInstrumented
object McClient {

    /**
     * Only getClient assigns this, guarded by the isInitialized check, so the client is never
     * rebuilt once set.
     */
    @Volatile
    private lateinit var _client: OkHttpClient
    private var dispatcher: Dispatcher? = null
    private val interceptors: MutableList<Interceptor> = ArrayList()

    /**
     * 拦截器
     */
    @JvmStatic
    fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    private fun createClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(MemberCardHeaderInterceptor())

        val application = McSingle.application
        // If getting the socket factory or trust manager throws, the error is logged and the
        // builder keeps OkHttp's default TLS setup; the logging interceptor is skipped too because
        // it sits inside the same try.
        try {
            // Production uses SecureSSLSocketFactory; other environments use a TLSv1.3 context
            // over the platform's default trust managers. Both are paired with
            // SecureX509TrustManager.
            val factory = if (McSingle.isProEnv()) {
                SecureSSLSocketFactory.getInstance(application)
            } else {
                getSSLSocketFactory()
            }
            val manager = SecureX509TrustManager(application)
            builder.sslSocketFactory(factory, manager)
            if (McCardLogger.isEnableLog()) {
                val loggingInterceptor = LoggingInterceptor { message ->
                    McCardLogger.http("Request>> $message", null)
                }
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                builder.addInterceptor(loggingInterceptor)
            }
        } catch (t: Exception) {
            McCardLogger.e(t)
        }

        dispatcher?.let {
            builder.dispatcher(it)
        }

        interceptors.forEach {
            builder.addInterceptor(it)
        }

        return NBSOkHttp3Instrumentation.builderInit(builder)
    }

    private fun getClient(): OkHttpClient {
        if (!::_client.isInitialized) {
            _client = createClient()
        }
        return _client
    }

    private fun getSSLSocketFactory(): SSLSocketFactory {
        try {
            val sslContext = SSLContext.getInstance("TLSv1.3")
            // Null key managers mean no client certificate is presented.
            sslContext.init(null, getTrustManager(), SecureRandom())
            return sslContext.socketFactory
        } catch (e: Exception) {
            // The RuntimeException is an Exception, so the catch in createClient logs it and falls
            // back to the default TLS setup.
            throw RuntimeException(e)
        }
    }

    private fun getTrustManager(): Array<TrustManager> {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system default CA store.
        trustManagerFactory.init(null as KeyStore?)
        return trustManagerFactory.trustManagers
    }

    /**
     * 构造retrofit
     * @param baseUrl 基础路由
     */
    @JvmStatic
    fun retrofit(baseUrl: String): Retrofit {
        val parsedUrl = if (!TextUtils.isEmpty(baseUrl) && !baseUrl.contains("?") && !baseUrl.endsWith("/")) {
            "$baseUrl/"
        } else {
            baseUrl
        }
        return Retrofit.Builder()
            .baseUrl(parsedUrl)
            .client(getClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * 自定义线程池限制并发
     * @param mDispatcher 并发池
     */
    @JvmStatic
    fun setDispatcher(mDispatcher: Dispatcher?) {
        // Null means OkHttp's default dispatcher is used.
        dispatcher = mDispatcher
    }

    /**
     * 设置拦截器集合
     * @param list 回调监听拦截器
     */
    @JvmStatic
    fun setInterceptors(list: List<Interceptor>) {
        // The list is replaced, but an already built client keeps the interceptors it was given.
        interceptors.clear()
        list.forEach {
            addInterceptor(it)
        }
    }
}
