/*
 * Fetches server-side switches (VIP, coupons, redeem codes, ad-free VIP, questionnaires, widgets,
 * the bottom tab and online access) through MineApi and reduces the replies to single values or
 * SparseArray batches. Each remote* method builds a signed request on the IO dispatcher, turns a
 * thrown error into null and, except for the widget fetch, returns the parameter list only for a
 * successful, non-empty reply. Each count* method runs on the Default dispatcher and picks the
 * wanted entry by key prefix and key. Batches from countSystemParams are applied by
 * countSystemParamsByResults or countSystemParamsByResultsForNext, and the latter branches on the
 * flag that remoteCountryOnlineSupport stores in AgreeRepo.
 */
package com.hihonor.android.thememanager.ams.source

import android.util.SparseArray
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.BottomTabItem
import com.hihonor.android.thememanager.hitop.entity.GetOnlineConfigEntry
import com.hihonor.android.thememanager.hitop.entity.GetOnlineConfigRspBean
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamsEntry
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.logic.mine.api.MineApi
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ErrorLogger
import unnamed.LogUtil
import unnamed.NetWorkUtil

private const val TAG = "SystemParamSource"

private const val TimeOut = 2

/**
 * 服务器控制开关
 * */
class SystemParamSource {

    /**
     * This is a getter, not a stored field, so every read calls RetrofitClient.create again.
     */
    internal val api: MineApi
        get() = RetrofitClient.create(MineApi::class.java)

    /**
     * These are the keys of the SparseArray built by countSystemParams. They equal the literal 0,
     * 1 and 2 that countSystemParamsInner uses as both request codes and result keys, so changing
     * only one side would break the link.
     */
    companion object {
        const val Normal = 0X0001
        const val Online = 0X0000
        const val Coupon = 0X0002
    }

    /**
     * Fetches the vip_support parameter with the network-else-cache policy and returns its value
     * string. A failed request, an empty reply or a missing entry all give null.
     */
    suspend fun countVipSupportConfig(): String? {
        return withContext(Dispatchers.Default) {
            val result = remoteSupportVip()
            countVipSupportConfig(result)
        }
    }

    /**
     * Returns the value of the first entry with prefix 10001000 and key vip_support, or null for a
     * null list or no match. The run block only wraps the boolean test.
     */
    private suspend fun countVipSupportConfig(list: List<GetSystemParamRspBean.SystemParam>?): String? {
        return withContext(Dispatchers.Default) {
            list?.find {
                run {
                    it.keyPrefix == "10001000" &&
                            it.key == "vip_support"
                }
            }?.value
        }
    }

    suspend fun countBottomTabConfig(
        isSupportVip: Boolean,
        list: List<GetOnlineConfigRspBean.OnlineConfig>?
    ): List<BottomTabItem>? {
        // The fully qualified name calls the package-level countBottomTabConfig, not this member
        // of the same name, and passes the list first.
        return withContext(Dispatchers.Default) {
            com.hihonor.android.thememanager.ams.source.countBottomTabConfig(list, isSupportVip)
        }
    }

    /**
     * 是否支持优惠券
     * */
    suspend fun countCouponConfig(cache: Const.Cache): Boolean? {
        // Fetches coupon_support with the caller's cache policy and then lets the list overload
        // decide. A failed fetch passes null on.
        return withContext(Dispatchers.Default) {
            val result = remoteCouponSupport(cache)
            countCouponConfig(result)
        }
    }

    /**
     * Only moves isCouponSupported onto the Default dispatcher, so it can also be given a list
     * obtained elsewhere.
     */
    suspend fun countCouponConfig(list: List<GetSystemParamRspBean.SystemParam>?): Boolean? {
        return withContext(Dispatchers.Default) {
            isCouponSupported(list)
        }
    }

    suspend fun countCouponRedeemConfig(cache: Const.Cache): Boolean {
        // Unlike the coupon check, this never returns null: a failed fetch or a missing
        // redeem_code entry yields false.
        return withContext(Dispatchers.Default) {
            val result = remoteCouponRedeemSupport(cache)
            val redeemValue = result?.find {
                it.keyPrefix == "10001000" &&
                        it.key == "redeem_code"
            }
            // Only a value equal to "1" counts. For example, "1" gives true, while "0", "true" or
            // a null value give false.
            redeemValue?.value?.lowercase() == "1"
        }
    }

    /**
     * 查询问卷调查配置参数
     */
    suspend fun remoteQuestionnaireConfig(key: String): GetSystemParamRspBean.SystemParam? {
        // The lookup runs on the IO dispatcher, because the extension function it calls does not
        // switch dispatchers itself.
        return withContext(Dispatchers.IO) {
            remoteQuestionnaireConfigInner(key)
        }
    }


    /**
     * 是否支持优惠券
     * */
    internal suspend fun remoteCouponSupport(cache: Const.Cache): List<GetSystemParamRspBean.SystemParam>? {
        //key: coupon_support
        return withContext(Dispatchers.IO) {
            LogUtil.info("SystemParamSource", "remoteCouponSupport Start")
            // The request asks for the single pair prefix 10001100 / key coupon_support. The other
            // remote methods below repeat the same build, call and filter shape.
            val data: GetSystemParamsEntry? =
                SystemParamManager.buildParamsRequest(
                    OnlineConfigData.sign(),
                    *arrayOf(arrayOf("10001100", "coupon_support"))
                )
            // data!! sits inside the try, so a null request entry is caught like a network error:
            // it is logged and the result becomes null.
            val netResult = try {
                api.getSystemParams(data!!, cache)
            } catch (e: Throwable) {
                ErrorLogger.log("netDispose - ", GetSystemParamRspBean::class.simpleName, " - ", e.message)
                null
            }
            LogUtil.info("SystemParamSource", "remoteCouponSupport End")
            // Failure, a thrown error and an empty list all become null, so callers cannot tell
            // these cases apart.
            if (netResult?.isSuccess == true && !netResult.list.isNullOrEmpty()) netResult.list else null
        }
    }

    /**
     * Same shape as remoteCouponSupport, but for prefix 10001000 / key redeem_code. Only
     * countCouponRedeemConfig uses it.
     */
    private suspend fun remoteCouponRedeemSupport(cache: Const.Cache): List<GetSystemParamRspBean.SystemParam>? {
        return withContext(Dispatchers.IO) {
            LogUtil.info("SystemParamSource", "remoteCouponRedeemSupport Start")
            val data: GetSystemParamsEntry? =
                SystemParamManager.buildParamsRequest(
                    OnlineConfigData.sign(),
                    *arrayOf(arrayOf("10001000", "redeem_code"))
                )
            val netResult = try {
                api.getSystemParams(data!!, cache)
            } catch (e: Throwable) {
                ErrorLogger.log("netDispose - ", GetSystemParamRspBean::class.simpleName, " - ", e.message)
                null
            }
            LogUtil.info("SystemParamSource", "remoteCouponRedeemSupport End")
            if (netResult?.isSuccess == true && !netResult.list.isNullOrEmpty()) netResult.list else null
        }
    }

    /**
     * 是否支持会员无广告
     * */
    private suspend fun remoteVipNoAd(): List<GetSystemParamRspBean.SystemParam>? {
        return withContext(Dispatchers.IO) {
            LogUtil.info("SystemParamSource", "remoteVipNoAd Start")
            val data: GetSystemParamsEntry? =
                SystemParamManager.buildParamsRequest(
                    OnlineConfigData.sign(),
                    *arrayOf(arrayOf("10001000", "vip_no_ad"))
                )
            val netResult = try {
                // The cache policy is fixed to network-else-cache here, unlike the coupon fetches,
                // which take it from the caller.
                api.getSystemParams(data!!, Const.Cache.NET_ELSE_CACHE)
            } catch (e: Throwable) {
                ErrorLogger.log("netDispose - ", GetSystemParamRspBean::class.simpleName, " - ", e.message)
                null
            }
            LogUtil.info("SystemParamSource", "remoteVipNoAd End")
            if (netResult?.isSuccess == true && !netResult.list.isNullOrEmpty()) netResult.list else null
        }
    }

    /**
     * 是否支持会员
     * */
    private suspend fun remoteSupportVip(): List<GetSystemParamRspBean.SystemParam>? {
        // Requests prefix 10001000 / key vip_support with the fixed network-else-cache policy.
        // Within this class, countVipSupportConfig is its only caller.
        return withContext(Dispatchers.IO) {
            LogUtil.info("SystemParamSource", "remoteSupportVip Start")
            val data: GetSystemParamsEntry? =
                SystemParamManager.buildParamsRequest(
                    OnlineConfigData.sign(),
                    *arrayOf(
                        arrayOf(
                            "10001000",
                            "vip_support"
                        )
                    )
                )
            val netResult = try {
                api.getSystemParams(data!!, Const.Cache.NET_ELSE_CACHE)
            } catch (e: Throwable) {
                ErrorLogger.log("netDispose - ", GetSystemParamRspBean::class.simpleName, " - ", e.message)
                null
            }
            LogUtil.info("SystemParamSource", "remoteSupportVip End")
            if (netResult?.isSuccess == true && !netResult.list.isNullOrEmpty()) netResult.list else null
        }
    }

    /**
     * Returns the whole matching vip_no_ad entry rather than just its value, so callers can read
     * any of its fields. It is null when the fetch fails or the entry is missing.
     */
    suspend fun countVipNoAdConfig(): GetSystemParamRspBean.SystemParam? {
        return withContext(Dispatchers.Default) {
            val result = remoteVipNoAd()
            result?.find {
                run {
                    it.keyPrefix == "10001000" &&
                            it.key == "vip_no_ad"
                }
            }
        }
    }

    /**
     * 远程 查询 底部导航栏
     * @param cache 缓存策略
     * @return 底部导航栏
     * */
    suspend fun remoteBottomTab(cache: Const.Cache = Const.Cache.NET_ELSE_CACHE): List<GetOnlineConfigRspBean.OnlineConfig>? {
        return withContext(Dispatchers.IO) {
            LogUtil.debug("SystemParamSource", "remoteBottomTab2 Start")
            // Bottom tab data comes from the online-config endpoint, not the system-param one, and
            // is requested under the single key bottom_tab_config.
            val data = GetOnlineConfigEntry()
            data.sign = OnlineConfigData.sign()
            data.configKeys = listOf("bottom_tab_config")

            /**个性化*/
            val requestBeanBuilder = TaskRecordSource()
            // The personal recommendation flag is 1 when TaskRecordSource reports content open and
            // 0 otherwise, so the reply can vary with that setting.
            data.personalRecommendFlag = if (requestBeanBuilder.isContentOpen()) 1 else 0

            val netResult = try {
                api.getOnlineConfig(data, cache)
            } catch (e: Throwable) {
                ErrorLogger.log("netDispose - ", GetOnlineConfigRspBean::class.simpleName, " - ", e.message)
                null
            }
            LogUtil.debug("SystemParamSource", "remoteBottomTab2 End data = $data netResult = $netResult")

            if (netResult?.isSuccess == true && !netResult.list.isNullOrEmpty()) netResult.list else null
        }
    }


    /**
     * 分批请求
     * @param request [Normal|最基础的开关控制][Online|上网控制]
     * */
    suspend fun countSystemParams(
        request: IntArray,
        limitTime: Boolean = true,
        noCache: Boolean = false
    ): SparseArray<List<GetSystemParamRspBean.SystemParam>> {
        // Switches to the Default dispatcher and hands off to countSystemParamsInner, which starts
        // the requested fetches concurrently. The codes are Online (0), Normal (1) and Coupon (2),
        // and an empty array requests all three.
        return withContext(Dispatchers.Default) {
            countSystemParamsInner(request, limitTime, this@SystemParamSource, noCache)
        }
    }

    internal suspend fun remoteMixSystemSupport(): List<GetSystemParamRspBean.SystemParam>? {
        // Asks for the entry set that SystemParamManager.buildSystemParamsRequestEntry chooses,
        // rather than one named key, and prefers the cache over the network.
        return withContext(Dispatchers.IO) {
            LogUtil.info("SystemParamSource", "remoteMixSystemSupport Start")
            val data: GetSystemParamsEntry? =
                SystemParamManager.buildSystemParamsRequestEntry(OnlineConfigData.sign())
            val netResult: GetSystemParamRspBean? = try {
                api.getSystemParams(data!!, Const.Cache.CACHE_ELSE_NET)
            } catch (e: Throwable) {
                ErrorLogger.log("netDispose - ", GetSystemParamRspBean::class.simpleName, " - ", e.message)
                null
            }
            LogUtil.info("SystemParamSource", "remoteMixSystemSupport End")
            if (netResult?.isSuccess == true && !netResult.list.isNullOrEmpty()) netResult.list else null
        }
    }

    internal suspend fun remoteCountryOnlineSupport(noCache: Boolean = false): List<GetSystemParamRspBean.SystemParam>? {
        return withContext(Dispatchers.IO) {
            LogUtil.info("SystemParamSource", "remoteCountryOnlineSupport Start")
            val data: GetSystemParamsEntry? =
                SystemParamManager.buildParamsRequest(
                    OnlineConfigData.sign(),
                    *arrayOf(
                        arrayOf(
                            "10001000",
                            "country_support_online"
                        )
                    )
                )
            val netResult: GetSystemParamRspBean? = try {
                // noCache forces a network-only fetch. Otherwise a cached reply is used when one
                // is present.
                val cache = if (noCache) Const.Cache.NET else Const.Cache.CACHE_ELSE_NET
                api.getSystemParams(data!!, cache)
            } catch (e: Throwable) {
                ErrorLogger.log("netDispose - ", GetSystemParamRspBean::class.simpleName, " - ", e.message)
                null
            }
            LogUtil.info("SystemParamSource", "remoteCountryOnlineSupport End data = $data netResult = $netResult")

            // Stores the outcome in AgreeRepo: 2 after a successful reply, 1 after a failed or
            // missing one. countSystemParamsByResultsForNext later branches on exactly these
            // values. A successful reply with an empty list still stores 2, even though the method
            // then returns null.
            when (netResult?.isSuccess == true) {
                true -> {
                    AgreeRepo.checkOnlineThisTime(2)
                }
                false -> {
                    AgreeRepo.checkOnlineThisTime(1)
                }
            }
            val list = netResult?.list
            // This block only logs. The logged netResult is "0" for a successful but empty reply
            // and "resultFail" or "resultNull" otherwise, alongside network availability and
            // AgreeRepo.isLocalSigned().
            if (netResult == null || !netResult.isSuccess || list.isNullOrEmpty()) {
                LogUtil.info(
                    "SystemParamSource", "remoteCountryOnlineSupportError: " +
                            "data = $data ," +
                            "netResult = ${netResult?.let {
                                when (it.isSuccess) {
                                    true -> "0"
                                    else -> "resultFail"
                                }
                            } ?: "resultNull" }" + " ," +
                            "netState : ${NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp())} ," +
                            "localSign = ${AgreeRepo.isLocalSigned()}"
                )
            }
            if
                        (netResult?.isSuccess == true && !netResult.list.isNullOrEmpty())
                netResult.list
            else null
        }
    }

    /**
     * Always goes to the network and returns the raw response, including unsuccessful ones. It is
     * null only when the call throws, so the caller must check isSuccess itself.
     */
    suspend fun remoteWidgetSupport(): GetSystemParamRspBean? {
        return withContext(Dispatchers.IO) {
            LogUtil.info("SystemParamSource", "remoteWidgetSupport start")
            val data: GetSystemParamsEntry? =
                SystemParamManager.buildParamsRequest(
                    OnlineConfigData.sign(),
                    *arrayOf(
                        arrayOf(
                            "10001000",
                            "widget_support_online"
                        )
                    )
                )
            val netResult: GetSystemParamRspBean? = try {
                api.getSystemParams(data!!, Const.Cache.NET)
            } catch (e: Throwable) {
                ErrorLogger.log("netDispose - ", GetSystemParamRspBean::class.simpleName, " - ", e.message)
                null
            }
            netResult
        }
    }


    /**
     * 处理远程 返回的 结构
     * */
    fun countSystemParamsByResults(results: SparseArray<List<GetSystemParamRspBean.SystemParam>>) {
        // Online is applied before Normal, and a Coupon key, if present, is ignored.
        // SparseArray.contains is true even when the stored list is null, as after a timed-out
        // online fetch, so null can reach getIsSupportOnline.
        if (results.contains(Online)) {
            /**根据 上网得出 云端上网的控制标志*/
            SystemParamManager.getInstance().getIsSupportOnline(results.get(Online))
        }

        if (results.contains(Normal)) {
            /**加载 本地初始化数据*/
            SystemParamManager.getInstance().initLocalSystemParams(
                results.get(
                    Normal
                )
            )
        }
    }

    /**
     * 处理远程 返回的 结构, 处理一些 协议已经同意的情况
     * 相当于对 上网为同意和已经同意的分流处理
     * */
    fun countSystemParamsByResultsForNext(results: SparseArray<List<GetSystemParamRspBean.SystemParam>>) {
        // Without an Online entry, the results are applied directly. With one, the flag left by
        // remoteCountryOnlineSupport decides: 2 applies everything; 1 applies everything only if
        // AgreeRepo.isSupportOnline() is false; any other value applies nothing.
        if (results.contains(Online)) {
            when (AgreeRepo.checkOnlineThisTime()) {
                1 -> {
                    /*手动改变 状态值
                     * 云端已经标志可以上网时 才去赋值
                     * */
                    when (AgreeRepo.isSupportOnline()) {
                        true -> {
                            // Example: the last online fetch failed (flag 1), but AgreeRepo
                            // already allows online access. The flag is reset to 0, and neither
                            // the Online nor the Normal list is applied.
                            AgreeRepo.checkOnlineThisTime(0)
                        }
                        false -> {
                            countSystemParamsByResults(results)
                        }
                    }
                }
                2 -> {
                    /**使用云端值 设置 上网*/
                    countSystemParamsByResults(results)
                }
            }
        } else {
            countSystemParamsByResults(results)
        }
    }


}
