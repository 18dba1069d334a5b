package com.hihonor.android.thememanager.ads

/**
 * 广告平台监听广告
 */
interface AdEventListener {

    /**
     * 广告曝光
     */
    fun onAdImpression()

    /**
     * 广告点击
     */
    fun onAdClicked()
}
