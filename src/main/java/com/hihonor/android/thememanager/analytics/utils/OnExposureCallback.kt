/*
 * Receives the click info of each item the exposure helper reports as newly visible.
 */
package com.hihonor.android.thememanager.analytics.utils

import unnamed.AIMagicClickInfo

interface OnExposureCallback {
    fun onExposure(yl: AIMagicClickInfo)
}
