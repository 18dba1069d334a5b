package com.hihonor.android.thememanager.theme.goldcoins.bean

import android.os.Bundle

/**
 *
 * 激励广告事件参数
 * @property rewardAction Int
 * @property adUnitId String?
 * @property adId String?
 * @property requestId String?
 * @property appPackage String?
 */
class AdRewardEvent(bundle: Bundle?) {
    /**
     * 用户行为类型
     */
    val rewardAction = bundle?.getInt("reward_action") ?: -1
    /**
     * These are null when the bundle is null or lacks the key. rewardAction instead gives 0 for a
     * missing key.
     */
    val adUnitId = bundle?.getString("adunit_id")
    val adId = bundle?.getString("ad_id")
    val requestId = bundle?.getString("request_id")
    val appPackage = bundle?.getString("app_package")

    /**
     * OAID，可能为空
     */
    var oaid:String? = null
}
