/*
 * Network client that hands each request to a fresh OkHttpCall sharing one OkHttpClient. By
 * default createOkHttpClient builds that client from the same settings, and JvmOverloads gives
 * Java callers a settings-only constructor.
 */
package io.appmetrica.analytics.networkokhttp.impl

import io.appmetrica.analytics.networkapi.NetworkClient
import io.appmetrica.analytics.networkapi.NetworkClientSettings
import io.appmetrica.analytics.networkapi.Request
import okhttp3.OkHttpClient
import kotlin.jvm.JvmOverloads

class OkHttpNetworkClient @JvmOverloads constructor(
    settings: NetworkClientSettings,
    private val client: OkHttpClient = createOkHttpClient(settings),
) : NetworkClient(settings) {

    override fun newCall(request: Request): io.appmetrica.analytics.networkapi.Call {
        return OkHttpCall(client, request, settings)
    }

    override fun toString(): String {
        return "OkHttpNetworkClient(settings=$settings)"
    }
}
