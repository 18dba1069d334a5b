/*
 * Logs each request's URL, headers and POST body, then unwraps the code/msg/data envelope of
 * successful HTTP responses. On code SUCCESS the body is replaced by the JSON of data alone, so
 * the Retrofit converter sees only the payload. On any other code the HTTP status and message are
 * replaced by the business code and msg. Unsuccessful or bodiless responses are returned
 * untouched.
 */
package com.hihonor.hm.plugin.service.network

import com.google.gson.Gson
import com.hihonor.hm.plugin.service.PluginService
import com.hihonor.hm.plugin.service.async.ErrorResponse
import com.hihonor.hm.plugin.service.ktx.toResponseBody
import com.hihonor.hm.plugin.service.log.PSLogger
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException

class ApiResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        PSLogger.d(PluginService.TAG, "request url=${request.url}")
        PSLogger.d(PluginService.TAG, "request header=${request.headers}")
        if (request.method == "POST") {
            val requestBody = request.body!!
            val buffer = Buffer()
            // writeTo copies the body into a local Buffer so it can be logged as UTF-8 text.
            requestBody.writeTo(buffer)
            val requestBodyStr = buffer.readUtf8()
            PSLogger.d(PluginService.TAG, "requestBody: $requestBodyStr")
        }
        val response = chain.proceed(request)
        if (response.isSuccessful) {
            val responseBody = response.body
            if (responseBody != null) {
                // string() consumes the body, so both branches below build a new response with a
                // fresh body instead of returning the original.
                val responseBodyStr = responseBody.string()
                PSLogger.d(PluginService.TAG, "responseBody: $responseBodyStr")
                val responseData = try {
                    // An empty string parses to null and becomes an IOException, and Gson errors
                    // are wrapped as well, so every parse failure leaves as IOException. JSON with
                    // no code field leaves code at 0 and so counts as success.
                    Gson().fromJson(responseBodyStr, ApiResponse::class.java)
                        ?: throw IOException("Empty response body")
                } catch (e: Exception) {
                    throw IOException(e)
                }
                return if (responseData.code == ApiResponseCode.SUCCESS.value) {
                    // data was parsed without a concrete type, so it is re-serialized to JSON
                    // here; null data becomes the text null.
                    val tansResponseStr = Gson().toJson(responseData.data)
                    val body = tansResponseStr.toResponseBody()
                    response.newBuilder().body(body).build()
                } else {
                    val error = ErrorResponse(
                        responseData.code,
                        responseData.msg ?: "Unknown error"
                    )
                    // Example: {"code":10001,"msg":"bad"} yields HTTP status 10001 with message
                    // "bad", which is outside 200..299, so Retrofit treats the response as
                    // unsuccessful.
                    response.newBuilder().code(error.errCode).message(error.errMsg)
                        .body(error.toString().toResponseBody()).build()
                }
            }
        }
        return response
    }
}
