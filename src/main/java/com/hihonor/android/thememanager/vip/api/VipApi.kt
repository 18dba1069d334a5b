/*
 * Declares the Retrofit endpoints for VIP features: membership state, package list, resource use
 * records, purchase history, order creation and usage reports. Suspending methods return the
 * parsed body, or null, directly to a coroutine. Methods that return Call leave it to the caller
 * to run the request, either blocking with execute or async with enqueue. Each method takes a
 * Const.Cache tag, which Retrofit attaches to the outgoing request.
 */
package com.hihonor.android.thememanager.vip.api

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.themeWidget.network.request.WidgetUseReportRequest
import com.hihonor.android.thememanager.themeWidget.network.response.WidgetUseReportResponse
import com.hihonor.android.thememanager.vip.data.ApplyRecordData
import com.hihonor.android.thememanager.vip.data.ApplyRecordReq
import com.hihonor.android.thememanager.vip.data.BaseResponse
import com.hihonor.android.thememanager.vip.data.OpenVipRecordResponse
import com.hihonor.android.thememanager.vip.data.VipMealListRspData
import com.hihonor.android.thememanager.vip.data.VipMealReq
import com.hihonor.android.thememanager.vip.data.VipOrderReq
import com.hihonor.android.thememanager.vip.data.VipOrderRspData
import com.hihonor.android.thememanager.vip.data.VipPurchaseHistoryReq
import com.hihonor.android.thememanager.vip.data.VipResSavedReq
import com.hihonor.android.thememanager.vip.data.VipResSavedResp
import com.hihonor.android.thememanager.vip.data.VipStateReq
import com.hihonor.android.thememanager.vip.data.VipStateRspData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface VipApi {
    /**
     * The same path is also declared as getVipStateInfoSync below, so one query can be made from a
     * coroutine or from a thread that blocks.
     */
    @POST("theme-core-api/themeVipCore/vipUser/queryVipUserInfo")
    suspend fun getVipStateInfo(
        @Body data: VipStateReq,
        @Tag cache: Const.Cache,
    ): VipStateRspData?

    @POST("theme-core-api/themeVipCore/vipUser/queryVipUserInfo")
    fun getVipStateInfoSync(
        @Body data: VipStateReq,
        @Tag cache: Const.Cache,
    ): Call<VipStateRspData>

    @POST("theme-core-api/themeVipCore/package/list")
    suspend fun getVipMealInfo(
        @Body data: VipMealReq,
        @Tag cache: Const.Cache,
    ): VipMealListRspData?

    @POST("theme-core-api/themeVipCore/vipUser/queryVipResourceUseRecords")
    suspend fun getVipResourceUseRecordsSync(
        @Body data: VipResSavedReq,
        @Tag cache: Const.Cache
    ): BaseResponse<VipResSavedResp>?

    @POST("theme-core-api/themeVipCore/vipOrder/queryVipPackageOrderList")
    suspend fun getVipPurchaseHistory(
        @Body data: VipPurchaseHistoryReq,
        @Tag cache: Const.Cache
    ): OpenVipRecordResponse?

    @POST("theme-core-api/themeVipCore/vipOrder/createVipPackageOrder")
    fun createVipOrder(
        @Body data: VipOrderReq,
        @Tag cache: Const.Cache,
    ): Call<VipOrderRspData>

    /**
     * Both reports use the themeServer prefix instead of theme-core-api, so they resolve under a
     * different root of the same base URL.
     */
    @POST("themeServer/vip/resourceUseReport")
    fun updateApplyRecord(
        @Body map: ApplyRecordReq,
        @Tag cache: Const.Cache
    ): Call<ApplyRecordData>

    /**
     * Reports a widget usage event and returns a Call, so the caller chooses when and how it runs.
     */
    @POST("themeServer/vip/widgetUseReport")
    fun reportWidgetUseEvent(
        @Body request: WidgetUseReportRequest,
        @Tag cache: Const.Cache
    ): Call<WidgetUseReportResponse>
}
