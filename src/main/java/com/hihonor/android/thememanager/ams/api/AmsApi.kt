/*
 * Declares the theme server's AMS sign endpoints as Retrofit suspend POST calls, each sending one
 * request body and parsing the response. Every call also takes a Const.Cache value that Retrofit
 * attaches to the OkHttp request as a tag keyed by its type, defaulting to NET, for
 * request-handling code to read.
 */
package com.hihonor.android.thememanager.ams.api

import com.hihonor.android.thememanager.ams.bean.AMSNoticeRep
import com.hihonor.android.thememanager.ams.bean.AMSNoticeReq
import com.hihonor.android.thememanager.ams.bean.AMSQuerySignRep
import com.hihonor.android.thememanager.ams.bean.AMSQuerySignReq
import com.hihonor.android.thememanager.ams.bean.AMSQueryVersionRep
import com.hihonor.android.thememanager.ams.bean.AMSQueryVersionReq
import com.hihonor.android.thememanager.ams.bean.AMSRemoveSignRep
import com.hihonor.android.thememanager.ams.bean.AMSRemoveSignReq
import com.hihonor.android.thememanager.ams.bean.AMSSaveSignRep
import com.hihonor.android.thememanager.ams.bean.AMSSaveSignReq
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.entity.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface AmsApi {

    /**
     * The signed-in user variant; queryVisitorSign posts the same request type to a separate
     * visitor path and returns the same list type, and the save and remove pairs follow the same
     * pattern.
     */
    @POST("themeServer/ams/query")
    suspend fun queryUserSign(
        @Body data: AMSQuerySignReq,
        @Tag cache: Const.Cache = Const.Cache.NET
    ): List<AMSQuerySignRep>

    @POST("themeServer/ams/save")
    suspend fun saveUserSign(
        @Body data: AMSSaveSignReq,
        @Tag cache: Const.Cache = Const.Cache.NET
    ): List<AMSSaveSignRep>

    @POST("themeServer/ams/remove")
    suspend fun removeUserSign(
        @Body data: AMSRemoveSignReq,
        @Tag cache: Const.Cache = Const.Cache.NET
    ): List<AMSRemoveSignRep>

    @POST("themeServer/ams/getver")
    suspend fun getVersion(
        @Body data: AMSQueryVersionReq,
        @Tag cache: Const.Cache = Const.Cache.NET
    ): List<AMSQueryVersionRep>

    @POST("themeServer/ams/visitorquery")
    suspend fun queryVisitorSign(
        @Body data: AMSQuerySignReq,
        @Tag cache: Const.Cache = Const.Cache.NET
    ): List<AMSQuerySignRep>

    @POST("themeServer/ams/visitorsave")
    suspend fun saveVisitorSign(
        @Body data: AMSSaveSignReq,
        @Tag cache: Const.Cache = Const.Cache.NET
    ): List<AMSSaveSignRep>

    @POST("themeServer/ams/visitorremove")
    suspend fun removeVisitorSign(
        @Body data: AMSRemoveSignReq,
        @Tag cache: Const.Cache = Const.Cache.NET
    ): List<AMSRemoveSignRep>

    /**
     * Unlike the other calls, this one goes to the themeService path, reuses the AMSRemoveSignReq
     * body and returns a single BaseResponse rather than a list.
     */
    @POST("themeServer/themeService/stop")
    suspend fun stopService(
        @Body data: AMSRemoveSignReq,
        @Tag cache: Const.Cache = Const.Cache.NET
    ): BaseResponse

    /**
     * Returns a list of notice entries for the given AMSNoticeReq.
     */
    @POST("themeServer/ams/getChgNotices")
    suspend fun getChgNotices(
        @Body data: AMSNoticeReq,
        @Tag cache: Const.Cache = Const.Cache.NET
    ): List<AMSNoticeRep>

}
