/*
 * Runs one request synchronously on a shared OkHttp client and maps the outcome to the library's
 * Response. execute converts the Request into an OkHttp request and waits for the reply. It then
 * reads the body under the size limit from settings and copies the status code, headers and final
 * URL into a built Response. Any Throwable on that path, from connecting to reading the body,
 * comes back as an error Response rather than being thrown.
 */
package io.appmetrica.analytics.networkokhttp.impl

import io.appmetrica.analytics.coreutils.internal.io.InputStreamUtils
import io.appmetrica.analytics.networkapi.Call
import io.appmetrica.analytics.networkapi.NetworkClientSettings
import io.appmetrica.analytics.networkapi.Request
import io.appmetrica.analytics.networkapi.Response
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

internal class OkHttpCall(
    private val client: OkHttpClient,
    private val request: Request,
    private val settings: NetworkClientSettings,
) : Call() {

    override fun execute(): Response {
        return try {
            val okHttpResponse = client.newCall(request.toOkHttpRequest()).execute()
            val body = InputStreamUtils.readSafelyApprox(
                settings.maxResponseSize,
                ResponseInputStream(okHttpResponse)
            )
            Response.Builder(
                true,
                okHttpResponse.code,
                body,
            )
                .withHeaders(okHttpResponse.headers.toMap())
                .withUrl(okHttpResponse.request.url.toString())
                .build()
        } catch (error: Throwable) {
            Response.Builder(error)
                .build()
        }
    }

    companion object {

        private fun Request.toOkHttpRequest(): okhttp3.Request {
            val okHttpRequestBuilder = okhttp3.Request.Builder()
                .url(url)
            // GET goes out with no body; POST sends the body converted by toRequestBody, with the
            // method name taken from the enum.
            when (method) {
                Request.Method.GET -> okHttpRequestBuilder.get()
                Request.Method.POST -> okHttpRequestBuilder.method(
                    method = method.methodName,
                    body = body.toRequestBody()
                )
            }
            // addHeader appends rather than replaces, so every pair in headers is sent.
            for ((name, value) in headers) {
                okHttpRequestBuilder.addHeader(name, value)
            }
            return okHttpRequestBuilder.build()
        }

        private fun Headers.toMap(): Map<String, List<String>> {
            val headers = mutableMapOf<String, MutableList<String>>()
            // Repeated header names collect into one list in arrival order, e.g. two Set-Cookie
            // lines give one key with two values.
            for (i in 0 until this.size) {
                val name = this.name(i)
                val value = headers.getOrPut(name) {
                    mutableListOf()
                }
                value.add(this.value(i))
            }
            return headers
        }
    }
}
