/*
 * Initialises the ad platform SDK once per eligible process. initSdk returns early if the SDK is
 * already initialised, then if the local agreement has not been signed, and then unless the
 * process is the main process or a ":bathmos" process. Only after all three checks does it build
 * the config with the app id, the decrypted app key, location disabled, and a reward listener that
 * forwards rewards onto EventBus.
 */
package com.hihonor.android.thememanager.ads

import android.content.Context
import android.os.Bundle
import com.hihonor.adsdk.base.HnAds
import com.hihonor.adsdk.base.init.HnAdConfig
import com.hihonor.adsdk.base.init.HnCustomController
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdRewardEvent
import org.greenrobot.eventbus.EventBus
import unnamed.LogHelper
import unnamed.LogUtil2
import com.blankj.utilcode.util.ProcessUtils

object AdSdkManager {
    private const val TAG = "AdSdkManager"

    suspend fun initSdk(context: Context) {
        if (isSdkInit()) {
            LogHelper.logValue("has init process:",ProcessUtils.getCurrentProcessName(), TAG)
            return
        }
        if (!AgreeRepo.isLocalSigned()) {
            LogUtil2.info(TAG, "not signed")

            return
        }
        //只在主进程或:bathmos进程初始化SDK
        if (!ProcessUtils.isMainProcess() &&
            !ProcessUtils.getCurrentProcessName().contains(":bathmos")
        ) {
            LogUtil2.info(TAG, "not main process")
            return
        }
        val appId: String = context.getString(R.string.ad_platform_appid)
        // The app key is obtained from AdDecryptTools, while the app id comes from a string
        // resource.
        val appKey = AdDecryptTools.getAdAppKey()

        val builder = HnAdConfig.Builder()
            .setAppId(appId)
            .setAppKey(appKey)
            .setCustomController(object : HnCustomController() {
                // Reports to the SDK that location may not be used.
                override fun isCanUseLocation(): Boolean {
                    return false
                }
            })
            .setRewardListener { bundle: Bundle ->
                EventBus.getDefault().post(AdRewardEvent(bundle))
            }
        HnAds.get().init(context, builder.build())
        LogHelper.logValue("ad Sdk init susscess process:",ProcessUtils.getCurrentProcessName(), TAG)
    }

    fun isSdkInit(): Boolean {
        // 广告平台是否已初始化
        return HnAds.get().isInitialized
    }
}
