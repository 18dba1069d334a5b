/*
 * Declares a Retrofit suspend call that GETs any absolute URL and streams the raw response body.
 */
package com.hihonor.android.thememanager.http.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApi {
    @GET
    @Streaming
    suspend fun download(@Url url: String): ResponseBody
}
