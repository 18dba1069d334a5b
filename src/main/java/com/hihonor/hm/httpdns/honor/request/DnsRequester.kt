/*
 * Fetches a list of DNS servers, then resolves domain names through one of them, using HTTPS GET
 * requests with JSON responses that are parsed into DnsServerInfo and DnsData objects. A server
 * address from execDnsServerRequest's result is meant to be passed to resolveHost, which runs one
 * execResolve request per domain and drops any that fail. The lateinit fields requestServerHost
 * and resolveHost supply the Host header, the SNI name and the certificate name for their
 * requests, so they must be set first. Each request opens its own connection and closes it in a
 * finally block.
 */
package com.hihonor.hm.httpdns.honor.request

import com.hihonor.hm.httpdns.data.entity.DnsData
import com.hihonor.hm.httpdns.data.entity.DnsData.DnsDataBuilder
import com.hihonor.hm.httpdns.honor.HonorDns
import com.hihonor.hm.httpdns.honor.request.model.DnsServerInfo
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import org.json.JSONArray
import org.json.JSONObject
import unnamed.DnsLogger

@NBSInstrumented
class DnsRequester {

    companion object {
        private const val TAG = "DnsRequester"
        /**
         * Milliseconds, applied to both the connect timeout and the read timeout.
         */
        private const val DEFAULT_TIMEOUT = 2_000
    }

    /**
     * Read by execDnsServerRequest outside its IOException catch, so if it is unset the lateinit
     * error reaches the caller.
     */
    internal lateinit var requestServerHost: String
    /**
     * Used by useDefaultResolve and also passed to requestResolver; if unset, resolveHost's catch
     * turns the error into null.
     */
    internal lateinit var resolveHost: String
    /**
     * When set, it handles the resolve request; a null result from it falls back to
     * useDefaultResolve, which makes a second request.
     */
    internal var requestResolver: HonorDns.RequestResolver? = null
        @JvmName("setRequestResolver")
        set
    internal var requestTimeout: Int = DEFAULT_TIMEOUT
        @JvmName("setRequestTimeout")
        set(value) {
            // Negative values clamp to 0, so -500 becomes 0, which HttpURLConnection treats as no
            // timeout.
            field = value.coerceAtLeast(0)
        }

    /**
     * 执行请求，获取 HonorDNS Server 地址列表
     * 就近服务器地址: https://{global_dns_server}/server?token={appid}
     * 域名就近服务器地址: https://{global_host_dns_server}/server?token={appid}
     *
     * @param host global_dns_server 或 global_host_dns_server
     * @param token 应用token
     * @return DnsServerInfo 列表
     * **/
    fun execDnsServerRequest(host: String, token: String): List<DnsServerInfo>? {
        // host and token are inserted without URL encoding.
        val serverUrl = URL("https://$host/server?token=$token")
        DnsLogger.debug(TAG, "[execDnsServerRequest]: HonorDNS start request server, url=$serverUrl")

        var conn: HttpsURLConnection? = null
        return try {
            conn = NBSInstrumentation.openConnection(serverUrl.openConnection()) as HttpsURLConnection
            conn.connectTimeout = requestTimeout
            conn.readTimeout = requestTimeout
            conn.requestMethod = "GET"
            // 用域名解析出来的IP请求HonorDns，需要设置Host
            conn.setRequestProperty("Host", requestServerHost)

            // 用就近地址去请求，需要适配SNI
            if (host != requestServerHost) {
                // The socket factory reads the Host property set above, so requestServerHost is
                // sent as SNI even though the URL names a different host.
                conn.sslSocketFactory = HonorDnsSniSocketFactory(conn)
                // The URL host is ignored, and the certificate is checked against
                // requestServerHost instead.
                conn.hostnameVerifier = HostnameVerifier { hostname, session ->
                    HttpsURLConnection.getDefaultHostnameVerifier().verify(requestServerHost, session)
                }
            }
            conn.connect()
            // Any status other than 200, redirects included, yields null.
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                // Parse failures come back from parseToDnsServers as IOException, so the catch
                // below returns null and use still closes the stream.
                conn.inputStream.use { inputStream ->
                    BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { reader ->
                        parseToDnsServers(reader.readText())
                    }
                }
            } else {
                DnsLogger.debug(TAG, "[execDnsServerRequest]: request honor dns server fail, host=$host, code=${conn.responseCode}")
                null
            }
        } catch (ex: IOException) {
            DnsLogger.warn(TAG, "[execDnsServerRequest]: request honor dns server error, host=$host, error=${ex.message}")
            null
        } finally {
            conn?.disconnect()
        }
    }

    /**
     * HonorDNS域名解析
     * 域名解析后的IP请求地址：https://{server_ip}/resolve?token={appid}&dn={host}
     *
     * @param dnsServer 服务IP，通过 execDnsServerRequest 获取
     * @param token 应用token
     * @param hosts  域名列表
     * @return DnsData 列表
     */
    fun resolveHost(dnsServer: String, token: String, hosts: List<String>): List<DnsData>? {
        return try {
            val dnsData = ArrayList<DnsData>()
            // Hosts are resolved one after another, each over a new connection, so the total time
            // grows with the list length.
            hosts.forEach { host ->
                execResolve(dnsServer, token, host)?.also {
                    dnsData.add(it)
                }
            }
            // If every host fails, or the list is empty, the result is null rather than an empty
            // list; with three hosts of which one resolves, it is a one-item list.
            dnsData.takeIf { it.isNotEmpty() }
        } catch (ignore: Exception) {
            // Any exception discards results already gathered for earlier hosts.
            null
        }
    }

    private fun execResolve(dnsServer: String, token: String, dn: String): DnsData? {
        val serverUrl = StringBuilder("https://").append(dnsServer).append("/resolve?token=")
            .append(token).append("&dn=").append(dn).toString()
        DnsLogger.debug("$TAG", "[execResolve]: HonorDNS start resolve, url=$serverUrl")

        val respStr = requestResolver?.resolve(serverUrl, resolveHost) ?: useDefaultResolve(serverUrl)
        DnsLogger.debug("$TAG", "[execResolve]: HonorDns resolve done, result=$respStr")

        // The server the request went to is recorded on the resulting DnsData.
        return if (respStr != null) parserToDnsData(dnsServer, respStr) else null
    }

    /**
     * Expects a JSON object with an "ips" array and optional "dn" and "ttl" fields.
     */
    private fun parserToDnsData(server: String, respStr: String): DnsData? {
        if (respStr.isEmpty()) {
            DnsLogger.warn(TAG, "DnsData parser error, body is empty")
            return null
        }

        return try {
            val jsonObj = JSONObject(respStr)
            // A missing, non-array or empty "ips" gives null, so an answer with no addresses
            // counts as a failure.
            val jsonIps = jsonObj.optJSONArray("ips")?.run {
                takeIf { length() > 0 }
            }
            if (jsonIps != null) {
                DnsDataBuilder(jsonObj.optString("dn")).apply {
                    setType(3)
                    val size = jsonIps.length()
                    val ips = ArrayList<String>(size)
                    for (idx in 0 until size) {
                        // optString turns non-string entries, such as numbers, into their text
                        // form.
                        ips.add(jsonIps.optString(idx))
                    }
                    setIps(ips)
                    // A missing ttl becomes 0.
                    setTtl(jsonObj.optLong("ttl", 0))
                    setServerIp(server)
                    // Stamped with the local clock at parse time.
                    setModifyTime(System.currentTimeMillis())
                    setFromCache(false)
                }.build()
            } else {
                null
            }
        } catch (ex: Exception) {
            DnsLogger.warn(TAG, "DnsData parser error, respStr=$respStr, error=${ex.message}")
            null
        }
    }

    /**
     * Expects a top-level JSON array whose elements are all objects.
     */
    private fun parseToDnsServers(respStr: String): List<DnsServerInfo>? {
        if (respStr.isEmpty()) {
            // An empty body returns null without logging.
            return null
        }
        return try {
            val jsonArray = JSONArray(respStr)
            val size = jsonArray.length()
            val serverList = ArrayList<DnsServerInfo>(size)
            for (idx in 0 until size) {
                val serverObj = jsonArray.optJSONObject(idx)
                // A non-object element makes optJSONObject return null, and !! then throws, so one
                // bad entry rejects the whole list.
                val serverInfo = DnsServerInfo.fromJsonObject(serverObj!!)
                serverList.add(serverInfo)
            }
            return serverList
        } catch (e: Exception) {
            DnsLogger.warn(TAG, "[parseToDnsServers]:Error respStr=$respStr")
            // Rethrown as IOException so that execDnsServerRequest's catch turns it into null.
            throw IOException(e.toString())
        }
    }

    /**
     * Always installs the SNI factory and verifier, because the URL names a server address rather
     * than resolveHost.
     */
    private fun useDefaultResolve(urlStr: String): String? {
        val serverUrl = URL(urlStr)
        var conn: HttpsURLConnection? = null
        return try {
            conn = NBSInstrumentation.openConnection(serverUrl.openConnection()) as HttpsURLConnection
            conn.connectTimeout = requestTimeout
            conn.readTimeout = requestTimeout
            conn.requestMethod = "GET"
            // 用域名解析出来的IP请求HonorDns，需要设置Host
            conn.setRequestProperty("Host", resolveHost)
            // 需要适配SNI
            conn.hostnameVerifier = HostnameVerifier { hostname, session ->  HttpsURLConnection.getDefaultHostnameVerifier().verify(resolveHost, session) }
            conn.sslSocketFactory = HonorDnsSniSocketFactory(conn)
            conn.connect()
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                // bufferedReader decodes the body as UTF-8 by default.
                conn.inputStream.bufferedReader().use { reader ->
                    reader.readText()
                }
            } else {
                DnsLogger.warn(TAG, "[useDefaultResolve]: dns resolve fail, code=${conn.responseCode}")
                null
            }
        } catch (ex: IOException) {
            DnsLogger.warn(TAG, "[useDefaultResolve]: dns resolve error, url=$serverUrl, error=${ex.message}")
            null
        } finally {
            conn?.disconnect()
        }
    }
}
