/*
 * Declares the Retrofit suspend endpoints used by the recommendation screens. One posts a
 * GetSecondTabResBean to fetch the second-level tab list. The other two post the same
 * RecommendSlotRequestBean to the slot and searchSlot paths, and each returns SlotData or null.
 * Every call carries a Const.Cache value as a Retrofit tag on the request rather than in its body,
 * so it can be read from the request but is not sent as data.
 */
package com.hihonor.android.thememanager.logic.recommend.api

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabRepBean
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabResBean
import com.hihonor.android.thememanager.hitop.mate.RecommendSlotRequestBean
import com.hihonor.android.thememanager.hitop.mate.SlotData
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface RecommendApi {

    /**
     * 获取二级模块列表
     */
    @POST("themeServer/appMenuConfig/getAppMenuConfig")
    suspend fun getTabList(@Body data: GetSecondTabResBean, @Tag cache: Const.Cache): GetSecondTabRepBean?

    /**
     * 获取三级一个横卡和一个竖卡的信息
     */
    @POST("themeServer/themeBiz/slot")
    suspend fun getSlotInfo(@Body requestBean: RecommendSlotRequestBean, @Tag cache: Const.Cache): SlotData?

    /**
     * 获取三级一个横卡和一个竖卡的信息
     */
    @POST("themeServer/themeBiz/searchSlot")
    suspend fun getSearchSlotInfo(
        @Body requestBean: RecommendSlotRequestBean,
        @Tag cache: Const.Cache
    ): SlotData?
}
