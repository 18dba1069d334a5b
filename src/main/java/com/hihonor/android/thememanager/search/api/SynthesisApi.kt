/*
 * Single suspend POST that queries mixed search results. It sends RequestSynthesis as the body and
 * tags the request with a Const.Cache setting for OkHttp.
 */
package com.hihonor.android.thememanager.search.api

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.search.entity.RequestSynthesis
import com.hihonor.android.thememanager.search.entity.SynthesisEntity
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface SynthesisApi {

    //查询混合结果
    @POST("/themeServer/search/queryMultipleRes")
    suspend fun queryMultipleRes(@Body data: RequestSynthesis, @Tag cache: Const.Cache): SynthesisEntity
}
