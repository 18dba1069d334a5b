/*
 * Declares the Retrofit endpoints that the theme client posts to the theme server, one interface
 * method per request. Most endpoints appear twice: an RxJava `Observable` with a nullable body
 * type for reactive use, and a `Call` that the caller executes or enqueues. `obtainPayResult` is a
 * suspend function instead. Every method also takes a `Const.Cache`, which `@Tag` attaches to the
 * OkHttp request so request-handling code can read it. `@QueryMap(encoded = true)` maps go into
 * the URL without re-encoding. Paths with a leading slash resolve from the host root, not the base
 * URL's path.
 */
package com.hihonor.android.thememanager.hitop

import com.hihonor.android.arch.drm.data.LicenseReq
import com.hihonor.android.arch.drm.data.LicenseResp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.entity.BaseResponse
import com.hihonor.android.thememanager.hitop.entity.CetMircSerCommentRspBean
import com.hihonor.android.thememanager.hitop.entity.CetUserCommentRspBean
import com.hihonor.android.thememanager.hitop.entity.GetAccessTokenBean
import com.hihonor.android.thememanager.hitop.entity.GetAccessTokenBodyBean
import com.hihonor.android.thememanager.hitop.entity.GetAccountBean
import com.hihonor.android.thememanager.hitop.entity.GetCountryCodeListRspBean
import com.hihonor.android.thememanager.hitop.entity.GetRankConfigEntry
import com.hihonor.android.thememanager.hitop.entity.GetRankConfigRspBean
import com.hihonor.android.thememanager.hitop.entity.GetRecKeywordsRspBean
import com.hihonor.android.thememanager.hitop.entity.GetResourceCategoryRspBean
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabRepBean
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabResBean
import com.hihonor.android.thememanager.hitop.entity.GetSlotRspBean
import com.hihonor.android.thememanager.hitop.entity.GetSortReqBean
import com.hihonor.android.thememanager.hitop.entity.GetSortTagReqBean
import com.hihonor.android.thememanager.hitop.entity.GetSortTagRspBean
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamsEntry
import com.hihonor.android.thememanager.hitop.entity.GetUserAgeInfoBodyBean
import com.hihonor.android.thememanager.hitop.entity.GetVersionBodyBean
import com.hihonor.android.thememanager.hitop.entity.GetVersionRspBean
import com.hihonor.android.thememanager.hitop.entity.InitDownloadRspBean
import com.hihonor.android.thememanager.hitop.entity.OrderBean
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean
import com.hihonor.android.thememanager.hitop.entity.pay.ResPayInfoReq
import com.hihonor.android.thememanager.hitop.entity.pay.ResPayInfoResponse
import com.hihonor.android.thememanager.hitop.entity.res.GetAodBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetAodRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetAudiTionBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetAudiTionResBean
import com.hihonor.android.thememanager.hitop.entity.res.GetFontBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetFontRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetIconBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetIconRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetLiveWallpaperBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetLiveWallpaperRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicBabyBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicBabyRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicCustomBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicLockScreenBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicLockScreenRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMultiResourceBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMultiResourceRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetPresetThemeBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetPresetThemeRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetRingToneBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetRingToneRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetVideoRingtoneBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetVideoRingtoneRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWidgetBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWidgetRspBean
import com.hihonor.android.thememanager.logic.mine.bean.QueryMaterialConfigBean
import com.hihonor.android.thememanager.logic.mine.bean.QueryMaterialConfigRes
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Tag
import io.reactivex.Observable
import unnamed.EncryptedDataResponse
import com.hihonor.android.thememanager.push.ReportPushTokenParamsReq

/**
 * Retrofit interface
 *
 */
@Suppress("UNUSED")
interface RetrofitApiService {
    /* themeServer */
    /**
     * theme list
     *
     * @param themeListReqBean
     *
     * @return
     */
    @POST("themeServer/resources/theme")
    fun getThemeList(
            @Body themeListReqBean: GetThemeBodyBean,
            @Tag cache: Const.Cache,
    ): Observable<GetThemeRspBean?>

    /**
     * theme list sync
     *
     * @param themeListReqBean
     *
     * @return
     */
    @POST("themeServer/resources/theme")
    fun getThemeListSync(
            @Body themeListReqBean: GetThemeBodyBean,
            @Tag cache: Const.Cache,
    ): Call<GetThemeRspBean>

    /**
     *非老theme 获取文本素材列表，使用该接口
     *
     * @param wallpaperListReqBean
     *
     * @return
     */
    @POST("themeServer/resources/wallpaper")
    fun getWallpaperResource(
            @Body wallpaperListReqBean: GetWallpaperBodyBean,
            @Tag cache: Const.Cache,
    ): Observable<GetWallpaperRspBean?>

    /**
     *非老theme 获取文本素材列表，使用该接口
     *
     * @param wallpaperListReqBean
     *
     * @return
     */
    @POST("themeServer/resources/wallpaper")
    fun getWallpaperResourceSync(
            @Body wallpaperListReqBean: GetWallpaperBodyBean,
            @Tag cache: Const.Cache,
    ): Call<GetWallpaperRspBean>

    /**
     * @param listReqBean
     *
     * @return
     */
    @Deprecated("deprecated")
    @POST("themeServer/resources/wallpaperForGallery")
    fun getWallpaperSync(
            @Body listReqBean: GetWallpaperBodyBean,
            @Tag cache: Const.Cache,
    ): Call<GetWallpaperRspBean>

    /**
     * live wallpaper list
     *
     * @param liveWallpaperListReqBean
     *
     * @return
     */
    @POST("themeServer/resources/liveWallpaper")
    fun getLiveWallpaperSync(
            @Body liveWallpaperListReqBean: GetLiveWallpaperBodyBean, @Tag
            cache: Const.Cache,
    ): Call<GetLiveWallpaperRspBean>

    /**
     * live wallpaper list
     *
     * @param liveWallpaperListReqBean
     *
     * @return
     */
    @POST("themeServer/resources/liveWallpaper")
    fun getLiveWallpaper(
            @Body liveWallpaperListReqBean: GetLiveWallpaperBodyBean,
            @Tag cache: Const.Cache,
    ): Observable<GetLiveWallpaperRspBean?>

    /**
     * ringtone list
     *
     * @param listReqBean
     *
     * @return
     */
    @POST("themeServer/resources/ringtone")
    fun getRingtoneListSync(
            @Body listReqBean: GetRingToneBodyBean,
            @Tag cache: Const.Cache,
    ): Call<GetRingToneRspBean>

    /**
     * ringtone list
     *
     * @param listReqBean
     *
     * @return
     */
    @POST("themeServer/resources/ringtone")
    fun getRingtoneList(
            @Body listReqBean: GetRingToneBodyBean,
            @Tag cache: Const.Cache,
    ): Observable<GetRingToneRspBean?>

    /**
     * ringtone preview
     *
     * @param previewReqBean
     *
     * @return
     */
    @POST("themeServer/resources/ringtone/audition")
    fun getAudiTion(
            @Body previewReqBean: GetAudiTionBodyBean,
            @Tag cache: Const.Cache,
    ): Observable<GetAudiTionResBean>

    /**
     * all video ringtone
     *
     * @param getVideoRingtoneReqBean
     * @param cache
     *
     * @return
     */
    @POST("themeServer/resources/videoRingtone")
    fun getVideoRingtoneList(
            @Body getVideoRingtoneReqBean: GetVideoRingtoneBodyBean,
            @Tag cache: Const.Cache,
    ): Call<GetVideoRingtoneRspBean>

    /**
     * function preload magic baby list
     *
     * @param magicBabyListReqBean
     *
     * @return
     */
    @POST("themeServer/resources/magicBaby")
    fun getMagicBabyList(
            @Body magicBabyListReqBean: GetMagicBabyBodyBean, @Tag
            cache: Const.Cache,
    ): Observable<GetMagicBabyRspBean?>

    /**
     * magic baby sync
     * function preload magic baby list sync
     *
     * @param magicBabyListReqBean
     *
     * @return
     */
    @POST("themeServer/resources/magicBaby")
    fun getMagicBabyListSync(
            @Body magicBabyListReqBean: GetMagicBabyBodyBean,
            @Tag cache: Const.Cache
    ): Call<GetMagicBabyRspBean>

    /**
     * magic theme
     *
     * @param magicCustomListReqBean
     *
     * @return
     */
    @POST("themeServer/resources/themeForMagicCustom")
    @Deprecated("deprecated")
    fun getMagicCustomThemeSync(
            @Body magicCustomListReqBean: GetMagicCustomBodyBean, @Tag
            cache: Const.Cache,
    ): Call<GetThemeRspBean>

    /**
     * magic lock wallpaper
     *
     * @param magicLockScreenListReqBean
     * @return response
     */
    @POST("themeServer/resources/magicLockScreen")
    @Deprecated("deprecated")
    fun getMagicLockScreenResourceSync(
            @Body magicLockScreenListReqBean: GetMagicLockScreenBodyBean, @Tag
            cache: Const.Cache,
    ): Call<GetMagicLockScreenRspBean>

    /**
     * magic lock wallpaper
     *
     * @param magicLockScreenListReqBean
     * @return
     */
    @POST("themeServer/resources/magicLockScreen")
    fun getMagicLockScreenResource(
            @Body magicLockScreenListReqBean: GetMagicLockScreenBodyBean, @Tag
            cache: Const.Cache,
    ): Observable<GetMagicLockScreenRspBean?>

    /**
     * prefab theme
     *
     * @param presetThemeListReqBean
     *
     * @return
     */
    @POST("themeServer/resources/themeForPreOnline")
    @Deprecated("deprecated")
    fun getPresetThemeSync(
            @Body presetThemeListReqBean: GetPresetThemeBodyBean,
            @Tag cache: Const.Cache,
    ): Call<GetPresetThemeRspBean>

    /**
     * get aod list
     *
     * @param aodListReqBean
     *
     * @return
     */
    @POST("themeServer/resources/aod")
    fun getAodListSync(
            @Body aodListReqBean: GetAodBodyBean, @Tag
            cache: Const.Cache,
    ): Call<GetAodRspBean>

    /**
     * get aod list
     *
     * @param aodListReqBean
     *
     * @return
     */
    @POST("themeServer/resources/aod")
    fun getAodList(
            @Body aodListReqBean: GetAodBodyBean, @Tag
            cache: Const.Cache,
    ): Observable<GetAodRspBean?>

    /**
     * get widget list
     * @param widgetListReqBean
     * @return
     */
    @POST("themeServer/resources/getWidget")
    fun getWidgetList(
            @Body widgetListReqBean: GetWidgetBodyBean,
            @Tag cache: Const.Cache,
    ): Observable<GetWidgetRspBean?>

    /**
     * get widget list
     * @param widgetListReqBean
     * @return
     */
    @POST("themeServer/resources/getWidget")
    fun getWidgetListSync(
            @Body widgetListReqBean: GetWidgetBodyBean,
            @Tag cache: Const.Cache,
    ): Call<GetWidgetRspBean>


    /**
     * get preview widget list
     *
     * @param multiResourceListReqBean
     *
     * @return
     */
    @POST("themeServer/trial/list")
    fun getTryMultiResourceListSync(
            @Body multiResourceListReqBean: GetMultiResourceBodyBean, @Tag
            cache: Const.Cache,
    ): Call<GetMultiResourceRspBean>

    /**
     * get preview widget list
     *
     * @param multiResourceListReqBean
     *
     * @return
     */
    @POST("themeServer/trial/list")
    fun getTryMultiResourceList(
            @Body multiResourceListReqBean: GetMultiResourceBodyBean, @Tag
            cache: Const.Cache,
    ): Observable<GetMultiResourceRspBean?>

    /**
     * get  widget or icon list
     *
     * @param multiResourceListReqBean
     *
     * @return
     */
    @POST("themeServer/resources/getRecommendMultiResource")
    fun getMultiResourceListSync(
            @Body multiResourceListReqBean: GetMultiResourceBodyBean,
            @Tag cache: Const.Cache,
    ): Call<GetMultiResourceRspBean>

    /**
     * get  widget or icon
     *
     * @param multiResourceListReqBean
     *
     * @return
     */
    @POST("themeServer/resources/getRecommendMultiResource")
    fun getMultiResourceList(
            @Body multiResourceListReqBean: GetMultiResourceBodyBean, @Tag
            cache: Const.Cache,
    ): Observable<GetMultiResourceRspBean?>

    /**
     * get slot info
     * @param slotInfoReqBean
     *
     * @return
     */
    @POST("themeServer/themeBiz/slot")
    fun getSlotInfoSync(
            @Body slotInfoReqBean: Map<String?, String?>,
            @Tag cache: Const.Cache
    ): Call<GetSlotRspBean>

    /**
     * get slot info
     * @param slotInfoReqBean
     *
     * @return
     */
    @POST("themeServer/themeBiz/slot")
    fun getSlotInfo(
            @Body slotInfoReqBean: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Observable<GetSlotRspBean?>

    /**
     * get resource version info
     * @param resourceVersionInfoReqBean
     *
     * @return
     */
    @POST("themeServer/resources/version")
    fun getResourceVersionInfoSync(
            @Body resourceVersionInfoReqBean: GetVersionBodyBean, @Tag
            cache: Const.Cache,
    ): Call<GetVersionRspBean>

    /**
     * get resource version info
     * @param resourceVersionInfoReqBean
     *
     * @return
     */
    @POST("themeServer/resources/version")
    fun getResourceVersionInfo(
            @Body resourceVersionInfoReqBean: GetVersionBodyBean, @Tag
            cache: Const.Cache,
    ): Observable<GetVersionRspBean?>

    /**
     * use resource info
     *
     * @param http
     * @return response
     */
    @POST("/themeServer/resources/getLocalResourceFlag")
    fun getLocalResourceFlag(
            @Body http: GetWallpaperBodyBean,
            @Tag cache: Const.Cache,
    ): Call<GetWallpaperRspBean>

    /**
     * get font resource
     *
     * @param fontResourceReqBean
     *
     * @return
     */
    @POST("themeServer/resources/font")
    fun getFontResourceSync(
            @Body fontResourceReqBean: GetFontBodyBean, @Tag
            cache: Const.Cache,
    ): Call<GetFontRspBean>

    /**
     * get font resource
     *
     * @param fontResourceReqBean
     *
     * @return
     */
    @POST("themeServer/resources/font")
    fun getFontResource(
            @Body fontResourceReqBean: GetFontBodyBean,
            @Tag cache: Const.Cache,
    ): Observable<GetFontRspBean?>

    /**
     * get icon list
     *
     * @param iconListReqBean
     *
     * @return
     */
    @POST("themeServer/resources/icon")
    fun getIconListSync(
            @Body iconListReqBean: GetIconBodyBean, @Tag
            cache: Const.Cache,
    ): Call<GetIconRspBean>

    /**
     * get icon list
     *
     * @param iconListReqBean
     *
     * @return
     */
    @POST("themeServer/resources/icon")
    fun getIconList(
            @Body iconListReqBean: GetIconBodyBean,
            @Tag cache: Const.Cache,
    ): Observable<GetIconRspBean?>

    /**
     * get payed  theme info list
     * @param payedThemeListReqBean
     * @return
     */
    @POST("themeServer/order/userProduct")
    fun getPayedTheme(
            @Body payedThemeListReqBean: PayedBean.PayRequest, @Tag
            cache: Const.Cache,
    ): Call<GetThemeRspBean>

    /**
     * get payed  wallpaper info list
     * @param payedWallpaperListReqBean
     * @return
     */
    @POST("themeServer/order/userProduct")
    fun getPayedWallpaper(
            @Body payedWallpaperListReqBean: PayedBean.PayRequest, @Tag
            cache: Const.Cache,
    ): Call<GetWallpaperRspBean>

    /**
     * get payed live wallpaper info list
     * @param payedLiveWallpaperListReqBean
     * @return
     */
    @POST("themeServer/order/userProduct")
    fun getPayedLiveWallpaper(
            @Body payedLiveWallpaperListReqBean: PayedBean.PayRequest, @Tag
            cache: Const.Cache,
    ): Call<GetLiveWallpaperRspBean>

    /**
     * get payed font info list
     * @param payedFontListReqBean
     * @return
     */
    @POST("themeServer/order/userProduct")
    fun getPayedFont(
            @Body payedFontListReqBean: PayedBean.PayRequest,
            @Tag cache: Const.Cache,
    ): Call<GetFontRspBean>

    /**
     * get payed aod info list
     * @param payedAodListReqBean
     * @return
     */
    @POST("themeServer/order/userProduct")
    fun getPayedAod(
            @Body payedAodListReqBean: PayedBean.PayRequest,
            @Tag cache: Const.Cache,
    ): Call<GetAodRspBean>

    /**
     * get payed widget info list
     * @param payedWidgetListReqBean
     * @return
     */
    @POST("themeServer/order/userProduct")
    fun getPayedWidget(
            @Body payedWidgetListReqBean: PayedBean.PayRequest,
            @Tag cache: Const.Cache,
    ): Call<GetWidgetRspBean>

    /**
     * get payed icon info list
     * @param payedIconListReqBean
     * @return
     */
    @POST("themeServer/order/userProduct")
    fun getPayedIcon(
            @Body payedIconListReqBean: PayedBean.PayRequest, @Tag
            cache: Const.Cache,
    ): Call<GetIconRspBean>


    /**
     * load second tab
     * @param getSecondTabReqBean
     * @return 列表
     */
    @POST("themeServer/appMenuConfig/getAppMenuConfig")
    fun getSecondTabList(
            @Body getSecondTabReqBean: GetSecondTabResBean, @Tag
            cache: Const.Cache,
    ): Call<GetSecondTabRepBean>

    /**
     * app menu for out app
     * @param countryMap
     * @return 列表
     */
    @POST("/themeServer/appMenuConfig/getAppMenuForOutApp")
    fun getAppMenuForOutApp(
            @Body countryMap: Map<String?, String?>?, @Tag
            cache: Const.Cache,
    ): Call<GetSecondTabRepBean?>

    /**
     * 读取底部Tab接口
     *
     * @param countryMap
     * @return
     */
    @POST("themeServer/appMenuConfig/getBottomTabConfig")
    fun getBottomTabConfig(
            @Body countryMap: QueryMaterialConfigBean, @Tag
            cache: Const.Cache,
    ): Call<QueryMaterialConfigRes?>

    /**
     * Builds a POST of an `OrderBean.OrderRequest` to `order/createOrder`, read back as
     * `OrderBean.OrderInfo`. The same request type also goes to `order/preCheck` through
     * `initPay`. Nothing is sent until the returned `Call` is executed or enqueued. A `Call` can
     * run only once, so a retry needs `clone()` or a new call to this method. The `cache` tag only
     * rides along on the request and is never written to the body.
     */
    @POST("themeServer/order/createOrder")
    fun createOrder(
            @Body orderReqBean: OrderBean.OrderRequest, @Tag
            cache: Const.Cache,
    ): Call<OrderBean.OrderInfo>

    /**
     * nitialization order to detect risks
     * @param initPayReqBean
     * @return
     */
    @POST("themeServer/order/preCheck")
    fun initPay(
            @Body initPayReqBean: OrderBean.OrderRequest,
            @Tag cache: Const.Cache,
    ): Call<OrderBean.InitPayBean>

    /**
     * Obtain payment results information
     */
    @POST("themeServer/order/obtainPayResult")
    suspend fun obtainPayResult(
            @Body reqBean: ResPayInfoReq,
            @Tag cache: Const.Cache
    ): ResPayInfoResponse

    /**
     * Download the product
     * @param sendProductReqBean
     * @return
     */
    @POST("themeServer/order/sendProduct")
    fun sendProduct(
            @Body sendProductReqBean: PayedBean.SendProductReq,
            @Tag cache: Const.Cache,
    ): Call<PayedBean.SendProductInfo>

    /**
     * Request for order ID list
     * @param payreQBean
     * @return
     */
    @POST("themeServer/order/getResourceId")
    fun getPayedIdList(
            @Body payreQBean: PayedBean.PayRequest,
            @Tag cache: Const.Cache,
    ): Call<PayedBean.PayedIdBean>

    /**
     * get sort category info
     * @param sortReqBean
     * @return
     */
    @POST("themeServer/themeBiz/category")
    fun getResourceCategory(
            @Body sortReqBean: GetSortReqBean,
            @Tag cache: Const.Cache,
    ): Observable<GetResourceCategoryRspBean?>

    /**
     * get sort category info
     * @param sortReqBean
     * @return
     */
    @POST("themeServer/themeBiz/category")
    fun getResourceCategorySync(
            @Body sortReqBean: GetSortReqBean, @Tag
            cache: Const.Cache,
    ): Call<GetResourceCategoryRspBean>

    /**
     * get sort tag info
     * @param sortTagReqBean
     * @return
     */
    @POST("themeServer/tag/queryTagList")
    fun getResourceCategorySync(
            @Body sortTagReqBean: GetSortTagReqBean, @Tag
            cache: Const.Cache,
    ): Call<GetSortTagRspBean>

    /**
     * get sort tag info
     * @param sortTagReqBean
     * @return
     */
    @POST("themeServer/tag/queryTagList")
    fun getResourceCategoryTag(
            @Body sortTagReqBean: GetSortTagReqBean, @Tag
            cache: Const.Cache,
    ): Observable<GetSortTagRspBean?>

    /**
     * get countryCode list
     *
     * @param countryMap
     *
     * @return
     */
    @POST("theme/getCountryCodeList.do")
    fun getCountryCodeListSync(
            @QueryMap(encoded = true) countryMap: Map<String?, String?>,
            @Tag cache: Const.Cache,
    ): Call<GetCountryCodeListRspBean>

    /**
     * get countryCode list
     *
     * @param countryMap
     *
     * @return
     */
    @POST("theme/getCountryCodeList.do")
    fun getCountryCodeList(
            @QueryMap(encoded = true) countryMap: Map<String?, String?>,
            @Tag cache: Const.Cache,
    ): Observable<GetCountryCodeListRspBean?>

    /**
     * get recommend search keywords info
     * @param keywordsMap
     * @return
     */
    @POST("themeServer/themeBiz/hotWord")
    fun getRecKeywords(
            @Body keywordsMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Observable<GetRecKeywordsRspBean?>

    /**
     * get recommend search keywords info
     * @param keywordsMap
     * @return
     */
    @POST("themeServer/themeBiz/hotWord")
    fun getRecKeywordsSync(
            @Body keywordsMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Call<GetRecKeywordsRspBean>

    /**
     * get sameType top theme list
     *
     * @param countryMap
     *
     * @return
     */
    @POST("theme/getSametypetops.do")
    fun getSameTypeTopsSync(
            @QueryMap(encoded = true) countryMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Call<GetThemeRspBean>

    /**
     * get sameType top theme list
     *
     * @param countryMap
     *
     * @return
     */
    @POST("theme/getSametypetops.do")
    fun getSameTypeTops(
            @QueryMap(encoded = true) countryMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Observable<GetThemeRspBean?>

    /**
     * user approve
     *
     * @param userApproveMap
     *
     * @return
     */
    @POST("theme/userApprove.do")
    fun userApproveSync(
            @QueryMap(encoded = true) userApproveMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Call<BaseResponse>

    /**
     * user approve
     *
     * @param userApproveMap
     *
     * @return
     */
    @POST("theme/userApprove.do")
    fun userApprove(
            @QueryMap(encoded = true) userApproveMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Observable<BaseResponse?>

    /**
     * obtain system param
     *
     * @param systemParamsMap
     *
     * @return
     */
    @POST("theme/getSystemParam.do")
    fun getSystemParamSync(
            @Body systemParamsMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Call<GetSystemParamRspBean>

    /**
     * obtain system param v2
     *
     * @param systemParamsEntry
     *
     * @return
     */
    @POST("themeServer/themeBiz/getOnlineParamList")
    fun getSystemParamSyncV2(
            @Body systemParamsEntry: GetSystemParamsEntry,
            @Tag cache: Const.Cache,
    ): Call<GetSystemParamRspBean>

    /**
     * obtain system param
     *
     * @param systemParamsMap
     *
     * @return
     */
    @POST("theme/getSystemParam.do")
    fun getSystemParam(
            @Body systemParamsMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Observable<GetSystemParamRspBean?>

    /**
     * obtain system param v2
     *
     * @param systemParamsEntry
     *
     * @return
     */
    @POST("themeServer/themeBiz/getOnlineParamList")
    fun getSystemParamV2(
            @Body systemParamsEntry: GetSystemParamsEntry,
            @Tag cache: Const.Cache,
    ): Observable<GetSystemParamRspBean?>

    /**
     * init download
     *
     * @param initDownloadMap
     * @param cache
     *
     * @return
     */
    @POST("api/encryptApi")
    fun initDownloadSync(
            @QueryMap(encoded = true) initDownloadMap: Map<String?, String?>,
            @Tag cache: Const.Cache,
    ): Call<InitDownloadRspBean>

    /**
     * init download
     *
     * @param initDownloadMap
     * @param cache
     *
     * @return
     */
    @POST("api/encryptApi")
    fun initDownload(
            @QueryMap(encoded = true) initDownloadMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Observable<InitDownloadRspBean?>

    /**
     * getAccountInfo
     *
     * @param accountMap
     *
     * @return
     */
    @POST("themeServer/oauth/useraccountinfo")
    fun getAccountInfoSync(
            @Body accountMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Call<GetAccountBean>

    /**
     * getAccountInfo
     *
     * @param accountMap
     *
     * @return
     */
    @POST("themeServer/oauth/useraccountinfo")
    fun getAccountInfo(
            @Body accountMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Observable<GetAccountBean?>

    /**
     * get accessToken
     *
     * @param getAccessTokenMap
     *
     * @return
     */
    @POST("themeServer/oauth/useraccess")
    fun getUseAccessInfoSync(
            @Body getAccessTokenMap: GetAccessTokenBodyBean, @Tag
            cache: Const.Cache,
    ): Call<GetAccessTokenBean>

    /**
     * get accessToken
     *
     * @param getAccessTokenMap
     *
     * @return
     */
    @POST("themeServer/oauth/useraccess")
    fun getUseAccessInfo(
            @Body getAccessTokenMap: GetAccessTokenBodyBean, @Tag
                    cache: Const.Cache,
    ): Observable<GetAccessTokenBean?>

    /**
     * getUserAgeInfo
     *
     * @param getUserAgeInfoBodyBean
     *
     * @return
     */
    @POST("themeServer/oauth/checkAccountInfo")
    fun getUserAgeInfo(
            @Body getUserAgeInfoBodyBean: GetUserAgeInfoBodyBean,
            @Tag cache: Const.Cache,
    ): Call<GetUserAgeInfoBodyBean>

    /* comment */
    /**
     * get user comment list
     *
     * @param userCommentListMap
     *
     * @return
     */
    @POST("api/externalApi")
    fun getUserCommentListSync(
            @QueryMap(encoded = true) userCommentListMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Call<CetUserCommentRspBean>

    /**
     * get user comment list
     *
     * @param userCommentListMap
     *
     * @return
     */
    @POST("api/externalApi")
    fun getUserCommentList(
            @QueryMap(encoded = true) userCommentListMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Observable<CetUserCommentRspBean?>

    /**
     * get mirc service comment list
     *
     * @param userCommentListMap
     * @param cache
     *
     * @return CetMircSerCommentRspBean
     */
    @POST("api/externalApi")
    fun getMircServiceCommentListSync(
            @QueryMap(encoded = true) userCommentListMap: Map<String?, String?>, @Tag
            cache: Const.Cache
    ): Call<CetMircSerCommentRspBean>

    /**
     * get mirc service comment list
     *
     * @param userCommentListMap
     * @param cache
     *
     * @return CetMircSerCommentRspBean
     */
    @POST("api/externalApi")
    fun getMircServiceCommentList(
            @QueryMap(encoded = true) userCommentListMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Observable<CetMircSerCommentRspBean?>

    /**
     * add comment
     *
     * @param addCommentMap
     *
     * @return
     */
    @POST("api/externalApi")
    fun addCommentSync(
            @QueryMap(encoded = true) addCommentMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Call<BaseResponse>

    /**
     * add comment
     *
     * @param addCommentMap
     *
     * @return
     */
    @POST("api/externalApi")
    fun addComment(
            @QueryMap(encoded = true) addCommentMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Observable<BaseResponse?>

    /**
     * down load feedback sync
     *
     * @param downloadMap
     * @param cache
     *
     * @return
     */
    @POST("/themeServer/themeBiz/downloadCount")
    fun downloadFeedbackSync(
            @Body downloadMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Call<BaseResponse>

    /**
     * down load feedback
     *
     * @param downloadMap
     * @param cache
     *
     * @return
     */
    @POST("/themeServer/themeBiz/downloadCount")
    fun downloadFeedback(
            @Body downloadMap: Map<String?, String?>, @Tag
            cache: Const.Cache,
    ): Observable<BaseResponse?>

    /**
     * get rank config sync
     * @param entry
     * @param cache
     * @return
     */
    @POST("/themeServer/online-config/config")
    fun getRankConfigSync(
            @Body entry: GetRankConfigEntry, @Tag
            cache: Const.Cache = Const.Cache.NET_ELSE_CACHE,
    ): Call<GetRankConfigRspBean>

    /**
     * get rank config
     * @param entry
     * @param cache
     * @return
     */
    @POST("/themeServer/online-config/config")
    fun getRankConfigTag(
            @Body entry: GetRankConfigEntry,
            @Tag cache: Const.Cache = Const.Cache.NET_ELSE_CACHE,
    ): Observable<GetRankConfigRspBean?>

    /**
     * 申请证书
     *
     * @param paramsReqEntry
     * @param cache
     *
     * @return
     */
    @POST("themeServer/themedrm/v2/applyThemeLicense")
    fun getApplyThemeLicenseV2(
            @Body paramsReqEntry: LicenseReq,
            @Tag cache: Const.Cache
    ): Call<LicenseResp>

    /**
     * 申请审核证书
     *
     * @param paramsReqEntry
     * @param cache
     * @return Call<LicenseResp>
     */
    @POST("themeServer/operator/v2/applyThemeLicense")
    fun getApplyThemeLicenseAuditV2(
            @Body paramsReqEntry: LicenseReq,
            @Tag cache: Const.Cache
    ): Call<LicenseResp>

    /**
     * payResultRep
     *
     * @param map
     *
     * @return
     */
    @POST("api/encryptApi")
    fun payResultRepSync(
            @QueryMap(encoded = true) map: Map<String?, String?>,
            @Tag cache: Const.Cache
    ): Call<BaseResponse>

    /**
     * payResultRep
     *
     * @param map
     *
     * @return
     */
    @POST("api/encryptApi")
    fun payResultRep(
            @QueryMap(encoded = true) map: Map<String?, String?>,
            @Tag cache: Const.Cache,
    ): Observable<BaseResponse?>

    /**
     * push token
     *
     * @param bean
     */
    @POST("themeServer/push/reportPushInfo")
    fun reportPushToken(
            @Body bean: ReportPushTokenParamsReq,
            @Tag cache: Const.Cache
    ): Call<EncryptedDataResponse>
}
