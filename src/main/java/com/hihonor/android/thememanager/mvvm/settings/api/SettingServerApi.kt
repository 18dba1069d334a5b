/*
 * Retrofit endpoints for the operator account check and the resource download report. Each request
 * carries a Const.Cache value as a request tag.
 */
package com.hihonor.android.thememanager.mvvm.settings.api

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.entity.GetAccountRspBean
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Tag

interface SettingServerApi {

    /**
     * Suspends and defaults to the NET cache tag. sendProduct instead returns a Call for the
     * caller to execute, with query parameters that are already encoded.
     */
    @POST("themeServer/operator/checkAccount")
    suspend fun getAccountParams(@Tag cache: Const.Cache=Const.Cache.NET): GetAccountRspBean?

    @POST("themeServer/operator/resources/download")
    fun sendProduct(@QueryMap(encoded = true) params : Map<String, String>, @Tag cache: Const.Cache): Call<PayedBean.SendAuditProductInfo>
}
