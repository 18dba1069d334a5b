/*
 * Builds and sends the theme store's server requests through Retrofit service interfaces, with one
 * public method per endpoint. Most methods follow the same path: return null for a null request
 * bean, stamp the bean or a parameter map with a signature from OnlineConfigData.requestSign() and
 * with device, capability or risk fields, then send it. When an observer is given, the RxJava
 * Observable goes to executeRequest and the method returns null at once. Otherwise the blocking
 * Call runs through syncRequest and the parsed body is returned. Map-based endpoints merge the
 * caller's parameters over fixed defaults with addExtraParam, so caller values win and null values
 * are dropped. Beans whose isDesigner is true are always sent synchronously with Cache.NET,
 * whatever observer or cache the caller passed.
 */
package com.hihonor.android.thememanager.hitop

import android.text.TextUtils

import com.hihonor.android.arch.drm.data.LicenseReq
import com.hihonor.android.arch.drm.data.LicenseResp
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.AdRiskReportHelper
import com.hihonor.android.thememanager.analytics.helper.SearchPageReportHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.capability.impl.FeatureFlagsUtils
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.Const.Cache
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.designer.api.DesignerApi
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
import com.hihonor.android.thememanager.hitop.entity.res.ResBaseRspBean
import com.hihonor.android.thememanager.http.HttpResponse
import com.hihonor.android.thememanager.http.createSuccessResponse
import com.hihonor.android.thememanager.http.unknownErrorHttpResponse
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.logic.mine.bean.QueryMaterialConfigBean
import com.hihonor.android.thememanager.logic.mine.bean.QueryMaterialConfigRes
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.mvvm.settings.api.SettingServerApi
import com.hihonor.android.thememanager.riskmanagement.DeviceInfoCache
import com.hihonor.android.thememanager.settingspersonalization.manager.OverseaCustomManager
import com.hihonor.android.thememanager.support.server.ResourceDataManager
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.vip.data.DeviceInfo
import com.hihonor.android.thememanager.vip.data.RiskInfo
import com.hihonor.android.thememanager.vip.data.RiskInfoDownload
import com.hihonor.common.engine.CommonEngine

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Response

import unnamed.EncryptedDataResponse
import unnamed.HitopHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.Observer3
import io.reactivex.schedulers.Schedulers
import unnamed.PreferenceUtils
import io.reactivex.Observable
import unnamed.MobileInfo
import unnamed.Logger
import com.hihonor.android.thememanager.push.ReportPushTokenParamsReq
import unnamed.TimeUtils
import io.reactivex.disposables.Disposable

/**
 * Holds no request state of its own. The only field is the log tag, and each service getter asks
 * RetrofitClient for its interface on every call, so nothing is cached between requests inside
 * this object.
 */
@Suppress("unused", "UNUSED_PARAMETER", "MagicNumber")
object NetHelper {

    /**
     * Log tag, the fully qualified class name.
     */
    private val TAG = NetHelper::class.java.name

    /**
     * Merges caller parameters into a request map in place. Every key of extraParam is copied into
     * urlParams and overwrites a default set earlier under the same key. Then every entry whose
     * value is null is removed, whether it came from the defaults or from the extras. Example:
     * defaults {sign=s, ver=1.6} with extras {ver=2.0, resId=null} end as {sign=s, ver=2.0}. If
     * either map is null the method returns at once, so a null extras map also skips the
     * null-value cleanup and any null default stays in the map.
     */
    private fun addExtraParam(
        urlParams: MutableMap<String?, String?>?,
        extraParam: Map<String?, String?>?
    ) {
        if (urlParams == null) {
            return
        }
        if (extraParam == null) {
            return
        }
        // Callers fill their defaults before calling this method, so this loop is what lets caller
        // values replace them.
        for (k in extraParam.keys) {
            urlParams[k] = extraParam[k]
        }
        // Entries are removed through an explicit iterator because removing from the map inside a
        // for-each over it would throw ConcurrentModificationException.
        val iterator: MutableIterator<MutableMap.MutableEntry<String?, String?>> =
            urlParams.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value == null) {
                Logger.warn(TAG, "addExtraParam -- value is null.Key:${entry.key}")
                iterator.remove()
            }
        }
    }

    /**
     * Starts an asynchronous request. Subscription and disposal run on the RxJava io scheduler,
     * and results are delivered to the observer on the Android main thread, so observer callbacks
     * may touch views. With a null observer nothing subscribes, and since Retrofit observables do
     * nothing until subscribed, no request is sent. Every public caller checks the observer for
     * null before calling, and returns null right after, so the response reaches the caller only
     * through the observer.
     */
    private fun <T> executeRequest(
        observable: Observable<T>,
        observer: Observer3<T?>?
    ) {
        Logger.info(TAG, "executeRequest enter")
        if (observer != null) {
            observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }

    /**
     * Returns the main service interface from RetrofitClient on each call. Nothing is cached in
     * this object, and every caller dereferences the result with !!.
     */
    private fun getMHttpDataService(): RetrofitApiService? {
        return RetrofitClient.create(RetrofitApiService::class.java)
    }

    /**
     * Designer endpoints. Only called for beans whose isDesigner flag is set, and always with
     * Cache.NET.
     */
    private fun getMDesignerApi(): DesignerApi? {
        return RetrofitClient.create(DesignerApi::class.java)
    }

    /**
     * Audit client service, used only by sendAuditProduct.
     */
    private fun getMHttpAuditClientDataService(): SettingServerApi? {
        return RetrofitClient.create(SettingServerApi::class.java)
    }

    /**
     * Blocking request that also reads failed responses. When response.body() is null, as Retrofit
     * gives for a non-2xx status, the error body text is parsed with GsonUtils into the same type
     * T. This lets a server error payload still reach the caller as a T rather than as null. The
     * function is inline with a reified T so that T::class.java is available at runtime. It
     * returns null when both bodies are absent or the parse gives null. Any exception, including
     * I/O failure, is logged and also turned into null.
     */
    private inline fun <reified T> syncRequestNew(
        call: Call<T>
    ): T? {
        try {
            val response = call.execute()
            val t = response.body()
            if (t != null) {
                return t
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    // string() reads and closes the OkHttp error stream, so it can be called only
                    // once per response.
                    val bodyString = errorBody.string()
                    return GsonUtils.fromJson(bodyString, T::class.java)
                }
            }
        } catch (e: Exception) {
            Logger.error(TAG, "syncRequestNew", e)
        }
        return null
    }

    /**
     * Blocking request on the calling thread, so it must not be used where network I/O is
     * forbidden, such as the Android main thread. Only a successful body is returned. A non-2xx
     * response gives null and its error body is not read, so the caller cannot tell a server error
     * from an empty result. An IOException is logged and becomes null. Other exception types are
     * not caught here and reach the caller.
     */
    fun <T> syncRequest(call: Call<T>): T? {
        Logger.info(TAG, "syncRequest enter")
        try {
            val response: Response<T> = call.execute()
            return response.body()
        } catch (e: IOException) {
            Logger.error(TAG, "syncRequest", e)
        }
        return null
    }

    /**
     * 用户评价上传接口
     *
     * @param paraMap        请求参数
     * @param observerSubset 订阅对象
     * @param cache          缓存类型
     */
    fun addComment(
        paraMap: Map<String?, String?>?,
        observerSubset: Observer3<BaseResponse?>?,
        cache: Cache
    ): BaseResponse? {
        // Fixed parameters are set first so that the caller's paraMap can override any of them.
        // The signature and the millisecond timestamp ts are taken fresh on every call. For
        // example, paraMap {ver=2.0} sends ver=2.0 instead of 1.6. A null device origin would be
        // dropped by addExtraParam, unless paraMap is null.
        val urlParams =
            HashMap<String?, String?>()
        urlParams["phone"] = MobileInfo.getDeviceOrigin()
        urlParams["isNeedPhoto"] = "1"
        urlParams["sign"] = (OnlineConfigData.requestSign())
        urlParams["ts"] = (System.currentTimeMillis().toString())
        urlParams["ver"] = "1.6"
        addExtraParam(urlParams, paraMap)
        // With an observer, this method returns null right away and the result arrives on the main
        // thread, so a null return does not mean failure. Without an observer, the call blocks and
        // returns the body, or null on any failure.
        return if (observerSubset != null) {
            executeRequest(
                getMHttpDataService()!!.addComment(urlParams, cache),
                observerSubset
            )
            null
        } else {
            syncRequest(
                getMHttpDataService()!!.addCommentSync(urlParams, cache)
            )
        }
    }

    /**
     * 创建支付订单
     */
    fun createOrder(bodyBean: OrderBean.OrderRequest?, cache: Cache, dstype: String): Call<OrderBean.OrderInfo>? {
        // A null request returns null before any signing or risk reporting happens.
        if (null == bodyBean) {
            return null
        }
        // Signature, device info, risk info and engine version are written onto the caller's own
        // bean, so the caller's object is changed by this call.
        bodyBean.sign = OnlineConfigData.requestSign()
        bodyBean.deviceInfo = (DeviceInfo().toString())
        val deviceInfo = DeviceInfoCache.get()
        // The risk info takes dstype as its first argument, plus the current time and the cached
        // device info. An empty string is used when the cache holds nothing.
        bodyBean.riskInfo = (RiskInfo(dstype, TimeUtils.getCurrentTime(), deviceInfo ?: "", null))
        bodyBean.engineVersion = (CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app))
        // A risk report with a new random UUID is made before the order Call is even built. It
        // happens whether or not the caller later runs the returned Call.
        AdRiskReportHelper.reportAdRisk("THEME_TEMP_REDEEM", UUID.randomUUID().toString(), DeviceInfoCache.get() ?: "")
        // The Call is returned without being run. The caller must execute or enqueue it, and a
        // Retrofit Call can be run only once.
        val orderInfoCall = getMHttpDataService()!!.createOrder(bodyBean, cache)
        return orderInfoCall
    }

    /**
     * 下载回报
     *
     * @param extraParams 请求参数
     * @param cache       缓存类型
     */
    fun downloadFeedback(
        extraParams: Map<String?, String?>?,
        cache: Cache
    ): BaseResponse? {
        // Always blocking. The fixed parameters and the risk payload are built first, then the
        // caller's map is merged over them.
        val urlParams =
            HashMap<String?, String?>()
        urlParams["sign"] = (OnlineConfigData.requestSign())
        urlParams["buildNumber"] = (MobileInfo.getBuildNumber())
        urlParams["apiVersion"] = "1.6"
        // resId is read from the caller's map before merging so it can go into the download risk
        // payload. A null map or a missing key gives a null id.
        val id = extraParams?.get("resId")
        val deviceInfo = DeviceInfoCache.get()
        val riskInfoDownload =
            RiskInfoDownload("THEME_RESOURCE_DOWNLOAD", TimeUtils.getCurrentTime(), deviceInfo ?: "", null, id)
        // The risk payload is sent as a query value using the string returned by
        // RiskInfoDownload.toString().
        urlParams["riskInfo"] = riskInfoDownload.toString()
        // A risk report with a fresh UUID is made for every feedback call, before the request is
        // sent and regardless of its outcome.
        AdRiskReportHelper.reportAdRisk(
            "THEME_RESOURCE_DOWNLOAD",
            UUID.randomUUID().toString(),
            DeviceInfoCache.get() ?: ""
        )
        // A caller key named sign, buildNumber, apiVersion or riskInfo replaces the value built
        // above.
        addExtraParam(urlParams, extraParams)
        return syncRequest(
            getMHttpDataService()!!.downloadFeedbackSync(urlParams, cache)
        )
    }

    /**
     * 获取账号信息
     *
     * @param paraMap        请求参数
     * @param observerSubset 订阅对象
     * @param cache          缓存类型
     */
    fun getAccountInfo(
        paraMap: Map<String?, String?>?,
        observerSubset: Observer3<GetAccountBean?>?,
        cache: Cache
    ): GetAccountBean? {
        // Only the signature is preset, so every other parameter comes from paraMap.
        val urlParams =
            HashMap<String?, String?>()
        urlParams["sign"] = (OnlineConfigData.requestSign())
        addExtraParam(urlParams, paraMap)
        // A categoryId of exactly "0" is removed after merging, so the server gets no categoryId
        // at all. Any other value is kept. A null value never gets here when paraMap is non-null,
        // because addExtraParam already drops it.
        if (TextUtils.equals(urlParams["categoryId"], "0")) {
            urlParams.remove("categoryId")
        }
        return if (observerSubset != null) {
            executeRequest(
                getMHttpDataService()!!.getAccountInfo(urlParams, cache),
                observerSubset
            )
            null
        } else {
            syncRequest(
                getMHttpDataService()!!.getAccountInfoSync(urlParams, cache)
            )
        }
    }

    /**
     * Fetches a resource list for the given bean. The charge flag is filled by
     * HitopHelper.buildChargeFlag, and the signature and shared search report id are added. Then
     * the request is routed: designer beans go to the designer API, blocking and with Cache.NET,
     * while others run asynchronously or block depending on observerSubset. Returns null for a
     * null bean and whenever the observer path is taken.
     */
    fun getAodList(
        bodyBean: GetAodBodyBean?,
        observerSubset: Observer3<GetAodRspBean?>?,
        cache: Cache
    ): GetAodRspBean? {
        if (null == bodyBean) {
            return null
        }
        HitopHelper.buildChargeFlag(bodyBean)
        bodyBean.sign = (OnlineConfigData.requestSign())
        // The search report id is shared state read from SearchPageReportHelper. It is copied only
        // when non-empty, so an empty id leaves whatever value the bean already held.
        val searchReportId = SearchPageReportHelper.searchReportId
        if (searchReportId.isNotEmpty()) {
            bodyBean.searchReportId = (searchReportId)
        }
        // The designer branch ignores both observerSubset and cache. Even when an observer is
        // given, the call blocks and returns its result directly, and the observer is never
        // called.
        return if (bodyBean.isDesigner) {
            syncRequest(getMDesignerApi()!!.getAodList(bodyBean, Cache.NET))
        } else {
            if (observerSubset != null) {
                Logger.info(TAG, "getAodList -> executeRequest")
                executeRequest(
                    getMHttpDataService()!!.getAodList(
                        bodyBean,
                        cache
                    ), observerSubset
                )
                null
            } else {
                Logger.info(TAG, "getAodList -> syncRequest")
                syncRequest(getMHttpDataService()!!.getAodListSync(bodyBean, cache))
            }
        }
    }

    /**
     * 获取对外应用菜单数据
     *
     * @param extraParams 请求参数
     * @param cache       缓存类型
     */
    fun getAppMenuForOutApp(
        extraParams: Map<String?, String?>?,
        cache: Cache
    ): GetSecondTabRepBean? {
        // The caller's map is passed through unchanged. No signature is added and no null values
        // are removed here. The call blocks and returns the body or null.
        val entryCall: Call<GetSecondTabRepBean?> = getMHttpDataService()!!.getAppMenuForOutApp(
            extraParams,
            cache
        )
        return syncRequest(entryCall)
    }

    /**
     * 获取主题授权
     *
     * @param licenseParamsReq 请求参数
     * @param cache            缓存类型
     */
    fun getApplyThemeLicenseV2(
        licenseParamsReq: LicenseReq?,
        cache: Cache
    ): LicenseResp? {
        // A null request returns null before any call is built.
        if (licenseParamsReq == null) {
            return null
        }
        var call =
            getMHttpDataService()!!.getApplyThemeLicenseV2(licenseParamsReq, cache)
        // syncRequestNew is used so that an error response body is still parsed into a
        // LicenseResp, instead of being dropped as syncRequest would drop it.
        return syncRequestNew(call)
    }

    /**
     * 获取试听资源详情
     */
    fun getAudiTion(
        audiTionBodyBean: GetAudiTionBodyBean,
        cache: Cache
    ): Observable<GetAudiTionResBean> {
        // Returns the Observable without subscribing, so nothing is sent until the caller
        // subscribes, and the caller picks the schedulers. No signature is added to the bean here.
        return getMHttpDataService()!!.getAudiTion(audiTionBodyBean, cache)
    }

    /**
     * 获取主题审核授权
     */
    fun getAuditApplyThemeLicenseV2(
        licenseParamsReq: LicenseReq?,
        cache: Cache
    ): LicenseResp? {
        // Same flow as getApplyThemeLicenseV2, but sent to the audit license endpoint.
        if (licenseParamsReq == null) {
            return null
        }
        var call =
            getMHttpDataService()!!.getApplyThemeLicenseAuditV2(licenseParamsReq, cache)
        return syncRequestNew(call)
    }

    /**
     * Blocking. The bean is sent as given, with no signature added here.
     */
    fun getBottomTabConfig(bean: QueryMaterialConfigBean, cache: Cache): QueryMaterialConfigRes? {
        val consumersWidgetRspBeanCall: Call<QueryMaterialConfigRes?> =
            getMHttpDataService()!!.getBottomTabConfig(bean, cache)
        return syncRequest(consumersWidgetRspBeanCall)
    }

    /**
     * 获取国家码列表
     *
     * @param paramsMap      请求参数
     * @param observerSubset 订阅对象
     * @param cache          缓存类型
     */
    fun getCountryCodeList(
        paramsMap: Map<String?, String?>,
        observerSubset: Observer3<GetCountryCodeListRspBean?>?,
        cache: Cache
    ): GetCountryCodeListRspBean? {
        // The map goes to the service unchanged, with no signature and no null filtering. With an
        // observer the result arrives asynchronously and null is returned.
        if (observerSubset != null) {
            executeRequest(
                getMHttpDataService()!!.getCountryCodeList(paramsMap, cache),
                observerSubset
            )
            return null
        } else {
            return syncRequest(
                getMHttpDataService()!!.getCountryCodeListSync(
                    paramsMap,
                    cache
                )
            )
        }
    }

    /**
     * Fetches font resources. The bean gets the charge flag, signature and optional search report
     * id, then goes to the designer API or the main service, chosen by isDesigner.
     */
    fun getFontInfo(
        bodyBean: GetFontBodyBean?,
        observerSubset: Observer3<GetFontRspBean?>?,
        cache: Cache
    ): GetFontRspBean? {
        if (null == bodyBean) {
            return null
        }
        HitopHelper.buildChargeFlag(bodyBean)
        bodyBean.sign = (OnlineConfigData.requestSign())
        val searchReportId = SearchPageReportHelper.searchReportId
        if (searchReportId.isNotEmpty()) {
            bodyBean.searchReportId = (searchReportId)
        }
        // Designer beans return here before the observer is checked, so an observer passed with a
        // designer bean is never called.
        if (bodyBean.isDesigner) {
            return syncRequest(getMDesignerApi()!!.getFontResource(bodyBean, Cache.NET))
        }
        return if (observerSubset != null) {
            executeRequest(
                getMHttpDataService()!!.getFontResource(bodyBean, cache),
                observerSubset
            )
            null
        } else {
            syncRequest(getMHttpDataService()!!.getFontResourceSync(bodyBean, cache))
        }
    }

    /**
     * Fetches icon resources. The bean is prepared and routed like the other resource lists: the
     * designer API, blocking, for designer beans, and otherwise async or blocking by observer.
     */
    fun getIconList(
        bodyBean: GetIconBodyBean?,
        observerSubset: Observer3<GetIconRspBean?>?,
        cache: Cache
    ): GetIconRspBean? {
        if (null == bodyBean) {
            return null
        }
        HitopHelper.buildChargeFlag(bodyBean)
        bodyBean.sign = (OnlineConfigData.requestSign())
        val searchReportId = SearchPageReportHelper.searchReportId
        if (searchReportId.isNotEmpty()) {
            bodyBean.searchReportId = (searchReportId)
        }
        return if (bodyBean.isDesigner) {
            Logger.info(TAG, "getIconList -> isDesigner")
            syncRequest(getMDesignerApi()!!.getIconList(bodyBean, Cache.NET))
        } else {
            if (observerSubset != null) {
                Logger.info(TAG, "getIconList -> executeRequest")
                executeRequest(
                    getMHttpDataService()!!.getIconList(bodyBean, cache),
                    observerSubset
                )
                null
            } else {
                Logger.info(TAG, "getIconList -> syncRequest")
                syncRequest(getMHttpDataService()!!.getIconListSync(bodyBean, cache))
            }
        }
    }

    /**
     * Fetches live wallpaper resources. The bean is prepared and routed the same way as the other
     * resource lists.
     */
    fun getLiveWallpaper(
        bodyBean: GetLiveWallpaperBodyBean?,
        observerSubset: Observer3<GetLiveWallpaperRspBean?>?,
        cache: Cache
    ): GetLiveWallpaperRspBean? {
        if (null == bodyBean) {
            return null
        }
        HitopHelper.buildChargeFlag(bodyBean)
        bodyBean.sign = (OnlineConfigData.requestSign())
        val searchReportId = SearchPageReportHelper.searchReportId
        if (searchReportId.isNotEmpty()) {
            bodyBean.searchReportId = (searchReportId)
        }
        return if (bodyBean.isDesigner) {
            syncRequest(getMDesignerApi()!!.getLiveWallpaper(bodyBean, Cache.NET))
        } else {
            if (observerSubset != null) {
                executeRequest(
                    getMHttpDataService()!!.getLiveWallpaper(bodyBean, cache),
                    observerSubset
                )
                null
            } else {
                syncRequest(getMHttpDataService()!!.getLiveWallpaperSync(bodyBean, cache))
            }
        }
    }

    /**
     * 获取魔法宝贝列表
     *
     * @param bodyBean        请求参数
     * @param observerSubset 订阅对象
     * @param cache          缓存类型
     */
    fun getMagicBabyList(
        bodyBean: GetMagicBabyBodyBean?,
        observerSubset: Observer3<GetMagicBabyRspBean?>? = null,
        cache: Cache
    ): GetMagicBabyRspBean? {
        // A null bean returns null before anything is filled in.
        if (null == bodyBean) {
            return null
        }
        HitopHelper.buildChargeFlag(bodyBean)
        bodyBean.sign = (OnlineConfigData.requestSign())
        // Capability data, live wallpaper capabilities, engine version and APK feature flags are
        // refreshed from their sources on every call. They overwrite any values the caller put on
        // the bean.
        bodyBean.aoFeatureExtra = (ResourceDataManager.getCapabilityData())
        bodyBean.liveWPFeatureList = (ResourceDataManager.getLiveWPCapabilityData())
        bodyBean.engineVersion = (CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app))
        bodyBean.apkFeatureFlags = (FeatureFlagsUtils.specialFeature(ThemeManagerApp.app))
        // relationResLevel comes from the preference video_res_level and falls back to 2 when the
        // preference is not set.
        bodyBean.relationResLevel = (PreferenceUtils.getInt("video_res_level", 2))
        Logger.info(TAG, "getMagicBabyList aoFeatureExtra=${bodyBean.aoFeatureExtra}")
        // relationResType is logged but not set here, so it carries whatever value the caller gave
        // it.
        Logger.info(
            TAG,
            "getMagicBabyList engineVersion=${bodyBean.engineVersion}, " +
                    "apkFeatureFlags=${bodyBean.apkFeatureFlags}, " +
                    "relationResType=${bodyBean.relationResType}, " +
                    "relationResLevel=${bodyBean.relationResLevel}"
        )
        // Unlike most resource lists, this method has no designer branch and does not copy the
        // search report id.
        return if (observerSubset != null) {
            Logger.info(TAG, "getMagicBabyList -> executeRequest")
            executeRequest(
                getMHttpDataService()!!.getMagicBabyList(bodyBean, cache),
                observerSubset
            )
            null
        } else {
            Logger.info(TAG, "getMagicBabyListSync -> syncRequest")
            syncRequest(getMHttpDataService()!!.getMagicBabyListSync(bodyBean, cache))
        }
    }

    /**
     * 获取魔法主题资源
     *
     * @param body           请求参数
     * @param cache          缓存类型
     */
    @Deprecated("deprecated")
    fun getMagicCustomTheme(
        body: GetMagicCustomBodyBean,
        cache: Cache
    ): GetThemeRspBean? {
        // Deprecated blocking call. The bean is sent as given, with no signature or device fields
        // added.
        return syncRequest(
            getMHttpDataService()!!.getMagicCustomThemeSync(
                body,
                cache
            )
        )
    }

    /**
     * 获取魔法锁屏资源
     *
     * @param magicLockScreenBodyBean 请求参数
     * @param observerSubset          订阅对象
     * @param cache          缓存类型
     */
    @Deprecated("deprecated")
    fun getMagicLockScreen(
        magicLockScreenBodyBean: GetMagicLockScreenBodyBean,
        observerSubset: Observer3<GetMagicLockScreenRspBean?>?,
        cache: Cache
    ): GetMagicLockScreenRspBean? {
        // Designer beans still go to the main service, but blocking and with Cache.NET, and the
        // observer is ignored for them. A non-null bean is required, because the parameter is not
        // nullable.
        return if (magicLockScreenBodyBean.isDesigner) {
            syncRequest(
                getMHttpDataService()!!.getMagicLockScreenResourceSync(
                    magicLockScreenBodyBean,
                    Cache.NET
                )
            )
        } else {
            if (observerSubset != null) {
                executeRequest(
                    getMHttpDataService()!!.getMagicLockScreenResource(
                        magicLockScreenBodyBean,
                        cache
                    ), observerSubset
                )
                null
            } else {
                syncRequest(
                    getMHttpDataService()!!.getMagicLockScreenResourceSync(
                        magicLockScreenBodyBean,
                        cache
                    )
                )
            }
        }
    }

    /**
     * 获取服务评论信息列表
     *
     * @param paraMap        请求参数
     * @param observerSubset 订阅对象
     * @param cache          缓存类型
     */
    fun getMircServiceCommentList(
        paraMap: Map<String?, String?>?,
        observerSubset: Observer3<CetMircSerCommentRspBean?>?,
        cache: Cache
    ): CetMircSerCommentRspBean? {
        // Defaults are set first so paraMap can override them. queryStar=1 and ver=1.6 are fixed
        // values.
        val urlParams =
            HashMap<String?, String?>()
        // The page size comes from ThemeHelper.getThemePaginationLength() and is sent as a string.
        // A length key in paraMap replaces it.
        urlParams["length"] = (ThemeHelper.getThemePaginationLength().toString())
        urlParams["queryStar"] = "1"
        urlParams["versionCode"] = (MobileInfo.getVersionCode())
        urlParams["sign"] = (OnlineConfigData.requestSign())
        urlParams["ver"] = "1.6"
        addExtraParam(urlParams, paraMap)
        return if (observerSubset != null) {
            executeRequest(
                getMHttpDataService()!!.getMircServiceCommentList(urlParams, cache),
                observerSubset
            )
            null
        } else {
            syncRequest(
                getMHttpDataService()!!.getMircServiceCommentListSync(
                    urlParams,
                    cache
                )
            )
        }
    }

    /**
     * 获取多资源列表
     *
     * @param bodyBean       请求参数
     * @param observerSubset 订阅对象
     * @param cache          缓存类型
     */
    fun getMultiResourceList(
        bodyBean: GetMultiResourceBodyBean?,
        observerSubset: Observer3<GetMultiResourceRspBean?>? = null,
        cache: Cache
    ): GetMultiResourceRspBean? {
        // A null bean returns null before any fields are filled in.
        if (null == bodyBean) {
            return null
        }
        HitopHelper.buildChargeFlag(bodyBean)
        bodyBean.sign = (OnlineConfigData.requestSign())
        // The special feature, capability data, live wallpaper capabilities, engine version and
        // feature flags are refreshed on every call, overwriting any values the caller set.
        bodyBean.specialFeature = (AgreeRepo.specialFeature())
        bodyBean.aoFeatureExtra = (ResourceDataManager.getCapabilityData())
        bodyBean.liveWPFeatureList = (ResourceDataManager.getLiveWPCapabilityData())
        bodyBean.engineVersion = (CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app))
        bodyBean.apkFeatureFlags = (FeatureFlagsUtils.specialFeature(ThemeManagerApp.app))
        val searchReportId = SearchPageReportHelper.searchReportId
        if (searchReportId.isNotEmpty()) {
            bodyBean.searchReportId = (searchReportId)
        }
        Logger.info(TAG, "getMultiResourceList() aoFeatureExtra=${bodyBean.aoFeatureExtra}")
        // There is no designer branch. With an observer, null is returned at once; without one,
        // the call blocks.
        return if (observerSubset != null) {
            Logger.info(TAG, "getMultiResourceList -> executeRequest")
            executeRequest(getMHttpDataService()!!.getMultiResourceList(bodyBean, cache), observerSubset)
            null
        } else {
            Logger.info(TAG, "getMultiResourceList -> syncRequest")
            syncRequest(getMHttpDataService()!!.getMultiResourceListSync(bodyBean, cache))
        }
    }

    /**
     * Blocking. Only the signature is added, and a failed response gives null.
     */
    fun getPayedIdList(bodyBean: PayedBean.PayRequest?, cache: Cache): PayedBean.PayedIdBean? {
        if (null == bodyBean) {
            return null
        }
        // The signature is written onto the caller's bean.
        bodyBean.sign = (OnlineConfigData.requestSign())
        return syncRequest(getMHttpDataService()!!.getPayedIdList(bodyBean, cache))
    }

    /**
     * Same request as getPayedIdList, but the outcome is wrapped in an HttpResponse so callers can
     * read the HTTP status and the server result code instead of a bare null. Returns null only
     * for a null bean.
     */
    fun getPayedIdListNew(
        bodyBean: PayedBean.PayRequest?,
        cache: Cache
    ): HttpResponse<PayedBean.PayedIdBean>? {
        if (null == bodyBean) {
            return null
        }
        bodyBean.sign = (OnlineConfigData.requestSign())
        val payedIdList = getMHttpDataService()!!.getPayedIdList(bodyBean, cache)
        // 成功时返回响应体，失败时尽量从错误体中解析结果码
        return try {
            val response = payedIdList.execute()
            // The HTTP status is kept for every response that arrives, successful or not.
            val code = response.code()
            val body = response.body()
            if (body != null) {
                createSuccessResponse(body)
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    // The error JSON is read as a BaseResponse, and only its resultCode and
                    // resultInfo are carried over, with a null payload. For example, a 403 with a
                    // parseable body becomes HttpResponse(403, resultCode, resultInfo, null).
                    val baseResponse = GsonUtils.fromJson(errorBody.string(), BaseResponse::class.java)
                    if (baseResponse != null) {
                        HttpResponse<PayedBean.PayedIdBean>(
                            code,
                            baseResponse.resultCode,
                            baseResponse.resultInfo,
                            null
                        )
                    } else {
                        // When the error body does not parse into a BaseResponse, the result
                        // carries the status code and the HTTP reason phrase.
                        unknownErrorHttpResponse(code, response.message())
                    }
                } else {
                    unknownErrorHttpResponse(code, response.message())
                }
            }
        } catch (e: Exception) {
            Logger.error("NetHelperNew", "doCall", e)
            // An exception from executing the call or reading its body becomes an unknown-error
            // response built from the exception text alone, so no HTTP status reaches the caller
            // in this case.
            unknownErrorHttpResponse(e.toString())
        }
    }

    /**
     * Chooses the paid-resource endpoint from bodyBean.resType. The values 1, 2, 3, 4, 5, 91 and
     * 90 each go to their own service method, and any other value sends nothing and returns null.
     * The signature and engine version are set for every type before the switch. All branches
     * block and return the body, or null on failure.
     */
    fun getPayedList(bodyBean: PayedBean.PayRequest?, cache: Cache): ResBaseRspBean<*>? {
        if (null == bodyBean) {
            return null
        }
        bodyBean.sign = (OnlineConfigData.requestSign())
        bodyBean.engineVersion = (CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app))
        var resBaseRspBean: ResBaseRspBean<*>? = null
        when (bodyBean.resType) {
            // Only type 1 has its feature and capability fields filled here. For example, resType
            // 2 goes out with just the signature, the engine version and whatever the caller
            // already set.
            1 -> {
                bodyBean.specialFeature = (AgreeRepo.specialFeature())
                bodyBean.aoFeatureExtra = (ResourceDataManager.getCapabilityData())
                bodyBean.liveWPFeatureList = (ResourceDataManager.getLiveWPCapabilityData())
                Logger.info(
                    TAG,
                    "getPayedList() aoFeatureExtra=${bodyBean.aoFeatureExtra}"
                )
                resBaseRspBean =
                    syncRequest(getMHttpDataService()!!.getPayedTheme(bodyBean, cache))
            }

            2 -> {
                resBaseRspBean =
                    syncRequest(getMHttpDataService()!!.getPayedWallpaper(bodyBean, cache))
            }

            3 -> {
                resBaseRspBean = syncRequest(getMHttpDataService()!!.getPayedAod(bodyBean, cache))
            }

            4 -> {
                resBaseRspBean = syncRequest(getMHttpDataService()!!.getPayedFont(bodyBean, cache))
            }

            5 -> {
                resBaseRspBean =
                    syncRequest(getMHttpDataService()!!.getPayedLiveWallpaper(bodyBean, cache))
            }

            91 -> {
                resBaseRspBean = syncRequest(getMHttpDataService()!!.getPayedIcon(bodyBean, cache))
            }

            // 小部件
            90 -> {
                resBaseRspBean = syncRequest(getMHttpDataService()!!.getPayedWidget(bodyBean, cache))
            }
        }
        return resBaseRspBean
    }

    /**
     * Deprecated blocking call. The bean is sent as given, with no signature added.
     */
    @Deprecated("deprecated")
    fun getPresetTheme(
        presetThemeBodyBean: GetPresetThemeBodyBean,
        cache: Cache
    ): GetThemeRspBean? {
        return syncRequest(
            getMHttpDataService()!!.getPresetThemeSync(
                presetThemeBodyBean,
                cache
            )
        )
    }

    /**
     * Signs the rank config entry, then either sends getRankConfigTag through the observer or
     * blocks on getRankConfigSync. The two paths call differently named service methods. A null
     * entry returns null.
     */
    fun getRankListTag(
        getRankConfigEntry: GetRankConfigEntry?,
        observerSubset: Observer3<GetRankConfigRspBean?>?,
        cache: Cache
    ): GetRankConfigRspBean? {
        if (null == getRankConfigEntry) {
            return null
        }
        getRankConfigEntry.sign = OnlineConfigData.requestSign()
        return if (observerSubset != null) {
            executeRequest(getMHttpDataService()!!.getRankConfigTag(getRankConfigEntry, cache),
                    observerSubset)
            null
        } else {
            syncRequest(
                getMHttpDataService()!!.getRankConfigSync(
                    getRankConfigEntry,
                    cache
                )
            )
        }
    }

    /**
     * 获取推荐关键字
     *
     * @param paraMap        请求参数
     * @param observerSubset 订阅对象
     * @param cache          缓存类型
     */
    fun getRecKeywords(
        paraMap: Map<String?, String?>?,
        observerSubset: Observer3<GetRecKeywordsRspBean?>?,
        cache: Cache = Cache.CACHE_ELSE_NET
    ): GetRecKeywordsRspBean? {
        // Only the signature is preset before the caller's parameters are merged in. When the
        // caller omits cache, it defaults to Cache.CACHE_ELSE_NET.
        val urlParams =
            HashMap<String?, String?>()
        urlParams["sign"] = (OnlineConfigData.requestSign())
        addExtraParam(urlParams, paraMap)
        return if (observerSubset != null) {
            executeRequest(
                getMHttpDataService()!!.getRecKeywords(urlParams, cache),
                observerSubset
            )
            null
        } else {
            syncRequest(
                getMHttpDataService()!!.getRecKeywordsSync(
                    urlParams,
                    cache
                )
            )
        }
    }

    /**
     * A null request returns null. Otherwise it is signed and sent, async when an observer is
     * given and blocking otherwise.
     */
    fun getResourceCategory(
        getSortReqBean: GetSortReqBean?,
        observerSubset: Observer3<GetResourceCategoryRspBean?>?,
        cache: Cache
    ): GetResourceCategoryRspBean? {
        if (null == getSortReqBean) {
            return null
        }
        getSortReqBean.sign = (OnlineConfigData.requestSign())
        if (observerSubset != null) {
            executeRequest(
                getMHttpDataService()!!.getResourceCategory(getSortReqBean, cache),
                observerSubset
            )
            return null
        } else {
            return syncRequest(
                getMHttpDataService()!!.getResourceCategorySync(
                    getSortReqBean,
                    cache
                )
            )
        }
    }

    /**
     * 获取资源分类Tag列表
     */
    fun getResourceCategoryTag(
        getSortReqBean: GetSortTagReqBean?,
        observerSubset: Observer3<GetSortTagRspBean?>?,
        cache: Cache
    ): GetSortTagRspBean? {
        // A null request returns null before signing. This bean type takes its signature through
        // setSign.
        if (null == getSortReqBean) {
            return null
        }
        getSortReqBean.setSign(OnlineConfigData.requestSign())
        return if (observerSubset != null) {
            executeRequest(
                getMHttpDataService()!!.getResourceCategoryTag(getSortReqBean, cache),
                observerSubset
            )
            null
        } else {
            syncRequest(
                getMHttpDataService()!!.getResourceCategorySync(
                    getSortReqBean,
                    cache
                )
            )
        }
    }

    /**
     * 获取资源版本
     *
     * @param bodyBean        请求参数
     * @param observerSubset 订阅对象
     * @param cache          缓存类型
     */
    fun getResourceVersionInfo(
        bodyBean: GetVersionBodyBean?,
        observerSubset: Observer3<GetVersionRspBean?>?,
        cache: Cache
    ): GetVersionRspBean? {
        // A null bean returns null before any fields are written.
        if (null == bodyBean) {
            return null
        }
        // chargeFlag is fixed at -1 here rather than derived through HitopHelper.buildChargeFlag
        // as in the list calls.
        bodyBean.chargeFlag = (-1)
        bodyBean.sign = (OnlineConfigData.requestSign())
        bodyBean.specialFeature = (AgreeRepo.specialFeature())
        // Capability data, live wallpaper capabilities and engine version are refreshed on every
        // call, overwriting any caller values.
        bodyBean.aoFeatureExtra = (ResourceDataManager.getCapabilityData())
        bodyBean.liveWPFeatureList = (ResourceDataManager.getLiveWPCapabilityData())
        bodyBean.engineVersion = (CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app))
        Logger.info(
            TAG,
            "getResourceVersionInfo() aoFeatureExtra=${bodyBean.aoFeatureExtra}"
        )
        return if (observerSubset != null) {
            executeRequest(
                getMHttpDataService()!!.getResourceVersionInfo(bodyBean, cache),
                observerSubset
            )
            null
        } else {
            syncRequest(
                getMHttpDataService()!!.getResourceVersionInfoSync(
                    bodyBean,
                    cache
                )
            )
        }
    }

    /**
     * Fetches the ringtone list. The charge flag, signature and personal recommendation flag are
     * set, then the request is sent async or blocking depending on the observer. There is no
     * designer branch, and no search report id is added.
     */
    fun getRingtoneList(
        bodyBean: GetRingToneBodyBean?,
        observerSubset: Observer3<GetRingToneRspBean?>?,
        cache: Cache
    ): GetRingToneRspBean? {
        if (null == bodyBean) {
            return null
        }
        HitopHelper.buildChargeFlag(bodyBean)
        bodyBean.setSign(OnlineConfigData.requestSign())
        // The flag is "1" when TaskRecordSource().contentRecord() is true and "0" otherwise. A new
        // TaskRecordSource is read on every call.
        bodyBean.personalRecommendFlag = (if (TaskRecordSource().contentRecord()) {
            "1"
        } else {
            "0"
        })
        return if (observerSubset != null) {
            Logger.info(TAG, "getRingtoneList -> executeRequest")
            executeRequest(
                getMHttpDataService()!!.getRingtoneList(bodyBean, cache),
                observerSubset
            )
            null
        } else {
            Logger.info(TAG, "getRingtoneList -> syncRequest")
            syncRequest(getMHttpDataService()!!.getRingtoneListSync(bodyBean, cache))
        }
    }

    /**
     * Fetches related top themes. Fixed query parameters are built, the caller's map is merged
     * over them, and any keyWord or designer value is URL-encoded before the request is sent async
     * or blocking.
     */
    fun getSameTypeTops(
        paraMap: Map<String?, String?>?,
        observerSubset: Observer3<GetThemeRspBean?>?,
        cache: Cache
    ): GetThemeRspBean? {
        val urlParams =
            HashMap<String?, String?>()
        // supportType=1 is added only when HitopHelper.isSupportPayed() is true. Otherwise the key
        // is absent, not "0".
        if (HitopHelper.isSupportPayed()) {
            urlParams["supportType"] = "1"
        }
        urlParams["sign"] = (OnlineConfigData.requestSign())
        urlParams["isoCode"] = (MobileInfo.getAccountIsoCodeOrIsoCode())
        urlParams["isPay"] = "1"
        urlParams["themeVersion"] = (ThemeHelper.getHwDefThemeVersion())
        urlParams["filetype"] = "hwt"
        addExtraParam(urlParams, paraMap)
        // Encoding runs after the merge so that it applies to the caller's values. keyWord takes
        // priority: when both keyWord and designer are non-empty, only keyWord is encoded here.
        // For example, keyWord "dark blue" becomes "dark+blue", because URLEncoder turns spaces
        // into plus signs.
        if (urlParams.containsKey("keyWord") || urlParams.containsKey("designer")) {
            val keyWord = urlParams["keyWord"]
            val designerName = urlParams["designer"]
            try {
                if (!TextUtils.isEmpty(keyWord)) {
                    urlParams["keyWord"] = URLEncoder.encode(
                        keyWord, "UTF-8"
                    )
                } else if (!TextUtils.isEmpty(designerName)) {
                    urlParams["designer"] = URLEncoder.encode(
                        designerName, "UTF-8"
                    )
                }
            } catch (e: UnsupportedEncodingException) {
                // UTF-8 is a charset every JVM must support, so this branch is not expected to
                // run. If it did, the values would stay unencoded.
                Logger.error(
                    TAG,
                    "getThemeList -- UnsupportedEncodingException:${Logger.printException(e)}"
                )
            }
        }
        return if (observerSubset != null) {
            executeRequest(
                getMHttpDataService()!!.getSameTypeTops(urlParams, cache),
                observerSubset
            )
            null
        } else {
            syncRequest(
                getMHttpDataService()!!.getSameTypeTopsSync(
                    urlParams,
                    cache
                )
            )
        }
    }

    /**
     * Blocking. A null bean returns null. Otherwise the bean is signed and the body, or null, is
     * returned.
     */
    fun getSecondTabList(
        getSecondTabResBean: GetSecondTabResBean?,
        cache: Cache
    ): GetSecondTabRepBean? {
        if (null == getSecondTabResBean) {
            return null
        }
        getSecondTabResBean.sign = (OnlineConfigData.requestSign())
        val entryCall: Call<GetSecondTabRepBean> =
            getMHttpDataService()!!.getSecondTabList(getSecondTabResBean, cache)
        return syncRequest(entryCall)
    }

    fun getSlotInfo(
        paraMap: Map<String?, String?>?,
        observerSubset: Observer3<GetSlotRspBean?>?,
        cache: Cache
    ): GetSlotRspBean? {
        // The signature, slotType=1, engine version and APK feature flags are preset, so paraMap
        // can replace any of them.
        val urlParams =
            HashMap<String?, String?>()
        urlParams["sign"] = (OnlineConfigData.requestSign())
        urlParams["slotType"] = "1"
        urlParams["engineVersion"] = (CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app))
        // The feature flags value is sent as the string from its toString().
        urlParams["apkFeatureFlags"] = (FeatureFlagsUtils.specialFeature(ThemeManagerApp.app).toString())
        addExtraParam(urlParams, paraMap)
        return if (observerSubset != null) {
            executeRequest(
                getMHttpDataService()!!.getSlotInfo(urlParams, cache),
                observerSubset
            )
            null
        } else {
            syncRequest(
                getMHttpDataService()!!.getSlotInfoSync(
                    urlParams,
                    cache
                )
            )
        }
    }

    /**
     * 获取系统参数
     *
     * @param getSystemParamsEntry 请求参数实体类
     * @param observerSubset       订阅者
     * @param cache                缓存策略
     */
    fun getSystemParam(
        getSystemParamsEntry: GetSystemParamsEntry?,
        observerSubset: Observer3<GetSystemParamRspBean?>?,
        cache: Cache
    ): GetSystemParamRspBean? {
        // A null entry returns null. No signature is added here, so the entry is sent exactly as
        // the caller built it.
        if (getSystemParamsEntry == null) {
            return null
        }
        return if (observerSubset != null) {
            executeRequest(getMHttpDataService()!!.getSystemParamV2(getSystemParamsEntry, cache), observerSubset)
            null
        } else {
            syncRequest(getMHttpDataService()!!.getSystemParamSyncV2(getSystemParamsEntry, cache))
        }
    }

    fun getThemeList(
        bodyBean: GetThemeBodyBean?,
        observerSubset: Observer3<GetThemeRspBean?>? = null,
        cache: Cache
    ): GetThemeRspBean? {
        // A null bean returns null before any field is written.
        if (null == bodyBean) {
            return null
        }
        HitopHelper.buildChargeFlag(bodyBean)
        // The signature, special feature, capability data, live wallpaper capabilities, engine
        // version and feature flags are refreshed on every call, overwriting any caller values.
        bodyBean.sign = (OnlineConfigData.requestSign())
        bodyBean.specialFeature = (AgreeRepo.specialFeature())
        bodyBean.aoFeatureExtra = (ResourceDataManager.getCapabilityData())
        bodyBean.liveWPFeatureList = (ResourceDataManager.getLiveWPCapabilityData())
        bodyBean.engineVersion = (CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app))
        bodyBean.apkFeatureFlags = (FeatureFlagsUtils.specialFeature(ThemeManagerApp.app))

        val searchReportId = SearchPageReportHelper.searchReportId
        if (searchReportId.isNotEmpty()) {
            bodyBean.searchReportId = (searchReportId)
        }
        // In the oversea scene, the theme sort from OverseaCustomManager is attached only when it
        // is non-empty. The log line runs in both cases.
        if (OverseaCustomManager.isOverseaScene()) {
            val hnThemeSort =
                OverseaCustomManager.getHnThemeSort(ThemeManagerApp.app)
            if (hnThemeSort.isNotEmpty()) {
                bodyBean.hnThemeSort = hnThemeSort
            }
            Logger.info(TAG, "getThemeList() hnThemeSort=$hnThemeSort")
        }
        Logger.info(TAG, "getThemeList() aoFeatureExtra=${bodyBean.aoFeatureExtra}")
        // Designer beans go to the designer API, blocking and with Cache.NET, and the observer is
        // not called. Other beans go async or blocking depending on the observer.
        return if (bodyBean.isDesigner) {
            syncRequest(getMDesignerApi()!!.getThemeList(bodyBean, Cache.NET))
        } else {
            if (observerSubset != null) {
                Logger.info(TAG, "getThemeList -> executeRequest")
                executeRequest(getMHttpDataService()!!.getThemeList(bodyBean, cache), observerSubset)
                null
            } else {
                Logger.info(TAG, "getThemeList -> syncRequest")
                syncRequest(getMHttpDataService()!!.getThemeListSync(bodyBean, cache))
            }
        }
    }

    /**
     * 获取试用多资源列表
     *
     * @param bodyBean       请求参数
     * @param observerSubset 订阅对象
     * @param cache          缓存类型
     */
    fun getTryMultiResourceList(
        bodyBean: GetMultiResourceBodyBean?,
        observerSubset: Observer3<GetMultiResourceRspBean?>? = null,
        cache: Cache
    ): GetMultiResourceRspBean? {
        // Prepared exactly like getMultiResourceList but sent to the try-resource endpoints. A
        // null bean returns null.
        if (null == bodyBean) {
            return null
        }
        HitopHelper.buildChargeFlag(bodyBean)
        bodyBean.sign = (OnlineConfigData.requestSign())
        bodyBean.specialFeature = (AgreeRepo.specialFeature())
        bodyBean.aoFeatureExtra = (ResourceDataManager.getCapabilityData())
        bodyBean.liveWPFeatureList = (ResourceDataManager.getLiveWPCapabilityData())
        bodyBean.engineVersion = (CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app))
        bodyBean.apkFeatureFlags = (FeatureFlagsUtils.specialFeature(ThemeManagerApp.app))
        val searchReportId = SearchPageReportHelper.searchReportId
        if (searchReportId.isNotEmpty()) {
            bodyBean.searchReportId = (searchReportId)
        }
        // The log lines reuse the getMultiResourceList text, so log output does not tell the two
        // methods apart.
        Logger.info(TAG, "getMultiResourceList() aoFeatureExtra=${bodyBean.aoFeatureExtra}")
        return if (observerSubset != null) {
            Logger.info(TAG, "getMultiResourceList -> executeRequest")
            executeRequest(getMHttpDataService()!!.getTryMultiResourceList(bodyBean, cache), observerSubset)
            null
        } else {
            Logger.info(TAG, "getMultiResourceList -> syncRequest")
            syncRequest(getMHttpDataService()!!.getTryMultiResourceListSync(bodyBean, cache))
        }
    }

    /**
     * A null bean returns null. Otherwise the bean is signed and sent async or blocking depending
     * on the observer.
     */
    fun getUseAccess(
        bodyBean: GetAccessTokenBodyBean?,
        observerSubset: Observer3<GetAccessTokenBean?>?,
        cache: Cache
    ): GetAccessTokenBean? {
        if (null == bodyBean) {
            return null
        }
        bodyBean.sign = (OnlineConfigData.requestSign())
        return if (observerSubset != null) {
            executeRequest(
                getMHttpDataService()!!.getUseAccessInfo(bodyBean, cache),
                observerSubset
            )
            null
        } else {
            syncRequest(
                getMHttpDataService()!!.getUseAccessInfoSync(
                    bodyBean,
                    cache
                )
            )
        }
    }

    /**
     * Blocking. The response is parsed into the same bean type that was sent, and the caller's
     * bean receives the signature.
     */
    fun getUserAge(
        bodyBean: GetUserAgeInfoBodyBean,
        cache: Cache
    ): GetUserAgeInfoBodyBean? {
        // The start and end logs bracket requestSign, so their timestamps show how long signing
        // takes.
        Logger.info(TAG, "requestSign start")
        bodyBean.sign = (OnlineConfigData.requestSign())
        Logger.info(TAG, "requestSign end")
        return syncRequest(getMHttpDataService()!!.getUserAgeInfo(bodyBean, cache))
    }

    /**
     * 获取用户评论内容
     */
    fun getUserCommentList(
        paraMap: Map<String?, String?>?,
        observerSubset: Observer3<CetUserCommentRspBean?>?,
        cache: Cache
    ): CetUserCommentRspBean? {
        // Defaults are set first so paraMap can override them. The page length comes from
        // ThemeHelper, and isNeedPhoto=1 and ver=1.6 are fixed.
        val urlParams =
            HashMap<String?, String?>()
        urlParams["length"] = (ThemeHelper.getThemePaginationLength().toString())
        urlParams["isNeedPhoto"] = "1"
        urlParams["versionCode"] = (MobileInfo.getVersionCode())
        urlParams["sign"] = (OnlineConfigData.requestSign())
        urlParams["ver"] = "1.6"
        addExtraParam(urlParams, paraMap)
        return if (observerSubset != null) {
            executeRequest(
                getMHttpDataService()!!.getUserCommentList(urlParams, cache),
                observerSubset
            )
            null
        } else {
            syncRequest(
                getMHttpDataService()!!.getUserCommentListSync(
                    urlParams,
                    cache
                )
            )
        }
    }

    /**
     * 获取视频铃声列表
     */
    fun getVideoRingtoneList(
        getVideoRingtoneBodyBean: GetVideoRingtoneBodyBean?,
        cache: Cache
    ): GetVideoRingtoneRspBean? {
        // Blocking only. A null bean returns null before the charge flag or signature is set.
        if (null == getVideoRingtoneBodyBean) {
            return null
        }
        HitopHelper.buildChargeFlag(getVideoRingtoneBodyBean)
        getVideoRingtoneBodyBean.sign = (OnlineConfigData.requestSign())
        // The flag is "1" when TaskRecordSource().contentRecord() is true and "0" otherwise, the
        // same rule as getRingtoneList.
        getVideoRingtoneBodyBean.setPersonalRecommendFlag(if (TaskRecordSource().contentRecord()) {
            "1"
        } else {
            "0"
        })
        return syncRequest(getMHttpDataService()!!.getVideoRingtoneList(getVideoRingtoneBodyBean, cache))
    }

    /**
     * Deprecated blocking call. The bean is sent as given, with no charge flag or signature added.
     */
    @Deprecated("deprecated")
    fun getWallPaper(
        getWallpaperBodyBean: GetWallpaperBodyBean,
        cache: Cache
    ): GetWallpaperRspBean? {
        return syncRequest(getMHttpDataService()!!.getWallpaperSync(getWallpaperBodyBean, cache))
    }

    /**
     * Fetches wallpaper resources. The charge flag, signature, optional search report id and, in
     * the oversea scene, the three hn wallpaper fields are set. The request is then routed to the
     * designer API or the main service by isDesigner.
     */
    fun getWallpaperInfo(
        bodyBean: GetWallpaperBodyBean?,
        observerSubset: Observer3<GetWallpaperRspBean?>?,
        cache: Cache
    ): GetWallpaperRspBean? {
        if (null == bodyBean) {
            return null
        }
        HitopHelper.buildChargeFlag(bodyBean)
        bodyBean.sign = (OnlineConfigData.requestSign())
        val searchReportId = SearchPageReportHelper.searchReportId
        if (searchReportId.isNotEmpty()) {
            bodyBean.searchReportId = (searchReportId)
        }
        // The three hn fields are set together, and only when the wallpaper sort list is
        // non-empty. The debug log prints whatever the bean holds in either case.
        if (OverseaCustomManager.isOverseaScene()) {
            val context = ThemeManagerApp.app
            val hnWallpaperSort = OverseaCustomManager.getHnWallpaperSort(context)
            if (hnWallpaperSort.isNotEmpty()) {
                bodyBean.hnDelCustWallpaperFlag =
                    (OverseaCustomManager.checkCustWallpaperCanDel(context))
                bodyBean.hnWallpaperSort = (hnWallpaperSort)
                bodyBean.hnShowCustWallpaperPreview = (OverseaCustomManager.getHnShowCustWallpaperPreviewList(context))
            }
            Logger.debug(
                TAG,
                "getWallpaperInfo(): hnDelCustWallpaperFlag=${bodyBean.hnDelCustWallpaperFlag}," +
                        "hnWallpaperSort=${bodyBean.hnWallpaperSort}"
            )
        }
        return if (bodyBean.isDesigner) {
            syncRequest(getMDesignerApi()!!.getWallpaperResource(bodyBean, Cache.NET))
        } else {
            if (observerSubset != null) {
                executeRequest(
                    getMHttpDataService()!!.getWallpaperResource(bodyBean, cache),
                    observerSubset
                )
                null
            } else {
                syncRequest(
                    getMHttpDataService()!!.getWallpaperResourceSync(
                        bodyBean,
                        cache
                    )
                )
            }
        }
    }

    /**
     * 根据ID批量获取壁纸信息接口
     * @param getWallpaperBodyBean 入参
     * @param cache 缓存策略
     *
     * @return 对应的壁纸信息接口
     */
    fun getWallpaperInfoByIds(getWallpaperBodyBean: GetWallpaperBodyBean?, cache: Cache): GetWallpaperRspBean? {
        // A null bean returns null before anything is filled in.
        if (null == getWallpaperBodyBean) {
            return null
        }
        // The charge flag, signature, capability data and live wallpaper capabilities are set. No
        // search report id or oversea fields are added here.
        HitopHelper.buildChargeFlag(getWallpaperBodyBean)
        getWallpaperBodyBean.sign = (OnlineConfigData.requestSign())
        getWallpaperBodyBean.aoFeatureExtra = (ResourceDataManager.getCapabilityData())
        getWallpaperBodyBean.liveWPFeatureList = (ResourceDataManager.getLiveWPCapabilityData())
        // Sent blocking to the getLocalResourceFlag endpoint, with no designer branch.
        return syncRequest(getMHttpDataService()!!.getLocalResourceFlag(getWallpaperBodyBean, cache))
    }

    /**
     * Fetches widget resources. The charge flag, signature, engine version and optional search
     * report id are set, then the request is routed by isDesigner and the observer.
     */
    fun getWidgetList(
        bodyBean: GetWidgetBodyBean?,
        observerSubset: Observer3<GetWidgetRspBean?>?,
        cache: Cache
    ): GetWidgetRspBean? {
        if (null == bodyBean) {
            return null
        }
        HitopHelper.buildChargeFlag(bodyBean)
        bodyBean.sign = (OnlineConfigData.requestSign())
        bodyBean.engineVersion = (CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app))
        val searchReportId = SearchPageReportHelper.searchReportId
        if (searchReportId.isNotEmpty()) {
            bodyBean.searchReportId = (searchReportId)
        }
        // Designer beans use the designer API with Cache.NET and always block, even when an
        // observer is given.
        return if (bodyBean.isDesigner) {
            syncRequest(getMDesignerApi()!!.getWidgetList(bodyBean, Cache.NET))
        } else {
            if (observerSubset != null) {
                Logger.info(TAG, "getWidgetList -> executeRequest")
                executeRequest(
                    getMHttpDataService()!!.getWidgetList(bodyBean, cache),
                    observerSubset
                )
                null
            } else {
                Logger.info(TAG, "getWidgetList -> syncRequest")
                syncRequest(getMHttpDataService()!!.getWidgetListSync(bodyBean, cache))
            }
        }
    }

    /**
     * 初始化下载参数接口
     *
     * @param paramsMap      请求参数
     * @param observerSubset 订阅对象
     * @param cache          缓存类型
     */
    fun initDownload(
        paramsMap: Map<String?, String?>,
        observerSubset: Observer3<InitDownloadRspBean?>?,
        cache: Cache
    ): InitDownloadRspBean? {
        // The map is sent as given, with no signature and no null filtering. With an observer,
        // null is returned at once.
        return if (observerSubset != null) {
            executeRequest(getMHttpDataService()!!.initDownload(paramsMap, cache), observerSubset)
            null
        } else {
            syncRequest(
                getMHttpDataService()!!.initDownloadSync(
                    paramsMap,
                    cache
                )
            )
        }
    }

    /**
     * 初始化支付接口
     */
    fun initPay(bodyBean: OrderBean.OrderRequest?, cache: Cache): OrderBean.InitPayBean? {
        // A null request returns null. Otherwise the request is signed and sent blocking.
        if (null == bodyBean) {
            return null
        }
        bodyBean.sign = (OnlineConfigData.requestSign())
        return syncRequest(getMHttpDataService()!!.initPay(bodyBean, cache))
    }

    /**
     * 观察者退订
     */
    fun observerDispose(observer: Disposable?) {
        // A null or already disposed handle is ignored, so calling this more than once has no
        // further effect.
        if (observer == null) {
            return
        }
        if (observer.isDisposed) {
            return
        }
        observer.dispose()
    }

    /**
     * 通用支付结果查询
     */
    suspend fun obtainPayResult(
        resType: Int,
        resId: String?,
        hitopId: String?
    ): ResPayInfoResponse? = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO, so callers on the main thread can await it. Any Throwable is
        // caught and logged, and null is returned, including a CancellationException, so a
        // cancelled caller also sees null instead of the cancellation propagating.
        try {
            val req = ResPayInfoReq()
            req.hitopId = hitopId
            req.resId = resId
            req.resType = resType
            req.sign = OnlineConfigData.requestSign()
            // The personal recommendation flag here comes from isContentOpen(), whereas the
            // ringtone calls use contentRecord().
            val isOpen = TaskRecordSource().isContentOpen()
            req.personalRecommendFlag = (if (isOpen) {
                "1"
            } else {
                "0"
            })

            // Always uses Cache.NET, whatever cache the other methods use.
            val info = getMHttpDataService()!!.obtainPayResult(req, Cache.NET)
            Logger.info(TAG, "obtainPayResult isSuccess: ${info.success()}")
            info
        } catch (e: Throwable) {
            Logger.info(TAG, "obtainPayResult failed:${Logger.printException(e)}")
            null
        }
    }

    /**
     * 查询支付结果并在主线程回调
     */
    fun obtainPayResultWithCallback(
        resInfo: ItemInfo,
        callback: (ResPayInfoResponse?) -> Unit
    ) {
        // A new Main-dispatcher scope is created for each call and not kept, so nothing outside
        // cancels the coroutine. The callback always runs on the main thread, and receives null
        // when obtainPayResult failed.
        CoroutineScope(Dispatchers.Main).launch {
            val payResult = obtainPayResult(
                resInfo.onlineResType,
                resInfo.resId,
                resInfo.serviceId.toString()
            )
            callback(payResult)
        }
    }

    /**
     * 上报支付结果
     *
     * @param paramsMap      请求参数
     * @param observerSubset 订阅对象
     * @param cache          缓存类型
     */
    fun payResultRep(
        paramsMap: Map<String?, String?>,
        observerSubset: Observer3<BaseResponse?>?,
        cache: Cache
    ): BaseResponse? {
        // The map is sent as given, with no signature added. With an observer, null is returned at
        // once.
        return if (observerSubset != null) {
            executeRequest(getMHttpDataService()!!.payResultRep(paramsMap, cache), observerSubset)
            null
        } else {
            syncRequest(
                getMHttpDataService()!!.payResultRepSync(paramsMap, cache)
            )
        }
    }

    /**
     * 推送token上传到云端
     */
    fun pushTokenUploadToCloud(pushBean: ReportPushTokenParamsReq?, cache: Cache): EncryptedDataResponse? {
        // A null request returns null before any field is set.
        if (null == pushBean) {
            return null
        }
        // The signature and device UDID are written onto the caller's bean before the blocking
        // upload.
        pushBean.sign = (OnlineConfigData.requestSign())
        pushBean.udid = (MobileInfo.getUdId())
        return syncRequest(getMHttpDataService()!!.reportPushToken(pushBean, cache))
    }

    fun sendAuditProduct(
        sendProductReq: PayedBean.SendProductReq?,
        cache: Cache
    ): PayedBean.SendAuditProductInfo? {
        // A null request returns null. This path uses the audit client service.
        if (null == sendProductReq) {
            return null
        }
        // The parameters are a plain string map built from the request, with no signature and no
        // null filtering. resType is sent as its string form and apkVersion as the app version
        // name.
        val urlParams =
            HashMap<String, String>()
        urlParams["resId"] = (sendProductReq.resId)
        urlParams["resType"] = (sendProductReq.resType.toString())
        urlParams["apkVersion"] = MobileInfo.getVersionName()
        return syncRequest(
            getMHttpAuditClientDataService()!!.sendProduct(
                urlParams,
                cache
            )
        )
    }

    fun sendProduct(
        sendProductReq: PayedBean.SendProductReq?,
        cache: Cache
    ): PayedBean.SendProductInfo? {
        // A null request returns null before any field is written.
        if (null == sendProductReq) {
            return null
        }
        // The signature, user id, feature and capability fields and engine version are written
        // onto the caller's request.
        sendProductReq.sign = (OnlineConfigData.requestSign())
        sendProductReq.setUserId(AccountManager.getUserId())
        sendProductReq.specialFeature = (AgreeRepo.specialFeature())
        sendProductReq.aoFeatureExtra = (ResourceDataManager.getCapabilityData())
        sendProductReq.liveWPFeatureList = (ResourceDataManager.getLiveWPCapabilityData())
        sendProductReq.engineVersion = (CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app))
        val deviceInfo = DeviceInfoCache.get()
        // The risk info is built with the VIP resource adoption scene. Unlike sendProductCall,
        // this method makes no separate risk report.
        sendProductReq.riskInfo =
            RiskInfo("THEME_VIP_RESOURSE_ADOPTION", TimeUtils.getCurrentTime(), deviceInfo ?: "", null)
        // Blocking. Returns the body, or null on any failure.
        return syncRequest(getMHttpDataService()!!.sendProduct(sendProductReq, cache))
    }

    /**
     * 支付订单上报
     * 返回Call<PayedBean.SendProductInfo>，由调用方执行请求
     *
     * @param sendProductReq 上报请求参数
     * @param cache          缓存策略
     * @return 上报请求接口
     */
    fun sendProductCall(
        sendProductReq: PayedBean.SendProductReq?,
        cache: Cache
    ): Call<PayedBean.SendProductInfo>? {
        // A null request returns null before any field is written or any report is made.
        if (null == sendProductReq) {
            return null
        }
        // The same fields as in sendProduct are filled onto the caller's request before the Call
        // is built.
        sendProductReq.sign = (OnlineConfigData.requestSign())
        sendProductReq.setUserId(AccountManager.getUserId())
        sendProductReq.specialFeature = (AgreeRepo.specialFeature())
        sendProductReq.aoFeatureExtra = (ResourceDataManager.getCapabilityData())
        sendProductReq.liveWPFeatureList = (ResourceDataManager.getLiveWPCapabilityData())
        sendProductReq.engineVersion = (CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app))
        val resId = sendProductReq.resId
        val resType = sendProductReq.resType
        val deviceInfo = DeviceInfoCache.get()
        sendProductReq.riskInfo =
            RiskInfo("THEME_VIP_RESOURSE_ADOPTION", TimeUtils.getCurrentTime(), deviceInfo ?: "", null)
        // A risk report with a fresh UUID is made before the Call is returned, whether or not the
        // caller later runs it.
        AdRiskReportHelper.reportAdRisk(
            "THEME_VIP_RESOURSE_ADOPTION",
            UUID.randomUUID().toString(),
            DeviceInfoCache.get() ?: ""
        )
        // The Call is returned without being run. The caller must execute or enqueue it exactly
        // once.
        return getMHttpDataService()!!.sendProduct(sendProductReq, cache)
    }

    /**
     * 用户审核接口
     *
     * @param paramsMap      请求参数
     * @param observerSubset 订阅对象
     * @param cache          缓存类型
     */
    fun userApprove(
        paramsMap: Map<String?, String?>,
        observerSubset: Observer3<BaseResponse?>?,
        cache: Cache
    ): BaseResponse? {
        // The map is sent as given, with no signature added. With an observer the result arrives
        // asynchronously and null is returned.
        return if (observerSubset != null) {
            executeRequest(getMHttpDataService()!!.userApprove(paramsMap, cache), observerSubset)
            null
        } else {
            syncRequest(
                getMHttpDataService()!!.userApproveSync(paramsMap, cache)
            )
        }
    }
}
