/*
 * Resolves host names over HTTP for a given token. It first obtains a DnsServerInfo, either from
 * ServerCache or by requesting the server list through DnsRequester, and then asks that server's
 * suggested IPs to resolve the hosts. When the list comes from a backup IP, a background race over
 * the main IPs saves the first one to answer. A refresh runs in the background when the cache has
 * expired or when lookups needed more suggested IPs than the server has main IPs. The setters
 * change the requester's hosts, timeout and resolver, and the cache duration, which later requests
 * use.
 */
package com.hihonor.hm.httpdns.honor

import android.app.Activity
import android.app.Service
import android.content.Context
import com.hihonor.hm.httpdns.data.entity.DnsData
import com.hihonor.hm.httpdns.honor.request.DnsRequester
import com.hihonor.hm.httpdns.honor.request.cache.ServerCache
import com.hihonor.hm.httpdns.honor.request.model.DnsServerInfo
import java.net.InetAddress
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.selects.select
import unnamed.DnsLogger
import unnamed.DnsResolver4

class HonorDns(
    context: Context,
    private val token: String
) : DnsResolver4 {

    /**
     * Lives in the companion, so the status flag is shared by every HonorDns instance, not held
     * per token.
     */
    companion object {
        const val TAG = "HonorDns"
        const val DNS_TYPE = 3

        // Timeout of the reachability check used when racing IPs.
        private const val IP_RACE_TIMEOUT = 5000
        private const val STATE_IDLE = 0
        private const val STATE_REQUESTING = 1
        private const val STATE_REQUESTED = 2
        // Keeps a refresh from starting while a server request is running.
        private val status = AtomicInteger(STATE_IDLE)

        // Validity of a cached DnsServerInfo: 12 hours.
        private const val DEFAULT_CACHE_DURATION: Long = 1000 * 60 * 60 * 12
    }

    /**
     * Checks all [ips] in parallel and returns the first one that finishes.
     * An IP whose check fails only finishes after the race timeout.
     */
    internal fun raceFastIp(
        ips: List<String>
    ): String? = runBlocking {
        // One thread per IP lets every blocking reachability check run at once. An empty list
        // would make the pool creation throw, so the caller checks for emptiness first.
        val dispatcher = Executors.newFixedThreadPool(ips.size).asCoroutineDispatcher()
        val jobs = ips.map { ip ->
            async(dispatcher) {
                try {
                    val address: InetAddress = InetAddress.getByName(ip)
                    address.isReachable(IP_RACE_TIMEOUT)
                    ip
                } catch (e: Exception) {
                    // Holding a failed IP back for the full timeout lets any IP that completes
                    // without an exception win the race first.
                    delay(IP_RACE_TIMEOUT.toLong())
                    ip
                }
            }
        }
        // The winner is whichever deferred completes first. With IPs A and B, if A's check returns
        // after 40 ms and B's after 900 ms, A is returned.
        val fastIp = select<String> {
            jobs.forEach { job ->
                job.onAwait { result ->
                    result
                }
            }
        }
        // Cancel the remaining checks.
        jobs.forEach { it.cancel() }
        // Closing the executor-backed dispatcher shuts down the pool threads, which would
        // otherwise be left running.
        dispatcher.close()

        return@runBlocking fastIp
    }

    /**
     * Activity and Service are swapped for the application context, so this object keeps no
     * reference to a single component.
     */
    internal val appContext: Context = when (context) {
        is Activity,
        is Service -> {
            context.applicationContext
        }

        else -> context
    }
    /**
     * Starts with the PRO hosts; setEnv later overwrites both fields.
     */
    private val requester = DnsRequester().apply {
        // default release.
        val env = Env.PRO
        requestServerHost = appContext.getString(env.reqHostResId)
        resolveHost = appContext.getString(env.resolveHostResId)
    }

    private var cacheDuration: Long = DEFAULT_CACHE_DURATION
    private var backupReqServerIps: List<String>? = null
    private fun requestDnsServers(
        isRefresh: Boolean
    ): List<DnsServerInfo>? {
        // Only a refresh is skipped while a request is running. A non-refresh call from
        // getDnsServer with no cache still proceeds.
        if (isRefresh && status.get() == STATE_REQUESTING) {
            DnsLogger.d(TAG, "DnsServer is refreshing, ignore this request.")
            return null
        }
        status.set(STATE_REQUESTING)

        // Without a backup IP list, a null result here ends the whole request as null.
        var requestServerList = requester.execDnsServerRequest(
            requester.requestServerHost,
            token
        )

        if (requestServerList == null) {
            DnsLogger.w(TAG, "Return null using domain request, try use backup to retry.")
            // The backup IPs are tried in random order, and the first one that returns a non-null
            // list wins.
            val servers = backupReqServerIps?.shuffled()?.firstNotNullOfOrNull {
                requester.execDnsServerRequest(it, token)
            }
            requestServerList = servers
            // Servers from a backup IP: find the fastest main IP in the background.
            if (servers != null) {
                CoroutineScope(Dispatchers.IO).launch {
                    // race available ip.
                    val allMainIps = servers.flatMap { it.mainIpList }
                    // Guards raceFastIp, which cannot create a thread pool of size zero.
                    if (allMainIps.isEmpty()) return@launch
                    val fastIp = runBlocking { raceFastIp(allMainIps) }
                    // Marks the server owning the winning IP as useful and caches it. This runs
                    // after the synchronous save below, so it can replace that entry.
                    val info = servers.firstOrNull { fastIp in it.mainIpList }
                    if (info != null) {
                        DnsLogger.d(TAG, "race result, fastIp=$fastIp")
                        info.useful = true
                        ServerCache.saveDnsServer(appContext, token, info)
                    }
                }
            }
        }
        requestServerList?.firstOrNull { it.useful }?.let {
            ServerCache.saveDnsServer(appContext, token, it)
        }
        // Set even when both attempts failed, so the next refresh is not blocked.
        status.set(STATE_REQUESTED)

        return requestServerList
    }

    /**
     * Returns the cached DnsServerInfo and refreshes it in the background when it has expired.
     * Without a cached one, the servers are requested and the first useful one is returned.
     */
    fun getDnsServer(): DnsServerInfo? {
        // An expired cache entry is still returned at once while the refresh runs. Only a cache
        // miss makes the caller wait for a request, and it gets the first useful server or null.
        return ServerCache.getDnsServer(appContext, token) ?.also {
            if (ServerCache.isCacheExpired(appContext, token, cacheDuration))
            CoroutineScope(Dispatchers.IO).launch {
                DnsLogger.d(TAG, "cache expired, need refresh DnsServerInfo caches.")
                requestDnsServers(true)
            }
        } ?: requestDnsServers(false).orEmpty().firstOrNull { it.useful }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Service Interface DNS
    ///////////////////////////////////////////////////////////////////////////

    override fun getDnsType(): Int {
        return DNS_TYPE
    }

    override fun lookup(host: String?): DnsData? {
        // Wraps the single host in a list and keeps only the first result.
        return host?.let { multiLookup(mutableListOf(it)) }?.firstOrNull()
    }

    override fun multiLookup(hosts: List<String>?): List<DnsData> {
        if (hosts == null)
            return emptyList()

        val server = getDnsServer() ?: return emptyList()
        val mainCount = server.mainIpList.size
        // Number of suggested IPs tried until one resolved the hosts.
        var count = 0
        // Suggested IPs are tried in order until one returns data. count includes the successful
        // attempt.
        val resultData = server.suggestIpList.firstNotNullOfOrNull { serverIp ->
            count++
            requester.resolveHost(serverIp, token, hosts)
        }
        // With 2 main IPs and success on the 3rd suggested IP, count is 3 and a refresh starts. An
        // empty suggested list leaves count at 0, which also refreshes.
        if (count > mainCount || count == 0) {
            DnsLogger.d(TAG, "all mainIp has been used, need refresh DnsServerInfo caches.")
            CoroutineScope(Dispatchers.IO).launch {
                requestDnsServers(true)
            }
        }

        return resultData.orEmpty()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public API
    ///////////////////////////////////////////////////////////////////////////
    fun setRequestResolver(requestResolver: RequestResolver) {
        requester.requestResolver = requestResolver
    }

    fun setBackupRequestServerIps(ips: List<String>?) {
        backupReqServerIps = ips
    }

    fun setRequestServerTimeout(time: Long, unit: TimeUnit) {
        val millis = unit.toMillis(time)
        // Stored as whole milliseconds, so 3 seconds becomes 3000.
        requester.requestTimeout = millis.toInt()
    }

    fun setDnsServerCacheDuration(time: Long, unit: TimeUnit) {
        // Negative durations are clamped to zero.
        cacheDuration = unit.toMillis(time).coerceAtLeast(0L)
    }

    /**
     * Affects only requests made afterwards; the cached DnsServerInfo is kept.
     */
    fun setEnv(env: Env) {
        requester.requestServerHost = appContext.getString(env.reqHostResId)
        requester.resolveHost = appContext.getString(env.resolveHostResId)
    }

    /**
     * Each entry pairs string resource ids for the server-list host and the resolve host.
     */
    enum class Env(val reqHostResId: Int, val resolveHostResId: Int) {
        PRO(
            R.string.httpdns_loader_honor_request_server_host_release,
            R.string.httpdns_loader_honor_request_resolve_host_release
        ),

        BETA(
            R.string.httpdns_loader_honor_request_server_host_beta,
            R.string.httpdns_loader_honor_request_resolve_host_beta
        )
        ;
    }

    /**
     * Being a fun interface, it can be passed as a lambda to setRequestResolver, which hands it to
     * the requester.
     */
    fun interface RequestResolver {
        /**
         * @param url Url to be requested.
         * @param certHost Host used for the certificate.
         */
        fun resolve(url: String, certHost: String): String?
    }

}
