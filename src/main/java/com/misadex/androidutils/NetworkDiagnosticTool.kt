/*
 * Checks whether a URL is reachable with one HEAD request and returns a pair of response code and
 * error text. A response gives its HTTP status with an empty message, and any thrown failure gives
 * -1 with the throwable's message.
 */
package com.misadex.androidutils

import com.misadex.modulecomponent.ModuleSharedComponents
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

private const val TAG = "NetworkDiagnosticTool"

fun tryRequestHttpUrl(url: String): Pair<Int, String> {
    try {
        ModuleSharedComponents.logger.dd("NetworkDiagnosticTool", "NetworkDiagnosticTool diagnosisNetwork start,$url")

        val startTime = System.currentTimeMillis()
        val urlObj = URL(url)
        val urlConnection = if (url.startsWith("https://")) {
            urlObj.openConnection() as HttpsURLConnection
        } else {
            urlObj.openConnection() as HttpURLConnection
        }
        urlConnection.requestMethod = "HEAD"
        // Only the connect phase is bounded, at 15 seconds.
        urlConnection.connectTimeout = 15000

        // Trigger the request
        val responseCode = urlConnection.responseCode

        val endTime = System.currentTimeMillis()
        ModuleSharedComponents.logger.dd("NetworkDiagnosticTool", "NetworkDiagnosticTool diagnosisNetwork end, code: $responseCode, cost: ${endTime - startTime}ms, $url")
        urlConnection.disconnect()
        // Every status counts as reached, including 404 or 500.
        return responseCode to ""
    } catch (e: Throwable) {
        ModuleSharedComponents.logger.ee(TAG, "NetworkDiagnosticTool diagnosisNetwork unable to open url $url${e.message}")
        return -1 to (e.message ?: "")
    }
}
