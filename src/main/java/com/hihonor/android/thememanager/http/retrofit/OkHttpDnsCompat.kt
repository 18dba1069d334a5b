/*
 * Wraps the library DNS lookup and rethrows any IllegalArgumentException as an
 * UnknownHostException with the same message and cause, the failure type OkHttp lookups use.
 */
package com.hihonor.android.thememanager.http.retrofit

import com.hihonor.hm.httpdns.okhttp.OkHttpDns

import java.net.InetAddress
import java.net.UnknownHostException

class OkHttpDnsCompat : OkHttpDns() {
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            super.lookup(hostname)
        } catch (e: IllegalArgumentException) {
            val unknownHostException = UnknownHostException(e.message)
            unknownHostException.initCause(e)
            throw unknownHostException
        }
    }
}
