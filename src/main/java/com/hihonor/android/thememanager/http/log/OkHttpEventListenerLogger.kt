/*
 * Each call's start is stored in a map keyed by the Call when callStart fires, every later
 * callback formats one line through log with the milliseconds since that stored start, and callEnd
 * or callFailed drops the entry. Between those points the map holds only calls in flight. Calls
 * that end leave no entry behind, so the map doesn't grow with the number of calls made.
 */
package com.hihonor.android.thememanager.http.log

import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Response
import unnamed.LogUtil
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.ConcurrentHashMap

/**
 * Logs the phases of each OkHttp call (dns, connect, tls, request, response) with the time since
 * the call started, under the given tag. One logger serves all calls of its client, so each call's
 * start time is kept per call until it ends.
 */
class OkHttpEventListenerLogger(private val tag: String) : EventListener() {
    /**
     * A concurrent map, because the callbacks of different calls run on different threads and all
     * of them write here.
     */
    private val callStartNanos = ConcurrentHashMap<Call, Long>()

    private fun log(call: Call, event: String) {
        // A call with no stored start (callStart not seen, or already ended) falls back to now and
        // logs 0 ms. For example, a start at 1_000_000_000 ns and an event at 1_250_000_000 ns
        // give 250_000_000 / 1_000_000 = 250 ms; the integer division drops fractions of a
        // millisecond.
        val elapsedMs = (System.nanoTime() - (callStartNanos[call] ?: System.nanoTime())) / 1_000_000
        LogUtil.info(tag, "[$elapsedMs ms] $event ${call.request().url.encodedPath}")
    }

    override fun callStart(call: Call) {
        // Stored before logging, so callStart itself reports 0 ms and later events count from
        // here.
        callStartNanos[call] = System.nanoTime()
        log(call, "callStart")
    }

    override fun dnsStart(call: Call, domainName: String) = log(call, "dnsStart $domainName")

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) =
        log(call, "dnsEnd ${inetAddressList.size} addresses")

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) =
        log(call, "connectStart $inetSocketAddress")

    override fun secureConnectStart(call: Call) = log(call, "secureConnectStart")

    /**
     * A null handshake prints as "null".
     */
    override fun secureConnectEnd(call: Call, handshake: Handshake?) = log(call, "secureConnectEnd ${handshake?.tlsVersion}")

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) =
        log(call, "connectEnd $protocol")

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) = log(call, "connectFailed ${ioe.message}")

    override fun connectionAcquired(call: Call, connection: Connection) = log(call, "connectionAcquired")

    override fun requestHeadersEnd(call: Call, request: okhttp3.Request) = log(call, "requestHeadersEnd")

    override fun requestBodyEnd(call: Call, byteCount: Long) = log(call, "requestBodyEnd $byteCount bytes")

    override fun responseHeadersEnd(call: Call, response: Response) = log(call, "responseHeadersEnd ${response.code}")

    override fun responseBodyEnd(call: Call, byteCount: Long) = log(call, "responseBodyEnd $byteCount bytes")

    override fun callEnd(call: Call) {
        // Logged before removal: removing first would make the final line fall back to now and
        // report 0 ms.
        log(call, "callEnd")
        callStartNanos.remove(call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        // Removed here as well, since a failed call gets callFailed and not callEnd.
        log(call, "callFailed ${ioe.message}")
        callStartNanos.remove(call)
    }
}
