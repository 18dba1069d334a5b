package com.hihonor.android.thememanager.themeWidget.network.request

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.mate.RequestData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Tag
import unnamed.AddCardRulesEntity

/**
 * 卡片接口地址
 */
interface CardApi {

    /**
     * 获取卡片配置
     */
    @POST("/themeServer/resources/queryCardRule")
    fun queryCardRule(@Body requestData: RequestData, @Header("udid") udid: String, @Tag cache: Const.Cache): Call<AddCardRulesEntity>
}
