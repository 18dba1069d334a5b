/*
 * Declares the Retrofit POST endpoints on the theme server. Each method sends a request bean as
 * the body and returns an unexecuted Call, so the caller chooses whether to execute it
 * synchronously or enqueue it. Every method also takes a Const.Cache value through @Tag. Retrofit
 * attaches it to the OkHttp request as a tag keyed by its class, where interceptors can read it;
 * this interface does nothing else with it.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicCustomBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicCustomCollectionResBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicLockScreenBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicLockScreenRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetNfcBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetPresetThemeBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetRecommendMultiBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetRecommendMultiResBean
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperRspBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface CallServerApi {

    /**
     * The response is a multi-resource bean, unlike the theme endpoints below, so its parsing
     * differs from GetThemeRspBean.
     */
    @POST("themeServer/resources/getRecommendMultiResourceForOutApp")
    fun getRecommendMultiResourceForOutApp(
            @Body bodyBean: GetRecommendMultiBodyBean,
            @Tag cache: Const.Cache
    ): Call<GetRecommendMultiResBean>

    @POST("themeServer/resources/wallpaperForGallery")
    fun getWallpaperForGallery(
            @Body params: GetWallpaperBodyBean,
            @Tag cache: Const.Cache
    ): Call<GetWallpaperRspBean>

    /**
     * This endpoint shares the GetThemeRspBean response type with the magic custom theme, NFC and
     * preset theme endpoints, so any change to that bean affects all four.
     */
    @POST("themeServer/resources/collectionResForMagicCustom")
    fun getCollectionResForMagicCustom(
            @Body bodyBean: GetMagicCustomCollectionResBodyBean,
            @Tag cache: Const.Cache
    ): Call<GetThemeRspBean>

    @POST("themeServer/resources/themeForMagicCustom")
    fun getThemeForMagicCustom(
            @Body bodyBean: GetMagicCustomBodyBean,
            @Tag cache: Const.Cache
    ): Call<GetThemeRspBean>

    /**
     * This endpoint and the gallery wallpaper endpoint each have their own response type,
     * GetMagicLockScreenRspBean and GetWallpaperRspBean.
     */
    @POST("themeServer/resources/magicLockScreen")
    fun getMagicLockScreen(
            @Body params: GetMagicLockScreenBodyBean,
            @Tag cache: Const.Cache
    ): Call<GetMagicLockScreenRspBean>

    @POST("themeServer/resources/getNfcThemeInfo")
    fun getNfcThemeInfo(
            @Body bodyBean: GetNfcBodyBean,
            @Tag cache: Const.Cache
    ): Call<GetThemeRspBean>

    /**
     * The request uses GetPresetThemeBodyBean, so the body shape differs from the other theme
     * endpoints even though the response type is the same.
     */
    @POST("themeServer/resources/themeForPreOnline")
    fun getThemeForPreOnline(
            @Body bean: GetPresetThemeBodyBean,
            @Tag cache: Const.Cache
    ): Call<GetThemeRspBean>
}
