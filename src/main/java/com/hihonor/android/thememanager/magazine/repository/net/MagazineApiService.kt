/*
 * Describes the magazine server endpoints for Retrofit: each method POSTs its request object as
 * the body and suspends until the reply is converted into a nullable response bean.
 */
package com.hihonor.android.thememanager.magazine.repository.net

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.magazine.repository.net.request.MagazineDetailRequest
import com.hihonor.android.thememanager.magazine.repository.net.request.MagazineTabListRequest
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazineDetailBean
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazineTabListBean
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * The cache argument is not sent to the server; Retrofit attaches it as a request tag, which
 * defaults to NET_ELSE_CACHE when omitted.
 */
interface MagazineApiService {
    /**
     * 获取杂志list
     */
    @POST("/themeServer/supplier/getMagazineList")
    suspend fun getMagazineTabListInfo(@Body data: MagazineTabListRequest,
                                       @Tag cache: Const.Cache = Const.Cache.NET_ELSE_CACHE
    ): MagazineTabListBean?

    /**
     * 获取杂志详情
     */
    @POST("themeServer/supplier/getMagazineDetail")
    suspend fun getMagazineDetailInfo(@Body data: MagazineDetailRequest,
                                      @Tag cache: Const.Cache = Const.Cache.NET_ELSE_CACHE
    ): MagazineDetailBean?
}
