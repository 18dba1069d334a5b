/*
 * Declares Retrofit suspend calls for four POST endpoints that manage favorite resources. Each
 * call takes a Const.Cache through @Tag, which attaches it to the request for interceptors rather
 * than sending it to the server.
 */
package com.hihonor.android.thememanager.logic.favorite.api

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.logic.favorite.data.ChangeFavListReq
import com.hihonor.android.thememanager.logic.favorite.data.ChangeFavListRspData
import com.hihonor.android.thememanager.logic.favorite.data.CheckNoUseRspData
import com.hihonor.android.thememanager.logic.favorite.data.RemoveNoUseRspData
import com.hihonor.android.thememanager.logic.favorite.data.ResDetailReq
import com.hihonor.android.thememanager.logic.favorite.data.ResDetailRsp
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * Two calls send a request body and two send none. Each declared result is nullable.
 */
interface FavoriteApi {
    @POST("/themeServer/favorite/operateFavoriteRes")
    suspend fun changeFavResListStatus(
        @Body changeFavListReq: ChangeFavListReq,
        @Tag cache: Const.Cache,
    ): ChangeFavListRspData?

    @POST("/themeServer/favorite/queryResourceDetail")
    suspend fun queryResourceDetail(
        @Body resDetailReq: ResDetailReq,
        @Tag cache: Const.Cache,
    ): ResDetailRsp?

    @POST("/themeServer/favorite/checkCollectNoUseRes")
    suspend fun checkNoUseRes(
        @Tag cache: Const.Cache,
    ): CheckNoUseRspData?

    @POST("/themeServer/favorite/removeCollectNoUseRes")
    suspend fun removeNoUseRes(
        @Tag cache: Const.Cache,
    ): RemoveNoUseRspData?
}
