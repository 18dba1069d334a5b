/*
 * Wraps a PictureTextExpressAd with a derived type and mutable ad-state and download-button state.
 */
package com.hihonor.android.thememanager.incentive.data

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd

data class IncentiveAdInfo(val adData: PictureTextExpressAd) {
    val type: Int
        get() {
            // Recomputed on each read: 5 wins over 4 when incentivePoints holds both, and -1 is
            // returned when it holds neither.
            val isPop = adData.incentivePoints.contains(5)
            return if (isPop) {
                5
            } else {
                if (adData.incentivePoints.contains(4)) {
                    4
                } else {
                    -1
                }
            }
        }
    var adState: ADState = ADState.AD_STATE_INIT
    var downloadBtnState: Int = -1

}
