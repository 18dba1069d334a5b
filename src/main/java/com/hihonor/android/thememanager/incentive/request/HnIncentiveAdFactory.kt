/*
 * Hands out one request helper per region, China or overseas. Each helper is created on its first
 * request and reused afterward, and onClear clears whichever helpers exist.
 */
package com.hihonor.android.thememanager.incentive.request

import com.hihonor.android.thememanager.grs.GrsHelper

import unnamed.LogUtil

class HnIncentiveAdFactory {
    private var chinaIncentiveAdRequestHelper: ChinaIncentiveAdRequestHelper? = null
    private var overseaIncentiveAdRequestHelper: OverseaIncentiveAdRequestHelper? = null

    companion object {
        private const val TAG = "HnIncentiveAdFactory"
    }

    /**
     * When no flag is passed, the default argument calls GrsHelper.isChina() again on each call,
     * so the region is chosen per call while both cached helpers persist.
     */
    fun createIncentiveAdRequestHelper(isChina: Boolean = GrsHelper.isChina()): IncentiveBaseRequestHelper {
        return if (isChina) {
            if (chinaIncentiveAdRequestHelper == null) {
                chinaIncentiveAdRequestHelper = ChinaIncentiveAdRequestHelper()
            }
            chinaIncentiveAdRequestHelper!!
        } else {
            if (overseaIncentiveAdRequestHelper == null) {
                overseaIncentiveAdRequestHelper = OverseaIncentiveAdRequestHelper()
            }
            overseaIncentiveAdRequestHelper!!
        }
    }

    /**
     * The helpers are cleared but not dropped, so a later create call returns the same cleared
     * instance instead of a new one.
     */
    fun onClear() {
        LogUtil.info(TAG, "onClear")
        chinaIncentiveAdRequestHelper?.clear()
        overseaIncentiveAdRequestHelper?.clear()
    }

}
