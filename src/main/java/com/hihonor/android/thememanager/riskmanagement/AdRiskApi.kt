/*
 * Declares the Retrofit endpoint that posts an ad risk report and returns the raw HTTP response,
 * so callers can check the status code before reading the body.
 */
package com.hihonor.android.thememanager.riskmanagement

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.riskmanagement.bean.AdRiskInfo
import com.hihonor.android.thememanager.riskmanagement.bean.AdRiskReq
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface AdRiskApi {
    @POST("themeServer/riskControl/report")
    suspend fun adRiskReport(
        @Body data: AdRiskReq, @Tag cache: Const.Cache
    ): Response<AdRiskInfo?>
}
