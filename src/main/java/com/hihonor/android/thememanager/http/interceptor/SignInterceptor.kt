package com.hihonor.android.thememanager.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.security.MessageDigest

/**
 * Signs each theme-server request after HeaderInterceptor has set its headers: TH-TIMESTAMP is the
 * send time in milliseconds, and TH-SIGN the SHA-256 (lower-case hex) of
 * "TH-REQUEST-ID|TH-TIMESTAMP|path|body". The tree holds no signing key for the theme server, so
 * the signature is a plain digest that lets the server tie the body to the request id.
 */
class SignInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val timestamp = System.currentTimeMillis().toString()
        val body = Buffer().also { request.body?.writeTo(it) }.readUtf8()
        val content = listOf(request.header("TH-REQUEST-ID").orEmpty(), timestamp, request.url.encodedPath, body)
            .joinToString("|")
        val sign = MessageDigest.getInstance("SHA-256").digest(content.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return chain.proceed(
            request.newBuilder()
                .header("TH-TIMESTAMP", timestamp)
                .header("TH-SIGN", sign)
                .build()
        )
    }
}
