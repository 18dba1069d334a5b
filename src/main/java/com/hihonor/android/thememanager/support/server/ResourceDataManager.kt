/*
 * Fetches online resource data (themes, gallery wallpapers, magic lock screens, slot data and paid
 * state) from the theme server and keeps the resulting ItemInfo objects in a bounded LRU cache
 * keyed by serviceId. getResourceData first reads the cache, otherwise runs either the slot query
 * plus slotToData or queryResourceDataFromService; both paths write every returned item into the
 * cache, and the method then reads the cache again for the requested serviceId.
 * executeResourceDataRequest picks the request body and Retrofit call from resourceType and
 * business, counts calls under lock and turns the HTTP outcome into a CallResult. Theme requests
 * also carry capability strings that are loaded lazily, once, from a wallpaper content provider.
 * Network calls here are synchronous or wrapped in runBlocking, so callers block until the server
 * answers.
 */
package com.hihonor.android.thememanager.support.server

import kotlin.jvm.internal.Ref
import android.app.Application
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.GuardedBy
import androidx.collection.LruCache
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.CostAllocationAnalyseHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.capability.impl.FeatureFlagsUtils
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ResInitHelper
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.BaseResponse
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean
import com.hihonor.android.thememanager.hitop.entity.res.BaseResItemBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicCustomBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicCustomCollectionResBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicLockScreenBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetNfcBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetPresetThemeBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.ResBaseRspBean
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.http.HttpResponse
import com.hihonor.android.thememanager.http.createSuccessResponse
import com.hihonor.android.thememanager.http.unknownErrorHttpResponse
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.mvvm.OnlineDataRepository
import com.hihonor.android.thememanager.support.ResourceDataBean
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.common.engine.CommonEngine
import kotlinx.coroutines.runBlocking
import unnamed.ColorPalette
import unnamed.CommonUtils
import unnamed.HitopHelper
import unnamed.LogUtil
import unnamed.PurchaseUtils

/**
 * 在线资源接口调用。非主线程调用
 */
object ResourceDataManager : DumpObj {
    private const val DYNAMIC_AUTHORITIES = "com.hihonor.wallpaper.base.WallpaperProvider"

    /**
     * Method name passed to the provider call whose result Bundle holds both capability strings.
     */
    private const val GET_CAPABILITIES = "getCapabilities"

    /**
     * Bundle key for the value stored in capabilityCaches; a missing key yields "" through
     * getString's default.
     */
    private const val CONFIG = "config"

    /**
     * Bundle key for the value stored in liveWPCapabilityList; a missing key yields "".
     */
    private const val LIVE_WP_LIST_KEY = "wallpaper"

    /** 设定缓存上限 */
    private const val MAX_CACHE_SIZE = 200

    private const val TAG = "ResourceDataManager"

    /**
     * Keyed by serviceId.toString(); putting an item with an existing key replaces the older
     * entry, and once 200 entries are held the least recently used one is evicted. getResourceData
     * depends on a query having just put the requested item here.
     */
    private val resourceCaches = LruCache<String, ItemInfo>(MAX_CACHE_SIZE)

    /**
     * Lazily created and shared: recommendSource is built from it and onLoadsItem uses it to build
     * request data, so both work on the same instance.
     */
    private val countSource: DefaultCountSource by lazy { DefaultCountSource() }

    /**
     * Built from countSource on first access, so the recommendation source and onLoadsItem share
     * one counting source.
     */
    internal val recommendSource: RecommendSource by lazy {
        RecommendSource(countSource)
    }

    /**
     * Incremented in executeResourceDataRequest and read in dump; every shown access is wrapped in
     * synchronized(lock), because ApiCounter itself has no locking.
     */
    @GuardedBy("mLock")
    internal val apiCounter = ApiCounter()

    /**
     * Monitor for all reads and writes of apiCounter fields.
     */
    internal val lock = Any()

    /**
     * Empty means not loaded yet: getCapabilityData calls requestData while this is empty or null,
     * so a failed provider call is retried on the next access.
     */
    private var capabilityCaches: String? = ""

    /**
     * Written only by requestData, and only in the same pass that fills capabilityCaches, because
     * requestData skips its work once capabilityCaches is non-empty.
     */
    private var liveWPCapabilityList: String? = ""

    /**
     * Runs on first access of the object and registers it so dump() can be collected with the
     * other dump objects.
     */
    init {
        this.addToDumpCollection()
    }

    /**
     * Plain mutable counters with no synchronization of their own; callers must hold lock while
     * reading or writing them.
     */
    internal class ApiCounter {
        // 获取主题预下载数量
        var mApiPreOnlineThemeCount = 0
        // 获取神奇定制主题数量
        var mApiMagicCustomThemeCount = 0
        // 画廊壁纸数量
        var mApiGalleryWallpaperCount = 0
        // 画廊灭屏锁屏数量
        var mApiMagicLockScreenCount = 0
        // 推荐接口
        var mRecommendMultiResourceForOutApp = 0
        // 大家都在用
        var mApiCollectionResForMagicCustom = 0
    }

    /**
     * Puts each item under its serviceId string; if the list holds two items with the same
     * serviceId, the later one stays in the cache.
     */
    private fun addResourceDataCache(dataList: List<ItemInfo>) {
        printInfo(TAG, "addResourceDataCache size=${dataList.size}")
        dataList.forEach {
            resourceCaches.put(it.serviceId.toString(), it)
        }
        printInfo(TAG, "addSourceDataCache totalSize=${resourceCaches.size()}")
    }

    /**
     * Public entry for one item, with the same replace-on-same-serviceId rule as the list
     * overload.
     */
    fun addResourceDataCache(itemInfo: ItemInfo) {
        resourceCaches.put(itemInfo.serviceId.toString(), itemInfo)
        printInfo(TAG, "addSourceDataCache totalSize=${resourceCaches.size()}")
    }

    /**
     * Only HTTP 500, 409 and 400 count here; queryResourceStateInfo uses this to return error code
     * 10 instead of the generic 8.
     */
    private fun authFailed(httpCode: Int): Boolean {
        return 500 == httpCode ||
            409 == httpCode ||
            400 == httpCode
    }

    /**
     * Sends one synchronous request chosen by resourceType and business, then maps the outcome: a
     * response with resultCode "0" becomes a success carrying the raw bean, any other response
     * becomes error code 8, and an unsupported combination returns the callCode set in its branch.
     * Only the pluginsThemeFlow path is suspend-based, bridged here with runBlocking.
     */
    private fun executeResourceDataRequest(
        params: ResourceDataParams,
        costAnalyseHelper: CostAllocationAnalyseHelper
    ): CallResult<ResBaseRspBean<*>> {
        val resourceType = params.resourceType

        val business = params.business

        // response stays null when no branch matches; callCode is set only for unsupported
        // combinations, and the final expression falls back to it.
        var response: HttpResponse<out ResBaseRspBean<*>>? = null
        var callCode: CallCode? = null

        when (resourceType) {
            ResourceType.THEME -> {
                when (business) {
                    "preOnlineTheme" -> {
                        // Counted under lock because dump may read the counters from another
                        // thread at the same time.
                        synchronized(lock) {
                            apiCounter.mApiPreOnlineThemeCount += 1
                        }
                        // Common paging fields are set first, then setThemeParams, which can block
                        // on the provider query the first time capabilities are needed.
                        GetPresetThemeBodyBean().let {
                            setCommonParams(params, it)
                            setThemeParams(it)
                            it.engineVersion = CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app)
                            val apkFeatureFlags = FeatureFlagsUtils.specialFeature(ThemeManagerApp.app)
                            it.apkFeatureFlags = apkFeatureFlags

                            printParams("preOnlineTheme", it)

                            // The request URL is recorded in the cost helper before the call runs,
                            // so it is recorded even when the call throws.
                            costAnalyseHelper.addRequestUrlCost("themeServer/resources/themeForPreOnline")
                            // execute() blocks the calling thread; NET_ELSE_CACHE is passed
                            // through to the API method.
                            val call = getApi().getThemeForPreOnline(it, Const.Cache.NET_ELSE_CACHE)
                            // A non-null body is a success; otherwise the error body, if present,
                            // is parsed as BaseResponse to keep the server's resultCode and
                            // resultInfo, and without one only the HTTP code and message remain.
                            // For example a 404 with no error body gives
                            // unknownErrorHttpResponse(404, message). Any exception, including
                            // parse errors, becomes unknownErrorHttpResponse with the exception
                            // text.
                            response = try {
                                val callResponse = call.execute()
                                val httpCode = callResponse.code()
                                val data = callResponse.body()
                                if (data != null) {
                                    createSuccessResponse(data)
                                } else {
                                    val errorBody = callResponse.errorBody()
                                    val baseResponse = if (errorBody != null) {
                                        // errorBody().string() consumes the body, so it is read
                                        // only once here.
                                        GsonUtils.fromJson(errorBody.string(), BaseResponse::class.java)
                                    } else {
                                        null
                                    }
                                    if (baseResponse != null) {
                                        HttpResponse(httpCode, baseResponse.resultCode, baseResponse.resultInfo, null)
                                    } else {
                                        unknownErrorHttpResponse(httpCode, callResponse.message())
                                    }
                                }
                            } catch (e: Exception) {
                                LogUtil.error("NetHelperNew", "doCall", e)
                                unknownErrorHttpResponse(e.toString())
                            }
                        }
                    }

                    "magicCustomTheme" -> {
                        // Same call-and-map sequence as the preOnlineTheme branch, but without
                        // apkFeatureFlags in the body.
                        synchronized(lock) {
                            apiCounter.mApiMagicCustomThemeCount++
                        }
                        GetMagicCustomBodyBean().let {
                            setCommonParams(params, it)
                            setThemeParams(it)
                            it.engineVersion = CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app)

                            printParams("magicCustomTheme", it)

                            costAnalyseHelper.addRequestUrlCost("themeServer/resources/themeForMagicCustom")

                            val call = getApi().getThemeForMagicCustom(it, Const.Cache.NET_ELSE_CACHE)
                            response = try {
                                val callResponse = call.execute()
                                val httpCode = callResponse.code()
                                val data = callResponse.body()
                                if (data != null) {
                                    createSuccessResponse(data)
                                } else {
                                    val errorBody = callResponse.errorBody()
                                    val baseResponse = if (errorBody != null) {
                                        GsonUtils.fromJson(errorBody.string(), BaseResponse::class.java)
                                    } else {
                                        null
                                    }
                                    if (baseResponse != null) {
                                        HttpResponse(httpCode, baseResponse.resultCode, baseResponse.resultInfo, null)
                                    } else {
                                        unknownErrorHttpResponse(httpCode, callResponse.message())
                                    }
                                }
                            } catch (e: Exception) {
                                LogUtil.error("NetHelperNew", "doCall", e)
                                unknownErrorHttpResponse(e.toString())
                            }
                        }
                    }

                    "collectionResForMagicCustom" -> {
                        // Counted in its own field, mApiCollectionResForMagicCustom.
                        synchronized(lock) {
                            apiCounter.mApiCollectionResForMagicCustom++
                        }
                        GetMagicCustomCollectionResBodyBean().let {
                            // setCommonParamsNew also sets resType; for ResourceType.THEME
                            // serviceResourceType gives 1.
                            setCommonParamsNew(params, it)
                            setThemeParams(it)
                            it.engineVersion = CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app)

                            printParams("collectionResForMagicCustom", it)

                            costAnalyseHelper.addRequestUrlCost("themeServer/resources/collectionResForMagicCustom")
                            val call = getApi().getCollectionResForMagicCustom(it, Const.Cache.NET_ELSE_CACHE)
                            response = try {
                                val callResponse = call.execute()
                                val httpCode = callResponse.code()
                                val data = callResponse.body()
                                if (data != null) {
                                    createSuccessResponse(data)
                                } else {
                                    val errorBody = callResponse.errorBody()
                                    val baseResponse = if (errorBody != null) {
                                        GsonUtils.fromJson(errorBody.string(), BaseResponse::class.java)
                                    } else {
                                        null
                                    }
                                    if (baseResponse != null) {
                                        HttpResponse(httpCode, baseResponse.resultCode, baseResponse.resultInfo, null)
                                    } else {
                                        unknownErrorHttpResponse(httpCode, callResponse.message())
                                    }
                                }
                            } catch (e: Exception) {
                                LogUtil.error("NetHelperNew", "doCall", e)
                                unknownErrorHttpResponse(e.toString())
                            }
                        }
                    }

                    "pluginsThemeFlow" -> {
                        // Blocks until the suspend variant has stored its response in the holder.
                        // This branch does not touch apiCounter; if the holder is left unset,
                        // response stays null and the result falls back to callCode or
                        // errorCodeUnknown.
                        runBlocking {
                            // Mutable holder that lets the suspend function hand back its response
                            // to this non-suspend caller.
                            val flowResponse = Ref.ObjectRef<HttpResponse<out ResBaseRspBean<*>>>()
                            executeResourceDataRequestSuspend(params, costAnalyseHelper, flowResponse)
                            response = flowResponse.element
                        }
                    }

                    "nfcTheme" -> {
                        synchronized(lock) {
                            apiCounter.mApiMagicCustomThemeCount++
                        }
                        GetNfcBodyBean().let {
                            // The NFC body gets productId instead of collectionId and carries no
                            // cursor or pageSize.
                            setCommonParamsNfc(params, it)
                            setThemeParams(it)
                            it.engineVersion = CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app)
                            it.apkFeatureFlags = FeatureFlagsUtils.specialFeature(ThemeManagerApp.app)
                            printParams("magicCustomTheme", it)
                            costAnalyseHelper.addRequestUrlCost("themeServer/resources/getNfcThemeInfo")
                            val call = getApi().getNfcThemeInfo(it, Const.Cache.NET_ELSE_CACHE)
                            response = try {
                                val callResponse = call.execute()
                                val httpCode = callResponse.code()
                                val data = callResponse.body()
                                if (data != null) {
                                    createSuccessResponse(data)
                                } else {
                                    val errorBody = callResponse.errorBody()
                                    val baseResponse = if (errorBody != null) {
                                        GsonUtils.fromJson(errorBody.string(), BaseResponse::class.java)
                                    } else {
                                        null
                                    }
                                    if (baseResponse != null) {
                                        HttpResponse(httpCode, baseResponse.resultCode, baseResponse.resultInfo, null)
                                    } else {
                                        unknownErrorHttpResponse(httpCode, callResponse.message())
                                    }
                                }
                            } catch (e: Exception) {
                                LogUtil.error("NetHelperNew", "doCall", e)
                                unknownErrorHttpResponse(e.toString())
                            }
                        }
                    }

                    else -> {
                        // No request is made; the null response makes the final expression return
                        // this callCode.
                        callCode = errorCode(4, "unsupported theme business=$business")
                    }
                }
            }

            ResourceType.WALLPAPER -> {
                // For wallpapers only the galleryWallpaper business is accepted.
                if (business != "galleryWallpaper") {
                    callCode = errorCode(4, "unsupported theme business=$business")
                } else {
                    synchronized(lock) {
                        apiCounter.mApiGalleryWallpaperCount++
                    }
                    // Wallpaper and lock-screen bodies skip setThemeParams, so they never trigger
                    // the capability provider query.
                    GetWallpaperBodyBean().also {
                        setCommonParams(params, it)
                        printParams("galleryWallpaper", it)
                        costAnalyseHelper.addRequestUrlCost("themeServer/resources/wallpaperForGallery")

                        val call = getApi().getWallpaperForGallery(it, Const.Cache.NET_ELSE_CACHE)
                        response = try {
                            val callResponse = call.execute()
                            val httpCode = callResponse.code()
                            val data = callResponse.body()
                            if (data != null) {
                                createSuccessResponse(data)
                            } else {
                                val errorBody = callResponse.errorBody()
                                val baseResponse = if (errorBody != null) {
                                    GsonUtils.fromJson(errorBody.string(), BaseResponse::class.java)
                                } else {
                                    null
                                }
                                if (baseResponse != null) {
                                    HttpResponse(httpCode, baseResponse.resultCode, baseResponse.resultInfo, null)
                                } else {
                                    unknownErrorHttpResponse(httpCode, callResponse.message())
                                }
                            }
                        } catch (e: Exception) {
                            LogUtil.error("NetHelperNew", "doCall", e)
                            unknownErrorHttpResponse(e.toString())
                        }
                    }
                }
            }

            ResourceType.MAGIC_LOCK_SCREEN -> {
                // For MAGIC_LOCK_SCREEN only the magicLockScreen business is accepted.
                if (business != "magicLockScreen") {
                    callCode = errorCode(4, "unsupported theme business=$business")
                } else {
                    synchronized(lock) {
                        apiCounter.mApiMagicLockScreenCount++
                    }

                    GetMagicLockScreenBodyBean().also {
                        setCommonParams(params, it)
                        printParams("magicLockScreen", it)
                        costAnalyseHelper.addRequestUrlCost("themeServer/resources/magicLockScreen")

                        val call = getApi().getMagicLockScreen(it, Const.Cache.NET_ELSE_CACHE)
                        response = try {
                            val callResponse = call.execute()
                            val httpCode = callResponse.code()
                            val data = callResponse.body()
                            if (data != null) {
                                createSuccessResponse(data)
                            } else {
                                val errorBody = callResponse.errorBody()
                                val baseResponse = if (errorBody != null) {
                                    GsonUtils.fromJson(errorBody.string(), BaseResponse::class.java)
                                } else {
                                    null
                                }
                                if (baseResponse != null) {
                                    HttpResponse(httpCode, baseResponse.resultCode, baseResponse.resultInfo, null)
                                } else {
                                    unknownErrorHttpResponse(httpCode, callResponse.message())
                                }
                            }
                        } catch (e: Exception) {
                            LogUtil.error("NetHelperNew", "doCall", e)
                            unknownErrorHttpResponse(e.toString())
                        }
                    }
                }
            }

            else -> {
                // Any resourceType other than THEME, WALLPAPER and MAGIC_LOCK_SCREEN ends here
                // without a request.
                callCode = errorCode(4, "unsupported resourceType=$resourceType")
            }
        }

        // Inside run the receiver is the response, but the captured var is re-read with ?. because
        // it is a mutable local captured by lambdas.
        return response?.run {
            val resultCode = response?.resultCode
            val resultInfo = response?.resultInfo
            // Only the exact resultCode "0" counts as success; the raw bean is passed on unchanged
            // for the caller to unpack.
            if (success(resultCode)) CallResult(
                successCode(),
                response?.data
            ) else {
                printError(TAG, "http response: $response")
                // The error message is the resultCode when present, otherwise the HTTP code as
                // text, for example "500".
                val errorMessage = resultCode ?: response?.httpCode.toString()
                CallResult(errorCode(8, resultInfo, errorMessage))
            }
        } ?: if (callCode != null) CallResult(callCode) else CallResult(errorCodeUnknown())
    }

    /**
     * Asks RetrofitClient for a CallServerApi implementation on every request.
     */
    internal fun getApi(): CallServerApi {
        return RetrofitClient.create(CallServerApi::class.java)
    }

    /**
     * 查询壁纸在线支持能力
     * @return 壁纸子能力配置的json字符串
     */
    @JvmStatic
    fun getCapabilityData(): String? {
        // Loads lazily: an empty or null cache triggers requestData, and if that fails the empty
        // value is returned and the next call tries again.
        if (TextUtils.isEmpty(capabilityCaches)) {
            requestData()
        }
        return capabilityCaches
    }

    /**
     * 查询动态壁纸子能力配置
     * @return 动态壁纸子能力配置的json字符串
     */
    @JvmStatic
    fun getLiveWPCapabilityData(): String? {
        // Triggers the same requestData load as getCapabilityData; both values come from one
        // provider call.
        if (TextUtils.isEmpty(liveWPCapabilityList)) {
            requestData()
        }
        return liveWPCapabilityList
    }

    /**
     * Serializes the body to JSON only when ServerManager.ENABLE_DEBUG is on.
     */
    internal fun printParams(api: String, body: GetResBaseBodyBean) {
        if (ServerManager.ENABLE_DEBUG) {
            printDebug(TAG, "request params api=$api, body=${GsonUtils.toJson(body)}")
        }
    }

    /**
     * Synchronized on the object, so concurrent first callers queue up, and the isEmpty check
     * below stops a second provider call once the first has filled the cache.
     */
    @Synchronized
    private fun requestData() {
        if (TextUtils.isEmpty(capabilityCaches)) {
            try {
                val client = ThemeManagerApp.app.contentResolver
                    .acquireUnstableContentProviderClient(Uri.parse("content://$DYNAMIC_AUTHORITIES"))
                if (client == null) {
                    LogUtil.error(TAG, "requestData() client=null")
                    // Returning leaves both caches empty, so the next getter call retries the
                    // lookup.
                    return
                }
                // The client is closed in finally even when call throws; the exception then
                // reaches the outer catch.
                val result = try {
                    client.call(DYNAMIC_AUTHORITIES, GET_CAPABILITIES, null, null)
                } finally {
                    client.close()
                }
                if (result != null) {
                    // Both caches are replaced together from the same Bundle.
                    capabilityCaches = result.getString(CONFIG, "")
                    liveWPCapabilityList = result.getString(LIVE_WP_LIST_KEY, "")
                    LogUtil.info(TAG, "requestData() capabilityCaches=$capabilityCaches, liveWPCapabilityList=$liveWPCapabilityList")
                } else {
                    LogUtil.error(TAG, "requestData() bundle=null")
                }
            } catch (e: Exception) {
                // Errors are only logged; the caches keep their previous empty value.
                LogUtil.error(TAG, "requestData() Exception:" + LogUtil.printException(e))
            }
        }
    }

    /**
     * Maps the resource type to the numeric resType the server expects; null or any other type
     * gives -1.
     */
    private fun serviceResourceType(type: ResourceType?): Int {
        return when (type) {
            ResourceType.THEME -> {
                1
            }

            ResourceType.WALLPAPER -> {
                2
            }

            ResourceType.MAGIC_LOCK_SCREEN -> {
                92
            }

            else -> -1
        }
    }

    /**
     * Shared body setup: collection, request signature, charge flag via HitopHelper, and cursor
     * and pageSize converted to strings.
     */
    internal fun setCommonParams(params: ResourceDataParams, body: GetResBaseBodyBean) {
        body.collectionId = params.collectionId
        body.sign = OnlineConfigData.requestSign()
        HitopHelper.buildChargeFlag(body, params.chargeFlag)
        body.cursor = params.cursor.toString()
        body.pageSize = params.pageSize.toString()
    }

    /**
     * Same fields as setCommonParams plus resType from serviceResourceType; used only by the
     * collectionResForMagicCustom request.
     */
    private fun setCommonParamsNew(params: ResourceDataParams, body: GetResBaseBodyBean) {
        body.collectionId = params.collectionId
        body.sign = OnlineConfigData.requestSign()
        HitopHelper.buildChargeFlag(body, params.chargeFlag)
        body.cursor = params.cursor.toString()
        body.pageSize = params.pageSize.toString()
        body.resType = serviceResourceType(params.resourceType)
    }

    /**
     * NFC variant: keyed by productId and carrying resType, with no collectionId, cursor or
     * pageSize.
     */
    private fun setCommonParamsNfc(params: ResourceDataParams, body: GetResBaseBodyBean) {
        body.productId = params.productId
        body.sign = OnlineConfigData.requestSign()
        body.resType = serviceResourceType(params.resourceType)
        HitopHelper.buildChargeFlag(body, params.chargeFlag)
    }

    /**
     * The first call may block on the provider query through getCapabilityData and
     * getLiveWPCapabilityData; later calls read the cached strings.
     */
    internal fun setThemeParams(body: GetThemeBodyBean) {
        body.specialFeature = AgreeRepo.specialFeature()
        body.aoFeatureExtra = getCapabilityData()
        body.liveWPFeatureList = getLiveWPCapabilityData()
    }

    /**
     * A null or any other code, such as "00" or "1", is not a success.
     */
    private fun success(resultCode: String?): Boolean {
        return "0" == resultCode
    }

    /**
     * Merges local download state into a freshly fetched item. Each downloaded entry with the same
     * serviceId is compared by ResInitHelper.prepareInfoVersion with 3; a positive result marks
     * the online item updateable, otherwise its status and filePath are copied from the local
     * entry.
     */
    private fun updateItemInfo(newItemInfo: ItemInfo, downloadList: List<ItemInfo>) {
        for (item in downloadList) {
            if (item.serviceId == newItemInfo.serviceId) {
                val prepareInfoVersion =
                    ResInitHelper.prepareInfoVersion(newItemInfo.version, item.version, 3)
                if (prepareInfoVersion > 0) {
                    printInfo(
                        TAG,
                        "serviceId:" + item.serviceId + " has new version, oldV=" + item.version + ", newV=" + newItemInfo.version
                    )
                    newItemInfo.setUpdateable()
                    // Skips copying status and filePath, so an updateable item keeps its online
                    // status rather than the downloaded one.
                    continue
                }
                printInfo(TAG, "serviceId: ${item.serviceId} no new version")
                // 已下载 不显示可更新，显示已下载状态
                newItemInfo.status = item.status
                newItemInfo.filePath = item.filePath
            }
        }
    }

    /**
     * Cache size and hit and miss counts come straight from LruCache; the counters are copied
     * under lock so they form one consistent snapshot.
     */
    override fun dump(): DumpInfo {
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map["cacheSize"] = resourceCaches.size()
        map["hitCount"] = resourceCaches.hitCount()
        map["missCount"] = resourceCaches.missCount()
        synchronized(lock) {
            map["apiPreOnlineThemeCount"] = apiCounter.mApiPreOnlineThemeCount
            map["apiMagicCustomThemeCount"] = apiCounter.mApiMagicCustomThemeCount
            map["apiGalleryWallpaperCount"] = apiCounter.mApiGalleryWallpaperCount
            map["apiMagicLockScreenCount"] = apiCounter.mApiMagicLockScreenCount
            map["apiRecommendMultiResourceCount"] = apiCounter.mRecommendMultiResourceForOutApp
        }

        return DumpInfo("ResourceDataManager", map)
    }

    /**
     * 1.*从缓存里查
     * 2.*从接口查
     * 3.*从db查下载状态
     * 4.*结果更新至缓存
     */
    fun getResourceData(
        business: String,
        resourceType: ResourceType,
        collectionId: String,
        serviceId: String,
        productId: String? = null,
        packageName: String? = null,
        costAnalyseHelper: CostAllocationAnalyseHelper
    ): CallResult<ItemInfo> {
        // A cache hit returns at once with no network call. On a miss the query uses fixed paging
        // values (-1, 30 and 0 in constructor order), and the requested item is found only if it
        // came back in that one page.
        printDebug(TAG, "getResourceData")

        // 1.从缓存里查
        val itemInfoCache = getResourceDataFromCache(serviceId)
        if (itemInfoCache != null) {
            printDebug(TAG, "getResourceData from cache")
            return CallResult(successCode(), itemInfoCache)
        }

        // 2.从接口查
        val queryParams = ResourceDataParams(
            business,
            productId,
            resourceType,
            collectionId,
            -1,
            30,
            0
        )

        // For querySlotData the JSON string made by slotToData is not used here; that call matters
        // because slotToData puts every slot ItemInfo into the cache.
        val result = if (business == "querySlotData") {
            val callResult = querySlotDataFromService(queryParams)
            slotToData(callResult, packageName, collectionId)
        } else {
            queryResourceDataFromService(queryParams, costAnalyseHelper)
        }

        // Server and transport errors are passed on unchanged, without looking at the cache again.
        if (!result.callCode.isSuccess()) {
            return CallResult(result.callCode)
        }

        // Both query paths fill the cache, so a second lookup finds the item if the server
        // returned it; otherwise error code 4 with "resource not found".
        val onlineItemInfo = getResourceDataFromCache(serviceId)
        return if (onlineItemInfo != null) {
            CallResult(successCode(), onlineItemInfo)
        } else {
            CallResult(errorCode(4, "resource not found"))
        }
    }

    /**
     * A LruCache get marks the entry as recently used and updates the hit or miss counts shown in
     * dump.
     */
    private fun getResourceDataFromCache(serviceId: String): ItemInfo? {
        return resourceCaches[serviceId]
    }

    /**
     * Loads the content of one recommendation slot and writes it into slotSort through the
     * matching recommendSource method. Slots whose type onSlotType maps to 0 are skipped;
     * otherwise the request is chosen first by resType, then by targetType.
     */
    internal suspend fun onLoadsItem(
        app: Application,
        slotSort: SlotSort,
        fragmentTabId: Int,
        sceneId: Int,
        pageRandomId: String? = null,
        /**
         * 是否刷新
         */
        isRefresh: Boolean = false,
        rankListType: Int? = 0
    ) {
        if (SlotList.onSlotType(slotSort.target.slotType) == 0) {
            return
        }

        // Uses the second list entry when there is more than one, otherwise the first; list!!
        // throws on a null list and first() throws on an empty one.
        val localSlot = slotSort.target.list!!.run { if (this.size > 1) this[1] else this.first() }
        val content = TaskRecordSource().isContentOpen()
        localSlot.let {
            val requestType = it.resType

            // Number of items requested for the slot, for example 3 columns by 2 rows asks for 6.
            val requestLimit = slotSort.target.localColumn * slotSort.target.localRow
            // resType!! throws if the chosen entry has no resType; the content-open flag from
            // TaskRecordSource is passed as z.
            val inputData = countSource.countRequestDataByType(
                requestType!!,
                it.targetId,
                requestLimit,
                resType = it.targetType,
                pageRandomId = pageRandomId,
                sceneId = sceneId,
                rankListType = rankListType,
                slotType = slotSort.target.slotType,
                z = content
            )

            // Order matters: "1013" is matched before the algorithm check, so it always takes the
            // local gallery path.
            when {
                requestType == "1013" -> {
                    // The gallery path reads local wallpapers only and ignores inputData.
                    val gallery = recommendSource.localGalleryWallpaper(app)
                    recommendSource.onGalleryWallPaperToSlot(slotSort, gallery)
                }

                // Algorithm recommendation types use a single multi-resource request regardless of
                // targetType.
                countSource.isAlgorithmRecommendType(requestType) -> {
                    val multiBean = recommendSource.remoteMultiResource(inputData)
                    recommendSource.onMultiToSlot(
                        app,
                        DeviceBox.deviceType,
                        slotSort,
                        multiBean,
                        fragmentTabId
                    )
                }

                else -> {
                    // Any targetType not listed, including null, falls through to the theme
                    // request.
                    when (it.targetType) {
                        "5" -> {
                            val resultLive = recommendSource.remoteLiveWall(inputData, isRefresh)
                            recommendSource.onLiveWallToSlot(app, slotSort, resultLive, fragmentTabId)
                        }
                        "4" -> {
                            val resultFont = recommendSource.remoteFont(inputData, isRefresh)
                            recommendSource.onFontToSlot(
                                app,
                                DeviceBox.deviceType,
                                slotSort,
                                resultFont,
                                fragmentTabId
                            )
                        }
                        "3" -> {
                            val resultAod = recommendSource.remoteAOD(inputData, isRefresh)
                            recommendSource.onAODToSlot(
                                app,
                                DeviceBox.deviceType,
                                slotSort,
                                resultAod,
                                fragmentTabId
                            )
                        }
                        "94" -> {
                            val resultCameraAod = recommendSource.remoteMagicBaby(inputData, isRefresh)
                            recommendSource.onMagicBabyToSlot(app, slotSort, resultCameraAod, fragmentTabId)
                        }
                        "91" -> {
                            val resultIcon = recommendSource.remoteIcon(inputData, isRefresh)
                            recommendSource.onIconToSlot(app, DeviceBox.deviceType, slotSort, resultIcon, fragmentTabId)
                        }
                        "90" -> {
                            val resultWidget = recommendSource.remoteWidget(inputData, isRefresh)
                            recommendSource.onWidgetToSlot(app, DeviceBox.deviceType, slotSort, resultWidget, fragmentTabId)
                        }
                        "2" -> {
                            val result = recommendSource.remoteWall(inputData, isRefresh)
                            recommendSource.onWallToSlot(app, slotSort, result, fragmentTabId)
                        }
                        else -> {
                            val result = recommendSource.remoteTheme(inputData, isRefresh)
                            recommendSource.onThemeToSlot(
                                app,
                                DeviceBox.deviceType,
                                slotSort,
                                result,
                                fragmentTabId
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the request, checks for an empty or login-restricted result, converts the raw bean into
     * ItemInfo objects, merges local download state into them and caches them. Every successful
     * return carries the list that was just put into the cache.
     */
    fun queryResourceDataFromService(
        params: ResourceDataParams,
        costAnalyseHelper: CostAllocationAnalyseHelper
    ): CallResult<List<ItemInfo>> {
        val callResult: CallResult<List<ItemInfo>>
        printDebug(TAG, "queryResourceDataFromService")

        val result = executeResourceDataRequest(params, costAnalyseHelper)
        if (!result.callCode.isSuccess()) {
            return CallResult(result.callCode)
        }

        var onlineList = emptyList<ItemInfo>()
        // A success from executeResourceDataRequest is expected to carry non-null data; a null
        // here throws.
        val rawData = result.data!!
        val rawDataOk = rawData
        val resultCode = rawDataOk.resultCode

        if (success(resultCode)) {
            printInfo(TAG, "queryResourceDataFromService success")
            val resourceList = rawDataOk.resourceList
            // Only a non-null empty list ends with error code 12; a null resourceList goes on to
            // transFromData.
            if (resourceList != null && resourceList.size == 0) {
                printInfo(TAG, "queryResourceDataFromService resourceList=0")
                val errorCode = errorCode(12, "no data", resultCode)
                return CallResult(errorCode)
            }

            // For NFC themes without a logged-in account, the first resource must allow access
            // without login, otherwise error code 13 is returned with the server's resultInfo.
            if ("nfcTheme" == params.business && !AccountManager.hasLoginAccount(ThemeManagerApp.app)) {
                val firstResource = rawDataOk.resourceList?.get(0)
                // If the first resource is not a BaseResItemBean the login check passes.
                if (firstResource is BaseResItemBean && !firstResource.isNoNeedLogin) {
                    printInfo(TAG, "THEME_FOR_NFC isNoNeedLogin failed")
                    val errorCode = errorCode(13, rawDataOk.resultInfo, resultCode)
                    return CallResult(errorCode)
                }
            }
            // pageSize from the params and false are passed through to the conversion.
            onlineList = OnlineDataRepository.transFromData(rawDataOk, params.pageSize, false)

            // Downloaded items of the same type and business, used to copy local status onto the
            // online items.
            val localList = queryDownloadInfoByResourceType(params.resourceType, params.business)
            // Lists both sets of serviceIds only in debug builds, to make mismatches visible.
            if (ServerManager.ENABLE_DEBUG) {
                val onlineIds = mutableListOf<String>()
                onlineList.forEach { onlineIds.add(it.serviceId.toString()) }

                val localIds = mutableListOf<String>()
                localList.forEach { localIds.add(it.serviceId.toString()) }
                printDebug(TAG, "serviceIds :$onlineIds")
                printDebug(TAG, "downloaded serviceIds: $localIds")
            }

            // Merging happens before caching, so cached entries already carry local download
            // status and file paths.
            onlineList.forEach { online ->
                updateItemInfo(online, localList)
            }

            addResourceDataCache(onlineList)

            callResult = CallResult(successCode(), onlineList)
        } else {
            printInfo(TAG, "queryResourceDataFromService failed")
            val errorCode = errorCode(8, rawDataOk.resultInfo, resultCode)
            callResult = CallResult(errorCode, onlineList)
        }
        return callResult
    }

    /**
     * Asks the server for the ids of resources already paid for and marks each requested serviceId
     * as paid if its id appears in that list. For example, for serviceIds [a, b] and a server list
     * containing only b, a is returned unpaid and b paid.
     */
    internal fun queryResourceStateInfo(
        params: ResourceStateInfoParams,
        costAnalyseHelper: CostAllocationAnalyseHelper
    ): CallResult<List<ResourceStateInfo>> {
        val body = PurchaseUtils.buildPayedListRequest(serviceResourceType(params.resourceType))

        costAnalyseHelper.addRequestUrlCost("themeServer/order/getResourceId")

        // A null result from NetHelper returns error code 6 at once.
        val resultData = NetHelper.getPayedIdListNew(body, Const.Cache.NET_ELSE_CACHE)
            ?: return CallResult(errorCode(6, "io error"))

        val httpCode = resultData.httpCode
        val resultCode = resultData.resultCode
        val resultInfo = resultData.resultInfo

        if (success(resultCode)) {
            val serviceIds = params.serviceIds

            // If the server list is null, every requested id is reported as unpaid.
            val sourceList = resultData.data?.list
            val resultList = serviceIds
                .map { id ->
                    val responseData: PayedBean.HitopBean? =
                        sourceList?.firstOrNull { hitopBean -> hitopBean.hitopId == id }

                    ResourceStateInfo(
                        toResourceType(params.resourceType),
                        collectionId = params.collectionId,
                        serviceId = id,
                        isPayed = responseData != null
                    )
                }
                .toList()

            return CallResult(successCode(), resultList)
        } else if (authFailed(httpCode)) {
            return CallResult(errorCode(10, resultInfo, resultCode))
        } else {
            printError(TAG, "http response: $resultData")
            val errorMessage = resultCode ?: resultData.httpCode.toString()
            return CallResult(errorCode(8, resultInfo, errorMessage))
        }
    }

    /**
     * Blocking wrapper around the top-level suspend querySlotDataFromService: an empty result
     * gives error code 12 with "no data", otherwise success with the filled list.
     */
    fun querySlotDataFromService(params: ResourceDataParams): CallResult<List<SlotList>> {
        printDebug(TAG, "queryResourceDataFromService")

        val resultList = arrayListOf<SlotList>()
        // runBlocking holds the calling thread until querySlotDataFromService has filled resultList, which is
        // why these calls must stay off the main thread.
        runBlocking {
            // Fully qualified so it calls the top-level function, not this member of the same
            // name.
            com.hihonor.android.thememanager.support.server.querySlotDataFromService(params, resultList, this)
        }

        if (resultList.isEmpty()) {
            printInfo(TAG, "querySlotDataFromService resourceList=0")
            val errorCode = errorCode(12, "no data", "")
            return CallResult(errorCode)
        } else {
            return CallResult(successCode(), resultList)
        }
    }

    /**
     * transfer slotList
     */
    fun slotToData(callResult: CallResult<List<SlotList>?>, packageName: String? = null, collectionId: String? = null): CallResult<String> {

        // Groups the slot items by slot title into ResourceDataBean entries and returns them as
        // JSON. Only slots whose localData is an ItemInfo are kept, titles with no such slot are
        // dropped, and the callCode of the input is not checked, so null data gives a serialized
        // empty list with a success code.
        val metaList = ArrayList<ResourceDataBean>()
        callResult.data?.forEach { slotList ->
            val title = slotList.title
            val slotDataList = arrayListOf<ResourceDataResponse>()
            slotList.list?.forEach { slot ->
                if (slot.localData is ItemInfo) {
                    val itemInfo = slot.localData as ItemInfo
                    var coverUrl = itemInfo.coverUrl
                    var coverUnfold = slot.coverUnfold ?: ""
                    // Local cover files are shared with packageName through grantReadPermission
                    // and replaced by its return value; a non-empty cover that is not a local file
                    // is kept unchanged.
                    if (!TextUtils.isEmpty(coverUrl) && CommonUtils.fileExists(coverUrl)) {
                        coverUrl = FileUtil2.grantReadPermission(
                            coverUrl,
                            packageName,
                            ThemeManagerApp.app
                        )
                    } else if (TextUtils.isEmpty(coverUrl)) {
                        // coverUrl为空时采用preview
                        coverUrl = FileUtil2.grantReadPermission(
                            slot.preview,
                            packageName,
                            ThemeManagerApp.app
                        )
                    }

                    // coverUnfold gets the same local-file rule but has no preview fallback; a
                    // null value becomes "".
                    if (!TextUtils.isEmpty(coverUnfold) && CommonUtils.fileExists(coverUnfold)) {
                        coverUnfold = FileUtil2.grantReadPermission(
                            coverUnfold,
                            packageName,
                            ThemeManagerApp.app
                        )
                    }

                    // Caching each item here is what lets getResourceData find the requested
                    // serviceId after a slot query.
                    addResourceDataCache(itemInfo)
                    // coverUrl is also the preview. productId and relationId are always empty, and
                    // holderColor is drawn anew on every call.
                    slotDataList.add(
                        ResourceDataResponse(
                            slot.targetType, productId = "", size = itemInfo.size,
                            collectionId = collectionId ?: "", serviceId = itemInfo.serviceId.toString(),
                            downloadStatus = itemInfo.status.toString(), version = itemInfo.version,
                            onlineUri = itemInfo.downloadUrl, previewUri = coverUrl,
                            title = itemInfo.title, cnTitle = itemInfo.cnTitle,
                            price = itemInfo.price, actualPrice = itemInfo.actualPrice,
                            symbol = itemInfo.symbol, designer = itemInfo.designer,
                            briefInfo = itemInfo.briefInfo, relationId = "",
                            downloadCount = itemInfo.downloadCount, slotType = itemInfo.slotType,
                            isPlaceholCard = itemInfo.isPlaceholCard, slotId = itemInfo.slotId,
                            resType = slot.targetType, target = itemInfo.target,
                            targetUrl = itemInfo.targetUrl, targetId = itemInfo.targetId,
                            coverUrl = coverUrl, resRecommendType = itemInfo.resRecommendType,
                            rankCursor = itemInfo.rankCursor, cursor = itemInfo.cursor, pageNum = itemInfo.pageNum,
                            holderColor = ColorPalette.randomColorStr(), errorColor = "#19000000",
                            algo_id = itemInfo.algoId, localResourceFlag = itemInfo.localResourceFlag,
                            defaultTitle = itemInfo.defaultTitle, coverUnfold = coverUnfold
                        )
                    )
                }
            }
            // Keeps only titles that produced at least one item, so empty groups do not appear in
            // the JSON.
            if (!slotDataList.isNullOrEmpty()) {
                metaList.add(ResourceDataBean(title, slotDataList))
            }
        }
        val responseText = GsonUtils.toJson(metaList)
        // The result always carries the success code; failures are handled by the caller before
        // this is reached.
        return CallResult(successCode(), responseText)
    }
}
