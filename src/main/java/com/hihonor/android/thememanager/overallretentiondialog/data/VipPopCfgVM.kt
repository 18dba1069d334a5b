/*
 * Supplies the data behind the retention pop-up dialogs. It fetches VIP purchase info and
 * per-resource price and preview URLs online, and both calls give up after 5 seconds and fall back
 * to empty or null values instead of throwing. Push data is routed to either the sprite update or
 * the VIP config update on the IO dispatcher. The current VIP state is built with a language sign,
 * and price and expiry placeholders in dialog text are filled in. Shared state is a coroutine
 * scope that is created when none is active and dropped by scopeCancel, plus a result callback
 * held for other callers.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

import com.hihonor.android.arch.room.dao.ResUseInfoDao
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager
import com.hihonor.android.thememanager.overallretentiondialog.util.BuildAndShowDialog
import com.hihonor.android.thememanager.overallretentiondialog.util.OverallRetentionUtil
import com.hihonor.android.thememanager.support.server.ResourceDataManager
import com.hihonor.android.thememanager.vip.data.OpenRecordData
import com.hihonor.android.thememanager.vip.data.OpenRecordItem
import com.hihonor.android.thememanager.vip.data.VipPurchaseHistoryReq
import com.hihonor.android.thememanager.vip.data.VipState
import com.hihonor.android.thememanager.vip.model.VipModel
import com.hihonor.android.thememanager.overallretentiondialog.data.updateSpriteDialog as spriteDialogUpdate
import com.hihonor.android.thememanager.overallretentiondialog.data.updateVipCfg as vipCfgUpdate
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import com.alibaba.fastjson.JSON
import unnamed.Logger

object VipPopCfgVM {
    private const val TAG = "VipPopCfgVM"

    const val NOT_VIP: Int = 1

    /**
     * Null until getOrCreateScope builds a scope, and set back to null by scopeCancel.
     */
    private var scope: CoroutineScope? = null

    private val dao: ResUseInfoDao by lazy {
        ThemeManagerApp.getApp().room.onResUseInfoDao()
    }

    val noPrice: Double = 0.0

    /**
     * Picks, for each dialog type, the function that turns a VipPopState into a DialogCfgType.
     */
    val typeMap: Map<OverallRetentionDialogType, (VipPopState) -> DialogCfgType> = mapOf(
        OverallRetentionDialogType.RESOURCE_TRIAL_END to VipPopCfgVMTypeMap,
        OverallRetentionDialogType.MEMBER_SOON_EXPIRE to VipPopCfgVMTypeMap2,
        OverallRetentionDialogType.EXPIRED_RESOURCES to VipPopCfgVMTypeMap3,
        OverallRetentionDialogType.MEMBER_EXPIRE to VipPopCfgVMTypeMap4,
        OverallRetentionDialogType.MEMBER_LOGOUT to VipPopCfgVMTypeMap5,
        OverallRetentionDialogType.EXPIRED_SPRITE to VipPopCfgVMTypeMap6
    )

    internal var getResultInterface: GetResultInterface? = null

    /**
     * Evaluated on every read, so no DialogApi instance is cached in this object.
     */
    internal val api: DialogApi
        get() = RetrofitClient.create(DialogApi::class.java)

    data class PopInfoFromOnline(
        val symbol: String?, val price: String?, val previewUrl: String?, val previewUrl2: String?
    )

    internal fun getLanguageParm(language: String, hasChange: Boolean): String = OverallRetentionUtil.getLanguage(ThemeManagerApp.getApp(), language, hasChange)

    /**
     * Runs once, the first time the object is accessed, so the dialog data listener is registered
     * before any member is used.
     */
    init {
        BuildAndShowDialog.listenerData()
    }

    /**
     * Reuses the stored scope only while its Job is active and otherwise builds a new one.
     * SupervisorJob keeps one failing child from cancelling its siblings.
     */
    private fun getOrCreateScope(): CoroutineScope =
        scope?.takeIf { it.coroutineContext[Job]?.isActive == true }
            ?: CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
                scope = this
                Logger.info(TAG, "createNewScope: new scope created")
            }

    /**
     * Callers get Pair("", "") on timeout or on any error other than cancellation, so they must
     * treat empty strings as meaning no data.
     */
    suspend fun getVipInfo(): Pair<String, String> {
        return try {
            val req = VipPurchaseHistoryReq().apply {
                sign = OnlineConfigData.sign()
                // Only the first page is requested, so at most 100 purchase records are
                // considered.
                pageNum = 1
                pageSize = 100
            }
            // Give up after 5 seconds and fall back to empty values
            withTimeoutOrNull(5000) {
                VipPopCfgVMGetVipInfo(req)()
            } ?: run {
                Logger.info(TAG, "getVipInfo timeout")
                Pair("", "")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(TAG, "getVipInfo error=${e.message}")
            Pair("", "")
        }
    }

    /**
     * With a null serviceId no request is made, and all four fields come back null.
     */
    suspend fun popInfoFromOnline(serviceId: String?, resType: Int, languageParam: String = "zh", hasChange: Boolean = false): PopInfoFromOnline {
        var symbol: String? = null
        var price: String? = null
        var previewUrl: String? = null
        var previewUrl2: String? = null
        serviceId?.let {
            val params = RequestData().apply {
                sign = OnlineConfigData.getSign(languageParam, hasChange)
                hitopId = serviceId
                chargeFlag = -1
                specialFeature = AgreeRepo.specialFeature()
                aoFeatureExtra = ResourceDataManager.getCapabilityData()
                liveWPFeatureList = ResourceDataManager.getLiveWPCapabilityData()
            }
            try {
                // Give up after 5 seconds; fields not filled by then stay null
                withTimeoutOrNull(5000) {
                    // The callable fills these holders, and their values are copied out only after
                    // it returns.
                    val symbolRef = Ref.ObjectRef<String>()
                    val priceRef = Ref.ObjectRef<String>()
                    val previewUrlRef = Ref.ObjectRef<String>()
                    val previewUrl2Ref = Ref.ObjectRef<String>()
                    // The copy runs only if the call finishes within the timeout. On timeout or
                    // exception, every field stays null and nothing partial is kept.
                    VipPopCfgVMPopInfoFromOnline(resType, params, symbolRef, priceRef, previewUrlRef, previewUrl2Ref)().also {
                        symbol = symbolRef.element
                        price = priceRef.element
                        previewUrl = previewUrlRef.element
                        previewUrl2 = previewUrl2Ref.element
                    }
                } ?: run {
                    Logger.warn(TAG, "popInfoFromOnline timeout: serviceId=$serviceId, resType=$resType")
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.error(TAG, "popInfoFromOnline failed: serviceId=$serviceId, resType=$resType, error=${e.message}")
            }
        }
        return PopInfoFromOnline(symbol, price, previewUrl, previewUrl2)
    }

    private suspend fun updateSpriteDialog(pushData: PushData): Pair<Boolean, Boolean> = withContext(Dispatchers.IO) { spriteDialogUpdate(pushData) }

    private suspend fun updateVipCfg(pushData: PushData): Pair<Boolean, Boolean> = withContext(Dispatchers.IO) { vipCfgUpdate(pushData) }

    /**
     * A null pushData returns (false, true) without any update. SPRITE_ARRIVED goes to the sprite
     * update, and every other push type goes to the VIP config update.
     */
    suspend fun getData(pushData: PushData?): Pair<Boolean, Boolean> {
        if (pushData == null) {
            return Pair(false, true)
        }
        // Serialises the whole pushData to JSON for the log on every call.
        Logger.info("VipPopCfgVM", "ParamsMsg = ${JSON.toJSONString(pushData)}")
        return when (pushData.pushType) {
            ArrivedPushManager.PushType.SPRITE_ARRIVED -> updateSpriteDialog(pushData)
            else -> updateVipCfg(pushData)
        }
    }

    /**
     * Takes the item with the largest payTimeStamp and counts a null timestamp as 0. On a tie the
     * first item wins, and null data, null items or an empty list give null.
     */
    fun getLatestOpenRecord(openRecordData: OpenRecordData?): OpenRecordItem? {
        return openRecordData?.items?.maxByOrNull { item ->
            item.payTimeStamp ?: 0L
        }
    }

    suspend fun getVipPopState(language: String, hasChange: Boolean): VipState {
        val languageParm = getLanguageParm(language, hasChange)
        // Every Chinese variant collapses to "zh". For example, "zh_CN" becomes "zh", while "en"
        // passes through unchanged.
        val sign = if (languageParm.startsWith("zh")) {
            "zh"
        } else {
            languageParm
        }
        return VipModel().vipState(true, sign, true)
    }

    /**
     * Returns "" if the text is empty, or if it uses a placeholder whose value is null or empty,
     * so a dialog never shows an unfilled price. For example, "Save {memberPrice}" with "9.9"
     * gives "Save 9.9", and with null gives "".
     */
    fun parseText(text: String?, memberPrice: String?, resourcePrice: String?, vipTime: String?): String {
        if (text.isNullOrEmpty()) {
            return ""
        }
        if (text.contains("{memberPrice}") && memberPrice.isNullOrEmpty()) {
            return ""
        }
        if (text.contains("{resourcePrice}") && resourcePrice.isNullOrEmpty()) {
            return ""
        }
        if (text.contains("{expiryDays}") && vipTime.isNullOrEmpty()) {
            return ""
        }
        // Each placeholder is replaced at every place it occurs. Text with no placeholders comes
        // back unchanged.
        return text.replace("{memberPrice}", memberPrice ?: "")
            .replace("{resourcePrice}", resourcePrice ?: "")
            .replace("{expiryDays}", vipTime ?: "")
    }

    /**
     * Cancels every coroutine in the shared scope and clears it, so the next getOrCreateScope
     * builds a fresh one.
     */
    fun scopeCancel() {
        scope?.cancel()
        scope = null
        Logger.info(TAG, "scopeCancel: scope cancelled")
    }

    /**
     * Holds one callback at a time, so a new call replaces the old one and passing null clears it.
     */
    fun setGetResultInterface(getResultInterface: GetResultInterface?) {
        this.getResultInterface = getResultInterface
    }

    fun getGetResultInterface(): GetResultInterface? = getResultInterface
}
