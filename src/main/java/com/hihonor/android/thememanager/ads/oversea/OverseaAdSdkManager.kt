/*
 * Sets up the overseas ad SDK once per eligible process and passes European consent state into it.
 * initSdk runs a chain of early-return checks, picks an app id and key by the GRS area group, and
 * builds a config whose reward listener reposts rewards on EventBus before calling init.
 * syncCmpConfig can also be called on its own later, but it does nothing until isSdkInit reports
 * true. Because of that, consent can only reach the SDK after init has succeeded.
 */
package com.hihonor.android.thememanager.ads.oversea

import android.content.Context

import com.hihonor.adsdk.oversea.base.HnAds
import com.hihonor.adsdk.oversea.base.init.HnAdConfig
import com.hihonor.adsdk.oversea.base.init.HnCustomController
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.AdDecryptTools
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdRewardEvent

import org.greenrobot.eventbus.EventBus
import unnamed.LogHelper
import unnamed.LogUtil2
import com.blankj.utilcode.util.ProcessUtils
import unnamed.ErrorLogger4
import unnamed.ErrorLogger

/**
 * 海外广告SDK初始化管理类
 */
object OverseaAdSdkManager {

    private const val TAG = "OverseaAdSdkManager"

    /**
     * 初始化SDK
     */
    suspend fun initSdk(context: Context) {
        // Any failed check returns without touching the SDK and without recording anything. A
        // later call can still initialize once the condition changes, for example after agreement
        // is signed locally.
        if (GrsHelper.isChina) {
            LogUtil2.info(TAG, "initOverSeaAdSdk isChina, return")
            return
        }
        // Once the SDK reports itself initialized, repeated calls stop here, so callers may invoke
        // initSdk freely.
        if (isSdkInit()) {
            LogUtil2.info(TAG, "has init")
            return
        }
        if (!AgreeRepo.isLocalSigned()) {
            LogUtil2.info(TAG, "not signed")
            return
        }
        if (!ProcessUtils.isMainProcess()) {
            LogUtil2.info(TAG, "not main process")
            return
        }
        if (AccountManager.isOverseaMinor()) {
            LogUtil2.info(TAG, "initSdk isOverseaMinor, return")
            return
        }

        // The id here and the key below use the same area branches and must stay paired. For
        // example, area RUSSIA takes the russia id string and getRussiaAdAppKey, while any area
        // other than EUROPE or RUSSIA falls back to the default pair.
        val appId = when {
            // 欧洲
            GrsHelper.areaCountryGroup == Const.AREA.EUROPE -> context.getString(R.string.theme_config_ad_app_id_europe)
            // 俄罗斯
            GrsHelper.areaCountryGroup == Const.AREA.RUSSIA -> context.getString(R.string.theme_config_ad_app_id_russia)
            else -> context.getString(R.string.theme_config_ad_app_id)
        }
        val appKey = when {
            // 欧洲
            GrsHelper.areaCountryGroup == Const.AREA.EUROPE -> AdDecryptTools.getEuropeAdAppKey()
            // 俄罗斯
            GrsHelper.areaCountryGroup == Const.AREA.RUSSIA -> AdDecryptTools.getRussiaAdAppKey()
            else -> AdDecryptTools.getOverseaAdAppKey()
        }
        // The custom controller is an empty subclass. Each SDK reward callback is wrapped as an
        // AdRewardEvent around its bundle and posted to the default EventBus, so reward handlers
        // subscribe there.
        val config: HnAdConfig = HnAdConfig.Builder()
            .setAppId(appId)
            .setAppKey(appKey)
            .setCustomController(object : HnCustomController() {
            })
            .setRewardListener { bundle ->
                EventBus.getDefault().post(AdRewardEvent(bundle))
            }
            .build()
        // 通用初始化，全区域适用
        HnAds.get().init(context, config)
        LogHelper.n(
            "overseaad Sdk init susscess process:",
            ProcessUtils.getCurrentProcessName(),
            TAG
        )
        // Sync runs only for Europe and only after init, since syncCmpConfig skips whenever the
        // SDK is not initialized.
        if (GrsHelper.areaCountryGroup == Const.AREA.EUROPE) {
            // 把已获取的 CMP 同意状态同步到 SDK
            syncCmpConfig(EuropeCmpManager.canRequestAds(), EuropeCmpManager.getTcString())
        }
    }

    /**
     * 判断SDK是否初始化
     */
    fun isSdkInit(): Boolean {
        return HnAds.get().isInitialized
    }

    /**
     * Logs only the TC string length, not its content. Exceptions from the SDK's updateCmpConfig
     * are caught and logged, so a failed sync never propagates to the caller.
     */
    fun syncCmpConfig(canRequestAd: Boolean, tcString: String) {
        if (!isSdkInit()) {
            LogUtil2.info(TAG, "syncCmpConfig: sdk not init, skip")
            return
        }
        LogUtil2.info(TAG, "syncCmpConfig: canRequestAd=$canRequestAd, tcString.length=${tcString.length}")
        try {
            HnAds.get().adManager.updateCmpConfig(canRequestAd, tcString)
            LogUtil2.info(TAG, "syncCmpConfig success")
        } catch (e: Exception) {
            ErrorLogger.m("syncCmpConfig failed: ", e.message, TAG)
        }
    }
}
