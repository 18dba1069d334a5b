/*
 * Declares one Retrofit suspend POST that asks the theme server for an AMS JWT, passing a
 * Const.Cache request tag that defaults to NET.
 */
package com.hihonor.android.thememanager.ams.api

import bean.AmsJwtRequest
import bean.AmsJwtResponse
import com.hihonor.android.thememanager.common.Const
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface AmsJwtApi {

    @POST("themeServer/ams/getJwtToken")
    suspend fun getJwtToken(
        @Body data: AmsJwtRequest,
        @Tag cache: Const.Cache = Const.Cache.NET
    ): AmsJwtResponse
}
