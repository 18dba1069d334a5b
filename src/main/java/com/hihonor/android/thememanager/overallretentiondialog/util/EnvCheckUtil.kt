/*
 * Runs the checks made before a retention push is shown. It covers login and per-resource payment
 * state, resource ids found locally or online, the VIP state, and which sprite roles the user
 * already owns. The suspend functions that change a PushData return a copy and do not modify the
 * argument's fields in place. Online resource lookups and the login/VIP check are each bounded by
 * a 5000 ms timeout, and coroutine cancellation is always rethrown rather than logged. The sprite
 * role lookup turns a callback API into a suspending call and runs one lookup per limit entry in
 * parallel.
 */
package com.hihonor.android.thememanager.overallretentiondialog.util

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.capability.impl.FeatureFlagsUtils
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.VideoResLevelUtils
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.incentive.request.HnIncentiveAdFactory
import com.hihonor.android.thememanager.overallretentiondialog.data.DialogApi
import com.hihonor.android.thememanager.overallretentiondialog.data.LimitData
import com.hihonor.android.thememanager.overallretentiondialog.data.PushData
import com.hihonor.android.thememanager.overallretentiondialog.data.ResourceInfo
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager
import com.hihonor.android.thememanager.support.server.ResourceDataManager
import com.hihonor.android.thememanager.theme.sprite.SpriteManager
import com.hihonor.android.thememanager.utils.getCurrentDateString
import com.hihonor.android.thememanager.vip.model.VipModel
import com.wx.desktop.api.roleinfo.RoleInfoRsp
import com.wx.desktop.api.roleinfo.RoleResResult
import com.wx.desktop.support.actor.api.PlatformApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import unnamed.LogUtil

object EnvCheckUtil {

    private const val TAG = "EnvCheckUtil_TAG"

    /**
     * Built lazily on the first logged-in checkPayed that has at least one limit entry, then
     * reused; each entry still asks it for a fresh request helper.
     */
    private val hnIncentiveAdFactory: HnIncentiveAdFactory by lazy { HnIncentiveAdFactory() }

    /**
     * Shared VIP data source read by currentLoginVip; it is internal, so other code in the module
     * may use the same instance.
     */
    internal val vipStateDataSource = VipModel()

    /**
     * findResIdByOnline calls this inside its timeout block, once per lookup, to get the DialogApi
     * service.
     */
    internal fun getApi() = RetrofitClient.create(DialogApi::class.java)

    /**
     * 推送前，检测是否付费了
     * @param pushData 要推送的资源信息
     */
    suspend fun checkPayed(pushData: PushData): Pair<PushData, Boolean> {
        // When nobody is logged in, the payment list cannot be queried, so every entry is kept:
        // the old list is returned unchanged and the flag is true.
        if (!AccountManager.hasLoginAccount(ThemeManagerApp.getApp())) {
            // 未登录，不检测，都要推送
            return Pair(pushData.copy(newLimitData = null), true)
        }
        // A null old list counts as empty, which yields an empty kept list and a false flag.
        val limitList = pushData.oldLimitList ?: emptyList()
        val newReverseArrivedData: MutableList<LimitData> = mutableListOf()
        limitList.forEach { limitData ->
            var payedList: List<PayedBean.HitopBean>?
            val helper = hnIncentiveAdFactory.createIncentiveAdRequestHelper()
            helper.getPayedList(limitData.resType).let {
                payedList = it?.list ?: mutableListOf()
            }
            // A probe bean with hitopId set to the serviceId text and orderStatus 1 is tested with
            // contains, so the result depends on how HitopBean defines equality. For example, with
            // entries for serviceIds 10 and 20, if only the probe for 10 matches a paid item, just
            // entry 20 is kept.
            PayedBean.HitopBean().let {
                it.hitopId = limitData.serviceId.toString()
                it.orderStatus = 1
                if (!payedList!!.contains(it)) {
                    newReverseArrivedData.add(limitData)
                }
            }
        }
        // newLimitData is always cleared. The flag is true only when at least one unpaid entry is
        // left.
        return Pair(
            pushData.copy(newLimitData = null, oldLimitList = newReverseArrivedData),
            newReverseArrivedData.isNotEmpty()
        )
    }


    /**
     * Looks up one resource id from the server by serviceId, using the first item of the list
     * endpoint chosen by resType; it returns null for unlisted types, empty replies, timeouts and
     * errors.
     */
    private suspend fun findResIdByOnline(serviceId: Int, resType: Int): String? {
        // Declared outside the timeout block so a value assigned inside survives it; if the
        // timeout fires first, it stays null.
        var resultId: String? = null
        val requestData = RequestData().apply {
            sign = OnlineConfigData.requestSign()
            hitopId = serviceId.toString()
            chargeFlag = -1
            specialFeature = AgreeRepo.specialFeature()
            aoFeatureExtra = ResourceDataManager.getCapabilityData()
            liveWPFeatureList = ResourceDataManager.getLiveWPCapabilityData()
        }
        try {
            // withTimeoutOrNull swallows its own timeout and yields null. Its return value is
            // ignored because the result is carried in resultId.
            withTimeoutOrNull(5000L) {

                val api = getApi()
                resultId = when (resType) {
                    1 -> {
                        val apiRes = api.getThemeList(requestData)
                        apiRes?.resourceList?.getOrNull(0)?.resId
                    }

                    2 -> {
                        val apiRes = api.getWallList(requestData)
                        apiRes?.resourceList?.getOrNull(0)?.resId
                    }

                    5 -> {
                        val apiRes = api.getLiveWallList(requestData)
                        apiRes?.resourceList?.getOrNull(0)?.resId
                    }

                    4 -> {
                        val apiRes = api.getFontList(requestData)
                        apiRes?.resourceList?.getOrNull(0)?.resId
                    }

                    91 -> {
                        val apiRes = api.getIconList(requestData)
                        apiRes?.resourceList?.getOrNull(0)?.resId
                    }

                    90 -> {
                        val apiRes = api.getWidget(requestData)
                        apiRes?.resourceList?.getOrNull(0)?.resId
                    }

                    3 -> {
                        val apiRes = api.getAODList(requestData)
                        apiRes?.resourceList?.getOrNull(0)?.resId
                    }

                    // Only this type adds video level, relation type and feature flags to the
                    // shared request before sending it.
                    94 -> {
                        requestData.relationResLevel =
                            VideoResLevelUtils.getVideoResLevel(ThemeManagerApp.getApp())
                        requestData.relationResType = 1
                        requestData.apkFeatureFlags =
                            FeatureFlagsUtils.specialFeature(ThemeManagerApp.getApp())
                        val apiRes = api.getMagicBabyList(requestData)
                        apiRes?.resourceList?.getOrNull(0)?.resId
                    }

                    else -> {
                        null
                    }
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller is not turned into a logged failure and a
            // null result.
            throw e
        } catch (e: Exception) {
            LogUtil.error(
                TAG,
                "findResIdByOnline failed: serviceId = $serviceId, resType = $resType, error = ${
                    LogUtil.printException(e)
                }"
            )
        }
        return resultId
    }

    /**
     * Builds the ResourceInfo entries for a push message. Entries without a usable id are skipped,
     * so the list can be shorter than the limit list or empty.
     */
    suspend fun findResIdForMsg(pushData: PushData?, sendScene: Int): List<ResourceInfo> {
        val resInfoList = mutableListOf<ResourceInfo>()
        if (pushData == null) {
            return resInfoList
        }
        // One date string derived from saveTime is shared by every ResourceInfo built below.
        val time = getCurrentDateString(pushData.saveTime)
        val limitDataList = if (sendScene == ArrivedPushManager.SendScene.LIMIT_DIALOG.code
            || sendScene == ArrivedPushManager.SendScene.SPRITE_LIMIT_DIALOG.code
        ) {
            pushData.oldLimitList
        } else {
            // Other scenes use only the first limit entry; a missing entry becomes a null inside
            // the list and is skipped below rather than ending the call.
            listOf(pushData.oldLimitList?.getOrNull(0))
        } ?: return resInfoList
        limitDataList.forEach { limitData ->
            if (limitData == null || limitData.serviceId <= 0) {
                return@forEach
            }
            // The local download record is the first source: its hitopId serves as the resource
            // id.
            val downloadItem = DownloadInfo.queryDownloadItem(limitData.serviceId)
            var resourceId: String? = downloadItem?.hitopId
            // For sprite pushes the online id wins and the local id is only a fallback; other
            // pushes query online only when no local id exists. Each online query runs in turn and
            // may take up to 5 s.
            if (pushData.pushType == ArrivedPushManager.PushType.SPRITE_ARRIVED) {
                val onlineResId = findResIdByOnline(limitData.serviceId, limitData.resType)
                if (!onlineResId.isNullOrEmpty()) {
                    resourceId = onlineResId
                }
            } else {
                if (resourceId.isNullOrEmpty()) {
                    resourceId = findResIdByOnline(limitData.serviceId, limitData.resType)
                }
            }
            LogUtil.info(TAG, "findResIdForMsg resourceId = $resourceId ")
            if (!resourceId.isNullOrEmpty()) {
                resInfoList.add(
                    ResourceInfo(
                        limitData.resType, time, resourceId, limitData.serviceId.toString()
                    )
                )
            }
        }
        return resInfoList
    }

    /**
     * Returns (logged in, is VIP). A timeout gives (false, false), the same as logged out, so
     * callers cannot tell the two apart.
     */
    suspend fun currentLoginVip(): Pair<Boolean, Boolean> = withContext(Dispatchers.IO) {
        // The timeout can only stop the check at a suspension point inside vipState.
        val timeoutResult = withTimeoutOrNull(5000L) {
            val isLogin = AccountManager.hasLoginAccount(ThemeManagerApp.getApp())
            if (!isLogin) {
                return@withTimeoutOrNull Pair(false, false)
            } else {
                val isVIP = vipStateDataSource.vipState(true).isVipUser
                return@withTimeoutOrNull Pair(true, isVIP)
            }
        }
        return@withContext timeoutResult ?: Pair(false, false)
    }

    /**
     * 获取单个精灵的角色信息。
     * 这是一个挂起函数，它封装了异步的 PlatformApi 调用，
     * 并在获取到结果后立即恢复协程。
     * @param spriteId 要查询角色信息的精灵ID。
     * @return RoleInfoRsp 如果成功获取到信息，否则为 null。
     */
    internal suspend fun getRoleInfoForSingleSprite(
        spriteId: Int,
        resType: String = "0",
        needCheckLogin: Boolean = false
    ): RoleInfoRsp? = withContext(Dispatchers.IO) {
        // The reset runs before the id check, so it happens even for ids of zero or less.
        SpriteManager.resetSpriteDownloadDef(spriteId)
        if (spriteId <= 0) {
            return@withContext null
        }
        // No timeout is set here: the call stays suspended until the callback fires or the caller
        // is cancelled.
        suspendCancellableCoroutine { continuation ->
            LogUtil.info(
                TAG,
                "getRoleInfoForSingleSprite spriteId:$spriteId,resType:$resType,needCheckLogin:$needCheckLogin"
            )
            PlatformApi.getRoleResInfoAsync(
                spriteId.toString(),
                resType,
                needCheckLogin
            ) { resResult ->
                LogUtil.info(TAG, "getRoleInfoForSingleSprite getRoleResInfoSuc resResult:$resResult")
                when (resResult) {
                    is RoleResResult.Success -> {
                        // The isActive guard keeps a late callback from resuming a coroutine that
                        // was already cancelled or resumed.
                        if (continuation.isActive) continuation.resume(resResult.data)
                    }
                    is RoleResResult.Failure -> {
                        if (continuation.isActive) continuation.resume(null)
                    }
                }
            }
        }
    }

    /**
     * 沁灵角色到期检测
     * @param pushData 推送资源
     * @return 处理后的推送数据副本，pushData 为 null 时返回 null
     */
    suspend fun processPushDataWithOldLimitRoles(pushData: PushData?): PushData? =
        withContext(Dispatchers.IO) {
            if (pushData == null) {
                return@withContext null
            }
            // copy() is shallow, but only the copy's oldLimitList is reassigned below, so the
            // caller's object keeps its list.
            val updatedPushData = pushData.copy()
            val oldLimitList = updatedPushData.oldLimitList

            // 如果 oldLimitList 为空或为 null，直接返回原始 pushData 的副本
            if (oldLimitList.isNullOrEmpty()) {
                LogUtil.info(
                    TAG,
                    "processPushDataWithOldLimitRoles: oldLimitList is null or empty, returning PushData copy without modifications."
                )
                return@withContext updatedPushData
            }

            // 创建一个异步任务列表，每个任务处理一个 LimitData
            val deferredLimitDataList = oldLimitList.map { limitData ->
                async {
                    // Each entry runs as its own async child of this withContext scope, so role
                    // lookups overlap; if one child fails, the whole call fails.
                    val serviceId = limitData.serviceId
                    if (serviceId <= 0) {
                        LogUtil.info(
                            TAG,
                            "Skipping invalid serviceId: $serviceId in oldLimitList, excluding this data."
                        )
                        return@async null // 不符合条件，不返回该 LimitData
                    }

                    // needCheckLogin is passed as true, unlike the default, and resType "0" is the
                    // default value.
                    val roleInfoRsp = getRoleInfoForSingleSprite(serviceId, "0", true)

                    if (roleInfoRsp == null) {
                        LogUtil.info(
                            TAG,
                            "Failed to get RoleInfoRsp for serviceId $serviceId, roleInfoRsp was null. Keeping original data."
                        )
                        // Failed lookups keep the entry unchanged, so it is not dropped just
                        // because role info was unavailable.
                        return@async limitData // 获取失败，返回原始 LimitData
                    } else {
                        // ownType 1 means owned, and the entry is dropped. Any other value keeps
                        // the entry with its roleId and rolePrice filled in and rolePayed set to false.
                        if (roleInfoRsp.ownType != 1) {
                            limitData.copy(
                                roleId = roleInfoRsp.roleId,
                                rolePrice = roleInfoRsp.roleSaleInfo.price,
                                rolePayed = false
                            )
                        } else {
                            LogUtil.info(
                                TAG,
                                "RoleInfoRsp for serviceId $serviceId has ownType ${roleInfoRsp.ownType}, which IS OWNED. Excluding this data."
                            )
                            return@async null
                        }
                    }
                }
            }

            // awaitAll keeps input order. For example, entries with serviceIds 0, 7 (lookup
            // fails), 9 (ownType 1) and 12 (ownType 0) become the original entry for 7 followed by
            // the updated entry for 12.
            val newLimitDataList = deferredLimitDataList.awaitAll().filterNotNull()
            updatedPushData.oldLimitList = newLimitDataList
            return@withContext updatedPushData
        }

}
