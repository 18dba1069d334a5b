/*
 * Wraps the VIP network API and keeps the shared state in VipManager up to date: membership state,
 * meal list, lowest price, meal id and meal type. vipState and checkVipStateOnline first check
 * login and VIP support, then run one at a time under VipManager.vipStateMutex. They reuse a state
 * younger than 10 seconds; otherwise they request a fresh one, convert it with changeToVipState
 * and store it per user with saveVipState. The meal list is loaded through fetchVipMeal, which
 * keeps it for one hour, and vipMeal pushes the recomputed lowest price into the current VipState.
 * When the state request fails, exitVipState rebuilds a state from the per-user JSON file, while
 * the order, apply-record and purchase-history calls are thin request wrappers.
 */
package com.hihonor.android.thememanager.vip.model

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.hihonor.android.arch.box.language.LocaleUtil
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.PageActivity
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.logic.mine.fm.LocalMineFragment
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendRootFM
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.vip.api.VipApi
import com.hihonor.android.thememanager.vip.data.ApplyRecordData
import com.hihonor.android.thememanager.vip.data.ApplyRecordReq
import com.hihonor.android.thememanager.vip.data.OpenVipRecordResponse
import com.hihonor.android.thememanager.vip.data.VipMealListRspData
import com.hihonor.android.thememanager.vip.data.VipMealReq
import com.hihonor.android.thememanager.vip.data.VipOrderReq
import com.hihonor.android.thememanager.vip.data.VipOrderRspData
import com.hihonor.android.thememanager.vip.data.VipPurchaseHistoryReq
import com.hihonor.android.thememanager.vip.data.VipState
import com.hihonor.android.thememanager.vip.data.VipStateReq
import com.hihonor.android.thememanager.vip.data.VipStateRspData
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.android.thememanager.vip.ui.VipMemberCenterActivity
import java.io.File
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.DecryptFileHelper
import unnamed.ExceptionLogger2
import unnamed.JsonCacheUtils
import com.alibaba.fastjson.JSON
import unnamed.LocaleUtils
import unnamed.LogConcatHelper
import unnamed.ValueLogger
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MobileInfo

class VipModel {

    // 标记是否是第一次加载会员中心的数据
    @Volatile
    var isFirstPageLoadVipCenterData: Boolean = false

    @JvmField
    internal val TAG: String = "VipModel"

    /**
     * 计算最低价格
     *
     * @param needChangeLanguage 是否需要根据指定语言处理价格格式
     */
    private fun calculateLowestPrice(needChangeLanguage: Boolean = false): String? {
        // Scans the cached meal list for the cheapest package and publishes its formatted price,
        // product number and type to VipManager. When the list is null or empty it returns null
        // early and leaves the previously cached price, meal id and type untouched.
        val vipMealInfoData = VipManager.vipMealInfoData
        val records = vipMealInfoData?.data?.records
        if (records.isNullOrEmpty()) {
            LogUtil2.info(TAG, "calculateLowestPrice - meal list is empty")
            return null
        }

        var lowestPrice: BigDecimal? = null
        var mealId: String? = null
        var mealType: Int? = null

        for (record in records) {
            val packagePriceStr = record.packagePrice
            // Strict less-than keeps the first record among equal prices; for example, packages
            // priced 15, 9.9 and 9.9 yield the productNo of the second record, not the third.
            if (lowestPrice == null || packagePriceStr < lowestPrice) {
                lowestPrice = packagePriceStr
                mealId = record.productNo
                mealType = record.productType
            }
        }


        var lowStr: String? = null
        if (lowestPrice != null) {
            // Only the display string is kept, so VipManager.vipLowestPrice holds text whose
            // format depends on needChangeLanguage, not the raw BigDecimal.
            lowStr = ThemeHelper.getVIPShowPrice(lowestPrice!!, needChangeLanguage)
        }

        // These three writes happen together so that readers such as changeToVipState, which
        // copies mealId and mealType right after asking for the price, see a matching price and
        // package.
        VipManager.vipLowestPrice = lowStr
        VipManager.mealId = mealId
        VipManager.mealType = mealType
        LogHelper.log(
            "calculateLowestPrice - calculated and cached price: ", lowStr, TAG
        )

        return lowStr
    }

    /**
     * 将服务器返回的VIP状态信息转换为本地VipState对象
     *
     * @param vipStateRspData 服务器返回的VIP状态数据
     * @param needChangeLanguage 是否需要根据指定语言处理显示文本
     * @return 转换后的VipState对象
     */
    private fun changeToVipState(vipStateRspData: VipStateRspData, needChangeLanguage: Boolean = false): VipState {
        // Copies the server payload field by field into a fresh VipState, derives vipType, adds
        // account display data and the lowest price, then makes the result the shared current
        // state in VipManager. The data!! assertion requires callers to have checked that data is
        // non-null, as both callers in this class do.
        val vipState = VipState()
        val data = vipStateRspData.data!!
        LogUtil2.info(
            TAG,
            "changeToVipState START - data from server: " +
                    "isVipUser=${data.isVipUser}, " +
                    "vipType=${data.vipType}, " +
                    "vipStatus=${data.vipStatus}, " +
                    "displayTime=${data.displayTime}",
        )

        vipState.isVipUser = data.isVipUser
        vipState.displayTime = data.displayTime
        vipState.startTimeTimestamp = data.startTimeTimestamp
        vipState.expireTimeTimestamp = data.expireTimeTimestamp
        vipState.displayTimeTimestamp = data.displayTimeTimestamp
        vipState.vipStatus = data.vipStatus
        vipState.secondTitle = data.secondTitle
        vipState.linkUrl = data.linkUrl
        vipState.linkType = data.linkType
        vipState.totalSavedAmount = data.totalSavedAmount
        vipState.currency = data.currency
        vipState.symbol = data.symbol
        vipState.remainingTime = data.remainingTime

        // Non-members get a derived type: 3 when the server sent a non-empty displayTime, 4 when
        // displayTime is null or empty. Members keep the server's vipType.
        vipState.vipType = if (vipState.isVipUser) {
            data.vipType
        } else {
            if (TextUtils.isEmpty(data.displayTime)) 4 else 3
        }

        vipState.nickName = AccountManager.getNickName()
        vipState.headPic = AccountManager.getHeadUrl()
        val vipLowestPrice = VipManager.vipLowestPrice
        // The price is computed only when none is cached. calculateLowestPrice also refreshes
        // VipManager.mealId and mealType, which is why they are read after this line.
        vipState.lowestPrice = vipLowestPrice ?: calculateLowestPrice(needChangeLanguage)
        kotlin.run {
            vipState.mealId = VipManager.mealId
            vipState.mealType = VipManager.mealType
        }

        LogUtil2.info(TAG, "changeToVipState END - final vipState: $vipState")
        // The 10-second reuse checks in checkVipStateOnline and vipState compare against the
        // timestamp stamped here. For example, a state converted at t=1000 ms is reused by calls
        // up to t=10999 ms.
        VipManager.vipState = vipState
        VipManager.setVipUser(vipState.isVipUser)
        VipManager.vipType = vipState.vipType
        VipManager.vipLastSuccessRequestTime = System.currentTimeMillis()
        return vipState
    }

    /**
     * 获取VIP网络API接口实例
     *
     * @return VipApi接口的实现
     */
    internal fun getApi(): VipApi {
        return RetrofitClient.create(VipApi::class.java)
    }

    /**
     * 在线检查VIP状态（同步请求）
     *
     * @param isForceRefresh 是否强制刷新，跳过缓存检查
     */
    fun checkVipStateOnline(isForceRefresh: Boolean = false): VipState {
        // Blocking variant of vipState that runs on the caller's thread via runBlocking and always
        // uses the NET cache strategy. Unlike vipState, it does not check GrsHelper.isChina or
        // fetch meals first. The not-logged-in, unsupported, skip and network-failure paths all
        // return a blank VipState.
        LogUtil2.info(TAG, "checkVipStateOnline ------")
        val application = ThemeManagerApp.getApp()
        // No request is made on this path, so the widget broadcast carries whatever VipManager
        // last recorded.
        if (!AccountManager.hasLoginAccount(application) || !AgreeRepo.isSupportVip()) {
            WidgetUtil.sendCheckVipStateBroadcast(ThemeManagerApp.getApp(), VipManager.isVipUser())
            LogUtil2.info(TAG, "checkVipStateOnline --- not login or noSupport Vip")
            return VipState()
        }
        // isNeedSkipRequest is a one-shot flag. A forced refresh clears it so the request goes
        // ahead; otherwise the next call clears it and returns without touching the network.
        if (isForceRefresh) VipManager.isNeedSkipRequest.set(false)
        if (VipManager.isNeedSkipRequest.get()) {
            VipManager.isNeedSkipRequest.set(false)
            LogUtil2.info(TAG, "checkVipStateOnline --- isNeedSkipRequest")
            return VipState()
        }
        var vipStateResult = VipState()
        runBlocking {
            // The lock makes this check take turns with vipState. The 10-second test sits inside
            // the lock so that a caller who waited sees the timestamp written by the caller who
            // just finished.
            VipManager.vipStateMutex.withLock {
                if (!isForceRefresh && System.currentTimeMillis() - VipManager.vipLastSuccessRequestTime < 10000) {
                    LogUtil2.info(TAG, "checkVipStateOnline --- 10s")
                    WidgetUtil.sendCheckVipStateBroadcast(ThemeManagerApp.getApp(), VipManager.isVipUser())
                    vipStateResult = VipManager.vipState!!
                    return@runBlocking vipStateResult
                }
                val req = VipStateReq().apply {
                    sign = OnlineConfigData.requestSign()
                    country = MobileInfo.getAccountIsoCodeOrIsoCode()
                    language = LocaleUtil.getLang(ThemeManagerApp.getApp())
                    deviceType = MobileInfo.getDeviceName()
                    isExtendInfo = 1
                }
                // The result counts as failed when it is null, unsuccessful or without data. On
                // failure vipStateResult stays a blank VipState and VipManager.vipState is not
                // replaced.
                val onError = NetHelper.syncRequest(getApi().getVipStateInfoSync(req, Const.Cache.NET))
                if (onError != null && onError.success && onError.data != null) {
                    val vipStateCache = VipState()
                    VipManager.setVipUser(onError.data!!.isVipUser)
                    VipManager.vipType = onError.data!!.vipType
                    // changeToVipState replaces VipManager.vipState and the success timestamp.
                    // saveVipState then writes the state to the file under the current user id
                    // while the lock is still held.
                    val vipState = changeToVipState(onError)
                    saveVipState(vipState)
                    WidgetUtil.sendCheckVipStateBroadcast(ThemeManagerApp.getApp(), vipState.isVipUser)
                    LogUtil2.info(TAG, "checkVipStateOnline --- VipManager.isVipUser = ${VipManager.isVipUser()}")
                    vipStateResult = vipState
                } else {
                    LogUtil2.warn(TAG, "checkVipStateOnline --- Net checkFail : ${onError?.success}")
                }
            }
        }
        return vipStateResult
    }

    /**
     * 初始化VIP套餐列表信息
     * 用于应用启动时预加载VIP套餐数据
     */
    fun initVipMealInfo() {
        // Warm-up call that nothing waits on: only for the China region, logged-in accounts and
        // VIP-supported devices, the meal list is loaded on GlobalScope's IO dispatcher and lands
        // in VipManager's caches.
        if (!GrsHelper.isChina || !AccountManager.hasLoginAccount(ThemeManagerApp.getApp())
            || !AgreeRepo.isSupportVip()
        ) {
            LogUtil2.info(TAG, "initVipMealInfo --- not china or  not login or noSupport Vip")
            return
        }

        GlobalScope.launch(Dispatchers.IO) {
            fetchVipMeal()
        }
    }

    /**
     * Unless forceRefresh is set, returns the cached meal list when it is non-null and at most
     * 3,600,000 ms old; the limit is inclusive, so a difference of exactly 3,600,000 ms still
     * reuses it. Otherwise it delegates to vipMeal.
     */
    suspend fun fetchVipMeal(
        forceRefresh: Boolean = false,
        languageParm: String = "zh", needChangeLanguage: Boolean = false
    ): VipMealListRspData? {
        return withContext(Dispatchers.IO) {
            if (!forceRefresh) {
                val currentTimeMillis = System.currentTimeMillis()
                val timeDiff = currentTimeMillis - VipManager.vipMealLastFetchTime

                if (VipManager.vipMealInfoData != null && timeDiff <= 3600000) {
                    LogUtil2.info(TAG, "fetchVipMeal - Using cached meal info, timeDiff:${timeDiff}ms")
                    return@withContext VipManager.vipMealInfoData
                }
            }

            ValueLogger.logBoolean("fetchVipMeal - Fetching meal info from server, forceRefresh:", TAG, forceRefresh)
            vipMeal(languageParm, needChangeLanguage)
        }
    }

    /**
     * 获取VIP套餐列表
     *
     * @param languageParm 语言参数，默认为简体中文
     * @return VipMealListRspData 套餐列表响应数据
     */
    suspend fun vipMeal(
        languageParm: String = "zh", needChangeLanguage: Boolean = false
    ): VipMealListRspData? {
        // Builds a signed meal request, calls the API, replaces the cached meal list and its fetch
        // time, and recomputes the lowest price into both VipManager and the current VipState. The
        // fetch time is stamped even when the call fails, but a stored null is never reused,
        // because fetchVipMeal requires non-null data.
        return withContext(Dispatchers.IO) {
            val vipMealReq = VipMealReq().apply {
                sign = OnlineConfigData.getSign(languageParm, needChangeLanguage)
                personalRecommendFlag = if (TaskRecordSource().isContentOpen()) "1" else "0"
                // needChangeLanguage decides whether the caller's languageParm or the app's own
                // locale is sent; the same flag also feeds the sign.
                language = if (needChangeLanguage) languageParm else LocaleUtils.getAppLanguage(ThemeManagerApp.getApp())

                country = MobileInfo.getAccountIsoCodeOrIsoCode()
                // 根据当前所在页面确定场景来源
                sceneCode = when (val currentActivity = ThemeManagerApp.getApp().currentActivity) {
                    is VipMemberCenterActivity -> {
                        // Reads and then clears the flag, so only the first meal request after it
                        // is set from the member center reports scene 1. Later requests from the
                        // same activity report 3.
                        val firstPageLoadVipCenterData = this@VipModel.isFirstPageLoadVipCenterData
                        this@VipModel.isFirstPageLoadVipCenterData = false
                        if (firstPageLoadVipCenterData) 1 else 3
                    }
                    is PageActivity -> 2
                    is HwThemeManagerActivity -> when (currentActivity.getCurrentFragment()) {
                        is LocalMineFragment -> 4
                        is RecommendRootFM -> 2
                        else -> 0
                    }
                    else -> 0
                }
            }
            LogConcatHelper.log(
                "vipMeal.vipMealReq language= ", vipMealReq.language, " , country = ", vipMealReq.country, TAG
            )

            var vipMealInfoData: VipMealListRspData? = null
            // Any Throwable is only logged, leaving vipMealInfoData null, so the cache below is
            // overwritten with null.
            try {
                vipMealInfoData = vipMealReq.let {
                    getApi().getVipMealInfo(it, Const.Cache.NET)
                }
            } catch (throwable: Throwable) {
                ExceptionLogger2.log("netDispose - ", VipMealListRspData::class.simpleName, " - ", throwable.message)
            }
            VipManager.vipMealInfoData = vipMealInfoData
            VipManager.vipMealLastFetchTime = System.currentTimeMillis()

            // 更新vipState中的最低价格显示
            val newCalculatedPrice = calculateLowestPrice(needChangeLanguage)
            LogConcatHelper.log(
                "vipMeal - recalculated lowestPrice=",
                newCalculatedPrice,
                ", cached vipLowestPrice=",
                VipManager.vipLowestPrice,
                TAG
            )
            updateVipStateLowestPrice(needChangeLanguage)
            return@withContext VipManager.vipMealInfoData
        }
    }

    /**
     * 更新现有的VipState对象中的最低价格字段
     * 在vipLowestPrice重新计算后调用，确保vipState也得到更新
     */
    private fun updateVipStateLowestPrice(needChangeLanguage: Boolean = false) {
        // Only updates an existing shared VipState, and only when the recomputed price is non-null
        // and different, so an empty meal list never clears a price already shown.
        val currentVipState = VipManager.vipState
        if (currentVipState != null) {
            val oldPrice = currentVipState.lowestPrice
            val newPrice = calculateLowestPrice(needChangeLanguage)
            if (newPrice != null && newPrice != oldPrice) {
                LogConcatHelper.log(
                    "updateVipStateLowestPrice - lowest price updated from ",
                    oldPrice,
                    " to ",
                    newPrice,
                    TAG
                )
                currentVipState.lowestPrice = newPrice
            }
        }
    }


    /**
     * 创建VIP订单
     *
     * @param vipOrderReq VIP订单请求参数
     * @return VipOrderRspData VIP订单响应数据
     */
    fun orderVipPackage(vipOrderReq: VipOrderReq): VipOrderRspData? {
        // Synchronous order creation that turns failures into a response object. A reply without a
        // body is parsed from its error body; if that parse throws, or execute itself throws, a
        // VipOrderRspData with code "403" and a message is built instead.
        LogUtil2.info(TAG, "orderVipPackage")
        var vipOrderRspData: VipOrderRspData?
        try {
            val executeResponse = getApi().createVipOrder(vipOrderReq, Const.Cache.NET).execute()
            vipOrderRspData = executeResponse.body()
            if (vipOrderRspData == null) {
                vipOrderRspData = try {
                    val errorBody = executeResponse.errorBody()
                    // Reads a clone of the error body's buffer as UTF-8, so this read does not
                    // consume the original buffer.
                    val string = errorBody?.source()?.buffer?.clone()?.readUtf8()
                    JSON.parseObject(string, VipOrderRspData::class.java)
                } catch (e: java.lang.Exception) {
                    // The HTTP status is appended directly to the text; for example, a 500 reply
                    // gives "vipOrderRspData is empty500".
                    val error = "vipOrderRspData is empty" + executeResponse.code()
                    VipOrderRspData("403", null, error, "", false, 0, null)
                }
            }
        } catch (e: Exception) {
            LogUtil2.error(TAG, "orderVipPackage Exception = " + e.message)
            vipOrderRspData = VipOrderRspData(
                "403", null, e.message, "", false, 0, null
            )
        }
        return vipOrderRspData
    }

    /**
     * 更新应用申请记录
     *
     * @param resourceType 资源类型
     * @param resourceId 资源ID
     * @param reWriteType 重写资源类型列表
     * @param realType 真实资源类型
     * @param flag 混合标志
     * @return ApplyRecordData 申请记录信息
     */
    fun updateApplyRecord(
        resourceType: Int,
        resourceId: String,
        reWriteType: Set<String>,
        realType: Int,
        flag: Int
    ): ApplyRecordData? {
        // Sends the current user's apply record synchronously and returns the result of
        // NetHelper.syncRequest as is. It is signed with OnlineConfigData.requestSign() rather
        // than the language-aware getSign used by the meal and state requests.
        val applyRecordReq = ApplyRecordReq().apply {
            sign = OnlineConfigData.requestSign()
            userId = AccountManager.getUserId()
            resId = resourceId
            reWriteResType = reWriteType
            resType = resourceType
            realResType = realType
            mixFlag = flag
        }
        return NetHelper.syncRequest(getApi().updateApplyRecord(applyRecordReq, Const.Cache.NET))
    }

    /**
     * 查询VIP开通记录
     *
     * @param vipPurchaseHistoryReq VIP购买历史请求参数
     * @return OpenVipRecordResponse VIP开通记录响应数据
     */
    suspend fun vipPurchaseHistory(vipPurchaseHistoryReq: VipPurchaseHistoryReq): OpenVipRecordResponse? {
        // Only moves the call onto the IO dispatcher; nothing here catches, so exceptions from the
        // API call reach the caller.
        return withContext(Dispatchers.IO) { getApi().getVipPurchaseHistory(vipPurchaseHistoryReq, Const.Cache.NET) }
    }

    /**
     * 获取VIP状态信息
     *
     * @param isForceRefresh 是否强制刷新，跳过缓存判断
     * @param languageParm 语言参数，默认为简体中文
     * @return VipState VIP状态信息
     */
    suspend fun vipState(
        isForceRefresh: Boolean = false, languageParm: String = "zh",
        needChangeLanguage: Boolean = false,
    ): VipState {
        // Main suspend entry for VIP state: gated by region, login and VIP support, run one at a
        // time under vipStateMutex, and reusing a state younger than 10 seconds unless forced.
        // When the request fails it falls back to the per-user file cache.
        return withContext(Dispatchers.IO) {
            val isChina = GrsHelper.isChina
            val isLogin = AccountManager.hasLoginAccount(ThemeManagerApp.getApp())
            val isSupportVip = AgreeRepo.isSupportVip()
            LogUtil2.info(
                TAG,
                "vipState START - isForceRefresh:" + isForceRefresh + ", isChina:" + isChina + ", isLogin:" + isLogin + ", isSupportVip:" + isSupportVip,
            )

            if (!isChina || !isLogin || !isSupportVip) {
                LogUtil2.info(
                    TAG, "vipState --- not china or noSupport Vip, returning default vipStatus=1"
                )
                // Logged-out users still get the meal list fetched, so the default state below can
                // show a lowest price. For the other failed checks, only a cached price or one
                // computed from the cached list is used.
                if (!AccountManager.hasLoginAccount(ThemeManagerApp.getApp())) {
                    fetchVipMeal(isForceRefresh, languageParm, needChangeLanguage)
                }
                return@withContext VipState().apply {
                    vipStatus = 1
                    lowestPrice = VipManager.vipLowestPrice ?: calculateLowestPrice(needChangeLanguage)
                    mealId = VipManager.mealId
                    mealType = VipManager.mealType
                }
            }

            // The mutex is held across the meal fetch and the state request, so concurrent callers
            // queue here, and a waiter usually hits the 10-second cache once the first finishes.
            // The !! below relies on the timestamp being written only in changeToVipState,
            // together with vipState.
            VipManager.vipStateMutex.withLock {
                val currentTimeMillis = System.currentTimeMillis()

                val timeDiff = currentTimeMillis - VipManager.vipLastSuccessRequestTime
                val shouldUseCache = !isForceRefresh && timeDiff < 10000

                if (shouldUseCache) {
                    LogUtil2.info(
                        TAG, "vipState --- Using cached state, timeDiff:" + timeDiff + "ms, cachedVipState:" + VipManager.vipState
                    )
                    return@withContext VipManager.vipState!!
                }

                // Meals are fetched first so that changeToVipState's calculateLowestPrice sees the
                // current list when no price is cached yet.
                fetchVipMeal(isForceRefresh, languageParm, needChangeLanguage)
                val vipStateRequest = VipStateReq().apply {
                    sign = OnlineConfigData.getSign(languageParm, needChangeLanguage)
                    country = MobileInfo.getAccountIsoCodeOrIsoCode()
                    language = LocaleUtil.getLang(ThemeManagerApp.getApp())
                    deviceType = MobileInfo.getDeviceName()
                    isExtendInfo = 1
                }

                LogUtil2.info(TAG, "vipState --- Requesting vipState, data: ${vipStateRequest}")

                // The forced path uses Const.Cache.NET, the same strategy checkVipStateOnline
                // always uses; the normal path passes NET_ELSE_CACHE.
                val cacheStrategy = if (isForceRefresh) {
                    LogUtil2.info(TAG, "vipState --- Force refresh, using NET_ONLY cache strategy")
                    Const.Cache.NET
                } else {
                    LogUtil2.info(TAG, "vipState --- Using NET_ELSE_CACHE cache strategy")
                    Const.Cache.NET_ELSE_CACHE
                }

                val success = NetHelper.syncRequest(getApi().getVipStateInfoSync(vipStateRequest, cacheStrategy))
                val vipState = if (success != null && success.success && success.data != null) {
                    LogUtil2.debug(TAG, success.toString())
                    changeToVipState(success, needChangeLanguage).also { saveVipState(it) }
                } else {
                    // On failure the returned state comes from the file cache and is not written
                    // into VipManager.vipState or the timestamp, so the next call requests again.
                    exitVipState(needChangeLanguage)
                }
                return@withContext vipState
            }
        }
    }

    /**
     * Builds a fallback from the JSON file written by saveVipState: the current user's entry if
     * present, otherwise a blank VipState. In both cases vipStatus is forced to 1 and the price,
     * nickname and avatar are refreshed from the live meal list and account.
     */
    private suspend fun exitVipState(needChangeLanguage: Boolean = false): VipState {
        return withContext(Dispatchers.IO) {
            val fileContent = FileUtil2.getFileContent(
                JsonCacheUtils.getCacheFile("vipStateKey")
            ).toString()
            val vipCacheMap = vipStateToMap(fileContent)
            val vipCache = if (!vipCacheMap.isNullOrEmpty()) {
                vipCacheMap[AccountManager.getUserId()] ?: VipState()
            } else VipState()
            vipCache.apply {
                vipStatus = 1
            }.also {
                it.lowestPrice = calculateLowestPrice(needChangeLanguage)
                it.nickName = AccountManager.getNickName()
                it.headPic = AccountManager.getHeadUrl()
            }
            return@withContext vipCache
        }
    }

    // vip状态缓存：将缓存的json解析为 userId -> VipState 的映射
    private fun vipStateToMap(jsonString: String): MutableMap<String, VipState>? {
        // Returns null instead of throwing when Gson is unavailable, the text is empty or parsing
        // throws a RuntimeException, which includes Gson's syntax errors. Callers treat null like
        // an empty map.
        return try {
            if (GsonUtils.gson == null || TextUtils.isEmpty(jsonString)) {
                return null as MutableMap<String, VipState>?
            } else {
                GsonUtils.gson.fromJson(
                    jsonString,
                    TypeToken.getParameterized(Map::class.java, String::class.java, VipState::class.java).type
                )
            }
        } catch (e: RuntimeException) {
            null
        }
    }

    // vip状态缓存 保存当前账户vip状态（如果vip鉴权成功的话）
    internal suspend fun saveVipState(vipState: VipState) {
        // Rewrites the whole per-user map: entries for other user ids are kept and only the
        // current one is replaced, with a null user id stored under the empty string. Both callers
        // in this class hold vipStateMutex while calling it, so their writes do not overlap.
        // Nothing is saved when AccountManager reports no account info.
        return withContext(Dispatchers.IO) {
            if (!AccountManager.hasAccountInfo()) {
                return@withContext
            }
            val vipStateCache = FileUtil2.getFileContent(
                JsonCacheUtils.getCacheFile("vipStateKey")
            ).toString()

            var vipStateMap = vipStateToMap(vipStateCache)
            val userId = AccountManager.getUserId() ?: ""

            // A missing, empty or unreadable file starts a fresh map, so an unparsable cache is
            // replaced by one holding only the current user.
            if (vipStateMap.isNullOrEmpty()) vipStateMap = mutableMapOf()

            vipStateMap[userId] = vipState
            val file = File(DecryptFileHelper.getJsonPath("vipStateKey"))
            val vipStateJson = GsonUtils.toJson(vipStateMap)
            JsonCacheUtils.cacheJsonData(file, vipStateJson)
        }
    }

}
