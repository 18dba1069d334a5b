/*
 * Declares a Retrofit suspend endpoint that posts a Negative body to the negative-feedback path
 * and returns the parsed BaseData or null. The Const.Cache value is attached as a request tag, not
 * sent in the body.
 */
package com.hihonor.android.thememanager.logic.recommend.api

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.mate.BaseData
import com.hihonor.android.thememanager.logic.label.entity.Negative
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface FeedBackApi {

    /**
     * 反馈
     */
    @POST("themeServer/feedback/negative")
    suspend fun negativeFeedBack(@Body data: Negative, @Tag cache: Const.Cache): BaseData?
}
