package io.appmetrica.analytics.networkokhttp.impl

import io.appmetrica.analytics.networkapi.NetworkClientSettings
import okhttp3.OkHttpClient
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The OkHttp client of an OkHttpNetworkClient, with the limits of its settings. A null limit
 * keeps OkHttp's default (10 s timeouts, the platform socket factory). Timeouts are in
 * milliseconds, as for the HttpURLConnection client the settings were made for.
 */
internal fun createOkHttpClient(settings: NetworkClientSettings): OkHttpClient {
    val builder = OkHttpClient.Builder()
    settings.connectTimeout?.let { builder.connectTimeout(it.toLong(), TimeUnit.MILLISECONDS) }
    settings.readTimeout?.let { builder.readTimeout(it.toLong(), TimeUnit.MILLISECONDS) }
    settings.sslSocketFactory?.let { factory ->
        // OkHttp needs a trust manager next to the factory (to clean certificate chains); the
        // handshake itself is the factory's. The platform's default trust manager is used.
        builder.sslSocketFactory(factory, defaultTrustManager())
    }
    return builder.build()
}

private fun defaultTrustManager(): X509TrustManager {
    val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    factory.init(null as KeyStore?)
    return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
}
