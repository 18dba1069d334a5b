/*
 * Retrofit call that posts a search ad request and suspends until an ADResult arrives. The
 * Const.Cache value becomes an OkHttp request tag, not body data.
 */
package com.hihonor.android.thememanager.search.api

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.search.entity.ADResult
import com.hihonor.android.thememanager.search.entity.RequestADSynthesis
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface GetSearchAdConfigApi {

    @POST("/themeServer/search-ad/get-search-ad-config")
    suspend fun querySearchAdConfig(@Body data: RequestADSynthesis, @Tag cache: Const.Cache): ADResult
}
